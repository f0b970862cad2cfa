import javax.microedition.lcdui.Canvas;

/**
 * The "Sifatli aroqlar" screen under the MIDlet's older name; SettingsCanvas is the screen itself.
 */
public abstract class QualityCanvas extends Canvas {
}
