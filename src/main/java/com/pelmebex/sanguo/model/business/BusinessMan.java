/*
 * Gson-mapped merchant entry: the short JSON keys bid, bkid, bn and bt fill the id, kingdom id,
 * name and ticket fields, which are read and written only through plain getter and setter pairs
 * with no checks on the values.
 */
package com.pelmebex.sanguo.model.business;

import com.google.gson.annotations.SerializedName;

public class BusinessMan {
	@SerializedName("bid")
	private int businessManId;
	@SerializedName("bkid")
	private int businessManKindomId;
	@SerializedName("bn")
	private String businessManName;
	/**
	 * Same key string as BusinessModelData.TICKET.
	 */
	@SerializedName("bt")
	private int businessManTicket;

	public int getBusinessManId() {
		return businessManId;
	}

	public void setBusinessManId(int businessManId) {
		this.businessManId = businessManId;
	}

	public int getBusinessManKindomId() {
		return businessManKindomId;
	}

	public void setBusinessManKindomId(int businessManKindomId) {
		this.businessManKindomId = businessManKindomId;
	}

	public String getBusinessManName() {
		return businessManName;
	}

	public void setBusinessManName(String businessManName) {
		this.businessManName = businessManName;
	}

	public int getBusinessManTicket() {
		return businessManTicket;
	}

	public void setBusinessManTicket(int businessManTicket) {
		this.businessManTicket = businessManTicket;
	}
}
