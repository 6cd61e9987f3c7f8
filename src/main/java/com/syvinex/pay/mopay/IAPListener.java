/*
 * Receives the purchase SDK's callbacks and hands the ones that carry results to
 * PurchaseResultSender, together with the shared PayWebDialog and IAPHandler. Init, query and
 * billing results go through that class, and the download and apply hooks do nothing.
 */
package com.syvinex.pay.mopay;

import com.syvinex.pay.mopay.support.PurchaseResultSender;
import com.cyberio.PayWebDialog;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";

	private PayWebDialog context;
	private IAPHandler iapHandler;

	public IAPListener(PayWebDialog context, IAPHandler iapHandler) {
		this.context = context;
		this.iapHandler = iapHandler;
	}

	/**
	 * The download and apply hooks carry no state the payment flow needs, so they are left empty.
	 */
	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	// 在线计费请求前的回调处理
	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	// 启动计费框接口调用后的回调处理
	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		// The raw result map is passed on, and PurchaseResultSender reads the trade ID from it.
		PurchaseResultSender.handleBillingResult(this.context, this.iapHandler, code, arg1);
	}

	@Override
	public void onInitFinish(int code) {
		// This leads to an INIT_FINISH message, on which IAPHandler places the order.
		PurchaseResultSender.sendInitResult(this.iapHandler, code);
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		PurchaseResultSender.sendQueryResult(this.iapHandler, code, arg1);
	}
}
