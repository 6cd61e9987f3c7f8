/*
 * Shows a screen that asks the player to migrate and blocks other navigation. It fills two images
 * and an HTML-styled notice, swallows the back key, and loops a pointing-finger animation toward
 * the migrate button. After inflation it registers for time ticks, then posts a runnable that
 * starts the button background's frame animation and the first finger pass. Each pass sets
 * countTime four server-time units ahead, and onTimeTick starts the next pass once the clock
 * reaches it. Tapping the button hides the finger, clears the main window and sends the request to
 * the server.
 */
package com.pelmebex.sanguo.view.city.forceMigrate;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.CruiseImgRawMgr;
import com.pelmebex.sanguo.view.GameViewBase;

public class ForceMigrateView extends GameViewBase<IForceMigrateView>
		implements
			TimeTickTask.TimeTickListener,
			IForceMigrateView {
	private ImageButton migrateBtn = null;
	private ImageView migrate_birthland_img = null;
	private ImageView migrate_destination_img = null;
	private TextView migrate_toast = null;
	private AnimationDrawable migrate_anim = null;

	private ImageView animFinger = null;// 手指动画
	/**
	 * Server time at or after which onTimeTick replays the finger pass. It starts at 0, so a tick
	 * that arrives before the first startFingerAnim call also starts a pass.
	 */
	private long countTime = 0l;

	RelativeLayout migrate_parentlayout = null;
	private LinearLayout migrate_force_btn_parent = null;

	public ForceMigrateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
		// Tick registration is dropped here to balance the add in onFinishInflate. The frame
		// animation is stopped and released only if it is still running.
		if (migrate_anim != null && migrate_anim.isRunning()) {
			migrate_anim.stop();
			migrate_anim = null;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Taking focus lets this view receive key events, so onKeyDown can swallow the back key.
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		
		migrate_parentlayout = (RelativeLayout) findViewById(R.id.migrate_parentlayout);
		
		
		
		
		migrateBtn = (ImageButton) findViewById(R.id.migrate_force_btn);
		migrate_birthland_img = (ImageView) findViewById(R.id.migrate_birthland_img);
		migrate_destination_img = (ImageView) findViewById(R.id.migrate_destination_img);
		migrate_toast = (TextView) findViewById(R.id.migrate_toast);
		migrateBtn.setBackgroundResource(R.drawable.btn_flicker);
		animFinger = (ImageView) findViewById(R.id.migrate_finger);
		clickPointImg = (ImageView) findViewById(R.id.migrate_clickPoint);
		migrate_force_btn_parent = (LinearLayout) findViewById(R.id.migrate_force_btn_parent);

		//初始化UI
		intUI();

		// 添加onTimeTick到总的Activity的监听
		GameMain.getInstance().addTimeTickListener(this);
		
		
		// Posting defers the work until after layout. The background drawable is then in place,
		// and getLocationOnScreen inside startFingerAnim returns laid-out positions. The cast
		// requires the button parent's background to be an AnimationDrawable.
		migrate_force_btn_parent.post(new Runnable() {
			
			@Override
			public void run() {
				migrate_anim = (AnimationDrawable)migrate_force_btn_parent.getBackground();
				migrate_anim.start();
				startFingerAnim();
			}
		});
		
		
		migrateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the finger, removes this view as the main window, then hands the protocol
				// message to GameMain for sending.
				animFinger.setVisibility(View.INVISIBLE);
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(901, 2),
						10902);
			}
		});
	}
	
	/**
	 * Needs the findViewById lookups above to have run first. It loads both images from
	 * CruiseImgRawMgr by index, and Html.fromHtml turns the font tags into coloured spans.
	 */
	public void intUI(){
		//显示出发地和目的地图片
		migrate_birthland_img.setImageBitmap(CruiseImgRawMgr.getInstance().getData(
				9));

		migrate_destination_img.setImageBitmap(CruiseImgRawMgr.getInstance().getData(
				8));
		
		//显示迁徙说明
		migrate_toast.setText(Html.fromHtml("黄巾之乱已被我军平定。天子有令，让我军回<font color=\"#EE5410\">洛阳</font>休整。迁徙到洛阳后，主城等级上限将可提升至<font color=\"#EE5410\">20级</font>。"));
	}

	/**
	 * 屏蔽手机后退键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps the screen up until the button is pressed; every other key
		// goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * 倒计时回调
	 */
	public void onTimeTick(long clock) {
		if (Log.enable)
			Log.i("ForceMigrateView", "倒计时countTime");
		// Example: a pass at server time 1000 sets countTime to 1004. Ticks at 1001 to 1003 do
		// nothing, and the tick at 1004 starts the next pass.
		if (countTime <= clock) {
			startFingerAnim();
		}
	}

	/**
	 * 获得迁移按钮的绝对坐标值
	 * 
	 * @return
	 */
	public int[] getCloseCoords() {
		// Top-left of the migrate button in screen pixels.
		final int[] coords = new int[2];
		migrateBtn.getLocationOnScreen(coords);
		return coords;
	}

	ImageView clickPointImg;

	/**
	 * 手指点击动画
	 */
	public void startFingerAnim() {

		// Schedules the next pass four server-time units from now.
		countTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime() + 4;
		final int[] newLoc = new int[2];
		
		long physDuration = 500l;

		animFinger.getLocationOnScreen(newLoc);
		int curX = newLoc[0];// 手指的的开始X
		int curY = newLoc[1];// 手指的开始Y
		// TranslateAnimation offsets are relative to the finger's own position, so each value is
		// button position minus finger position plus a fixed offset. X does not change, so the
		// finger only moves up. Example: button at (300,200) and finger at (100,100) give a move
		// from (230,234) to (230,175).
		float startX = getCloseCoords()[0] - curX + 30;
		float endX = getCloseCoords()[0] - curX + 30;
		float startY = getCloseCoords()[1] - curY + 134;
		float endY = getCloseCoords()[1] - curY + 75;
		// In high definition mode the offsets are converted from dip, so the path stays the same
		// size in physical terms.
		if (ClientConfig.isHighDefinitionMode()) {
			startX = getCloseCoords()[0] - curX + ClientConfig.dip2px(20.0f);
			endX = getCloseCoords()[0] - curX + ClientConfig.dip2px(20.0f);
			startY = getCloseCoords()[1] - curY + ClientConfig.dip2px(89.3f);
			endY = getCloseCoords()[1] - curY + ClientConfig.dip2px(50.0f);
		}
		// Checked last, so when getTypes is 1 these smaller raw offsets and the 400 ms duration
		// replace both earlier choices.
		if (Common.getTypes() == 1) {
			physDuration = 400l;
			startX = getCloseCoords()[0] - curX + 18;
			endX = getCloseCoords()[0] - curX + 18;
			startY = getCloseCoords()[1] - curY + 90;
			endY = getCloseCoords()[1] - curY + 50;
		}
		if (Log.enable)
			Log.i("BtnAnimView", "fromXValue=" + startX + ",toXValue="
					+ endX + ",fromYValue=" + startY + ",toYValue" + endY
					+ ",fingerX=" + curX + ",fingerY=" + curY);
		TranslateAnimation translateAnim = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, startX,
				TranslateAnimation.ABSOLUTE, endX,
				TranslateAnimation.ABSOLUTE, startY,
				TranslateAnimation.ABSOLUTE, endY);

		translateAnim.setDuration(physDuration);
		// The finger snaps back to its layout position afterwards, and onAnimationEnd hides it
		// anyway.
		translateAnim.setFillAfter(false);
		translateAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// At the end of each pass, the click flash plays where the finger stopped and the
				// finger disappears until the next tick.
				if (Log.enable)
					Log.i("ForceMigrateView", "手指点迁移");

				// 开启点击动画
				startClickPointAnim();
				animFinger.setVisibility(View.INVISIBLE);
			}

		});
		animFinger.setVisibility(View.VISIBLE);
		animFinger.startAnimation(translateAnim);
	}

	/**
	 * 开起点击动画
	 */
	private void startClickPointAnim() {
		// The background must be an AnimationDrawable. One-shot mode plays the frames once per
		// call instead of looping.
		clickPointImg.setVisibility(View.VISIBLE);
		AnimationDrawable anim = (AnimationDrawable) clickPointImg
				.getBackground();
		anim.setOneShot(true);
		anim.start();
		// The Handler binds to the calling thread's Looper; this method is reached from the
		// animation callback on the UI thread. The image hides after 250 ms.
		Handler animhandler = new Handler();
		animhandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				clickPointImg.setVisibility(View.INVISIBLE);

			}
		}, 250);
	}

}
