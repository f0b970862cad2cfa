import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Record screen. In state 1, after a game that made the local table, the player spells a name
 * letter by letter and fire stores it with the score; in state 2, from the menu, it shows the best
 * stored score and the highest level reached.
 */
public final class RecordCanvas extends Canvas {

	BarBlu_N240_320 app;

	static int selectedIndex = 0; // letter of the name being changed

	static int state = 0;

	StringBuffer name = new StringBuffer("A");

	RecordCanvas(BarBlu_N240_320 app) {
		this.app = app;
	}

	public void paint(Graphics g) {
		g.drawImage(app.menuCanvas.backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		if (state == 2) {
			// The table is reread on every paint, so the screen follows any save.
			ScoreStore.loadScores(ScoreStore.playerNames, ScoreStore.playerScores);
			TextDrawer.drawText(g, "Rekord", 240 / 2, 80, 20, 0, TextDrawer.font);
			TextDrawer.drawText(g, ScoreStore.playerNames[0] + " - " + ScoreStore.playerScores[0], 240 / 2, 120, 20, 0, TextDrawer.font);
			TextDrawer.drawText(g, "Eng yuqori daraja: " + ScoreStore.level, 240 / 2, 160, 20, 0, TextDrawer.font);
		} else {
			TextDrawer.drawText(g, "Yangi rekord! Achko: " + app.gameCanvas.score, 240 / 2, 80, 20, 0, TextDrawer.font);
			TextDrawer.drawText(g, "Ismingiz:", 240 / 2, 120, 20, 0, TextDrawer.font);
			TextDrawer.drawText(g, name.toString(), 240 / 2, 160, 20, 0, TextDrawer.font);
			// underline the letter under selectedIndex
			int left = 240 / 2 - TextDrawer.font.stringWidth(name.toString()) / 2;
			// The clip is reset because drawText left it on the name's box, which ends above the
			// underline and would hide it.
			g.setClip(0, 0, 240, 320);
			g.fillRect(left + TextDrawer.font.substringWidth(name.toString(), 0, selectedIndex), 160 + TextDrawer.font.getHeight(),
					TextDrawer.font.charWidth(name.charAt(selectedIndex)), 2);
		}
	}

	public void keyPressed(int keyCode) {
		if (state == 2) {
			// any key goes back to the menu
			app.menuCanvas.screen = "menu";
			app.display.setCurrent(app.menuCanvas);
		} else if (keyCode == -1 || keyCode == KEY_NUM2 || keyCode == -2 || keyCode == KEY_NUM8) {
			// up and down step the letter through A to Z, wrapping
			int letter = name.charAt(selectedIndex) - 'A' + (keyCode == -1 || keyCode == KEY_NUM2 ? 1 : 25);
			// Down adds 25, which is -1 mod 26, so the sum never goes negative: A down gives 0 +
			// 25, which is Z.
			name.setCharAt(selectedIndex, (char) ('A' + letter % 26));
		} else if ((keyCode == -4 || keyCode == KEY_NUM6) && selectedIndex < 7) {
			selectedIndex++;
			// Moving past the last letter appends a new A to edit.
			if (selectedIndex == name.length()) {
				name.append('A');
			}
		} else if (keyCode == -5 || keyCode == KEY_NUM5) {
			// the new entry takes the lowest place, then saving sorts it into its own
			ScoreStore.playerNames[ScoreStore.playerNames.length - 1] = name.toString();
			ScoreStore.playerScores[ScoreStore.playerScores.length - 1] = app.gameCanvas.score;
			ScoreStore.saveScores(ScoreStore.playerNames, ScoreStore.playerScores);
			// Only the name is reset here; endGame resets selectedIndex before the next entry.
			name = new StringBuffer("A");
			app.menuCanvas.screen = "O'yin tugadi";
			app.menuCanvas.selectedIndex = 0;
			app.display.setCurrent(app.menuCanvas);
		}
	}
}
