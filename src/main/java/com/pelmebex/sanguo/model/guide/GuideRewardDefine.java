/*
 * Turns a reward type index into its display name by array lookup.
 */
package com.pelmebex.sanguo.model.guide;

public class GuideRewardDefine {
	public static final String[] RREWARDNAME = {"","银币","粮草","威望"};
	
	public static final String getRewardType(byte kindomId){
		return RREWARDNAME[kindomId];
		
	}
}
