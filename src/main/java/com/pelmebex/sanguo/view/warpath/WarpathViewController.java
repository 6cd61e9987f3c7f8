/*
 * Runs the warpath map screen: on attach it picks the map to show, pushes map data, progress and
 * player resources to an IWarpathView, and wires the map navigation and CD-clear buttons. The
 * inner BindProcessor gets model-data and message callbacks through BindManager. A new
 * defeated-army entry sets _needRefresh, and the next battle-end message reloads progress and
 * redraws the armies. A boss-defeat notice builds a reward text that showBeatBossDialog shows
 * later. The chosen map id is saved per player in SharedPreferences, so re-entering the screen
 * resumes on it.
 */
package com.pelmebex.sanguo.view.warpath;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.warpath.WarpathDefeatedArmyInfo;
import com.pelmebex.sanguo.model.warpath.WarpathMapProgressData;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.CdConfigRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WarpathViewController extends
		GameViewControllerBase<IWarpathView> {
	
	private static final String TAG = WarpathViewController.class.getSimpleName();
	private int _playerId;
	private int _mapId;
	
	public WarpathViewController(IWarpathView _viewInterface) {
		super(_viewInterface);
	}

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	private WarpathMapRaw _mapData = null;
	private WarpathMapProgressData _mapProgressData = null;
	private SharedPreferences _pref = null;
	private boolean _needRefresh = false;
	private String beatNpcStr = "";
	private boolean shouldOpenPlot = false;//触发剧情的指示变量
	private boolean shouldShowReward = false;
	/**
	 * Unbinds before nulling the fields, so no data or message callback can run against a null
	 * view or null map data.
	 */
	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
		Common.setIfEnterWarpath(false);
		
		setViewInterface(null);
		_bindProcessor = null;
		_bindManager = null;
		_mapData = null;
		_mapProgressData = null;
		_pref = null;
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		// _pref and _playerId are set here and used by onViewAttachedToWindow and init to build
		// the per-player key "warpathMapId"+_playerId.
		_pref = PreferenceManager.getInstance();
		_playerId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
	}

	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		Common.setIfEnterWarpath(true);
		//设置mapId
		int maxStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
		int myStep = GameStepDefine.getCompleteMapId(maxStep);
		// -1 means no map was saved for this player, so the map from the game step is used; a
		// saved 3 is kept even when the game step gives a later map.
		_mapId = _pref.getInt("warpathMapId"+_playerId,-1);
		_mapId=_mapId==-1?myStep:_mapId;
		init(_mapId);
		
		final PlayerInfoData playerInfoData = GameModel.getInstance()
				.getModelDataRoot().getPlayerInfoData();
		// Reads the CD of type 5, key 0, the same type that update_cd_cdList_E filters on and the
		// clear button works on; with no such CD the view gets finish time 0 and unlocked.
		CdInfo cdInfo = GameModel.getInstance().getModelDataRoot().getCdModelData().getCdInfo((byte) 5, 0);
		Bundle bundle = new Bundle();
		bundle.putInt("junGong", playerInfoData.getJungong());
		bundle.putInt("Soilder", playerInfoData.getSoilderNum());
		bundle.putInt("Food", playerInfoData.getFood());
		bundle.putInt("Junling", playerInfoData.getJunling());
	    bundle.putLong("cdFT", cdInfo==null?0:cdInfo.getFinishTime());
	    bundle.putBoolean("cdIL",cdInfo==null?false:cdInfo.isLocked());
		getViewInterface().setPlayerDetail(bundle);
		
		GuideManager.getInstance().triggerGuidEvent(1);
		
	}
	
	
	/**
	 * Opens the reward dialog only when the defeated army is not in bothAppearIds, a reward notice
	 * has arrived and its text is non-empty. Both flags are cleared on every call, so a reward
	 * pending for a shared NPC is dropped rather than kept for later.
	 */
	private void showBeatBossDialog(){
		int armyId=getViewInterface().getDefeatedArmyId();
		if(!isConflict(armyId)){//不是两个NPC共有的消息
			if(shouldShowReward&&!"".equals(beatNpcStr)){//该打赢了，且服务器发过来了
				//单独处理，显示对话框，显示奖励
			MsgDialog.getInstance().OpenMessage(beatNpcStr);
			}
		}
		
		if(Log.enable){
			Log.i("beat", "弹过图奖励");
		}
		shouldShowReward=false;
		beatNpcStr="";
	}
	
	//共享地区NPCID
	int[] bothAppearIds = {2029,3019,4019,5019,6019,7019,8029,9029,10029,11029,12039,13029};	
	private boolean isConflict(int armyId){
		boolean isConflict = false;		
		for(int i=0 ;i<bothAppearIds.length ;i++){
			if(armyId==bothAppearIds[i]){
				isConflict = true;					
				break;
			}
		}		
		return isConflict;		
	}
	
	/*
	 * 判断是否是已经胜利的NPC
	 */
	private boolean isWin(int currentArmyId){
		boolean isWin = false;		
		ArrayList<WarpathDefeatedArmyInfo> list = _mapProgressData.getDefeatedArmyInfoList();
		for(WarpathDefeatedArmyInfo info : list){
			if(info.getId() == currentArmyId){
				isWin = true;					
				break;
			}
		}
		return isWin;		
	}
	
	/**
	 * Receives the callbacks registered in onViewAttachedToWindow; isBindValid always returns
	 * true, so bindings stay active until unbindAll runs on detach.
	 */
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToData("pi.jl")
		public void playerInfo_junLing(short oldValue, short newValue,
				Object[] locateKeys) {
			if (Log.enable) {
				Log.e(TAG, "playerInfo_junLing");
			}
			if (Log.enable) {
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			}

			getViewInterface().updateJunLing(newValue);
		}

		@BindToData("cd.cl._E")
		public void update_cd_cdList_E(CdInfo oldValue, CdInfo newValue,
				Object[] locateKeys) {
			if (Log.enable) {
				Log.e(TAG, "update_cd_cdList_E");
			}
			if (Log.enable) {
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			}
			// Only CD type 5 reaches the view; other CD types in the same list are ignored.
			if (newValue.getType()!=5) {	
				return;
			}
			getViewInterface().updateJunLingCd(newValue);
		}
		
		@BindToMessage(-503)
		public void onBATTLE_DUEL_NEW_CHANLLENGE(Message msg){
			// Marks that a duel challenge started, so the next -502 may open the plot for a won
			// NPC.
			shouldOpenPlot = true;			
		}

		@BindToMessage(-502)
		public void receive_BATTLE_DUEL_PLAY_END(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_BATTLE_DUEL_PLAY_END");
			}
			if (Log.enable) {
				Log.d(TAG, "_needRefresh:" + _needRefresh);
			}
			// _needRefresh is set only by the defeated-army callback, so a battle that added no
			// defeated army leaves the screen as it is.
			if (_needRefresh) {
				_mapProgressData = GameModel.getInstance().getModelDataRoot()
						.getWarpathModelData().getProgressDataList()
						.getProgressData(_mapId);
				// The progress object is read again from the model instead of reusing the old
				// reference, so the newly added defeated army is included.
				getViewInterface().resetArmies(_mapData, _mapProgressData);
				if(!getViewInterface().isDefeated()){
					getViewInterface().scrollToDown();
				}
				_needRefresh = false;
				showBeatBossDialog();
				int id = getViewInterface().getDefeatedArmyId();//当前战胜的NPCid					
				// The two guide events fire only when the current defeated army id is 2002 or 1015
				// and isWin confirms it is on the defeated list.
				if(id==2002&&isWin(id)){//先锋部队2
					GuideManager.getInstance().triggerGuidEvent(81000);
					Log.i("2.0guide","触发了先锋部队2引导");
				}
				if(id==1015&&isWin(id)){
					GuideManager.getInstance().triggerGuidEvent(83000);
				}
				// Sends -1704 to the main thread with the NPC id in arg1 and 1 in arg2 for shared
				// NPCs, else 0; shouldOpenPlot is cleared only when the message is sent.
				if(shouldOpenPlot&&isWin(id)){//发现战斗不是输的，即胜利了
					Message msgOpenPlot = MessageFactory.creatMessage(-1704);
					msgOpenPlot.arg1 = id;//npcId
					msgOpenPlot.arg2 = isConflict(id)?1:0;												
					GameMain.getInstance().sendMsgToMainThread(msgOpenPlot);	
					shouldOpenPlot = false;
				}				
			}
		}

		@BindToMessage(-551)
		public void receive_BATTLE_MULTIFIGHT_PLAY_END(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_BATTLE_MULTIFIGHT_PLAY_END");
			}
			if (Log.enable) {
				Log.d(TAG, "_needRefresh:" + _needRefresh);
			}
			// Multi-fight end does the same reload as a duel end but shows no dialog, plays no
			// guides and opens no plot.
			if (_needRefresh) {
				_mapProgressData = GameModel.getInstance().getModelDataRoot()
						.getWarpathModelData().getProgressDataList()
						.getProgressData(_mapId);
				getViewInterface().resetArmies(_mapData, _mapProgressData);
				_needRefresh = false;
			}
		}
		
		@BindToMessage(-401)
		public void onWarpathRetuanButtonVisibility(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "onWarpathRetuanButtonVisibility");
			}
			// msg.obj is read through toString, so only the text "true" in any letter case gives
			// true; anything else hides the button, and a null obj throws.
			boolean bool = Boolean.valueOf(msg.obj.toString());
			getViewInterface().setRetuanButtonVisibility(bool);
		}

		@BindToData("wp.pdl._E")
		public void update_warpath_progressDataList_E(
				WarpathMapProgressData oldValue,
				WarpathMapProgressData newValue, Object[] locateKeys) {
			if (Log.enable) {
				Log.e(TAG, "update_warpath_progressDataList_E");
			}
			if (Log.enable) {
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			}
			// The new progress is drawn first, then init reloads the same map from the model,
			// saves its id, reinitializes the view, and shows any pending reward.
			_mapProgressData = newValue;
			getViewInterface().resetArmies(_mapData, _mapProgressData);
			init(_mapData.getId());
			if(Log.enable){Log.i("WVcontroller","来到地图_mapData.getId()="+_mapData.getId());}
			if (_mapData.getId()==1) {
				if(Log.enable){Log.i("WVcontroller","来到董卓地图");}
				GuideManager.getInstance().triggerGuidEvent(93000);
			}
		}

		@BindToData("wp.pdl._E.dai._E")
		public void update_warpath_progressDataList_E_defeatedArmyInfoList_E(
				WarpathDefeatedArmyInfo oldValue,
				WarpathDefeatedArmyInfo newValue, Object[] locateKeys) {
			if (Log.enable) {
				Log.e(TAG,
						"update_warpath_progressDataList_E_defeatedArmyInfoList_E");
			}
			if (Log.enable) {
				Log.d(TAG, "newValue:" + newValue.getId());
			}
			// Only flags the change; the redraw waits for the next battle-end message so the board
			// does not change while the battle is still shown.
			_needRefresh = true;

		}
		
		@BindToMessage(10606)
		public void receive_get_story_map_boss_defeated_reward_notice_resp(Message msg) {
			Log.i("beatboss", "收到打败NPC消息");
			// The reward flag is set before parsing. beatNpcStr is filled only when the reward
			// object has keys, so without keys showBeatBossDialog still finds an empty text and
			// shows nothing.
			shouldShowReward = true;
			JSONArray ja = (JSONArray)msg.obj;
			int mapId=ja.optInt(0);//地图ID
			String npcId=ja.optString(1);//npc的id
			String npcName = WarpathMapRawDataMgr.getInstance().getData(mapId).getWarpathArmyRawById(Integer.parseInt(npcId)).getName();//打败的NPC的名字
			String nextMapName ;//下一地图
			// Map ids below 20 take the name of map mapId+1; from 20 upward the next-map name is
			// empty and the sentence ends with an empty colored tag.
			if(ja.optInt(0)<20){//还有下一地图
				nextMapName = WarpathMapRawDataMgr.getInstance().getData(mapId+1).getName();
			}else{//没有下一地图
				nextMapName="";
			}
			JSONObject baseObject=AssetsFileLoader.getInstance().loadJSONFile("common/warpathEffect/beat_boss.json");
			// Rewards are read from the bundled asset beat_boss.json, keyed by the NPC id string,
			// from its "rw" object.
			JSONObject rewardObject=baseObject.optJSONObject(npcId).optJSONObject("rw");//奖励的东西对象				
			JSONArray rewardNamesja=rewardObject.names();
			String rewardsNamesStr = "";
			if(rewardNamesja!=null){
				for(int i = 0;i < rewardNamesja.length();i++){
					if("eq".equals(rewardNamesja.optString(i))){//是装备
						JSONArray eqIdArray = rewardObject.optJSONArray("eq");
						if(Log.enable){Log.i("beatboss", "装备的ID="+eqIdArray.toString());}
						for(int j = 0;j < eqIdArray.length();j++){
							if(j>0){
							rewardsNamesStr+=",";//有多件装备，加逗号
							}
							String eqColor = Integer.toHexString(EquipmentRawDataMgr.getInstance().getData(eqIdArray.optInt(j)).getEquipmentColor());
							// Drops the first two hex digits of the color int, so 0xFF33CC00
							// becomes "ff33cc00" and then "33cc00" for the font tag.
							eqColor = eqColor.substring(2);
							String eqName = EquipmentRawDataMgr.getInstance().getData(eqIdArray.optInt(j)).getName();
							rewardsNamesStr += String.format("<font color=\"#%1$s\">%2$s</font>", eqColor,eqName);
							if(Log.enable){Log.i("beatboss", "当前装备的ID="+eqIdArray.optInt(j));}
						}

					}					
					// Keys are appended in the order names() returns, with no separator between
					// reward kinds; only several equipment items are joined with commas.
					if("gl".equals(rewardNamesja.optString(i))){//黄金数量
						String goldNum = String.format("%s金币", rewardObject.optString("gl"));
						rewardsNamesStr += goldNum;
					}
					if("zh".equals(rewardNamesja.optString(i))){//战魂
						JSONArray array= rewardObject.optJSONArray("zh");
						// Only the first element of the "zh" array is shown, as the level.
						String fightSoul = String.format("<font color='#FFFF00'>%s级战魂</font>", array.optInt(0));
						rewardsNamesStr += fightSoul;
					}					
				}
				String beatBossStr = String.format("恭喜您击败了%1$s,已获得过图奖励%2$s,现在您可以开始征战下一地图%3$s了！", new StringBuilder().append("<font color=\"#FFFF00\">").append(npcName).append("</font>").toString(),rewardsNamesStr,new StringBuilder().append("<font color=\"#FFFF00\">").append(nextMapName).append("</font>").toString());

				beatNpcStr=beatBossStr;
				if(Log.enable){Log.i("beatboss","收到打败NPC消息");
					Log.i("beatboss", "rewardObject==null?"+(rewardObject==null));
					Log.i("beatboss", "rewardNamesja="+rewardNamesja.toString());
					Log.i("beatboss", "showString="+beatNpcStr);
				}
			}

		}
	}

	/**
	 * Each call stores _mapId for this player, commits it, pushes map data and progress to the
	 * view, and registers new button listeners that replace the earlier ones.
	 */
	private void init(int mapId) {
		_mapId = mapId;
		_mapData = WarpathMapRawDataMgr.getInstance().getData(_mapId);
		_mapProgressData = GameModel.getInstance().getModelDataRoot()
				.getWarpathModelData().getProgressDataList()
				.getProgressData(_mapId);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putInt("warpathMapId"+_playerId, _mapId);
		editor.commit();
		getViewInterface().init(_mapData, _mapProgressData);
		if(Log.enable){Log.i("beat", "调过图奖励,initUI");}
		showBeatBossDialog();
		getViewInterface().setLeftButtonOnClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The left and right handlers load data for the target map and then call init,
				// which loads it again and saves it as the current map.
				int mapId = getViewInterface().getPreMapId();
				_mapData = WarpathMapRawDataMgr.getInstance().getData(mapId);
				_mapProgressData = GameModel.getInstance().getModelDataRoot()
						.getWarpathModelData().getProgressDataList()
						.getProgressData(mapId);
				init(_mapData.getId());
			}
		});

		getViewInterface().setRightButtonOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isComplete = getViewInterface().isComplete();
				// The next map opens only when the view reports the current one complete;
				// otherwise a toast is shown and nothing changes.
				if (!isComplete) {
					ToastMgr.getInstance().showToast("通关当前势力才能进入下个势力");
				} else {
					int mapId = getViewInterface().getNextMapId();
					_mapData = WarpathMapRawDataMgr.getInstance().getData(mapId);
					_mapProgressData = GameModel.getInstance()
							.getModelDataRoot().getWarpathModelData()
							.getProgressDataList().getProgressData(mapId);
					init(_mapData.getId());
				}

			}
		});

		getViewInterface().setClearButtonOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CdConfigRaw cdConfigRaw = new CdConfigRaw();
						CdConfigRaw.CdConfigData config= CdConfigRaw.getCdConfigData((byte)5);
						// Cost is the view's CD value times 60 divided by the configured time per
						// gold, using integer division: a CD value of 10 with 30 per gold gives
						// 10*60/30 = 20 gold.
						int gold = getViewInterface().getJunLingCD()*60/config.getClearCdTimePerGold();
						// Preference "102" defaults to true; only when it is false is the clear
						// request (protocol 1901 for the type-5 CD, paired with 11902) sent
						// without a confirm dialog.
						boolean ifNeedSureTips = PreferenceManager.getInstance().getBoolean("102", true);
						if(ifNeedSureTips==false){
						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(1901,
								cdConfigRaw.getCdId((byte)5, (byte)0)),
								11902);
						}else{
							MsgDialog dialog = MsgDialog.getInstance();
							dialog.OpenConfirm(String.format("确定要花费%s金币清除CD？",gold),ProtocolDefine.makeProtocolMsg(1901,
									cdConfigRaw.getCdId((byte)5, (byte)0)), 
									11902);
						}
					}
				});
	}
	
}
