/*
 * Seeds the local table with six known scores, then ends a game with a chosen score by dropping
 * its only bottle past the catcher. A score above the lowest stored one leads to name entry and a
 * sorted place in the table, while a lower score goes straight to the game over screen. The Rekord
 * entry shows the best stored score.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RecordTest {

	static final int FIRE = -5, UP = -1, RIGHT = -4;

	BarBlu_N240_320 app;

	/** A game with the given score whose only bottle falls past the catcher. */
	void dropWithScore(int score) throws Exception {
		app = Emulator.menu();
		// Saved sorted best first, the lowest stored score is 5, which endGame compares against:
		// 17 beats it and 4 does not.
		ScoreStore.saveScores(new String[] { "F", "E", "D", "C", "B", "A" }, new int[] { 5, 10, 15, 20, 25, 30 });
		JugglingGame game = app.gameCanvas;
		game.gameOver = 1;
		app.menuCanvas.keyPressed(FIRE);
		Emulator.await("the game shown", () -> app.display.getCurrent() == game);
		game.keyPressed(-6);
		Emulator.await("the pause", () -> app.display.getCurrent() == app.menuCanvas);
		game.score = score;
		game.catcherX = 0;
		// With one bottle at x 200 off a catcher at 0 to 48, and already below the catcher top at
		// y 310, resuming can only let it fall past the screen's bottom.
		game.bottles = 1;
		game.bottleX[0] = 200;
		game.bottleY[0] = 310;
		app.menuCanvas.keyPressed(FIRE);
		Emulator.await("the game's end", () -> game.gameOver == 1);
	}

	@Test
	public void aScoreAboveTheSixStoredIsNamedAndLandsInItsSortedPlaceInAchkolar() throws Exception {
		dropWithScore(17);
		Emulator.await("the record screen", () -> app.display.getCurrent() == app.recordCanvas);
		// The name starts as "A". UP makes it B, RIGHT moves to a new second letter A, and two UPs
		// make that C, so fire stores "BC" with 17.
		app.recordCanvas.keyPressed(UP); // A -> B
		app.recordCanvas.keyPressed(RIGHT);
		app.recordCanvas.keyPressed(UP);
		app.recordCanvas.keyPressed(UP); // C
		app.recordCanvas.keyPressed(FIRE);
		Emulator.await("the game over screen", () -> app.display.getCurrent() == app.menuCanvas);
		assertEquals("O'yin tugadi", app.menuCanvas.screen);

		ScoreStore.playerNames = new String[6];
		app.menuCanvas.screen = "topscore";
		Emulator.await("the table painted", () -> ScoreStore.playerNames[0] != null);
		// BC took the lowest slot, so F with 5 is gone and BC sorts in between 20 and 15.
		assertArrayEquals(new String[] { "A", "B", "C", "BC", "D", "E" }, ScoreStore.playerNames);
		assertArrayEquals(new int[] { 30, 25, 20, 17, 15, 10 }, ScoreStore.playerScores);
	}

	@Test
	public void aScoreBelowTheSixStoredGoesStraightToGameOver() throws Exception {
		dropWithScore(4);
		Emulator.await("the game over screen", () -> app.display.getCurrent() == app.menuCanvas);
		assertEquals("O'yin tugadi", app.menuCanvas.screen);
	}

	@Test
	public void rekordShowsTheBestStoredScoreAndAKeyGoesBack() throws Exception {
		app = Emulator.menu();
		ScoreStore.saveScores(new String[] { "Lo", "Hi", "C", "D", "E", "F" }, new int[] { 3, 40, 2, 1, 0, 0 });
		// Clearing the first two names lets the await see the reload that RecordCanvas.paint does
		// in state 2.
		ScoreStore.playerNames[0] = ScoreStore.playerNames[1] = null;
		// DOWN from the first item selects the second, Rekord.
		app.menuCanvas.keyPressed(-2);
		app.menuCanvas.keyPressed(FIRE);
		Emulator.await("the Rekord screen", () -> app.display.getCurrent() == app.recordCanvas);
		assertEquals(2, RecordCanvas.state);
		Emulator.await("the best painted", () -> "Hi".equals(ScoreStore.playerNames[0]));
		assertEquals(40, ScoreStore.playerScores[0]);
		app.recordCanvas.keyPressed(FIRE);
		Emulator.await("the menu", () -> app.display.getCurrent() == app.menuCanvas);
		assertEquals("menu", app.menuCanvas.screen);
	}
}
