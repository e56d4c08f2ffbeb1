/*
 * Drives the whole MIDlet through Phone in headless MicroEmulator. Each test starts it with a
 * locale, presses game actions on the menu or game canvas or calls commandAction with a command
 * the current screen offers, then waits for the display to change. The key sequences and their
 * outcomes here place the menu's focus stops at 0 Start, 1 Instructions, 2 Board Size, 3 Speed and
 * 4 Exit. Left and right wrap around these stops. Choices are saved across starts, so tests step a
 * choice to the index they need rather than assume it.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

import rallatec.MIDletFrame;

public class BattleFlowTest {
	@Test
	public void startShowsMenuOverScaledTitle() throws Exception {
		// MicroEmulator finds /title.png through the MIDlet that it names current at startApp, and
		// onLoad's thread can outrun that and miss the title: a few starts are allowed for it.
		OptionsScreen menu = Phone.start("en").menu;
		for (int i = 0; i < 5 && menu.backgroundImage == null; i++)
			menu = Phone.start("en").menu;
		assertEquals(menu.canvas.getWidth(), menu.backgroundImage.getWidth());
		assertEquals(menu.canvas.getHeight(), menu.backgroundImage.getHeight());
	}

	@Test
	public void menuKeysStepFocusAndChoicesThatComeBackAtNextStart() throws Exception {
		BattleFlow midlet = Phone.start("en");
		OptionsScreen menu = midlet.menu;
		// Five focus stops wrap: LEFT from 0 lands on 4, and RIGHT from 4 lands back on 0, where
		// no choice is active.
		Phone.press(menu, Canvas.LEFT);
		assertEquals(4, menu.focusIndex);
		Phone.press(menu, Canvas.RIGHT);
		assertEquals(0, menu.focusIndex);
		assertNull(menu.activeChoice);
		Phone.press(menu, Canvas.LEFT);
		Phone.press(menu, Canvas.LEFT);
		assertSame(midlet.getChoice("Speed"), menu.activeChoice);
		int speed = midlet.getChoiceIndex("Speed");
		Phone.press(menu, Canvas.UP);
		// UP steps back one of three options, so index 0 wraps to 2, which (speed + 2) % 3 gives.
		assertEquals((speed + 2) % 3, midlet.getChoiceIndex("Speed"));
		Phone.press(menu, Canvas.DOWN);
		Phone.press(menu, Canvas.DOWN);
		assertEquals((speed + 1) % 3, midlet.getChoiceIndex("Speed"));
		// A fresh start reads the index back from the file record store that Phone selects.
		assertEquals((speed + 1) % 3, Phone.start("en").getChoiceIndex("Speed"));
	}

	@Test
	public void menuPaintsAChoiceGroupAddedFirst() throws Exception {
		Phone.start("en");
		// Built by hand so that a choice group is the first item, unlike the started menu, whose
		// first item is a command.
		OptionsScreen menu = new OptionsScreen(MIDletFrame.display, 0);
		menu.addChoiceGroup(new ChoiceGroup("Speed", Choice.EXCLUSIVE, new String[] {"Slow"}, null));
		menu.paint(Image.createImage(176, 208).getGraphics());
		assertNotNull(menu.activeChoice);
	}

	@Test
	public void instructionsShowTheTextAndExitReturnsToMenu() throws Exception {
		BattleFlow midlet = Phone.start("en");
		Phone.press(midlet.menu, Canvas.RIGHT);
		// Focus 1 is Instructions, whose FIRE opens the form.
		Phone.press(midlet.menu, Canvas.FIRE);
		Phone.waitUntil(() -> Phone.current() instanceof ReturnForm);
		ReturnForm form = (ReturnForm) Phone.current();
		assertEquals("Instructions", form.getTitle());
		assertEquals(1, form.size());
		form.commandAction(Phone.command("Exit"), form);
		Phone.waitUntil(() -> Phone.current() == midlet.menu.canvas);
	}

	@Test
	public void playOnChosenBoardAtChosenSpeedUntilWon() throws Exception {
		BattleFlow midlet = Phone.start("en");
		OptionsScreen menu = midlet.menu;
		Phone.press(menu, Canvas.RIGHT);
		Phone.press(menu, Canvas.RIGHT);
		// The saved choice may be anything, so DOWN is pressed until index 0, which the asserts
		// below show is the 5 by 5 board.
		while (midlet.getChoiceIndex("Board Size") != 0)
			Phone.press(menu, Canvas.DOWN);
		Phone.press(menu, Canvas.RIGHT);
		while (midlet.getChoiceIndex("Speed") != 2)
			Phone.press(menu, Canvas.DOWN);
		Phone.press(menu, Canvas.RIGHT);
		// Past Exit at 4 the focus wraps to Start at 0.
		Phone.press(menu, Canvas.RIGHT);
		Phone.press(menu, Canvas.FIRE);

		BoardScreen game = Phone.game();
		Board board = game.board;
		assertEquals(5, board.width);
		assertEquals(5, board.height);
		int cities = 0;
		for (int x = 0; x < 5; x++)
			for (int y = 0; y < 5; y++)
				if (board.cellAt(x, y).dots > 0)
					cities++;
		// 3 cities: the two homes and 2 mirrored pairs at most, fewer where picks coincide.
		assertTrue(cities >= 3 && cities <= 6);

		// Player 0's home is (2, 4); while editing is on, UP sets its direction to 1 and moves the
		// cursor up to row 3.
		Phone.press(game, Canvas.UP);
		assertEquals(1, board.cellAt(2, 4).direction);
		assertEquals(3, game.cursorY);
		Phone.press(game, Canvas.FIRE);
		assertFalse(game.editing);
		// With editing off, LEFT only moves the cursor and leaves (2, 3) without a direction.
		Phone.press(game, Canvas.LEFT);
		assertEquals(-1, board.cellAt(2, 3).direction);
		assertEquals(1, game.cursorX);

		// Fast ticks every 100 ms; Normal could not reach 10 ticks in 1.5 s.
		Thread.sleep(1500);
		assertTrue(game.planner.turn >= 10);

		for (int x = 0; x < 5; x++)
			for (int y = 0; y < 5; y++)
				if (board.cellAt(x, y).dots > 0) {
					// With every city owned by player 0 at the strength cap, no other owner holds
					// a city, so a winner follows.
					board.cellAt(x, y).owner = 0;
					board.cellAt(x, y).strength = 1250;
				}
		// waitUntil polls 500 times at 20 ms, so the win must show within about ten seconds.
		Phone.waitUntil(() -> game.message.equals("You won!"));
	}

	@Test
	public void pauseStopsTheBoardAndResumeStartsItAgain() throws Exception {
		BattleFlow midlet = Phone.start("en");
		Phone.press(midlet.menu, Canvas.FIRE);
		BoardScreen game = Phone.game();
		midlet.commandAction(Phone.command("Pause"), game.canvas);
		assertNull(Phone.command("Pause"));
		Command resume = Phone.command("Resume");
		assertNotNull(resume);
		Phone.assertStopped(game);
		int turn = game.planner.turn;
		midlet.commandAction(resume, game.canvas);
		assertNotNull(Phone.command("Pause"));
		// The turn count must pass the value read while paused, proving the ticker runs again.
		Phone.waitUntil(() -> game.planner.turn > turn);
	}

	@Test
	public void stopReturnsToMenuFromWhichANewGameStarts() throws Exception {
		BattleFlow midlet = Phone.start("en");
		Phone.press(midlet.menu, Canvas.FIRE);
		BoardScreen first = Phone.game();
		// Exit on the game screen returns to the menu and must stop that game's ticker.
		midlet.commandAction(Phone.command("Exit"), first.canvas);
		Phone.waitUntil(() -> Phone.current() == midlet.menu.canvas);
		Phone.assertStopped(first);
		Phone.press(midlet.menu, Canvas.FIRE);
		assertNotSame(first, Phone.game());
	}

	@Test
	public void exitEndsTheMidlet() throws Exception {
		BattleFlow midlet = Phone.start("en");
		// LEFT from Start wraps to Exit, and once the MIDlet ends the bridge no longer names it
		// current.
		Phone.press(midlet.menu, Canvas.LEFT);
		Phone.press(midlet.menu, Canvas.FIRE);
		Phone.waitUntil(() -> MIDletBridge.getCurrentMIDlet() != midlet);
	}

	@Test
	public void labelsFollowTheLocale() throws Exception {
		// The first menu item is the Start command, labelled from the resources of the given
		// locale.
		assertEquals("Starten", ((Command) Phone.start("de-DE").menu.items.elementAt(0)).getLabel());
		assertEquals("Start", ((Command) Phone.start("en-US").menu.items.elementAt(0)).getLabel());
	}
}
