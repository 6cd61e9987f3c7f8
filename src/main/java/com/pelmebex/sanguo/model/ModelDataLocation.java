/*
 * Holds string constants that name places in a nested model data tree as dot-separated paths: a
 * short root key, then one segment for each level down. A segment of "_E" stands for an element of
 * the list named by the path before it, so "mc.bl._E.lv" is the lv field of each entry in the list
 * at "mc.bl". The class has only public static final String fields and no methods, so nothing here
 * resolves, splits or checks a path. A child usually repeats its root's string as a prefix, but
 * several constants below are bare root-level keys even though their names put them under a group.
 */
package com.pelmebex.sanguo.model;

/**
 * 定义传值按照路径的转换
 * 
 */
public class ModelDataLocation {
	/**基础信息*/
	public static final String playerInfo = "pi";
	public static final String playerInfo_officeLevel = "pi.olv"; // 官府等级
	/**
	 * Each player info child is "pi." plus one segment. There is no "_E" in this group, so these
	 * fields are addressed directly rather than per list element.
	 */
	public static final String playerInfo_level = "pi.lv";
	public static final String playerInfo_nickName = "pi.nn";
	public static final String playerInfo_weiWang = "pi.ww";
	public static final String playerInfo_silver = "pi.sl";
	public static final String playerInfo_gold = "pi.gl";
	public static final String playerInfo_food = "pi.fd";
	public static final String playerInfo_soldierNum = "pi.sn";
	public static final String playerInfo_silverMax = "pi.slm";
	public static final String playerInfo_foodMax = "pi.fdm";
	public static final String playerInfo_soldierNumMax = "pi.snm";
	public static final String playerInfo_gameStep = "pi.gs";
	public static final String playerInfo_migrateCd = "pi.mcd";
	public static final String playerInfo_kindomId = "pi.kid";
	public static final String playerInfo_isCdLocked = "pi.icdl";
	public static final String playerInfo_flag = "pi.fl";
	public static final String playerInfo_gongJiLing = "pi.gjl";
	public static final String playerInfo_junGong = "pi.jg";
	public static final String playerInfo_junLing = "pi.jl";
	public static final String playerInfo_junLingCd = "pi.jlcd";
	public static final String playerInfo_kuangLing = "pi.kl";
	public static final String playerInfo_tianLing = "pi.tl";
	public static final String playerInfo_zhanLing = "pi.zl";

	/**主城信息*/
	public static final String mainCastle = "mc";
	public static final String mainCastle_buildingList = "mc.bl";
	public static final String mainCastle_buildCdList = "mc.cl";
	/**
	 * The "_E" form names one element of the list at "mc.bl". The two constants after it reach
	 * fields inside each element, which is three levels below the root "mc".
	 */
	public static final String mainCastle_buildingList_E = "mc.bl._E";
	public static final String mainCastle_buildingList_E_rawId = "mc.bl._E.rid";
	public static final String mainCastle_buildingList_E_level = "mc.bl._E.lv";
	/**
	 * "mc.cl._E" works the same way for the list at "mc.cl", and its children "il" and "ft" are
	 * fields of each cooldown entry.
	 */
	public static final String mainCastle_buildCdList_E = "mc.cl._E";
	public static final String mainCastle_buildCdList_E_isCdLock = "mc.cl._E.il";
	public static final String mainCastle_buildCdList_E_cdFinishTime = "mc.cl._E.ft";

	/**
	 * 招贤馆
	 */
	public static final String recommend = "rmd";
	public static final String recommend_bindCode = "rmd.bc";
	/**
	 * These three keys differ only in their numeric suffix and are separate fields of "rmd". They
	 * are not positions in a list, since none of them passes through "_E".
	 */
	public static final String recommend_reward41 = "rmd.g41";
	public static final String recommend_reward61 = "rmd.g61";
	public static final String recommend_reward81 = "rmd.g81";
	public static final String recommend_bindNumber ="rmd.bn";
	public static final String recommend_myCode = "rmd.mc";
	public static final String recommend_bindNickName = "rmd.bnn";
	
	/**
	 * 征战擂台
	 */
	public static final String battleNetState = "bsmd";
	/**
	 * Neither string starts with "bsmd.", so sign-up and promotion are their own root-level paths
	 * rather than children of the battle net state path.
	 */
	public static final String battleNetSignUp = "bsumd";
	public static final String battleNetPromotion = "bsp";
	
	/**
	 * 游戏信息
	 */
	public static final String gameInfo = "gi";
	
	/** 本地搜索 */
	public static final String local = "lo";
	public static final String local_pageNum = "lo.pn";
	public static final String local_cityRawId = "lo.ci";
	public static final String local_pageDataList = "lo.pdl";
	public static final String local_pageDataList_E = "lo.pdl._E";
	public static final String local_pageDataList_E_pageId = "lo.pdl._E.pi";
	/**
	 * Each page element at "lo.pdl._E" carries its own list at "lpl".
	 */
	public static final String local_pageDataList_E_localPlayerInfoList = "lo.pdl._E.lpl";
	/**
	 * "_E" appears twice, so this path names one player entry inside one page entry: first pick an
	 * element of "lo.pdl", then an element of that element's "lpl" list.
	 */
	public static final String local_pageDataList_E_localPlayerInfoList_E = "lo.pdl._E.lpl._E";
	
	
	/** 竞技场历史 */
	public static final String arenaHistory = "ah";
	
	/**皇宫*/
	public static final String kingStage = "ks";
	
	/**军团信息*/
	public static final String legion = "le";
	/**
	 * These three values have no "le." prefix, so they are root-level keys that stand apart from
	 * the legion root string.
	 */
	public static final String legion_applyingId = "ai";
	public static final String legion_joinedId = "ji";
	public static final String legion_selfInfo = "si";
	
	/**任务列表*/
	public static final String mainQuest = "mq";
	public static final String mainQuest_questList = "mq.al";
	
	/**英雄列表*/
	public static final String general = "ge";
	public static final String general_genNumMax = "ge.gm";
	/**
	 * "rdl" and "rgl" are two different list segments under "ge", each with its own "_E" element
	 * path, so the two must not be swapped.
	 */
	public static final String general_recruitedDataList = "ge.rdl";
	public static final String general_recruitedDataList_E = "ge.rdl._E";
	public static final String general_recruitedList = "ge.rgl";
	public static final String general_recruitedList_E = "ge.rgl._E";
	public static final String general_activeList = "ge.agl";
	public static final String general_activeList_E = "ge.agl._E";	
	/**
	 * Each of these six fields hangs off one element of the active list "ge.agl". Changing the
	 * "_E" segment or the "agl" segment would move all of them at once.
	 */
	public static final String general_activeList_E_addAttribute = "ge.agl._E.aa";
	public static final String general_activeList_E_equipment = "ge.agl._E.ee";
	public static final String general_activeList_E_exp = "ge.agl._E.exp";
	public static final String general_activeList_E_level = "ge.agl._E.glv";
	public static final String general_activeList_E_soldierLevel = "ge.agl._E.slv";
	public static final String general_activeList_E_soldierNum = "ge.agl._E.scn";
	public static final String general_canRecruitList = "ge.crl";
	public static final String general_canRecruitList_E = "ge.crl._E";
	   
	
	/**装备列表*/
	public static final String equipment = "eq";
	public static final String equipment_storeCapacity = "eq.stc";
	public static final String equipment_magicTrend = "eq.mt";
	public static final String equipment_magicValue = "eq.mv";
	public static final String equipment_equipmentList = "eq.el";
	public static final String equipment_equipmentList_E = "eq.el._E";
	public static final String equipment_equipmentList_E_id = "eq.el._E.id";
	public static final String equipment_equipmentList_E_rawId = "eq.el._E.rid";
	/**
	 * Unlike its sibling keys, the last segment is a single CJK character rather than ASCII
	 * letters. A match therefore depends on the source and the data using the same character
	 * encoding.
	 */
	public static final String equipment_equipmentList_E_subAttributeName = "eq.el._E.兵";
	public static final String equipment_equipmentList_E_generalName = "eq.el._E.egn";
	public static final String equipment_equipmentList_E_level = "eq.el._E.lv";
	public static final String equipment_equipmentList_E_drawDeadLine = "eq.el._E.ddl";
	public static final String equipment_equipmentList_E_pieceNum = "eq.el._E.pn";
	
	/**宝石*/
	public static final String gem = "gmd";
	/**
	 * "gemd" does not start with "gmd.", so the exchange path is a separate root, while "gmd.gl"
	 * below is a true child of the gem root.
	 */
	public static final String gem_exchange = "gemd";
	public static final String gem_list = "gmd.gl";
	
	/**科技*/
	public static final String science = "sc";
	/**
	 * The segment strings here do not mirror the constant names ("cf" for the cooldown and "cl"
	 * for the lock flag), so code should use the constants rather than retyping segments.
	 */
	public static final String science_cd = "sc.cf";
	public static final String science_levelList = "sc.scl";
	public static final String science_isCdLocked = "sc.cl";

	/**资源地状态*/
	public static final String resource = "res";
	public static final String resource_silverIncRate = "res.si";
	public static final String resource_farmIncRate = "res.fi";
	public static final String resource_curSilverPageId = "res.csp";
	public static final String resource_silverGridInfoList = "res.sgl";
	public static final String resource_farmGridInfoList = "res.fgl";
	
	/**冷却时间*/
	public static final String cd = "cd";
	/**
	 * The segment "cl" also appears under "mc", "sc", "que" and "sg". A segment has meaning only
	 * relative to its parent path, never on its own.
	 */
	public static final String cd_cdList = "cd.cl";
	public static final String cd_cdList_E = "cd.cl._E";
	public static final String cd_cdList_E_finishTime = "cd.cl._E.ft";
	public static final String cd_cdList_E_isCdLocked = "cd.cl._E.lc";
	
	/**邮件*/
	public static final String mail = "ma";
	public static final String mail_mailList = "ma.ml";
	/**
	 * The mail count sits at "ma.cn", a direct child of the mail root and a sibling of the list at
	 * "ma.ml".
	 */
	public static final String mail_mailNum = "ma.cn";
	
	/**系统消费信息*/
	public static final String playerInfo_consumptionActivityMessage = "xf";
	

	/** 国战基础 */
	public static final String kindomFight = "kf";
	/**
	 * Only the power-and-influence path at the end of this group starts with "kf.". The others are
	 * bare root-level keys.
	 */
	public static final String kindomFight_teamInfo = "kt";
	public static final String kindomFight_battleHistory = "bh";
	public static final String kindomFight_kingHistory = "kks";
	public static final String kindomFight_applyList = "al";
	public static final String kindomFight_kingDetail = "kd";
	public static final String kindomFight_snapshot = "kfs";
	public static final String kindomFight_powerAndFluence = "kf.pai";


	/** 王者之争 */
	public static final String kingCompetition = "kc";
	public static final String kingCompetition_king = "kc.k";
	/**
	 * "kor" has no "kc." prefix, so the official rank is a root-level path. The king, reports and
	 * two prince paths are children of "kc".
	 */
	public static final String kingCompetition_offcialRank = "kor";
	public static final String kingCompetition_reports = "kc.rs";
	public static final String kingCompetition_prince1 = "kc.p1";
	public static final String kingCompetition_prince2 = "kc.p2";

	/**国王历史**/
	public static final String kingHistory = "kh";
	
	/**
	 * 商店数据
	 */
	public static final String shop = "sh";
	public static final String shop_cd = "sh.cd";
	public static final String shop_numList = "sh.nl";
	
	/** 主目标 */
	public static final String mainTarget = "mt";
	
	/** 每日任务 */
	public static final String dailyQuest = "que";
	public static final String dailyQuest_questList = "que.cl";
	public static final String dailyQuest_acceptedIndex = "que.ai";
	public static final String dailyQuest_todayCompleteNum = "que.cn";
	public static final String dailyQuest_weekHightestLevel = "que.hl";
	
	/**集市数据**/
	public static final String business = "bs";
	public static final String business_goods = "bs.gs";
	public static final String business_cd = "bs.bcd";
	public static final String business_ticket = "bs.bt";
	public static final String business_isReward = "bs.ir";
	public static final String business_exchangeNum = "bs.en";
	/**
	 * The ranking is its own root "br", and "br.msg" nests under it rather than under the market
	 * root "bs".
	 */
	public static final String business_ranking = "br";
	public static final String business_ranking_list = "br.msg";
	public static final String business_accountGradeLevel = "bs.alv";
	
	/**委派数据**/
	public static final String delegate = "de";
	public static final String delegate_cd = "de.cd";
	public static final String delegate_isCdLock = "de.cl";
	public static final String delegate_merchantIdList = "de.mil";
	
	
	
	/**初中高考排名变量**/
	public static final String exam = "emd";
	/**
	 * History and top are separate roots ("hmd", "tmd"). The four constants below that start with
	 * "tmd." are children of the top root, not of "emd".
	 */
	public static final String exam_history = "hmd";
	public static final String exam_top = "tmd";
	public static final String exam_top_first = "tmd.eft";
	public static final String exam_top_final = "tmd.efl";
	public static final String exam_my_first_score = "tmd.mfs";

	public static final String exam_top_kindom = "tmd.tk";
	
	/** 征战 */
	public static final String warpath = "wp";
	public static final String warpath_progressDataList = "wp.pdl";
	public static final String warpath_progressDataList_E = "wp.pdl._E";
	public static final String warpath_progressDataList_E_mapRawId = "wp.pdl._E.mid";
	public static final String warpath_progressDataList_E_defeatedArmyInfoList = "wp.pdl._E.dai"; // 二维数组
	/**
	 * "_E" here selects one element of the defeated army list inside one progress entry. No
	 * constant names the fields or inner elements below that point.
	 */
	public static final String warpath_progressDataList_E_defeatedArmyInfoList_E = "wp.pdl._E.dai._E";
	/**
	 * "wr" is a root separate from "wp". The three constants that follow are its direct children.
	 */
	public static final String warpath_raiders = "wr";
	public static final String warpath_raidersNewestDown = "wr.nd";
	public static final String warpath_raidersBestDown = "wr.bd";
	public static final String warpath_raidersFirstDown = "wr.fd";
	
	/** 美女数据 */
	public static final String showgirl = "sg";
	public static final String showgirl_formation = "sg.fm";
	public static final String showgirl_list = "sg.cl";
	public static final String showgirl_chip = "sg.cp";
	
	
	
	/** 锻造工坊 */
	public static final String workshop = "ws";
	
	
	/** 内政设施 */
	public static final String mcSubSystem = "ms";
	public static final String mcSubSystem_tax = "ms.tx";
	public static final String mcSubSystem_foodMarket = "ms.fm";
	public static final String mcSubSystem_conscription = "ms.co";
	
	/** 军队控制面板 */
	public static final String formation = "fo";
	/**
	 * The default formation id sits beside the formation list, and "fo.fl._E" names each formation
	 * in that list.
	 */
	public static final String formation_defaultId = "fo.df";
	public static final String formation_formationList = "fo.fl";
	public static final String formation_formationList_E = "fo.fl._E";
	
	/**
	 * 修行
	 */
	public static final String train = "tr";
	public static final String train_tufeiNum = "tr.tf";
	public static final String train_posNumMax = "tr.pn";
	public static final String train_taskList = "tr.tl";
	/**
	 * The last segment is "_E", so this path follows the element convention used elsewhere and
	 * names each element of the training task list.
	 */
	public static final String train_taskList_E = "tr.tl._E";
 
	/**
	 * 世界
	 */
	public static final String world = "wd";
	public static final String world_visibleCityList = "wd.vcl";
	/**
	 * The seven constants after this one each name a field of one visible city element, so every
	 * city in "wd.vcl" is read with the same set of keys.
	 */
	public static final String world_visibleCityList_E = "wd.vcl._E";
	public static final String world_visibleCityList_E_rawId = "wd.vcl._E.rid";
	public static final String world_visibleCityList_E_occKingdomId = "wd.vcl._E.oki";
	public static final String world_visibleCityList_E_occOf3Kingdom = "wd.vcl._E.ook";
	public static final String world_visibleCityList_E_operable = "wd.vcl._E.opa";
	public static final String world_visibleCityList_E_priceRate = "wd.vcl._E.cpr";
	public static final String world_visibleCityList_E_priceTrend = "wd.vcl._E.opt";
	public static final String world_visibleCityList_E_prosperityValue = "wd.vcl._E.pv";
	/**
	 * "wd.kr" is a direct child of the world root and a sibling of the city list, not a field of
	 * each city.
	 */
	public static final String world_kingdomRelations = "wd.kr";
}
