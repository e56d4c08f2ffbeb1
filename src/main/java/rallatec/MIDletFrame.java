/*
 * Base MIDlet that sets up the shared display and locale strings, shows a loading screen and runs
 * the subclass's onLoad on a separate thread. It keeps translated commands and exclusive choice
 * groups reachable by their untranslated names, so later code asks for a choice by the same key it
 * was created with.
 */
package rallatec;

import java.util.Hashtable;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.LoadingScreen;
import unnamed.OptionsScreen;
import unnamed.PlatformCompat;
import unnamed.StringResources;

public abstract class MIDletFrame extends MIDlet {
	/**
	 * Detected once when the class loads, before any instance exists.
	 */
	public static PlatformCompat comp = PlatformCompat.detect();
	public static Display display = null;
	public static StringResources res = null;
	public OptionsScreen menu = null;
	private Hashtable commands = new Hashtable(10);
	private Hashtable choices = new Hashtable(10);
	
	public MIDletFrame (String resprefix) {
		// display and res are static, so each new instance replaces them for all code.
		display = Display.getDisplay(this);
		res = StringResources.forLocale(resprefix);
		
		final LoadingScreen loading = new LoadingScreen("Loading...");
		display.setCurrent(loading.canvas);
		
		// Loading runs off the constructor thread, so the loading screen can paint its dots while
		// onLoad works.
		new Thread(new Runnable() {
			public final void run() {
				onLoad(loading);
			}
		}).start();
	}
	
	public void onLoad(final LoadingScreen loading) {
	}
	
	public final Command createCommand (String name, int type) {
		Command cmd = new Command(res.translate(name), type, 1);
		// Keyed by the untranslated name; creating a second command with the same name replaces
		// the stored one.
		commands.put(name, cmd);
		return cmd;
	}
	
	public final ChoiceGroup createChoice (String name, String[] items, int sel) {
		final String[] labels = new String[items.length];
		int i;
		for (i = 0; i < items.length; i++)
		labels[i] = res.translate(items[i]);
	
		ChoiceGroup choice = new ChoiceGroup(res.translate(name), Choice.EXCLUSIVE, labels, null);
		// sel must lie within items, or ChoiceGroup throws IndexOutOfBoundsException.
		choice.setSelectedIndex(sel, true);
		choices.put(name, choice);
		return choice;
	}
	
	public final ChoiceGroup getChoice (String name) {
		return (ChoiceGroup)choices.get(name);
	}
	
	public final int getChoiceIndex (String name) {
		// An unknown name makes getChoice return null, and this line then throws
		// NullPointerException.
		return getChoice(name).getSelectedIndex();
	}
}
