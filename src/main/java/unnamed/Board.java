/*
 * Holds a grid of Cells and runs the flow game on it. Directions are 0 for +x, 1 for -y, 2 for -x
 * and 3 for +y. The constructor places two home cities at the centre of the bottom and top rows
 * and mirrored random cities. tick grows owned cities, moves strength along directions and clamps
 * the results; winner reads city ownership. Cells are updated in place, so scan order affects
 * results within one tick.
 */
package unnamed;

import java.util.Random;

public final class Board {
	/**
	 * Off-board positions give -1, which matches no direction.
	 */
	private int directionAt (int x, int y) {
		if (x < 0 || x >= width || y < 0 || y >= height) return -1;
		return cells[x][y].direction;
	}

	private int enemyDirectionAt (int x, int y, int owner) {
		if (x < 0 || x >= width || y < 0 || y >= height) return -1;
		return (cells[x][y].owner != owner) ? cells[x][y].direction : -1;
	}

	// True if a neighbouring cell is directed towards this cell
	public boolean isDeadEnd (int x, int y) {
		// For example, the left neighbour points at this cell when its direction is 0; owners are
		// not checked.
		return (
			directionAt(x-1, y) == 0 ||
			directionAt(x+1, y) == 2 ||
			directionAt(x, y-1) == 3 ||
			directionAt(x, y+1) == 1
		);
	}

	/**
	 * A cell counts as isolated when something flows into it and none of those inflows comes from
	 * another owner.
	 */
	private boolean isIsolated (int x, int y) {
		return (isDeadEnd(x, y) && !isAttacked(x, y));
	}

	// True if a neighbouring cell of another owner is directed towards this cell
	private boolean isAttacked (int x, int y) {
		int owner = cells[x][y].owner;

		return (
			enemyDirectionAt(x-1, y, owner) == 0 ||
			enemyDirectionAt(x+1, y, owner) == 2 ||
			enemyDirectionAt(x, y-1, owner) == 3 ||
			enemyDirectionAt(x, y+1, owner) == 1
		);
	}

	public int width, height;
	public Cell cells[][];

	public Board (int w, int h, int n) {
		width = w;
		height = h;

		cells = new Cell[width][height];

		for (int x = 0; x < width; x++)
		for (int y = 0; y < height; y++)
		cells[x][y] = new Cell();

		Cell c1, c2, c;
		// Player 0 starts bottom centre and player 1 top centre; on a 7x7 board these are
		// cells[3][6] and cells[3][0].
		cells[w/2][h-1].strength = 100;
		cells[w/2][h-1].owner = 0;
		cells[w/2][h-1].dots = 100;
		c1 = cells[w/2][h-1];
		
		cells[w/2][0].strength = 100;
		cells[w/2][0].owner = 1;
		cells[w/2][0].dots = 100;
		c2 = cells[w/2][0];

		Random rx = new Random();
		int i;
		// Each pass places a city and its point mirror, giving dots 25 to 100; repeated or centre
		// picks overlap, so fewer distinct cities can result.
		for (i = 1; i < n;) {
			int rw = Math.abs(rx.nextInt()) % width;
			int rh = Math.abs(rx.nextInt()) % height;
			c = cells[rw][rh];

			if (c != c1 && c != c2) {
				c.dots = 25 + Math.abs(rx.nextInt()) % 76;
				cells[width-rw-1][height-rh-1].dots = c.dots;
				i++;
			}
		}
	}

	public void tick() {
		Cell c;

		for (int x = 0; x < width; x++)
		for (int y = 0; y < height; y++) {
			c = cells[x][y];

			// Only owned cities grow, each by its dots value per tick.
			if (c.dots > 0 && c.owner >= 0)
			c.strength += c.dots;
		}
		
		for (int x = 0; x < width; x++)
		for (int y = 0; y < height; y++) {
			c = cells[x][y];
			
			if (c.direction >= 0) {
				Cell targetcell = null;
				int power = 0;
				int distrib = 0;

				switch (c.direction) {
					case 0:
					if (x < width-1) targetcell = cells[x+1][y];
					break;
					case 1:
					if (y > 0) targetcell = cells[x][y-1];
					break;
					case 2:
					if (x > 0) targetcell = cells[x-1][y];
					break;
					case 3:
					if (y < height-1) targetcell = cells[x][y+1];
					break;
				}

				if (targetcell != null) {
					// Sending is capped at 150, an isolated cell keeps 300 and a city keeps 500; a
					// city of 600 sends min(150, 100) = 100.
					power = Math.min(150, c.strength);
					if (isIsolated(x, y)) power = Math.min(power, c.strength - 300);
					if (c.dots > 0) power = Math.min(power, c.strength - 500);
					power = Math.max(0, power);
					
					// Four percent is lost in transit: 100 sent arrives as 96.
					distrib = power * 96 / 100;

					if (targetcell.owner == -1 || targetcell.owner == c.owner) {
						// When reserves leave nothing, a trickle of 20 plus a tenth of the
						// strength gap still flows; 300 into 100 sends 20 + 10*200/100 = 40.
						if (power == 0) {
							power = 20;
							if (c.strength > targetcell.strength) {
								power += 10*(c.strength-targetcell.strength)/100;
							}
							
							if (power > c.strength) power = c.strength;

							// An isolated cell or a city still keeps at least 50 when trickling.
							if (c.strength - power < 50)
							if (isIsolated(x, y) || c.dots > 0)
							power = Math.max(0, c.strength - 50);
							
							distrib = power * 96 / 100;
						}
						
						// Targets hold at most 1250; a target at 1200 receiving 96 takes 50, and
						// the sender pays 100*50/96 = 52.
						if (targetcell.strength + distrib > 1250) {
							distrib = 1250 - targetcell.strength;
							if (distrib < 0) distrib = 0;
							power = 100 * distrib / 96;
						}

						c.strength -= power;
						targetcell.strength += distrib;
						// Moving into a neutral cell claims it for the sender.
						targetcell.owner = c.owner;
					} else {
						c.strength -= power;
						targetcell.strength -= distrib;

						// Overkill flips ownership with the leftover: 50 hit by 96 becomes 46 for
						// the attacker, with its direction cleared.
						if (targetcell.strength < 0) {
							targetcell.strength = Math.abs(targetcell.strength);
							targetcell.owner = c.owner;
							targetcell.direction = -1;
						}
					}
				} else {
					// A direction pointing off the board is dropped.
					c.direction = -1;
				}
			}
		}

		for (int x = 0; x < width; x++)
		for (int y = 0; y < height; y++) {
			c = cells[x][y];

			// Emptied cells turn neutral so they no longer flow.
			if (c.strength <= 0) {
				c.strength = 0;
				c.owner = -1;
				c.direction = -1;
			}

			if (c.strength > 1250)
			c.strength = 1250;
		}
	}

	/**
	 * Returns -1 while two different players each hold a city, otherwise the single owner found,
	 * or 0 when no city is owned; a neutral city seen first leaves the slot open for the next
	 * owner.
	 */
	public int winner() {
		Cell c;
		int winner = -1;

		for (int x = 0; x < width; x++)
		for (int y = 0; y < height; y++) {
			c = cells[x][y];

			if (c.dots > 0) {
				int current = cells[x][y].owner;

				if (winner == -1) {
					winner = current;
				} else {
					if (winner != current && current != -1) {
						return -1;
					}
				}
			}
		}

		return (winner >= 0) ? winner : 0;
	}

	/**
	 * No bounds check; callers must pass coordinates inside the grid.
	 */
	public Cell cellAt (int x, int y) {
		return cells[x][y];
	}
}
