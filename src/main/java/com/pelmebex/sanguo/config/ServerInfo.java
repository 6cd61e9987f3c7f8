package com.pelmebex.sanguo.config;

import com.pelmebex.sanguo.Config;

import java.util.List;

/**
 * What the client knows about its servers: the fixed account-server URLs, the setting and login
 * reply it was given, the game server it connected to, and the pay and battle-report URLs built
 * from them.
 */
public class ServerInfo {
	public static final String HTTP_URL_LOGIN = "http://www.game.example/union/login";
	public static final String HTTP_URL_REGIST = "http://www.game.example/union/regist";
	public static final String HTTP_URL_GUEST_BIND = "http://www.game.example/union/bind";

	/** Channel code sent as "from" with pay requests. */
	public static String qd_code = Config.instance().QD_Code;
	/** Sub-channel sent as "sc" with account requests. */
	public static final int SUB_CHANNEL = 0;

	/**
	 * Each of these is null until it is loaded or a server is connected.
	 */
	public static Setting setting = null;
	public static LoginInfo loginInfo = null;
	public static UpdateInfo updateInfo = null;
	public static ServerData connectedServerInfo = null;
	/**
	 * Pay channels (view.VIP.Recharge.PayChannel) cached after the first download. Raw so that
	 * this package, which the socket client reads, does not pull in the view classes.
	 */
	@SuppressWarnings("rawtypes")
	public static List channelData = null;

	/** Base of the pay pages; callers append the page, e.g. "pay". */
	public static String getPayUrl() {
		// setting must be loaded first; "channel/" and "record/" are appended directly, so payUrl
		// must end with '/'.
		return setting.payUrl;
	}

	/** The pay channels of this client's channel code. */
	public static String getPayChannel() {
		return getPayUrl() + "channel/" + qd_code;
	}

	/** Callers append "serverId/userId". */
	public static String getPayReocrdUrl() {
		return getPayUrl() + "record/";
	}

	/**
	 * The report file of a battle on the connected server; with a duel id, that duel of a
	 * multi-battle report.
	 */
	public static String getBattleReportURL(String reportId, String duelId) {
		String url = connectedServerInfo.getBrUrl() + reportId;
		if (duelId != null)
			url += "d/" + duelId;
		return url;
	}
}
