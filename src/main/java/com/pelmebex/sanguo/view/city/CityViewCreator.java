/*
 * Switches the game stage to the city scene in response to two messages. Each handler clears the
 * popup window and the current scene and requests garbage collection. It then inflates
 * R.layout.city as a CityView, installs it, and picks one of two city background tracks. The
 * second handler shows the city only once the player's game step reaches 200; below that it posts
 * message -400 instead.
 */
package com.pelmebex.sanguo.view.city;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.music.Musics;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;

import dalvik.system.VMRuntime;

public class CityViewCreator implements IBindable
{

	@Override
	public boolean isBindValid()
	{
		return true;
	}

	/**
	 * 切换到主城场景
	 * @param msg
	 */
	@BindToMessage(-650)
	public void onCreatRoleSuccess(Message msg)
	{
		GameMain.getInstance().getGameStage().setPopupWindow(null, true);
		GameMain.getInstance().getGameStage().switchScene(null);
		// Runs after the old scene is detached, so the external byte counts logged before and
		// after inflation compare memory without and with the new city scene.
		System.gc();
		if (Log.enable) Log.e("MAIN_CITY_SHOW", "VMRuntime.getRuntime().getExternalBytesAllocated() : " + VMRuntime.getRuntime().getExternalBytesAllocated());
		CityView wv = (CityView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.city, null);
		GameMain.getInstance().getGameStage().switchScene(wv);

		// The track follows the parity of the current millisecond time, so each of the two city
		// tracks is picked about half the time.
		if(System.currentTimeMillis() % 2==0) GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_City);
		else  GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_City2);

		if (Log.enable) Log.e("MAIN_CITY_SHOW", "VMRuntime.getRuntime().getExternalBytesAllocated() : " + VMRuntime.getRuntime().getExternalBytesAllocated());
	}

	@BindToMessage(-50)
	public void onOPENING_GAME_ENTER(Message msg)
	{

		// A game step of 200 or more shows the city; a lower step keeps the scene and posts -400.
		// Music plays in both cases.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 200)
		{
			GameMain.getInstance().getGameStage().switchScene(null);
			GameMain.getInstance().getGameStage().setPopupWindow(null, true);
			System.gc();
			if (Log.enable) Log.e("MAIN_CITY_SHOW", "VMRuntime.getRuntime().getExternalBytesAllocated() : " + VMRuntime.getRuntime().getExternalBytesAllocated());
			CityView wv = (CityView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.city, null);
			GameMain.getInstance().getGameStage().switchScene(wv);
			if (Log.enable) Log.e("MAIN_CITY_SHOW", "VMRuntime.getRuntime().getExternalBytesAllocated() : " + VMRuntime.getRuntime().getExternalBytesAllocated());
		} else
		{
			GameMain.getInstance().getGameStage().setPopupWindow(null, true);
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-400));

		}
		GameModel.getInstance()
				.getModelDataRoot().getMcSubSystemModelData().getConscriptionData();
		if(System.currentTimeMillis() % 2==0) GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_City);
		else  GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_City2);
	}

}
