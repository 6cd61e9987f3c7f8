package com.pelmebex.sanguo15.wugwan;

// Resource identifier constants.
public final class R {

public static final class string {
        public static final int harem_showgirl_optation_xml_收编 = 0x7f090542;
        public static final int harem_showgirl_optation_xml_满级所需经验值 = 0x7f09053f;
        public static final int harem_showgirl_optation_xml_自动选定 = 0x7f090540;
        public static final int harem_showgirl_optation_xml_被收编的秀女将会消失 = 0x7f090543;
        public static final int harem_showgirl_optation_xml_选定所有X星且小于11级秀女 = 0x7f090541;
        public static final int harem_showgirl_sublime_xml_升华 = 0x7f090544;
        public static final int harem_showgirl_sublime_xml_辅助升华的秀女会消失请谨慎操作 = 0x7f090545;

        public static final int harem_showgirl_upgrade_xml_当前精力值 = 0x7f09053d;
        public static final int harem_showgirl_upgrade_xml_请选择亲密方式 = 0x7f09053e;
        public static final int harem_showgirl_xml_批量至尊选秀 = 0x7f090555;
        public static final int harem_showgirl_xml_批量金币选秀 = 0x7f090554;
        public static final int harem_showgirl_xml_每30分钟增加一点 = 0x7f090553;
        public static final int harem_showgirl_xml_每日5点返回起点 = 0x7f09054e;

        public static final int harem_showgirl_xml_每日首次通关可获得 = 0x7f090550;
        public static final int harem_showgirl_xml_活动时间 = 0x7f09054b;
        public static final int harem_showgirl_xml_滚动条开始 = 0x7f09054c;
        public static final int harem_showgirl_xml_滚动条结束 = 0x7f09054d;
        public static final int harem_showgirl_xml_点击行走 = 0x7f090552;

        public static final int harem_showgirl_xml_秀女数 = 0x7f090527;
        public static final int harem_showgirl_xml_通关宝箱 = 0x7f09054f;
        public static final int harem_showgirl_xml_金币选秀 = 0x7f090551;
        public static final int haveself = 0x7f0901fc;
        public static final int hello_world = 0x7f090002;
        public static final int herointro_xml_人物小传 = 0x7f090457;
        public static final int illegal_character = 0x7f0901fd;
        public static final int inherit_view_红色数值为预览 = 0x7f0904b6;
        public static final int inherit_xml_150000银币 = 0x7f09046e;
        public static final int inherit_xml_500金币 = 0x7f09046f;
        public static final int inherit_xml_勇 = 0x7f09046a;
        public static final int inherit_xml_同时传承培养属性 = 0x7f090471;
        public static final int inherit_xml_培养 = 0x7f090467;

        public static final int inherit_xml_基础 = 0x7f090466;
        public static final int inherit_xml_总和 = 0x7f090468;
        public static final int inherit_xml_普通传承 = 0x7f09046c;
        public static final int inherit_xml_智 = 0x7f09046b;
        public static final int inherit_xml_统 = 0x7f090469;
        public static final int inherit_xml_至尊传承 = 0x7f09046d;
        public static final int inherit_xml_开始传承 = 0x7f090470;
        public static final int inpassword = 0x7f0901fe;
        public static final int inpasswords = 0x7f0901ff;
        public static final int intelligence_label = 0x7f090200;
        public static final int item_appoint_xml_1星 = 0x7f090201;
        public static final int item_appoint_xml_主属__ = 0x7f090212;
        public static final int item_appoint_xml_佩带__ = 0x7f090209;
        public static final int item_appoint_xml_出售价格_ = 0x7f090202;

        public static final int item_appoint_xml_副属__ = 0x7f090204;
        public static final int item_appoint_xml_委派 = 0x7f09020d;
        public static final int item_appoint_xml_委派得到各种名马_并有机会出现高级马商_ = 0x7f09020e;
        public static final int item_appoint_xml_委派花费_ = 0x7f09020f;
        public static final int item_appoint_xml_强化__ = 0x7f09020b;
        public static final int item_appoint_xml_当前银币_ = 0x7f090203;

        public static final int item_appoint_xml_攻击力_ = 0x7f090206;
        public static final int item_appoint_xml_普通马商 = 0x7f09020a;
        public static final int item_appoint_xml_直接卖出 = 0x7f090211;
        public static final int item_appoint_xml_确认 = 0x7f09020c;

        public static final int item_appoint_xml_离下一次委派_ = 0x7f090208;
        public static final int item_appoint_xml_级可装备 = 0x7f090207;
        public static final int item_appoint_xml_银币 = 0x7f090210;
        public static final int item_appoint_xml_高级马 = 0x7f090205;
        public static final int item_shop_xml_10000威望 = 0x7f09022d;
        public static final int item_shop_xml_100级可选择 = 0x7f090216;
        public static final int item_shop_xml_1星 = 0x7f090217;
        public static final int item_shop_xml_20000军功 = 0x7f09022c;
        public static final int item_shop_xml_20魂石 = 0x7f09022e;
        public static final int item_shop_xml_40级可选择 = 0x7f090214;

        public static final int item_shop_xml_5000银币 = 0x7f09022b;
        public static final int item_shop_xml_80级可选择 = 0x7f090215;
        public static final int item_shop_xml__每晚10点刷新_ = 0x7f090213;
        public static final int item_shop_xml_主属__ = 0x7f09022a;
        public static final int item_shop_xml_仓库_ = 0x7f090218;
        public static final int item_shop_xml_以下每种资源只可选择1种 = 0x7f090228;
        public static final int item_shop_xml_佩带__ = 0x7f090225;
        public static final int item_shop_xml_副属__无 = 0x7f09021b;
        public static final int item_shop_xml_带兵数_ = 0x7f090219;

        public static final int item_shop_xml_强化__ = 0x7f090226;
        public static final int item_shop_xml_当前可购买 = 0x7f090229;
        public static final int item_shop_xml_当前金币_ = 0x7f09021a;
        public static final int item_shop_xml_每人每日限购1次 = 0x7f090224;
        public static final int item_shop_xml_每日限购_ = 0x7f090223;
        public static final int item_shop_xml_离下次购买_ = 0x7f090222;
        public static final int item_shop_xml_级可装备 = 0x7f09021f;
        public static final int item_shop_xml_购买 = 0x7f09021c;
        public static final int item_shop_xml_购买价格_ = 0x7f09021d;
        public static final int item_shop_xml_购买位置 = 0x7f09021e;
        public static final int item_shop_xml_金 = 0x7f090220;

        public static final int item_shop_xml_金币 = 0x7f090221;
        public static final int item_shop_xml_雀舌枪碎片 = 0x7f090227;
        public static final int kefu_account = 0x7f090006;
        public static final int kefu_download_app = 0x7f090056;
        public static final int kefu_gift = 0x7f090051;
        public static final int kefu_messageTip = 0x7f090052;
        public static final int kefu_modify_pw = 0x7f090009;
        public static final int kefu_start_app = 0x7f090055;
        public static final int kefu_wait_msg = 0x7f090054;
        public static final int kefu_wait_title = 0x7f090053;
        public static final int kefu_webview_404 = 0x7f09000c;
        public static final int kindomfight_applylist_item_xml_丞相 = 0x7f090479;
        public static final int kindomfight_applylist_item_xml_官位 = 0x7f090478;
        public static final int kindomfight_applylist_item_xml_疯狂小辣椒 = 0x7f090477;
        public static final int kindomfight_applylist_item_xml_群英会排名 = 0x7f09047a;
        public static final int kindomfight_applylist_xml_上一页 = 0x7f090474;
        public static final int kindomfight_applylist_xml_下一页 = 0x7f090475;
        public static final int kindomfight_applylist_xml_参战优先级国王官位大臣_C18 = 0x7f090473;
        public static final int kindomfight_applylist_xml_参战报名 = 0x7f090476;
        public static final int kindomfight_battledetail_item_xml_战报 = 0x7f0903bf;
        public static final int kindomfight_battlehistory_item_xml_180年 = 0x7f09047b;
        public static final int kindomfight_battlehistory_item_xml_吴国取得了XXX年三国争_C28 = 0x7f09047f;
        public static final int kindomfight_battlehistory_item_xml_吴国在三国争霸战第一场_C19 = 0x7f09047c;
        public static final int kindomfight_battlehistory_item_xml_吴国在三国争霸战第二场_C19 = 0x7f09047e;
        public static final int kindomfight_battlehistory_item_xml_战报 = 0x7f09047d;
        public static final int kindomfight_boost_xml_攻击_0 = 0x7f090480;
        public static final int kindomfight_boost_xml_连击_0 = 0x7f090482;
        public static final int kindomfight_boost_xml_防御_0 = 0x7f090481;
        public static final int kindomfight_cheer_confirm_xml_助威 = 0x7f090487;
        public static final int kindomfight_cheer_confirm_xml_助威消耗5000银币助_C23 = 0x7f090486;
        public static final int kindomfight_cheer_confirm_xml_取消 = 0x7f090488;
        public static final int kindomfight_cheer_xml_助威 = 0x7f090485;
        public static final int kindomfight_cheer_xml_蜀 = 0x7f090483;
        public static final int kindomfight_cheer_xml_魏 = 0x7f090484;
        public static final int kindomfight_countdown_xml_三国争霸战 = 0x7f0903b3;
        public static final int kindomfight_countdown_xml_守方 = 0x7f0903b7;
        public static final int kindomfight_countdown_xml_攻方 = 0x7f0903b6;
        public static final int kindomfight_countdown_xml_气势值 = 0x7f0903b4;
        public static final int kindomfight_countdown_xml_气势值模拟 = 0x7f0903ba;
        public static final int kindomfight_countdown_xml_激愤值 = 0x7f0903b5;
        public static final int kindomfight_countdown_xml_激愤值模拟 = 0x7f0903bb;
        public static final int kindomfight_countdown_xml_蜀国 = 0x7f0903b9;
        public static final int kindomfight_countdown_xml_魏国 = 0x7f0903b8;
        public static final int kindomfight_entrance_xml_长安城 = 0x7f090489;
        public static final int kindomfight_kinghistory_item_xml_125年通过争霸战获得皇_C13 = 0x7f09048f;
        public static final int kindomfight_kinghistory_item_xml_126127连任一年 = 0x7f090490;
        public static final int kindomfight_kinghistory_item_xml_国号神 = 0x7f09048d;
        public static final int kindomfight_kinghistory_item_xml_国家蜀 = 0x7f09048e;
        public static final int kindomfight_kinghistory_item_xml_皇帝吴安邦 = 0x7f09048c;
        public static final int kindomfight_kinghistory_xml_上一页 = 0x7f09048a;
        public static final int kindomfight_kinghistory_xml_下一页 = 0x7f09048b;
        public static final int kindomfight_middle_xml_第一次单挑倒计时 = 0x7f090491;
        public static final int kindomfight_panel_description_xml_争霸战战斗时间 = 0x7f090493;
        public static final int kindomfight_panel_description_xml_争霸战报名时间 = 0x7f090492;
        public static final int kindomfight_panel_head_xml_占领国家 = 0x7f090496;
        public static final int kindomfight_panel_head_xml_占领时长 = 0x7f090497;
        public static final int kindomfight_panel_head_xml_国号 = 0x7f090495;
        public static final int kindomfight_panel_head_xml_皇帝 = 0x7f090494;
        public static final int kindomfight_powerandinfluence_xml_三国威势 = 0x7f090498;
        public static final int kindomfight_powerandinfluence_xml_吴1024 = 0x7f09049b;
        public static final int kindomfight_powerandinfluence_xml_蜀256 = 0x7f09049a;
        public static final int kindomfight_powerandinfluence_xml_魏768 = 0x7f090499;
        public static final int kindomfight_result_xml_助威奖励 = 0x7f0903be;
        public static final int kindomfight_result_xml_威望银币 = 0x7f0903bc;
        public static final int kindomfight_result_xml_详细战报 = 0x7f0903bd;
        public static final int kindomfight_reward_xml_当朝皇帝给与其天下子民的_C30 = 0x7f09049c;
        public static final int kindomfight_reward_xml_注赏赐将在下届争霸战报名_C21 = 0x7f09049e;
        public static final int kindomfight_reward_xml_赏赐 = 0x7f09049f;
        public static final int kindomfight_reward_xml_领取赏赐 = 0x7f09049d;
        public static final int kindomfight_snapshot_middle_xml_单挑已结束 = 0x7f0904a2;
        public static final int kindomfight_snapshot_middle_xml_蜀国胜 = 0x7f0904a3;
        public static final int kindomfight_snapshot_xml_查看结果 = 0x7f0904a1;
        public static final int kindomfight_snapshot_xml_退出 = 0x7f0904a0;
        public static final int kindomfight_title_xml_国号 = 0x7f0904a9;
        public static final int kindomfight_title_xml_国号只有一个汉字 = 0x7f0904a6;
        public static final int kindomfight_title_xml_当前国号为蜀 = 0x7f0904a4;
        public static final int kindomfight_title_xml_注每朝皇帝只可修改1次国_C22 = 0x7f0904a8;
        public static final int kindomfight_title_xml_确定 = 0x7f0904a7;
        public static final int kindomfight_title_xml_请点击圣旨修改国号 = 0x7f0904a5;
        public static final int kindomfight_xml_退出 = 0x7f090472;
        public static final int kingcompetition_allking_xml_上一页 = 0x7f090230;
        public static final int kingcompetition_allking_xml_下一页 = 0x7f090231;
        public static final int kingcompetition_allking_xml_返回 = 0x7f09022f;
        public static final int kingcompetition_battlereport_xml_成为2号储君 = 0x7f090233;
        public static final int kingcompetition_battlereport_xml_查看战报 = 0x7f090232;
        public static final int kingcompetition_bet_xml_04_52后开始战斗 = 0x7f090234;
        public static final int kingcompetition_bet_xml_100级 = 0x7f090235;
        public static final int kingcompetition_bet_xml_20000银币_赔率1_2 = 0x7f090236;
        public static final int kingcompetition_bet_xml_40000银币_赔率1_4 = 0x7f090237;
        public static final int kingcompetition_bet_xml_上场战报 = 0x7f09023a;
        public static final int kingcompetition_bet_xml_下注金额_ = 0x7f09023c;
        public static final int kingcompetition_bet_xml_右储君 = 0x7f09023d;
        public static final int kingcompetition_bet_xml_左储君 = 0x7f09023e;
        public static final int kingcompetition_bet_xml_王位竞猜_ = 0x7f09023b;
        public static final int kingcompetition_bet_xml_确定 = 0x7f090239;
        public static final int kingcompetition_bet_xml_领取奖励 = 0x7f090238;
        public static final int kingcompetition_competition_xml_刷新界面 = 0x7f090242;
        public static final int kingcompetition_competition_xml_右储君 = 0x7f090244;
        public static final int kingcompetition_competition_xml_左储君 = 0x7f090245;
        public static final int kingcompetition_competition_xml_点击角逐右储君 = 0x7f09023f;
        public static final int kingcompetition_competition_xml_点击角逐左储君 = 0x7f090240;
        public static final int kingcompetition_competition_xml_王位 = 0x7f090243;
        public static final int kingcompetition_competition_xml_离下次参选_ = 0x7f090241;
        public static final int kingcompetition_dialog_xml_取消 = 0x7f090247;
        public static final int kingcompetition_dialog_xml_确定 = 0x7f090248;
        public static final int kingcompetition_dialog_xml_请输入玩家姓名_ = 0x7f090246;
        public static final int kingcompetition_king_xml_100级 = 0x7f090249;
        public static final int kingcompetition_king_xml_吴国盛产美女 = 0x7f09024b;
        public static final int kingcompetition_king_xml_在位_ = 0x7f09024c;
        public static final int kingcompetition_king_xml_第80任吴王 = 0x7f09024a;
        public static final int kingcompetition_offcialrank_xml_光禄寺卿 = 0x7f090251;
        public static final int kingcompetition_offcialrank_xml_卫尉寺卿 = 0x7f090256;
        public static final int kingcompetition_offcialrank_xml_右丞相 = 0x7f090258;
        public static final int kingcompetition_offcialrank_xml_司农寺卿 = 0x7f090254;
        public static final int kingcompetition_offcialrank_xml_吴王 = 0x7f090257;

        public static final int kingcompetition_offcialrank_xml_国王争霸战 = 0x7f090252;

        public static final int kingcompetition_offcialrank_xml_大司徒 = 0x7f090250;
        public static final int kingcompetition_offcialrank_xml_大司空 = 0x7f09024e;
        public static final int kingcompetition_offcialrank_xml_大司马 = 0x7f09024f;
        public static final int kingcompetition_offcialrank_xml_太常寺卿 = 0x7f090255;
        public static final int kingcompetition_offcialrank_xml_宗正寺卿 = 0x7f090259;
        public static final int kingcompetition_offcialrank_xml_左丞相 = 0x7f09025a;

        public static final int kingcompetition_offcialrank_xml_查看历届国王 = 0x7f09024d;
        public static final int kingcompetition_offcialrank_xml_鸿胪寺卿 = 0x7f090253;
        public static final int kingcompetition_xml_查看本届官员 = 0x7f09025b;
        public static final int leadership_label = 0x7f09025c;
        public static final int level_label = 0x7f09025d;
        public static final int localForm_Cancel = 0x7f090261;
        public static final int localForm_DefaultMessage = 0x7f090262;
        public static final int localForm_EditFlag = 0x7f090263;
        public static final int localForm_EditMessage = 0x7f090264;
        public static final int localForm_Enter = 0x7f090265;
        public static final int localForm_Flag = 0x7f090266;
        public static final int localForm_FlagLabel = 0x7f090267;
        public static final int localForm_FlagTitle = 0x7f090268;
        public static final int localForm_Message = 0x7f090269;
        public static final int localForm_MessageLabel = 0x7f09026a;
        public static final int localForm_MessageTitle = 0x7f09026b;
        public static final int localPage_NextButton = 0x7f09026c;
        public static final int localPage_PreviousButton = 0x7f09026d;
        public static final int localPanel_Attacted = 0x7f09026e;
        public static final int localPanel_Description = 0x7f09026f;
        public static final int localPanel_GetAttacted = 0x7f090270;
        public static final int local_page_xml_上一区域 = 0x7f09025f;
        public static final int local_page_xml_下一区域 = 0x7f090260;

        public static final int local_page_xml_区域 = 0x7f09025e;
        public static final int logining = 0x7f090271;
        public static final int lottery_xml_1000银币 = 0x7f0904ab;
        public static final int lottery_xml_今日剩余次数15 = 0x7f0904aa;
        public static final int luntan_xml_论坛 = 0x7f090455;
        public static final int main_target_item_xml_芒果很忙 = 0x7f090272;
        public static final int main_target_panel_xml_20000银币 = 0x7f090273;
        public static final int main_target_panel_xml_主公大人_僭号_人公将军_的黄巾贼首张梁_就在离城不远处_ = 0x7f090279;
        public static final int main_target_panel_xml_击败张梁 = 0x7f090274;
        public static final int main_target_panel_xml_奖励_ = 0x7f090275;
        public static final int main_target_panel_xml_完成条件 = 0x7f090278;
        public static final int main_target_panel_xml_目标说明_ = 0x7f090277;
        public static final int main_target_panel_xml_领取 = 0x7f090276;
        public static final int main_target_xml_主城11级开启军机处_可升级战争科技 = 0x7f09027a;
        public static final int mcsubsystem_foodmarket_xml_800威望 = 0x7f09027d;
        public static final int mcsubsystem_foodmarket_xml__凌晨5点或升级市场可刷新交易量_ = 0x7f09027c;
        public static final int mcsubsystem_foodmarket_xml__半小时变化一次_ = 0x7f09027b;
        public static final int mcsubsystem_foodmarket_xml_下降 = 0x7f09028a;
        public static final int mcsubsystem_foodmarket_xml_买进粮草 = 0x7f090286;
        public static final int mcsubsystem_foodmarket_xml_今日交易量_ = 0x7f090284;
        public static final int mcsubsystem_foodmarket_xml_卖出粮草 = 0x7f090287;

        public static final int mcsubsystem_foodmarket_xml_卖出粮草_ = 0x7f090288;
        public static final int mcsubsystem_foodmarket_xml_威望刷新 = 0x7f090289;

        public static final int mcsubsystem_foodmarket_xml_当前粮价_ = 0x7f09027e;
        public static final int mcsubsystem_foodmarket_xml_粮食_ = 0x7f090285;
        public static final int mcsubsystem_foodmarket_xml_花费银币_ = 0x7f090281;
        public static final int mcsubsystem_foodmarket_xml_获得粮草_ = 0x7f090282;
        public static final int mcsubsystem_foodmarket_xml_获得银币_ = 0x7f090283;
        public static final int mcsubsystem_foodmarket_xml_黑市买粮 = 0x7f09027f;
        public static final int mcsubsystem_foodmarket_xml_黑市买粮不受交易量限制_但价格贵一倍_ = 0x7f090280;

        public static final int mcsubsystem_official_xml_下次升官 = 0x7f09029c;
        public static final int mcsubsystem_official_xml_俸禄 = 0x7f090291;
        public static final int mcsubsystem_official_xml_升官_ = 0x7f090299;
        public static final int mcsubsystem_official_xml_升官可获得大量银币 = 0x7f09029a;
        public static final int mcsubsystem_official_xml_奖励 = 0x7f090296;
        public static final int mcsubsystem_official_xml_官职 = 0x7f090292;

        public static final int mcsubsystem_official_xml_官职俸禄_ = 0x7f090293;
        public static final int mcsubsystem_official_xml_官职列表 = 0x7f090295;
        public static final int mcsubsystem_official_xml_官职奖励_ = 0x7f090294;

        public static final int mcsubsystem_official_xml_当前俸禄_ = 0x7f09028c;
        public static final int mcsubsystem_official_xml_当前威望_ = 0x7f09028e;
        public static final int mcsubsystem_official_xml_当前官职 = 0x7f09028d;
        public static final int mcsubsystem_official_xml_所需威望_ = 0x7f09029b;
        public static final int mcsubsystem_official_xml_扫北将军_45_ = 0x7f090298;
        public static final int mcsubsystem_official_xml_消耗威望 = 0x7f09029d;
        public static final int mcsubsystem_official_xml_等级 = 0x7f09028f;
        public static final int mcsubsystem_official_xml_返回 = 0x7f090290;
        public static final int mcsubsystem_official_xml_领取俸禄 = 0x7f090297;

        public static final int mcsubsystem_official_xml_骠骑将军_44_ = 0x7f09028b;
        public static final int mcsubsystem_tax_xml_14级 = 0x7f09029f;
        public static final int mcsubsystem_tax_xml_2金币 = 0x7f0902a0;
        public static final int mcsubsystem_tax_xml__一定概率获得10金币_ = 0x7f09029e;
        public static final int mcsubsystem_tax_xml_为民祈福 = 0x7f0902ab;

        public static final int mcsubsystem_tax_xml_主城建筑等级_ = 0x7f0902af;
        public static final int mcsubsystem_tax_xml_主城民居等级_ = 0x7f0902b0;
        public static final int mcsubsystem_tax_xml_主城民忠忠诚_ = 0x7f0902b1;
        public static final int mcsubsystem_tax_xml_主城账房等级_ = 0x7f0902b2;
        public static final int mcsubsystem_tax_xml_事必躬亲_设坛祈雨 = 0x7f0902a9;
        public static final int mcsubsystem_tax_xml_今日可征次数_ = 0x7f0902a4;

        public static final int mcsubsystem_tax_xml_军团征收科技_ = 0x7f0902a5;
        public static final int mcsubsystem_tax_xml_地区繁荣度_ = 0x7f0902a3;
        public static final int mcsubsystem_tax_xml_大局为重_言说明理 = 0x7f0902a1;
        public static final int mcsubsystem_tax_xml_强征 = 0x7f0902a7;
        public static final int mcsubsystem_tax_xml_当前 = 0x7f0902a2;
        public static final int mcsubsystem_tax_xml_征收 = 0x7f0902ac;
        public static final int mcsubsystem_tax_xml_征收获得银币_升级民居和账房可提高征收的银币数_ = 0x7f0902ad;

        public static final int mcsubsystem_tax_xml_征收银币数量_ = 0x7f0902ae;
        public static final int mcsubsystem_tax_xml_数月无雨_眼看着庄稼颗粒无收_府衙们前跪倒灾民一大片_求官人_ = 0x7f0902aa;

        public static final int mcsubsystem_tax_xml_确定 = 0x7f0902a8;
        public static final int mcsubsystem_tax_xml_离下次征收时间_ = 0x7f0902a6;
        public static final int mcsubsystem_workshop_xml_出售商品 = 0x7f0902b3;
        public static final int mcsubsystem_workshop_xml_远销海外 = 0x7f0902b4;

    }



}
