/*
 * Fills an eight-slot reward table from the lottery base data that matches the player's city
 * level. Each slot has a front TextView and a "back" TextView showing the same text. The back
 * copy's paint is stroked and bolded, so it draws thicker behind the front copy as an outline.
 * Views are looked up once inflation finishes, the level is read from the game model, and initUI
 * then computes every label.
 */
package com.pelmebex.sanguo.view.quest.dailylottery;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.LotteryRewardBaseMgr;
import com.pelmebex.sanguo.rawdata.common.LotteryBase;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * 每日福利信息界面
 */
public class LotteryInfoView extends GameViewBase<ILotteryInfoView> implements ILotteryInfoView { 
	//外描边文本框
	private TextView lottery_text1_back = null;
	
	//道具文本
	private TextView lottery_text1 = null;
	/**
	 * Remaining pairs follow the same front/back scheme for slots 2–8, in the same order as
	 * rewardType and lotteryRate.
	 */
	private TextView lottery_text2_back = null;
	private TextView lottery_text2 = null;
	private TextView lottery_text3_back = null;
	private TextView lottery_text3 = null; 
	private TextView lottery_text4_back = null;
	private TextView lottery_text4 = null;
	private TextView lottery_text5_back = null;
	private TextView lottery_text5 = null;
	private TextView lottery_text6_back = null;
	private TextView lottery_text6 = null;
	private TextView lottery_text7_back = null;
	private TextView lottery_text7 = null;
	private TextView lottery_text8_back = null;
	private TextView lottery_text8 = null;
	
	//抽奖基础类
	private LotteryBase lotteryBase = null;
	
	//玩家城主等级
	private int playerCityLevel = 0;
	
	//Lottery对应类型
	String[] rewardType = {"金币", "威望", "军功", "军令", "银币", "银币", "银币", "金币"};
	
	//Lottery对应当前等级
	private int curLevelIndex = 0;
	
	//物品数量倍率
	private float[] lotteryRate = {3.0f, 1.0f, 1.0f, 1.0f, 1.5f, 2.0f, 1.0f, 2.0f};

	/**
	 * The two-argument constructor is the one the layout inflater calls for views declared in XML.
	 */
	public LotteryInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Child lookups are valid only here, after the layout's children have been inflated; initUI
	 * depends on them being non-null.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		//初始化界面
		lottery_text1_back = (TextView)findViewById(R.id.lottery_text1_back);
		lottery_text1 = (TextView)findViewById(R.id.lottery_text1);
		
		lottery_text2_back = (TextView)findViewById(R.id.lottery_text2_back);
		lottery_text2 = (TextView)findViewById(R.id.lottery_text2);
		
		lottery_text3_back = (TextView)findViewById(R.id.lottery_text3_back);
		lottery_text3 = (TextView)findViewById(R.id.lottery_text3);
		
		lottery_text4_back = (TextView)findViewById(R.id.lottery_text4_back);
		lottery_text4 = (TextView)findViewById(R.id.lottery_text4);
		
		lottery_text5_back = (TextView)findViewById(R.id.lottery_text5_back);
		lottery_text5 = (TextView)findViewById(R.id.lottery_text5);
		
		lottery_text6_back = (TextView)findViewById(R.id.lottery_text6_back);
		lottery_text6 = (TextView)findViewById(R.id.lottery_text6);
		
		lottery_text7_back = (TextView)findViewById(R.id.lottery_text7_back);
		lottery_text7 = (TextView)findViewById(R.id.lottery_text7);
		
		lottery_text8_back = (TextView)findViewById(R.id.lottery_text8_back);
		lottery_text8 = (TextView)findViewById(R.id.lottery_text8);
		
		//获取城主等级
		playerCityLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel();
		
		// Runs once per inflation, so the table reflects the city level at the moment the screen
		// was built.
		initUI();
	}
	
	/**
	 * 根据抽奖基础数据类中对应信息写入界面
	 */
	public void initUI(){
		//更具玩家城主等级确定LotteryBase
		curLevelIndex = playerCityLevel%20==0 ? playerCityLevel/20-1 :playerCityLevel/20;
		// The level is bucketed in steps of 20, with multiples of 20 kept in the lower bucket.
		// Levels 1–20 give index 0, 21–40 give 1, and 40 gives 1, not 2. The preceding line sets
		// curLevelIndex, which selects which LotteryBase row is used.
		lotteryBase = LotteryRewardBaseMgr.getInstance().getLotteryBase(curLevelIndex);
		// Amount is the base value times the slot's rate, truncated by the int cast. For example,
		// Gl 100 × 3.0 becomes "300金币". Both the front and back views get the identical string so
		// the outline lines up.
		lottery_text1.setText(String.format("%1$s%2$s", (int)(lotteryBase.getGl()*lotteryRate[0]), rewardType[0]));
		lottery_text1_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getGl()*lotteryRate[0]), rewardType[0]));
        // A 2px FILL_AND_STROKE with fake bold widens only the back copy's glyphs; the front copy
        // keeps its normal paint, leaving a visible rim around it.
        TextPaint tp1 = lottery_text1_back.getPaint();  
        tp1.setStrokeWidth(2);  
        tp1.setStyle(Paint.Style.FILL_AND_STROKE);  
        tp1.setFakeBoldText(true); 
		
		lottery_text2.setText(String.format("%1$s%2$s", (int)(lotteryBase.getWw()*lotteryRate[1]), rewardType[1]));
		lottery_text2_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getWw()*lotteryRate[1]), rewardType[1]));
        TextPaint tp2 = lottery_text2_back.getPaint();  
        tp2.setStrokeWidth(2);  
        tp2.setStyle(Paint.Style.FILL_AND_STROKE);  
        tp2.setFakeBoldText(true); 
		
		lottery_text3.setText(String.format("%1$s%2$s", (int)(lotteryBase.getJg()*lotteryRate[2]), rewardType[2]));
		lottery_text3_back.setText(String.format(String.format("%1$s%2$s", (int)(lotteryBase.getJg()*lotteryRate[2]), rewardType[2])));
        TextPaint tp3 = lottery_text3_back.getPaint();  
        tp3.setStrokeWidth(2);  
        tp3.setStyle(Paint.Style.FILL_AND_STROKE);  
        tp3.setFakeBoldText(true); 
		
		lottery_text4.setText(String.format("%1$s%2$s", (int)(lotteryBase.getJl()*lotteryRate[3]), rewardType[3]));
		lottery_text4_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getJl()*lotteryRate[3]), rewardType[3]));
        TextPaint tp4 = lottery_text4_back.getPaint();  
        tp4.setStrokeWidth(2);  
        tp4.setStyle(Paint.Style.FILL_AND_STROKE);  
        tp4.setFakeBoldText(true); 
		
		// Slots 5, 6 and 7 all derive from the same silver base (getSl) and differ only by rate.
		// For example, Sl 1000 shows 1500, 2000 and 1000 银币.
		lottery_text5.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*lotteryRate[4]), rewardType[4]));
		lottery_text5_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*lotteryRate[4]), rewardType[4]));
        TextPaint tp5 = lottery_text5_back.getPaint();  
        tp5.setStrokeWidth(2);  
        tp5.setStyle(Paint.Style.FILL_AND_STROKE);  
        tp5.setFakeBoldText(true); 
		
		lottery_text6.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*lotteryRate[5]), rewardType[5]));
		lottery_text6_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*lotteryRate[5]), rewardType[5]));
        TextPaint tp6 = lottery_text6_back.getPaint();  
        tp6.setStrokeWidth(2);  
        tp6.setStyle(Paint.Style.FILL_AND_STROKE);  
        tp6.setFakeBoldText(true); 
		
		lottery_text7.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*lotteryRate[6]), rewardType[6]));
		lottery_text7_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getSl()*lotteryRate[6]), rewardType[6]));
        TextPaint tp7 = lottery_text7_back.getPaint();  
        tp7.setStrokeWidth(2);  
        tp7.setStyle(Paint.Style.FILL_AND_STROKE);  
        tp7.setFakeBoldText(true); 
		
		// The last slot reuses the gold base of slot 1, but at rate 2.0 instead of 3.0. For
		// example, Gl 100 shows 200 here against 300 in slot 1.
		lottery_text8.setText(String.format("%1$s%2$s", (int)(lotteryBase.getGl()*lotteryRate[7]), rewardType[7]));
		lottery_text8_back.setText(String.format("%1$s%2$s", (int)(lotteryBase.getGl()*lotteryRate[7]), rewardType[7]));
        TextPaint tp8 = lottery_text8_back.getPaint();  
        tp8.setStrokeWidth(2);  
        tp8.setStyle(Paint.Style.FILL_AND_STROKE);  
        tp8.setFakeBoldText(true); 
	}
	
}
