package com.pelmebex.sanguo.model.team;

/**
 * 团加入限制类型
 * 
 */
public class TeamJoinLimitType {
	
	/**
	 * 无加入限制
	 */
	public static final byte NONE = 0;
	
	/**
	 * 王国加入限制
	 */
	public static final byte KINDOM = 1;
	
	/**
	 * 军团加入限制
	 */
	public static final byte LEGION = 2;
	
}
