/*
 * Stand-in for the cross-server battle (battle net) report servers: the preliminary reports
 * (Config.BattleNet_Url, http://battlenet.game.example:27078/battle_net/<round><player id>) and the
 * promotion reports (Config.Playoff_Url, http://playoff.game.example/playoff/<session>/<file>). It is
 * not the real service: every path answers one duel report (DuelData JSON) that the attacker wins,
 * naming the requested file so that each round's report tells apart.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class BattleNetHttp {
	static void register(HttpStandIn s) {
		s.route("/battle_net/", BattleNetHttp::duel);
		s.route("/playoff/", BattleNetHttp::duel);
	}

	private static void duel(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String file = path.substring(path.lastIndexOf('/') + 1);
		HttpStandIn.reply(ex, 200, "application/json; charset=utf-8", "{\"tp\": 0, \"pvp\": true, \"bid\": 0, \"rs\": [1, 2, 3],"
				+ " \"at\": 1, \"de\": 2, \"af\": 0, \"df\": 1, \"al\": 100, \"dl\": 1000,"
				+ " \"aad\": {\"nam\": \"攻方" + file + "\", \"hid\": 0, \"lev\": 30, \"trd\": [{\"fid\": 0, \"gid\": 1, \"glv\": 30, \"scn\": 1000, \"smn\": 1000}]},"
				+ " \"dad\": {\"nam\": \"守方" + file + "\", \"hid\": 0, \"lev\": 28, \"trd\": [{\"fid\": 0, \"gid\": 2, \"glv\": 28, \"scn\": 1000, \"smn\": 1000}]}}");
	}
}
