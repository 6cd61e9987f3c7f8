package com.talvodex.kefu.entity;

import java.util.List;

/**
 * One page of the user's gifts; state 1 is success.
 */
public class MyGiftList {
	/**
	 * Unset state is 0, not success; data can be null then.
	 */
	private int state;
	private List<MyGiftBean> data;

	public int getState() {
		return state;
	}

	public List<MyGiftBean> getData() {
		return data;
	}
}
