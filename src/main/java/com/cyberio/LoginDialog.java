/*
 * Shows a full-screen tabbed account dialog inside the host Activity, and finds every layout and
 * view id by name at run time through AppUtils.getResourceId. On creation it sends an install
 * record, then either shows the content panel at once or sends message 0 to a ShowLoginHandler
 * after a configurable delay. It then registers four tabs in a ViewStrategy and opens tab 4. The
 * tab buttons call back into switchTab, and Back closes the dialog and reports failure 205 to the
 * ResultListener.
 */
package com.cyberio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.talvodex.kefu.ActivityListView;
import com.talvodex.kefu.AccountView;
import com.talvodex.kefu.GameView;
import com.talvodex.kefu.ServiceView;
import com.talvodex.kefu.widget.AbstractView;
import com.talvodex.kefu.widget.ProgressDialog;
import com.talvodex.kefu.widget.ViewStrategy;
import com.cyberio.http.RequestParams;
import com.cyberio.util.AdKeyProvider;
import com.cyberio.util.HttpClient2;

public class LoginDialog extends Dialog {
	private Context context;
	
	View parentLayout;
	
	View contentLayout;

	private ResultListener resultListener;

	private ProgressDialog progressDialog;

	private ViewStrategy tabStrategy;

	private RadioButton hotGameButton;

	private RadioButton activitiesButton;

	private RadioButton serviceButton;

	private RadioButton accountButton;

	/**
	 * The ProgressDialog is built here, before any view exists, and made non-cancelable so Back
	 * cannot dismiss it.
	 */
	public LoginDialog(Context context, ResultListener resultListener) {

		super(context);

		this.context = context;

		this.resultListener = resultListener;

		progressDialog = new ProgressDialog(context);

		progressDialog.setCancelable(false);

	}

	/**
	 * Must run after setContentView, because both layouts are looked up in the dialog's view tree.
	 * If an id is missing, findViewById returns null and the background call below throws.
	 */
	private void initViews() {

		parentLayout = findViewById(AppUtils.getResourceId("parentLayout", "id", context.getPackageName(), context));

		contentLayout = findViewById(AppUtils.getResourceId("contentLayout", "id", context.getPackageName(), context));
		
		parentLayout.getBackground().setAlpha(255);//加载进来背景黑屏

		String adkey = AdKeyProvider.getAdKey(context);

		// Only this exact ad key shows the content panel immediately. Every other key defers it
		// through the touch listener and the delayed handler message.
		if (adkey.equals("10042")) {

			contentLayout.setVisibility(View.VISIBLE);

		} else {

			final Handler handler = new ShowLoginHandler(this);
			
			parentLayout.setOnTouchListener(new DialogTouchListener(this, handler));
			

			// The 100 ms fallback stays in force if the meta-data bundle or the SHOWLOGIN_DELAY
			// entry is absent, since the resulting exception is caught. It also stays if the value
			// is not a whole number: "500" gives 500 ms, but "0.5" keeps 100.
			long delayMillis = 100;

			try {

				ApplicationInfo info = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);

				String delay = info.metaData.get("SHOWLOGIN_DELAY").toString();

				delayMillis = Long.parseLong(delay);

			} catch (Exception e) {

				e.printStackTrace();

			}

			Message msg = new Message();

			msg.what = 0;

			handler.sendMessageDelayed(msg, delayMillis);

		}

	}

	/**
	 * Returns null when tabStrategy already counts a view for the tab, so no second view is built
	 * for it. Unknown tab numbers fall back to GameView. The context must be an Activity, or the
	 * cast throws ClassCastException.
	 */
	private AbstractView createTabView(int tab) {

		if (this.tabStrategy.getTabViewCount(tab) > 0) {

			return null;

		}

		AbstractView ret = null;

		switch (tab) {

		case 1:

			ret = new GameView((Activity) this.context);

			break;

		case 2:

			ret = new ActivityListView((Activity) this.context);

			break;

		case 3:

			ret = new ServiceView((Activity) this.context);

			break;

		case 4:

			ret = new AccountView((Activity) this.context, this, resultListener);

			break;

		default:

			ret = new GameView((Activity) this.context);

		}

		return ret;

	}

	private void initTabs() {

		this.hotGameButton = ((RadioButton) findViewById(AppUtils.getResourceId("hotGame", "id", context.getPackageName(), context)));

		this.activitiesButton = ((RadioButton) findViewById(AppUtils.getResourceId("activities", "id", context.getPackageName(), context)));

		this.serviceButton = ((RadioButton) findViewById(AppUtils.getResourceId("service", "id", context.getPackageName(), context)));

		this.accountButton = ((RadioButton) findViewById(AppUtils.getResourceId("account", "id", context.getPackageName(), context)));

		// tabStrategy must be assigned before the switchTab call at the end of this method, which
		// dereferences it.
		this.tabStrategy = new ViewStrategy(this.context, (FrameLayout) findViewById(AppUtils.getResourceId("content", "id", context.getPackageName(), context)));

		this.tabStrategy.addTab(Integer.valueOf(1));

		this.tabStrategy.addTab(Integer.valueOf(2));

		this.tabStrategy.addTab(Integer.valueOf(3));

		this.tabStrategy.addTab(Integer.valueOf(4));

		this.hotGameButton.setOnClickListener(new TabOneClickListener(this));

		this.activitiesButton.setOnClickListener(new TabTwoClickListener(this));

		this.serviceButton.setOnClickListener(new TabThreeClickListener(this));

		this.accountButton.setOnClickListener(new TabFourClickListener(this));

		switchTab(4);

	}

	/**
	 * Posts the app id, MAC address and ad key. The reply is delivered to a DialogHandler bound to
	 * this dialog.
	 */
	private void submitInstallInfo() {

		RequestParams params = new RequestParams();

		params.addParam("app_id", AppUtils.getAppId(this.context));

		params.addParam("mac", AppUtils.getMacAddress(this.context));

		params.addParam("ad_key", AdKeyProvider.getAdKey(this.context));

		String url = "http://app.sdkhost.example:9000/user/mobile_install.php";

		HttpClient2.sendRequest(url, params, new DialogHandler(this));

	}

	public void switchTab(int tab) {

		this.tabStrategy.switchToTab(Integer.valueOf(tab),

		createTabView(tab), false);

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView. The view lookups in
		// initViews and initTabs need the content view set first, so this order must be kept.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		this.getContext().setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		this.setContentView(AppUtils.getResourceId("kefu_account", "layout", context.getPackageName(), context));
		this.submitInstallInfo();
		this.initViews();
		this.initTabs();
	}

	/**
	 * Back dismisses the dialog, reports code 205 with an empty message when a listener exists,
	 * and returns true to consume the event. Other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
			if (this.resultListener != null) {
				this.resultListener.onFailture(205, "");
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
