/*
 * Shows one line of scrolling text as a top window. Each instance inflates its own layout, and
 * show() and close() post messages to a shared static Handler, which runs _show() and _close() on
 * its own thread. open() must create that handler before any show() or close(); otherwise _handler
 * is null. When the slide animation ends, close() removes the window.
 */
package com.pelmebex.sanguo.view.boradcast.scroll;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;

/**
 * 滚动公告视图
 * 
 */
public class ScrollBoradCastView {
	private final View _scroll_boradcast;
	private final TextView _tv_Info;
	private final Animation _animation;
	private final static int SHOW = 1;
	private final static int CLOSE = 2;
	private static Handler _handler;
	private String _txt;
	public ScrollBoradCastView() {

		_scroll_boradcast = LayoutInflater.from(GameMain.getInstance().getActivity()).inflate(R.layout.scroll_boradcast, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		_scroll_boradcast.setLayoutParams(lp);
		_tv_Info = (TextView) _scroll_boradcast.findViewById(R.id.tv_Info);
		_tv_Info.setShadowLayer(3, 0, 0, Color.BLACK);
		_animation = AnimationUtils.loadAnimation(_scroll_boradcast.getContext(), R.anim.scroll_boradcast_show);
		// Keeps the last frame's transform so the text does not jump back before the window is
		// removed.
		_animation.setFillAfter(true);
		_animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				close();
			}
		});
	}

	@SuppressLint("HandlerLeak")
	public static void open(){
		// A no-argument Handler binds to the Looper of the thread that calls open(), so that
		// thread has to be the UI thread for the view changes to be valid.
		_handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == SHOW){
					((ScrollBoradCastView) msg.obj)._show();
				}else if (msg.what == CLOSE){
					((ScrollBoradCastView) msg.obj)._close();
				}
			}
		};
	}

	private void _show(){

		// The duration grows with the text's pixel width: a 200 px text gives (200+450)*16 = 10400
		// ms on larger screens and (200+300)*25 = 12500 ms otherwise.
		int txtLenght = (int)_tv_Info.getPaint().measureText(_txt);
		if (ClientConfig.isOver800x480()) {
			_animation.setDuration((txtLenght + 450) * 16);
		} else {
			_animation.setDuration((txtLenght + 300) * 25);
		}

		// The TextView is sized to exactly the measured text width.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(txtLenght, LayoutParams.WRAP_CONTENT);
		_tv_Info.setText(_txt);
		if (ClientConfig.isHighDefinitionMode()) {
			_tv_Info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}
		_tv_Info.setLayoutParams(lp);

		GameMain.getInstance().getGameStage().addTopWindow(_scroll_boradcast, false);
		_tv_Info.startAnimation(_animation);
	}
	private void _close(){
		GameMain.getInstance().getGameStage().removeTopWindow(_scroll_boradcast);
	}

	/**
	 * Stores the text before posting, because _show() reads _txt later on the handler thread.
	 */
	public void show(String txt){
		_txt = txt;
		Message msg = new Message();
		msg.obj = this;
		msg.what = SHOW;
		_handler.sendMessage(msg);
	}
	public void close(){
		Message msg = new Message();
		msg.obj = this;
		msg.what = CLOSE;
		_handler.sendMessage(msg);
	}
}
