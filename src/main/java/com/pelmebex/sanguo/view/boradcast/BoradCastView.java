/*
 * A full-screen overlay that shows a web page in a sized box, optionally with a title bar, over
 * the game stage. onFinishInflate looks up the child views and sets up the WebView with JavaScript
 * on. It hides the loading panel once progress reaches 100 and sends every link click through
 * doWithUrl. It also sizes the outer layout to the screen. loadUrl(Notice) depends on those
 * lookups, so it can only run after inflation. closeBoradCastView takes the view off the stage,
 * then runs the close listener on a later pass of the UI queue.
 */
package com.pelmebex.sanguo.view.boradcast;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BorderText;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.view.GameViewFrameLayoutBase;

public class BoradCastView extends GameViewFrameLayoutBase<IBoradCastView> implements IBoradCastView
{
	private WebView webView = null;
	private LinearLayout lyLoading = null;
	private BorderText btTitle = null;
	private LinearLayout lyFull = null;
	private LinearLayout lyFrame = null;
	private LinearLayout lyTitle = null;
	private int sWidth = 0;
	private int sHeight = 0;
	
	/**
	 * The default listener clears the stage's child window. Callers that show the view as a child
	 * window swap it out through setOnCloseListener.
	 */
	private OnCloseListener _onCloseListener = new OnCloseListener()
	{
		public void onClose()
		{
			GameMain.getInstance().getGameStage().setChildWindow(null, true);
		}
	};
	
	public BoradCastView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public void setOnCloseListener( OnCloseListener onCloseListener )
	{
		_onCloseListener = onCloseListener;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		lyFull = (LinearLayout)findViewById(R.id.boradcast_ly_full);
		lyFrame = (LinearLayout)findViewById(R.id.boradcast_ly_frame);
		lyTitle = (LinearLayout)findViewById(R.id.boradcast_ly_title);
		btTitle = (BorderText)findViewById(R.id.boradcast_bt_title);
		webView = (WebView)findViewById(R.id.boradcast_wv_webview);
		lyLoading = (LinearLayout)findViewById(R.id.boradcast_ly_loading);
		
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				if ( Log.enable ) Log.i("BORAD", "newProgress="+newProgress);
				// Nothing in this class shows the loading panel again, so it stays hidden for any
				// later page loaded in the same view.
				if ( newProgress >= 100 ) lyLoading.setVisibility(View.GONE);
			}
		});
		
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Returning true stops the WebView from navigating by itself. Ordinary URLs are
				// loaded here by hand, and the app:close and open: links are consumed without
				// loading.
				if ( doWithUrl(url) == false ) webView.loadUrl(url);
				return true;
			}
		});
		
		this.findViewById(R.id.boradcast_iv_close).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				closeBoradCastView();
			}
		});
		
		sWidth = ClientConfig.getScreenWidth();
		sHeight = ClientConfig.getScreenHeight();
		
		// The outer layout takes exactly the screen size, so the centre or top gravity set in
		// loadUrl is measured against the whole screen.
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(sWidth, sHeight);
		lyFull.setLayoutParams(fParams);
	}
	
	// Handles the "app:close" and "open:" schemes; returns false for ordinary URLs
	private boolean doWithUrl( String url )
	{
		boolean result = true;
		if ( Log.enable ) Log.i("BORAD", "URL:"+url+"==="+url.indexOf("app:close"));
		if ( url.indexOf("app:close") == 0 ) closeBoradCastView();
		else if ( Common.chkStr(url, "^open:.+$") == true ) Common.OpenUrl(url.substring(5));
		else result = false;
		return result;
	}
	
	public void loadUrl( Notice notice )
	{
		String url = notice.getUrl();
		// A timestamp is added so each load gets a distinct URL, for example "a.html" becomes
		// "a.html?_time=<millis>" and "a.html?x=1" becomes "a.html?x=1&_time=<millis>".
		if ( url.contains("?") ) url += "&_time="+System.currentTimeMillis();
		else url += "?_time="+System.currentTimeMillis();
		String title = notice.getTitle();
		int widthP = notice.getWidth();
		int heightP = notice.getHeight();
		// Notice getters return -1 when a value is unset. Any size below 1 gets a default: 500x400
		// on screens above 800x480, and 375x300 on smaller ones.
		if ( ClientConfig.isOver800x480() == true )
		{
			if( widthP < 1 ) widthP = 500;
			if( heightP < 1 ) heightP = 400;
		}
		else
		{
			if( widthP < 1 ) widthP = 375;
			if( heightP < 1 ) heightP = 300;
		}
		int left = notice.getLeft();
		int top = notice.getTop();
		notice.isClose();
		boolean isframe = notice.isFrame();
		
		if ( Log.enable ) Log.i("BORAD", "url="+url);
		
		btTitle.setText(title==null?"":title);
		webView.loadUrl(url);
		
		int width = -1;
		int height = -1;
		// Both sides must be above 1 to resize the frame. A size of exactly 1 pixel leaves width
		// and height at -1, and the frame keeps its layout size.
		if ( ( widthP > 1 ) && ( heightP > 1 ) )
		{
			width = widthP;
			height = heightP;
		}

		if ( Log.enable ) Log.i("BORAD", "width="+width+"/height="+height+"/left="+left+"/top="+top);
		
		if( isframe == true ) 
		{
			lyTitle.setVisibility(View.VISIBLE);
			if ( ClientConfig.isOver800x480() == false )
			{
				
			}
		}
		else
		{
			// Without a frame, the title bar is hidden and the padding is cleared, so the page
			// fills the whole sized box.
			lyTitle.setVisibility(View.GONE);
			lyFrame.setPadding(0, 0, 0, 0);
		}
		
		if( ( width > 1 ) && ( height > 1 ) )
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			
			// Left and top are both -1 only when the position is unset, and then the box is
			// centred. Notice(url, true) sets position 0,0, which gives top gravity with zero
			// margins, so its screen-sized box starts at the top-left corner.
			if( ( left == -1 ) && ( top == -1 ) )
			{
				lyFull.setGravity(Gravity.CENTER);
			}
			else
			{
				lyFull.setGravity(Gravity.TOP);
				params.setMargins(left, top, 0, 0);
			}
			
			lyFrame.setLayoutParams(params);
		}
		
		webView.requestFocus();
	}
	
	public void closeBoradCastView()
	{
		// The view is removed first, and the listener is posted instead of called directly. This
		// way it runs after this call returns, with the view already off the stage.
		GameMain.getInstance().getGameStage().removeTopWindow(this);
		post(new Runnable()
		{
			@Override
			public void run()
			{
				_onCloseListener.onClose();
			}
		});
	}
	/**
	 * Called once per close, from the UI thread, after the view has left the stage.
	 */
	public interface OnCloseListener
	{
		public void onClose();
	}
}
