/*
 * Stand-in for the SDK user centre's endpoints: the game box services (app.gamebox.example:9000
 * server/, source/ and user/ paths), the portal's game and activity lists, the game package notice,
 * and the icons they name. It is not the real service: it answers from the small fixed lists below,
 * keeps the gifts each token has claimed, and pages lists ten rows at a time. Each my-gifts request is
 * logged to stderr with its page; the account "netfail" has its first my-gifts request per token fail.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class KefuHttp {
	static final int PAGE = 10;
	static final String ICON = "/upload/kefu_icon.png";
	/** 2014-01-01 00:00 UTC, the add_time of every row, in seconds. */
	static final long TIME = 1388534400L;
	/** The package of the user centre's host app: shown as installed. */
	static final String INSTALLED_PACKAGE = "com.pelmebex.sanguo15.wugwan";

	/** Gifts by scd_id, and for each token the scd_ids it has claimed, in order. */
	static final Map<String, Map<String, Object>> gifts = new LinkedHashMap<>();
	public static final Map<String, List<String>> claimed = new ConcurrentHashMap<>();
	/** The account whose first my-gifts request of each sign-in fails (HTTP 503), and the tokens it failed for. */
	static final String FAIL_ONCE_USER = "netfail";
	private static final Set<String> failedOnce = ConcurrentHashMap.newKeySet();

	private static final Gson gson = new Gson();

	private KefuHttp() {
	}

	static {
		gift("103", "已领完礼包", 10, 0, "银两 x10");
		gift("102", "至尊礼包", 50, 1, "元宝 x100");
		gift("101", "新手礼包", 200, 150, "银两 x1000，体力 x10");
	}

	static void register(HttpStandIn s) {
		s.route("/server/game_service_list.php", KefuHttp::services);
		s.route("/source/source_news_list.php", ex -> page(ex, "新闻", 23));
		s.route("/source/source_article_list.php", ex -> page(ex, "攻略", 12));
		s.route("/source/source_card_list.php", KefuHttp::cardList);
		s.route("/source/source_card_content.php", KefuHttp::cardContent);
		s.route("/user/user_card_add.php", KefuHttp::cardAdd);
		s.route("/user/user_card_list.php", KefuHttp::myCards);
		s.route("/user/user_wallet.php", KefuHttp::wallet);
		s.route("/server/game_hot_list.php", KefuHttp::games);
		s.route("/server/game_activity_list.php", KefuHttp::activities);
		s.route("/platform/game_app_package.php", KefuHttp::appPackage);
		s.route(ICON, KefuHttp::icon);
	}

	private static synchronized void gift(String id, String title, int total, int left, String content) {
		Map<String, Object> g = new LinkedHashMap<>();
		g.put("scd_id", id);
		g.put("title", title);
		g.put("icon", ICON);
		g.put("limit_time", String.valueOf(TIME + 365L * 86400));
		g.put("card_num_total", String.valueOf(total));
		g.put("card_num", String.valueOf(left));
		g.put("content", content);
		gifts.put(id, g);
	}

	static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static void ok(HttpExchange ex, Object data) throws IOException {
		json(ex, row("state", 1, "data", data));
	}

	private static void refuse(HttpExchange ex, String message) throws IOException {
		json(ex, row("state", 0, "message", message));
	}

	private static void json(HttpExchange ex, Object body) throws IOException {
		HttpStandIn.reply(ex, 200, "application/json; charset=utf-8", gson.toJson(body));
	}

	private static String token(Map<String, String> p) {
		String t = p.get("token");
		return t == null || t.isEmpty() ? null : t;
	}

	private static void services(HttpExchange ex) throws IOException {
		String url = "http://www.portal.example/kefu/";
		List<Object> service = new ArrayList<>();
		service.add(row("id", "1", "title", "如何充值？", "add_time", String.valueOf(TIME), "url", url + "faq1.html"));
		service.add(row("id", "2", "title", "忘记密码怎么办？", "add_time", String.valueOf(TIME), "url", url + "faq2.html"));
		List<Object> keywords = new ArrayList<>();
		keywords.add(row("keyword", "充值", "add_time", String.valueOf(TIME), "url", url + "key1.html"));
		keywords.add(row("keyword", "礼包", "add_time", String.valueOf(TIME), "url", url + "key2.html"));
		ok(ex, row("news_micro", row("id", "11", "source_id", "1", "title", "新服开启公告", "add_time", String.valueOf(TIME), "url", url + "news.html"),
				"article_micro", row("id", "12", "source_id", "1", "title", "新手攻略", "add_time", String.valueOf(TIME), "url", url + "article.html"),
				"card", row("source_id", "1", "title", "领取礼包"),
				"service", service, "system_keywork_list", keywords));
	}

	/** One page of a source's news or articles: count rows in all. */
	private static void page(HttpExchange ex, String kind, int count) throws IOException {
		Map<String, String> p = HttpStandIn.params(ex);
		int page = Integer.parseInt(p.getOrDefault("page", "1"));
		List<Object> rows = new ArrayList<>();
		for (int i = (page - 1) * PAGE + 1; i <= Math.min(count, page * PAGE); i++)
			rows.add(row("title", kind + i, "content", kind + i + "的内容", "add_time", String.valueOf(TIME + i * 86400L),
					"url", "http://www.portal.example/kefu/" + i + ".html"));
		ok(ex, rows);
	}

	private static synchronized void cardList(HttpExchange ex) throws IOException {
		String token = token(HttpStandIn.params(ex));
		List<String> mine = token == null ? List.of() : claimed.getOrDefault(token, List.of());
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> g : gifts.values()) {
			Map<String, Object> r = new LinkedHashMap<>(g);
			r.remove("content");
			r.put("state", mine.contains(g.get("scd_id")) ? 1 : 0);
			rows.add(r);
		}
		ok(ex, rows);
	}

	private static synchronized void cardContent(HttpExchange ex) throws IOException {
		Map<String, Object> g = gifts.get(HttpStandIn.params(ex).get("scd_id"));
		if (g == null) {
			refuse(ex, "礼包不存在");
			return;
		}
		ok(ex, row("title", g.get("title"), "content", g.get("content"), "icon", ICON));
	}

	private static synchronized void cardAdd(HttpExchange ex) throws IOException {
		Map<String, String> p = HttpStandIn.params(ex);
		String token = token(p);
		Map<String, Object> g = gifts.get(p.get("scd_id"));
		if (token == null) {
			refuse(ex, "请先登录");
		} else if (g == null) {
			refuse(ex, "礼包不存在");
		} else if (claimed.getOrDefault(token, List.of()).contains(g.get("scd_id"))) {
			refuse(ex, "您已领取过该礼包");
		} else if (Integer.parseInt((String) g.get("card_num")) <= 0) {
			refuse(ex, "礼包已领完");
		} else {
			g.put("card_num", String.valueOf(Integer.parseInt((String) g.get("card_num")) - 1));
			claimed.computeIfAbsent(token, t -> new ArrayList<>()).add((String) g.get("scd_id"));
			ok(ex, row("card", code(token, (String) g.get("scd_id"))));
		}
	}

	public static String code(String token, String scdId) {
		return "GB" + scdId + "-" + Integer.toHexString((token + scdId).hashCode()).toUpperCase();
	}

	private static synchronized void myCards(HttpExchange ex) throws IOException {
		Map<String, String> p = HttpStandIn.params(ex);
		String token = token(p);
		if (token == null) {
			refuse(ex, "请先登录");
			return;
		}
		List<String> mine = claimed.getOrDefault(token, List.of());
		int page = Integer.parseInt(p.getOrDefault("page", "1"));
		System.err.println("KefuHttp: user_card_list page " + page);
		if (FAIL_ONCE_USER.equals(SdkUserHttp.username(token)) && failedOnce.add(token)) {
			HttpStandIn.reply(ex, 503, "text/plain", "down");
			return;
		}
		List<Object> rows = new ArrayList<>();
		for (int i = (page - 1) * PAGE; i < Math.min(mine.size(), page * PAGE); i++) {
			Map<String, Object> g = gifts.get(mine.get(i));
			rows.add(row("scd_id", g.get("scd_id"), "source_name", g.get("title"), "card", code(token, mine.get(i)),
					"add_time", String.valueOf(TIME), "icon", "http://file.gamebox.example:9000" + ICON));
		}
		ok(ex, rows);
	}

	private static void wallet(HttpExchange ex) throws IOException {
		if (token(HttpStandIn.params(ex)) == null) {
			refuse(ex, "请先登录");
			return;
		}
		ok(ex, row("money", "0.00", "point", "0", "url", ""));
	}

	private static void games(HttpExchange ex) throws IOException {
		List<Object> rows = new ArrayList<>();
		rows.add(row("source_name", "武侠世界", "source_desc", "武侠角色扮演", "source_detail", "行走江湖，快意恩仇。", "icon", ICON,
				"sort", "角色", "size", 10485760L, "apk_package", "com.example.wuxia",
				"package_url", "http://file.portal.example:9000/apk/wuxia.apk"));
		rows.add(row("source_name", "三国策略", "source_desc", "经典三国策略游戏", "source_detail", "招募武将，征战天下。", "icon", ICON,
				"sort", "策略", "size", 5242880L, "apk_package", INSTALLED_PACKAGE,
				"package_url", "http://file.portal.example:9000/apk/sanguo.apk"));
		ok(ex, rows);
	}

	private static void activities(HttpExchange ex) throws IOException {
		List<Object> rows = new ArrayList<>();
		rows.add(row("title", "充值送好礼", "content", "活动期间充值即送元宝", "add_time", String.valueOf(TIME),
				"url", "http://www.portal.example/kefu/activity1.html"));
		rows.add(row("title", "登录有奖", "content", "每日登录领取体力", "add_time", String.valueOf(TIME + 86400),
				"url", "http://www.portal.example/kefu/activity2.html"));
		ok(ex, rows);
	}

	private static void appPackage(HttpExchange ex) throws IOException {
		ok(ex, row("apk_package", INSTALLED_PACKAGE, "package_url", "http://file.portal.example:9000/apk/sanguo.apk",
				"notice", "欢迎来到游戏中心", "notice2", "新服火爆开启", "remark", "点击下载游戏", "bbs", "http://www.portal.example/bbs"));
	}

	private static void icon(HttpExchange ex) throws IOException {
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 16; y++)
			for (int x = 0; x < 16; x++)
				img.setRGB(x, y, 0xd08a2a);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		HttpStandIn.reply(ex, 200, "image/png", out.toByteArray());
	}
}
