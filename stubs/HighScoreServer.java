// Stand-in for the game's global high-score server, which can't be had here: it keeps the scores
// sent to it in memory and answers the top list as the game reads it. Run: java stubs/HighScoreServer.java PORT
// The emulator reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HighScoreServer {
	static final List<Object[]> scores = new ArrayList<>(); // {name, score}

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/backend/", HighScoreServer::handle);
		server.start();
	}

	static synchronized void handle(HttpExchange exchange) throws java.io.IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String body = "";
		int status = 200;
		try {
			if (path.endsWith("/submitscore.asp")) {
				scores.add(new Object[] { query.get("name"), Integer.parseInt(query.get("score")) });
				body = "OK";
			} else if (path.endsWith("/globalhighscore.asp")) {
				scores.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
				StringBuilder list = new StringBuilder();
				int top = Integer.parseInt(query.getOrDefault("top", "10"));
				for (int i = 0; i < Math.min(top, scores.size()); i++) {
					list.append(i == 0 ? "" : "~~").append(scores.get(i)[0]).append("~~").append(scores.get(i)[1]);
				}
				body = list.toString();
			} else {
				status = 404;
			}
		} catch (RuntimeException e) {
			status = 400;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
