import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The juggling game: bottles fly in arcs under gravity, the catcher along the bottom throws up
 * each one that lands on it and scores a point; one that reaches the floor ends the game. Every
 * ten points the level rises and, up to four, one more bottle flies.
 */
public final class JugglingGame extends Canvas {

	BarBlu_N240_320 app;

	static String mode;

	int started = 0; // 1 once a game has been started from the menu

	// No game has run yet, so the first start resets like a replay.
	int gameOver = 1;

	int score, level = 1;

	int catcherX; // left edge of the catcher, whose top is at CATCHER_Y

	static final int CATCHER_Y = 290, CATCHER_WIDTH = 48, BOTTLE_WIDTH = 12, BOTTLE_HEIGHT = 28;

	int bottles; // how many bottles fly

	int[] bottleX = new int[4], bottleY = new int[4], speedX = new int[4], speedY = new int[4];

	Random random = new Random();

	JugglingGame(BarBlu_N240_320 app) {
		this.app = app;
	}

	final void resetGame() {
		score = 0;
		level = app.settingsCanvas.startLevel;
		catcherX = 96;
		bottles = 0;
		addBottles();
	}

	// one bottle for each level, up to four, each new one falling in from above the screen
	final void addBottles() {
		for (; bottles < level && bottles < bottleX.length; bottles++) {
			// 0 to 227 inclusive, so a 12-pixel bottle always fits in the 240-pixel width.
			bottleX[bottles] = random.nextInt(240 - BOTTLE_WIDTH);
			// New bottles start 60 pixels apart above the screen so they arrive one by one; the
			// third starts at -28 - 120 = -148.
			bottleY[bottles] = -BOTTLE_HEIGHT - bottles * 60;
			speedX[bottles] = 0;
			speedY[bottles] = 0;
		}
	}

	/** One tick: gravity, walls, catches and drops. */
	final void step() {
		for (int i = 0; i < bottles; i++) {
			// This is the bottom before this tick's move. A catch needs it at or above the catcher
			// top and the new bottom below it, so a fast bottle cannot pass through.
			int bottom = bottleY[i] + BOTTLE_HEIGHT;
			speedY[i]++;
			bottleY[i] += speedY[i];
			bottleX[i] += speedX[i];
			if (bottleX[i] < 0 || bottleX[i] > 240 - BOTTLE_WIDTH) {
				speedX[i] = -speedX[i];
				// The position is clamped as well as the speed reversed, so the bottle does not
				// stay outside and bounce again next tick.
				bottleX[i] = Math.max(0, Math.min(240 - BOTTLE_WIDTH, bottleX[i]));
			}
			if (bottom <= CATCHER_Y && bottleY[i] + BOTTLE_HEIGHT > CATCHER_Y
					&& bottleX[i] + BOTTLE_WIDTH > catcherX && bottleX[i] < catcherX + CATCHER_WIDTH) {
				// caught: thrown up again, a little sideways
				bottleY[i] = CATCHER_Y - BOTTLE_HEIGHT;
				// Gravity adds 1 per tick, so the bottle rises 21 + 20 + ... + 1 = 231 pixels, its
				// top going from 262 to 31.
				speedY[i] = -22;
				// From -3 to 3 inclusive.
				speedX[i] = random.nextInt(7) - 3;
				score++;
				// The level rises at 10, 20, 30 and so on; addBottles adds nothing past four
				// bottles.
				if (score % 10 == 0) {
					level++;
					addBottles();
				}
			} else if (bottleY[i] > 320) {
				// Returning here leaves the later bottles unmoved this tick.
				endGame();
				return;
			}
		}
	}

	final void endGame() {
		gameOver = 1;
		ScoreStore.loadScores(ScoreStore.playerNames, ScoreStore.playerScores);
		// The table is kept best first, so beating its last entry strictly earns a place; a tie
		// goes to game over.
		if (score > ScoreStore.playerScores[ScoreStore.playerScores.length - 1]) {
			RecordCanvas.selectedIndex = 0;
			RecordCanvas.state = 1;
			app.display.setCurrent(app.recordCanvas);
		} else {
			app.menuCanvas.screen = "O'yin tugadi";
			app.menuCanvas.selectedIndex = 0;
			app.display.setCurrent(app.menuCanvas);
		}
	}

	final void submitScore() {
		app.menuCanvas.screen = "wannacompete";
		app.display.setCurrent(app.menuCanvas);
	}

	public void paint(Graphics g) {
		ResourceHolder resources = BarBlu_N240_320.resources;
		g.drawImage(resources.gameBackgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		for (int i = 0; i < bottles; i++) {
			g.drawImage(resources.bottleImage, bottleX[i], bottleY[i], Graphics.LEFT | Graphics.TOP);
		}
		g.drawImage(resources.catcherImage, catcherX, CATCHER_Y, Graphics.LEFT | Graphics.TOP);
		TextDrawer.drawText(g, "Achko: " + score, 60, 4, 20, 0, TextDrawer.font);
		TextDrawer.drawText(g, "Daraja: " + level, 180, 4, 20, 0, TextDrawer.font);
	}

	public void keyPressed(int keyCode) {
		if (keyCode == -3 || keyCode == KEY_NUM4) {
			catcherX = Math.max(0, catcherX - 16);
		} else if (keyCode == -4 || keyCode == KEY_NUM6) {
			catcherX = Math.min(240 - CATCHER_WIDTH, catcherX + 16);
		} else if (keyCode == -6 || keyCode == -7) {
			// pause: the submenu goes on from here or starts afresh
			app.menuCanvas.screen = "submenu";
			app.menuCanvas.selectedIndex = 0;
			app.display.setCurrent(app.menuCanvas);
		}
	}

	protected void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}
}
