/*
 * Popup for the daily lucky-draw wheel. It wires its buttons, creates its own
 * LotteryViewController, and animates a pointer to the slot chosen by the server. The spin stores
 * the pending reward in shared fields. When the animation ends, it toasts the reward, may show a
 * critical-hit flash, and re-enables the begin button if draws remain. Closing by the exit button
 * or the back key while a spin runs reports the pending reward first, so the player still sees
 * what was won.
 */
package com.pelmebex.sanguo.view.quest.dailylottery;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

/**
 * 幸运抽奖View界面
 * 天降横财, 乐不可支!
 */
public class LotteryView extends GameViewBase<ILotteryView> implements ILotteryView { 
	//退出按钮
	private ImageButton lottery_exit_btn = null;
	//开始按钮
	private ImageButton lottery_begin_btn = null;
	//剩余次数
	private TextView lottery_surplus_times = null;
	//信息界面
	private LotteryInfoView infoView = null;
	//颜色过滤矩阵
	private ColorMatrix colorMatrix = new ColorMatrix();
	//颜色变灰过滤后使用的滤镜
	private ColorMatrixColorFilter colorMatrixFilter = null;
	//转盘指示器
	private ImageView lottery_rotate_img = null;
	//抽奖次数
	private int lotteryTime = 0;
	//暴击图标动画
	private Animation lottery_critical = null;
	//暴击图标控件
	private ImageView lottery_critical_img = null;
	
	//获得道具类型
	String[] rewardType = {"金币", "威望", "军功", "军令", "银币", "银币", "银币", "金币"};
	
	//转盘已经开始转动
	private boolean animIsRuning = false;
	
	/**
	 * The pending reward fields are written by setRotateEffect and read when the spin ends or the
	 * popup is closed mid-spin. They stay valid only until the next spin overwrites them.
	 */
	int _rewardIndex = 0;
	
	int _rewardNum = 0;
	
	boolean _isCritical = false;
	
	public LotteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		//解决了键盘事度无效
		setFocusable(true);
		// The view must hold focus, or onKeyDown would never receive the back key.
		setFocusableInTouchMode(true);
		requestFocus();
		
		lottery_exit_btn = (ImageButton)findViewById(R.id.lottery_exit_btn);
		lottery_begin_btn = (ImageButton)findViewById(R.id.lottery_begin_btn);
		lottery_surplus_times = (TextView)findViewById(R.id.lottery_surplus_times);
		lottery_rotate_img = (ImageView)findViewById(R.id.lottery_rotate_img);
		lottery_critical_img = (ImageView)findViewById(R.id.lottery_critical_img);
		infoView = (LotteryInfoView)findViewById(R.id.lottery_infoView);
		
		//初始化颜色过滤图和滤镜
		colorMatrix.setSaturation(0);
		// Saturation 0 turns the matrix into a greyscale filter, which setBeginState applies to
		// show the begin button as disabled.
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		
		// The controller must exist before the view is attached, because its attach callbacks
		// install the begin listener and request the remaining count.
		setController(new LotteryViewController(this));
		initUI();
		
		// Exit is handled here directly; the controller installs only the begin listener, although
		// setExitBtnOnClickListener could replace this one.
		lottery_exit_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//内容页面点击X需执行setGetReward
				if(animIsRuning){					
					// animIsRuning is true only between the spin's start and end callbacks, so the
					// toast is shown here only when the end callback has not yet shown it.
					setGetReward(_rewardIndex,_rewardNum,_isCritical);
				}
				// Passing null closes the current popup, which detaches this view and triggers the
				// controller's detach handling.
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
	}
	
	/**
	 * 返回键响应
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret ;
		// Back mirrors the exit button exactly; other keys fall through to the base handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Log.enable)
				Log.i("lotteryView", "点击返回键");
			//内容页面点击X需执行setGetReward
			if(animIsRuning){					
				setGetReward(_rewardIndex,_rewardNum,_isCritical);
			}
			GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	/**
	 * 旋转效果
	 */
	@Override
	public void setRotateEffect(int index, int rewardNum, boolean isCritical){
		lottery_rotate_img.setVisibility(View.VISIBLE);
		// Three full turns plus 45° per slot. For example, index 3 gives 135 + 1080 = 1215°, which
		// lands on the fourth of eight slots.
		float toDegrees = index*45+1080;
		RotateAnimation roanim = new RotateAnimation(0,toDegrees,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		roanim.setDuration(5000);
		// fillAfter keeps the pointer at the final angle instead of snapping back to 0°.
		roanim.setFillAfter(true);
		roanim.setInterpolator(new AccelerateDecelerateInterpolator());
		lottery_rotate_img.startAnimation(roanim);
		_rewardIndex = index;
		_rewardNum = rewardNum;
		_isCritical = isCritical;
		/**
		 *动画监听器 
		 **/
		roanim.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation arg0) {
				lottery_rotate_img.setVisibility(View.INVISIBLE);
				// The begin button was disabled when it was clicked. It is re-enabled only if the
				// count last supplied by initLotteryTime is still positive; otherwise it stays
				// grey.
				if(getLotteryTime()>0){
					setBeginState(true);
				}			
				setGetReward(_rewardIndex,_rewardNum,_isCritical);
				animIsRuning = false;
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
				animIsRuning = true;
			}
		});	
	}
	
	@Override
	public void initUI() {
	}
	
	/**
	 * 初始化剩余次数
	 */
	@Override
	public void initLotteryTime(int times){
		lotteryTime = times;
		// Only the label and the stored count change; nothing here alters the begin button's
		// state.
		lottery_surplus_times.setText(String.format("今日剩余次数：%s", times));
	}
	
	@Override
	public void setExitBtnOnClickListener(View.OnClickListener listener) {
		lottery_exit_btn.setOnClickListener(listener);
	}

	@Override
	public void setBeginBtnOnClickListener(View.OnClickListener listener) {
		lottery_begin_btn.setOnClickListener(listener);
	}

	@Override
	public void setGetReward(int index, int rewardNum, boolean isCritical) {
		// index must be 0–7, since it indexes rewardType. A critical result adds the flash
		// animation on top of the toast.
		if(isCritical){
			ToastMgr.getInstance().showToast(String.format("您人品爆发啦，暴击获得了%1$s%2$s", rewardNum, rewardType[index]));
			startAnim();
		}
		else
			ToastMgr.getInstance().showToast(String.format("获得了%1$s%2$s", rewardNum, rewardType[index]));
	}
	
	/**
	 * 暴击动画
	 */
	public void startAnim(){
		lottery_critical_img.setVisibility(View.VISIBLE);
		// A new animation is loaded on each call, and the listener below is attached to that
		// instance.
		lottery_critical_img.setBackgroundResource(R.drawable.lottery_critical);
		lottery_critical = AnimationUtils.loadAnimation(getContext(), R.anim.lottery_critical_anim);
		lottery_critical.setFillAfter(false);
		lottery_critical_img.startAnimation(lottery_critical);
		
		lottery_critical.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation arg0) {
				// The image stays visible for one more second after the animation finishes, then
				// is removed from layout with GONE.
				Handler handler = new Handler();
				Runnable r = new Runnable() {

					@Override
					public void run() {
						lottery_critical_img.setVisibility(View.GONE);
					}
				};
				handler.postDelayed(r, 1000);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
			}
		});	
	}
	
	@Override
	public void setBeginState(boolean isBeginState) {
		// Both enabled and clickable are toggled. The grey filter gives visual feedback, and a
		// null filter restores the normal look.
		lottery_begin_btn.setEnabled(isBeginState);
		lottery_begin_btn.setClickable(isBeginState);
		if(isBeginState){
			lottery_begin_btn.setColorFilter(null);
		}
		else{
			lottery_begin_btn.setColorFilter(colorMatrixFilter);
		}
	}

	@Override
	public int getLotteryTime() {
		return lotteryTime;
	}
}
