/*
 * Main screen of the tour and archaeology activity. It shows the activity period, score progress
 * against caps, two material counts and a live countdown, and it opens one of two lottery popups.
 * The controller set in onFinishInflate feeds it through the ITourMainView setters. Those values
 * are kept in fields and passed on to whichever popup a button opens. updateActivityInfo stores
 * the end time and registers for time ticks. onTimeTick then redraws the countdown until the end
 * passes, and the listener is removed either at that point or on detach.
 */
package com.pelmebex.sanguo.view.tour;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.common.MsgDialog;

import java.text.SimpleDateFormat;

public class TourMainView extends GameViewBase<ITourMainView> implements
		ITourMainView, TimeTickTask.TimeTickListener {

	private Button tour_toWeiGuoBtn = null;//游历魏国
	private Button tour_toShuGuoBtn = null;
	private Button tour_toWuGuoBtn = null;
	private Button tour_toNanManBtn = null;//游历南蛮
	private Button tour_toGebiBtn = null;//游历隔壁
	private Button tour_toNanHaiBtn = null;//游历南海
	
	private Button toRechargeBtn = null;//前往充值
	private TextView activityTime = null;//活动时间
	private TextView taxRewardMax = null;
	private TextView workshopRewardMax = null;
	private TextView rechargeRewardMax = null;//充值考核上限
	private TextView archaeologyGoods = null;//考古物资
	private TextView tourGoods = null;//游历物资
	private TextView countTimeTv = null;//倒计时
	/**
	 * Score caps from the activity info. Indexes 0, 1 and 2 fill taxRewardMax, workshopRewardMax
	 * and rechargeRewardMax respectively.
	 */
	int[] activityMaxScoreArray = null;
	/**
	 * The player's own scores, matched index by index with activityMaxScoreArray.
	 */
	int[] playerScoreArray = null;
	int tourGoodsNum;//游历物资数量
	int archaeologyGoodsNum;//考古物资数量
	/**
	 * Uses the same unit as the currentServerTime given to onTimeTick, which multiplies the
	 * difference by 1000 to get milliseconds.
	 */
	private long activityEndTime;//活动停止的时间
	//游历奖励列表
	int[][][] tourRewardGoodsArray = null;
	//考古奖励列表
	int[][][] archaeologyRewardGoodArray = null;
	/**
	 * Received from the controller and handed unchanged to every lottery popup opened here.
	 */
	int timeStampVersion;
	
	
	public TourMainView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// initViews must run first, because setOnClickListeners dereferences the buttons it
		// assigns.
		initViews();
		setOnClickListeners();
		setController(new TourMainViewControlller(this));
	}

	public void initViews() {
		tour_toWeiGuoBtn = (Button) findViewById(R.id.tour_toWeiGuoBtn);
		tour_toShuGuoBtn = (Button) findViewById(R.id.tour_toShuGuoBtn);
		tour_toWuGuoBtn = (Button) findViewById(R.id.tour_toWuGuoBtn);
		tour_toNanManBtn = (Button) findViewById(R.id.tour_toNanManBtn);
		tour_toGebiBtn = (Button) findViewById(R.id.tour_toGebiBtn);
		tour_toNanHaiBtn = (Button) findViewById(R.id.tour_toNanHaiBtn);

		activityTime = (TextView) findViewById(R.id.tour_startAndEndTime);
		toRechargeBtn = (Button) findViewById(R.id.tourView_toRechargeBtn);
		taxRewardMax = (TextView) findViewById(R.id.tour_taxRewardMax);
		workshopRewardMax = (TextView) findViewById(R.id.tour_workshopRewardMax);
		rechargeRewardMax = (TextView) findViewById(R.id.tour_rechargeRewardMax);
		tourGoods = (TextView) findViewById(R.id.tour_tourGoods);
		archaeologyGoods = (TextView) findViewById(R.id.tour_archaeologyGoods);
		countTimeTv = (TextView) findViewById(R.id.tour_countTimeTv);
	}

	
	
	//type 0~3 转到游历界面，其余转到考古界面
	public void toTourOrArchaeology(int type){
			    
		// The buttons pass 0 to 5. Types 0 to 3 open TourLotteryView with the tour reward list and
		// tour material count. Types 4 and 5 open TourArchaeologyView with the archaeology list
		// and count. In both branches the type itself goes to showGoods.
		if(type <= 3){
			// Each click inflates a new popup. The material count, version and end time it
			// receives are the values held at the moment of the click.
			TourLotteryView tourView = (TourLotteryView) GameMain.getInstance().getActivity()
					.getLayoutInflater().inflate(R.layout.tour_lottery_view, null);
			tourView.setOriginalTourRewardGoodsArray(tourRewardGoodsArray);
			tourView.setTourGoodsNum(tourGoodsNum);
			tourView.setTimeStampVersion(timeStampVersion);
			tourView.setEndTime(activityEndTime);
			
			tourView.showGoods(type);
			
			GameMain.getInstance().getGameStage().setPopupWindow(tourView, true);
			
		}else{
			TourArchaeologyView archaeologyView = (TourArchaeologyView) GameMain.getInstance().getActivity()
					.getLayoutInflater().inflate(R.layout.tour_archaeology_lottery_view, null);
			archaeologyView.setArchaeologyGoodsArray(archaeologyRewardGoodArray);
			archaeologyView.setArchaeologyGoodsNum(archaeologyGoodsNum);
			archaeologyView.setEndTime(activityEndTime);
			archaeologyView.setTimeStampVersion(timeStampVersion);
			
			archaeologyView.showGoods(type);
			
			GameMain.getInstance().getGameStage().setPopupWindow(archaeologyView, true);
		}
	}
	
	
	
	public void setOnClickListeners() {
		tour_toWeiGuoBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toTourOrArchaeology(0);
			}
		});
		
		tour_toShuGuoBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toTourOrArchaeology(1);
			}
		});
		tour_toWuGuoBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toTourOrArchaeology(2);
			}
		});
		
		
		tour_toNanManBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toTourOrArchaeology(3);
			}
		});
		
		tour_toGebiBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toTourOrArchaeology(4);
			}
		});
		
		tour_toNanHaiBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toTourOrArchaeology(5);
			}
		});
		
		toRechargeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				VIPViewCreator.showPGcard(1);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2203));
			}
		});
	}

	@Override
	public void updateActivityInfo(long beginTime, long endTime,int[] maxIntegralArray) {
		activityMaxScoreArray = maxIntegralArray;
		activityEndTime = endTime;
		// Registering here means the countdown only starts once an end time is known.
		GameMain.getInstance().addTimeTickListener(this);
		activityTime.setText(String.format("游历时间：%1$s - %2$s", getTimeFromTimestamp(beginTime),getTimeFromTimestamp(endTime)));
		
	}
	
	
	/**
	 * 给定一个时间戳<br>
	 * 返回"月日时分"格式的时间
	 * @param timeStame
	 * @return
	 */
	public String getTimeFromTimestamp(long timeStame){
		String time = null;
		
		// The full date is formatted, then cut by position. Characters 5–7 are the month, 8–10 the
		// day and 11–16 the HH:mm part, so the result reads like "MM月dd日HH:mm".
		SimpleDateFormat format = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		time = format.format(Common.getDate(timeStame));
		
		time = String.format("%1$s月%2$s日%3$s", time.substring(5,7),time.substring(8,10),time.substring(11,16));
		
		return time;
	}

	@Override
	public void setTourRewardGoodsArray(int[][][] tourRewardGoodsArray) {
		this.tourRewardGoodsArray = tourRewardGoodsArray;
	}

	@Override
	public void setTimeStampVersion(int timeStampVersion) {
		this.timeStampVersion = timeStampVersion;
	}

	@Override
	public void updateTourGoodsNum(int tourGoodsNum) {
		this.tourGoodsNum = tourGoodsNum;
		tourGoods.setText(String.format("游历物资：%s", tourGoodsNum));
	}
	
	@Override
	public void updateArchaeologyGoodsNum(int archaeologyGoodsNum) {
		this.archaeologyGoodsNum = archaeologyGoodsNum;
		archaeologyGoods.setText(String.format("考古物资：%s", archaeologyGoodsNum));
	}
	
	@Override
	public void updateIntegralArray(int[] integralArray) {
		playerScoreArray = integralArray;
		// The player array is stored in any case. The three labels are filled only if the caps
		// have also arrived, and both arrays need at least three entries.
		if(activityMaxScoreArray == null || playerScoreArray == null)
			return;
		taxRewardMax.setText(String.format("%1$s/%2$s", playerScoreArray[0],activityMaxScoreArray[0]));
		workshopRewardMax.setText(String.format("%1$s/%2$s", playerScoreArray[1],activityMaxScoreArray[1]));
		rechargeRewardMax.setText(String.format("%1$s/%2$s", playerScoreArray[2],activityMaxScoreArray[2]));
	}

	@Override
	public void setArchaeologyRewardGoodArray(
			int[][][] archaeologyRewardGoodArray) {
		this.archaeologyRewardGoodArray = archaeologyRewardGoodArray;
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		// Example: 90061 units left becomes 90,061,000 ms. That gives day 1, hour 25-24=1, minute
		// 1501-1440-60=1 and second 1, shown as 1天1时01分01秒. Each smaller unit subtracts the larger
		// units already counted.
		long dtime = activityEndTime - (currentServerTime);
		if (dtime >= 0l) {
			dtime = dtime * 1000;
			long day = dtime / (1 * 24 * 60 * 60 * 1000);
			long hour = dtime / (1 * 60 * 60 * 1000) - day * 24;
			long min = ((dtime / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (dtime / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

			// Minutes and seconds are zero-padded to two digits, while days and hours are not.
			String strMin = min <= 9 ? "0" + min : String.valueOf(min);
			String strS = s <= 9 ? "0" + s : String.valueOf(s);
			countTimeTv.setText(String.format("活动倒计时:%1$d天%2$d时%3$s分%4$s秒", day, hour, strMin, strS));

			if (Log.enable) {
				Log.i("onTimeTick", "倒计时");
			}
		} else {

			// Once the end has passed, the ended text and dialog are shown and a main-thread
			// message is sent. The listener is then removed, so later ticks no longer reach this
			// view.
			countTimeTv.setText(String.format("游历考古活动已结束"));
			if (Log.enable) {
				Log.i("onTimeTick", "倒计时结束，去掉计时器");
			}

			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-211, 12));
			showEndTimeMsg();
			GameMain.getInstance().removeTimeTickListener(this);
		}

	}
	public void showEndTimeMsg() {
		// The dialog can't be cancelled, and its close icon is hidden and disabled. The only way
		// out is the confirm button, which also clears both the popup and the main window.
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setMessage("游历考古活动已结束");
		msg.setCancel(null);
		msg.setCancelAble(false);
		msg.setCloseAble(false);
		msg.setCloseIcon(View.GONE);

		msg.setConfirm("离开").setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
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
