/*
 * Connects the ranking view to messages: on each attach it binds BindProcessor's annotated
 * handlers, and on detach it unbinds them all. Message -402 delivers the boss info map; the
 * handler stores it in the view and requests the ranking with protocol 4002 and the boss id,
 * expecting reply 14002. The 14002 handler parses a JSONArray whose element 1 is the player list
 * and whose optional element 2 is the local player's entry.
 */
package com.pelmebex.sanguo.view.warpath.boss;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * Boss排名视图控制器
 */
public class BossRankListViewController extends
		GameViewControllerBase<IBossRankListView> {

	/** 数据绑定处理器 */
	private BindProcessor _bindProcessor = new BindProcessor();
	/** 数据绑定管理者*/
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public BossRankListViewController(IBossRankListView viewInterface) {
		super(viewInterface);
	}

	/** 第一次当视图被添加到视图树上时调用 */
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	/** 当视图被添加到视图树上时调用 */
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// Bound on every attach and balanced by unbindAll on detach, so the handlers receive
		// messages only while the view is in the window.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	/** 当视图被从视图树上删除时调用 */
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();

		_bindManager.unbindAll();
	}

	/**
	 * 数据绑定处理器
	 * 1、IBindable实现类
	 * 2、绑定函数必须有@BindToMessage或@BindToData注解
	 */
	private class BindProcessor implements IBindable {

		/**
		 * 检查IBinder是否有效，若有效则绑定，若失效则解绑。
		 * 直到解绑后，才能对同一个IBinder再次绑定
		 */
		@Override
		public boolean isBindValid() {
			// Always valid, so the binding lasts until onViewDetachedFromWindow unbinds it.
			return true;
		}

		@BindToMessage(-402)
		public void receive_WARPATH_BOSS_SEND_BOSSID(android.os.Message msg) {
			if (Log.enable) {
				Log.i("BossRankListViewController", "收到BOSS消息");
			}
			HashMap<String, String> bossInfo = (HashMap<String, String>) msg.obj;
			// Must come before getBossId below and before any reward computation in the view,
			// since both read what initBossInfo stores.
			getViewInterface().initBossInfo(bossInfo);
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(4002, 
							getViewInterface().getBossId()),
							14002);
		}

		@BindToMessage(14002)
		public void receive_boss_rank_update_resp(android.os.Message msg) {
			JSONArray ja = (JSONArray) msg.obj;

			if (Log.enable) {
				Log.i("BossRankListViewController", "收到列表消息,ja.length()=" + ja.length());
			}

			// An empty list leaves the previously shown rows in place.
			if (ja.optJSONArray(1).length() > 0) {
				BossRankingsPlayer[] rankingInfo = AssetsFileLoader
						.getInstance()
						.getGson()
						.fromJson(ja.optJSONArray(1).toString(),
								BossRankingsPlayer[].class);
				getViewInterface().setBossRankings(rankingInfo);
			}

			// Exactly three elements means the local player's entry is present; any other length
			// shows dashes through setMyRanking(null).
			if (ja.length() == 3) {
				BossRankingMyself myInfoModel = AssetsFileLoader.getInstance()
						.getGson()
						.fromJson(ja.optJSONObject(2).toString(),
								BossRankingMyself.class);
				getViewInterface().setMyRanking(myInfoModel);
			} else {
				getViewInterface().setMyRanking(null);
			}
		}
	}
}
