import javax.microedition.lcdui.Image;

/**
 * Loads the game screen's images once; a failure is only logged and leaves the remaining images
 * null.
 */
public final class ResourceHolder {

	Image gameBackgroundImage;

	Image bottleImage; // one flying thing

	Image catcherImage; // the player's catcher

	ResourceHolder() {
		// All three images load in one try, so if the background fails, the bottle and catcher
		// images stay null too.
		try {
			gameBackgroundImage = Image.createImage("/gamebg.png");
			bottleImage = Image.createImage("/bottle.png");
			catcherImage = Image.createImage("/catcher.png");
		} catch (Exception ex) {
			System.out.println("Exception caught " + ex);
		}
	}
}
