/*
 * Stand-in for the SDK's pay endpoints (app.gamesdk.example:9000/pay/...): the web pay page, the
 * quick pay fee info, the secure payer's order and the MM fee notify. It takes no money: the pay page
 * says the order is unpaid, and the fee notify answers unpaid.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class SdkPayHttp {
	private static final String BASE = "http://app.gamesdk.example:9000/pay/";
	private static final AtomicInteger orders = new AtomicInteger(1000);

	/** The fee notifies received (their parameters), for tests to read. */
	public static final List<Map<String, String>> notifies = new CopyOnWriteArrayList<>();
	/** For tests: while set, the fee notify answers 503 (the pay server is down). */
	public static volatile boolean notifyDown;

	private SdkPayHttp() {
	}

	static void register(HttpStandIn s) {
		s.route("/pay/pay_step1.php", SdkPayHttp::payPage);
		s.route("/pay/quik_pay_fee.php", SdkPayHttp::quickPayFee);
		s.route("/pay/secure_order.php", SdkPayHttp::secureOrder);
		s.route("/pay/fee_notify.php", SdkPayHttp::feeNotify);
	}

	private static void payPage(HttpExchange ex) throws IOException {
		Map<String, String> p = HttpStandIn.params(ex);
		String orderNo = "S" + orders.incrementAndGet();
		String html = "<html><head><meta charset=\"utf-8\"><title>pay</title></head><body>"
				+ "<p>订单 " + orderNo + "：" + esc(p.get("object")) + "，" + esc(p.get("money")) + " 元</p>"
				+ "<p>未支付</p>"
				+ "<p><a href=\"javascript:gwpay.securepay('" + BASE + "secure_order.php?order_no=" + orderNo
				+ "&money=" + esc(p.get("money")) + "')\">安全支付</a></p>"
				+ "<p><a href=\"" + BASE + "pay_result.php?state=0\">返回游戏</a></p>"
				+ "</body></html>";
		HttpStandIn.reply(ex, 200, "text/html; charset=utf-8", html);
	}

	private static void quickPayFee(HttpExchange ex) throws IOException {
		Map<String, String> p = HttpStandIn.params(ex);
		String orderNo = "Q" + orders.incrementAndGet();
		String money = p.getOrDefault("money", "0");
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String json = "{\"order_no\":\"" + orderNo + "\",\"money\":\"" + esc(money) + "\",\"paycode\":\"300000000001\","
				+ "\"timestamp\":\"" + timestamp + "\",\"sign\":\"" + Integer.toHexString((orderNo + money + timestamp).hashCode())
				+ "\",\"mm_app_id\":\"300000000000\",\"mm_app_key\":\"standin\"}";
		HttpStandIn.reply(ex, 200, "application/json", json);
	}

	private static void secureOrder(HttpExchange ex) throws IOException {
		Map<String, String> p = HttpStandIn.params(ex);
		String order = "partner=\"standin\"&out_trade_no=\"" + esc(p.get("order_no")) + "\"&subject=\"pay\"&total_fee=\""
				+ esc(p.get("money")) + "\"";
		HttpStandIn.reply(ex, 200, "text/plain; charset=utf-8", order);
	}

	private static void feeNotify(HttpExchange ex) throws IOException {
		if (notifyDown) {
			HttpStandIn.reply(ex, 503, "text/plain", "down");
			return;
		}
		notifies.add(HttpStandIn.params(ex));
		HttpStandIn.reply(ex, 200, "application/json", "{\"state\":0,\"msg\":\"unpaid\"}");
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
}
