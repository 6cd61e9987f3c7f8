/*
 * Sends text messages through the default SmsManager, either to a given number or from one
 * underscore-separated string holding the number, the text, a third field that is not read, and a
 * target length. That string is pattern-checked and split, and its text is right-padded with zeros
 * before the basic sender runs. send10 fills server and player ids into a fixed string of that
 * form.
 */
package com.pelmebex.sanguo.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;

public class SMS {
	
	public static final int PARAMETER_ERROR =0;
	public static final int SEND_TRUE=1;
	public static final int SEND_FAIL=2;
	
	/**
	 * Any exception is caught and reported as false, so true means only that the send call
	 * returned, not that the message was delivered.
	 */
	public static boolean send(Context context,String mobile,String content)
	{
		SmsManager smsManager=SmsManager.getDefault();
		try {
            String SMS_SEND_ACTIOIN = "SMS_SEND_ACTIOIN";
            String SMS_DELIVERED_ACTION = "SMS_DELIVERED_ACTION";
            Intent itSend = new Intent(SMS_SEND_ACTIOIN);
            Intent itDeliver = new Intent(SMS_DELIVERED_ACTION);
            PendingIntent mSendPI = PendingIntent.getBroadcast(context, 0, itSend, 0);
            PendingIntent mDeliverPI = PendingIntent.getBroadcast(context, 0, itDeliver, 0);
            smsManager.sendTextMessage(mobile, null, content, mSendPI, mDeliverPI);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
	}
	
	/*按"号码_内容_x_长度"格式发送短信*/
	public static int send(Context context,String LinkId)
	{
		
		// The text part may not contain underscores, so a passing value always splits into exactly
		// four parts.
		if(!Common.chkStr(LinkId, "^\\d+\\_[^\\_]+\\_\\d+\\_\\d+$"))
		{
			return SMS.PARAMETER_ERROR;
		}
		
		String[] smsArray = LinkId.split("_");
		
		 // 不足n位，以追加字符补齐。
		
		if(smsArray.length>=4)
		{
			int smsLength=Integer.parseInt(smsArray[3]);
			if(smsLength>smsArray[1].length())
			{
				// For example "123_ABC_1_6" gives blnum 3, %03d yields "000", and the text becomes
				// "ABC000"; text that is already long enough is left unchanged.
				int blnum=smsLength-smsArray[1].length()/*不足位数用0补齐*/;
				Log.i("RechargeView", "blnum="+"补"+blnum+"个0");
				Log.i("RechargeView", "SMS="+smsArray[1]);
				smsArray[1]=smsArray[1]+String.format("%0"+blnum+"d", 0);
				Log.i("RechargeView", "SMS="+smsArray[1]);
			}
		}
		
		if (SMS.send(context, smsArray[0], smsArray[1]))
			return SMS.SEND_TRUE;
		else
			return SMS.SEND_FAIL;
	}
	
	// 发送带服务器id和玩家id的固定短信
	public static int send10(Context context)
	{
		String smsContent="106588992_127410186018100618880000618870021000000000000000000000{sid}X{pid}X_10_70";
		smsContent = smsContent.replace("{sid}", ServerInfo.connectedServerInfo.getId() + "");
		// Ids containing underscores would fail the pattern check in send and return
		// PARAMETER_ERROR.
		smsContent = smsContent.replace("{pid}", GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId() + "");
		
		return send(context,smsContent );
	}
}
