/*
 * Shows a login screen built from a layout resource, with a ThirdLoginClickListener button, an
 * fg_gw button and a scrolling notice. onCreate shows a progress dialog, posts an install report,
 * wires the buttons and then requests package info. PackageInfoHandler later fills packageUrl,
 * apkPackage, remark, bbsUrl and the notice text, and dismisses the progress dialog. The helper
 * listeners and handlers read context, listener and the other package-private fields directly.
 */
package com.cyberio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;

import com.talvodex.kefu.widget.MarqueeTextView;
import com.talvodex.kefu.widget.ProgressDialog;
import com.cyberio.http.RequestParams;
import com.cyberio.util.AdKeyProvider;
import com.cyberio.util.HttpClient2;

public class LoginDialog2 extends Dialog {
	/**
	 * These stay empty strings until PackageInfoHandler copies values from a successful response.
	 */
	String packageUrl = "";
	String apkPackage = "";
	String bbsUrl = "";
	Context context;
	ProgressDialog progressDialog;
	ResultListener listener;
	private ImageView thirdLoginButton;
	private ImageView gwButton;
	MarqueeTextView noticeView;;
	String remark;

	public LoginDialog2(Context context, ResultListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		// Created in the constructor so that PackageInfoHandler can dismiss it; it cannot be
		// cancelled, so the user cannot close it while waiting.
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
	}

	/**
	 * Has to run after setContentView; before the layout is set, findViewById returns null and the
	 * setOnClickListener calls would throw.
	 */
	private void bindViews() {
		thirdLoginButton = (ImageView) this.findViewById(AppUtils.getResourceId(
				"fg_three_login", "id", context.getPackageName(), context));

		gwButton = (ImageView) this
				.findViewById(AppUtils.getResourceId("fg_gw", "id",
						this.context.getPackageName(), this.context));
		noticeView = (MarqueeTextView) this.findViewById(AppUtils.getResourceId("notice",
				"id", this.context.getPackageName(), this.context));
		thirdLoginButton.setOnClickListener(new ThirdLoginClickListener(this));
		gwButton.setOnClickListener(new GwClickListener(this));
	}

	private void loadPackageInfo() {
		RequestParams params = new RequestParams();
		params.addParam("app_id", AppUtils.getAppId(context));
		HttpClient2.get(
				"http://api.sdkhost.example:9000/platform/game_app_package.php",
				params, new PackageInfoHandler(this));
	}

	private void reportInstall() {
		RequestParams params = new RequestParams();
		params.addParam("app_id", AppUtils.getAppId(context));
		params.addParam("mac", AppUtils.getMac(context));
		params.addParam("ad_key", AdKeyProvider.getAdKey(context));
		// Sends the app id, the value from AppUtils.getMac and the ad key; InstallReportHandler
		// receives the response.
		HttpClient2.post(
				"http://app.sdkhost.example:9000/user/mobile_install.php",
				params, new InstallReportHandler(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		// Shown before the layout and the requests so that it covers the wait; PackageInfoHandler
		// dismisses it when any message arrives.
		if (progressDialog != null) {
			progressDialog.show();
		}
		getContext().setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);

		setContentView(AppUtils.getResourceId("fg_three_login", "layout",
				context.getPackageName(), context));

		reportInstall();
		// Views are bound before loadPackageInfo, so noticeView already exists when the response
		// handler sets its text.
		bindViews();
		loadPackageInfo();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the dialog, reports code 205 with an empty message to the listener, and
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
			if (listener != null) {
				listener.onFailture(205, "");
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
