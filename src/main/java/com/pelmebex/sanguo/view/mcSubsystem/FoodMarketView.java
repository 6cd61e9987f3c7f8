/*
 * Displays the food market tab: buying food with silver, selling food for silver, and a third
 * purchase at twice the current price, each driven by a seek bar whose steps are 100 units.
 * showFoodMarket reads the food market and player data from the game model and sets every label,
 * slider range and button state from them. FoodMarketViewController, created in onFinishInflate,
 * reads slider amounts and prices back through the getters and hands in its listeners through the
 * setters. Buttons that cannot trade get a toast listener instead of the stored trade listener.
 * The prestige refresh button appears only when the trading volume is exactly zero.
 */
package com.pelmebex.sanguo.view.mcSubsystem;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.mcSubsystem.FoodMarket;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.view.common.ScreenFixing;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

public class FoodMarketView extends GeneralTabViewBase<IFoodMarketView>
		implements IFoodMarketView
{
	private TextView foodPriceTV = null;
	private TextView foodPMarkTV = null;
	private TextView foodTradTV = null;
	private TextView foodTradMaxTV = null;
	/**
	 * Current food is shown through setFlicker rather than setText, so it goes through
	 * FlickerText's own display path.
	 */
	private FlickerText currentFoodTV = null;
	private TextView totalFoodTV = null;
	private ImageView foodpriMarkIV = null;
	private TextView foodBuyMaxTV = null;
	private TextView foodBuyCostTV = null;
	private TextView foodBuyGetTV = null;
	private SeekBar foodBuyProcess = null;
	private Button foodBuyBT = null;
	private TextView foodSellMaxTV = null;
	private TextView foodSellGetTV = null;
	private TextView foodSellSellTV = null;
	private TextView foodSellMinTV = null;
	private SeekBar foodSellProcess = null;
	private Button foodSellBT = null;
	private TextView foodCostMaxTV = null;
	private TextView foodCostGetTV = null;
	private TextView foodCostCostTV = null;
	private SeekBar foodCostProcess = null;
	private Button foodCostBT = null;
	private TextView buyFoodTV = null;
	private LinearLayout foodCostLayout = null;

	/**
	 * Both are re-read from the model on each showFoodMarket call; getNowPrice dereferences
	 * foodData, so it needs showFoodMarket to have found non-null data first.
	 */
	private FoodMarket foodData = null;
	private PlayerInfoData playData = null;

	// 威望更新
	private TextView weiwangCostTV = null;
	private Button weiwangUpdateBtn = null;

	/**
	 * Kept between calls so that showFoodMarketGuide can stop the previous background animation
	 * and end the previous text animation before it decides whether to start new ones.
	 */
	private AnimationDrawable btnAnim = null;
	Animation textAnim = null;

	float temps;

	/**
	 * Only stored and returned here; the controller reads and writes it through setIsFirstClick
	 * and getIsFirstClick.
	 */
	private boolean firstClick = true;

	// The controller's trade listeners, put back on a button that is enabled again after a
	// disabled one's toast listener replaced them.
	private View.OnClickListener buyListener = null;
	private View.OnClickListener sellListener = null;
	private View.OnClickListener costListener = null;

	boolean isDes = true;

	public FoodMarketView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	};

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		foodPriceTV = (TextView) findViewById(R.id.food_tvprice);
		foodPMarkTV = (TextView) findViewById(R.id.food_tvprice_tmark);
		foodTradTV = (TextView) findViewById(R.id.food_tvtrad);
		foodTradMaxTV = (TextView) findViewById(R.id.food_tvtradmax);
		currentFoodTV = (FlickerText) findViewById(R.id.food_tvCurrent_foodNum);
		totalFoodTV = (TextView) findViewById(R.id.food_tvTotalNum);
		foodpriMarkIV = (ImageView) findViewById(R.id.food_ivprice_mark);

		foodBuyMaxTV = (TextView) findViewById(R.id.food_tv_buymax);
		foodBuyCostTV = (TextView) findViewById(R.id.food_tvbuy_cost);
		foodBuyGetTV = (TextView) findViewById(R.id.food_tvbuy_get);
		foodBuyProcess = (SeekBar) findViewById(R.id.food_skbproess_buy);
		foodBuyBT = (Button) findViewById(R.id.food_btbuy);

		foodSellMaxTV = (TextView) findViewById(R.id.food_tv_sellmax);
		foodSellGetTV = (TextView) findViewById(R.id.food_tvsell_get);
		foodSellSellTV = (TextView) findViewById(R.id.food_tvsell_sell);
		foodSellMinTV = (TextView) findViewById(R.id.food_tv_sellmin);
		foodSellProcess = (SeekBar) findViewById(R.id.food_skbproess_sell);
		foodSellBT = (Button) findViewById(R.id.food_btsell);

		foodCostMaxTV = (TextView) findViewById(R.id.food_tv_costmax);
		foodCostCostTV = (TextView) findViewById(R.id.food_tvcost_cost);
		foodCostGetTV = (TextView) findViewById(R.id.food_tvcost_get);
		foodCostProcess = (SeekBar) findViewById(R.id.food_skbproess_cost);
		foodCostBT = (Button) findViewById(R.id.food_bucost);
		buyFoodTV = (TextView) findViewById(R.id.foodMarket_buyFoodTV);
		foodCostLayout = (LinearLayout) findViewById(R.id.food_bucostLayout);

		weiwangCostTV = (TextView) findViewById(R.id.weiwang_cost);
		weiwangUpdateBtn = (Button) findViewById(R.id.weiwang_update);

		// The view is filled before the controller exists, so the stored trade listeners are still
		// null on this first pass; they are set only through the setBuyBTOnClickListener,
		// setSellBTOnClickListener and setCostBTOnClickListener methods.
		showFoodMarket();
		setController(new FoodMarketViewController(this));

		// 高清模式下设置滑动条滑块
		setThumb();
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

	}

	BitmapDrawable thumbSell = null;
	BitmapDrawable thumbCost = null;
	BitmapDrawable thumbBuy = null;

	/**
	 * Only in high-definition mode, each of the three sliders gets its own BitmapDrawable loaded
	 * from the same thumb resource; otherwise the layout's thumbs stay.
	 */
	public void setThumb()
	{
		if (ClientConfig.isHighDefinitionMode())
		{
			thumbSell = ScreenFixing.getThumb(R.drawable.fm_thumb_normal);
			thumbCost = ScreenFixing.getThumb(R.drawable.fm_thumb_normal);
			thumbBuy = ScreenFixing.getThumb(R.drawable.fm_thumb_normal);
			foodSellProcess.setThumb(thumbSell);
			foodCostProcess.setThumb(thumbCost);
			foodBuyProcess.setThumb(thumbBuy);
		}
	}

	/**
	 * 等级低于31且交易量用尽时，闪烁提示购买粮食
	 */
	public void showFoodMarketGuide()
	{
		// The level is narrowed with shortValue before it is compared with 31.
		final int playerLev = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel().shortValue();
		int remainingTradeNum = GameModel.getInstance().getModelDataRoot()
				.getMcSubSystemModelData().getFoodMarketData()
				.getTradingVolume();

		if (btnAnim != null && btnAnim.isRunning())
		{
			btnAnim.stop();
		}
		// The old highlight is cleared on every call, so the guide shows only while its condition
		// still holds.
		foodCostLayout.setBackgroundDrawable(null);

		if (textAnim != null)
		{
			// With the repeat count set to zero, a running text animation ends after its current
			// cycle and is not restarted unless the condition below holds.
			textAnim.setRepeatCount(0);
		}
		// A trading volume of zero or less counts as used up, matching the check in showFoodMarket
		// that disables buying and selling when it is zero.
		if (playerLev < 31 && remainingTradeNum <= 0)
		{
			foodCostLayout.setBackgroundResource(R.anim.open_movie_btnbg);
			btnAnim = (AnimationDrawable) foodCostLayout.getBackground();
			btnAnim.start();

			textAnim = AnimationUtils.loadAnimation(getContext(),
					R.anim.guid_next_alpha);
			buyFoodTV.startAnimation(textAnim);

		}

	}

	/*
	 * 显示粮食市场页面
	 */
	@Override
	public void showFoodMarket()
	{
		foodData = GameModel.getInstance().getModelDataRoot()
				.getMcSubSystemModelData().getFoodMarketData();
		playData = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		// With either model missing, every label and button keeps its previous state and the guide
		// is not refreshed.
		if (foodData == null || playData == null)
		{
			return;
		}

		// foodTemp is the free storage space; for example, a capacity of 5000 with 3200 stored
		// gives 1800.
		int foodTemp = playData.getFoodMax() - playData.getFood();
		currentFoodTV.setFlicker("" + playData.getFood());
		totalFoodTV.setText("/" + playData.getFoodMax());
		// Turns the trade label red when the volume reaches its maximum; nothing here sets the
		// colour back, so it stays red on later refreshes.
		if (foodData.getTradingVolume() >= foodData.getTradingVolumeMax())
		{
			foodTradTV.setTextColor(getResources().getColor(R.drawable.red));
		}

		// At a price of 2 or more the trend always shows as falling (green); below that it shows
		// as rising (red) if the model reports an upward trend or the price is at most 0.5, and
		// otherwise as falling.
		if (foodData.getCurrentPrice() >= 2)
		{
			foodPMarkTV.setText("下降");
			foodPriceTV.setTextColor(getResources().getColor(R.drawable.green));
			foodpriMarkIV.setImageDrawable(getResources().getDrawable(
					R.drawable.arrow_des));
		}
		else
		{
			if (foodData.isPriceTrend() || foodData.getCurrentPrice() <= 0.5)
			{
				foodPMarkTV.setText("上升");
				foodPriceTV.setTextColor(getResources().getColor(R.drawable.red));
				foodpriMarkIV.setImageDrawable(getResources().getDrawable(
						R.drawable.arrow_asc));
			}
			else
			{
				foodPMarkTV.setText("下降");
				foodPriceTV.setTextColor(getResources().getColor(R.drawable.green));
				foodpriMarkIV.setImageDrawable(getResources().getDrawable(
						R.drawable.arrow_des));
			}
		}

		// 购买粮食信息
		if (foodData.getTradingVolume() > foodTemp)
		{
			foodBuyMaxTV.setText(String.valueOf(foodTemp));
			// Each slider step is 100 units, and step p means (p + 1) * 100, so the maximum is
			// amount / 100 - 1. With 1800 free space and a volume of 2500, the slider max is 17,
			// and its top step buys 1800.
			foodBuyProcess.setMax((foodTemp / 100) - 1);
		}
		else
		{
			foodBuyMaxTV.setText(String.valueOf(foodData.getTradingVolume()));
			foodSellMaxTV.setText(String.valueOf(foodData.getTradingVolume()));
			foodBuyProcess.setMax((foodData.getTradingVolume() / 100) - 1);
		}
		// 抛售粮食信息
		if (foodData.getTradingVolume() > playData.getFood())
		{
			// Selling is capped by whichever is smaller, the food held or the trading volume; when
			// the capped amount is zero or less, the label shows 100 instead.
			foodSellProcess.setMax((playData.getFood() / 100) - 1);
			foodSellSellTV.setText(String.valueOf(100));
			if (playData.getFood() <= 0)
			{
				foodSellMaxTV.setText("100");
			}
			else
			{
				foodSellMaxTV.setText(String.valueOf(playData.getFood()));
			}
		}
		else
		{
			foodSellProcess.setMax((foodData.getTradingVolume() / 100) - 1);

			foodSellSellTV.setText(String.valueOf(100));
			if (foodData.getTradingVolume() <= 0)
			{
				foodSellMaxTV.setText("100");
			}
			else
			{
				foodSellMaxTV.setText(String.valueOf(foodData.getTradingVolume()));
			}

		}

		foodPriceTV.setText(String.valueOf(foodData.getCurrentPrice()));
		foodTradTV.setText(String.valueOf(foodData.getTradingVolumeMax()
				- foodData.getTradingVolume()));
		foodTradMaxTV.setText("/" + foodData.getTradingVolumeMax());

		// Prices are quoted per 100 units of food: a price of 1.25 shows a buy cost and sell
		// income of 125, and a cost-purchase price of 250 for 100 food.
		foodBuyCostTV.setText(String.valueOf(Math.round(foodData.getCurrentPrice() * 100)));
		foodSellGetTV.setText(String.valueOf(Math.round(foodData.getCurrentPrice() * 100)));
		foodCostCostTV.setText(String.valueOf(Math.round(2 * foodData.getCurrentPrice()
				* 100)));
		foodCostGetTV.setText(String.valueOf(100));
		if (foodTemp <= 0)
		{
			foodCostMaxTV.setText("100");
		}
		else
		{
			foodCostMaxTV.setText(String.valueOf(foodTemp));
		}

		// The cost-purchase slider is sized by the free storage alone, not by the trading volume.
		foodCostProcess.setMax((foodTemp / 100) - 1);

		if (Log.enable)
		{
			Log.i("market_update", "剩余交易量:" + foodData.getTradingVolume());
		}
		if (Log.enable)
		{
			Log.i("market_update", "最大交易量:" + foodData.getTradingVolumeMax());
		}
		if (Log.enable)
		{
			Log.i("market_update",
					"剩余交易量等于0?"
							+ (foodData.getTradingVolume() == 0));
		}
		// Buy is disabled, with a toast of the matching message, when the volume is zero or when
		// the silver cannot pay for one step of 100 at the current price.
		if (foodData.getTradingVolume() == 0)
		{
			setDisableOnClickListener("交易量已满，请升级市场刷新", foodBuyBT);
		}
		else if (playData.getSilver() < (100 * foodData.getCurrentPrice()))
		{
			setDisableOnClickListener("银币不足", foodBuyBT);
		}
		else
		{
			// Puts back the controller's listener, which may have been replaced by a toast
			// listener on an earlier refresh.
			foodBuyBT.setOnClickListener(buyListener);
			foodBuyBT.setBackgroundResource(R.drawable.btn_3);
			foodBuyBT.setTextColor(this.getContext().getResources()
					.getColor(R.drawable.bt3_font_style));
		}
		// Sell is disabled when the volume is zero or when less than one step of 100 food is held.
		if (foodData.getTradingVolume() == 0)
		{
			setDisableOnClickListener("交易量已满，请升级市场刷新", foodSellBT);
		}
		else if (playData.getFood() < 100)
		{
			setDisableOnClickListener("粮草不足", foodSellBT);
		}
		else
		{
			foodSellBT.setOnClickListener(sellListener);
			foodSellBT.setBackgroundResource(R.drawable.btn_3);
			foodSellBT.setTextColor(this.getContext().getResources()
					.getColor(R.drawable.bt3_font_style));
		}
		// The cost purchase does not depend on the trading volume; it is checked only against
		// silver.
		if (playData.getSilver() / 2 < 100)
		{
			setDisableOnClickListener("银币不足", foodCostBT);
		}
		else
		{
			foodCostBT.setOnClickListener(costListener);
			foodCostBT.setBackgroundResource(R.drawable.btn_2);
			foodCostBT.setTextColor(this.getContext().getResources()
					.getColor(R.drawable.bt3_font_style));
		}

		// These overrides run after the branches above, so they win. With no volume left, both
		// sliders get max 1 and both labels show 100, even though the buttons are already
		// disabled.
		if (foodData.getTradingVolume() <= 0)
		{
			foodBuyMaxTV.setText(String.valueOf(100));
			foodSellMaxTV.setText(String.valueOf(100));
			foodBuyProcess.setMax(1);
			foodSellProcess.setMax(1);

		}
		// With less than one step of free space, the buy slider keeps max 0 and a shown max
		// of 100.
		if (foodTemp < 100)
		{
			foodBuyMaxTV.setText(String.valueOf(100));
			foodBuyProcess.setMax(0);
		}
		// When storage is full but volume remains, the sell slider is sized from the volume again.
		// This replaces any range set above from the food held.
		if (foodTemp <= 0 && foodData.getTradingVolume() > 0)
		{
			foodSellMaxTV.setText(String.valueOf(foodData.getTradingVolume()));
			foodSellProcess.setMax((foodData.getTradingVolume() / 100) - 1);
		}

		// The refresh button and its prestige cost are shown only at exactly zero volume; a
		// positive or negative volume hides both.
		if (foodData.getTradingVolume() > 0)
		{
			weiwangCostTV.setVisibility(View.GONE);
			weiwangUpdateBtn.setVisibility(View.GONE);
		}
		else if (foodData.getTradingVolume() == 0)
		{
			weiwangCostTV.setVisibility(View.VISIBLE);
			weiwangUpdateBtn.setVisibility(View.VISIBLE);
			weiwangCostTV.setText(getWeiwangCost() + "威望");
		}
		else
		{
			weiwangCostTV.setVisibility(View.GONE);
			weiwangUpdateBtn.setVisibility(View.GONE);
		}
		// The guide is re-evaluated on every refresh, after all the values above are set.
		showFoodMarketGuide();
		GuideManager.getInstance().triggerGuidEvent(20005);

	}

	/**
	 * 贩谷窗口重置滚动条
	 */
	@Override
	public void resetSeekbar()
	{
		foodBuyProcess.setProgress(0);
		foodSellProcess.setProgress(0);
		foodCostProcess.setProgress(0);
	}

	/*
	 * 获取当前粮食价格
	 */
	@Override
	public int getNowPrice()
	{
		// The cast truncates toward zero, while the labels in showFoodMarket use Math.round; for
		// example, 1.25 gives 125 in both.
		return (int) (foodData.getCurrentPrice() * 100);
	}

	@Override
	public void onBuyChangeProgress(SeekBar.OnSeekBarChangeListener l)
	{
		foodBuyProcess.setOnSeekBarChangeListener(l);

	}

	@Override
	public void onSellChangeProgress(SeekBar.OnSeekBarChangeListener l)
	{
		foodSellProcess.setOnSeekBarChangeListener(l);
	}

	@Override
	public void onCostOnChangeProgress(SeekBar.OnSeekBarChangeListener l)
	{
		foodCostProcess.setOnSeekBarChangeListener(l);
	}

	@Override
	public int getSellProgressNum()
	{
		// Progress 0 already means 100 units, so the smallest trade is 100; for example, progress
		// 4 returns 500.
		return (foodSellProcess.getProgress() + 1) * 100;
	}

	@Override
	public int getbuyProgressNum()
	{
		return (foodBuyProcess.getProgress() + 1) * 100;
	}

	@Override
	public int getBlackBuyProgressNum()
	{
		return (foodCostProcess.getProgress() + 1) * 100;
	}

	@Override
	public void showBuyText(String price, String forage)
	{
		foodBuyCostTV.setText(price);
		foodBuyGetTV.setText(forage);
	}

	@Override
	public void showSellText(String forage, String price)
	{
		// The arguments are in the order amount sold, then silver received, the reverse of
		// showBuyText and showCostText.
		foodSellGetTV.setText(price);
		foodSellSellTV.setText(forage);
	}

	@Override
	public void showCostText(String price, String forage)
	{
		foodCostCostTV.setText(price);
		foodCostGetTV.setText(forage);

	}

	@Override
	public void setBuyBTOnClickListener(android.view.View.OnClickListener l)
	{
		// The listener is also stored, so that showFoodMarket can put it back after a disabled
		// state has replaced it.
		buyListener = l;
		foodBuyBT.setOnClickListener(l);
	}

	@Override
	public void setSellBTOnClickListener(android.view.View.OnClickListener l)
	{
		sellListener = l;
		foodSellBT.setOnClickListener(l);
	}

	@Override
	public void setCostBTOnClickListener(android.view.View.OnClickListener l)
	{
		costListener = l;
		foodCostBT.setOnClickListener(l);
	}

	public void setDisableOnClickListener(final String str, Button button)
	{
		// The toast listener below replaces any trade listener on the button; only showFoodMarket
		// puts the stored one back.
		button.setTextColor(getResources().getColor(R.drawable.color_over));
		button.setBackgroundResource(R.drawable.btn_3_disable);

		// The background is compared by its drawable's shared state; this comparison decides
		// whether the toast listener gets installed. showFoodMarket puts the trade listener back
		// once the trade is possible again.
		if (button.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.btn_3_disable).getConstantState()))
		{
			button.setOnClickListener(new android.view.View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ToastMgr.getInstance().showToast(str);
				}

			});
		}
	}

	@Override
	public boolean sellInfo()
	{
		// True only when the minimum-sell label reads exactly "0"; nothing in this class writes to
		// that label.
		return String.valueOf(0).contentEquals(foodSellMinTV.getText());
	}

	@Override
	public void setWeiwangUpdateBbtnOnClickListener(
			android.view.View.OnClickListener l)
	{
		weiwangUpdateBtn.setOnClickListener(l);

	}

	@Override
	public int getWeiwangCost()
	{
		int saveCount = GameModel.getInstance().getModelDataRoot()
				.getMcSubSystemModelData().getFoodMarketData().getSave_count();
		int currentFoodMax = GameModel.getInstance().getModelDataRoot()
				.getMcSubSystemModelData().getFoodMarketData()
				.getTradingVolumeMax();
		// Integer division happens first, so for example a maximum of 3050 with saveCount 2 gives
		// 30 * (2 * 2 + 9) = 390 prestige.
		int weiwangCost = currentFoodMax / 100 * (saveCount * 2 + 9);
		return weiwangCost;
	}

	@Override
	public void setIsFirstClick(boolean b)
	{
		// Not read anywhere in this class; it only holds state for the controller.
		firstClick = b;
	}

	@Override
	public boolean getIsFirstClick()
	{
		return firstClick;
	}
}
