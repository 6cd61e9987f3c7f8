/*
 * Countdown icon for the next online reward. While attached it listens to the game's time tick and
 * compares the stored target timestamp with server time on each tick. While time remains, it shows
 * mm:ss in two labels over the closed drawable. Once time runs out, it clears the labels and
 * starts the open animation. Until setDetail supplies a timestamp it stays 0, so any positive
 * server time shows the open state.
 */
package com.pelmebex.sanguo.view.playerInfo.onlineReward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * 新手在线奖励定时器 Creator类 OnlineRewardCreator
 * 
 */
public class OnlineRewardView extends GameViewBase<IOnlineRewardView> implements
		IOnlineRewardView, TimeTickTask.TimeTickListener {
	private static final String TAG = OnlineRewardView.class.getSimpleName();

	private ImageView _ivBackGround = null;

	private TextView _tvLabel1 = null;

	private TextView _tvLabel2 = null;

	/**
	 * Starts as an empty Bundle, so getDetail returns a non-null value before setDetail is called.
	 */
	private Bundle _detail = new Bundle();

	private long timestamp = 0L;

	private Drawable drawableOpen = null;

	/**
	 * Background shown while the countdown runs.
	 */
	private Drawable drawableClose = null;

	/**
	 * Non-null while the open animation has been started; used as a flag so the animation starts
	 * once per expiry.
	 */
	private AnimationDrawable animationDrawable = null;

	public OnlineRewardView(Context context) {
		super(context);
	}

	public OnlineRewardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OnlineRewardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		setupViews();

		setController(new OnlineRewardViewController(this));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	public void setDetail(Bundle bundle) {
		_detail = bundle;
		timestamp = _detail.getLong("timestamp");

		if (Log.enable) {
			Log.d(TAG, "timestamp[" + timestamp + "]");
		}
	}

	@Override
	public Bundle getDetail() {
		return _detail;
	}

	private void setupViews() {
		_ivBackGround = ((ImageView) findViewById(R.id.onlineReward_ivBackGround));
		_tvLabel1 = ((TextView) findViewById(R.id.onlineReward_tvLabel1));
		_tvLabel2 = ((TextView) findViewById(R.id.onlineReward_tvLabel2));

		// Label 1 is drawn as bold black stroked text; label 2 gets a red shader on each tick and
		// shares the same text.
		_tvLabel1.getPaint().setStrokeWidth(3);
		_tvLabel1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvLabel1.getPaint().setFakeBoldText(true);
		_tvLabel1.setTextColor(Color.BLACK);

		drawableOpen = getResources().getDrawable(R.drawable.onlinereward_open);
		drawableClose = getResources().getDrawable(
				R.drawable.onlinereward_close);
	}

	@Override
	public void onTimeTick(long currentServerTime) {

		// 取得时间戳 单位：秒
		long remain = (timestamp - currentServerTime);

		if (remain > 0) {
			// 转换为毫秒
			remain = remain * 1000;

			// Same split as in the dialog; only minutes and seconds are shown, so 3725 s left
			// shows 02:05.
			long day = remain / (1000 * 60 * 60 * 24);
			long hour = (remain / (1000 * 60 * 60)) - (day * 24);
			long min = ((remain / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long seconds = (remain / 1000) - day * 24 * 60 * 60 - hour * 60
					* 60 - min * 60;

			String minStr = null;
			String secondsStr = null;

			if (min <= 9) {
				minStr = "0" + min;
			} else {
				minStr = String.valueOf(min);
			}

			if (seconds <= 9) {
				secondsStr = ":0" + seconds;
			} else {
				secondsStr = ":" + seconds;
			}

			String timestampStr = minStr + secondsStr;

			_tvLabel1.setText(timestampStr);
			_tvLabel2.setText(timestampStr);

			// Two identical red stops give solid red over the first 20 px; a new shader is created
			// on each tick.
			Shader textShader = new LinearGradient(0, 0, 0, 20, new int[] {
					Color.parseColor("#ff0000"), Color.parseColor("#ff0000") },
					new float[] { 0, 1 }, Shader.TileMode.CLAMP);
			_tvLabel2.getPaint().setShader(textShader);

			_ivBackGround.setBackgroundDrawable(drawableClose);

			// Clearing the reference lets the open animation start again if the reward expires
			// once more after a new countdown.
			if (animationDrawable != null) {
				animationDrawable = null;
			}

		} else {
			_tvLabel1.setText("");

			_tvLabel2.setText("");

			// Only the first expired tick sets the background and starts the animation; later
			// ticks leave it running.
			if (animationDrawable == null) {
				_ivBackGround.setBackgroundResource(R.drawable.onlinereward_open);

				animationDrawable = (AnimationDrawable) _ivBackGround.getBackground();

				animationDrawable.start();
			}
		}
	}
}
