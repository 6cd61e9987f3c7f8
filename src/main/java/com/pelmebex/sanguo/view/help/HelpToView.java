/*
 * Builds the address of a help page from one of three inputs: a layout-and-tab key, a building id,
 * or one of the numbered help types declared here. Every address is HELP_DATA_FILE followed by
 * "index.html", in most cases with "?help" and a section number such as 17.3. Layout keys go
 * through a static map filled once when the class loads, while building ids and help types go
 * through fixed switches. HelpViewCreator chooses which of the three lookups to use from the type
 * it receives.
 */
package com.pelmebex.sanguo.view.help;

import android.util.Log;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.R;

import java.util.HashMap;
import java.util.Map;

public class HelpToView {
	/**
	 * Types 1 and 2 choose the lookup path (layout key or building id) rather than a section, and
	 * HelpToUrl has no case for either.
	 */
	public static final int HELP_TYPE_PAGECARD = 1;
	/**
	 * 根据建筑跳转： 对应帮助页面2
	 */
	public static final int HELP_TYPE_BUILDING = 2;

	/**
	 * 对应帮助页面8.1
	 */
	public static final int HELP_TYPE_WARPATHDIALOG = 3;

	/**
	 * 对应帮助页面9.1
	 */
	public static final int HELP_TYPE_RAIDERS = 4;

	/**
	 * NPC部队： 对应帮助页面10.1
	 */
	public static final int HELP_TYPE_NPCLEGION = 5;

	/**
	 * 世界城池： 对应帮助页面11.1
	 */
	public static final int HELP_TYPE_WORLD_CITY_DIALOG = 6;

	/**
	 * 中立城： 对应帮助页面12.1
	 */
	public static final int HELP_TYPE_LOCLA_DIALOG = 7;

	/**
	 * 粮草耗尽： 对应帮助页面13.1
	 */
	public static final int HELP_TYPE_RES_LANG_DIALOG = 8;

	/**
	 * 银两枯竭： 对应帮助页面8.3
	 */
	public static final int HELP_TYPE_RES_SILVER_DIALOG = 9;

	/**
	 * 攻城： 对应帮助页面18.1
	 */
	public static final int HELP_TYPE_SEIGE_CITY = 10;
	
	
	/**铜矿战斗*/
	public static final int HELP_TYPE_MINEFIGHT = 11;
	/**称帝战*/
	public static final int HELP_TYPE_KINDOMFIGHT = 12;	
	/**称帝战势力值*/
	public static final int HELP_TYPE_KINDOMFIGHT_POWERANDINFLUENCE = 13;	
	/**招募军令美女*/
	public static final int HELO_TYPE_SHOWGIRL_BUY_JUNLING = 14;	
	/**获取军工*/
	public static final int HELO_TYPE_SHOWGIRL_GET_JUNGONG = 15;	
	/**远征boss view*/
	public static final int HELO_TYPE_BOSS_VIEW = 16;	
	/** 帮助文件地址 */
	public final static String HELP_DATA_FILE = Config.instance().Help_File_Url;
	

	/**
	 * 界面布局与页签（布局ID_页签）到帮助页面的映射
	 */
	private static Map<String, String> _url_map = new HashMap<String, String>();
	static {
		// Each key is the layout resource id as a decimal string, an underscore, then the tab
		// index, with -1 for views that have no tab; a tab 3 entry written as id + "_" + 3 becomes
		// "<id>_3".
		_url_map.put(
				String.valueOf(R.layout.mcsubsystem_tax) + "_-1", "index.html?help3.1");
		_url_map.put(
				String.valueOf(R.layout.mcsubsystem_official) + "_-1", "index.html?help3.2");
		_url_map.put(
				String.valueOf(R.layout.mcsubsystem_workshop) + "_-1", "index.html?help3.3");
		_url_map.put(
				String.valueOf(R.layout.mcsubsystem_foodmarket) + "_-1", "index.html?help3.4");
		_url_map.put(String.valueOf(R.layout.mcsubsystem_business) + "_-1", "index.html?help3.5");
		
		_url_map.put(String.valueOf(R.layout.general_train) + "_-1", "index.html?help4.1");
		_url_map
				.put(String.valueOf(R.layout.general_equipment) + "_-1", "index.html?help4.2");
		_url_map.put(String.valueOf(R.layout.general_recruit) + "_-1", "index.html?help4.3");
		_url_map.put(String.valueOf(R.layout.general_formation) + "_-1", "index.html?help4.4");
		_url_map.put(String.valueOf(R.layout.general_science) + "_-1", "index.html?help4.5");
		_url_map.put(String.valueOf(R.layout.general_foster) + "_-1", "index.html?help4.6");
		
		_url_map.put(String.valueOf(R.layout.warehouse) + "_-1", "index.html?help5.1");
		_url_map.put(String.valueOf(R.layout.better) + "_-1", "index.html?help5.2");
		_url_map.put(String.valueOf(R.layout.refine) + "_-1", "index.html?help5.3");
		_url_map.put(String.valueOf(R.layout.item_appoint) + "_-1", "index.html?help5.4");
		_url_map.put(String.valueOf(R.layout.item_shop) + "_-1", "index.html?help5.5");
		
		_url_map.put(String.valueOf(R.layout.main_target_panel) + "_-1", "index.html?help6.1");
		_url_map.put(String.valueOf(R.layout.quest_main) + "_-1", "index.html?help6.2");
		_url_map.put(String.valueOf(R.layout.quest_daily) + "_-1", "index.html?help6.3");
		_url_map.put(String.valueOf(R.layout.quest_share) + "_-1", "index.html?help6.5");
		_url_map.put(String.valueOf(R.layout.active) + "_-1", "index.html?help6.4");
		
		// The corps sections 7.1 to 7.5 are split over two layouts: tab 3 is keyed on corps_info,
		// while tabs 1, 2, 4 and 5 are keyed on corps_list below.
		_url_map.put(String.valueOf(R.layout.corps_info) + "_"
				+ 3,
						"index.html?help7.2");
		
		_url_map.put(String.valueOf(R.layout.question_post) + "_-1", "index.html?help16.1");
		_url_map.put(String.valueOf(R.layout.question_list) + "_-1", "index.html?help16.2");
		
		// The help layout itself maps to the bare index page with no section suffix.
		_url_map.put(String.valueOf(R.layout.help) + "_-1", "index.html");
		
		//VIP相关
		_url_map.put(String.valueOf(R.layout.vip_recharge) + "_"
				+ 1, "index.html?help17.1");
		_url_map.put(String.valueOf(R.layout.vip_about) + "_"
				+ 2, "index.html?help17.2");
		_url_map.put(String.valueOf(R.layout.gift) + "_"
				+ 3, "index.html?help17.3");
		// gift and gift_new share tab 3 and section 17.3, so either layout resolves to the same
		// page.
		_url_map.put(String.valueOf(R.layout.gift_new) + "_"
				+ 3, "index.html?help17.3");
		// Different layouts can point at one section: vip_gift_bag tab 10 and vip_about tab 2 both
		// open 17.2.
		_url_map.put(String.valueOf(R.layout.vip_gift_bag) + "_"
				+ 10, "index.html?help17.2");
		_url_map.put(String.valueOf(R.layout.other_upgrade2) + "_"
				+ 7, "index.html?help17.4");
		_url_map.put(String.valueOf(R.layout.game_set) + "_"
				+ 9, "index.html?help17.4");
		
		//军团
		_url_map.put(String.valueOf(R.layout.corps_list) + "_"
				+ 1, "index.html?help7.1");
		_url_map.put(String.valueOf(R.layout.corps_list) + "_"
				+ 2, "index.html?help7.3");
		_url_map.put(String.valueOf(R.layout.corps_list) + "_"
				+ 4, "index.html?help7.4");
		_url_map.put(String.valueOf(R.layout.corps_list) + "_"
				+ 5, "index.html?help7.5");
		
		//攻城
		_url_map.put(String.valueOf(R.layout.corps_siege_city) + "_"
				+ 6, "index.html?help18.1");

		//邮件
		_url_map.put(String.valueOf(R.layout.player_email) + "_"
				+ 0, "index.html?help15.1");
		// Every mail tab from 0 to 4 opens the same section, 15.1.
		_url_map.put(String.valueOf(R.layout.player_email) + "_"
				+ 1, "index.html?help15.1");
		_url_map.put(String.valueOf(R.layout.player_email) + "_"
				+2, "index.html?help15.1");
		_url_map.put(String.valueOf(R.layout.player_email) + "_"
				+3, "index.html?help15.1");
		_url_map.put(String.valueOf(R.layout.player_email) + "_"
				+ 4, "index.html?help15.1");
		
		//比武大会
		_url_map.put(String.valueOf(R.layout.kingcompetition) + "_"
				+ 2, "index.html?help19.1");
		
		//比武擂台
		_url_map.put(String.valueOf(R.layout.arena) + "_"
				+ 1, "index.html?help14.1");
		// "_" + -1 concatenates to "_-1", the same suffix as the literal form above; this key and
		// the tab 2 key for kingcompetition both lead to 19.1.
		_url_map.put(String.valueOf(R.layout.kingcompetition) + "_"
				+ -1, "index.html?help19.1");
		_url_map.put(String.valueOf(R.layout.arena_rankinglist) + "_"
				+ -1, "index.html?help14.4");
		_url_map.put(String.valueOf(R.layout.arena_celebritylist) + "_"
				+ -1, "index.html?help14.4");
		//铜矿战
		_url_map.put(String.valueOf(R.layout.minefight) + "_"
				+ -1, "index.html?help20.1");
		//国战系统
		_url_map.put(String.valueOf(R.layout.kindomfight_kinghistory) + "_"
				+ 1, "index.html?help21.3");
		// Both history tabs of the kingdom fight open 21.3; sections 21.1 and 21.2 are reached by
		// type through HelpToUrl instead.
		_url_map.put(String.valueOf(R.layout.kindomfight_battlehistory) + "_"
				+ 2, "index.html?help21.3");

		
		//继承
		_url_map.put(String.valueOf(R.layout.inherit) + "_"
				+ -1, "index.html?help4.7");
		
		//宝石相关
		_url_map.put(String.valueOf(R.layout.gem_split) + "_"
				+ 1, "index.html?help23.1");
		_url_map.put(String.valueOf(R.layout.gem_merge) + "_"
				+ 2, "index.html?help23.3");
		_url_map.put(String.valueOf(R.layout.gem_mount) + "_"
				+ 3, "index.html?help23.4");
		_url_map.put(String.valueOf(R.layout.gem_exchange) + "_"
				+ 4, "index.html?help23.2");
		//远征
		_url_map.put(String.valueOf(R.layout.boss_rankling_list) + "_"
				+ 1, "index.html?help22.2");
		//充值活动
		_url_map.put(String.valueOf(R.layout.recharge_activity) + "_"
				+ 1, "index.html?help24.1");
		_url_map.put(String.valueOf(R.layout.consumption_activity) + "_"
				+ 1, "index.html?help24.2");
		//推荐有礼帮助信息
		_url_map.put(String.valueOf(R.layout.recommend) + "_"
				+ -1, "index.html?help26.1");
		_url_map.put(String.valueOf(R.layout.quest_recharge_present) + "_"
				+ -1, "index.html?help26.2");
		//科举
		_url_map.put(String.valueOf(R.layout.exam) + "_"
				+ 1, "index.html?help25.1");
		// The exam sections 25.1 to 25.3 follow each layout's own tab index, 1 to 3.
		_url_map.put(String.valueOf(R.layout.exam_top) + "_"
				+ 2, "index.html?help25.2");
		_url_map.put(String.valueOf(R.layout.exam_history) + "_"
				+ 3, "index.html?help25.3");
		//美人帮助
		_url_map.put(String.valueOf(R.layout.harem_confer) + "_"
				+ -1, "index.html?help27.1");
		_url_map.put(String.valueOf(R.layout.harem_showgirl_upgrade) + "_"
				+ -1, "index.html?help27.2");
		_url_map.put(String.valueOf(R.layout.harem_showgirl_incorporate) + "_"
				+ -1, "index.html?help27.3");
		_url_map.put(String.valueOf(R.layout.beauty_show_view) + "_"
				+ -1, "index.html?help27.4");
		_url_map.put(String.valueOf(R.layout.beauty_show_illustrated_handbook) + "_"
				+ -1, "index.html?help27.5");
		//新手引导
		_url_map.put(String.valueOf(R.layout.tour_view) + "_"
				+ -1, "index.html?help28.1");
		
	}


	/**
	 * Looks the key up in the layout map and puts HELP_DATA_FILE in front of the result. The key
	 * must have the "<layout id>_<tab>" form built above; for example the help layout's id with
	 * "_-1" gives HELP_DATA_FILE + "index.html". The URL is also written to the debug log.
	 */
	public static String getHelpUrl(String key) {

		String url = HELP_DATA_FILE + _url_map.get(key);

		Log.d("HelpToView", url);
		return url;
	}


	/**
	 * 根据建筑跳转
	 * 
	 * @param key 建筑类型
	 * @return 帮助页面地址
	 */
	public static String HelpToBuildingUrl(int key) {
		// Ids with no matching case keep this "0" and produce "index.html?help0".
		String keyId = "0";
		// Building ids map to sections 2.1 to 2.9 out of numeric order; for example id 7 gives
		// "2.2" and so HELP_DATA_FILE + "index.html?help2.2".
		switch (key) {
		case 0:
			keyId = "2.1";
			break;

		case 8:
			keyId = "2.3";
			break;

		case 7:
			keyId = "2.2";
			break;

		case 11:
			keyId = "2.5";
			break;

		case 6:
			keyId = "2.4";
			break;

		case 10:
			keyId = "2.6";
			break;

		case 19:
			keyId = "2.9";
			break;

		case 15:
			keyId = "2.7";
			break;

		case 2:
			keyId = "2.8";
			break;
		}
		return HELP_DATA_FILE + "index.html?help" + keyId;
	}
	/**
	 * 根据类型获取帮助信息
	 * @param type 帮助类型
	 * @return 帮助页面地址
	 */
	public static String HelpToUrl(int type) {
		
		// A type with no case, including 1 and 2, leaves this empty, and the result then ends in
		// "index.html?help" with no section.
		String _type = "";
		switch(type){
			case HelpToView.HELP_TYPE_WARPATHDIALOG:
				_type = "8.1";
				break;
			case HelpToView.HELP_TYPE_NPCLEGION:
				_type = "10.1";
				break;
			case HelpToView.HELP_TYPE_RAIDERS:
				_type = "9.1";
				break;
			case HelpToView.HELP_TYPE_WORLD_CITY_DIALOG:
				_type = "11.1";
				break;
			case HelpToView.HELP_TYPE_LOCLA_DIALOG:
				_type = "12.1";
				break;
			case HelpToView.HELP_TYPE_RES_LANG_DIALOG:
				_type = "13.1";
				break;
			case HelpToView.HELP_TYPE_RES_SILVER_DIALOG:
				_type = "8.3";
				break;
			case HelpToView.HELP_TYPE_SEIGE_CITY:
				_type = "18.1";
				break;
			case HelpToView.HELP_TYPE_MINEFIGHT:
				_type = "20.1";
				break;
			case HelpToView.HELP_TYPE_KINDOMFIGHT:
				_type = "21.1";
				break;
			case HelpToView.HELP_TYPE_KINDOMFIGHT_POWERANDINFLUENCE:
				_type  ="21.2";
				break;
			// The two showgirl types point into section 1 (1.5 and 1.6), unlike the other types.
			case HelpToView.HELO_TYPE_SHOWGIRL_BUY_JUNLING:
				_type = "1.5";
				break;
			case HelpToView.HELO_TYPE_SHOWGIRL_GET_JUNGONG:
				_type = "1.6";
				break;
			case HelpToView.HELO_TYPE_BOSS_VIEW:
				_type = "22.1";
				break;
		}

		return HELP_DATA_FILE + "index.html?help" + _type;
	}
}
