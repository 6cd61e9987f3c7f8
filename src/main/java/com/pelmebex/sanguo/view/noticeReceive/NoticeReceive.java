package com.pelmebex.sanguo.view.noticeReceive;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;

import org.json.JSONArray;

/**
 * Receives the server's notices before any view does: chat goes through the sensitive-word
 * filter thread (which posts -199 back to the main thread), system notices go to the chat's
 * system line (-58).
 */
public class NoticeReceive implements IBindable {

	@Override
	public boolean isBindValid() {
		// Always true, so these handlers stay bound as long as this object is registered.
		return true;
	}

	@BindToMessage(10300)
	public void receive_chat_resp(Message msg) {
		if (Log.enable) {
			Log.i("NoticeReceive", "receive_chat_resp");
		}
		// The filter thread is started before every chat message is handed to it.
		GameMain.getInstance().startChatFlitThread();
		GameMain.getInstance().sendChatMsgToFiltThread(msg);
	}

	@BindToMessage(10301)
	public void receive_system_notice_resp(Message msg) {
		JSONArray ja = (JSONArray) msg.obj;
		// Only the first element of the notice array reaches the system line.
		GameMain.getInstance().sendMsgToMainThread(
				MessageFactory.creatMessage(-58, ja.optString(0)));
	}
}
