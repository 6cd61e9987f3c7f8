/*
 * Builds the world map screen in two messages. -600 starts the map music and inflates the
 * world_city layout on a new thread, then hands the WorldView back as -652. The -652 handler puts
 * that view on the stage.
 */
package com.pelmebex.sanguo.view.world;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.music.Musics;
import com.pelmebex.sanguo.message.MessageFactory;

public class WorldViewCreator implements IBindable {

	@BindToMessage(-600)
	public void onCreatRoleSuccess(Message msg){//进入世界地图界面的事件
		GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_Map);
		new Thread(new Runnable() {
			@Override
			public void run() {
				WorldView wv = (WorldView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(
						R.layout.world_city, null);
				
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-652,wv));
			}
		}).start();
	}
	@BindToMessage(-652)
	public void onLoadEnd(Message msg){
		// The stage is switched to null first, so the previous scene is cleared before the new
		// view is shown.
		GameMain.getInstance().getGameStage().switchScene(null);
		WorldView wv = (WorldView)msg.obj;
		GameMain.getInstance().getGameStage().switchScene(wv);
	}
	
	@Override
	public boolean isBindValid() {
		return true;
	}

}
