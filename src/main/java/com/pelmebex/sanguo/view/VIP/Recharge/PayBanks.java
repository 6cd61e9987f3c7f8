/*
 * Holds one bank entry's type, image name, name and abbreviation. The class only offers getters
 * for them.
 */
package com.pelmebex.sanguo.view.VIP.Recharge;

import android.content.Context;

public class PayBanks {

	private byte type=0;
	private String image="";
	private String name="";
	private String abbreviation="";

	public byte getType() {
		return type;
	}
	/**
	 * Looks up the image name as a drawable in the app's own package. getIdentifier returns 0 when
	 * no such drawable exists.
	 */
	public int getResId(Context context) {
		int resID=context.getResources().getIdentifier(this.image,"drawable",context.getPackageName());
		return resID;
	}
	public String getName() {
		return name;
	}
	public String getAbbreviation() {
		return abbreviation;
	}
}
