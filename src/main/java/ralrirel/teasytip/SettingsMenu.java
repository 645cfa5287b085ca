/*
 * Lists the three settings and opens the selection list for the chosen one, passing itself as both
 * back and next screen so every choice returns here. 'Done' returns to the screen given to the
 * constructor, and 'Help' shows a message whose 'Ok' comes back here.
 */
package ralrirel.teasytip;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class SettingsMenu extends List implements CommandListener {
	Displayable previous;

	// constructor
	public SettingsMenu(Displayable previous) {
		// call superclass
		super("Settings", List.IMPLICIT);

		// save previous for return
		this.previous = previous;

		// add options
		append("Currency", null);
		append("Tip Height", null);
		append("Rounding", null);

		// add commands
		addCommand(new Command("Done", Command.BACK, 2));
		addCommand(new Command("Help", Command.SCREEN, 2));
		setCommandListener(this);
	}

	// handles user events
	public void commandAction(Command c, Displayable d) {
		// Picking an entry in an implicit list delivers SELECT_COMMAND. Any index other than 0 or
		// 1 opens the rounding list.
		if (c == SELECT_COMMAND || c.getCommandType() == Command.OK) {
			if (getSelectedIndex() == 0) {
				// currency
				TEasyTip.showScreen(new CurrencyList(this, this));
			} else if (getSelectedIndex() == 1) {
				// tip height
				TEasyTip.showScreen(new TipHeightList(this, this));
			} else {
				// rounding
				TEasyTip.showScreen(new RoundingList(this, this));
			}
		} else {
			switch (c.getCommandType()) {
				case Command.SCREEN:
					// show help
					TEasyTip.showScreen(new MessageForm(this, "Settings", "'Currency': Select used currency.\n'Tip Height': Select if your tip should be approx. 5%, 10%, or 15% of the bill amount.\n'Rounding': Select if you prefer a round tip, a round total sum, or no rounding at all."));
					break;
				// 'Done' is registered with type BACK.
				case Command.BACK:
					TEasyTip.showScreen(previous);
					break;
			}
		}
	}
}
