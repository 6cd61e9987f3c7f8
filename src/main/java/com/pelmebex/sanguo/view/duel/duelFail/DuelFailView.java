/*
 * Popup shown after a lost duel, offering up to four shortcut buttons and a hint line. After
 * inflation it finds its widgets and attaches a DuelFailViewController, which wires the clicks. It
 * then runs initUI, which reads the player's level and game step and sets which buttons are
 * visible. updateduelFailToast later combines those stored values with the battle's DuelData to
 * pick one hint text.
 */
package com.pelmebex.sanguo.view.duel.duelFail;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.ArmyData;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.view.GameViewBase;

public class DuelFailView extends GameViewBase<IDuelFailView> implements
		IDuelFailView {

	public DuelFailView(Context context) {
		super(context);
	}
	public DuelFailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public DuelFailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	//升级
	private Button duel_fail_first_btn  = null;
	//精炼
	private Button duel_fail_second_btn  = null;
	//政务
	private Button duel_fail_third_btn  = null;
	//布阵
	private Button duel_fail_buzhen_btn  = null;
	
	/**
	 * Boxed Short that stays null until initUI runs, so updateduelFailToast needs inflation to
	 * have finished, because the comparison with 11 unboxes it.
	 */
	private Short playerLevel;
	private int playerStep;
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		duel_fail_first_btn = (Button)findViewById(R.id.duel_fail_first_btn);
		duel_fail_second_btn = (Button)findViewById(R.id.duel_fail_second_btn);
		duel_fail_third_btn = (Button)findViewById(R.id.duel_fail_third_btn);
		duel_fail_buzhen_btn = (Button)findViewById(R.id.duel_fail_buzhen);
		dual_fail_strong = (LinearLayout) findViewById(R.id.DuelResult_btnStrong_parent);
		duelFail_toast = (TextView) findViewById(R.id.duelFail_toast);
		// The controller is created before initUI and sets its click listeners when the view is
		// first attached to the window.
		setController(new DuelFailViewController(this));
		initUI();
	}
	private AnimationDrawable betterAnim  = null;
	private LinearLayout dual_fail_strong=null;
	private TextView duelFail_toast = null;
	public void initUI() {
		// button visibility depends on the player's level (below 11) and game step (below 2000)
		playerLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		playerStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
		if(Log.enable) Log.i("duel_fail", "playerLevel="+playerLevel+ "  playerStep="+playerStep);
		// The second button shows in all four cases. A level below 11 hides the third button, and
		// a step below 2000 shows the first button and hides the buzhen button. Example: level 15
		// at step 2500 shows second, third and buzhen.
		if(playerLevel<11){
			if(playerStep<2000){
				duel_fail_first_btn.setVisibility(View.VISIBLE);
				duel_fail_second_btn.setVisibility(View.VISIBLE);
				duel_fail_third_btn.setVisibility(View.GONE);
				duel_fail_buzhen_btn.setVisibility(View.GONE);
			}else{
				duel_fail_first_btn.setVisibility(View.GONE);
				duel_fail_second_btn.setVisibility(View.VISIBLE);
				duel_fail_third_btn.setVisibility(View.GONE);
				duel_fail_buzhen_btn.setVisibility(View.VISIBLE);
			}
		}else if(playerStep<2000){
				duel_fail_first_btn.setVisibility(View.VISIBLE);
				duel_fail_second_btn.setVisibility(View.VISIBLE);
				duel_fail_third_btn.setVisibility(View.VISIBLE);
				duel_fail_buzhen_btn.setVisibility(View.GONE);
		}else{
			duel_fail_first_btn.setVisibility(View.GONE);
			duel_fail_second_btn.setVisibility(View.VISIBLE);
			duel_fail_third_btn.setVisibility(View.VISIBLE);
			duel_fail_buzhen_btn.setVisibility(View.VISIBLE);
		}
		startStrongAnim();
	}

	private void startStrongAnim() {
		// Below game step 1000 the strong-button container gets btn_minefight as its background
		// and plays it as a frame animation; otherwise it only gets 10 px of right padding.
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() < 1000)
		{
			dual_fail_strong.setBackgroundResource(R.drawable.btn_minefight);
			// A running animation from an earlier call is stopped before the field is replaced.
			if(betterAnim!=null && betterAnim.isRunning())
			{
				betterAnim.stop();
			}
			// The background must be an AnimationDrawable for this cast to succeed.
			betterAnim = ((AnimationDrawable)dual_fail_strong.getBackground());
			
			// start() is posted so it runs on a later pass of the UI loop, after the view is
			// attached.
			dual_fail_strong.post(new Runnable() {
				
				@Override
				public void run() {
					betterAnim.start();
				}
			});
			
		}else 
		{
			dual_fail_strong.setPadding(0, 0,10, 0);
		}
	
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	@Override
	public void setDuelFailFirstBtnOnClickListener(OnClickListener onClickListener) {
		duel_fail_first_btn.setOnClickListener(onClickListener);
	}
	@Override
	public void setDuelFailSecondBtnOnClickListener(OnClickListener onClickListener) {
		duel_fail_second_btn.setOnClickListener(onClickListener);
	}
	@Override
	public void setDuelFailThirdBtnOnClickListener(OnClickListener onClickListener) {
		duel_fail_third_btn.setOnClickListener(onClickListener);
	}
	@Override
	public void setDuelFailBuzhenBtnOnClickListener(	OnClickListener onClickListener) {
		duel_fail_buzhen_btn.setOnClickListener(onClickListener);
	}
	@Override
	public void updateduelFailToast(DuelData duelData) {
		// Hints are picked by first match. A level below 11 with step 1000 or more gets the
		// level-11 hint. Otherwise the player's own army is found by matching the nickname to the
		// defender's name, and its troop count drives the formation hints.
		if(playerLevel<11&&playerStep>=1000){
			duelFail_toast.setText("主城11级后可在军机处升级科技大幅提高战斗力！");
		}else{
			int onFormationGenNum = 0;
			String playerName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
			String defenderName =duelData.getDefenderArmyData().getName(); 
			ArmyData myArmy ;
			if(playerName.equals(defenderName)){ //当前玩家为防守方
				if(duelData.getDefenderArmyData().getTroopDatas()!=null)
					onFormationGenNum = duelData.getDefenderArmyData().getTroopDatas().length;
				myArmy=duelData.getDefenderArmyData();
			}else{
				if(duelData.getAttackerArmyData().getTroopDatas()!=null)
					onFormationGenNum = duelData.getAttackerArmyData().getTroopDatas().length;
				myArmy=duelData.getAttackerArmyData();
			}
			// Example for a level-11+ player: step 500 with one troop matches here, while step
			// 1500 with two troops skips this and matches the next branch.
			if(playerStep>=400&&onFormationGenNum < 2)	{
				duelFail_toast.setText("布阵中上阵2名武将可以提高您的整体战斗力！！");
			}else if(playerStep>=1000&&onFormationGenNum<3){
				duelFail_toast.setText("在军机处升级阵法到3级后可上阵3名武将！");
			}else	{
				// Looks for any general at level 1; a null troop array counts as none.
				boolean hasLevOneGen =false;
				if(myArmy.getTroopDatas()!=null)
				for(int i=0;i<myArmy.getTroopDatas().length;i++){
					if(myArmy.getTroopDatas()[i].getGeneralLevel()==1){
						hasLevOneGen =true;
						break;
					}
				}
				if(playerStep>=400&&hasLevOneGen){
					duelFail_toast.setText("在部队界面训练武将可以提升武将的等级！！");
				}else	{
					// Steps 250 to 1999 get the equipment hint; everything else falls through to
					// the generic text.
					if(playerStep>=250 && playerStep < 2000)
						duelFail_toast.setText("装备要穿戴在武将身上才能提升武将属性！！");
					else
						duelFail_toast.setText("胜败乃兵家常事，请提升实力后再来挑战！"); 
				}

			}
		}
	}
	
}
