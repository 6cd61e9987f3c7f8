/*
 * Runs the new-player guide. It loads guide steps and rewards from asset JSON, drops steps already
 * recorded in SharedPreferences for this player and server, and opens steps when game events fire.
 * Server responses and model-data changes reach the inner BindProcessor, which either sets the
 * tracked game step or calls triggerGuidEvent with an event code. triggerGuidEvent picks the first
 * pending step whose event matches and whose GameStep has been reached, and openGuide shows it,
 * advances progress and records it. colseGuide either chains to the step's FollowGuidId or posts
 * per-step messages to the main thread. Until init runs, every event is ignored because the step
 * list is null.
 */
package com.pelmebex.sanguo.model.guide;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.warpath.WarpathDefeatedArmyInfo;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;
import com.pelmebex.sanguo.rawdata.common.GuideRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.active.ActiveConstant;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import java.util.ArrayList;

import org.json.JSONArray;

public class GuideManager
{
	/**
	 * A step with this ID is not opened through Common.OpenBeginnerGuide; openGuide posts message
	 * -1702 carrying the step instead.
	 */
	public static final int SPECIAL_GUIDEID = 1004;

	/**
	 * ID of the first step in the loaded guide file, used in the preference key that init checks.
	 * init switches it to 90001 under the same resolution test that selects guide3.json; otherwise
	 * it stays 1.
	 */
	static public int FIRST_GUIDEID = 1;
	private static GuideManager _instance = null;

	/**
	 * Steps still pending. init keeps unrecorded steps whose Novice exceeds the current progress,
	 * and openGuide removes each step it records. triggerGuidEvent and the follow-up lookup in
	 * colseGuide search only this list.
	 */
	private ArrayList<GuideDataRaw> _guideDataList;
	/**
	 * Steps whose Novice falls in the same leading-digit band as the current progress or a higher
	 * one (see transInt); only getOfflineReward reads it.
	 */
	private ArrayList<GuideDataRaw> for_check_tempGuideDataList;
	/**
	 * Reward rows from guide_reward.json, matched to steps by Progress == Novice.
	 */
	private ArrayList<GuideRewardRaw> _guideRewardRawList;

	/**
	 * Only getOfflineReward assigns this, and the reward response handler reposts it when the
	 * server answers 1.
	 */
	private GuideRewardRaw _GuideRewardRaw = null;
	/**
	 * Step tied to the pending reward, set by getOfflineReward and by openGuide when a reward
	 * matches.
	 */
	private GuideDataRaw _curGuideDataRaw = null;

	/**
	 * Set when the reward response reports 0; openGuide then opens the guide even while
	 * isGetReward is true, and clears it again.
	 */
	boolean isFlag = false;
	/**
	 * True once openGuide has posted a reward for a step. Until colseGuide resets it, openGuide
	 * sends no 404 request and opens a guide only when isFlag is set.
	 */
	boolean isGetReward = false;

	/**
	 * When false, triggerGuidEvent still finds matching steps but opens none. getOfflineReward
	 * clears it when it posts an offline reward, and colseGuide sets it back.
	 */
	boolean flag = true;

	String _account;
	/**
	 * Loaded from player data in init; openGuide raises it only to Novice values below 10000.
	 */
	int _curGuideProgress; // 当前新手引导进度
	/**
	 * Compared with each step's GameStep in triggerGuidEvent. The binding handlers overwrite it
	 * with fixed values, so it can also go down.
	 */
	int _curGameStep; // 当前游戏进度
	/**
	 * Together with the server ID and a step ID it forms the preference key: player 5, server 3,
	 * step 12 give "5_guide_3id_12".
	 */
	int playerId;

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards; the
	 * binding handlers reach the manager through it.
	 */
	public static GuideManager getInstance()
	{
		if (_instance == null)
		{
			_instance = new GuideManager();
		}
		return _instance;
	}

	/*****************************************
	 * Data Binding
	 *****************************************/
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Declared after _bindProcessor because field initializers run in textual order; if the two
	 * were swapped, the manager would receive null.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	/**
	 * Once registerMsgListener binds it, this processor turns the annotated server messages and
	 * model-data changes into guide events or game-step values.
	 */
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(-502)
		public void receive_BATTLE_DUEL_PLAY_END(Message msg) {
			if (Log.enable)
				Log.w("GuideManager", "receive_BATTLE_DUEL_PLAY_END");
			// Event 1 fires at the end of every duel playback, with no result check.
			GuideManager.getInstance().triggerGuidEvent(1);
		}

		// 招募引导
		@BindToMessage(10811)
		public void receive_recruit_recruit_resp(Message msg) {
			if (Log.enable)
				Log.w("GuideManager", "receive_recruit_recruit_resp");

			final JSONArray ja = (JSONArray) msg.obj;
			// optInt returns 0 when element 0 is missing or not numeric, so that case counts as
			// result 0 here.
			final int result = ja.optInt(0);
			if (result == 0) {
				GuideManager.getInstance().triggerGuidEvent(6);
			}
		}

		// 主城升级引导
		@BindToMessage(11003)
		public void receive_mainCastle_upgrade_resp(Message msg) {
			if (Log.enable)
				Log.w("GuideManager", "mainCastle_upgrade_resp");

			final JSONArray ja = (JSONArray) msg.obj;
			final int result = ja.optInt(0);
			if (result == 0) {
				// Event 50000 makes openGuide close the world city windows and post -1406 instead
				// of -1402.
				GuideManager.getInstance().triggerGuidEvent(50000);
			}
		}

		// 领取奖励反馈
		@BindToMessage(10402)
		public void receive_guide_box_reward_resp(Message msg) {

			JSONArray ja = (JSONArray) msg.obj;
			final int result = ja.optInt(0);
			if (Log.enable)
				Log.e("guide",
						"result:" + result + "-cur:" + _curGuideDataRaw.Novice);
			// Result 0 lets the next openGuide open its guide despite a pending reward. Result 1
			// reposts -1701 with the reward and step stored by getOfflineReward, with true as the
			// third element.
			switch (result) {
			case 0:
				isFlag = true;
				break;
			case 1:
				Object[] obj = { _GuideRewardRaw, _curGuideDataRaw, true };
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-1701, obj));
				break;
			}
		}

		// 世界迁移
		@BindToMessage(10902)
		public void receive_world_migrate_resp(Message msg) {
			if (Log.enable)
				Log.w("GuideManager", "receive_world_migrate_resp");

			final JSONArray ja = (JSONArray) msg.obj;
			final int resultCode = ja.optInt(0);

			if (resultCode == 0) {
				// A successful migration sets the step to 1100 outright, whatever it was before.
				_curGameStep = 1100;
			}
		}

		// 玩家升到特定等级时触发对应引导
		@BindToData("pi.lv")
		public void playerInfo_level(short oldValue, short newValue,
				Object[] locateKeys) {

			if (Log.enable)
				Log.w("GuideManager", "playerInfo_level");

			// Each check matches one exact single-level change, so a jump that skips a level (7 to
			// 9) fires none of these guides; only one check can match per change.
			if (oldValue == 7 && newValue == 8) {
				GuideManager.getInstance().triggerGuidEvent(7);
				Common.CloseWorldCityWindows();
			}

			if (oldValue == 10 && newValue == 11) {
				Common.CloseWorldCityWindows();
				GuideManager.getInstance().triggerGuidEvent(8);
			}

			if (oldValue == 11 && newValue == 12) {
				GuideManager.getInstance().triggerGuidEvent(13);
				Common.CloseWorldCityWindows();
			}

			if (oldValue == 14 && newValue == 15) {
				GuideManager.getInstance().triggerGuidEvent(9);
				Common.CloseWorldCityWindows();
			}

			if (oldValue == 20 && newValue == 21) {
				GuideManager.getInstance().triggerGuidEvent(10);
				Common.CloseWorldCityWindows();
			}

			// 等级30升到31时显示后宫引导
			if (oldValue == 30 && newValue == 31) {
				Common.CloseWorldCityWindows();
				showHaremGuide();
			}

			if (oldValue == 33 && newValue == 34) {
				GuideManager.getInstance().triggerGuidEvent(11);
				Common.CloseWorldCityWindows();
			}

			if (oldValue == 39 && newValue == 40) {
				GuideManager.getInstance().triggerGuidEvent(20013);
				Common.CloseWorldCityWindows();
			}
			// Sent on every level change, whether or not a guide fired, carrying the old and new
			// levels.
			final Message unionMsg = new Message();
			unionMsg.arg1 = 401;
			unionMsg.obj = new Short[] { oldValue, newValue };
			UnionLoginViewCreator.getInstance().receiveMsg(unionMsg);
		}

		// 根据已击败的军队推进当前游戏进度
		@BindToData("wp.pdl._E.dai._E")
		public void update_warpath_progressDataList_E_defeatedArmyInfoList_E(
				WarpathDefeatedArmyInfo oldValue,
				WarpathDefeatedArmyInfo newValue, Object[] locateKeys) {
			if (Log.enable)
				Log.w("GuideManager",
						"update_warpath_progressDataList_E_defeatedArmyInfoList_E");
			// Each army ID sets a fixed step value by plain assignment, not a maximum. If army
			// 1001 is reported after 1020, the step drops from 1000 back to 100. Unlisted IDs
			// leave the step unchanged.
			if (newValue.getId() == 1001) {
				if (Log.enable)
					Log.e("guide-----",
							"gamestep1:"
									+ GameModel.getInstance()
											.getModelDataRoot()
											.getPlayerInfoData().getGameStep());
				_curGameStep = 100;
			}
			if (newValue.getId() == 1002) {
				if (Log.enable)
					Log.e("guide-----",
							"gamestep2:"
									+ GameModel.getInstance()
											.getModelDataRoot()
											.getPlayerInfoData().getGameStep());
				// 200 is the threshold that getWarpathReturnVisible checks, so the return control
				// becomes visible from this army onward.
				_curGameStep = 200;
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(
								-401, true));
			}
			if (newValue.getId() == 1003) {
				if (Log.enable)
					Log.e("guide-----",
							"gamestep3:"
									+ GameModel.getInstance()
											.getModelDataRoot()
											.getPlayerInfoData().getGameStep());
				_curGameStep = 250;
			}
			if (newValue.getId() == 1008) {
				if (Log.enable)
					Log.e("guide-----",
							"gamestep3:"
									+ GameModel.getInstance()
											.getModelDataRoot()
											.getPlayerInfoData().getGameStep());
				_curGameStep = 300;
			}
			if (newValue.getId() == 1009) {
				if (Log.enable)
					Log.e("guide-----",
							"gamestep4:"
									+ GameModel.getInstance()
											.getModelDataRoot()
											.getPlayerInfoData().getGameStep());
				_curGameStep = 400;
				// Action 4 here and action 5 for army 1020 go to the action handler from GameMain;
				// the other armies send none.
				GameMain.getInstance().getTapjoyActionHandler().sendAction(4);
			}
			if (newValue.getId() == 1010) {
				if (Log.enable)
					Log.e("guide-----",
							"gamestep4:"
									+ GameModel.getInstance()
											.getModelDataRoot()
											.getPlayerInfoData().getGameStep());
				_curGameStep = 500;
			}
			if (newValue.getId() == 1020) {
				if (Log.enable)
					Log.e("guide-----",
							"gamestep5:"
									+ GameModel.getInstance()
											.getModelDataRoot()
											.getPlayerInfoData().getGameStep());
				_curGameStep = 1000;
				GameMain.getInstance().getTapjoyActionHandler().sendAction(5);
			}
			if (newValue.getId() == 2029) {
				if (Log.enable)
					Log.e("guide-----",
							"gamestep6:"
									+ GameModel.getInstance()
											.getModelDataRoot()
											.getPlayerInfoData().getGameStep());
				_curGameStep = 2000;
			}
			if (newValue.getId() == 3004) {
				if (Log.enable)
					Log.e("guide-----",
							"gamestep6:"
									+ GameModel.getInstance()
											.getModelDataRoot()
											.getPlayerInfoData().getGameStep());
				_curGameStep = 2900;
			}
			if (newValue.getId() == 4017) {
				if (Log.enable)
					Log.e("guide-----",
							"gamestep6:"
									+ GameModel.getInstance()
											.getModelDataRoot()
											.getPlayerInfoData().getGameStep());
				_curGameStep = 3200;
			}
		}
	}

	/**
	 * Shows a dialog offering to enter the harem. Confirm closes it and opens the harem_confer
	 * page card; cancel only closes it. The level handler calls this when level 30 becomes 31.
	 */
	public void showHaremGuide()
	{
		final MsgShowGirlDialog msg = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
		msg.setMessage("主城升级扩建，臣下们为主公兴建了<font color='#ff4115'>后宫</font>！" +
        		"后宫能<font color='#ff4115'>收纳嫔妃</font>，为主公行军征战<font color='#ff4115'>提供强大战力</font>支持哟！现在就进后宫看看吧？");
		msg.setConfirm("进入后宫 ").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				msg.close();
				HaremViewCreator.showPageCard(R.layout.harem_confer);
			}
		});
		msg.setCancel("暂不进入").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				msg.close();
			}
		});
		msg.show();
	}

	/**
	 * No BindProcessor handler runs until this binds the processor to both its data paths and its
	 * message codes.
	 */
	public void registerMsgListener()
	{
		_bindManager.bindIBindableToData(_bindProcessor);	
		_bindManager.bindIBindableToMessage(_bindProcessor);		
	}
	
	/**
	 * Example: step 100 after army 1001 gives INVISIBLE; step 200 after army 1002, or any higher
	 * step, gives VISIBLE.
	 */
	public int getWarpathReturnVisible()
	{
		return _curGameStep >= 200 ? View.VISIBLE : View.INVISIBLE;
	}

	/**
	 * Rebuilds all three lists, so calling it again discards pending state and re-reads the assets
	 * and preferences. GameModel player data and ServerInfo.connectedServerInfo must already be
	 * set, because both feed the preference keys.
	 */
	public void init()
	{
		if (Log.enable)
			Log.w("GuideManager", "init");
		for_check_tempGuideDataList = new ArrayList<GuideDataRaw>();
		_guideRewardRawList = new ArrayList<GuideRewardRaw>();
		_guideDataList = new ArrayList<GuideDataRaw>();

		SharedPreferences sp = PreferenceManager.getInstance();
		// The account is only logged in this class.
		_account = sp.getString("account", "account");

		playerId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
		_curGuideProgress = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getNoviceProgress();
		_curGameStep = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getGameStep();
		if (Log.enable)
			Log.e("GuideManager", "init _curGameStep" + _curGameStep);

		final AssetsFileLoader instance = AssetsFileLoader.getInstance();
		
		// The same resolution test later sets FIRST_GUIDEID to 90001, keeping the ID range and the
		// file paired.
		final String guideJsonPath = (ClientConfig.isOver854x480() || ClientConfig.isOver480x320()) ? "c_common/guide/guide3.json" : "c_common/guide/guide.json";
		
		final GuideDataRaw[] guideDatas = instance.loadFromJsonFile(GuideDataRaw[].class, guideJsonPath);
		final GuideRewardRaw[] guideRewardRaw = AssetsFileLoader.getInstance()
				.loadFromJsonFile(GuideRewardRaw[].class, "common/guideReward/guide_reward.json");

		if (ClientConfig.isOver854x480() || ClientConfig.isOver480x320()) {
			FIRST_GUIDEID = 90001;
		}

		if (Log.enable)
			Log.i("GuideManagerM", "init account : " + _account
					+ "  FIRST_GUIDEID=" + FIRST_GUIDEID);
		if (Log.enable)
			Log.i("GuideManagerM", "init _curGuideProgress : "
					+ _curGuideProgress);
		if (Log.enable)
			Log.i("GuideManagerM", "init playerid : " + playerId);

		if (Log.enable)
			Log.i("GuideManagerM", "init isChangePhone : 是否与记录"
					+ sp.contains(playerId + "_guide_"
							+ ServerInfo.connectedServerInfo.getId() + "id_"
							+ GuideManager.FIRST_GUIDEID));

		boolean isChangePhone = false;
		// Progress above 10 with no record of the first step means the preferences hold no history
		// although progress has moved. In that case only steps with Novice below 10000 are loaded.
		if (_curGuideProgress > 10
				&& !sp.contains(playerId + "_guide_"
						+ ServerInfo.connectedServerInfo.getId() + "id_"
						+ GuideManager.FIRST_GUIDEID)) {
			isChangePhone = true;
		} else {
			isChangePhone = false;
		}

		if (Log.enable)
			Log.i("GuideManagerM", "init isChangePhone : " + isChangePhone);
		if (Log.enable)
			Log.i(
					"GuideManagerM",
					"init isChangePhone : "
							+ !sp.contains(playerId + "_guide_"
									+ ServerInfo.connectedServerInfo.getId()
									+ "id_" + FIRST_GUIDEID));
		// Example with progress 305 (band 300): a step with Novice 300 goes only into the check
		// list, 310 and 420 go into both lists, and 250 goes into neither. Steps whose key is
		// already stored are skipped entirely.
		for (GuideDataRaw e : guideDatas) {
			if (!sp.contains(playerId + "_guide_"
					+ ServerInfo.connectedServerInfo.getId() + "id_" + e.ID)) {
				if (!isChangePhone || e.Novice < 10000) {
					if (transInt(e.Novice) >= transInt(_curGuideProgress)) {
						for_check_tempGuideDataList.add(e);
					}
					Log.i("guide_F", "e.Content=" + e.Content + ",e.Novice"
							+ e.Novice + " ，_curGuideProgress="
							+ _curGuideProgress);
					if (e.Novice > _curGuideProgress) {
						_guideDataList.add(e);
						Log.i("guide_E", e.Content);
					}
				}
			}
		}

		for (GuideRewardRaw g : guideRewardRaw) {
			_guideRewardRawList.add(g);
		}

		// Must run after the lists are filled, because it scans for_check_tempGuideDataList and
		// _guideRewardRawList.
		getOfflineReward();
		if (Log.enable)
			Log.w("GuideManager",
					"init _guideDataList.size() : "
							+ for_check_tempGuideDataList.size());
	}

	/**
	 * Steps are scanned in file order. A match whose GameStep is above the current step is skipped
	 * and the scan continues, but the first eligible match ends the scan even when flag blocks
	 * opening it.
	 */
	public void triggerGuidEvent(int eventId)
	{		
		if(Log.enable)Log.e("guide----------","trigger----" + eventId + "--_curGameStep:" + _curGameStep);
		if (_guideDataList != null)
		{
			for (GuideDataRaw e : _guideDataList)
			{
				if (e.TriggerEventId == eventId)
				{
					if (e.GameStep <= _curGameStep)
					{
						if (flag)
						{
							openGuide(e);
						}
						// Breaking right after openGuide is also required because openGuide may
						// remove that step from _guideDataList; continuing the for-each would
						// throw ConcurrentModificationException.
						break;
					}
				}
			}
		}
	}

	/**
	 * Resets isGetReward and flag so later events can open guides again. Steps 11 and 90011 post
	 * -1703 and return before the follow-up check, so their FollowGuidId is never used.
	 */
	public void colseGuide(GuideDataRaw guideDataRaw)
	{
		isGetReward = false;
		flag = true;
		if (guideDataRaw.ID == 11 || guideDataRaw.ID == 90011)
		{
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-1703, guideDataRaw.ID));
			return;
		}
		// Unlike 11, steps 40 and 90040 go on to the follow-up handling after posting -1703.
		if(guideDataRaw.ID == 40 || guideDataRaw.ID == 90040)
		{
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-1703, guideDataRaw.ID));
		}
		if (guideDataRaw.FollowGuidId < 0) // 当前引导结束
		{
			GameMain.getInstance().getGameStage().setBeginnersWindow(null);
			if (guideDataRaw.ID == 91002) {
				ActiveConstant.sendMsgByIndex(19);
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
								804,
								399, 1), 0);
			}
			if (guideDataRaw.ID == 1002) {
				ActiveConstant.sendMsgByIndex(19);
			}
			if (guideDataRaw.ID == 806 || guideDataRaw.ID == 90806) {
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-1703, guideDataRaw.ID));
			}
			if (guideDataRaw.ID == 33 || guideDataRaw.ID == 90033) {
				if (GameModel.getInstance().getModelDataRoot()
						.getEquipmentModelData().getEquipmentList().size() > 0) {
					ActiveConstant
							.sendMsgByIndex(3);
				}
			}
			if (guideDataRaw.ID == 35 || guideDataRaw.ID == 90035) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-704));
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-711));
			}
			if (guideDataRaw.ID == 39 || guideDataRaw.ID == 90039)
			{
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
			}
			if (guideDataRaw.ID == 87 || guideDataRaw.ID == 90087)
			{
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-1703, guideDataRaw.ID));
			}
			if (guideDataRaw.ID == 42 || guideDataRaw.ID == 90042)
			{
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-1703, guideDataRaw.ID));
			}
			// Step 80 and step 84 post -1703 only when the screen is not over 854x480; step 90084
			// posts -4727 instead.
			if ((guideDataRaw.ID == 80) && !ClientConfig.isOver854x480())
			{
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-1703, guideDataRaw.ID));
			}
			if ((guideDataRaw.ID == 84) && !ClientConfig.isOver854x480())
			{
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-1703, guideDataRaw.ID));
			}
			if (guideDataRaw.ID == 90084) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-4727));
			}
			if (guideDataRaw.ID == 802)
			{
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-1703, guideDataRaw.ID));
				// new Handler() binds to the calling thread's looper, so this branch must run on a
				// thread that has one. -1705 is posted 1600 ms after -1703.
				Handler handler = new Handler();
				Runnable runnable = new Runnable() {

					@Override
					public void run() {
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-1705));
					}
				};
				handler.postDelayed(runnable, 1600);

			}
			if (guideDataRaw.ID == 804 || guideDataRaw.ID == 90804)
			{
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-1706, guideDataRaw.ID));
			}
			if(guideDataRaw.ID == 807 || guideDataRaw.ID == 90807)
			{
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-308));
			}
			if (guideDataRaw.ID == 817 || guideDataRaw.ID == 90817)
			{
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-4705));
			}

			if (guideDataRaw.ID == 813 || guideDataRaw.ID == 90813) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-705));
				Message msg = MessageFactory.creatMessage(-710);
				msg.arg1 = guideDataRaw.ID;
				GameMain.getInstance().sendMsgToMainThread(msg);
			} else if (guideDataRaw.ID == 78 || guideDataRaw.ID == 90078) {
				Message msg = MessageFactory.creatMessage(-710);
				msg.arg1 = guideDataRaw.ID;
				GameMain.getInstance().sendMsgToMainThread(msg);
			} else if (guideDataRaw.ID == 820) {
				Message msg = MessageFactory.creatMessage(-710);
				msg.arg1 = guideDataRaw.ID;
				GameMain.getInstance().sendMsgToMainThread(msg);
			} else if (guideDataRaw.ID == 90079) {
				Message msg = MessageFactory.creatMessage(-710);
				msg.arg1 = 820;
				GameMain.getInstance().sendMsgToMainThread(msg);
			}

			if (guideDataRaw.ID == 823 || guideDataRaw.ID == 90823) {
				// Here -1703 carries -1 instead of the step ID.
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-1703, -1));
			}

			if (guideDataRaw.ID == 815 || guideDataRaw.ID == 90815) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-1706));
			}
			if (guideDataRaw.ID == 82 || guideDataRaw.ID == 90082) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-1703, guideDataRaw.ID));
			}
			if (guideDataRaw.ID == 85 || guideDataRaw.ID == 90085) {
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				// Ending 85 or 90085 fires event 75000 at once; because flag was just set to true,
				// a matching step can open immediately.
				getInstance().triggerGuidEvent(75000);
			}
		}
		else
		// 衔接下一个引导
		{
			// The follow-up is found only while it is still pending. A step already recorded, or
			// whose Novice was not above the progress at init, is missing, and the beginners
			// window is cleared instead. With a null list nothing happens.
			if (_guideDataList != null)
			{
				for (GuideDataRaw e : _guideDataList)
				{
					if (e.ID == guideDataRaw.FollowGuidId)
					{
						openGuide(e);
						return;
					}
				}
				GameMain.getInstance().getGameStage().setBeginnersWindow(null);
			}
		}
	}

	public void getOnlineReward(GuideDataRaw guideDataRaw)
	{
		
	}

	/**
	 * 离线奖励：找到与当前进度相邻的引导奖励，通知界面并向服务器领取
	 * */
	public void getOfflineReward()
	{
		// Example with progress 305: a step with Novice 310 passes all three tests (above 305,
		// band 300, gap 5). If a reward row has Progress 310, it is posted with false and
		// requested with protocol 405. Novice 320 fails the gap test. Only the first match is
		// handled.
		for (int i = 0; i < for_check_tempGuideDataList.size(); i++)
		{
			if (for_check_tempGuideDataList.get(i).Novice > _curGuideProgress)
			{
				if (transInt(for_check_tempGuideDataList.get(i).Novice) == transInt(_curGuideProgress))
				{
					if ((for_check_tempGuideDataList.get(i).Novice - _curGuideProgress) <= 10)// 当进度间隔
																								// 10的时候才处理奖励
					{
						for (GuideRewardRaw g : _guideRewardRawList)
						{
							if (g.Progress == for_check_tempGuideDataList.get(i).Novice)
							{
								// Clearing flag keeps triggerGuidEvent from opening guides until
								// colseGuide runs.
								flag = false;
								_curGuideDataRaw = for_check_tempGuideDataList.get(i);
								_GuideRewardRaw = g;
								Object[] obj = { g, _curGuideDataRaw, false };
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(-1701, obj));
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(405,
												g.Progress), 0);
								return;
							}
							
						}
					}
				}
			}
		}
	}

	/**
	 * Does nothing at all when the player level is 35 or more.
	 */
	private void openGuide(GuideDataRaw guideDataRaw)
	{
		short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		if (level < 35)
		{
			// If a reward row matches this step's Novice, the reward is posted and the method
			// returns: the step is not opened, progress is not advanced, nothing is recorded, and
			// the step stays pending. With no match and no reward pending, protocol 404 is sent.
			if (_curGuideProgress < guideDataRaw.Novice && guideDataRaw.Novice < 10000)
			{

				for (GuideRewardRaw g : _guideRewardRawList)
				{
					if (g.Progress == guideDataRaw.Novice)
					{
						isGetReward = true;

						_curGuideDataRaw = guideDataRaw;
						Object[] obj = { g, guideDataRaw, true };
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-1701, obj));

						return;
					}
				}
				if (!isGetReward)
				{
					if (guideDataRaw.Novice < 10000)
					{
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(404,
										guideDataRaw.Novice), 0);
					}
				}
			}
			if (guideDataRaw.ID == 1002 || guideDataRaw.ID == 91002) {
				GameModel.getInstance().getModelDataRoot().getGeneralModelData();
				GameModel.getInstance().getModelDataRoot().getEquipmentModelData();
			}
			// SPECIAL_GUIDEID skips the -1402/-1406 message and OpenBeginnerGuide.
			if (guideDataRaw.ID == SPECIAL_GUIDEID) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-1702, guideDataRaw));
			} else {
				if (Log.enable)
					Log.e("guide--", "往下执行" + guideDataRaw.ID + "guideNovice:" + guideDataRaw.Novice);
				if (guideDataRaw.TriggerEventId == 50000) {
					Common.CloseWorldCityWindows();
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-1406));
				} else {
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-1402));
				}
				// While a reward is pending, the guide opens only after the reward response has
				// set isFlag; opening consumes it.
				if (!isGetReward || isFlag)
				{
					Common.OpenBeginnerGuide(guideDataRaw);
					isFlag = false;
				}
			}
			// Steps at or above 10000 never move the progress, so they do not affect later Novice
			// comparisons.
			if (guideDataRaw.Novice < 10000)
			{
				_curGuideProgress = guideDataRaw.Novice;
			}
			SharedPreferences sp = PreferenceManager.getInstance();
			String key = playerId + "_guide_"
					+ ServerInfo.connectedServerInfo.getId() + "id_"
					+ guideDataRaw.ID;
			SharedPreferences.Editor editor = sp.edit();
			// Steps triggered by events 40000 or 60000 are neither recorded nor removed, so the
			// same event can open them again; all other steps are saved and dropped from the
			// pending list.
			if (guideDataRaw.TriggerEventId != 40000 &&
					guideDataRaw.TriggerEventId != 60000)
			{
				editor.putBoolean(key, true);
				editor.commit();
				_guideDataList.remove(guideDataRaw);
			} else {
				if (Log.enable)
					Log.i("TAG", "啥也不做");
			}
		}
	}

	/**
	 * Keeps only the leading digit of a and zeroes the rest, giving the band used to compare
	 * Novice values: 305 gives 300, 1250 gives 1000, 9 gives 9. For 0, log10 is negative infinity,
	 * the loop never runs, and the result is 0.
	 */
	public int transInt(int a)
	{
		int m = 1;
		for (int i = 0; i < (int) Math.log10(a); i++)
		{
			m *= 10;
		}
		int last = a / m;
		return (int) (last * Math.pow(10, String.valueOf(a).length() - 1));
		
	}
}
