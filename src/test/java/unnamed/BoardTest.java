package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class BoardTest {
	/** A board with the two homes only: player 0 at (w/2, h-1), player 1 at (w/2, 0). */
	private static Board board(int size) {
		return new Board(size, size, 1);
	}

	private static Cell set(Board b, int x, int y, int owner, int strength, int direction) {
		Cell c = b.cellAt(x, y);
		c.owner = owner;
		c.strength = strength;
		c.direction = direction;
		return c;
	}

	@Test
	public void tickGrowsOwnedCitiesUpToTheCap() {
		Board b = board(5);
		b.cellAt(2, 0).strength = 1200;
		b.cellAt(0, 2).dots = 50;
		b.tick();
		// Cities grow only while owned and never past 1250: 1200 becomes 1250.
		assertEquals(200, b.cellAt(2, 4).strength);
		assertEquals(1250, b.cellAt(2, 0).strength);
		assertEquals(0, b.cellAt(0, 2).strength);
		assertEquals(-1, b.cellAt(0, 2).owner);
	}

	@Test
	public void tickMovesArmiesIntoOwnAndNeutralCells() {
		Board b = board(5);
		// Directions are 0 right, 1 up, 2 left and 3 down; about 4% of an army is lost on the way.
		Cell from = set(b, 0, 0, 0, 400, 0);
		Cell full = set(b, 4, 4, 0, 1000, 1);
		Cell own = set(b, 4, 3, 0, 1200, -1);
		b.tick();
		// 150 leave, 144 arrive in the neutral cell, which turns to the mover.
		assertEquals(250, from.strength);
		assertEquals(144, b.cellAt(1, 0).strength);
		assertEquals(0, b.cellAt(1, 0).owner);
		// Into an own cell of 1200 only 50 more fit, for which 52 leave.
		assertEquals(948, full.strength);
		assertEquals(1250, own.strength);
	}

	@Test
	public void cityKeepsItsReserveAndSendsASmallFlow() {
		Board b = board(5);
		b.cellAt(2, 4).direction = 2;
		b.tick();
		// Grown to 200, below the reserve of 500: 20 plus 10% of the gap of 200 leave.
		assertEquals(160, b.cellAt(2, 4).strength);
		// Of the 40 that leave, 38 arrive.
		assertEquals(38, b.cellAt(1, 4).strength);
	}

	@Test
	public void tickFightsCapturesAndEmptiesCells() {
		Board b = board(5);
		set(b, 0, 0, 0, 400, 0);
		Cell defender = set(b, 1, 0, 1, 200, -1);
		set(b, 0, 2, 0, 400, 0);
		Cell captured = set(b, 1, 2, 1, 100, 3);
		Cell emptied = set(b, 3, 0, 1, 100, 0);
		Cell target = set(b, 4, 0, 0, 100, -1);
		b.tick();
		// 144 arriving against 200 leave the defender 56.
		assertEquals(56, defender.strength);
		assertEquals(1, defender.owner);
		// 144 against 100 capture the cell with 44 and clear its direction; its own move down is
		// lost, so (1, 3) stays empty.
		assertEquals(44, captured.strength);
		assertEquals(0, captured.owner);
		assertEquals(-1, captured.direction);
		assertEquals(0, b.cellAt(1, 3).strength);
		// A cell that sends its whole 100 turns neutral with no direction; 96 arrive and leave the
		// enemy target 4.
		assertEquals(0, emptied.strength);
		assertEquals(-1, emptied.owner);
		assertEquals(-1, emptied.direction);
		assertEquals(4, target.strength);
	}

	@Test
	public void winnerOnlyOnceOneOwnerHoldsEveryOwnedCity() {
		Board b = board(5);
		b.cellAt(0, 2).dots = 50;
		assertEquals(-1, b.winner());
		b.cellAt(2, 0).owner = 0;
		// Neutral cities never block a win; only owned cities count.
		assertEquals(0, b.winner());
		b.cellAt(2, 0).owner = 1;
		b.cellAt(2, 4).owner = 1;
		assertEquals(1, b.winner());
	}

	@Test
	public void plannerTurnsItsCityTowardTheBestTarget() {
		Board b = board(3);
		new HintPlanner(b, 1).plan();
		// The enemy home scores highest, straight below the planner's home.
		assertEquals(3, b.cellAt(1, 0).direction);
	}

	@Test
	public void plannerBendsOneCellPerTurnOnAPathWithTwoTurns() {
		Board b = board(5);
		// A neutral cell with dots, reached from the planner's home by a left then a down run.
		b.cellAt(0, 3).dots = 50;
		for (int y = 0; y < 3; y++)
			set(b, 0, y, 1, 0, -1);
		new HintPlanner(b, 1).plan();
		// One plan turns only the first cell of the path; the rest keep -1.
		assertEquals(2, b.cellAt(2, 0).direction);
		assertEquals(-1, b.cellAt(0, 0).direction);
	}

	@Test
	public void plannerWithNoTargetLeftKeepsDirections() {
		Board b = board(3);
		for (int x = 0; x < 3; x++)
			for (int y = 0; y < 3; y++)
				set(b, x, y, 1, 1250, (x + y) % 4);
		HintPlanner planner = new HintPlanner(b, 1);
		planner.plan();
		planner.plan();
		for (int x = 0; x < 3; x++)
			for (int y = 0; y < 3; y++)
				assertEquals((x + y) % 4, b.cellAt(x, y).direction);
	}
}
