/*
 * Runs the game as a MIDlet. onLoad builds the commands, the help form, the option menu with board
 * size and speed choices, then shows the menu. commandAction starts a BoardScreen on a new Board,
 * and pause, resume and stop swap commands and cancel or restart the ticker. A Timer calls step on
 * each period until it returns a non-negative result, then shows the outcome. game, gameCanvas and
 * ticker are shared between these paths, so pause, resume and stop need a prior start.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import rallatec.MIDletFrame;

public class BattleFlow extends MIDletFrame implements CommandListener {
	private Command startCommand, stopCommand, exitCommand, pauseCommand, resumeCommand;

	public BattleFlow() {
		// The prefix is the package searched for Resource_ classes.
		super("resources");
	}

	public final void onLoad (final LoadingScreen loading) {
		startCommand = createCommand("Start", Command.OK);
		stopCommand = createCommand("Stop", Command.CANCEL);
		exitCommand = createCommand("Exit", Command.EXIT);
		pauseCommand = createCommand("Pause", Command.OK);
		resumeCommand = createCommand("Resume", Command.OK);

		Image background = null;			
		try {
			// If the image fails to load, background stays null and is still passed to
			// setBackground.
			background = Image.createImage("/title.png");
		} catch (Exception ex) {
			System.out.println(ex);
		}
			
		// Each addDot marks one finished stage on the loading screen.
		loading.addDot();		
		menu = new OptionsScreen(display, 0xffff40);
		menu.setBackground(background);
		loading.addDot();
		
		ReturnForm howtoplay = new ReturnForm(display, exitCommand, menu);
		howtoplay.setTitle(res.translate("Instructions"));
		howtoplay.append(res.translate("Instruction Text"));
		
		loading.addDot();
		menu.addCommand(startCommand, null);
		menu.addCommand(createCommand("Instructions", Command.HELP), howtoplay);
		// Index 1 preselects 7x7 here and Normal speed below.
		menu.addChoiceGroup(createChoice("Board Size", new String[] {"5x5", "7x7", "9x9"}, 1));
		menu.addChoiceGroup(createChoice("Speed", new String[] {"Slow", "Normal", "Fast"}, 1));
		menu.addCommand(exitCommand, null);

		loading.addDot();
		menu.commandListener = this;
		display.setCurrent(menu.canvas);
	}

	public void startApp() {
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	private BoardScreen game;
	private Canvas gameCanvas;
	private Timer ticker;

	public void commandAction (Command c, Displayable s) {
		if (c == exitCommand) {
			destroyApp(false);
			notifyDestroyed();
		}

		if (c == startCommand) {
			// Seven stays in force if the index matches no case.
			int size = 7;

			switch (getChoiceIndex("Board Size")) {
				case 0: size = 5; break;
				case 1: size = 7; break;
				case 2: size = 9; break;
			}
			
			// (size+1)/2 cities: 5x5 gives 3, 7x7 gives 4, 9x9 gives 5.
			game = new BoardScreen(new Board(size, size, (size+1)/2));
			gameCanvas = game.canvas;
			gameCanvas.setCommandListener(this);
			display.setCurrent(gameCanvas);
			// Commands go onto the fresh canvas, so a previous game's commands are not carried
			// over.
			gameCanvas.addCommand(stopCommand);
			gameCanvas.addCommand(pauseCommand);

			startTicker();
		}

		if (c == pauseCommand) {
			gameCanvas.removeCommand(pauseCommand);
			gameCanvas.addCommand(resumeCommand);
			// A cancelled Timer cannot be reused, so resume builds a new one in startTicker.
			ticker.cancel();
		}

		if (c == resumeCommand) {
			gameCanvas.removeCommand(resumeCommand);
			gameCanvas.addCommand(pauseCommand);
			startTicker();
		}

		if (c == stopCommand) {
			gameCanvas.removeCommand(resumeCommand);
			gameCanvas.removeCommand(pauseCommand);
			gameCanvas.removeCommand(stopCommand);
			// The finished game object stays referenced until the next start replaces it.
			ticker.cancel();
			display.setCurrent(menu.canvas);
		}
	}

	private void startTicker() {
		// Slow ticks every 300 ms, Normal every 200, Fast every 100; unknown indices keep 200.
		int delay = 200;

		switch (getChoiceIndex("Speed")) {
			case 0: delay = 300; break;
			case 1: delay = 200; break;
			case 2: delay = 100; break;
		}

		ticker = new Timer();
		ticker.schedule(new TimerTask() {
			public void run() {
				// -1 means play continues; any exception is printed and ends the game as if step
				// had returned 0.
				int w = -1;
				
				try {
					w = game.step();
				} catch (Exception e) {
					System.out.println(e);
					w = 0;
				}

				// 0 shows the won message, any other non-negative value the lost one; Stop stays
				// so the player can return to the menu.
				if (w >= 0) {
					gameCanvas.removeCommand(resumeCommand);
					gameCanvas.removeCommand(pauseCommand);
					ticker.cancel();
					game.setMessage((w == 0) ? res.translate("You won!") : res.translate("You lost!"));
				}
			}
		}, 0, delay);
	}
}
