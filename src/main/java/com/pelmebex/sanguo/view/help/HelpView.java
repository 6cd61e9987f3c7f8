/*
 * Hosts a WebView that shows the help pages and keeps the game's waiting panel up while a page
 * loads. After inflation it configures the WebView, opens the help index and hides the panel
 * whenever a page finishes loading. openHelp shows the panel and queues the load.
 */
package com.pelmebex.sanguo.view.help;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class HelpView extends GameViewBase<IHelpView> implements IHelpView {

	private WebView wb = null;

	public HelpView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		wb = (WebView) this.findViewById(R.id.help_wv_info);
		wb.setBackgroundColor(Color.BLACK);
		WebSettings wSet = wb.getSettings();
		// JavaScript runs, but pages cannot open windows on their own, multiple windows are off,
		// and zoom controls are hidden.
		wSet.setJavaScriptEnabled(true);
		wSet.setJavaScriptCanOpenWindowsAutomatically(false);
		wSet.setSupportMultipleWindows(false);
		wSet.setBuiltInZoomControls(false);
		// 显示主页面
		openHelp(HelpToView.HELP_DATA_FILE + "index.html");
		wb.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Pairs with showWaitingPanel in openHelp, so each finished load clears the panel.
				GameMain.getInstance().getGameStage().hideWaitingPanel();
			}
		});
	}

	/**
	 * Shows the waiting panel with id 1010, then posts the load of url to the WebView's thread from a new thread.
	 */
	public void openHelp(String url) {
		// 显示等待界面
		GameMain.getInstance().getGameStage().showWaitingPanel(1010);
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				wb.post(new Runnable() {

					@Override
					public void run() {
						wb.loadUrl(url);
					}
				});
			}
		});

		t.start();

	}
}
