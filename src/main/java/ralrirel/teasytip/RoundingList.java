package ralrirel.teasytip;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The entry index is stored directly as roundingMode: 0 rounds the tip, 1 rounds the total, 2
 * leaves both unrounded.
 */
public class RoundingList extends List implements CommandListener {
	// sink ivars
	protected Displayable previous;
	protected Displayable next;

	// constructor
	public RoundingList(Displayable previous, Displayable next) {
		// call superclass
		super("Rounding", List.EXCLUSIVE);

		// save sinks
		this.previous = previous;
		this.next = next;

		// add options
		// Reordering these entries changes the meaning of roundingMode values already saved.
		append("Round-off tip", null);
		append("Round-off total sum", null);
		append("No rounding", null);

		// set default selection
		setSelectedIndex(TEasyTip.roundingMode, true);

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
				TEasyTip.showScreen(new MessageForm(this, "Rounding", "Select if you prefer a round tip amount, a round total sum, or if you prefer no rounding-off at all."));
				break;
			// Ok saves and moves to next, which is the main menu during setup and the settings
			// menu otherwise.
			case Command.OK:
				// set value
				TEasyTip.roundingMode = getSelectedIndex();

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
