package com.pelmebex.sanguo15.wugwan;

// Nested id constants for a range of screens and views.
public final class R {

	public static final class id {

		public static final int account = 0x7f0b0613;
		public static final int account_tv_protocal = 0x7f0b0011;

		public static final int accountadmin_fl_frame = 0x7f0b0000;
		public static final int accountadmin_back_top = 0x7f0b0001;
		public static final int accountadmin_iv_close = 0x7f0b0002;
		public static final int accountadmin_tv_usertype = 0x7f0b0003;
		public static final int accountadmin_btn_bind = 0x7f0b0004;
		public static final int accountadmin_btn_change = 0x7f0b0005;
		public static final int accountadmin_btn_setmb = 0x7f0b0006;
		public static final int accountadmin_btn_editpass = 0x7f0b0007;
		public static final int accountadmin_btn_getpass = 0x7f0b0008;
		public static final int accountadmin_ly_newview = 0x7f0b0009;

		public static final int accountmgr_iv_close = 0x7f0b000a;
		public static final int accountmgr_tv_editpass = 0x7f0b000b;
		public static final int accountmgr_tv_getpass = 0x7f0b000c;
		public static final int accountmgr_tv_protection = 0x7f0b000d;
		public static final int accountmgr_tv_contact = 0x7f0b000e;
		public static final int accountmgr_ly_newview = 0x7f0b000f;

		public static final int activeEntrance_ivIcon = 0x7f0b001d;
		public static final int activeEntrance_ivFlash = 0x7f0b001e;
		public static final int activeGift_layGift = 0x7f0b001f;
		public static final int activeGift_ivGift = 0x7f0b0020;
		public static final int activeGift_ivLight = 0x7f0b0021;
		public static final int activeGift_tvName = 0x7f0b0022;
		public static final int active_layHeader = 0x7f0b0012;
		public static final int active_lvQuest = 0x7f0b0013;
		public static final int active_barExp = 0x7f0b0014;
		public static final int active_layReward = 0x7f0b0015;
		public static final int active_giftWhite = 0x7f0b0016;
		public static final int active_giftBlue = 0x7f0b0017;
		public static final int active_giftGreen = 0x7f0b0018;
		public static final int active_giftYellow = 0x7f0b0019;
		public static final int active_giftRed = 0x7f0b001a;
		public static final int active_giftPurple = 0x7f0b001b;
		public static final int active_giftGem = 0x7f0b001c;
		public static final int active_tvPerActive = 0x7f0b0024;
		public static final int active_tvCondition = 0x7f0b0023;
		public static final int active_tvProgress = 0x7f0b0025;
		public static final int active_tvLink = 0x7f0b0026;
		public static final int activities = 0x7f0b0615;
		public static final int activity_time = 0x7f0b012a;
		public static final int animationFilms = 0x7f0b0041;
		public static final int animationDialog = 0x7f0b004b;
		public static final int animationTitle = 0x7f0b004c;

		public static final int appoint_btn_appoint = 0x7f0b05e8;
		public static final int appoint_btn_confirm = 0x7f0b05f2;
		public static final int appoint_btn_sell = 0x7f0b05f3;
		public static final int appoint_iv_delcd = 0x7f0b05e5;
		public static final int appoint_iv_hcall3 = 0x7f0b05d5;
		public static final int appoint_iv_horseer1 = 0x7f0b05cf;
		public static final int appoint_iv_horseer2 = 0x7f0b05d1;
		public static final int appoint_iv_horseer3 = 0x7f0b05d3;
		public static final int appoint_iv_horseer4 = 0x7f0b05d6;
		public static final int appoint_iv_hselect1 = 0x7f0b05d0;
		public static final int appoint_iv_hselect2 = 0x7f0b05d2;
		public static final int appoint_iv_hselect3 = 0x7f0b05d4;
		public static final int appoint_iv_hselect4 = 0x7f0b05d7;
		public static final int appoint_iv_manteau1 = 0x7f0b05d8;
		public static final int appoint_iv_manteau2 = 0x7f0b05da;
		public static final int appoint_iv_manteau3 = 0x7f0b05dc;
		public static final int appoint_iv_manteau4 = 0x7f0b05df;
		public static final int appoint_iv_mcall3 = 0x7f0b05de;
		public static final int appoint_iv_mselect1 = 0x7f0b05d9;
		public static final int appoint_iv_mselect2 = 0x7f0b05db;
		public static final int appoint_iv_mselect3 = 0x7f0b05dd;
		public static final int appoint_iv_mselect4 = 0x7f0b05e0;
		public static final int appoint_iv_photo = 0x7f0b05ea;
		public static final int appoint_layout_cd = 0x7f0b05e3;
		public static final int appoint_layout_equipment = 0x7f0b05e9;
		public static final int appoint_tv_betterleven = 0x7f0b05ed;
		public static final int appoint_tv_cdtime = 0x7f0b05e4;
		public static final int appoint_tv_chief = 0x7f0b05ef;
		public static final int appoint_tv_chiefname = 0x7f0b05ee;
		public static final int appoint_tv_description = 0x7f0b05e2;
		public static final int appoint_tv_merchantcost = 0x7f0b05e6;
		public static final int appoint_tv_merchantname = 0x7f0b05e1;
		public static final int appoint_tv_mysilver = 0x7f0b05e7;
		public static final int appoint_tv_name = 0x7f0b05eb;
		public static final int appoint_tv_sellprice = 0x7f0b05f1;
		public static final int appoint_tv_wearvleven = 0x7f0b05ec;
		public static final int appotion_llEquipment_info = 0x7f0b05f0;
		public static final int army_ivBg = 0x7f0b0bd8;
		public static final int army_ivFront = 0x7f0b0bd9;
		public static final int army_tvName1 = 0x7f0b0bda;
		public static final int army_tvName2 = 0x7f0b0bdb;
		public static final int army_layStar = 0x7f0b0bdc;

		public static final int avatar = 0x7f0b061a;

		public static final int arenaCelebrity_lvCelebrityList = 0x7f0b0062;
		public static final int arenaCelebrity_tvPageNumber = 0x7f0b0063;
		public static final int arenaCelebrity_btnPrevious = 0x7f0b0064;
		public static final int arenaCelebrity_btnNext = 0x7f0b0065;
		public static final int arenaCelebrity_tvNumber = 0x7f0b0066;
		public static final int arenaCelebrity_tvFirstLabel = 0x7f0b0067;
		public static final int arenaCelebrity_tvFirstName = 0x7f0b0068;
		public static final int arenaCelebrity_tvFirstKindomName = 0x7f0b0069;
		public static final int arenaCelebrity_tvSecondLabel = 0x7f0b006a;
		public static final int arenaCelebrity_tvSecondName = 0x7f0b006b;
		public static final int arenaCelebrity_tvSecondKindomName = 0x7f0b006c;
		public static final int arenaCelebrity_tvThirdLabel = 0x7f0b006d;
		public static final int arenaCelebrity_tvThirdName = 0x7f0b006e;
		public static final int arenaCelebrity_tvThirdKindomName = 0x7f0b006f;

		public static final int backBtn = 0x7f0b0647;
		public static final int back = 0x7f0b0b52;
		public static final int bar = 0x7f0b0612;

		public static final int bottom_text_layout = 0x7f0b07a3;
		public static final int br_linearLayout4 = 0x7f0b07a8;
		public static final int br_ivharem = 0x7f0b07a9;
		public static final int br_ivstrong = 0x7f0b07ac;
		public static final int br_linearLayout3 = 0x7f0b07ae;
		public static final int br_ivtask = 0x7f0b07ab;
		public static final int br_ivcorps = 0x7f0b07aa;
		public static final int br_ivarmys = 0x7f0b07ad;
		public static final int br_ivregion = 0x7f0b07af;
		public static final int br_ivsprea = 0x7f0b07b2;
		public static final int br_ivworld = 0x7f0b07b0;
		public static final int br_ivwarn = 0x7f0b07b1;

		public static final int btnAnim_parentLayout = 0x7f0b050e;
		public static final int btnLayout = 0x7f0b063b;
		public static final int btn_Open_Url = 0x7f0b0054;
		public static final int btn_boost = 0x7f0b0a87;
		public static final int btn_boost_use_gold = 0x7f0b0a86;
		public static final int btn_close = 0x7f0b004f;
		public static final int btn_commit = 0x7f0b09fd;
		public static final int btn_get_reward = 0x7f0b09e1;
		public static final int btn_rePlay = 0x7f0b004e;
		public static final int btn_recharge = 0x7f0b09db;
		public static final int btn_result = 0x7f0b0a8e;
		public static final int btn_send = 0x7f0b0aac;

		public static final int batch_introduce_str = 0x7f0b0284;
		public static final int batch_event_info = 0x7f0b0285;
		public static final int batch_layout = 0x7f0b0283;

		public static final int beautyShowChooseBoxView_goldBtn = 0x7f0b00e7;
		public static final int beautyShowChooseBoxView_silverBtn = 0x7f0b00e6;

		public static final int beauty_show_road1 = 0x7f0b00e3;
		public static final int beauty_show_road2 = 0x7f0b00e4;
		public static final int beauty_show_road3 = 0x7f0b00e5;
		public static final int beauty_show_backScene = 0x7f0b0122;

		public static final int beautyShow_boxBtn = 0x7f0b0123;
		public static final int beautyShow_boxBtnAnim = 0x7f0b0124;
		public static final int beautyShowGold = 0x7f0b0128;
		public static final int beautyShowGoldBack = 0x7f0b0129;
		public static final int beautyShow_goldChoice = 0x7f0b0127;
		public static final int beautyShowStrBack = 0x7f0b0126;
		public static final int beautyShowStrFront = 0x7f0b0125;
		public static final int beautyShowClickRunBack = 0x7f0b012f;
		public static final int beautyShowClickRunFront = 0x7f0b012e;
		public static final int beautyShowActionPointBack = 0x7f0b0131;
		public static final int beautyShowActionPointFront = 0x7f0b0130;
		public static final int beauty_show_right_bottom_layout = 0x7f0b012d;
		public static final int beauty_show_boy = 0x7f0b012b;
		public static final int beauty_diceAnim = 0x7f0b012c;
		public static final int beauty_show_dice_btn = 0x7f0b0132;
		public static final int beauty_show_textStart = 0x7f0b0133;
		public static final int beauty_show_stepBar = 0x7f0b0134;
		public static final int beauty_show_stepNumber = 0x7f0b0136;
		public static final int beauty_show_textEnd = 0x7f0b0135;

		public static final int better_equipment_photo_layout = 0x7f0b013b;
		public static final int better_equipment_photo = 0x7f0b013c;
		public static final int better_iv_usegold = 0x7f0b0139;
		public static final int better_tv_usegold = 0x7f0b013a;
		public static final int better_equipment_layGem = 0x7f0b013d;
		public static final int better_equipment_gem = 0x7f0b013e;
		public static final int better_equipment_gemanim = 0x7f0b013f;
		public static final int better_equipment_gemname = 0x7f0b0140;
		public static final int better_loading = 0x7f0b0141;
		public static final int better_magic_text = 0x7f0b0142;
		public static final int better_upgrade_btn_parent = 0x7f0b014e;
		public static final int better_tv_ugprice = 0x7f0b014c;
		public static final int better_clearcd = 0x7f0b0152;
		public static final int better_layout_cdinfo = 0x7f0b0150;
		public static final int better_tv_cdtime = 0x7f0b0151;

		public static final int boradcast_ly_full = 0x7f0b0157;
		public static final int boradcast_ly_frame = 0x7f0b0158;
		public static final int boradcast_ly_title = 0x7f0b0159;
		public static final int boradcast_bt_title = 0x7f0b015a;
		public static final int boradcast_iv_close = 0x7f0b015b;
		public static final int boradcast_wv_webview = 0x7f0b015c;
		public static final int boradcast_ly_loading = 0x7f0b015d;

		public static final int building_top_name = 0x7f0b0173;
		public static final int building_tv_leven = 0x7f0b0175;
		public static final int building_tv_line = 0x7f0b0176;
		public static final int building_tv_name = 0x7f0b0174;
		public static final int building_iv_back = 0x7f0b0177;
		public static final int building_iv_close = 0x7f0b0178;
		public static final int building_iv_help = 0x7f0b0179;
		public static final int building_sencond_layout = 0x7f0b017a;
		public static final int building_rl_state = 0x7f0b017e;
		public static final int building_iv_head = 0x7f0b017b;
		public static final int building_layout_building = 0x7f0b017c;
		public static final int building_tv_prompt = 0x7f0b017f;
		public static final int building_tv_intro = 0x7f0b017d;
		public static final int building_layout_button = 0x7f0b0182;
		public static final int building_layout_buttonAnim = 0x7f0b0183;
		public static final int building_layout_yibing = 0x7f0b0184;
		public static final int building_tv_remaintime = 0x7f0b0186;
		public static final int building_iv_upgrade = 0x7f0b0187;

		public static final int armylist_lllay = 0x7f0b08f4;
		public static final int armylist_tvnick_name = 0x7f0b08f5;

		public static final int armylist_tvfirst_att = 0x7f0b08f6;
		public static final int armylist_tvworld = 0x7f0b08f7;
		public static final int armylist_tvlevel_info = 0x7f0b08f8;
		public static final int armylist_tvplayer_number = 0x7f0b08f9;
		public static final int armylist_tvplayer_number_info = 0x7f0b08fa;
		public static final int armylist_btjoin = 0x7f0b08fb;

		public static final int award_llList_off = 0x7f0b07ee;
		public static final int award_lllay = 0x7f0b07ed;
		public static final int award_btreback = 0x7f0b07ef;

		public static final int battleNetEntrance_ivEntrance = 0x7f0b0088;
		public static final int battleNetHistory_layCenter = 0x7f0b0089;
		public static final int battleNetPreliminary_tvTitleBorder = 0x7f0b0090;
		public static final int battleNetPreliminary_tvTitle = 0x7f0b0091;
		public static final int battleNetPreliminary_layTitle = 0x7f0b008f;
		public static final int battleNetPreliminary_ivCenterBorder = 0x7f0b008a;
		public static final int battleNetPreliminary_tvFail = 0x7f0b008c;
		public static final int battleNetPreliminary_lvBattleLog = 0x7f0b008d;
		public static final int battleNetPreliminary_layPk = 0x7f0b0092;
		public static final int battleNetPreliminary_tvLeftServerName = 0x7f0b0094;
		public static final int battleNetPreliminary_tvLeftNickName = 0x7f0b0095;
		public static final int battleNetPreliminary_tvLeftLevel = 0x7f0b0097;
		public static final int battleNetPreliminary_ivLeftHead = 0x7f0b0096;

		public static final int battleNetPreliminary_tvNumberBorder = 0x7f0b0098;
		public static final int battleNetPreliminary_tvNumber = 0x7f0b0099;
		public static final int battleNetPreliminary_tvScore = 0x7f0b009b;
		public static final int battleNetPreliminary_tvTime = 0x7f0b009c;
		public static final int battleNetPreliminary_ivPk = 0x7f0b009a;

		public static final int battleNetPreliminary_tvRightServerName = 0x7f0b009e;
		public static final int battleNetPreliminary_tvRightNickName = 0x7f0b009f;
		public static final int battleNetPreliminary_ivRightHead = 0x7f0b00a0;
		public static final int battleNetPreliminary_tvRightLevel = 0x7f0b00a1;

		public static final int battleNetPreliminary_tvLeftFailNum = 0x7f0b00a2;
		public static final int battleNetPreliminary_tvRightFailNum = 0x7f0b00a4;

		public static final int battleNetPreliminary_btnExit = 0x7f0b00a5;
		public static final int battleNetPreliminary_btnProgress = 0x7f0b00a6;

		public static final int battleNetPk_layCenter = 0x7f0b008e;
		public static final int battleNetPk_tvMyBattleReport = 0x7f0b008b;
		public static final int battleNetPk_tvReward = 0x7f0b00a3;
		public static final int battleNetPk_layLeft = 0x7f0b0093;
		public static final int battleNetPk_layRight = 0x7f0b009d;

		public static final int battleNetPromotion_tvTitleBorder = 0x7f0b00b4;
		public static final int battleNetPromotion_tvTitle = 0x7f0b00b5;
		public static final int battleNetPromotion_layTitle = 0x7f0b00b3;
		public static final int battleNetPromotion_ivCenterBorder = 0x7f0b00af;
		public static final int battleNetPromotion_tvFail = 0x7f0b00b0;
		public static final int battleNetPromotion_lvLeftBattleLog = 0x7f0b00b1;
		public static final int battleNetPromotion_layLeftLog = 0x7f0b00ae;
		public static final int battleNetPromotion_layPk = 0x7f0b00b6;
		public static final int battleNetPromotion_tvLeftServerName = 0x7f0b00b7;
		public static final int battleNetPromotion_tvLeftNickName = 0x7f0b00b8;
		public static final int battleNetPromotion_ivLeftHead = 0x7f0b00b9;
		public static final int battleNetPromotion_tvLeftLevel = 0x7f0b00ba;
		public static final int battleNetPromotion_tvLeftHistory = 0x7f0b00bb;
		public static final int battleNetPromotion_tvNumberBorder = 0x7f0b00bc;
		public static final int battleNetPromotion_tvNumber = 0x7f0b00bd;
		public static final int battleNetPromotion_tvScore = 0x7f0b00bf;
		public static final int battleNetPromotion_tvTime = 0x7f0b00c0;
		public static final int battleNetPromotion_ivPk = 0x7f0b00be;
		public static final int battleNetPromotion_tvRightServerName = 0x7f0b00c1;
		public static final int battleNetPromotion_tvRightNickName = 0x7f0b00c2;
		public static final int battleNetPromotion_ivRightHead = 0x7f0b00c3;
		public static final int battleNetPromotion_tvRightLevel = 0x7f0b00c4;
		public static final int battleNetPromotion_tvRightHistory = 0x7f0b00c5;
		public static final int battleNetPromotion_tvLeftFailNum = 0x7f0b00c6;
		public static final int battleNetPromotion_tvRightFailNum = 0x7f0b00c7;
		public static final int battleNetPromotion_layRightLog = 0x7f0b00c8;
		public static final int battleNetPromotion_lvRightBattleLog = 0x7f0b00c9;
		public static final int battleNetPromotion_tvNextTime = 0x7f0b00cb;

		public static final int battleNetPromotion_btnLeftClose = 0x7f0b00b2;
		public static final int battleNetPromotion_btnRightClose = 0x7f0b00ca;

		public static final int battleNetPromotion_btnExit = 0x7f0b00aa;
		public static final int battleNetPromotion_ivFormation = 0x7f0b00ab;
		public static final int battleNetPromotion_btnSync = 0x7f0b00ac;
		public static final int battleNetPromotion_btnProgress = 0x7f0b00ad;

		public static final int battleNetProgress_svProgress = 0x7f0b00a7;
		public static final int battleNetProgress_tvHistory = 0x7f0b00a8;
		public static final int battleNetProgress_btnExit = 0x7f0b00a9;

		public static final int battleNetSignUp_layCenter = 0x7f0b00cc;
		public static final int battleNetSignUp_layTitle = 0x7f0b00cd;
		public static final int battleNetSignUp_tvTitleBorder = 0x7f0b00ce;
		public static final int battleNetSignUp_tvTitle = 0x7f0b00cf;
		public static final int battleNetSignUpCenter_ivCover = 0x7f0b00d0;
		public static final int battleNetSignUpCenter_layTextView = 0x7f0b00d1;
		public static final int battleNetSignUp_tvJoinLabel = 0x7f0b00d2;
		public static final int battleNetSignUp_tvWatchLabel = 0x7f0b00d3;
		public static final int battleNetSignUp_tvTime = 0x7f0b00d4;
		public static final int battleNetSignUp_tvHistory = 0x7f0b00d5;
		public static final int battleNetSignUp_btnSignUp = 0x7f0b00d6;
		public static final int battleNetSignUp_tvSignUp = 0x7f0b00d7;
		public static final int battleNetSignUp_btnExit = 0x7f0b00d8;
		public static final int battleNetSignUp_ivFormation = 0x7f0b00d9;
		public static final int battleNetSignUp_btnSync = 0x7f0b00da;
		public static final int battleNetSignUp_btnProgress = 0x7f0b00db;
		public static final int battleNetSignUp_btnHelp = 0x7f0b00dc;

		public static final int bcwujiang = 0x7f0b0203;
		public static final int bcwujiangStr = 0x7f0b0202;
		public static final int bczhucheng = 0x7f0b0205;
		public static final int bczhuchengStr = 0x7f0b0204;

		public static final int bossRankingsItem_ranking = 0x7f0b015e;
		public static final int bossRankingsItem_name = 0x7f0b015f;
		public static final int bossRankingsItem_levelAndKindom = 0x7f0b0160;
		public static final int bossRankingsItem_reward = 0x7f0b0161;
		public static final int bossRankingsItem_defeatedTime = 0x7f0b0162;

		public static final int bossRanking_layoutHead = 0x7f0b016b;
		public static final int bossRanking_title = 0x7f0b0163;
		public static final int bossRanking_linehTop = 0x7f0b0164;
		public static final int bossRanking_myRankingLayout = 0x7f0b0165;
		public static final int bossRanking_myRanking = 0x7f0b0166;
		public static final int bossRanking_myName = 0x7f0b0167;
		public static final int bossRanking_myLevelAndKindom = 0x7f0b0168;
		public static final int bossRanking_myReward = 0x7f0b0169;
		public static final int bossRanking_myreportTime = 0x7f0b016a;
		public static final int bossRanking_rankingStr = 0x7f0b016c;
		public static final int bossRanking_nameStr = 0x7f0b016d;
		public static final int bossRanking_levelAndKindomStr = 0x7f0b016e;
		public static final int bossRanking_rewardStr = 0x7f0b016f;
		public static final int bossRanking_reportTimeStr = 0x7f0b0170;
		public static final int bossRanking_lineh = 0x7f0b0171;
		public static final int bossRanking_rankingList = 0x7f0b0172;

		public static final int bossView_bg = 0x7f0b0bdd;
		public static final int bossView_help = 0x7f0b0bdf;
		public static final int bossView_close = 0x7f0b0be0;
		public static final int bossView_head = 0x7f0b0be1;
		public static final int bossView_boss_name_layout = 0x7f0b0be2;
		public static final int bossView_boss_name1 = 0x7f0b0be3;
		public static final int bossView_boss_name2 = 0x7f0b0be4;
		public static final int bossView_boss_level1 = 0x7f0b0be5;
		public static final int bossView_boss_level2 = 0x7f0b0be6;
		public static final int bossView_Conversation = 0x7f0b0bec;
		public static final int bossView_attack_cost = 0x7f0b0be7;
		public static final int bossView_may_get = 0x7f0b0be8;
		public static final int bossView_sure_get = 0x7f0b0bea;
		public static final int bossView_layDrop = 0x7f0b0be9;
		public static final int bossView_isFirstAttack = 0x7f0b0beb;
		public static final int bossView_attack_parent = 0x7f0b0bef;
		public static final int bossView_attack = 0x7f0b0bf0;
		public static final int bossView_rankingsDescription = 0x7f0b0bed;
		public static final int bossView_rankingListBtn = 0x7f0b0bee;

		public static final int birdayLayout = 0x7f0b064e;

		public static final int arenaRankingList_lvRankingList = 0x7f0b007f;
		public static final int arena_layHead = 0x7f0b007c;
		public static final int arenaRankingList_tvRanking = 0x7f0b0075;
		public static final int arenaRankingList_tvName = 0x7f0b0076;
		public static final int arenaRankingList_tvKindom = 0x7f0b0077;
		public static final int arenaRankingList_tvLevel = 0x7f0b0078;
		public static final int arenaRankingList_tvMyRewardSilver = 0x7f0b0079;
		public static final int arenaRankingList_tvMyRewardGold = 0x7f0b007a;
		public static final int arenaRankingList_tvMyRewardWeiwang = 0x7f0b007b;
		public static final int arena_ivLineh = 0x7f0b007e;
		public static final int arenaRankingList_tvReward = 0x7f0b007d;
		public static final int arenaRankingList_tvRewardSilver = 0x7f0b0080;
		public static final int arenaRankingList_tvRewardGold = 0x7f0b0081;
		public static final int arenaRankingList_tvRewardWeiwang = 0x7f0b0082;

		public static final int arena_ivClear = 0x7f0b005a;
		public static final int arena_tvChallengeNumber = 0x7f0b005b;
		public static final int arena_ivBuyChallengeNumber = 0x7f0b005c;
		public static final int arena_layMyRanking = 0x7f0b0074;
		public static final int arena_layEnemies = 0x7f0b0057;
		public static final int arena_tvNextChallengeDate = 0x7f0b0059;
		public static final int arena_lvLog = 0x7f0b0058;
		public static final int arena_tvCurrentRanking = 0x7f0b005d;
		public static final int arena_tvLastRanking = 0x7f0b005e;
		public static final int arena_tvRankingList = 0x7f0b005f;
		public static final int arena_tvReward = 0x7f0b0060;
		public static final int arena_tvRewardTime = 0x7f0b0061;
		public static final int arena_tvEnemyName = 0x7f0b0072;
		public static final int arena_tvEnemyLevel = 0x7f0b0073;
		public static final int arena_ivEnemyHead = 0x7f0b0070;
		public static final int arena_tvRanking = 0x7f0b0071;
		public static final int arena_tvName = 0x7f0b0085;
		public static final int arena_ivIsWin = 0x7f0b0083;
		public static final int arena_ivIsAttack = 0x7f0b0084;
		public static final int arena_tvReport = 0x7f0b0086;
		public static final int arena_tvRankingTime = 0x7f0b0087;

		public static final int MultiFight_video = 0x7f0b0881;
		public static final int MultiFight_btnFinish = 0x7f0b0882;
		public static final int MultiFight_tvBattleId = 0x7f0b0883;
		public static final int MultiFight_Grouping = 0x7f0b065a;

		public static final int Duel_duelVideo = 0x7f0b02aa;
		public static final int Duel_btnFinish = 0x7f0b02ab;

		public static final int ResultPanel_ivBg = 0x7f0b02c2;

		public static final int ResultPanel_tvInfomation_after = 0x7f0b02cc;
		public static final int ResultPanel_tvInfomation = 0x7f0b02cd;
		public static final int ResultPanel_tvDestroyInfomation_parent = 0x7f0b02ce;
		public static final int ResultPanel_tvDestroyInfomation_after = 0x7f0b02cf;
		public static final int ResultPanel_tvDestroyInfomation = 0x7f0b02d0;

		public static final int ResultPanel_tvAttackedGet_After = 0x7f0b02d1;
		public static final int ResultPanel_tvAttackedGet = 0x7f0b02d2;
		public static final int ResultPanel_tvDefensedLoss_after = 0x7f0b02c8;
		public static final int ResultPanel_tvDefensedLoss = 0x7f0b02c9;

		public static final int ResultPanel_tvResult_After = 0x7f0b02d7;
		public static final int ResultPanel_tvResult = 0x7f0b02d8;
	}

}
