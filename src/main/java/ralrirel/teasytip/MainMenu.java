package ralrirel.teasytip;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Start screen. The indexes in commandAction follow the append order of the entries.
 */
public class MainMenu extends List implements CommandListener {
	// constructor
	public MainMenu() {
		// call superclass
		super("T-Easy Tip", List.IMPLICIT);

		// add options
		append("Calculate Tip", null);
		append("Settings", null);
		append("Help", null);
		append("Exit", null);

		// set commands
		setCommandListener(this);
		addCommand(new Command("Exit", Command.EXIT, 1));
	}

	// handles user events
	public void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.EXIT) {
			// exit
			TEasyTip.instance.destroyApp(true);
		} else if (c == SELECT_COMMAND) {
			// Stays this for an unknown index, so the menu is simply shown again.
			Displayable displayable = this;
			switch (getSelectedIndex()) {
				case 0:
					displayable = new CalculateTipForm(this);
					break;
				case 1:
					displayable = new SettingsMenu(this);
					break;
				case 2:
					displayable = new MessageForm(this, "Help", "T-Teasy Tip by Sample Software.\n'Calculate Tip': Enter bill amount and have the tip calculated.\n'Settings': Change user preferences.\n'Exit': Exit program.\nSupport and bug reports: support@sample-software.example. Author & Copyright: A. Developer (developer@sample-software.example).");
					break;
				// The Exit entry ends the app the same way as the Exit command, with nothing
				// shown afterwards.
				case 3:
					TEasyTip.instance.destroyApp(true);
					return;
			}

			// open screen
			TEasyTip.showScreen(displayable);
		}
	}
}
