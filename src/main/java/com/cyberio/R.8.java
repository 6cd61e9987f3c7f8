package com.cyberio;

/**
 * Resource-id holder: one nested class per resource type, each holding
 * constant resource ids.
 */
public final class R {
    public static final class drawable {
        public static final int select_email=0x7f02052d;
        public static final int server_frame=0x7f02052e;
        public static final int server_more=0x7f02052f;
        public static final int service_gray=0x7f020682;
        public static final int share_gold_1 =0x7f020530;
        public static final int share_gold_1_disable =0x7f020531;
        public static final int share_gold_2=0x7f020532;
        public static final int share_gold_2_disable =0x7f020533;
        public static final int share_gold_3=0x7f020534;
        public static final int share_gold_3_disable =0x7f020535;
        public static final int share_gold_4=0x7f020536;
        public static final int share_gold_4_disable =0x7f020537;
        public static final int share_gold_5=0x7f020538;
        public static final int share_gold_5_disable =0x7f020539;
        public static final int share_gold_6=0x7f02053a;
        public static final int share_gold_6_disable =0x7f02053b;
        public static final int share_gold_7=0x7f02053c;
        public static final int share_gold_7_disable =0x7f02053d;
        public static final int showgirl=0x7f02053e;
        public static final int showgirl_attribute_frame =0x7f02053f;
        public static final int showgirl_back =0x7f020540;
        public static final int showgirl_bg =0x7f020541;
        public static final int showgirl_bg_blue =0x7f020542;
        public static final int showgirl_bg_gree =0x7f020543;
        public static final int showgirl_bg_purple =0x7f020544;
        public static final int showgirl_bg_red=0x7f020545;
        public static final int showgirl_bg_yellow =0x7f020546;
        public static final int showgirl_close_down =0x7f020547;
        public static final int showgirl_close_normal =0x7f020548;
        public static final int showgirl_divideline_horizontal =0x7f020549;
        public static final int showgirl_divideline_vertical =0x7f02054a;
        public static final int showgirl_frame=0x7f02054b;
        public static final int showgirl_frame_active =0x7f02054c;
        public static final int showgirl_frame_normal =0x7f02054d;
        public static final int showgirl_heart =0x7f02054e;
        public static final int showgirl_incorporate_arrow =0x7f02054f;
        public static final int showgirl_incorporate_bg=0x7f020550;
        public static final int showgirl_incorporate_unknown_frame =0x7f020551;
        public static final int showgirl_info_lock =0x7f020552;
        public static final int showgirl_level=0x7f020553;
        public static final int showgirl_level_bg=0x7f020554;
        public static final int showgirl_level_up1 =0x7f020555;
        public static final int showgirl_level_up2 =0x7f020556;
        public static final int showgirl_level_up3 =0x7f020557;
        public static final int showgirl_level_up4 =0x7f020558;
        public static final int showgirl_level_up5 =0x7f020559;
        public static final int showgirl_lock =0x7f02055a;
        public static final int showgirl_love_candle1 =0x7f02055b;
        public static final int showgirl_love_candle2 =0x7f02055c;
        public static final int showgirl_love_candle3 =0x7f02055d;
        public static final int showgirl_love_candle4 =0x7f02055e;
        public static final int showgirl_love_candle5 =0x7f02055f;
        public static final int showgirl_love_candle6 =0x7f020560;
        public static final int showgirl_love_candle7 =0x7f020561;
        public static final int showgirl_love_candle8 =0x7f020562;
        public static final int showgirl_love_gold1=0x7f020563;
        public static final int showgirl_love_gold2=0x7f020564;
        public static final int showgirl_love_gold3=0x7f020565;
        public static final int showgirl_love_gold4=0x7f020566;
        public static final int showgirl_love_gold5=0x7f020567;
        public static final int showgirl_love_gold6=0x7f020568;
        public static final int showgirl_love_gold7=0x7f020569;
        public static final int showgirl_love_gold8=0x7f02056a;
        public static final int showgirl_love_heart1=0x7f02056b;
        public static final int showgirl_love_heart2=0x7f02056c;
        public static final int showgirl_love_heart3=0x7f02056d;
        public static final int showgirl_love_heart4=0x7f02056e;
        public static final int showgirl_love_heart5=0x7f02056f;
        public static final int showgirl_love_heart6=0x7f020570;
        public static final int showgirl_love_heart7=0x7f020571;
        public static final int showgirl_love_heart8=0x7f020572;
        public static final int showgirl_out_frame=0x7f020573;
        public static final int showgirl_progress=0x7f020574;
        public static final int showgirl_progress_bar=0x7f020575;
        public static final int showgirl_progress_bg=0x7f020576;
        public static final int showgirl_spirit_progress=0x7f020577;
        public static final int showgirl_spirit_progress_bg=0x7f020578;
        public static final int showgirl_star=0x7f020579;
        public static final int showgirl_type1=0x7f02057a;
        public static final int showgirl_type2=0x7f02057b;
        public static final int showgirl_type3=0x7f02057c;
        public static final int showgirl_type4=0x7f02057d;
        public static final int showgirl_upgrade_bg=0x7f02057e;
        public static final int showgirl_upgrade_candle=0x7f02057f;
        public static final int showgirl_upgrade_center=0x7f020580;
        public static final int showgirl_upgrade_curtain=0x7f020581;
        public static final int showgirl_upgrade_gold=0x7f020582;
        public static final int showgirl_upgrade_heart=0x7f020583;
        public static final int showgirl_upgrade_out_light=0x7f020584;
        public static final int shu_flag=0x7f020585;
        public static final int sound=0x7f020586;
        public static final int star=0x7f020587;
        public static final int star_back=0x7f020588;
        public static final int star_fore=0x7f020589;
        public static final int streak_h=0x7f02058a;
        public static final int streak_v=0x7f02058b;
        public static final int tab_account_active=0x7f02058c;
        public static final int tab_account_normal =0x7f02058d;
        public static final int tab_all=0x7f02058e;
        public static final int tab_all_down=0x7f02058f;
        public static final int tab_all_normal=0x7f020590;
        public static final int tab_changepassword=0x7f020591;
        public static final int tab_del=0x7f020592;
        public static final int tab_del_down=0x7f020593;
        public static final int tab_del_normal=0x7f020594;
        public static final int tab_kuan=0x7f020595;
        public static final int tab_line=0x7f020596;
        public static final int tab_normal=0x7f020597;
        public static final int tab_player=0x7f020598;
        public static final int tab_player_down=0x7f020599;
        public static final int tab_player_normal=0x7f02059a;
        public static final int tab_save=0x7f02059b;
        public static final int tab_save_down=0x7f02059c;
        public static final int tab_save_normal=0x7f02059d;
        public static final int tab_sys=0x7f02059e;
        public static final int tab_sys_down=0x7f02059f;
        public static final int tab_sys_normal=0x7f0205a0;
        public static final int tab_trade=0x7f0205a1;
        public static final int tab_trade_active=0x7f0205a2;
        public static final int tab_trade_normal=0x7f0205a3;
        public static final int tab_zb=0x7f0205a4;
        public static final int tab_zb_down=0x7f0205a5;
        public static final int tab_zb_normal=0x7f0205a6;
        public static final int task_btn_anim=0x7f0205a7;
        public static final int tax_line=0x7f0205a8;
        public static final int team_del=0x7f0205a9;
        public static final int team_delmenber_down=0x7f0205aa;
        public static final int team_down_menber=0x7f0205ab;
        public static final int team_flag=0x7f0205ac;
        public static final int team_in_level=0x7f0205ad;
        public static final int team_list=0x7f0205ae;
        public static final int team_member_del=0x7f0205af;
        public static final int team_member_list=0x7f0205b0;
        public static final int team_panel=0x7f0205b1;
        public static final int team_panel_bg=0x7f0205b2;
        public static final int test_blue=0x7f0205b3;
        public static final int test_green=0x7f0205b4;
        public static final int test_red=0x7f0205b5;
        public static final int textiew_background=0x7f0205b6;
        public static final int thumb=0x7f0205b7;
        public static final int tips_bg=0x7f0205b8;
        public static final int tips_left=0x7f0205b9;
        public static final int tips_right=0x7f0205ba;
        public static final int title_background=0x7f0205bb;
        public static final int toast_bg=0x7f0205bc;
        public static final int togame=0x7f0205bd;
        public static final int top_bg=0x7f0205be;
        public static final int tour_archaeology_btn=0x7f0205bf;
        public static final int tour_archaeology_down=0x7f0205c0;
        public static final int tour_archaeology_normal=0x7f0205c1;
        public static final int tour_btn=0x7f0205c2;
        public static final int tour_common_back=0x7f0205c3;
        public static final int tour_down=0x7f0205c4;
        public static final int tour_icon15=0x7f0205c5;
        public static final int tour_icon24=0x7f0205c6;
        public static final int tour_icon3=0x7f0205c7;
        public static final int tour_line_h=0x7f0205c8;
        public static final int tour_lottery_back=0x7f0205c9;
        public static final int tour_lottery_checked=0x7f0205ca;
        public static final int tour_lottery_run01=0x7f0205cb;
        public static final int tour_lottery_run02=0x7f0205cc;
        public static final int tour_lottery_run03=0x7f0205cd;
        public static final int tour_lottery_run04=0x7f0205ce;
        public static final int tour_lottery_run05=0x7f0205cf;
        public static final int tour_lottery_titile_back=0x7f0205d0;
        public static final int tour_map=0x7f0205d1;
        public static final int tour_middle_line=0x7f0205d2;
        public static final int tour_nanman=0x7f0205d3;
        public static final int tour_normal=0x7f0205d4;
        public static final int tour_quadrangle_back=0x7f0205d5;
        public static final int tour_shu=0x7f0205d6;
        public static final int tour_title_img=0x7f0205d7;
        public static final int tour_wei=0x7f0205d8;
        public static final int tour_wu=0x7f0205d9;
        public static final int union_background=0x7f0205da;
        public static final int union_btnlogin_down=0x7f0205db;
        public static final int union_btnlogin_normal=0x7f0205dc;
        public static final int union_btnselect=0x7f0205dd;
        public static final int union_close=0x7f0205de;
        public static final int union_close_down=0x7f0205df;
        public static final int union_close_normal=0x7f0205e0;
        public static final int union_edittext=0x7f0205e1;
        public static final int union_edittext2=0x7f0205e2;
        public static final int union_gamestart=0x7f0205e3;
        public static final int union_lineh=0x7f0205e4;
        public static final int union_linev=0x7f0205e5;
        public static final int union_select_down=0x7f0205e6;
        public static final int union_select_normal=0x7f0205e7;
        public static final int union_server_arrow=0x7f0205e8;
        public static final int updae_version=0x7f0205e9;
        public static final int user_set_center_bg_center=0x7f0205ea;
        public static final int user_set_center_bg_center_2=0x7f0205eb;
        public static final int user_set_center_bg_down=0x7f0205ec;
        public static final int user_set_center_bg_down_2=0x7f0205ed;
        public static final int user_set_center_bg_up=0x7f0205ee;
        public static final int user_set_center_bg_up_2=0x7f0205ef;
        public static final int user_set_center_right_bg=0x7f0205f0;
        public static final int user_set_down_bg_up=0x7f0205f1;
        public static final int vip_bag_img=0x7f0205f2;
        public static final int vip_function=0x7f0205f3;
        public static final int vip_img_0=0x7f0205f4;
        public static final int vip_img_1=0x7f0205f5;
        public static final int vip_img_10=0x7f0205f6;
        public static final int vip_img_2=0x7f0205f7;
        public static final int vip_img_3=0x7f0205f8;
        public static final int vip_img_4=0x7f0205f9;
        public static final int vip_img_5=0x7f0205fa;
        public static final int vip_img_6=0x7f0205fb;
        public static final int vip_img_7=0x7f0205fc;
        public static final int vip_img_8=0x7f0205fd;
        public static final int vip_img_9=0x7f0205fe;
        public static final int vip_receive_gold_down=0x7f0205ff;
        public static final int vip_receive_gold_normal=0x7f020600;
        public static final int viprecharge=0x7f020601;
        public static final int viprecharge_bank_abc=0x7f020602;
        public static final int viprecharge_bank_boc=0x7f020603;
        public static final int viprecharge_bank_cbc=0x7f020604;
        public static final int viprecharge_bank_cmbc=0x7f020605;
        public static final int viprecharge_bank_ctb=0x7f020606;
        public static final int viprecharge_bank_icbc=0x7f020607;
        public static final int viprecharge_mbcard=0x7f020608;
        public static final int viprecharge_netbank=0x7f020609;
        public static final int viprecharge_receive=0x7f02060a;
        public static final int viprecharge_seekbar_back=0x7f02060b;
        public static final int viprecharge_seekbar_thumb=0x7f02060c;
        public static final int viprecharge_sms=0x7f02060d;
        public static final int viprecharge_surplus=0x7f02060e;
        public static final int viprecharge_tel=0x7f02060f;
        public static final int viprecharge_vip=0x7f020610;
        public static final int viprecharge_wapbank=0x7f020611;
        public static final int waiting=0x7f020612;
        public static final int warehouse_hourglass=0x7f020613;
        public static final int warehouse_space_buy=0x7f020614;
        public static final int wares1=0x7f020615;
        public static final int wares2=0x7f020616;
        public static final int wares3=0x7f020617;
        public static final int wares4=0x7f020618;
        public static final int warn_add=0x7f020619;
        public static final int warn_appoint_down=0x7f02061a;
        public static final int warn_appoint_normal=0x7f02061b;
        public static final int warn_background=0x7f02061c;
        public static final int warn_background_l=0x7f02061d;
        public static final int warn_background_r=0x7f02061e;
        public static final int warn_better_down=0x7f02061f;
        public static final int warn_better_normal=0x7f020620;
        public static final int warn_build_down=0x7f020621;
        public static final int warn_build_normal=0x7f020622;
        public static final int warn_circle=0x7f020623;
        public static final int warn_icon_appoint=0x7f020624;
        public static final int warn_icon_better=0x7f020625;
        public static final int warn_icon_build=0x7f020626;
        public static final int warn_icon_levy=0x7f020627;
        public static final int warn_icon_train=0x7f020628;
        public static final int warn_icon_upgrade=0x7f020629;
        public static final int warn_icon_war=0x7f02062a;
        public static final int warn_l2r_normal=0x7f02062b;
        public static final int warn_levy_down=0x7f02062c;
        public static final int warn_levy_normal=0x7f02062d;
        public static final int warn_r2l_normal=0x7f02062e;
        public static final int warn_train_down=0x7f02062f;
        public static final int warn_train_normal=0x7f020630;
        public static final int warn_upgrade_down=0x7f020631;
        public static final int warn_upgrade_normal=0x7f020632;
        public static final int warn_war_down=0x7f020633;
        public static final int warn_war_normal=0x7f020634;
        public static final int warpath_bar=0x7f020635;
        public static final int warpath_bar_back=0x7f020636;
        public static final int warpath_bar_fore=0x7f020637;
        public static final int warpath_clear=0x7f020638;
        public static final int warpath_pad=0x7f020639;
        public static final int warpath_raiders_background=0x7f02063a;
        public static final int wei_flag=0x7f02063b;
        public static final int wheader=0x7f02063c;
        public static final int white=0x7f02065f;
        public static final int whiteT=0x7f02066c;
        public static final int whiteT1=0x7f020677;
        public static final int workshop=0x7f02063d;
        public static final int workshop_checkbox_checked=0x7f02063e;
        public static final int workshop_checkbox_normal=0x7f02063f;
        public static final int workshop_checkbox_style=0x7f020640;
        public static final int workshop_give=0x7f020641;
        public static final int workshop_give_anim1=0x7f020642;
        public static final int workshop_give_anim2=0x7f020643;
        public static final int workshop_give_anim3_1=0x7f020644;
        public static final int workshop_give_anim3_2=0x7f020645;
        public static final int workshop_give_anim3_3=0x7f020646;
        public static final int workshop_give_disable=0x7f020647;
        public static final int workshop_give_down=0x7f020648;
        public static final int workshop_give_normal=0x7f020649;
        public static final int workshop_givenum_anim1=0x7f02064a;
        public static final int workshop_givenum_anim2=0x7f02064b;
        public static final int workshop_givenum_anim3=0x7f02064c;
        public static final int workshop_line_horizontal=0x7f02064d;
        public static final int workshop_line_vertical=0x7f02064e;
        public static final int workshop_progressbar_back=0x7f02064f;
        public static final int workshop_progressbar_fore=0x7f020650;
        public static final int workshop_progressbar_style=0x7f020651;
        public static final int workshop_sell=0x7f020652;
        public static final int workshop_sell_down=0x7f020653;
        public static final int workshop_sell_normal=0x7f020654;
        public static final int world_btn_anim15=0x7f020655;
        public static final int world_btn_anim24=0x7f020656;
        public static final int world_btn_anim3=0x7f020657;
        public static final int world_city_flag=0x7f020658;
        public static final int world_city_head=0x7f020659;
        public static final int world_middle=0x7f02065a;
        public static final int world_state=0x7f02065b;
        public static final int wu_flag=0x7f02065c;
        public static final int xxhdpi=0x7f02065d;
        public static final int yellow=0x7f020664;
        public static final int yellowT=0x7f020679;
        public static final int yellowT1=0x7f02067b;
        public static final int yellowT2=0x7f02067e;
        public static final int yellow_font=0x7f020686;
    }

    public static final class dimen {
        /** 弹出标题的大小 */
        public static final int kefu_title = 0x7f080000;
        public static final int kefu_list_title = 0x7f080001;
        public static final int bottom_text_size = 0x7f080002;

        public static final int activity_horizontal_margin = 0x7f080003;
        public static final int activity_vertical_margin = 0x7f080004;
    }

    public static final class color {
        public static final int button_checked=0x7f070000;
        public static final int button_uncheck=0x7f070001;
        public static final int kefu_blue = 0x7f070002;
        public static final int kefu_black = 0x7f070003;
        public static final int kefu_gray=0x7f070004;
        public static final int kefu_green=0x7f070005;
        public static final int kefu_yellow = 0x7f070006;
        /**以下是默认的颜色设置*/
        public static final int black = 0x7f070007;
        public static final int dkgray = 0x7f070008;
        public static final int gray = 0x7f070009;
        public static final int ltgray = 0x7f07000a;
        public static final int white = 0x7f07000b;
        public static final int cyan = 0x7f070010;
        public static final int magenta = 0x7f070011;
        public static final int transparent = 0x7f070012;
        public static final int orange = 0x7f070013;
        public static final int blackground = 0x7f070014;

        /**文字颜色*/
        public static final int button_text = 0x7f070015;
        public static final int tv_text_color_change = 0x7f070016;
        public static final int tv_text_color_findpass = 0x7f070017;

        public static final int red=0x7f07000c;
        public static final int green=0x7f07000d;
        public static final int blue=0x7f07000e;
        public static final int yellow=0x7f07000f;

    }
    public static final class attr{

    }

    public static final class anim{

        public static final int animation_dialog_close = 0x7f040000;
        public static final int animation_dialog_show = 0x7f040001;
        public static final int animation_title_close = 0x7f040002;
        public static final int animation_title_show = 0x7f040003;
        /** 美人动画 */
        public static final int beauty_show_box_anim = 0x7f040004;
        public static final int beauty_show_comfortable_anim = 0x7f040005;
        public static final int beauty_show_dice_anim = 0x7f040006;
        public static final int beauty_show_embarrassed_anim = 0x7f040007;
        public static final int beauty_show_inspire_anim = 0x7f040008;
        public static final int beauty_show_laugh_anim = 0x7f040009;
        public static final int beauty_show_lust_anim = 0x7f04000a;
        public static final int beauty_show_meet_anim = 0x7f04000b;
        public static final int beauty_show_stand_anim = 0x7f04000c;
        public static final int beauty_show_surprised_anim = 0x7f04000d;
        /** 游戏内boss动画 */
        public static final int boss_after_appear_anim = 0x7f04000e;
        public static final int boss_first_appear_anim = 0x7f04000f;
        public static final int boy_running_anim = 0x7f040010;

        public static final int city_upgrade = 0x7f040011;
        /** 通用关闭按钮动画 */
        public static final int close_btn_anim = 0x7f040012;
        /** 武将招募动画 */
        public static final int co_optation_anim = 0x7f040013;
        /** 武将招募头像动画 */
        public static final int co_optation_anim_head = 0x7f040014;
        /** 循环动画 */
        public static final int cycle_7 = 0x7f040015;
        /** dialog显示动画 */
        public static final int dialog_close = 0x7f040016;
        public static final int dialog_open = 0x7f040017;
        /** dice动画 */
        public static final int dice_anim = 0x7f040018;
        public static final int enterfirst = 0x7f040019;
        public static final int enterfourth = 0x7f04001a;
        public static final int entersecond = 0x7f04001b;
        public static final int enterthird = 0x7f04001c;
        /** 首充动画 */
        public static final int first_charge_anim = 0x7f04001d;
        public static final int first_charge_lableanim = 0x7f04001e;
        public static final int gem_split_x = 0x7f04001f;
        public static final int gift_box_anim = 0x7f040020;
        /** 新手引导导航闪烁动画 */
        public static final int guid_next_alpha = 0x7f040021;
        /** 新手引导点击动画 */
        public static final int guide_click_point = 0x7f040022;
        /** 新手引导 装备 为卡牌换衣服的动画 */
        public static final int guide_clothes_anim = 0x7f040023;
        public static final int guide_clothes_anim_small = 0x7f040024;
        /** 新手引导 装备 为卡牌穿装备的缩放动画 */
        public static final int guide_eq_anim = 0x7f040025;
        public static final int guide_eq_anim_small = 0x7f040026;
        /** 新手引导，文字方向提示,箭头动画 */
        public static final int guide_finger_anim01 = 0x7f040027;
        public static final int guide_finger_anim01_small = 0x7f040028;
        public static final int guide_finger_anim02 = 0x7f040029;
        public static final int guide_finger_anim02_small = 0x7f04002a;
        public static final int guide_finger_anim03 = 0x7f04002b;
        public static final int guide_finger_anim03_small = 0x7f04002c;
        public static final int guide_finger_anim04 = 0x7f04002d;
        public static final int guide_finger_anim04_small = 0x7f04002e;
        public static final int guide_gen_anim = 0x7f04002f;
        public static final int guide_gen_anim_small = 0x7f040030;
        public static final int left_in = 0x7f040031;
        public static final int left_out = 0x7f040032;
        /** 限购介绍动画 */
        public static final int limite_resource_package_anim = 0x7f040033;
        public static final int loading = 0x7f040034;
        /** 暴击动画 */
        public static final int lottery_critical_anim = 0x7f040035;
        public static final int lottery_label_anim = 0x7f040036;
        public static final int lottery_rorate_anim = 0x7f040037;
        /** ------ 多人pk动画 ------ */
        public static final int multi_fight_dialog_show_bottom = 0x7f040038;
        public static final int multi_fight_dialog_show_top = 0x7f040039;
        /** 开场动画 */
        public static final int open_movie_btnbg = 0x7f04003a;
        public static final int opening_movie_scene_show = 0x7f04003b;
        public static final int opening_view_speaker_move = 0x7f04003c;
        /** plot animation */
        public static final int plot_left_layout_anim = 0x7f04003d;
        public static final int plot_left_person_anim = 0x7f04003e;
        public static final int plot_right_layout_anim = 0x7f04003f;
        public static final int plot_right_person_anim = 0x7f040040;
        /** PopupWindow显示*/
        public static final int popupwindow_open = 0x7f040041;
        public static final int push_down_in = 0x7f040042;
        public static final int push_down_out = 0x7f040043;
        public static final int push_up_in = 0x7f040044;
        public static final int push_up_out = 0x7f040045;
        /** 领取消费返利动画 */
        public static final int receive_comsume_reward = 0x7f040046;
        /** 领取邮件动画 */
        public static final int receive_email = 0x7f040047;
        /** 领取礼包动画 */
        public static final int receive_giftbag = 0x7f040048;
        /** 领取充值返利动画 */
        public static final int receive_recharge_reward = 0x7f040049;
        /** 领取巡游动画 */
        public static final int receive_tour_gift = 0x7f04004a;
        /** 充值得赠礼动画 */
        public static final int recharge_present = 0x7f04004b;
        public static final int right_in = 0x7f04004c;
        public static final int right_out = 0x7f04004d;
        /** 武将动画 */
        public static final int role_animation = 0x7f04004e;
        public static final int role_ntanimation = 0x7f04004f;
        public static final int role_tanimation = 0x7f040050;
        /** 多人对决缩放动画 */
        public static final int scale_duel_new = 0x7f040051;
        /** 增加星级动画 */
        public static final int scale_star = 0x7f040052;
        /** 动画跑马灯 */
        public static final int scroll_boradcast_show = 0x7f040053;
        /** 抖动效果 */
        public static final int shake = 0x7f040054;

        public static final int showgirl_level_up = 0x7f040055;
        /** showgirl 升级 */
        public static final int showgirl_love_candle = 0x7f040056;
        public static final int showgirl_love_gold = 0x7f040057;
        public static final int showgirl_love_heart = 0x7f040058;
        /** 滑动动画 */
        public static final int slide_bottom_in = 0x7f040059;
        public static final int slide_bottom_out = 0x7f04005a;
        public static final int slide_left_in = 0x7f04005b;
        public static final int slide_left_out = 0x7f04005c;
        public static final int slide_right_in = 0x7f04005d;
        public static final int slide_right_out = 0x7f04005e;
        public static final int slide_top_in = 0x7f04005f;
        public static final int slide_top_out = 0x7f040060;
        public static final int stage_vibrate_effect = 0x7f040061;
        public static final int stage_vibrate_effect_interpolator = 0x7f040062;
        /**  跑马动画 */
        public static final int tour_horse_running_anim = 0x7f040063;
        /** 通用等待圈 */
        public static final int waiting_circle = 0x7f040064;
        public static final int warpath_army_zoomin = 0x7f040065;
        public static final int warpath_army_zoomout = 0x7f040066;
        public static final int warpath_tips_hidden = 0x7f040067;
        public static final int warpath_tips_show = 0x7f040068;
        /** 工坊动画 */
        public static final int workshop_givenum = 0x7f040069;
        /** 世界地图按钮动画 */
        public static final int world_btn_anim = 0x7f04006a;
        public static final int xml = 0x7f04006b;
    }
}
