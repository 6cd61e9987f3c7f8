/*
 * Holds one mail page as read by Gson: an int count and the page's MailList. The initializer keeps
 * the list non-null when its key is absent.
 */
package com.pelmebex.sanguo.model.mail;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class MailModelData extends ModelDataSimple {
	
	
	public static final String CUR_TYPE_MAIL_NUM = "cn";
	@SerializedName("cn")
	int currentTypeMailNum;
	public static final String CUR_PAGE_MAIL_LIST= "ml";
	@SerializedName("ml")
	MailList currentPageMailList = new MailList();
	
	public int getCurrentTypeMailNum() {
		return currentTypeMailNum;
	}

	public MailList getCurrentPageMailList() {
		return currentPageMailList;
	}

}
