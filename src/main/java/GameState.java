import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

/**
 * The loop thread: every tick it steps the game while the game canvas is shown and a game runs,
 * then repaints whatever canvas is shown.
 */
public final class GameState extends Thread {

	BarBlu_N240_320 app;

	GameState(BarBlu_N240_320 app) {
		this.app = app;
	}

	public void run() {
		while (true) {
			Displayable shown = app.display.getCurrent();
			// Steps only while the game canvas is shown and no game is over, so a paused game
			// stands still.
			if (shown == app.gameCanvas && app.gameCanvas.gameOver == 0) {
				app.gameCanvas.step();
			}
			if (shown instanceof Canvas) {
				((Canvas) shown).repaint();
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}
}
