/*
 * Stand-in for the game server that the client reaches through ClientEndPoint. It is not the real
 * server: it runs in the test JVM on 127.0.0.1:9100 and answers each request from a data file,
 * stubs/servers/standin/replies.json (or the file named by -Dstandin.replies).
 *
 * Frame, both ways, all little-endian: short length counting the 12 header bytes, short message id,
 * int net id, int player id, then UTF-8 JSON {"msg":[...]}.
 *
 * replies.json: one JSON object (comments with // are allowed). Each key is a request id, or
 * "after <request id> <label>" for messages pushed after the reply to that request (one such key
 * per part, e.g. "after 12 mail"). Each value is one case or a list of cases; the first case whose
 * conditions hold answers:
 *   "if":     ["name", ...]         remembered values that must be set
 *   "unless": ["name", ...]         remembered values that must not be set
 *   "args":   {"1": "x", ...}       request arguments that must equal these (compared as text;
 *                                   "$name" there is a remembered value)
 *   "set":    {"name": "$1", ...}   values to remember (kept until reset(), across connections)
 *   "send":   [[id, [...]], ...]    messages to send: id and the "msg" array
 * In "set" and "send", a string "$1", "$2", ... stands for that request argument, "$name" for a
 * remembered value, "$now" for the time in seconds and "$now+N" for N seconds later, "$today+N"
 * for N seconds after today's midnight in the game's zone (GMT+8); a
 * -Dstandin.clock=HH:mm sets the stand-in's clock to that time of today (GMT+8) when it starts,
 * for screens open only at some hours; a
 * whole-string "$x" keeps the value's JSON type, inside a longer string it is put in as text. A
 * request with no entry gets no answer (the first one of each id is logged to stderr).
 * Example:
 *   "201": {"set": {"roleName": "$1"}, "send": [[10201, ["$1", 1]]]},
 *   "202": [{"if": ["roleName"], "send": [[10202, [{"na": "$roleName"}]]]},
 *           {"send": [[10202, [{}]]]}]
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GameServer {
	public static final int PORT = 9100;

	private static final long CLOCK_OFFSET = clockOffset();
	private static final Pattern REF = Pattern.compile("\\$([0-9]+|now\\+[0-9]+|today\\+[0-9]+|[A-Za-z_][A-Za-z0-9_]*)");
	private static GameServer running;

	private final File dataFile;
	private final ServerSocket serverSocket;
	private final Map<String, JsonElement> values = new ConcurrentHashMap<>();
	private final Set<Integer> logged = new HashSet<>();
	private JsonObject data;
	private long dataStamp = -1;

	/** Starts the stand-in once per JVM and returns it. */
	public static synchronized GameServer start() throws IOException {
		if (running == null)
			running = new GameServer(new File(System.getProperty("standin.replies", "stubs/servers/standin/replies.json")));
		return running;
	}

	private GameServer(File dataFile) throws IOException {
		this.dataFile = dataFile;
		serverSocket = new ServerSocket(PORT, 50, HttpStandIn.address());
		Thread t = new Thread(this::acceptLoop, "standin-game-server");
		t.setDaemon(true);
		t.start();
	}

	/** Forgets every remembered value (a fresh world, e.g. before a test). */
	public void reset() {
		values.clear();
	}

	private void acceptLoop() {
		while (true) {
			try {
				Socket s = serverSocket.accept();
				Thread t = new Thread(() -> serve(s), "standin-game-connection");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket s) {
		try (Socket socket = s) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			byte[] header = new byte[12];
			while (true) {
				try {
					in.readFully(header);
				} catch (EOFException e) {
					return;
				}
				int length = (header[0] & 0xff) | (header[1] & 0xff) << 8;
				int id = (short) ((header[2] & 0xff) | (header[3] & 0xff) << 8);
				byte[] body = new byte[length - 12];
				in.readFully(body);
				JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
				JsonArray args = json.isJsonObject() && json.getAsJsonObject().has("msg")
						? json.getAsJsonObject().getAsJsonArray("msg") : new JsonArray();
				for (byte[] frame : answer(id, args))
					out.write(frame);
				out.flush();
			}
		} catch (IOException | RuntimeException e) {
			System.err.println("GameServer: connection ended: " + e);
		}
	}

	/** The frames that answer one request: its reply, then every "after <id> ..." push. */
	synchronized List<byte[]> answer(int id, JsonArray args) throws IOException {
		JsonObject d = data();
		List<byte[]> frames = new ArrayList<>();
		JsonElement reply = d.get(String.valueOf(id));
		if (reply == null) {
			if (logged.add(id))
				System.err.println("GameServer: no reply for " + id + " " + args);
			return frames;
		}
		answerCase(reply, args, frames);
		for (Map.Entry<String, JsonElement> e : d.entrySet()) {
			String[] key = e.getKey().trim().split("\\s+");
			if (key.length >= 2 && key[0].equals("after") && key[1].equals(String.valueOf(id)))
				answerCase(e.getValue(), args, frames);
		}
		return frames;
	}

	private void answerCase(JsonElement entry, JsonArray args, List<byte[]> frames) {
		JsonArray cases = entry.isJsonArray() ? entry.getAsJsonArray() : single(entry);
		for (JsonElement c : cases) {
			JsonObject o = c.getAsJsonObject();
			if (!holds(o, args))
				continue;
			if (o.has("set"))
				for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("set").entrySet())
					values.put(e.getKey(), fill(e.getValue(), args));
			if (o.has("send"))
				for (JsonElement m : o.getAsJsonArray("send")) {
					JsonArray pair = m.getAsJsonArray();
					JsonObject body = new JsonObject();
					body.add("msg", fill(pair.get(1), args));
					frames.add(frame(pair.get(0).getAsInt(), body.toString()));
				}
			return;
		}
	}

	private boolean holds(JsonObject c, JsonArray args) {
		if (c.has("if"))
			for (JsonElement n : c.getAsJsonArray("if"))
				if (!values.containsKey(n.getAsString()))
					return false;
		if (c.has("unless"))
			for (JsonElement n : c.getAsJsonArray("unless"))
				if (values.containsKey(n.getAsString()))
					return false;
		if (c.has("args"))
			for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("args").entrySet()) {
				JsonElement a = arg(args, e.getKey());
				if (a == null || !text(a).equals(text(fill(e.getValue(), args))))
					return false;
			}
		return true;
	}

	/** A copy of the template with every $reference filled in. */
	private JsonElement fill(JsonElement t, JsonArray args) {
		if (t.isJsonArray()) {
			JsonArray a = new JsonArray();
			for (JsonElement e : t.getAsJsonArray())
				a.add(fill(e, args));
			return a;
		}
		if (t.isJsonObject()) {
			JsonObject o = new JsonObject();
			for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet())
				o.add(e.getKey(), fill(e.getValue(), args));
			return o;
		}
		if (!t.isJsonPrimitive() || !t.getAsJsonPrimitive().isString())
			return t;
		String s = t.getAsString();
		Matcher m = REF.matcher(s);
		if (m.matches()) {
			JsonElement v = lookup(m.group(1), args);
			return v == null ? t : v;
		}
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			JsonElement v = lookup(m.group(1), args);
			m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? m.group() : text(v)));
		}
		m.appendTail(sb);
		return new JsonPrimitive(sb.toString());
	}

	private JsonElement lookup(String ref, JsonArray args) {
		if (Character.isDigit(ref.charAt(0)))
			return arg(args, ref);
		if (ref.equals("now"))
			return new JsonPrimitive(now());
		if (ref.startsWith("now+"))
			return new JsonPrimitive(now() + Long.parseLong(ref.substring(4)));
		if (ref.startsWith("today+"))
			return new JsonPrimitive(today(now()) + Long.parseLong(ref.substring(6)));
		return values.get(ref);
	}

	private static long now() {
		return System.currentTimeMillis() / 1000 + CLOCK_OFFSET;
	}

	/** Today's midnight in GMT+8, in seconds. */
	private static long today(long now) {
		return Math.floorDiv(now + 8 * 3600, 86400) * 86400 - 8 * 3600;
	}

	private static long clockOffset() {
		String clock = System.getProperty("standin.clock");
		if (clock == null)
			return 0;
		long real = System.currentTimeMillis() / 1000;
		String[] hm = clock.split(":");
		return today(real) + Long.parseLong(hm[0]) * 3600 + Long.parseLong(hm[1]) * 60 - real;
	}

	private static JsonElement arg(JsonArray args, String n) {
		int i = Integer.parseInt(n) - 1;
		return i >= 0 && i < args.size() ? args.get(i) : null;
	}

	private static String text(JsonElement e) {
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static JsonArray single(JsonElement e) {
		JsonArray a = new JsonArray();
		a.add(e);
		return a;
	}

	private JsonObject data() throws IOException {
		long stamp = dataFile.lastModified();
		if (data == null || stamp != dataStamp) {
			try (Reader r = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
				data = JsonParser.parseReader(r).getAsJsonObject();
			}
			dataStamp = stamp;
		}
		return data;
	}

	/** One frame as ClientEndPoint reads it; net id and player id are 0. */
	static byte[] frame(int id, String json) {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		int length = body.length + 12;
		ByteArrayOutputStream out = new ByteArrayOutputStream(length);
		out.write(length);
		out.write(length >> 8);
		out.write(id);
		out.write(id >> 8);
		for (int i = 0; i < 8; i++)
			out.write(0);
		out.write(body, 0, body.length);
		return out.toByteArray();
	}
}
