import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Its own test JVM, so the MIDlet starts here. */
public class StartTest {

	static final int FIRE = -5, UP = -1, DOWN = -2;

	@Test
	public void startShowsTheGrowingBarThenTheIntroAndFireOpensAWrappingMenu() throws Exception {
		BarBlu_N240_320 app = Emulator.start();
		MenuCanvas menu = app.menuCanvas;
		Emulator.await("the menu canvas shown", () -> app.display.getCurrent() == menu);
		// the bar grows only when the canvas is painted, so the intro comes through GameState's repaints
		Emulator.await("the intro", () -> menu.screen.equals("intro"));
		Emulator.await("the menu images", () -> menu.gameOverImage != null);
		assertNotNull(menu.introImage);
		menu.keyPressed(FIRE);
		assertEquals("menu", menu.screen);
		menu.keyPressed(UP);
		// Up wraps from the first item to the last of seven.
		assertEquals(6, menu.selectedIndex);
		menu.keyPressed(DOWN);
		assertEquals(0, menu.selectedIndex);
		// Painting the menu releases the intro image.
		Emulator.await("the menu painted", () -> menu.introImage == null);
	}

	@Test
	public void aFullBarWaitsForTheImagesOfASlowLoad() throws Exception {
		MenuCanvas menu = Emulator.menu().menuCanvas;
		menu.introImage = menu.gameOverImage = null; // as if run() had not yet loaded them
		// 145 is just short of the full bar at 150.
		menu.loadProgress = 145;
		menu.screen = "Kuting";
		Emulator.await("the full bar", () -> menu.loadProgress >= 150);
		Thread.sleep(200);
		// A full bar alone does not leave "Kuting" while the images are missing.
		assertEquals("Kuting", menu.screen);
		assertEquals(150, menu.loadProgress);
		// Loading the images lets the full bar move on to the intro.
		menu.run();
		Emulator.await("the intro", () -> menu.screen.equals("intro"));
	}
}
