/*
 * Extends ArmyData with what one army needs on a warpath map: its type, position, leading general,
 * story words and tips, the JunGong reward condition, and its item drop chance. It also holds the
 * ids of the key armies that gate its visibility and whether it can be attacked. Tips is the only
 * field with a setter here.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.model.battle.ArmyData;

public class WarpathArmyRaw extends ArmyData 
{
	/**
	 * Armies of type 3 or 4 are left out of WarpathMapRaw.getArmyDatas2.
	 */
	private byte type;						//类型
	private int id;							//id(Index)
	
	private int posX;						//位置X
	private int posY;						//位置Y
	
	private int	leaderGeneralRawId;			//领将的rawId
	private String tips;
	
	private String words;					//剧情文字

	private int rewardJunGong;				//领取敌军条件军功
	private float dropRate;					//掉落概率
	private int dropItemId;					//掉落物品id

	private int visiableKeyArmyId;			//前置重要部队（简化客户端逻辑显示隐藏），0代表前置条件是开放
	private int attackableKeyArmyId;		//前置重要部队（简化客户端逻辑攻击，是否被围）
	
	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public final int getId() {
		return id;
	}
	public final int getPosX() {
		return posX;
	}
	public final int getPosY() {
		return posY;
	}
	public final int getLeaderGeneralRawId() {
		return leaderGeneralRawId;
	}
	public final String getWords() {
		return words;
	}
	public final byte getType()
	{
		return type;
	}
	
	public final int getRewardJunGong()
	{
		return rewardJunGong;
	}
	
	public final int getDropItemId()
	{
		return dropItemId;
	}
	
	public final float getDropRate()
	{
		return dropRate;
	}
	
	public final int getVisiableKeyArmyId()
	{
		return visiableKeyArmyId;
	}
	
	public final int getAttackableKeyArmyId()
	{
		return attackableKeyArmyId;
	}
}
