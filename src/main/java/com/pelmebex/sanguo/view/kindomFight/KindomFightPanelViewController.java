/*
 * Drives the kingdom-fight panel: on each attach it binds a BindProcessor to model data and server
 * replies, asks the server for king details, and wires every panel button. Buttons either post
 * local main-thread messages, open a child window, or send join or watch requests, where watching
 * may first pop a join-or-watch choice near the end of a battle phase. Join goes through doJoin,
 * which sends its request only when the default formation holds a general. A join or watch reply
 * with result 0 clears the main window and posts two follow-up main-thread messages; detaching
 * unbinds everything.
 */
package com.pelmebex.sanguo.view.kindomFight;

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
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kindomFight.KingDetailModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

import java.util.Date;

import org.json.JSONArray;

public class KindomFightPanelViewController extends GameViewControllerBase<IKindomFightPanelView> {

	private static final String TAG = KindomFightPanelViewController.class.getSimpleName();
	
	/**
	 * The manager is built around this processor; the processor's bindings are registered on every
	 * attach and removed by unbindAll on detach.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	/**
	 * A single shared dialog instance, so each use below resets its message and button listeners
	 * before showing it.
	 */
	private MsgDialog dialog = MsgDialog.getInstance();

	public KindomFightPanelViewController(IKindomFightPanelView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Bindings are registered before the king-detail request below, so the reply and the data
		// update it causes reach BindProcessor.
		this._bindManager.bindIBindableToData(this._bindProcessor);
		this._bindManager.bindIBindableToMessage(this._bindProcessor);
		
		// 请求国王信息
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3311),
				13311);
		
		// Posts a local main-thread message only; nothing is sent to the server here.
		getViewInterface().setApplyListButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-4302));
			}
		});
		
		getViewInterface().setRewardButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reward view is inflated fresh on each click and shown as a child window; its
				// close button clears the child window again.
				KindomFightRewardView kindomFightRewardView	= (KindomFightRewardView)
						GameMain.getInstance().getActivity().getLayoutInflater()
						.inflate(R.layout.kindomfight_reward, null);
				kindomFightRewardView.setCloseButtonOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GameMain.getInstance().getGameStage().setChildWindow(null, false);
					}
				});
				GameMain.getInstance().getGameStage().setChildWindow(kindomFightRewardView, true);
			}
		});
		
		getViewInterface().setKingHistoryButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-4303));
			}
		});
		
		getViewInterface().setWatchButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Date firstBattleStartTime  = KindomFightConstant.getDate("21:00:00");
				final Date firstBattleFinishTime = KindomFightConstant.getDate("21:15:00");
				final Date secondBattleStartTime  = KindomFightConstant.getDate("21:20:00");
				final Date kindomFightFinishTime = KindomFightConstant.getDate("21:35:00");
				long currentServerTime = GameModel.getInstance().getModelDataRoot().
	    				getGameInfoModelData().getCurrentServerTime();
				final Date serverTime = Common.getDate(currentServerTime);
				// Seconds left until the first battle ends and until the whole fight ends, taken
				// from the server clock, not the device clock. For example, a server time of
				// 21:13:00 gives second1 = 120.
				long second1 = firstBattleFinishTime.getTime() / 1000 - serverTime.getTime() / 1000;
				long second2 = kindomFightFinishTime.getTime() / 1000 - serverTime.getTime() / 1000;
				
				KingDetailModelData _kingDetailModelData =  GameModel.getInstance().
						getModelDataRoot().getKingDetailModelData();
				byte atkKindomId = _kingDetailModelData.getAtkKindomId();
				byte defKindomId = _kingDetailModelData.getDefKindomId();
				byte kindomId = GameModel.getInstance().getModelDataRoot().
						getPlayerInfoData().getKindomId();
		    	
				// The choice dialog appears only for a player whose kingdom is the attacker or
				// defender, and only in the last 150 seconds of either battle phase. At 21:13:00
				// second1 is 120, so it shows; at 21:10:00 second1 is 300, so the watch request
				// goes out directly.
				if ((kindomId == atkKindomId || kindomId == defKindomId) && (
						(serverTime.after(firstBattleStartTime) && second1 <= 150 && second1 >= 0)
						|| (serverTime.after(secondBattleStartTime) && second2 <= 150 && second2 >= 0)))
				{
					// Asks the player to choose between joining and watching, and notes that
					// joining forfeits the cheering reward.
					dialog.setMessage("请选择参战还是观战。（选择参战后将无法获得助威奖励）");
					dialog.setConfirm("参战").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.close();
							doJoin();
						}
					});
					// Choosing to watch sends the same request as the else branch below.
					dialog.setCancel("观战").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.close();
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(3303),
									13303);
						}
					});
					dialog.showAuto();
				}
				else
				{
					// Outside those windows, or for a player from another kingdom, the watch
					// request is sent without asking.
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(3303),
							13303);
				}
			}
		});

		getViewInterface().setJoinButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doJoin();
			}
		});
		
		getViewInterface().setKingTitleButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Follows the same child-window pattern as the reward button, with the title
				// layout.
				KindomFightTitleView kindomFightTitleView	= (KindomFightTitleView)
						GameMain.getInstance().getActivity().getLayoutInflater()
						.inflate(R.layout.kindomfight_title, null);
				kindomFightTitleView.setCloseButtonOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GameMain.getInstance().getGameStage().setChildWindow(null, false);
					}
				});
				GameMain.getInstance().getGameStage().setChildWindow(kindomFightTitleView, true);
			}
		});
		
		getViewInterface().setExamButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-5100));
			}
		});
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Drops all bindings, so the processor gets no replies or data updates while the panel is
		// detached.
		this._bindManager.unbindAll();
	}
	
	/**
	 * 参战
	 */
	private void doJoin()
	{
		// Each formation is an array of slots, and -1 marks an empty slot. Only the default
		// formation is checked.
		int[][] formationList = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
		int defaultFormationId = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
		boolean hasGeneral = false;
		// One occupied slot is enough to set hasGeneral; the loop runs to the end regardless.
		for (int i=0; i<formationList[defaultFormationId].length; ++i) {
			if (formationList[defaultFormationId][i] != -1) {
				hasGeneral = true;
			}
		}
		if (hasGeneral) {
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3302),
					13302);
		}
		else {
			// With no general placed, the player is told to set up a formation. The confirm button
			// opens the formation page; cancel only closes the dialog.
			dialog.setMessage("您的阵上没有武将，请先布阵");
			dialog.setCloseIcon(8);
			dialog.setConfirm("布阵").setOnClickListener(new View.OnClickListener() {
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
	
	/**
	 * Receives the "kd" data updates and the join and watch replies, as registered by
	 * _bindManager.
	 */
	private class BindProcessor implements IBindable {
		
		@BindToData("kd")
		public void update_kindomFight_kingDetail_resp(final KingDetailModelData oldValue, KingDetailModelData newValue, Object[] locateKeys) {
			if (Log.enable)
				Log.e(TAG, "update_kindomFight_kingDetail_resp");
			if (Log.enable)
				Log.d(TAG, "oldValue:"+oldValue + " newValue:"+newValue);
			
			// A king head id of -1 makes the view reset its king display; any other value leaves
			// the view unchanged here.
			if (newValue.getKingHeadId() == -1) {
				getViewInterface().initKing();
			}
		}
		
		/**
		 * The reply payload is a JSONArray whose first element is the result code; optInt yields 0
		 * when that element is missing.
		 */
		@BindToMessage(13302)
		public void receiver_kindomFight_join_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_kindomFight_join_resp");
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result["+result+"]");
			
			// On success the panel's main window is cleared before the two follow-up messages are
			// posted.
			if (0 == result)
			{
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-1401));
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-4300));
			}
		}
		
		/**
		 * Handles the watch reply exactly as the join reply is handled.
		 */
		@BindToMessage(13303)
		public void receiver_kindomFight_watch_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_kindomFight_join_resp");
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result["+result+"]");
			
			if (0 == result)
			{
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-1401));
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-4300));
			}
		}

		/**
		 * Returning true keeps the bindings active until unbindAll runs.
		 */
		@Override
		public boolean isBindValid() {
			return true;
		}
	}
}
