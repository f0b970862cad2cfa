/*
 * Checks two main menu entries. Achkolar must show the stored six-entry table sorted best first
 * and return to the menu on fire. The about screen must close on fire and on the right soft key.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenuScreensTest {

	static final int FIRE = -5, UP = -1, DOWN = -2;

	@Test
	public void achkolarShowsTheStoredTableSorted() throws Exception {
		BarBlu_N240_320 app = Emulator.menu();
		// "New" with 6 is given last, so the expected order proves the saved table is sorted: it
		// lands third, after 9 and 7.
		ScoreStore.saveScores(new String[] { "A", "B", "C", "D", "E", "New" }, new int[] { 9, 7, 5, 3, 1, 6 });
		// A fresh, empty array lets the test tell when painting the table has loaded it again.
		ScoreStore.playerNames = new String[6];
		for (int i = 0; i < 3; i++) {
			app.menuCanvas.keyPressed(DOWN);
		}
		app.menuCanvas.keyPressed(FIRE);
		assertEquals("topscore", app.menuCanvas.screen);
		Emulator.await("the table painted", () -> ScoreStore.playerNames[0] != null);
		assertArrayEquals(new String[] { "A", "B", "New", "C", "D", "E" }, ScoreStore.playerNames);
		app.menuCanvas.keyPressed(FIRE);
		assertEquals("menu", app.menuCanvas.screen);
	}

	@Test
	public void aboutOpensAndFireOrTheRightSoftKeyGoesBack() throws Exception {
		BarBlu_N240_320 app = Emulator.menu();
		// Two UPs from the first of seven items wrap to index 5, the about entry.
		app.menuCanvas.keyPressed(UP);
		app.menuCanvas.keyPressed(UP);
		app.menuCanvas.keyPressed(FIRE);
		assertEquals("about", app.menuCanvas.screen);
		app.menuCanvas.keyPressed(FIRE);
		assertEquals("menu", app.menuCanvas.screen);
		app.menuCanvas.keyPressed(FIRE);
		// -7 is the right soft key, tried after fire has reopened the about screen.
		app.menuCanvas.keyPressed(-7);
		assertEquals("menu", app.menuCanvas.screen);
	}
}
