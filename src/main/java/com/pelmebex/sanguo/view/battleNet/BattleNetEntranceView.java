/*
 * Shows the cross-server battle entrance as a clickable animated image and sends a click to a
 * different screen depending on the current battle-net state. After inflation the view finds its
 * image, installs the animation as the image's background and attaches
 * BattleNetEntranceViewController. That controller then calls show, hide, showFlash and hideFlash
 * as the state changes. The click handler reads the state from GameModel when the click happens
 * rather than caching it.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;

public class BattleNetEntranceView extends GameViewBase<IBattleNetEntranceView> implements IBattleNetEntranceView {

	ImageView _ivEntrance = null;
	AnimationDrawable animationDrawable = null;
	
	public BattleNetEntranceView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public BattleNetEntranceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BattleNetEntranceView(Context context) {
		super(context);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		_ivEntrance = (ImageView) findViewById(R.id.battleNetEntrance_ivEntrance);
		// The background has to be set before it is read back, and the cast below needs
		// battlenet_entrance to inflate as an AnimationDrawable.
		_ivEntrance.setBackgroundResource(R.drawable.battlenet_entrance);
		animationDrawable = (AnimationDrawable) _ivEntrance.getBackground();
		
		//点击入口时按当前跨服战阶段打开对应界面
		
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				byte battleNetState = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData().getBattleNetState();
				// Both sign-up phases post message -5300, both preliminary phases post -5303, and
				// every promotion phase posts -5304. BattleNet_START, BattleNet_FINISH and any
				// other value reach default, so the click then does nothing.
				switch (battleNetState) {
				case BattleNetConstant.SignUp_START:
				case BattleNetConstant.SignUp_FINISH:
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5300));
					break;
				case BattleNetConstant.Preliminary_START:
				case BattleNetConstant.Preliminary_FINISH:
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5303));
					break;
				case BattleNetConstant.Promotion32_START:
				case BattleNetConstant.Promotion32_FINISH:
				case BattleNetConstant.Promotion16_START:
				case BattleNetConstant.Promotion16_FINISH:
				case BattleNetConstant.Promotion8_START:
				case BattleNetConstant.Promotion8_FINISH:
				case BattleNetConstant.Promotion4_START:
				case BattleNetConstant.Promotion4_FINISH:
				case BattleNetConstant.PromotionFinal_START:
				case BattleNetConstant.PromotionFinal_FINISH:
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5304));
					break;
				default:
					break;
				}
				
			}
		});
		setController(new BattleNetEntranceViewController(this));
		
	}
	
	

	
	@Override
	public void show() {
		setVisibility(View.VISIBLE);
	}

	@Override
	public void hide() {
		
		setVisibility(View.GONE);
	}
	
	
	@Override
	public void showFlash() {
		// Posting queues the change on the image's message queue, so it runs on the UI thread no
		// matter which thread calls showFlash.
		_ivEntrance.post(new Runnable() {
			
			@Override
			public void run() {
				// When the image is hidden, a call only makes it visible again. The animation
				// starts on a later call, once the image is already showing.
				if (_ivEntrance.getVisibility() == View.GONE) {
					_ivEntrance.setVisibility(View.VISIBLE);
				}
				else{
					animationDrawable.start();
				}
				
				
			}
		});
		
	}

	@Override
	public void hideFlash() {
		// Only visibility changes here; the AnimationDrawable is left as it is, and the next
		// showFlash first brings the image back.
		_ivEntrance.setVisibility(View.GONE);
	}
	
	
	
}
