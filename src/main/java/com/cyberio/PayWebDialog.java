/*
 * Shows a web pay page in a dialog, and the page's script calls back into the app through a JsObj
 * registered as "gwpay". entryfee stores the order fields the page sends in this dialog's fields
 * and then starts MM billing. The IAPListener made in the constructor is given this dialog, and
 * placeOrder and pay then use the stored pay code and order data. securepay instead shows the
 * progress dialog and fetches an order URL, whose answer goes to a PayJsHandler. Views are found
 * by resource name, so the host layout must define paydialog, header, togame and webView.
 */
package com.cyberio;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvinex.pay.mopay.IAPHandler;
import com.syvinex.pay.mopay.IAPListener;
import com.syvinex.pay.mopay.support.PayNotifier;
import com.syvinex.pay.security.RsaSigner;
import com.talvodex.kefu.widget.ProgressDialog;
import com.cyberio.http.RequestParams;
import com.cyberio.util.HttpClient2;

import org.json.JSONException;
import org.json.JSONObject;

import mm.purchasesdk.Purchase;

/**
 * The pay page: a dialog holding the web pay page, whose script reaches the app through JsObj
 * (MM billing through entryfee, the secure payer through securepay).
 */
public class PayWebDialog extends Dialog {
	Context context;
	private final String url;
	WebView webView;
	private View header;
	private WebViewClient webViewClient;
	Handler handler;
	private ProgressDialog progressDialog;
	private IAPListener iapListener;
	/**
	 * Set by entryfee from the JsObj's own flag; the one JsObj that onCreate makes passes false.
	 */
	public boolean paying;

	/**
	 * These order fields are filled by entryfee and read by placeOrder and pay, and they stay null
	 * until the page has called entryfee.
	 */
	private String orderNo;
	private String money;
	private String payCode;
	private String timestamp;
	private String notifySign;

	public PayWebDialog(Context context, int theme, String url) {
		super(context, theme);
		this.context = context;
		this.url = url;
		this.handler = new PayWebHandler(this);
		this.progressDialog = new ProgressDialog(context);
		this.progressDialog.setMessage("正在加载中...");
		// The listener and its IAPHandler are both given this dialog, and they share the one
		// progress dialog made just above.
		this.iapListener = new IAPListener(this, new IAPHandler(context, this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing resource name gives id 0, and the view lookups below then return null.
		setContentView(AppUtils.getResourceId("paydialog", "layout", context.getPackageName(), context));
		header = findViewById(AppUtils.getResourceId("header", "id", context.getPackageName(), context));
		findViewById(AppUtils.getResourceId("togame", "id", context.getPackageName(), context))
				.setOnClickListener(new PayCloseClickListener(this));
		webView = (WebView) findViewById(AppUtils.getResourceId("webView", "id", context.getPackageName(), context));
		webView.getSettings().setJavaScriptEnabled(true);
		// Registered before loadUrl so the page's script can reach window.gwpay from its first
		// load.
		webView.addJavascriptInterface(new JsObj(context, false), "gwpay");
		// A client set before onCreate waits in webViewClient and is applied here; once the view
		// exists, setWebViewClient applies it directly.
		if (webViewClient != null)
			webView.setWebViewClient(webViewClient);
		webView.loadUrl(url);
	}

	public void setWebViewClient(WebViewClient client) {
		this.webViewClient = client;
		if (webView != null)
			webView.setWebViewClient(client);
	}

	public void showHeader() {
		header.setVisibility(View.VISIBLE);
	}

	public void hideHeader() {
		header.setVisibility(View.GONE);
	}

	public void dismissProgress() {
		if (progressDialog.isShowing())
			progressDialog.dismiss();
	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/** Signs the order with the merchant key the app names in its manifest meta-data. */
	public String sign(String signType, String content) {
		// With no meta-data, or no pay_rsa_private_key entry, key stays null and is passed to
		// RsaSigner as is; a null signature becomes an empty string.
		String key = null;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null)
				key = info.metaData.getString("pay_rsa_private_key");
		} catch (PackageManager.NameNotFoundException e) {
		}
		String sign = RsaSigner.sign(content, key);
		return sign == null ? "" : sign;
	}

	public void setPaying(boolean paying) {
		this.paying = paying;
	}

	/** MM billing is ready: orders the fee's pay code. */
	public void placeOrder() {
		// Orders the payCode stored by the most recent entryfee call.
		Purchase.getInstance().order(context, payCode, iapListener);
	}

	/** MM billed the order: queues its fee notify to the pay server. */
	public void pay(String tradeId) {
		PayNotifier.queueOrder(context, orderNo, tradeId, money, timestamp, notifySign);
	}

	public void close() {
		dismiss();
	}

	public class JsObj {
		final PayWebDialog owner = PayWebDialog.this;
		final Context context;
		private final boolean paying;
		private final Handler payHandler;

		JsObj(Context context, boolean paying) {
			this.context = context;
			this.paying = paying;
			this.payHandler = new PayJsHandler(this);
		}

		/** Starts MM billing for the fee the pay server gave: order_no, money, paycode, MM app id and key. */
		@JavascriptInterface
		public void entryfee(String json) {
			try {
				// getString throws on any missing key, so an answer lacking any of the seven
				// fields ends in the catch, possibly after some fields were already overwritten.
				JSONObject fee = new JSONObject(json);
				owner.orderNo = fee.getString("order_no");
				owner.money = fee.getString("money");
				owner.payCode = fee.getString("paycode");
				owner.timestamp = fee.getString("timestamp");
				owner.notifySign = fee.getString("sign");
				// The order fields are stored before init so that the billing callbacks, which
				// lead to placeOrder and pay, find them set.
				owner.setPaying(paying);
				Purchase purchase = Purchase.getInstance();
				purchase.setAppInfo(fee.getString("mm_app_id"), fee.getString("mm_app_key"));
				purchase.init(context, owner.iapListener);
			} catch (JSONException e) {
				// On bad or incomplete JSON the dialog is shown again only when this JsObj was
				// made with paying true.
				if (paying)
					owner.show();
			}
		}

		/** Fetches the order the page names and hands it to the secure payer (PayJsHandler). */
		@JavascriptInterface
		public void securepay(String orderUrl) {
			// JavaScript interface methods run on a WebView thread, not the main thread, so
			// showing the progress dialog is posted through the dialog's handler.
			owner.handler.post(new Runnable() {
				@Override
				public void run() {
					owner.progressDialog.show();
				}
			});
			// The request runs on HttpClient2's worker thread, and its answer, what 1 or -1, is
			// delivered to payHandler.
			HttpClient2.get(orderUrl, new RequestParams(), payHandler);
		}
	}
}
