import javax.microedition.lcdui.Graphics;

/**
 * The "Sifatli aroqlar" screen: up and down choose the level a new game starts at, from 1 to the
 * highest level reached; fire keeps it and goes back to the menu.
 */
public final class SettingsCanvas extends QualityCanvas {

	BarBlu_N240_320 app;

	/**
	 * The value stays after leaving this screen, so every later new game starts at it until it is
	 * changed.
	 */
	int startLevel = 1; // read by JugglingGame.resetGame

	SettingsCanvas(BarBlu_N240_320 app) {
		this.app = app;
	}

	public void paint(Graphics g) {
		g.drawImage(app.menuCanvas.backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		TextDrawer.drawText(g, "Sifatli aroqlar", 240 / 2, 80, 20, 0, TextDrawer.font);
		TextDrawer.drawText(g, "Boshlang'ich daraja", 240 / 2, 120, 20, 0, TextDrawer.font);
		TextDrawer.drawText(g, "< " + startLevel + " / " + ScoreStore.level + " >", 240 / 2, 150, 20, 0, TextDrawer.font);
		TextDrawer.drawText(g, "Tanlash", 240 / 2, 320 - 20, 20, 0, TextDrawer.font);
	}

	public void keyPressed(int keyCode) {
		// The start level stays between 1 and the highest level stored, so the choice cannot
		// exceed what was reached.
		if ((keyCode == -1 || keyCode == KEY_NUM2) && startLevel < ScoreStore.level) {
			startLevel++;
		} else if ((keyCode == -2 || keyCode == KEY_NUM8) && startLevel > 1) {
			startLevel--;
		} else if (keyCode == -5 || keyCode == KEY_NUM5) {
			app.menuCanvas.screen = "menu";
			app.display.setCurrent(app.menuCanvas);
		}
	}
}
