/*
 * Two static helpers for the activity screen. sendMsgByIndex turns an activity row index into a
 * navigation step: posting a numbered message to the main thread through GameMain (some cases
 * clear the main window first) or opening a page-card view. isCanReward reads a server JSON array
 * and decides whether the first unclaimed reward tier is reached by the activity earned so far.
 * Both helpers read the raw data managers' singletons.
 */
package com.pelmebex.sanguo.view.active;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.rawdata.ActiveRawDataMgr;
import com.pelmebex.sanguo.rawdata.ActiveRewardRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ActiveRaw;
import com.pelmebex.sanguo.rawdata.common.ActiveRewardRaw;
import com.pelmebex.sanguo.view.general.train.TrainCreator;
import com.pelmebex.sanguo.view.item.ItemViewCreator;
import com.pelmebex.sanguo.view.mcSubsystem.FoodMarketViewCreator;

import org.json.JSONArray;

public class ActiveConstant {
	
	public static JSONArray ja = null;

	/**
	 * Accepts indices 0 to 20; any other value only logs and does nothing. Some indices share an
	 * action: 0 and 1, 10 and 13, 14 and 15. Cases 2, 5, 10, 11 and 13 call setMainWindow(null,
	 * false) before posting their message.
	 */
	public static void sendMsgByIndex(int sid) {
    	if(Log.enable) Log.d("ActiveConstant", "index:" + sid);
		switch(sid){
		case 0:
		case 1:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-604));
			break;
		case 2:
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-400));
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-401, true));
			break;
		case 3:
			ItemViewCreator.showPageCards(R.layout.better);
			break;
		case 4:
			TrainCreator.showPageCards(R.layout.general_foster);
			break;
		case 5:
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1000, 2));
			break;
		case 6:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-603));
			break;
		case 7:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-10053, 11));
			break;
		case 8:
			ItemViewCreator.showPageCards(R.layout.item_appoint);
			break;
		case 9:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3700));
			break;
		case 10:
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
			break;
		case 11:
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1000, 3));
			break;
		case 12:
			FoodMarketViewCreator.showPageCards(R.layout.mcsubsystem_official);
			break;
		case 13:
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
			break;
		case 14:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1900));
			break;
		case 15:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1900));
			break;
		case 16:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1200));
			break;
		case 17:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3800));
			break;
		case 18:
			TrainCreator.showPageCards(R.layout.general_formation);
			break;
		case 19:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-700));
			break;
		case 20:
			TrainCreator.showPageCards(R.layout.general_science);
			break;
		default :
			break;
		}
	}

	/**
	 * Element 1 of the array must be an object holding "ms" (completion counts per activity) and
	 * "rw" (one flag per reward tier). If either is absent, opt calls yield null and the code
	 * below throws NullPointerException.
	 */
	public static boolean isCanReward(JSONArray ja) {
		boolean result = true;
		JSONArray ms = ja.optJSONObject(1).optJSONArray("ms");
		JSONArray rw = ja.optJSONObject(1).optJSONArray("rw");
		int index = -1;
		// Picks the first reward whose flag is 0; if none is 0, no reward can be claimed.
		for(int i=0; i<rw.length(); i++){
			if(rw.optInt(i) == 0){
				index=i;
				break;
			}
		}
		if(index < 0) return false;
		// Reward tier i is read from ActiveRewardRawDataMgr entry i, so tier order in "rw" must
		// match the reward raw data order.
		ActiveRewardRaw rewardraw = ActiveRewardRawDataMgr.getInstance().getData(index);
		int requireActive =  rewardraw.getRequireActive();
		int allActive = 0;
		// Sums count × perActive over every ActiveRaw; counts missing from "ms" read as 0. With
		// counts [2, 1] and perActive [5, 10] the total is 20, so a tier needing 20 can be claimed
		// and one needing 25 cannot.
		for(int i=0; i<ActiveRawDataMgr.getInstance().getSize(); i++){
			ActiveRaw activeraw = ActiveRawDataMgr.getInstance().getData(i);
			int currentNum = ms.optInt(i); 
			allActive += currentNum*activeraw.getPerActive();
		}
		if(allActive < requireActive) result = false;
		return result; 
	}
}
