/*
 * Drives the kingdom battle screen, acting as the controller behind IKindomFightView. On attach it
 * binds the inner BindProcessor to the "kt" data key and to several server reply codes, requests
 * team info (3316) once, and hands the view a runnable that repeats that request. It also wires
 * button listeners that check local model state before sending a request or opening a dialog or
 * panel. Server replies reach the BindProcessor handlers, which update the view, close windows or
 * post main-thread messages. The MsgDialog singleton, _cheerKindomId and the
 * KindomFightConstant.inKindomFight counter are shared across these paths, and the counter relies
 * on attach and detach calls coming in pairs.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kindomFight.KindomTeamInfoModelData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class KindomFightViewController extends GameViewControllerBase<IKindomFightView> {
	private static final String TAG = KindomFightViewController.class.getSimpleName();

	/**
	 * Holds every annotated handler. The same instance is passed to the BindManager and bound as
	 * both data and message target.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * One dialog instance is reused by every prompt here. Each use sets the message, close icon
	 * and buttons again before calling showAuto, so values from an earlier prompt are replaced.
	 */
	private MsgDialog dialog = MsgDialog.getInstance();
	/**
	 * Stays -1 until the cheer button is clicked. It is kept in a field so the confirm listener
	 * and the 13309 reply handler can both use the kingdom chosen at click time.
	 */
	private byte _cheerKindomId = -1;

	public KindomFightViewController(IKindomFightView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		GameMain.getInstance().getGameStage().switchScene(null);

		// Both bindings are undone by unbindAll in onViewDetachedFromWindow, so every attach needs
		// a detach before the next attach.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		GameModel.getInstance().getModelDataRoot().getFormationModelData();

		// The second argument is 0 here, and the timer runnable below sends exactly the same
		// request.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3316), 0);
		// Balanced by the decrement in onViewDetachedFromWindow.
		KindomFightConstant.inKindomFight++;

		getViewInterface().setTimeUpdateKindomFightTeamInfoListener(new Runnable() {

			@Override
			public void run() {
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3316), 0);
			}
		});

		getViewInterface().setExitButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 在报名时退出判断
				int inlist = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getInList();
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				byte atkKindomId = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getAtkKindomId();
				byte defKindomId = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getDefKindomId();
				// A player counts as a registered participant here only when inList is exactly 1
				// and their kingdom is the attacker or the defender. Such players must confirm and
				// send 3304, and the 13304 handler performs the exit. Anyone else leaves straight
				// from the dialog.
				if (inlist == 1 && (kindomId == atkKindomId || kindomId == defKindomId)) {
					long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
					Date serverTime = Common.getDate(currentServerTime);
					// The time in the message is "21:15" while server time is before the 21:15:00
					// date from KindomFightConstant.getDate, and "21:35" otherwise. For example,
					// server time 20:50 shows 21:15 and 21:20 shows 21:35.
					Date finishFirstBattle = KindomFightConstant.getDate("21:15:00");
					dialog.setMessage(String
							.format("你确定暂离争霸战吗？战斗将在<font color=\"%1$s\">%2$s</font>开始，请在开始之前回来参加战斗！", "#ff0000", serverTime.before(finishFirstBattle) ? "21:15"
									: "21:35"));
					dialog.setCloseIcon(View.GONE);
					dialog.setConfirm("确定").setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.close();
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3304),
									13304);
						}
					});
					dialog.setCancel("取消");
					dialog.showAuto();
				} else {
					dialog.setMessage(String.format("是否要退出观战界面？"));

					dialog.setCloseIcon(View.GONE);
					dialog.setConfirm("确定").setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Spectators leave with no server round trip, using the same three
							// steps as the 13304 handler.
							dialog.close();
							GameMain.getInstance().getGameStage().setTeamWindow(null, false);
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1400, 0));
						}
					});
					dialog.setCancel("取消");
					dialog.showAuto();

				}

			}
		});

		getViewInterface().setLeftButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 在报名时点击判断
				int inlist = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getInList();
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				byte atkKindomId = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getAtkKindomId();
				byte defKindomId = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getDefKindomId();
				int doneSingleBattle = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getDoneSingleBattle();
				String nickName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
				String atkPlayerName = getViewInterface().getAtkPlayerName();

				// The left box belongs to the attacking kingdom, so only its members get past this
				// check. The right-box listener mirrors this for the defender.
				if (kindomId != atkKindomId) {
					ToastMgr.getInstance().showToast("请点击属于本国的单挑框报名！");
					return;
				}
				// Any nonzero inList passes here, while the exit listener requires exactly 1.
				if (inlist != 0 && (kindomId == atkKindomId || kindomId == defKindomId)) {
					// If the attacker name currently shown in the view equals the player's own
					// nickname, the player is already registered and nothing is sent.
					if (nickName.equals(atkPlayerName)) {
						ToastMgr.getInstance().showToast("您已成功报名");
					} else {
						if (doneSingleBattle == 1) {
							ToastMgr.getInstance().showToast("你已经参加过单挑，无法再报名！");
						} else {
							// 判断阵上有无武将
							int[][] formationList = GameModel.getInstance().getModelDataRoot().getFormationModelData()
									.getFormationList();
							int defaultFormationId = GameModel.getInstance().getModelDataRoot().getFormationModelData()
									.getDefaultFormationId();
							// Scans every slot of the default formation without breaking, and a
							// slot holding anything other than -1 counts as a placed general. For
							// example, [-1, 12, -1] gives true, and all -1 gives false, which
							// leads to the formation prompt.
							boolean hasGeneral = false;
							for (int i = 0; i < formationList[defaultFormationId].length; i++) {
								if (formationList[defaultFormationId][i] != -1)
									hasGeneral = true;
							}
							if (hasGeneral) {
								// The reply arrives as 13305 in
								// receiver_kindomFight_competition_resp.
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(3305),
										13305);
							} else {
								dialog.setMessage("您的阵上没有武将，请先布阵");
								dialog.setCloseIcon(View.GONE);
								dialog.setConfirm("布阵").setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.close();
										// The confirm button opens the formation page instead of
										// registering the player.
										TrainCreator.showPageCards(R.layout.general_formation);
									}
								});
								dialog.setCancel("取消");
								dialog.showAuto();
							}

						}

					}
				} else {
					ToastMgr.getInstance().showToast("只有参战玩家可报名单挑");
				}
			}
		});

		getViewInterface().setRightButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 在报名时点击判断
				int inlist = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getInList();
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				byte atkKindomId = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getAtkKindomId();
				byte defKindomId = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getDefKindomId();
				int doneSingleBattle = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getDoneSingleBattle();
				String nickName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
				String defPlayerName = getViewInterface().getDefPlayerName();

				// Same flow as the left box, but against the defending kingdom and the defender
				// name.
				if (kindomId != defKindomId) {
					ToastMgr.getInstance().showToast("请点击属于本国的单挑框报名！");
					return;
				}
				if (inlist != 0 && (kindomId == atkKindomId || kindomId == defKindomId)) {
					if (nickName.equals(defPlayerName)) {
						ToastMgr.getInstance().showToast("您已成功报名");
					} else {
						if (doneSingleBattle == 1) {
							ToastMgr.getInstance().showToast("你已经参加过单挑，无法再报名！");
						} else {
							// 判断阵上有无武将
							int[][] formationList = GameModel.getInstance().getModelDataRoot().getFormationModelData()
									.getFormationList();
							int defaultFormationId = GameModel.getInstance().getModelDataRoot().getFormationModelData()
									.getDefaultFormationId();
							boolean hasGeneral = false;
							for (int i = 0; i < formationList[defaultFormationId].length; i++) {
								if (formationList[defaultFormationId][i] != -1)
									hasGeneral = true;
							}
							if (hasGeneral) {
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(3305),
										13305);
							} else {
								dialog.setMessage("您的阵上没有武将，请先布阵");
								dialog.setCloseIcon(View.GONE);
								dialog.setConfirm("布阵").setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.close();
										TrainCreator.showPageCards(R.layout.general_formation);
									}
								});
								dialog.setCancel("取消");
								dialog.showAuto();
							}

						}

					}
				} else {
					ToastMgr.getInstance().showToast("只有参战玩家可报名单挑");
				}
			}
		});

		getViewInterface().setBoostGoldButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The gold button sends argument 0 and the jungong button sends 1. Both replies
				// come back as 13308.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3308, 0),
						13308);
			}
		});

		getViewInterface().setBoostJungongButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3308, 1),
						13308);
			}
		});

		getViewInterface().setCheerButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int hasCheer = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getHasCheer();
				// A hasCheer value of 1 is rejected locally, and no panel or request follows.
				if (hasCheer == 1) {
					ToastMgr.getInstance().showToast("已经助威过");
				} else {
					// Read from the view at click time, before the confirm panel is built.
					_cheerKindomId = getViewInterface().getCheerKindomId();

					KindomFightCheerConfirmView cheerConfirmView = (KindomFightCheerConfirmView) GameMain.getInstance().getActivity()
							.getLayoutInflater().inflate(R.layout.kindomfight_cheer_confirm, null);

					cheerConfirmView.setContent(String.format("你确定要为%1$s国助威吗？", KindomDefine.getName(_cheerKindomId)));

					cheerConfirmView.setConfirmButtonOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Checked on the client: a player with fewer than 5000 silver gets a
							// toast and no request. Otherwise the stored kingdom id goes out with
							// 3309.
							if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSilver() < 5000) {
								ToastMgr.getInstance().showToast("银币不足");
							} else {
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(3309, _cheerKindomId),
										13309);
							}
						}
					});

					cheerConfirmView.setCancelButtonOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Cancel and the panel's close button both clear the child window. On
							// success the 13309 handler clears it too.
							GameMain.getInstance().getGameStage().setChildWindow(null, false);
						}
					});

					FunctionPanel functionPanel = new FunctionPanel(GameMain.getInstance().getActivity());
					functionPanel.setHelpGone();
					functionPanel.addContentView(cheerConfirmView);
					functionPanel.setCloseBtnOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							GameMain.getInstance().getGameStage().setChildWindow(null, false);
						}
					});

					// The panel stays open until cancel, close or a successful cheer reply clears
					// the child window.
					GameMain.getInstance().getGameStage().setChildWindow(functionPanel, true);
				}
			}
		});

		getViewInterface().setAtkKindomRadioButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The two radio buttons are kept mutually exclusive by hand, with each click
				// setting one selected and the other unselected.
				getViewInterface().setAtkKindomRadioButtonSelected(true);
				getViewInterface().setDefKindomRadioButtonSelected(false);
			}
		});

		getViewInterface().setDefKindomRadioButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getViewInterface().setAtkKindomRadioButtonSelected(false);
				getViewInterface().setDefKindomRadioButtonSelected(true);
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();

		// Removes every binding made on attach, then releases this screen's count.
		_bindManager.unbindAll();
		KindomFightConstant.inKindomFight--;
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			// Always true, so the bindings are never judged invalid by this processor.
			return true;
		}

		/**
		 * Runs when the "kt" data changes. The three view sections are rebuilt from newValue, and
		 * oldValue is only logged.
		 */
		@BindToData("kt")
		public void update_kindomFight_teamInfo(KindomTeamInfoModelData oldValue, KindomTeamInfoModelData newValue, Object[] locateKeys) {
			if (Log.enable) {
				Log.e(TAG, "update_kindomFight_teamInfo");
			}
			if (Log.enable) {
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			}

			getViewInterface().updateGrouping(newValue);
			getViewInterface().updateBoost(newValue);
			getViewInterface().updateMiddlePanel(newValue);

		}

		@BindToMessage(13308)
		public void receiver_kindomFight_boost_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receiver_kindomFight_boost_resp");
			}
			// Each reply handler casts msg.obj to a JSONArray and reads the result at index 0,
			// with 0 meaning success. optInt also yields 0 when index 0 is missing.
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.d(TAG, "result[" + result + "]");
			}
			if (result == 0) {
				String nickName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
				KindomTeamInfoModelData kindomTeamInfoModelData = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData();
				// Sums the attack, defend and lianSheng add counts from the model. For example, 2
				// + 1 + 0 gives 3, which the view checks together with the player's nickname.
				int boostNum = kindomTeamInfoModelData.getAttackAddNum() + kindomTeamInfoModelData.getDefendAddNum()
						+ kindomTeamInfoModelData.getLianShengAddNum();
				getViewInterface().updateAndCheckBoost(nickName, boostNum);
			}
		}

		@BindToMessage(13305)
		public void receiver_kindomFight_competition_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receiver_kindomFight_competition_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.d(TAG, "result[" + result + "]");
			}
			if (result == 0) {
				ToastMgr.getInstance().showToast("单挑报名成功");
				String nickName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
				int headId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getHeadId();
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				byte atkKindomId = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getAtkKindomId();
				byte defKindomId = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getDefKindomId();

				// The player's own side shows their nickname and head, and the opposite side's
				// name is reset to "未知".
				if (kindomId == atkKindomId) {
					getViewInterface().updateDefPlayerName("未知");
					getViewInterface().updateAtkPlayerName(nickName);
					getViewInterface().updateAtkPlayerHeadId(headId);
				} else {
					getViewInterface().updateAtkPlayerName("未知");
					getViewInterface().updateDefPlayerName(nickName);
					getViewInterface().updateDefPlayerHeadId(headId);
				}
			}
		}

		@BindToMessage(13309)
		public void receiver_kindomFight_cheer_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receiver_kindomFight_cheer_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.d(TAG, "result[" + result + "]");
			}
			if (result == 0) {
				// Closes the cheer panel, names the kingdom stored in _cheerKindomId in the toast,
				// then requests team info again so the screen refreshes.
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
				ToastMgr.getInstance().showToast(String.format("助威成功，%1$s国增加10点气势值", KindomDefine.getName(_cheerKindomId)));
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3316),
						0);
			}
		}

		@BindToMessage(13318)
		public void receiver_kindomFight_battle_show_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receiver_kindomFight_boost_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.d(TAG, "result[" + result + "]");
			}
			if (result == 0) {
				// Index 1 carries the battle id, which is posted in a -550 message while the
				// waiting panel is shown.
				String battleId = ja.optString(1);
				// 界面等待loading转圈
				GameMain.getInstance().showWaitingPanel(-506);
				Message _msg = MessageFactory.creatMessage(-550, battleId);
				// 根据是否正在播放战斗设置arg1
				if (!getViewInterface().isPlayBattle()) {
					_msg.arg1 = 0;
				} else {
					_msg.arg1 = 1;
				}

				GameMain.getInstance().sendMsgToMainThread(_msg);
			}
		}

		@BindToMessage(13304)
		public void receiver_kindomFight_quit_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receiver_kindomFight_quit_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.d(TAG, "result[" + result + "]");
			}
			if (result == 0) {
				// Same exit steps as the spectator confirm button.
				GameMain.getInstance().getGameStage().setTeamWindow(null, false);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1400, 0));
			}
		}

		@BindToMessage(10300)
		public void receiver_chat_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receiver_chat_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int chatType = ja.optInt(0);
			if (Log.enable) {
				Log.d(TAG, "chatType[" + chatType + "]");
			}
			// Only chat types above 10000 are examined. Among those, broadcast type 29 with
			// subtype 6 or 7 at index 2 is handled.
			if (chatType > 10000) {
				int broadcastType = ja.optInt(1);
				if (broadcastType == 29 && ja.optInt(2) == 6) {
					JSONObject obj = ja.optJSONObject(3);
					int singleBattleType = obj.optInt("stp");
					// A single battle is started only when stp is 0 and no battle is playing.
					// Otherwise the broadcast is ignored.
					if (singleBattleType == 0) {
						if (!getViewInterface().isPlayBattle()) {
							KindomFightConstant.isKindomFight = true;
							String singleBattleId = obj.optString("sbi");
							// 界面等待转圈loading
							GameMain.getInstance().showWaitingPanel(-506);
							Message message = MessageFactory.creatMessage(-500, singleBattleId);
							// 表示为哪种类型
							message.arg1 = 400;
							GameMain.getInstance().sendMsgToMainThread(message);
						}
					}
				}
				if (broadcastType == 29 && ja.optInt(2) == 7) {
					// Runs for every subtype-7 broadcast, before the participant check below.
					getViewInterface().setMultiBattleFinish();
					int inlist = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getInList();
					byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
					byte atkKindomId = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getAtkKindomId();
					byte defKindomId = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getDefKindomId();

					// Only spectators are offered the report: players not in the list, or whose
					// kingdom is neither side. For example, bnm 2 produces "三国争霸战第2场已结束".
					if (inlist == 0 || (kindomId != atkKindomId && kindomId != defKindomId)) {
						KindomFightConstant.isKindomFight = true;
						JSONObject obj = ja.optJSONObject(3);
						// Declared final because the confirm listener captures it and sends it in
						// a -550 message.
						final String battleId = obj.optString("mbi");
						int battleNum = obj.optInt("bnm");
						dialog.setMessage(String.format("三国争霸战第%1$s场已结束", battleNum));
						dialog.setConfirm("查看战报").setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.close();
								GameMain.getInstance().showWaitingPanel(-506);
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-550, battleId));
							}
						});
						dialog.showAuto();
					}
				}
			}
		}
	}
}
