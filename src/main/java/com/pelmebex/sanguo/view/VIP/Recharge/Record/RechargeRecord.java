/*
 * One recharge entry, whose raw fields are turned into display strings. These are a channel name,
 * a whole amount, a formatted time and a status line that can be wrapped in an HTML font colour.
 */
package com.pelmebex.sanguo.view.VIP.Recharge.Record;

import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.view.VIP.Recharge.PayChannel;

import java.util.Iterator;
import java.util.List;

public class RechargeRecord {
	private int index	     = 0;
	private String order_id  = "";
    private float post_amount= 0f;
    private int pay_gold	 = 0;
    private long post_time  = 0;
    private int pay_type  	= 0;
    private short pay_status = 0;
    private String remark = "";
    private String pay_type_name = "";
    private String unit="元";
	private int extra	 = 0;	//该次充值获得的赠送金币
    
    public int getIndex() {
    	return index;
    }
    public void setIndex(int i) {
    	index=i;
    }
	public String getOrderId() {
		return order_id;
	}
	/**
	 * Prefers pay_type_name when it is non-empty. Otherwise it scans ServerInfo.channelData for an
	 * id equal to pay_type, and falls back to 系统 when the list is null or nothing matches.
	 */
	public String getChannel() {
		if(pay_type_name==null)pay_type_name="";
		if(!pay_type_name.equals("")) {
			return pay_type_name;
		} else {
			List<PayChannel> ltPC=ServerInfo.channelData;
			String strName="系统";
			if(ltPC!=null) {
				Iterator<PayChannel> itPC=ltPC.iterator();
				while(itPC.hasNext()) {
					PayChannel pc=itPC.next();
					if(pc.getId()==pay_type) {
						strName=pc.getName();
						break;
					}
				}
			}
			return strName;
		}
	}
	public int getAmount() {
		// Truncates toward zero, so 49.9 becomes 49.
		return (int) post_amount;
	}
	public String getTime() {
		return Common.CTime(post_time, "yyyy-MM-dd HH:mm");
	}
	public String getStatus() {
		return getStatus(true);
	}
	/** @param isColor 如果你要获得纯文本，那么isColor为false */
	public String getStatus(boolean isColor) {
		String strStatus="";
		String color="";
		// A negative status means failure. A leading "digits:" code is stripped from the remark,
		// so "12:card used" becomes "失败:card used" in red.
		if(pay_status < 0) {
			if(remark!=null)strStatus = remark.replaceAll("^\\d+:", "");
			else strStatus="未知原因";
			strStatus=String.format("失败:%s", strStatus);
			color = "ff0000";
		}
		else {
			strStatus="正在充值中";
			color = "ffff00";
			// Only status 4 counts as success; any other non-negative value shows as in progress.
			// For example, pay_gold 100 with extra 20 appends the 20-gold bonus sentence, while
			// extra 0 just ends the text with 。.
			if(pay_status == 4) {
				strStatus=String.format("充值成功！您充值获得%d金币", pay_gold);
				color = "79dea8";
				if(extra > 0) {
					strStatus += String.format("，游戏特别赠送您%1$s金币", extra)+ "。";
				} else {
					strStatus += "。";
				}
			}
		}
		// Every branch sets color, so isColor alone decides whether the font tag is added.
		if (!color.equals("")&&isColor){
			strStatus=String.format("<font color=\"#%s\">%s</font>", color, strStatus);
		}
		return strStatus;
	}
	public String getUnit() {
		return unit;
	}

}
