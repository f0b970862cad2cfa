import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Downloads the global top-ten list on its own thread and shows it as form text; both commands
 * return to the main menu.
 */
final class HighScoreForm extends Form implements CommandListener,
		Runnable {

	BarBlu_N240_320 app;
	Command backCommand, okCommand;
	Thread fetchThread;
	private String[][] scoreTable; // holds the rows as [name] [score]
	private String responseText; // the incoming response
	private Alert errorAlert;
	HttpConnection connection;

	HighScoreForm(BarBlu_N240_320 app) {
		super("Dunyo achkosi");
		this.app = app;
		backCommand = new Command("Ortga", Command.CANCEL, 2);
		// Shown only after the download ends, replacing backCommand, so leaving the form is always
		// possible.
		okCommand = new Command("Orqa", Command.BACK, 2);
		append("Qo'shilmoqda ... ");
		addCommand(backCommand);
		setCommandListener(this);

		// error alert setup
		errorAlert = new Alert("Connection Error");
		errorAlert.setString("Kun xato");
		errorAlert.setType(AlertType.ERROR);
		errorAlert.setTimeout(1000);
		fetchThread = new Thread(this);
		fetchThread.start();

	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == backCommand || command == okCommand) {
			backCommand = null;
			errorAlert = null;
			okCommand = null;
			app.menuCanvas.screen = "menu";
			app.menuCanvas.selectedIndex = 0;
			app.display.setCurrent(app.menuCanvas);
		}
	}

	// handles retrieving the scores from server and the display of the table
	public void run() {
		InputStream stream = null;
		try {
			int len;
			scoreTable = null; // this is to hold the server contents
			// 11 rows: ten shown entries plus one spare, since a trailing separator can start one
			// more row.
			scoreTable = new String[11][2];
			responseText = "";


			connection = (HttpConnection) Connector
					.open("http://highscores.example/backend/globalhighscore.asp?game=BarBlu&series=N240_320&top=10");
			System.out.println("Aloqa yuq " + connection);
			stream = connection.openInputStream();
			System.out.println("line executed ");
			connection.getType();
			// getLength gives -1 when the server sends no length, so the else branch reads byte by
			// byte until end of stream.
			len = (int) connection.getLength();
			connection.getResponseCode();
			if (len > 0) {
				byte[] data = new byte[len];
				// One read call may return fewer bytes than len, so this reads until all have come.
				new DataInputStream(stream).readFully(data);
				for (int i = 0; i < data.length; i++) {
					// Each byte becomes one char, so only single-byte text decodes as sent.
					responseText += (char) data[i];

				}
			} else {
				int ch;
				while ((ch = stream.read()) != -1) {
					responseText += (char) ch;
				}
			}

			parseScores(); // goes off and splits this up
			removeCommand(backCommand);
			addCommand(okCommand);

		} catch (Exception ex) {
			app.menuCanvas.screen = "menu";
			// After the alert times out, this form shows again with only the back hint.
			app.display.setCurrent(errorAlert, this);

			while (size() > 0) {
				delete(size() - 1);
			}
			ex.printStackTrace();
			removeCommand(backCommand);
			addCommand(okCommand);
			append("Orqaga bosing");
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception e) {
				}
			}
		}
	}

	// takes the result from the online search and formats it to the score table
	private final void parseScores() {
		try {
			delete(0);// lose the sending message

			// do the scoretable population
			int row, col;
			row = col = 0;
			scoreTable[0][0] = "";
			for (int i = 0; i < responseText.length(); i++) {
				// check for the ~~ as the record separator
				if (responseText.charAt(i) == '~'
						&& responseText.charAt(i + 1) == '~') {
					if (col == 1) {
						row++;
						col = 0;
					} else
						col++;

					scoreTable[row][col] = "";
					// Skips the second tilde of the separator.
					i++;
				} else
					scoreTable[row][col] += responseText.charAt(i);
			}

			// append string into Form
			try {
				
				
				// make sure that the box is cleared
				while (size() > 0) {
					delete(size() - 1);
				}// while
			} catch (Exception e) {
			}// Cant clear
			append("Top 10 \n");
			// Only the first ten rows are shown; empty ones and literal "null" names are left out.
			for (int i = 0; i < 10; ++i) {
				// only add an item to the form IF it has been populated
				if (scoreTable[i][0] != null && scoreTable[i][0].length() != 0
						&& !scoreTable[i][0].equals("null")) {

					append(""+(i+1)+". "+scoreTable[i][0]+" - "+scoreTable[i][1] +"\n");
				}// ifnull
			}
		} catch (Exception ex1) {
			System.out.println("cud not format");
		}

	}
}
