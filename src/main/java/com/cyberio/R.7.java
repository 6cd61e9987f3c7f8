package com.cyberio;

public final class R {

	public static final class drawable {
		public static final int btn_vip_receive_gold = 0x7f0201af;

		public static final int btn_vip_recharge = 0x7f0201b0;

		public static final int btn_vip_recharge_down = 0x7f0201b1;

		public static final int btn_vip_recharge_normal = 0x7f0201b2;

		public static final int btn_viprecharge = 0x7f0201b3;

		public static final int btn_viprecharge_down = 0x7f0201b4;

		public static final int btn_viprecharge_normal = 0x7f0201b5;

		public static final int btn_wares1 = 0x7f0201b6;

		public static final int btn_wares1_down = 0x7f0201b7;

		public static final int btn_wares1_normal = 0x7f0201b8;

		public static final int btn_wares2 = 0x7f0201b9;

		public static final int btn_wares2_down = 0x7f0201ba;

		public static final int btn_wares2_normal = 0x7f0201bb;

		public static final int btn_wares3 = 0x7f0201bc;

		public static final int btn_wares3_down = 0x7f0201bd;

		public static final int btn_wares3_normal = 0x7f0201be;

		public static final int btn_wares4 = 0x7f0201bf;

		public static final int btn_wares4_down = 0x7f0201c0;

		public static final int btn_wares4_normal = 0x7f0201c1;

		public static final int btn_world_invest_down = 0x7f0201c2;

		public static final int btn_world_invest_normal = 0x7f0201c3;

		public static final int btn_world_move_down = 0x7f0201c4;

		public static final int btn_world_move_normal = 0x7f0201c5;

		public static final int btn_x1 = 0x7f0201c6;

		public static final int btn_x1_down = 0x7f0201c7;

		public static final int btn_x1_normal = 0x7f0201c8;

		public static final int btn_x2_normal = 0x7f0201c9;

		public static final int building_gif_upgrade1 = 0x7f0201ca;

		public static final int building_gif_upgrade2 = 0x7f0201cb;

		public static final int building_gif_upgrade3 = 0x7f0201cc;

		public static final int building_gif_upgrade4 = 0x7f0201cd;

		public static final int building_gif_upgrade5 = 0x7f0201ce;

		public static final int building_gif_upgrade6 = 0x7f0201cf;

		public static final int building_gif_upgrade7 = 0x7f0201d0;

		public static final int building_gif_upgrade8 = 0x7f0201d1;

		public static final int building_gif_upgrade9 = 0x7f0201d2;

		public static final int building_middle = 0x7f0201d3;

		public static final int business_arrow_asc = 0x7f0201d4;

		public static final int business_arrow_des = 0x7f0201d5;

		public static final int business_goods_0 = 0x7f0201d6;

		public static final int business_goods_1 = 0x7f0201d7;

		public static final int business_goods_2 = 0x7f0201d8;

		public static final int business_goods_3 = 0x7f0201d9;

		public static final int business_goods_4 = 0x7f0201da;

		public static final int business_goods_5 = 0x7f0201db;

		public static final int business_lvselected = 0x7f0201dc;

		public static final int card_equipment = 0x7f0201dd;

		public static final int card_formation = 0x7f0201de;

		public static final int card_foster = 0x7f0201df;

		public static final int card_payfail = 0x7f0201e0;

		public static final int card_recruit = 0x7f0201e1;

		public static final int card_science = 0x7f0201e2;

		public static final int card_train = 0x7f0201e3;

		public static final int cd_red = 0x7f020683;

		public static final int cell_delegatemerchant = 0x7f0201e4;

		public static final int change_password = 0x7f0201e5;

		public static final int chat_area_back = 0x7f0201e6;

		public static final int chat_area_line = 0x7f0201e7;

		public static final int chat_areaback = 0x7f0201e8;

		public static final int chat_areaselect = 0x7f0201e9;

		public static final int chat_areaselect1 = 0x7f0201ea;

		public static final int chat_areaselect2 = 0x7f0201eb;

		public static final int chat_bigback = 0x7f0201ec;

		public static final int chat_btn_face = 0x7f0201ed;

		public static final int chat_face_back = 0x7f0201ee;

		public static final int chat_footback = 0x7f0201ef;

		public static final int chat_input = 0x7f0201f0;

		public static final int chat_pack = 0x7f0201f1;

		public static final int chat_pack_down = 0x7f0201f2;

		public static final int chat_pack_normal = 0x7f0201f3;

		public static final int chat_selectarea = 0x7f0201f4;

		public static final int chat_send = 0x7f0201f5;

		public static final int chat_send1 = 0x7f0201f6;

		public static final int chat_send2 = 0x7f0201f7;

		public static final int checkbox_checked = 0x7f0201f8;

		public static final int checkbox_normal = 0x7f0201f9;

		public static final int checkbox_selected = 0x7f0201fa;

		public static final int china_mobile_img = 0x7f0201fb;

		public static final int choose_girl__img_back = 0x7f0201fc;

		public static final int choose_girl_gainfivestars = 0x7f0201fd;

		public static final int choose_girl_gainfourstars = 0x7f0201fe;

		public static final int choose_girl_unknown_img = 0x7f0201ff;

		public static final int choose_girl_vip3 = 0x7f020200;

		public static final int city = 0x7f020201;

		public static final int city_arrow = 0x7f020202;

		public static final int city_arrow1 = 0x7f020203;

		public static final int city_arrow2 = 0x7f020204;

		public static final int city_background = 0x7f020205;

		public static final int city_invest = 0x7f020206;

		public static final int city_iv_build1 = 0x7f020207;

		public static final int city_iv_build2 = 0x7f020208;

		public static final int city_iv_build25 = 0x7f020209;

		public static final int city_iv_build26 = 0x7f02020a;

		public static final int city_iv_build27 = 0x7f02020b;

		public static final int city_iv_build27_small = 0x7f02020c;

		public static final int city_iv_build3 = 0x7f02020d;

		public static final int city_iv_build4 = 0x7f02020e;

		public static final int city_iv_build5 = 0x7f02020f;

		public static final int city_iv_build5_small = 0x7f020210;

		public static final int city_iv_build6 = 0x7f020211;

		public static final int city_iv_build7 = 0x7f020212;

		public static final int city_iv_build8 = 0x7f020213;

		public static final int city_move = 0x7f020214;

		public static final int city_over = 0x7f020215;

		public static final int city_round = 0x7f020216;

		public static final int click_point = 0x7f020217;

		public static final int click_point1 = 0x7f020218;

		public static final int click_point2 = 0x7f020219;

		public static final int click_point3 = 0x7f02021a;

		public static final int click_point4 = 0x7f02021b;

		public static final int close = 0x7f02021c;

		public static final int co_optation1 = 0x7f02021d;

		public static final int co_optation2 = 0x7f02021e;

		public static final int co_optation3 = 0x7f02021f;

		public static final int co_optation4 = 0x7f020220;

		public static final int co_optation5 = 0x7f020221;

		public static final int co_optation6 = 0x7f020222;

		public static final int co_optation7 = 0x7f020223;

		public static final int co_optation8 = 0x7f020224;

		public static final int co_optation_head1 = 0x7f020225;

		public static final int co_optation_head2 = 0x7f020226;

		public static final int co_optation_head3 = 0x7f020227;

		public static final int co_optation_head4 = 0x7f020228;

		public static final int co_optation_head5 = 0x7f020229;

		public static final int co_optation_head6 = 0x7f02022a;

		public static final int color_over = 0x7f02067f;

		public static final int comment_hd = 0x7f02022b;

		public static final int commom_panel_bb = 0x7f02022c;

		public static final int common_panel_bg = 0x7f02022d;

		public static final int common_panel_tb = 0x7f02022e;

		public static final int common_panel_title = 0x7f02022f;

		public static final int common_panel_titleborder = 0x7f020230;

		public static final int conscriptionFree_font = 0x7f020685;

		public static final int consumption_activity_title = 0x7f020231;

		public static final int consumption_gridview_pressed = 0x7f020232;

		public static final int consumption_hunshi = 0x7f020233;

		public static final int corps_centerline1 = 0x7f020234;

		public static final int corps_centerline2 = 0x7f020235;

		public static final int corps_centerline3 = 0x7f020236;

		public static final int corps_select = 0x7f020237;

		public static final int corps_table_five = 0x7f020238;

		public static final int corps_table_five_keji = 0x7f020239;

		public static final int corps_table_six = 0x7f02023a;

		public static final int country_shu = 0x7f02023b;

		public static final int country_wei = 0x7f02023c;

		public static final int country_wu = 0x7f02023d;

		public static final int create_role_amhead = 0x7f02023e;

		public static final int create_role_mhead = 0x7f02023f;

		public static final int create_role_name_tip = 0x7f020240;

		public static final int cruise_add = 0x7f020241;

		public static final int cruise_btn_down = 0x7f020242;

		public static final int cruise_btn_normal = 0x7f020243;

		public static final int cruise_chaner = 0x7f020244;

		public static final int cruise_dialog_bg = 0x7f020245;

		public static final int cruise_first_time = 0x7f020246;

		public static final int customer_service = 0x7f020247;

		public static final int customer_service_down = 0x7f020248;

		public static final int customer_service_normal = 0x7f020249;

		public static final int cut_bg = 0x7f02024a;

		public static final int d = 0x7f02024b;

		public static final int d_icon = 0x7f02024c;

		public static final int demo_button = 0x7f02024d;

		public static final int desc_title_bg = 0x7f02024e;

		public static final int detail_downlayout_bg = 0x7f02024f;

		public static final int dialog_background = 0x7f020250;

		public static final int dice_01 = 0x7f020251;

		public static final int dice_02 = 0x7f020252;

		public static final int dice_03 = 0x7f020253;

		public static final int dice_04 = 0x7f020254;

		public static final int dice_point1 = 0x7f020255;

		public static final int dice_point2 = 0x7f020256;

		public static final int dice_point3 = 0x7f020257;

		public static final int dice_point4 = 0x7f020258;

		public static final int dice_point5 = 0x7f020259;

		public static final int dice_point6 = 0x7f02025a;

		public static final int disconnected = 0x7f02025b;

		public static final int drop_down = 0x7f02025c;

		public static final int drop_normal = 0x7f02025d;

		public static final int duel_fail_tvbg = 0x7f02025e;

		public static final int duel_finish = 0x7f02025f;

		public static final int duel_general_left_bg = 0x7f020260;

		public static final int duel_general_right_bg = 0x7f020261;

		public static final int duel_logo = 0x7f020262;

		public static final int duel_number = 0x7f020263;

		public static final int duel_result_bg = 0x7f020264;

		public static final int duel_result_btn_bg = 0x7f020265;

		public static final int duel_result_fail_panel = 0x7f020266;

		public static final int duel_result_fail_panel_hd = 0x7f020267;

		public static final int duel_result_panel = 0x7f020268;

		public static final int duel_result_panel_hd = 0x7f020269;

		public static final int duel_top_bar_bg = 0x7f02026a;

		public static final int duel_top_blue_bar = 0x7f02026b;

		public static final int duel_top_red_bar = 0x7f02026c;

		public static final int duelresult_new_part1 = 0x7f02026d;

		public static final int duelresult_new_part2 = 0x7f02026e;

		public static final int duelresult_star = 0x7f02026f;

		public static final int duelresult_star1 = 0x7f020270;

		public static final int duelresult_star2 = 0x7f020271;

		public static final int duelresult_star3 = 0x7f020272;

		public static final int email_all_del = 0x7f020273;

		public static final int email_background = 0x7f020274;

		public static final int email_del = 0x7f020275;

		public static final int email_ico = 0x7f020276;

		public static final int email_in = 0x7f020277;

		public static final int email_info_in = 0x7f020278;

		public static final int email_item = 0x7f020279;

		public static final int email_line_h = 0x7f02027a;

		public static final int email_lit = 0x7f02027b;

		public static final int email_no_active = 0x7f02027c;

		public static final int email_no_normal = 0x7f02027d;

		public static final int email_no_read = 0x7f02027e;

		public static final int email_read = 0x7f02027f;

		public static final int email_read_active = 0x7f020280;

		public static final int email_read_normal = 0x7f020281;

		public static final int email_select = 0x7f020282;

		public static final int empty_image = 0x7f020283;

		public static final int enter_dialog_background = 0x7f020284;

		public static final int enter_role_name = 0x7f020285;

		public static final int eq_anim_img = 0x7f020286;

		public static final int equipment_bg_0 = 0x7f020287;

		public static final int equipment_bg_1 = 0x7f020288;

		public static final int equipment_bg_2 = 0x7f020289;

		public static final int equipment_bg_3 = 0x7f02028a;

		public static final int equipment_bg_4 = 0x7f02028b;

		public static final int equipment_bg_5 = 0x7f02028c;

		public static final int equipment_button_normal = 0x7f02028d;

		public static final int equipment_photo_err = 0x7f02028e;

		public static final int equipment_select_button = 0x7f02028f;

		public static final int face_01 = 0x7f020290;

		public static final int face_02 = 0x7f020291;

		public static final int face_03 = 0x7f020292;

		public static final int face_04 = 0x7f020293;

		public static final int face_05 = 0x7f020294;

		public static final int face_06 = 0x7f020295;

		public static final int face_07 = 0x7f020296;

		public static final int face_08 = 0x7f020297;

		public static final int face_09 = 0x7f020298;

		public static final int face_10 = 0x7f020299;

		public static final int face_11 = 0x7f02029a;

		public static final int face_12 = 0x7f02029b;

		public static final int face_13 = 0x7f02029c;

		public static final int face_14 = 0x7f02029d;

		public static final int face_15 = 0x7f02029e;

		public static final int face_16 = 0x7f02029f;

		public static final int face_17 = 0x7f0202a0;

		public static final int face_18 = 0x7f0202a1;

		public static final int face_19 = 0x7f0202a2;

		public static final int face_20 = 0x7f0202a3;

		public static final int face_21 = 0x7f0202a4;

		public static final int face_22 = 0x7f0202a5;

		public static final int face_23 = 0x7f0202a6;

		public static final int face_24 = 0x7f0202a7;

		public static final int face_25 = 0x7f0202a8;

		public static final int face_26 = 0x7f0202a9;

		public static final int face_27 = 0x7f0202aa;

		public static final int face_28 = 0x7f0202ab;

		public static final int face_29 = 0x7f0202ac;

		public static final int face_30 = 0x7f0202ad;

		public static final int face_31 = 0x7f0202ae;

		public static final int face_32 = 0x7f0202af;

		public static final int face_33 = 0x7f0202b0;

		public static final int face_34 = 0x7f0202b1;

		public static final int face_35 = 0x7f0202b2;

		public static final int face_36 = 0x7f0202b3;

		public static final int face_37 = 0x7f0202b4;

		public static final int face_38 = 0x7f0202b5;

		public static final int face_39 = 0x7f0202b6;

		public static final int face_40 = 0x7f0202b7;

		public static final int face_41 = 0x7f0202b8;

		public static final int face_42 = 0x7f0202b9;

		public static final int fg_bg_gift_no = 0x7f0202ba;

		public static final int fg_btn_gw = 0x7f0202bb;

		public static final int fg_btn_login_t = 0x7f0202bc;

		public static final int fg_down_0 = 0x7f0202bd;

		public static final int fg_down_1 = 0x7f0202be;

		public static final int fg_gw_0 = 0x7f0202bf;

		public static final int fg_gw_1 = 0x7f0202c0;

		public static final int fg_half_ap_bg = 0x7f0202c1;

		public static final int fg_ic_launcher = 0x7f0202c2;

		public static final int fg_icon_app = 0x7f0202c3;

		public static final int fg_icon_gift_finish_0 = 0x7f0202c4;

		public static final int fg_icon_gift_finish_1 = 0x7f0202c5;

		public static final int fg_icon_three_login = 0x7f0202c6;

		public static final int fg_icon_url = 0x7f0202c7;

		public static final int fg_login = 0x7f0202c8;

		public static final int fg_login_0 = 0x7f0202c9;

		public static final int fg_login_1 = 0x7f0202ca;

		public static final int fg_login_t_0 = 0x7f0202cb;

		public static final int fg_login_t_1 = 0x7f0202cc;

		public static final int fg_point_0 = 0x7f0202cd;

		public static final int fg_point_1 = 0x7f0202ce;

		public static final int fg_reg = 0x7f0202cf;

		public static final int fg_reg_0 = 0x7f0202d0;

		public static final int fg_reg_1 = 0x7f0202d1;

		public static final int fight_btn_anim = 0x7f0202d2;

		public static final int fight_btn_anim_15 = 0x7f0202d3;

		public static final int fight_btn_anim_24 = 0x7f0202d4;

		public static final int fight_btn_anim_3 = 0x7f0202d5;

		public static final int firefly = 0x7f02066b;

		public static final int first_charge_10 = 0x7f0202d6;

		public static final int first_charge_168 = 0x7f0202d7;

		public static final int first_charge_anim1 = 0x7f0202d8;

		public static final int first_charge_anim2 = 0x7f0202d9;

		public static final int first_charge_anim3 = 0x7f0202da;

		public static final int first_charge_anim4 = 0x7f0202db;

		public static final int first_charge_anim5 = 0x7f0202dc;

		public static final int first_charge_anim6 = 0x7f0202dd;

		public static final int first_charge_back = 0x7f0202de;

		public static final int first_charge_back_piece = 0x7f0202df;

		public static final int first_charge_bigstr = 0x7f0202e0;

		public static final int first_charge_chaner = 0x7f0202e1;

		public static final int first_charge_girl = 0x7f0202e2;

		public static final int first_charge_label1 = 0x7f0202e3;

		public static final int first_charge_label2 = 0x7f0202e4;

		public static final int first_charge_label3 = 0x7f0202e5;

		public static final int first_charge_plus = 0x7f0202e6;

		public static final int first_charge_str = 0x7f0202e7;

		public static final int first_charge_total_back = 0x7f0202e8;

		public static final int first_to_charge_down = 0x7f0202e9;

		public static final int first_to_charge_forbidden = 0x7f0202ea;

		public static final int first_to_charge_normal = 0x7f0202eb;

		public static final int float_box = 0x7f0202ec;

		public static final int fm_back = 0x7f0202ed;

		public static final int fm_seekbar = 0x7f0202ee;

		public static final int fm_thumb_normal = 0x7f0202ef;

		public static final int fm_thumb_press = 0x7f0202f0;

		public static final int font_back = 0x7f0202f1;

		public static final int font_back_maincity = 0x7f0202f2;

		public static final int font_draw = 0x7f0202f3;

		public static final int font_fail1 = 0x7f0202f4;

		public static final int font_fail2 = 0x7f0202f5;

		public static final int font_fail3 = 0x7f0202f6;

		public static final int font_fail4 = 0x7f0202f7;

		public static final int font_fail5 = 0x7f0202f8;

		public static final int font_new1 = 0x7f0202f9;

		public static final int font_new2 = 0x7f0202fa;

		public static final int font_new3 = 0x7f0202fb;

		public static final int font_new4 = 0x7f0202fc;

		public static final int font_replay = 0x7f0202fd;

		public static final int font_win1 = 0x7f0202fe;

		public static final int font_win2 = 0x7f0202ff;

		public static final int font_win3 = 0x7f020300;

		public static final int font_win4 = 0x7f020301;

		public static final int font_win5 = 0x7f020302;

		public static final int font_workshop_down = 0x7f020303;

		public static final int font_workshop_give1 = 0x7f020304;

		public static final int font_workshop_give2 = 0x7f020305;

		public static final int font_workshop_give3 = 0x7f020306;

		public static final int font_workshop_normal = 0x7f020307;

		public static final int food_buy = 0x7f020680;

		public static final int food_sell = 0x7f020681;

		public static final int formation_0 = 0x7f020308;

		public static final int formation_1 = 0x7f020309;

		public static final int formation_2 = 0x7f02030a;

		public static final int formation_3 = 0x7f02030b;

		public static final int formation_4 = 0x7f02030c;

		public static final int formation_5 = 0x7f02030d;

		public static final int formation_6 = 0x7f02030e;

		public static final int formation_7 = 0x7f02030f;

		public static final int formation_bg = 0x7f020310;

		public static final int formation_block_0 = 0x7f020311;

		public static final int formation_block_1 = 0x7f020312;

		public static final int formation_grid = 0x7f020313;

		public static final int formation_grid_normal = 0x7f020314;

		public static final int formation_grid_over = 0x7f020315;

		public static final int frame_bg = 0x7f020316;

		public static final int frame_kuan = 0x7f020317;

		public static final int function_panel_bg = 0x7f020318;

		public static final int gem_basic = 0x7f020319;

		public static final int gem_basic_down = 0x7f02031a;

		public static final int gem_basic_normal = 0x7f02031b;

		public static final int gem_bg_anim = 0x7f02031c;

		public static final int gem_bg_anim1 = 0x7f02031d;

		public static final int gem_bg_anim2 = 0x7f02031e;

		public static final int gem_bg_anim3 = 0x7f02031f;

		public static final int gem_bg_anim4 = 0x7f020320;

		public static final int gem_big_bg = 0x7f020321;

		public static final int gem_blue = 0x7f020322;

		public static final int gem_blue_down = 0x7f020323;

		public static final int gem_blue_normal = 0x7f020324;

		public static final int gem_green = 0x7f020325;

		public static final int gem_green_down = 0x7f020326;

		public static final int gem_green_normal = 0x7f020327;

		public static final int gem_lvselected = 0x7f020328;

		public static final int gem_merge_anim_bottom = 0x7f020329;

		public static final int gem_merge_anim_bottom_1 = 0x7f02032a;

		public static final int gem_merge_anim_bottom_2 = 0x7f02032b;

		public static final int gem_merge_anim_bottom_3 = 0x7f02032c;

		public static final int gem_merge_anim_bottom_4 = 0x7f02032d;

		public static final int gem_merge_anim_bottom_5 = 0x7f02032e;

		public static final int gem_merge_anim_bottom_6 = 0x7f02032f;

		public static final int gem_merge_anim_bottom_7 = 0x7f020330;

		public static final int gem_merge_anim_bottom_8 = 0x7f020331;

		public static final int gem_merge_anim_bottom_9 = 0x7f020332;

		public static final int gem_merge_anim_top = 0x7f020333;

		public static final int gem_merge_anim_top_1 = 0x7f020334;

		public static final int gem_merge_anim_top_2 = 0x7f020335;

		public static final int gem_merge_anim_top_3 = 0x7f020336;

		public static final int gem_merge_anim_top_4 = 0x7f020337;

		public static final int gem_merge_anim_top_5 = 0x7f020338;

		public static final int gem_merge_bg2 = 0x7f020339;

		public static final int gem_merge_bg3 = 0x7f02033a;

		public static final int gem_merge_x = 0x7f02033b;

		public static final int gem_merge_x1 = 0x7f02033c;

		public static final int gem_num = 0x7f02033d;

		public static final int gem_plus_disable = 0x7f02033e;

		public static final int gem_plus_down = 0x7f02033f;

		public static final int gem_plus_normal = 0x7f020340;

		public static final int gem_purple = 0x7f020341;

		public static final int gem_purple_down = 0x7f020342;

		public static final int gem_purple_normal = 0x7f020343;

		public static final int gem_red = 0x7f020344;

		public static final int gem_red_down = 0x7f020345;

		public static final int gem_red_normal = 0x7f020346;

		public static final int gem_small_bg = 0x7f020347;

		public static final int gem_small_bg_anim = 0x7f020348;

		public static final int gem_small_bg_anim1 = 0x7f020349;

		public static final int gem_small_bg_anim2 = 0x7f02034a;

		public static final int gem_small_bg_anim3 = 0x7f02034b;

		public static final int gem_small_bg_anim4 = 0x7f02034c;

		public static final int gem_small_blue = 0x7f02034d;

		public static final int gem_small_green = 0x7f02034e;

		public static final int gem_small_purple = 0x7f02034f;

		public static final int gem_small_red = 0x7f020350;

		public static final int gem_small_yellow = 0x7f020351;

		public static final int gem_split = 0x7f020352;

		public static final int gem_sub_disable = 0x7f020353;

		public static final int gem_sub_down = 0x7f020354;

		public static final int gem_sub_normal = 0x7f020355;

		public static final int gem_yellow = 0x7f020356;

		public static final int gem_yellow_down = 0x7f020357;

		public static final int gem_yellow_normal = 0x7f020358;

		public static final int gen_anim_img = 0x7f020359;

		public static final int general_eq_tip = 0x7f02035a;

		public static final int general_kuan = 0x7f02035b;

		public static final int general_none = 0x7f02035c;

		public static final int general_num_label = 0x7f02035d;

		public static final int giftbag_getrewarddown = 0x7f02035e;

		public static final int giftbag_getrewardnormal = 0x7f02035f;

		public static final int giftbag_gold = 0x7f020360;

		public static final int giftbag_jg = 0x7f020361;

		public static final int giftbag_nextdown = 0x7f020362;

		public static final int giftbag_nextnormal = 0x7f020363;

		public static final int giftbag_order = 0x7f020364;

		public static final int giftbag_predown = 0x7f020365;

		public static final int giftbag_prenormal = 0x7f020366;

		public static final int giftbag_silver = 0x7f020367;

		public static final int giftbag_vip0 = 0x7f020368;

		public static final int giftbag_vip1 = 0x7f020369;

		public static final int giftbag_vip10 = 0x7f02036a;

		public static final int giftbag_vip11 = 0x7f02036b;

		public static final int giftbag_vip12 = 0x7f02036c;

		public static final int giftbag_vip13 = 0x7f02036d;

		public static final int giftbag_vip2 = 0x7f02036e;

		public static final int giftbag_vip3 = 0x7f02036f;

		public static final int giftbag_vip4 = 0x7f020370;

		public static final int giftbag_vip5 = 0x7f020371;

		public static final int giftbag_vip6 = 0x7f020372;

		public static final int giftbag_vip7 = 0x7f020373;

		public static final int giftbag_vip8 = 0x7f020374;

		public static final int giftbag_vip9 = 0x7f020375;

		public static final int giftbag_vip_bar_bg = 0x7f020376;

		public static final int giftbag_vip_bar_normal = 0x7f020377;
	}
}
