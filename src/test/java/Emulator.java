import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet in the headless emulator on the 240x320 device, once for each test JVM. */
class Emulator {

	static BarBlu_N240_320 app;

	static BarBlu_N240_320 start() {
		// The emulator starts once per JVM; later calls return the same MIDlet, so tests in one
		// JVM share its state.
		if (app == null) {
			Headless.main(new String[] { "--usesystemclassloader", "--device", "org/microemu/device/large/device.xml",
					"BarBlu_N240_320" });
			app = (BarBlu_N240_320) MIDletBridge.getCurrentMIDlet();
		}
		return app;
	}

	/** Waits until the MIDlet's own threads make the condition true. */
	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		// The condition is polled every 5 ms, and the test fails after 5 seconds.
		for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(5)) {
			if (System.currentTimeMillis() > end) {
				fail("waited in vain for " + what);
			}
		}
	}

	/** The main menu, reached the way a player reaches it, with the selection on the first item. */
	static BarBlu_N240_320 menu() throws InterruptedException {
		start();
		// The wait lasts until the screen leaves "Kuting", so startup does not replace the screen
		// set below.
		await("the intro", () -> !app.menuCanvas.screen.equals("Kuting"));
		app.menuCanvas.screen = "menu";
		app.menuCanvas.selectedIndex = 0;
		app.display.setCurrent(app.menuCanvas);
		return app;
	}
}
