/*
 * Picks which quest tab to open when message -1200 arrives, then builds the tabbed quest page.
 * onCreatRoleSuccess reads the player level, today's completed daily count and
 * RAreaViewController.isComplete to choose a layout id. showQuestPagecard adds tabs according to
 * level and event state, flags the tab whose layout equals that id, and sets the page as the main
 * window.
 */
package com.pelmebex.sanguo.view.quest;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.mainTarget.MainTargetModelData;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.quest.rechargepresent.RechargePresentParams;
import com.pelmebex.sanguo.view.rbarea.RAreaViewController;

public class QuestViewCreator implements IBindable {
	public boolean isBindValid(){
 		return true;
	}
	/**
	 * Handler for message id -1200.
	 */
	@BindToMessage(-1200)
	public void onCreatRoleSuccess(Message msg){
    	final short userPlayerLevel= GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
    	int cardResId;
    	short todayCompletedNum=(short) GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getTodateCompletedNum();
    	// Fewer than 6 completed daily quests opens the daily tab, otherwise the activity tab;
    	// e.g. 7 completed at level 45 with isComplete false opens the activity tab.
    	if (todayCompletedNum<6) {
    		cardResId=R.layout.quest_daily;//日常任务  
    	}else {
    		cardResId=R.layout.active;
    	}
    	// This check runs last and overrides the daily choice: when isComplete is true or the
    	// level is below 40, the main quest tab opens.
    	if (RAreaViewController.isComplete) {
    		cardResId=R.layout.quest_main;//主线任务
    	}else if (userPlayerLevel<40) {
    		cardResId=R.layout.quest_main;//主线任务
    		
    	}
    	showQuestPagecard(cardResId);
	}
	public static PageCard showQuestPagecard(int cardResId){
		PageCard pagecard=null;
    	pagecard=new PageCard(GameMain.getInstance().getActivity());
		pagecard.setMarginTop();
		
		//等级
    	final short userPlayerLevel= GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();	
		
		//乱世之路
		final MainTargetModelData mainTargetModelData=GameModel.getInstance().getModelDataRoot().getMainTargetModelData();
 		// The road tab comes first and is added only while isFinishAll reports the targets
 		// unfinished.
 		if ( !GameModel.getInstance().getModelDataRoot().getMainTargetModelData().isFinishAll(mainTargetModelData)) {
 			 pagecard.addCard("乱世之路", R.layout.main_target_panel, cardResId == R.layout.main_target_panel);
		} 
 		// The daily tab exists only from level 40; below that only the main quest tab is added
 		// here.
 		if (userPlayerLevel>=40) {
			//主线任务
			pagecard.addCard("主线任务", R.layout.quest_main, cardResId==R.layout.quest_main);
			//日常任务   
			pagecard.addCard("日常任务", R.layout.quest_daily, cardResId==R.layout.quest_daily);	
		}else {
			//主线任务
			pagecard.addCard("主线任务", R.layout.quest_main, cardResId==R.layout.quest_main);	
		}	
		//每日活跃
		pagecard.addCard("每日活跃", R.layout.active, cardResId==R.layout.active);
		//推荐奖励
		pagecard.addCard("推荐奖励", R.layout.recommend, cardResId==R.layout.recommend);
		// The recharge gift tab is left out once the activity-end flag is set.
		if (!RechargePresentParams.isRechargePresentActivityEnd) {
			pagecard.addCard("充值赠送", R.layout.quest_recharge_present, cardResId==R.layout.quest_recharge_present);
		}
		
		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
		return pagecard;

	}
}
