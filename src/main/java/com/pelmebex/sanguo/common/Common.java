/*
 * Gathers static helpers that the client calls from many places. Time helpers work in GMT+8:
 * getDate and getSimpleDateFormat also set the process default time zone as a side effect. The
 * game calendar counts GMT+8 calendar days from the opening time that GameModel holds. Price
 * helpers read CD and store data from the raw tables and the model. Device helpers reach Android
 * services through GameMain's activity, and three static fields keep login, warpath and harem
 * state in memory.
 */
package com.pelmebex.sanguo.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gameInfo.GameInfoDefine;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;
import com.pelmebex.sanguo.rawdata.common.CdConfigRaw;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers shared by the whole client: screen type, server-time formatting in GMT+8, the game
 * calendar, prices, string checks and a few device calls.
 */
public class Common {

	/**
	 * The game calendar: each calendar day (GMT+8) is one season, four days make a year, and the
	 * opening day of the server is the spring of GameInfoDefine.INITIAL_GAME_YEAR.
	 */
	private static final long DAY_SECONDS = 24 * 3600;
	/**
	 * Shifting by eight hours before dividing makes each day start at midnight GMT+8 rather than
	 * UTC.
	 */
	private static final long GMT8_SECONDS = 8 * 3600;
	/**
	 * Indexed by getGameSeason's 0 to 3, so the order must stay spring, summer, autumn, winter.
	 */
	private static final String[] SEASON_NAMES = { GameInfoDefine.INITIAL_GAME_SPRING,
			GameInfoDefine.INITIAL_GAME_SUMMER, GameInfoDefine.INITIAL_GAME_AUTUMN,
			GameInfoDefine.INITIAL_GAME_WINTER };

	private static boolean _ifLogin = false;
	private static boolean _ifEnterWarpath = false;
	private static int _haremActionPoints = 0;

	/**
	 * 屏幕类型：1为480x320的小屏，其他为0(按800x480布局)
	 */
	public static int getTypes() {
		return ClientConfig.getPixelsType() == ClientConfig.PX480x320 ? 1 : 0;
	}

	/**
	 * 返回当前时间的毫秒
	 */
	public static long Now() {
		return System.currentTimeMillis();
	}

	/**
	 * 按格式返回时间，nowTime为毫秒
	 */
	public static String CTime(long nowTime, String Gesi) {
		return getSimpleDateFormat(Gesi).format(new Date(nowTime));
	}

	/**
	 * 服务器时间(秒)转为日期；同时把进程默认时区设为GMT+8
	 */
	public static Date getDate(long timeSeconds) {
		// Changes the default for the whole process, so every later format that uses the default
		// zone shows GMT+8.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
		return new Date(timeSeconds * 1000);
	}

	/**
	 * GMT+8的日期格式；同时把进程默认时区设为GMT+8
	 */
	public static SimpleDateFormat getSimpleDateFormat(String pattern) {
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setTimeZone(TimeZone.getDefault());
		return sdf;
	}

	/**
	 * Days from the server's opening day to the day of time (both in seconds), counted in
	 * GMT+8 calendar days.
	 */
	private static long getGameDay(long time) {
		long openTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData()
				.getOpenServerTime();
		// Both times become day numbers before subtracting, so an opening at 23:00 and a time one
		// hour later are one day apart, not zero.
		return Math.floorDiv(time + GMT8_SECONDS, DAY_SECONDS)
				- Math.floorDiv(openTime + GMT8_SECONDS, DAY_SECONDS);
	}

	/**
	 * 游戏季节：0春 1夏 2秋 3冬，time为秒
	 */
	public static byte getGameSeason(long time) {
		// floorMod keeps the result in 0 to 3 even before the opening: day -1 gives 3, winter.
		return (byte) Math.floorMod(getGameDay(time), 4);
	}

	/**
	 * 游戏年份，time为秒
	 */
	public static int getGameYear(long time) {
		// Day 5 is year INITIAL_GAME_YEAR + 1 and, by getGameSeason, summer; day -1 falls in the
		// year before INITIAL_GAME_YEAR.
		return GameInfoDefine.INITIAL_GAME_YEAR + (int) Math.floorDiv(getGameDay(time), 4);
	}

	/**
	 * 游戏年份和季节，例如"186年春"
	 */
	public static String getGameYearName(long time) {
		return getGameYear(time) + "年" + SEASON_NAMES[getGameSeason(time)];
	}

	/**
	 * 当前服务器时间(GMT+8)，格式"HH:mm"
	 */
	public static String getGameHour() {
		// Formats through getSimpleDateFormat, so the hour shown is GMT+8 whatever the device
		// zone.
		return CTime(GameModel.getInstance().getModelDataRoot().getGameInfoModelData()
				.getCurrentServerTimeMillis(), "HH:mm");
	}

	/**
	 * 倒计时，毫秒转为"HH:mm:ss"，小时不满24不进位
	 */
	public static String ReciprocalTime(long millis) {
		long seconds = millis / 1000;
		// For example, 90061000 ms is 90061 s and gives 25:01:01.
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}

	/**
	 * 小数转为百分比，例如0.25为"25%"
	 */
	public static String getPercent(float value) {
		// Math.round rounds halves up: 0.125 gives 12.5 and then "13%".
		return Math.round(value * 100) + "%";
	}

	/**
	 * 字符串是否整体匹配正则
	 */
	public static boolean chkStr(String str, String regex) {
		if (str == null) {
			return false;
		}
		// matches() needs the whole string to fit, so a pattern without anchors still cannot match
		// only part of it.
		return Pattern.compile(regex).matcher(str).matches();
	}

	/**
	 * str中所有匹配regex的片段，没有时返回null
	 */
	public static List<String> Search(String str, String regex) {
		List<String> list = new ArrayList<String>();
		Matcher m = Pattern.compile(regex).matcher(str);
		while (m.find()) {
			list.add(m.group());
		}
		return list.isEmpty() ? null : list;
	}

	/**
	 * 不带#的六位十六进制颜色，例如"fd2222"，转为不透明的颜色值
	 */
	public static int str2Color(String str) {
		return Color.parseColor("#" + str);
	}

	/**
	 * 名字中是否有汉字、字母、数字以外的字符
	 */
	public static boolean test(String str) {
		// find() stops at the first character outside these ranges; an empty name has none and
		// gives false.
		return Pattern.compile("[^\\u4e00-\\u9fa5a-zA-Z0-9]").matcher(str).find();
	}

	/**
	 * 检查密码，合法时返回""，否则返回提示
	 */
	public static String vaildate(String account, String password) {
		// The length checks run first, so a short or long password gets its own message; the
		// pattern then only rejects characters other than letters, digits, '.' and '@'.
		if (password.length() < 6) {
			return "密码不可少于6个字符";
		}
		if (password.length() > 20) {
			return "密码不可大于20个字符";
		}
		if (!chkStr(password, "^[a-zA-Z0-9\\.\\@]{6,20}$")) {
			return "密码不可使用非法字符";
		}
		return "";
	}

	/**
	 * 随机数，digits位以内，例如2位为0到99
	 */
	public static int RandomNumber(int digits) {
		// With 0 digits this is nextInt(1), which always returns 0.
		return new Random().nextInt((int) Math.pow(10, digits));
	}

	/**
	 * 清除CD的金币：每getClearCdTimePerGold秒一个金币，不足的按一个算；时间已到为0
	 */
	public static int getClearCDPrice(byte type, long seconds) {
		int perGold = CdConfigRaw.getCdConfigData(type).getClearCdTimePerGold();
		// Rounds up: with 30 seconds per gold, 60 seconds cost 2 and 61 seconds cost 3.
		return seconds > 0 ? (int) ((seconds - 1) / perGold + 1) : 0;
	}

	/**
	 * 购买建造队列的金币：已有buildCount个队列时，每多一个贵100金币
	 */
	public static int getCreateBuildPrice(int buildCount) {
		// With 2 queues held the next one costs 100 gold; with 3 it costs 200.
		return (buildCount - 1) * 100;
	}

	/**
	 * 购买一个仓库位的金币：从初始的5个之后，每多一个贵2金币
	 */
	public static int getBuySpacePrice() {
		int capacity = GameModel.getInstance().getModelDataRoot().getEquipmentModelData()
				.getStoreCapacity();
		// A capacity of 5 gives 2 gold, and 6 gives 4.
		return (capacity - 4) * 2;
	}

	/**
	 * 关闭世界地图上打开的城池窗口
	 */
	public static void CloseWorldCityWindows() {
		GameMain.getInstance().getGameStage().setMainWindow(null, false);
	}

	/**
	 * 打开新手引导界面
	 */
	public static void OpenBeginnerGuide(GuideDataRaw guideDataRaw) {
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1700, guideDataRaw));
	}

	/**
	 * 用浏览器打开网址
	 */
	public static void OpenUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		GameMain.getInstance().getActivity().startActivity(intent);
	}

	/**
	 * 复制文字到剪贴板
	 */
	public static void setClipboard(String text) {
		ClipboardManager cm = (ClipboardManager) GameMain.getInstance().getActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("", text));
	}

	/**
	 * 控件在父布局中的位置和大小{x, y, 宽, 高}
	 */
	public static int[] getViewXYWH(View view) {
		// Left and top are relative to the parent, and all four values stay 0 until the view has
		// been laid out.
		return new int[] { view.getLeft(), view.getTop(), view.getWidth(), view.getHeight() };
	}

	/**
	 * 设备号，取不到时为""
	 */
	public static String getImei(Context context) {
		try {
			// Any failure, such as a missing permission or an absent telephony service, falls to
			// the catch and gives "".
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 机型信息，用于User-Agent
	 */
	public static String MBInfo() {
		// Gives the model name, a ';' and the Android release, in the form model;release.
		return Build.MODEL + ";" + Build.VERSION.RELEASE;
	}

	/**
	 * getPhoneInfo and getCellPhoneInfo return the same string as MBInfo.
	 */
	public static String getPhoneInfo() {
		return MBInfo();
	}

	public static String getCellPhoneInfo() {
		return MBInfo();
	}

	/**
	 * These flags and the harem points live only in static memory: each process starts with false
	 * and 0 until callers set them.
	 */
	public static boolean ifLogin() {
		return _ifLogin;
	}

	public static void setIfLogin(boolean ifLogin) {
		_ifLogin = ifLogin;
	}

	public static boolean getIfEnterWarpath() {
		return _ifEnterWarpath;
	}

	public static void setIfEnterWarpath(boolean ifEnterWarpath) {
		_ifEnterWarpath = ifEnterWarpath;
	}

	public static int getHaremActionPoints() {
		return _haremActionPoints;
	}

	public static void updateHaremActionPoints(int actionPoints) {
		_haremActionPoints = actionPoints;
	}
}
