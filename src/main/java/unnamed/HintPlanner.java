/*
 * Picks moves for one computer player by setting the directions of its own cells so that dots flow
 * toward chosen target cells. Each plan call totals dots and strength per owner. Every twentieth
 * turn it also rebuilds the distance map from the player's dotted cells, rescores all cells and
 * stores fresh targets; on other turns it reuses the stored targets. It then pairs each target
 * with the nearest unused dotted source and turns cells along an L-shaped path, changing at most
 * one direction per call. turn starts at 0, so the first call always recomputes and fills the
 * cached targets.
 */
package unnamed;

final public class HintPlanner {
	public int[][] scores;
	public int[][] distances;
	public Board board;
	public int player, turn = 0;
	private int[] targetX, targetY;

	public HintPlanner(Board b, int p) {
		board = b;
		player = p;
		scores = new int[board.width][board.height];
		distances = new int[board.width][board.height];
	}

	private int distanceAt(int x, int y) { //convenience method for out of bounds
		if (x < 0 || x >= board.width || y < 0 || y >= board.height) return -1;
		return distances[x][y];
	}

	private boolean isNear(int x, int y, int value) {
		return (distanceAt(x - 1, y) == value || distanceAt(x + 1, y) == value || distanceAt(x, y - 1) == value || distanceAt(x, y + 1) == value);
	}

	public void plan() {
		int refreshPeriod = 20;
		int maxMoves = 1;
		int moves = 0;
		int[] dots = new int[8];
		int strength[] = new int[8];

		int maxDots = -1, maxStrength = -1;
		Cell c;
		int myCells = 0;
		//Sum dots and strength per player and count my cells holding dots
		for (int x = 0; x < board.width; x++) {
			for (int y = 0; y < board.height; y++) {
				if ((c = board.cellAt(x, y)).owner != -1) {
					dots[c.owner] += c.dots;
					strength[c.owner] += c.strength;
					if (c.owner == player && c.dots > 0) myCells++;
				}
			}
		}
		int[] targetsX, targetsY;

		// forceRefresh sets turn to 20, which also passes this test on the next call.
		if (turn % refreshPeriod == 0) {
			for (int i = 0; i < 8; i++) {
				if (dots[i] > maxDots) maxDots = dots[i];
				if (strength[i] > maxStrength) maxStrength = strength[i];
			}
			//Get board distances from my dotted cells
			for (int i = 0; i < board.width + board.height; i++) {
				for (int x = 0; x < board.width; x++) {
					for (int y = 0; y < board.height; y++) {
						if (i == 0)
							distances[x][y] = (board.cellAt(x, y).owner == player && board.cellAt(x, y).dots > 0) ? 0 : -1;
						else if (distances[x][y] == -1 && isNear(x, y, i - 1)) distances[x][y] = i;
					}
				}

			}
			//Rate cells
			for (int x = 0; x < board.width; x++) {
				for (int y = 0; y < board.height; y++) {
					c = board.cellAt(x, y);
					// Example: a cell owned by nobody, with 40 dots, no strength and distance 2,
					// scores 20 + 75 + (20 - 10) = 105, plus 5 if this player has the most dots.
					scores[x][y] = c.dots / 2;

					if (c.owner == player) {
						if (c.dots == 0) scores[x][y] += 5;
						else scores[x][y] = 0;
						if (board.isDeadEnd(x, y)) scores[x][y] += 10;
					} else {
						if (c.strength > 0) {
							scores[x][y]++;
							if (strength[player] == maxStrength) scores[x][y] += 3;
							if (!board.isDeadEnd(x, y)) scores[x][y] += 5;
							scores[x][y] += (50 - c.dots) / 2;
						} else {
							if (dots[player] == maxDots) scores[x][y] += 5;
							if (c.dots > 0) scores[x][y] += 75;
						}
					}
					scores[x][y] += (20 - distances[x][y] * 5); //Nearer cells score higher
				}
			}

			//Pick the best scoring targets, one per dotted cell
			targetsX = new int[myCells];
			targetsY = new int[myCells];
			for (int i = 0; i < myCells; i++) {
				targetsX[i] = -1;
				targetsY[i] = -1;
				int maxScore = -1;
				for (int x = 0; x < board.width; x++) {
					for (int y = 0; y < board.height; y++) {
						boolean used = false;
						for (int t = 0; t < i; t++) used |= (targetsX[t] == x && targetsY[t] == y);
						if (used) continue;
						c = board.cellAt(x, y);
						// The full-strength skip is tested only for a cell that would beat the
						// current best, so a skipped cell leaves maxScore unchanged.
						if (scores[x][y] > maxScore) {
							if (c.owner == player && c.strength == 1250) continue; //skip my cells at full strength
							maxScore = scores[x][y];
							targetsX[i] = x;
							targetsY[i] = y;
						}

					}
				}
				// No unused cell could be chosen: the move loop stops at this -1 too.
				if (targetsX[i] == -1) break;
				c = board.cellAt(targetsX[i], targetsY[i]);
				//A target with both dots and strength also takes the next slot
				if (i < myCells - 1 && c.dots > 0 && c.strength > 0) {
					targetsX[i + 1] = targetsX[i];
					targetsY[i + 1] = targetsY[i];
					i++;
				}
			}
			targetX = targetsX;
			targetY = targetsY;
		} else {
			// Between refreshes the cached targets are cut to the current count of dotted cells,
			// so fewer sources give fewer targets.
			targetsX = new int[Math.min(myCells, targetX.length)];
			targetsY = new int[targetsX.length];
			System.arraycopy(targetX, 0, targetsX, 0, targetsX.length);
			System.arraycopy(targetY, 0, targetsY, 0, targetsX.length);
		}

		//Move dots to targets
		int[] dotsX = new int[targetsX.length];
		int[] dotsY = new int[targetsX.length];
		for (int i = 0; i < targetsX.length && targetsX[i] != -1; i++) {
			// The source is the nearest own dotted cell by Manhattan distance that no earlier
			// target has claimed.
			int closest = 100000;
			dotsX[i] = -1;
			dotsY[i] = -1;
			for (int x = 0; x < board.width; x++) {
				for (int y = 0; y < board.height; y++) {
					if ((c = board.cellAt(x, y)).owner != player || c.dots <= 0) continue;
					int dist;
					if ((dist = Math.abs(targetsX[i] - x) + Math.abs(targetsY[i] - y)) < closest) {
						boolean used = false;
						for (int t = 0; t < i; t++) used |= (dotsX[t] == x && dotsY[t] == y);
						if (used) continue;
						closest = dist;
						dotsX[i] = x;
						dotsY[i] = y;
					}
				}
			}
			Cell d;
			// Normally the path turns horizontally first; for a repeated target, vertical first. No
			// cell turns once the move budget is spent.
			if (moves >= maxMoves || (i != 0 && targetsX[i - 1] == targetsX[i] && targetsY[i - 1] == targetsY[i])) {
				//Vertical move phase
				int dir = (targetsY[i] > dotsY[i]) ? 3 : 1, y0 = (targetsY[i] > dotsY[i]) ? 1 : -1;
				for (int y = dotsY[i]; y != targetsY[i] && moves < maxMoves; y += y0) {
					d = board.cellAt(dotsX[i], y);
					if (d.owner == player && d.direction != dir) {
						d.direction = dir;
						if (++moves >= maxMoves) break;
					}
				}
				//Horizontal move phase
				int dirX = (targetsX[i] > dotsX[i]) ? 0 : 2, x0 = (targetsX[i] > dotsX[i]) ? 1 : -1;
				for (int x = dotsX[i]; x != targetsX[i] && moves < maxMoves; x += x0) {
					d = board.cellAt(x, targetsY[i]);
					if (d.owner == player && d.direction != dirX) {
						d.direction = dirX;
						if (++moves >= maxMoves) break;
					}
				}
			} else {
				//Horizontal move phase
				int dirX = (targetsX[i] > dotsX[i]) ? 0 : 2, x0 = (targetsX[i] > dotsX[i]) ? 1 : -1;
				for (int x = dotsX[i]; x != targetsX[i] && moves < maxMoves; x += x0) {
					d = board.cellAt(x, dotsY[i]);
					if (d.owner == player && d.direction != dirX) {
						d.direction = dirX;
						if (++moves >= maxMoves) break;
					}
				}
				//Vertical move phase
				int dir = (targetsY[i] > dotsY[i]) ? 3 : 1, y0 = (targetsY[i] > dotsY[i]) ? 1 : -1;
				for (int y = dotsY[i]; y != targetsY[i] && moves < maxMoves; y += y0) {
					d = board.cellAt(targetsX[i], y);
					if (d.owner == player && d.direction != dir) {
						d.direction = dir;
						if (++moves >= maxMoves) break;
					}
				}
			}
			// If the planner's player owns the target, its arrow is cleared so dots stop there,
			// and this does not count as a move.
			if ((c = board.cellAt(targetsX[i], targetsY[i])).owner == player) c.direction = -1;
		}

		turn++;

	}

	/**
	 * Sets turn to a multiple of the refresh period so the next plan call recomputes targets.
	 */
	public void forceRefresh() {
		turn = 20;
	}
}
