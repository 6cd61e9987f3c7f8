/*
 * Shows a twelve-slot travel-lottery board for one of four regions and runs a highlight that
 * circles the slots before stopping on the prize the server picked. The controller created in
 * onFinishInflate feeds in the prize table, region, materials count, time stamp and end time
 * through the interface setters, and showGoods then fills the slots. The start button sends
 * request 4802, locks the close icon and sets hasStarted; setRewardIndex and startAnim then drive
 * a Handler-posted runnable that slows to a stop on the prize slot. When it stops, the close icon
 * is unlocked, the horse animation ends and the prize text is shown in a dialog.
 */
package com.pelmebex.sanguo.view.tour;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.cruise.CruiseUtils;
import com.pelmebex.sanguo.view.gem.GemConstant;

import java.util.ArrayList;

/**
 * Implements the interface the controller calls, so every public setter here may be invoked from
 * outside before or after the board is drawn.
 */
public class TourLotteryView extends GameViewBase<ITourLotteryView> implements ITourLotteryView
{
	Button beginTourBtn = null;

	/**
	 * The three lists are filled in layout order by initParams, so index k in each of them refers
	 * to the same slot on the board.
	 */
	ArrayList<ImageView> imageViewArr = new ArrayList<ImageView>();// 新建图片组件组

	ArrayList<TextView> textViewArr = new ArrayList<TextView>();

	ArrayList<ImageView> goodsImageBackList = new ArrayList<ImageView>();

	RelativeLayout lotteryGoodsLayout = null;

	// 上一个高亮的组件
	ImageView lastLotteryGood = null;

	ImageView goodImage0 = null;

	ImageView goodImage1 = null;

	ImageView goodImage2 = null;

	ImageView goodImage3 = null;

	ImageView goodImage4 = null;

	ImageView goodImage5 = null;

	ImageView goodImage6 = null;

	ImageView goodImage7 = null;

	ImageView goodImage8 = null;

	ImageView goodImage9 = null;

	ImageView goodImage10 = null;

	ImageView goodImage11 = null;

	ImageView goodImage0Back = null;

	ImageView goodImage1Back = null;

	ImageView goodImage2Back = null;

	ImageView goodImage3Back = null;

	ImageView goodImage4Back = null;

	ImageView goodImage5Back = null;

	ImageView goodImage6Back = null;

	ImageView goodImage7Back = null;

	ImageView goodImage8Back = null;

	ImageView goodImage9Back = null;

	ImageView goodImage10Back = null;

	ImageView goodImage11Back = null;

	TextView goodImage0TV = null;

	TextView goodImage1TV = null;

	TextView goodImage2TV = null;

	TextView goodImage3TV = null;

	TextView goodImage4TV = null;

	TextView goodImage5TV = null;

	TextView goodImage6TV = null;

	TextView goodImage7TV = null;

	TextView goodImage8TV = null;

	TextView goodImage9TV = null;

	TextView goodImage10TV = null;

	TextView goodImage11TV = null;

	TextView costGoodsTV = null;

	ImageView horseRun = null;

	ImageView tourLottery_closeImg = null;

	TextView locationNameTv = null;

	/**
	 * Created on the thread that builds the view, so the flicker runnable is always posted back to
	 * that thread.
	 */
	Handler handler = new Handler();

	private AnimationDrawable runningHorseAnim = null;

	Runnable runnable = null;

	/**
	 * Slot that the next run of the runnable highlights; kept in 0..11 by wrapping at 12.
	 */
	private int nextFlickerIndex = 0;

	/**
	 * Each innermost array is {type, id} or {type, id, level}; showGoods flattens it row by row,
	 * and the flattened position is the reward index the server refers to.
	 */
	int[][][] originalTourRewardGoodsArray = null;

	/**
	 * Needs to be at least 50 before the start button sends a request, matching the cost of 50
	 * shown in costGoodsTV.
	 */
	int tourGoodsNum;

	int timeStampVersion;

	/**
	 * Selects both the region title and the row of rewardLocationArray, so it has to stay in 0..3.
	 */
	int countryType;

	boolean isGetArchaeology = false;// 判断是否投出了考古宝箱

	private ArrayList<RewardItem> rewardList = new ArrayList<RewardItem>();

	/**
	 * Set when the request is sent and cleared only when the runnable finishes, which blocks
	 * repeated requests during a draw.
	 */
	boolean hasStarted = false;

	/**
	 * Index into rewardList, not a slot number; it stays -1 until setRewardIndex is called.
	 */
	int rewardIndexOfServer = -1;

	// 游历奖励与奖励子组件的位置对应转换
	// 组件图片顺序
	int[][] rewardLocationArray = { { 0, 4, 5, 1, 7, 9, 3, 11, 10, 2, 8, 6 }, { 3, 7, 10, 2, 11, 8, 1, 9, 5, 0, 4, 6 },
	{ 2, 11, 6, 3, 8, 10, 0, 7, 4, 1, 9, 5 }, { 1, 9, 4, 0, 8, 7, 2, 10, 6, 3, 5, 11 } };

	/**
	 * Indexed by countryType, like the four rows of rewardLocationArray above; each of those rows
	 * lists every reward index 0..11 exactly once, and slot i shows reward row[i].
	 */
	String[] locationName = { "魏国游历", "蜀国游历", "吴国游历", "南蛮游历" };

	int totalStep = 0;

	int currentStep = 0;

	ColorMatrix colorMatrix = new ColorMatrix();

	ColorMatrixColorFilter colorMatrixFilter = null;

	/**
	 * Delay in milliseconds before the next step; it keeps its previous value on the final step,
	 * because it is not recomputed there.
	 */
	long nextWaitTime = 0;

	/**
	 * Compared with the current server time from GameModel when the start button is pressed.
	 */
	private long endTime;

	public TourLotteryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Unlocks the close icon in case the view is removed in the middle of a draw.
		this.setCloseBtnEnable(true);
		// Drops any pending flicker step, so the runnable never touches these views after detach.
		handler.removeCallbacks(runnable);
		imageViewArr.clear();
		// The lists are set to null, so initParams and the runnable cannot run again on this
		// instance.
		imageViewArr = null;

		textViewArr.clear();
		textViewArr = null;

		goodsImageBackList.clear();
		goodsImageBackList = null;

	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// initViews has to run first because initParams uses the views it finds; the controller is
		// attached last, once the listeners are in place.
		initViews();

		initParams();

		setController(new TourLotteryViewController(this));
	}

	public void initViews()
	{
		/** ColorMatrix去色，参数为0时表黑白，1是完全彩色 */
		colorMatrix.setSaturation(0);
		// With saturation 0 the filter turns the close icon grey; setCloseBtnEnable applies it
		// while a draw is running.
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);

		beginTourBtn = (Button) findViewById(R.id.tour_lotteryBeginBtn);

		lotteryGoodsLayout = (RelativeLayout) findViewById(R.id.tour_lotteryGoodsLayout);

		goodImage0 = (ImageView) findViewById(R.id.tour_lotteryGood0);
		goodImage1 = (ImageView) findViewById(R.id.tour_lotteryGood1);
		goodImage2 = (ImageView) findViewById(R.id.tour_lotteryGood2);
		goodImage3 = (ImageView) findViewById(R.id.tour_lotteryGood3);
		goodImage4 = (ImageView) findViewById(R.id.tour_lotteryGood4);
		goodImage5 = (ImageView) findViewById(R.id.tour_lotteryGood5);
		goodImage6 = (ImageView) findViewById(R.id.tour_lotteryGood6);
		goodImage7 = (ImageView) findViewById(R.id.tour_lotteryGood7);
		goodImage8 = (ImageView) findViewById(R.id.tour_lotteryGood8);
		goodImage9 = (ImageView) findViewById(R.id.tour_lotteryGood9);
		goodImage10 = (ImageView) findViewById(R.id.tour_lotteryGood10);
		goodImage11 = (ImageView) findViewById(R.id.tour_lotteryGood11);

		goodImage0Back = (ImageView) findViewById(R.id.tour_lotteryGood0Back);
		goodImage1Back = (ImageView) findViewById(R.id.tour_lotteryGood1Back);
		goodImage2Back = (ImageView) findViewById(R.id.tour_lotteryGood2Back);
		goodImage3Back = (ImageView) findViewById(R.id.tour_lotteryGood3Back);
		goodImage4Back = (ImageView) findViewById(R.id.tour_lotteryGood4Back);
		goodImage5Back = (ImageView) findViewById(R.id.tour_lotteryGood5Back);
		goodImage6Back = (ImageView) findViewById(R.id.tour_lotteryGood6Back);
		goodImage7Back = (ImageView) findViewById(R.id.tour_lotteryGood7Back);
		goodImage8Back = (ImageView) findViewById(R.id.tour_lotteryGood8Back);
		goodImage9Back = (ImageView) findViewById(R.id.tour_lotteryGood9Back);
		goodImage10Back = (ImageView) findViewById(R.id.tour_lotteryGood10Back);
		goodImage11Back = (ImageView) findViewById(R.id.tour_lotteryGood11Back);

		goodImage0TV = (TextView) findViewById(R.id.tour_lotteryGood0TV);
		goodImage1TV = (TextView) findViewById(R.id.tour_lotteryGood1TV);
		goodImage2TV = (TextView) findViewById(R.id.tour_lotteryGood2TV);
		goodImage3TV = (TextView) findViewById(R.id.tour_lotteryGood3TV);
		goodImage4TV = (TextView) findViewById(R.id.tour_lotteryGood4TV);
		goodImage5TV = (TextView) findViewById(R.id.tour_lotteryGood5TV);
		goodImage6TV = (TextView) findViewById(R.id.tour_lotteryGood6TV);
		goodImage7TV = (TextView) findViewById(R.id.tour_lotteryGood7TV);
		goodImage8TV = (TextView) findViewById(R.id.tour_lotteryGood8TV);
		goodImage9TV = (TextView) findViewById(R.id.tour_lotteryGood9TV);
		goodImage10TV = (TextView) findViewById(R.id.tour_lotteryGood10TV);
		goodImage11TV = (TextView) findViewById(R.id.tour_lotteryGood11TV);

		costGoodsTV = (TextView) findViewById(R.id.tour_lottery_costGoods);

		// 跑马
		horseRun = (ImageView) findViewById(R.id.tour_lottery_horseRun);

		tourLottery_closeImg = (ImageView) findViewById(R.id.tourLottery_closeImg);

		locationNameTv = (TextView) findViewById(R.id.tour_lotteryLacationName);

	}

	/**
	 * 初始化组件信息
	 */
	public void initParams()
	{
		// 装图数组组件
		imageViewArr.clear();
		// The order of adding defines the slot index used by imageViewArr, goodsImageBackList and
		// textViewArr alike.
		imageViewArr.add(goodImage0);
		imageViewArr.add(goodImage1);
		imageViewArr.add(goodImage2);
		imageViewArr.add(goodImage3);
		imageViewArr.add(goodImage4);
		imageViewArr.add(goodImage5);
		imageViewArr.add(goodImage6);
		imageViewArr.add(goodImage7);
		imageViewArr.add(goodImage8);
		imageViewArr.add(goodImage9);
		imageViewArr.add(goodImage10);
		imageViewArr.add(goodImage11);

		// 装图数组闪烁背景图
		goodsImageBackList.clear();
		goodsImageBackList.add(goodImage0Back);
		goodsImageBackList.add(goodImage1Back);
		goodsImageBackList.add(goodImage2Back);
		goodsImageBackList.add(goodImage3Back);
		goodsImageBackList.add(goodImage4Back);
		goodsImageBackList.add(goodImage5Back);
		goodsImageBackList.add(goodImage6Back);
		goodsImageBackList.add(goodImage7Back);
		goodsImageBackList.add(goodImage8Back);
		goodsImageBackList.add(goodImage9Back);
		goodsImageBackList.add(goodImage10Back);
		goodsImageBackList.add(goodImage11Back);

		// 装文字数组组件
		textViewArr.clear();
		textViewArr.add(goodImage0TV);
		textViewArr.add(goodImage1TV);
		textViewArr.add(goodImage2TV);
		textViewArr.add(goodImage3TV);
		textViewArr.add(goodImage4TV);
		textViewArr.add(goodImage5TV);
		textViewArr.add(goodImage6TV);
		textViewArr.add(goodImage7TV);
		textViewArr.add(goodImage8TV);
		textViewArr.add(goodImage9TV);
		textViewArr.add(goodImage10TV);
		textViewArr.add(goodImage11TV);

		// 闪烁闪图
		runnable = new Runnable()
		{

			// Each run highlights one slot's back image, moves to the next slot and, if steps
			// remain, schedules itself again with a delay that depends on the step.
			@Override
			public void run()
			{
				// 1.恢复前一个图片的背景
				if (lastLotteryGood != null)
				{
					// Only the overlay image of the previous slot is cleared, so the prize icon
					// set as its background stays visible.
					lastLotteryGood.setImageDrawable(null);
				}

				// 2闪烁背景添加
				goodsImageBackList.get(nextFlickerIndex).setImageResource(R.drawable.tour_lottery_checked);

				// 3.获取当前组件
				lastLotteryGood = goodsImageBackList.get(nextFlickerIndex);

				// 开头加速，中间匀速，最后12步减速
				if (currentStep < totalStep)
				{
					// Moves one slot forward, wrapping from 11 to 0; after totalStep moves the
					// index equals totalStep % 12.
					nextFlickerIndex++;
					currentStep++;
					if (nextFlickerIndex >= 12)
					{
						nextFlickerIndex = nextFlickerIndex % 12;
					}

					if (currentStep < totalStep)
					{
						if (currentStep <= 12)
						{
							// Start of the run: with totalStep 53 (prize slot 5), step 1 waits
							// |1-26|*15 = 375 ms and step 12 waits 210 ms, so the highlight speeds
							// up.
							nextWaitTime = Math.abs(currentStep - totalStep / 2) * 15;
						}

						if (currentStep > 12 && currentStep < (totalStep - 12))
						{
							// The middle steps run at a steady 150 ms; with totalStep 53 these are
							// steps 13 to 40.
							nextWaitTime = 150;
						}
						else if (currentStep >= (totalStep - 12))
						{
							// End of the run: with totalStep 53, step 41 waits |41-26|*30 = 450 ms
							// and step 52 waits 780 ms, so the highlight slows down.
							nextWaitTime = Math.abs(currentStep - totalStep / 2) * 30;
						}
					}
					// The last step reuses the 780 ms from the step before it, because the inner
					// branch is skipped when currentStep equals totalStep.
					handler.postDelayed(this, nextWaitTime);
				}
				else
				{
					// This is reached on the run after currentStep reaches totalStep, once that
					// run has highlighted the final slot; the draw then ends and the prize is
					// announced.
					handler.removeCallbacks(this);
					hasStarted = false;
					setCloseBtnEnable(true);
					stopHorseRunning();
					showGetRewardMsg();
				}
			}
		};

		// 开始游历按键事件
		beginTourBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The end-time check comes before the materials and busy checks, so once the event
				// is over only the leave dialog is shown.
				if (endTime < GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime())
				{
					showEndTimeMsg();
				}
				else if (tourGoodsNum < 50)// 判断当前游历物资是否满足游历
				{
					ToastMgr.getInstance().showToast("游历物资不足，无法游历");
				}
				else if (hasStarted)
				{
					ToastMgr.getInstance().showToast("正在游历中，请稍等");
				}
				else if (!hasStarted)// 防止连续点击
				{
					// The request only carries timeStampVersion; the board does not animate here,
					// because startAnim has to be called for the highlight to run.
					GameMain
							.getInstance()
							.sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(4802, 0,
											timeStampVersion), 0);
					hasStarted = true;

					// 游历请求，停止卖奖弹窗消失功能
					setCloseBtnEnable(false);
				}

			}
		});

		// 关闭按键
		tourLottery_closeImg.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Closing only clears the popup window; the main window is left unchanged, unlike
				// the leave button in showEndTimeMsg.
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});

	}

	// 动画结束后显示所得奖励
	public void showGetRewardMsg()
	{
		// Turns the server's reward index into the slot showing it; if the index is still -1, the
		// lookup falls back to slot 0.
		int realLocation = getRewardImageLocation(rewardIndexOfServer);

		// Calling toString on the shown text drops the HTML color styling, so the dialog receives
		// plain text.
		String reward = textViewArr.get(realLocation).getText().toString();

		if (isGetArchaeology)
		{
			MsgDialog.getInstance().OpenMessage(String.format("恭喜您通过游历获得了%s,并幸运的额外获得50点考古物资", reward));
		}
		else
		{
			MsgDialog.getInstance().OpenMessage(String.format("恭喜您通过游历获得了%s", reward));
		}
	}
	
	/**
	 * 赋值游历开启的原始物品奖励
	 */
	@Override
	public void setOriginalTourRewardGoodsArray(int[][][] originalTourRewardGoodsArray)
	{
		this.originalTourRewardGoodsArray = originalTourRewardGoodsArray;
	}

	// 奖励图赋值
	@Override
	public void showGoods(int type)
	{
		
		// Also read later by getRewardImageLocation, so the region has to be set here before
		// startAnim or showGetRewardMsg run.
		countryType = type;

		locationNameTv.setText(locationName[countryType]);

		// Cleared first so that calling this method again rebuilds the list instead of appending
		// to it.
		rewardList.clear();
		
		for (int i = 0; i < originalTourRewardGoodsArray.length; i++)
		{
			for (int j = 0; j < originalTourRewardGoodsArray[i].length; j++)
			{

				if (Log.enable)
					Log.i("showGoodsij", "i=" + i + ",j=" + j);

				int[] good = originalTourRewardGoodsArray[i][j];
				RewardItem item = new RewardItem();
				item.setRewardType(good[0]);
				item.setRewardItemId(good[1]);
				// Only three-entry rows carry a level; for other rows the RewardItem keeps
				// whatever level it starts with.
				if (good.length == 3)
				{
					// 等级
					item.setLevel(good[2]);
				}
				rewardList.add(item);
			}
		}

		for (int i = 0; i < rewardList.size(); i++)
		{
			if (Log.enable)
				Log.i("showGoods", "当前物品类型：" + rewardList.get(i).getRewardType() + ",当前物品ID："
						+ rewardList.get(i).getRewardItemId() + ",当前物品等级：" + rewardList.get(i).getLevel());

			int rewardType = rewardList.get(i).getRewardType();
			int rewardItemId = rewardList.get(i).getRewardItemId();
			int rewardLev = rewardList.get(i).getLevel();

			BitmapDrawable bitmapDrawable = null;
			String name = "";
			// For types 3 to 8 the id is shown as an amount, for type 9 as a gem level, and type
			// 10 uses the level field; any other type leaves the icon null and the name empty.
			switch (rewardType)
			{
				case 1:// 武将
				{

					// A general's icon comes from its head id, which is read from the general's
					// raw data entry.
					bitmapDrawable = new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(
							GeneralRawDataMgr.getInstance().getData(rewardItemId).getHeadId()));
					name = GeneralRawDataMgr.getInstance().getData(rewardItemId).getName();
				}
					break;
				case 2:// 装备
				{

					bitmapDrawable = new BitmapDrawable(EquipmentImageMgr.getInstance().getData(rewardItemId));
					String eqName = EquipmentRawDataMgr.getInstance().getData(rewardItemId).getName();
					int eqColor = EquipmentRawDataMgr.getInstance().getData(rewardItemId).getColor();

					// The equipment name is wrapped by color, and Html.fromHtml below renders that
					// styling.
					name = CruiseUtils.getColorName(eqColor, eqName);
				}
					break;
				case 3:// 银币
				{
					bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_silver);
					name = String.format("%s银币", rewardItemId);
				}
					break;
				case 4:// 金币
				{
					bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_gold);
					name = String.format("%s金币", rewardItemId);
				}
					break;
				case 5:// 军功
				{
					bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_jg);
					name = String.format("%s军功", rewardItemId);
				}
					break;
				case 6:// 军令
				{
					bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_order);
					name = String.format("%s军令", rewardItemId);
				}
					break;
				case 7:// 国家声望
				{
					bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_ww);
					name = String.format("%s威望", rewardItemId);
				}
					break;
				case 8:// 魂石
					bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.gem_basic_normal);
					name = String.format("%s魂石", rewardItemId);
					break;
				case 9:// 战魂
				{
					bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeResource(
							getResources(),GemConstant.getGemDownResourceId(rewardItemId)));
					name = String.format("%s级战魂", rewardItemId);
				}
					break;
				case 10:
				{
					String showgirlName = ShowGirlRawDataMgr.getInstance().getData(rewardItemId).getColorName();
					int showgirlHeadId = ShowGirlRawDataMgr.getInstance().getData(rewardItemId).getHeadId();
					
					bitmapDrawable = new BitmapDrawable(ShowGirlHeadImageMgr.getInstance().getData(showgirlHeadId));
					// The positional format places the level before the colored name.
					name = String.format("%1$s级%2$s", rewardLev, showgirlName);
				}
					break;
			}
			// 影射换算位置
			imageViewArr.get(getRewardImageLocation(i)).setBackgroundDrawable(bitmapDrawable);

			// Reward i goes into the slot whose table entry equals i, so the prizes sit in a
			// different order in each region.
			textViewArr.get(getRewardImageLocation(i)).setText(Html.fromHtml(name));
			// Refreshes the cost label with the current materials count; this runs once for each
			// reward.
			showCostGoodsView(tourGoodsNum);
		}

	}

	@Override
	public void setCloseBtnEnable(boolean b)
	{
		// Enabling removes the grey filter and makes the icon clickable again; disabling greys it
		// out and blocks clicks.
		if (b)
		{
			tourLottery_closeImg.getDrawable().setColorFilter(null);
			tourLottery_closeImg.setEnabled(true);
		}
		else
		{
			tourLottery_closeImg.getDrawable().setColorFilter(colorMatrixFilter);
			tourLottery_closeImg.setEnabled(false);
		}
	}

	@Override
	public void showCostGoodsView(int goodsNum)
	{
		// Stores the count that the start button later checks, besides showing it.
		setTourGoodsNum(goodsNum);
		costGoodsTV.setText(String.format("消耗游戏物资:50/%s", goodsNum));
	}

	// 设置游历物资的值
	@Override
	public void setTourGoodsNum(int tourGoodsNum)
	{
		this.tourGoodsNum = tourGoodsNum;
	}

	// 设置游历时间戳值
	@Override
	public void setTimeStampVersion(int timeStampVersion)
	{
		this.timeStampVersion = timeStampVersion;
	}

	// 服务器回调的奖励索引
	@Override
	public void setRewardIndex(int index)
	{
		// The value is a rewardList index; with logging on it has to be inside that list, or get
		// throws.
		this.rewardIndexOfServer = index;
		if (Log.enable)
			Log.i("touch_Lottery_setRewardIndex", "所得奖励类型：" + rewardList.get(index).getRewardType() + "，所得奖励id："
					+ rewardList.get(index).getRewardItemId());

	}

	// 奖励结果与子组件影射
	public int getRewardImageLocation(int goodIndex)
	{
		// Reverse lookup in the region's row; it returns 0 when nothing matches, as with -1.
		// Example: region 0, reward 4 matches at position 1, so it is shown in slot 1.
		int imageLocation = 0;
		for (int i = 0; i < rewardLocationArray[countryType].length; i++)
		{
			if (rewardLocationArray[countryType][i] == goodIndex)
			{
				imageLocation = i;
				break;
			}

		}
		return imageLocation;
	}

	// 动画开始
	@Override
	public void startAnim()
	{
		/** 重新获取当前服务器回调值 + 基础值 : totalStep */
		totalStep = getRewardImageLocation(rewardIndexOfServer) + 48;

		// The highlight starts at slot 0 and totalStep is the prize slot plus 48, four full laps,
		// so totalStep % 12 brings it to a stop on the prize slot.
		nextFlickerIndex = 0;
		currentStep = 0;

		// 开始闪烁
		handler.post(runnable);

		// The horse starts together with the flicker and is stopped by the runnable when the
		// highlight ends.
		startHorseRunning();

	}

	@Override
	public void setIsGetArchaeology(boolean isGetArchaeology)
	{
		this.isGetArchaeology = isGetArchaeology;
	}

	public void startHorseRunning()
	{
		// Stopping first lets a new draw restart the animation from a running state.
		stopHorseRunning();
		// The background of horseRun has to be an AnimationDrawable, or this cast fails; one-shot
		// is turned off so the frames loop until stopHorseRunning.
		runningHorseAnim = (AnimationDrawable) horseRun.getBackground();
		runningHorseAnim.setOneShot(false);
		runningHorseAnim.start();
	}

	public void stopHorseRunning()
	{
		if (runningHorseAnim != null && runningHorseAnim.isRunning())
		{
			runningHorseAnim.stop();
		}
	}

	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	public void showEndTimeMsg()
	{
		// The shared dialog instance is reconfigured here, so the settings below replace whatever
		// an earlier caller set.
		final MsgDialog msg = MsgDialog.getInstance();

		msg.setMessage("游历考古活动已结束");
		msg.setCancel(null);
		msg.setCancelAble(false);

		msg.setCloseAble(false);
		msg.setCloseIcon(View.GONE);

		// Cancel and close are turned off, so the only way out is this button, which closes the
		// dialog and clears both the popup and the main window.
		msg.setConfirm("离开").setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				msg.close();
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
				GameMain.getInstance().getGameStage().setMainWindow(null, false);

			}
		});
		if (Log.enable)
			Log.i("showEndTimeMsg", "游历活动结束对话框");

		msg.show();
	}

}
