/*
 * Shows a junling count and a countdown to a stored finish time, with a clear button that appears
 * while the countdown is locked. onFinishInflate finds and styles the text views, then installs a
 * LocalViewJunlingController. The controller pushes state in through refreschView, updateJunling
 * and updateZhengZhanCD, while the countdown display is rebuilt on each server time tick from
 * cdFinish and isLock. The tick listener is registered on attach and removed on detach, and
 * getJunLingCD parses back whatever the last tick wrote.
 */
package com.pelmebex.sanguo.view.local;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.view.GameViewBase;

import java.text.ParseException;
import java.util.Date;

public class LocalViewJunling extends GameViewBase<ILocalJunling> implements ILocalJunling,
		TimeTickTask.TimeTickListener {
	/**
	 * Labels come in pairs: each _a view gets a 3-pixel fill-and-stroke fake-bold paint in one
	 * color, and each _b view gets plain text in another. The count and time pairs always receive
	 * the same text, and the warepath views change visibility together.
	 */
	private TextView junling_a = null;
	private TextView junling_b = null;
	private TextView junling_num_a = null;
	private TextView junling_num_b = null;
	private TextView warepath_a = null;
	// 地图上的征战入口左边汉字部分,征战cd汉字
	private TextView warepath_b = null;
	private TextView warepath_time_a = null;
	// 地图上的征战入口,征战背景图片，cd剩余时间
	private TextView warepath_time_b = null;

	private int junling = 0;
	/**
	 * Compared with the server time on each tick, and the difference is multiplied by 1000 before
	 * formatting. It is zero when the controller found no CD entry.
	 */
	private long cdFinish;// 征战cd完成时间
	private boolean isLock = false;
	private ImageView clearImageView;

	public LocalViewJunling(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LocalViewJunling(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocalViewJunling(Context context) {
		super(context);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the removal in onDetachedFromWindow, so a detached view no longer gets
		// ticks.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
		removeAllViews();
		this.setController(null);
		// The field still holds the button after removeAllViews, so the controller's click
		// listener can be dropped here.
		clearImageView.setOnClickListener(null);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// init runs before the controller is created, so every view field is set before the
		// controller can call back into them.
		init();
		this.setController(new LocalViewJunlingController(this));
	}

	private void init() {
		junling_a = (TextView) findViewById(R.id.local_junling_label_after);
		junling_num_a = (TextView) findViewById(R.id.local_junling_num_after);
		junling_num_b = (TextView) findViewById(R.id.local_junling_num);
		junling_b = (TextView) findViewById(R.id.local_junling_label);
		warepath_a = (TextView) findViewById(R.id.local_warecd_after);
		warepath_time_b = (TextView) findViewById(R.id.local_ware_cdtime);
		junling_a.getPaint().setStrokeWidth(3);
		junling_a.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		junling_a.getPaint().setFakeBoldText(true);
		junling_a.setTextColor(getResources().getColor(R.drawable.local_margin_c));
		junling_b.setTextColor(getResources().getColor(R.drawable.localjunling));
		junling_num_a.getPaint().setStrokeWidth(3);
		junling_num_a.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		junling_num_a.getPaint().setFakeBoldText(true);
		junling_num_a.setTextColor(getResources().getColor(R.drawable.local_margin_c));

		junling_num_b.setTextColor(getResources().getColor(R.drawable.localjunling));

		warepath_a.getPaint().setStrokeWidth(3);
		warepath_a.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		warepath_a.getPaint().setFakeBoldText(true);
		warepath_a.setTextColor(getResources().getColor(R.drawable.local_margin_c));
		warepath_b = (TextView) findViewById(R.id.local_warecd);
		warepath_b.setTextColor(getResources().getColor(R.drawable.localjunling));
		warepath_time_a = (TextView) findViewById(R.id.local_ware_cdtime_after);
		warepath_time_a.getPaint().setStrokeWidth(3);
		warepath_time_a.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		warepath_time_a.getPaint().setFakeBoldText(true);
		warepath_time_a.setTextColor(getResources().getColor(R.drawable.local_margin_c));
		// isLock is still false at inflate time, so this picks the unlocked color; refreschView
		// and each tick reapply the color.
		warepath_time_b.setTextColor(Common.str2Color(isLock ? "fd2222" : "58ced5"));
		clearImageView = (ImageView) findViewById(R.id.zhengzhan_clearcd_btn);
	}

	@Override
	public void refreschView(Bundle bundle) {
		junling = bundle.getInt("Junling");
		cdFinish = bundle.getLong("cdFT");
		isLock = bundle.getBoolean("cdIL");
		// Texts are cleared first. updateJunling refills the counts, while the time texts stay
		// empty until the next tick. The bundle keys must match those written by the controller.
		junling_num_a.setText("");
		junling_num_b.setText("");
		warepath_time_a.setText("");
		warepath_time_b.setText("");
		warepath_time_b.setTextColor(Common.str2Color(isLock ? "fd2222" : "58ced5"));
		updateJunling(junling);
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		// For example, cdFinish 1000 and server time 940 give 60, which is shown via
		// ReciprocalTime(60000). A zero cdFinish gives a negative value, which hides the
		// countdown.
		long CountDown = cdFinish - currentServerTime;
		setCDTextView(CountDown);

	}

	@Override
	public void CdClearListener(OnClickListener l) {
		clearImageView.setOnClickListener(l);
	}

	@Override
	public int getJunLingCD() {
		// Reads the remaining time back from the displayed "HH:mm:ss" text and rounds the minutes
		// up by one. For example, "00:04:10" gives 5. Each hour counts as 60 minutes, and text that
		// fails to parse gives 0.
		int cd = 0;
		try {
			Date d = Common.getSimpleDateFormat("HH:mm:ss").parse(warepath_time_b.getText().toString());
			cd = d.getHours() * 60 + d.getMinutes() + 1;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return cd;
	}

	@Override
	public void updateZhengZhanCD(CdInfo cdinfo) {
		isLock = cdinfo.isLocked();
		cdFinish = cdinfo.getFinishTime();
	}

	@Override
	public void updateJunling(int Value) {
		junling = Value;
		junling_num_a.setText(junling + "");
		junling_num_b.setText(junling + "");
	}

	private void setCDTextView(long cd) {
		// The clear button follows isLock alone, so it stays visible while locked even after the
		// countdown reaches zero.
		clearImageView.setVisibility(isLock ? View.VISIBLE : View.GONE);
		if (cd > 0) {
			// Visibility of all four views is keyed on warepath_a only, which skips redundant
			// calls on every tick. INVISIBLE rather than GONE keeps their layout space.
			if (warepath_a.getVisibility() != View.VISIBLE) {
				warepath_a.setVisibility(View.VISIBLE);
				warepath_b.setVisibility(View.VISIBLE);
				warepath_time_a.setVisibility(View.VISIBLE);
				warepath_time_b.setVisibility(View.VISIBLE);
			}
			warepath_time_a.setText(Common.ReciprocalTime(cd * 1000));
			warepath_time_b.setTextColor(Common.str2Color(isLock ? "fd2222" : "58ced5"));
			// getJunLingCD parses this text with an HH:mm:ss pattern, so the two formats must
			// agree.
			warepath_time_b.setText(Common.ReciprocalTime(cd * 1000));
		} else {
			if (warepath_a.getVisibility() != View.INVISIBLE) {
				warepath_a.setVisibility(View.INVISIBLE);
				warepath_b.setVisibility(View.INVISIBLE);
				warepath_time_a.setVisibility(View.INVISIBLE);
				warepath_time_b.setVisibility(View.INVISIBLE);
			}
		}
	}

}
