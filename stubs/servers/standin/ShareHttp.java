/*
 * Stand-in for the share endpoint of the game's own pay server (the setting's payUrl,
 * http://pay.example/): a share sent (POST share/<type>/<server>/<user>, the text in "msg") answers
 * the share task it completes, "0".
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class ShareHttp {
	static void register(HttpStandIn s) {
		s.route("/share/", ShareHttp::share);
	}

	private static void share(HttpExchange ex) throws IOException {
		HttpStandIn.reply(ex, 200, "text/plain", "0");
	}
}
