/*
 * Resizes images by nearest-neighbour sampling, scaling height first and then width. Each pass
 * draws the source through clip rectangles onto a new image filled with a background colour. When
 * a dimension already matches, that pass returns its input image itself.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import rallatec.MIDletFrame;

final public class ImageScaler {
	static private Image scaleWidth(Image src, int width) {
		return scaleWidthTinted(src, width, 0xff000000);
	}

	static private Image scaleHeight(Image src, int height) {
		return scaleHeightTinted(src, height, 0xff000000);
	}

	static private Image scaleWidthTinted(Image src, int width, int color) {
		final int origWidth = src.getWidth(), origHeight = src.getHeight();
		Image dest = MIDletFrame.comp.createImage(width, origHeight, color);
		Graphics g = dest.getGraphics();

		if (width != origWidth) {

			// inc is the source step per destination pixel in 16.16 fixed point: 4 to 8 columns
			// gives 0x8000 (half a column), and 8 to 4 gives 0x20000 (two columns).
			int destX = 0, origX = 0, sum = 0, inc = (origWidth << 16) / width;
			while (destX < width) {
				int lastDestX = destX, lastOrigX = origX, xInc = 0;
				// A run grows while source and destination advance one for one, so each block of
				// consecutive source columns is copied by one clipped drawImage; it ends when the
				// source index repeats or skips, or reaches the source edge.
				do {
					destX++;
					sum += inc;
					origX = sum >> 16;
					xInc++;
				} while (destX - lastDestX == origX - lastOrigX && origX < origWidth);
				g.setClip(lastDestX, 0, xInc, origHeight);
				// The image is offset so source column lastOrigX lands at lastDestX, and the clip
				// limits it to the run.
				g.drawImage(src, lastDestX - lastOrigX, 0, Graphics.TOP | Graphics.LEFT);
			}

		} else dest = src;

		//Need to account for rest of alpha
		if ((color & 0xff000000) != 0xff000000)
			dest = MIDletFrame.comp.transformImage(dest, color | 0xff000000, color);

		return dest;
	}

	static private Image scaleHeightTinted(Image src, int height, int color) {
		final int origWidth = src.getWidth(), origHeight = src.getHeight();
		Image dest = MIDletFrame.comp.createImage(origWidth, height, color);
		Graphics g = dest.getGraphics();

		if (height != origHeight) {

			int destY = 0, origY = 0, sum = 0, inc = (origHeight << 16) / height;
			while (destY < height) {
				int lastDestY = destY, lastOrigY = origY, yInc = 0;
				do {
					destY++;
					sum += inc;
					origY = sum >> 16;
					yInc++;
				} while (destY - lastDestY == origY - lastOrigY && origY < origHeight);
				g.setClip(0, lastDestY, origWidth, yInc);
				g.drawImage(src, 0, lastDestY - lastOrigY, Graphics.TOP | Graphics.LEFT);
			}

		} else dest = src;

		//Need to account for rest of alpha
		if ((color & 0xff000000) != 0xff000000)
			dest = MIDletFrame.comp.transformImage(dest, color | 0xff000000, color);

		return dest;
	}

	static public Image scale(Image src, int width, int height) {
		Image dest = scaleHeight(src, height);
		dest = scaleWidth(dest, width);
		return dest;
	}
}
