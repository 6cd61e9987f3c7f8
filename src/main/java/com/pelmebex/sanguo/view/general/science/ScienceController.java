/*
 * Links the science view to data bindings and server messages while it is attached, pushing
 * results into IScienceView through a BindProcessor. Upgrade requests leave through the -712
 * handler as protocol 815 and return as message 10820, whose handler branches on the result code.
 * The flags isFromGuide and isFromShowGirl are set by guide messages, steer what follows a
 * response, and are cleared on detach. sendMsgTime keeps counting across attachments.
 */
package com.pelmebex.sanguo.view.general.science;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.sound.SoundEffects;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.FormationDefine;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

import org.json.JSONArray;

public class ScienceController extends GameViewControllerBase<IScienceView> {

	public ScienceController(IScienceView viewInterface) {
		super(viewInterface);
	}

	/**
	 * Counts auto-upgrade requests; the response handler ends the guide once this reaches 5.
	 */
	int sendMsgTime = 0;

	boolean isFromGuide = false;

	boolean isFromShowGirl = false;
	/**
	 * Preference store and editor created with the controller; they hold per-player show counts
	 * for the result-2 dialog.
	 */
	SharedPreferences sp = PreferenceManager.getInstance();
	SharedPreferences.Editor ed = sp.edit();
	@Override
	public void onViewFirstAttachedToWindow() {
		// Set once, on first attachment; each click delegates to the view's doUpgrade.
		getViewInterface().setUpgradeOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getViewInterface().doUpgrade();
			}
		});
	}

	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().getGameStage().hideViewsForPageCard();
		GameModel.getInstance().getModelDataRoot().getScienceModelData();
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
		GameMain.getInstance().getGameStage().showViewsForPageCardClose();
		// A later visit starts outside guide and formation-hint mode; sendMsgTime is left
		// unchanged.
		isFromGuide = false;
		isFromShowGirl = false;
	}

	/**
	 * Must stay above _bindManager, because field initializers run in order and swapping them
	 * would pass BindManager a null processor.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(-4721)
		public void receive_SHOWGIRL_FORMATION_TO_SCIENCE(Message msg) {
			if (Log.enable)
				Log.i("ScienceController", "收到从布阵过来的美女提示要求");
			isFromShowGirl = true;
			getViewInterface().showGirlGuide();
		}

		@BindToData("sc.scl")
		public void update_general_scienceList(short[] oldValue,
				short[] newValue, Object[] locateKeys) {
			if (Log.enable)
				Log.e("ScienceController",
						"update_general_scienceList newValue.size() : "
								+ newValue.length);
			// Any change to the bound list passes 0 to setNewData before the list is redrawn.
			getViewInterface().setNewData(0);
			getViewInterface().showScienceList();
		}

		/**
		 * Only logs; cooldown changes leave the view untouched.
		 */
		@BindToData("sc.cf")
		public void update_general_science_cd(long oldValue, long newValue,
				Object[] locateKeys) {
			if (Log.enable)
				Log.e("ScienceController",
						"update_general_science_cd newValue.size() : "
								+ newValue);
		}

		@BindToMessage(10820)
		public void receive_science_upgrade_resp(Message msg) {
			if (Log.enable)
				Log.e("ScienceController", "science_upgrade_resp");
			// Index 0 holds the result code, index 1 the science id, and index 2 a value compared
			// with 2. optInt yields 0 for missing entries.
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (result == 0) {
				getViewInterface().setNewData(0);
				getViewInterface().showScienceInfo((short) -1, true);
				getViewInterface().setUpgradeSuccess();
				GameMain.getInstance().getAudioManager()
						.playSoundEffect(SoundEffects.UI_Level_up);
				if (isFromGuide) {
					// Each -712 request increments sendMsgTime. Responses to requests 1 to 4 send
					// -4717 with 82, and the response to the fifth ends the guide.
					if (sendMsgTime < 5)
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(
										-4717,
										82));
					else {
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-4716));
						GuideManager.getInstance().triggerGuidEvent(87000);
						isFromGuide = false;
					}

				}
				if (isFromShowGirl) {
					// The first id that matches REFERENCE_SCIENCE_ID shows the dialog and returns.
					if (ja.optInt(2) >= 2) {

						short scienceID = (short) ja.optInt(1);
						for (int i = 0; i < FormationDefine.REFERENCE_SCIENCE_ID.length; i++) {
							if (scienceID == FormationDefine.REFERENCE_SCIENCE_ID[i]) {
								String name = GameModel
										.getInstance().getModelDataRoot()
										.getScienceModelData()
										.getScienceRaw(scienceID).getName();
								final MsgShowGirlDialog msgShowgirl = new MsgShowGirlDialog(
										GameMain.getInstance().getActivity());
								msgShowgirl
										.setMessage(String
												.format("主公，现在<font color='#ff4115'>%s</font>已可以<font color='#ff4115'>上阵3名武将</font>啦！要立刻去<font color='#ff4115'>布阵武将</font>么？",
														name));
								msgShowgirl.setCancel("暂不布阵");
								// Confirming closes the dialog and opens the formation page cards.
								msgShowgirl.setConfirm("前去布阵")
										.setOnClickListener(
												new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														msgShowgirl.close();
														TrainCreator
																.showPageCards((R.layout.general_formation));
													}
												});
								msgShowgirl.show();
								return;
							}
						}
					}
				}
			} else {
				// A failed upgrade during the guide ends it the same way as the fifth success.
				if (isFromGuide) {
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-4716));
					GuideManager.getInstance().triggerGuidEvent(87000);
					isFromGuide = false;
				}
				// Only result 2 gets user feedback; other failure codes run just the guide
				// cleanup.
				if (result == 2) {
					int playLevel=GameModel.getInstance().getModelDataRoot()
							.getPlayerInfoData().getLevel();
					int playerId=GameModel.getInstance().getModelDataRoot()
							.getPlayerInfoData().getPlayerId();
					// Server id plus player id give each character on each server its own count.
					String key=ServerInfo.connectedServerInfo.getId()+"_showGirlScienceNoJg_"+playerId;
					// getInt returns 0 for a missing key, so the condition below reduces to
					// showedTime < 3. Counts 0, 1 and 2 show the dialog and store 1, 2 and 3; at 3
					// a toast appears instead.
					int showedTime=sp.getInt(key, 0);
					// Hint dialog is shown at most 3 times per player below level 31
					if(playLevel<31&&((sp.contains(key)&&showedTime<3)||!sp.contains(key))){
						final MsgShowGirlDialog girlMsg = new MsgShowGirlDialog(
								GameMain.getInstance().getActivity());
						girlMsg.setMessage("军功不够升级科技哟，军功主要通过<font color='#ff4115'>征战获得</font>哟，也还有其他很多方法获得，可<font color='#ff4115'>查看游戏帮助了解</font>哟！");
						girlMsg.setCancel("暂不升级");
						girlMsg.setConfirm("查看帮助").setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								girlMsg.close();
								Bundle bundle = new Bundle();
								bundle.putInt("type", 15);
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(
												-3900, bundle));
							}
						});
						girlMsg.show();
						// The count is taken when shown, not when confirmed; commit writes
						// synchronously.
						ed.putInt(key, ++showedTime);
						ed.commit();
					}else
						ToastMgr.getInstance().showToast("军功不足");
					
				} 
			}
		}

		@BindToMessage(-711)
		public void receive_SOLDIER_SCIENCE_GUIDE(Message msg) {
			getViewInterface().startButtonAnim();
			GuideManager.getInstance().triggerGuidEvent(20006);
			// Later upgrade responses now drive the guide branch above.
			isFromGuide = true;
		}

		@BindToMessage(-4714)
		public void receive_REQ_SCIENCE_UPGRADE_BUTTON_COORDS(Message msg) {
			getViewInterface().respUpgradeBtnCoords();
		}

		@BindToMessage(-712)
		public void receive_SOLDIER_SCIENCE_UPGRADE_AUTO(Message msg) {
			// Requests an upgrade of the currently shown science and waits for reply 10820, which
			// reaches receive_science_upgrade_resp.
			GameMain.getInstance().sendMsgToServerCheckWaiting(
					ProtocolDefine.makeProtocolMsg(
							815,
							getViewInterface().getShowId()),
					10820);
			// Incremented at send time, so the response handler's count includes this request.
			sendMsgTime++;
			if (Log.enable)
				Log.i("autoUP", "sendMsgTime = " + sendMsgTime);
		}
	}
}
