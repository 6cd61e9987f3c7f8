/*
 * Holds one chat entry: channel type, system flag, sender and receiver nicknames, text, message
 * id, team-invite object and content type, all set once by the constructor.
 */
package com.pelmebex.sanguo.view.chat;

public class ChatMessage
{
	/**
	 * Channel code; ChatMessageMgr picks the target list from it, with 1 to 5 selecting specific
	 * lists.
	 */
	byte type;
	boolean Issys;
	String senderNickName;				// 发言者
	String receiverNickName;			// 收言者
	String content;						// 内容
	String reportId;					//消息id
	String modelObject;	//组队邀请  对象
	byte msgType;						//内容类型
	public ChatMessage(byte type,boolean Issys,String senderNickName,String receiverNickName,String content,
			String reportId,String modelObject,byte msgType){
		this.type = type;
		this.Issys=Issys;
		this.senderNickName=senderNickName;
		this.receiverNickName=receiverNickName;
		this.content=content;
		this.reportId=reportId;
		this.modelObject=modelObject;
		this.msgType=msgType;
		}
}
