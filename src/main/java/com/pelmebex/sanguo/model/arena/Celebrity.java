/*
 * Describes a named entry with a kingdom id, on top of whatever ModelDataSimple provides, with
 * value equality over those two fields.
 */
package com.pelmebex.sanguo.model.arena;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class Celebrity extends ModelDataSimple{
	
	
	@SerializedName("cn")
	private String celebrityName;
	
	/**
	 * Starts at -1, and keeps it when the JSON has no "kid" key.
	 */
	@SerializedName("kid")
	private byte kindomId=-1;

	public String getCelebrityName() {
		return celebrityName;
	}

	public void setCelebrityName(String celebrityName) {
		this.celebrityName = celebrityName;
	}

	public byte getKindomId() {
		return kindomId;
	}

	public void setKindomId(byte kindomId) {
		this.kindomId = kindomId;
	}


		/**
		 * Equal only when the exact class matches, the names are equal and the kingdom ids match.
		 * A null celebrityName on this object throws NullPointerException here.
		 */
		@Override
		public boolean equals(Object o) {
			if(this == o)
				return true;

			if(o == null || getClass() != o.getClass())
				return false;
			
			Celebrity celebrity = (Celebrity)o;
				if(!celebrityName.equals(celebrity.getCelebrityName()))
					return false;
			
				if(!(kindomId==celebrity.getKindomId()))
					return false;
			
			return true;
		}
	

}
