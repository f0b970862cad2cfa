/*
 * Collects a player name for the current score and sends both to the global high-score server in
 * an HTTP GET query. commandAction checks the name, removes the send command and starts run() on a
 * new thread, so the blocking request stays off the UI thread. On success run() replaces the
 * form's items with a confirmation line. On any failure it shows an alert over the form and adds
 * the send command back so the player can try again.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Asks a name and sends it with the game's score to the global high-score server on its own
 * thread; the back command returns to the main menu.
 */
final class WannaCompeteForm extends Form implements CommandListener, Runnable {

	BarBlu_N240_320 app;
	Command backCommand, sendCommand;
	TextField nameField;
	String name;
	private Alert errorAlert;
	HttpConnection connection;

	WannaCompeteForm(BarBlu_N240_320 app) {
		super("Dunyo achkosi");
		this.app = app;
		nameField = new TextField("Ismingiz", "", 12, TextField.ANY);
		append(nameField);
		// The score shown is read once, when the form is built, while run() reads gameCanvas.score
		// again at the moment it sends.
		append("Achko: " + app.gameCanvas.score);
		backCommand = new Command("Ortga", Command.BACK, 2);
		sendCommand = new Command("Yuborish", Command.OK, 1);
		addCommand(backCommand);
		addCommand(sendCommand);
		setCommandListener(this);

		errorAlert = new Alert("Connection Error");
		errorAlert.setType(AlertType.ERROR);
		errorAlert.setTimeout(1000);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
			app.menuCanvas.screen = "menu";
			app.menuCanvas.selectedIndex = 0;
			app.display.setCurrent(app.menuCanvas);
		} else if (command == sendCommand) {
			// Trimming makes a name of only spaces count as empty, so it gets the alert and no
			// request is made.
			name = nameField.getString().trim();
			if (name.length() == 0) {
				errorAlert.setString("Ismingizni yozing");
				app.display.setCurrent(errorAlert, this);
			} else {
				// With the command gone the player cannot start a second request while this one
				// runs; the error path in run() adds it back.
				removeCommand(sendCommand);
				new Thread(this).start();
			}
		}
	}

	// sends name and score, then says so
	public void run() {
		try {
			connection = (HttpConnection) Connector
					.open("http://highscores.example/backend/submitscore.asp?game=BarBlu&series=N240_320&name="
							+ escape(name) + "&score=" + app.gameCanvas.score);
			// A non-200 reply is turned into an exception so it takes the same alert-and-retry
			// path as a failed connection.
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new Exception("HTTP " + connection.getResponseCode());
			}
			// Afterwards the form holds a single item, the confirmation, which is what
			// HighScoreTest waits for.
			deleteAll();
			append("Natijangiz yuborildi");
		} catch (Exception ex) {
			ex.printStackTrace();
			errorAlert.setString("Kun xato");
			app.display.setCurrent(errorAlert, this);
			addCommand(sendCommand);
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception e) {
				}
			}
		}
	}

	// percent-escapes all but letters and digits of the UTF-8 text, for a URL
	static String escape(String text) throws Exception {
		// getBytes can throw UnsupportedEncodingException, which propagates to run() and ends in
		// the error alert.
		byte[] bytes = text.getBytes("UTF-8");
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xff turns the negative bytes of multi-byte UTF-8 characters into 128
			// to 255, so they are escaped like any other non-alphanumeric byte.
			char c = (char) (bytes[i] & 0xff);
			if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
				out.append(c);
			} else {
				// Adding 0x100 forces three hex digits and dropping the first keeps a two-digit
				// code with its leading zero: a space (0x20) gives "120", so "%20", and a newline
				// (0x0a) gives "10a", so "%0a".
				out.append('%').append(Integer.toHexString(0x100 + c).substring(1));
			}
		}
		return out.toString();
	}
}
