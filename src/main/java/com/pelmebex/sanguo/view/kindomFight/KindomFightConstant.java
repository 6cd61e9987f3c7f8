/*
 * Static helpers and shared flags for the kingdom-fight screens. They turn a server-time
 * difference into a countdown string and place a time of day on the server's current date. Three
 * step tables map a value to bonus numbers. KindomFightCreator sets isKindomFight and clears it
 * across a battle replay.
 */
package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.GameModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class KindomFightConstant
{

	private final static String TAG = KindomFightConstant.class.getSimpleName();
	/**
	 * Set to true when a single battle replay is started from the kingdom-fight flow and cleared
	 * when the -502 play-end message is handled, so other replays are ignored.
	 */
	public static boolean isKindomFight = false;
	public static int inKindomFight = 0;
	public static final String[] disableNames = new String[]
	{ "淫", "贱", "骚", "肏", "党", "性" };

	/**
	 * Both arguments are in seconds, which the multiplication by 1000 turns into milliseconds. For
	 * example, a difference of 3725 s gives 0 days, 1 hour, 2 minutes and 5 seconds, and the
	 * result "01:02:05". Whole days are dropped from the output.
	 */
	public static String getDateStr(long currentServerTime, long date)
	{
		long cha = (date - currentServerTime) * 1000;

		// 天
		long day = cha / (24 * 60 * 60 * 1000);
		// 小时
		long houer = (cha / (60 * 60 * 1000) - day * 24);
		// 分钟
		long min = ((cha / (60 * 1000)) - day * 24 * 60 - houer * 60);
		// 秒
		long s = (cha / 1000 - day * 24 * 60 * 60 - houer * 60 * 60 - min * 60);
		String returnStr = null;

		// Seconds and minutes are always two digits, so a difference of 65 s gives "01:05".
		if (s >= 0 && s < 10)
			returnStr = "0" + s;
		else
			returnStr = String.valueOf(s);

		if (min < 10)
			returnStr = "0" + min + ":" + returnStr;
		else
			returnStr = min + ":" + returnStr;

		// The hour field is left out when it is zero, giving "mm:ss" only.
		if (houer > 0 && houer < 10)
		{
			returnStr = "0" + houer + ":" + returnStr;
		}
		else if (houer >= 10)
		{
			returnStr = houer + ":" + returnStr;
		}

		return returnStr;
	}

	/**
	 * Formats the server's current moment as "yyyy-MM-dd H:mm:ss" and swaps everything from the
	 * space onward for timeStr. The result is parsed back, so timeStr must match "H:mm:ss" and the
	 * date lands on the server's current day. Returns null if parsing fails.
	 */
	public static Date getDate(String timeStr)
	{
		long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		SimpleDateFormat simpleDateFormat = Common.getSimpleDateFormat("yyyy-MM-dd H:mm:ss");
		Date serverDate = Common.getDate(currentServerTime);
		String todayStr = simpleDateFormat.format(serverDate);
		// With the moment "2020-01-02 9:05:30" and a timeStr of "20:00:00", the time part "
		// 9:05:30" is replaced to give "2020-01-02 20:00:00".
		todayStr = todayStr.replaceAll(todayStr.substring(todayStr.indexOf(" ")), " " + timeStr);
		Date date = null;
		try
		{
			date = simpleDateFormat.parse(todayStr);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
			Log.d(TAG, "解析Date对象出错");
		}
		return date;
	}

	/**
	 * Values of 500 or less give 0, and each band includes its upper bound. Above 2500 the bands
	 * widen from 500 to 1000; for example, 2600 gives 9 and anything above 7500 gives 20.
	 */
	public static int getAngryRateByValue(int newValue)
	{
		int angryRate = 0;
		if (newValue > 500 && newValue <= 1000)
			angryRate = 1;
		else if (newValue > 1000 && newValue <= 1500)
			angryRate = 3;
		else if (newValue > 1500 && newValue <= 2000)
			angryRate = 5;
		else if (newValue > 2000 && newValue <= 2500)
			angryRate = 7;
		else if (newValue > 2500 && newValue <= 3500)
			angryRate = 9;
		else if (newValue > 3500 && newValue <= 4500)
			angryRate = 11;
		else if (newValue > 4500 && newValue <= 5500)
			angryRate = 13;
		else if (newValue > 5500 && newValue <= 6500)
			angryRate = 15;
		else if (newValue > 6500 && newValue <= 7500)
			angryRate = 17;
		else if (newValue > 7500)
			angryRate = 20;
		return angryRate;
	}

	/**
	 * Values of 0 or less give 0; 1000 and above give 80.
	 */
	public static int getExcitingAtkByValue(int newValue)
	{
		// Each band includes its upper bound, except the last band below 1000, which stops short
		// of it; for example, 450 gives 24.
		int atk = 0;
		if (newValue > 0 && newValue <= 100)
			atk = 2;
		else if (newValue > 100 && newValue <= 200)
			atk = 6;
		else if (newValue > 200 && newValue <= 300)
			atk = 10;
		else if (newValue > 300 && newValue <= 400)
			atk = 16;
		else if (newValue > 400 && newValue <= 500)
			atk = 24;
		else if (newValue > 500 && newValue <= 600)
			atk = 32;
		else if (newValue > 600 && newValue <= 700)
			atk = 42;
		else if (newValue > 700 && newValue <= 800)
			atk = 52;
		else if (newValue > 800 && newValue < 1000)
			atk = 64;
		else if (newValue >= 1000)
			atk = 80;
		return atk;
	}
	
	/**
	 * Same bands as the attack table: values of 0 or less give 0, 1000 and above give 40.
	 */
	public static int getExcitingDefByValue(int newValue)
	{
		// Every entry is exactly half of the attack value for the same band; for example, 450
		// gives 12 against an attack of 24.
		int def = 0;
		if (newValue > 0 && newValue <= 100)
			def = 1;
		else if (newValue > 100 && newValue <= 200)
			def = 3;
		else if (newValue > 200 && newValue <= 300)
			def = 5;
		else if (newValue > 300 && newValue <= 400)
			def = 8;
		else if (newValue > 400 && newValue <= 500)
			def = 12;
		else if (newValue > 500 && newValue <= 600)
			def = 16;
		else if (newValue > 600 && newValue <= 700)
			def = 21;
		else if (newValue > 700 && newValue <= 800)
			def = 26;
		else if (newValue > 800 && newValue < 1000)
			def = 32;
		else if (newValue >= 1000)
			def = 40;
		return def;
	}
}
