/*
 * Stand-in for the game's own pay server (the setting's payUrl, http://pay.example/): the pay
 * channel list, the order submit ("pay") and the recharge record. It is a billing stand-in: no
 * order is ever paid. A card (channel types 1 and 8) is never accepted ("0", recorded as failed);
 * any other order gets an order id and stays unpaid ("in progress") in the record.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PayHttp {
	private static final class Order {
		final String userId, orderId;
		final int channelId, amount, status;
		final long time;
		final String remark;

		Order(String userId, String orderId, int channelId, int amount, int status, String remark) {
			this.userId = userId;
			this.orderId = orderId;
			this.channelId = channelId;
			this.amount = amount;
			this.status = status;
			this.remark = remark;
			this.time = System.currentTimeMillis();
		}
	}

	private static final List<Order> orders = new ArrayList<>();
	private static int nextOrder = 1;

	static void register(HttpStandIn s) {
		s.route("/channel/", PayHttp::channels);
		s.route("/pay", PayHttp::pay);
		s.route("/record/", PayHttp::record);
	}

	/** The channels, one of each kind the recharge screen handles: id, type, name, about, rate. */
	private static void channels(HttpExchange ex) throws IOException {
		JsonArray list = new JsonArray();
		list.add(channel(1, 1, "移动充值卡", "神州行充值卡，1元=10金币", ""));
		list.add(channel(2, 2, "网银支付", "储蓄卡网上银行，1元=10金币", ""));
		list.add(channel(3, 3, "支付宝", "支付宝账户余额，1元=10金币", ""));
		list.add(channel(4, 4, "短信充值", "发送短信即可充值10元^10658_pay{sid}x{pid}_10_12", ""));
		list.add(channel(5, 5, "电话充值", "拨打电话按语音提示充值", ""));
		list.add(channel(7, 7, "移动应用支付", "话费支付，1元=10金币", ""));
		list.add(channel(14, 14, "PayPal", "PayPal账户，1元=10金币", ""));
		list.add(channel(17, 17, "银联支付", "银联卡支付，1元=10金币", ""));
		list.add(channel(18, 18, "平台支付", "平台的支付页，1元=10金币", ""));
		HttpStandIn.reply(ex, 200, "application/json", list.toString());
	}

	private static JsonObject channel(int id, int type, String name, String about, String image) {
		JsonObject c = new JsonObject();
		c.addProperty("id", id);
		c.addProperty("type", type);
		c.addProperty("exchange", 10);
		c.addProperty("name", name);
		c.addProperty("about", about);
		c.addProperty("image", image);
		c.addProperty("linkid", "");
		return c;
	}

	/** An order: a card is refused ("0"), anything else answers its order id and stays unpaid. */
	private static void pay(HttpExchange ex) throws IOException {
		Map<String, String> p = HttpStandIn.params(ex);
		int channel = Integer.parseInt(p.getOrDefault("type", "0"));
		int amount = Integer.parseInt(p.getOrDefault("amount", "0"));
		synchronized (orders) {
			String id = String.format("2024%06d", nextOrder++);
			boolean card = channel == 1 || channel == 8;
			orders.add(new Order(p.get("userid"), id, channel, amount, card ? -1 : 0, card ? "1:充值卡无效" : ""));
			HttpStandIn.reply(ex, 200, "text/plain", card ? "0" : id);
		}
	}

	/** /record/<server>/<user>?start=&end=: that user's orders start..end (newest first). */
	private static void record(HttpExchange ex) throws IOException {
		String[] path = ex.getRequestURI().getPath().split("/");
		String user = path[path.length - 1];
		Map<String, String> p = HttpStandIn.params(ex);
		int start = Integer.parseInt(p.getOrDefault("start", "0"));
		int end = Integer.parseInt(p.getOrDefault("end", "20"));
		List<Order> mine = new ArrayList<>();
		synchronized (orders) {
			for (int i = orders.size() - 1; i >= 0; i--)
				if (user.equals(orders.get(i).userId))
					mine.add(orders.get(i));
		}
		JsonArray list = new JsonArray();
		for (int i = Math.max(start, 0); i < Math.min(end, mine.size()); i++) {
			Order o = mine.get(i);
			JsonObject r = new JsonObject();
			r.addProperty("order_id", o.orderId);
			r.addProperty("post_amount", o.amount);
			r.addProperty("pay_gold", 0);
			r.addProperty("post_time", o.time);
			r.addProperty("pay_type", o.channelId);
			r.addProperty("pay_status", o.status);
			r.addProperty("remark", o.remark);
			r.addProperty("pay_type_name", "");
			r.addProperty("unit", "元");
			r.addProperty("extra", 0);
			list.add(r);
		}
		JsonObject o = new JsonObject();
		o.addProperty("total_record", mine.size());
		o.addProperty("start_num", start);
		o.add("list", list);
		HttpStandIn.reply(ex, 200, "application/json", o.toString());
	}
}
