/*
 * Handles three bound messages for the mine fight. -4200 inflates the mine-fight layout and
 * switches the game stage to it; -511 parses a duel JSON payload and plays it in a new battle
 * video view placed on the stage; -515 removes that view by setting null.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import dalvik.system.VMRuntime;

public class MineFightCreator implements IBindable
{

	@BindToMessage(-4200)
	public void onCreate(Message msg)
	{
		Log.e("MineFightCreator", "onCreate");
		Activity activity = GameMain.getInstance().getActivity();
		LayoutInflater inflater = activity.getLayoutInflater();
		// The layout's root must be a MineFightView, otherwise this cast throws.
		MineFightView mineFightView = (MineFightView) inflater.inflate(
				R.layout.minefight, null);
		GameMain.getInstance().getGameStage().switchScene(mineFightView);
	}
	
	// 战斗回放
	@BindToMessage(-511)
	public void receive_battle_BATTLE_SHOW_MINE_FIGHT_resp(Message msg)
	{
		if(Log.enable)
			Log.e("MineFightCreator", "BATTLE_SHOW_MINE_FIGHT");
		// Soft references are cleared before the replay view is built.
		VMRuntime.getRuntime().gcSoftReferences();
		String strData = (String)msg.obj;
		
		// A null or empty payload skips the replay and leaves the stage's current battle view as
		// it is.
		if(strData!=null && !strData.equals(""))
		{
			DuelData data = AssetsFileLoader.getInstance().getGson().fromJson(strData, DuelData.class);
			MineFightBattleVideo view = new MineFightBattleVideo(GameMain.getInstance().getActivity(), 100);
			GameMain.getInstance().getGameStage().setMineFightBattleView(view);
			view.play(data);
		}
	}
	
	// 战斗结束
	@BindToMessage(-515)
	public void receive_battle_BATTLE_HIDE_MINE_FIGHT(Message msg)
	{
		if(Log.enable)
			Log.e("MineFightCreator", "BATTLE_HIDE_MINE_FIGHT");
		GameMain.getInstance().getGameStage().setMineFightBattleView(null);
	}

	@Override
	public boolean isBindValid()
	{
		return true;
	}
}
