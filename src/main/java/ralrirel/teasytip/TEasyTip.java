package ralrirel.teasytip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Holds the settings as statics shared by all screens and keeps them as record 1 of the record
 * store "tip".
 */
public class TEasyTip extends MIDlet {

	// configuration ivars
	static String currency = "Dollar";
	/**
	 * Must stay 5, 10 or 15, because TipHeightList selects entry (tipPercent / 5) - 1.
	 */
	static int tipPercent = 10;
	/**
	 * Also used directly as the index into RoundingList, so these codes must follow that list's
	 * entry order.
	 */
	static int roundingMode = 1;  // 0=tip, 1=sum, 2=none
	static int tipCount = 0;

	// data ivars
	static TEasyTip instance;
	/**
	 * Set only when the store had to be created. The first startApp then runs the three-step setup
	 * instead of the main menu, and clears it.
	 */
	static boolean firstRun = false;

	// constructor
	public TEasyTip() {
		// set instance
		instance = this;

		// load settings
		try {
			// With false this throws when the store does not exist yet, which sends the first
			// start into the catch below.
			RecordStore store = RecordStore.openRecordStore("tip", false);

			// read data
			byte[] bs = store.getRecord(1);
			// getRecord gives null for a record of zero length, and the defaults above stay in
			// effect then.
			if (bs != null) {
				// Field order must match saveSettings exactly: UTF currency, then tipPercent,
				// roundingMode and tipCount.
				DataInputStream ds = new DataInputStream(new ByteArrayInputStream(bs));
				currency = ds.readUTF();
				tipPercent = ds.readInt();
				roundingMode = ds.readInt();
				tipCount = ds.readInt();
			}
			// close store
			store.closeRecordStore();
		} catch (Exception e) {
			// open store, writing record 1 for saveSettings()
			try {
				RecordStore store = RecordStore.openRecordStore("tip", true);
				// In a new store the first record added gets ID 1, so this placeholder byte lets
				// saveSettings call setRecord(1, ...).
				store.addRecord(new byte[1], 0, 1);
				store.closeRecordStore();

				// save (default!) settings
				saveSettings();

				// set "firstRun" flag
				firstRun = true;
			} catch (Exception e2) {
			}
		}
	}

	// shows a screen
	static void showScreen(Displayable displayable) {
		// Needs instance, which the constructor sets before any screen exists.
		Display.getDisplay(instance).setCurrent(displayable);
	}

	// saves the settings
	static protected void saveSettings() {
		try {
			RecordStore store = RecordStore.openRecordStore("tip", false);

			// write user data
			if (store != null) {
				ByteArrayOutputStream o = new ByteArrayOutputStream();
				DataOutputStream d = new DataOutputStream(o);
				d.writeUTF(currency);
				d.writeInt(tipPercent);
				d.writeInt(roundingMode);
				d.writeInt(tipCount);

				// Overwrites record 1 with the whole settings block, so that record must already
				// exist.
				store.setRecord(1, o.toByteArray(), 0, o.size());

				// close store
				store.closeRecordStore();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// MIDLet management
	protected void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
	protected void pauseApp() {
	}
	protected void startApp() {
		// The setup chain runs welcome, currency, message, tip height, message, rounding, then
		// main menu. Back from a list returns to the list before it, or from the currency list to
		// the welcome text.
		if (firstRun) {
			firstRun = false;

			// open configuration screens
			CurrencyList currencyList = new CurrencyList(null, null);
			TipHeightList tipHeightList = new TipHeightList(null, null);
			RoundingList roundingList = new RoundingList(null, null);

			// impose welcome screen to the Currency screen...
			MessageForm welcome = new MessageForm(currencyList, "Config (1/3)", "Welcome. Before first start, three settings must be made. On the next screen, please select the CURRENCY you are using, then press 'Ok'. Your selection can be changed later in the Settings menu.");

			// ...and the two other configuration steps to their copies...
			MessageForm currencyMessage = new MessageForm(tipHeightList, "Config (2/3)", "On the next screen, please select the TIP AMOUNT you want to give, then press 'Ok'. Your selection can be changed later in the Settings menu.");
			MessageForm tipMessage = new MessageForm(roundingList, "Config (3/3)", "On the next screen, please select the ROUNDING POLICY you prefer, then press 'Ok'. You may choose a round tip amount, a round total sum, or no rounding-off at all. Your selection can be changed later in the Settings menu.");

			// make everything point to the next step
			currencyList.previous = welcome;
			currencyList.next = currencyMessage;

			tipHeightList.previous = currencyList;
			tipHeightList.next = tipMessage;

			roundingList.previous = tipHeightList;
			roundingList.next = new MainMenu();

			// and show first screen
			showScreen(welcome);
		} else {

			// show main menu when not expired
			if (tipCount > 3) {
				showScreen(new TrialExpiredForm());
			} else if (Display.getDisplay(this).getCurrent() == null) {
				// a resume after pauseApp keeps the screen shown before
				showScreen(new MainMenu());
			}
		}
	}
}
