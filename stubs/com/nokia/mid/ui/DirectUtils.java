/*
 * Stand-in for the Nokia UI API's DirectUtils, which no registry serves: only createImage, a
 * mutable image filled with one colour.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectUtils {
	public static Image createImage(int width, int height, int argb) {
		Image img = Image.createImage(width, height);
		Graphics g = img.getGraphics();
		// setColor drops the alpha byte, so unlike Nokia's DirectUtils, which keeps argb's
		// transparency, this image is always opaque.
		g.setColor(argb);
		g.fillRect(0, 0, width, height);
		return img;
	}
}
