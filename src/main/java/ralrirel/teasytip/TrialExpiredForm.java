/*
 * Shows a trial-expired notice and ends the app on any command. TEasyTip shows it at start once
 * the saved tip count is above three.
 */
package ralrirel.teasytip;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

class TrialExpiredForm extends Form implements CommandListener {
	// constructor
	public TrialExpiredForm() {
		// call superclass
		super("Trial Version");

		// append message
		append("Sorry, the trial period has been exceeded. If you like this product, please visit http://www.handango.com to purchase the full version of T-EasyTip for a low price. The developer appreciates your support.");

		// commands
		addCommand(new Command("Ok", Command.OK, 1));
		setCommandListener(this);
	}

	// command handler
	public void commandAction(Command c, Displayable d) {
		// The command is not checked, so 'Ok' or any other command ends the app.
		TEasyTip.instance.destroyApp(true);
	}
}
