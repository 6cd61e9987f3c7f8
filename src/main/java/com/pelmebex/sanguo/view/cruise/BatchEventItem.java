/*
 * Holder for one batch cruise result: title and reward text drawn by CruiseBatchView, and a type
 * byte where 2 can end that playback early.
 */
package com.pelmebex.sanguo.view.cruise;

public class BatchEventItem {
	private String eventTitle;// 事件标题
	private String eventReward;// 事件回报
	private byte enentType;//事件类型

	public void setEventTitle(String title) {
		this.eventTitle = title;
	}

	public void setEventReward(String reward) {
		this.eventReward = reward;
	}
	
	public void setEnentType(byte  eventType) {
		this.enentType = eventType;
	}
	
	public byte getEnentType() {
		return enentType;
	}

	public String getEventTitle() {
		return eventTitle;
	}

	public String getEventReward() {
		return eventReward;
	}
}
