/*
 * Routes chat traffic from the game's internal message bus into the chat view and the in-memory
 * ChatMessageMgr history. onViewAttachedToWindow binds numeric message ids to handler methods by
 * name through BindManager, and onViewDetachedFromWindow unbinds them all; most handlers forward
 * to the IChatView, while duel sharing sends a request to the server. Server chat arrays are
 * decoded in the private receive_chat_resp(JSONArray), which picks a branch from the numeric type
 * in element 0, builds display text, stores a ChatMessage and pushes the same fields to the view.
 * While the chat list is away from its end, chat arrays and team invitations are buffered and
 * replayed once the scroll listener sees the end again. Static helpers strip angle-bracket tags
 * and mask sensitive words loaded from an asset file.
 */
package com.pelmebex.sanguo.view.chat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.lib.utils.TimingLogger;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.chat.ChatDefine;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.general.GeneralInfoForShow;
import com.pelmebex.sanguo.model.general.GeneralRawInfoForShow;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.ArenaRewardRawMgr;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.WarpathArmyRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatViewController extends GameViewControllerBase<IChatView> {
	/**
	 * History store that the area buttons query by channel to redraw a list. Most handlers add
	 * each shown line here as well as to the view; sendToSystem and the -3/-2 notices only reach
	 * the view, so they are absent when a channel is re-rendered.
	 */
	private ChatMessageMgr _chatMsgMgr = new ChatMessageMgr();
	/**
	 * Holds the per-channel checkbox flags, keyed by the channel number as a string ("1" to "6").
	 * Every read here defaults to true when a key is absent.
	 */
	private SharedPreferences sharedPreferences = PreferenceManager.getInstance();

	public ChatViewController(IChatView viewInterface) {
		super(viewInterface);
	}

	/**
	 * Handlers are bound by their method name as a string, so renaming a public handler method
	 * requires changing the matching string in onViewAttachedToWindow.
	 */
	private BindManager _bindManager = new BindManager(this);
	/** True while the chat list is not scrolled to the end; incoming messages are then buffered. */
	private boolean _isScrolling;
	/** Team invitations received while scrolling. */
	private List<Bundle> _team_msg_buff = new CopyOnWriteArrayList<Bundle>();
	/** Chat messages received while scrolling. */
	private List<JSONArray> _chat_msg_buff = new CopyOnWriteArrayList<JSONArray>();

	/**
	 * Report id attached to the next stored ChatMessage. receive_chat_resp resets it to "0" in
	 * most branches and broadcasts may overwrite it from the array. The 51–55 branch does not
	 * reset it, so that branch reuses whatever value the previous message left.
	 */
	private String reportIdDef = "0";

	@Override
	public void onViewAttachedToWindow() {
		// Each string must name a public method of this class that takes a Message. The Message
		// overload of receive_chat_resp is the one bound here.
		_bindManager.bindMethodToMessage(-199, "receive_chat_resp");
		_bindManager.bindMethodToMessage(-100, "receive_team_invent");
		_bindManager.bindMethodToMessage(-202, "player_info_tips_chat");
		_bindManager.bindMethodToMessage(-101, "full_chat_gone");
		_bindManager.bindMethodToMessage(-305, "equiment_show");
		_bindManager.bindMethodToMessage(-103, "sendGen_show");
		_bindManager.bindMethodToMessage(-58, "sendToSystem");
		_bindManager.bindMethodToMessage(-59, "sendToWorld");
		_bindManager.bindMethodToMessage(-556, "battle_duel_result_share");
		_bindManager.bindMethodToMessage(-104, "show_full_chat");

		_bindManager.bindMethodToMessage(-5205, "showgirl_show");

		// The two fixed notices go on channel 0, both into history and onto the view. This runs on
		// every attach, so each re-attach adds another copy of both.
		_chatMsgMgr.addMessage(new ChatMessage((byte) 0, true, "", "", "\u62b5\u5236\u4e0d\u826f\u6e38\u620f\uff0c\u62d2\u7edd\u76d7\u7248\u6e38\u620f\u3002\u6ce8\u610f\u81ea\u6211\u4fdd\u62a4\uff0c\u8c28\u9632\u53d7\u9a97\u4e0a\u5f53\u3002", reportIdDef, "", (byte) 0));
		getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) 0, "", "",
		"\u62b5\u5236\u4e0d\u826f\u6e38\u620f\uff0c\u62d2\u7edd\u76d7\u7248\u6e38\u620f\u3002\u6ce8\u610f\u81ea\u6211\u4fdd\u62a4\uff0c\u8c28\u9632\u53d7\u9a97\u4e0a\u5f53\u3002",true,reportIdDef,"",(byte) 0);
		_chatMsgMgr.addMessage(new ChatMessage((byte) 0, true, "", "", "\u9002\u5ea6\u6e38\u620f\u76ca\u8111\uff0c\u6c89\u8ff7\u6e38\u620f\u4f24\u8eab\u3002\u5408\u7406\u5b89\u6392\u65f6\u95f4\uff0c\u4eab\u53d7\u5065\u5eb7\u751f\u6d3b\u3002", reportIdDef, "", (byte) 0));
		getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) 0, "", "",
		"\u9002\u5ea6\u6e38\u620f\u76ca\u8111\uff0c\u6c89\u8ff7\u6e38\u620f\u4f24\u8eab\u3002\u5408\u7406\u5b89\u6392\u65f6\u95f4\uff0c\u4eab\u53d7\u5065\u5eb7\u751f\u6d3b\u3002",true,reportIdDef,"",(byte) 0);
	}

	@Override
	public void onViewDetachedFromWindow() {
		// Once detached, no handler runs, so bus messages sent while detached are neither shown
		// nor buffered here.
		_bindManager.unbindAll();
	}

	/**
	 * Mode 3 is also requested by a click on chat_simple_list. full_chat_gone uses mode 1, the
	 * same value chat_pack_close uses.
	 */
	public void show_full_chat(Message msg) {
		getViewInterface().changeChatWindows(3);
	}

	/**
	 * msg.obj must be non-null; its toString() text is passed to the view unchanged.
	 */
	public void equiment_show(Message msg) {
		String eqString = msg.obj.toString();
		getViewInterface().equipmentShow(eqString);
	}

	/**
	 * A target nickname is passed only when area 1 is selected and the view has one; otherwise the
	 * empty string is used. msg.obj must hold a decimal integer, or parseInt throws
	 * NumberFormatException.
	 */
	public void showgirl_show(Message msg) {

		String targetNickName = "";
		if (getViewInterface().getAreaSelectId() == 1 && getViewInterface().getTargetNickName() != null) {
			targetNickName = getViewInterface().getTargetNickName();
		}

		int showgirlId = Integer.parseInt(msg.obj.toString());
		getViewInterface().showgirlShow(showgirlId, targetNickName);
	}

	/**
	 * arg1 becomes the view's first argument and the object's text the second.
	 */
	public void sendGen_show(Message msg) {
		String genString = msg.obj.toString();
		int arg = msg.arg1;

		if (Log.enable) Log.i("showgen", "msg.arg1=" + msg.arg1 + " msg.obj=" + msg.obj.toString());
		getViewInterface().generalShow(arg, genString);
	}

	/**
	 * While scrolling, the Bundle is kept and handed to team_invent later by the scroll listener,
	 * after the user reaches the end.
	 */
	public void receive_team_invent(Message msg) {
		if (_isScrolling) {
			_team_msg_buff.add(msg.getData());
		} else {
			Bundle bundle = msg.getData();
			getViewInterface().team_invent(bundle);
		}

	}

	/**
	 * Matches a '<', then any run of non-'>' characters, then '>'. Text between a '<' and the next
	 * '>' is therefore removed whatever it contains.
	 */
	private static final String regxpForHtml = "<([^>]*)>";

	/**
	 * Deletes every match of regxpForHtml and keeps the rest. For example "a<b>c</b>" becomes
	 * "ac". A '<' with no later '>' is kept, so "a<b" stays "a<b". The pattern is compiled on
	 * every call.
	 */
	public static String filterHtml(String str) {
		Pattern pattern = Pattern.compile(regxpForHtml);
		Matcher matcher = pattern.matcher(str);
		StringBuffer sb = new StringBuffer();
		boolean result1 = matcher.find();
		while (result1) {
			matcher.appendReplacement(sb, "");
			result1 = matcher.find();
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Reads the battle id and both army names from the Bundle. Protocol 825 is sent only when the
	 * battle id is present and non-empty; otherwise nothing happens. The selected area and, for
	 * area 1, the target nickname travel with the request.
	 */
	public void battle_duel_result_share(Message msg) {

		Bundle bundle = msg.getData();
		String battleId = bundle.getString("battleId");
		String attackerArmyName = bundle.getString("attackerArmyName");
		String defenderArmyName = bundle.getString("defenderArmyName");

		String targetNickName = "";
		if (getViewInterface().getAreaSelectId() == 1 && getViewInterface().getTargetNickName() != null) {
			targetNickName = getViewInterface().getTargetNickName();
		}

		if (battleId != null && !"".equals(battleId)) {
			GameMain.getInstance().sendMsgToServer(
			ProtocolDefine.makeProtocolMsg(825, battleId,
			getViewInterface().getAreaSelectId(), attackerArmyName, defenderArmyName,targetNickName),
			10831);
		}
	}

	/**
	 * Needs a non-empty "nickName", because substring(0, 1) throws on an empty string. The name
	 * becomes the area-1 label as its first character plus "...", so "abc" gives "a...". The
	 * full-screen window opens first.
	 */
	public void player_info_tips_chat(Message msg) {
		if (msg.getData() != null) {
			getViewInterface().changeChatWindows(3);
			getViewInterface().setAreaText("1", msg.getData().getString("nickName").substring(0, 1) + "...");
			getViewInterface().tipChat(msg.getData().getString("nickName"));
		}
	}

	public void full_chat_gone(Message msg) {
		getViewInterface().changeChatWindows(1);
	}

	/**
	 * Pushed to the view only and not added to _chatMsgMgr, so this line is gone once a channel
	 * list is rebuilt from history.
	 */
	public void sendToSystem(Message msg) {
		getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) 0, "", "",
		msg.obj.toString(), true,"0","",(byte) 0);

	}

	/**
	 * Stored on channel 5, which the chat_btn_area5 click reads back from history.
	 */
	public void sendToWorld(Message msg) {
		_chatMsgMgr.addMessage(new ChatMessage((byte) 5, false, "", "", msg.obj.toString(), reportIdDef, "", (byte) 5));
		getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) 5, "", "",
		msg.obj.toString(),true,"0","",(byte) 0);
	}

	/**
	 * Stays null until loadSensitiveWords runs. While it is null, filterSensitiveWords returns its
	 * input unchanged.
	 */
	static private String[] SensitiveWords = null;
	/**
	 * Precomputed masks for lengths 1 to 5, used by repeatSensitiveWords.
	 */
	private static String _s_w1 = "*";
	private static String _s_w2 = "**";
	private static String _s_w3 = "***";
	private static String _s_w4 = "****";
	private static String _s_w5 = "*****";

	/**
	 * Returns a string of '*' of the given length. Lengths 1–5 reuse the constants, longer lengths
	 * are built by the loop, and 0 or a negative length gives "". For example, 7 yields "*******".
	 */
	static String repeatSensitiveWords(int length) {
		String word = "";
		if (length == 1) word = _s_w1;
		else if (length == 2) word = _s_w2;
		else if (length == 3) word = _s_w3;
		else if (length == 4) word = _s_w4;
		else if (length == 5) word = _s_w5;
		else {
			for (int i = 0; i < length; ++i)
				word = word.concat("*");
		}
		return word;
	}

	/**
	 * Loads the list only once: after SensitiveWords is set, later calls do nothing, even if the
	 * filter setting has since changed. The server setting chooses which of the two asset files is
	 * read.
	 */
	public static void loadSensitiveWords() {
		if (null == SensitiveWords) {
			String path = "c_common/sensitive/filter.json";
			if (ServerInfo.setting.other.isBsFilt()) {
				path = "c_common/sensitive/filter_bs.json";
			}
			AssetsFileLoader loader = AssetsFileLoader.getInstance();
			String swords = loader.loadFileToString(path);
			// String.split drops trailing empty entries, so "a,b,,c," yields "a", "b", "", "c". An
			// empty entry masks nothing, because its mask has length 0.
			SensitiveWords = swords.split("\\,");
		}
	}

	/**
	 * Applies each word in turn as a case-insensitive regex. Each match is replaced with as many
	 * '*' as the word has characters; for example "bad" turns "BADly" into "***ly". A word that is
	 * not a valid regex is logged and skipped, and the remaining words still apply. The method is
	 * synchronized on the class.
	 */
	public synchronized static String filterSensitiveWords(String str) {
		String f_str = str;
		if (null != SensitiveWords) {
			for (String sw : SensitiveWords) {
				try {
					// Words containing regex metacharacters act as patterns, and the mask length
					// counts the pattern text rather than the matched text. For example, "a.c"
					// replaces "abc" with "***".
					f_str = f_str.replaceAll("(?i)" + sw, repeatSensitiveWords(sw.length()));
				} catch (PatternSyntaxException e) {
					if (Log.enable) Log.i("TIGER", "敏感词" + sw + "导致正则表达式格式错误");
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return f_str;
	}

	/**
	 * The table has 12 entries, so titleId must be 0 to 11; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getTitle(int titleId) {
		String Title[] = new String[] { "王", "相", "相", "公", "公", "公", "卿", "卿", "卿", "卿", "卿", "卿" };
		return Title[titleId];
	}

	
	/**
	 * Element 0 holds the type; elements 1, 2 and 3 are read as sender, receiver and content,
	 * though several branches reuse those and later indices for other fields. -3 and -2 give fixed
	 * system lines, types below 10000 are split into decade ranges, and types of 10000 or more are
	 * broadcasts whose area is the type minus 10000.
	 */
	private void receive_chat_resp(JSONArray jsonArray){
		if(Log.enable)Log.e("ChatViewController","receive_chat_resp : "+jsonArray.toString());
		String senderNickName = jsonArray.optString(1);
		String receiverNickName = jsonArray.optString(2);
		String content=jsonArray.optString(3);
		int chatType = jsonArray.optInt(0);
		if(Log.enable)Log.i("team_show","chatType"+chatType);
		// Both fixed notices go to the view on channel 0 only and are not stored in history.
		if (chatType == -3) {
			reportIdDef = "0";
			getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) 0, "", "",
			"\u79c1\u804a\u5bf9\u8c61\u4e0d\u5728\u7ebf\u6216\u4e0d\u5b58\u5728",true,reportIdDef,"",(byte) 0);
		} else if (chatType == -2) {
			reportIdDef = "0";
			getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) 0, "", "",
			"\u60a8\u5df2\u88ab\u7981\u8a00\uff01", true,reportIdDef,"",(byte) 0);
		} else if (chatType < 10000) {
			// Types 11–15: the channel is the type modulo 10, so 13 gives channel 3. The shown
			// name combines the kingdom name for index 4, the title from getTitle(index 5) and the
			// sender after '#'. Tags are stripped from the content.
			if ((chatType > 10) && (chatType < (byte) 16)) {
				reportIdDef = "0";
				int channel = chatType % 10;
				String titlePlayerName = "\u300e" + KindomDefine.getName((byte) jsonArray.optInt(4)) + "\u2022"
				+ getTitle(jsonArray.optInt(5)) + "\u300f" + "#" + jsonArray.optString(1);
				String words = filterHtml(content);
				if (Log.enable) Log.i("chatTitle", "\u533a\u57dfID\u662f\uff1a" + channel);
				_chatMsgMgr
				.addMessage(new ChatMessage((byte) channel, false, titlePlayerName, receiverNickName, words, reportIdDef, "",
				(byte) 0));

				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), false, (byte) channel,
				titlePlayerName, receiverNickName, words,true,reportIdDef,"",(byte) 0);
			} else if ((chatType > 20) && (chatType <= (byte) 25)) {
				final String AreaId = String.valueOf(6);
				boolean boxIsChecked = sharedPreferences.getBoolean(AreaId, true);
				if (boxIsChecked) {
					int _mapId = Integer.parseInt(jsonArray.optString(3));
					int _playerNum = jsonArray.optInt(4);
					String _levelLimit = jsonArray.optString(6);
					int _legionId = Integer.parseInt(jsonArray.optString(7));
					String _otherLimit = jsonArray.optString(5);
					
					WarpathMapRawDataMgr.getInstance().getData(_mapId).getName();
					WarpathArmyRaw[] datas = WarpathMapRawDataMgr.getInstance().getData(_mapId).getArmyDatas();
					WarpathArmyRaw armyTarget = null;
					// Keeps the last army in the map data whose id equals _legionId.
					for (int i = 0; i < datas.length; i++) {
						if (datas[i].getId() == _legionId) {
							armyTarget = datas[i];
						}
					}
					// Map ids above 4 use the longer template. Both templates take the same six
					// arguments: army name, player count, the two limit strings, then map id and
					// legion id, joined with a comma as the link target.
					if (_mapId > 4) {
						chatInfo = String.format("%1$s\u9996\u653b,\u4e0d\u8017\u519b\u4ee4\u66f4\u591a\u519b\u529f\u548c\u9b42\u77f3,\u5df2\u6709%2$s\u4eba%3$s%4$s\u3010<a href=\"%5$s,%6$s\"><u>\u5165\u961f</u><a/>\u3011",
						armyTarget.getName(), _playerNum, _otherLimit, _levelLimit, _mapId, _legionId);
					} else {
						chatInfo = String.format("%1$s\u9996\u653b,\u4e0d\u8017\u519b\u4ee4\u66f4\u591a\u519b\u529f,\u5df2\u6709%2$s\u4eba%3$s%4$s\u3010<a href=\"%5$s,%6$s\"><u>\u5165\u961f</u><a/>\u3011",
						armyTarget.getName(), _playerNum, _otherLimit, _levelLimit, _mapId, _legionId);
					}

					// Type 25 goes to channel 6 and types 21–24 go to channel 3. For example, type
					// 23 is stored and shown on channel 3.
					int type = jsonArray.optInt(0);
					int chatChannel = 3;
					if (type == 25) {
						chatChannel = 6;
					} else {
						chatChannel = 3;
					}
					reportIdDef = "0";
					// Stored with kind 2, keeping the sender and receiver. chatInfo is the
					// instance field declared after this method, so its text persists after this
					// call.
					_chatMsgMgr.addMessage(new ChatMessage((byte) chatChannel, true, senderNickName, receiverNickName,
					chatInfo, reportIdDef, "", (byte) 2));
					getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true,
					(byte) chatChannel, senderNickName, receiverNickName, chatInfo, true, reportIdDef, "", (byte) 2);

					GameModel.getInstance().getModelDataRoot().getScienceModelData();

				}

			} else if ((chatType > 30) && (chatType < 36)) {
				reportIdDef = "0";
				int channelId = chatType % 30;

				String dataStr = jsonArray.optString(3);
				Equipment equipment = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, Equipment.class);
				// The name is cut before its first '(', so "Sword(+3)" becomes "Sword"; a name
				// without '(' is used whole.
				String eqName = "";
				if (equipment.getName().contains("(")) {
					int index = equipment.getName().indexOf("(");
					eqName = equipment.getName().substring(0, index);
				} else {
					eqName = equipment.getName();
				}
				// Drops the first two hex digits of the color. For example, 0xFFAA3300 gives
				// "ffaa3300" and then "aa3300".
				String eqColor = Integer.toHexString(equipment.getEquipmentRaw().getEquipmentColor()).substring(2);
				String eqShowInfo = "%1$s \u6de1\u5b9a\u5730\u5c55\u793a\u4e86\u62e5\u6709\u7684\u88c5\u5907 <font color=\"#%2$s\"><a href=\"http://www.portal.example/\">%3$s</a></font>\u3002";
				// The sender name from index 1 is HTML-escaped before being embedded in the link
				// markup.
				eqShowInfo = String.format(eqShowInfo,
				"<a href=\"http://www.portal.example/\">" + TextUtils.htmlEncode(jsonArray.optString(1)) + "</a>", eqColor,
				eqName);
				_chatMsgMgr.addMessage(new ChatMessage((byte) channelId, true, "", "", eqShowInfo, reportIdDef, dataStr,
				(byte) 3));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) channelId,
				"", "", eqShowInfo, true,reportIdDef, dataStr, (byte) 3);

			} else if ((chatType > 40) && (chatType < 46)) {
				reportIdDef = "0";
				int channelId = chatType % 40;

				String genStr = jsonArray.optString(3);
				if (jsonArray.optBoolean(4)) {
					GeneralInfoForShow gen = AssetsFileLoader.getInstance().getGson()
					.fromJson(genStr, GeneralInfoForShow.class);
					if (Log.enable) Log.w("chatview contrl", "genStr" + genStr);
					if (Log.enable) Log.w("chatview contrl", "gen name" + gen.getGeneralRaw().getName());
					String genShowInfo = "%1$s \u6de1\u5b9a\u5730\u5c55\u793a\u4e86\u9ebe\u4e0b\u6b66\u5c06 %2$s\u3002";
					genShowInfo = String.format(genShowInfo,
					"<a href=\"http://www.portal.example/\">" + TextUtils.htmlEncode(jsonArray.optString(1)) + "</a>",
					"<a href=\"http://www.portal.example/\">" + gen.getGeneralRaw().getName() + "</a>");
					_chatMsgMgr.addMessage(new ChatMessage((byte) channelId, true, "", "", genShowInfo, reportIdDef, genStr,
					(byte) 4));
					getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true,
					(byte) channelId, "", "", genShowInfo, true,reportIdDef, genStr, (byte) 4);
				} else {
					GeneralRawInfoForShow genRawShow = AssetsFileLoader.getInstance().getGson()
					.fromJson(genStr, GeneralRawInfoForShow.class);
					String genShowInfo = "%1$s \u6de1\u5b9a\u5730\u5c55\u793a\u4e86\u9ebe\u4e0b\u6b66\u5c06 %2$s\u3002";
					genShowInfo = String.format(genShowInfo,
					"<a href=\"http://www.portal.example/\">" + TextUtils.htmlEncode(jsonArray.optString(1)) + "</a>",
					"<a href=\"http://www.portal.example/\">" + genRawShow.getName() + "</a>");
					_chatMsgMgr.addMessage(new ChatMessage((byte) channelId, true, "", "", genShowInfo, reportIdDef, genStr,
					(byte) 5));
					getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true,
					(byte) channelId, "", "", genShowInfo, true,reportIdDef, genStr, (byte) 5);
				}
			}
			else if ((chatType > 50) && (chatType < 56)) {
				
				int channelId = chatType % 50;
				String titlePlayerName = "\u300e" + KindomDefine.getName((byte) jsonArray.optInt(4)) + "\u2022"
				+ jsonArray.optString(5) + "\u5e1d\u300f" + "#" + jsonArray.optString(1);
				String words = filterHtml(content);
				if (Log.enable) Log.i("chatTitle", "\u533a\u57dfID\u662f\uff1a" + channelId);
				_chatMsgMgr
				.addMessage(new ChatMessage((byte) channelId, false, titlePlayerName, receiverNickName, words, reportIdDef, "",
				(byte) 0));

				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), false, (byte) channelId,
				titlePlayerName, receiverNickName, words,true,reportIdDef,"",(byte) 0);
			} 
			else if ((chatType > 60) && (chatType < 66)) {
				reportIdDef = "0";
				int channelId = chatType % 60;
				String showgirlStr = jsonArray.optString(2);
				if (Log.enable) Log.i("ChatViewController", "ShowgirlStr:" + showgirlStr);

				ShowGirl showGirl = GameModel.getGson().fromJson(showgirlStr, ShowGirl.class);
				// Same color derivation as the equipment branch: the first two hex digits are
				// dropped.
				String showgirlColor = Integer.toHexString(showGirl.getShowGirlRaw().getShowgirlColor()).substring(2);
				String showgirlInfo = "%1$s\u540e\u5bab\u7684\u7f8e\u4eba<font color=\"#%2$s\">%3$s</font>\u5411\u5927\u5bb6\u5ae3\u7136\u4e00\u7b11\uff0c\u6df1\u65bd\u4e00\u793c";

				showgirlInfo = String.format(
				showgirlInfo,
				"<a href=\"http://www.portal.example/\">" + TextUtils.htmlEncode(jsonArray.optString(1)) + "</a>",
				showgirlColor,
				"<a href=\"http://www.portal.example/\">" + showGirl.getShowGirlRaw().getName() + "</a>");

				_chatMsgMgr.addMessage(new ChatMessage((byte) channelId, true, "", "", showgirlInfo, reportIdDef, showgirlStr,
				(byte) 6));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) channelId, "",
				"", showgirlInfo, true,reportIdDef, showgirlStr, (byte) 6);
			} 
			else if ((chatType > 70) && (chatType <= 75)) {
				reportIdDef = "0";
				int channelId = chatType % 70;
				int typeValue = jsonArray.optInt(1);
				String broadcastStr = "";
				String nickNameOfPlayer = TextUtils.htmlEncode(jsonArray.optString(2));
				String showgirlStr = jsonArray.optString(3);
				ShowGirl showGirl = GameModel.getGson().fromJson(showgirlStr, ShowGirl.class);
				String girlNameOfThisCar = showGirl.getShowGirlRaw().getColorName();

				if (typeValue == 0) {
					broadcastStr = String.format("\u4e3d\u8d28\u96be\u81ea\u5f03\uff0c\u5165\u5bab\u4f34\u541b\u620f\u3002<a href=\"http://www.studio.example/\">%1$s</a>\u81f3\u5c0a\u9009\u79c0\u89c5\u5f97\u4f73\u4eba%2$s\u3002",
					nickNameOfPlayer, "<a href=\"http://www.portal.example/\">"
					+ girlNameOfThisCar + "</a>");
				}
				else if (typeValue == 1) {
					broadcastStr = String.format("\u56de\u7738\u53ea\u4e00\u7b11\uff0c\u541b\u738b\u4e0d\u65e9\u671d\u3002<a href=\"http://www.studio.example/\">%1$s</a>\u4e94\u661f\u5408\u6210\u89c5\u5f97\u4f73\u4eba%2$s\u3002",
					nickNameOfPlayer, "<a href=\"http://www.portal.example/\">"
					+ girlNameOfThisCar + "</a>");
				}
				_chatMsgMgr.addMessage(new ChatMessage((byte) channelId, true, "", "", broadcastStr, reportIdDef, showgirlStr,
				(byte) 6));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte) channelId, "",
				"", broadcastStr, true,reportIdDef, showgirlStr, (byte) 6);
			}
			else {
				// Covers every other type below 10000, for example 1–10 or 16–20. The type itself
				// becomes the channel after the (byte) cast, which wraps values above 127; 130
				// becomes -126.
				reportIdDef = "0";
				String content1=filterHtml(content);
				_chatMsgMgr.addMessage(new ChatMessage((byte) jsonArray.optInt(0), false, senderNickName, receiverNickName,
				content1, reportIdDef, "", (byte) 0));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), false,
				(byte) jsonArray.optInt(0), senderNickName, receiverNickName, content1, true,reportIdDef, "", (byte) 0);
				if(Log.enable)Log.i("team_show", "ja.optInt(0)\u8c03\u7528view\u4e2d\u7684\u6d88\u606f"+jsonArray.optInt(0));
				
			}

		} else  {
			// A type of 10005 gives area 5. The broadcast kind is at index 1, and the report id
			// below is chosen from it.
			byte AreaId = (byte) (chatType - 10000);
			if (Log.enable) Log.i("chatAreaId", "AreaId\u7c7b\u578b\u503c:" + AreaId);
			int broadcastType = jsonArray.optInt(1);
			if (Log.enable) Log.i("battle", "\u5e7f\u64ad\u7c7b\u578b" + broadcastType);
			reportIdDef = "0";
			// Types 9 and 10 take the report id from index 5, and type 15 takes it from index 4.
			// Type 16 reads index 6; all other types keep "0" unless a later check applies.
			if (broadcastType == 9 || broadcastType == 10) {
				reportIdDef = jsonArray.optString(5);
			}
			if (broadcastType == 15) {
				reportIdDef = jsonArray.optString(4);
			}
			if (broadcastType == 16) {
				if (Log.enable) Log.i("battle", "\u8fdb\u5165if\uff0c\u8bfb\u53d6\u6218\u62a5\u5730\u5740:" + jsonArray.optString(6));
				reportIdDef = jsonArray.optString(6);
				if (Log.enable) Log.i("battle", "\u8bfb\u53d6\u6218\u62a5\u5730\u5740\u4e4b\u540ebattle_report_id:" + reportIdDef);
			}

			// For types 22 and 23, "c" is prefixed to index 4 and index 5 is appended. With 3 and
			// "ab" this gives "c3ab". Type 24 does the same with indices 6 and 7.
			if (broadcastType == 22 || broadcastType == 23) {
				reportIdDef = "c" + jsonArray.optInt(4) + jsonArray.optString(5);

			}

			if (broadcastType == 24) {
				reportIdDef = "c" + jsonArray.optInt(6) + jsonArray.optString(7);
			}
			// Type 29 reads the object at index 3: key "sbi" when index 2 is 6, key "mbi" when it
			// is 7.
			if (broadcastType == 29 && jsonArray.optInt(2) == 6) {
				JSONObject obj = jsonArray.optJSONObject(3);
				reportIdDef = obj.optString("sbi");
			}
			if (broadcastType == 29 && jsonArray.optInt(2) == 7) {
				JSONObject obj = jsonArray.optJSONObject(3);
				reportIdDef = obj.optString("mbi");
			}
			if (broadcastType == 32) {
				reportIdDef = jsonArray.optString(3);
			}
			// Type 37 builds the id from "_", the connected server's base URL, "/br_temp/" and
			// index 5.
			if(broadcastType == 37){
				reportIdDef = "_"+ServerInfo.connectedServerInfo.getBrUrl()+"/br_temp/"+jsonArray.optString(5);
			}
			if (Log.enable) Log.i("chat", "broadcastType\u7c7b\u578b\u503c:" + broadcastType);
			if (Log.enable) Log.i("chat", "battle_report_id\u7c7b\u578b\u503c:" + reportIdDef);
			if (Log.enable) Log.i("battle", "controller\u4e2d\u7684\u6218\u62a5ID" + reportIdDef);
			// Display text for every broadcast kind comes from ChatDefine, built from the kind and
			// the whole array.
			String msgContent = ChatDefine.getBroadCastContent(broadcastType, jsonArray);
		
			// These broadcast types are shown after a delay
			if (broadcastType == 1 || broadcastType == 2 || broadcastType == 3 || broadcastType == 10
			|| broadcastType == 16||broadcastType == 30||broadcastType == 40) {
				// Handler() binds to the calling thread's Looper, so this path must run on a
				// thread that has one. The runnable stores and shows the message later.
				final Handler handler = new Handler();
				final String specialContent = msgContent;
				final byte specialAreaId = AreaId;
				// Values are copied into finals because reportIdDef is an instance field that the
				// next message may change before the runnable runs.
				final String speicalReportidDef = reportIdDef;
				Runnable runnable5 = new Runnable() {
					public void run() {
						_chatMsgMgr.addMessage(new ChatMessage(specialAreaId, true, "", "", specialContent, speicalReportidDef,
						"", (byte) 1));
						getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true,
						specialAreaId, "", "", specialContent, true, speicalReportidDef,"",(byte) 1);
					}
				};
				// Type 2 waits 65 ms when index 4 is 0 and otherwise 0 ms; all other deferred
				// kinds wait 5000 ms. Even a 0 ms post runs after the current message, so later
				// chat can appear before these lines.
				if (broadcastType == 2) {
					if (jsonArray.optInt(4) == 0) {
						handler.postDelayed(runnable5, 65);
					} else {
						handler.postDelayed(runnable5, 0);
					}
				} else {

					handler.postDelayed(runnable5, 5000);
				}

			} else if (broadcastType == 25) {
				// Type 25 expects exactly five names joined by "_", such as "a_b_c_d_e"; any other
				// count shows nothing. Rank index 0 to 4 selects both the rank label and the
				// reward data, and one closing line follows the five results.
				String[] rewardNames = msgContent.split("_");
				String rewardOrder[] = new String[]{"\u9996\u540d","\u6b21\u540d","\u4e09\u540d","\u56db\u540d","\u4e94\u540d"};
				if(rewardNames.length == 5){
					for (int rewardIndex = 0; rewardIndex < rewardNames.length; rewardIndex++) {
						int rewardSilver = ArenaRewardRawMgr.getInstance().getData(rewardIndex).getSil();
						int rewardGold = ArenaRewardRawMgr.getInstance().getData(rewardIndex).getGold();
						int rewardWeiwang = ArenaRewardRawMgr.getInstance().getData(rewardIndex).getWeiwang();
					String rewardMsg = "\u5e74\u5ea6\u7fa4\u82f1\u4f1a\u843d\u5e55\uff0c%1$s\uff1a%2$s\uff0c\u5956\uff1a%3$s\u94f6\u5e01 %4$s\u91d1\u5e01 %5$s\u5a01\u671b.";
					rewardMsg = String.format(rewardMsg, rewardOrder[rewardIndex],"<a href=\"http://www.portal.example/\">" + rewardNames[rewardIndex] + "</a>",rewardSilver,rewardGold,rewardWeiwang);
					_chatMsgMgr.addMessage(new ChatMessage(AreaId, true, "", "", rewardMsg, reportIdDef, "", (byte) 1));
					getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, AreaId, "", "",
									rewardMsg, true,reportIdDef,"", (byte) 1);
					}
					String newYearStr = "\u65b0\u4e00\u5e74\u7fa4\u82f1\u4f1a\u5df2\u5f00\u59cb\uff0c\u5404\u4f4d\u82f1\u96c4\u8bf7\u594b\u52c7\u5f81\u6218\uff0c\u63d0\u9ad8\u6392\u540d\uff0c\u5956\u52b1\u4e30\u539a\u54e6\uff01";
					_chatMsgMgr.addMessage(new ChatMessage(AreaId, true, "", "", newYearStr, reportIdDef, "", (byte) 1));
					getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, AreaId, "", "",
									newYearStr, true,reportIdDef,"", (byte) 1);
				}
			} else {
				// Every other broadcast kind is stored and shown at once with kind 1.
				_chatMsgMgr.addMessage(new ChatMessage(AreaId, true, "", "", msgContent, reportIdDef, "", (byte) 1));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, AreaId, "", "",
				msgContent, true,reportIdDef,"", (byte) 1);
			}

		}
	}

	/**
	 * Bus entry point: msg.obj must be a JSONArray, or the cast throws ClassCastException. While
	 * scrolling, the array is queued and decoded only when the listener replays it.
	 */
	public void receive_chat_resp(Message msg) {
		JSONArray jsonArray = (JSONArray) msg.obj;
		if (_isScrolling) {
			_chat_msg_buff.add(jsonArray);
		} else {
			receive_chat_resp(jsonArray);
		}
	}

	/**
	 * Written only by the 21–25 branch of receive_chat_resp.
	 */
	String chatInfo = null;

	/**
	 * Installs the click and scroll listeners on the view.
	 */
	@Override
	public void onViewFirstAttachedToWindow() {

		// Dispatches on the clicked view's id. Each branch logs a timing label after acting.
		getViewInterface().setChatOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimingLogger timingLogger = TimingLogger.get();
				if (v.getId() == R.id.chat_iv_pack) {
					getViewInterface().changeChatWindows(0);
					timingLogger.log("\u6253\u5f00\u6216\u5173\u95ed\u804a\u5929");
				} else if (v.getId() == R.id.chat_simple_list) {
					getViewInterface().changeChatWindows(3);
					timingLogger.log("\u6253\u5f00\u5168\u5c4f");
				} else if (v.getId() == R.id.chat_pack_close) {
					// Closing full screen clears _isScrolling but does not flush the buffers.
					// Buffered messages wait until onScrollChanged next reports the end.
					getViewInterface().changeChatWindows(1);
					_isScrolling = false;
					timingLogger.log("\u5173\u95ed\u5168\u5c4f");
				} else if (v.getId() == R.id.chat_input_submit) {
					if (Log.enable) Log.e("chat", "chat_test----");
					getViewInterface().addMsgToChatBoard();
				} else if (v.getId() == R.id.chat_btn_face) {
					getViewInterface().openFaceLayout(0);
				} else if (v.getId() == R.id.chat_input_area) {
					getViewInterface().openAreaWindows();
				} else if (v.getId() == R.id.chat_btn_area1) {
					// Buttons 1–5 each show that channel's history. The channel's checkbox
					// preference is passed as the flag, and the channel number as the last
					// argument.
					String AreaId = String.valueOf(1);
					boolean boxIsChecked = sharedPreferences.getBoolean(AreaId, true);
					if (boxIsChecked) {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 1), v.getId(), true, 1);
					} else {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 1), v.getId(), false, 1);
					}
					timingLogger.log("\u79c1\u804a");

				} else if (v.getId() == R.id.chat_btn_area2) {
					String AreaId = String.valueOf(2);
					boolean boxIsChecked = sharedPreferences.getBoolean(AreaId, true);

					if (boxIsChecked) {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 2), v.getId(), true, 2);
					} else {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 2), v.getId(), false, 2);
					}
					timingLogger.log("\u519b\u56e2");
				} else if (v.getId() == R.id.chat_btn_area3) {
					String AreaId = String.valueOf(3);
					boolean boxIsChecked = sharedPreferences.getBoolean(AreaId, true);

					if (boxIsChecked) {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 3), v.getId(), true, 3);
					} else {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 3), v.getId(), false, 3);
					}
					timingLogger.log("\u5730\u533a");

				} else if (v.getId() == R.id.chat_btn_area4) {
					String AreaId = String.valueOf(4);
					boolean boxIsChecked = sharedPreferences.getBoolean(AreaId, true);
					if (boxIsChecked) {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 4), v.getId(), true, 4);
					} else {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 4), v.getId(), false, 4);
					}
					timingLogger.log("\u56fd\u5bb6");
				} else if (v.getId() == R.id.chat_btn_area5) {
					String AreaId = String.valueOf(5);
					boolean boxIsChecked = sharedPreferences.getBoolean(AreaId, true);
					if (boxIsChecked) {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 5), v.getId(), true, 5);
					} else {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 5), v.getId(), false, 5);
					}
					timingLogger.log("\u4e16\u754c");
				} else if (v.getId() == R.id.chat_btn_area6) {

					// Collects the channels among 1–5 whose preference is false; if "2" and "4"
					// are false, checkAreaId is {2, 4}. These ids go with type -1 to
					// getMessageByType, and mode 0 is used. Preference "6" is not read here.
					ArrayList list = new ArrayList();
					for (int i = 1; i <= 5; i++) {
						boolean boxIsChecked = sharedPreferences.getBoolean(String.valueOf(i), true);
						if (!boxIsChecked) {
							list.add(i);
						}
					}
					int[] checkAreaId = new int[list.size()];
					for (int j = 0; j < list.size(); j++) {
						checkAreaId[j] = Integer.parseInt(list.get(j).toString());
						if (Log.enable) Log.i("chatType", "list.get(j)=" + list.get(j));
					}
					if (Log.enable) Log.i("chatType", "checkAreaId.length" + checkAreaId.length);
					getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) -1, checkAreaId), v.getId(), true, 0);
					timingLogger.log("\u5168\u90e8");
				} else {
					// Any other clicked id opens a fixed message dialog.
					MsgDialog.getInstance().OpenMessage("\u5618...");
				}

			}

		});
		// A position away from the end turns buffering on. Reaching the end turns it off, replays
		// team invitations first and then chat arrays, each list in arrival order, and clears
		// both. CopyOnWriteArrayList iterates over a snapshot, so an add during replay does not
		// throw.
		getViewInterface().OnScrollChangedListener(new ScrollView.OnScrollChangedHandle() {

			@Override
			public void onScrollChanged(ScrollView view) {
				if (!view.isVerticalScrollEnd()) {
					_isScrolling = true;
				} else {
					_isScrolling = false;

					if (_team_msg_buff.size() > 0) {
						for (Bundle msg : _team_msg_buff) {
							getViewInterface().team_invent(msg);
						}
						_team_msg_buff.clear();
					}
					if (_chat_msg_buff.size() > 0) {
						for (JSONArray msg : _chat_msg_buff) {
							receive_chat_resp(msg);
						}
						_chat_msg_buff.clear();
					}

				}
			}
		});
	}

}
