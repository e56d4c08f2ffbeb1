/*
 * Full-screen splash that paints its text in yellow on black; each addDot appends a dot and
 * repaints only the top 20-pixel strip where the text is drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LoadingScreen extends BufferedScreen {
	public String text = null;

	public LoadingScreen (String text) {
		super(true);
		this.text = text;
	}
	
	public final void paint (Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
		g.setColor(0x00ffff00);
		g.drawString(text, 0, 0, Graphics.LEFT|Graphics.TOP);
	}
	
	public final void addDot() {
		text += ".";
		canvas.repaint(0, 0, canvas.getWidth(), 20);
	}
}
