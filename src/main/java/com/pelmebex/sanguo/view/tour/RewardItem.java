/*
 * Holds one reward entry, a type code, an item id and an optional level, as plain fields; each
 * setter and getter also logs its value when Log.enable is set.
 */
package com.pelmebex.sanguo.view.tour;

import com.pelmebex.lib.utils.Log;

public class RewardItem {
	/**
	 * Stays 0 unless setLevel is called; TourArchaeologyView sets it only for three-element reward
	 * tuples.
	 */
	private int level;
	private int rewardType;
	private int rewardItemId;
	public void setLevel(int level) {
		if (Log.enable) {
			Log.i("RewardItem_setter", "level="+level);
		}
		this.level = level;
	}
	public int getLevel() {
		if (Log.enable) {
			Log.i("RewardItem_getter", "level="+level);
		}
		return level;
	}
	public void setRewardType(int rewardType) {
		this.rewardType = rewardType;
		if (Log.enable) {
			Log.i("RewardItem_setter", "rewardType="+rewardType);
		}
	}
	public void setRewardItemId(int rewardItemId) {
		this.rewardItemId = rewardItemId;
		if (Log.enable) {
			Log.i("RewardItem_setter", "rewardItemId="+rewardItemId);
		}
	}
	public int getRewardType() {
		if (Log.enable) {
			Log.i("RewardItem_getter", "rewardType="+rewardType);
		}
		return rewardType;
	}
	public int getRewardItemId() {
		if (Log.enable) {
			Log.i("RewardItem_getter", "rewardItemId="+rewardItemId);
		}
		return rewardItemId;
	}
	
	
}
