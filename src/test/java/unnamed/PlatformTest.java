/*
 * Checks the platform layer on its own: which Compatibility class detect picks for given system
 * properties, how string resources fall back, nearest-pixel scaling, mask colour replacement, and
 * both tone threads. Image tests start the emulator first, and the Sound test records each
 * frequency its subclass is given.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.nokia.mid.sound.Sound;

public class PlatformTest {
	/**
	 * The properties stay set after the call and carry over into later tests.
	 */
	private static PlatformCompat detect(String profiles, String platform) {
		System.setProperty("microedition.profiles", profiles);
		System.setProperty("microedition.platform", platform);
		System.setProperty("supports.mixing", "false");
		return PlatformCompat.detect();
	}

	@Test
	public void detectPicksTheClassOfThePhone() {
		// MIDP 2.0 on a Nokia platform gives melsalin, MIDP 1.0 on it gives zalvavia, and MIDP 1.0
		// on another platform gives the base class.
		assertEquals(melsalin.Compatibility.class, detect("MIDP-2.0", "Nokia6600").getClass());
		assertEquals(zalvavia.Compatibility.class, detect("MIDP-1.0", "Nokia6600").getClass());
		assertEquals(PlatformCompat.class, detect("MIDP-1.0", "SonyEricssonT610").getClass());
	}

	@Test
	public void resourcesFallBackToLanguageThenEnglishThenKey() {
		assertEquals("Starten", StringResources.loadResource("resources", "de-AT").translate("Start"));
		assertEquals("Exit", StringResources.loadResource("resources", "fr").translate("Stop"));
		StringResources none = StringResources.loadResource("nowhere", "de");
		assertEquals("Stop", none.translate("Stop"));
	}

	@Test
	public void scaleStretchesAndShrinksByNearestPixel() throws Exception {
		Phone.start("en");
		// Red then blue in both rows: x 0 and 1 map to source column 0, and x 2 and 3 to column 1,
		// giving red, red, blue, blue.
		Image src = Image.createRGBImage(new int[] {0xffff0000, 0xff0000ff, 0xffff0000, 0xff0000ff}, 2, 2, false);
		Image dest = ImageScaler.scale(src, 4, 1);
		assertEquals(4, dest.getWidth());
		assertEquals(1, dest.getHeight());
		int[] rgb = new int[4];
		dest.getRGB(rgb, 0, 4, 0, 0, 4, 1);
		assertArrayEquals(new int[] {0xffff0000, 0xffff0000, 0xff0000ff, 0xff0000ff}, rgb);
	}

	@Test
	public void transformImageSwapsTheMaskColour() throws Exception {
		Phone.start("en");
		Image src = Image.createRGBImage(new int[] {0xff00ff00, 0xffff0000}, 2, 1, false);
		// The green mask pixel takes the replacement whole, zero alpha included; the red pixel
		// keeps its value.
		Image dest = new melsalin.Compatibility().transformImage(src, 0x00ff00, 0x00123456);
		int[] rgb = new int[2];
		dest.getRGB(rgb, 0, 2, 0, 0, 2, 1);
		assertArrayEquals(new int[] {0x00123456, 0xffff0000}, rgb);
	}

	@Test
	public void toneThreadPlaysItsGroupsAndPauses() throws Exception {
		long begun = System.currentTimeMillis();
		Thread tones = new melsalin.Compatibility.ToneThread(new int[] {69, 50, 60, 100, 81, 50, 60, 150});
		tones.start();
		tones.join(5000);
		assertFalse(tones.isAlive());
		assertTrue(System.currentTimeMillis() - begun >= 250);
	}

	@Test
	public void soundThreadPlaysSemitonePitchesOfItsGeneration() throws Exception {
		final Vector pitches = new Vector();
		zalvavia.Compatibility compat = new zalvavia.Compatibility();
		compat.sound = new Sound(440, 100) {
			public void init(int freq, long duration) {
				pitches.addElement(new Integer(freq));
				super.init(freq, duration);
			}
		};
		// Sound's constructor calls init, so the 440 Hz of construction is already recorded and
		// must be cleared.
		pitches.removeAllElements();
		// The asserts show 69, 81 and 57 giving 440 Hz and its octaves; the last argument is the
		// generation.
		Thread notes = new zalvavia.Compatibility.SoundThread(compat, new int[] {69, 30, 60, 0, 81, 30, 60, 0, 57, 30, 60, 0}, 1);
		notes.start();
		notes.join(5000);
		assertFalse(notes.isAlive());
		assertEquals(3, pitches.size());
		assertEquals(440, ((Integer) pitches.elementAt(0)).intValue());
		// An octave up and down, within a quarter semitone (3%).
		assertEquals(880, ((Integer) pitches.elementAt(1)).intValue(), 26);
		assertEquals(220, ((Integer) pitches.elementAt(2)).intValue(), 6);

		// Generation 4 is older than playingId 5, so that thread plays nothing and the count stays
		// at 3.
		compat.playingId = 5;
		Thread older = new zalvavia.Compatibility.SoundThread(compat, new int[] {69, 30, 60, 0}, 4);
		older.start();
		older.join(5000);
		assertFalse(older.isAlive());
		assertEquals(3, pitches.size());
	}
}
