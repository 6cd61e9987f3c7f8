/*
 * Shows a guide popup that plays a looping animation on the close button's background and keeps
 * sliding a pointer image onto that button, each slide ending with a short one-shot click effect
 * at the button's screen position. onFinishInflate does all setup. It registers for time ticks and
 * posts the first animation start. startFingerAnim pushes countTime four server-time units ahead,
 * and onTimeTick replays the slide once the tick time reaches it, so the slide repeats for as long
 * as the view is attached. Tapping the button or its surrounding layout clears both the popup and
 * the main window, and onDetachedFromWindow removes the tick listener.
 */
package com.pelmebex.sanguo.view.guide.btnAnim;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.view.GameViewBase;

public class BtnAnimView extends GameViewBase<IBtnAnimView> implements
		TimeTickTask.TimeTickListener, IBtnAnimView {

	// 关闭按钮
	private ImageView closeBtn = null;
	// 引导手指动画
	private ImageView animFinger = null;

	// 按钮动画
	private Animatable anim = null;

	/**
	 * Holds the id after setGuideEventId removes the 90000 offset. It stays -1 until that call,
	 * and -1 matches no id the click handlers check.
	 */
	private int guideEventId = -1;// 引导id

	/**
	 * The server time at or after which onTimeTick replays the slide. Starting at 0 means the
	 * first tick after inflation can replay it too.
	 */
	private long countTime = 0;
	/**
	 * Made in code rather than the layout and reused for every click-point effect.
	 */
	ImageView img = null;

	private RelativeLayout _parentLayout = null;
	private LinearLayout guide_btn_close_layout = null;

	public BtnAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
		if(anim!=null)
		{
			if(anim.isRunning())
			{
				anim.stop();
				anim=null;
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// 关闭按钮
		closeBtn = (ImageView) findViewById(R.id.guide_btn_view_close);
		// 手指
		animFinger = (ImageView) findViewById(R.id.guide_btn_anim_finger);
		animFinger.setFocusable(false);
		animFinger.setFocusableInTouchMode(false);

		img = new ImageView(getContext());

		// 动画父窗口
		_parentLayout = (RelativeLayout) findViewById(R.id.btnAnim_parentLayout);

		guide_btn_close_layout = (LinearLayout) findViewById(R.id.guide_btn_close_layout);

		// img is placed inside _parentLayout through RelativeLayout margins set in
		// startClickPointAnim.
		_parentLayout.addView(img);

		// The close button's background in the layout must be an AnimationDrawable, or this cast
		// throws.
		anim = (AnimationDrawable) closeBtn.getBackground();
		
		// Paired with removeTimeTickListener in onDetachedFromWindow.
		GameMain.getInstance().addTimeTickListener(this);

		// Posting defers the start until after the button has been laid out, so the
		// getLocationOnScreen calls in startFingerAnim read real positions.
		closeBtn.post(new Runnable() {

			@Override
			public void run() {

				anim.start();
				startFingerAnim();

			}
		});
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GameMain.getInstance().getGameStage()
						.setPopupWindow(null, false);
				GameMain.getInstance().getGameStage().setMainWindow(null, false);

				// Both clicks compare the stripped id, so a call with 90804 or with 804 leads
				// here.
				if (guideEventId == 804) {
					GuideManager.getInstance().triggerGuidEvent(72000);
				}

			}
		});
		// Gives the surrounding layout the same handling as the button, so a tap that misses the
		// small button still closes the popup and window.
		guide_btn_close_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GameMain.getInstance().getGameStage()
						.setPopupWindow(null, false);
				GameMain.getInstance().getGameStage().setMainWindow(null, false);

				if (guideEventId == 804) {
					GuideManager.getInstance().triggerGuidEvent(72000);
				}

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back clears only the popup, leaves the main window, and fires no guide event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GameMain.getInstance().getGameStage()
					.setPopupWindow(null, false);
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void setGuideEventId(int id) {
		// For example, 90804 becomes 804, while 90000 and 500 are kept as they are because neither
		// is above 90000.
		this.guideEventId = id > 90000 ? id - 90000 : id;
	}

	// 倒计时事件 玩家 引导点击右上角关闭时使用 用于引导手指出现 并产生动画
	@Override
	public void onTimeTick(long p_time) {
		if (Log.enable) {
			Log.i("btnAnimView", "倒计时countTime");
		}
		// startFingerAnim moves countTime ahead again, so each replay waits four more units.
		if (countTime <= p_time) {

			startFingerAnim();
		}

	}

	// 关闭按钮的坐标
	public int[] getCloseCoords() {
		int[] coords = new int[2];

		// Fills in the screen x and y of the button's top-left corner.
		closeBtn.getLocationOnScreen(coords);
		return coords;
	}

	public void startFingerAnim() {
		// countTime is reset first, so ticks that come during the 400 ms slide do not restart it.
		countTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime() + 4;
		{
			// 手指移动到关闭按钮位置的动画
			int[] fingerCoords = new int[2];
			long durationTime = 400L; // 动画时间
			animFinger.getLocationOnScreen(fingerCoords);
			int fingerX = fingerCoords[0];
			int fingerY = fingerCoords[1];
			// TranslateAnimation with ABSOLUTE values takes pixel offsets from the finger's own
			// position, so screen coordinates become differences here. With the button at (700,
			// 20) and the finger at (100, 300), x goes 555 to 605 and y goes -215 to -265: 50 px
			// right and 50 px up.
			float fromXValue = getCloseCoords()[0] - fingerX - 45;
			float toXValue = getCloseCoords()[0] - fingerX + 5;

			float fromYValue = getCloseCoords()[1] - fingerY + 65;
			float toYValue = getCloseCoords()[1] - fingerY + 15;
			// High-definition mode swaps the fixed pixel offsets for dp values (30, 3.3, 43.3 and
			// 10) converted to pixels.
			if(ClientConfig.isHighDefinitionMode()){
				fromXValue = getCloseCoords()[0] - fingerX - ClientConfig.dip2px(30);
				toXValue = getCloseCoords()[0] - fingerX + ClientConfig.dip2px(3.3f);

				fromYValue = getCloseCoords()[1] - fingerY + ClientConfig.dip2px(43.3f);
				toYValue = getCloseCoords()[1] - fingerY + ClientConfig.dip2px(10);
			}
			
			if (Log.enable)
				Log.i("BtnAnimView", "fromXValue=" + fromXValue + ",toXValue="
						+ toXValue + ",fromYValue=" + fromYValue + ",toYValue"
						+ toYValue + ",fingerX=" + fingerX + ",fingerY="
						+ fingerY);

			// 向右上角移动
			TranslateAnimation tranLlateAnim = new TranslateAnimation(
					Animation.ABSOLUTE, fromXValue, Animation.ABSOLUTE,
					toXValue, Animation.ABSOLUTE, fromYValue,
					Animation.ABSOLUTE, toYValue);
			// 动画时间
			tranLlateAnim.setDuration(durationTime);
			// 是否停留在动画完成时的状态
			tranLlateAnim.setFillAfter(false);
			// 动画监听
			tranLlateAnim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					if (Log.enable)
						Log.i("BtnAnimView", "右上角关闭动画");
					// The click effect starts and the finger is hidden, so the finger is seen only
					// while it slides.
					startClickPointAnim();

					animFinger.setVisibility(View.INVISIBLE);

				}
			});

			// 开始移动动画
			animFinger.setVisibility(View.VISIBLE);
			animFinger.startAnimation(tranLlateAnim);
		}
	}

	// 关闭时点上效果
	private void startClickPointAnim() {
		img.setBackgroundDrawable(null);
		img.setVisibility(View.VISIBLE);

		// 38×38 px by default. High-definition mode uses 25.3 dp for each side.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(38, 38);
		if(ClientConfig.isHighDefinitionMode()){
			rl.width = ClientConfig.dip2px(25.3f);
			rl.height = ClientConfig.dip2px(25.3f);
		}
		// The button's screen coordinates are used as top and left margins to place the effect at
		// the button's corner within _parentLayout.
		rl.setMargins(getCloseCoords()[0], getCloseCoords()[1], 0, 0);
		img.setLayoutParams(rl);
		img.setBackgroundResource(R.anim.guide_click_point);
		// This local shadows the anim field, so the close button's looping drawable is left alone.
		final AnimationDrawable anim = (AnimationDrawable) img.getBackground();
		anim.setOneShot(true);// 只播放一次
		anim.start();

		Handler han = new Handler();
		// Hides img 250 ms after the start, whether or not the one-shot frames have finished.
		han.postDelayed(new Runnable() {

			@Override
			public void run() {
				img.setVisibility(View.INVISIBLE);

			}
		}, 250);

	}

}
