/*
 * Checks ServiceHandler's request building and its error strings against a local HTTP server. The
 * server echoes each request as its method, URI and body, so the returned string shows exactly
 * what was sent. The server listens on a free port for each test. The received list records every
 * request that arrives, so a test can prove that none was sent.
 */
package com.LanmeRio.alHadisUlMuntakhabah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.FenvoRio.Handler.ServiceHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceHandlerTest {

	private HttpServer server;
	private final List<String> received = new ArrayList<String>();
	private String base;
	private final Context context = RuntimeEnvironment.getApplication();

	/** A server on this machine that answers each request with its method, URI and body. */
	@Before
	public void startEchoServer() throws Exception {
		// Port 0 makes the system pick a free port, which is read back for base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			in.transferTo(body);
			// The parts are joined with single spaces. A GET has an empty body, so its echo ends
			// in a trailing space.
			String echo = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ body.toString(StandardCharsets.UTF_8.name());
			received.add(echo);
			byte[] bytes = echo.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/svc";
	}

	@After
	public void stopEchoServer() {
		server.stop(0);
	}

	private static List<NameValuePair> params() {
		return Arrays.<NameValuePair>asList(new BasicNameValuePair("a", "1"), new BasicNameValuePair("b", "x y"));
	}

	@Test
	public void getAppendsTheParamsAndPostSendsThemAsAForm() {
		ServiceHandler handler = new ServiceHandler(context);
		// The params go into the query string for GET and into a form body for POST. In both, the
		// space in "x y" is encoded as +.
		assertEquals("GET /svc?a=1&b=x+y ", handler.makeServiceCall(base, ServiceHandler.GET, params()));
		assertEquals("POST /svc a=1&b=x+y", handler.makeServiceCall(base, ServiceHandler.POST, params()));
	}

	@Test
	public void failuresComeBackAsErrorText() {
		ServiceHandler handler = new ServiceHandler(context);
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the handler returns its error text without sending anything, and
		// the empty received list confirms that.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals("Network Connection !Error!", handler.makeServiceCall(base, ServiceHandler.GET));
		assertTrue(received.isEmpty());

		// With the server stopped the connection fails, and only the error marker in the returned
		// text is checked.
		server.stop(0);
		String unreachable = handler.makeServiceCall(base, ServiceHandler.GET, null);
		assertTrue(unreachable, unreachable.contains("!Error!"));
	}
}
