/*
 * Describes one payment channel: id, icon, type code, exchange value, name, link and about text.
 * For SMS channels the about text packs two parts separated by ^, and the getters split it.
 * getAbout returns the first part, and getLinkId fills the second part's template with the
 * connected server id and the current player id. Other channel types return the stored values
 * unchanged.
 */
package com.pelmebex.sanguo.view.VIP.Recharge;

import android.content.Context;
import android.util.Log;

import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;

public class PayChannel {
	/**
	 * Type codes are compared against type. The values are not contiguous: 10 is absent and 11 is
	 * declared last.
	 */
	public static final byte CARD=1;
	public static final byte WAP=2;
	public static final byte ALIPAY = 3;
	public static final byte SMS=4;
	public static final byte TEL=5;
	public static final byte TENPAY=6;
	public static final byte MMBILL = 7;
	public static final byte MYCARD = 8;
	public static final byte MYCARD2 = 9;
	public static final byte THIRD_PARTY_OPEN = 12;
	public static final byte THIRD_PARTY_GFAN = 13;
	public static final byte PAYPAL = 14;
	public static final byte THIRD_PARTY_HUCN = 15;
	public static final byte GOOGLE_PAY = 16;
	public static final byte UNIONPAY = 17;
	public static final byte TOSDKPAY = 18;
	public static final byte THIRD_PARTY_AMOUNT = 11;
	
	
	private int id		   = 0;
	private String image			= "";
	private byte type 		= 0;
	private int exchange 		= 0;
    private String name    		= "";
    private String linkid	    = "";
    private String about		= "";
    /**
     * Default value returned by getNotifyUrl. No setter for it is shown.
     */
    private String notifyurl    = "http://203.0.113.140/service/confirm/paypal";
    
    public PayChannel() {
    	
    }
    
    /**
     * linkid keeps its empty default here; it is set through setLinkId.
     */
    public PayChannel(int Id,String Image,byte Type,int Exchange,String Name,String About) {
    	id=Id;    	
    	image=Image;     
    	type=Type;    
    	exchange=Exchange;    
    	name=Name;
    	about=About;
	}
    
    public void setLinkId(String LinkId) {
    	linkid=LinkId;
    	// Null becomes an empty string, so getLinkId can replace placeholders without a null
    	// check.
    	if(linkid==null)linkid="";
	}
    
    public String getLinkId() {
    	if(linkid==null)linkid="";
    	String strLink=linkid;
    	Log.i("PayChannel", "strLink1="+strLink);
    	if(this.type==SMS) {    	//短信
    		// about 以 ^ 分隔，第二段为链接模板，其中 {sid} 替换为服务器号，{pid} 替换为玩家ID
    		if(about==null)this.about="";
    		// split takes a regex, so ^ must be escaped. For example, about "Send
    		// code^sms:{sid}_{pid}" with server 3 and player 100 yields "sms:3_100".
    		String[] strArray=about.split("\\^");
    		// Without a ^ the stored linkid itself is used as the template, so any placeholders in
    		// it are still replaced.
    		if(strArray.length>=2)strLink=strArray[1];
    		strLink=strLink.replace("{sid}",""+ServerInfo.connectedServerInfo.getId());
    		strLink=strLink.replace("{pid}",""+GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId());
    		Log.i("PayChannel", "strLink2="+strLink);
    	}
		return strLink;
	}
    public int getId() {
    	return id;
    }

	public int getResId(Context context) {
		int resID=context.getResources().getIdentifier(this.image,"drawable",context.getPackageName());
		return resID;
	}
	public byte getType() {
		return type;
	}
	public int getExchange() {
		return exchange;
	}
	public String getName() {
		return name;
	}
	public String getAbout() {
		if(about==null)this.about="";
		String strAbout=about;
		Log.i("PayChannel", "strAbout1="+strAbout);
		if(this.type==SMS) {
    		String[] strArray=about.split("\\^");
    		// split always returns at least one element (an empty about gives [""]), so this check
    		// passes and the text before the first ^ is returned.
    		if(strArray.length>=1)strAbout=strArray[0];
    		Log.i("PayChannel", "strAbout2="+strAbout);
		}  
		return strAbout;
	}
	public String getNotifyUrl() {
		return notifyurl;
	}
}
