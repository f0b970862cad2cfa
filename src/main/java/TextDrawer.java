import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the labels of every screen with one font; a label is centred on x and clipped to its own
 * box, so callers reset the clip after it.
 */
public final class TextDrawer {

	static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

	// height is the label's box below y, color its RGB
	static final void drawText(Graphics g, String text, int x, int y, int height, int color, Font font) {
		int width = font.stringWidth(text);
		// The clip box is centred to match HCENTER: a 60-wide label at x 120 clips from 90 to 150.
		g.setClip(x - width / 2, y, width, height);
		g.setFont(font);
		g.setColor(color);
		g.drawString(text, x, y, Graphics.HCENTER | Graphics.TOP);
	}
}
