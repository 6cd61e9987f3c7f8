/*
 * Opens the kingdom-fight screens when client messages arrive and drives the single-battle viewing
 * loop. When the server reports a battle with message 13319, it either starts a replay or answers
 * with request 3316 if a replay is already playing. The play-end message -502 then rebuilds the
 * main fight view and sends 3316 again. The two handlers share the kindomFightView field and the
 * KindomFightConstant.isKindomFight flag.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.PanelView;

import org.json.JSONArray;

public class KindomFightCreator implements IBindable
{

	private final static String TAG = KindomFightCreator.class.getSimpleName();
	/**
	 * Set by the -4300 and -502 handlers; the 13319 handler dereferences it, so one of those must
	 * have run first.
	 */
	private KindomFightView kindomFightView = null;

	@Override
	public boolean isBindValid()
	{
		return true;
	}

	@BindToMessage(-4300)
	public void kindomFight(Message msg)
	{
		// The battle view is cleared before the fight view is installed as the team window.
		GameMain.getInstance().getGameStage().setBattleView(null);
		kindomFightView = (KindomFightView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.kindomfight, null);
		GameMain.getInstance().getGameStage().setTeamWindow(kindomFightView, true);
	}

	@BindToMessage(-4301)
	public void openPanel(Message msg)
	{
		// The panel content is wrapped in a common panel. Its help button posts -3900 with a type
		// of 12, and its close button empties the main window.
		KindomFightPanelView panelContent = (KindomFightPanelView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.kindomfight_panel, null);
		PanelView panel = (PanelView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.common_panel, null);
		panel.setContentView(panelContent);
		panel.setTitle("长安城");
		panel.setTitleOnLeft();
		panel.setHelpButtonOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Bundle bundle = new Bundle();
				bundle.putInt("type", 12);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
			}
		});
		panel.setCloseButtonOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
		GameMain.getInstance().getGameStage().setMainWindow(panel, true);
	}

	@BindToMessage(-4302)
	public void openApplyList(Message msg)
	{
		// Shown full screen with the help button hidden; closing empties the main window.
		KindomFightApplyListView applyListView = (KindomFightApplyListView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.kindomfight_applylist, null);
		PanelView pv = (PanelView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.common_panel, null);
		pv.setContentView(applyListView);
		pv.setTitle("三国争霸战参战榜");
		pv.setHelpGone();
		pv.setFullScreen();
		pv.setCloseButtonOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
		GameMain.getInstance().getGameStage().setMainWindow(pv, true);
	}

	@BindToMessage(-4303)
	public void openKingHistory(Message msg)
	{
		// Two tabs are added with ids 1 and 2, and the first is selected before the card is shown.
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.addCard("朝代纪", R.layout.kindomfight_kinghistory, 1);
		pagecard.addCard("战报", R.layout.kindomfight_battlehistory, 2);
		pagecard.selectCard(1);

		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
	}

	@BindToMessage(-4304)
	public void openResult(Message msg)
	{
		// msg.obj must be a MultiFightData, otherwise the cast fails; the result opens as a child
		// window.
		MultiFightData _multiFightData = (MultiFightData) msg.obj;
		KindomFightResultView resultView = (KindomFightResultView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.kindomfight_result, null);
		resultView.update(_multiFightData);
		GameMain.getInstance().getGameStage().setChildWindow(resultView, true);
	}

	@BindToMessage(-4305)
	public void openSnapshot(Message msg)
	{
		KindomFightSnapshotView snapshotView = (KindomFightSnapshotView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.kindomfight_snapshot, null);
		GameMain.getInstance().getGameStage().setPopupWindow(snapshotView, true);
	}
	
	@BindToMessage(13319)
	public void receiver_kindomFight_singleBattle_show_resp(Message msg)
	{
		if (Log.enable)
			Log.e(TAG, "receiver_kindomFight_singleBattle_show_resp");
		
		Log.e(TAG, kindomFightView.isPlayBattle() + "");

		// A new replay starts only when the fight view is not already playing a battle.
		if (kindomFightView.isPlayBattle() == false)
		{
			Log.e(TAG, "kindomFight_singleBattle_show_resp if");
			JSONArray ja = (JSONArray) msg.obj;
			ja.optString(0);
			// Index 1 of the array holds the battle id and index 2 the battle type.
			String battleId = ja.optString(1);
			int battleType = ja.optInt(2);
			GameMain.getInstance().showWaitingPanel(-506);
			// The battle id rides in the message and the type in arg1. -502L is the same id that
			// receive_BATTLE_DUEL_PLAY_END below listens for.
			Message message = MessageFactory.creatMessage(-500, battleId);
			message.arg1 = battleType;
			GameMain.getInstance().sendMsgToMainThread(message, -502L);
			// Marks the coming replay as started here, so the -502 handler knows to restore the
			// fight view.
			KindomFightConstant.isKindomFight = true;
		}
		else
		{
			Log.e(TAG, "kindomFight_singleBattle_show_resp else");
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3316), 0);
		}
	}
	
	@BindToMessage(-502)
	public void receive_BATTLE_DUEL_PLAY_END(Message msg)
	{
		if (Log.enable)
			Log.e(TAG, "receive_BATTLE_DUEL_PLAY_END");
		
		// -502 messages from replays not started by the 13319 handler are ignored here.
		if (KindomFightConstant.isKindomFight == true)
		{
			GameMain.getInstance().getGameStage().setBattleView(null);
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3316), 0);
			// A fresh fight view is inflated, because the battle view replaced the old one.
			kindomFightView = (KindomFightView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.kindomfight, null);
			GameMain.getInstance().getGameStage().setTeamWindow(kindomFightView, true);
			// Cleared so that a later -502 from an unrelated battle does nothing.
			KindomFightConstant.isKindomFight = false;
		}
	}
}
