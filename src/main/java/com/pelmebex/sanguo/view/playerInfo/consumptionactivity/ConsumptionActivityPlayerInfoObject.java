/*
 * Carries a player's consumption activity state: claim counts for each gift bag and a points
 * total, where -99 means the points were not set.
 */
package com.pelmebex.sanguo.view.playerInfo.consumptionactivity;

/**
 * 消费活动玩家信息
 * */
public class ConsumptionActivityPlayerInfoObject {
	
	private int[] cgga = null; //各礼包已兑换次数
	private int cp = -99;
	
	public int[] getCgga() {
		return cgga;
	}
	public int getCp() {
		return cp;
	}
	public void setCgga(int[] cgga) {
		this.cgga = cgga;
	}
	public void setCp(int cp) {
		this.cp = cp;
	}
	
	
	
}
