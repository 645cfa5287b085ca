package ralrirel.teasytip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator, each test on a fresh record store, and works its screens
 * through their CommandListeners as the phone does.
 */
public class TEasyTipTest {
	static final String MENU = "T-Easy Tip";

	// MicroEmulator reads user.home once, so all tests share one home and each clears its store
	static Path home;

	MIDlet midlet;

	@BeforeClass
	public static void freshHome() throws IOException {
		home = Files.createTempDirectory(Paths.get("target"), "home");
		System.setProperty("user.home", home.toString());
	}

	@Before
	public void freshStore() throws IOException {
		try (Stream<Path> files = Files.walk(home)) {
			files.sorted(Comparator.reverseOrder()).filter(f -> !f.equals(home))
					.forEach(f -> f.toFile().delete());
		}
	}

	// starts (or restarts) the MIDlet on the test's record store and waits for its first screen
	Displayable start(String title) {
		Headless.main(new String[] {"--rms", "file", "ralrirel.teasytip.TEasyTip"});
		midlet = MIDletBridge.getCurrentMIDlet();
		return await(null, title);
	}

	Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	Displayable await(Displayable before, String title) {
		for (int i = 0; i < 100; i++) {
			Displayable d = current();
			if (d != null && d != before && title.equals(d.getTitle())) {
				return d;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("expected screen '" + title + "', showing " + current().getTitle());
	}

	void send(Command c) {
		Displayable d = current();
		((CommandListener) d).commandAction(c, d);
	}

	// gives the current screen a command of this type and waits for the screen it shows
	Displayable press(int type, String title) {
		Displayable before = current();
		send(new Command("", type, 1));
		return await(before, title);
	}

	// selects an entry of the current list: in the IMPLICIT menus by SELECT_COMMAND, else with Ok
	Displayable choose(int index, String title) {
		List list = (List) current();
		list.setSelectedIndex(index, true);
		boolean menu = list.getTitle().equals(MENU) || list.getTitle().equals("Settings");
		send(menu ? List.SELECT_COMMAND : new Command("Ok", Command.OK, 1));
		return await(list, title);
	}

	String text(Displayable form) {
		return ((StringItem) ((Form) form).get(0)).getText();
	}

	// runs the setup chain with the defaults
	void setUpDefaults() {
		start("Config (1/3)");
		press(Command.BACK, "Currency");
		press(Command.OK, "Config (2/3)");
		press(Command.BACK, "Tip Height");
		press(Command.OK, "Config (3/3)");
		press(Command.BACK, "Rounding");
		press(Command.OK, MENU);
	}

	Form enterBill(String whole, String cents) {
		Form form = (Form) choose(0, "Calculate Tip");
		((TextField) form.get(1)).setString(whole);
		((TextField) form.get(2)).setString(cents);
		return form;
	}

	// calculates a tip from the main menu and returns the result text, back at the menu
	String calculate(String whole, String cents) {
		enterBill(whole, cents);
		String result = text(press(Command.OK, "Tip Result"));
		press(Command.BACK, MENU);
		return result;
	}

	// chooses an entry of a setting list through the Settings menu, then Done back to the menu
	void setting(int entry, String list, int index) {
		choose(1, "Settings");
		choose(entry, list);
		choose(index, "Settings");
		press(Command.BACK, MENU);
	}

	// restarts and checks the entries that the setting lists preselect and the bill field's label
	void assertRestartShows(String label, int currency, int tipHeight, int rounding) {
		start(MENU);
		choose(1, "Settings");
		assertEquals(currency, ((List) choose(0, "Currency")).getSelectedIndex());
		press(Command.BACK, "Settings");
		assertEquals(tipHeight, ((List) choose(1, "Tip Height")).getSelectedIndex());
		press(Command.BACK, "Settings");
		assertEquals(rounding, ((List) choose(2, "Rounding")).getSelectedIndex());
		press(Command.BACK, "Settings");
		press(Command.BACK, MENU);
		assertEquals(label, enterBill("", "").get(1).getLabel());
	}

	// pauses and resumes the MIDlet, as the phone does for a call, and waits for what it shows
	void pauseAndResume() throws Exception {
		MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
		access.pauseApp();
		access.startApp();
		Thread.sleep(500);
	}

	boolean ended() {
		return MIDletBridge.getMIDletContext(midlet) == null;
	}

	@Test
	public void firstStartRunsSetupAndLaterStartReadsItBack() throws Exception {
		start("Config (1/3)");
		press(Command.BACK, "Currency");
		assertTrue(press(Command.SCREEN, "Currency") instanceof Form);
		press(Command.BACK, "Currency");
		press(Command.BACK, "Config (1/3)");
		press(Command.BACK, "Currency");
		choose(0, "Config (2/3)");
		press(Command.BACK, "Tip Height");
		choose(2, "Config (3/3)");
		press(Command.BACK, "Rounding");
		press(Command.BACK, "Tip Height");
		press(Command.OK, "Config (3/3)");
		press(Command.BACK, "Rounding");
		choose(2, MENU);
		// a resume keeps the screen shown before, and the setup chain does not run again
		choose(1, "Settings");
		pauseAndResume();
		assertEquals("Settings", current().getTitle());
		press(Command.BACK, MENU);

		assertRestartShows("Full Euros", 0, 2, 2);
	}

	@Test
	public void calculateTipWithDefaults() {
		setUpDefaults();
		assertEquals("Bill: 12.34\nTip: 1.66\nTotal: 14.00", calculate("12", "34"));
	}

	@Test
	public void calculateTipRules() {
		setUpDefaults();
		// round-off total sum: tip 120 picks step 100, total 1325 rounds down to 1300
		assertEquals("Bill: 12.05\nTip: 0.95\nTotal: 13.00", calculate("12", "5"));
		// a bill under 0.50 gets a flat tip of 0.10
		assertEquals("Bill: 0.49\nTip: 0.10\nTotal: 0.59", calculate("0", "49"));

		enterBill("", "12");
		press(Command.SCREEN, "Calculate Tip");
		press(Command.BACK, "Calculate Tip");
		press(Command.OK, "Error");
		press(Command.BACK, "Calculate Tip");
		press(Command.BACK, MENU);

		setting(2, "Rounding", 0);
		// round-off tip: tip 123 rounds down to 100
		assertEquals("Bill: 12.34\nTip: 1.00\nTotal: 13.34", calculate("12", "34"));
		setting(1, "Tip Height", 2);
		// 15% of 9999999.99 is 149999999 minor units, past the steps, so rounded to 1000
		assertEquals("Bill: 9999999.99\nTip: 1500000.00\nTotal: 11499999.99", calculate("9999999", "99"));
		setting(2, "Rounding", 2);
		assertEquals("Bill: 12.34\nTip: 1.85\nTotal: 14.19", calculate("12", "34"));
	}

	@Test
	public void settingsAreSavedOnOkAndKeptOnBack() {
		setUpDefaults();
		setting(0, "Currency", 2);
		setting(1, "Tip Height", 0);
		setting(2, "Rounding", 0);
		choose(1, "Settings");
		press(Command.SCREEN, "Settings");
		press(Command.BACK, "Settings");
		((List) choose(0, "Currency")).setSelectedIndex(5, true);
		press(Command.BACK, "Settings");
		press(Command.BACK, MENU);

		assertRestartShows("Full Pounds", 2, 0, 0);
	}

	@Test
	public void helpShowsTextAndOkReturns() {
		setUpDefaults();
		assertTrue(text(choose(2, "Help")).startsWith("T-Teasy Tip"));
		press(Command.BACK, MENU);
	}

	@Test
	public void exitCommandAndExitEntryEndTheMidlet() {
		setUpDefaults();
		send(new Command("Exit", Command.EXIT, 1));
		assertTrue(ended());

		List menu = (List) start(MENU);
		menu.setSelectedIndex(3, true);
		send(List.SELECT_COMMAND);
		assertTrue(ended());
	}

	@Test
	public void trialEndsAfterMoreThanThreeTips() {
		setUpDefaults();
		for (int i = 0; i < 3; i++) {
			calculate("12", "34");
		}
		start(MENU);
		calculate("12", "34");
		start("Trial Version");
		send(new Command("Ok", Command.OK, 1));
		assertTrue(ended());
	}
}
