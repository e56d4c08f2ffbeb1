/*
 * Painting goes through the screen's paintBuffered rather than paint, key presses are forwarded,
 * and key releases are dropped by the empty handler.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Delegates Canvas event handlers to a BufferedScreen instance
 */
public final class FrameCanvas extends Canvas {
	public BufferedScreen screen = null;
		
	public FrameCanvas (BufferedScreen screen) {
		this.screen = screen;
	}
	
	public final void paint (final Graphics g) {
		screen.paintBuffered(g);
	}
	
	public final void keyPressed (final int key) {
		screen.keyPressed(key);
	}
	
	public final void keyReleased (final int key) {
	}
}
