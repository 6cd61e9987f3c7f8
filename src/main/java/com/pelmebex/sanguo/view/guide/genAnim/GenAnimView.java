/*
 * Drives the click-guide overlay of the new-player tutorial by moving a finger image toward a
 * target, playing a short tap burst where it lands, and then sending a game message or closing the
 * popup. showGuideAnim takes a guide event id and either starts one of the built-in finger,
 * equipment or general animations or forwards a message to the main thread. The coordinate-based
 * start methods are entered through IGenAnimView with a target screen point. Each start method
 * stores the tap point with setNextAnimXY before its finger animation starts, and its end listener
 * passes that point to startClickPointAnim and, after clickPointTime, sends the message or closes
 * the popup with setPopupWindow(null, false). Step counters and the currentType and hasStartAnim
 * flags live in fields, so repeated calls on the same view take different paths, and
 * onFinishInflate must have run before any method that touches the images.
 */
package com.pelmebex.sanguo.view.guide.genAnim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.active.ActiveConstant;

import org.json.JSONArray;

/**
 * 新手引导点击动画
 */
public class GenAnimView extends GameViewBase<IGenAnimView> implements IGenAnimView {

	/**
	 * Found in onFinishInflate; its background is replaced with the weapon, clothes or general
	 * picture just before each of those animations starts.
	 */
	private ImageView genAnimImage = null; // 武将动画image
	/**
	 * Every click animation is a TranslateAnimation in absolute pixels applied to this view, so
	 * each offset is computed relative to its own on-screen position from getLocationOnScreen.
	 */
	private ImageView guideFinger = null; // 手指图片
	private Animation guideGenAnim = null; // 武将动画
	private Animation guideFingerAnim = null; // 手指动画

	/**
	 * Set after startEqAnim starts a weapon or clothes animation and cleared by the next call,
	 * which then returns without playing; back-to-back calls therefore alternate between playing
	 * and skipping.
	 */
	private boolean hasStartAnim = false; // 判断动画是否已经开始播放

	/**
	 * -1 when nothing is pending, 1 for weapon (event 80), 0 for clothes (event 802); the finger
	 * listener passes it to startEqAnim, the equipment listener reads it to decide on the server
	 * message, and resetCurrentType sets it back to -1.
	 */
	private int currentType = -1; // 标识装备的类型
	/**
	 * Overrides the duration of finger animation 3 and of the clothes animation, so both last 1000
	 * ms and end together.
	 */
	long clothesAnimTime = 1000;// 衣服动画时间
	/** 接下来动画放置的x */
	private float nextAnimX = 0;
	/** 接下来动画放置的y */
	private float nextAnimY = 0;
	/**
	 * Per-feature click counters: each is incremented in an animation end listener and never reset
	 * in this view, so it counts clicks for as long as this instance lives.
	 */
	int curStep = 1;
	/** 强化步骤 */
	int betterUpgradeCurStrp = 0;
	/** 突飞步骤 */
	int trainTufeiCurStep = 0;
	/** 科技升级步骤 */
	int scienceUpgradeStep = 0;

	/**
	 * 点击图片显示时间
	 */
	long clickPointTime = 250;
	/**
	 * Holds the one-shot tap frame animation; it is created in code and repositioned with fresh
	 * layout params on every startClickPointAnim call.
	 */
	ImageView img = null;

	/**
	 * 回主城动画是否正在运行
	 */
	boolean warToMainCityAnimIsRuning = false;

	/**
	 * All constructors only delegate; the image lookups and the controller are set up in
	 * onFinishInflate.
	 */
	public GenAnimView(Context context) {
		super(context);
	}

	public GenAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GenAnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The view takes focus so that onKeyDown receives the back key while the overlay is shown.
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.requestFocus();
		// The controller is attached before the child lookups, so it exists by the time any guide
		// method is called on this inflated view.
		setController(new GenAnimViewController(this));
		genAnimImage = (ImageView) findViewById(R.id.guide_gen);
		guideFinger = (ImageView) findViewById(R.id.guide_big_finger);
		img = new ImageView(getContext());
		// Added as the last child so it draws above the finger and general images.
		this.addView(img);
	}

	

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "页面关掉");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key is always consumed so nothing underneath handles it, but the popup closes
		// only when the return-to-main-city sequence is not running; that sequence clears the flag
		// and closes the popup itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Log.enable)
				Log.i(GenAnimView.class.getSimpleName(), "点击返回，此时回主城动画是否在运行?" + warToMainCityAnimIsRuning);
			if (!warToMainCityAnimIsRuning) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
			result = true;
		} else {
			if (Log.enable)
				Log.i(GenAnimView.class.getSimpleName(), "点击返回,调用父类方法处理");
			// Any other key goes to the base class, and its result is returned unchanged.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 开始手指移动动画
	 * 
	 * @param fingerAnimId
	 *            手指动画编号(1:结束后开始装备动画,4:结束后关闭此动画)
	 */
	private void startMoveFinger(int fingerAnimId) {
		// Only ids 1 and 4 attach listeners: 1 chains into startEqAnim and 4 closes the popup,
		// while 2 and 3 are the finger's half of the weapon and clothes animations started
		// together with startEqAnim.
		if (fingerAnimId == 1) {
			// 通用动画
			guideFingerAnim = AnimationUtils.loadAnimation(getContext(), R.anim.guide_finger_anim01);
			// In every branch the default resource is loaded first and then replaced by its _small
			// variant when Common.getTypes() returns 1.
			if (Common.getTypes() == 1) {
				guideFingerAnim = AnimationUtils.loadAnimation(getContext(), R.anim.guide_finger_anim01_small);
			}
			// 添加动画监听
			guideFingerAnim.setAnimationListener(new GuideFingerAnimationListener());
		} else if (fingerAnimId == 2) {
			// 通用动画
			guideFingerAnim = AnimationUtils.loadAnimation(getContext(), R.anim.guide_finger_anim02);
			if (Common.getTypes() == 1) {
				guideFingerAnim = AnimationUtils.loadAnimation(getContext(), R.anim.guide_finger_anim02_small);
			}
		} else if (fingerAnimId == 3) {
			// 通用动画
			guideFingerAnim = AnimationUtils.loadAnimation(getContext(), R.anim.guide_finger_anim03);
			if (Common.getTypes() == 1) {
				guideFingerAnim = AnimationUtils.loadAnimation(getContext(), R.anim.guide_finger_anim03_small);
			}
			// Duration and repeat count are forced so this finger motion matches the clothes
			// animation set up in startEqAnim.
			guideFingerAnim.setDuration(clothesAnimTime);
			guideFingerAnim.setRepeatCount(0);
		} else if (fingerAnimId == 4) {
			// 通用动画
			guideFingerAnim = AnimationUtils.loadAnimation(getContext(), R.anim.guide_finger_anim04);
			if (Common.getTypes() == 1) {
				guideFingerAnim = AnimationUtils.loadAnimation(getContext(), R.anim.guide_finger_anim04_small);
			}
			// 添加动画监听
			guideFingerAnim.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					// Used together with event 84, whose general animation has its own end
					// listener that also closes the popup and sends the formation.
					GameMain.getInstance().getGameStage()
							.setPopupWindow(null, false);
				}
			});
		}
		// 动画结束后不停留在结束位置
		guideFingerAnim.setFillAfter(false);
		// The finger is shown before starting; with setFillAfter(false) it returns to its laid-out
		// position when the animation ends.
		guideFinger.setVisibility(View.VISIBLE);
		guideFinger.startAnimation(guideFingerAnim);
	}

	/**
	 * 开始装备动画
	 * 
	 * @param eqType
	 *            0:衣服，1:武器
	 */
	private void startEqAnim(int eqType) {
		// The second call after a played animation only resets the flag, so the following call
		// will play again.
		if (hasStartAnim) {
			// 如果此次动画已经开始播放过了，就不再播放了
			hasStartAnim = false;
			if (Log.enable)
				Log.i(GenAnimView.class.getSimpleName(), "装备动画已经播过了，要退出");
			return;
		}
		// 手指动画种类
		int type = 0;
		if (eqType == 1) { // 武器
			type = 2;
			genAnimImage.setBackgroundResource(R.drawable.eq_anim_img); // 装备图片
			guideGenAnim = AnimationUtils.loadAnimation(getContext(), R.anim.guide_eq_anim); // 加载武器动画
			if (Common.getTypes() == 1) {
				guideGenAnim = AnimationUtils.loadAnimation(getContext(), R.anim.guide_eq_anim_small); // 加载武器动画
			}
		} else if (eqType == 0) { // 衣服
			type = 3;
			genAnimImage.setBackgroundResource(R.drawable.guide_clothes); // 衣服图片
			guideGenAnim = AnimationUtils.loadAnimation(getContext(), R.anim.guide_clothes_anim); // 加载衣服动画
			if (Common.getTypes() == 1) {
				guideGenAnim = AnimationUtils.loadAnimation(getContext(), R.anim.guide_clothes_anim_small); // 加载衣服动画
			}
			// Only the clothes animation gets the fixed clothesAnimTime; the weapon animation
			// keeps the duration from its resource.
			guideGenAnim.setDuration(clothesAnimTime);
			guideGenAnim.setRepeatCount(0);
		}
		// 添加动画监听
		guideGenAnim.setAnimationListener(new GuideEqAnimationListener());
		// 动画结束后不停留在结束位置
		guideGenAnim.setFillAfter(false);
		// 移动手指
		startMoveFinger(type);
		// The finger and the equipment animation start in the same call, and the equipment
		// listener, not the finger one, ends the guide.
		genAnimImage.startAnimation(guideGenAnim);
		hasStartAnim = true;
	}

	@Override
	public void showGuideAnim(int guideEventId) {
		if (Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "showGuideAnim_guideEventId="
					+ guideEventId);
		// 大分辨率下90000系列的事件按原事件处理
		if(ClientConfig.isOver854x480()){
			if (guideEventId>=90000) {
				guideEventId = guideEventId - 90000;
			}
		}
		// Events 80 and 802 only record the equipment type and run finger animation 1; its end
		// listener then calls startEqAnim with that type.
		if (guideEventId == 80) { // 开始执行武器装备动画
			// 装备动画类型
			currentType = 1;
			startMoveFinger(1);
		} else if (guideEventId == 802) { // 开始执行衣服装备动画
			// 衣服装备动画类型
			currentType = 0; // 0:衣服,1:武器
			startMoveFinger(1);
		} else if (guideEventId == 84) { // 武将动画
			// The general animation stays at its end position because of setFillAfter(true), while
			// finger animation 4 runs alongside and also closes the popup when it ends.
			genAnimImage.setBackgroundResource(R.drawable.gen_anim_img); // 武将动画
			guideGenAnim = AnimationUtils.loadAnimation(getContext(), R.anim.guide_gen_anim); // 加载武将动画
			if (Common.getTypes() == 1) {
				guideGenAnim = AnimationUtils.loadAnimation(getContext(), R.anim.guide_gen_anim_small); // 加载武将动画
			}
			// 添加动画监听
			guideGenAnim.setAnimationListener(new GuideGenAnimationListener());
			// 设置这个动画停在动画结束的位置
			guideGenAnim.setFillAfter(true);
			genAnimImage.startAnimation(guideGenAnim);
			startMoveFinger(4);
		} else if (guideEventId == 806) {
			// Events 806 and 40 only forward a message to the main thread, and the overlay stays
			// until something else closes it.
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-4700));
		} else if (guideEventId == 807) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-4702));
			// For 807, 87, 78, 820 and 82 the popup closes after 1000 ms unless
			// setgetCoordsSuccess(true) has been called by then.
			this.closeIfGetCoordsFail();
		} else if (guideEventId == 40) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-4706));
		} else if (guideEventId == 87) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-4708));
			this.closeIfGetCoordsFail();
		} else if(guideEventId==42){ // 引导点击布阵页卡
			// Event 42 runs the page-card animation 100 ms later through a Handler on the current
			// thread instead of inline.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startClickRecruitPageCard();					
				}
			}, 100);
		}else if (guideEventId == 78) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-4710));
			this.closeIfGetCoordsFail();
		} else if (guideEventId == 820) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-4712));
			this.closeIfGetCoordsFail();
		} else if (guideEventId == 82) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-4714));
			this.closeIfGetCoordsFail();
		} else if (guideEventId == 11) {// 播放返回主城动画
			// The flag is set before the message is sent, so the back key stops closing the popup
			// until startBackToMainCityAnim's delayed step clears it.
			warToMainCityAnimIsRuning = true;
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4718));
		}else if(guideEventId==-1){
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4724));
		}
	}

	/**
	 * 重置当前类型
	 */
	private void resetCurrentType() {
		// Called at the end of every equipment animation, so a weapon or clothes event must set
		// the type again before the next run.
		currentType = -1;
	}

	@Override
	public void startClickWarAnim(int x, int y) {
		// 获得原始布局的位置
		int[] fingerLocation = new int[2];
		// Example: finger at (100, 200) on screen, 60 by 90 px, target (300, 400); integer
		// division gives 60*2/5 = 24 and 90/3 = 30, so fromX = 300-100+24-50 = 174, toX = 224,
		// fromY = 180, toY = 230, a 50 px move down and to the right.
		guideFinger.getLocationOnScreen(fingerLocation);
		guideFinger.setVisibility(View.VISIBLE);
		int guidFingerX = fingerLocation[0];
		int guidFingerY = fingerLocation[1];
		// 平移动画
		float fromXValue, toXValue;
		float fromYValue, toYValue;
		fromXValue = x - guidFingerX + guideFinger.getWidth() * 2 / 5 - 50;
		toXValue = x - guidFingerX + guideFinger.getWidth() * 2 / 5;

		fromYValue = y - guidFingerY + guideFinger.getHeight() / 3 - 50;
		toYValue = y - guidFingerY + guideFinger.getHeight() / 3;

		// In high-definition mode the 50 px run-in is replaced by dip2px(33.3f), and the end point
		// is unchanged.
		if (ClientConfig.isHighDefinitionMode()) {
			fromXValue = x - guidFingerX + guideFinger.getWidth() * 2 / 5
					- ClientConfig.dip2px(33.3f);
			toXValue = x - guidFingerX + guideFinger.getWidth() * 2 / 5;

			fromYValue = y - guidFingerY + guideFinger.getHeight() / 3
					- ClientConfig.dip2px(33.3f);
			toYValue = y - guidFingerY + guideFinger.getHeight() / 3;
		}

		// Applied after the high-definition branch, so when Common.getTypes() returns 1 the end x
		// is 10 px further right in both modes.
		if (Common.getTypes() == 1) {
			toXValue = x - guidFingerX + guideFinger.getWidth() * 2 / 5 + 10;
		}

		TranslateAnimation tranLlateAnim = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, fromXValue,
				TranslateAnimation.ABSOLUTE, toXValue,
				TranslateAnimation.ABSOLUTE, fromYValue,
				TranslateAnimation.ABSOLUTE, toYValue);
		tranLlateAnim.setDuration(500);
		// The finger stays at its end position so the tap burst appears under it instead of at its
		// laid-out spot.
		tranLlateAnim.setFillAfter(true);
		// 这里设置下一个动画默认坐标
		float boundXGap = 2;
		if (ClientConfig.isHighDefinitionMode()) {
			boundXGap = ClientConfig.dip2px(1.3f);
		}
		setNextAnimXY(x - boundXGap, y);
		tranLlateAnim.setAnimationListener(new ClickFireAnimationListener());
		guideFinger.startAnimation(tranLlateAnim);
	}

	private void startClickPointAnim() {
		// 在下一个动画坐标处播放点击动画
		img.setBackgroundDrawable(null);
		img.setVisibility(View.VISIBLE);
		// A 38 by 38 px box is offset by (30, 19) from the stored point; for example a stored
		// point of (298, 400) gives margins (328, 419), and high-definition mode uses dip-based
		// size and offsets instead.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(38, 38);
		rl.setMargins((int) (nextAnimX + 30), (int) (nextAnimY + 19), 0, 0);
		if (ClientConfig.isHighDefinitionMode()) {
			rl.width = ClientConfig.dip2px(25.3f);
			rl.height = ClientConfig.dip2px(25.3f);
			rl.setMargins((int) (nextAnimX + ClientConfig.dip2px(20.26f)),
					(int) (nextAnimY + ClientConfig.dip2px(12.6f)), 0, 0);
		}
		img.setLayoutParams(rl);
		img.setBackgroundResource(R.anim.guide_click_point);
		// The cast holds because the background set just above is a frame-animation resource;
		// one-shot mode plays the frames once.
		AnimationDrawable anim = (AnimationDrawable) img.getBackground();
		anim.setOneShot(true);// 不循环
		anim.start();
		// The burst is hidden after clickPointTime, the same delay the callers wait before sending
		// their message or closing the popup.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				img.setVisibility(View.INVISIBLE);
			}
		}, clickPointTime);
	}

	/**
	 * Callers often call this twice in a row, and the last call wins, so the later
	 * Common.getTypes() or high-definition override replaces the default tap point.
	 */
	private void setNextAnimXY(float x, float y) {
		nextAnimX = x;
		nextAnimY = y;
	}

	/**
	 * 强化按钮点击动画
	 * 
	 * @param x
	 *            x轴坐标
	 * @param y
	 *            y轴坐标
	 */
	@Override
	public void startClickBetterUpgradeAnim(int x, int y) {
		// 获得原始布局的位置
		int[] fingerLocation = new int[2];
		// Example on the default path: finger at (50, 60), target (200, 300); fromX = toX = 200,
		// fromY = 340 and toY = 265, a 500 ms move straight up by 75 px; from the second click on
		// the start is only 30 px below (fromY = 270) and the move lasts 200 ms.
		guideFinger.getLocationOnScreen(fingerLocation);
		long duration = 500;
		int guidFingerX = fingerLocation[0];
		int guidFingerY = fingerLocation[1];
		if (Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "强化按钮坐标：(" + x + "," + y + ")");
		// 平移动画
		float fromXValue, toXValue;
		float fromYValue, toYValue;
		fromXValue = x - guidFingerX + 50;
		toXValue = x - guidFingerX + 50;

		fromYValue = y - guidFingerY + 100;

		if (Common.getTypes() == 1) {
			fromXValue = x - guidFingerX + 30;
			toXValue = x - guidFingerX + 30;
		}

		if (betterUpgradeCurStrp >= 1) {
			fromYValue = y - guidFingerY + 30;
			duration = 200;
		}

		toYValue = y - guidFingerY + 25;

		if (Common.getTypes() == 1) {
			toYValue = y - guidFingerY + 16;
		}

		// In high-definition mode all four values are replaced, including the shorter start used
		// from the second click on, so there only the duration shrinks.
		if (ClientConfig.isHighDefinitionMode()) {
			fromXValue = x - guidFingerX + ClientConfig.dip2px(33.3f);
			toXValue = x - guidFingerX + ClientConfig.dip2px(33.3f);

			fromYValue = y - guidFingerY + ClientConfig.dip2px(66.6f);
			toYValue = y - guidFingerY + ClientConfig.dip2px(16.6f);
		}

		if (Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "fromXValue=" + fromXValue
					+ ",toXValue=" + toXValue + ",fromYValue=" + fromYValue
					+ ",toYValue" + toYValue + ",fingerX=" + guidFingerX
					+ ",fingerY=" + guidFingerY);
		TranslateAnimation tranLlateAnim = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, fromXValue,
				TranslateAnimation.ABSOLUTE, toXValue,
				TranslateAnimation.ABSOLUTE, fromYValue,
				TranslateAnimation.ABSOLUTE, toYValue);
		tranLlateAnim.setDuration(duration);
		tranLlateAnim.setFillAfter(true);
		// 这里设置下一个动画默认坐标
		float boundXGap = 19, boundYGap = 10;
		if (ClientConfig.isHighDefinitionMode()) {
			boundXGap = ClientConfig.dip2px(12.6f);
			boundYGap = ClientConfig.dip2px(6.6f);
		}
		// The tap point is 19 px right and 10 px above the target by default; when
		// Common.getTypes() returns 1 it becomes (x-10, y-30) instead.
		setNextAnimXY(x + boundXGap, y - boundYGap);
		if (Common.getTypes() == 1) {
			setNextAnimXY(x - 10, y - 30);
		}
		tranLlateAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (Log.enable)
					Log.i(GenAnimView.class.getSimpleName(),
							"本次动画结束,通知强化界面升级");
				// The counter is raised before the delayed message, so the runnable sees the new
				// value; every click sends -4704, and the popup closes only once the counter
				// reaches 2.
				betterUpgradeCurStrp++;
				// 播放点击动画
				startClickPointAnim();
				if (Log.enable)
					Log.i(GenAnimView.class.getSimpleName(),
							"已经强化次数:" + betterUpgradeCurStrp);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// 发消息强化
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory
										.creatMessage(-4704));
						if (betterUpgradeCurStrp >= 2) {
							GameMain.getInstance().getGameStage()
									.setPopupWindow(null, false);
						}
					}
				}, clickPointTime);
			}
		});
		guideFinger.startAnimation(tranLlateAnim);
	}

	/**
	 * 点击武将图标
	 * 
	 * @param x
	 *            x轴坐标
	 * @param y
	 *            y轴坐标
	 */
	@Override
	public void startClikcGenIconAnim(int x, int y) {
		// 获得原始布局的位置
		int[] fingerLocation = new int[2];
		guideFinger.getLocationOnScreen(fingerLocation);
		int guidFingerX = fingerLocation[0];
		int guidFingerY = fingerLocation[1];
		if (Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "武将按钮坐标：(" + x + "," + y + ")");
		// 平移动画
		float fromXValue, toXValue;
		float fromYValue, toYValue;
		// Moves the finger 50 px diagonally down and right from just above and left of the icon,
		// or 34 and 40 px when Common.getTypes() returns 1.
		fromXValue = x - guidFingerX - 10;
		toXValue = x - guidFingerX + 40;

		fromYValue = y - guidFingerY - 10;
		toYValue = y - guidFingerY + 40;

		if (Common.getTypes() == 1) {
			toXValue = x - guidFingerX + 24;
			toYValue = y - guidFingerY + 30;
		}

		if (ClientConfig.isHighDefinitionMode()) {
			fromXValue = x - guidFingerX - ClientConfig.dip2px(6.6f);
			toXValue = x - guidFingerX + ClientConfig.dip2px(26.6f);

			fromYValue = y - guidFingerY - ClientConfig.dip2px(6.6f);
			toYValue = y - guidFingerY + ClientConfig.dip2px(26.6f);
		}

		if (Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "fromXValue=" + fromXValue
					+ ",toXValue=" + toXValue + ",fromYValue=" + fromYValue
					+ ",toYValue" + toYValue + ",fingerX=" + guidFingerX
					+ ",fingerY=" + guidFingerY);
		TranslateAnimation tranLlateAnim = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, fromXValue,
				TranslateAnimation.ABSOLUTE, toXValue,
				TranslateAnimation.ABSOLUTE, fromYValue,
				TranslateAnimation.ABSOLUTE, toYValue);
		tranLlateAnim.setDuration(500);
		tranLlateAnim.setFillAfter(true);
		setNextAnimXY(x, y);
		if (Common.getTypes() == 1) {
			setNextAnimXY(x - 16, y);
		}
		tranLlateAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (Log.enable)
					Log.i(GenAnimView.class.getSimpleName(),
							"移动至武将动画结束,通知强化界面升级");
				// 播放点击动画
				startClickPointAnim();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// The popup is closed before -703 is sent, so the overlay is gone when the
						// main thread handles it.
						GameMain.getInstance().getGameStage()
								.setPopupWindow(null, false);
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-703));
					}
				}, clickPointTime);
			}
		});
		guideFinger.startAnimation(tranLlateAnim);
	}

	/**
	 * 招募张梁动画
	 * 
	 * @param x
	 *            x轴坐标
	 * @param y
	 *            y轴坐标
	 */
	@Override
	public void startClickRecruitBtnAnim(int x, int y) {
		// 获得原始布局的位置
		int[] fingerLocation = new int[2];
		guideFinger.getLocationOnScreen(fingerLocation);
		int guidFingerX = fingerLocation[0];
		int guidFingerY = fingerLocation[1];
		if (Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "招募按钮坐标：(" + x + "," + y + ")");
		// 平移动画
		float fromXValue, toXValue;
		float fromYValue, toYValue;
		// The finger starts right at the target's x and 20 px above it, then moves 50 px right and
		// 50 px down, or 32 and 40 px when Common.getTypes() returns 1.
		fromXValue = x - guidFingerX;
		toXValue = x - guidFingerX + 50;

		fromYValue = y - guidFingerY - 20;
		toYValue = y - guidFingerY + 30;

		if (Common.getTypes() == 1) {
			toXValue = x - guidFingerX + 32;
			toYValue = y - guidFingerY + 20;
		}

		if (ClientConfig.isHighDefinitionMode()) {
			fromXValue = x - guidFingerX;
			toXValue = x - guidFingerX + ClientConfig.dip2px(33.3f);

			fromYValue = y - guidFingerY - ClientConfig.dip2px(13.3f);
			toYValue = y - guidFingerY + ClientConfig.dip2px(20f);
		}

		if (Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "fromXValue=" + fromXValue
					+ ",toXValue=" + toXValue + ",fromYValue=" + fromYValue
					+ ",toYValue" + toYValue + ",fingerX=" + guidFingerX
					+ ",fingerY=" + guidFingerY);
		TranslateAnimation tranLlateAnim = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, fromXValue,
				TranslateAnimation.ABSOLUTE, toXValue,
				TranslateAnimation.ABSOLUTE, fromYValue,
				TranslateAnimation.ABSOLUTE, toYValue);
		tranLlateAnim.setDuration(500);
		tranLlateAnim.setFillAfter(true);
		float boundXGap = 15, boundYGap = 5;
		if (ClientConfig.isHighDefinitionMode()) {
			boundXGap = ClientConfig.dip2px(10f);
			boundYGap = ClientConfig.dip2px(3.3f);
		}
		// The tap point is 15 px right and 5 px above the button; when Common.getTypes() returns 1
		// it moves to (x-5, y-15).
		setNextAnimXY(x + boundXGap, y - boundYGap);
		if (Common.getTypes() == 1) {
			setNextAnimXY(x - 5, y - 15);
		}
		tranLlateAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (Log.enable)
					Log.i(GenAnimView.class.getSimpleName(),
							"移动至动画结束,通知招募界面招募张梁");
				// 播放点击动画
				startClickPointAnim();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// 发送招募张梁消息
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(807, 14), 10811);
						GameMain.getInstance().getGameStage()
								.setPopupWindow(null, false);
					}
				}, clickPointTime);
			}
		});
		guideFinger.startAnimation(tranLlateAnim);
	}
	
	/**
	 * 引导点击布阵页卡,打开布阵页面
	 */
	public void startClickRecruitPageCard(){
		// 获得原始布局的位置
		int[] fingerLocation = new int[2];
		guideFinger.getLocationOnScreen(fingerLocation);
		int guidFingerX = fingerLocation[0];
		int guidFingerY = fingerLocation[1];
		// 平移动画
		float fromXValue, toXValue;
		float fromYValue, toYValue;
		// Ignores any target and aims at the screen's horizontal centre; for example a screen
		// width of 800 with the finger at x = 380 gives fromX = toX = 400-380-15 = 5, a purely
		// vertical move from y 67 to y 17 in screen terms.
		fromXValue = ClientConfig.getScreenWidth() / 2 - guidFingerX - 15;
		toXValue = ClientConfig.getScreenWidth() / 2 - guidFingerX - 15;
		
		fromYValue = 67 - guidFingerY;
		toYValue = 17 - guidFingerY;
		
		// On screens where ClientConfig.isOver854x480() is true the target y is offset to match a
		// 480 px high content area centred vertically; for example a height of 720 gives
		// (720-480)/2 + 20 = 140 minus the finger's y, starting 50 px lower.
		if(ClientConfig.isOver854x480()){
			toYValue = (ClientConfig.getScreenHeight() - 480)/2 - guidFingerY + 20;
			fromYValue = toYValue + 50;
		}
		
		// High-definition mode replaces both axes with fixed dip positions, independent of the
		// screen size.
		if (ClientConfig.isHighDefinitionMode()) {
			fromXValue = ClientConfig.dip2px(6.0f)+ClientConfig.dip2px(255.5f) - guidFingerX - ClientConfig.dip2px(10f);
			toXValue = ClientConfig.dip2px(6.0f)+ClientConfig.dip2px(255.5f) - guidFingerX - ClientConfig.dip2px(10f);
			
			fromYValue = ClientConfig.dip2px(44.6f) - guidFingerY;
			toYValue = ClientConfig.dip2px(4.0f)+ClientConfig.dip2px(11.5f) - guidFingerY;
		}
		
		if (Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "fromXValue=" + fromXValue
					+ ",toXValue=" + toXValue + ",fromYValue=" + fromYValue
					+ ",toYValue" + toYValue + ",fingerX=" + guidFingerX
					+ ",fingerY=" + guidFingerY);
		TranslateAnimation tranLlateAnim = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, fromXValue,
				TranslateAnimation.ABSOLUTE, toXValue,
				TranslateAnimation.ABSOLUTE, fromYValue,
				TranslateAnimation.ABSOLUTE, toYValue);
		
		tranLlateAnim.setDuration(500);
		// Unlike the other click animations the finger returns to its laid-out position when it
		// ends, and only the tap burst marks the spot.
		tranLlateAnim.setFillAfter(false);
		// The tap point is set directly in screen terms; with a width of 800 it is (350, -10),
		// which startClickPointAnim turns into margins (380, 9).
		float boundXGap = ClientConfig.getScreenWidth()/2-50, boundYGap = -10;
		setNextAnimXY(boundXGap,boundYGap);
		if(ClientConfig.isOver854x480()){
			setNextAnimXY(ClientConfig.getScreenWidth()/2-50,(ClientConfig.getScreenHeight()-480)/2 - 10 );
		}
		if (ClientConfig.isHighDefinitionMode()) {
			boundXGap = ClientConfig.dip2px(6.0f)+ClientConfig.dip2px(255.5f);
			boundYGap = ClientConfig.dip2px(4.0f)+ClientConfig.dip2px(11.5f);
		}
		
		
		tranLlateAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (Log.enable)
					Log.i(GenAnimView.class.getSimpleName(),
							"点击布阵页卡动画结束，打开布阵");
				// 播放点击动画
				startClickPointAnim();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// 打开布阵
						 GameMain.getInstance().getGameStage()
						 .setPopupWindow(null, false);
						// The popup is closed before the index-based message is sent.
						ActiveConstant.sendMsgByIndex(18);
					}
				}, clickPointTime);
			}

		});
		guideFinger.startAnimation(tranLlateAnim);
	}
	
	/**
	 * 开始训练按钮点击动画
	 * 
	 * @param x
	 *            x轴坐标
	 * @param y
	 *            y轴坐标
	 */
	@Override
	public void startClickTrainBeginBtnAnim(int x, int y) {
		// 获得原始布局的位置
		int[] fingerLocation = new int[2];
		guideFinger.getLocationOnScreen(fingerLocation);
		int guidFingerX = fingerLocation[0];
		int guidFingerY = fingerLocation[1];
		if (Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "开始训练按钮坐标：(" + x + "," + y + ")");
		// 平移动画
		float fromXValue, toXValue;
		float fromYValue, toYValue;
		// A 500 ms diagonal move of 50 px on each axis ending 45 px right and 20 px below the
		// button, shortened to 35 and 44 px when Common.getTypes() returns 1.
		fromXValue = x - guidFingerX - 5;
		toXValue = x - guidFingerX + 45;

		fromYValue = y - guidFingerY - 30;
		toYValue = y - guidFingerY + 20;

		if (Common.getTypes() == 1) {
			toXValue = x - guidFingerX + 30;
			toYValue = y - guidFingerY + 14;
		}

		if (ClientConfig.isHighDefinitionMode()) {
			fromXValue = x - guidFingerX - ClientConfig.dip2px(3.3f);
			toXValue = x - guidFingerX + ClientConfig.dip2px(30f);

			fromYValue = y - guidFingerY - ClientConfig.dip2px(20f);
			toYValue = y - guidFingerY + ClientConfig.dip2px(13.3f);
		}

		if (Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "fromXValue=" + fromXValue
					+ ",toXValue=" + toXValue + ",fromYValue=" + fromYValue
					+ ",toYValue" + toYValue + ",fingerX=" + guidFingerX
					+ ",fingerY=" + guidFingerY);
		TranslateAnimation tranLlateAnim = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, fromXValue,
				TranslateAnimation.ABSOLUTE, toXValue,
				TranslateAnimation.ABSOLUTE, fromYValue,
				TranslateAnimation.ABSOLUTE, toYValue);
		tranLlateAnim.setDuration(500);
		tranLlateAnim.setFillAfter(true);
		// 这里设置下一个动画默认坐标

		setNextAnimXY(x + 10, y - 10);
		// Override order matters: the high-definition tap point replaces the default, and the
		// Common.getTypes() point replaces both.
		if (ClientConfig.isHighDefinitionMode()) {
			setNextAnimXY(x + ClientConfig.dip2px(6.6f), y
					- ClientConfig.dip2px(6.6f));
		}
		if (Common.getTypes() == 1) {
			setNextAnimXY(x - 5, y - 16);
		}
		tranLlateAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (Log.enable)
					Log.i(GenAnimView.class.getSimpleName(),
							"移动至开始训练动画结束,发消息开始训练");

				// 播放点击动画
				startClickPointAnim();
				// The general id is read when the animation ends and kept in a final local so the
				// delayed runnable sends the id current at that moment.
				final int genId = GameModel
						.getInstance().getModelDataRoot()
						.getGeneralModelData().getActiveGeneralList()
						.get(0).getGeneralRaw().getId();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// 发消息开始训练
						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(816, genId, 0),
								10821);
						// 隐藏动画
						GameMain.getInstance().getGameStage()
								.setPopupWindow(null, false);
					}
				}, clickPointTime);
			}
		});
		guideFinger.startAnimation(tranLlateAnim);
	}

	/**
	 * 突飞猛进点击动画
	 * 
	 * @param x
	 *            x轴坐标
	 * @param y
	 *            y轴坐标
	 */
	@Override
	public void startClickTuFeiBtnAnim(int x, int y) {
		// 获得原始布局的位置
		int[] fingerLocation = new int[2];
		guideFinger.getLocationOnScreen(fingerLocation);
		int guidFingerX = fingerLocation[0];
		int guidFingerY = fingerLocation[1];
		if (Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "突飞猛进按钮坐标：(" + x + "," + y + ")");
		// 平移动画
		float fromXValue, toXValue;
		float fromYValue, toYValue;
		// The first click starts 5 px left and 50 px above the end point; when Common.getTypes()
		// returns 1 the end x is set after the high-definition values, so it overrides them.
		fromXValue = x - guidFingerX + 45 - 5;
		toXValue = x - guidFingerX + 45;

		fromYValue = y - guidFingerY - 30;
		toYValue = y - guidFingerY + 20;

		if (ClientConfig.isHighDefinitionMode()) {
			fromXValue = x - guidFingerX + ClientConfig.dip2px(26.6f);
			toXValue = x - guidFingerX + ClientConfig.dip2px(30f);
			fromYValue = y - guidFingerY - ClientConfig.dip2px(30f);
			toYValue = y - guidFingerY + ClientConfig.dip2px(13.3f);
		}

		if (Common.getTypes() == 1) {
			toXValue = x - guidFingerX + 30;
		}
		// From the second click on the finger only rises straight up into place, 10 px by default
		// or dip2px(6.6f) in high-definition mode, from below the end point.
		if (trainTufeiCurStep >= 1) {
			// 第一次之后不再左右移动,只从下往上移动
			fromXValue = toXValue;
			fromYValue = toYValue + 10f;
			if (ClientConfig.isHighDefinitionMode()) {
				fromYValue = toYValue + ClientConfig.dip2px(6.6f);
			}
		}
		if (Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "fromXValue=" + fromXValue
					+ ",toXValue=" + toXValue + ",fromYValue=" + fromYValue
					+ ",toYValue" + toYValue + ",fingerX=" + guidFingerX
					+ ",fingerY=" + guidFingerY);
		TranslateAnimation tranLlateAnim = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, fromXValue,
				TranslateAnimation.ABSOLUTE, toXValue,
				TranslateAnimation.ABSOLUTE, fromYValue,
				TranslateAnimation.ABSOLUTE, toYValue);
		tranLlateAnim.setDuration(500);
		tranLlateAnim.setFillAfter(true);
		// 这里设置下一个动画默认坐标

		setNextAnimXY(x + 10, y - 10);
		if (ClientConfig.isHighDefinitionMode()) {
			setNextAnimXY(x + ClientConfig.dip2px(6.6f), y
					- ClientConfig.dip2px(6.6f));
		}

		if (Common.getTypes() == 1) {
			setNextAnimXY(x - 10, y - 10);
		}
		tranLlateAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (Log.enable)
					Log.i(GenAnimView.class.getSimpleName(),
							"突飞猛进动画结束,发消息突飞猛进张梁");
				// The counter is raised before the delayed send; each click sends one request, and
				// the popup closes once three clicks have run.
				trainTufeiCurStep++;
				// 播放点击动画
				startClickPointAnim();
				final int genId = GameModel
						.getInstance().getModelDataRoot()
						.getGeneralModelData().getActiveGeneralList()
						.get(0).getGeneralRaw().getId();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// 发消息突飞猛进
						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(819, genId, false),
								10826);
						if (trainTufeiCurStep >= 3) {
							// 隐藏动画
							GameMain.getInstance().getGameStage()
									.setPopupWindow(null, false);
						}
					}
				}, clickPointTime);
			}
		});
		guideFinger.startAnimation(tranLlateAnim);
	}

	/**
	 * 科技升级点击动画
	 * 
	 * @param x
	 *            x轴坐标
	 * @param y
	 *            y轴坐标
	 */
	@Override
	public void startClickScienceUpgradeAnim(int x, int y) {
		// 获得原始布局的位置
		int[] fingerLocation = new int[2];
		guideFinger.getLocationOnScreen(fingerLocation);
		long duration = 500;
		int guidFingerX = fingerLocation[0];
		int guidFingerY = fingerLocation[1];
		if (Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "科技升级按钮坐标：(" + x + "," + y + ")");
		// 平移动画
		float fromXValue, toXValue;
		float fromYValue, toYValue;
		fromXValue = x - guidFingerX - 5;
		toXValue = x - guidFingerX + 45;

		fromYValue = y - guidFingerY - 30;
		toYValue = y - guidFingerY + 20;

		if (Common.getTypes() == 1) {
			toXValue = x - guidFingerX + 30;
		}

		if (ClientConfig.isHighDefinitionMode()) {
			fromXValue = x - guidFingerX - ClientConfig.dip2px(3.3f);
			toXValue = x - guidFingerX + ClientConfig.dip2px(30f);

			fromYValue = y - guidFingerY - ClientConfig.dip2px(20f);
			toYValue = y - guidFingerY + ClientConfig.dip2px(13.3f);
		}
		// Same pattern as the other repeated clicks: the first one moves diagonally over 500 ms,
		// later ones rise 10 px (or dip2px(6.6f)) in 200 ms.
		if (scienceUpgradeStep >= 1) {
			// 第一次之后不再左右移动,只从下往上移动
			fromXValue = toXValue;
			fromYValue = toYValue + 10f;
			if (ClientConfig.isHighDefinitionMode()) {
				fromYValue = toYValue + ClientConfig.dip2px(6.6f);
			}
			duration = 200;
		}

		if (Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "fromXValue=" + fromXValue
					+ ",toXValue=" + toXValue + ",fromYValue=" + fromYValue
					+ ",toYValue" + toYValue + ",fingerX=" + guidFingerX
					+ ",fingerY=" + guidFingerY);
		TranslateAnimation tranLlateAnim = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, fromXValue,
				TranslateAnimation.ABSOLUTE, toXValue,
				TranslateAnimation.ABSOLUTE, fromYValue,
				TranslateAnimation.ABSOLUTE, toYValue);
		tranLlateAnim.setDuration(duration);
		tranLlateAnim.setFillAfter(true);
		// 这里设置下一个动画默认坐标

		setNextAnimXY(x + 10, y - 10);
		if (ClientConfig.isHighDefinitionMode()) {
			setNextAnimXY(x + ClientConfig.dip2px(6.6f), y
					- ClientConfig.dip2px(6.6f));
		}

		if (Common.getTypes() == 1) {
			setNextAnimXY(x - 10, y - 10);
		}
		tranLlateAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (Log.enable)
					Log.i(GenAnimView.class.getSimpleName(), "升级科技");
				// Each click sends -712 to the main thread, and the popup closes only after the
				// fifth one.
				scienceUpgradeStep++;
				// 播放点击动画
				startClickPointAnim();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// 升级科技
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory
										.creatMessage(-712));
						if (scienceUpgradeStep >= 5) {
							// 隐藏动画
							GameMain.getInstance().getGameStage()
									.setPopupWindow(null, false);
						}
					}
				}, clickPointTime);

			}
		});
		guideFinger.startAnimation(tranLlateAnim);
	}

	@Override
	public void startBackToMainCityAnim(int x, int y) {
		// 获得原始布局的位置
		int[] fingerLocation = new int[2];
		guideFinger.getLocationOnScreen(fingerLocation);
		int fingerX = fingerLocation[0];
		int fingerY = fingerLocation[1];
		// 平移动画
		float fromXValue, toXValue, toYValue, fromYValue;
		// 返回主城按钮
		fromXValue = x - fingerX - 15;
		toXValue = x - fingerX + 35;

		fromYValue = y - fingerY - 15;
		toYValue = y - fingerY + 35;

		// These logged values are the defaults from before the Common.getTypes() and
		// high-definition overrides below.
		if (Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "fromXValue=" + fromXValue
					+ ",toXValue=" + toXValue + ",fromYValue=" + fromYValue
					+ ",toYValue" + toYValue);

		if (Common.getTypes() == 1) {
			toXValue = x - fingerX + 24;
			toYValue = y - fingerY + 24;
		}

		if (ClientConfig.isHighDefinitionMode()) {
			// 高清时候修改动画
			fromXValue = x - fingerX - ClientConfig.dip2px(10f);
			toXValue = x - fingerX + ClientConfig.dip2px(23.3f);

			fromYValue = y - fingerY - ClientConfig.dip2px(10f);
			toYValue = y - fingerY + ClientConfig.dip2px(23.3f);
		}

		TranslateAnimation tranLlateAnim = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, fromXValue,
				TranslateAnimation.ABSOLUTE, toXValue,
				TranslateAnimation.ABSOLUTE, fromYValue,
				TranslateAnimation.ABSOLUTE, toYValue);
		tranLlateAnim.setDuration(500);
		tranLlateAnim.setFillAfter(true);
		// 这里设置下一个动画默认坐标
		setNextAnimXY(x, y);

		if (Common.getTypes() == 1) {
			setNextAnimXY(x - 11, y - 11);
		}

		tranLlateAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				startClickPointAnim();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (Log.enable)
							Log.i(GenAnimView.class.getSimpleName(), "动画结束，该回主城");
						// The flag is cleared before closing so the back key closes the overlay
						// again; -650 is sent after the popup is closed.
						warToMainCityAnimIsRuning = false;
						// 返回主城
						GameMain.getInstance().getGameStage()
								.setPopupWindow(null, false);
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-650));
					}
				}, clickPointTime);
			}
		});
		guideFinger.startAnimation(tranLlateAnim);
	}
	
	/**
	 * 引导点击世界按钮
	 * @param x
	 * @param y
	 */
	@Override
	public void startClickWorldBtnAnim(int x, int y) {
		// 获得原始布局的位置
		int[] fingerLocation = new int[2];
		guideFinger.getLocationOnScreen(fingerLocation);
		int fingerX = fingerLocation[0];
		int fingerY = fingerLocation[1];
		// 平移动画
		float fromXValue, toXValue, toYValue, fromYValue;
		// 世界按钮
		fromXValue = x - fingerX + 20;
		toXValue = x - fingerX + 20;

		fromYValue = y - fingerY + 105;
		toYValue = y - fingerY + 35;

		if (Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "fromXValue=" + fromXValue
					+ ",toXValue=" + toXValue + ",fromYValue=" + fromYValue
					+ ",toYValue" + toYValue);

		if (Common.getTypes() == 1) {
			toXValue = x - fingerX + 24;
			toYValue = y - fingerY + 24;
		}
		
		TranslateAnimation tranLlateAnim = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, fromXValue,
				TranslateAnimation.ABSOLUTE, toXValue,
				TranslateAnimation.ABSOLUTE, fromYValue,
				TranslateAnimation.ABSOLUTE, toYValue);
		// A repeat count of 2 plays the 250 ms motion three times, about 750 ms in all, before
		// onAnimationEnd fires once.
		tranLlateAnim.setRepeatCount(2);
		tranLlateAnim.setDuration(250);
		tranLlateAnim.setFillAfter(true);
		// 这里设置下一个动画默认坐标
		setNextAnimXY(x - 15, y);

		if (Common.getTypes() == 1) {
			setNextAnimXY(x - 11, y - 11);
		}
		
		tranLlateAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				startClickPointAnim();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// 关闭引导动画
						GameMain.getInstance().getGameStage()
								.setPopupWindow(null, false);
					}
				}, clickPointTime);
			}
		});
		guideFinger.startAnimation(tranLlateAnim);
	}
	
	/**
	 * 回收view的图片
	 */
	private void recycleImage() {
		// Each helper returns early on a missing view or a missing background and recycles only
		// BitmapDrawable backgrounds; img's frame-animation background is not a BitmapDrawable and
		// is left alone.
		recycleEquipmentImage();
		recycleFingerImage();
		recycleClickPointImage();
	}
	/**
	 * 回收装备图片
	 */
	private void recycleEquipmentImage(){
		if (genAnimImage == null) {
			return;
		}
		if(Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "调用回收装备图片方法");
		Drawable drawable = genAnimImage.getBackground();
		if (drawable == null) {
			return;
		}
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			Bitmap bitmap = bitmapDrawable.getBitmap();
			if (bitmap != null) {
				bitmap.recycle();
			}
			if(Log.enable)
				Log.i(GenAnimView.class.getSimpleName(), "装备图片被回收了");
		}
	}
	/**
	 * 回收手指图片
	 */
	private void recycleFingerImage(){
		if (guideFinger == null) {
			return;
		}
		if(Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "调用回收手指图片方法");
		Drawable drawable = guideFinger.getBackground();
		if (drawable == null) {
			return;
		}
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			Bitmap bitmap = bitmapDrawable.getBitmap();
			if (bitmap != null) {
				bitmap.recycle();
			}
			if(Log.enable)
				Log.i(GenAnimView.class.getSimpleName(), "手指图片被回收了");
		}
	}
	/**
	 * 回收点击图片
	 */
	private void recycleClickPointImage(){
		if (img == null) {
			return;
		}
		if(Log.enable)
			Log.i(GenAnimView.class.getSimpleName(), "调用回收点击图片方法");
		Drawable drawable = img.getBackground();
		if (drawable == null) {
			return;
		}
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			Bitmap bitmap = bitmapDrawable.getBitmap();
			if (bitmap != null) {
				bitmap.recycle();
			}
			if(Log.enable)
				Log.i(GenAnimView.class.getSimpleName(), "点击图片被回收了");
		}
	}

	/**
	 * Ends the weapon or clothes step: it always closes the popup, sends protocol 804 to the
	 * server only for the weapon type, and then clears currentType.
	 */
	private class GuideEqAnimationListener implements AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			Log.i("guideAnim", "动画开始");
		}

		/**
		 * 装备动画结束后关闭引导,如果是武器则通知服务器
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			if (currentType == 1) { // 武器
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(804, 399, 1), 0);
			}
			// Clearing the type after the check means a later finger-animation-1 run needs event
			// 80 or 802 to set it again.
			resetCurrentType();
			Log.i("guideAnim", "发消息了2");
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			Log.i("guideAnim", "动画重复");
		}
	}

	/**
	 * Bridges finger animation 1 to the equipment step, so the equipment animation starts only
	 * after this finger motion ends.
	 */
	private class GuideFingerAnimationListener implements AnimationListener {

		@Override
		public void onAnimationStart(Animation arg0) {
			Log.i("guideFingerAnim", "动画开始");
		}

		/**
		 * 手指动画结束后开始装备动画
		 */
		@Override
		public void onAnimationEnd(Animation arg0) {
			startEqAnim(currentType);
			Log.i("guideFingerAnim", "发消息了1");
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
			Log.i("guideFingerAnim", "动画重复");
		}
	}

	/**
	 * Ends event 84: it closes the popup and sends a fixed nine-entry formation, copied into a
	 * JSONArray in its original order, with protocol 810.
	 */
	private class GuideGenAnimationListener implements AnimationListener {

		/**
		 * 武将动画结束后关闭引导,并把默认阵型发送给服务器
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			if(Log.enable)
				Log.i("guideAnim", "动画结束");
			int[] defForamtion = { -1, 399, -1, 14, -1, -1, -1, -1, -1 };
			// 隐藏该动画
			GameMain.getInstance().getGameStage().setPopupWindow(null, false);

			JSONArray ja = new JSONArray();
			for (int i = 0; i < defForamtion.length; i++) {
				ja.put(defForamtion[i]);
			}
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(810, 0, ja), 0);
			if(Log.enable)
				Log.i("guideAnim", "发消息了3");
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			if(Log.enable)
				Log.i("guideAnim", "动画重复");
		}

		@Override
		public void onAnimationStart(Animation animation) {
			if(Log.enable)
				Log.i("guideAnim", "动画开始");
		}
	}

	/**
	 * After the tap burst and clickPointTime it closes the popup, sends -400 and then -401 with
	 * true, and raises guide event 80000, in that order.
	 */
	private class ClickFireAnimationListener implements AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// 播放点击动画
			startClickPointAnim();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// 动画消失
					GameMain.getInstance().getGameStage()
							.setPopupWindow(null, false);
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-400));
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-401, Boolean.valueOf(true)));
					GuideManager.getInstance().triggerGuidEvent(80000);
				}
			}, clickPointTime);
		}
	}

	/**
	 * Starts false and is changed only by setgetCoordsSuccess; once set to true, later
	 * closeIfGetCoordsFail checks leave the popup open.
	 */
	private boolean getCoordsSuccess = false;

	@Override
	public void setgetCoordsSuccess(boolean getCoordsSuccess) {
		this.getCoordsSuccess = getCoordsSuccess;
		if(Log.enable)
			Log.i("GenView", "收到升级训练突飞是否成功取得坐标this.getCoordsSuccess："
				+ this.getCoordsSuccess);
	}

	public void closeIfGetCoordsFail() {
		// The flag is read when the 1000 ms delay ends, not when this is called, so a
		// setgetCoordsSuccess(true) that arrives within that second keeps the overlay open.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(Log.enable)
					Log.i("GenView", "升级训练突飞是否成功取得坐标getCoordsSuccess="
						+ getCoordsSuccess);
				if (!getCoordsSuccess) {
					GameMain.getInstance().getGameStage()
					.setPopupWindow(null, false);
				}
			}
		}, 1000);
	}

}
