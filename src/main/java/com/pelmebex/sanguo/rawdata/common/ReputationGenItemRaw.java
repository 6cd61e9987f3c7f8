/*
 * Read-only record pairing a general id with the reputation it needs and a country value; nothing
 * in the class assigns these fields.
 */
package com.pelmebex.sanguo.rawdata.common;

public class ReputationGenItemRaw {
	private int genId ;
	private int needReputation ;
	private int country ;
	
	public int getGenId() {
		return this.genId;
	}

	public int getNeedReputation() {
		return needReputation;
	}
	public int getCountry() {
		return this.country;
	}
	
}
