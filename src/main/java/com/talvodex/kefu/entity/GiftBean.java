package com.talvodex.kefu.entity;

/**
 * One gift of a source; state 0 not yet claimed, 1 claimed. Times are in seconds.
 */
public class GiftBean {
	private String scd_id;
	private String title;
	private String icon;
	private String limit_time;
	private String card_num_total;
	private String card_num;
	/**
	 * The only field with a setter, so a shown gift's claimed state can change after parsing.
	 */
	private int state;

	public String getScd_id() {
		return scd_id;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public String getLimit_time() {
		return limit_time;
	}

	public String getCard_num_total() {
		return card_num_total;
	}

	public String getCard_num() {
		return card_num;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
