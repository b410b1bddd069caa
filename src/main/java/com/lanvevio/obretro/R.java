package com.lanvevio.obretro;

/**
 * Auto-generated.
 */

public final class R {

	/**
	 * Auto-generated.
	 */

	public static final class anim {
		public static final int activity_close = 0x7f040000;
		public static final int activity_open = 0x7f040001;
		public static final int back_left_in = 0x7f040002;
		public static final int back_right_out = 0x7f040003;
		public static final int custom_dialog_close = 0x7f040004;
		public static final int custom_dialog_open = 0x7f040005;
		public static final int fade_in = 0x7f040006;
		public static final int fade_out = 0x7f040007;
		public static final int in = 0x7f040008;
		public static final int in_animation = 0x7f040009;
		public static final int out_animation = 0x7f04000a;
		public static final int push_bottom_in = 0x7f04000b;
		public static final int push_bottom_out = 0x7f04000c;
		public static final int push_left_in = 0x7f04000d;
		public static final int push_left_out = 0x7f04000e;
		public static final int qrscanline_down = 0x7f04000f;
		public static final int qrscanline_up = 0x7f040010;
		public static final int rotate_down = 0x7f040011;
		public static final int rotate_up = 0x7f040012;
	}

	/**
	 * Auto-generated.
	 */

	public static final class array {
		public static final int own_dialog_level = 0x7f0b0002;
		public static final int own_dialog_price = 0x7f0b0001;
		public static final int own_dialog_sex = 0x7f0b0000;
		public static final int own_dialog_type = 0x7f0b0003;
	}

	/**
	 * Auto-generated.
	 */

	public static final class attr {
		public static final int textwidth = 0x7f010000;
		public static final int typeface = 0x7f010001;
		public static final int textSize = 0x7f010002;
		public static final int textColor = 0x7f010003;
		public static final int lineSpacingExtra = 0x7f010004;
		public static final int BorderThinkness = 0x7f010005;
		public static final int BoderColor = 0x7f010006;
		public static final int RoundConer = 0x7f010007;
		public static final int ShowOval = 0x7f010008;
		public static final int scrollBarPanel = 0x7f010009;
		public static final int scrollBarPanelInAnimation = 0x7f01000a;
		public static final int scrollBarPanelOutAnimation = 0x7f01000b;
		public static final int corner_radius = 0x7f01000c;
		public static final int border_width = 0x7f01000d;
		public static final int border_color = 0x7f01000e;
		public static final int round_background = 0x7f01000f;
		public static final int is_oval = 0x7f010010;
	}

	public static final class color {
		public static final int transblue = 0x7f070001;
		public static final int white = 0x7f070000;
		public static final int Red = 0x7f070002;
		public static final int bigRed = 0x7f070003;
		public static final int Black = 0x7f070004;
		public static final int Blue = 0x7f07000b;
		public static final int blogbkold = 0x7f070005;
		public static final int Grey = 0x7f070007;
		public static final int yellow = 0x7f070006;
		public static final int WhiteGrey = 0x7f070008;
		public static final int Darkgray = 0x7f070009;
		public static final int Transparent = 0x7f07000a;
		public static final int DeepGreen = 0x7f07000c;
		public static final int Orange = 0x7f07000d;
		public static final int DeepRed = 0x7f07000e;
		public static final int DeepBlue = 0x7f07000f;

		public static final int DeepGrey = 0x7f070010;

		public static final int green = 0x7f07001e;
		public static final int orage = 0x7f07001f;
		public static final int zise = 0x7f07001c;
		public static final int gary_bg = 0x7f07001d;

		public static final int transparent = 0x7f070011;

		public static final int text_num_gray = 0x7f070012;
		public static final int dialog_title_blue = 0x7f070013;

		public static final int gray = 0x7f070015;
		public static final int red = 0x7f070014;
		public static final int crop_background = 0x7f070016;
		public static final int window_bg = 0x7f070017;
		public static final int task_find_color = 0x7f070018;
		public static final int task_change_color = 0x7f070019;
		public static final int task_help_color = 0x7f07001a;
		public static final int transparent_user = 0x7f07001b;

	}

	/**
	 * Auto-generated.
	 */

	public static final class dimen {
		public static final int shadow_width = 0x7f08000a;
		public static final int activity_horizontal_margin = 0x7f080007;

		public static final int updatebar_height = 0x7f080000;
		public static final int updatebar_content_height = 0x7f080001;
		public static final int updatebar_padding = 0x7f080002;
		public static final int weibosdk_dialog_left_margin = 0x7f080003;
		public static final int weibosdk_dialog_top_margin = 0x7f080004;
		public static final int weibosdk_dialog_right_margin = 0x7f080005;
		public static final int activity_vertical_margin = 0x7f080008;
		public static final int weibosdk_dialog_bottom_margin = 0x7f080006;
		public static final int slidingmenu_offset = 0x7f080009;

		// 分类图片的长宽
		public static final int classify_img_width = 0x7f08000b;
		public static final int classify_img_height = 0x7f08000c;
	}

	/**
	 * Auto-generated.
	 */

	public static final class drawable {
		public static final int drwhite = 0x7f020148;
		public static final int drGrey = 0x7f02014b;
		public static final int left_f = 0x7f0200e7;

		public static final int welcom = 0x7f020144;
		public static final int bg_bombbox = 0x7f02000b;
		public static final int small = 0x7f020128;
		public static final int cream2 = 0x7f020081;

		public static final int menu_f = 0x7f0200ef;
		public static final int menu_n = 0x7f0200f0;

		public static final int right_f = 0x7f020111;
		public static final int left_n = 0x7f0200e8;
		public static final int right_n = 0x7f020112;

		public static final int chatto_bg_normal = 0x7f02003a;
		public static final int chatfrom_bg_normal = 0x7f020039;
		public static final int title_bg = 0x7f020135;
		public static final int transbg = 0x7f02013b;
		public static final int dialog_bottom_bg = 0x7f020082;

		public static final int drWhiteGrey = 0x7f02014a;

		public static final int search_bar_bg = 0x7f020116;

		public static final int drTransparent = 0x7f020149;

		public static final int bg = 0x7f02000a;

		public static final int bannerbk = 0x7f020009;
		public static final int pichandle = 0x7f020103;
		public static final int adpichandle = 0x7f020002;
		public static final int caibeiquan = 0x7f020033;

		public static final int top_bg = 0x7f020139;
		public static final int cancel = 0x7f020035;

		public static final int adimghothair = 0x7f020000;
		public static final int adimgshare = 0x7f020001;
		public static final int back_f = 0x7f020007;
		public static final int back_n = 0x7f020008;
		public static final int img1 = 0x7f0200e5;
		public static final int btncombine = 0x7f02002f;
		public static final int btndelface = 0x7f020030;
		public static final int show = 0x7f020126;
		public static final int exit_dialog_bg = 0x7f020083;

		public static final int salon_phone = 0x7f020114;

		public static final int btn_green_f = 0x7f020019;
		public static final int btn_green_n = 0x7f02001a;
		public static final int btn_gray_f = 0x7f020017;
		public static final int btn_gray_n = 0x7f020018;

		public static final int chat_bg_default = 0x7f020037;
		public static final int center_bg = 0x7f020036;

		public static final int combine_item_add = 0x7f020042;
		public static final int combinebottomgbg = 0x7f020043;
		public static final int combinedelete = 0x7f020044;
		public static final int combinetopbg = 0x7f020045;

		public static final int face_1 = 0x7f020084;
		public static final int face_2 = 0x7f02008f;
		public static final int face_3 = 0x7f02009a;
		public static final int face_4 = 0x7f0200a5;
		public static final int face_5 = 0x7f0200b0;
		public static final int face_6 = 0x7f0200bb;
		public static final int face_7 = 0x7f0200c6;
		public static final int face_8 = 0x7f0200d1;
		public static final int face_9 = 0x7f0200d7;
		public static final int face_10 = 0x7f020085;
		public static final int face_11 = 0x7f020086;
		public static final int face_12 = 0x7f020087;
		public static final int face_13 = 0x7f020088;
		public static final int face_14 = 0x7f020089;
		public static final int face_15 = 0x7f02008a;
		public static final int face_16 = 0x7f02008b;
		public static final int face_17 = 0x7f02008c;
		public static final int face_18 = 0x7f02008d;
		public static final int face_19 = 0x7f02008e;
		public static final int face_20 = 0x7f020090;
		public static final int face_21 = 0x7f020091;
		public static final int face_22 = 0x7f020092;
		public static final int face_23 = 0x7f020093;
		public static final int face_24 = 0x7f020094;
		public static final int face_25 = 0x7f020095;
		public static final int face_26 = 0x7f020096;
		public static final int face_27 = 0x7f020097;
		public static final int face_28 = 0x7f020098;
		public static final int face_29 = 0x7f020099;
		public static final int face_30 = 0x7f02009b;
		public static final int face_31 = 0x7f02009c;
		public static final int face_32 = 0x7f02009d;
		public static final int face_33 = 0x7f02009e;
		public static final int face_34 = 0x7f02009f;
		public static final int face_35 = 0x7f0200a0;
		public static final int face_36 = 0x7f0200a1;
		public static final int face_37 = 0x7f0200a2;
		public static final int face_38 = 0x7f0200a3;
		public static final int face_39 = 0x7f0200a4;
		public static final int face_40 = 0x7f0200a6;
		public static final int face_41 = 0x7f0200a7;
		public static final int face_42 = 0x7f0200a8;
		public static final int face_43 = 0x7f0200a9;
		public static final int face_44 = 0x7f0200aa;
		public static final int face_45 = 0x7f0200ab;
		public static final int face_46 = 0x7f0200ac;
		public static final int face_47 = 0x7f0200ad;
		public static final int face_48 = 0x7f0200ae;
		public static final int face_49 = 0x7f0200af;
		public static final int face_50 = 0x7f0200b1;
		public static final int face_51 = 0x7f0200b2;
		public static final int face_52 = 0x7f0200b3;
		public static final int face_53 = 0x7f0200b4;
		public static final int face_54 = 0x7f0200b5;
		public static final int face_55 = 0x7f0200b6;
		public static final int face_56 = 0x7f0200b7;
		public static final int face_57 = 0x7f0200b8;
		public static final int face_58 = 0x7f0200b9;
		public static final int face_59 = 0x7f0200ba;
		public static final int face_60 = 0x7f0200bc;
		public static final int face_61 = 0x7f0200bd;
		public static final int face_62 = 0x7f0200be;
		public static final int face_63 = 0x7f0200bf;
		public static final int face_64 = 0x7f0200c0;
		public static final int face_65 = 0x7f0200c1;
		public static final int face_66 = 0x7f0200c2;
		public static final int face_67 = 0x7f0200c3;
		public static final int face_68 = 0x7f0200c4;
		public static final int face_69 = 0x7f0200c5;
		public static final int face_70 = 0x7f0200c7;
		public static final int face_71 = 0x7f0200c8;
		public static final int face_72 = 0x7f0200c9;
		public static final int face_73 = 0x7f0200ca;
		public static final int face_74 = 0x7f0200cb;
		public static final int face_75 = 0x7f0200cc;
		public static final int face_76 = 0x7f0200cd;
		public static final int face_77 = 0x7f0200ce;
		public static final int face_78 = 0x7f0200cf;
		public static final int face_79 = 0x7f0200d0;
		public static final int face_80 = 0x7f0200d2;
		public static final int face_81 = 0x7f0200d3;
		public static final int face_82 = 0x7f0200d4;
		public static final int face_83 = 0x7f0200d5;
		public static final int face_84 = 0x7f0200d6;

		public static final int fork = 0x7f0200d8;
		public static final int icon = 0x7f0200db;
		public static final int icon_small = 0x7f0200dc;
		public static final int image_back = 0x7f0200dd;
		public static final int image_go = 0x7f0200e1;
		public static final int precise_img = 0x7f020108;
		public static final int jiandao_more = 0x7f0200e6;

		public static final int moment_smalldot = 0x7f0200f1;
		public static final int my = 0x7f0200f6;
		public static final int my_guanzhu = 0x7f0200f7;
		public static final int my_shixin = 0x7f0200fb;
		public static final int my_zuo = 0x7f0200fc;

		public static final int newmyattnum = 0x7f0200fe;
		public static final int no_photo = 0x7f0200ff;
		public static final int post2_photobg1 = 0x7f020106;
		public static final int progress_circular = 0x7f02010a;
		public static final int attention_bg = 0x7f020006;
		public static final int pichandlebestpic = 0x7f020104;
		public static final int pichandlebesttype = 0x7f020105;
		public static final int progress_round = 0x7f02010c;
		public static final int progressbarstyle = 0x7f02010d;
		public static final int prgstyle = 0x7f020109;
		public static final int selcitycancel = 0x7f020119;
		public static final int selcitycancel_down = 0x7f02011a;
		public static final int selcityok = 0x7f02011b;
		public static final int selcityok_down = 0x7f02011c;
		public static final int setting = 0x7f020123;
		public static final int shadow = 0x7f020124;
		public static final int show2 = 0x7f020127;
		public static final int small2 = 0x7f020129;
		public static final int square = 0x7f02012b;
		public static final int task = 0x7f02012c;
		public static final int task_content = 0x7f02012e;
		public static final int title_bg1 = 0x7f020136;
		public static final int today_msg1 = 0x7f020137;
		public static final int toparrow = 0x7f02013a;
		public static final int toolbar_bottom_bar = 0x7f020138;

		public static final int user_uninformation = 0x7f020142;
		public static final int women = 0x7f020147;
		public static final int my_renwu = 0x7f0200fa;
		public static final int my_precise_shape = 0x7f0200f8;
		public static final int my_private_right = 0x7f0200f9;

		public static final int btn_mask_cancel = 0x7f02001b;
		public static final int btn_mask_clear = 0x7f02001c;
		public static final int btn_mask_ok = 0x7f02001d;
		public static final int btn_mask_pen = 0x7f02001e;

		public static final int btn_prew_cancel = 0x7f020022;
		public static final int btn_prew_ok = 0x7f020023;
		public static final int btn_prew_right = 0x7f020024;
		public static final int btn_tabbar_clear = 0x7f02002b;
		public static final int btn_tabbar_clear_checked = 0x7f02002c;
		public static final int btn_tabbar_pen = 0x7f02002d;
		public static final int btn_tabbar_pen_checked = 0x7f02002e;

		public static final int weibosdk_dialog_bg = 0x7f020143;

		public static final int same_city = 0x7f020115;

		public static final int image_no = 0x7f0200e3;

		public static final int btn_cancel = 0x7f020014;
		public static final int btn_ok_normal = 0x7f02001f;

		public static final int arrow = 0x7f020003;
		public static final int arrow_down = 0x7f020004;
		public static final int arrow_up = 0x7f020005;
		public static final int big_bottom_bk = 0x7f02000c;
		public static final int big_bottom_bk_press = 0x7f02000d;
		public static final int big_middle_bk = 0x7f02000e;
		public static final int big_middle_bk_press = 0x7f02000f;
		public static final int big_single_bk = 0x7f020010;
		public static final int big_single_bk_press = 0x7f020011;
		public static final int big_top_bk = 0x7f020012;
		public static final int big_top_bk_press = 0x7f020013;
		public static final int btn_cancel_pressed = 0x7f020015;
		public static final int btn_cancel_selector = 0x7f020016;
		public static final int btn_ok_pressed = 0x7f020020;
		public static final int btn_ok_selector = 0x7f020021;
		public static final int btn_style_alert_dialog_button_pressed = 0x7f020025;
		public static final int btn_style_alert_dialog_cancel = 0x7f020026;
		public static final int btn_style_alert_dialog_cancel_normal = 0x7f020027;
		public static final int btn_style_alert_dialog_special = 0x7f020028;
		public static final int btn_style_alert_dialog_special_normal = 0x7f020029;
		public static final int btn_style_alert_dialog_special_pressed = 0x7f02002a;
		public static final int button_selector_gray = 0x7f020031;
		public static final int button_selector_left = 0x7f020032;
		public static final int camera_button = 0x7f020034;
		public static final int chat_bottom_up_nor = 0x7f020038;
		public static final int classfiy_bg = 0x7f02003b;
		public static final int clock_center = 0x7f02003c;
		public static final int clock_face = 0x7f02003d;
		public static final int clock_hour = 0x7f02003e;
		public static final int clock_hour_rotatable = 0x7f02003f;
		public static final int clock_minutes = 0x7f020040;
		public static final int clock_overlay = 0x7f020041;
		public static final int common_btn_answer1 = 0x7f020046;
		public static final int common_btn_answer1_false = 0x7f020047;
		public static final int common_btn_answer2 = 0x7f020048;
		public static final int common_btn_answer2_false = 0x7f020049;
		public static final int common_btn_answer3 = 0x7f02004a;
		public static final int common_btn_answer3_false = 0x7f02004b;
		public static final int common_btn_answer4 = 0x7f02004c;
		public static final int common_btn_answer4_false = 0x7f02004d;
		public static final int common_btn_break = 0x7f02004e;
		public static final int common_btn_post_blue = 0x7f02004f;
		public static final int common_btn_post_red = 0x7f020050;
		public static final int common_btn_post_yellow = 0x7f020051;
		public static final int common_btn_postedit1 = 0x7f020052;
		public static final int common_btn_yanzhen = 0x7f020053;
		public static final int common_camera = 0x7f020054;
		public static final int common_hairstyle_head_bg = 0x7f020055;
		public static final int common_hairwork_head_big_bg = 0x7f020056;
		public static final int common_headinfo = 0x7f020057;
		public static final int common_headinfo_attention = 0x7f020058;
		public static final int common_headinfo_attention_true = 0x7f020059;
		public static final int common_hs_address = 0x7f02005a;
		public static final int common_hs_cell = 0x7f02005b;
		public static final int common_hs_city = 0x7f02005c;
		public static final int common_hs_hy = 0x7f02005d;
		public static final int common_hs_hz = 0x7f02005e;
		public static final int common_hs_information = 0x7f02005f;
		public static final int common_hs_price = 0x7f020060;
		public static final int common_hs_rq = 0x7f020061;
		public static final int common_hs_sl = 0x7f020062;
		public static final int common_hs_tpzl = 0x7f020063;
		public static final int common_hs_ts = 0x7f020064;
		public static final int common_ico_arrow0 = 0x7f020065;
		public static final int common_ico_arrow2 = 0x7f020066;
		public static final int common_ico_blue_common = 0x7f020067;
		public static final int common_ico_blue_customer = 0x7f020068;
		public static final int common_ico_blue_good = 0x7f020069;
		public static final int common_ico_blue_hair = 0x7f02006a;
		public static final int common_ico_jd_white = 0x7f02006b;
		public static final int common_ico_jiandao_comm = 0x7f02006c;
		public static final int common_ico_jiaodao_hair = 0x7f02006d;
		public static final int common_ico_red_content = 0x7f02006e;
		public static final int common_ico_red_customer = 0x7f02006f;
		public static final int common_ico_red_good = 0x7f020070;
		public static final int common_ico_red_hair = 0x7f020071;
		public static final int common_ico_sinaweibo = 0x7f020072;
		public static final int common_ico_sq = 0x7f020073;
		public static final int common_ico_sq_content_conmmon = 0x7f020074;
		public static final int common_ico_sq_content_sixin = 0x7f020075;
		public static final int common_ico_sq_content_tengxun = 0x7f020076;
		public static final int common_ico_sq_content_weixin = 0x7f020077;
		public static final int common_ico_sq_content_xinlan = 0x7f020078;
		public static final int common_ico_txweibo = 0x7f020079;
		public static final int common_ico_yellow = 0x7f02007a;
		public static final int common_ico_yellow_common = 0x7f02007b;
		public static final int common_ico_yellow_customer = 0x7f02007c;
		public static final int common_ico_yellow_good = 0x7f02007d;
		public static final int common_ico_yellow_hair = 0x7f02007e;
		public static final int common_my_head_bg = 0x7f02007f;
		public static final int cover_overlay = 0x7f020080;
		public static final int hui_img = 0x7f0200d9;
		public static final int ic_launcher = 0x7f0200da;
		public static final int image_big = 0x7f0200de;
		public static final int image_bigpic_btn_bg_nor = 0x7f0200df;
		public static final int image_error = 0x7f0200e0;
		public static final int image_loading = 0x7f0200e2;
		public static final int image_small = 0x7f0200e4;
		public static final int line3 = 0x7f0200e9;
		public static final int list_divider = 0x7f0200ea;
		public static final int mappopbg = 0x7f0200eb;
		public static final int mappoplogo = 0x7f0200ec;
		public static final int maskicon = 0x7f0200ed;
		public static final int menu = 0x7f0200ee;
		public static final int more_item_btn_bottom = 0x7f0200f2;
		public static final int more_item_btn_middle = 0x7f0200f3;
		public static final int more_item_btn_single = 0x7f0200f4;
		public static final int more_item_btn_top = 0x7f0200f5;
		public static final int name_title = 0x7f0200fd;
		public static final int pagernormal = 0x7f020100;
		public static final int pagernormal2 = 0x7f020101;
		public static final int pagerselecter2 = 0x7f020102;
		public static final int precise_bg = 0x7f020107;
		public static final int progress_loading2 = 0x7f02010b;
		public static final int qr_mask = 0x7f02010e;
		public static final int qr_mask_bg = 0x7f02010f;
		public static final int qrcode_scan_line = 0x7f020110;
		public static final int rounded_edittext = 0x7f020113;
		public static final int selcity_btn_cancel = 0x7f020117;
		public static final int selcity_btn_ok = 0x7f020118;
		public static final int selector_bg = 0x7f02011d;
		public static final int selector_text = 0x7f02011e;
		public static final int selector_title_bg = 0x7f02011f;
		public static final int selector_titlered_bg = 0x7f020120;
		public static final int selector_titlergeen_bg = 0x7f020121;
		public static final int selector_titleyellow_bg = 0x7f020122;
		public static final int shape_button = 0x7f020125;
		public static final int small3 = 0x7f02012a;
		public static final int task_change_selector = 0x7f02012d;
		public static final int task_find_selector = 0x7f02012f;
		public static final int task_help_selector = 0x7f020130;
		public static final int task_stroll_selector = 0x7f020131;
		public static final int task_title_bg = 0x7f020132;
		public static final int taskcontentstyle = 0x7f020133;
		public static final int thought_bubble = 0x7f020134;
		public static final int user_information_success = 0x7f02013c;
		public static final int user_login = 0x7f02013d;
		public static final int user_name = 0x7f02013e;
		public static final int user_next = 0x7f02013f;
		public static final int user_pwd = 0x7f020140;
		public static final int user_register = 0x7f020141;
		public static final int wheel_bg = 0x7f020145;
		public static final int wheel_val = 0x7f020146;
	}

	/**
	 * Auto-generated.
	 */

	public static final class id {
		public static final int change_price_text = 0x7f06012d;
		public static final int change_price_click = 0x7f06012e;
		public static final int change_city_text = 0x7f06012b;
		public static final int change_city_click = 0x7f06012c;
		public static final int change_other_text = 0x7f06012f;
		public static final int change_other_click = 0x7f060130;
		public static final int find_level_click = 0x7f060148;
		public static final int find_level_text = 0x7f060147;
		public static final int find_other_click = 0x7f06014c;
		public static final int find_other_text = 0x7f06014b;
		public static final int find_price_click = 0x7f060146;
		public static final int find_price_text = 0x7f060145;
		public static final int find_city_click = 0x7f060144;
		public static final int find_city_text = 0x7f060143;

		public static final int find_sex_click = 0x7f06014a;
		public static final int find_sex_text = 0x7f060149;

		public static final int change_tv1 = 0x7f060124;
		public static final int change_tv2 = 0x7f060128;
		public static final int change_all = 0x7f060120;

		public static final int mListView = 0x7f0600b8;
		public static final int itemsIcon = 0x7f0600b9;
		public static final int day = 0x7f060043;
		public static final int change_publish = 0x7f060131;
		public static final int tv1 = 0x7f06015f;
		public static final int all = 0x7f060140;
		public static final int normal = 0x7f060000;
		public static final int send_icon = 0x7f060088;
		public static final int send_text = 0x7f06008a;
		public static final int private_close = 0x7f060083;
		public static final int private_list = 0x7f060084;
		public static final int info_image = 0x7f06008b;
		public static final int ll_top = 0x7f060080;
		public static final int my_task_stroll_lv = 0x7f060097;

		public static final int task_stroll_details_lv = 0x7f060167;
		public static final int task_user_logo = 0x7f060168;
		public static final int task_user_name = 0x7f060183;
		public static final int task_details_time = 0x7f06016a;
		public static final int task_details_title = 0x7f06016b;
		public static final int task_details_content = 0x7f06016c;
		public static final int task_details_imv1 = 0x7f06016e;
		public static final int task_details_imv2 = 0x7f06016f;
		public static final int task_details_imvPk = 0x7f060170;
		public static final int task_details_zan = 0x7f060173;

		public static final int my_center = 0x7f060060;
		public static final int log_off = 0x7f06005f;

		public static final int my_task = 0x7f06007a;
		public static final int my_work = 0x7f06007b;

		public static final int work_back = 0x7f06007d;

		public static final int DlgTitle = 0x7f06004a;
		public static final int FacePager = 0x7f060050;
		public static final int ImageInfo = 0x7f060016;
		public static final int PanelExpand = 0x7f06010c;
		public static final int PanelLeft = 0x7f060091;
		public static final int PanelRight = 0x7f06008c;
		public static final int Precise_MulitList = 0x7f0600b7;
		public static final int ReadCount = 0x7f060061;
		public static final int Spliter_text = 0x7f060047;
		public static final int ViewContainer = 0x7f06004d;
		public static final int aaa = 0x7f060081;
		public static final int action_settings = 0x7f060194;
		public static final int attention_bname = 0x7f06006e;
		public static final int attention_photo = 0x7f06006d;
		public static final int attention_private_img = 0x7f06006f;
		public static final int attion_back = 0x7f060069;
		public static final int auto_focus = 0x7f060004;
		public static final int back = 0x7f060134;
		public static final int background_body = 0x7f060191;
		public static final int background_iv = 0x7f060192;
		public static final int biaoqing = 0x7f060138;
		public static final int bmapView = 0x7f06010b;
		public static final int btnBack = 0x7f060015;
		public static final int btnCancel = 0x7f060032;
		public static final int btnClear = 0x7f060056;
		public static final int btnCombine = 0x7f060034;
		public static final int btnGetmore = 0x7f0600d4;
		public static final int btnGroupPanel = 0x7f060051;
		public static final int btnOk = 0x7f060057;
		public static final int btnPen = 0x7f060055;
		public static final int btncancel = 0x7f06003f;
		public static final int btnimageback = 0x7f060018;
		public static final int btnimagebig = 0x7f06001b;
		public static final int btnimagego = 0x7f060019;
		public static final int btnimagesmall = 0x7f06001a;
		public static final int btnok = 0x7f060040;
		public static final int btnprewcancel = 0x7f060115;
		public static final int btnprewleft = 0x7f060117;
		public static final int btnprewok = 0x7f060118;
		public static final int btnprewright = 0x7f060116;
		public static final int buttonGroup = 0x7f06004b;
		public static final int button_layout = 0x7f060054;
		public static final int button_line = 0x7f0600b1;
		public static final int call_img = 0x7f0600de;
		public static final int change_back = 0x7f060121;
		public static final int change_before_image = 0x7f06012a;
		public static final int change_before_photo = 0x7f060129;
		public static final int change_before_photo_img = 0x7f060127;
		public static final int change_own_image = 0x7f060126;
		public static final int change_own_photo = 0x7f060125;
		public static final int change_own_photo_img = 0x7f060123;
		public static final int city = 0x7f060112;
		public static final int classfiy_img = 0x7f06001d;
		public static final int classfiy_title = 0x7f06001e;
		public static final int clockLayout = 0x7f06001f;
		public static final int clock_center = 0x7f060024;
		public static final int clock_face = 0x7f060021;
		public static final int clock_target = 0x7f060020;
		public static final int coment_cenal = 0x7f06013a;
		public static final int comment_content = 0x7f060137;
		public static final int comment_count = 0x7f060139;
		public static final int commint_img = 0x7f060180;
		public static final int commit_comment = 0x7f060135;
		public static final int commit_content = 0x7f060085;
		public static final int container = 0x7f060011;
		public static final int content_frame = 0x7f06011f;
		public static final int content_lv = 0x7f0600a5;
		public static final int decode = 0x7f060005;
		public static final int decode_failed = 0x7f060006;
		public static final int decode_succeeded = 0x7f060007;
		public static final int detailLayout = 0x7f060012;
		public static final int draw_photo_view_parent = 0x7f060053;
		public static final int dynamiclistlayout = 0x7f060193;
		public static final int empty_main = 0x7f060049;
		public static final int encode_failed = 0x7f060008;
		public static final int encode_succeeded = 0x7f060009;
		public static final int et_email = 0x7f0600d6;
		public static final int et_pwd = 0x7f0600d7;
		public static final int et_repwd = 0x7f0600d8;
		public static final int exitBtn1 = 0x7f06004c;
		public static final int find_advertisement_img = 0x7f060142;
		public static final int find_advertisement_img2 = 0x7f060122;
		public static final int find_advertisement_img3 = 0x7f060150;
		public static final int find_back = 0x7f060141;
		public static final int find_publish = 0x7f06014d;
		public static final int fl_show = 0x7f06016d;
		public static final int frameLayout1 = 0x7f060028;
		public static final int gesture_image_view = 0x7f060058;
		public static final int hair_active = 0x7f0600f8;
		public static final int hair_active_number = 0x7f0600f7;
		public static final int hair_address = 0x7f0600fd;
		public static final int hair_back = 0x7f0600ef;
		public static final int hair_back1 = 0x7f0600ea;
		public static final int hair_back2 = 0x7f0600eb;
		public static final int hair_city = 0x7f0600fb;
		public static final int hair_fansnum = 0x7f060102;
		public static final int hair_features = 0x7f0600ff;
		public static final int hair_guwen = 0x7f060104;
		public static final int hair_hot = 0x7f0600f6;
		public static final int hair_hot_group = 0x7f0600f4;
		public static final int hair_hot_number = 0x7f0600f5;
		public static final int hair_hz = 0x7f0600f2;
		public static final int hair_hz_gallery = 0x7f0600f3;
		public static final int hair_introduce = 0x7f060100;
		public static final int hair_logo = 0x7f0600f0;
		public static final int hair_mass = 0x7f0600fa;
		public static final int hair_mass_number = 0x7f0600f9;
		public static final int hair_name = 0x7f0600f1;
		public static final int hair_price = 0x7f0600fe;
		public static final int hair_ranknum = 0x7f060106;
		public static final int hair_renworknum = 0x7f060101;
		public static final int hair_salon = 0x7f0600fc;
		public static final int hair_score = 0x7f060105;
		public static final int hair_worknum = 0x7f060103;
		public static final int head_contentLayout = 0x7f0600cf;
		public static final int help_all = 0x7f06014e;
		public static final int help_back = 0x7f06014f;
		public static final int help_city_click = 0x7f060156;
		public static final int help_city_text = 0x7f060155;
		public static final int help_other_click = 0x7f06015c;
		public static final int help_other_text = 0x7f06015b;
		public static final int help_own_image = 0x7f060154;
		public static final int help_own_photo = 0x7f060153;
		public static final int help_own_photo_img = 0x7f060151;
		public static final int help_price_click = 0x7f06015a;
		public static final int help_price_text = 0x7f060159;
		public static final int help_publish = 0x7f06015d;
		public static final int help_tv1 = 0x7f060152;
		public static final int help_type_click = 0x7f060158;
		public static final int help_type_text = 0x7f060157;
		public static final int hz_image = 0x7f0600ed;
		public static final int hz_lv = 0x7f0600ec;
		public static final int hz_name = 0x7f0600ee;
		public static final int icon_img = 0x7f0600dd;
		public static final int imageView1 = 0x7f060029;
		public static final int imageView2 = 0x7f06002a;
		public static final int imageView3 = 0x7f06002b;
		public static final int imageView4 = 0x7f06002c;
		public static final int imageView5 = 0x7f06002d;
		public static final int imageView6 = 0x7f06002e;
		public static final int imv1 = 0x7f060187;
		public static final int imv2 = 0x7f060188;
		public static final int imvBtnDelFace = 0x7f060052;
		public static final int imvDelete1 = 0x7f060038;
		public static final int imvDelete2 = 0x7f06003b;
		public static final int imvDelete3 = 0x7f06003e;
		public static final int imvHour = 0x7f060023;
		public static final int imvImage = 0x7f060114;
		public static final int imvLogo = 0x7f06009d;
		public static final int imvMinute = 0x7f060022;
		public static final int imvPic1 = 0x7f060037;
		public static final int imvPic2 = 0x7f06003a;
		public static final int imvPic3 = 0x7f06003d;
		public static final int imvPk = 0x7f060189;
		public static final int info_image_left = 0x7f060094;
		public static final int info_image_right = 0x7f06008f;
		public static final int iv_content = 0x7f0600d0;
		public static final int iv_more = 0x7f060086;
		public static final int launch_product_query = 0x7f06000a;
		public static final int layoutBanner = 0x7f060014;
		public static final int layoutBanner2 = 0x7f060017;
		public static final int layout_root = 0x7f060136;
		public static final int linearLayout1 = 0x7f060031;
		public static final int linearLayout2 = 0x7f060035;
		public static final int linearLayout3 = 0x7f060030;
		public static final int ll_content = 0x7f060089;
		public static final int ll_logo = 0x7f06008d;
		public static final int ll_show_image = 0x7f060171;
		public static final int login = 0x7f06005e;
		public static final int login_back = 0x7f06005a;
		public static final int lvAttentionList = 0x7f06006a;
		public static final int lvCommentList = 0x7f0600c4;
		public static final int lvSameCityList = 0x7f0600e9;
		public static final int lvWorkList = 0x7f06007e;
		public static final int menu_frame = 0x7f06011e;
		public static final int message = 0x7f060045;
		public static final int monospace = 0x7f060003;
		public static final int month = 0x7f060042;
		public static final int more = 0x7f060166;
		public static final int my_attention = 0x7f060077;
		public static final int my_break = 0x7f0600cc;
		public static final int my_information = 0x7f0600da;
		public static final int my_private = 0x7f060078;
		public static final int my_setting = 0x7f060065;
		public static final int my_task_back = 0x7f060095;
		public static final int my_task_lvCommentList = 0x7f060096;
		public static final int my_validate = 0x7f0600cb;
		public static final int mylog_root = 0x7f060059;
		public static final int myprivate_back = 0x7f060082;
		public static final int negativeButton = 0x7f060048;
		public static final int next = 0x7f0600d9;
		public static final int not_login = 0x7f060074;
		public static final int one = 0x7f0600cd;
		public static final int ownInformation = 0x7f060098;
		public static final int ownName = 0x7f060099;
		public static final int ownOk = 0x7f0600a2;
		public static final int ownPwd = 0x7f06009e;
		public static final int ownRepwd = 0x7f06009f;
		public static final int ownSex = 0x7f06009a;
		public static final int pager = 0x7f06015e;
		public static final int panel1 = 0x7f060036;
		public static final int panel2 = 0x7f060039;
		public static final int panel3 = 0x7f06003c;
		public static final int panelbtn = 0x7f06006c;
		public static final int panl_delete = 0x7f060071;
		public static final int positiveButton = 0x7f060046;
		public static final int precise = 0x7f060063;
		public static final int precise_back = 0x7f0600a3;
		public static final int precise_commit_comment = 0x7f0600c3;
		public static final int precise_common_bgColor = 0x7f0600c2;
		public static final int precise_details_Bname = 0x7f0600aa;
		public static final int precise_details_comnum = 0x7f0600ad;
		public static final int precise_details_comnum_img1 = 0x7f0600ae;
		public static final int precise_details_image = 0x7f0600a9;
		public static final int precise_details_jiaodao = 0x7f0600a8;
		public static final int precise_details_likenum = 0x7f0600ac;
		public static final int precise_details_logo = 0x7f0600a6;
		public static final int precise_details_name = 0x7f0600a7;
		public static final int precise_details_time = 0x7f0600ab;
		public static final int precise_item_common_text = 0x7f0600bf;
		public static final int precise_item_cumnumimg = 0x7f0600c0;
		public static final int precise_item_kindimg = 0x7f0600bb;
		public static final int precise_item_likenum_img = 0x7f0600be;
		public static final int precise_item_likenum_text = 0x7f0600bd;
		public static final int precise_item_logo = 0x7f0600ba;
		public static final int precise_item_name = 0x7f0600bc;
		public static final int precise_main = 0x7f0600c1;
		public static final int precise_more = 0x7f0600a4;
		public static final int precise_stroll_lv = 0x7f0600c5;
		public static final int preview_view = 0x7f060027;
		public static final int private_back = 0x7f060066;
		public static final int private_edit = 0x7f060067;
		public static final int private_lv = 0x7f060068;
		public static final int private_time = 0x7f060087;
		public static final int prov = 0x7f060111;
		public static final int qq_bind = 0x7f0600a1;
		public static final int quit = 0x7f06000b;
		public static final int ratingBar = 0x7f06010e;
		public static final int readcount = 0x7f060079;
		public static final int refbar = 0x7f0600d3;
		public static final int register = 0x7f06005d;
		public static final int register_back = 0x7f0600d5;
		public static final int restart_preview = 0x7f06000c;
		public static final int return_scan_result = 0x7f06000d;
		public static final int root = 0x7f06001c;
		public static final int salon_close = 0x7f0600dc;
		public static final int salon_image = 0x7f0600db;
		public static final int salon_img_gallery = 0x7f0600e7;
		public static final int same_city = 0x7f060064;
		public static final int same_city_back = 0x7f0600e8;
		public static final int same_city_city = 0x7f060109;
		public static final int same_city_img = 0x7f060107;
		public static final int same_city_kb = 0x7f06010a;
		public static final int same_city_name = 0x7f060108;
		public static final int sans = 0x7f060001;
		public static final int scan = 0x7f06007c;
		public static final int scrolldate = 0x7f060026;
		public static final int seach = 0x7f060110;
		public static final int seach_content = 0x7f06010f;
		public static final int search_book_contents_failed = 0x7f06000e;
		public static final int search_book_contents_succeeded = 0x7f06000f;
		public static final int send_icon_left = 0x7f060092;
		public static final int send_icon_right = 0x7f060090;
		public static final int send_text_left = 0x7f060093;
		public static final int send_text_right = 0x7f06008e;
		public static final int serif = 0x7f060002;
		public static final int share_content = 0x7f06011b;
		public static final int share_content1 = 0x7f06011d;
		public static final int share_img = 0x7f06011c;
		public static final int share_send = 0x7f06011a;
		public static final int share_title = 0x7f060119;
		public static final int show_h = 0x7f06004e;
		public static final int show_hig = 0x7f06004f;
		public static final int show_image = 0x7f060172;
		public static final int show_pwd = 0x7f0600c9;
		public static final int sina_bind = 0x7f0600a0;
		public static final int sina_login = 0x7f060072;
		public static final int stroll_all = 0x7f060181;
		public static final int stroll_back = 0x7f060164;
		public static final int success = 0x7f0600ce;
		public static final int success_back = 0x7f0600c7;
		public static final int task = 0x7f060062;
		public static final int task_change = 0x7f060161;
		public static final int task_color = 0x7f060182;
		public static final int task_common = 0x7f06018c;
		public static final int task_common_bgColor = 0x7f060133;
		public static final int task_common_color = 0x7f06018d;
		public static final int task_content = 0x7f060186;
		public static final int task_details_bgColor = 0x7f060165;
		public static final int task_details_common = 0x7f060175;
		public static final int task_details_img_common = 0x7f060176;
		public static final int task_details_img_good = 0x7f060174;
		public static final int task_details_item_address = 0x7f06017d;
		public static final int task_details_item_bname = 0x7f06017b;
		public static final int task_details_item_content = 0x7f06017c;
		public static final int task_details_item_jiandao = 0x7f06017a;
		public static final int task_details_item_logo = 0x7f060177;
		public static final int task_details_item_name = 0x7f060178;
		public static final int task_details_item_price = 0x7f06017e;
		public static final int task_details_item_tel = 0x7f06017f;
		public static final int task_details_item_time = 0x7f060179;
		public static final int task_details_user_name = 0x7f060169;
		public static final int task_find = 0x7f060160;
		public static final int task_guang = 0x7f060163;
		public static final int task_help = 0x7f060162;
		public static final int task_like_color = 0x7f06018b;
		public static final int task_main = 0x7f060132;
		public static final int task_recommon = 0x7f06013b;
		public static final int task_sina = 0x7f06013c;
		public static final int task_sixin = 0x7f06013f;
		public static final int task_stroll_lv = 0x7f06006b;
		public static final int task_tengxun = 0x7f06013d;
		public static final int task_time = 0x7f060184;
		public static final int task_title = 0x7f060185;
		public static final int task_weixin = 0x7f06013e;
		public static final int task_zan = 0x7f06018a;
		public static final int tenxun_login = 0x7f060073;
		public static final int textView1 = 0x7f06002f;
		public static final int time = 0x7f060025;
		public static final int title = 0x7f060044;
		public static final int town = 0x7f060113;
		public static final int tv_addressinfo = 0x7f0600e1;
		public static final int tv_area = 0x7f0600e0;
		public static final int tv_center = 0x7f06018e;
		public static final int tv_good = 0x7f0600e6;
		public static final int tv_huliprice = 0x7f0600e5;
		public static final int tv_lastDate = 0x7f0600d2;
		public static final int tv_phone = 0x7f0600e2;
		public static final int tv_price = 0x7f0600e3;
		public static final int tv_renprice = 0x7f0600e4;
		public static final int tv_right = 0x7f06018f;
		public static final int tv_salon = 0x7f0600df;
		public static final int tv_title = 0x7f0600d1;
		public static final int two = 0x7f0600ca;
		public static final int txvCity = 0x7f06009b;
		public static final int txvMsg = 0x7f0600c6;
		public static final int txvName = 0x7f06010d;
		public static final int txvPrice = 0x7f06009c;
		public static final int txvTips = 0x7f060033;
		public static final int unattention_img = 0x7f060070;
		public static final int user_email = 0x7f0600c8;
		public static final int user_logo = 0x7f060075;
		public static final int user_name = 0x7f06005b;
		public static final int user_pwd = 0x7f06005c;
		public static final int user_scorenum = 0x7f060076;
		public static final int view_group = 0x7f0600b2;
		public static final int view_header_tv = 0x7f060190;
		public static final int viewer = 0x7f060013;
		public static final int webview = 0x7f060010;
		public static final int work_logo = 0x7f0600b3;
		public static final int works_Image = 0x7f0600af;
		public static final int works_content = 0x7f0600b0;
		public static final int works_headinfo_attention = 0x7f0600b5;
		public static final int works_hs_cell = 0x7f0600b6;
		public static final int works_hs_information = 0x7f0600b4;
		public static final int works_lv = 0x7f06007f;
		public static final int year = 0x7f060041;
	}

	/**
	 * Auto-generated.
	 */

	public static final class layout {

		public static final int exit_dialog_from_settings = 0x7f03000b;
		public static final int face = 0x7f03000c;

		public static final int login = 0x7f030011;

		public static final int work_info = 0x7f03004e;

		public static final int facepager = 0x7f03000d;

		public static final int combineimage = 0x7f030007;
		public static final int selcitydlg = 0x7f030039;

		public static final int bobpicturedetail = 0x7f030002;

		public static final int about = 0x7f030000;
		public static final int activity_splash = 0x7f030001;
		public static final int classfy = 0x7f030003;
		public static final int classfy_item = 0x7f030004;
		public static final int clock = 0x7f030005;
		public static final int codescan = 0x7f030006;
		public static final int date_layout = 0x7f030008;
		public static final int dialog_normal_layout = 0x7f030009;
		public static final int empty_main = 0x7f03000a;
		public static final int fragment_splash = 0x7f03000e;
		public static final int imagemask = 0x7f03000f;
		public static final int layout_activity_image = 0x7f030010;
		public static final int menu_left = 0x7f030012;
		public static final int menu_right = 0x7f030013;
		public static final int my_accpet_private = 0x7f030014;
		public static final int my_attention = 0x7f030015;
		public static final int my_attention_item = 0x7f030016;
		public static final int my_center = 0x7f030017;
		public static final int my_center_information = 0x7f030018;
		public static final int my_make = 0x7f030019;
		public static final int my_orders = 0x7f03001a;
		public static final int my_private = 0x7f03001b;
		public static final int my_private_leftitem = 0x7f03001c;
		public static final int my_private_rightitem = 0x7f03001d;
		public static final int my_task = 0x7f03001e;
		public static final int perfect_own_information = 0x7f03001f;
		public static final int precise_details_comm = 0x7f030020;
		public static final int precise_details_head = 0x7f030021;
		public static final int precise_hair_works = 0x7f030022;
		public static final int precise_hairwork_item = 0x7f030023;
		public static final int precise_hairworks_head = 0x7f030024;
		public static final int precise_main = 0x7f030025;
		public static final int precise_main_item = 0x7f030026;
		public static final int precise_recomm = 0x7f030027;
		public static final int progressdialog = 0x7f030028;
		public static final int qq_login = 0x7f030029;
		public static final int refresh_bar = 0x7f03002a;
		public static final int refresh_bar2 = 0x7f03002b;
		public static final int register = 0x7f03002c;
		public static final int register_success = 0x7f03002d;
		public static final int salon_map_image_item = 0x7f03002e;
		public static final int salon_map_information = 0x7f03002f;
		public static final int same_city_hair = 0x7f030030;
		public static final int same_city_hair_hz = 0x7f030031;
		public static final int same_city_hair_hzitem = 0x7f030032;
		public static final int same_city_hair_information = 0x7f030033;
		public static final int same_city_hair_item = 0x7f030034;
		public static final int same_city_main = 0x7f030035;
		public static final int samecitypop = 0x7f030036;
		public static final int samecitypop1 = 0x7f030037;
		public static final int seach_map = 0x7f030038;
		public static final int selimageprev = 0x7f03003a;
		public static final int sex_layout = 0x7f03003b;
		public static final int share = 0x7f03003c;
		public static final int sliding_menu_left = 0x7f03003d;
		public static final int sliding_menu_right = 0x7f03003e;
		public static final int task_change = 0x7f03003f;
		public static final int task_comment = 0x7f030040;
		public static final int task_comment_dialog = 0x7f030041;
		public static final int task_details_more = 0x7f030042;
		public static final int task_find = 0x7f030043;
		public static final int task_help = 0x7f030044;
		public static final int task_main = 0x7f030045;
		public static final int task_stroll = 0x7f030046;
		public static final int task_stroll_details = 0x7f030047;
		public static final int task_stroll_details_head = 0x7f030048;
		public static final int task_stroll_details_item = 0x7f030049;
		public static final int task_stroll_item = 0x7f03004a;
		public static final int title_right = 0x7f03004b;
		public static final int view_footer = 0x7f03004c;
		public static final int welcom = 0x7f03004d;

	}

	/**
	 * Auto-generated.
	 */
	public static final class menu {
		public static final int splash = 0x7f0c0000;
	}

	/**
	 * Auto-generated.
	 */
	public static final class raw {
		public static final int beep = 0x7f050001;
		public static final int area = 0x7f050000;
	}

	/**
	 * Auto-generated.
	 */

	public static final class string {

		public static final int ok = 0x7f090006;
		public static final int cancel = 0x7f090007;

		public static final int show_dialog_sex = 0x7f090017;
		public static final int show_dialog_price = 0x7f090016;
		public static final int show_dialog_title = 0x7f090015;
		public static final int show_dialog_level = 0x7f090018;

		public static final int show_dialog_type = 0x7f090019;

		public static final int weixin = 0x7f090014;

		public static final int title_alert = 0x7f090005;

		public static final int drop_dowm = 0x7f090001;
		public static final int loading = 0x7f090003;
		public static final int seen_more = 0x7f090004;
		public static final int hello_world = 0x7f090009;
		public static final int app_name = 0x7f090008;

		public static final int last_updated = 0x7f090000;
		public static final int release_update = 0x7f090002;
		public static final int action_settings = 0x7f09000a;
		public static final int sliding_menu_name = 0x7f09000b;
		public static final int my_center = 0x7f09000c;
		public static final int my_task = 0x7f09000d;
		public static final int my_square = 0x7f09000e;
		public static final int my_same_city = 0x7f09000f;
		public static final int my_setting = 0x7f090010;
		public static final int xinlang = 0x7f090011;
		public static final int tengxun = 0x7f090012;
		public static final int none = 0x7f090013;

	}

	/**
	 * Auto-generated.
	 */

	public static final class style {

		public static final int AlertDialogStyle = 0x7f0a0004;

		public static final int AlertDialogAnimation = 0x7f0a0005;
		public static final int MyAccountDialogStyle = 0x7f0a000c;
		public static final int MyDialogStyleBottom_Commit = 0x7f0a0002;
		public static final int MyDialogStyleBottom = 0x7f0a0003;
		public static final int ModelDialog = 0x7f0a0001;
		public static final int CustomDialogAnimation = 0x7f0a000d;
		public static final int AnimBottom = 0x7f0a0000;
		public static final int AnimTop3 = 0x7f0a000e;
		public static final int Dialog = 0x7f0a000f;
		public static final int classTransparent = 0x7f0a0011;
		public static final int Transparent = 0x7f0a0010;

		public static final int text_18_ffffff = 0x7f0a0006;
		public static final int text_16_666666 = 0x7f0a0007;
		public static final int sdw_white = 0x7f0a0008;
		public static final int sdw_79351b = 0x7f0a0009;
		public static final int text_15_ffffff_sdw = 0x7f0a000a;
		public static final int text_15_666666_sdw = 0x7f0a000b;

	}

	public static final class styleable {
		public static final int[] ABTextView = { R.attr.textwidth,
				R.attr.typeface, R.attr.textSize, R.attr.textColor,
				R.attr.lineSpacingExtra };
		public static final int ABTextView_textwidth = 0;
		public static final int ABTextView_typeface = 1;
		public static final int ABTextView_textSize = 2;
		public static final int ABTextView_textColor = 3;
		public static final int ABTextView_lineSpacingExtra = 4;

		public static final int[] ImageViewPlusStyle = { R.attr.BorderThinkness,
				R.attr.BoderColor, R.attr.RoundConer, R.attr.ShowOval };
		public static final int ImageViewPlusStyle_BorderThinkness = 0;
		public static final int ImageViewPlusStyle_BoderColor = 1;
		public static final int ImageViewPlusStyle_RoundConer = 2;
		public static final int ImageViewPlusStyle_ShowOval = 3;

		public static final int[] ExtendedListView = { R.attr.scrollBarPanel,
				R.attr.scrollBarPanelInAnimation,
				R.attr.scrollBarPanelOutAnimation };
		public static final int ExtendedListView_scrollBarPanel = 0;
		public static final int ExtendedListView_scrollBarPanelInAnimation = 1;
		public static final int ExtendedListView_scrollBarPanelOutAnimation = 2;

		public static final int[] RoundedImageView = { android.R.attr.scaleType,
				R.attr.corner_radius, R.attr.border_width, R.attr.border_color,
				R.attr.round_background, R.attr.is_oval };
		public static final int RoundedImageView_android_scaleType = 0;
		public static final int RoundedImageView_corner_radius = 1;
		public static final int RoundedImageView_border_width = 2;
		public static final int RoundedImageView_border_color = 3;
		public static final int RoundedImageView_round_background = 4;
		public static final int RoundedImageView_is_oval = 5;
	};
}
