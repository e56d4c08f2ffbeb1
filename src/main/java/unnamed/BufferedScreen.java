/*
 * Base for screens that draw off-screen: the subclass paints into an image the size of the canvas,
 * which is then copied to the real Graphics in one call.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import rallatec.MIDletFrame;

public abstract class BufferedScreen {
	public Canvas canvas = null;
	public Image buffer = null;

	public BufferedScreen() {
		this(false);
	}

	public BufferedScreen(boolean fullScreen) {
		canvas = MIDletFrame.comp.createCanvas(this, fullScreen);
	}

	public final void paintBuffered(Graphics g) {
		// The buffer is rebuilt whenever it is missing or no longer matches the canvas size.
		if (buffer == null || buffer.getWidth() != canvas.getWidth() || buffer.getHeight() != canvas.getHeight()){
			buffer = Image.createImage(canvas.getWidth(), canvas.getHeight());
		}
		paint(buffer.getGraphics());
		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	abstract public void paint(Graphics g);

	public void keyPressed(int keyCode) {
	}
}
