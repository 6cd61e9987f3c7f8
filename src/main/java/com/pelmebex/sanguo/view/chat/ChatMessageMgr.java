/*
 * Keeps a bounded in-memory chat history for each channel and hands out the list a chat view
 * should display. addMessage first checks a per-channel on/off preference keyed by the message
 * type. It then appends the message to the overall list and to the list chosen by type, dropping
 * the oldest entry once a list passes 30. getMessageByType returns one of these internal lists
 * itself, not a copy, so later adds show up in a list already handed out. For type -1 it returns
 * the overall list, minus any types passed as exclusions.
 */
package com.pelmebex.sanguo.view.chat;

import android.content.SharedPreferences;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageMgr
{
	/**
	 * Cap for every list: adding a 31st entry removes index 0, so each list keeps the newest 30.
	 */
	static final int MAX_MSG_NUM = 30;
	SharedPreferences sp = PreferenceManager.getInstance();
	// 聊天信息列表
	private ArrayList<ChatMessage> msgList = new ArrayList<ChatMessage>();
	// 世界用聊天信息列表
	private ArrayList<ChatMessage> worldList = new ArrayList<ChatMessage>();
	// 国家用聊天信息列表
	private ArrayList<ChatMessage> countryList = new ArrayList<ChatMessage>();
	// 区域用聊天信息列表
	private ArrayList<ChatMessage> areaList = new ArrayList<ChatMessage>();
	// 军团用聊天信息列表
	private ArrayList<ChatMessage> corpsList = new ArrayList<ChatMessage>();
	// 私聊用聊天信息列表
	private ArrayList<ChatMessage> whisperList = new ArrayList<ChatMessage>();
	// 所有的聊天列表
	private ArrayList<ChatMessage> allList = new ArrayList<ChatMessage>();
	
	public void addMessage(ChatMessage msg)
	{
		// The preference key is the type as decimal text, e.g. "5". A type with no stored value
		// counts as accepted, and a rejected message is stored in no list at all.
		boolean whetherAdd = sp.getBoolean(String.valueOf(msg.type), true);//这个频道对应的类型是否为接收
		if(Log.enable){
			Log.i("addchat", "当前聊天信息类型："+msg.type +" 此聊天类型频道:"+whetherAdd);
		}
		if(whetherAdd){
			// 将聊天信息加入总列表
			msgList.add(msg);
			if (msgList.size() > MAX_MSG_NUM)
			{
				msgList.remove(0);
			}
			switch (msg.type)
			{
			// 世界
			case 5:
				// 世界列表
				worldList.add(msg);
				if (worldList.size() > MAX_MSG_NUM)
				{
					worldList.remove(0);
				}
				break;
			// 国家
			case 4:
				// 国家列表
				countryList.add(msg);
				if (countryList.size() > MAX_MSG_NUM)
				{
					countryList.remove(0);
				}
				break;
			// 区域
			case 3:
				// 区域列表
				areaList.add(msg);
				if (areaList.size() > MAX_MSG_NUM)
				{
					areaList.remove(0);
				}
				break;
			// 军团
			case 2:
				corpsList.add(msg);
				if (corpsList.size() > MAX_MSG_NUM)
				{
					corpsList.remove(0);
				}
				break;
			// 加入私聊列表及其他所有频道列表
			case 1:
				// Type 1 goes into the whisper list and also into all four channel lists, so
				// private messages appear under every channel tab; msgList already received it
				// above.
				whisperList.add(msg);
				if (whisperList.size() > MAX_MSG_NUM)
				{
					whisperList.remove(0);
				}
				worldList.add(msg);
				if (worldList.size() > MAX_MSG_NUM)
				{
					worldList.remove(0);
				}
				countryList.add(msg);
				if (countryList.size() > MAX_MSG_NUM)
				{
					countryList.remove(0);
				}
				areaList.add(msg);
				if (areaList.size() > MAX_MSG_NUM)
				{
					areaList.remove(0);
				}
				corpsList.add(msg);
				if (corpsList.size() > MAX_MSG_NUM)
				{
					corpsList.remove(0);
				}
				break;
			default:
				break;
			}
		}
		
	}
	/**
	 * 0,1,2,3,4,5
	 * @param areaId , int[] 为-1时判断,默认date中已经生成好了此数组直接获取
	 * @return
	 */
	public List<ChatMessage> getMessageByType(byte type,int ... areaId)
	{
		if(Log.enable){
			Log.i("chatType", "type="+type);
		}
		List<ChatMessage> showList = null;
		// Type -1 is the combined view, and each areaId value names a message type to hide, e.g.
		// areaId {1} gives msgList without whispers. allList is rebuilt on every such call, so a
		// list returned earlier changes too.
		if(type == -1)
		{
			if(areaId != null && areaId.length != 0)
			{
				allList.clear();
				allList.addAll(msgList);
				List<ChatMessage> del = new ArrayList<ChatMessage>();
				for(ChatMessage e : msgList){
					for(int i=0;i<areaId.length;i++){
						if(Log.enable){
							Log.i("chatType", "e.type="+e.type+" areaId[i]="+areaId[i]+"类型相等?"+(e.type == areaId[i]));
						}
						if(e.type == areaId[i]){
							del.add(e);
						}
					}
				}
				allList.removeAll(del);
				if(Log.enable){
					Log.i("chatType,", "全部里面显示的信息数量"+msgList.size());
				}
				showList = allList;
			}
			else //无排除的,全部显示
			{
				if(Log.enable){
					Log.i("chatType", "areaId.length==0||areaId==null");
				}
				showList = msgList;
			}
		
		}
		else
		{
			if(type == 5)
			{
				showList = worldList;
			}
			else if(type == 4)
			{
				showList = countryList;
			}
			else if(type == 3)
			{
				showList = areaList;
			}
			else if(type == 2)
			{
				showList = corpsList;
			}
			else
			{
				// Any other type, including 0 and 1, gets the whisper list.
				showList = whisperList;
			}
		}
		return showList;
	}
	
}
