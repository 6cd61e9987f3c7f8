/*
 * Stand-in for the game's battle report file server (the server list's brUrl,
 * http://www.report.example/br/<report id>). It is not the real service: it serves the report files
 * of stubs/servers/standin/reports/<report id>.json, the duel reports (DuelData JSON) that the
 * game server stand-in names in its replies, and the duels of a multi-player fight report
 * (http://www.report.example/br/<report id>d/<duel id>) from reports/<report id>d/<duel id>.json.
 * The trade screens read their price trends (price/<goods>.json) and rich list (rich/richlist.json)
 * from the same server.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

final class BattleHttp {
	static void register(HttpStandIn s) {
		register(s, new File("stubs/servers/standin/reports"), "/br/");
	}

	private static void register(HttpStandIn s, File dir, String prefix) {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			String name = f.getName();
			if (f.isDirectory())
				register(s, f, prefix + name + "/");
			if (!name.endsWith(".json"))
				continue;
			s.route(prefix + name.substring(0, name.length() - 5),
					ex -> HttpStandIn.reply(ex, 200, "application/json; charset=utf-8", Files.readAllBytes(f.toPath())));
		}
	}
}
