/*
 * Mutable state of one board square; owner and direction use -1 for none.
 */
package unnamed;

final public class Cell {
	public int strength = 0;
	public int owner = -1;
	public int direction = -1;
	public int dots = 0;
}
