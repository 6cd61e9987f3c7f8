/*
 * Turns battle-report requests that arrive as bound messages into an on-screen duel replay. A
 * request names a battle either by id or by report URL. Ids starting with 'm' are passed on as
 * message -550, and any other id becomes a URL from ServerInfo. showDuelByUrl fetches the report
 * on a background thread, which posts the JSON back as message -507.
 * receive_BATTLE_DUEL_FILE_LOAD_FINISH parses it into DuelData and either shows a view chosen by
 * the type in arg1 or posts -508, so receive_BATTLE_DUEL_FILE_LOAD_FAIL shows an error dialog.
 */
package com.pelmebex.sanguo.view.duel;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.kindomFight.KindomFightConstant;
import com.pelmebex.sanguo.view.mineFight.MineFightBattleVideo;
import com.pelmebex.sanguo.view.mineFight.MineFightConstant;

import dalvik.system.VMRuntime;

import org.json.JSONArray;

public class DuelViewCreator implements IBindable  {

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-500)
	public void onShowDuel(Message msg){
		// Clears soft references in the Dalvik runtime before a replay is built, so cached memory
		// is freed for the duel view.
		VMRuntime.getRuntime().gcSoftReferences();
		// msg.obj carries the battle id and arg1 carries the display type, which travels on to the
		// -507 result and picks the view there.
		String battleId = (String)msg.obj;
		int type = msg.arg1;
		showDuelById(battleId,type);
	}
	
	
	
	
	@BindToMessage(-509)
	public void receive_BATTLE_SHOW_BY_URL(Message msg){
		String url = (String)msg.obj;
		// A URL request has no id to show, so it passes an empty id and type 0, which later takes
		// the DuelView branch.
		showDuelByUrl(url,"",0);
	}
	
	
	@BindToMessage(-505)
	public void receive_battle_show_duel_resp(Message msg){
		if(Log.enable)Log.e("DuelViewCreator", "BATTLE_SHOW_DUEL");
		VMRuntime.getRuntime().gcSoftReferences();
		String strData = (String) msg.obj;
		// Null or empty data is silently ignored here, whereas the -507 path raises the failure
		// dialog.
		if(strData!=null && !strData.equals("")){
			DuelData duelData = AssetsFileLoader.getInstance().getGson().fromJson(strData, DuelData.class);
			DuelView duelView = (DuelView)GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.duel,null);
			
			GameMain.getInstance().getGameStage().setBattleView(duelView);
			 // Uses an empty id and whatever battleUrl the last showDuelByUrl call stored, which
			 // is empty if none has run.
			 duelView.startDuelVideo(duelData,"", battleUrl);
		}
	}
	
	 /**
	  * Set by message -503; cleared when a 10601 reply has a nonzero first element or when the
	  * -507 handler shows a DuelView.
	  */
	 boolean _isNewChanllenge = false;
	@BindToMessage(-503)
	public void onBATTLE_DUEL_NEW_CHANLLENGE( Message msg)
	{
		_isNewChanllenge = true;
	}
	
	@BindToMessage(10601)
	public void on_warpath_chanllenge_resp( Message msg)
	{
		JSONArray ja = (JSONArray)msg.obj;
		// optInt gives 0 when the array has no first element, so a short array leaves the flag
		// set.
		int type = ja.optInt(0);
		if(type != 0)
		{
			_isNewChanllenge = false;
		}
	}
	
	
	@BindToMessage(10701)
	public void receive_battle_show_duel_id_resp(Message msg){
		
		// When inKindomFight is positive the team window is cleared before the replay starts.
		if(KindomFightConstant.inKindomFight>0)
			GameMain.getInstance().getGameStage().setTeamWindow(null, false);
		if(Log.enable)Log.e("DuelViewCreator", "receive_battle_show_duel_id_resp");
		VMRuntime.getRuntime().gcSoftReferences();
		// A null payload stops here, after the team window and soft references have already been
		// handled.
		if(msg.obj==null) return ;
		JSONArray ja = (JSONArray) msg.obj;
		// Array layout: index 0 is read into msg1, index 1 is the battle id and index 2 is the
		// type; a missing id comes back as an empty string, which showDuelById ignores.
		String msg1 = ja.optString(0);
		String battleId = ja.optString(1); 
		int arg1 = ja.optInt(2);
		
		showDuelById(battleId,arg1);
		
	}



	private void showDuelById(String battleId,int arg1) {
		
		if( battleId != null && !battleId.equals("")){
			// ids starting with 'm' are mine fight battles
			if(battleId.charAt(0)=='m'){
				int show = 0;
				// With the mf_direct_show_result preference on, arg1 of message -550 is 1;
				// otherwise it is 0.
				if(PreferenceManager.getInstance().getBoolean("mf_direct_show_result", false))
				{
					show = 1;
				}
				Message msg1 = MessageFactory.creatMessage(-550,show,battleId);
				GameMain.getInstance().sendMsgToMainThread(msg1);
			}else{
				String url = ServerInfo.getBattleReportURL(battleId, null);
				showDuelByUrl(url, battleId, arg1);
			}
		}else {
			return;
		}
	}
	
	private void showDuelByUrl(final String url ,String battleIdForView,int type ){
		// Both fields are written on the calling thread before the fetch starts and are read by
		// the -507 handler, so the view gets the id and URL of the latest request.
		tempBattleId = battleIdForView;
		battleUrl = url;
		// The file-server load runs on a new thread to keep network I/O off the main thread; its
		// result comes back only as a main-thread message.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String jsonStr = AssetsFileLoader.getInstance().loadFileToStringFromFileServer(url,null);
				if(Log.enable) Log.i("DuelViewCreator",String.valueOf(jsonStr));
				// The raw string, which may be null or empty, is posted with the type in arg1;
				// validation happens in receive_BATTLE_DUEL_FILE_LOAD_FINISH.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-507, type,jsonStr));
			}
		}).start();
	}
	
	String tempBattleId = "";
	private String battleUrl="";
	@BindToMessage(-508)
	public void receive_BATTLE_DUEL_FILE_LOAD_FAIL(Message msg) {
		
		// Hides the waiting panel, then shows a dialog with only a confirm button, which posts
		// message -502 and closes the dialog.
		GameMain.getInstance().getGameStage().hideWaitingPanel();
		MsgDialog msgDialog = MsgDialog.getInstance();
		msgDialog.setMessage("战报数据获取失败!");
		
		msgDialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-502));
				msgDialog.close();
			}
		});
		msgDialog.setCancel(null);
		msgDialog.showAuto();
	}
	
	@BindToMessage(-507)
	public void receive_BATTLE_DUEL_FILE_LOAD_FINISH(Message msg){
		String jsonStr = (String)msg.obj;
		DuelData duelData = null;
		boolean isLoadSucess = true;
		// A load fails when the text is null or empty, or when the parsed DuelData lacks either
		// the attacker or the defender army.
		if(jsonStr == null || jsonStr.equals("")) isLoadSucess = false;
		if(isLoadSucess){
			duelData = AssetsFileLoader.getInstance().getGson().fromJson(jsonStr, DuelData.class);
			if(duelData.getDefenderArmyData() == null || duelData.getAttackerArmyData() == null){
				isLoadSucess = false;
			}
		}
		
		if(!isLoadSucess){
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-508));
			return;
		}
		
		System.gc();
		if(Log.enable)
			Log.e("showDuel", "VMRuntime.getRuntime().getExternalBytesAllocated() : " + VMRuntime.getRuntime().getExternalBytesAllocated());
		
		int type = msg.arg1;
		// Type 100 or 400 takes the mine-fight branch, and any other type, including 0 from URL
		// requests, inflates a DuelView. For example, a 10701 reply with type 100 lands in the
		// else branch.
		if(type!=100&&type!=400)
		{
			DuelView duelView = (DuelView)GameMain.getInstance().getActivity()
					.getLayoutInflater().inflate(R.layout.duel,null);


			if(_isNewChanllenge)
			{
				_isNewChanllenge = false;
			}
			
			GameMain.getInstance().getGameStage().setBattleView(duelView);
			 duelView.startDuelVideo(duelData, tempBattleId, battleUrl);
		}else
		{
			// Spectators get message -512 instead of a replay. Otherwise a MineFightBattleVideo
			// built with the type replaces the team window and plays the data. Both paths hide the
			// waiting panel.
			if(MineFightConstant.isSpectators)
			{
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-512));
				GameMain.getInstance().getGameStage().hideWaitingPanel();
			}else
			{
				MineFightBattleVideo duelView =new MineFightBattleVideo(GameMain.getInstance().getActivity(),type );
				GameMain.getInstance().getGameStage().setTeamWindow(null, false);
				GameMain.getInstance().getGameStage().setMineFightBattleView(duelView);
				duelView.play(duelData);
				GameMain.getInstance().getGameStage().hideWaitingPanel();
			}	
			
		}
	}
}
