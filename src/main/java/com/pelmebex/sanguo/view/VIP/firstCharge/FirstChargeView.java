/*
 * Popup view for the first-recharge reward. After inflation it finds its widgets, builds a
 * greyscale filter and attaches a FirstChargeViewController, which later calls back into initUI
 * and setBtnDowm through IFirstCharge. initUI records whether the box can be claimed, greys the
 * claim button when it cannot, and restarts the three reward frame animations;
 * onDetachedFromWindow stops them. The claim button either sends request 3201 or shows a toast,
 * depending on canGetBox. The quick-recharge link opens a confirm dialog and sends an SMS only
 * when the SIM's subscriber id matches a listed prefix.
 */
package com.pelmebex.sanguo.view.VIP.firstCharge;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.SMS;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class FirstChargeView extends GameViewBase<IFirstCharge> implements
		IFirstCharge {
	private ImageButton first_btn_close = null;
	private ImageButton firstToChargeLayout = null;
	private TextView firstFastRecharge = null;
	private ImageButton firstGetRewardLayout = null;

	private LinearLayout first_reward1 = null;
	private LinearLayout first_reward2 = null;
	private LinearLayout first_reward3 = null;
	private ImageView first_reward1Img = null;
	private ImageView first_reward2Img = null;
	private ImageView first_reward3Img = null;

	private AnimationDrawable anim1 = null;
	private AnimationDrawable anim2 = null;
	private AnimationDrawable anim3 = null;

	/**
	 * Saturation is set to 0 in onFinishInflate, so this filter turns a background greyscale; it
	 * marks the claim button as unavailable or already used.
	 */
	ColorMatrix colorMatrix = new ColorMatrix();
	ColorMatrixColorFilter colorMatrixFilter = null;

	private TextView firstFastRechargeStr = null;

	// 0：不可领取，1：可领取，2：已领取
	private int canGetBox = 0;

	public FirstChargeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 布局销毁时停止动画
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Each animation is dropped only if it was still running, so a stopped one keeps its
		// reference.
		if (anim1 != null && anim1.isRunning()) {
			anim1.stop();
			anim1 = null;
		}
		if (anim2 != null && anim2.isRunning()) {
			anim2.stop();
			anim2 = null;
		}
		if (anim3 != null && anim3.isRunning()) {
			anim3.stop();
			anim3 = null;
		}
	}

	/**
	 * 初始化
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		first_btn_close = (ImageButton) findViewById(R.id.first_btn_close);
		firstToChargeLayout = (ImageButton) findViewById(R.id.firstToChargeLayout);
		firstFastRecharge = (TextView) findViewById(R.id.firstFastRecharge);
		firstFastRechargeStr = (TextView) findViewById(R.id.firstFastRechargeStr);
		firstGetRewardLayout = (ImageButton) findViewById(R.id.firstGetRewardLayout);
		first_reward1 = (LinearLayout) findViewById(R.id.first_reward1);
		first_reward2 = (LinearLayout) findViewById(R.id.first_reward2);
		first_reward3 = (LinearLayout) findViewById(R.id.first_reward3);
		first_reward1Img = (ImageView) findViewById(R.id.first_reward1Img);
		first_reward2Img = (ImageView) findViewById(R.id.first_reward2Img);
		first_reward3Img = (ImageView) findViewById(R.id.first_reward3Img);

		colorMatrix.setSaturation(0);
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);

		// The controller is attached only after every widget has been found, because its callbacks
		// touch these fields.
		setController(new FirstChargeViewController(this));

		first_btn_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setPopupWindow(null,
						false);
			}
		});

		firstToChargeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭弹出框
				GameMain.getInstance().getGameStage().setPopupWindow(null,
						false);
				// 打开PG卡购买界面
				VIPViewCreator.showPGcard(1);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-2203));
			}
		});

		firstFastRecharge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fastToCharge();
			}
		});

		firstGetRewardLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// A click goes to the server only in state 1; states 0 and 2 just explain the
				// situation with a toast.
				if (firstGetRewardLayout.isClickable()) {
					if (canGetBox == 1) {
						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(3201, 1, true),
								13201);
					} else if (canGetBox == 0) {
						ToastMgr.getInstance().showToast("充值满100金币就可以领取该奖励啦");
					} else if (canGetBox == 2) {
						ToastMgr.getInstance().showToast("您已领取过该宝箱");
					}
				}
			}
		});
	}

	/**
	 * 设置布局显示并启动奖励动画
	 */
	@Override
	public void initUI(boolean canGet) {
		// A false value leaves canGetBox unchanged, so an earlier 1 or 2 survives a repeated call.
		if (canGet)
			canGetBox = 1;
		if (!canGet) {
			firstGetRewardLayout.getBackground().setColorFilter(colorMatrixFilter);
		} else {
			firstGetRewardLayout.getBackground().setColorFilter(null);
		}

		firstFastRecharge.setText(Html.fromHtml("<u>1秒快速充值</u>"));
		// The link text is set, but both the link and its label stay hidden, so fastToCharge is
		// not reachable from this layout as shown.
		firstFastRecharge.setVisibility(View.GONE);
		firstFastRechargeStr.setVisibility(View.GONE);
		// The cast requires each reward container's background in the layout to be an
		// AnimationDrawable.
		anim1 = (AnimationDrawable) first_reward1.getBackground();
		anim2 = (AnimationDrawable) first_reward2.getBackground();
		anim3 = (AnimationDrawable) first_reward3.getBackground();
		// Stopping first means a second initUI restarts the animations from their first frame
		// rather than leaving them mid-run.
		if (anim1 != null && anim1.isRunning()) {
			anim1.stop();
		}
		if (anim2 != null && anim2.isRunning()) {
			anim2.stop();
		}
		if (anim3 != null && anim3.isRunning()) {
			anim3.stop();
		}
		anim1.start();
		anim2.start();
		anim3.start();
	}

	// 判断是否是移动卡
	public boolean isYiDongCard() {
		TelephonyManager telManager = (TelephonyManager) GameMain.getInstance()
				.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		boolean isYiDongCard = false;
		// A null subscriber id, or one matching no listed prefix, leaves the result false.
		String imsi = telManager.getSubscriberId();
		if (imsi != null) {
			// Only these two prefixes give true; the other branches set false, which is the same
			// result as no match.
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				isYiDongCard = true;
			} else if (imsi.startsWith("46001")) {
				isYiDongCard = false;
			} else if (imsi.startsWith("46003")) {
				isYiDongCard = false;
			}
		}
		
		return isYiDongCard;
	}

	// 快速充值
	public void fastToCharge() {
		// MsgDialog is a shared instance, so the message, buttons and listener set here replace
		// any earlier setup.
		final MsgDialog confirmDialog = MsgDialog.getInstance();
		confirmDialog.setMessage("只需10元信息费即可成为VIP，领超值礼包\n"
				+ "<font color=\"#ffff00\">注：仅移动用户可使用快速充值功能</font>");
		confirmDialog.setCancel("取消");
		confirmDialog.setConfirm("快速充值").setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						confirmDialog.close();
						// The SIM check runs only after the user confirms, so a non-matching SIM
						// sees the failure message instead of sending an SMS.
						if(isYiDongCard()){
							toYiDongCharge();
						}else{
							MsgDialog.getInstance().OpenMessage("充值失败，请检查手机卡或网络，稍后再试");
						}
					}
				});
		confirmDialog.showAuto();
	}

	// 发送短信
	public void toYiDongCharge() {
		// Only a return value of 1 counts as success; any other value gives no feedback.
		if (SMS.send10(getContext()) == 1) {
			ToastMgr.getInstance().showToast("短信发送成功，请等待充值结果");
		}
	}

	//设置按钮置灰
	@Override
	public void setBtnDowm() {
		// Called after a successful claim. State 2 makes further clicks show the already-claimed
		// toast.
		canGetBox = 2;
		firstGetRewardLayout.getBackground().setColorFilter(colorMatrixFilter);
	}
}
