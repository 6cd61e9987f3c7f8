/*
 * Shows a popup of six archaeology reward slots, each an icon, a highlight back image and a label,
 * and runs a draw on them. showGoods flattens the table from setArchaeologyGoodsArray into
 * RewardItem entries and puts entry i in the slot whose position in the location's
 * rewardLocationArray row holds i. The begin button checks the end time and a stock of 50 goods,
 * sends request 4802 and locks closing; setRewardIndex must precede startAnim, which derives its
 * step count from that index. A Handler-chained runnable walks the highlight round the slots until
 * it lands on the reward's slot, then announces it.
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
import com.pelmebex.sanguo.view.gem.GemConstant;

import java.util.ArrayList;

/**
 * Acts as its own ITourArchaeologyView; onFinishInflate hands itself to a
 * TourArchaeologyViewController.
 */
public class TourArchaeologyView extends GameViewBase<ITourArchaeologyView> implements ITourArchaeologyView {

	ImageView archaeologyLotteryGood0 = null;
	ImageView archaeologyLotteryGood1 = null;
	ImageView archaeologyLotteryGood2 = null;
	ImageView archaeologyLotteryGood3 = null;
	ImageView archaeologyLotteryGood4 = null;
	ImageView archaeologyLotteryGood5 = null;
	ImageView archaeologyLotteryGood0Back = null;
	ImageView archaeologyLotteryGood1Back = null;
	ImageView archaeologyLotteryGood2Back = null;
	ImageView archaeologyLotteryGood3Back = null;
	ImageView archaeologyLotteryGood4Back = null;
	ImageView archaeologyLotteryGood5Back = null;
	private TextView archaeologyLotteryGood0TV = null;
	private TextView archaeologyLotteryGood1TV = null;
	private TextView archaeologyLotteryGood2TV = null;
	private TextView archaeologyLotteryGood3TV = null;
	private TextView archaeologyLotteryGood4TV = null;
	private TextView archaeologyLotteryGood5TV = null;
	/**
	 * Outer two levels are flattened in order by showGoods; each innermost array is {type, id} or
	 * {type, id, level}.
	 */
	int[][][] originalArchaeologyRewardGoodsArray = null;
	TextView locationTv=null;
	private ImageView tour_archaeology_closeImg = null;
	/**
	 * Back image lit on the previous step, cleared before the next is lit so one slot shows the
	 * highlight.
	 */
	ImageView lastArchaelogyGood = null; 
	ImageView horseRun = null;
	private Button archaeologyBeginBtn = null;
	/**
	 * Slot, 0 to 5, the runnable lights on its next run; startAnim resets it to 0.
	 */
	int nextFlickerIndex = 0;
	/**
	 * locationType is the showGoods argument minus 4, so it indexes locationName and
	 * rewardLocationArray and must be 0 or 1.
	 */
	int archaeologyGoodsNum,locationType;
	/**
	 * Rewards in flattened table order; setRewardIndex receives indices into this list.
	 */
	private ArrayList<RewardItem> rewardList = new ArrayList<RewardItem>();
	int timeStampVersion;
	ArrayList<ImageView> goodsImageViewArr = new ArrayList<ImageView>();
	ArrayList<ImageView> goodsBackImageList = new ArrayList<ImageView>();
	ArrayList<TextView> textViewArr = new ArrayList<TextView>();
	/**
	 * Index into rewardList, not a slot; getRewardImageLocation converts it.
	 */
	int rewardIndexOfServer;
	/**
	 * totalStep is the number of one-slot moves in a draw; currentStep counts those made so far.
	 */
	int totalStep = 0;
	int currentStep = 0;
	private TextView archaeologyCostGoods = null;
	private AnimationDrawable runningHorseAnim = null;
	/**
	 * True from the begin click until the animation finishes, blocking a second request meanwhile.
	 */
	boolean hasStarted = false;
	// 宝箱与各个奖品的映射
	int[][] rewardLocationArray = {{ 0, 4, 2, 5, 1, 3 } , {2, 3, 1, 4, 0, 5}};
	/**
	 * Names indexed by locationType, parallel to the two rows of rewardLocationArray.
	 */
	String[] locationName = {"戈壁考古","南海考古"};
	/**
	 * Activity end in server time; until setEndTime runs it is 0, so the begin button treats the
	 * activity as ended whenever server time is positive.
	 */
	private long endTime;


	public TourArchaeologyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.setCloseBtnEnable(true);
		handler.removeCallbacks(runnable);
		goodsImageViewArr.clear();
		goodsImageViewArr = null;
		textViewArr.clear();
		textViewArr = null;
		goodsBackImageList.clear();
		goodsBackImageList = null;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		initParams();
		setController(new TourArchaeologyViewController(this));

	}

	public void initViews() {
		 // colorMatrix is a field initializer, so it exists before this runs; the grey filter
		 // built here is what setCloseBtnEnable(false) applies.
		 colorMatrix.setSaturation(0);//设置饱和度，0是去色；        
		 colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);       

		archaeologyLotteryGood0 = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood0);
		archaeologyLotteryGood1 = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood1);
		archaeologyLotteryGood2 = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood2);
		archaeologyLotteryGood3 = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood3);
		archaeologyLotteryGood4 = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood4);
		archaeologyLotteryGood5 = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood5);
		archaeologyLotteryGood0Back = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood0Back);
		archaeologyLotteryGood1Back = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood1Back);
		archaeologyLotteryGood2Back = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood2Back);
		archaeologyLotteryGood3Back = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood3Back);
		archaeologyLotteryGood4Back = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood4Back);
		archaeologyLotteryGood5Back = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood5Back);
		archaeologyLotteryGood0TV = (TextView) findViewById(R.id.tour_archaeologyLotteryGood0TV);
		archaeologyLotteryGood1TV = (TextView) findViewById(R.id.tour_archaeologyLotteryGood1TV);
		archaeologyLotteryGood2TV = (TextView) findViewById(R.id.tour_archaeologyLotteryGood2TV);
		archaeologyLotteryGood3TV = (TextView) findViewById(R.id.tour_archaeologyLotteryGood3TV);
		archaeologyLotteryGood4TV = (TextView) findViewById(R.id.tour_archaeologyLotteryGood4TV);
		archaeologyLotteryGood5TV = (TextView) findViewById(R.id.tour_archaeologyLotteryGood5TV);
		archaeologyBeginBtn = (Button) findViewById(R.id.tour_archaeologyBeginBtn);
		horseRun = (ImageView) findViewById(R.id.tour_archaeology_horseRun);
		archaeologyCostGoods = (TextView) findViewById(R.id.tour_lottery_archaeology_costGoods);
		tour_archaeology_closeImg = (ImageView) findViewById(R.id.tour_archaeology_closeImg);
		locationTv=(TextView) findViewById(R.id.tour_archaeologyLocation);

	}
	private ColorMatrixColorFilter colorMatrixFilter = null;
	public void initParams() {
		// List positions 0 to 5 are the slot numbers used by rewardLocationArray, the runnable and
		// getRewardImageLocation.
		goodsImageViewArr.clear();
		goodsImageViewArr.add(archaeologyLotteryGood0);
		goodsImageViewArr.add(archaeologyLotteryGood1);
		goodsImageViewArr.add(archaeologyLotteryGood2);
		goodsImageViewArr.add(archaeologyLotteryGood3);
		goodsImageViewArr.add(archaeologyLotteryGood4);
		goodsImageViewArr.add(archaeologyLotteryGood5);

		goodsBackImageList.clear();
		goodsBackImageList.add(archaeologyLotteryGood0Back);
		goodsBackImageList.add(archaeologyLotteryGood1Back);
		goodsBackImageList.add(archaeologyLotteryGood2Back);
		goodsBackImageList.add(archaeologyLotteryGood3Back);
		goodsBackImageList.add(archaeologyLotteryGood4Back);
		goodsBackImageList.add(archaeologyLotteryGood5Back);

		textViewArr.clear();
		textViewArr.add(archaeologyLotteryGood0TV);
		textViewArr.add(archaeologyLotteryGood1TV);
		textViewArr.add(archaeologyLotteryGood2TV);
		textViewArr.add(archaeologyLotteryGood3TV);
		textViewArr.add(archaeologyLotteryGood4TV);
		textViewArr.add(archaeologyLotteryGood5TV);

		// One step per run: clear the old highlight, light slot nextFlickerIndex, then schedule
		// the next step or finish.
		runnable = new Runnable() {

			@Override
			public void run() {

				if (lastArchaelogyGood != null) {
					lastArchaelogyGood.setImageDrawable(null);
				}
				goodsBackImageList.get(nextFlickerIndex).setImageResource(
						R.drawable.tour_lottery_checked);
				lastArchaelogyGood = goodsBackImageList.get(nextFlickerIndex);
				// The last run comes when currentStep equals totalStep; as totalStep is slot plus
				// 24, a multiple of 6, the highlight stops on that slot: slot 3 gives 27 steps and
				// 27 mod 6 is 3.
				if (currentStep < totalStep) {
					nextFlickerIndex++;
					currentStep++;
					if (nextFlickerIndex >= 6) {
						nextFlickerIndex = nextFlickerIndex % 6;
					}
					if(currentStep<totalStep){
						// With totalStep 27 (totalStep/2 is 13), step 1 waits 12*40=480 ms and
						// step 6 280 ms, steps 7 to 20 wait 150 ms, steps 21 to 26 slow from 640
						// to 1040 ms; the step reaching totalStep sets nothing and reuses the
						// previous delay.
						if(currentStep<=6){
							nextWaitTime = Math.abs(currentStep-totalStep/2) * 40L ;
						}
						if(currentStep>6&&currentStep<totalStep-6){
							nextWaitTime = 150;
						}else if(currentStep>=totalStep-6){
							nextWaitTime = Math.abs(currentStep-totalStep/2)*80L;
						}
					}
					handler.postDelayed(this, nextWaitTime);
				} else {
					// Finishing resets the draw flag, unlocks closing, stops the horse animation
					// and names the reward from the landed slot's label.
					handler.removeCallbacks(this);
					hasStarted = false;
					setCloseBtnEnable(true);
					//关闭宝箱跑马灯动画
					stopHorseRunning();
					showGetRewardMsg();
				}
			}
		};

		archaeologyBeginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Compares with the server clock held in GameModel, not the device clock.
				if(endTime<GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime()){
					showEndTimeMsg();
				}else{
					// 50 is the per-draw cost also shown by showCostGoodsView.
					if (archaeologyGoodsNum < 50) {
						ToastMgr.getInstance().showToast("考古物资不足，无法考古");
					} else if(hasStarted){
						ToastMgr.getInstance().showToast("正在考古中，请稍等");
					}else if(!hasStarted){
						//随机获取奖品
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4802, 1, timeStampVersion),0);
						// Cleared only in the runnable's finish branch, so closing stays locked
						// until an animation completes.
						hasStarted = true;
						setCloseBtnEnable(false);
					}
				}
			}
		});
		
		tour_archaeology_closeImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unreachable while setCloseBtnEnable(false) holds, since a disabled view takes no
				// clicks.
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
	}

	public void setArchaeologyGoodsArray(int[][][] originalArchaeologyRewardGoodsArray) {
		this.originalArchaeologyRewardGoodsArray = originalArchaeologyRewardGoodsArray;
	}
	public void setCloseBtnEnable(boolean enable){
		if (enable) {
			// Removing the filter restores colour; the grey filter with setEnabled(false) both
			// shows and enforces the locked state.
			tour_archaeology_closeImg.getDrawable().setColorFilter(null);
			tour_archaeology_closeImg.setEnabled(true);
		}else{
			tour_archaeology_closeImg.getDrawable().setColorFilter(colorMatrixFilter);
			tour_archaeology_closeImg.setEnabled(false);
		}
		
	}
	public void setTimeStampVersion(int timeStampVersion){
		this.timeStampVersion = timeStampVersion;
	}

	@Override
	public void showGoods(int locationType) {
		// Only 4 and 5 are valid: the result indexes the two-entry locationName and
		// rewardLocationArray.
		this.locationType=locationType-4;
		locationTv.setText(locationName[this.locationType]);
		// Rebuilt on each call so indices match the current table; setArchaeologyGoodsArray must
		// have run first.
		rewardList.clear();
		for (int i = 0; i < originalArchaeologyRewardGoodsArray.length; i++) {
			for (int j = 0; j < originalArchaeologyRewardGoodsArray[i].length; j++) {
				if (Log.enable) {
					Log.i("showGoodsij", "i="+i+",j="+j);
				}
				int[] good = originalArchaeologyRewardGoodsArray[i][j] ;
				RewardItem item = new RewardItem();
				item.setRewardType(good[0]);
				item.setRewardItemId(good[1]);
				// Two-element tuples leave level at 0; the level is used in case 10 alone.
				if (good.length == 3) {
					item.setLevel(good[2]);
				}
				rewardList.add(item);
			}
		}
		
		for (int i = 0; i < rewardList.size(); i++) {
			if (Log.enable) {
				Log.i("showGoods", "当前物品类型：" + rewardList.get(i).getRewardType()
						+ ",当前物品ID：" + rewardList.get(i).getRewardItemId());
			}
			int rewardType = rewardList.get(i).getRewardType();
			int rewardItemId = rewardList.get(i).getRewardItemId();
			int rewardLev = rewardList.get(i).getLevel();
			BitmapDrawable bitmapDrawable = null;
			String name = "";
			
			// Types 1, 2 and 10 look up images and names by id in the data managers; 3 to 8 use a
			// fixed drawable and format the id as an amount; 9 picks a gem image by id; any other
			// code leaves a null icon and an empty label.
			switch (rewardType) {
			case 1:
				bitmapDrawable = new BitmapDrawable(GeneralHeadImageMgr.getInstance()
						.getData(GeneralRawDataMgr.getInstance()
								.getData(rewardItemId).getHeadId()));
				name = GeneralRawDataMgr.getInstance().getData(rewardItemId).getName();
				break;
			case 2:
				bitmapDrawable = new BitmapDrawable(EquipmentImageMgr.getInstance()
						.getData(rewardItemId));
				name = EquipmentRawDataMgr.getInstance()
						.getData(rewardItemId).getName();
				break;
			case 3:
				bitmapDrawable = (BitmapDrawable) this.getResources().getDrawable(
						R.drawable.giftbag_silver);
				name = String.format("%s银币", rewardItemId);

				break;
			case 4:
				bitmapDrawable = (BitmapDrawable) this.getResources().getDrawable(
						R.drawable.giftbag_gold);
				name = String.format("%s金币", rewardItemId);
				break;
			case 5:
				bitmapDrawable = (BitmapDrawable) this.getResources().getDrawable(
						R.drawable.giftbag_jg);
				name = String.format("%s军功", rewardItemId);
				break;
			case 6:
				bitmapDrawable = (BitmapDrawable) this.getResources().getDrawable(
						R.drawable.giftbag_order);
				name = String.format("%s军令", rewardItemId);
				break;
			case 7:
				bitmapDrawable = (BitmapDrawable) this.getResources().getDrawable(
						R.drawable.giftbag_ww);
				name = String.format("%s威望", rewardItemId);
				break;
			case 8:
				bitmapDrawable = (BitmapDrawable) this.getResources().getDrawable(
						R.drawable.gem_basic_normal);
				name = String.format("%s魂石",	rewardItemId);

				break;
			case 9:
				bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeResource(
						this.getResources(), GemConstant.getGemDownResourceId(rewardItemId)));
				name = String.format("%s级战魂",	rewardItemId);
				break;
			case 10:
				String showgirlName=ShowGirlRawDataMgr.getInstance().getData(rewardItemId).getColorName();
				int showgirlHeadId=ShowGirlRawDataMgr.getInstance().getData(rewardItemId).getHeadId();
				bitmapDrawable = new BitmapDrawable(ShowGirlHeadImageMgr.getInstance()
						.getData(showgirlHeadId));
				name = String.format("%1$s级%2$s", rewardLev,showgirlName);
			default:
				break;
			}
				
			// Icon and label go to the slot rewardLocationArray assigns to entry i, not to slot i.
			goodsImageViewArr.get(getRewardImageLocation(i)).setBackgroundDrawable(bitmapDrawable);
				
			textViewArr.get(getRewardImageLocation(i)).setText(Html.fromHtml(name));
			// Refreshes the cost label with the current stock.
			showCostGoodsView(archaeologyGoodsNum);
		}
	}

	/**
	 * Returns the position in the current location's row holding goodIndex: row {0,4,2,5,1,3} maps
	 * index 1 to slot 4; an index absent from the row falls back to slot 0.
	 */
	public int getRewardImageLocation(int goodIndex) {
		int imageLocation = 0;
		for (int i = 0; i < rewardLocationArray[locationType].length; i++) {
			if (rewardLocationArray[locationType][i] == goodIndex) {
				imageLocation = i;
				break;
			}
		}
		return imageLocation;
	}

	@Override
	public void setArchaeologyGoodsNum(int archaeologyGoodsNum) {
		this.archaeologyGoodsNum = archaeologyGoodsNum;
	}

	@Override
	public void showCostGoodsView(int archaeologyGoods) {
		this.setArchaeologyGoodsNum(archaeologyGoods);
		archaeologyCostGoods.setText(String.format("消耗考古物资:50/%s", archaeologyGoods));
	}

	Runnable runnable = null;
	ColorMatrix colorMatrix = new ColorMatrix();
	long nextWaitTime = 0;
	Handler handler = new Handler();


	/**
	 * horseRun's background must be an AnimationDrawable; it is stopped first, then restarted as a
	 * loop.
	 */
	public void startHorseRunning() {
			stopHorseRunning();
			runningHorseAnim = (AnimationDrawable) horseRun.getBackground();
			runningHorseAnim.setOneShot(false);
			runningHorseAnim.start();
	}
	
	public void stopHorseRunning() {
		if (runningHorseAnim != null) {
			if (runningHorseAnim.isRunning()) {
				runningHorseAnim.stop();
			}
		}
	}

	@Override
	public void setRewardIndex(int rewardIndex) {
		// rewardList, built by showGoods, must already hold this index.
		rewardIndexOfServer=rewardIndex;
		if (Log.enable) {
			Log.i("touch_Lottery_setRewardIndex", "所得奖励类型："+rewardList.get(rewardIndexOfServer).getRewardType()+"，所得奖励id："+rewardList.get(rewardIndexOfServer).getRewardItemId());
		}
	}

	public void showGetRewardMsg(){	
		// Reads the reward name back from the landed slot's label, so showGoods must have set the
		// labels.
		String reward=textViewArr.get(getRewardImageLocation(rewardIndexOfServer)).getText().toString();
		MsgDialog.getInstance().OpenMessage(String.format("恭喜您通过考古获得了%s", reward));
	}

	@Override
	public void startAnim() {
		// 24 is four full rounds of six slots; adding the slot makes the last step land there.
		totalStep = getRewardImageLocation(rewardIndexOfServer) + 24;

		nextFlickerIndex = 0;
		currentStep = 0;
		// post runs the first step at once; later steps are chained by the runnable through
		// postDelayed.
		handler.post(runnable);
		startHorseRunning();
	}

	/**
	 * Not in ITourArchaeologyView, so callers need the concrete class.
	 */
	public void setEndTime(long endTime) {
		this.endTime =endTime;
	}

	public void showEndTimeMsg() {
		// MsgDialog is a shared instance, so these settings replace whatever was set before.
		final MsgDialog msg=MsgDialog.getInstance();
		msg.setMessage("游历考古活动已结束");
		msg.setCancel(null);
		msg.setCancelAble(false);
		msg.setCloseAble(false);
		msg.setCloseIcon(View.GONE);
		// Leaving closes the dialog, then both the popup and the main window, so the user cannot
		// stay on an ended activity.
		msg.setConfirm("离开").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				msg.close();
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
		if (Log.enable) {
			Log.i("showEndTimeMsg", "游历活动结束对话框");
		}
		msg.show();
	}
}
