/*
 * Shows short-lived battle-report banners in a full-screen overlay. Any caller can use the static
 * showDialog to pack the category, dialog type and win count into a -555 message for the main
 * thread. MultiFightView's handler for that message calls show on its overlay instance, and show
 * posts the creation of a Dialog. Each Dialog inflates its own banner, places it by category,
 * picks its text by type and win count, and removes itself when its show animation ends, so
 * several banners can be on screen at once.
 */
package com.pelmebex.sanguo.view.multiFight;

import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;

/**
 * 攻防战报弹出框
 */
public class MultiFightDialog extends FrameLayout {
	/**
	 * AT places the banner at the bottom-left with the bottom animation; DF and any other value
	 * take the top-right branch.
	 */
	public static final byte AT=3,DF=4;
	/**
	 * Only FightBegin gets the opening text; FightWin and any other value take the win-count
	 * texts.
	 */
	public static final byte FightBegin=1,FightWin=2;
	
	public MultiFightDialog(Context context) {
		super(context);
		// Fills the parent so a banner can be anchored to either corner of the whole area.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
	}
	
	public static void showDialog(byte category,byte dialogType,int winNum){
		// These keys must match the ones read back in MultiFightView's -555 handler.
		Message msg=MessageFactory.creatMessage(-555);
		msg.getData().putByte("category", category);
		msg.getData().putByte("dialogType", dialogType);
		msg.getData().putInt("winNum", winNum);
		GameMain.getInstance().sendMsgToMainThread(msg);
	}
	
	public void show(final byte category,final byte dialogType,final int winNum){
		// Posting queues the inflation and attachment on this view's UI thread, to run after the
		// current message finishes.
		post(new Runnable(){

			@Override
			public void run() {
				Dialog dialog=new Dialog(category,dialogType,winNum);
				dialog.show();
			}
			
		});
		
	}
	private class Dialog{
		final FrameLayout _frameLayout;
		TextView _txt;
		ImageView _img;
		Animation _animation_show ;
		LinearLayout _linearLayout;
		
		public Dialog(byte category,byte dialogType,int winNum){
			LayoutInflater layoutInflater=LayoutInflater.from(getContext());
			_frameLayout=(FrameLayout) layoutInflater.inflate(R.layout.multi_fight_dialog, null);
			_linearLayout=(LinearLayout) _frameLayout.findViewById(R.id.linearLayout1);
			LayoutParams layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if(category==AT){//主动攻防战
				layoutParams.gravity=Gravity.LEFT|Gravity.BOTTOM;
				_linearLayout.setLayoutParams(layoutParams);
				_animation_show = AnimationUtils.loadAnimation(
						getContext(), R.anim.multi_fight_dialog_show_bottom);
			}else{//被动攻防战
				layoutParams.gravity=Gravity.RIGHT|Gravity.TOP;
				_linearLayout.setLayoutParams(layoutParams);
				_animation_show = AnimationUtils.loadAnimation(
						getContext(), R.anim.multi_fight_dialog_show_top);
			}
			_txt=(TextView) _frameLayout.findViewById(R.id.textView1);
			_img=(ImageView) _frameLayout.findViewById(R.id.imageView1);
			if(dialogType==FightBegin){
				_txt.setText("XXX部队的勇士跟我上，消灭敌军！");
			}else{				
				// Example: winNum 5 takes the fixed three-win text, 1 takes the single-win text,
				// and 2 (or 0 and below) takes the text that embeds the number.
				if(winNum>=3){
					_txt.setText("XXX部队已经连胜3场，所向披靡，连胜下场，大家欢呼吧！");
				}else if(winNum==1){
					_txt.setText("XXX部队击败敌军，获得1次胜利！");
				}else{
					_txt.setText("XXX部队所向披靡，已将"+winNum+"连胜了！");
				}
			}
		}
		
		public void show(){
			MultiFightDialog.this.addView(_frameLayout);
			_animation_show.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					// The removal is posted rather than run inside the animation callback, so the
					// view tree is not changed during the callback.
					MultiFightDialog.this.post(new Runnable(){
						@Override
						public void run() {
							MultiFightDialog.this.removeView(_frameLayout);
						}
						
					});
				}
				
			});
			// The listener is set before the animation starts, so its end callback always fires
			// for this banner.
			_frameLayout.startAnimation(_animation_show);
		}
		
	}
}
