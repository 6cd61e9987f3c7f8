/*
 * Reward box view: it finds its child views after inflation, lets the controller attach the click
 * handler, swaps the box and reward images, and hides its parts on delays. Hiding through
 * setBoxLayoutState and nextGuide is posted 2000 ms later on this view, so the opened box stays
 * visible for that time.
 */
package com.pelmebex.sanguo.view.guide.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;
import com.pelmebex.sanguo.view.GameViewBase;

public class GuideRewardView extends GameViewBase<IGuideRewardView> implements
		IGuideRewardView {

	private RelativeLayout boxLayout = null;

	private RelativeLayout rlBoxLayout = null;

	private ImageView guide_boxIV = null, guide_rewradIV = null,
			guide_clickIV = null;

	public GuideRewardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		boxLayout = (RelativeLayout) findViewById(R.id.guide_llBox_layout);
		rlBoxLayout = (RelativeLayout) findViewById(R.id.guide_rlBoxLayout);
		guide_boxIV = (ImageView) findViewById(R.id.guide_ivBox);
		guide_rewradIV = (ImageView) findViewById(R.id.guide_ivReward);
		guide_clickIV = (ImageView) findViewById(R.id.guide_ivClickBox);
		// The box starts enabled so the first click reaches the listener set through setBoxClick.
		boxLayout.setEnabled(true);
	}

	@Override
	public void setBoxClick(View.OnClickListener l) {
		boxLayout.setOnClickListener(l);
	}

	public void setGetRewradInfo(int rewradType) {
		// Progress values other than these four leave the reward image as the layout set it.
		switch (rewradType) {
		case 610:
			guide_rewradIV.setImageResource(R.drawable.rewrad_silve);
			break;
		case 730:
			guide_rewradIV.setImageResource(R.drawable.reward_equipment);
			break;
		case 860:
			guide_rewradIV.setImageResource(R.drawable.reward_food);
			break;
		case 997:
			guide_rewradIV.setImageResource(R.drawable.reward_ww);
			break;
		}
	}

	@Override
	public void setRlBoxlayoutVisiblity(boolean isOpen) {
		if (isOpen) {
			rlBoxLayout.setVisibility(View.VISIBLE);
		} else {
			rlBoxLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void setBoxState(boolean isOpen) {
		if (isOpen) {
			// Disabling the layout stops its click listener from firing again, so an opened box
			// can't send a second request.
			boxLayout.setEnabled(false);
			guide_boxIV.setImageResource(R.drawable.guide_open_box);
			guide_clickIV.setVisibility(View.GONE);
			guide_rewradIV.setVisibility(View.GONE);
		} else {
			boxLayout.setEnabled(true);
			guide_boxIV.setImageResource(R.drawable.guide_close_box);
		}
	}

	@Override
	// 隐藏时延迟2秒
	public void setBoxLayoutState(boolean isVisiblity) {
		if (isVisiblity) {
			boxLayout.setVisibility(View.VISIBLE);
		} else
			postDelayed(new Runnable() {
				@Override
				public void run() {
					boxLayout.setVisibility(View.GONE);
				}
			}, 2000L);
	}

	/**
	 * Unlike setBoxLayoutState, hiding here happens at once.
	 */
	public void setVisiblity(boolean isVisiblity) {
		if (isVisiblity) {
			boxLayout.setVisibility(View.VISIBLE);
		} else {
			boxLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void nextGuide(final GuideDataRaw _GuideDataRaw) {
		// After 2000 ms the reward layout is hidden and then GuideManager closes the given guide
		// step.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				setRlBoxlayoutVisiblity(false);
				GuideManager.getInstance().colseGuide(_GuideDataRaw);
			}
		}, 2000L);
	}
}
