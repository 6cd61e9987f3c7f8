package com.pelmebex.sanguo;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameStage;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionAccountLogin;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

/**
 * The game's only activity: sets up the loaders, GameMain and its stage, then starts the message
 * loop and the time tick and opens the logo (-19). The back key closes the top window of the
 * stage; with none open it asks whether to leave the game.
 */
public class SanGuoActivity extends Activity {

	// 网络消息的接收间隔(毫秒)
	private static final int RECEIVE_INTERVAL = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AssetsFileLoader.creatInstance(getAssets());
		ToastMgr.creatInstance(this);
		// GameMain is created after the asset loader and toast manager, and before every call to
		// GameMain.getInstance() below.
		GameMain.creatInstance(this);
		// 读取音乐和音效设置，按设置启动播放器
		GameMain.getInstance().getAudioManager().loadSetting();
		ClientConfig.loadConfig();
		UnionLoginViewCreator.setInstance(new UnionAccountLogin());

		GameStage stage = (GameStage) getLayoutInflater().inflate(R.layout.game_stage, null);
		setContentView(stage);
		// The stage goes to GameMain before the message loop starts, and onKeyDown later reads it
		// from there.
		GameMain.getInstance().setGameStage(stage);
		GameMain.getInstance().registerComponentCreators();
		GuideManager.getInstance().registerMsgListener();
		GameMain.getInstance().startMsgLoop(RECEIVE_INTERVAL);
		GameMain.getInstance().addTimeTickListener(GameMain.getInstance());
		GameMain.getInstance().startTimeTickTask();

		// Sent last, once the message loop and the time tick are running.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-19));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (GameMain.getInstance().getGameStage().onClickBack()) {
				GameMain.getInstance().GameExit();
			}
			// The back key is always consumed here; leaving only happens through GameExit.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Both were started in onCreate and are stopped before the activity itself is destroyed.
		GameMain.getInstance().stopTimeTickTask();
		GameMain.getInstance().stopMsgLoop();
		super.onDestroy();
	}
}
