/*
 * Builds a scrolling column of buttons and shows each call's result as a short toast. Each button
 * runs one SDK call on a SyviNex created with fixed example ids. Most buttons hand the click to a
 * listener class that gets this activity and the SDK object. The two inline buttons report through
 * UiResultListener, and the user-info button also runs its fetch on a new thread.
 */
package com.cyberio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

/**
 * The SDK's example screen: one button per SDK call, for the example app's activity.
 */
public class Home extends Activity {
	/**
	 * These example ids go to SyviNex in onCreate, whose argument order is context, app id, app
	 * key, channel id.
	 */
	static final String APP_ID = "1000";
	static final String APP_KEY = "example_app_key";
	static final String CHANNEL_ID = "10000";

	SyviNex gwan;
	private LinearLayout buttons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK object is created before the buttons, since every listener below is given it.
		gwan = new SyviNex(this, APP_ID, APP_KEY, CHANNEL_ID);
		buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.VERTICAL);
		addButton("登录", new LoginClickListener(this, gwan));
		addButton("快速登录", new PlayClickListener(this, gwan));
		addButton("本地用户", new ReadClickListener(this, gwan));
		addButton("用户信息", new View.OnClickListener() {
			public void onClick(View v) {
				new Thread(new Runnable() {
					public void run() {
						// The fetch runs on a new thread instead of the click's main thread, so
						// its result may arrive off the main thread; UiResultListener handles that
						// by posting to the UI thread.
						gwan.fetchUserInfo(new UiResultListener());
					}
				}).start();
			}
		});
		addButton("进入服务器", new ServerClickListener(this, gwan));
		addButton("支付", new PayClickListener(this, gwan));
		addButton("快速支付", new MmPayClickListener(this, gwan));
		addButton("用户中心", new View.OnClickListener() {
			public void onClick(View v) {
				gwan.showUserCenter(new UiResultListener());
			}
		});
		addButton("注销", new LogoutClickListener(this, gwan));
		// The column is wrapped in a ScrollView so all nine buttons stay reachable on short
		// screens.
		ScrollView scroll = new ScrollView(this);
		scroll.addView(buttons);
		setContentView(scroll);
	}

	private void addButton(String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		// Buttons appear top to bottom in the order addButton is called.
		buttons.addView(button);
	}

	/** Shows a result on the main thread. */
	private class UiResultListener implements ResultListener {
		public void onFailture(final int errorCode, final String message) {
			show(errorCode + " " + message);
		}

		public void onFinish(Bundle result) {
			show("userid:" + result.getString("userid") + " username:" + result.getString("username"));
		}

		private void show(final String text) {
			// A Toast needs the main looper; runOnUiThread runs the code at once when already on
			// the main thread and posts it otherwise.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(Home.this, text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
