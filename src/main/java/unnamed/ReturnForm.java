/*
 * Shows a form with an empty title and a back command. Any command on it puts the owner's canvas
 * back on the display.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final public class ReturnForm extends Form implements CommandListener {
	public Display display = null;
	public OptionsScreen owner = null;

	public ReturnForm(Display d, Command backCommand, OptionsScreen o) {
		super("");
		owner = o;
		display = d;
		addCommand(backCommand);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		display.setCurrent(owner.canvas);
	}
}
