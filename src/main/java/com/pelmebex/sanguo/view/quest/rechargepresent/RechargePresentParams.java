/*
 * Static flags, shared by view and controller, that gate reward claiming.
 */
package com.pelmebex.sanguo.view.quest.rechargepresent;

public class RechargePresentParams {
	public static boolean isRechargePresentActivityEnd = true;
	public static boolean isRechargePresentRewardGot = false;
}
