/*
 * Groups byte constants used by the mail views: action codes, mail types, and subtypes of team
 * mail.
 */
package com.pelmebex.sanguo.view.email;

public class MailDef {
	//表现形式
	public static final byte WATCH_EMAIL = 0;
	/**
	 * Action codes run 0, 1, 2 and then 5, so the values 3 and 4 are not assigned here.
	 */
	public static final byte DEL_EMAIL = 1;
	public static final byte DEL_ALL_EMAIL = 2;
	/**
	 * The mail types below reuse the same small numbers, so a value only has meaning next to the
	 * group it is compared with.
	 */
	public static final byte RESET_EMAIL_NUM = 5;
	
	//邮件类型		
	public static final byte TYPE_SYSTEM = 1;												//系统邮件
	/**
	 * Type values start at 1, so 0 is not a valid mail type in this table.
	 */
	public static final byte TYPE_PLAYER = 2;												//玩家邮件
	public static final byte TYPE_BATTLE = 3;												//战斗邮件
	public static final byte TYPE_LEGION = 4;        										//军团邮件
	//团队邮件
	public static final byte TEAM_PVP = 0;                                                   //群雄争霸
	/**
	 * Team subtypes start at 0 and overlap the action codes above in value.
	 */
	public static final byte TEAM_RESORCE = 1;                                                   //资源矿
	public static final byte TEAM_EQUMENTNOTICE = 2;
	public static final byte TEAM_SEIGE = 3;                                                   //军团攻城
	public static final byte TEAM_RECHARGE = 4;
	public static final byte TEAM_KINDOMFIGHT_SINGLEBATTLE_WIN = 5;							//跨服争霸个人
	public static final byte TEAM_KINDOMFIGHT_JOIN_FAIL = 6;								// 跨服争霸加入失败
	public static final byte TEAM_KINDOMFIGHT_CHEER_REWARD = 7;								// 跨服争霸助威胜利奖励
	
	/**
	 * The subtypes jump from 7 to 10, leaving 8 and 9 unassigned here.
	 */
	public static final byte TEAM_GM = 10;													// Gm邮件信息
	public static final byte TEAM_GIVEUP_MINE = 11;											// 放弃别人的矿
}
