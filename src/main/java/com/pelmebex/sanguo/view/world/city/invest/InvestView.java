/*
 * Investment panel view. It keeps the multiplier picked in a radio group (1, 5 or 10) and builds
 * each option's label from the city's prosperity and the player's level. Its controller must call
 * init with a City before show_invest_panel, because the coin cost reads city. The success toast
 * recomputes prestige from the multiplier held at that moment.
 */
package com.pelmebex.sanguo.view.world.city.invest;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionSet;

public class InvestView extends GameViewBase<IInvestView> implements
		IInvestView {
	private ImageView closeInvestImageView = null;
	private Button comfirmButton = null;
	private Button calceButton = null;
	private RadioGroup radioGroup = null;
	private RadioButton radioButton1 = null;
	private RadioButton radioButton2 = null;
	private RadioButton radioButton3 = null;
	PlayerInfoData playData = null;
	/**
	 * Starts at 1, so confirming without touching the radio group sends a multiplier of 1.
	 */
	int investMultiple = 1;
	City city = null;

	public InvestView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public void init(City city) {
		this.city = city;

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		calceButton = (Button) findViewById(R.id.world_btinvest_cacle);
		comfirmButton = (Button) findViewById(R.id.world_btinvest_comfirm);
		closeInvestImageView = (ImageView) findViewById(R.id.world_ivinvest_close);
		radioGroup = (RadioGroup) findViewById(R.id.world_rginvest);
		radioButton1 = (RadioButton) findViewById(R.id.world_rbinvest1);
		radioButton2 = (RadioButton) findViewById(R.id.world_rbinvest2);
		radioButton3 = (RadioButton) findViewById(R.id.world_rbinvest3);
		// This branch only adjusts the tip text size and the left margin of linearLayout2, using
		// sp and dip values in high definition mode and raw pixels otherwise.
		if (UnionSet.isKoreaVersion) {
			TextView worldTvinvestTip = (TextView) findViewById(R.id.world_tvinvest_tip);
			LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
			LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) linearLayout2
					.getLayoutParams();
			if (UnionSet.isKoreaVersion) {
				if (ClientConfig.isHighDefinitionMode()) {
					worldTvinvestTip.setTextSize(
							TypedValue.COMPLEX_UNIT_SP, 10.67f);
					lps.leftMargin = ClientConfig.dip2px(16.3f);

				} else {
					worldTvinvestTip.setTextSize(
							TypedValue.COMPLEX_UNIT_PX, 16);
					lps.leftMargin = 25;
				}
			}

		}
		// A checked id that matches none of the three buttons leaves the previous multiplier in
		// place.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				if (checkedId == radioButton1.getId()) {
					investMultiple = 1;
				} else if (checkedId == radioButton2.getId()) {
					investMultiple = 5;
				} else if (checkedId == radioButton3.getId()) {
					investMultiple = 10;
				}

			}
		});
	}

	/**
	 * Integer division drops the remainder. For example, prosperity 20000 gives (2000 + 1500) * 5
	 * = 17500 coins for multiplier 5.
	 */
	public int getCoinByPo(int multiple) {
		int coin = (city.getProsperityValue() / 10 + 1500) * multiple;
		return coin;
	}

	/**
	 * Also caches the player data in the playData field. For example, level 30 with multiplier 5
	 * gives 30 * 5 * 2 = 300 prestige.
	 */
	public int getWWByLevel(int multiple) {
		playData = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		int ww = playData.getLevel().shortValue() * multiple * 2;
		return ww;
	}

	@Override
	public void show_invest_panel() {

		// Each label shows the multiplier, its coin cost and its prestige, computed from the
		// current city and player level.
		radioButton1.setText(String.format("%1$s繁荣度  花%2$s银币获得%3$s威望", 1,
				getCoinByPo(1), getWWByLevel(1)));
		radioButton2.setText(String.format("%1$s繁荣度  花%2$s银币获得%3$s威望", 5,
				getCoinByPo(5), getWWByLevel(5)));
		radioButton3.setText(String.format("%1$s繁荣度  花%2$s银币获得%3$s威望", 10,
				getCoinByPo(10), getWWByLevel(10)));

	}

	@Override
	public void show_getWeiWang() {
		PlayerInfoData playData = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		// Uses the same level * multiple * 2 formula as getWWByLevel, but with whatever multiplier
		// is selected when the reply arrives.
		String str = String.format("投资成功，获得%s威望", investMultiple
				* (playData.getLevel().shortValue()) * 2);
		ToastMgr.getInstance().showToast(str);
	}

	@Override
	public void setCloseInvestViewOnClickListener(View.OnClickListener onClickListener) {
		closeInvestImageView.setOnClickListener(onClickListener);
	}

	@Override
	public void setComfirmButtonOnClickListener(View.OnClickListener OnClickLister) {
		comfirmButton.setOnClickListener(OnClickLister);

	}

	@Override
	public void setCalceButtonOnClickListener(View.OnClickListener onClickListener) {
		calceButton.setOnClickListener(onClickListener);
	}

	@Override
	public int radioGropListener() {
		return investMultiple;
	}
}
