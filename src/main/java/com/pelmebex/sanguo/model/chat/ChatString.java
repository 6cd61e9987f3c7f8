/*
 * Package-private Chinese text constants for the chat package, with no methods; GET_METHOD holds
 * four entries.
 */
package com.pelmebex.sanguo.model.chat;

public class ChatString {

	final static String[] GET_METHOD = { "征战获得", "委派获得", "每日任务获得", "合成了" };

	final static String BROADCAST_TYPE_ERROR_INFO1 = "找不到该玩家";

	final static String BROADCAST_TYPE_ERROR_INFO2 = "您尚未加入军团";

	final static String BROADCAST_TYPE_ERROR_INFO4 = "您尚未加入国家";

	final static String purpleString = "，紫色品质，威震天下！";

	final static String redString = "，羡煞旁人！";

}
