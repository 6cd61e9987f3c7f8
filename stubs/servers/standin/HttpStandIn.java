/*
 * Stand-in for the HTTP servers that the game and the SDK call (account, server list, update, pay,
 * SDK user, user-centre endpoints on the *.example hosts). It is not the real service: it runs in the
 * test JVM on loopback, and stubs/hosts sends every *.example host name here. Each area of endpoints
 * is a class beside this one with a static register(HttpStandIn) method, listed in start().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HttpStandIn {
	/** The ports that the code's URLs name: 80 where none is given, 9000 for the SDK hosts, 27078 for the battle net. */
	public static final int[] PORTS = { 80, 9000, 27078 };

	private static HttpStandIn running;

	private final List<HttpServer> servers = new ArrayList<>();
	private final Map<String, HttpHandler> routes = new LinkedHashMap<>();

	/** Starts the stand-in once per JVM and returns it. */
	public static synchronized HttpStandIn start() throws IOException {
		if (running != null)
			return running;
		HttpStandIn s = new HttpStandIn();
		// Each area registers its paths here.
		GameHttp.register(s);
		SdkPayHttp.register(s);
		KefuHttp.register(s);
		SdkUserHttp.register(s);
		BattleHttp.register(s);
		NoticeHttp.register(s);
		BattleNetHttp.register(s);
		PayHttp.register(s);
		ShareHttp.register(s);
		for (int port : PORTS) {
			HttpServer server = HttpServer.create(new InetSocketAddress(address(), port), 0);
			server.createContext("/", s::handle);
			server.start();
			s.servers.add(server);
		}
		running = s;
		return s;
	}

	/** The loopback address the stand-ins listen on: -Dstandin.ip, so that runs side by side don't clash. */
	public static InetAddress address() throws IOException {
		return InetAddress.getByName(System.getProperty("standin.ip", "127.0.0.1"));
	}

	/** Answers requests for this path (the host is not looked at) with the handler. */
	public void route(String path, HttpHandler handler) {
		routes.put(path, handler);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		HttpHandler h = routes.get(path);
		// A route ending in "/" also answers every path below it (its longest match).
		for (int i = path.lastIndexOf('/', path.length() - 2); h == null && i >= 0; i = path.lastIndexOf('/', i - 1))
			h = routes.get(path.substring(0, i + 1));
		if (h == null) {
			reply(ex, 404, "text/plain", "no such path");
			return;
		}
		try {
			h.handle(ex);
		} catch (RuntimeException e) {
			reply(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	/** The query and (for a form POST) body parameters of a request. */
	public static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		parse(ex.getRequestURI().getRawQuery(), p);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if ("POST".equals(ex.getRequestMethod()) && (type == null || type.startsWith("application/x-www-form-urlencoded")))
			parse(new String(body(ex), StandardCharsets.UTF_8), p);
		return p;
	}

	public static byte[] body(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static void parse(String query, Map<String, String> into) {
		if (query == null || query.isEmpty())
			return;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	public static void reply(HttpExchange ex, int status, String contentType, String text) throws IOException {
		reply(ex, status, contentType, text.getBytes(StandardCharsets.UTF_8));
	}

	public static void reply(HttpExchange ex, int status, String contentType, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
