/*
 * Fills a city detail panel from a CityRaw and the live City, and decides whether the move, invest
 * and come buttons are usable. init derives moveResult and keepState from kingdom, current city,
 * level cap and migrate cooldown, graying blocked icons with the zero-saturation filter built in
 * onFinishInflate, so inflation must come first. While attached it takes time ticks. With
 * keepState 1 it shows a live cooldown; otherwise, or once the cooldown ends, it clears the gray
 * where allowed and stops listening. Callers read the outcome through getMoveResult and show its
 * text through setState.
 */
package com.pelmebex.sanguo.view.world.city;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BorderText;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.List;

public class CityChildView extends GameViewBase<ICityChildView> implements
		ICityChildView, TimeTickTask.TimeTickListener {

	private TextView proTextView = null;
	private TextView havTextView = null;
	private TextView chaTextView = null;
	private TextView priTextView = null;
	private TextView expTextView = null;
	private TextView stateTextView = null;
	private BorderText cityName = null;
	private ImageButton comeImageView = null;
	private ImageButton investImageView = null;
	private ImageButton moveImageView = null;
	private ImageView areawranImageView = null;
	private City city = null;
	PlayerInfoData playerData = null;
	/**
	 * Stays 0 when no rule in init blocks the move.
	 */
	private int moveResult = 0; // 0:默认 1:不是本国 2:已经在此城 3:等级超出上限 4:迁徙冷却中
	long finishTime = 0; // 毫秒
	boolean isMigrateCD = false;
	/**
	 * 0 means no rule applied, 1 means a cooldown countdown is running, and 2 means the move is
	 * blocked by a fixed rule. Only 1 makes onTimeTick keep updating the label.
	 */
	int keepState = 0;

	ColorMatrix colorMatrix = new ColorMatrix();
	ColorMatrixColorFilter colorMatrixFilter = null;

	public CityChildView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init(CityRaw cityRaw, City city) {
		String[] cityType = { "普通", "政治中心", "经济中心", "军事中心", "文化中心", "贸易中心" };
		if (cityRaw != null) {
			// getType must be 0 to 5, or the array lookup throws.
			chaTextView.setText(cityType[cityRaw.getType()]); // 类型
			expTextView.setText(cityRaw.getDescription());// 介绍
			cityName.setText(cityRaw.getName());
			proTextView.setText(String.valueOf(city.getProsperityValue())); // 繁荣度
			// The rate is multiplied by 100 and followed by "%".
			priTextView.setText(String.valueOf(city.getCommodityPriceRate() * 100)
					+ "%"); // 物价
			// playerData is set only here, so init with a non-null cityRaw must run before attach,
			// where CDInfoChange reads it.
			playerData = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData();
			// Operable 2 runs the full rule set and operable 1 disables the buttons. Any other
			// value leaves the buttons as inflated.
			if (city.getOperable() == 2) {
				// 条件1
				boolean kindomEquals;
				// The owning kingdom comes from integer division of the raw id. For example, raw
				// id 205 gives 205/100 - 1 = 1.
				if (playerData.getKindomId() == city.getRawId() / 100 - 1)// 国籍
					kindomEquals = true;
				else
					kindomEquals = false;

				// 条件2等级
				boolean levelLimit;
				// The player level is rounded up to the next multiple of 10. For example, level 23
				// gives (23+9)/10*10 = 30, and level 30 stays 30.
				if (city.getCityRaw().getLevelLimit() == (playerData.getLevel()
						.shortValue() + 9) / 10 * 10)
					levelLimit = true;
				else
					levelLimit = false;
				// 条件3 目标城池是否为所在城池
				boolean b3;
				if (city.getCityRaw().getId() == playerData.getCurrentCityRawId())// 是不是当前城池
					b3 = true;
				else
					b3 = false;

				// 投资按钮显示隐藏

				List<City> visibleCityList = GameModel.getInstance()
						.getModelDataRoot().getWorldModelData()
						.getVisibleCityList();
				// Invest shows only on the player's current city and never on raw ids 1 or 2. If
				// that city is one of the first two visible cities, the button is disabled and
				// grayed instead. This needs at least two visible cities.
				if (b3 && city.getRawId() != 1 && city.getRawId() != 2) {
					// 玩家所在城池显示投资按钮
					if (city.getCityRaw().getId() == visibleCityList.get(0)
							.getRawId()
							|| city.getCityRaw().getId() == visibleCityList.get(1)
									.getRawId()) {
						// 主城无法投资
						investImageView.setEnabled(false);
						investImageView.getDrawable().mutate().setColorFilter(
								colorMatrixFilter);
					}
				} else {
					// 否则不显示
					investImageView.setVisibility(View.GONE);
				}

				// 迁徙判断优先级 1.国家不同 2.已经在此城池 3.等级超出上限
				// 4.在cd
				int level = playerData.getLevel().shortValue();
				if (playerData.getKindomId() == -1)
					kindomEquals = true;// 无国籍时视为同国
				// The first matching rule wins. Codes 1 to 3 set keepState 2, a fixed block, while
				// the cooldown case sets keepState 1 so onTimeTick can count it down.
				if (!kindomEquals) {
					moveResult = 1;
					keepState = 2;
					moveImageView.getDrawable().mutate().setColorFilter(
							colorMatrixFilter);
				} else if (b3) {
					moveResult = 2;
					keepState = 2;
					moveImageView.getDrawable().mutate().setColorFilter(
							colorMatrixFilter);
				} else if (level > city.getCityRaw().getLevelLimit()) {
					moveResult = 3;
					keepState = 2;
					moveImageView.getDrawable().mutate().setColorFilter(
							colorMatrixFilter);
				} else if (playerData.getMigrateCD() > GameModel.getInstance()
						.getModelDataRoot().getGameInfoModelData()
						.getCurrentServerTime()) {
					moveResult = 4;
					keepState = 1;
					moveImageView.getDrawable().mutate().setColorFilter(
							colorMatrixFilter);
					isMigrateCD = true;
				}

			} else if (city.getOperable() == 1) {
				// The come icon gets its own new filter built from the same gray matrix.
				investImageView.setVisibility(View.GONE);
				moveImageView.setEnabled(false);
				moveImageView.getDrawable().mutate().setColorFilter(colorMatrixFilter);
				comeImageView.setEnabled(false);
				comeImageView.getDrawable().mutate().setColorFilter(
						new ColorMatrixColorFilter(colorMatrix)); // 置灰
			}
			this.city = city;

			// Only raw id 2 fires guide event 30002.
			if (city.getCityRaw().getId() == 2) {
				GuideManager.getInstance().triggerGuidEvent(30002); // 城池选择新手引导
			}

		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		proTextView = (TextView) findViewById(R.id.world_tvprosperityinfo);// 繁荣度
		havTextView = (TextView) findViewById(R.id.world_tvhaveselfinfo);// 占有者
		chaTextView = (TextView) findViewById(R.id.world_tvcharacteristicsinfo);// 特色

		priTextView = (TextView) findViewById(R.id.world_tvpricesinfo);// 物品交易价格
		expTextView = (TextView) findViewById(R.id.world_tvexplain);// 城池介绍

		cityName = (BorderText) findViewById(R.id.world_tvcity_name);// 城池名字
		stateTextView = (TextView) findViewById(R.id.world_tvcity_state);

		comeImageView = (ImageButton) findViewById(R.id.world_ibCome);
		investImageView = (ImageButton) findViewById(R.id.world_ibInvest);
		moveImageView = (ImageButton) findViewById(R.id.world_ibMove);

		// Zero saturation turns any drawable that uses this filter grayscale.
		colorMatrix.setSaturation(0);
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		// 配置置灰效果
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 每秒刷新迁徙冷却
		CDInfoChange();
		// Registered on every attach. It is removed on detach, or earlier by onTimeTick once no
		// countdown is needed.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	public void showCity(CityRaw cityRaw, City city) {

	}

	@Override
	public void setcomeImageViewOnClickListener(OnClickListener l) {
		comeImageView.setOnClickListener(l);

	}

	@Override
	public void setmoveImageViewOnClickListener(OnClickListener l) {
		moveImageView.setOnClickListener(l);
	}

	@Override
	public void setinvestImageViewOnClickListener(OnClickListener l) {
		investImageView.setOnClickListener(l);
	}



	@Override
	public int getMoveResult() {
		return moveResult;
	}

	@Override
	public void setState(int js, String time) { // 用来做提示的文本
		stateTextView.setVisibility(View.VISIBLE);
		switch (js) {
		case 1: // 非本国
			stateTextView.setText("只能迁徙到本国占有的城池");
			break;
		case 2: // 已经在本城了
			stateTextView.setText("你已迁移到此城池了");
			break;
		case 3: // 等级超出上限
			stateTextView.setText("您的等级已超出该城池上限");
			break;
		case 4: // cd
			break;
		default:
			stateTextView.setText("未打败通关势力");
			break;

		}
	}

	@Override
	public void setcloseImageViewOnClickListener(OnClickListener l) {
		this.findViewById(R.id.world_ibclose).setOnClickListener(l);
	}

	@Override
	public void setHelpImageViewOnClickListener(OnClickListener l) {
		this.findViewById(R.id.world_ibHelp).setOnClickListener(l);
	}

	@Override
	public void CDInfoChange() {
		// The cooldown end is stored in seconds and scaled here to milliseconds, to match the tick
		// comparison below.
		finishTime = playerData.getMigrateCD() * 1000;
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		// For example, a finishTime of 1000000 ms and a server time of 940 s give 60000 ms, so the
		// countdown text refreshes on each tick.
		long diff = finishTime - currentServerTime * 1000;
		if (diff > 0 && keepState == 1) {
			// 状态保持
			stateTextView.setText(Html
					.fromHtml(String.format("迁徙冷却中，离下次迁徙还需<font color='red'>%s</font>",
							Common.ReciprocalTime(diff))));
			if (Common.getTypes() == 1) {
				stateTextView.setText(Html.fromHtml(String.format(
						"离下次迁徙还需<font color='red'>%s</font>",
						Common.ReciprocalTime(diff))));
			}
			keepState = 1;
		} else {
			// Reached once the cooldown has passed or when no countdown applies. The gray is
			// cleared only where nothing still blocks the move and the city is not operable 1.
			if (city.getOperable() != 1) {
				if (moveResult <= 0)
					moveImageView.getDrawable().clearColorFilter();
			}
			if (moveResult == 4) 
				{
					moveImageView.getDrawable().clearColorFilter();
					// Resetting to 0 means getMoveResult no longer reports the cooldown after it
					// expires.
					moveResult = 0;

				}
			
			if(keepState == 1){ // 处理状态是迁徙时倒计时结束后隐藏提示
				stateTextView.setVisibility(View.GONE);
			}
			// After this no further ticks arrive until the view is attached again.
			GameMain.getInstance().removeTimeTickListener(this);
		}
	}
}
