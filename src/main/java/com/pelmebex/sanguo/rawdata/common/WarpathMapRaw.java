/*
 * Holds one warpath map: its ids, background, armies, reward item, completion condition, and the
 * ids and names of the previous and following maps. Besides plain getters it offers two views of
 * the army array, a copy filtered by army type and a lookup by army id.
 */
package com.pelmebex.sanguo.rawdata.common;

//征讨的地图数据
public class WarpathMapRaw
{
	private int id;								//id(index)

	/**
	 * This default stays in place when nothing assigns the field.
	 */
	private String name = "map name";							//地图名称

	private int mapId;							//地图id
	private int backGroundId;							//背景图片id

	private WarpathArmyRaw[] armyDatas;									//所有的部队信息
	
	private int rewardItemId;					//掉落物品id
	
	private int completeKeyArmyId;						//过关条件部队，如果为0，代表重要部队都被消灭，才可过关
	
	private int preMapId;						//上个地图id
	private String preMapName ;
	private int[] followMapIds;					//下个关卡id
	private String[] followMapNames ;
	
	public int getBackGroundId() {
		return backGroundId;
	}
	public void setBackGroundId(int backGroundId) {
		this.backGroundId = backGroundId;
	}
	public final int getId() {
		return id;
	}
	public final int getMapId() {
		return mapId;
	}
	public final String getName() {
		return name;
	}
	public final WarpathArmyRaw[] getArmyDatas() {
		return armyDatas;
	}
	//部队列表中去掉类型为3和4的部队
	public final WarpathArmyRaw[] getArmyDatas2() {
		// Counts first so the new array has the exact size, then copies in the original order. For
		// example, armies of types 1, 3, 2, 4 yield the type-1 and type-2 armies, and a map
		// holding only types 3 and 4 yields an empty array.
		int count = 0;
		for (WarpathArmyRaw ar : armyDatas) {
			if (ar.getType() != 3
					&& ar.getType() != 4) {
				count++;
			}
		}
		WarpathArmyRaw[] data = new WarpathArmyRaw[count];
		int index = 0;
		for (WarpathArmyRaw ar : armyDatas) {
			if (ar.getType() != 3
					&& ar.getType() != 4) {
				data[index++] = ar;
			}
		}
		return data;
	}
	
	public final int getRewardItemId()
	{
		return rewardItemId;
	}
	
	public final int getCompleteKeyArmyId()
	{
		return completeKeyArmyId;
	}
	
	public final int getPreMapId()
	{
		return preMapId;
	}
	public final String getPreMapName() {
		return preMapName;
	}
	public final int[] getFollowMapIds() {
		return followMapIds;
	}
	
	public final String[] getFollowMapNames() {
		return followMapNames;
	}
	public final WarpathArmyRaw getWarpathArmyRawById(int warpathArmyId)
	{
		// Linear scan that returns the first army with a matching id, or null when none matches.
		for(WarpathArmyRaw raw : armyDatas)
		{
			if(raw.getId() == warpathArmyId)
			{
				return raw;
			}
		}
		return null;
	}
}
