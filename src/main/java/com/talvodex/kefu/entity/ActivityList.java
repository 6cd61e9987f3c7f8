package com.talvodex.kefu.entity;

import java.util.List;

/**
 * The activity list reply; state 1 is success.
 */
public class ActivityList {
	/**
	 * state is 0 when nothing sets it, which reads as failure; data may be null.
	 */
	private int state;
	private List<ActivityBean> data;

	public int getState() {
		return state;
	}

	public List<ActivityBean> getData() {
		return data;
	}
}
