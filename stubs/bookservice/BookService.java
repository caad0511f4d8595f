package bookservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's book service, which can't be had here: an HTTP server on 127.0.0.1 port 80
 * answering muntakhabAhadis_process.php?action=IndexBooks, IndexChapters and ContentAll with JSON
 * built from the plain rows of stubs/bookservice/books.tsv (kind, id, parent id, title or text).
 * A topic's parent is its chapter, a text's parent is its topic.
 */
public class BookService implements HttpHandler {

	public static final String ROWS = "stubs/bookservice/books.tsv";
	private final List<String[]> rows = new ArrayList<String[]>();
	private HttpServer server;

	public static BookService start() throws IOException {
		BookService service = new BookService();
		for (String line : Files.readAllLines(Paths.get(ROWS), StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				service.rows.add(line.split("\t", 4));
			}
		}
		service.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		service.server.createContext("/MuntakhabAhadis/muntakhabAhadis_process.php", service);
		service.server.start();
		return service;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		String action = query != null && query.startsWith("action=") ? query.substring(7) : "";
		int status = 200;
		String body;
		try {
			if (action.equals("IndexBooks")) {
				body = books().toString();
			} else if (action.equals("IndexChapters")) {
				body = chapters().toString();
			} else if (action.equals("ContentAll")) {
				body = texts().toString();
			} else {
				status = 400;
				body = "unknown action";
			}
		} catch (JSONException e) {
			status = 500;
			body = e.toString();
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				(status == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private List<String[]> rowsOf(String kind, String parent) {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] row : rows) {
			if (row[0].equals(kind) && (parent == null || row[2].equals(parent))) {
				found.add(row);
			}
		}
		return found;
	}

	private JSONArray books() throws JSONException {
		JSONArray books = new JSONArray();
		for (String[] book : rowsOf("book", null)) {
			books.put(new JSONObject().put("B_Id", book[1]).put("Title", book[3]));
		}
		return books;
	}

	private JSONArray chapters() throws JSONException {
		JSONArray chapters = new JSONArray();
		for (String[] chapter : rowsOf("chapter", null)) {
			JSONArray topics = new JSONArray();
			for (String[] topic : rowsOf("topic", chapter[1])) {
				topics.put(new JSONObject().put("Id", topic[1]).put("C_Id", chapter[1])
						.put("B_Id", chapter[2]).put("Title", topic[3]));
			}
			chapters.put(new JSONObject().put("Id", chapter[1]).put("B_Id", chapter[2])
					.put("Title", chapter[3]).put("Topics", topics));
		}
		return chapters;
	}

	/**
	 * In the order of the chapters and their topics, whatever the order of the text rows.
	 */
	private JSONArray texts() throws JSONException {
		JSONArray texts = new JSONArray();
		for (String[] chapter : rowsOf("chapter", null)) {
			for (String[] topic : rowsOf("topic", chapter[1])) {
				for (String[] text : rowsOf("text", topic[1])) {
					texts.put(new JSONObject().put("Id", text[1]).put("T_Id", topic[1])
							.put("C_Id", chapter[1]).put("Detail", text[3]));
				}
			}
		}
		return texts;
	}
}
