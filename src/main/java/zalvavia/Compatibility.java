package zalvavia;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import unnamed.BufferedScreen;
import unnamed.PlatformCompat;

public class Compatibility extends PlatformCompat {
	public final void init() {
		super.init();
		// Set after super.init() so it is not overwritten there.
		isMidp20 = true;
	}
	
	public final Image createImage(final int width, final int height, final int color) {
		return DirectUtils.createImage(width, height, color);
	}
		
	public final Canvas createCanvas (final BufferedScreen scr, final boolean fullscreen) {
		// Only full-screen mode uses the Nokia canvas; otherwise the inherited canvas is used.
		if (fullscreen)
		return new CanvasWrapper(scr);
		return super.createCanvas(scr, fullscreen);
	}

	/**
	 * One Sound is shared by all sound threads; playingId names the generation now playing, -1
	 * when idle.
	 */
	public Sound sound = new Sound(440, 100);
	public volatile int playingId = -1;
}
