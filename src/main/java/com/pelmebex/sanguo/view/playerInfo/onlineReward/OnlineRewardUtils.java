/*
 * Declares an empty class with no fields or methods.
 */
package com.pelmebex.sanguo.view.playerInfo.onlineReward;

public class OnlineRewardUtils {
}
