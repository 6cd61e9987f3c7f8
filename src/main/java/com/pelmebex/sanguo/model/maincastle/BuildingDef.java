package com.pelmebex.sanguo.model.maincastle;

/**
 * 建筑静态ID
 *
 */
public class BuildingDef {

	// 主城
	public static final int BUILDING_MAINCITY = 0;

	// 农田
	public static final int BUILDING_FARMERS_HOUSE = 2;
	
	// 商店
	public static final int BUILDING_SHOP = 6;

	// 竞技场
	public static final int BUILDING_SCHOOL_FIELD = 7;

	// 军营
	public static final int BUILDING_ARMY = 8;

	// 集市
	public static final int BUILDING_MARKET = 10;

	// 兵营
	public static final int BUILDING_BARRACK = 11;
	
	// 会计所
	public static final int BUILDING_ACCOUNTANT = 15;
	
	//武侠馆
	public static final int BUILDING_WORKSHOP = 19;
	

}
