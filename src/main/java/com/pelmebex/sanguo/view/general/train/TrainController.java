/*
 * Drives the general-training panel. It wires the view's buttons to their do* actions, subscribes
 * to model fields and server messages while the view is attached, and turns server results into
 * view refreshes, toasts and dialogs. GeneralTabViewBase runs the first-attach hook before the
 * per-attach hook, so the button listeners and _timeTickListener exist before
 * onViewAttachedToWindow registers the listener. While attached, one BindProcessor receives bound
 * data changes and messages; detaching unbinds everything. guideTag, isGuiding and upgradeTime
 * carry tutorial-guide state between the guide message handler and the train and hard-train
 * response handlers.
 */
package com.pelmebex.sanguo.view.general.train;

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
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.TrainTaskList;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.legion.LegionScience;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class TrainController extends GameViewControllerBase<ITrainView> {
	
	/**
	 * Preferences are used only to count how often the not-enough-merit dialog has been shown; the
	 * editor is created once and reused.
	 */
	SharedPreferences sp = PreferenceManager.getInstance();
	SharedPreferences.Editor ed = sp.edit();

	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The manager is built around the same processor it later binds, so unbindAll on detach
	 * removes every subscription made in onViewAttachedToWindow.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public TrainController(ITrainView viewInterface) {
		super(viewInterface);
	}
	
	/** 时间监听 */
	private TimeTickTask.TimeTickListener _timeTickListener = null;

	/**
	 * Runs on every attach. It re-subscribes the processor because onViewDetachedFromWindow
	 * unbinds all subscriptions.
	 */
	@Override
	public void onViewAttachedToWindow() {
		// 订阅消息
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().getGameStage().hideViewsForPageCard();

		// On the first attach, _timeTickListener was already created by
		// onViewFirstAttachedToWindow, which the view calls before this method.
		GameMain.getInstance().addTimeTickListener(_timeTickListener);
		// 请求军团科技数据
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(1704), 0);
	}

	/**
	 * Undoes each attach step: unbinds, removes the tick listener and restores the page-card
	 * views. It clears guideTag so guide steps do not carry over to the next attach.
	 */
	@Override
	public void onViewDetachedFromWindow() {
		// 解除订阅
		_bindManager.unbindAll();
		GameMain.getInstance().removeTimeTickListener(_timeTickListener);
		GameMain.getInstance().getGameStage().showViewsForPageCardClose();

		// isGuiding is set only by the guide message and is not cleared here, so once a guide has
		// run, every later detach also clears the popup window.
		if (isGuiding) {
			GameMain.getInstance().getGameStage().setPopupWindow(null, false);
		}
		guideTag = false;
	}
	
	/**
	 * Runs once per view and only sets things up; each button listener just calls the view's
	 * matching do* method, so the panel's behaviour lives in ITrainView.
	 */
	@Override
	public void onViewFirstAttachedToWindow() {
		getViewInterface().setStartTrianOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getViewInterface().doStartTrain();
			}
		});

		getViewInterface().setEndTrianOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getViewInterface().doEndTrain();
			}
		});
		getViewInterface().setUseGoldOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getViewInterface().doUserGold();
			}
		});
		getViewInterface().setUseTokenOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getViewInterface().doUserToken();
			}
		});
		getViewInterface().setBuyPlaceOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getViewInterface().doBuyPlace();
			}
		});

		getViewInterface().setClearCDTiimeOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getViewInterface().doClearCDTime();
					}
				});

		getViewInterface().setChangeTrainModeOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getViewInterface().doChangeTrainMode();
					}
				});

		getViewInterface().setDoChangeModeOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getViewInterface().doChangeMode();
					}
				});
		
		// Forwards each server-time tick to the view's timer display.
		_timeTickListener = new TimeTickTask.TimeTickListener() {
			
			@Override
			public void onTimeTick(long currentServerTime) {
				getViewInterface().showTimer(currentServerTime);
			}
		};
		// Registers the listener here as well as in onViewAttachedToWindow, which runs right after
		// this method on the first attach.
		GameMain.getInstance().addTimeTickListener(_timeTickListener);
	}

	/** 升级次数 */
	private int upgradeTime = 0;

	/**
	 * Set by the guide message; makes detach clear the popup window.
	 */
	private boolean isGuiding = false;
	/** 当前状态为引导 */
	private boolean guideTag = false;

	/**
	 * 监听模型数据和消息变化
	 */
	private class BindProcessor implements IBindable {

		@BindToMessage(11704)
		public void legionScienceUpdate(Message msg) {
			if (Log.enable)
				Log.i("TIGER", "收到军团科技数据==");
			// The payload's first element is a JSON string, which Gson parses into the
			// LegionScience passed to the view.
			JSONArray ja = (JSONArray) msg.obj;
			String dataStr = ja.optString(0);
			LegionScience legion = AssetsFileLoader.getInstance().getGson()
					.fromJson(dataStr, LegionScience.class);
			getViewInterface().updateLegionScience(legion);
		}

		@Override
		public boolean isBindValid() {
			return true;
		}

		/**
		 * 刷新训练点数量
		 * 
		 * @param oldValue
		 * @param newValue
		 * @param locateKeys
		 */
		@BindToData("tr.pn")
		public void update_train_posNumMax(byte oldValue, byte newValue,
				Object[] locateKeys) {
			if (Log.enable)
				Log.e("TrainController", "update_train_posNumMax");
			// A change in the training-slot count only sets refresh state 2 and redraws the
			// training info.
			getViewInterface().setNewData(2);
			getViewInterface().showTrainInfo(-1);
		}

		/**
		 * 刷新突飞数量
		 * 
		 * @param oldValue
		 * @param newValue
		 * @param locateKeys
		 */
		@BindToData("tr.tf")
		public void update_train_tufeiNum(int oldValue, int newValue,
				Object[] locateKeys) {
			if (Log.enable)
				Log.e("TrainController", "update_train_tufeiNum");
			getViewInterface().setNewData(2);
			// Merit (token) count changes refresh the general's info, as the hard-train and mode
			// responses do.
			getViewInterface().showGeneralInfo(-1, true);
		}

		/**
		 * 刷新武将训练列表
		 * 
		 * @param oldValue
		 * @param newValue
		 * @param locateKeys
		 */
		@BindToData("tr.tl")
		public void update_train_taskList(TrainTaskList oldValue,
				TrainTaskList newValue, Object[] locateKeys) {
			if (Log.enable)
				Log.e("TrainController", "update_train_taskList");
			// Both refresh states 0 and 1 are set before showGeneralList, the same sequence the
			// start-train and stop-train responses use.
			getViewInterface().setNewData(0);
			getViewInterface().setNewData(1);
			getViewInterface().showGeneralList();
		}

		/**
		 * 训练中离线刷新更新武将训练列表
		 * 
		 * @param oldValue
		 * @param newValue
		 * @param locateKeys
		 */
		@BindToData("tr.tl.tl")
		public void update_train_taskList_E(TrainTaskList oldValue,
				TrainTaskList newValue, Object[] locateKeys) {
			if (Log.enable)
				Log.e("TrainController", "update_train_taskList");
			// Same refresh as update_train_taskList, bound to the nested task-list path.
			getViewInterface().setNewData(0);
			getViewInterface().setNewData(1);
			getViewInterface().showGeneralList();
		}

		/**
		 * 服务器请求训练面板开始训练按钮的坐标值
		 * 
		 * @param msg
		 */
		@BindToMessage(-4710)
		public void receive_REQ_TRAIN_BEGIN_BUTTON_COORDS(Message msg) {
			// The view reports the start button's coordinates in response to this request.
			getViewInterface().respStartTrainBtnCoords();
		}

		/**
		 * 服务器请求训练面板突飞按钮的坐标值
		 * 
		 * @param msg
		 */
		@BindToMessage(-4712)
		public void receive_REQ_TRAIN_TUFEI_BUTTON_COORDS(Message msg) {
			getViewInterface().respTufeiBtnCoords();
		}

		/**
		 * 引导的突飞消息
		 * 
		 * @param msg
		 */
		@BindToMessage(-710)
		public void receive_SOLDIER_TRAIN_GUIDE(Message msg) {
			// Marks the guide active before the step checks, so the train and hard-train responses
			// that follow treat their results as guide steps.
			guideTag = true;
			isGuiding = true;
			// The number of running training tasks picks the branch for steps 813 and 78.
			int trainingNum = GameModel.getInstance().getModelDataRoot()
					.getTrainModelData().getTrainTaskList().size();
			// 去掉90000的偏移
			if (msg.arg1 > 90000) {
				msg.arg1 -= 90000;
			}
			// Step 813 branches on whether any general is already training: tasks running fire
			// 92000, none fire 84000.
			if (msg.arg1 == 813) {
				if (trainingNum > 0) {
					GuideManager.getInstance().triggerGuidEvent(92000);
				} else {
					GuideManager.getInstance().triggerGuidEvent(84000);
				}
			}
			// Step 78 posts -1703 with 78 only when no general is training.
			if (msg.arg1 == 78 && trainingNum <= 0)
			{
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(
								-1703, 78));
			}
			// Step 820 always posts -1703 with 820, per the log, to run the hard train
			// automatically.
			if (msg.arg1 == 820) {
				if (Log.enable)
					Log.i("trainGuide", "变更模式和突飞进引导结束，自动突飞猛进");
				GameMain.getInstance()
						.sendMsgToMainThread(
								MessageFactory.creatMessage(
										-1703, 820));
			}
		}

		/**
		 * 武将突飞结果返回
		 * 
		 * @param msg
		 */
		@BindToMessage(10826)
		public void receive_train_hard_train_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			// Element 0 is the result code: 0 success, 1 not enough merit, 2 not enough gold;
			// other codes only end an active guide.
			int result = ja.optInt(0);
			// 突飞成功
			if (result == 0) {
				getViewInterface().setNewData(0);
				getViewInterface().setNewData(1);
				getViewInterface().showGeneralInfo(-1, true);
				// The guide advances only when element 1 equals 399.
				if (guideTag && ja.optInt(1) == 399) {

					upgradeTime++;
					// Example: first guided success with a non-zero element 2 gives upgradeTime 1,
					// so -4717 is sent with 820 to repeat the step. The second success gives
					// upgradeTime 2, so the guide ends with -4716 and event 86000. A zero element
					// 2 ends it at once.
					if (ja.optInt(2) != 0
							&& upgradeTime < 2) {// 升级次数达到两次以后直接给引导的完成信号

						GameMain.getInstance()
								.sendMsgToMainThread(
										MessageFactory
												.creatMessage(
														-4717,
														820));
					} else {
						GameMain.getInstance()
								.sendMsgToMainThread(
										MessageFactory
												.creatMessage(-4716));

						GuideManager.getInstance().triggerGuidEvent(86000);
						guideTag = false;
					}
				}
			} else {
				/* 任何错误都跳出引导 */
				if (guideTag) {
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory
									.creatMessage(-4716));
					GuideManager.getInstance().triggerGuidEvent(86000);
					guideTag = false;
				}
				if (result == 1) {
					int playLevel = GameModel.getInstance()
							.getModelDataRoot().getPlayerInfoData().getLevel();
					int playerId = GameModel.getInstance()
							.getModelDataRoot().getPlayerInfoData()
							.getPlayerId();
					// The key is per server and per player, so the prompt count is kept separately
					// for each character.
					String key = ServerInfo.connectedServerInfo.getId()
							+ "_showGirlTufeiNoJg_" + playerId;
					// With the default of 0, the condition below amounts to showedTime < 3.
					// Players below level 31 see the dialog up to three times; after that, and at
					// level 31 or higher, only a toast is shown.
					int showedTime = sp.getInt(key, 0);// 获取已提示次数
					// 军功
					if (playLevel < 31
							&& ((sp.contains(key) && showedTime < 3) || !sp
									.contains(key))) {
						final MsgShowGirlDialog girlMsg = new MsgShowGirlDialog(
								GameMain.getInstance().getActivity());
						girlMsg.setMessage("军功不够突飞了哟，军功主要通过<font color='#ff4115'>征战获得</font>哟，也还有其他很多方法获得，可<font color='#ff4115'>查看游戏帮助了解</font>哟！");
						girlMsg.setCancel("暂不突飞");
						girlMsg.setConfirm("查看帮助").setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										girlMsg.close();
										// Type 15 in the bundle sent with -3900 opens the help
										// page the dialog points to.
										Bundle bundle = new Bundle();
										bundle.putInt(
												"type",
												15);
										GameMain.getInstance()
												.sendMsgToMainThread(
														MessageFactory
																.creatMessage(
																		-3900,
																		bundle));
									}
								});
						girlMsg.show();
						// The count is committed right after showing, so the dialog is capped at
						// three showings even if the player ignores it.
						ed.putInt(key, ++showedTime);// 提示次数+1
						ed.commit();
					} else {
						if (getViewInterface().isBatchToken()) {
							ToastMgr.getInstance()
									.showToast("军功不足，请尝试单次突飞");
						} else {
							ToastMgr.getInstance().showToast("军功不足");
						}
					}
				} else if (result == 2) {
					// Result 2 has no dialog; only the toast wording depends on batch mode.
					if (getViewInterface().isBatchToken()) {
						ToastMgr.getInstance().showToast(
								"金币不足，请尝试单次突飞");
					} else {
						ToastMgr.getInstance().showToast(
								"金币不足");
					}
				}
			}
		}

		/**
		 * 武将购买训练位结果返回
		 * 
		 * @param msg
		 */
		@BindToMessage(10827)
		public void receive_train_buy_train_position_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			// 购买了新的训练位
			if (result == 0) {
				// Refreshes the slot display first, then reads the new slot maximum from the model
				// for the congratulation text.
				getViewInterface().setNewData(2);
				getViewInterface().showTrainInfo(-1);
				int trainNum = GameModel
						.getInstance().getModelDataRoot().getTrainModelData()
						.getTrainPositionNumMax();
				// The same count fills both placeholders: the number of slots and the number of
				// generals that can train at once.
				MsgShowGirlDialog
						.openconfirmMessage(
								String.format(
										"恭喜主公，校场的<font color='#ff4115'>训练位已扩充为%1$s个</font>了，您现在可以<font color='#ff4115'>同时训练%2$s名武将</font>了。",
										"<font color=\"#ffff00\">" + trainNum
												+ "</font>",
										"<font color=\"#ffff00\">" + trainNum
												+ "</font>"), "我知道了");
			}

		}

		/**
		 * 武将切换训练模式结果返回
		 * 
		 * @param msg
		 */
		@BindToMessage(10824)
		public void receive_train_change_train_type_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			// 切换模式成功
			if (result == 0) {
				// changeModeTip is called twice, once per placeholder, so it must return the same
				// list both times.
				ToastMgr.getInstance().showToast(
						String.format("已切换到%1$s,花费了%2$s金币",
								getViewInterface().changeModeTip().get(0),
								getViewInterface().changeModeTip().get(1)));
				getViewInterface().setNewData(0);
				getViewInterface().setNewData(1);
				getViewInterface().showGeneralInfo(-1, true);
			}
		}

		/**
		 * 武将请求改变训练模式结果返回
		 * 
		 * @param msg
		 */
		@BindToMessage(10803)
		public void receive_train_model_update_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			// 模型修改成功
			if (result == 0) {
				// Same refresh as a successful mode change, without the toast.
				getViewInterface().setNewData(0);
				getViewInterface().setNewData(1);
				getViewInterface().showGeneralInfo(-1, true);
			}
		}

		/**
		 * 停止训练结果返回
		 * 
		 * @param msg
		 */
		@BindToMessage(10825)
		public void receive_train_stop_train_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			// 停止成功
			if (result == 0) {
				getViewInterface().setNewData(0);
				getViewInterface().setNewData(1);
				getViewInterface().showGeneralList();
			}
		}

		/**
		 * 开始训练结果返回
		 * 
		 * @param msg
		 */
		@BindToMessage(10821)
		public void receive_train_train_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			// 训练开始
			if (result == 0) {
				getViewInterface().setNewData(0);
				getViewInterface().setNewData(1);
				getViewInterface().showGeneralList();
				// During a guide, a started training advances the guide with event 85000.
				if (guideTag) {
					GuideManager.getInstance().triggerGuidEvent(85000);
				}

			}
			// 没有空的训练位，推荐用金币购买
			else if (result == 4) {
				// A full-slot result (4) at level 30 or below offers a gold purchase when VIP
				// allows another slot; above level 30 only a toast is shown.
				if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
						.getLevel() <= 30) { // 调用钱币获取训练位
					// Slot cap indexed by VIP level, from 0 to 13; for example, VIP 2 allows 4
					// slots.
					int[] trainPositionMaxBylevel = { 3, 4, 4, 5, 5, 6, 7, 8,
							8, 9, 9, 9, 9, 9 };
					int vipLev = GameModel.getInstance().getModelDataRoot()
							.getPlayerInfoData().getVipLevel(); // 获取当前vip等级
					int curTrainMax = GameModel.getInstance().getModelDataRoot()
							.getTrainModelData().getTrainPositionNumMax();
					if (Log.enable)
						Log.i("TrainGuide", "当前VIP等级可以有的训练位："
								+ trainPositionMaxBylevel[vipLev] + "当前已有的训练位："
								+ curTrainMax);
					// At or over the cap, the view's own buy-slot message is shown instead of the
					// price dialog.
					if (curTrainMax >= trainPositionMaxBylevel[vipLev]) {
						getViewInterface().showBuyPlaceMsg();
					} else {
						/** 计算训练位 */
						int maxPosition = GameModel.getInstance()
								.getModelDataRoot().getTrainModelData()
								.getTrainPositionNumMax();
						// Price indexed by the current slot count; with 3 slots, opening slot 4
						// costs 200. The table has entries for counts 0 to 9.
						final int costGold = (new int[] { 0, 50, 100, 200, 500, 1000,
								2000, 5000, 10000, 10000 })[maxPosition];
						// Gold is read when the dialog opens, so the check in the click handler
						// uses this snapshot.
						final int myGold = GameModel.getInstance()
								.getModelDataRoot().getPlayerInfoData()
								.getGold();
						final MsgShowGirlDialog buyMsg = new MsgShowGirlDialog(
								GameMain.getInstance().getActivity());
						buyMsg.setMessage(String
								.format("主公，校场武将<font color='#ff4115'>训练位不足</font>哟，现在还可以用<font color='#ff4115'>金币开启新的训练位</font>！开启第<font color='#ff4115'>%1$s</font>个训练位需要<font color='#ff4115'>%2$s金</font>哟",
										maxPosition + 1, costGold));
						buyMsg.setCancel("暂不开启");
						buyMsg.setConfirm("开启训练位").setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										buyMsg.close();
										if (myGold < costGold) {
											ToastMgr.getInstance().showToast(
													"金币不足!");
										} else {
											// Sends the buy request; its result arrives at
											// receive_train_buy_train_position_resp through 10827.
											GameMain.getInstance()
													.sendMsgToServer(
															ProtocolDefine
																	.makeProtocolMsg(820),
															10827);
										}
									}
								});
						buyMsg.show();
					}
				} else {
					// 9 matches the largest cap in the VIP table above, so a count of 9 means
					// every slot is in use.
					if (getViewInterface().getGeneralTrainNum() == 9) {
						ToastMgr.getInstance().showToast(
								"当前没有空的训练位");
					} else {
						ToastMgr.getInstance().showToast(
								"训练位不足，请购买训练位");
					}
				}
			}
		}

		/**
		 * 清除武将CD时间结果返回
		 * 
		 * @param msg
		 */
		@BindToMessage(11902)
		public void receive_cd_clear_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			// A successful CD clear sets only refresh state 0 before redrawing the general's info.
			if (result == 0) {
				getViewInterface().setNewData(0);
				getViewInterface().showGeneralInfo(-1, true);
			}
		}

		@BindToMessage(-5000)
		public void RECEIVE_GAME_SETTING_CHARGED(Message message) {
			if (Log.enable)
				Log.e("TrainController", "RECEIVE_GAME_SETTING_CHARGED");
			// Redraws only when the "hteep" setting changed, using the view's current position
			// instead of -1.
			if (GameSetting.getInstance().isSpecifyParamChanged(
					"hteep")) {
				ToastMgr.getInstance().showToast(
						"活动参数已发生变化");
				getViewInterface()
						.showTrainInfo(getViewInterface().getShowId());
			}
		}

	}

}
