/*
 * Stand-in for the game's account, setting (server list), update and push HTTP endpoints on
 * www.game.example (ServerInfo.HTTP_URL_*, Config's Login_Setting_Url, the setting's upgradeUrl,
 * the login reply's apkdllink, Config's Notice_Push_Url).
 * Accounts live in memory for the JVM's life; a login is answered only for an account registered
 * here with the same password. Replies are the LoginInfo / Setting JSON that the client parses.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class GameHttp {
	static final String BASE = "http://www.game.example/union/";

	private static final class Account {
		final int userId;
		String name;
		String password;
		boolean guest;

		Account(int userId, String name, String password, boolean guest) {
			this.userId = userId;
			this.name = name;
			this.password = password;
			this.guest = guest;
		}
	}

	/** The update package's length: the version after the client's, a download of zeros. */
	static final int APK_SIZE = 200 * 1024;
	/** When the one push notice was published: this stand-in's start. */
	private static final long PUSH_TIME = System.currentTimeMillis();

	private static final Map<String, Account> accounts = new HashMap<>();
	private static int nextUserId = 1001;

	static void register(HttpStandIn s) {
		s.route("/union/regist", GameHttp::regist);
		s.route("/union/login", GameHttp::login);
		s.route("/union/guest", GameHttp::guest);
		s.route("/union/bind", GameHttp::bind);
		s.route("/union/setting.json", GameHttp::setting);
		s.route("/union/update.json", ex -> HttpStandIn.reply(ex, 200, "application/json", "{}"));
		s.route("/union/fytx.apk", ex -> HttpStandIn.reply(ex, 200, "application/vnd.android.package-archive", new byte[APK_SIZE]));
		s.route("/union/push", GameHttp::push);
	}

	private static void regist(HttpExchange ex) throws IOException {
		Map<String, String> p = HttpStandIn.params(ex);
		String name = p.get("username"), password = p.get("password");
		synchronized (accounts) {
			if (name == null || name.isEmpty() || password == null || password.isEmpty())
				refuse(ex, 1, "帐号或密码不能为空");
			else if (accounts.containsKey(name))
				refuse(ex, 1, "该帐号已被注册");
			else
				loggedIn(ex, p, add(name, password, false));
		}
	}

	private static void login(HttpExchange ex) throws IOException {
		Map<String, String> p = HttpStandIn.params(ex);
		synchronized (accounts) {
			Account a = accounts.get(p.get("username"));
			if (a == null || !a.password.equals(p.get("password")))
				refuse(ex, 1, "帐号或密码错误");
			else
				loggedIn(ex, p, a);
		}
	}

	/** A new guest account with a name and password of its own. */
	private static void guest(HttpExchange ex) throws IOException {
		Map<String, String> p = HttpStandIn.params(ex);
		synchronized (accounts) {
			int n = nextUserId;
			loggedIn(ex, p, add("guest" + n, "gp" + n, true));
		}
	}

	/** Turns a guest account (username/password) into an account under username_new/password_new. */
	private static void bind(HttpExchange ex) throws IOException {
		Map<String, String> p = HttpStandIn.params(ex);
		String name = p.get("username_new"), password = p.get("password_new");
		synchronized (accounts) {
			Account a = accounts.get(p.get("username"));
			if (a == null || !a.guest || !a.password.equals(p.get("password")))
				refuse(ex, 1, "帐号或密码错误");
			else if (name == null || name.isEmpty() || password == null || password.isEmpty())
				refuse(ex, 1, "帐号或密码不能为空");
			else if (accounts.containsKey(name))
				refuse(ex, 1, "该帐号已被注册");
			else {
				accounts.remove(a.name);
				a.name = name;
				a.password = password;
				a.guest = false;
				accounts.put(name, a);
				loggedIn(ex, p, a);
			}
		}
	}

	private static void setting(HttpExchange ex) throws IOException {
		JsonObject other = new JsonObject();
		other.addProperty("bsFilt", false);
		other.addProperty("payOpen", true);
		other.addProperty("payCloseTip", "");
		JsonArray points = new JsonArray();
		for (int i = 0; i < 6; i++)
			points.add(1);
		other.add("payPoint", points);
		JsonObject o = new JsonObject();
		o.addProperty("upgradeUrl", BASE + "update.json");
		o.addProperty("payUrl", "http://pay.example/");
		o.addProperty("customUrl", "http://www.game.example/custom/");
		o.addProperty("noticeUrl", "http://www.game.example/notice/");
		o.add("other", other);
		o.add("serverlist", serverList());
		HttpStandIn.reply(ex, 200, "application/json", o.toString());
	}

	/** The one game server: the socket stand-in, reached through stubs/hosts. */
	private static JsonArray serverList() {
		JsonObject s = new JsonObject();
		s.addProperty("id", 1);
		s.addProperty("name", "一区");
		s.addProperty("address", "s1.game.example");
		s.addProperty("port", GameServer.PORT);
		s.addProperty("state", 1);
		s.addProperty("brUrl", "http://www.report.example/br/");
		JsonArray list = new JsonArray();
		list.add(s);
		return list;
	}

	/** The PushInfo list the push service polls: one notice, published at the stand-in's start. */
	private static void push(HttpExchange ex) throws IOException {
		JsonObject o = new JsonObject();
		o.addProperty("id", 3);
		o.addProperty("title", "风云天下");
		o.addProperty("message", "新服一区火爆开启");
		o.addProperty("time", PUSH_TIME);
		JsonArray list = new JsonArray();
		list.add(o);
		HttpStandIn.reply(ex, 200, "application/json", list.toString());
	}

	private static Account add(String name, String password, boolean guest) {
		Account a = new Account(nextUserId++, name, password, guest);
		accounts.put(name, a);
		return a;
	}

	private static void refuse(HttpExchange ex, int result, String msg) throws IOException {
		JsonObject o = new JsonObject();
		o.addProperty("result", result);
		o.addProperty("msg", msg);
		HttpStandIn.reply(ex, 200, "application/json", o.toString());
	}

	/** The LoginInfo of a signed-in account; the version after the client's own is offered as an update. */
	private static void loggedIn(HttpExchange ex, Map<String, String> p, Account a) throws IOException {
		JsonObject o = new JsonObject();
		o.addProperty("result", 0);
		o.addProperty("msg", "");
		o.addProperty("userid", a.userId);
		o.addProperty("openid", "u" + a.userId);
		o.addProperty("username", a.name);
		o.addProperty("password", a.password);
		o.addProperty("guest", a.guest ? 1 : 0);
		o.addProperty("key", "k" + a.userId);
		String ver = p.get("ver");
		int newVer = (ver == null || ver.isEmpty() ? 0 : Integer.parseInt(ver)) + 1;
		o.addProperty("newvercode", newVer);
		o.addProperty("newvername", "" + newVer);
		o.addProperty("vermsg", "新版本" + newVer);
		o.addProperty("updatelink", BASE + "fytx.apk");
		o.addProperty("apkdllink", BASE + "fytx.apk");
		o.addProperty("apksize", APK_SIZE / 1024 + "K");
		o.add("serverlist", serverList());
		HttpStandIn.reply(ex, 200, "application/json", o.toString());
	}
}
