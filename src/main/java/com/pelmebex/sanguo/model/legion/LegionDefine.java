/*
 * Defines legion office codes 0 to 6, each one more than the last, and maps a code to its Chinese
 * display name.
 */
package com.pelmebex.sanguo.model.legion;

public class LegionDefine
{
	/** 军团职位定义 */
	public static final byte	OFFICE_JUN_TUAN_ZHANG		= 0;													// 军团长
	public static final byte	OFFICE_DU_JUN						= OFFICE_JUN_TUAN_ZHANG + 1;	// 督军
	public static final byte	OFFICE_YING_ZHANG				= OFFICE_DU_JUN + 1;					// 营长
	public static final byte	OFFICE_QIAN_FU_ZHANG		= OFFICE_YING_ZHANG + 1;			// 千夫长
	public static final byte	OFFICE_BAI_FU_ZHANG			= OFFICE_QIAN_FU_ZHANG + 1;		// 百夫长
	public static final byte	OFFICE_WU_ZHANG					= OFFICE_BAI_FU_ZHANG + 1;			// 伍长
	public static final byte	OFFICE_TUAN_YUAN				= OFFICE_WU_ZHANG + 1;					// 团员
	
	/**
	 * The array order matches the constants, so office 3 returns "千夫长"; any code outside 0 to 6
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static String getlegionOfficeName(byte office)
	{
		String[] nameArray = new String[]
		{
			"军团长",
			"督军",
			"营长",
			"千夫长",
			"百夫长",
			"伍长",
			"团员"
		};
		return nameArray[office];
	}
}
