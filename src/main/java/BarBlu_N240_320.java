/*
 * Starts the game and links its screens. The constructor builds the menu, game, record and
 * settings canvases and sets each to full screen, creates the game state and the static resource
 * holder, and reads the saved level. startApp then loads the logo that the menu's loading screen
 * draws, starts the game state and shows the menu. The screens reach each other through this
 * object's fields.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class BarBlu_N240_320 extends MIDlet {
	Display display = Display.getDisplay(this);
	MenuCanvas menuCanvas = new MenuCanvas(this);
	GameState gameState;
	JugglingGame gameCanvas;
	RecordCanvas recordCanvas;
	SettingsCanvas settingsCanvas;
	public static ResourceHolder resources;
	WannaCompeteForm wannaCompeteForm;
	HighScoreForm highScoreForm;
	QualityCanvas qualityCanvas;
	Image logoImage;

	public BarBlu_N240_320() {
		menuCanvas.setFullScreenMode(true);

		gameState = new GameState(this);
		gameCanvas = new JugglingGame(this);
		gameCanvas.setFullScreenMode(true);

		recordCanvas = new RecordCanvas(this);
		recordCanvas.setFullScreenMode(true);

		settingsCanvas = new SettingsCanvas(this);
		settingsCanvas.setFullScreenMode(true);

		resources = new ResourceHolder();
		// Runs in the constructor, before startApp, so ScoreStore.level already holds the stored
		// level when any screen first appears.
		ScoreStore.loadLevel();
	}

	public void startApp() {

		try {
			logoImage = Image.createImage("/fuguLogo.png");
		} catch (Exception e1) {
			System.out.println("Exception Logo");
		}

		gameState.start();
		display.setCurrent(menuCanvas);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}
}
