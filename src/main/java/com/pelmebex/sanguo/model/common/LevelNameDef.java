/*
 * Holds fifteen level titles and builds a star label for a level number.
 */
package com.pelmebex.sanguo.model.common;

public class LevelNameDef {
	
	public static final String LEVEL_NAMES[] = {
			"新兵" , 
			"老兵" , 
			"百夫" ,
			"千夫" , 
			"精锐" , 
			"禁军" , 
			"校尉" , 
			"都尉" , 
			"将军" ,
			"总督" , 
			"男爵" , 
			"子爵" , 
			"伯爵" , 
			"侯爵" ,
			"公爵" , 
	};
	
	/**
	 * Uses the number alone: 3 gives "3星".
	 */
	public static final String getLevelName(int level) {
		return level + "星";
	}
}
