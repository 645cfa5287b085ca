package ralrirel.teasytip;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Entry i stands for 5 * (i + 1) percent, so index 1 is 10%.
 */
public class TipHeightList extends List implements CommandListener {
	// sink ivars
	protected Displayable previous;
	protected Displayable next;

	// constructor
	public TipHeightList(Displayable previous, Displayable next) {
		// call superclass
		super("Tip Height", List.EXCLUSIVE);

		// save sinks
		// previous and next may be null here. TEasyTip fills them in afterwards for the setup
		// chain.
		this.previous = previous;
		this.next = next;

		// add options
		append("5%", null);
		append("10%", null);
		append("15%", null);

		// set default selection
		setSelectedIndex((TEasyTip.tipPercent / 5) - 1, true);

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
				TEasyTip.showScreen(new MessageForm(this, "Tip Height", "Select the approximate height of tip you want to give. You can choose 5%, 10%, or 15% of bill amount."));
				break;
			// Ok saves at once and shows next, which is the following setup step or, from
			// settings, the settings menu.
			case Command.OK:
				// set value
				TEasyTip.tipPercent = 5 * (getSelectedIndex() + 1);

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
