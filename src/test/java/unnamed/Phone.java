package unnamed;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import rallatec.MIDletFrame;

/**
 * Starts BattleFlow in headless MicroEmulator, as the host does, and works its screens.
 */
final class Phone {
	static BattleFlow start(String locale) throws Exception {
		// Set before Headless.main starts the MIDlet; the locale picks the language of the labels.
		System.setProperty("microedition.locale", locale);
		System.setProperty("microedition.profiles", "MIDP-2.0");
		System.setProperty("supports.mixing", "false");
		// The record store lies on disk, as on a phone, so a saved choice outlasts a restart.
		Headless.main(new String[] {"--rms", "file", "--usesystemclassloader", "unnamed.BattleFlow"});
		final BattleFlow midlet = (BattleFlow) MIDletBridge.getCurrentMIDlet();
		waitUntil(() -> midlet.menu != null && current() == midlet.menu.canvas);
		return midlet;
	}

	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms and gives up after 500 polls, about 10 s.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
			Thread.sleep(20);
		if (!condition.getAsBoolean())
			throw new AssertionError("the phone never got there");
	}

	static Displayable current() {
		return MIDletFrame.display.getCurrent();
	}

	/** The board of the game screen, once the phone shows one. */
	static BoardScreen game() throws InterruptedException {
		waitUntil(() -> current() instanceof FrameCanvas && ((FrameCanvas) current()).screen instanceof BoardScreen);
		return (BoardScreen) ((FrameCanvas) current()).screen;
	}

	/** Fails unless the game's ticker has stopped: its planner takes no more turns. */
	static void assertStopped(BoardScreen game) throws InterruptedException {
		// The first pause lets a tick under way finish; the 700 ms window must span at least one
		// tick at the game's speed.
		Thread.sleep(100);
		int turn = game.planner.turn;
		Thread.sleep(700);
		if (game.planner.turn != turn)
			throw new AssertionError("the board still changes");
	}

	/**
	 * getKeyCode maps the game action to the key the emulated phone uses for it.
	 */
	static void press(BufferedScreen screen, int gameAction) {
		((FrameCanvas) screen.canvas).keyPressed(screen.canvas.getKeyCode(gameAction));
	}

	/** The command labelled label that the current screen offers, or null. */
	static Command command(String label) throws Exception {
		// Displayable has no public getter for its commands, so getCommands is reached by
		// reflection.
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		Vector commands = (Vector) m.invoke(current());
		for (int i = 0; i < commands.size(); i++) {
			Command c = (Command) commands.elementAt(i);
			if (c.getLabel().equals(label))
				return c;
		}
		return null;
	}
}
