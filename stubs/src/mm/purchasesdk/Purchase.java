/*
 * Stand-in for China Mobile MM billing (mm.purchasesdk.Purchase), an outside SDK that no registry
 * serves. It bills nothing: every order answers UNPAID, unless a test's own call to answerPaid()
 * has set the one order to answer paid. Only the members the SDK's pay code calls.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int UNPAID = 401;

	private static final Purchase instance = new Purchase();
	private static String paidTradeId;

	private String appId;
	private String appKey;

	public static Purchase getInstance() {
		return instance;
	}

	/** For tests only: the next order answers paid with this trade id. */
	public static void answerPaid(String tradeId) {
		paidTradeId = tradeId;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init ok";
		case ORDER_OK:
			return "order ok";
		default:
			return "unpaid";
		}
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void order(Context context, String payCode, OnPurchaseListener listener) {
		String tradeId = paidTradeId;
		paidTradeId = null;
		HashMap result = new HashMap();
		result.put("Paycode", payCode);
		if (tradeId == null || appId == null || appKey == null) {
			listener.onBillingFinish(UNPAID, result);
			return;
		}
		result.put("TradeID", tradeId);
		listener.onBillingFinish(ORDER_OK, result);
	}
}
