/*
 * When message -50 is dispatched through the bind mechanism, inflates the chat layout as a
 * ChatView and adds it to the game stage's chat container. The binding always reports itself
 * valid.
 */
package com.pelmebex.sanguo.view.chat;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class ChatViewCreator implements IBindable {
	@Override
	public boolean isBindValid() {
		return true;
	}
	/**
	 * 聊天
	 */
	@BindToMessage(-50)
	public void onCreatRoleSuccess(Message msg){
		ChatView view = (ChatView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.chat, null);
		GameMain.getInstance().getGameStage().addToChatContainer(view);
	}
}
