/*
 * WebViewClient for the pay dialog's WebView that drives a progress dialog, a loading dialog, the
 * dialog header and the result listener from page events. Building it clears the shared static
 * GameSdk.initialized flag. A finished page whose URL contains deposit_card=1 sets the flag, and a
 * later Alipay cashier login page with ?awid= then makes the owner schedule a load on the WebView.
 * A navigation carrying a state parameter closes the dialog or reports a timeout, and each dismiss
 * also reaches DismissResultListener.
 */
package com.cyberio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvodex.kefu.widget.ProgressDialog;

class PayWebViewClient extends WebViewClient {
	final GameSdk owner;
	private ProgressDialog progressDialog;
	private ResultListener resultListener;
	private LoadingDialog loadingDialog;
	private PayWebDialog dialog;

	public PayWebViewClient(GameSdk owner, ResultListener resultListener,
					 PayWebDialog dialog) {
		this.owner = owner;
		// Each new client starts with the flag cleared; only onPageFinished below sets it again.
		GameSdk.initialized = false;
		this.resultListener = resultListener;
		this.dialog = dialog;
		this.progressDialog = new ProgressDialog(dialog.getContext());
		this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.progressDialog.setMessage("正在加载中...");
		

		this.loadingDialog = new LoadingDialog(dialog.getContext());
		// With this listener in place, each dismiss below, whether on state 0, state -1 or a load
		// error, also sends onFinish with an empty Bundle when the listener is non-null.
		dialog.setOnDismissListener(new DismissResultListener(this, resultListener));
	}

	public void showLoading() {

		loadingDialog.show();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		// Exceptions from showing the header or closing the dialogs are swallowed, so the URL
		// checks below still run.
		try
		{
			dialog.showHeader();

			loadingDialog.dismiss();
			progressDialog.dismiss();
		}
		catch (Exception e)
		{
		}



		// Example: a page ending in ?deposit_card=1 sets the flag, and a later
		// wapcashier_login.htm?awid=... page then calls scheduleWebViewLoad; without that earlier
		// page, it does not.
		if (url.contains("deposit_card=1")) {
			GameSdk.initialized = true;
		}
		if (url
				.contains("http://wappaygw.alipay.com/cashier/wapcashier_login.htm"))
			if ((url.contains("?awid=")) &&
					(GameSdk.initialized)) {
				owner.scheduleWebViewLoad(view);
			}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		// The pay_step1 page hides the header and skips the progress dialog; each other page start
		// shows the progress dialog, which onPageFinished closes.
		if (url.startsWith("http://app.sdkhost.example:9000/pay/pay_step1.php")) {

			dialog.hideHeader();
		}else {
			progressDialog.show();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// A load error reports code 203 with the WebView's description before the header is hidden
		// and the dialog closed.
		this.resultListener.onFailture(203, description);

		try {

			dialog.hideHeader();
			dialog.dismiss();
		} catch (Exception localException) {
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		super.shouldOverrideUrlLoading(view, url);


			// The state parameter from the Bundle returned by AppUtils.parseUrlParams picks the
			// outcome; with no state, the URL just loads.
			Bundle values = AppUtils.parseUrlParams(url);
			String state = values.getString("state");
		if (state != null) {
			// A state that is not numeric makes parseInt throw. Example: state=0 closes the
			// dialog; state=-1 logs out, closes it and reports 202; state=2 loads the URL.
			int rescode = Integer.parseInt(state);
			if (rescode == 0) {
				this.dialog.dismiss();
			} else if (rescode == -1) {
				owner.logout();
				dialog.dismiss();
				if (this.resultListener != null) {
					this.resultListener.onFailture(202,
							"Server Time Out");
				}
			}else{
				view.loadUrl(url);
			}
			// Each path returns true, so this client, not the WebView, loads or drops every URL.
			return true;
		}
		view.loadUrl(url);
		return true;
	}

}
