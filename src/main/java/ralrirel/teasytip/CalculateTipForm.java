package ralrirel.teasytip;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * All amounts are int minor units: whole field "12" with cents "34" gives 1234.
 */
public class CalculateTipForm extends Form implements CommandListener {
	// sink ivars
	Displayable previous;

	// data ivars
	TextField billField;
	TextField centsField;

	// lists
	static final int[] tipLimits = new int[] {30, 50, 100, 200, 1000, 3000, 5000, 20000};
	/**
	 * Paired by index with tipLimits: a tip below tipLimits[i] is rounded to a multiple of
	 * roundingSteps[i]. For example, tip 123 is below 200, so the step is 100.
	 */
	static final int[] roundingSteps = new int[] {10, 20, 50, 100, 200, 500, 500, 1000};

	// constructor
	public CalculateTipForm(Displayable previous) {
		// call superclass
		super("Calculate Tip");

		// save sink
		this.previous = previous;

		// add comment + textfield
		append("Enter bill amount, then select 'Ok'.\n");
		// At most 7 digits, so whole * 100 stays below 1,000,000,000 and fits an int.
		append(billField = new TextField("Full " + TEasyTip.currency + "s", "", 7, TextField.NUMERIC));
		append(centsField = new TextField("Cents", "", 2, TextField.NUMERIC));

		// add commands
		addCommand(new Command("Ok", Command.OK, 1));
		addCommand(new Command("Cancel", Command.BACK, 2));
		addCommand(new Command("Help", Command.SCREEN, 2));
		setCommandListener(this);
	}

	// handles user events
	public void commandAction(Command c, Displayable d) {
		switch (c.getCommandType()) {
			case Command.SCREEN:
				// show help
				TEasyTip.showScreen(new MessageForm(this, "Calculate Tip", "At this screen, please enter the bill amount, split in full " + TEasyTip.currency + "s and Cents. Then select 'Ok' to have the tip calculated. On some devices, you have to press 'Menu', 'More', or 'Options' before you can select 'Ok'"));
				break;
			case Command.BACK:
				// back
				TEasyTip.showScreen(previous);
				break;
			case Command.OK:
				// An empty or unparsable whole field throws and shows the error form. tipCount is
				// raised only after parsing succeeds.
				try {
					// get bill amount, cents
					int bill = Integer.parseInt(billField.getString()) * 100;
					// The cents field holds at most two digits. Padding turns "" into "00" and "5"
					// into "05", so the result shows 12.05 rather than 12.5.
					String minorUnitsStr = centsField.getString();

					// pad cents
					while (minorUnitsStr.length() != 2) {
						minorUnitsStr = "0" + minorUnitsStr;
					}

					// add to bill
					bill += Integer.parseInt(minorUnitsStr);

					// get tip
					int tip = (int) ((long) bill * TEasyTip.tipPercent / 100);

					// get total
					int total = bill + tip;

					// round off, if set
					int roundedSum = 0;
					// 50 minor units is 0.50. Smaller bills skip rounding and get a flat tip of
					// 10. In no-rounding mode roundedSum stays 0 and its rounded value is never
					// used.
					if (bill >= 50) {
						// calculate "source sum" for rounding
						if (TEasyTip.roundingMode == 2) {
							// no rounding, -- intentionally left blank --
						} else if (TEasyTip.roundingMode == 0) {
							// round tip
							roundedSum = tip;
						} else {
							// round total sum
							roundedSum = total;
						}

						// round off on given intervals
						boolean found = false;
						// The step is chosen by the unrounded tip, even in total-sum mode. A
						// remainder below half a step rounds down, unless it is more than the tip,
						// which would take the total below the bill; anything else rounds up. In
						// total-sum mode, bill 1234 and tip 123 give step 100, so total 1357
						// becomes 1400 and tip becomes 166.
						for (int i=0; i<tipLimits.length-1; i++) {
							if (tip < tipLimits[i]) {
								// calculate remainder
								int remainder = roundedSum % roundingSteps[i];

								// round up or down?
								if (remainder < (roundingSteps[i] / 2) && remainder <= tip) {
									// round down
									roundedSum -= remainder;
								} else {
									// round up
									roundedSum += (roundingSteps[i] - remainder);
								}

								// leave loop
								found = true;
								break;
							}
						}
						// Tips of 5000 or more reach here, because the loop never compares against
						// the last limit. They use the last step, 1000.
						if (!found) {
							// round off to highest limit
							int remainder = roundedSum % roundingSteps[roundingSteps.length-1];

							// round up or down?
							if (remainder < (roundingSteps[roundingSteps.length-1] / 2)) {
								// round down
								roundedSum -= remainder;
							} else {
								// round up
								roundedSum += (roundingSteps[roundingSteps.length-1] - remainder);
							}
						}

						// process rounded sum
						if (TEasyTip.roundingMode == 2) {
							// no rounding, -- intentionally left blank --
						} else if (TEasyTip.roundingMode == 0) {
							// round tip
							tip = roundedSum;

							// calculate total
							total = bill + tip;
						} else {
							// round total sum
							total = roundedSum;

							// calculate tip
							tip = total - bill;
						}
					} else {
						// for small amounts, set tip to 10 cents
						tip = 10;

						// calculate total
						total = tip + bill;
					}

					// add to tip count
					TEasyTip.tipCount++;

					// save settings
					TEasyTip.saveSettings();

					// pad tip cents
					String tipMinorUnitsStr = String.valueOf(tip % 100);
					// A tip % 100 below 10 needs a leading zero, so 105 shows as 1.05.
					while (tipMinorUnitsStr.length() < 2) {
						tipMinorUnitsStr = "0" + tipMinorUnitsStr;
					}

					// pad total cents
					String totalMinorUnitsStr = String.valueOf(total % 100);
					// Same padding for the total, so 1400 shows as 14.00.
					while (totalMinorUnitsStr.length() < 2) {
						totalMinorUnitsStr = "0" + totalMinorUnitsStr;
					}

					// show message
					TEasyTip.showScreen(new MessageForm(previous, "Tip Result", "Bill: " + billField.getString() + "." + minorUnitsStr + "\nTip: " + (tip / 100) + "." + tipMinorUnitsStr + "\nTotal: " + (total / 100) + "." + totalMinorUnitsStr));
				} catch (Exception e) {
					// show exception
					TEasyTip.showScreen(new MessageForm(this, "Error", "The " + TEasyTip.currency + " field is empty!"));
				}
				break;
		}
	}
}
