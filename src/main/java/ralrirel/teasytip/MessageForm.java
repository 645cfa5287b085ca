/*
 * Shows a titled block of text with a single 'Ok' command and, when that command fires, returns to
 * the screen passed to the constructor.
 */
package ralrirel.teasytip;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

class MessageForm extends Form implements CommandListener {
	// sink ivars
	protected Displayable back;

	// constructor
	public MessageForm(Displayable back, String title, String message) {
		// call superclass
		super(title);

		// save back
		this.back = back;

		// add message
		append(new StringItem(null, message));

		// add commands
		addCommand(new Command("Ok", Command.BACK, 1));
		setCommandListener(this);
	}

	// handles user events
	public void commandAction(Command c, Displayable d) {
		switch (c.getCommandType()) {
			// 'Ok' is registered with type BACK, so this case is what handles it; any other
			// command type does nothing.
			case Command.BACK:
				// back
				TEasyTip.showScreen(back);
				break;
		}
	}
}
