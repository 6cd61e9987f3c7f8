package com.talvodex.kefu.entity;

/**
 * One gift the user has claimed, with its card code.
 */
public class MyGiftBean {
	private String scd_id;
	private String source_name;
	/**
	 * All fields stay text as received, add_time too, and none has a setter.
	 */
	private String card;
	private String add_time;
	private String icon;

	public String getScd_id() {
		return scd_id;
	}

	public String getSource_name() {
		return source_name;
	}

	public String getCard() {
		return card;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getIcon() {
		return icon;
	}
}
