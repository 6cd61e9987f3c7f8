/*
 * Turns a server broadcast payload into a display string for chat. A caller passes a numeric
 * broadcast code and a JSONArray. getBroadCastContent switches on the code and reads that code's
 * fields from index 2 onward using org.json's opt accessors, which return 0 or an empty string for
 * missing entries. It then looks up names in the raw-data managers and fills a format template.
 * Player names pass through htmlEscape before being wrapped in anchor markup, so most results are
 * HTML fragments. The kingdom-fight and tour codes hand their work to
 * getKindomFightBroadCastContent and getTourBroadCast, and any unmatched code or sub-code produces
 * an empty string.
 */
package com.pelmebex.sanguo.model.chat;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathArmyRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.view.cruise.CruiseUtils;
import com.pelmebex.sanguo.view.union.UnionSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members, the broadcast codes and the routines that format them, so it keeps no
 * per-instance state.
 */
public class ChatDefine {
	//所有公共广播类型
	public static final int BROADCAST_TYPE_GM_MESSAGE = 0;//GM公告
	/**
	 * Codes 0 to 38 and 40 each have a branch in getBroadCastContent, and every branch expects its
	 * own payload layout in the JSONArray it receives.
	 */
	public static final int BROADCAST_TYPE_DEFEADED_NPC = 1;//击败了某某npc
	public static final int BROADCAST_TYPE_GET_EQUIPMENT = 2;//获得了某某装备
	public static final int BROADCAST_TYPE_PVP = 3;//玩家战斗
	/**有人加入了国家*/
	public static final int BROADCAST_TYPE_ENTER_KINDOM = 4;
	/**有人加入了军团*/
	public static final int BROADCAST_TYPE_ENTER_CORPS = 5;
	/**有人成为了军团团长*/
	public static final int BROADCAST_TYPE_BE_CORPS_LEADER = 6;
	/**有人离开了军团*/
	public static final int BROADCAST_TYPE_LEAVE_CORPS = 7;
	/**军团升级logo*/
	public static final int BROADCAST_TYPE_CORPS_UPGRADELOGO = 8;
	/** 竞技场*/
	public static final int BROADCAST_TYPE_ARENA = 9;
	/**小怪活动首杀*/
	public static final int BROADCAST_TYPE_ALL_TAKE_FIRSE = 10;
	/**攻城战－－开始*/
	public static final int BROADCAST_TYPE_SEIGE_BEGIN = 11;
	/**攻城战－－替换*/
	public static final int BROADCAST_TYPE_SEIGE_REPLACE = 12;
	/**攻城战－－准备 13*/
	public static final int BROADCAST_TYPE_SIEGE_PREPARE = 13;
	/**攻城战－－退出  14*/
	public static final int BROADCAST_TYPE_SEIGE_QUIT = 14;
	/**攻城战－－倒计时 15*/
	public static final int BROADCAST_TYPE_SEIGE_COUNTDOWN = 15;
	/**攻城战－－胜利 16*/
	public static final int BROADCAST_TYPE_SEIGE_WIN = 16;
	/** 国战 17*/
	public static final int BROADCAST_TYPE_KING_COMPETITION_BEGIN = 17;
	/** 国战 18*/
	public static final int BROADCAST_TYPE_KING_COMPETITION_BEKING = 18;
	/** 国战 19*/
	public static final int BROADCAST_TYPE_KING_COMPETITION_CONTINUEKIND = 19;
	/** 国战 20*/
	public static final int BROADCAST_TYPE_KING_COMPETITION_NONE_KIND = 20;
	/** 国战 21*/
	public static final int BROADCAST_TYPE_KING_COMPETITION_GET_CHUJUN = 21;
	/** 国战 22*/
	public static final int BROADCAST_TYPE_KING_COMPETITION_FIRST_WIN = 22;
	/** 国战 23*/
	public static final int BROADCAST_TYPE_KING_COMPETITION_RECOUPED = 23;
	/** 国战 24*/
	public static final int BROADCAST_TYPE_KING_COMPETITION_WIN_TO_BEKIND = 24;
	/** 群英会赛季 25*/
	public static final int BROADCAST_TYPE_QUNYINGHUI_YEAR = 25;
	/** VIP礼包领取 26*/
	public static final int BROADCAST_TYPE_GIFTBAG = 26;
	/** 银矿战开始 27*/
	public static final int BROADCAST_TYPE_MINEFIGHT = 27;
	/** 双倍矿点 28*/
	public static final int BROADCAST_TYPE_MINEFIGHT_DOUBLE = 28;
	/** 全国争霸 29*/
	public static final int BROADCAST_TYPE_KINDOMFIGHT = 29;
	/** 中奖广播 30*/
	public static final int BROADCAST_TYPE_LOTTERY = 30;
	/** 银矿结盟 31*/
	public static final int BROADCAST_TYPE_MINEFIGHT_UNION = 31;
	/** 分享对战战报 32*/
	public static final int BROADCAST_TYPE_BATTLE_DUEL_RESULT_SHARE = 32;
	/** 巡游逢上将 33*/
	public static final int BROADCAST_TYPE_CRUISE_RECRUIT_GEN = 33;
	/** 巡游触发暴击事件 34*/
	public static final int BROADCAST_TYPE_CRUISE_GET_CRITICAL_EVENT = 34;
	/** 巡游交换武将成功 35*/
	public static final int BROADCAST_TYPE_CRUISE_EXCHANGE_GEN_SUC = 35;
	/** 宝石分解 36*/
	public static final int BROADCAST_TYPE_GEM_SPLIT = 36;
	/** 打败世界Boss 37*/
	public static final int BROADCAST_TYPE_DEFEATED_BOSS = 37;
	
	/** 科举 38*/
	public static final int BROADCAST_TYPE_EXAM = 38;
	
	/**游历*/
	public static final int BROADCAST_TYPE_TOUR = 40;
	/** 错误信息*/
	public static final int BROADCAST_TYPE_ERROR_INFO = -1;
	
	/** 聊天中嵌入的广播*/
	public static final int CHAT_TYPE_BROADCAST = 10000;
	
	/**
	 * Refers to the same array as ChatString.GET_METHOD, not a copy. The equipment branch indexes
	 * it with the acquisition-method code at payload index 4, so that code must fall within the
	 * array's bounds.
	 */
	private static final String[] GET_METHOD = ChatString.GET_METHOD;
	
	/**
	 * Formats one broadcast. Each case reads the positions its message type defines, starting at
	 * index 2, because the shown code never reads indices 0 and 1. Codes with no case, including
	 * 39 and CHAT_TYPE_BROADCAST, reach the default and yield an empty string. Several branches
	 * also return an empty string when a lookup or sub-code does not match. Callers should
	 * therefore treat an empty string as "nothing to show" rather than as an error message.
	 */
	public static String getBroadCastContent(int broadCastType, JSONArray ja){
		switch (broadCastType) {
		// Index 2 carries the announcement text, which is inserted without htmlEscape, unlike
		// player names. When UnionSet.isKoreaVersion is set the text is returned bare, and
		// otherwise it gets a "GM:" prefix.
		case BROADCAST_TYPE_GM_MESSAGE:{
			if (UnionSet.isKoreaVersion)
				return ja.optString(2);
			else
				return "GM:" + ja.optString(2);
		}
		case BROADCAST_TYPE_DEFEADED_NPC:{
			// Index 2 is the victor's name, which is escaped and linked. Index 3 is the NPC name,
			// which is inserted as received.
			String f = "%1$s\u51fb\u8d25\u4e86 %2$s\uff0c\u6536\u670d\u5176\u4e3a\u5728\u91ce\u6b66\u5c06\u3002";
			f = String.format(f,
					"<a href=\"http://www.game.example/\">" + htmlEscape(ja.optString(2)) + "</a> ", ja.optString(3));
			return f;
		}
		// Payload layout for this case: index 2 is the nickname, 3 the equipment raw id, 4 the
		// acquisition-method code and 5 the piece count. A negative raw id flags a piece rather
		// than a whole item.
		case BROADCAST_TYPE_GET_EQUIPMENT:{
			String playerNickName = htmlEscape(ja.optString(2));
			int getEquipmentRawId = ja.optInt(3);
			int EqmGetMethod = ja.optInt(4);
			int PieceNum = ja.optInt(5);
			boolean isPiece = false;
			// The sign marks a piece, and the magnitude is the real raw id. For example, -1234
			// sets isPiece and looks up id 1234.
			if (getEquipmentRawId < 0) {
				isPiece = true;
				getEquipmentRawId = -getEquipmentRawId;
			}
			EquipmentRaw er = EquipmentRawDataMgr.getInstance().getData(getEquipmentRawId);
			String equipmentText = GET_METHOD[EqmGetMethod];
			// Integer.toHexString gives the color's digits, and substring(2) drops the first two.
			// For 0xFFFF8800 the string "ffff8800" becomes "ff8800", which fills the font color
			// attribute before the equipment name.
			equipmentText += " <font color=\"#" + Integer.toHexString(er.getEquipmentColor()).substring(2) + "\">" + er.getName() + "</font>";
			// Pieces take priority over the quality branches. The text shows the collected count
			// from index 5 against EquipmentDefine.PIECE_NUM for this item's color, so a count of
			// 3 is shown as 3 over whatever that table holds for the color.
			if (isPiece) {
				equipmentText += String.format("\u788e\u7247%1$s/%2$s",
						PieceNum,
						EquipmentDefine.PIECE_NUM[er.getColor()]);
				return 
						"<a href=\"http://www.game.example/\">" + playerNickName + "</a> " + equipmentText;
			}else if (er.getColor() == 5) {
				equipmentText += "\uff0c\u7d2b\u8272\u54c1\u8d28\uff0c\u5a01\u9707\u5929\u4e0b\uff01";
				return 
						"<a href=\"http://www.game.example/\">" + playerNickName + "</a> " + equipmentText;
			}else if (er.getColor() == 4) {
				equipmentText += "\uff0c\u7fa1\u715e\u65c1\u4eba\uff01";
				return 
						"<a href=\"http://www.game.example/\">" + playerNickName + "</a> " + equipmentText;
			}else if (er.getColor() == 3) {
				equipmentText += "\u3002";
				return 
						"<a href=\"http://www.game.example/\">" + playerNickName + "</a> " + equipmentText;
			}
			return "";
		}
		// Index 2 is the winner and index 5 the loser, and both are escaped and linked. Index 3 is
		// the loser's kingdom id, cast to byte before lookup. The default message is built first
		// and may be replaced according to the method type at index 4.
		case BROADCAST_TYPE_PVP:{
			String fightRequest = String.format("%1$s\u51fb\u8d25\u4e86%2$s\u56fd\u7684\u654c\u5bf9\u52bf\u529b %3$s\uff0c\u80dc\u5229\u5f52\u6765\uff0c\u5168\u6c11\u6b22\u8fce\u3002",
					"<a href=\"http://www.game.example/\">" + htmlEscape(ja.optString(2)) + "</a> ",
					KindomDefine.getName((byte) ja.optInt(3)),
					"<a href=\"http://www.game.example/\">" + htmlEscape(ja.optString(5)) + "</a> "
					);
			int methodType = ja.optInt(4);
			// A method type of 100 or more picks the first alternative template, which omits the
			// kingdom. Types 91 to 99 pick the second. Anything 90 or below keeps the default: for
			// example, 120 takes the first branch, 95 the second and 90 neither.
			if (methodType >= 100) {
				fightRequest = String.format("%1$s\u51fb\u8d25\u4e86\u5929\u4e0b\u9996\u6076  %2$s\uff0c\u4f17\u671b\u6240\u5f52\uff0c\u5929\u4e0b\u656c\u4ef0\u3002",
						"<a href=\"http://www.game.example/\">" + htmlEscape(ja.optString(2)) + "</a> ",
						"<a href=\"http://www.game.example/\">" + htmlEscape(ja.optString(5)) + "</a> ");
			}else if (methodType > 90 && methodType < 100) {
				fightRequest = String.format("%1$s\u51fb\u8d25\u4e86%2$s\u56fd\u7684\u56fd\u5bb6\u516c\u654c %3$s\uff0c\u5927\u5feb\u4eba\u5fc3\uff0c\u51ef\u65cb\u5f52\u6765\u3002",
						"<a href=\"http://www.game.example/\">" + htmlEscape(ja.optString(2)) + "</a> ",
						KindomDefine.getName((byte) ja.optInt(3)),
						"<a href=\"http://www.game.example/\">" + htmlEscape(ja.optString(5)) + "</a> ");
			}
			return fightRequest;
		}
		// Index 3 is a warpath map id and index 4 an army id within that map. If either lookup
		// finds nothing, the branch returns an empty string instead of formatting with missing
		// names.
		case BROADCAST_TYPE_ALL_TAKE_FIRSE:{
			String playerNickName = htmlEscape(ja.optString(2));
			int mapId = ja.optInt(3);
			int defeatedNpcid = ja.optInt(4);
			String battlerpt = "\u6218\u62a5";
			WarpathMapRaw wpmr = WarpathMapRawDataMgr.getInstance().getData(mapId);
			if (wpmr == null) {
				return "";
			}
			// The army is resolved through the map record, so a valid army id still yields nothing
			// if it belongs to a different map than index 3 names.
			WarpathArmyRaw wpar = wpmr.getWarpathArmyRawById(defeatedNpcid);
			if (wpar == null) {
				return "";
			}
			String  mapName = wpmr.getName();
			String  defeatedNpcName = wpar.getName();
			String content = String.format("%1$s\u4e00\u9a6c\u5f53\u5148\uff0c\u5168\u670d\u9996\u63a8%2$s\u7684%3$s.\u3010%4$s\u3011",
					"<a href=\"http://www.game.example/\">" + playerNickName + "</a>",
					mapName,
					defeatedNpcName,
					"<a href=\"http://www.game.example/\">" + battlerpt + "</a> "
			);
			return content;
		}
		// Uses the same payload layout and the same two-step map and army lookup as the first-kill
		// branch, with an empty string whenever a lookup fails.
		case BROADCAST_TYPE_DEFEATED_BOSS: {
			String playerNickName = htmlEscape(ja.optString(2));
			int mapId = ja.optInt(3);
			int defeatedNpcid = ja.optInt(4);
			String battlerpt = "\u6218\u62a5";
			WarpathMapRaw wpmr = WarpathMapRawDataMgr.getInstance().getData(mapId);
			if (wpmr == null) {
				return "";
			}
			WarpathArmyRaw wpar = wpmr.getWarpathArmyRawById(defeatedNpcid);
			if (wpar == null) {
				return "";
			}
			String  mapName = wpmr.getName();
			String  defeatedNpcName = wpar.getName();
			String content = String.format(" %1$s \u9738\u6c14\u5916\u6f0f\uff0c\u76d6\u4e16\u65e0\u53cc\uff0c\u5168\u670d\u7b2c\u4e00\u6210\u529f\u51fb\u6740%2$s\u7684%3$s\u3002\u3010%4$s\u3011",
					"<a href=\"http://www.game.example/\">" + playerNickName + "</a>", //用户名
					mapName,
					defeatedNpcName,
					"<a href=\"http://www.game.example/\">" + battlerpt + "</a> "	//战报
			);
			// Writes the built text to the log only when Log.enable is set, and the returned value
			// does not depend on logging.
			if (Log.enable)
				Log.i("chatBroadcast", "broadcast:" + content);
			content = String.format(" %1$s \u9738\u6c14\u5916\u6f0f\uff0c\u76d6\u4e16\u65e0\u53cc\uff0c\u5168\u670d\u7b2c\u4e00\u6210\u529f\u51fb\u6740%2$s\u7684%3$s\u3002\u3010%4$s\u3011",
					"<a href=\"http://www.game.example/\">" + playerNickName + "</a>", //用户名
					mapName,
					defeatedNpcName,
					"<a href=\"http://www.game.example/\">" + battlerpt + "</a> "	//战报
			);
			return content;
		}
		case BROADCAST_TYPE_ENTER_KINDOM:{
			String playerNickName = htmlEscape(ja.optString(2));
			// The kingdom id is narrowed to a byte before KindomDefine.getName, so 3 stays 3 while
			// 300 would wrap to 44.
			byte kindom = (byte) ja.optInt(3);
			String kindomName = KindomDefine.getName(kindom);
			String joinCorp = String.format("%1$s\u52a0\u5165\u4e86%2$s\u56fd\uff0c\u5168\u6c11\u7686\u5175\uff0c\u626c\u6211\u56fd\u5a01\uff01",
					"<a href=\"http://www.game.example/\">" + playerNickName + "</a> ",
					kindomName
					);
			return joinCorp;
		}
		// The corps join, corps leader and corps leave cases all read only the escaped nickname at
		// index 2.
		case BROADCAST_TYPE_ENTER_CORPS:{
			String playerNickName = htmlEscape(ja.optString(2));
			String joinCorp = String.format("%s\u52a0\u5165\u4e86\u519b\u56e2\uff0c\u51dd\u6211\u519b\u9b42\uff0c\u5f81\u4f10\u5929\u4e0b\uff01", "<a href=\"http://www.game.example/\">" + playerNickName + "</a> ");
			return joinCorp;
		}
		case BROADCAST_TYPE_BE_CORPS_LEADER:{
			String playerNickName = htmlEscape(ja.optString(2));
			String beCorpsLeader = String.format("%s\u6210\u4e3a\u4e86\u519b\u56e2\u957f\uff0c\u9996\u9886\u4e0d\u6b81\uff0c\u519b\u9b42\u4e0d\u673d\uff01", "<a href=\"http://www.game.example/\">" + playerNickName + "</a> ");
			return beCorpsLeader;
		}
		case BROADCAST_TYPE_LEAVE_CORPS:{
			String playerNickName = htmlEscape(ja.optString(2));
			String beCorpsLeader = String.format("%s\u79bb\u5f00\u4e86\u519b\u56e2\u3002", "<a href=\"http://www.game.example/\">" + playerNickName + "</a> ");
			return beCorpsLeader;
		}
		// Index 3 is the new logo level. optInt yields 0 if the entry is missing, so the message
		// would then show level 0.
		case BROADCAST_TYPE_CORPS_UPGRADELOGO:{
			String playerNickName = htmlEscape(ja.optString(2));
			int level = ja.optInt(3);
			String upgradeLogo = String.format("%1$s\u4e00\u63b7\u5343\u91d1\uff0c\u5c06\u519b\u5fbd\u5347\u7ea7\u5230\u4e86%2$s\u7ea7\u3002", "<a href=\"http://www.game.example/\">" + playerNickName + "</a> ", level);
			return upgradeLogo;
		}
		// Index 2 holds an error sub-code. Codes 4, 2 and 1 map to fixed messages, and any other
		// code returns an empty string.
		case BROADCAST_TYPE_ERROR_INFO:{
			String s = "";
			switch (ja.optInt(2)) {
			case 4:
			{
				s = "\u60a8\u5c1a\u672a\u52a0\u5165\u56fd\u5bb6";
				break;
			}
			case 2:
			{
				s = "\u60a8\u5c1a\u672a\u52a0\u5165\u519b\u56e2";
				break;
			}
			case 1:
			{
				s = "\u627e\u4e0d\u5230\u8be5\u73a9\u5bb6";
				break;
			}

			default:
				break;
			}
			return s;
		}
		// Index 2 is the result code, and indices 3 and 4 are the attacker and defender names.
		// Results 1 to 5 use ranking templates and 6 uses a separate narrow-win template. Any
		// other result leaves arena empty.
		case BROADCAST_TYPE_ARENA:{
			int arenaResult = ja.optInt(2);
			String arenaAttacker = htmlEscape(ja.optString(3));
			String arenaDefender = htmlEscape(ja.optString(4));
			String battlerpt = "\u6218\u62a5";
			String arena = "";
			if (arenaResult == 1) {
				arena = String.format("%1$s \u51fb\u8d25\u4e86 %2$s,\u8363\u767b\u7fa4\u82f1\u4f1a\u699c\u9996\uff0c\u5929\u4e0b\u5171\u5c0a!\u3010%3$s\u3011",
						"<a href=\"http://www.game.example/\">" + arenaAttacker + "</a>",
						"<a href=\"http://www.game.example/\">" + arenaDefender + "</a>",
						"<a href=\"http://www.game.example/\">" + battlerpt + "</a>"
						);
			}else if (arenaResult == 2) {
				arena = String.format("%1$s \u51fb\u8d25\u4e86 %2$s,\u8363\u767b\u7fa4\u82f1\u4f1a\u7b2c\u4e8c\u540d\uff0c\u7fa4\u96c4\u819c\u62dc!\u3010%3$s\u3011",
						"<a href=\"http://www.game.example/\">" + arenaAttacker + "</a>",
						"<a href=\"http://www.game.example/\">" + arenaDefender + "</a>",
						"<a href=\"http://www.game.example/\">" + battlerpt + "</a>"
						);
			}else if (arenaResult == 3) {
				arena = String.format("%1$s \u51fb\u8d25\u4e86 %2$s,\u8363\u767b\u7fa4\u82f1\u4f1a\u7b2c\u4e09\u540d\uff0c\u4e07\u6c11\u666f\u4ef0!\u3010%3$s\u3011",
						"<a href=\"http://www.game.example/\">" + arenaAttacker + "</a>",
						"<a href=\"http://www.game.example/\">" + arenaDefender + "</a>",
						"<a href=\"http://www.game.example/\">" + battlerpt + "</a>"
						);
			}else if (arenaResult == 4) {
				arena = String.format("%1$s \u51fb\u8d25\u4e86 %2$s,\u8363\u767b\u7fa4\u82f1\u4f1a\u7b2c\u56db\u540d\uff0c\u58f0\u540d\u8fdc\u626c!\u3010%3$s\u3011",
						"<a href=\"http://www.game.example/\">" + arenaAttacker + "</a>",
						"<a href=\"http://www.game.example/\">" + arenaDefender + "</a>",
						"<a href=\"http://www.game.example/\">" + battlerpt + "</a>"
						);
			}else if (arenaResult == 5) {
				arena = String.format("%1$s \u51fb\u8d25\u4e86 %2$s,\u8363\u767b\u7fa4\u82f1\u4f1a\u7b2c\u4e94\u540d\uff0c\u950b\u8292\u6bd5\u9732!\u3010%3$s\u3011",
						"<a href=\"http://www.game.example/\">" + arenaAttacker + "</a>",
						"<a href=\"http://www.game.example/\">" + arenaDefender + "</a>",
						"<a href=\"http://www.game.example/\">" + battlerpt + "</a>"
						);
			}else if (arenaResult == 6) {
				arena = String.format("%1$s \u5728\u7fa4\u82f1\u4f1a\u4e2d\u5929\u964d\u9e3f\u8fd0\uff0c\u4ee5\u5fae\u5f31\u7684\u4f18\u52bf\u9669\u80dc %2$s!\u3010%3$s\u3011",
						"<a href=\"http://www.game.example/\">" + arenaAttacker + "</a>",
						"<a href=\"http://www.game.example/\">" + arenaDefender + "</a>",
						"<a href=\"http://www.game.example/\">" + battlerpt + "</a>"
						);
			}
			return arena;
		}
		// The two corps names are escaped but, unlike most names here, not wrapped in links.
		case BROADCAST_TYPE_SEIGE_BEGIN:{
			String cropsAttacking = htmlEscape(ja.optString(2));
			String cropsDefending = htmlEscape(ja.optString(3));

			String seigeBegin = String.format("%1$s\u519b\u56e2\u5bf9%2$s\u519b\u56e2\u7684\u653b\u57ce\u6218\u5373\u5c06\u5f00\u59cb\uff0c\u8bf7\u53cc\u65b9\u505a\u597d\u51c6\u5907\u3002",
					cropsAttacking,
					cropsDefending
					);
			return seigeBegin;
		}
		// Index 2 is a city name inserted as received, with no escaping.
		case BROADCAST_TYPE_SIEGE_PREPARE:{
			String seigeCityName = ja.optString(2);
			String seigePrepareBegin = String.format("\u6211\u519b\u56e2\u5df2\u62a5\u540d\u653b\u6253%s\u57ce\u6c60\uff0c\u8bf7\u5927\u5bb6\u79ef\u6781\u5907\u6218\uff0c\u665a\u4e0a20\u70b9\u51c6\u65f6\u53c2\u52a0\u3002",
					seigeCityName
					);
			return seigePrepareBegin;
		}
		// Index 2 is the city being attacked and index 3 the city previously held. Both are
		// inserted as received.
		case BROADCAST_TYPE_SEIGE_QUIT:{
			String attackingCity = ja.optString(2);
			String formerCity = ja.optString(3);
			String seigeQuit = String.format("\u56e0\u672c\u519b\u56e2\u62a5\u540d\u653b\u6253%1$s\u57ce\u6c60\uff0c\u539f\u5360\u6709\u7684%2$s\u57ce\u6c60\u5df2\u81ea\u52a8\u653e\u5f03\u3002",
					attackingCity,
					formerCity
					);
			return seigeQuit;
		}
		// Index 2 is the city, inserted as received, and index 3 the replacing corps, which is
		// escaped.
		case BROADCAST_TYPE_SEIGE_REPLACE:{
			String seigeCityName = ja.optString(2);
			String replaceCrops = htmlEscape(ja.optString(3));
			String seigeReplace = String.format("\u6211\u519b\u56e2\u5bf9%1$s\u57ce\u6c60\u7684\u653b\u6253\u8d44\u683c\u5df2\u88ab%2$s\u519b\u56e2\u9876\u66ff\u3002",
					seigeCityName,
					replaceCrops
					);
			return seigeReplace;
		}
		case BROADCAST_TYPE_SEIGE_COUNTDOWN:{
			String cropsAttacking = htmlEscape(ja.optString(2));
			String cropsDefending = htmlEscape(ja.optString(3));
			String countDown = String.format("%1$s\u5bf9%2$s\u519b\u56e2\u7684\u653b\u57ce\u621815\u5206\u949f\u540e\u5f00\u542f\uff0c\u8bf7\u53cc\u65b9\u505a\u597d\u51c6\u5907\u3002",
					cropsAttacking,
					cropsDefending
					);
			return countDown;
		}
		// Layout for this case: 2 and 3 are the attacking and defending corps, 4 a win flag read
		// with optBoolean, so a missing flag counts as a loss, and 5 an index into cityArray.
		case BROADCAST_TYPE_SEIGE_WIN:{
			String cropsAttacking = htmlEscape(ja.optString(2));
			String cropsDefending = htmlEscape(ja.optString(3));
			int occupyCity = ja.optInt(5);
			boolean win = ja.optBoolean(4);
			String battlerpt = "\u6218\u62a5";
			// The six entries are addressed by the city index at payload position 5, so valid
			// indices run from 0 to 5.
			String[] cityArray = {"\u9152\u6cc9", "\u897f\u5e73", "\u5f20\u6396", "\u6c49\u5609", "\u6731\u63d0", "\u6c38\u660c"};
			String returnString = "";
			// Both templates take the same four arguments in the same order, and only the wording
			// around them changes with the win flag.
			if (win) {
				String win_ = "%1$s\u519b\u56e2\u6218\u80dc%2$s\u519b\u56e2\u5360\u9886\u4e86%3$s\u57ce\u3002\u3010%4$s\u3011";
				returnString = String.format(win_,
						cropsAttacking,
						cropsDefending,
						cityArray[occupyCity],
						"<a href=\"http://www.game.example/\">" + battlerpt + "</a> "
						);
			}else {
				String failure = "%1$s\u519b\u56e2\u672a\u80fd\u51fb\u8d25%2$s\u519b\u56e2,\u9057\u61be\u5730\u4e0e%3$s\u57ce\u5931\u4e4b\u4ea4\u81c2\u3002\u3010%4$s\u3011";
				returnString = String.format(failure,
						cropsAttacking,
						cropsDefending,
						cityArray[occupyCity],
						"<a href=\"http://www.game.example/\">" + battlerpt + "</a> "
						);
			}
			return returnString;
		}
		// This case uses no payload and returns a fixed notice.
		case BROADCAST_TYPE_KING_COMPETITION_BEGIN:{
			return "10\u5206\u949f\u540e\u8fdb\u884c\u50a8\u541b\u51b3\u6218\uff0c\u5927\u5bb6\u8d76\u5feb\u53bb\u7ade\u731c\u8c01\u5c06\u83b7\u80dc\uff0c\u8d62\u53d6\u6d77\u91cf\u5956\u52b1\uff01";
		}
		// In this case index 2 is the name and index 3 the kingdom id. The next case reverses the
		// two positions.
		case BROADCAST_TYPE_KING_COMPETITION_BEKING:{
			String kindomName = KindomDefine.getName((byte) ja.optInt(3));
			String kindName = htmlEscape(ja.optString(2));
			return String.format("%1$s\u65e0\u5bf9\u624b\u53ef\u6218\uff0c\u81ea\u52a8\u52a0\u5195\u4e3a%2$s\u56fd\u56fd\u738b",
					"<a href=\"http://www.game.example/\">" + kindName + "</a> ",
					kindomName);
		}
		// Here index 2 is the kingdom id and index 3 the name, the reverse of the previous case.
		case BROADCAST_TYPE_KING_COMPETITION_CONTINUEKIND:{
			String kindomName = KindomDefine.getName((byte) ja.optInt(2));
			String kindName = htmlEscape(ja.optString(3));
			return String.format("%1$s\u56fd\u540e\u7ee7\u65e0\u4eba\uff0c%2$s\u81ea\u52a8\u8fde\u4efb\u56fd\u738b\u3002",
					kindomName,
					"<a href=\"http://www.game.example/\">" + kindName + "</a> " );
		}
		case BROADCAST_TYPE_KING_COMPETITION_NONE_KIND:{
			String kindomName = KindomDefine.getName((byte) ja.optInt(2));
			return String.format("%s\u56fd\u4e00\u7247\u6df7\u4e71\uff0c\u81f3\u4eca\u4ecd\u672a\u8bde\u751f\u56fd\u738b\u3002", kindomName);
		}
		// Index 4 equal to 1 selects the first placement label, and any other value, including a
		// missing one read as 0, selects the second.
		case BROADCAST_TYPE_KING_COMPETITION_GET_CHUJUN:{
			String winName = htmlEscape(ja.optString(2));
			String loseName = htmlEscape(ja.optString(3));
			int result = ja.optInt(4);
			String place = result == 1 ? "\u5de6\u65b9\u50a8\u541b" : "\u53f3\u65b9\u50a8\u541b";
			return String.format("%1$s\u9669\u80dc%2$s\u593a\u5f97%3$s\u50a8\u541b\u4f4d\u3002",
					"<a href=\"http://www.game.example/\">" + winName + "</a> ",
					"<a href=\"http://www.game.example/\">" + loseName + "</a> ",
					place
					);
		}
		// The first-win and recouped cases share one layout: winner at 2, loser at 3 and kingdom
		// id at 4.
		case BROADCAST_TYPE_KING_COMPETITION_FIRST_WIN:{ 
			String winName = htmlEscape(ja.optString(2));
			String loseName = htmlEscape(ja.optString(3));
			String kindomName = KindomDefine.getName((byte) ja.optInt(4));
			String battlerpt = "\u6218\u62a5";
			return String.format("%1$s\u65d7\u5f00\u5f97\u80dc\uff0c\u51fb\u8d25\u4e86 %2$s\uff0c\u53d6\u5f97\u4e86%3$s\u56fd\u56fd\u738b\u4e89\u9738\u7684\u7b2c\u4e00\u573a\u80dc\u5229\u3002\u3010%4$s\u3011",
					"<a href=\"http://www.game.example/\">" + winName + "</a> ",
					"<a href=\"http://www.game.example/\">" + loseName + "</a> ",
					kindomName,
					"<a href=\"http://www.game.example/\">" + battlerpt + "</a> "
					);
		}
		case BROADCAST_TYPE_KING_COMPETITION_RECOUPED:{
			String winName = htmlEscape(ja.optString(2));
			String loseName = htmlEscape(ja.optString(3));
			String kindomName = KindomDefine.getName((byte) ja.optInt(4));
			String battlerpt = "\u6218\u62a5";
			return String.format("%1$s\u529b\u633d\u72c2\u6f9c\uff0c\u51fb\u8d25\u4e86 %2$s\uff0c\u5728%3$s\u56fd\u56fd\u738b\u4e89\u9738\u8d5b\u4e2d\u6273\u56de\u4e00\u5c40\u3002\u3010%4$s\u3011",
					"<a href=\"http://www.game.example/\">" + winName + "</a> ",
					"<a href=\"http://www.game.example/\">" + loseName + "</a> ",
					kindomName,
					"<a href=\"http://www.game.example/\">" + battlerpt + "</a> "
			);
		}
		// Scores at indices 4 and 5 are read as strings and inserted unchanged. The kingdom id
		// sits at index 6.
		case BROADCAST_TYPE_KING_COMPETITION_WIN_TO_BEKIND:{
			String winName = htmlEscape(ja.optString(2));
			String loseName = htmlEscape(ja.optString(3));
			String winScore = ja.optString(4);
			String loseScore = ja.optString(5);
			String kindomName = KindomDefine.getName((byte) ja.optInt(6));
			String battlerpt = "\u6218\u62a5";
			return String.format("%1$s\u52bf\u4e0d\u53ef\u6321\uff0c\u4ee5%2$s\u6bd4%3$s\u7684\u6218\u7ee9\u518d\u6b21\u51fb\u8d25 %4$s\u593a\u5f97%5$s\u56fd\u56fd\u738b\u5b9d\u5ea7\u3002\u3010%6$s\u3011",
					"<a href=\"http://www.game.example/\">" + winName + "</a> ",
					winScore,
					loseScore,
					"<a href=\"http://www.game.example/\">" + loseName + "</a> ",
					kindomName,
					"<a href=\"http://www.game.example/\">" + battlerpt + "</a> "
			);
		}
		// Joins payload entries 2 through 6 with underscores, without escaping or links. For
		// example, 1, 2, 3, 4 and 5 become "1_2_3_4_5", and a missing entry leaves an empty
		// segment between two underscores.
		case BROADCAST_TYPE_QUNYINGHUI_YEAR:{
			String year = ja.optString(2) + "_" + ja.optString(3) + "_" + ja.optString(4) + "_" + ja.optString(5) + "_" 
							+ ja.optString(6);
			return year;
		}
		case BROADCAST_TYPE_GIFTBAG:{
			String nickName = htmlEscape(ja.optString(2));
			// The VIP level at index 3 is read as a string and placed directly after the VIP
			// prefix in the template.
			String vipLevel = ja.optString(3);
			String content = String.format("\u606d\u559c%1$s\u6210\u529f\u9886\u53d6\u4e86VIP%2$s\u793c\u5305\u83b7\u5f97\u4e86\u6d77\u91cf\u5956\u52b1\uff0c\u4eab\u5c3d\u5962\u534e\uff0c\u5a01\u9707\u5929\u4e0b\uff01",
					"<a href=\"http://www.game.example/\">" + nickName + "</a> ",
					vipLevel);
			return content;
		}
		case BROADCAST_TYPE_MINEFIGHT:{
			return "\u94f6\u77ff\u6218\u5df2\u5f00\u59cb\uff0c\u5927\u5bb6\u8d76\u5feb\u53bb\u4e16\u754c\u5730\u56fe\u70b9\u51fb\u94f6\u77ff\u56fe\u6807\u8fdb\u5165\u5427\uff01";
		}
		case BROADCAST_TYPE_MINEFIGHT_DOUBLE:{
			return "\u94f6\u77ff\u6218\u4e2d\u51fa\u73b0\u4e86\u5bcc\u94f6\u77ff\u70b9\uff0c\u4ea7\u91cf\u53cc\u500d\u3002";
		}
		// The sub-type and its payload are decoded in getKindomFightBroadCastContent.
		case BROADCAST_TYPE_KINDOMFIGHT:{
			return getKindomFightBroadCastContent(ja);
		}
		case BROADCAST_TYPE_LOTTERY:{
			String typeStr = "";
			// The currency label is chosen by the two-letter suffix of index 4. A suffix other
			// than the five listed leaves typeStr empty, so the amount appears with no unit.
			if (ja.optString(4).endsWith("gl")) {
				typeStr = "\u91d1\u5e01";
			} else if (ja.optString(4).endsWith("ww")) {
				typeStr = "\u5a01\u671b";
			} else if (ja.optString(4).endsWith("jg")) {
				typeStr = "\u519b\u529f";
			} else if (ja.optString(4).endsWith("jl")) {
				typeStr = "\u519b\u4ee4";
			} else if (ja.optString(4).endsWith("sl")) {
				typeStr = "\u94f6\u5e01";
			}
			// Index 2 is the winner's name and index 3 the amount, which is taken as a string and
			// not escaped.
			String content = String.format("\u606d\u559c %1$s\u5728\u6bcf\u65e5\u7948\u798f\u4e2d\u83b7\u5f975\u500d\u66b4\u51fb\uff0c\u8d62\u5f97%2$s%3$s\u3002",
					"<a href=\"http://www.game.example/\">" + htmlEscape(ja.optString(2)) + "</a> ",
					ja.optString(3),
					typeStr);
			return content;
		}
		// Indices 2 and 3 are the two allied kingdom ids, each narrowed to a byte before lookup.
		case BROADCAST_TYPE_MINEFIGHT_UNION:{
			String r = String.format("%1$s\u56fd\u548c%2$s\u56fd\u5df2\u5728\u94f6\u77ff\u4e2d\u7ed3\u76df\u3002",
					KindomDefine.getName((byte) ja.optInt(2)),
					KindomDefine.getName((byte) ja.optInt(3)));
			return r;
		}
		// Index 2 is the sharer, who is escaped and linked. Indices 4 and 5 are the two
		// combatants, escaped but not linked. Index 3 is not read here.
		case BROADCAST_TYPE_BATTLE_DUEL_RESULT_SHARE:{
			String r = String.format("%1$s\u5206\u4eab\u4e86 %2$s \u5bf9\u9635 %3$s \u7684\u6218\u62a5\u3002\u3010<a href=\"http://www.report.example/\">\u6218\u62a5</a>\u3011",
					"<a href=\"http://www.game.example/\">" + htmlEscape(ja.optString(2)) + "</a> ",
					htmlEscape(ja.optString(4)),
					htmlEscape(ja.optString(5)));
			return r;
		}
		case BROADCAST_TYPE_CRUISE_RECRUIT_GEN:{
			String playerNickName = htmlEscape(ja.optString(2));
			int genId = ja.optInt(3);
			// The general's quality from the raw data picks the color that
			// CruiseUtils.getColorName applies to its name.
			int genColor = GeneralRawDataMgr.getInstance().getData(genId).getQuality();
			String genName = GeneralRawDataMgr.getInstance().getData(genId).getName();
			String genColorName = CruiseUtils.getColorName(genColor, genName);
			String r = String.format("%1$s\u798f\u661f\u9ad8\u7167\uff0c\u5de1\u6e38\u5076\u9047\u5728\u91ce\u731b\u5c06%2$s\uff0c\u91cd\u91d1\u5c06\u5176\u6536\u5165\u5e10\u4e0b\u3002",
					"<a href=\"http://www.game.example/\">" + playerNickName + "</a> ",
					genColorName);
			return r;
		}
		
		// The template is chosen by magnification divided by 2, and the same quotient picks the
		// highlight color for the number and the reward.
		case BROADCAST_TYPE_CRUISE_GET_CRITICAL_EVENT:{
			// indexed by magnification / 2
			String[] criticalStrings = {
					"", 
					"",
					"%1$s\u597d\u8fd0\u8fde\u8fde\uff0c\u5de1\u6e38\u51fa\u73b0%2$s\u500d\u66b4\u51fb\uff0c\u83b7\u5f97%3$s\u3002",
					"%1$s\u9e3f\u8fd0\u5f53\u5934\uff0c\u5de1\u6e38\u51fa\u73b0%2$s\u500d\u66b4\u51fb\uff0c\u83b7\u5f97%3$s\u3002",
					"%1$s\u9e3f\u798f\u9f50\u5929\uff0c\u5de1\u6e38\u51fa\u73b0%2$s\u500d\u66b4\u51fb\uff0c\u83b7\u5f97%3$s\u3002"};
			
			String playeName = htmlEscape(ja.optString(2));
			int criticalMagnification = ja.optInt(3);
			// Integer division makes neighbouring magnifications share a slot. For example, 4
			// gives 2, 6 gives 3, and both 8 and 9 give 4.
			int criticalColor = criticalMagnification/2;
			int gainRewardNum = ja.optInt(5);
			String colorCriticalMagnification = 
					CruiseUtils.getColorName(criticalColor, criticalMagnification+"");
			// A reward kind of exactly "sl" selects the first currency label, and any other value
			// selects the second.
			String s = ja.optString(4).equals("sl") ? 
							"\u94f6\u5e01" 
							: "\u519b\u529f";
			String colorReward = String.format("%1$s%2$s", 
					CruiseUtils.getColorName(criticalMagnification/2, gainRewardNum+""), 
					s);
			// Slots 0 and 1 hold empty templates, so a magnification below 4 formats to an empty
			// string and nothing is broadcast.
			String r = String.format(criticalStrings[criticalColor],
					"<a href=\"http://www.game.example/\">" + playeName + "</a> ",
					colorCriticalMagnification,
					colorReward);
			return r;
		}
		
		// Index 3 is the reputation spent and index 4 the general's raw id, whose quality sets the
		// name color as in the recruit case.
		case BROADCAST_TYPE_CRUISE_EXCHANGE_GEN_SUC:{
			String player_nick_name = "<a href=\"http://www.game.example/\">" + htmlEscape(ja.optString(2)) + "</a> ";
			int reputationNum = ja.optInt(3);
			int genRawId = ja.optInt(4);
			int color = GeneralRawDataMgr.getInstance().getData(genRawId).getQuality();
			String gen_name = GeneralRawDataMgr.getInstance().getData(genRawId).getName();
			String gen_color_name = CruiseUtils.getColorName(color, gen_name);
			String r = String.format("%1$s\u9738\u6c14\u4fa7\u6f0f\uff0c\u5de1\u6e38\u65f6\u4ee5%2$s\u58f0\u671b\u8d62\u5f97%3$s\u7684\u8ffd\u968f\u3002",
					player_nick_name,
					reputationNum,
					gen_color_name);
			return r;
		}
		
		// The name at index 2 is escaped but not linked, and the amount comes from index 3.
		case BROADCAST_TYPE_GEM_SPLIT:{
			String r = String.format("%1$s\u65f6\u6765\u8fd0\u8f6c\uff0c\u5728\u5206\u89e3\u88c5\u5907\u65f6\u51fa\u73b05\u500d\u66b4\u51fb\uff0c\u83b7\u5f97%2$s\u9b42\u77f3\uff01",
					htmlEscape(ja.optString(2)),
					ja.optInt(3));
			return r;
		}
		
		// The exam sub-type at index 2 selects one of six messages. Any other value returns an
		// empty string.
		case BROADCAST_TYPE_EXAM:{
			String text = "";
			int type = ja.optInt(2);
			switch (type) {
			case 0:
				text = "\u79d1\u4e3e\u8003\u8bd5\u4f1a\u8bd5\u6b63\u5728\u8fdb\u884c\u4e2d\uff0c\u8bf7\u5728\u957f\u5b89\u57ce\u53c2\u52a0\u8003\u8bd5\u5e76\u53ef\u9886\u53d6\u5927\u91cf\u5956\u52b1";
				break;
			case 1:
				text = "\u79d1\u4e3e\u8003\u8bd5\u6bbf\u8bd5\u5df2\u7ecf\u5f00\u59cb\uff0c\u8003\u8bd5\u65f6\u95f4\u53ea\u67091\u4e2a\u5c0f\u65f6\uff0c\u8bf7\u4f1a\u8bd5\u524d20\u540d\u7684\u73a9\u5bb6\u706b\u901f\u8d76\u5f80\u957f\u5b89\u57ce\u53c2\u52a0\u6bbf\u8bd5";
				break;
			case 2:
				// Index 3 is read as a long and converted to a display year by Common.getGameYear.
				// Sub-type 5 uses the same conversion.
				text = String.format("%1$s\u5e74\u79d1\u4e3e\u6bbf\u8bd5\u5df2\u7ecf\u7ed3\u675f\uff0c\u672c\u5e74\u79d1\u4e3e\u4e09\u7532\u4e3a\uff1a", 
						Common.getGameYear(ja.optLong(3)));
				break;
			case 3:
				// Sub-type 3 reads three escaped names from indices 3, 4 and 5, in the same order
				// as the template slots.
				text = String.format("\u72b6\u5143%1$s\uff0c\u699c\u773c%2$s\uff0c\u63a2\u82b1%3$s", 
						htmlEscape(ja.optString(3)),
						htmlEscape(ja.optString(4)),
						htmlEscape(ja.optString(5)));
				break;
			case 4:
				text = "\u8ba9\u6211\u4eec\u4e3a\u4e09\u4f4d\u624d\u5b50\u559d\u5f69\uff01\uff01\uff01";
				break;
			case 5:
				text = String.format("%1$s\u5e74\u79d1\u4e3e\u6bbf\u8bd5\u5df2\u7ecf\u7ed3\u675f\uff0c\u8bf7\u6240\u6709\u73a9\u5bb6\u5230\u957f\u5b89\u57ce\u9886\u53d6\u6bbf\u8bd5\u5956\u52b1\uff01", 
						Common.getGameYear(ja.optLong(3)));
				break;
			default:
				break;
			}
			return text;
		}
		
		// Index 4 picks the activity label, index 2 is the player and index 3 a nested array of
		// reward rows.
		case BROADCAST_TYPE_TOUR:{
			int tourType = ja.optInt(4);
			String tourPlayerName = htmlEscape(ja.optString(2));
			JSONArray ja_reward = ja.optJSONArray(3);
			// Gson parses the nested array into int rows, and only the first row is passed on. A
			// payload of [[3,500],[4,10]] therefore reports only the reward 3,500.
			int[][] tmp_reward = GameModel.getGson().fromJson(ja_reward.toString(), int[][].class);
			return getTourBroadCast(tourType, tourPlayerName, tmp_reward[0]);
		}
		
		default:
			return "";
		}
	}
	
	/**
	 * Replaces the five HTML-significant characters with entities and copies everything else
	 * unchanged, so a name cannot close or add markup once it is placed inside an anchor tag.
	 */
	private static String htmlEscape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			// Each input character is visited once, so entities produced here are never escaped
			// again. "A&B" becomes "A&amp;B", while an input already reading "&lt;" becomes
			// "&amp;lt;".
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c); break;
			}
		}
		return sb.toString();
	}
	
	/**
	 * rewardInfo holds the reward type first and an item id or amount second. For type 10 only, a
	 * third element gives a level. tourType indexes tourTypeArray, so only 0 and 1 are valid.
	 */
	private static String getTourBroadCast(int tourType, String tourPlayerName, int[] rewardInfo) {
		String[] tourTypeArray = {"游历", "考古"};
		int rewardType = rewardInfo[0];
		int rewardItemId = rewardInfo[1];//	指奖励
		int rewardLev = 0;					//	指美女等级
		// The level is optional. A two-element row leaves rewardLev at 0, which only matters for
		// type 10.
		if(rewardInfo.length > 2){
			rewardLev = rewardInfo[2];
		}
		String name = "";
		// Types 1 and 2 resolve a raw-data name, type 10 a show-girl name, and 3 to 9 print the
		// second element followed by a unit. For example, {3, 500} prints 500 with the type-3
		// unit.
		switch (rewardType) {
		case 1:
			name = GeneralRawDataMgr.getInstance().getData(rewardItemId).getName();
			break;
		case 2:
			// Equipment names are colored by the item's color through CruiseUtils.getColorName,
			// the same helper used for generals.
			String eqName = 
					EquipmentRawDataMgr.getInstance().getData(rewardItemId).getName();
			int eqColor = EquipmentRawDataMgr.getInstance().getData(rewardItemId).getColor();
			name = CruiseUtils.getColorName(eqColor, eqName);
			break;
		case 3:
			name = String.format("%s银币", rewardItemId);
			break;
		case 4:
			name = String.format("%s金币", rewardItemId);
			break;
		case 5:
			name = String.format("%s军功", rewardItemId);
			break;
		case 6:
			name = String.format("%s军令", rewardItemId);
			break;
		case 7:
			name = String.format("%s威望", rewardItemId);
			break;
		case 8:
			name = String.format("%s魂石", rewardItemId);
			break;
		case 9:{
			name = String.format("%s级战魂", rewardItemId);
			break;
		}
		// For type 10 the second element is the show-girl id and the third its level. For example,
		// {10, 7, 3} shows level 3 with show-girl 7's colored name.
		case 10: {
			String showgirlName = ShowGirlRawDataMgr.getInstance().getData(rewardItemId).getColorName();
			name = String.format("%1$s级%2$s", rewardLev, showgirlName);
			break;
		}
		// An unrecognised reward type leaves name empty, so the sentence is still built but ends
		// with no reward.
		default:
			break;
		}
		String format = "\u5929\u9053\u916c\u52e4\uff0c\u606d\u559c%1$s\u901a\u8fc7%2$s\u83b7\u5f97\u4e86%3$s.";
		String r = String.format(format, 
				"<a href=\"http://www.game.example/\">" + tourPlayerName + "</a>", 
				tourTypeArray[tourType], 
				name);
		return r;
	}
	
	/**
	 * The sub-type at index 2 selects the message. Sub-types 0 to 5 and 12 are fixed notices,
	 * while 6 to 11 read a JSONObject at index 3 with short keys. Any other sub-type returns an
	 * empty string.
	 */
	private static String getKindomFightBroadCastContent(JSONArray ja) {
		String text = "";
		switch (ja.optInt(2)) {
		case 0:
			text = "\u4e09\u56fd\u4e89\u9738\u6218\u62a5\u540d\u5df2\u7ecf\u5f00\u59cb\uff0c\u8bf7\u5230\u4e16\u754c\u5730\u56fe\u7684\u957f\u5b89\u57ce\u5904\u62a5\u540d\uff01";
			break;
		case 1:
			text = "\u4e09\u56fd\u4e89\u9738\u6218\u62a5\u540d\u6b63\u5728\u8fdb\u884c\u4e2d\uff0c\u8bf7\u5230\u4e16\u754c\u5730\u56fe\u7684\u957f\u5b89\u57ce\u5904\u62a5\u540d\uff01";
			break;
		case 2:
			text = "\u4e09\u56fd\u4e89\u9738\u6218\u62a5\u540d\u5373\u5c06\u7ed3\u675f\uff0c\u8bf7\u6293\u7d27\u65f6\u95f4\u5230\u4e16\u754c\u5730\u56fe\u7684\u957f\u5b89\u57ce\u5904\u62a5\u540d\uff01";
			break;
		case 3:
			text = "\u4e09\u56fd\u4e89\u9738\u6218\u62a5\u540d\u5df2\u7ecf\u7ed3\u675f\uff0c\u8bf7\u6210\u529f\u62a5\u540d\u7684\u73a9\u5bb6\u505a\u597d\u51c6\u5907\u53c2\u52a0\u4e89\u9738\u6218\uff01";
			break;
		case 4:
			text = "\u4e09\u56fd\u4e89\u9738\u6218\u7b2c\u4e00\u573a\u5df2\u7ecf\u5f00\u59cb\u5165\u573a\uff0c\u8bf7\u5230\u4e16\u754c\u5730\u56fe\u7684\u957f\u5b89\u57ce\u5904\u53c2\u6218\u6216\u89c2\u6218\uff01";
			break;
		case 5:
			text = "\u4e09\u56fd\u4e89\u9738\u6218\u7b2c\u4e8c\u573a\u5df2\u7ecf\u5f00\u59cb\u5165\u573a\uff0c\u8bf7\u5230\u4e16\u754c\u5730\u56fe\u7684\u957f\u5b89\u57ce\u5904\u53c2\u6218\u6216\u89c2\u6218\uff01";
			break;
		case 6:
			// Keys read here: stp is the duel kind, wki and fki are the winning and losing kingdom
			// ids, bnm the battle number, and wkn and fkn the two names.
			JSONObject sObj = ja.optJSONObject(3);
			int singleBattleType = sObj.optInt("stp");
			int winKindomId = sObj.optInt("wki");
			int failKindomId = sObj.optInt("fki");
			int battleNum = sObj.optInt("bnm");
			String winName = htmlEscape(sObj.optString("wkn"));
			String failName = htmlEscape(sObj.optString("fkn"));
			// A duel kind of 0 reports a fought win, and the winning kingdom's name fills both the
			// first and the last slot.
			if (singleBattleType == 0)
				text = String.format("%1$s\u56fd\u7684<a href=\"http://www.game.example/\">%2$s</a>\u5728\u4e09\u56fd\u4e89\u9738\u6218\u7b2c%3$s\u573a\u7684\u5355\u6311\u4e2d\u6218\u80dc\u4e86%4$s\u56fd\u7684<a href=\"http://www.game.example/\">%5$s</a>\uff01\u4e3a%6$s\u56fd\u589e\u52a0\u4e86500\u70b9\u6c14\u52bf\u503c\uff01\u3010<a href=\"http://www.game.example/\">\u6218\u62a5</a>\u3011", 
						KindomDefine.getName((byte)winKindomId), 
						winName, 
						battleNum,
						KindomDefine.getName((byte)failKindomId), 
						failName, 
						KindomDefine.getName((byte)winKindomId)
						);
			// A duel kind of 1 reports a win with no opponent and uses no loser name. Any other
			// kind leaves text empty.
			if (singleBattleType == 1)
				text = String.format("%1$s\u56fd\u5728\u4e09\u56fd\u4e89\u9738\u6218\u4e2d\u65e0\u4eba\u5e94\u6218\u5355\u6311\uff0c%2$s\u56fd%3$s\u4e0d\u6218\u800c\u80dc\uff01%4$s\u56fd\u589e\u52a0\u4e86500\u70b9\u6c14\u52bf\u503c\uff01", 
						KindomDefine.getName((byte)failKindomId), 
						KindomDefine.getName((byte)winKindomId), 
						winName, 
						KindomDefine.getName((byte)winKindomId));
			break;
		case 7:
			// Keys read here: aki and dki are the two kingdom ids, akn and dkn the two names, and
			// bnm the battle number.
			JSONObject mbObj = ja.optJSONObject(3);
			int mbAki = mbObj.optInt("aki");
			int mbDki = mbObj.optInt("dki");
			String mbAkn = htmlEscape(mbObj.optString("akn"));
			String mbDkn = htmlEscape(mbObj.optString("dkn"));
			int mbBattleNum = mbObj.optInt("bnm");
			text = String.format("\u7ecf\u8fc7\u4e00\u756a\u6fc0\u70c8\u7684\u6218\u6597\uff0c%1$s\u56fd\u5728\u56fd\u738b <a href=\"http://www.game.example/\">%2$s</a> \u7684\u5e26\u9886\u4e0b\u6b7c\u706d\u4e86 <a href=\"http://www.game.example/\">%3$s</a> \u5e26\u9886\u7684%4$s\u56fd\uff0c\u53d6\u5f97\u4e86\u4e09\u56fd\u4e89\u9738\u6218\u7b2c%5$s\u573a\u7684\u80dc\u5229\uff01\u3010<a href=\"http://www.game.example/\">\u6218\u62a5</a>\u3011", 
					KindomDefine.getName((byte)mbAki), 
					mbAkn,
					mbDkn,
					KindomDefine.getName((byte)mbDki),                                           
					mbBattleNum
					);
			break;
		case 8:
			// yr is converted by Common.getGameYear before formatting, and aki and akn give the
			// kingdom and its ruler.
			JSONObject mObj = ja.optJSONObject(3);
			int aki = mObj.optInt("aki");
			int yr = mObj.optInt("yr");
			String akn = htmlEscape(mObj.optString("akn"));
			text = String.format("\u4e3a\u543e\u8363\u8000\uff0c\u8840\u67d3\u6218\u888d\uff0c\u5929\u4e0b\u4e09\u5206\uff0c\u552f\u6211\u72ec\u5c0a\uff01\uff01\uff01%1$s\u56fd\u5728\u56fd\u738b <a href=\"http://www.game.example/\">%2$s</a> \u7684\u5e26\u9886\u4e0b\uff0c\u53d6\u5f97\u4e86%3$s\u5e74\u4e09\u56fd\u4e89\u9738\u6218\u7684\u80dc\u5229\uff0c\u6210\u4e3a\u4e86\u7687\u5e1d\uff0c\u4e00\u7edf\u5929\u4e0b\uff01\uff01\uff01", 
					KindomDefine.getName((byte)aki),
					akn,
					Common.getGameYear(yr)
					);
			break;
		case 9:
			// The names na and kn are escaped but not linked, and sl is the amount.
			JSONObject drObj = ja.optJSONObject(3);
			String na = htmlEscape(drObj.optString("na"));
			String kn = htmlEscape(drObj.optString("kn"));
			int sl = drObj.optInt("sl");
			text = String.format("%1$s\u5728\u957f\u5b89\u57ce\u5904\u9886\u53d6\u7687\u5e1d%2$s\u7684\u8d4f\u8d50\u65f6\u5f97\u5230\u4e86\u53cc\u500d\u5c01\u8d4f%3$s\u94f6\u5e01", 
					na, 
					kn, 
					sl);
			break;
		case 10:
			JSONObject obj = ja.optJSONObject(3);
			// yr is read with optInt and widened to long before Common.getGameYear. kt is inserted
			// twice, in two different slots.
			long year = obj.optInt("yr");
			String kingName = htmlEscape(obj.optString("kn"));
			String kindomTitle = htmlEscape(obj.optString("kt"));
			text = String.format("%1$s\u5e74\uff0c\u7687\u5e1d%2$s\u5b9a\u90fd\u957f\u5b89\uff0c\u4fee\u6539\u56fd\u53f7\u4e3a\u201c%3$s\u201d\uff0c\u5927%4$s\u7687\u671d\u5efa\u7acb\u4e86", 
					Common.getGameYear(year),
					kingName,
					kindomTitle,
					kindomTitle
					);
			break;
		case 11:
			// Only na and sl are read here, and the name is escaped but not linked.
			JSONObject obj11 = ja.optJSONObject(3);
			String na11 = htmlEscape(obj11.optString("na"));
			int sl11 = obj11.optInt("sl");
			text = String.format("\u7687\u5e1d%1$s\u5728\u957f\u5b89\u57ce\u9886\u53d6\u4e86\u5b50\u6c11\u8fdb\u8d21%2$s\u94f6\u5e01", 
					na11, 
					sl11
					);
			break;
		case 12:
			// Sub-type 12 is a fixed notice with no payload, like sub-types 0 to 5.
			text = "\u4e09\u56fd\u4e89\u9738\u6218\u81ea\u7531\u5165\u573a\u65f6\u95f4\u5f00\u653e\uff0c\u8bf7\u53c2\u6218\u56fd\u5168\u4f53\u73a9\u5bb6\u6293\u7d27\u65f6\u95f4\u8fdb\u5165\u6218\u573a\uff0c\u5df2\u5165\u573a\u7684\u73a9\u5bb6\u8bf7\u4e0d\u8981\u79bb\u5f00\u6218\u573a\u4ee5\u514d\u65e0\u6cd5\u518d\u6b21\u8fdb\u5165";
			break;
		default:
			break;
		}
		return text;
	}
}
