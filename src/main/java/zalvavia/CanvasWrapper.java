/*
 * Nokia full-screen counterpart of FrameCanvas: painting goes through the wrapped screen's
 * paintBuffered, key presses are forwarded and key releases are ignored.
 */
package zalvavia;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

import unnamed.BufferedScreen;

public class CanvasWrapper extends FullCanvas {
	public BufferedScreen win = null;
		
	public CanvasWrapper (BufferedScreen win) {
		this.win = win;
	}
	
	public void paint (final Graphics g) {
		win.paintBuffered(g);
	}
			
	public void keyPressed (final int key) {
		win.keyPressed(key);
	}
		
	public void keyReleased (final int key) {
	}
}
