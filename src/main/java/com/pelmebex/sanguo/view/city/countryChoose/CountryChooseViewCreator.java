/*
 * Opens the kingdom choice screen and handles the join reply. Message -205 inflates the
 * choose_country layout as the stage's main window. Reply 10904 reads the player's kingdom id from
 * the model, turns it into a kingdom name and starting city, and writes the name to the player
 * kingdom label. It then closes the main window and shows a dialog chosen by the first reply
 * element. After a successful join it also tells the union entry which kingdom was joined.
 */
package com.pelmebex.sanguo.view.city.countryChoose;

import android.os.Message;
import android.widget.TextView;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import org.json.JSONArray;

public class CountryChooseViewCreator implements IBindable {
	
	@BindToMessage(value = -205)
	public void onReceiverPLAYER_COUNTRY_CHOOSE(Message msg) {
		if(Log.enable)Log.i("choose_city", "收到消息");
   // The cast holds only while the choose_country layout's root is a CountryChooseView.
   CountryChooseView v = (CountryChooseView)GameMain.getInstance().getActivity().getLayoutInflater()
			.inflate(R.layout.choose_country, null);
      GameMain.getInstance().getGameStage().setMainWindow(v, true);
      v.setClickable(true);
      v.setFocusable(true);
      v.setFocusableInTouchMode(true);
	}
	@BindToMessage(value = 10904)
	public void onReceiver_WORLD_SELECT_KINDOM_RESP(Message msg){
		if(Log.enable)Log.i("choose_city", "加入国家收到消息");
		JSONArray ja = (JSONArray) msg.obj;
		// The kingdom comes from the player model, not from the reply array, so the text reflects
		// whatever the model holds when this runs.
		byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSimplePlayerInfo().getKindomId();
		String country = KindomDefine.getName(kindomId);
		// Ids other than 0, 1 and 2 leave the city name empty, so the success text shows a blank
		// city.
		String qianCity = "";
		if(kindomId==0){
			qianCity = "北平";
		}
		else if(kindomId==1){
			qianCity = "建宁";
		}
		else if(kindomId==2){
			qianCity = "吴郡";
		}
		((TextView)GameMain.getInstance().getActivity().findViewById(R.id.player_kindomTV)).setText(country);
		String toast;
		// Result 6 is a random join, 1 is the failure text about an undefeated force, 0 is a
		// direct join, and any other code shows "非法操作". optInt returns 0 for a missing element, so
		// an empty array counts as a direct join.
		if(ja.optInt(0)==6){
			toast = "恭喜，我方已成功加入<font color=\"#FEA027\">%s</font>国，主城在世界地图中已迁入<font color=\"#8CC957\">%s</font>。随机加入国家获得了%s银币奖励。";
			// The reward is recomputed at receipt time with the same formula the dialog used.
			toast = String.format(toast, country,qianCity,getRewardSilver());
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
			MsgDialog.getInstance().OpenMessage(toast);
		}
		else if(ja.optInt(0)==1){
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
			MsgDialog.getInstance().OpenMessage("未打败前提势力");
		}
		else if(ja.optInt(0)==0){
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
			toast = "恭喜，我方已成功加入<font color=\"#FEA027\">%s</font>国，主城在世界地图中已迁入<font color=\"#8CC957\">%s</font>。";
			toast = String.format(toast, country,qianCity);
			MsgDialog.getInstance().OpenMessage(toast);
		}else {
			GameMain.getInstance().getGameStage().setMainWindow(null, false);
			MsgDialog.getInstance().OpenMessage("非法操作");
		}
		//加入国家成功或者随机加入成功时通知公会入口
        if(ja.optInt(0)==0 || ja.optInt(0)==6){
        	Message unionMsg = new Message();
            unionMsg.arg1 = 102;
            unionMsg.obj = country;
            UnionLoginViewCreator.getInstance().receiveMsg(unionMsg);
       }

	}
	
	/**
	 * Same formula as CountryChooseView.getRewardSilver: on day 1 it gives (477+23)*400 = 200000.
	 */
	public int getRewardSilver()
	{
	
		long openTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getOpenServerTime();
		
		
		long currentTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		if (Log.enable)Log.i("serverTime", "开服时间："+openTime);
		
		// Whole days since server open, counting from 1, so the first day is 1.
		long openDay = (currentTime-openTime)/86400+1;
	
		
		int rewardSilver = ((int)(Math.log10(openDay+2)*1000)+23)*400;
		
		return rewardSilver;
	
	}


	@Override
	public boolean isBindValid() {
		return true;
	}

}
