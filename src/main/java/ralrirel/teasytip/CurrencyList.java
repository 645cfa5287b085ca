package ralrirel.teasytip;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * previous and next may be null at construction. The setup chain assigns them afterwards.
 */
public class CurrencyList extends List implements CommandListener {
	// sink ivars
	protected Displayable previous;
	protected Displayable next;

	// constructor
	public CurrencyList(Displayable previous, Displayable next) {
		// call superclass
		super("Currency", List.EXCLUSIVE);

		// save sinks
		this.previous = previous;
		this.next = next;

		// add options
		// The entry text itself is stored as currency and used in labels such as "Full Euros".
		// Renaming an entry changes the saved value.
		append("Euro", null);
		append("Dollar", null);
		append("Pound", null);
		append("Rupee", null);
		append("Peso", null);
		append("Yen", null);
		append("Leva", null);

		// look for default selection
		for (int i=0; i<size(); i++) {
			// Matching is by exact text. If the saved currency matches no entry, this loop selects
			// nothing.
			if (getString(i).equals(TEasyTip.currency)) {
				// set selection
				setSelectedIndex(i, true);

				// leave loop
				break;
			}
		}

		// add commands
		addCommand(new Command("Ok", Command.OK, 1));
		addCommand(new Command("Help", Command.SCREEN, 2));
		addCommand(new Command("Back", Command.BACK, 2));
		setCommandListener(this);
	}

	// handles user events
	public void commandAction(Command c, Displayable d) {
		switch (c.getCommandType()) {
			case Command.SCREEN:
				// show help
				TEasyTip.showScreen(new MessageForm(this, "Currency", "Select the currency you are using."));
				break;
			// Ok stores the selected entry's text, saves it and moves on to next.
			case Command.OK:
				// set value
				TEasyTip.currency = getString(getSelectedIndex());

				// save
				TEasyTip.saveSettings();

				// continue
				TEasyTip.showScreen(next);
				break;
			case Command.BACK:
				// back
				TEasyTip.showScreen(previous);
				break;
		}
	}
}
