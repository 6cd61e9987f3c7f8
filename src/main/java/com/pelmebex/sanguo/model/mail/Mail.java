/*
 * Holds one mail as read by Gson: common fields such as id, time, read flag, type, team, title,
 * sender and content. It also holds groups of fields named for battles, charges, legion attacks
 * and kingdom fights. A key missing from the JSON leaves its field at the default value. The
 * public constants repeat the short key literals of the @SerializedName annotations, for code that
 * reads or writes the same keys.
 */
package com.pelmebex.sanguo.model.mail;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class Mail extends ModelDataSimple {

	public static final String BATTLE_ADRESS = "ba";
	public static final String BUILDING_ID = "bid";
	public static final String IS_ATK_PLAYER = "iap";
	public static final String IS_ATK_WIN = "iaw";
	public static final String PLAYER_NICK_NAME = "pn";
	
	public static final String RUSH_TYPE = "rt";
	public static final String GAIN = "gn";
	public static final String IS_HOLD_TIME_FINISH = "ihtf";
	public static final String IS_DEF_RUSHING = "idr";
	public static final String GET_REWARD = "gr";
	public static final String EQUMENT_ID = "ei";
	public static final String IS_FROM_SHOW = "ifs";
	/** 攻打军团 	是否攻打军团*/
	public static final String IS_ATK_LEGION = "ial"; 
	/** 攻打军团 	军团名字*/
	public static final String LEGION_NAME = "ln"; 
	/** 攻打军团 	是否获胜*/
	public static final String IS_ATK_LEGION_WIN = "ialw"; 
	/** 攻打军团 	守护城池*/
	public static final String DEFEND_CITY = "dc"; 
	
	/**充值金额*/
	public static final String CHARGE_MONY = "cgpa";
	/**充值渠道*/
	public static final String CHARGE_CHANNEL = "cgpt";
	/**充值元宝*/
	public static final String CHARGE_GOLD = "cg";
	/**充值礼券*/
	public static final String CHARGE_GOLD_GIFT = "cgg";
	
	/**
	 * Keys of the common fields described in the block comment before isReaded.
	 */
	public static final String SEND_TIME = "st";
	public static final String IS_READED = "ir";	
	public static final String TYPE = "tp";
	public static final String TEAM = "tm";
	public static final String TITLE = "tt";
	public static final String SENDER_NAME = "sn";
	public static final String SENDER_ID = "si";
	public static final String CONTENT = "ct";
	
	/**
	 * Keys of the kingdom fight fields declared near the end of the class.
	 */
	public static final String KINDOMFIGHT_BATTLE_NUMBER = "kfbn";
	public static final String KINDOMFIGHT_WIN_KINDOMID = "kfwk";
	public static final String KINDOMFIGHT_CHEER_REWARD = "kfcr";
	public static final String KINDOMFIGHT_BATTLETILE = "kfbt";
	public static final String KINDOMFIGHT_SINGLEBATTLE_FAIL_KINDOMID = "kffk";
	public static final String KINDOMFIGHT_SINGLEBATTLE_FAIL_NAME = "kffn";
	public static final String KINDOMFIGHT_SINGLEBATTLE_WIN_REWARD_WEIWANG = "kfww";
			
	/**
	 * Defaults to an empty string, so it is non-null when the key is absent. The other String
	 * fields stay null in that case.
	 */
	@SerializedName("ba")
	String battle_adress = "";
	@SerializedName("pn")
	String player_nick_name;
	@SerializedName("bid")
	int building_id;
	/**
	 * Boolean fields default to false and numeric fields to 0 when their key is absent.
	 */
	@SerializedName("iap")
	boolean is_atk_player;
	@SerializedName("iaw")
	boolean is_atk_win;
	
	@SerializedName("rt")
	int rush_type;
	@SerializedName("gn")
	int gain;
	@SerializedName("ihtf")
	boolean is_hole_time_finish;
	@SerializedName("idr")
	boolean is_def_rushing;
	@SerializedName("gr")
	int get_reward;
	@SerializedName("ei")
	int equment_id;
	@SerializedName("ifs")
	boolean is_from_show;

	
	/**
	 * charge_money and charge_channel are Strings, while the two gold values are ints. The class
	 * offers getters but no setters for any of them.
	 */
	@SerializedName("cgg")
	int charge_gold_gift;
	@SerializedName("cg")
	int charge_gold;
	@SerializedName("cgpa")
	String charge_money;
	/**
	 * legion_name and defend_city, like is_atk_legion below, have getters but no setters.
	 */
	@SerializedName("ln")
	String legion_name;	
	@SerializedName("dc")	
	int defend_city;
	
	@SerializedName("cgpt")
	String charge_channel;
	@SerializedName("ial")
	boolean is_atk_legion;
	@SerializedName("ialw")
	boolean is_atk_legion_win;
	
	
	/**
	 *	id		邮件的id					int
	 *	st		邮件发送的时间			long
	 *	ir		邮件是否已读				boolean
	 *	tp		邮件的类型				byte		
	 *	tm		邮件属于那个页签			byte	默认0到99 回收站是100 收藏夹是101
	 *	tt		邮件的标题				string
	 *	sn		邮件发件人的名字			string
	 *	si		邮件发件人id				int
	 *	ct		邮件的内容				string
	 */
	@SerializedName("ir")
	boolean isReaded;
	@SerializedName("si")
	int senderId;
	@SerializedName("st")
	long sendTime;
	/**
	 * team is a byte, so every team value must fit in -128 to 127; the 100 and 101 codes in
	 * MailTypeDefine do.
	 */
	@SerializedName("tm")
	byte team;
	@SerializedName("tt")
	String title;
	@SerializedName("tp")
	byte type;
	int id;
	@SerializedName("ct")
	String content;
	@SerializedName("sn")
	String senderName;

	/**
	 * These two getters return fields declared at the end of the class.
	 */
	public int getKindomFightBattleNum(){
		return kindomFightBattleNum;
	}
	public byte getKindomFightWinKindomId(){
		return kindomFightWinKindomId;
	}
	
	public String getChargeChannel(){
		return charge_channel;
	}
	
	public int getCharge_gold(){
		return charge_gold;
	}

	public int getCharge_gold_gift(){
		return charge_gold_gift;
	}
	
	public String getCharge_money(){
		return charge_money;
	}
	public String getLegionName(){
		return legion_name;
	}
	
	public int getDefendCity(){
		return defend_city;
	}
	
	public int getGetReward(){
		return get_reward;
	}
	
	public boolean getIsAtkLegion(){
		return is_atk_legion;
	}
	
	public boolean getIsAtkLegionWin(){
		return is_atk_legion_win;
	}
	
	public int getBuilding_id() {
		return building_id;
	}
	public void setBuilding_id(int building_id) {
		this.building_id = building_id;
	}
	public boolean isIs_atk_player() {
		return is_atk_player;
	}
	public void setIs_atk_player(boolean is_atk_player) {
		this.is_atk_player = is_atk_player;
	}
	public boolean isIs_atk_win() {
		return is_atk_win;
	}
	public void setIs_atk_win(boolean is_atk_win) {
		this.is_atk_win = is_atk_win;
	}
	public String getPlayer_nick_name() {
		return player_nick_name;
	}
	public void setPlayer_nick_name(String player_nick_name) {
		this.player_nick_name = player_nick_name;
	}
	public String getBattle_adress() {
		return battle_adress;
	}
	public void setBattle_adress(String battle_adress) {
		this.battle_adress = battle_adress;
	}
	public int getRush_type() {
		return rush_type;
	}
	public void setRush_type(int rush_type) {
		this.rush_type = rush_type;
	}
	public int getGain() {
		return gain;
	}
	public void setGain(int gain) {
		this.gain = gain;
	}
	public boolean isIs_hole_time_finish() {
		return is_hole_time_finish;
	}
	public void setIs_hole_time_finish(boolean is_hole_time_finish) {
		this.is_hole_time_finish = is_hole_time_finish;
	}
	public boolean isIs_def_rushing() {
		return is_def_rushing;
	}
	public void setIs_def_rushing(boolean is_def_rushing) {
		this.is_def_rushing = is_def_rushing;
	}
	public int getEqument_id() {
		return equment_id;
	}
	public void setEqument_id(int equment_id) {
		this.equment_id = equment_id;
	}
	public boolean isIs_from_show() {
		return is_from_show;
	}
	public void setIs_from_show(boolean is_from_show) {
		this.is_from_show = is_from_show;
	}
	/**
	 * MailList.getData matches mails on this value.
	 */
	public int getId() {
		return id;
	}
	public long getSendTime() {
		return sendTime;
	}
	/**
	 * getIsReaded and setReaded both use the isReaded field, which Gson fills from the ir key.
	 */
	public boolean getIsReaded() {
		return isReaded;
	}
	/**
	 * Type and team are returned as raw byte codes, the same kind that MailTypeDefine declares.
	 */
	public byte getType() {
		return type;
	}
	public byte getTeam() {
		return team;
	}
	public String getTitle() {
		return title;
	}
	public String getSenderName() {
		return senderName;
	}
	public int getSenderId() {
		return senderId;
	}
	public String getContent() {
		return content;
	}
	
	/**
	 * setId changes the key that MailList uses to find this mail, so later lookups and updates on
	 * that list see the new id.
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * sendTime is stored as given, with no conversion.
	 */
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}
	public void setType(byte type) {
		this.type = type;
	}
	public void setTeam(byte team) {
		this.team = team;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * The kingdom fight fields are private, unlike the package-private fields above, so other code
	 * in this package must use the accessors.
	 */
	@SerializedName("kfbn")
	private int kindomFightBattleNum;
	/**
	 * A byte, so the kingdom id read here must fit in -128 to 127.
	 */
	@SerializedName("kfwk")
	private byte kindomFightWinKindomId;
	@SerializedName("kfcr")
	private int kindomFightCheerReward;
	@SerializedName("kfbt")
	private long kindomFightBattleTime;
	@SerializedName("kffk")
	private byte kindomFightSingleBattleFailKindomId;
	@SerializedName("kffn")
	private String kindomFightSingleBattleFailName;
	@SerializedName("kfww")
	private int kindomFightSingleBattleWinRewardWeiWang;

	public int getKindomFightCheerReward() {
		return kindomFightCheerReward;
	}

	public void setKindomFightCheerReward(int kindomFightCheerReward) {
		this.kindomFightCheerReward = kindomFightCheerReward;
	}

	public long getKindomFightBattleTime() {
		return kindomFightBattleTime;
	}

	public void setKindomFightBattleTime(long kindomFightBattleTime) {
		this.kindomFightBattleTime = kindomFightBattleTime;
	}

	public byte getKindomFightSingleBattleFailKindomId() {
		return kindomFightSingleBattleFailKindomId;
	}

	public void setKindomFightSingleBattleFailKindomId(
			byte kindomFightSingleBattleFailKindomId) {
		this.kindomFightSingleBattleFailKindomId = kindomFightSingleBattleFailKindomId;
	}

	public String getKindomFightSingleBattleFailName() {
		return kindomFightSingleBattleFailName;
	}

	public void setKindomFightSingleBattleFailName(
			String kindomFightSingleBattleFailName) {
		this.kindomFightSingleBattleFailName = kindomFightSingleBattleFailName;
	}

	public int getKindomFightSingleBattleWinRewardWeiWang() {
		return kindomFightSingleBattleWinRewardWeiWang;
	}

	public void setKindomFightSingleBattleWinRewardWeiWang(
			int kindomFightSingleBattleWinRewardWeiWang) {
		this.kindomFightSingleBattleWinRewardWeiWang = kindomFightSingleBattleWinRewardWeiWang;
	}

	/**
	 * Setters for the two kingdom fight fields whose getters sit near the top of the class.
	 */
	public void setKindomFightWinKindomId(byte kindomFightWinKindomId) {
		this.kindomFightWinKindomId = kindomFightWinKindomId;
	}

	public void setKindomFightBattleNum(int kindomFightBattleNum) {
		this.kindomFightBattleNum = kindomFightBattleNum;
	}
		
}
