/*
 * Pairs a line index with a report id string, both read by Gson from keys "ln" and "dd".
 */
package com.pelmebex.sanguo.model.battle;

import com.google.gson.annotations.SerializedName;

public class MultiFightLineReportData {

	@SerializedName("ln")
	public int lineIndex;
	
	@SerializedName("dd")
	public String reportId;
}
