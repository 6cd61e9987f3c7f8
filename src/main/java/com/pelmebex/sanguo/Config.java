package com.pelmebex.sanguo;

/**
 * Settings of this build of the client: debug flag, version, channel (qd) codes, login type, and
 * the addresses and texts that a channel may set. One instance for the process.
 */
public class Config {
	private static Config _instance = null;

	/**
	 * The instance is created on first call and kept for the process. Its fields are public, so a
	 * change is seen by every caller.
	 */
	public static Config instance() {
		if (_instance == null) {
			_instance = new Config();
		}
		return _instance;
	}

	public boolean IS_DEBUG = false;

	// 与AndroidManifest.xml中的versionCode/versionName一致
	public int VersionCode = 1;
	public String VersionName = "1.0";

	// 渠道号
	public String QD_Code = "0";
	public String QD_Code1 = "0";
	public String QD_Code2 = "0";
	public String QD_Key = "";

	// 登录方式，0为游戏自己的帐号登录；a run chooses another as a channel build does (-Dlogin.type=-1:
	// the account and password go to the game server, with the account card)
	public int Login_Type = Integer.getInteger("login.type", 0);

	// 服务器列表配置地址及备用地址
	public String Login_Setting_Url = "http://www.game.example/union/setting.json";
	public String Backup_Login_Setting_Url = "http://www.game.example/union/setting.json";

	public String Notice_Push_Url = "http://www.game.example/union/push";
	public String Help_File_Url = "http://www.game.example/help/";

	// 跨服战海选赛和晋级赛战报的地址
	public String BattleNet_Url = "http://battlenet.game.example:27078/battle_net/";
	public String Playoff_Url = "http://playoff.game.example/playoff/";

	// 官网和论坛地址，为空时不显示
	public String GFSite = "";
	public String GFBbs = "";

	public String Customer_Service_Info = "";
	public String WorkingHours = "";

	// 渠道礼包说明(html)和领取提示(礼包名、物品列表)
	public String QD_Gift_Html = "";
	/**
	 * There are two %s: the gift name first, then the item list.
	 */
	public String QD_Gift_Prompt = "成功领取%s，获得%s";

	// 分享内容，7段以^分隔，为空时用默认内容
	public String ShareContent = "";
	public boolean ShareQuest_Facebook = false;
	public boolean ShareQuest_QQ = true;
	public boolean ShareQuest_Sina = true;
	public boolean ShareQuest_Renren = true;

	public boolean ReceiveGold = false;
}
