/*
 * One canvas draws every menu screen: the string field screen picks the branch that paint draws
 * and the branch that keyPressed handles, and selectedIndex marks the highlighted item. The first
 * screen is the loading bar. On its first paint it starts run on a new thread to load the images,
 * and it moves on to the intro once the bar is full and the images have loaded. Fire on the intro
 * opens the main menu, where the choices either switch screen or pass the display to the game,
 * record, settings or form screens held by app. HighScoreForm sets screen and selectedIndex from
 * outside before it shows this canvas again.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public final class MenuCanvas extends Canvas implements Runnable

{

	BarBlu_N240_320 app; // reference to MIDlet

	int canvasWidth, canvasHeight; // size of display

	/**
	 * Values this class tests are "Kuting", "intro", "menu", "submenu", "O'yin tugadi",
	 * "topscore", "wannacompete", "about" and "HOF". Any other value paints only the white
	 * background and ignores every key except -7.
	 */
	String screen = "Kuting"; // active screen

	/**
	 * The menu, submenu and game-over lists share this index, and each wraps it within its own
	 * length. Code that switches lists sets it to 0. An index left past a list's end highlights no
	 * button, and fire then matches no branch.
	 */
	int selectedIndex = 0; // currently selected menu item

	int loadProgress = 0; // width of the loading bar on the start screen

	int frameCount = 0;

	Image buttonImage; // button image for unselected menu item

	Image selectedButtonImage; // button image for selected menu item

	Image introImage; // Image for intro screen

	Image backgroundImage; // Image for menu screens

	Image menuTextImage; // Image for menu screen

	Image pillarImage; // Image for menu screens

	Image pillarImage2;

	Image gameOverImage; // Image for menu screen

	// menu items

	String[] menuItems = { "Boshlash", "Rekord", "Sifatli aroqlar", "Achkolar", "Dunyo achkosi", "O\'yin haqida",
			"Chiqish" };

	/**
	 * The order must match the submenu branches in keyPressed: 0 resumes, 1 starts a new game, 2
	 * opens the menu, 3 exits.
	 */
	String[] submenuItems = { "Davomidan", "Yangi o\'yin", "Menyu", "Chiqish" };

	/**
	 * The order must match the game-over branches: 0 restarts, 1 submits the score, 2 opens the
	 * menu.
	 */
	String[] gameOverItems = { "Takror", "Hozirgi natijani", "Bosh menyu" };

	/**
	 * Drawn as one line per 18 pixel row on the wannacompete screen. The empty entries only take
	 * up rows.
	 */
	public String[] competeTexts = { "Hozirgi natijani dunyo", "Achkosiga onlayn", "Qo\'shishni", "Xohlaysizmi", "",
			"", "" };

	public String[] hofTexts = { "Bu yerda siz", "Dunyo achkosi", "", "", "", "Bilib,olishingiz mumkin." };

	public String[] aboutTexts = { "Bu o\'yinni versiyasi", "1.2", "O\'yin tarjimoni", "translator.example", "", "", "", "",
			"portal.example" };

	Player player;

	/**
	 * The size is fixed here and not read from the canvas. Many menu positions add 32 to half of
	 * it, e.g. 176 / 2 + 32 = 120, which is the centre of the 240 pixel wide screen that the
	 * literal coordinates assume.
	 */
	MenuCanvas(BarBlu_N240_320 app) {
		this.app = app;
		canvasWidth = 176;
		canvasHeight = 208;
	}

	/**
	 * Runs on the thread that the loading screen starts. gameOverImage is assigned last, so it is
	 * non-null only after every earlier load has succeeded, and paint relies on that.
	 */
	public void run() {
		try {
			buttonImage = Image.createImage("/btn1.png");
			selectedButtonImage = Image.createImage("/btn2.png");
			introImage = Image.createImage("/introNEW.png");
			menuTextImage = Image.createImage("/menutext.png");
			backgroundImage = Image.createImage("/bgnew.png");
			pillarImage = Image.createImage("/pilar1.png");
			pillarImage2 = Image.createImage("/pillar2.png");
			gameOverImage = Image.createImage("/gameover.png");
		} catch (Exception ex) {
			System.out.println("Exception caught " + ex);
		}
	}

	public void paint(Graphics g)

	{
		g.setColor(255, 255, 255);
		// This fill covers only 176 x 208. The loading screen fills the whole 240 x 320 again
		// below.
		g.fillRect(0, 0, canvasWidth, canvasHeight);
		frameCount++;

		// draw opening screen

		if (screen.equals("Kuting")) {

			g.setColor(255, 255, 255);
			g.fillRect(0, 0, 240, 320);
			// loadProgress is 0 only on the first loading paint, because the same paint then adds
			// 5 to it, so the loader thread is started just once.
			if (loadProgress == 0) {
				new Thread(this).start();
			}
			g.drawImage(app.logoImage, 240 / 2, 320 / 2, Graphics.HCENTER | Graphics.VCENTER);
			g.setColor(0, 0, 0);
			// The track starts at x = (240 - 150) / 2 = 45, which centres the 150 pixel bar near
			// the bottom of the screen.
			g.fillRect((240 - 150) / 2, 302, 150, 8);
			g.setColor(255, 0, 0);
			// The red bar grows 5 pixels per paint over a 150 pixel track, so the intro follows
			// after 30 paints at the earliest, e.g. 30 * 5 = 150.
			g.fillRect((240 - 150) / 2, 302, loadProgress, 8);
			if (loadProgress < 150) {
				loadProgress += 5;
			}

			// Moves on once the bar is full and run() has loaded its last image, gameOverImage.
			if (loadProgress >= 150 && gameOverImage != null) {
				screen = "intro";
			}
		}

		else

			// draw intro screen

			if (screen.equals("intro")) {
				// The intro stays until fire is pressed, which switches to the menu.
				g.drawImage(introImage, 0, 0, Graphics.LEFT | Graphics.TOP);
			}

			else

			// Draw submenu

			if (screen.equals("submenu")) {
				int topOffset = 50; // top offset for the buttons
				g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);

				g.drawImage(menuTextImage, 32, 0, Graphics.LEFT | Graphics.TOP);

				for (int i = 0; i < submenuItems.length; ++i) {
					if (i == selectedIndex) {
						// Button tops are 70 + i * 20 - 1 + 50, e.g. 119 for i = 0. The label goes
						// at 123, 4 pixels lower.
						g.drawImage(selectedButtonImage, (canvasWidth / 2) + 32, 70 + i * 20 - 1 + topOffset, Graphics.HCENTER|Graphics.TOP);
					}

					else

					{
						g.drawImage(buttonImage, (canvasWidth / 2) + 32, 70 + i * 20 - 1 + topOffset, Graphics.HCENTER|Graphics.TOP);
					}
					TextDrawer.drawText(g, "" + submenuItems[i], canvasWidth / 2 + 32, 70 + i * 20 + 3 + topOffset, 20, 0, TextDrawer.font);
					g.setClip(0, 0, 240, 320);
				}
				// 192 / 24 is 8 in integer arithmetic, so the left pillar starts 8 pixels off the
				// left edge.
				g.drawImage(pillarImage, 0 - 192 / 24, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(pillarImage2, 228, 0, Graphics.LEFT | Graphics.TOP);
			}

			else

			// draw menu

			if (screen.equals("menu")) {
				int topOffset = 50;
				// kill and destroy intro and logo images if they exist...
				if (introImage != null) {
					introImage = null; // kill off intro screen image
				}
				if (app.logoImage != null) {
					app.logoImage = null; // kill off logo image
				}

				g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);

				g.drawImage(menuTextImage, 32, 0, Graphics.LEFT | Graphics.TOP);

				// The first label follows the game's state: "Davomidan" while a started game is
				// running, "Takror" once it is over. It keeps "Boshlash" until the first start.
				// Fire on item 0 resets the game only when gameOver is 1.
				if (app.gameCanvas.started == 1 && app.gameCanvas.gameOver == 0) {
					menuItems[0] = "Davomidan";
				} else if (app.gameCanvas.started == 1 && app.gameCanvas.gameOver == 1) {
					menuItems[0] = "Takror";
				}

				// draw buttons
				for (int i = 0; i < menuItems.length; ++i) {
					if (i == selectedIndex) {
						// Button tops are 90 + i * 25 - 1, e.g. 89 for i = 0. The labels below are
						// drawn at 43 + i * 25 + 50 = 93, 4 pixels lower, after the pillars so the
						// text stays on top.
						g.drawImage(selectedButtonImage, (canvasWidth / 2) + 32, 90 + i * 25 - 1, Graphics.HCENTER|Graphics.TOP);
					}

					else

					{
						g.drawImage(buttonImage, (canvasWidth / 2) + 32, 90 + i * 25 - 1, Graphics.HCENTER|Graphics.TOP);
					}
				}

				g.drawImage(pillarImage, 0 - 192 / 24, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(pillarImage2, 228, 0, Graphics.LEFT | Graphics.TOP);

				// menu text

				for (int i = 0; i < menuItems.length; ++i) {
					TextDrawer.drawText(g, "" + menuItems[i], canvasWidth / 2 + 32, 43 + i * 25 + topOffset, 20, 0, TextDrawer.font);
				}
			}

			else

			// Draw gameover menu

			if (screen.equals("O'yin tugadi")) {
				// Painting this screen is what marks the game as over, so the menu's first item
				// then reads "Takror" and resets the game.
				app.gameCanvas.gameOver = 1; // show that the game is not running
				g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);

				// The buttons sit at 15 + i * 20 + 5, i.e. 20, 40 and 60, so the image at 139 sits
				// below all three.
				g.drawImage(gameOverImage, (240 / 2), 139, Graphics.HCENTER|Graphics.TOP);
				g.setColor(44, 0, 0);
				for (int i = 0; i < gameOverItems.length; ++i) {
					if (i == selectedIndex) {
						g.drawImage(selectedButtonImage, (240 / 2), 15 + i * 20 + 5, Graphics.HCENTER|Graphics.TOP);
					}

					else

					{
						g.drawImage(buttonImage, (240 / 2), 15 + i * 20 + 5, Graphics.HCENTER|Graphics.TOP);
					}

					TextDrawer.drawText(g, gameOverItems[i], (240 / 2), 19 + i * 20 + 5, 20, 0, TextDrawer.font);
					g.setClip(0, 0, 240, 320);

				}

			}

			else

			// Draw top score screen

			if (screen.equals("topscore")) {
				g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);

				g.drawImage(menuTextImage, 32, 0, Graphics.LEFT | Graphics.TOP);

				g.drawImage(selectedButtonImage, (canvasWidth / 2) + 32, 50, Graphics.HCENTER|Graphics.TOP);
				TextDrawer.drawText(g, "Achkolar", (canvasWidth / 2) + 32, 50 + 4, 20, 0, TextDrawer.font);

				g.setClip(0, 0, canvasWidth, canvasHeight);

				// Re-read from the record store on every paint. If nothing has been saved, the
				// default names and zero scores in ScoreStore are shown.
				ScoreStore.loadScores(ScoreStore.playerNames, ScoreStore.playerScores);

				// Stops one short of the array, so 5 of the 6 stored entries are listed, in rows
				// at 120 + i * 20.
				for (int i = 0; i < ScoreStore.playerScores.length - 1; ++i) {
					TextDrawer.drawText(g, "" + ScoreStore.playerNames[i], 60, i * 20 + 70 + 50, 20, 0, TextDrawer.font);
					TextDrawer.drawText(g, "" + ScoreStore.playerScores[i], 172, i * 20 + 70 + 50, 20, 0, TextDrawer.font);
				}
				g.setClip(0, 0, 240, 320);
				g.setColor(0, 0, 0);
				// The 6 horizontal lines at 115 + i * 20 (115 to 215) frame those 5 rows. The
				// three vertical lines at x = 5, 120 and 235 split the grid into name and score
				// columns.
				for (int i = 0; i < ScoreStore.playerScores.length; ++i) {
					g.drawLine(5, 65 + 50 + i * 20, 235, 65 + 50 + i * 20);
				}
				for (int i = 0; i < 3; ++i) {
					g.drawLine(5 + i * 115, 65 + 50, 5 + i * 115,
							65 + 50 + (ScoreStore.playerScores.length - 1) * 20);
				}

				g.drawImage(pillarImage, 0, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(pillarImage2, 216, 0, Graphics.LEFT | Graphics.TOP);

				// Key -7 returns to the menu, and on this screen fire does as well.
				TextDrawer.drawText(g, "Orqa", 240 - 15, 320 - 10, 20, 0, TextDrawer.font);

			}

			else

			// draw wanna compete screen

			if (screen.equals("wannacompete")) {
				g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(menuTextImage, 32, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(pillarImage, 0, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(pillarImage2, 216, 0, Graphics.LEFT | Graphics.TOP);
				for (int i = 0; i < competeTexts.length; ++i) {
					TextDrawer.drawText(g, "" + competeTexts[i], 240 / 2, 50 + 15 + i * 18, 20, 0, TextDrawer.font);
				}

				g.setClip(0, 0, canvasWidth, canvasHeight);

				// Key -6 opens a new WannaCompeteForm, and key -7 returns to the menu.
				TextDrawer.drawText(g, "Ha", 32, 320 - 10, 20, 0, TextDrawer.font);
				TextDrawer.drawText(g, "Yoq", 168 + 32, 320 - 10, 20, 0, TextDrawer.font);

			}

			else

			// Draw ABOUT screen

			if (screen.equals("about")) {

				g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);

				g.drawImage(menuTextImage, 32, 0, Graphics.LEFT | Graphics.TOP);

				g.drawImage(selectedButtonImage, (canvasWidth / 2) + 32, 50, Graphics.HCENTER|Graphics.TOP);
				TextDrawer.drawText(g, "O\'yin haqida", (canvasWidth / 2) + 32, 50 + 4, 20, 0, TextDrawer.font);

				g.setClip(0, 0, 240, 320);

				g.drawImage(pillarImage, 0 - 192 / 24 - 1, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(pillarImage2, 240 - 15, 0, Graphics.LEFT | Graphics.TOP);
				for (int i = 0; i < aboutTexts.length; ++i) {
					TextDrawer.drawText(g, "" + aboutTexts[i], 240 / 2, 70 + i * 15 + 40, 20, 0, TextDrawer.font);
				}

				g.setClip(0, 0, canvasWidth, canvasHeight);

				TextDrawer.drawText(g, "Orqa", 240 - 15, 320 - 10, 20, 0, TextDrawer.font);

			}

			else

			// draw global high score screen

			if (screen.equals("HOF")) {
				g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);

				g.drawImage(menuTextImage, 32, 0, Graphics.LEFT | Graphics.TOP);

				g.drawImage(selectedButtonImage, (240 / 2), 50, Graphics.HCENTER|Graphics.TOP);
				TextDrawer.drawText(g, "Dunyo achkosi", (240 / 2), 50 + 4, 20, 0, TextDrawer.font);

				g.setClip(0, 0, canvasWidth, canvasHeight);

				g.setFont(Font.getFont(0, 0, Font.SIZE_SMALL));
				for (int i = 0; i < hofTexts.length; ++i) {
					TextDrawer.drawText(g, "" + hofTexts[i], 240 / 2, 70 + i * 19 + 40, 20, 0, TextDrawer.font);
				}

				g.setClip(0, 0, 240, 320);

				g.drawImage(pillarImage, 0 - 192 / 24, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(pillarImage2, 228, 0, Graphics.LEFT | Graphics.TOP);

				TextDrawer.drawText(g, "Orqa", 240 - 15, 320 - 10, 20, 0, TextDrawer.font);
				// Key -6 builds a new HighScoreForm, which starts its download from its
				// constructor. Key -7 returns to the menu.
				TextDrawer.drawText(g, "Davomidan", 240 - 213, 320 - 10, 20, 0, TextDrawer.font);

			}

	} // end of paint method

	/**
	 * Fire is -5 or 5. The keys -1/2, -2/8, -3/4 and -4/6 serve as up, down, left and right. -6
	 * opens the form for the HOF and wannacompete screens, and -7 sets the menu from any screen.
	 */
	public void keyPressed(int keyCode) {

		// fire key handling

		if (keyCode == -5 || keyCode == KEY_NUM5) {
			if (screen.equals("intro")) {
				screen = "menu";

			} else

			// Main menu key handling

			if (screen.equals("menu")) {
				if (selectedIndex == 0)

				{
					// Marking the game as started first makes the menu relabel item 0 the next
					// time it paints.
					app.gameCanvas.started = 1;
					if (app.gameCanvas.gameOver == 1) {
						app.gameCanvas.resetGame();
						app.gameCanvas.gameOver = 0;
					}
					JugglingGame.mode = "juggling";

					app.display.setCurrent(app.gameCanvas);

				}

				else if (selectedIndex == 1)

				{
					// RecordCanvas keeps its state in static fields, which are set here before it
					// is shown.
					RecordCanvas.selectedIndex = 0;
					RecordCanvas.state = 2;
					app.display.setCurrent(app.recordCanvas);

				}

				else if (selectedIndex == 2)

				{
					app.display.setCurrent(app.settingsCanvas);

				}

				else if (selectedIndex == 3)

				{
					this.screen = "topscore";
				}

				else if (selectedIndex == 4)

				{
					this.screen = "HOF";
				}

				else if (selectedIndex == 5) {
					screen = "about";
				}

				else if (selectedIndex == 6) {
					exitApp();
				}
			}

			else

			// submenu key handling

			if (screen.equals("submenu")) {

				if (selectedIndex == 0)

				{
					app.display.setCurrent(app.gameCanvas);

				}

				else if (selectedIndex == 1)

				{
					// clear score
					app.gameCanvas.resetGame();
					app.gameCanvas.gameOver = 0;
					app.display.setCurrent(app.gameCanvas);

				}

				else if (selectedIndex == 2)

				{
					screen = "menu";
					selectedIndex = 0;

				}

				else if (selectedIndex == 3)

				{
					exitApp();
				}

			}

			else

			// Gameover screen key handling

			if (screen.equals("O'yin tugadi")) {
				if (selectedIndex == 0) // Restart game
				{

					selectedIndex = 0;
					app.gameCanvas.resetGame();
					// The score is zeroed here as well as through resetGame before play resumes.
					app.gameCanvas.score = 0;
					app.gameCanvas.gameOver = 0;
					app.display.setCurrent(app.gameCanvas);

				}

				else if (selectedIndex == 1) {
					// offer to submit the current result
					selectedIndex = 0;
					app.gameCanvas.submitScore();
				}

				else if (selectedIndex == 2) {
					// back to menuCanvas
					selectedIndex = 0;
					screen = "menu";
				}
			}

			else

			// Top score and about key handling

			if (screen.equals("topscore") || screen.equals("about")) {
				// Only these two screens leave on fire. HOF and wannacompete use -6 and -7
				// instead.
				screen = "menu";
			}

		} else

		// right key: no action

		if (keyCode == -4 || keyCode == KEY_NUM6) {

		}

		else

		// left key: no action

		if (keyCode == -3 || keyCode == KEY_NUM4) {

		}

		else

		// down key handling

		if (keyCode == -2 || keyCode == KEY_NUM8) {

			// highlight next item and wrap to the top if necessary

			if (screen.equals("menu")) {
				// Wraps forward, e.g. 6 becomes 7, which is past the last index 6, so it goes to
				// 0.
				++selectedIndex;
				if (selectedIndex > menuItems.length - 1) {
					selectedIndex = 0;
				}
			}

			else

			// submenu key handling

			if (screen.equals("submenu")) {
				++selectedIndex;
				if (selectedIndex > submenuItems.length - 1) {
					selectedIndex = 0;
				}
			}

			else

			// Gameover screen key handling

			if (screen.equals("O'yin tugadi")) {
				++selectedIndex;
				if (selectedIndex > gameOverItems.length - 1) {
					selectedIndex = 0;
				}
			}

		} else if (keyCode == -1 || keyCode == KEY_NUM2) {

			// highlight previous menu item and restart from the end if necessary

			// Main menu up

			if (screen.equals("menu")) {

				// Wraps backward, e.g. 0 becomes -1, which sets it to 6, the last menu item.
				selectedIndex--;
				if (selectedIndex < 0) {
					selectedIndex = menuItems.length - 1;
				}
			}

			else if (screen.equals("submenu"))

			{
				selectedIndex--;
				if (selectedIndex < 0) {
					selectedIndex = submenuItems.length - 1;
				}
			}

			else

			// Gameover screen key handling

			if (screen.equals("O'yin tugadi")) {
				selectedIndex--;
				if (selectedIndex < 0) {
					selectedIndex = gameOverItems.length - 1;
				}
			}

		} else if (keyCode == -6) {

			if (screen.equals("HOF")) {

				// A new form is built on each press, so each one runs a fresh download.
				app.highScoreForm = new HighScoreForm(app);
				app.display.setCurrent(app.highScoreForm);

			}

			else

			if (screen.equals("wannacompete")) {

				app.wannaCompeteForm = new WannaCompeteForm(app);

				app.display.setCurrent(app.wannaCompeteForm);

			}
		}

		else if (keyCode == -7) {

			screen = "menu";

		}
	}

	/**
	 * The stored level only ever rises: with 3 stored and the game at 2, the value stays 3. It is
	 * written before notifyDestroyed ends the MIDlet.
	 */
	final void exitApp() {
		if (ScoreStore.level < app.gameCanvas.level) {
			ScoreStore.level = app.gameCanvas.level;
		}
		ScoreStore.saveLevel();
		app.notifyDestroyed(); // ends the application
	}

} // end of canvas
