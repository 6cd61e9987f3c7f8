package com.pelmebex.sanguo.view.playerInfo;

/**
 * 系统事件类型
 */
public class EventType {

	/** 登陆礼包 */
	public final static int LOGIN_GIFTBAG = 1;
	/** 祈福礼包 */
	public final static int PRAY_GIFTBAG = 2;
	/** 首冲礼包*/
	public final static int FIRST_CHARGE_GIFTBAG = 3;
	/** 在线奖励 */
	public final static int ONLINE_REWARD = 4;
	/** 活跃奖励 */
	public final static int ACTIVE_REWARD = 5;
	/** vip礼包 */
	public final static int VIP_GIFTBAG = 6;
	/** 邮件 */
	public final static int EMAIL = 7;
	/** 充值活动 */
	public static final int RECHARGE_ACTIVITY = 8;
	/** 消费活动*/
	public static final int COMSUME_ACTIVITY = 9;
	/** 豪礼*/
	public static final int LIMITE_RESOURCE_PACKAGE = 10;
	/**充值店铺有礼*/
	public static final int RECHARGE_PRESENT = 11;
	/**游街*/
	public static final int TOUR_GIFT = 12;
}
