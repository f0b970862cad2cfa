/*
 * Checks that the level saved at exit is read back when the MIDlet is constructed. That level
 * bounds the start level chosen on the settings screen, and a new game then starts at the chosen
 * level with one bottle for each level.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SettingsTest {

	static final int FIRE = -5, UP = -1, DOWN = -2;

	@Test
	public void theLevelStoredAtExitIsReadBackAtStartBoundsTheChoiceAndStartsTheNextGame() throws Exception {
		BarBlu_N240_320 app = Emulator.menu();
		ScoreStore.level = 3;
		ScoreStore.saveLevel(); // as an earlier run's exit left it
		ScoreStore.level = 1;
		// Building a second MIDlet object runs its constructor's level load into the static
		// ScoreStore.level, shared with the running one.
		new BarBlu_N240_320(); // what the next start reads, while this one goes on
		assertEquals(3, ScoreStore.level);

		app.menuCanvas.keyPressed(DOWN);
		app.menuCanvas.keyPressed(DOWN);
		app.menuCanvas.keyPressed(FIRE);
		Emulator.await("the settings", () -> app.display.getCurrent() == app.settingsCanvas);
		// Five UPs stop at 3, the stored highest level.
		for (int i = 0; i < 5; i++) {
			app.settingsCanvas.keyPressed(UP);
		}
		assertEquals(3, app.settingsCanvas.startLevel);
		app.settingsCanvas.keyPressed(DOWN);
		app.settingsCanvas.keyPressed(FIRE);
		Emulator.await("the menu", () -> app.display.getCurrent() == app.menuCanvas);
		// The settings were reached at index 2, so two UPs go back to the first item, which starts
		// the game.
		app.menuCanvas.keyPressed(UP);
		app.menuCanvas.keyPressed(UP);
		app.menuCanvas.keyPressed(FIRE);
		Emulator.await("the game", () -> app.display.getCurrent() == app.gameCanvas);
		assertEquals(2, app.gameCanvas.level);
		// Level 2 gives two bottles, one for each level.
		assertEquals(2, app.gameCanvas.bottles);
	}
}
