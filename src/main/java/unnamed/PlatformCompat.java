/*
 * Chooses a platform helper at startup and supplies a default canvas, a colour-filled image and an
 * image transform. detect reads system properties, loads a subclass by name when one fits, and
 * calls init on the result.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PlatformCompat {
	public static boolean isMidp20 = false;

	static public PlatformCompat detect() {
		boolean nokia = false;
		try {
			String profiles = System.getProperty("microedition.profiles");
			// For example, "MIDP-2.0" becomes "2.0", and its major number 2 sets isMidp20. A
			// missing property throws, and the defaults stay in place.
			profiles = profiles.substring(profiles.indexOf('-') + 1);
			isMidp20 = Integer.valueOf(profiles.substring(0, profiles.indexOf('.'))).intValue() >= 2;
			nokia = System.getProperty("microedition.platform").startsWith("Nokia");
		} catch (Exception ex) {
			//oh well, we tried.
		}

		PlatformCompat compat = new PlatformCompat();
		if (isMidp20) {
			//Use MIDP 2.0 specific class
			try {
				// If the class cannot be loaded or cast, the base class stays in use.
				compat = (PlatformCompat) Class.forName("melsalin.Compatibility").newInstance();
			} catch (Exception ex) {
				//oh well, we tried.
			}
		} else if (nokia) {
			//Use Nokia specific class
			try {
				compat = (PlatformCompat) Class.forName("zalvavia.Compatibility").newInstance();
			} catch (Exception ex) {
				//oh well, we tried.
			}
		}

		System.out.println("Using compatibility class " + compat.toString());
		compat.init();
		return compat;
	}

	public void init() {
		//Do extra compatibility init here
	}

	/**
	 * The base version ignores fullScreen.
	 */
	public Canvas createCanvas(BufferedScreen s, boolean fullScreen) {
		return new FrameCanvas(s);
	}

	public Image createImage(int width, int height, int color) {
		Image img = Image.createImage(width, height);
		Graphics g = img.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		return img;
	}

	public Image transformImage(Image src, int mask, int value) {
		return src;
	}
}
