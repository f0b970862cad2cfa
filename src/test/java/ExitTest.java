/*
 * Checks that choosing Chiqish writes the game's level to the "level" record store from both the
 * main menu and the pause submenu, and that a later exit with a lower level leaves the stored
 * value at 3.
 */
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	static final int FIRE = -5, UP = -1;

	static int storedLevel() throws Exception {
		// With createIfNecessary false the open throws unless an exit has already created the
		// store.
		RecordStore store = RecordStore.openRecordStore("level", false);
		int level = new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt();
		store.closeRecordStore();
		return level;
	}

	@Test
	public void exitFromTheMenuAndTheSubmenuStoresTheLevelOnlyEverRaised() throws Exception {
		BarBlu_N240_320 app = Emulator.menu();
		app.gameCanvas.level = 3;
		// UP from the first item wraps to the last one, Chiqish.
		app.menuCanvas.keyPressed(UP); // Chiqish
		app.menuCanvas.keyPressed(FIRE);
		assertEquals(3, storedLevel());
		Emulator.await("the MIDlet ended", () -> MIDletBridge.getCurrentMIDlet() != app);

		app.gameCanvas.level = 2;
		app.menuCanvas.screen = "submenu";
		app.menuCanvas.selectedIndex = 3; // Chiqish
		app.menuCanvas.keyPressed(FIRE);
		assertEquals(3, storedLevel());
	}
}
