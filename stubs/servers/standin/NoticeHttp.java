/*
 * Stand-in for the game's notice, help and customer-service web endpoints on www.game.example: the
 * game notice and scrolling notice of each server (notice/game/<server>.json,
 * notice/scroll/<server>.json), the page a notice shows, the help pages, and the question desk
 * (custom/question/post, list, score, status). It is not the real service: notices are fixed,
 * questions live in memory and each gets one fixed answer.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NoticeHttp {
	/** Questions a user may post a day; the next answers 3. */
	static final int DAILY_QUESTIONS = 10;
	static final String ANSWER = "您好，问题已收到，我们会尽快处理。";

	/** Questions by user id, in the order posted. */
	public static final Map<String, List<Map<String, Object>>> questions = new LinkedHashMap<>();
	private static int nextQuestionId = 1;

	private static final Gson gson = new Gson();

	private NoticeHttp() {
	}

	static void register(HttpStandIn s) {
		s.route("/notice/game/", ex -> json(ex, "{\"beginDate\":\"2000-01-01 00:00:00\",\"endDate\":\"2099-12-31 23:59:59\","
				+ "\"title\":\"游戏公告\",\"url\":\"http://www.game.example/notice/page/1.html\"}"));
		s.route("/notice/scroll/", ex -> json(ex, "{\"beginDate\":\"2000-01-01 00:00:00\",\"endDate\":\"2099-12-31 23:59:59\","
				+ "\"intervalSecond\":60,\"txt\":\"欢迎来到风云天下，祝主公武运昌隆！\"}"));
		s.route("/notice/page/", ex -> html(ex, "游戏公告", "新服开启，登录即送金币。"));
		s.route("/help/", ex -> html(ex, "帮助", "这里是游戏帮助。"));
		s.route("/custom/question/post/", NoticeHttp::post);
		s.route("/custom/question/list/", NoticeHttp::list);
		s.route("/custom/question/score/", NoticeHttp::score);
		s.route("/custom/question/status/", ex -> HttpStandIn.reply(ex, 200, "text/plain", "0"));
	}

	/** POST question/post/<server>: question, type, userid -> 0, or 3 past the daily limit. */
	static synchronized void post(HttpExchange ex) throws IOException {
		Map<String, String> p = HttpStandIn.params(ex);
		List<Map<String, Object>> mine = questions.computeIfAbsent(p.get("userid"), k -> new ArrayList<>());
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		long todays = mine.stream().filter(q -> ((String) q.get("qt")).startsWith(today)).count();
		if (todays >= DAILY_QUESTIONS) {
			HttpStandIn.reply(ex, 200, "text/plain", "3");
			return;
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		Map<String, Object> q = new LinkedHashMap<>();
		q.put("id", nextQuestionId++);
		q.put("qc", p.get("question"));
		q.put("qtp", Integer.parseInt(p.get("type")));
		q.put("qt", now);
		q.put("qs", 1);
		q.put("rc", ANSWER);
		q.put("rt", now);
		q.put("rn", "客服");
		q.put("sc", 0);
		mine.add(q);
		HttpStandIn.reply(ex, 200, "text/plain", "0");
	}

	/** GET question/list/<server>/<user>/<page>: a paging header, then the user's questions. */
	static synchronized void list(HttpExchange ex) throws IOException {
		String[] parts = ex.getRequestURI().getPath().split("/");
		String user = parts[parts.length - 2];
		List<Object> out = new ArrayList<>();
		Map<String, Object> head = new LinkedHashMap<>();
		head.put("pn", Integer.parseInt(parts[parts.length - 1]));
		head.put("tp", 1);
		out.add(head);
		out.addAll(questions.getOrDefault(user, new ArrayList<>()));
		json(ex, gson.toJson(out));
	}

	/** GET question/score/<question>/<score>: 0, 1 for no such question, 2 if scored before. */
	static synchronized void score(HttpExchange ex) throws IOException {
		String[] parts = ex.getRequestURI().getPath().split("/");
		int id = Integer.parseInt(parts[parts.length - 2]);
		for (List<Map<String, Object>> mine : questions.values())
			for (Map<String, Object> q : mine)
				if (((Integer) q.get("id")) == id) {
					boolean scored = ((Integer) q.get("sc")) > 0;
					if (!scored)
						q.put("sc", Integer.parseInt(parts[parts.length - 1]));
					HttpStandIn.reply(ex, 200, "text/plain", scored ? "2" : "0");
					return;
				}
		HttpStandIn.reply(ex, 200, "text/plain", "1");
	}

	private static void json(HttpExchange ex, String body) throws IOException {
		HttpStandIn.reply(ex, 200, "application/json; charset=utf-8", body);
	}

	private static void html(HttpExchange ex, String title, String text) throws IOException {
		HttpStandIn.reply(ex, 200, "text/html; charset=utf-8",
				"<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + text + "</body></html>");
	}
}
