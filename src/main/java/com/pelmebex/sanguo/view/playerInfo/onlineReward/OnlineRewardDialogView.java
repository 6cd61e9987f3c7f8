/*
 * Dialog that shows the next online reward, the amount it pays at the player's level, and an mm:ss
 * countdown until it can be claimed. setDetail must run after inflation, because the child views
 * come from setupViews in onFinishInflate. It stores the target timestamp, looks up the reward row
 * by index and draws the first countdown. While attached, the dialog listens to the game's time
 * tick and redraws the countdown against server time. At zero the confirm button swaps its greyed
 * background for the normal one. The controller reads the same Bundle back to send the claim
 * request.
 */
package com.pelmebex.sanguo.view.playerInfo.onlineReward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.OnlineRewardRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.OnlineRewardRaw;
import com.pelmebex.sanguo.view.GameViewBase;

import java.math.BigDecimal;

/**
 * 新手在线奖励提示框 Creator类 OnlineRewardCreator
 * 
 */
public class OnlineRewardDialogView extends GameViewBase<IOnlineRewardDialogView>
		implements IOnlineRewardDialogView, TimeTickTask.TimeTickListener {
	private static final String TAG = OnlineRewardDialogView.class
			.getSimpleName();

	private Bundle _detail = null;

	private Button _btnComfirm = null;

	private TextView _rewardDetail = null;

	/**
	 * Target time on the same seconds scale as server time; setCountdown multiplies the difference
	 * by 1000.
	 */
	private long timestamp = 0L;

	private TextView _tvTimestamp = null;

	private TextView _tvTitle1 = null;

	private TextView _tvTitle2 = null;
	
	private ImageView _ivClose = null;

	/**
	 * True only between attach and detach; exposed through isOnlineRewardDialogOpen.
	 */
	private boolean isOnlineRewardDialogOpen = false;

	/**
	 * Built with zero saturation in setupViews; the resulting filter greys the confirm button
	 * while the countdown runs.
	 */
	ColorMatrix colorMatrix = new ColorMatrix();
	ColorMatrixColorFilter colorMatrixFilter = null;

	public OnlineRewardDialogView(Context context) {
		super(context);
	}

	public OnlineRewardDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OnlineRewardDialogView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		setupViews();

		setController(new OnlineRewardDialogViewController(this));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		isOnlineRewardDialogOpen = true;

		// Paired with the removal in onDetachedFromWindow, so ticks reach the dialog only while it
		// is in the window.
		GameMain.getInstance().addTimeTickListener(this);
		
		// Makes the dialog fill its parent each time it is attached.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(params);

	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		isOnlineRewardDialogOpen = false;
		GameMain.getInstance().removeTimeTickListener(this);

	}

	@Override
	public void setDetail(Bundle bundle) {
		_detail = bundle;


		timestamp = _detail.getLong("timestamp");

		int index = _detail.getInt("index");

		// 在线时间
		int time;

		// 角色等级
		short level = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel();

		OnlineRewardRaw onlineRewardData = OnlineRewardRawDataMgr.getInstance()
				.getData(index);

		time = onlineRewardData.getTime();

		// Both titles get the same text; setupViews draws _tvTitle1 stroked and bold.
		_tvTitle1.setText(String.format("在线%s分钟可领取奖励", time));
		_tvTitle2.setText(String.format("在线%s分钟可领取奖励", time));

		int[] number = onlineRewardData.getNumber();

		// 奖励数量
		int currentNumber = 0;

		// Indexes 0 to 2 multiply the tier value by the level above level 20, while later indexes
		// use the flat tier value. For example, index 1 at level 35 gives 35 * number[1], and
		// index 3 at level 35 gives number[1]. Level 20 or lower always takes number[0]. Levels
		// above 80 need at least five entries in number.
		if (index <= 2) {
			if (level <= 20) {
				currentNumber = number[0];
			} else if (level > 20 && level <= 40) {
				currentNumber = level * number[1];
			} else if (level > 40 && level <= 60) {
				currentNumber = level * number[2];
			} else if (level > 60 && level <= 80) {
				currentNumber = level * number[3];
			} else if (level > 80) {
				currentNumber = level * number[4];
			}
		} else {
			if (level <= 20) {
				currentNumber = number[0];
			} else if (level > 20 && level <= 40) {
				currentNumber = number[1];
			} else if (level > 40 && level <= 60) {
				currentNumber = number[2];
			} else if (level > 60 && level <= 80) {
				currentNumber = number[3];
			} else if (level > 80) {
				currentNumber = number[4];
			}
		}

		String type = onlineRewardData.getType();

		// Known type codes are replaced by their display names; any other code is shown as it is.
		if (type.equals("sl")) {
			type = "银币";
		} else if (type.equals("jg")) {
			type = "军功";
		} else if (type.equals("jl")) {
			type = "军令";
		} else if (type.equals("gl")) {
			type = "金币";
		}

		// 取得在线奖励倍率
		double orp = GameSetting.getInstance().getOrp();

		// Rounding mode 4 is ROUND_HALF_UP; an int at scale 0 passes through with its value
		// unchanged.
		int cNumber = new BigDecimal(currentNumber).setScale(0, 4).intValue();

		String toastString = null;

		// A zero rate shows only the base, such as "500银币". Otherwise the bonus is ceil(base *
		// orp), so a base of 500 with orp 0.5 shows "500+250银币".
		if (orp == 0) {
			toastString = String.format("%1$s%2$s", cNumber, type);
		} else {
			toastString = String.format("%1$s+%2$s%3$s", cNumber, (int) Math
					.ceil(cNumber * orp), type);
		}

		_rewardDetail.setText(toastString);

		long currentServerTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();

		// Draws the countdown immediately instead of waiting for the first tick.
		setCountdown(timestamp, currentServerTime);
	}

	@Override
	public Bundle getDetail() {
		return _detail;
	}

	@Override
	public void setComfirmButtonOnClickListener(View.OnClickListener listener) {
		_btnComfirm.setOnClickListener(listener);
	}
	
	@Override
	public void setCloseButtonOnClickListener(View.OnClickListener listener) {
		_ivClose.setOnClickListener(listener);
	}

	private void setupViews() {
		_tvTitle1 = (TextView) findViewById(R.id.onlineReward_tvTitle1);
		_tvTitle2 = (TextView) findViewById(R.id.onlineReward_tvTitle2);
		_btnComfirm = (Button) findViewById(R.id.onlineReward_btnComfirm);
		_rewardDetail = (TextView) findViewById(R.id.onlineReward_tvRewardDetail);
		_tvTimestamp = (TextView) findViewById(R.id.onlineReward_tvTimestamp);
		_ivClose = (ImageView) findViewById(R.id.onlineReward_ivClose); 

		_tvTitle1.getPaint().setStrokeWidth(3);
		_tvTitle1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvTitle1.getPaint().setFakeBoldText(true);

		colorMatrix.setSaturation(0); // 饱和度为0，即灰度
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix); // 颜色矩阵滤镜
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		setCountdown(timestamp, currentServerTime);
	}

	private void setCountdown(long _timestamp, long _currentServerTime) {
		// The seconds difference is converted to milliseconds; zero or less means the reward can
		// be claimed.
		long remain = (_timestamp - _currentServerTime) * 1000;

		if (remain > 0) {
			// Only minutes and seconds reach the text. With 3725 s left, hour is 1, min 2 and
			// seconds 5, and the dialog shows 02:05.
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

			_tvTimestamp.setText(String.format("在线倒计时：%s", timestampStr));

			// While time remains, the confirm button's background is greyed by the zero-saturation
			// filter.
			_btnComfirm.getBackground().setColorFilter(colorMatrixFilter);
			_btnComfirm.setTextColor(Color.parseColor("#ffffff"));
			_btnComfirm.setShadowLayer(3, 0, 0, Color.parseColor("#000000"));
		
			if (day <= 0 && hour <= 0 && min <= 0 && seconds <= 0) {
				timestamp = 0;
			}
		} else {
			// setBackgroundResource replaces the filtered drawable, so the button shows its normal
			// colours again.
			_tvTimestamp.setText("可领");
			_btnComfirm.setBackgroundResource(R.drawable.btn_3);
			_btnComfirm.setTextColor(Color.parseColor("#fffcd5"));
			_btnComfirm.setShadowLayer(3, 0, 0, Color.parseColor("#330b01"));
		}

	}

	public boolean isOnlineRewardDialogOpen() {
		return isOnlineRewardDialogOpen;
	}
}
