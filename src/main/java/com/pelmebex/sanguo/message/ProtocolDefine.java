/*
 * Holds the numeric ids of the request and response messages as short constants, and turns an id
 * plus arguments into an android.os.Message. Every _req id lies below 10000. Every _resp id lies
 * at or above 10200, except the login responses at 111 to 115. In most groups a response is its
 * request plus 10000, but many groups shift their responses past response-only ids, so each pair
 * has to be read from the values themselves. Some ids are literals and others are sums of private
 * base values, and both kinds share one number space. makeProtocolMsg puts the id in Message.what
 * and the arguments, in order, as a JSON string in Message.obj.
 */
package com.pelmebex.sanguo.message;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Every member is static, so nothing has to be set up before use. Each short field is a
 * compile-time constant, so Java inlines its value into every class that reads it. Changing a
 * value therefore means recompiling those classes as well as this one.
 */
public class ProtocolDefine {
	/**
	 * makeProtocolMsg places the argument array under this key, so each string it produces has the
	 * form {"msg":[...]}. Code reading those strings has to look the array up under the same key.
	 */
	public static final String PROTOCOL_STR = "msg";
	/**
	 * Base for the login-phase requests. Register, login, logout and changePassword add 1 to 4 to
	 * it, giving 11 to 14. Each sum is an int constant expression that fits in short, which is why
	 * it can be assigned to a short field without a cast.
	 */
	private static final short Gate2LoginBegin    = 10;
	/**
	 * Base for the offset-derived requests. Offsets run from 1 up to 623, giving 201 to 823.
	 * Game2GateBegin minus this base is 10000, the same gap most literal pairs below keep; for
	 * example, chat is 300 and 10300.
	 */
	private static final short Gate2GameBegin = 200;
	/**
	 * Base for the offset-derived responses. Offsets 1 to 628 give 10201 to 10828. The cast is not
	 * needed, since 10200 fits in a short (largest 32767), and it changes no value.
	 */
	private static final short Game2GateBegin    = (short)10200;
	/**
	 * This is a literal, yet it equals Game2GateBegin + 99, inside the range the derived responses
	 * use. A derived response given offset 99 would therefore carry the same id.
	 */
	public static final short test_test_resp = 10299; // 公告临时更新
	/**
	 * *************************Login-Gate协议*********************************
	 */
	private static final short Login2GateBegin    = 110;
	/**
	 * 12 = 10 + 2. The login responses use base 110, so here a request and its response differ by
	 * 100, not by 10000: register is 11/111, login 12/112, logout 13/113 and changePassword
	 * 14/114.
	 */
	public static final short login_req = Gate2LoginBegin + 2;	// 登陆请求
	public static final short register_req = Gate2LoginBegin + 1;	//注册请求
	public static final short logout_req = Gate2LoginBegin + 3;//退出游戏
	public static final short changePassword_req = Gate2LoginBegin + 4;//修改密码
	/**
	 * Login-Gate 响应
	 */
	public static final short rechargeGold_resp = Login2GateBegin + 5;// 充值
	/**
	 * 114 = 110 + 4. The login responses fill 111 to 115. rechargeGold_resp (115), declared just
	 * above, has no request constant to pair with.
	 */
	public static final short changePassword_resp = Login2GateBegin + 4;// 修改密码
	public static final short register_resp = Login2GateBegin + 1;//注册响应
	public static final short login_resp = Login2GateBegin + 2;	// 登陆响应
	public static final short logout_resp = Login2GateBegin + 3;//登出响应
	/**
	 * *************************Game-Gate协议*********************************
	 */
	public static final short create_checkRoleName_resp = Game2GateBegin + 4; // 检查角色名合法性
	/**
	 * In this block each response offset matches its request offset: create_role is 201/10201 and
	 * create_checkRoleName is 204/10204. The only exception is config update.
	 */
	public static final short create_role_resp = Game2GateBegin + 1;// 创建角色
	public static final short enter_game_resp = Game2GateBegin + 3;//进入游戏
	public static final short reset_role_head_resp = Game2GateBegin + 5;//重设角色头像
	/**
	 * GameSvr-Gate 响应
	 */
	public static final short role_info_resp = Game2GateBegin + 2; // 个人主将信息
	/**
	 * Offset 6 gives 10206, while config_update_req uses offset 8 (208). The pair is therefore
	 * 208/10206, not 208/10208.
	 */
	public static final short config_update_resp = Game2GateBegin + 6;//游戏配置文件更新
	
	/**
	 * client-Get 响应
	 */
	public static final short system_notice_resp = Game2GateBegin + 101; // 系统公告
	/**
	 * 10302 = 10200 + 102. No constant here takes offset 103, so the notice responses run 10301,
	 * 10302, 10304, 10305.
	 */
	public static final short world_notice_resp = Game2GateBegin + 102; // 世界公告
	public static final short client_event_show_up_notice_resp = Game2GateBegin +104; //出现新的限时活动
	public static final short client_event_flash_notice_resp = Game2GateBegin +105; //闪光提示
	/**
	 * Chat uses offset 100 on both bases, 300 and 10300, so it keeps the 10000 gap.
	 * system_notice_resp and the other notices sit just above 10300 and have no request constants.
	 */
	public static final short chat_req = Gate2GameBegin + 100; // 聊天
	public static final short chat_resp = Game2GateBegin + 100;
	/**
	 * *************************Game-Gate协议*********************************
	 */
	public static final short create_role_req = Gate2GameBegin + 1;// 创建角色
	/**
	 * The request offsets 1 to 5 here mirror the response offsets 1 to 5 above, so role_info is
	 * 202/10202 and enter_game is 203/10203.
	 */
	public static final short role_info_req = Gate2GameBegin + 2; // 主角信息
	public static final short enter_game_req = Gate2GameBegin + 3;//进入游戏
	public static final short create_checkRoleName_req = Gate2GameBegin + 4; // 检查角色名合法性
	public static final short reset_role_head_req = Gate2GameBegin + 5;//重设角色头像
	/**
	 * Offset 8 gives 208. No request constant takes 206 or 207 in this block.
	 */
	public static final short config_update_req = Gate2GameBegin + 8;//游戏配置文件更新
	
	//=============================Game-Player Normal===================================
	public static final short heartBeat_req = Gate2GameBegin + 201;
	/**
	 * The player requests use offsets 200 to 207 plus 250, i.e. 400 to 407 and 450, declared out
	 * of numeric order. heartBeat_req is 401 and initalProgress_req is 402; neither has a response
	 * constant.
	 */
	public static final short initalProgress_req = Gate2GameBegin + 202;
	public static final short player_info_update_req = Gate2GameBegin + 200;// 玩家战斗信息更新
	public static final short player_novice_progress_update_req = Gate2GameBegin + 204; //新手引导完成
	public static final short player_guide_box_reward_req = Gate2GameBegin + 205;
	public static final short player_info_set_req = Gate2GameBegin + 250;
	public static final short player_info_buyjl_req = Gate2GameBegin + 203;
	/**
	 * 406 (by id) and 407 (by name) share the single player_simpleinfo_resp at 10403. The response
	 * id alone does not show which lookup produced it.
	 */
	public static final short player_simpleinfo_by_id_req = Gate2GameBegin + 206;
	public static final short player_simpleinfo_by_name_req = Gate2GameBegin + 207;
	/**
	 * *************************Gate-Client协议*********************************
	 */
	public static final short player_info_update_resp = Game2GateBegin + 200;// 玩家属性更新
	/**
	 * The player responses take offsets 200 to 203 (10400 to 10403) and do not follow their
	 * requests' offsets. buyjl is 403/10401, guide_box is 405/10402, and player_info_update keeps
	 * 400/10400.
	 */
	public static final short player_info_buyjl_resp = Game2GateBegin + 201;
	public static final short player_guide_box_reward_resp = Game2GateBegin + 202;
	public static final short player_simpleinfo_resp = Game2GateBegin + 203;
	/***
	 * *4000-4999
	 */
	public static final short boss_attack_req = (short) 4000;
	/**
	 * In this literal block every request from 4000 to 4802 has a response exactly 10000 higher,
	 * e.g. 4000/14000 and 4614/14614. The largest id in the file, 14802, is tour_get_reward_resp,
	 * far below the short limit of 32767.
	 */
	public static final short boss_attack_resp = (short) 14000;
	public static final short boss_info_update_req = (short) 4001;
	public static final short boss_info_update_resp = (short) 14001;
	public static final short boss_rank_update_req = (short) 4002;
	public static final short boss_rank_update_resp = (short) 14002;
	public static final short recommend_update_req = (short) 4100;
	public static final short recommend_update_resp = (short) 14100;
	public static final short recommend_reward_req = (short) 4101;
	public static final short recommend_reward_resp = (short) 14101;
	public static final short recommend_bind_req = (short) 4102;
	public static final short recommend_bind_resp = (short) 14102;
	public static final short offline_updata_req = (short) 4200;
	public static final short offline_updata_resp = (short) 14200;
	public static final short offline_reward_req = (short) 4201;
	public static final short offline_reward_resp = (short) 14201;
	public static final short exam_update_req = (short) 4300;
	public static final short exam_update_resp = (short) 14300;
	public static final short exam_begin_req = (short) 4301;
	public static final short exam_begin_resp = (short) 14301;
	public static final short exam_top_req = (short) 4302;
	public static final short exam_top_resp = (short) 14302;
	public static final short exam_history_req = (short) 4303;
	public static final short exam_history_resp = (short) 14303;
	public static final short exam_reward_req = (short) 4304;
	public static final short exam_reward_resp = (short) 14304;
	public static final short exam_submit_req = (short) 4305;
	public static final short exam_submit_resp = (short) 14305;
	/**
	 * Exam ends at 4305 and instalment starts at 4500. No constant in the file uses 4400 to 4499.
	 */
	public static final short instalment_activity_info_req = (short) 4500;
	public static final short instalment_activity_info_resp = (short) 14500;
	public static final short instalment_activity_player_info_req = (short) 4501;
	public static final short instalment_activity_player_info_resp = (short) 14501;
	public static final short instalment_get_day_reward_req = (short) 4502;
	public static final short instalment_get_day_reward_resp = (short) 14502;
	/**
	 * Fifteen harem pairs fill 4600 to 4614 and 14600 to 14614 with no gaps. The next free pair
	 * after raffle10 and show is 4615/14615.
	 */
	public static final short harem_cards_update_req = (short) 4600;
	public static final short harem_cards_update_resp = (short) 14600;
	public static final short harem_cards_bind_req = (short) 4601;
	public static final short harem_cards_bind_resp = (short) 14601;
	public static final short harem_cards_love_req = (short) 4602;
	public static final short harem_cards_love_resp = (short) 14602;
	public static final short harem_cards_canonized_req = (short) 4603;
	public static final short harem_cards_canonized_resp = (short) 14603;
	public static final short harem_cards_shoubian_upgrade_req = (short) 4604;
	public static final short harem_cards_shoubian_upgrade_resp = (short) 14604;
	public static final short harem_cards_replace_req = (short) 4605;
	public static final short harem_cards_replace_resp = (short) 14605;
	public static final short harem_cards_evolution_req = (short) 4606;
	public static final short harem_cards_evolution_resp = (short) 14606;
	public static final short harem_cards_disband_req = (short) 4607;
	public static final short harem_cards_disband_resp = (short) 14607;
	public static final short harem_cards_exchange_req = (short) 4608;
	public static final short harem_cards_exchange_resp = (short) 14608;
	public static final short harem_other_update_req = (short) 4609;
	public static final short harem_other_update_resp = (short) 14609;
	public static final short harem_cards_raffle_req = (short) 4610;
	public static final short harem_cards_raffle_resp = (short) 14610;
	public static final short harem_other_dice_req = (short) 4611;
	public static final short harem_other_dice_resp = (short) 14611;
	public static final short harem_get_boxrw_req = (short) 4612;
	public static final short harem_get_boxrw_resp = (short) 14612;
	public static final short harem_cards_raffle10_req = (short) 4613;
	public static final short harem_cards_raffle10_resp = (short) 14613;
	public static final short harem_cards_show_req = (short) 4614;
	public static final short harem_cards_show_resp = (short) 14614;
	/**
	 * Ten battleNet pairs fill 4700 to 4709 and 14700 to 14709, each response 10000 above its
	 * request.
	 */
	public static final short battleNet_signUp_req = (short) 4700;
	public static final short battleNet_signUp_resp = (short) 14700;
	public static final short battleNet_getFormation_req = (short) 4701;
	public static final short battleNet_getFormation_resp = (short) 14701;
	public static final short battleNet_setFormation_req = (short) 4702;
	public static final short battleNet_setFormation_resp = (short) 14702;
	public static final short battleNet_getState_req = (short) 4703;
	public static final short battleNet_getState_resp = (short) 14703;
	public static final short battleNet_signUp_update_req = (short) 4704;
	public static final short battleNet_signUp_update_resp = (short) 14704;
	public static final short battleNet_viewer_req = (short) 4705;
	public static final short battleNet_viewer_resp = (short) 14705;
	public static final short battleNet_promotion_req = (short) 4706;
	public static final short battleNet_promotion_resp = (short) 14706;
	public static final short battleNet_playoff_list_req = (short) 4707;
	public static final short battleNet_playoff_list_resp = (short) 14707;
	public static final short battleNet_flower_update_req = (short) 4708;
	public static final short battleNet_flower_update_resp = (short) 14708;
	public static final short battleNet_flower_vote_req = (short) 4709;
	public static final short battleNet_flower_vote_resp = (short) 14709;
	public static final short tour_activity_info_req = (short) 4800;
	public static final short tour_activity_info_resp = (short) 14800;
	public static final short tour_activity_player_info_req = (short) 4801;
	public static final short tour_activity_player_info_resp = (short) 14801;
	public static final short tour_get_reward_req = (short) 4802;
	public static final short tour_get_reward_resp = (short) 14802;
	/***
	 * *世界
	 */
	public static final short world_update_req = (short) 900;
	/**
	 * In the world block only update keeps the 10000 gap (900/10900).
	 * world_visible_city_update_resp takes 10901, which pushes migrate, invest and select_kindom
	 * to 901/10902, 902/10903 and 903/10904.
	 */
	public static final short world_update_resp = (short) 10900;
	public static final short world_visible_city_update_resp = (short) 10901;
	public static final short world_migrate_req = (short) 901;
	public static final short world_migrate_resp = (short) 10902;
	public static final short world_invest_req = (short) 902;
	public static final short world_invest_resp = (short) 10903;
	public static final short world_select_kindom_req = (short) 903;
	public static final short world_select_kindom_resp = (short) 10904;
	/***
	 * mainCastle 722xx
	 */
	public static final short mainCastle_model_update_req = (short)1000;
	/**
	 * Same pattern as world. Model update keeps 1000/11000, two response-only ids take 11001 and
	 * 11002, and requests 1001 to 1003 pair with 11003 to 11005.
	 */
	public static final short mainCastle_model_update_resp = (short)11000;
	public static final short mainCastle_building_update_resp = (short)11001;
	public static final short mainCastle_build_cd_update_resp = (short)11002;
	public static final short mainCastle_upgrade_req = (short)1001;
	public static final short mainCastle_upgrade_resp = (short)11003;
	public static final short mainCastle_finish_cd_time_req = (short)1002;
	public static final short mainCastle_finish_cd_time_resp = (short)11004;
	public static final short mainCastle_add_build_cd_req = (short)1003;
	public static final short mainCastle_add_build_cd_resp = (short)11005;
	/**
	 * The local_page ids return to the plain 10000 gap: 1100 to 1103 with 11100 to 11103.
	 */
	public static final short local_page_update_req = (short)1100;
	public static final short local_page_update_resp = (short)11100;
	public static final short local_change_flag_req = (short)1101;
	public static final short local_change_flag_resp = (short)11101;
	public static final short local_change_leave_words_req = (short)1102;
	public static final short local_change_leave_words_resp = (short)11102;
	public static final short local_attack_player_req = (short)1103;
	public static final short local_attack_player_resp = (short)11103;
	/**
	 * legion1700
	 */
	public static final short legion_modelDate_update_req = (short)1700;
	/**
	 * Legion requests 1700 to 1720 each sit 10000 below their responses. legion_wasKicked_resp
	 * (11721) has no request.
	 */
	public static final short legion_modelDate_update_resp = (short)11700;
	public static final short legion_legionInfoList_update_req = (short)1701;
	public static final short legion_legionInfoList_update_resp = (short)11701;
	public static final short legion_memberInfoList_update_req = (short)1702;
	public static final short legion_memberInfoList_update_resp = (short)11702;
	public static final short legion_applicantInfoList_update_req = (short)1703;
	public static final short legion_applicantInfoList_update_resp = (short)11703;
	public static final short legion_science_update_req = (short)1704;
	public static final short legion_science_update_resp = (short)11704;
	public static final short legion_found_req = (short)1705;
	public static final short legion_found_resp = (short)11705;
	public static final short legion_apply_req = (short)1706;
	public static final short legion_apply_resp = (short)11706;
	public static final short legion_cancel_apply_req = (short)1707;
	public static final short legion_cancel_apply_resp = (short)11707;
	public static final short legion_quit_req = (short)1708;
	public static final short legion_quit_resp = (short)11708;
	public static final short legion_upgradeLogo_req = (short)1709;
	public static final short legion_upgradeLogo_resp = (short)11709;
	public static final short legion_changeLeaveWords_req = (short)1710;
	public static final short legion_changeLeaveWords_resp = (short)11710;
	public static final short legion_promote_req = (short)1711;
	public static final short legion_promote_resp = (short)11711;
	public static final short legion_donate_req = (short)1712;
	public static final short legion_donate_resp = (short)11712;
	public static final short legion_setDefaultDonate_req = (short)1713;
	public static final short legion_setDefaultDonate_resp = (short)11713;
	public static final short legion_acceptApply_req = (short)1714;
	public static final short legion_acceptApply_resp = (short)11714;
	public static final short legion_rejectApply_req = (short)1715;
	public static final short legion_rejectApply_resp = (short)11715;
	public static final short legion_kickOut_req = (short)1716;
	public static final short legion_kickOut_resp = (short)11716;
	public static final short legion_switchLeader_req = (short)1717;
	public static final short legion_switchLeader_resp = (short)11717;
	public static final short legion_changeDeclaration_req = (short)1718;
	public static final short legion_changeDeclaration_resp = (short)11718;
	public static final short legion_notice_req = (short)1719;
	public static final short legion_notice_resp = (short)11719;
	public static final short legion_mail_req = (short)1720;
	public static final short legion_mail_resp = (short)11720;
	public static final short legion_wasKicked_resp = (short)11721;
	/**
	 * *500
	 */
	public static final short equipment_model_update_req = Gate2GameBegin + 300;// 装备列表打开请求
	/**
	 * 500 = 200 + 300 and 10500 = 10200 + 300. The response side of this block also holds
	 * response-only ids at 10507, 10508 and 10513, so request and response offsets drift apart
	 * further down.
	 */
	public static final short equipment_model_update_resp = Game2GateBegin + 300;// 装备列表打开响应
	public static final short equipment_list_update_resp = Game2GateBegin + 313;//整个装备列表更新
	public static final short equipment_upgrade_req = Gate2GameBegin + 301;//升级请求
	public static final short equipment_upgrade_resp = Game2GateBegin + 301;//升级响应
	public static final short equipment_degrade_req = Gate2GameBegin + 302;// 幻化请求
	public static final short equipment_degrade_resp = Game2GateBegin + 302;// 幻化响应
	public static final short equipment_sell_req = Gate2GameBegin + 303;// 出售请求
	public static final short equipment_sell_resp = Game2GateBegin + 303;// 出售响应
	public static final short equipment_buy_req = Gate2GameBegin + 304;// 购买请求
	public static final short equipment_buy_resp = Game2GateBegin + 304;// 购买响应
	public static final short equipment_enlarge_req = Gate2GameBegin + 305;// 扩容请求
	public static final short equipment_enlarge_resp = Game2GateBegin + 305;// 扩容响应
	public static final short equipment_draw_req = Gate2GameBegin + 306;// 抽奖请求
	public static final short equipment_draw_resp = Game2GateBegin + 306;// 抽奖响应
	public static final short equipment_item_update_resp = Game2GateBegin + 307;//装备更新响应
	public static final short equipment_item_remove_resp = Game2GateBegin + 308;//装备移除响应
	/**
	 * Delegate_update_req is 507 but its response is 10509, because the two equipment_item
	 * responses hold 10507 and 10508. From here on each response offset is two above its request
	 * offset: Shop_buy 510/10512, refine_equipment_open 516/10518, equipment_cancel_quit_bind
	 * 519/10521.
	 */
	public static final short Delegate_update_req = Gate2GameBegin + 307;
	public static final short Delegate_update_resp = Game2GateBegin + 309;
	public static final short Delegate_delegate_req = Gate2GameBegin + 308;
	public static final short Delegate_delegate_resp = Game2GateBegin + 310;
	public static final short Shop_update_req = Gate2GameBegin + 309;
	public static final short Shop_update_resp = Game2GateBegin + 311;
	public static final short Shop_buy_req = Gate2GameBegin + 310;
	public static final short Shop_buy_resp = Game2GateBegin + 312;
	/**
	 * 511 has no response constant. 10513 is already taken by equipment_list_update_resp.
	 */
	public static final short equipment_magicValue_update_req = Gate2GameBegin + 311; // 【私有】龙炉魔炼值更新
	public static final short WareHouse_BatchSell_req = Gate2GameBegin + 312;
	public static final short WareHouse_BatchSell_resp = Game2GateBegin + 314;
	public static final short Delegate_delegate_call_req = Gate2GameBegin + 313;
	public static final short Delegate_delegate_call_resp = Game2GateBegin + 315;
	/**
	 * These are declared after 313 but numbered 317 to 319. The refine ids 314 to 316 declared
	 * below fill the gap, so the declaration order hides the numeric sequence.
	 */
	public static final short equipment_bind_req = Gate2GameBegin + 317;// 绑定请求
	public static final short equipment_bind_resp = Game2GateBegin + 319;// 绑定响应
	public static final short equipment_quit_bind_req = Gate2GameBegin + 318;// 脱离绑定请求
	public static final short equipment_quit_bind_resp = Game2GateBegin + 320;// 脱离绑定响应
	public static final short equipment_cancel_quit_bind_req = Gate2GameBegin + 319;// 取消脱离绑定请求
	public static final short equipment_cancel_quit_bind_resp = Game2GateBegin + 321;// 取消脱离绑定响应
	public static final short refine_equipment_req = Gate2GameBegin + 314; // 【专有】龙炉精炼
	public static final short refine_equipment_resp = Game2GateBegin + 316;
	public static final short refine_equipment_change_req = Gate2GameBegin + 315; // 【专有】龙炉精炼材料变更
	public static final short refine_equipment_change_resp = Game2GateBegin + 317;
	public static final short refine_equipment_open_req = Gate2GameBegin + 316; // 【专有】龙炉精炼格子开启
	public static final short refine_equipment_open_resp = Game2GateBegin + 318;
	/**
	 * *600
	 */
	public static final short warpath_map_progress_data_update_req = Gate2GameBegin + 400;// 地图进度更新请求
	/**
	 * 600/10600 and 601/10601 match, then the pairs diverge. warpath_enter is 602/10603 because
	 * 10602 is a response-only id, and raiders_update is 603/10605 after 10604 is taken the same
	 * way.
	 */
	public static final short warpath_map_progress_data_update_resp = Game2GateBegin + 400;// 地图进度更新响应
	public static final short warpath_chanllenge_req = Gate2GameBegin + 401; // 挑战请求
	public static final short warpath_chanllenge_resp = Game2GateBegin + 401;// 挑战响应
	public static final short warpath_enter_req = Gate2GameBegin + 402;// 重新进图
	public static final short warpath_enter_resp = Game2GateBegin + 403;// 重新进图响应
	public static final short warpath_add_defeated_warpath_army_id_resp = Game2GateBegin + 402;// 完美通关作为胜利威名
	public static final short warpath_raiders_update_req = Gate2GameBegin + 403;// 更新乱军
	public static final short warpath_raiders_update_resp = Game2GateBegin + 405;// 更新乱军
	public static final short warpath_add_defeated_warpath_army_Info_resp = Game2GateBegin + 404;// 收集Boss作为声望
	public static final short get_story_map_boss_defeated_reward_notice_resp = Game2GateBegin + 406;
	public static final short get_card_reward_success_resp = Game2GateBegin + 407;
	/**
	 * 604 and 605 pair with 10608 and 10609, four offsets apart, since 10606 and 10607 are
	 * response-only ids.
	 */
	public static final short shop_day_package_req = Gate2GameBegin + 404;
	public static final short shop_day_package_resp = Game2GateBegin + 408;
	public static final short shop_day_package_info_req = Gate2GameBegin + 405;
	public static final short shop_day_package_info_resp = Game2GateBegin + 409;
	
	/**
	 * *700
	 */
	public static final short battle_show_duel_req = (short) 700;
	/**
	 * Literal pair 700/10700. 10701 is a second response with no request constant.
	 */
	public static final short battle_show_duel_resp = (short) 10700;
	public static final short battle_show_duel_id_resp = (short) 10701;
	
	/**
	 * *720
	 */
	public static final short format_model_update_req = Gate2GameBegin + 601;// 阵型信息更新请求
	/**
	 * 801 = 200 + 601. Offset-derived ids (general, format, recruit, 823 and the reborn response
	 * 10828) and literal ids (science, train, culture, equip and the 824 to 826 ids further down)
	 * are spread over several blocks. Together they take every value from 800 to 826 and from
	 * 10800 to 10832 exactly once, so a new id in this range has to be checked against both kinds.
	 */
	public static final short format_model_update_resp = Game2GateBegin + 601;// 阵型信息更新响应
	/**
	 * *722
	 */
	public static final short general_model_update_req = Gate2GameBegin + 600;// 卡牌信息更新请求
	/**
	 * Offset 600 on both bases gives 800 and 10800.
	 */
	public static final short general_model_update_resp = Game2GateBegin + 600;// 卡牌信息更新响应
	/**
	 * *724
	 */
	public static final short recruit_recruited_general_update_req = Gate2GameBegin + 606;// 已招武将信息更新请求
	/**
	 * Offsets match, giving 806/10806. Later recruit and format responses are shifted by four,
	 * e.g. recruit_recruit is 807/10811, because 10807 to 10810 are response-only recruit ids.
	 */
	public static final short recruit_recruited_general_update_resp = Game2GateBegin + 606;// 已招武将信息更新响应
	/**
	 * *726
	 */
	public static final short recruit_active_general_update_resp = Game2GateBegin + 607;// 已开启武将列表更新响应
	/**
	 * 10808 = 10200 + 608. Like 10807, 10809 and 10810, it has no request constant.
	 */
	public static final short recruit_addOrRemove_active_general_resp = Game2GateBegin + 608;// 已开启武将列表添加或删除
	public static final short recruit_add_recruited_generalRawId_resp = Game2GateBegin + 609;// 已招武将rawid添加
	public static final short recruit_add_canRecruit_generalRawId_resp = Game2GateBegin + 610;// 可招武将rawid添加
	public static final short recruit_recruit_req = Gate2GameBegin + 607;// 招募武将请求
	public static final short recruit_recruit_resp = Game2GateBegin + 611;// 招募武将响应
	/**
	 * Offset 623 gives 823, which lies just past the literal train ids 816 to 822. It has no
	 * response constant.
	 */
	public static final short recruit_activeGeneralUpdateExp_req = Gate2GameBegin + 623;// 已开启武将经验更新
	
	/**
	 * Request offset 609 and response offset 613 give 809/10813, the same shift of four.
	 */
	public static final short recruit_add_general_position_req = Gate2GameBegin + 609;// 增加新的位置
	public static final short recruit_add_general_position_resp = Game2GateBegin + 613;
	/**
	 * *720
	 */
	public static final short format_formation_update_resp = Game2GateBegin + 616;// 阵型信息更新
	/**
	 * Set formation is 810/10814 and set default formation is 811/10815. formation_update_resp,
	 * declared above, takes 10816 after both.
	 */
	public static final short format_set_formation_req = Gate2GameBegin + 610;// 设置阵型
	public static final short format_set_formation_resp = Game2GateBegin + 614;// 设置阵型响应
	public static final short format_set_default_formation_req = Gate2GameBegin + 611;// 设置当前阵型
	public static final short format_set_default_formation_resp = Game2GateBegin + 615;// 设置当前阵型
	/**
	 * *722
	 */
	public static final short general_train_reborn_resp = Game2GateBegin + 628;// 武将培养重生
	/**
	 * *724
	 */
	public static final short recruit_fire_req = Gate2GameBegin + 608;// 开除武将
	/**
	 * 808/10812, the same shift of four as recruit_recruit.
	 */
	public static final short recruit_fire_resp = Game2GateBegin + 612;// 开除武将
	/**
	 * *742
	 */
	public static final short science_model_update_req = (short) 802;
	/**
	 * These literal ids interleave with the derived ones: 802/10802 sit between format (801) and
	 * equip (804).
	 */
	public static final short science_model_update_resp = (short) 10802;
	/**
	 * 815/10820. The responses between 10816 and 10820 belong to format and to the culture ids
	 * below.
	 */
	public static final short science_upgrade_req = (short) 815;
	public static final short science_upgrade_resp = (short) 10820;
	/**
	 * *744
	 */
	public static final short train_model_update_req = (short) 803;
	/**
	 * Train requests 816 to 820 pair with 10821 and 10824 to 10827, because 10822 and 10823 are
	 * response-only task ids. 10828, between them, is the derived general_train_reborn_resp.
	 * train_reborn_req (821) has no train_ response, and tasksInfo is 822/10829.
	 */
	public static final short train_model_update_resp = (short) 10803;
	public static final short train_train_req = (short) 816;
	public static final short train_train_resp = (short) 10821;
	public static final short train_task_update_resp = (short) 10822;
	public static final short train_task_addOrRemove_resp = (short) 10823;
	public static final short train_change_train_type_req = (short) 817;
	public static final short train_change_train_type_resp = (short) 10824;
	public static final short train_stop_train_req = (short) 818;
	public static final short train_stop_train_resp = (short) 10825;
	public static final short train_hard_train_req = (short) 819;
	public static final short train_hard_train_resp = (short) 10826;
	public static final short train_buy_train_position_req = (short) 820;
	public static final short train_buy_train_position_resp = (short) 10827;
	public static final short train_reborn_req = (short) 821;
	public static final short train_tasksInfo_req = (short) 822;
	public static final short train_tastsInfo_resp = (short) 10829;
	/**
	 * Culture requests 812 to 814 pair with 10817 to 10819, five apart from a plain 10000 gap.
	 */
	public static final short culture_gamble_point_req = (short) 812;
	public static final short culture_gamble_point_resp = (short) 10817;
	public static final short culture_switch_point_req = (short) 813;
	public static final short culture_switch_point_resp = (short) 10818;
	public static final short culture_keep_point_req = (short) 814;
	public static final short culture_keep_point_resp = (short) 10819;
	/**
	 * *735
	 */
	public static final short seige_cityInfoUpdate_req = (short) 2800;
	/**
	 * Seige keeps the plain 10000 gap from 2800/12800 to 2808/12808.
	 */
	public static final short seige_cityInfoUpdate_resp = (short) 12800;
	public static final short seige_attack_req = (short) 2801;
	public static final short seige_attack_resp = (short) 12801;
	public static final short seige_join_req = (short) 2802;
	public static final short seige_join_resp = (short) 12802;
	public static final short seige_leave_req = (short) 2803;
	public static final short seige_leave_resp = (short) 12803;
	public static final short seige_boostModelUpdate_req = (short) 2804;
	public static final short seige_boostModelUpdate_resp = (short) 12804;
	public static final short seige_boost_req = (short) 2805;
	public static final short seige_boost_resp = (short) 12805;
	public static final short seige_teamInfoUpdate_req = (short) 2806;
	public static final short seige_teamInfoUpdate_resp = (short) 12806;
	public static final short seige_tax_req = (short) 2807;
	public static final short seige_tax_resp = (short) 12807;
	public static final short seige_level_limit_req = (short) 2808;
	public static final short seige_level_limit_resp = (short) 12808;
	/**
	 * Only update keeps the gap (2900/12900). kingCompetition_stage_resp takes 12901, so challenge
	 * through fight are 2901/12902 to 2908/12909, one higher each.
	 */
	public static final short kingCompetition_update_req = (short) 2900;
	public static final short kingCompetition_update_resp = (short) 12900;
	public static final short kingCompetition_stage_resp = (short) 12901;
	public static final short kingCompetition_challenge_req = (short) 2901;
	public static final short kingCompetition_chanllenge_resp = (short) 12902;
	public static final short kingCompetition_bet_req = (short) 2902;
	public static final short kingCompetition_bet_resp = (short) 12903;
	public static final short KingCompetition_reward_req = (short) 2903;
	public static final short kingCompetition_reward_resp = (short) 12904;
	public static final short kingCompetition_office_req = (short) 2904;
	public static final short kingCompetition_office_resp = (short) 12905;
	public static final short kingCompetition_history_req = (short) 2905;
	public static final short kingCompetition_history_resp = (short) 12906;
	public static final short kingCompetition_clear_challenge_req = (short) 2906;
	public static final short kingCompetition_clear_challenge_resp = (short) 12907;
	public static final short kingCompetition_king_set_offocer_req = (short) 2907;
	public static final short kingCompetition_king_set_offocer_resp = (short) 12908;
	public static final short kingCompetition_fight_req = (short) 2908;
	public static final short kingCompetition_fight_resp = (short) 12909;
	/**
	 * *737
	 */
	public static final short resource_model_data_update_resp = (short) 11200;
	/**
	 * The model data response 11200 has no request, and the update requests (1200 farmland, 1204
	 * silvermine) have no responses. Farmland attack, rushHarvest and gaveUp (1201 to 1203) pair
	 * with 11201 to 11203; the silvermine ones (1205 to 1207) pair with 11204 to 11206.
	 */
	public static final short resource_farmland_update_req = (short) 1200;
	public static final short resource_farmland_attack_req = (short) 1201;
	public static final short resource_farmland_attack_resp = (short) 11201;
	public static final short resource_farmland_rushHarvest_req = (short) 1202;
	public static final short resource_farmland_rushHarvest_resp = (short) 11202;
	public static final short resource_farmland_gaveUp_req = (short) 1203;
	public static final short resource_farmland_gaveUp_resp = (short) 11203;
	public static final short resource_silvermine_update_req = (short) 1204;
	public static final short resource_silvermine_attack_req = (short) 1205;
	public static final short resource_silvermine_attack_resp = (short) 11204;
	public static final short resource_silvermine_rushHarvest_req = (short) 1206;
	public static final short resource_silvermine_rushHarvest_resp = (short) 11205;

	public static final short resource_silvermine_gaveUp_req = (short) 1207;
	public static final short resource_silvermine_gaveUp_resp = (short) 11206;
	/**
	 * *739
	 */
	public static final short gift_reward_req = (short) 2400;
	/**
	 * 2400/12400, the only gift pair.
	 */
	public static final short gift_reward_resp = (short) 12400;
	/**
	 * *723
	 */
	public static final short equip_unequip_req = (short) 805;
	/**
	 * 805/10805 and 804/10804. Unequip is declared before equip but numbered after it.
	 */
	public static final short equip_unequip_resp = (short) 10805;
	public static final short equip_equip_req = (short) 804;
	public static final short equip_equip_resp = (short) 10804;
	/**
	 * 769
	 */
	public static final short kindomFight_applyList_req = (short) 3301;
	/**
	 * kindomFight 3300 to 3305 keep the 10000 gap, although apply (3300) is declared after
	 * applyList (3301).
	 */
	public static final short kindomFight_applyList_resp = (short) 13301;
	public static final short kindomFight_apply_req = (short) 3300;
	public static final short kindomFight_apply_resp = (short) 13300;
	public static final short kindomFight_join_req = (short) 3302;
	public static final short kindomFight_join_resp = (short) 13302;
	public static final short kindomFight_watch_req = (short) 3303;
	public static final short kindomFight_watch_resp = (short) 13303;
	public static final short kindomFight_quit_req = (short) 3304;
	public static final short kindomFight_quit_resp = (short) 13304;
	public static final short kindomFight_competition_req = (short) 3305;
	public static final short kindomFight_competition_resp = (short) 13305;
	/**
	 * 13306 is named kingHistory while the request 3306 is named history. From 3315 the gap
	 * breaks: quitFromApplyList is 3315/13316 and teamInfoUpdate 3316/13317 after 13315 is used,
	 * then snapshot is 3317/13320 and battleDetal 3318/13321 because 13318 and 13319 hold the
	 * battle show responses.
	 */
	public static final short kindomFight_kingHistory_resp = (short) 13306;
	public static final short kindomFight_history_req = (short) 3306;
	public static final short kindomFight_setKindomName_req = (short) 3307;
	public static final short kindomFight_setKindomName_resp = (short) 13307;
	public static final short kindomFight_boost_req = (short) 3308;
	public static final short kindomFight_boost_resp = (short) 13308;
	public static final short kindomFight_cheer_req = (short) 3309;
	public static final short kindomFight_cheer_resp = (short) 13309;
	public static final short kindomFight_rewward_req = (short) 3310;
	public static final short kindomFight_reward_resp = (short) 13310;
	public static final short kindomFight_kingDetail_req = (short) 3311;
	public static final short kindomFight_kingDetail_resp = (short) 13311;
	public static final short kindomFight_battleHistory_req = (short) 3312;
	public static final short kindomFight_battleHistory_resp = (short) 13312;
	public static final short kindomFight_cheerReward_req = (short) 3313;
	public static final short kindomFight_cheerReward_resp = (short) 13313;
	public static final short kindomFight_powerAndInfluence_req = (short) 3314;
	public static final short kindomFight_powerAndInfluence_resp = (short) 13314;
	public static final short kindomFight_updatePowerAndInfluence_resp = (short) 13315;
	public static final short kindomFight_quitFromApplyList_req = (short) 3315;
	public static final short kindomFight_quitFromApplyList_resp = (short) 13316;
	public static final short kindomFight_teamInfoUpdate_req = (short) 3316;
	public static final short kindomFight_teamInfoUpdate_resp = (short) 13317;
	public static final short kindomFight_snapshot_req = (short) 3317;
	public static final short kindomFight_snapshot_resp = (short) 13320;
	public static final short kindomFight_battleDetal_req = (short) 3318;
	public static final short kindomFight_battleDetail_resp = (short) 13321;
	public static final short kindomFight_mutilBattle_show_resp = (short) 13318;
	public static final short kindomFight_singleBattle_show_resp = (short) 13319;
	/**
	 * Lottery pairs 3400/13400 and 3401/13401.
	 */
	public static final short lottery_update_req = (short) 3400;
	public static final short lottery_update_resp = (short) 13400;
	public static final short lottery_reward_req = (short) 3401;
	public static final short lottery_reward_resp = (short) 13401;
	/**
	 * 771
	 */
	public static final short battle_report_share_req = 825; // 国战战报分享
	/**
	 * Literal ids in the shared 800 range: 825/10831 here and 824/10830 just below, continuing
	 * after 10829.
	 */
	public static final short battle_report_share_resp = 10831;
	public static final short gen_inherit_req = 824; // 武将传承
	public static final short gen_inherit_resp = 10830;
	
	/**
	 * 774
	 */
	public static final short hero_roll_point_recover_req = 826; // 掷点数回复
	/**
	 * 826/10832 is the highest pair in the shared 800 range, so the next free pair there is
	 * 827/10833.
	 */
	public static final short hero_roll_point_recover_resp = 10832;

	/**
	 * 805
	 */
	public static final short dailyQuest_update_req = 1500;
	/**
	 * Unsuffixed literals such as 11500 compile without a cast because an int constant within
	 * -32768..32767 may be assigned to a short. dailyQuest uses 1500 to 1506 with 11500 to 11506.
	 */
	public static final short dailyQuest_update_resp = 11500;
	public static final short dailyQuest_accept_req = 1501;
	public static final short dailyQuest_accept_resp = 11501;
	public static final short dailyQuest_giveUp_req = 1502;
	public static final short dailyQuest_giveUp_resp = 11502;
	public static final short dailyQuest_drawReward_req = 1503;
	public static final short dailyQuest_drawReward_resp = 11503;
	public static final short dailyQuest_refresh_req = 1504;
	public static final short dailyQuest_refresh_resp = 11504;
	public static final short dailyQuest_immediatelyFinish_req = 1505;
	public static final short dailyQuest_immediatelyFinish_resp = 11505;
	public static final short dailyQuest_autoRefresh_req = 1506;
	public static final short dailyQuest_autoRefresh_resp = 11506;

	/**
	 **** 暂用782
	 */
	public static final short business_update_req = 3000;
	/**
	 * Business pairs 3000 to 3005 with 13000 to 13005.
	 */
	public static final short business_update_resp = 13000;
	public static final short business_buy_req = 3001;
	public static final short business_buy_resp = 13001;
	public static final short business_sell_req = 3002;
	public static final short business_sell_resp = 13002;
	public static final short business_exchange_req = 3003;
	public static final short business_exchange_resp = 13003;
	public static final short business_top_req = 3004;
	public static final short business_top_resp = 13004;
	public static final short business_clear_req = 3005;
	public static final short business_clear_resp = 13005;

	/**
	 **** 暂用785
	 */
	public static final short get_charge_gift_info_req = 3200;
	/**
	 * 3200/13200 and 3201/13201. charge_gift_notice_resp (13202) has no request.
	 */
	public static final short get_charge_gift_info_resp = 13200;
	public static final short get_charge_gift_req = 3201;
	public static final short get_charge_gift_resp = 13201;
	public static final short charge_gift_notice_resp = 13202;
	/**
	 * 790
	 */
	public static final short conscription_update_req = 1300;
	/**
	 * Conscription (1300 to 1302), foodMarket (1303 to 1307) and tax (1308 to 1312) share one run,
	 * with responses 11300 to 11312, across three blocks. The next free pair after all three is
	 * 1313/11313.
	 */
	public static final short conscription_update_resp = 11300;
	public static final short conscription_conscript_req = 1301;
	public static final short conscription_conscript_resp = 11301;
	public static final short conscription_freeConscript_req = 1302;
	public static final short conscription_freeConscript_resp = 11302;
	/**
	 * 791
	 */
	public static final short foodMarket_update_req = 1303;
	/**
	 * foodMarket continues the conscription run at 1303/11303, so adding an id to conscription
	 * would collide here.
	 */
	public static final short foodMarket_update_resp = 11303;
	public static final short foodMarket_buy_req = 1304;
	public static final short foodMarket_buy_resp = 11304;
	public static final short foodMarket_sell_req = 1305;
	public static final short foodMarket_sell_resp = 11305;
	public static final short foodMarket_blackmarketBuy_req = 1306;
	public static final short foodMarket_blackmarketBuy_resp = 11306;
	public static final short foodMarket_swap_req = 1307;
	public static final short foodMarket_swap_resp = 11307;

	/**
	 * 794
	 */
	public static final short tax_update_req = 1308;
	/**
	 * Tax takes 1308 to 1312 and 11308 to 11312, ending the shared 1300 run.
	 */
	public static final short tax_update_resp = 11308;
	public static final short tax_impose_req = 1309;
	public static final short tax_impose_resp = 11309;
	public static final short tax_forceImpose_req = 1310;
	public static final short tax_forceImpose_resp = 11310;
	public static final short tax_incidentChoice_req = 1311;
	public static final short tax_incidentChoice_resp = 11311;
	public static final short tax_clearImposeCd_req = 1312;
	public static final short tax_clearImposeCd_resp = 11312;

	/**
	 * 796
	 */
	public static final short office_levelUp_req = 1600;
	/**
	 * Office pairs 1600 to 1602 with 11600 to 11602.
	 */
	public static final short office_levelUp_resp = 11600;
	public static final short office_drawSalary_req = 1601;
	public static final short office_drawSalary_resp = 11601;
	public static final short office_donate_req = 1602;
	public static final short office_donate_resp = 11602;

	/**
	 * 797
	 */
	public static final short mail_update_req = 1400;
	/**
	 * Mail pairs 1400 to 1405 with 11400 to 11405. mail_newMailNotify_resp (11406) has no request.
	 */
	public static final short mail_update_resp = 11400;
	public static final short mail_read_req = 1401;
	public static final short mail_read_resp = 11401;
	public static final short mail_save_req = 1402;
	public static final short mail_save_resp = 11402;
	public static final short mail_delete_req = 1403;
	public static final short mail_delete_resp = 11403;
	public static final short mail_sendToPlayer_req = 1404;
	public static final short mail_sendToPlayer_resp = 11404;
	public static final short mail_sendToLegion_req = 1405;
	public static final short mail_sendToLegion_resp = 11405;
	public static final short mail_newMailNotify_resp = 11406;

	/**
	 * 799
	 */
	public static final short gameInfo_update_req = 1800;
	/**
	 * 1800/11800, the only gameInfo pair.
	 */
	public static final short gameInfo_update_resp = 11800;

	/**
	 * 1900/11900 match, then cd_cdInfo_update_resp takes 11901. That shifts clear to 1901/11902
	 * and addBuildCd to 1902/11903.
	 */
	public static final short cd_modelData_update_req = 1900;
	public static final short cd_modelData_update_resp = 11900;
	public static final short cd_cdInfo_update_resp = 11901;
	public static final short cd_clear_req = 1901;
	public static final short cd_clear_resp = 11902;
	public static final short cd_addBuildCd_req = 1902;
	public static final short cd_addBuildCd_resp = 11903;

	/**
	 * 850
	 */
	public static final short arena_update_req = 2600;
	/**
	 * Arena pairs 2600 to 2606 with 12600 to 12606.
	 */
	public static final short arena_update_resp = 12600;
	public static final short arena_clearNextChallengeDate_req = 2601;
	public static final short arena_clearNextChallengeDate_resp = 12601;
	public static final short arena_buyChallegeNumber_req = 2602;
	public static final short arena_buyChallegeNumber_resp = 12602;
	public static final short arena_rankingListUpdate_req = 2603;
	public static final short arena_rankingListUpdate_resp = 12603;
	public static final short arena_reward_req = 2604;
	public static final short arena_reward_resp = 12604;
	public static final short arena_attackEnemy_req = 2605;
	public static final short arena_attackEnemy_resp = 12605;
	public static final short arena_history_player_req = 2606;
	public static final short arena_history_player_resp = 12606;

	/**
	 * 2700/12700 and 2701/12701. active_reward_comfirm_resp (12702) has no request.
	 */
	public static final short active_update_req = 2700;
	public static final short active_update_resp = 12700;
	public static final short active_reward_req = 2701;
	public static final short active_reward_resp = 12701;
	public static final short active_reward_comfirm_resp = 12702;

	/**
	 * 849
	 */
	public static final short workshop_update_req = 2200;
	/**
	 * workshop_empty_resp (12203) is declared between update and give but comes after sell (12202)
	 * in value. Give and sell keep the 10000 gap.
	 */
	public static final short workshop_update_resp = 12200;
	public static final short workshop_empty_resp = 12203;
	public static final short workshop_give_req = 2201;
	public static final short workshop_give_resp = 12201;
	public static final short workshop_sell_req = 2202;
	public static final short workshop_sell_resp = 12202;

	/**
	 * 852
	 */
	public static final short onlineReward_update_req = 2300;
	/**
	 * onlineReward pairs 2300/12300 and 2301/12301.
	 */
	public static final short onlineReward_update_resp = 12300;
	public static final short onlineReward_reward_req = 2301;
	public static final short onlineReward_reward_resp = 12301;

	/**
	 **** 类型805 协议2001-2999
	 */
	public static final short mainQuest_update_req = 2100;
	/**
	 * mainQuest (2100, 2101) and mainTarget (2500, 2501) share this block but not a number range.
	 * Each keeps the 10000 gap.
	 */
	public static final short mainQuest_update_resp = 12100;
	public static final short mainQuest_getReward_req = 2101;
	public static final short mainQuest_getReward_resp = 12101;
	public static final short mainTarget_update_req = 2500;
	public static final short mainTarget_update_resp = 12500;
	public static final short mainTarget_reward_req = 2501;
	public static final short mainTarget_reward_resp = 12501;
	/**
	 * 外区
	 */
	public static final short team_teamList_update_req = 2000;
	/**
	 * Team spans 2000 to 2008 with 12000 to 12008. team_joinedTeamInfo_update (2001/12001) is
	 * declared last, although its value is second.
	 */
	public static final short team_teamList_update_resp = 12000;
	public static final short team_found_req = 2002;
	public static final short team_found_resp = 12002;
	public static final short team_disband_req = 2003;
	public static final short team_disband_resp = 12003;
	public static final short team_join_req = 2004;
	public static final short team_join_resp = 12004;
	public static final short team_leave_req = 2005;
	public static final short team_leave_resp = 12005;
	public static final short team_kick_req = 2006;
	public static final short team_kick_resp = 12006;
	public static final short team_setMemberPosition_req = 2007;
	public static final short team_setMemberPosition_resp = 12007;
	public static final short team_attack_req = 2008;
	public static final short team_attack_resp = 12008;
	public static final short team_joinedTeamInfo_update_req = 2001;
	public static final short team_joinedTeamInfo_update_resp = 12001;

	/**
	 * 类型805 3000-3999
	 */
	public static final short travel_sys_info_req = 3500;
	/**
	 * Travel (3500 to 3504), newcomer (3600, 3601), charge_activity (3800 to 3802) and
	 * consumption_activity (3900 to 3902) each keep the 10000 gap.
	 */
	public static final short travel_sys_info_resp = 13500;
	public static final short travel_req = 3501;
	public static final short travel_resp = 13501;
	public static final short batch_travel_req = 3502;
	public static final short batch_travel_resp = 13502;
	public static final short allow_hero_recruit_req = 3503;
	public static final short allow_hero_recruit_resp = 13503;
	public static final short hero_exchange_req = 3504;
	public static final short hero_exchange_resp = 13504;
	public static final short newcomer_gift_update_req = 3600;
	public static final short newcomer_gift_update_resp = 13600;
	public static final short newcomer_gift_reward_req = 3601;
	public static final short newcomer_gift_reward_resp = 13601;
	public static final short charge_activity_info_req = 3800;
	public static final short charge_activity_info_resp = 13800;
	public static final short charge_activity_player_info_req = 3801;
	public static final short charge_activity_player_info_resp = 13801;
	public static final short get_charge_activity_gift_req = 3802;
	public static final short get_charge_activity_gift_resp = 13802;
	public static final short consumption_activity_info_req = 3900;
	public static final short consumption_activity_info_resp = 13900;
	public static final short consumption_activity_player_info_req = 3901;
	public static final short consumption_activity_player_info_resp = 13901;
	public static final short get_consumption_activity_gift_req = 3902;
	public static final short get_consumption_activity_gift_resp = 13902;

	/**
	 * 宝石
	 */
	public static final short gem_update_req = 3700;
	/**
	 * Gem pairs 3700 to 3706 with 13700 to 13706. 3706 is the last gem request.
	 */
	public static final short gem_update_resp = 13700;
	public static final short gem_split_req = 3701;
	public static final short gem_split_resp = 13701;
	public static final short gem_merge_req = 3702;
	public static final short gem_merge_resp = 13702;
	public static final short gem_mount_req = 3703;
	public static final short gem_mount_resp = 13703;
	public static final short gem_dismount_req = 3704;
	public static final short gem_dismount_resp = 13704;
	public static final short gem_exchange_req = 3705;
	public static final short gem_exchange_resp = 13705;
	public static final short gem_exchangeUpdate_req = 3706;
	public static final short gem_exchangeUpdate_resp = 13706;

	/**** 类型805 ****/
	// 矿战
	// 客户端到服务端的请求
	// 初始化矿战相关的数据
	public static final short mineFight_mapUpdate_req = 3100;
	// 进入矿战地图，主要更新一些状态信息 如矿工数量，行军情况等
	public static final short mineFight_enter_req = 3101;
	// 请求退出矿战地图
	public static final short mineFight_leave_req = 3102;
	// 移动请求 包括资源采集等行为
	public static final short mineFight_move_req = 3103;
	// 採矿完成
	public static final short mineFight_mine_req = 3104;
	// 矿战_征兵
	public static final short mineFight_conscription_req = 3105;
	// 矿战_扰乱兵粮
	public static final short mineFight_disturb_req = 3106;
	// 矿战_鼓舞值
	public static final short mineFight_inspireUpdate_req = 3107;
	// 矿战_鼓舞兵粮
	public static final short mineFight_inspire_req = 3108;
	// 矿战_侦查
	public static final short mineFight_detect_req = 3109;
	// 矿战_攻击矿石
	public static final short mineFight_attack_req = 3110;

	// 服务端到客户端的响应
	// 服务端初始化好玩家矿战数据 并且更新到客户端
	public static final short mineFight_mapUpdate_resp = 13100;
	// 行军或者占矿呈现
	public static final short mineFight_enter_resp = 13101;
	/**
	 * From here each mineFight request 3100 to 3110 has a response 10000 higher, 13100 to 13110.
	 */
	public static final short mineFight_leave_resp = 13102;
	// 行军的资源变动
	public static final short mineFight_move_resp = 13103;
	/**
	 * 13104 pairs with mineFight_mine_req (3104). 13111 and 13112, further down, have no requests.
	 */
	public static final short mineFight_mine_resp = 13104;
	public static final short mineFight_conscription_resp = 13105;
	public static final short mineFight_disturb_resp = 13106;
	public static final short mineFight_inspireUpdate_resp = 13107;
	public static final short mineFight_inspire_resp = 13108;
	public static final short mineFight_detect_resp = 13109;
	public static final short mineFight_attack_resp = 13110;
	// 行军队列中的自己被袭击
	public static final short mineFight_beAttack_resp = 13111;
	// 我的兵粮被扰乱
	public static final short mineFight_beDisturb_resp = 13112;

	/**
	 * 构造协议消息：参数依次写入 JSON 对象 "msg" 键下的数组，序列化失败时返回 null
	 */
	public static Message makeProtocolMsg(int msgId, Object... args) {
		// Message.obtain reuses a pooled instance when one is free. what and obj are set only
		// after the JSON is complete, so no half-filled message is returned.
		Message msg = Message.obtain();
		try {
			// A new JSONStringer per call, so separate calls build separate strings.
			JSONStringer js = new JSONStringer();
			// Opens the object, writes the key and opens the array. JSONStringer throws
			// JSONException if a value is written with no key or array open, so this order must
			// hold.
			js.object().key(PROTOCOL_STR).array();
			// Arguments are written in call order. Example: makeProtocolMsg(login_req, "name", 1)
			// gives what = 12 and obj = {"msg":["name",1]}. With no arguments, obj is {"msg":[]}.
			// An explicit null array for args throws NullPointerException here, which the catch
			// does not handle.
			for (Object o : args) {
				// A non-finite double such as NaN makes JSONStringer throw JSONException, which
				// ends in the catch below.
				js.value(o);
			}
			// The closing calls mirror the opening order; after them toString returns the full
			// text.
			js.endArray().endObject();
			// msgId is an int, so a short constant widens with its value unchanged; chat_req
			// becomes 300.
			msg.what = msgId;
			// obj holds a String, not a JSON object. A reader has to parse it and then read the
			// array under PROTOCOL_STR.
			msg.obj = js.toString();
		} catch (JSONException e) {
			// The error is printed and not rethrown.
			e.printStackTrace();
			// null is the only failure signal, so callers have to check the result before using
			// it.
			msg = null;
		}
		// Either a Message with what and obj set, or null.
		return msg;
	}
}
