/*
 * Collects the relative asset paths the client reads: data tables and text files under fixed
 * roots, and image locations under a screen-size root folder. Fixed paths are final string
 * constants, while image paths are plain static fields built from CLIENT_FILE_ROOT_PATH so that
 * initClientFileRootPath can rebuild them from ClientConfig's pixel type. A path ending in an
 * underscore or slash is a prefix that a loader completes with an id and an extension, as
 * ScienceRawDataMgr and ScienceImageMgr do. A path ending in .json or .txt names one file and is
 * used as it stands.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.config.ClientConfig;

public class PathDefine {
	// 图片文件扩展名定义
	public static final String PNG_FILE_EXTENSION = ".png";
	/**
	 * A final field set from a literal is a compile-time constant, which javac copies into every
	 * class that reads it, so changing one means recompiling those readers too.
	 */
	public static final String JPEG_FILE_EXTENSION = ".jpg";
	/**
	 * Extensions go after the id: SCIENCE_DATA_FILE_PATH + 12 + JSON_FILE_EXTENSION gives
	 * common/science/sc_12.json.
	 */
	public static final String JSON_FILE_EXTENSION = ".json";
	
	/**
	 * This is the default screen root, the same value initClientFileRootPath chooses for any pixel
	 * type other than 1, and it is not final so that method can replace it. Static fields
	 * initialize in text order, so it must stay above every field that concatenates it. A derived
	 * field placed earlier would read null and begin with the text null.
	 */
	public static String CLIENT_FILE_ROOT_PATH = "c_800x480/";
	
	
	// Raw数据文件路径定义
	public static final String CITY_FILE_PATH = "common/city/ct_";
	/**
	 * Prefixes like this end in an underscore and name no file on their own; a loader adds an id
	 * and an extension.
	 */
	public static final String GENERAL_FILE_PATH = "common/general/gen_";
	public static final String SOLDIER_FILE_PATH = "common/soldier/soldier_";
	public static final String TAX_FILE_PATH = "common/tax/ti_";
	public static final String OFFICE_DATA_FILE = "common/office/office.json";
	public static final String SIENCE_PRICE_PRARM = "common/sience_effect/sience_price_prarm.json";
	public static final String TRAIN = "common/train_effect_pararm/train.json";
	public static final String WARPHTH_MAP_FILE_PATH = "common/warpathMap/wm_";
	public static final String TEST_DUEL_FILE_PATH = "common/testDuel/testDuel_";
	public static final String CD_CONFIG_DATA_FILE = "common/cdConfig/cd.json";
	public static final String EQUIPMENT_PRARM_PATH = "common/equipment_effect_prarm/equipment_price_prame.json";
	public static final String EQUIPMENT_REFINE_PURPLE_FILE_PATH = "common/eq_attribute_value/purple.json";
	public static final String EQUIPMENT_REFINE_YELLOW_FILE_PATH = "common/eq_attribute_value/yellow.json";
	public static final String EQUIPMENT_REFINE_RED_FILE_PATH = "common/eq_attribute_value/red.json";
	
	public static final String SKILL_DATA_FILE_PATH = "common/skill/sk_";
	public static final String EQUIPMENT_FILE_PATH = "common/equipment/eq_";
	/**
	 * ScienceRawDataMgr.loadData appends the Short id and .json to this prefix, so each science
	 * record comes from its own file.
	 */
	public static final String SCIENCE_DATA_FILE_PATH = "common/science/sc_";
	public static final String DELEGATE_MERCHANT_DATA_FILE_PATH = "common/delegateMerchant/mc_";
	public static final String RES_NPC_DATA_FILE_PATH = "common/res/resNpc_";
	public static final String GENERAL_EXPERIENCE_DATA_FILE_PATH = "common/generalExp/experience.json";
	public static final String SHOP_ITEM_LIST_FILE = "common/shop/itemlist.json";
	public static final String BUILD_PAR_FILE_PATH = "common/buildPar/buildPar.json";
	public static final String BUILD_FILE_PATH = "common/building/build_";
	public static final String SEIGE_CITY_FILE_PATH = "common/seige/seige.json";
	public static final String LEGION_UPPAR_FILE_PATH = "common/legion/lg_up_par.json";
	public static final String LEGION_SCIENCE_FILE_PATH = "common/legion/lg_sc.json";
	public static final String RESOURCE_FARM_OUTPUT = "common/resource_farm_output/resource_farm_ct_";
	public static final String RESOURCE_MINE_OUPUT = "common/resource_mine_output/resource_mine_ct_";
	public static final String VIP_RECHARGE_CONV_FILE_PATH = "c_common/vip/vipconv.json";	
	public static final String VIP_RECHARGE_CHANNEL_FILE_PATH = "c_common/vip/channel.json";	
	public static final String VIP_RECHARGE_TEXT_FILE_PATH = "c_common/vip/recharge.json";
	public static final String VIP_RECHARGE_BANKS_FILE_PATH = "c_common/vip/bank.json";
	public static final String HAREM_SHOWGIRL_EXP = "common/harem/showgirlexp.json";
	public static final String BOSS_JUNLING_COST = "common/bossSystem/bossJunlingCost.json";
	public static final String BOSS_RANK_ADDITION = "common/bossSystem/bossRankAddition.json";
	public static final String WORKSHOP_EXP_FILE = "common/workshop/workshop_experience.json";
	public static final String WORKSHOP_GOLD_FILE = "common/workshop/gold.json";
	public static final String LOTTERY_BASE = "common/wheel/wheel_reward_base.json";
	public static final String LOTTERY_LEVEL_INDEX = "common/wheel/level_to_index.json";
	public static final String GEM_EXCHANGE_FILE_PATH = "common/battle_soul/gemExchange.json";
	public static final String GEM_SPLIT_FILE_PATH = "common/battle_soul/gemSplit.json";
	
	public static final String CHARGE_GIFT_FILE_PATH = "common/charge/charge_gift.json";
	
	/**
	 * OnlineRewardRawDataMgr.getData reads this as one whole array and keeps it for the life of
	 * that singleton.
	 */
	public static final String ONLINE_REWARD_FILE_PATH = "common/onlineReward/onlineReward.json";
	public static final String MAIN_QUEST_FILE = "common/mainQuest/mainQuest.json";

	public static final String GIFT_REWARD_FILE_PATH = "common/gift/gift.json";	
	/**
	 * Read by NewComerGiftDataRawMgr, whose getData indexes the loaded array by position.
	 */
	public static final String NEWCOMER_GIFT_REWARD_FILE_PATH = "common/newcomer_gift/reward_list.json";
	/**
	 * Read by both getData and getSize of MineFightRawDataMgr, and each of them reloads it when
	 * its SoftReference has been cleared.
	 */
	public static final String MINEFIGHT_INFO_FILE_PATH ="common/mineFight/mineFightInfo.json";
	//屏蔽字库文件名
	public static final String SENSITIVE_FILTER_FILE_PATH = "c_common/sensitive/filter.json";
	//易混淆屏蔽字库文件名
	public static final String SENSITIVE_BS_FILTER_FILE_PATH = "c_common/sensitive/filter_bs.json";
	public static final String DUEL_TIPS_DATA_FILE = "c_common/duelTips/duelTips.json";
	
	public static final String AGREEINFO_DATA_FILE = "c_common/agreeInfo/agreeInfo.txt";
	public static final String AGREEINFO_DATA_FILE_YOUAI = "c_common/agreeInfo/agreeInfo_youai.txt";

	//用户是否阅读过游戏指引文件名
	public static final String GUIDE_DATA_FILE = "c_common/guide/guide.json";
	//用户是否阅读过游戏指引文件名XHDPI
	public static final String GUIDE_DATA_FILE_XHDPI = "c_common/guide/guide3.json";
	//用户是否阅读过七点好中心文件名
	public static final String QD_FILE_PATH = "c_common/qd/qd.json";

	//屏蔽敏感字文件名
	public static final String SENSITIVE_REFUSED_FILE_PATH = "common/randomName/name_sensitive.json";
	//屏蔽易混淆敏感字文件名
	public static final String SENSITIVE_BS_REFUSED_FILE_PATH = "common/randomName/name_sensitive_bs.json";
	/**
	 * Built once at class initialization with the default root, then reassigned by
	 * initClientFileRootPath. Any read before that call gets the c_800x480/ form.
	 */
	public static String EQUIPMENT_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "equipmentImg/";
	/**
	 * ScienceImageMgr appends an id and .png. Id 7 gives c_800x480/scienceImg/7.png by default, or
	 * c_480x320/scienceImg/7.png after initClientFileRootPath has run with pixel type 1.
	 */
	public static String SCIENCE_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "scienceImg/";
	/**
	 * This folder sits under common/ with no screen root, so the pixel type does not change it.
	 */
	public static final String SHOWGIRL_FILE_PATH = "common/showgirl/";
	public static final String CITY_ANIM_FILE_PATH ="c_common/mcAnim/anim_";	
	public static final String GUIDE_PLOT_PATH ="c_common/guide/guide_plot/";
	public static final String ACTIVE_FILE_PATH ="common/active/active.json";
	public static final String ACTIVE_REWARD_FILE_PATH ="common/active/activeReward.json";

	public static final String CRUISE_TOAST_CONTENT ="c_common/cruise/toastContent.json";
	
	
	public static final String ARENA_REWARD_FILE_PATH = "common/arena/arena_reward.json";
	public static final String CRUISE_EVENT_IMG ="c_common/cruise/event_img/cruise_";
	public static final String CRUISE_GEN_DEC ="c_common/cruise/gen_dec/genDec_";
	
	public static final String CRUISE_WHITE_ORD_EVENT ="c_common/cruise/event/ord_event/ord_evemt_0.json";
	public static final String CRUISE_YELLOW_ORD_EVENT ="c_common/cruise/event/ord_event/ord_evemt_3.json";
	public static final String CRUISE_RED_ORD_EVENT ="c_common/cruise/event/ord_event/ord_evemt_4.json";
	public static final String CRUISE_PURPLE_ORD_EVENT ="c_common/cruise/event/ord_event/ord_evemt_5.json";
	
	public static final String CRUISE_BLUE_EQ_EVENT ="c_common/cruise/event/eq_event/eq_event_1.json";
	public static final String CRUISE_GREEN_EQ_EVENT ="c_common/cruise/event/eq_event/eq_event_2.json";
	public static final String CRUISE_YELLOW_EQ_EVENT ="c_common/cruise/event/eq_event/eq_event_3.json";
	
	public static final String CRUISE_YELLOW_GEN_EVENT ="c_common/cruise/event/gen_event/gen_event_3.json";
	public static final String CRUISE_RED_GEN_EVENT ="c_common/cruise/event/gen_event/gen_event_4.json";
	public static final String CRUISE_PURPLE_GEN_EVENT ="c_common/cruise/event/gen_event/gen_event_5.json";
	public static final String MAIN_TARGET_FILE_PATH =  "common/mainTarget/main_target.json";
	//主线任务问号图标数据
	public static final String MAIN_TARGET_INDEX_FILE_PATH =  "common/mainTarget/main_target_index.json";
	
	public static final String VIEW_CHAT_AREA_PATH =  "c_common/chat/area.json";
	public static final String CHAT_FACE_FILE_PATH =  "c_common/chat/face.json";
	public static final String SHOWGIRLIDS =  "c_common/harem/showgirlIds.json";
	public static final String BEAUTY_SHOW_EVENT =  "c_common/harem/harm_beauty_show_event.json";
	public static final String BEAT_BOSS =  "common/warpathEffect/beat_boss.json";
	
	
	
	public static final String GM_NOTICE_RECEIVE = "common/gmNoticeReceive/notice_receive.json";
	
	//天梯
	public static final String REPUTATIONVIEWGENITEMPARAMS = "c_common/cruise/reputationViewGenitemParams.json";
	public static final String VIP_BUYJUNLING_FILE =  "c_common/vip/vipjunling.json";
	
	
	//建筑升级提示
	public static final String BUILDING_UPGRADE_PROMPT =  "c_common/building/upgrade_confirm.json";
	
	////证言忠义府好感度名将领取文件
	public static final String GUIDE_BOX_REWARD_FILE_PATH = "common/guideReward/guide_reward.json";
	//关于兵力的数学处理上限
	public static final String YIBING_NUM_MATH_LIMITE = "common/max_limit_params/volunteer_solider_num_limit.json";
	
	//初始化动画电影的路径
	public static final String ANIMATION_FILMS_PATH =  CLIENT_FILE_ROOT_PATH + "animationFilms/";
	
	
	//Image文件路径定义
	public static String SOLDIER_ANIM_FILE_PATH = CLIENT_FILE_ROOT_PATH + "soldierAnim/sa_";
	/**
	 * These image prefixes, like the one above, are built again in initClientFileRootPath with the
	 * same suffix, so the two copies of each suffix must be kept equal.
	 */
	public static String DUEL_BACKGROUND_FILE_PATH = CLIENT_FILE_ROOT_PATH + "duelBG/bg_";
	public static String DUEL_TOP_BG_FILE = CLIENT_FILE_ROOT_PATH + "duelBG/top.png";
	public static String ACTION_EFFECT_FILE_PATH = CLIENT_FILE_ROOT_PATH + "actionEffect/ae_";
	public static String SKILL_FILE_PATH =  CLIENT_FILE_ROOT_PATH + "skillAnim/";
	public static String ACTION_RESULT_EFFECT_PATH = CLIENT_FILE_ROOT_PATH + "actionResult/ar_";
	public static String TROOP_RED_FLAG_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "troopStatusAnim/flagRed.png";
	public static String TROOP_BLUE_FLAG_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "troopStatusAnim/flagBlue.png";
	public static String TROOP_STATUS_ANIM_FILE_PATH = CLIENT_FILE_ROOT_PATH + "troopStatusAnim/tsa_";
	public static String TROOP_BAR_BG_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "troopStatusAnim/barBg.png";
	public static String TROOP_MORAL_BAR_IMAGE_PATH =CLIENT_FILE_ROOT_PATH + "troopStatusAnim/mormalBar.png";
	public static String TROOP_SOLDIER_BAR_IMAGE_PATH = CLIENT_FILE_ROOT_PATH +"troopStatusAnim/soldierBar.png";
	public static String DUEL_TEXT_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "textImg/txt_";
	public static String WARPHTH_MAP_BG_FILE_PATH = CLIENT_FILE_ROOT_PATH +"warpath/bg_";
	public static String WARPHTH_MAP_ARMY_IMG_FILE_PATH = CLIENT_FILE_ROOT_PATH +"warpath/army_";
	public static String LOCAL_PATH = CLIENT_FILE_ROOT_PATH + "local/";
	public static String RES_PATH = CLIENT_FILE_ROOT_PATH + "res/";
	public static String GENERAL_HEAD_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "generalHead/";
	/**
	 * The two showgirl image prefixes are assigned only here, at class initialization.
	 * initClientFileRootPath does not reassign them, so they keep the c_800x480/ root for every
	 * pixel type.
	 */
	public static String SHOWGIRL_HEAD_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "showGirlHead/sg_head_";
	public static String SHOWGIRL_WHOLE_BODY_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "showGirlWholeBody/sg_";
	public static String MULTIFIGHT_BACKGROUND_FILE_PATH = CLIENT_FILE_ROOT_PATH + "multiFight/bg_";
	/**
	 * Also assigned only here, unlike MULTIFIGHT_BACKGROUND_FILE_PATH above it, so it stays under
	 * c_800x480/ after initClientFileRootPath.
	 */
	public static String MULTIFIGHT_BOOST_ANIM_PATH = CLIENT_FILE_ROOT_PATH + "multiFight/boostAnim.png";
	public static String WORLD_CITY_SHOW_PATH= CLIENT_FILE_ROOT_PATH+"world/";//占领与未占领城池路径
	public static String MINEFIGHT_BACKGROUND_FILE_PATH = CLIENT_FILE_ROOT_PATH + "mineFight/mfbg_";
	/**
	 * initClientFileRootPath does not reassign this field but does reassign WORLD_CITY_SHOW_PATH
	 * in the same folder. After a switch to c_480x320/, the two therefore point under different
	 * roots.
	 */
	public static String KINDOMFIGHT_ENTER_FILE_PATH= CLIENT_FILE_ROOT_PATH+"world/city_ca.png";//国战入口显示图片

	
	
	
	/**
	 * Chooses the root from ClientConfig.getPixelsType() as read at call time: 1 gives c_480x320/
	 * and every other value gives c_800x480/. It then rebuilds the derived image prefixes from
	 * that root. Values read earlier, or copied by callers, keep the old root.
	 * ANIMATION_FILMS_PATH is final, so it keeps the root it got at class initialization.
	 */
	public static void initClientFileRootPath()
	{
		
		// Resetting to the default before the test makes a repeated call follow the current pixel
		// type instead of keeping c_480x320/ from an earlier call.
		CLIENT_FILE_ROOT_PATH = "c_800x480/";
		if (ClientConfig.getPixelsType() == 1)
		{
			CLIENT_FILE_ROOT_PATH = "c_480x320/";
		}
		
		// Each assignment repeats its field's initializer with the new root. A new root-based
		// field needs a matching line here, or it will ignore the pixel type.
		SOLDIER_ANIM_FILE_PATH = CLIENT_FILE_ROOT_PATH + "soldierAnim/sa_";
		DUEL_BACKGROUND_FILE_PATH = CLIENT_FILE_ROOT_PATH + "duelBG/bg_";
		DUEL_TOP_BG_FILE = CLIENT_FILE_ROOT_PATH + "duelBG/top.png";
		ACTION_EFFECT_FILE_PATH = CLIENT_FILE_ROOT_PATH + "actionEffect/ae_";
		TROOP_STATUS_ANIM_FILE_PATH = CLIENT_FILE_ROOT_PATH + "troopStatusAnim/tsa_";
		SKILL_FILE_PATH =  CLIENT_FILE_ROOT_PATH + "skillAnim/";
		ACTION_RESULT_EFFECT_PATH = CLIENT_FILE_ROOT_PATH + "actionResult/ar_";
		
		TROOP_RED_FLAG_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "troopStatusAnim/flagRed.png";
		TROOP_BLUE_FLAG_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "troopStatusAnim/flagBlue.png";
		TROOP_BAR_BG_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "troopStatusAnim/barBg.png";
		TROOP_MORAL_BAR_IMAGE_PATH =CLIENT_FILE_ROOT_PATH + "troopStatusAnim/mormalBar.png";
		TROOP_SOLDIER_BAR_IMAGE_PATH = CLIENT_FILE_ROOT_PATH +"troopStatusAnim/soldierBar.png";
		DUEL_TEXT_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "textImg/txt_";
		WARPHTH_MAP_BG_FILE_PATH = CLIENT_FILE_ROOT_PATH +"warpath/bg_";
		WARPHTH_MAP_ARMY_IMG_FILE_PATH = CLIENT_FILE_ROOT_PATH +"warpath/army_";
		LOCAL_PATH = CLIENT_FILE_ROOT_PATH + "local/";
		RES_PATH = CLIENT_FILE_ROOT_PATH + "res/";
		GENERAL_HEAD_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "generalHead/";
		// EQUIPMENT_IMAGE_PATH and SCIENCE_IMAGE_PATH are declared far above the other image
		// prefixes but are rebuilt here along with them.
		EQUIPMENT_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "equipmentImg/";
		SCIENCE_IMAGE_PATH = CLIENT_FILE_ROOT_PATH + "scienceImg/";
		
		MULTIFIGHT_BACKGROUND_FILE_PATH = CLIENT_FILE_ROOT_PATH + "multiFight/bg_";
		
		WORLD_CITY_SHOW_PATH= CLIENT_FILE_ROOT_PATH+"world/";
		
		MINEFIGHT_BACKGROUND_FILE_PATH = CLIENT_FILE_ROOT_PATH + "mineFight/mfbg_";
		
	}

}
