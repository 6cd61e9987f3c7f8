/*
 * Carries the spend-reward activity data: Gson fills each field from the short JSON key held in
 * the public constant of the same meaning, and the getters hand the values back. The key constants
 * are public so other code can refer to the same keys the fields use. The name, price, picture-id,
 * can-get-times and contents arrays are separate fields, and nothing here checks that their
 * lengths match.
 */
package com.pelmebex.sanguo.model.playerInfo;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/*
 * 消费有礼数据模型
 */
public class ConsumptionActivityMessageModel extends ModelDataSimple{
	
	
	/**
	 * 消费有礼对应的版本戳 
	 */
	public final static String VERSION_STAMP = "aet";
	
	/**
	 * 消费有礼开始时间
	 */
	public final static String ACTIVITY_START_TIME = "aot";	
	
	
	/**
	 * 消费有礼结束时间
	 */
	public final static String ACTIVITY_END_TIME = "act";
	
	/**
	 * 礼包名字列表 字符串数组
	 */
	public final static String GIFT_BAG_NAMES = "gn";
	
	/**
	 * 礼包价格列表 整型数组
	 */
	public final static String GIFT_BAG_PRICES = "apl";	
	
	/**
	 * 图片资源ID 整型数组
	 */
	public final static String GIFT_BAG_PICTURE_IDS = "pid";

	/**
	 * 礼包能获得的次数
	 */
	public final static String  GIFT_BAG_CAN_GET_TIMES = "an";
	
	/**
	 * 礼包内容 三维数组  [表示礼包索引][0为物品类型 j1, 物品id j2][代表奖励数量]
	 */
	public final static String  GIFT_BAG_CONTENTS = "arl";	
	
/***************************************************************************/

	/**
	 * 消费有礼对应的版本戳 
	 */
	@SerializedName(VERSION_STAMP)
	long versionStamp; 

	/**
	 * 消费有礼开始时间
	 */
	@SerializedName(ACTIVITY_START_TIME)
	long activityStartTime;
	
	
	/**
	 * 消费有礼结束时间
	 */
	@SerializedName(ACTIVITY_END_TIME)
	long activityEndTime;
	
	
	/**
	 * 礼包名字列表
	 */
	@SerializedName(GIFT_BAG_NAMES)
	String[ ] giftBagNames;	
	
	
	/**
	 * 礼包价格列表
	 */
	@SerializedName(GIFT_BAG_PRICES)
	int[ ] giftBagPrices;		
	
	
	/**
	 * 礼包图片ID列表
	 */
	@SerializedName(GIFT_BAG_PICTURE_IDS)
	int[ ] giftPictureIds;
	
	
	/**
	 * 礼包能获得的次数 
	 */
	@SerializedName(GIFT_BAG_CAN_GET_TIMES)
	int[ ] giftBagCanGetTimes;	
	
	
	/**
	 * 礼包内容
	 */
	@SerializedName(GIFT_BAG_CONTENTS)
	int[][][ ] giftBagContents;	
	
	

	/**
	 * The three time and stamp values are plain longs, so a key missing from the JSON leaves them
	 * at 0.
	 */
	public long getActivityStartTime() {
		return activityStartTime;
	}

	public long getVersionStamp() {
		return versionStamp;
	}

	public long getActivityEndTime() {
		return activityEndTime;
	}

	/**
	 * Returns the stored array itself, not a copy, as do the other array getters below, so any
	 * change a caller makes to it shows up in this model.
	 */
	public int[] getGiftBagPrices() {
		return giftBagPrices;
	}

	public int[] getGiftPictureIds() {
		return giftPictureIds;
	}

	public String[] getGiftBagNames() {
		return giftBagNames;
	}

	/**
	 * The first index picks a gift bag, per the key comment; a missing "arl" key leaves this field
	 * null, and that null is what is returned.
	 */
	public int[][][] getGiftBagContents() {
		return giftBagContents;
	}

	public int[] getGiftBagCanGetTimes() {
		return giftBagCanGetTimes;
	}
 
}
