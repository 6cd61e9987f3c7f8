/*
 * Turns purchase SDK results into actions. An init result posts message 10000, which is
 * IAPHandler.INIT_FINISH. A billing result with a trade ID calls pay with it and closes the
 * PayWebDialog; without one, the dialog is shown again if it was paying.
 */
package com.syvinex.pay.mopay.support;

import android.os.Message;

import com.syvinex.pay.mopay.IAPHandler;
import com.cyberio.PayWebDialog;

import java.util.HashMap;

import mm.purchasesdk.Purchase;

public class PurchaseResultSender {
	public static void sendInitResult(IAPHandler handler, int code) {
		Message msg = handler.obtainMessage(10000);
		msg.obj = Purchase.getReason(code);
		msg.sendToTarget();
	}

	@SuppressWarnings("rawtypes")
	public static void sendQueryResult(IAPHandler handler, int code, HashMap arg1) {
		handler.obtainMessage(10002);
	}

	@SuppressWarnings("rawtypes")
	public static void handleBillingResult(PayWebDialog payWebDialog, IAPHandler handler, int code, HashMap arg1) {
		handler.obtainMessage(10001);
		String tradeId = null;
		// A trade ID is read only for codes 102 and 104 with a non-null map; every other code
		// counts as having no trade ID.
		if ((code == 102) || (code == 104)) {
			if (arg1 != null) {
				tradeId = (String) arg1.get("TradeID");
			}
		}

		if (tradeId != null) {
			payWebDialog.pay(tradeId);
			payWebDialog.close();
		} else if(payWebDialog.paying) {
			payWebDialog.show();
			payWebDialog.setPaying(false);
		}
	}
}
