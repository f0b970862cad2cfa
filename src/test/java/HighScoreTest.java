/*
 * Runs stubs/HighScoreServer.java in its own JVM on a free port and points the http.proxyHost and
 * proxyPort properties at it, so the game's requests to its high-score host reach that local
 * server. offer() goes from the game over menu to WannaCompeteForm and sends a name. worldTable()
 * opens the world list. The server keeps the sent scores in memory for the whole class, and some
 * tests move proxyPort to another port, restoring it in finally.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Sending a score and the world list against the high-score stand-in of stubs/, reached as the emulator's HTTP proxy. */
public class HighScoreTest {

	static final int FIRE = -5, DOWN = -2;

	static Process server;

	static String serverPort;

	static String freePort() throws Exception {
		// Port 0 lets the system pick a free port, and the socket is closed on return so the child
		// server can bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			return "" + socket.getLocalPort();
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		serverPort = freePort();
		// The java launcher runs the single source file directly, with the path taken from the
		// working directory.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/HighScoreServer.java", serverPort)
				.inheritIO().start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", serverPort);
		// The child JVM needs time to start, so the test polls until a connection is accepted,
		// within Emulator.await's five seconds.
		Emulator.await("the stand-in listening", () -> {
			try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(serverPort))) {
				return true;
			} catch (Exception e) {
				return false;
			}
		});
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	static String text(Form form, int index) {
		// The forms' text lines are StringItems, and this cast assumes that for the item read.
		return ((StringItem) form.get(index)).getText();
	}

	/** Game over with this score, "Hozirgi natijani", "Ha", the name typed and sent. */
	static WannaCompeteForm offer(String name, int score) throws Exception {
		BarBlu_N240_320 app = Emulator.menu();
		app.gameCanvas.score = score;
		app.menuCanvas.screen = "O'yin tugadi";
		// DOWN selects the second game over item, Hozirgi natijani. Fire must switch the menu to
		// its wannacompete screen, and the left soft key, Ha, then opens the form.
		app.menuCanvas.keyPressed(DOWN);
		app.menuCanvas.keyPressed(FIRE);
		assertEquals("wannacompete", app.menuCanvas.screen);
		app.menuCanvas.keyPressed(-6);
		WannaCompeteForm form = app.wannaCompeteForm;
		Emulator.await("the form", () -> app.display.getCurrent() == form);
		form.nameField.setString(name);
		// commandAction is called directly rather than through a key, and the request then runs on
		// the form's own thread, so callers wait for its outcome.
		form.commandAction(form.sendCommand, form);
		return form;
	}

	static HighScoreForm worldTable() throws Exception {
		BarBlu_N240_320 app = Emulator.menu();
		app.menuCanvas.screen = "HOF";
		app.menuCanvas.keyPressed(-6);
		return app.highScoreForm;
	}

	@Test
	public void sentScoresAreListedBestFirst() throws Exception {
		String[][] players = { { "Bo", "9" }, { "Sam", "2" }, { "Ali Vali", "5" } };
		for (String[] player : players) {
			WannaCompeteForm form = offer(player[0], Integer.parseInt(player[1]));
			// One item reading the confirmation means run() reached deleteAll and the server
			// answered 200.
			Emulator.await("the score sent", () -> form.size() == 1 && text(form, 0).equals("Natijangiz yuborildi"));
		}
		HighScoreForm table = worldTable();
		// Four items are the heading plus one row for each of the three scores sent.
		Emulator.await("the list", () -> table.size() == 4);
		assertEquals("Top 10 \n", text(table, 0));
		assertEquals("1. Bo - 9\n", text(table, 1));
		// Ali Vali comes second by its score of 5, and the space in the name went out as %20 and
		// came back decoded by the server.
		assertEquals("2. Ali Vali - 5\n", text(table, 2));
		assertEquals("3. Sam - 2\n", text(table, 3));
	}

	@Test
	public void anEmptyNameIsRefusedAndNothingIsSent() throws Exception {
		// java.net.URL also goes through the proxy properties, so this reads the same server's
		// whole list, and equal bytes before and after show nothing was added.
		URL list = new URL("http://highscores.example/backend/globalhighscore.asp?top=99");
		byte[] before = list.openStream().readAllBytes();
		WannaCompeteForm form = offer("  ", 3);
		Emulator.await("the message", () -> Emulator.app.display.getCurrent() instanceof Alert);
		// The pause gives a wrongly started send time to reach the server before the list is read
		// again.
		Thread.sleep(300);
		assertArrayEquals(before, list.openStream().readAllBytes());
		// Two items, the name field and score line, show the form was not replaced by the
		// confirmation.
		assertEquals(2, form.size());
	}

	@Test
	public void aListWithItsLengthThatArrivesInTwoPiecesIsReadWhole() throws Exception {
		// The Content-Length of 15 covers "Ali~~7~~" (8 bytes) and "Vali~~3" (7 bytes). The second
		// part comes 300 ms after the first, so the list is whole only if the reader goes on until
		// it has all 15 bytes.
		try (ServerSocket slowServer = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", "" + slowServer.getLocalPort());
			new Thread(() -> {
				try (Socket client = slowServer.accept()) {
					client.getInputStream().read(new byte[4096]);
					OutputStream out = client.getOutputStream();
					out.write("HTTP/1.0 200 OK\r\nContent-Length: 15\r\n\r\nAli~~7~~".getBytes());
					out.flush();
					Thread.sleep(300);
					out.write("Vali~~3".getBytes());
				} catch (Exception e) {
				}
			}).start();
			HighScoreForm table = worldTable();
			Emulator.await("the list", () -> table.size() == 3);
			// The heading plus two rows make three items, and the second row is only right if both
			// pieces were joined.
			assertEquals("2. Vali - 3\n", text(table, 2));
		} finally {
			System.setProperty("http.proxyPort", serverPort);
		}
	}

	@Test
	public void withTheServerDownTheWorldTableSaysGoBack() throws Exception {
		// Nothing listens on a port just freed, so the connection fails and the form shows only
		// the go-back line.
		System.setProperty("http.proxyPort", freePort());
		try {
			HighScoreForm table = worldTable();
			Emulator.await("the error", () -> table.size() == 1 && text(table, 0).equals("Orqaga bosing"));
		} finally {
			System.setProperty("http.proxyPort", serverPort);
		}
	}
}
