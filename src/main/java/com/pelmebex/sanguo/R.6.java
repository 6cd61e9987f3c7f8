package com.pelmebex.sanguo;

/**
 * Generated resource class R. This file holds identifier constants of the
 * nested class id, covering a range of UI screens.
 */
public final class R {
	public static final class id {
		public static final int sort = 2131427374;
		public static final int size = 2131427375;
		public static final int time = 2131427368;
		public static final int title = 2131427367;
		/**
		 * 策略布局
		 */
		public static final int strategyLayout = 2131427385;
		/**
		 * 策略icon
		 */
		public static final int strategyIcon = 2131427386;
		/**
		 * 策略Title
		 */
		public static final int strategyTitle = 2131427387;
		public static final int timeDesc = 2131427381;
		public static final int tableLayoutDialog = 2131427394;
		public static final int tableRow1 = 2131427395;
		public static final int textViewImgName_left = 2131427399;
		public static final int textViewImgName_right = 2131427400;
		public static final int textViewDialog = 2131427397;
		public static final int tableLayout1 = 2131427409;
		public static final int textViewTitle = 2131427414;
		public static final int text = 2131428170;
		public static final int textView1 = 2131427408;
		public static final int textView2 = 2131427410;
		public static final int textView_received = 2131430059;
		public static final int text_send = 2131430061;
		public static final int startGame = 2131428915;
		public static final int threeStartsLayout = 2131427583;
		public static final int togame = 2131429682;
		public static final int toLogin = 2131428925;
		public static final int toReg = 2131428924;
		public static final int titleLayout = 2131428913;
		public static final int service = 2131428884;
		public static final int season_ivhead = 2131429996;
		public static final int seige_city_name = 2131429997;
		public static final int seige_btns_top = 2131429998;
		public static final int seige_btn_help = 2131429999;
		/**
		 * 关闭按钮
		 */
		public static final int seige_btn_close = 2131430000;
		public static final int seige_city_img = 2131430001;
		public static final int seige_city_info = 2131430002;
		public static final int seige_city_occupy = 2131430003;
		public static final int seige_city_output = 2131430004;
		public static final int seige_city_open = 2131430005;
		public static final int seige_city_state = 2131430006;
		public static final int seige_attacking_first = 2131430009;
		public static final int seige_attacking_second = 2131430010;
		public static final int seige_btn_harvest = 2131430011;
		public static final int seige_btn_attack = 2131430012;
		/**
		 * 进入
		 */
		public static final int seige_btn_enter = 2131430013;
		public static final int seige_head = 2131427804;
		public static final int seige_top_part = 2131427805;
		public static final int seigeCard_VS = 2131427912;
		public static final int seigeCard_applyCity = 2131427903;
		public static final int seigeCard_applyPlayer = 2131427905;
		public static final int seigeCard_applyPlayerStr = 2131427904;
		public static final int seigeCard_applyStr = 2131427902;
		public static final int seigeCard_city = 2131427914;
		public static final int seigeCard_counting = 2131427916;
		public static final int seigeCard_enter = 2131427917;
		public static final int seigeCard_harvestBtn = 2131427907;
		public static final int seigeCard_harvestTimes = 2131427906;
		public static final int seigeCard_ivdrop = 2131427920;
		public static final int seigeCard_leftCorps = 2131427913;
		public static final int seigeCard_levelRequireList = 2131427918;
		public static final int seigeCard_requestlevel = 2131427919;
		public static final int seigeCard_rightCorps = 2131427915;
		public static final int seigeCard_snatchCorps = 2131427909;
		public static final int seigeCard_snatchStr = 2131427908;
		public static final int seigeCard_teamTime = 2131427911;
		public static final int seigeCard_teamTimeStr = 2131427910;
		public static final int seigeCard_tvlevel_dec = 2131427921;
		
		public static final int shuguo = 2131427807;
		public static final int silverLowPanel_layButtons = 2131428509;
		public static final int silverLowPanel_tvDescription = 2131428508;
		public static final int silverLowPanel_tvTitle = 2131428507;
		public static final int show_two_crops = 2131430007;
		public static final int selservice_tvnewservices = 2131430033;
		public static final int selservice_tvnewser = 2131430032;
		public static final int selservice_tvnelog = 2131430036;
		public static final int selservice_tvnelogs = 2131430034;
		public static final int selservice_tvallser = 2131430031;
		public static final int selservice_tvselser = 2131430035;
		public static final int selservice_lvallser = 2131430038;
		public static final int selservice_btrelog = 2131430039;
		public static final int selservice_btconfirm = 2131430040;
		
		/**
		 * 现有空间
		 */
		public static final int shop_tv_space = 2131428852;

		/**
		 * 空间上限
		 */
		public static final int shop_tv_spacemax = 2131428853;

		/**
		 * 空间价格
		 */
		public static final int shop_tv_spaceprice = 2131428854;

		/**
		 * 扩充按钮
		 */
		public static final int shop_btn_spacebuy = 2131428855;

		public static final int shop_layout_list = 2131428856;
		public static final int shop_ll_equiment_detail = 2131428863;

		/**
		 * 装备容器
		 */
		public static final int shop_layout_equipment = 2131428857;
		public static final int shop_ll_limite_purchase = 2131428858;

		/**
		 * 限量购买
		 */
		public static final int shop_tv_limitbuy = 2131428859;

		/**
		 * 购买上限
		 */
		public static final int shop_tv_limitmax = 2131428860;
		public static final int shop_ll_limite_purchase1 = 2131428861;
		public static final int shop_iv_photo = 2131428864;
		public static final int shop_tv_name = 2131428862;
		public static final int shop_tv_chief = 2131428867;
		public static final int shop_tv_betterleven = 2131428866;
		public static final int shop_tv_wearvleven = 2131428865;
		/**
		 * 购买按钮
		 */
		public static final int shop_btn_buy = 2131428880;
		public static final int shop_layout_cd = 2131428869;
		/**
		 * 限量资源cd时间
		 */
		public static final int shop_tv_cdtime = 2131428870;
		public static final int shop_ll_limite_resource = 2131428871;
		/**
		 * 限量资源到时间
		 */
		public static final int shop_tv_time = 2131428872;
		/**
		 * 限量资源提示
		 */
		public static final int shop_tv_tips = 2131428873;
		/**
		 * 选项卡容器
		 */
		public static final int shop_rbRadioGroup = 2131428874;
		public static final int shop_tv_minor = 2131428878;
		public static final int shop_tv_mygold = 2131428879;
		public static final int set_btnBackToMainSetting = 2131428238;
		public static final int set_layMainSetting = 2131428207;
		public static final int set_llSetingLayout = 2131428208;
		/**
		 * 音效
		 */
		public static final int set_tvSound = 2131428209;
		public static final int set_sbSound = 2131428210;
		public static final int set_iv_no_sound = 2131428211;
		public static final int set_iv_sound = 2131428212;
		public static final int set_tv_music = 2131428213;
		public static final int set_sbMusic = 2131428214;
		public static final int set_iv_noMusic = 2131428215;
		public static final int set_iv_music = 2131428216;

		/**
		 * 警告设置
		 */
		public static final int set_bt_warningSet = 2131428217;
		public static final int set_tv_curServer = 2131428219;
		/**
		 * 账号保护
		 */
		public static final int set_tv_accountPro = 2131428220;
		/**
		 * 账号设置
		 */
		public static final int set_tv_accountSet = 2131428221;
		/**
		 * 退出按钮
		 */
		public static final int set_tv_exit = 2131428222;
		/**
		 * 当前版本
		 */
		public static final int set_tv_curVersion = 2131428223;
		/**
		 * 更新最新版本按钮
		 */
		public static final int set_bt_updateVersion = 2131428225;
		/**
		 * 最新版本
		 */
		public static final int set_tv_newVersion = 2131428224;
		/**
		 * 同意协议
		 */
		public static final int set_tv_agre = 2131428232;
		public static final int set_llAgreLayout = 2131428231;
		public static final int set_bt_back = 2131428233;
		public static final int set_layWarningSetting = 2131428234;
		/**
		 * 全选
		 */
		public static final int set_rbSelectedAll = 2131428236;
		/**
		 * 全不选
		 */
		public static final int set_rbSelectedNothing = 2131428235;
		public static final int set_rbWarning1 = 2131428246;
		public static final int set_rbWarning2 = 2131428247;
		public static final int set_rbWarning3 = 2131428248;
		public static final int set_lvWarning = 2131428237;
		public static final int showgirl_dialogLayout = 2131430043;
		public static final int showgirl_cancelBtn = 2131430047;
		public static final int showgirl_cancelBtnLayout = 2131430046;
		public static final int showgirl_confirmAnimLayout = 2131430049;
		public static final int showgirl_confirmBtn = 2131430050;
		public static final int showgirl_confirmBtnLayout = 2131430048;
		public static final int showgirl_message = 2131430045;
		public static final int showgirl_windowsLayout = 2131430042;
		public static final int showgirl_contentLayout = 2131430044;
		public static final int showgirl_closeBtn = 2131430051;
		public static final int showgirl_leftGirl = 2131430052;
		public static final int showgirl_rigthGirl = 2131430053;
		public static final int showgirl_btnDisband = 2131428679;
		public static final int showgirl_btnIncorporate = 2131428677;
		public static final int showgirl_btnSublimate = 2131428680;
		public static final int showgirl_ivAnimation = 2131428682;
		public static final int showgirl_ivDrag = 2131428681;
		public static final int showgirl_ivExpUp = 2131428693;
		public static final int showgirl_ivImage = 2131428684;
		public static final int showgirl_ivIncorporate = 2131428676;
		public static final int showgirl_ivIncorporate1 = 2131428674;
		public static final int showgirl_ivIncorporate2 = 2131428675;
		public static final int showgirl_ivIncorporateArrow = 2131428673;
		public static final int showgirl_ivLock = 2131428692;
		public static final int showgirl_ivType = 2131428694;
		public static final int showgirl_llAttribute = 2131428697;
		public static final int showgirl_llCombine = 2131428698;
		public static final int showgirl_llParent = 2131428685;
		public static final int showgirl_llStar = 2131428691;
		public static final int showgirl_pbProgress = 2131428688;
		public static final int showgirl_rlBackground = 2131428683;
		public static final int showgirl_rlParent = 2131428672;
		public static final int showgirl_rlProgressParent = 2131428687;
		public static final int showgirl_tvDescription = 2131428699;
		public static final int showgirl_tvExperience = 2131428689;
		public static final int showgirl_tvLevel = 2131428686;
		public static final int showgirl_tvName = 2131428696;
		public static final int showgirl_tvName_after = 2131428695;
		public static final int showgirl_tvSublimate = 2131428690;

		public static final int showgirlIncorporate_llConferList = 2131428670;
		public static final int showgirlIncorporate_showgirl = 2131428678;
		public static final int showgirlIncorporate_svParent = 2131428669;
		public static final int showgirlIncorporate_tvNum = 2131428671;
		public static final int showgirlTips_ivImage = 2131428701;
		public static final int showgirlTips_ivLock = 2131428709;
		public static final int showgirlTips_ivType = 2131428710;
		public static final int showgirlTips_llAttribute = 2131428713;
		public static final int showgirlTips_llCombine = 2131428714;
		public static final int showgirlTips_llParent = 2131428702;
		public static final int showgirlTips_llStar = 2131428708;
		public static final int showgirlTips_rlBackground = 2131428700;
		public static final int showgirlTips_rlProgress = 2131428705;
		public static final int showgirlTips_rlProgressParent = 2131428704;
		public static final int showgirlTips_tvDescription = 2131428715;
		public static final int showgirlTips_tvExperience = 2131428706;
		public static final int showgirlTips_tvLevel = 2131428703;
		public static final int showgirlTips_tvName = 2131428712;
		public static final int showgirlTips_tvName_after = 2131428711;
		public static final int showgirlTips_tvSublimate = 2131428707;
		public static final int showgirlUpgrade_btnIncorporation = 2131428737;
		public static final int showgirlUpgrade_ivAnimation = 2131428735;
		public static final int showgirlUpgrade_ivCandle = 2131428730;
		public static final int showgirlUpgrade_ivGold = 2131428733;
		public static final int showgirlUpgrade_ivHead = 2131428725;
		public static final int showgirlUpgrade_ivHeart = 2131428727;
		public static final int showgirlUpgrade_llConferList = 2131428718;
		public static final int showgirlUpgrade_rlProgress = 2131428721;
		public static final int showgirlUpgrade_rlProgressParent = 2131428720;
		public static final int showgirlUpgrade_showgirl = 2131428736;
		public static final int showgirlUpgrade_svParent = 2131428717;
		public static final int showgirlUpgrade_tvCandleExp = 2131428729;
		public static final int showgirlUpgrade_tvCandlePrice = 2131428731;
		public static final int showgirlUpgrade_tvCooling = 2131428724;
		public static final int showgirlUpgrade_tvExperience = 2131428723;
		public static final int showgirlUpgrade_tvExperience_after = 2131428722;
		public static final int showgirlUpgrade_tvGoldExp = 2131428732;
		public static final int showgirlUpgrade_tvGoldPrice = 2131428734;
		public static final int showgirlUpgrade_tvHeartExp = 2131428726;
		public static final int showgirlUpgrade_tvHeartPrice = 2131428728;
		public static final int showgirlUpgrade_tvNum = 2131428719;
		/**
		 * 技能容器布局
		 */
		public static final int science_tlSkillArea = 2131428495;
		/**
		 * 科技图像
		 */
		public static final int science_ivSciencePhoto = 2131428496;
		/**
		 * 科技名称
		 */
		public static final int science_tvScienceName = 2131428497;
		/**
		 * 科技等级
		 */
		public static final int science_tvScienceLevel = 2131428498;
		public static final int science_llparent = 2131428499;
		public static final int science_tvScienceRequireLevelMultiplicand = 2131428500;
		/**
		 * 升级次数限制
		 */
		public static final int science_tvUpMaxLevel = 2131428501;
		public static final int science_tvScienceRequireJunGongBase = 2131428502;
		public static final int science_tvCurrentJunGong = 2131428503;
		/**
		 * 科技描述
		 */
		public static final int science_tvScienceDescription = 2131428504;
		public static final int scrollView1 = 2131430037;
		public static final int target_llLayout = 2131429299;
		// 技能目标布局
		public static final int target_llRlayout = 2131429300;
		// 技能目标的名字
		public static final int target_tvTargetName = 2131429301;
		// 技能目标图片
		public static final int target_ivTargetGirl = 2131429302;
		
		public static final int top_text_layout = 2131429268;		
		//收税
		public static final int tax_tvnumber = 2131429361;
		public static final int tax_tvnumbermax = 2131429362;
		public static final int tax_tvtime = 2131429364;
		public static final int tax_ivcd = 2131429365;
		public static final int tax_tvtax_coin = 2131429366;
		public static final int tax_rbselectone = 2131429381;

		public static final int tax_rbselecttwo = 2131429382;
		public static final int tax_tvthing_title = 2131429378;
		public static final int tax_tvthing_info = 2131429379;
		public static final int tax_llbottomone = 2131429370;
		// 收税按钮
		public static final int tax_btzhengshou = 2131429367;
		// 强征按钮
		public static final int tax_btqiangzheng = 2131429368;
		public static final int tax_tvqzyb = 2131429369;
		public static final int tax_tvjmdjzh = 2131429371;
		public static final int tax_tvdqfrd = 2131429373;
		public static final int tax_tvJtzskj = 2131429374;
		public static final int tax_llbottomtwo = 2131429377;

		public static final int tax_rgthing = 2131429380;
		public static final int tax_tvzcjzdj = 2131429372;

		public static final int tax_tvzcmzzc = 2131429375;
		public static final int tax_tvzczfdj = 2131429376;
		public static final int tax_btcomfirm = 2131429383;
		// 倒计时的容器
		public static final int tax_llcdlay = 2131429363;
		public static final int tax_lltop = 2131429360;
		public static final int supremacy_choose_btn = 2131427569;
		public static final int supremacyChooseCost = 2131427570;
		public static final int supremacy_choose_photo = 2131427568;
		public static final int supermacy_choose_layout = 2131427567;
		
		//物品来源
		public static final int sourceBack = 2131430230;
		public static final int titleText = 2131430229;
		public static final int sourceLayout = 2131430228;
		public static final int sourcelistView = 2131430231;
		public static final int sourceLine = 2131430232;
		public static final int threeLayout = 2131430220;
		public static final int toBBS = 2131430222;
		
		public static final int team_rlFrame = 2131429568;
		
		public static final int tips_eq_layout= 2131428096;
		public static final int tips_linear= 2131428095;
		
		public static final int tips_layout = 2131429764;
		public static final int tips_relative = 2131429765;
		public static final int tips_playerPhoto = 2131429766;
		public static final int tips_playerName= 2131429767;
		public static final int tips_playerLevel= 2131429768;
		public static final int tips_playerCountry= 2131429769;
		public static final int tips_playerOfficialPosition= 2131429770;
		public static final int tips_playerCrops= 2131429771;
		public static final int tips_playerFightingPower= 2131429772;
		public static final int tips_playerRanking= 2131429773;
		public static final int tips_lastTimeLogin= 2131429774;
		public static final int tips_copyName= 2131429778;
		public static final int tips_whisper= 2131429776;
		public static final int tips_toEmail= 2131429777;
		public static final int tips_Local= 2131429775;
		
		public static final int tips_Table1= 2131428512;
		public static final int tips_generalPhoto= 2131428511;
		public static final int tips_generalName= 2131428513;
		public static final int tips_general_troops = 2131428514;
		public static final int tips_general_army = 2131428515;
		public static final int tips_general_kinds= 2131428516;
		public static final int tips_general_kinds_describe = 2131428517;
		public static final int tips_general_warcraft= 2131428518;
		public static final int tips_general_warcraft_describe = 2131428519; 
		
		public static final int tips_general_attribute= 2131428520;
		public static final int tips_general_attributeOne= 2131428521;
		public static final int tips_general_attributeTwo= 2131428522;
		public static final int tips_general_attributeThree= 2131428523;
		public static final int tips_general_normalAttack= 2131428524;
		public static final int tips_general_normalDefense= 2131428525;
		public static final int tips_general_warAttack= 2131428526;
		public static final int tips_general_warDefense= 2131428527;
		public static final int tips_general_policyAttack= 2131428528;
		public static final int tips_general_policyDefense= 2131428529;
		public static final int tips_general_dodge= 2131428530;
		public static final int tips_general_withstand= 2131428531;
		public static final int tips_general_Dritical= 2131428532;
		public static final int tips_general_counterattack= 2131428533;
		public static final int tips_general_hero= 2131428534;
		public static final int tips_general_herointro= 2131428535;
		
		public static final int tour_tourGoods = 2131430182;
		public static final int tour_toShuGuoBtn = 2131430184;
		
		public static final int tour_lotteryGoodsLayout = 2131430121;
		public static final int tour_lotteryGood0 = 2131430123;
		public static final int tour_lotteryGood0Back = 2131430124;
		public static final int tour_lotteryGood0TV = 2131430125;
		public static final int tour_lotteryGood1 = 2131430127;
		public static final int tour_lotteryGood1Back = 2131430128;
		public static final int tour_lotteryGood1TV = 2131430129;
		public static final int tour_lotteryGood2 = 2131430131;
		public static final int tour_lotteryGood2Back = 2131430132;
		public static final int tour_lotteryGood2TV = 2131430133;
		public static final int tour_lotteryGood3 = 2131430135;
		public static final int tour_lotteryGood3Back = 2131430136;
		public static final int tour_lotteryGood3TV = 2131430137;
		public static final int tour_lotteryGood4 = 2131430139;
		public static final int tour_lotteryGood4Back = 2131430140;
		public static final int tour_lotteryGood4TV = 2131430141;
		public static final int tour_lotteryGood5 = 2131430143;
		public static final int tour_lotteryGood5Back = 2131430144;
		public static final int tour_lotteryGood5TV = 2131430145;
		public static final int tour_lotteryGood6 = 2131430147;
		public static final int tour_lotteryGood6Back = 2131430148;
		public static final int tour_lotteryGood6TV = 2131430149;
		public static final int tour_lotteryGood7 = 2131430151;
		public static final int tour_lotteryGood7Back = 2131430152;
		public static final int tour_lotteryGood7TV = 2131430153;
		public static final int tour_lotteryGood8 = 2131430155;
		public static final int tour_lotteryGood8Back = 2131430156;
		public static final int tour_lotteryGood8TV = 2131430157;
		public static final int tour_lotteryGood9 = 2131430159;
		public static final int tour_lotteryGood9Back = 2131430160;
		public static final int tour_lotteryGood9TV = 2131430161;
		public static final int tour_lotteryGood10 = 2131430163;
		public static final int tour_lotteryGood10Back = 2131430164;
		public static final int tour_lotteryGood10TV = 2131430165;
		public static final int tour_lotteryGood11 = 2131430167;
		public static final int tour_lotteryGood11Back = 2131430168;
		public static final int tour_lotteryGood11TV = 2131430169;
		public static final int tour_lotteryLacationName = 2131430170;
		public static final int tour_lottery_horseRun = 2131430171;
		public static final int tour_lotteryBeginBtn = 2131430172;
		public static final int tour_lottery_costGoods = 2131430173;
		public static final int tour_startAndEndTime = 2131430176;
		public static final int tour_countTimeTv = 2131430177;
		public static final int tour_rechargeRewardMax = 2131430180;
		public static final int tour_workshopRewardMax = 2131430179;
		public static final int tour_taxRewardMax = 2131430178;
		public static final int tour_toGebiBtn = 2131430192;
		public static final int tour_toNanHaiBtn = 2131430193;
		public static final int tour_toWuGuoBtn = 2131430191;
		public static final int tour_toNanManBtn = 2131430189;
		public static final int tour_image_wei = 2131430186;
		public static final int tour_toWeiGuoBtn = 2131430187;
		public static final int tour_image_sign = 2131430183;
		public static final int tour_image_shu = 2131430185;
		public static final int tour_image_nanman = 2131430188;
		public static final int tour_image_wu = 2131430190;
		
		//挖宝
		public static final int tour_archaeologyBeginBtn = 2131430105;
		public static final int tour_archaelogyViewMiddleLayout = 2131430102;
		public static final int tour_lottery_archaeology_costGoods = 2131430106;
		public static final int tour_archaeologyLocation= 2131430103;
		public static final int tour_archaeology_horseRun= 2131430104;
		public static final int tour_archaeologyLotteryGood0= 2131430099;
		public static final int tour_archaeologyLotteryGood0Back= 2131430100;
		public static final int tour_archaeologyLotteryGood0TV= 2131430101;
		public static final int tour_archaeologyLotteryLayout0= 2131430098;
		public static final int tour_archaeologyLotteryGood1= 2131430112;
		public static final int tour_archaeologyLotteryGood1Back= 2131430113;
		public static final int tour_archaeologyLotteryGood1TV= 2131430114;
		public static final int tour_archaeologyLotteryLayout1= 2131430111;
		public static final int tour_archaeologyLotteryGood2= 2131430116;
		public static final int tour_archaeologyLotteryGood2Back= 2131430117;
		public static final int tour_archaeologyLotteryGood2TV= 2131430118;
		public static final int tour_archaeologyLotteryLayout2= 2131430115;
		public static final int tour_archaeologyLotteryGood3= 2131430108;
		public static final int tour_archaeologyLotteryGood3Back= 2131430109;
		public static final int tour_archaeologyLotteryGood3TV= 2131430110;
		public static final int tour_archaeologyLotteryLayout3= 2131430107;
		public static final int tour_archaeologyLotteryGood4= 2131430095;
		public static final int tour_archaeologyLotteryGood4Back= 2131430096;
		public static final int tour_archaeologyLotteryGood4TV= 2131430097;
		public static final int tour_archaeologyLotteryLayout4= 2131430094;
		public static final int tour_archaeologyLotteryGood5= 2131430091;
		public static final int tour_archaeologyLotteryGood5Back= 2131430092;
		public static final int tour_archaeologyLotteryGood5TV= 2131430093;
		public static final int tour_archaeologyLotteryLayout5= 2131430090;
		public static final int tour_archaeology_closeImg= 2131430119;
		public static final int tour_archaeologyGoods= 2131430181;
		
		public static final int tourArchaeology_rewardLayout= 2131430089;
		public static final int tourLottery_rewardLayout= 2131430120;
		
		public final static int tourView_toRechargeBtn = 2131430175;
		public final static int tourLottery_closeImg = 2131430174;

		public static final int train_btnBuyPlace = 2131428551;
		public static final int train_btnChangeTrainMode = 2131428553;
		public static final int train_btnDoChangeMode = 2131428580;
	}
}
