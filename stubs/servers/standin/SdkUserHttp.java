/*
 * Stand-in for the SDK's user service (the *.example:9000 user/ and collect/ paths): sign-in,
 * registration, quick registration, the 360 code sign-in, user info, password change, logout, and
 * the install, login and award reports. It is not the real service: accounts and tokens live in
 * memory for the JVM's life, a wrong password is refused, and reports are only recorded.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SdkUserHttp {
	/** The example app's id and key, for checking the signs it sends. */
	static final Map<String, String> APP_KEYS = Map.of("1000", "example_app_key");
	/** The code the 360 sign-in stand-in hands out, and the account it stands for. */
	static final String QIHOO_CODE = "qihoo-standin-code";

	private static final Map<String, String[]> accounts = new LinkedHashMap<>(); // username -> {userid, password}
	private static final Map<String, String> tokens = new LinkedHashMap<>(); // token -> username
	private static final List<String> reports = new ArrayList<>();
	private static final SecureRandom random = new SecureRandom();
	private static final Gson gson = new Gson();
	private static int nextId = 10001;

	private SdkUserHttp() {
	}

	static void register(HttpStandIn s) {
		s.route("/user/login.php", SdkUserHttp::login);
		s.route("/user/reg.php", SdkUserHttp::reg);
		s.route("/user/game_quick_reg.php", SdkUserHttp::quickReg);
		s.route("/user/login_360.php", SdkUserHttp::login360);
		s.route("/user/info.php", SdkUserHttp::info);
		s.route("/user/modify_pw.php", SdkUserHttp::modifyPassword);
		s.route("/user/logout.php", SdkUserHttp::logout);
		for (String path : new String[] { "/user/mobile_install.php", "/user/login_success.php", "/user/91award.php",
				"/collect/game_login_collect.php" })
			s.route(path, SdkUserHttp::report);
	}

	/** The paths of the reports received so far, in order. */
	public static synchronized List<String> reports() {
		return new ArrayList<>(reports);
	}

	/** The account a live token was handed to, or null. */
	static synchronized String username(String token) {
		return tokens.get(token);
	}

	private static synchronized void login(HttpExchange ex) throws IOException {
		Map<String, String> p = HttpStandIn.params(ex);
		String[] account = accounts.get(p.get("username"));
		if (account == null || !account[1].equals(p.get("password"))) {
			fail(ex, "用户名或密码错误");
			return;
		}
		ok(ex, session(p.get("username")));
	}

	private static synchronized void reg(HttpExchange ex) throws IOException {
		Map<String, String> p = HttpStandIn.params(ex);
		String username = p.getOrDefault("username", "");
		String password = p.getOrDefault("password", "");
		if (username.isEmpty() || password.isEmpty()) {
			fail(ex, "请输入帐号和密码");
		} else if (accounts.containsKey(username)) {
			fail(ex, "该帐号已被注册");
		} else {
			create(username, password);
			ok(ex, session(username));
		}
	}

	private static synchronized void quickReg(HttpExchange ex) throws IOException {
		String username;
		do {
			username = "gw" + (100000 + random.nextInt(900000));
		} while (accounts.containsKey(username));
		String password = String.valueOf(100000 + random.nextInt(900000));
		create(username, password);
		Map<String, Object> data = session(username);
		data.put("password", password);
		ok(ex, data);
	}

	private static synchronized void login360(HttpExchange ex) throws IOException {
		if (!QIHOO_CODE.equals(HttpStandIn.params(ex).get("code"))) {
			fail(ex, "授权失败");
			return;
		}
		String username = "360_standin";
		if (!accounts.containsKey(username))
			create(username, new BigInteger(64, random).toString(16));
		ok(ex, session(username));
	}

	private static synchronized void info(HttpExchange ex) throws IOException {
		Map<String, String> p = HttpStandIn.params(ex);
		String token = p.get("token");
		String username = token == null ? null : tokens.get(token);
		String key = APP_KEYS.get(p.get("app_id"));
		if (username == null) {
			fail(ex, "请重新登录");
		} else if (key == null || !md5(md5(key + "_" + token)).equals(p.get("sign"))) {
			fail(ex, "签名错误");
		} else {
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("userid", accounts.get(username)[0]);
			data.put("username", username);
			ok(ex, data);
		}
	}

	private static synchronized void modifyPassword(HttpExchange ex) throws IOException {
		Map<String, String> p = HttpStandIn.params(ex);
		String username = tokens.get(p.getOrDefault("token", ""));
		String[] account = username == null ? null : accounts.get(username);
		if (account == null) {
			fail(ex, "请重新登录");
		} else if (!account[1].equals(p.get("password"))) {
			fail(ex, "原密码错误");
		} else if (p.getOrDefault("new_password", "").isEmpty()) {
			fail(ex, "请输入新密码");
		} else {
			account[1] = p.get("new_password");
			ok(ex, new LinkedHashMap<>());
		}
	}

	private static synchronized void logout(HttpExchange ex) throws IOException {
		tokens.remove(HttpStandIn.params(ex).getOrDefault("token", ""));
		ok(ex, new LinkedHashMap<>());
	}

	private static synchronized void report(HttpExchange ex) throws IOException {
		HttpStandIn.params(ex);
		reports.add(ex.getRequestURI().getPath());
		ok(ex, new LinkedHashMap<>());
	}

	private static void create(String username, String password) {
		accounts.put(username, new String[] { String.valueOf(nextId++), password });
	}

	/** A new token for the account, with its id and name. */
	private static Map<String, Object> session(String username) {
		String token = new BigInteger(128, random).toString(16);
		tokens.put(token, username);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("userid", accounts.get(username)[0]);
		data.put("username", username);
		data.put("token", token);
		return data;
	}

	private static void ok(HttpExchange ex, Object data) throws IOException {
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("state", 1);
		body.put("data", data);
		HttpStandIn.reply(ex, 200, "application/json", gson.toJson(body));
	}

	private static void fail(HttpExchange ex, String message) throws IOException {
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("state", 0);
		body.put("message", message);
		HttpStandIn.reply(ex, 200, "application/json", gson.toJson(body));
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
