/*
 * Byte codes for mail types and teams; TEAM_DELETE and TEAM_SAVE lie above the 0 to 99 range of
 * ordinary teams.
 */
package com.pelmebex.sanguo.model.mail;

public class MailTypeDefine {

	public static final byte TYPE_ALL = 0;
	
	public static final byte TYPE_SYSTEM = 1;
	public static final byte TYPE_PLAYER = 2;
	public static final byte TYPE_BATTLE = 3;
	
	public static final byte TEAM_COMMON = 0;
	public static final byte TEAM_DELETE = 100;
	public static final byte TEAM_SAVE = 101;

}
