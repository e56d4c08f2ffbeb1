/*
 * Adds media checks, canvas creation, colour replacement and tone playback on top of
 * PlatformCompat. When isMidp20 is set, init asks the media Manager which protocols each audio
 * type supports and reads the mixing property. Canvases come from FrameCanvas, which forwards
 * drawing and keys to the BufferedScreen. ToneThread walks a flat int array four entries per tone,
 * playing each and then sleeping.
 */
package melsalin;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

import unnamed.BufferedScreen;
import unnamed.FrameCanvas;
import unnamed.PlatformCompat;

public class Compatibility extends PlatformCompat {
	public final void init() {
		super.init();
		if (isMidp20) {
			Manager.getSupportedProtocols("audio/x-tone-seq");
			Manager.getSupportedProtocols("audio/midi");
			Manager.getSupportedProtocols("audio/x-wav");
			System.getProperty("supports.mixing").equals("true");
		}
	}
	
	public final Canvas createCanvas (final BufferedScreen scr, final boolean fullscreen) {
		final Canvas c = new FrameCanvas(scr);
		c.setFullScreenMode(fullscreen);
		return c;
	}
	
    public final Image transformImage (Image orig, int cmask, int cset) {
		// Read the specified transparency color (i.e. background color)
		int[] mask = new int[] {cmask};
		// Writing cmask into a 1x1 image and reading it back yields the colour as this device
		// stores pixels, so it compares equal to values read from orig.
		Image maskimg = Image.createRGBImage(mask, 1, 1, false);
		maskimg.getRGB(mask, 0, 1, 0, 0, 1, 1);

		int width = orig.getWidth();
		int height = orig.getHeight();
		int[] origdata = new int[width*height];
		orig.getRGB(origdata, 0, width, 0, 0, width, height);
	
		// Find the transparency color and substitute it with cset
		for (int i=0; i < width*height; i++)
		if (origdata[i] == mask[0])
		origdata[i] = cset;
		
		// Alpha is processed, so the top byte of cset sets the transparency of every replaced
		// pixel.
		return Image.createRGBImage(origdata, width, height, true);
	}

	public static class ToneThread extends Thread {
		private int[] tones;
	
		public ToneThread(final int[] tones) {
			this.tones = tones;
		}
	
		public void run() {
			// Each tone is note, duration, volume, then pause in milliseconds; trailing entries
			// short of a full group of four are ignored.
			int numtones = tones.length / 4;
			for (int i = 0; i < numtones; i++) {
				try {
					Manager.playTone(
					tones[4*i+0],
					tones[4*i+1],
					tones[4*i+2]);
				} catch (MediaException me) {}
				try {
					sleep(tones[4*i+3]);
				} catch (InterruptedException ie) {}
			}
		}
	}
}
