/*
 * Draws a board and handles keypad input, while a HintPlanner steers player 1. step lets the
 * planner set directions, ticks the board, repaints and returns the board's winner. paint draws
 * strength squares, dot circles and direction arrows on a grid scaled to the canvas, then the
 * cursor and the message. keyPressed moves a wrapping cursor and, in editing mode, points the cell
 * being left toward the move.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final public class BoardScreen extends BufferedScreen {

	/**
	 * Fill colours for the strength squares, indexed by cell owner.
	 */
	final public int[] palette = {0x00FF, 0xFF8000};
	public int cellWidth, cellHeight, width, height, offsetX, offsetY;
	public Board board;
	public int cursorX, cursorY;
	public boolean editing = true, dragging = false;
	public HintPlanner planner;

	public String message = "";

	public BoardScreen(Board b) {
		super();
		board = b;
		planner = new HintPlanner(b, 1);
		width = canvas.getWidth();
		height = canvas.getHeight();
		// One pixel is kept back so the closing grid line fits, and the remainder is split as a
		// margin: 176 px and 10 columns give 17 px cells and offsetX = (175 % 10) / 2 = 2.
		cellWidth = (width - 1) / b.width;
		cellHeight = (height - 1) / b.height;
		offsetX = ((width - 1) % b.width) / 2;
		offsetY = ((height - 1) % b.height) / 2;


		cursorX = b.width / 2;
		cursorY = b.height - 1;

	}

	public void setMessage(String s) {
		message = s;
		canvas.repaint();
	}

	public int step() {
		planner.plan();
		board.tick();
		canvas.repaint();

		return board.winner();
	}

	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, width, height);
		g.setColor(0x408040);
		g.fillRect(offsetX, offsetY, board.width * cellWidth, board.height * cellHeight);

		//Draw cells
		for (int i = 0; i < board.width; i++) {
			for (int j = 0; j < board.height; j++) {
				int x = cellX(i) + cellWidth / 2, y = cellY(j) + cellHeight / 2;
				Cell c;

				//Owner strength
				if ((c = board.cellAt(i, j)).strength > 0) {
					// The square grows from 2 px to the full cell at strength 1250: with cellWidth
					// 17 and strength 625 it is 2 + 15 * 625 / 1250 = 9 px wide.
					int w = 2 + ((cellWidth - 2) * c.strength) / 1250;
					int h = 2 + ((cellHeight - 2) * c.strength) / 1250;
					g.setColor(palette[c.owner]);
					g.fillRect(x - w / 2, y - h / 2, w, h);
				}
				//Dots
				if (c.dots > 0) {
					// The circle scales with dots on a 0 to 100 range, and at 100 it is 2 px
					// narrower than the cell.
					int w = 2 + ((cellWidth - 4) * c.dots) / 100;
					int h = 2 + ((cellHeight - 4) * c.dots) / 100;
					g.setColor(0x000000);
					g.drawArc(x - w / 2, y - h / 2, w, h, 0, 360);

				}
				//Arrow
				if (c.direction >= 0 && c.owner >= 0) {
					int ex = x, ey = y;
					// Directions are 0 right, 1 up, 2 left, 3 down, and the line runs from the
					// centre to one pixel inside that edge.
					switch (c.direction) {
						case 0:
							ex = cellX(i + 1) - 1;
							break;
						case 1:
							ey = cellY(j) + 1;
							break;
						case 2:
							ex = cellX(i) + 1;
							break;
						case 3:
							ey = cellY(j + 1) - 1;
							break;
					}
					g.setColor(0x00000000);
					g.drawLine(x, y, ex, ey);
				}

			}
		}

		g.setColor(0x004000);
		//Draw grid
		for (int i = 0; i <= board.width; i++) {
			g.drawLine(cellX(i), cellY(0), cellX(i), cellY(board.height));
		}
		for (int i = 0; i <= board.height; i++) {
			g.drawLine(cellX(0), cellY(i), cellX(board.width), cellY(i));

		}

		//Draw cursor
		g.setColor(editing ? 0xff0000 : 0xffffff);
		g.drawRect(cellX(cursorX), cellY(cursorY), cellWidth, cellHeight);
		if (editing) g.drawRect(cellX(cursorX) + 1, cellY(cursorY) + 1, cellWidth - 2, cellHeight - 2);

		//Draw message
		g.setColor(0xFFFFFF);
		g.drawString(message, canvas.getWidth() / 2, canvas.getHeight() / 2 - g.getFont().getHeight() / 2, Graphics.HCENTER | Graphics.TOP);

	}

	public void keyPressed(int keyCode) {
		Cell c = this.board.cellAt(cursorX, cursorY);
		// Only cells not owned by the planner's player 1 can be steered, and the arrow goes on the
		// cell the cursor is leaving.
		if (editing && c.owner != 1)
			switch (canvas.getGameAction(keyCode)) {
				case (Canvas.UP):
					c.direction = 1;
					dragging = true;
					break;
				case (Canvas.DOWN):
					c.direction = 3;
					dragging = true;
					break;
				case (Canvas.LEFT):
					c.direction = 2;
					dragging = true;
					break;
				case (Canvas.RIGHT):
					c.direction = 0;
					dragging = true;
					break;
			}

		switch (canvas.getGameAction(keyCode)) {
			case (Canvas.UP):
				if (--cursorY < 0) cursorY = board.height - 1;
				break;
			case (Canvas.DOWN):
				if (++cursorY >= board.height) cursorY = 0;
				break;
			case (Canvas.LEFT):
				if (--cursorX < 0) cursorX = board.width - 1;
				break;
			case (Canvas.RIGHT):
				if (++cursorX >= board.width) cursorX = 0;
				break;
			case (Canvas.FIRE):
				// Fire on a player 0 cell, without a move since editing began, clears its arrow
				// before editing is switched off.
				if (editing && !dragging && c.owner == 0) c.direction = -1;
				editing = !editing;
				dragging = false;
				break;
		}

		// c is still the cell from before the move, so dragging into a cell of another owner makes
		// the planner recompute its targets on its next call.
		if (dragging && c.owner != board.cellAt(cursorX, cursorY).owner) planner.forceRefresh();

		canvas.repaint();
	}

	private int cellX(int x) {
		return offsetX + x * cellWidth;
	}

	private int cellY(int y) {
		return offsetY + y * cellHeight;
	}
}
