/*
 * Drives SyviNex's pay calls under Robolectric: the web pay dialog and its PayWebViewClient, the
 * page's secure pay bridge that signs an order and binds to a pay service, the MM quick pay
 * through Purchase and the cashier page script. The listener turns each callback into a string,
 * "finish <bundle size>" or "<code> <message>", in results, so a test compares whole lists. setUp
 * clears SdkPayHttp.notifies and stores token "token1", so pay sees a signed-in user unless a test
 * clears it.
 */
package com.cyberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Base64;
import android.webkit.WebView;

import com.syvinex.pay.mopay.support.FeedStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.HttpStandIn;
import standin.SdkPayHttp;

/** The SDK's pay jobs, from SyviNex's calls to the result handed to the caller's ResultListener. */
@RunWith(RobolectricTestRunner.class)
public class SdkPayTest {
	private Activity activity;
	private SyviNex gwan;
	private final List<String> results = new ArrayList<>();
	private final ResultListener listener = new ResultListener() {
		public void onFailture(int errorCode, String message) {
			results.add(errorCode + " " + message);
		}

		public void onFinish(Bundle result) {
			results.add("finish " + result.size());
		}
	};

	@Before
	public void setUp() throws Exception {
		HttpStandIn.start();
		SdkPayHttp.notifies.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		gwan = new SyviNex(activity, "1000", "example_app_key", "10000");
		AppUtils.setToken(activity, "token1");
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/**
	 * The first PayWebDialog still showing, or null when none is.
	 */
	private static PayWebDialog shownPayDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof PayWebDialog && d.isShowing())
				return (PayWebDialog) d;
		return null;
	}

	/**
	 * Reads the page over plain java.net, outside the WebView, so the test can look at what the
	 * pay server returns for the URL the dialog loaded.
	 */
	private static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString(StandardCharsets.UTF_8);
		}
	}

	@Test
	public void webPayOpensThePayPageAndItsReturnLinkEndsUnpaid() throws Exception {
		gwan.pay(20, "gold", "S1", listener);
		shadowOf(Looper.getMainLooper()).idle();
		PayWebDialog dialog = shownPayDialog();
		String url = shadowOf(dialog.webView).getLastLoadedUrl();
		// The dialog must load pay step 1 with the stored token, the amount and the server id as
		// query parameters.
		assertTrue(url, url.startsWith("http://app.gamesdk.example:9000/pay/pay_step1.php?"));
		assertTrue(url, url.contains("token=token1") && url.contains("money=20") && url.contains("sid=S1"));

		String page = fetch(url);
		assertTrue(page, page.contains("未支付"));
		// The page's back link ends in state=0; handing it to the client must be taken over
		// (true), close the dialog and report an empty bundle, "finish 0".
		Matcher back = Pattern.compile("href=\"([^\"]*state=0)\"").matcher(page);
		assertTrue(page, back.find());
		PayWebViewClient client = (PayWebViewClient) shadowOf(dialog.webView).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(dialog.webView, back.group(1)));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(List.of("finish 0"), results);
	}

	@Test
	public void payPageTimeOutLogsOutAndWithoutLoginNothingOpens() throws Exception {
		gwan.pay(20, "gold", "S1", listener);
		shadowOf(Looper.getMainLooper()).idle();
		PayWebDialog dialog = shownPayDialog();
		PayWebViewClient client = (PayWebViewClient) shadowOf(dialog.webView).getWebViewClient();
		// A result link with state=-1 closes the dialog, clears the stored token and fails with
		// 202.
		client.shouldOverrideUrlLoading(dialog.webView, "http://app.gamesdk.example:9000/pay/pay_result.php?state=-1");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals("", AppUtils.getToken(activity));
		assertTrue(results.toString(), results.contains("202 Server Time Out"));

		results.clear();
		// With the token gone, pay fails at once with 201 and opens no dialog.
		gwan.pay(20, "gold", "S1", listener);
		assertEquals(List.of("201 No User Logined"), results);
		assertNull(shownPayDialog());
	}

	@Test
	public void pagesSecurePayFetchesTheOrderSignsItAndHandsItToThePayService() throws Exception {
		// A fresh 1024-bit RSA key; the private key goes into the meta-data as Base64 for the SDK
		// to sign with.
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(1024);
		KeyPair pair = gen.generateKeyPair();
		Bundle meta = new Bundle();
		meta.putString("pay_rsa_private_key", Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT));
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
		// The service is registered with its intent filter so a bind can be resolved, and binding
		// returns a Messenger whose handler keeps each message's order_info.
		ComponentName service = new ComponentName("com.alipay.android.app", "com.alipay.android.app.MspService");
		shadowOf(activity.getPackageManager()).addServiceIfNotPresent(service);
		shadowOf(activity.getPackageManager()).addIntentFilterForService(service, new IntentFilter("com.alipay.android.app.IAlixPay"));
		List<String> orders = new ArrayList<>();
		Handler payService = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				orders.add(msg.getData().getString("order_info"));
			}
		};
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(service, new Messenger(payService).getBinder());

		gwan.pay(20, "gold", "S1", listener);
		shadowOf(Looper.getMainLooper()).idle();
		PayWebDialog.JsObj page = (PayWebDialog.JsObj) shadowOf(shownPayDialog().webView).getJavascriptInterface("gwpay");
		// The page's "gwpay" bridge is called as the page's script would, with an order URL; the
		// signed order reaches the handler later, so the test waits.
		page.securepay("http://app.gamesdk.example:9000/pay/secure_order.php?order_no=S9&money=20");
		waitFor(() -> !orders.isEmpty());

		// The order must be <content>&sign="<sig>"&sign_type="RSA"; the signature is URL-decoded,
		// then Base64-decoded, and checked as SHA1withRSA over the UTF-8 content with the public
		// key.
		Matcher m = Pattern.compile("(.*)&sign=\"([^\"]+)\"&sign_type=\"RSA\"").matcher(orders.get(0));
		assertTrue(orders.get(0), m.matches());
		assertTrue(m.group(1), m.group(1).contains("out_trade_no=\"S9\""));
		Signature verifier = Signature.getInstance("SHA1WithRSA");
		verifier.initVerify(pair.getPublic());
		verifier.update(m.group(1).getBytes(StandardCharsets.UTF_8));
		assertTrue(verifier.verify(Base64.decode(URLDecoder.decode(m.group(2), "UTF-8"), Base64.DEFAULT)));
		// Handing the order over reports nothing to the listener.
		assertTrue(results.isEmpty());
	}

	@Test
	public void quickPayIsLeftUnpaidByMmAndOpensThePayPageInstead() throws Exception {
		// Without a Purchase answer, the MM pay leaves the order unpaid: the pay page opens, the
		// dialog is not in its paying state and no feed is stored.
		gwan.mmPay(20, "gold", "S1", listener);
		waitFor(() -> shownPayDialog() != null);
		PayWebDialog dialog = shownPayDialog();
		assertTrue(shadowOf(dialog.webView).getLastLoadedUrl().contains("/pay/pay_step1.php?"));
		assertFalse(dialog.paying);
		assertTrue(FeedStore.isEmptyFeed(FeedStore.loadFeed(activity)));

		// The togame button closes the dialog with "finish 0", and no notify is sent to the pay
		// server.
		dialog.findViewById(AppUtils.getResId("togame", "id", activity.getPackageName(), activity)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(List.of("finish 0"), results);
		assertTrue(SdkPayHttp.notifies.isEmpty());
	}

	@Test
	public void mmPaidOrderIsQueuedAndNotifiedToThePayServer() throws Exception {
		// Purchase reports trade T77 as paid, so the order is notified with that trade id, the
		// amount and an order number starting with Q.
		Purchase.answerPaid("T77");
		gwan.mmPay(20, "gold", "S1", listener);
		waitFor(() -> !SdkPayHttp.notifies.isEmpty());
		Map<String, String> notify = SdkPayHttp.notifies.get(0);
		assertEquals("T77", notify.get("trade_id"));
		assertEquals("20", notify.get("money"));
		assertTrue(notify.get("order_no").startsWith("Q"));
		// The stored feed empties once the notify is sent, and no pay page is opened.
		waitFor(() -> FeedStore.isEmptyFeed(FeedStore.loadFeed(activity)));
		assertNull(shownPayDialog());
	}

	@Test
	public void debitCardLinkIsClickedOnlyOnTheCashierPageAfterTheDepositCardPage() throws Exception {
		// The dialog and client are built directly, so only onPageFinished drives the client here.
		PayWebDialog dialog = new PayWebDialog(activity, 0, "http://app.gamesdk.example:9000/pay/pay_step1.php");
		PayWebViewClient client = new PayWebViewClient(gwan, listener, dialog);
		dialog.setWebViewClient(client);
		dialog.show();
		WebView view = dialog.webView;
		String cashier = "http://wappaygw.alipay.com/cashier/wapcashier_login.htm?awid=9";

		// The cashier page alone gets no script, even after 5 ms of clock for a delayed post.
		client.onPageFinished(view, cashier);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
		assertFalse(shadowOf(view).getLastLoadedUrl().startsWith("javascript:"));

		// After the deposit card page, the next cashier page gets a javascript: URL that clicks
		// the link-debitcard link.
		client.onPageFinished(view, "http://app.gamesdk.example:9000/pay/card.php?deposit_card=1");
		client.onPageFinished(view, cashier);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
		String js = shadowOf(view).getLastLoadedUrl();
		assertTrue(js, js.startsWith("javascript:") && js.contains("link-debitcard"));

		// Closing through togame still reports "finish 0".
		dialog.findViewById(AppUtils.getResId("togame", "id", activity.getPackageName(), activity)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("finish 0"), results);
	}
}
