/*
 * Handles message -400 by switching the stage to no scene, requesting garbage collection,
 * inflating the warpath layout, showing it as the scene and starting the war music, with timings
 * logged after each heavy step.
 */
package com.pelmebex.sanguo.view.warpath;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.lib.utils.TimingLogger;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.music.Musics;

import dalvik.system.VMRuntime;

public class WarpathViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-400)
	public void onEnterWarpathScene(Message msg) {
		TimingLogger timings = TimingLogger.get();
		//先切换到空
		GameMain.getInstance().getGameStage().switchScene(null);
		//然后调用一次gc，试图释放资源
		System.gc();
		timings.log("onEnterWarpathScene.System.gc()");
		if (Log.enable) {
			Log.e("onEnterWarpathScene", "VMRuntime.getRuntime().getExternalBytesAllocated() : " + VMRuntime.getRuntime().getExternalBytesAllocated());
		}		
		// Inflated with no parent, because switchScene attaches the view; attaching it starts the
		// WarpathViewController lifecycle.
		WarpathView _wv = (WarpathView) GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.warpath, null);
		//然后切换到目标view
		GameMain.getInstance().getGameStage().switchScene(_wv);
		if (Log.enable) {
			Log.e("onEnterWarpathScene", "VMRuntime.getRuntime().getExternalBytesAllocated() : " + VMRuntime.getRuntime().getExternalBytesAllocated());
		}
		timings.log("onEnterWarpathScene. switchScene(_wv)");
		
		GameMain.getInstance().getAudioManager()
				.playMusic(Musics.BGM_War);
		timings.log("onEnterWarpathScene. playMusic(...)");
	}

}
