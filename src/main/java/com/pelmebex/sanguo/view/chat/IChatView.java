/*
 * Defines the operations a chat view exposes: showing chat lines received from the server, opening
 * the emoji and area pickers, switching channel tabs, showing a message list at a scroll position,
 * tips, the whisper target and team invitations.
 */
package com.pelmebex.sanguo.view.chat;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;
import com.pelmebex.sanguo.view.common.ScrollView;

import java.util.List;

public interface IChatView extends IGameViewBase
{

	/**
	 * 打开表情布局
	 */
	void openFaceLayout(int type);
	
	/**
	 * 表现世界和私聊的任务
	 * @param isSys 是否是系统信息
	 */
	void ReceiveChatFromServer(String time,boolean isSys, byte type ,String senderNickName,String receiverNickName,String content,boolean Isvip,String reportId,String modelObject,byte msgType);
	/**
	 * Detail popups for items linked from chat, each keyed by the message's reportId, plus a
	 * numeric id for girls and generals.
	 */
	void showgirlShow(int ri,String reportId);
	void generalShow(int id,String reportId);
	void equipmentShow(String reportId);
	/**
	 * 打开地区可选窗口
	 */
	void openAreaWindows();
	
	/**
	 * 切换消息窗口
	 */
	void changeChatWindows(int currentNumber);

	void setChatOnClickListener(View.OnClickListener onclick);
	
	void setAreaText(String name,String tempAreaId);
	
	int getAreaSelectId();

	void addMsgToChatBoard();

	/**
	 * @param msgList
	 * @param isUp
	 *            0,false为开始位置，1,true为结束位置
	 */
	void showAreaChat(List<ChatMessage> msgList, int reduce, boolean isUp,
			int mCurrentTab);

	void tipChat(String tip);
	void OnScrollChangedListener(ScrollView.OnScrollChangedHandle scrollChangeLis);

	String getTargetNickName();

	void team_invent(Bundle bundle);
	
}
