/*
 * Drives the juggling game through the real menu and the GameState loop thread. Each test starts a
 * game, pauses it with the left soft key and places one bottle by hand while no tick runs. It then
 * resumes, so the loop's steps act on exactly that setup.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameTest {

	static final int FIRE = -5, DOWN = -2, LEFT_SOFT = -6;

	BarBlu_N240_320 app;

	JugglingGame game;

	/** A new game from the menu, paused at once, with one bottle placed by the test. */
	void pausedGameWithBottleAt(int x, int y, int speedY) throws Exception {
		app = Emulator.menu();
		game = app.gameCanvas;
		// With gameOver 1 the menu's fire starts a fresh game instead of going on with an old one.
		game.gameOver = 1; // an earlier test's game counts as finished, so the menu starts anew
		app.menuCanvas.keyPressed(FIRE);
		Emulator.await("the game shown", () -> app.display.getCurrent() == game);
		// Bottle 0 starts at exactly -BOTTLE_HEIGHT, so a higher y proves the loop has stepped the
		// new game at least once.
		Emulator.await("the bottle falling", () -> game.bottleY[0] > -JugglingGame.BOTTLE_HEIGHT);
		game.keyPressed(LEFT_SOFT);
		assertEquals("submenu", app.menuCanvas.screen);
		Emulator.await("the menu shown", () -> app.display.getCurrent() == app.menuCanvas);
		// Only slot 0 is stepped, since step() runs over the first bottles slots.
		game.bottles = 1;
		game.bottleX[0] = x;
		game.bottleY[0] = y;
		game.speedX[0] = 0;
		game.speedY[0] = speedY;
	}

	void resume() throws Exception {
		app.menuCanvas.keyPressed(FIRE); // Davomidan
		Emulator.await("the game shown again", () -> app.display.getCurrent() == game);
	}

	@Test
	public void aCaughtBottleScoresAndEveryTenthPointRaisesTheLevelWithOneMoreBottle() throws Exception {
		// y 260 puts the bottom at 288. The first tick makes speed 2 and the bottom 290, not yet
		// past the catcher top. On the second tick the bottom was 290 at most and becomes 293, and
		// x 100 to 112 overlaps the catcher at 80 to 128, so it counts as a catch. That makes the
		// score 10, raises the level from 1 to 2 and adds a second bottle.
		pausedGameWithBottleAt(100, JugglingGame.CATCHER_Y - JugglingGame.BOTTLE_HEIGHT - 2, 1);
		game.catcherX = 80;
		game.score = 9;
		resume();
		Emulator.await("the catch", () -> game.score == 10);
		assertTrue("thrown up again", game.speedY[0] < 0);
		assertEquals(2, game.level);
		assertEquals(2, game.bottles);
	}

	@Test
	public void aDroppedBottleEndsTheGameAndTheMenuOffersAReplay() throws Exception {
		// The bottle at x 200 misses the catcher at 0 to 48, and speeds 6, 7 and 8 take y to 306,
		// 313 and 321. Passing 320 on that third tick ends the game.
		pausedGameWithBottleAt(200, 300, 5);
		game.catcherX = 0;
		resume();
		Emulator.await("the game over screen", () -> app.display.getCurrent() == app.menuCanvas);
		assertEquals("O'yin tugadi", app.menuCanvas.screen);
		assertEquals(1, game.gameOver);
		// Two DOWNs select Bosh menyu on the game over screen.
		app.menuCanvas.keyPressed(DOWN);
		app.menuCanvas.keyPressed(DOWN);
		app.menuCanvas.keyPressed(FIRE); // Bosh menyu
		Emulator.await("the first item to read Takror", () -> app.menuCanvas.menuItems[0].equals("Takror"));
		app.menuCanvas.keyPressed(FIRE);
		Emulator.await("a new game", () -> app.display.getCurrent() == game);
		assertEquals(0, game.gameOver);
		assertEquals(0, game.score);
	}

	@Test
	public void pauseGoesOnWhereItStoppedAndANewGameStartsClean() throws Exception {
		pausedGameWithBottleAt(100, 50, -3);
		game.score = 7;
		// GameState steps only while the game canvas is shown, so the upward speed of -3 must
		// leave y at 50 during the pause.
		Thread.sleep(200); // no step while paused
		assertEquals(50, game.bottleY[0]);
		resume();
		assertEquals(7, game.score);
		game.keyPressed(LEFT_SOFT);
		// Item 1 of the submenu, Yangi o'yin, resets score and level instead of going on.
		app.menuCanvas.keyPressed(DOWN);
		app.menuCanvas.keyPressed(FIRE); // Yangi o'yin
		Emulator.await("a new game", () -> app.display.getCurrent() == game);
		assertEquals(0, game.score);
		assertEquals(1, game.level);
	}
}
