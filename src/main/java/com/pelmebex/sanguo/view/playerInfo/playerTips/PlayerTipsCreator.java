/*
 * Handles two messages that both show a player tips popup. Message -201 carries a ready
 * SimplePlayerInfo object. Message 10403 is a server reply whose JSON array holds a result code
 * and, on success, the player info as a JSON string that Gson parses. Each success path inflates a
 * new PlayerTipsView, sets it as the popup and then fills it.
 */
package com.pelmebex.sanguo.view.playerInfo.playerTips;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.playerInfo.SimplePlayerInfo;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class PlayerTipsCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	/**
	 * 显示玩家对象的tip，
	 * @param msg
	 */
	@BindToMessage(-201)
	public void onReceiver_PLAYER_INFO_TIPS(final Message msg) {
        final PlayerTipsView v = (PlayerTipsView) GameMain.getInstance().getActivity()
                .getLayoutInflater().inflate(R.layout.player_tips, null);
        GameMain.getInstance().getGameStage().setPopupWindow(v, false);
        if (Log.enable){
        	Log.i("updatemessage", "执行前");
        }
        // msg.obj must be a SimplePlayerInfo, or the cast throws.
        v.updateTips((SimplePlayerInfo) msg.obj);
        if (Log.enable){
        	Log.i("updatemessage", "执行后");
        }
        
        
	}
	@BindToMessage(10403)
	public void onReceiver_player_simpleinfo_resp(final Message msg){
		JSONArray ja = (JSONArray) msg.obj;
		// JSONArray.optInt returns 0 when element 0 is missing, so a missing code takes the
		// success path. Code 1 means the player was not found, -1 means an illegal operation, and
		// any other code does nothing.
		if (ja.optInt(0) == 0){
			String jsonStr = ja.optString(1);
			// optString gives an empty string when element 1 is missing.
			SimplePlayerInfo info = AssetsFileLoader.getInstance().getGson().fromJson(jsonStr, SimplePlayerInfo.class);
			final PlayerTipsView v = (PlayerTipsView) GameMain.getInstance().getActivity()
	                .getLayoutInflater().inflate(R.layout.player_tips, null);
			GameMain.getInstance().getGameStage().setPopupWindow(v, false);
			v.updateTips(info);
		}
		if (ja.optInt(0) == 1){
			ToastMgr.getInstance().showToast("找不到玩家");
		}
		if (ja.optInt(0) == -1){
			ToastMgr.getInstance().showToast("非法操作");
		}
	}

}
