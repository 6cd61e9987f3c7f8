package com.pelmebex.sanguo.config;

/**
 * The account server's login reply, read with Gson (keys as the field names). The SDK paths in
 * UnionCommon build the same JSON with result, openid, username, guest, key and timestamp.
 * Newer version details come with it (UpdateVersionView, GameSettingView).
 */
public class LoginInfo {
	/**
	 * Gson fills these fields from keys of the same name; a missing key leaves an int 0 and a
	 * string null.
	 */
	private int result;
	private int userid;
	private String openid;
	private String username;
	private String password;
	private int guest;
	private String key;
	private String timestamp;
	private ServerData[] serverlist;
	private int newvercode;
	private String newvername;
	private String vermsg;
	private String updatelink;
	private String apkdllink;
	private String apksize;

	/** 0 success, 3 banned, anything else a wrong account or password. */
	public int getResult() {
		return result;
	}

	public int getUserId() {
		return userid;
	}

	public String getOpenId() {
		return openid;
	}

	public String getAccount() {
		return username;
	}

	public String getPassWord() {
		return password;
	}

	public boolean isGuest() {
		// Any value other than 1, including a missing key (0), means a registered account.
		return guest == 1;
	}

	public String getKey() {
		return key;
	}

	/** Set only by token logins; null sends the plain user id and key to the game server. */
	public String getTimeStamp() {
		return timestamp;
	}

	/** The reply's own server list, else the one of the loaded setting. */
	public ServerData[] getServerList() {
		// Only a missing list falls back; an empty list in the reply is kept.
		if (serverlist == null && ServerInfo.setting != null)
			return ServerInfo.setting.serverlist;
		return serverlist;
	}

	public int getNewVerCode() {
		return newvercode;
	}

	public String getNewVerName() {
		return newvername;
	}

	public String getVerMsg() {
		return vermsg;
	}

	public String getUpdateLink() {
		return updatelink;
	}

	public String getApkDlLink() {
		return apkdllink;
	}

	public String getApkSize() {
		return apksize;
	}
}
