/*
 * Shows one short text message at a time as an overlay window above the game activity, and removes
 * it after a fixed delay. creatInstance must run before getInstance or showToast, because the
 * constructor stores the context and builds the handler those calls use. The layout, text view and
 * window manager live in static fields shared by every call. A new message therefore replaces the
 * one on screen and restarts its timer instead of stacking.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;

public class ToastMgr {
	
	/**
	 * Milliseconds. It also sets the slide-in length, 1500/3 = 500 ms.
	 */
	private static int TIME_OUT_MS = 1500;
	
	private static ToastMgr _instance = null;
	
	private static TextView _tv = null;
	private static RelativeLayout _lay = null;
	private static WindowManager _windowManager = null;
	private static Context _context = null;
	
	private static Handler _handler = null; 
	
	public static void creatInstance(Context context) {
		_instance = new ToastMgr(context);
	}
	
	public static ToastMgr getInstance() {
		return _instance;
	}
	
	private ToastMgr(Context context) {
		_context = context;
		// Message 101 is the only one sent. The parent check makes a late message harmless if
		// cancelCurrentToast has already removed the window.
		_handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if( _lay.getParent() != null ) {
					_lay.removeAllViews();
					_windowManager.removeView(_lay);
				}
			}
		};
	}
	
	public void showToast(final String msg) {
		if( _lay == null ) {
			_lay =  new RelativeLayout(_context);
		}
		// With no parent the overlay is not on screen, so it is added as a new window. Otherwise
		// only its text view is swapped.
		if( _lay.getParent() == null ) {
			_tv = new TextView(_context);
			// The message is parsed as HTML, so any markup in it is rendered rather than shown as
			// literal text.
			_tv.setText(Html.fromHtml(msg));
			_tv.setTextSize(14);
			_tv.getPaint().setFakeBoldText(true); 
			_tv.setTextColor(Color.parseColor("#fef3ab"));
			_tv.setBackgroundColor(Color.TRANSPARENT);
			_tv.setBackgroundResource(R.drawable.tips_bg);
			_lay.setBackgroundColor(Color.TRANSPARENT);
			_lay.addView(_tv);
			RelativeLayout.LayoutParams lpTv = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lpTv.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			_tv.setLayoutParams(lpTv);
			_tv.setGravity(Gravity.CENTER);
		
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.gravity = Gravity.CENTER;
			// The window is centred, half the screen height tall and full width. It is neither
			// touchable nor focusable, so touches and keys reach the game window beneath.
			params.height =  ClientConfig.getScreenHeight()/2;
		    params.width = LayoutParams.MATCH_PARENT;
		    params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
		    		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
		    		WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
		    		WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		    params.format = PixelFormat.TRANSLUCENT;
		    params.windowAnimations = 0;
		    _windowManager = GameMain.getInstance().getActivity().getWindowManager();
		    _windowManager.addView(_lay, params);
		    _handler.sendEmptyMessageDelayed(101,TIME_OUT_MS);
		} else {
			_lay.removeAllViews();
		
			_tv = new TextView(_context);
			_tv.setText(Html.fromHtml(msg));
			_tv.setTextSize(14);
			_tv.getPaint().setFakeBoldText(true); 
			_tv.setTextColor(Color.parseColor("#fef3ab"));
			_tv.setBackgroundColor(Color.TRANSPARENT);
			_tv.setBackgroundResource(R.drawable.tips_bg);
			_lay.setBackgroundColor(Color.TRANSPARENT);
			_lay.addView(_tv);
			RelativeLayout.LayoutParams lpTv = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lpTv.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			_tv.setLayoutParams(lpTv);
			_tv.setGravity(Gravity.CENTER);
			
			// Dropping the pending removal first makes the 1500 ms countdown start again from this
			// message.
			_handler.removeMessages(101);
			_handler.sendEmptyMessageDelayed(101,TIME_OUT_MS);
			
		}
		// Posting defers the animation until the new text view is attached. It then slides up from
		// one of its own heights below into place over 500 ms.
		_tv.post(new Runnable() {
			@Override
			public void run() {
				TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF ,0.0f);
				anim.setInterpolator(new DecelerateInterpolator());
				anim.setDuration(TIME_OUT_MS/3);
				_tv.startAnimation(anim);
			}
		});
	}
	
	public static void cancelCurrentToast() {
		// _windowManager is always set once _lay has a parent, since only showToast adds the
		// window. Any pending message 101 later finds no parent and does nothing.
		if( _lay != null && _lay.getParent() != null ) {
			_windowManager.removeView(_lay);
		}
		
	}
}
