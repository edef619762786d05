package com.lanmenix.store;

public final class R {
  private R() {
  }

  public static final class anim {
    private anim() {
    }

    public static int main_activity_fragment_interpolator_alpha_enter = 2130772090;

    public static int main_activity_fragment_interpolator_alpha_exit = 2130772091;

    public static int main_activity_fragment_interpolator_translate = 2130772092;

    public static int main_activity_fragment_left_enter = 2130772093;

    public static int main_activity_fragment_left_exit = 2130772094;

    public static int main_activity_fragment_right_enter = 2130772095;

    public static int main_activity_fragment_right_exit = 2130772096;

    public static int mine_membership_broadcast_flipper_in = 2130772097;

    public static int mine_membership_broadcast_flipper_out = 2130772098;
  }

  public static final class color {
    private color() {
    }

    public static int colorAccent = 2131099859;

    public static int colorPrimary = 2131099860;

    public static int colorPrimaryDark = 2131099861;

    public static int color_000000_10 = 2131099864;

    public static int color_000000_40 = 2131099865;

    public static int color_000000_50 = 2131099866;

    public static int color_000000_55 = 2131099867;

    public static int color_000000_65 = 2131099868;

    public static int color_000000_85 = 2131099869;

    public static int color_111111 = 2131099872;

    public static int color_222222 = 2131099878;

    public static int color_292729 = 2131099880;

    public static int color_333333 = 2131099883;

    public static int color_347cff = 2131099885;

    public static int color_666666 = 2131099891;

    public static int color_8a4c1d = 2131099895;

    public static int color_999999 = 2131099899;

    public static int color_e2e2e2 = 2131099909;

    public static int color_eb5042 = 2131099916;

    public static int color_eeeeee = 2131099917;

    public static int color_f5f5f5 = 2131099923;

    public static int color_fbbd0f = 2131099930;

    public static int color_fe122f = 2131099933;

    public static int color_fefbe0 = 2131099935;

    public static int color_ff882c = 2131099937;

    public static int color_ffc915 = 2131099940;

    public static int color_fff9e7 = 2131099945;

    public static int color_fffacf = 2131099946;

    public static int color_fffbea_30 = 2131099947;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int arrow_right_gray = 2131231505;

    public static int arrow_right_gray_rectangle = 2131231506;

    public static int arrow_white = 2131231507;

    public static int bg_guide_a = 2131231515;

    public static int bg_guide_a_tablet = 2131231516;

    public static int bg_guide_b = 2131231517;

    public static int bg_guide_b_tablet = 2131231518;

    public static int bg_guide_c = 2131231519;

    public static int bg_guide_c_tablet = 2131231520;

    public static int check_in_add = 2131231553;

    public static int check_in_close = 2131231554;

    public static int check_in_coins = 2131231555;

    public static int check_in_coupon = 2131231556;

    public static int check_in_gift = 2131231557;

    public static int common_default_img = 2131231717;

    public static int common_default_img_344x180 = 2131231718;

    public static int common_default_img_40x40 = 2131231719;

    public static int common_oval14_fe122f_stroke_white = 2131231739;

    public static int common_oval14_ff882c = 2131231740;

    public static int common_oval9_lack = 2131231741;

    public static int common_oval_single_check = 2131231742;

    public static int common_oval_uncheck = 2131231743;

    public static int common_press_radius4_white_f5f5f5 = 2131231744;

    public static int common_radius100_stroke_e2e2e2 = 2131231745;

    public static int common_radius12_top_white = 2131231746;

    public static int common_radius15_000000_40 = 2131231747;

    public static int common_radius16_gradient_fefbe0_fffbea_30 = 2131231748;

    public static int common_radius18_eb5042 = 2131231749;

    public static int common_radius24_ffffff = 2131231750;

    public static int common_radius24_top_gradient_fffacf_ffffff = 2131231751;

    public static int common_radius30_000000_50 = 2131231752;

    public static int common_radius30_gradient_333333_222222 = 2131231753;

    public static int common_radius3_fbbd0f = 2131231754;

    public static int common_radius4_000000 = 2131231755;

    public static int common_radius4_f5f5f5 = 2131231756;

    public static int common_selector_oval_single = 2131231757;

    public static int common_selector_text_visibility_gray = 2131231758;

    public static int common_selector_text_visibility_white = 2131231759;

    public static int common_text_gone_gray = 2131231760;

    public static int common_text_gone_white = 2131231761;

    public static int common_text_visible_gray = 2131231762;

    public static int common_text_visible_white = 2131231763;

    public static int feedback_send_check = 2131232026;

    public static int feedback_send_normal = 2131232027;

    public static int ic_card = 2131232230;

    public static int ic_cart_default = 2131232232;

    public static int ic_cart_selected = 2131232233;

    public static int ic_categories_default = 2131232234;

    public static int ic_categories_selected = 2131232235;

    public static int ic_discover_default = 2131232257;

    public static int ic_discover_selected = 2131232258;

    public static int ic_home_default = 2131232287;

    public static int ic_home_selected = 2131232288;

    public static int ic_logo_app_small = 2131232311;

    public static int ic_myorder_allorders = 2131232333;

    public static int ic_myorder_shipping = 2131232334;

    public static int ic_myorder_toreview = 2131232335;

    public static int ic_myorder_unpaid = 2131232336;

    public static int ic_notification = 2131232338;

    public static int ic_notification_cn = 2131232339;

    public static int ic_personal_default = 2131232359;

    public static int ic_personal_selected = 2131232360;

    public static int ic_right_arrow = 2131232377;

    public static int ic_safety = 2131232379;

    public static int ic_service_default = 2131232389;

    public static int ic_service_selected = 2131232390;

    public static int ic_switch = 2131232405;

    public static int ic_switch_close = 2131232406;

    public static int mine_account = 2131232738;

    public static int mine_addresses = 2131232739;

    public static int mine_arrow_right_black = 2131232740;

    public static int mine_bulk_order = 2131232741;

    public static int mine_coupons = 2131232742;

    public static int mine_message_hint_black = 2131232743;

    public static int mine_message_hint_white = 2131232744;

    public static int mine_online_service = 2131232745;

    public static int mine_rpass = 2131232746;

    public static int mine_service_centers = 2131232747;

    public static int mine_setting_hint_black = 2131232748;

    public static int mine_setting_hint_white = 2131232749;

    public static int mine_software_update = 2131232750;

    public static int mine_tab_coupons = 2131232751;

    public static int mine_top_bg_dark = 2131232752;

    public static int mine_top_bg_default = 2131232753;

    public static int my_view = 2131232792;

    public static int notice_black = 2131232798;

    public static int notification_prompt_hint = 2131232807;

    public static int selector_feedback_send = 2131232951;

    public static int selector_function_indicator = 2131232952;

    public static int setting = 2131232954;

    public static int start_ad_bg = 2131232960;

    public static int start_ad_bottom = 2131232961;

    public static int start_ad_bottom_cn = 2131232962;

    public static int start_ad_top = 2131232963;

    public static int start_ad_top_cn = 2131232964;

    public static int start_background = 2131232965;

    public static int start_background_cn = 2131232966;

    public static int update_gp_img = 2131233868;

    public static int update_title_img = 2131233869;
  }

  public static final class id {
    private id() {
    }

    public static int cl_camera_permission = 2131296507;

    public static int cl_content = 2131296518;

    public static int cl_location_permission = 2131296550;

    public static int cl_notification_permission = 2131296561;

    public static int cl_one_prize = 2131296562;

    public static int cl_storage_permission = 2131296593;

    public static int cl_suspension_window_permission = 2131296596;

    public static int cl_three_prize = 2131296600;

    public static int cl_two_prize = 2131296603;

    public static int cl_update_dialog = 2131296605;

    public static int cl_user_coins = 2131296606;

    public static int cl_user_coupons = 2131296607;

    public static int edit_contact = 2131296760;

    public static int edit_content = 2131296761;

    public static int edit_title = 2131296776;

    public static int fl_about_us = 2131296836;

    public static int fl_account_setting = 2131296837;

    public static int fl_bar = 2131296843;

    public static int fl_check_update = 2131296849;

    public static int fl_clear_cache = 2131296850;

    public static int fl_click = 2131296851;

    public static int fl_content = 2131296854;

    public static int fl_content_all = 2131296855;

    public static int fl_delete_account = 2131296862;

    public static int fl_discover_guide = 2131296864;

    public static int fl_feedback = 2131296867;

    public static int fl_language = 2131296872;

    public static int fl_license_information = 2131296873;

    public static int fl_permission_settings = 2131296878;

    public static int fl_personal_information_list = 2131296879;

    public static int fl_privacy_policy = 2131296882;

    public static int fl_privacy_policy_brief_version = 2131296883;

    public static int fl_service_agreement = 2131296888;

    public static int fl_tabs = 2131296894;

    public static int fl_top_activity = 2131296896;

    public static int fl_tripartite_information_list = 2131296897;

    public static int fl_wb_video = 2131296899;

    public static int fl_withdrawal_of_authorization = 2131296900;

    public static int iv_all = 2131297041;

    public static int iv_avatar = 2131297050;

    public static int iv_bangladesh = 2131297058;

    public static int iv_bar_avatar = 2131297061;

    public static int iv_cart = 2131297076;

    public static int iv_cart_hint_black = 2131297077;

    public static int iv_cart_hint_white = 2131297078;

    public static int iv_categories = 2131297080;

    public static int iv_click = 2131297097;

    public static int iv_click_default_arrow = 2131297098;

    public static int iv_close = 2131297099;

    public static int iv_coins_arrow = 2131297107;

    public static int iv_content = 2131297123;

    public static int iv_coupon_new_hint = 2131297131;

    public static int iv_coupons_arrow = 2131297134;

    public static int iv_discover = 2131297182;

    public static int iv_dot_mine = 2131297184;

    public static int iv_function_cover = 2131297229;

    public static int iv_home = 2131297248;

    public static int iv_icon = 2131297255;

    public static int iv_india = 2131297270;

    public static int iv_indonesia = 2131297272;

    public static int iv_internal_purchase = 2131297277;

    public static int iv_membership_background = 2131297312;

    public static int iv_membership_level = 2131297313;

    public static int iv_message_dot_red = 2131297316;

    public static int iv_message_hint = 2131297317;

    public static int iv_message_hint_black = 2131297318;

    public static int iv_mine = 2131297320;

    public static int iv_mine_top_bg = 2131297321;

    public static int iv_notification_later = 2131297340;

    public static int iv_one_prize_value = 2131297346;

    public static int iv_product = 2131297379;

    public static int iv_send = 2131297439;

    public static int iv_service = 2131297440;

    public static int iv_setting_dot_red = 2131297441;

    public static int iv_setting_hint = 2131297442;

    public static int iv_setting_hint_black = 2131297443;

    public static int iv_tabs_bg = 2131297473;

    public static int iv_three_prize_value1 = 2131297483;

    public static int iv_three_prize_value2 = 2131297484;

    public static int iv_three_prize_value3 = 2131297485;

    public static int iv_top_activity = 2131297491;

    public static int iv_two_prize_value1 = 2131297494;

    public static int iv_two_prize_value2 = 2131297495;

    public static int iv_user_id_visibility = 2131297502;

    public static int lav_background = 2131297531;

    public static int lav_cart = 2131297532;

    public static int lav_cat = 2131297533;

    public static int lav_categories = 2131297534;

    public static int lav_click_default = 2131297536;

    public static int lav_discover = 2131297538;

    public static int lav_discover_guide_horizontal = 2131297539;

    public static int lav_discover_guide_vertical = 2131297540;

    public static int lav_discover_label_new = 2131297541;

    public static int lav_home = 2131297545;

    public static int lav_mine = 2131297551;

    public static int lav_service = 2131297553;

    public static int layout_camera_permissiton_open_state = 2131297562;

    public static int layout_location_permission_open_state = 2131297565;

    public static int layout_notification_permission_open_state = 2131297566;

    public static int layout_storage_permission_open_state = 2131297570;

    public static int layout_suspension_window_permissiton_open_state = 2131297571;

    public static int ll_bangladesh = 2131297599;

    public static int ll_bottom = 2131297603;

    public static int ll_cart = 2131297612;

    public static int ll_categories = 2131297613;

    public static int ll_click_default = 2131297622;

    public static int ll_content = 2131297637;

    public static int ll_discover = 2131297673;

    public static int ll_discover_guide_horizontal = 2131297674;

    public static int ll_discover_guide_vertical = 2131297675;

    public static int ll_home = 2131297711;

    public static int ll_india = 2131297716;

    public static int ll_indonesia = 2131297717;

    public static int ll_item = 2131297730;

    public static int ll_mine = 2131297746;

    public static int ll_notification_prompt = 2131297758;

    public static int ll_order_entrance = 2131297767;

    public static int ll_service = 2131297832;

    public static int ll_three_prize_value1 = 2131297858;

    public static int ll_three_prize_value2 = 2131297859;

    public static int ll_three_prize_value3 = 2131297860;

    public static int ll_user_id = 2131297865;

    public static int pb_membership_level = 2131298047;

    public static int privacy_policy_root_cl = 2131298078;

    public static int rv_content = 2131298179;

    public static int sl_content = 2131298288;

    public static int switch_msg_receive_state = 2131298377;

    public static int switch_statistic_state = 2131298378;

    public static int tv_additional_function = 2131298521;

    public static int tv_agree = 2131298529;

    public static int tv_all = 2131298533;

    public static int tv_bar_nickname = 2131298575;

    public static int tv_broadcast_content = 2131298598;

    public static int tv_cache_size = 2131298618;

    public static int tv_camera_permission = 2131298621;

    public static int tv_camera_permission_description = 2131298622;

    public static int tv_cancel = 2131298623;

    public static int tv_cart = 2131298631;

    public static int tv_cart_hint_num = 2131298634;

    public static int tv_cart_num = 2131298635;

    public static int tv_categories = 2131298637;

    public static int tv_check_withdrawal_privacy_policy = 2131298645;

    public static int tv_checked_in = 2131298646;

    public static int tv_click_default_button = 2131298655;

    public static int tv_coins_num = 2131298685;

    public static int tv_coins_num_title = 2131298686;

    public static int tv_coming_due = 2131298699;

    public static int tv_confirm = 2131298713;

    public static int tv_content = 2131298715;

    public static int tv_coupons_num = 2131298778;

    public static int tv_coupons_num_title = 2131298779;

    public static int tv_description = 2131298852;

    public static int tv_disagree = 2131298885;

    public static int tv_discount_price = 2131298897;

    public static int tv_discover = 2131298901;

    public static int tv_discover_guide_horizontal = 2131298902;

    public static int tv_discover_guide_vertical = 2131298903;

    public static int tv_enter_btn = 2131298921;

    public static int tv_exchange = 2131298946;

    public static int tv_home = 2131299033;

    public static int tv_info = 2131299056;

    public static int tv_language = 2131299094;

    public static int tv_left = 2131299096;

    public static int tv_location_permission = 2131299115;

    public static int tv_location_permission_description = 2131299116;

    public static int tv_membership_do_task = 2131299138;

    public static int tv_membership_growth = 2131299139;

    public static int tv_membership_growth_next = 2131299140;

    public static int tv_membership_level = 2131299141;

    public static int tv_membership_rights_num = 2131299142;

    public static int tv_message_dot_red = 2131299149;

    public static int tv_mine = 2131299151;

    public static int tv_name = 2131299168;

    public static int tv_nickname = 2131299184;

    public static int tv_notification_hint = 2131299203;

    public static int tv_notification_permission = 2131299204;

    public static int tv_notification_permission_description = 2131299205;

    public static int tv_num = 2131299207;

    public static int tv_one_prize_value = 2131299232;

    public static int tv_one_prize_value_hint = 2131299233;

    public static int tv_open_camera_permission = 2131299236;

    public static int tv_open_location_permission = 2131299237;

    public static int tv_open_notification_permission = 2131299238;

    public static int tv_open_storage_permission = 2131299239;

    public static int tv_open_suspension_window_permission = 2131299240;

    public static int tv_privacy_content1 = 2131299349;

    public static int tv_privacy_content2 = 2131299350;

    public static int tv_product = 2131299353;

    public static int tv_recycle_hint = 2131299429;

    public static int tv_recycle_price = 2131299430;

    public static int tv_right = 2131299469;

    public static int tv_service = 2131299503;

    public static int tv_skip = 2131299516;

    public static int tv_skip_btn = 2131299517;

    public static int tv_storage_permission = 2131299553;

    public static int tv_storage_permission_description = 2131299554;

    public static int tv_suspension_window_permission = 2131299569;

    public static int tv_suspension_window_permission_description = 2131299570;

    public static int tv_tag = 2131299572;

    public static int tv_three_prize_value1 = 2131299595;

    public static int tv_three_prize_value2 = 2131299596;

    public static int tv_three_prize_value3 = 2131299597;

    public static int tv_three_prize_value_hint1 = 2131299598;

    public static int tv_three_prize_value_hint2 = 2131299599;

    public static int tv_three_prize_value_hint3 = 2131299600;

    public static int tv_title = 2131299613;

    public static int tv_title_privacy = 2131299632;

    public static int tv_two_prize_value1 = 2131299665;

    public static int tv_two_prize_value2 = 2131299666;

    public static int tv_two_prize_value_hint1 = 2131299667;

    public static int tv_two_prize_value_hint2 = 2131299668;

    public static int tv_user_id = 2131299689;

    public static int tv_version = 2131299702;

    public static int tv_version_new = 2131299703;

    public static int tv_withdrawal_check_privacy_policy = 2131299721;

    public static int update_scroll_view = 2131299788;

    public static int v_cycle_dot = 2131299797;

    public static int view_about_realme = 2131299815;

    public static int view_ads = 2131299820;

    public static int view_ads_cycle = 2131299821;

    public static int view_bar = 2131299830;

    public static int view_base = 2131299832;

    public static int view_common_entrance = 2131299862;

    public static int view_corner_shadow = 2131299873;

    public static int view_line = 2131299952;

    public static int view_line_bar_bottom = 2131299953;

    public static int view_line_bottom = 2131299954;

    public static int view_membership_broadcast_flipper = 2131299980;

    public static int view_membership_info = 2131299982;

    public static int view_mine_user_info = 2131299986;

    public static int view_order_entrance = 2131300002;

    public static int view_status_bar_line = 2131300076;

    public static int view_three_prize_bg = 2131300084;

    public static int view_trade_ins = 2131300091;

    public static int view_two_prize_bg1 = 2131300097;

    public static int view_two_prize_bg2 = 2131300098;

    public static int view_uncomment = 2131300101;

    public static int view_unpaid_cycle = 2131300102;

    public static int view_video = 2131300104;

    public static int view_video_shade = 2131300106;

    public static int vp_cycle = 2131300114;

    public static int wb_content = 2131300118;

    public static int withdrawal_privacy_policy_root_cl = 2131300127;

    public static int xrv_content = 2131300145;
  }

  public static final class layout {
    private layout() {
    }

    public static int activity_about_privacy_policy = 2131492894;

    public static int activity_about_us = 2131492895;

    public static int activity_account_info = 2131492896;

    public static int activity_advertise = 2131492897;

    public static int activity_easy_go = 2131492901;

    public static int activity_feedback = 2131492902;

    public static int activity_function_introduce = 2131492903;

    public static int activity_login = 2131492906;

    public static int activity_main = 2131492907;

    public static int activity_setting = 2131492912;

    public static int activity_start = 2131492914;

    public static int activity_system_permission_setting = 2131492915;

    public static int dialog_discontinuation_notice = 2131493108;

    public static int dialog_language_choose = 2131493110;

    public static int dialog_mine_check_in_result = 2131493112;

    public static int dialog_privacy_policy = 2131493114;

    public static int dialog_privacy_statement_hint = 2131493115;

    public static int dialog_share_picture = 2131493116;

    public static int dialog_update = 2131493117;

    public static int dialog_user_agreement_additional_function_cn = 2131493118;

    public static int dialog_user_agreement_basic_function_cn = 2131493119;

    public static int dialog_user_agreement_cn = 2131493120;

    public static int dialog_withdraw_privacy_policy = 2131493123;

    public static int foot_mine = 2131493125;

    public static int fragment_function = 2131493127;

    public static int fragment_main_mine = 2131493128;

    public static int item_dialog_share_picture = 2131493147;

    public static int item_mine_common_entrance = 2131493154;

    public static int item_mine_common_entrance_item = 2131493155;

    public static int item_mine_entrance_title = 2131493156;

    public static int item_mine_filter_background = 2131493157;

    public static int item_mine_membership_broadcast_flipper = 2131493158;

    public static int item_mine_tab_header = 2131493159;

    public static int item_mine_trade_ins = 2131493160;

    public static int item_mine_user_info = 2131493161;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static int ic_launcher = 2131689472;

    public static int ic_launcher_activity = 2131689473;

    public static int ic_launcher_activity_background = 2131689474;

    public static int ic_launcher_activity_background_cn = 2131689475;

    public static int ic_launcher_activity_cn = 2131689476;

    public static int ic_launcher_activity_foreground = 2131689477;

    public static int ic_launcher_activity_foreground_cn = 2131689478;

    public static int ic_launcher_background = 2131689479;

    public static int ic_launcher_background_cn = 2131689480;

    public static int ic_launcher_cn = 2131689481;

    public static int ic_launcher_foreground = 2131689482;

    public static int ic_launcher_foreground_cn = 2131689483;
  }

  public static final class string {
    private string() {
    }

    public static int about_realme = 2131951644;

    public static int about_us = 2131951645;

    public static int account = 2131951652;

    public static int account_info = 2131951653;

    public static int account_setting = 2131951654;

    public static int account_setting_hint = 2131951655;

    public static int addresses = 2131951656;

    public static int advertise_click_details = 2131951657;

    public static int agree_and_use = 2131951658;

    public static int agreement_change_content_format1 = 2131951659;

    public static int agreement_change_content_format2 = 2131951660;

    public static int agreement_dialog_is_agree_internet_title = 2131951661;

    public static int all = 2131951662;

    public static int all_orders = 2131951663;

    public static int allow = 2131951664;

    public static int app_agree = 2131951666;

    public static int app_desktop_name = 2131951667;

    public static int app_desktop_name_atest = 2131951668;

    public static int app_desktop_name_atest2 = 2131951669;

    public static int app_desktop_name_atest3 = 2131951670;

    public static int app_desktop_name_atest_production_pkg = 2131951671;

    public static int app_desktop_name_cn = 2131951672;

    public static int app_desktop_name_cn_atest = 2131951673;

    public static int app_desktop_name_cn_atest2 = 2131951674;

    public static int app_desktop_name_cn_atest3 = 2131951675;

    public static int app_desktop_name_cn_atest_production_pkg = 2131951676;

    public static int app_desktop_name_cn_pre = 2131951677;

    public static int app_desktop_name_pre = 2131951678;

    public static int app_info_list_1_title = 2131951679;

    public static int app_info_list_2_title = 2131951680;

    public static int app_info_list_3_title = 2131951681;

    public static int app_name = 2131951682;

    public static int app_name_version = 2131951683;

    public static int app_permission_location = 2131951684;

    public static int app_permission_location_description = 2131951685;

    public static int app_permission_non_withdrawal = 2131951686;

    public static int app_permission_notification = 2131951687;

    public static int app_permission_notification_description = 2131951688;

    public static int app_permission_opened = 2131951689;

    public static int app_permission_settings = 2131951690;

    public static int app_permission_settings_camera_permissions = 2131951691;

    public static int app_permission_settings_camera_permissions_description = 2131951692;

    public static int app_permission_settings_description = 2131951693;

    public static int app_permission_storage = 2131951694;

    public static int app_permission_storage_description = 2131951695;

    public static int app_permission_suspension_window = 2131951696;

    public static int app_permission_suspension_window_description = 2131951697;

    public static int app_permission_to_set = 2131951698;

    public static int app_permission_withdraw_and_exit = 2131951699;

    public static int app_refuse = 2131951700;

    public static int app_update_give_up = 2131951701;

    public static int app_withdrawal_of_authorization = 2131951702;

    public static int app_withdrawal_privacy_policy_dialog_content_1 = 2131951703;

    public static int app_withdrawal_privacy_policy_dialog_content_2 = 2131951704;

    public static int bangladesh = 2131951708;

    public static int bulk_order = 2131951719;

    public static int cache_size = 2131951722;

    public static int cancel = 2131951723;

    public static int cancel_lation_reason_1 = 2131951724;

    public static int cancel_lation_reason_2 = 2131951725;

    public static int cancel_lation_reason_3 = 2131951726;

    public static int cancel_lation_reason_4 = 2131951727;

    public static int cancel_lation_reason_5 = 2131951728;

    public static int cancel_lation_reason_6 = 2131951729;

    public static int cancel_lation_reason_7 = 2131951730;

    public static int cancel_order_hint_fail = 2131951731;

    public static int cart = 2131951732;

    public static int cash_on_delivery = 2131951733;

    public static int categories = 2131951734;

    public static int chance = 2131951735;

    public static int chances = 2131951736;

    public static int check_in_successfully = 2131951740;

    public static int check_it_out = 2131951741;

    public static int checked_in = 2131951742;

    public static int choose_country = 2131951744;

    public static int clear_cache = 2131951809;

    public static int clearing_cache = 2131951811;

    public static int coin = 2131951812;

    public static int coins = 2131951813;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131951814;

    public static int coming_soon = 2131951838;

    public static int common_must_update = 2131951859;

    public static int contact = 2131951879;

    public static int count_down_timer_skip = 2131951955;

    public static int country = 2131951956;

    public static int coupons = 2131951960;

    public static int current_model = 2131951961;

    public static int default_web_client_id = 2131951964;

    public static int delete_account_title = 2131951965;

    public static int disagree = 2131951972;

    public static int discover = 2131951973;

    public static int discover_slide_horizontal_hint = 2131951974;

    public static int discover_slide_vertical_hint = 2131951975;

    public static int do_not_agree = 2131951976;

    public static int do_task = 2131951977;

    public static int double_exit_app = 2131951978;

    public static int email_or_phone = 2131951982;

    public static int enter_the_realme_store = 2131951983;

    public static int expiring_soon = 2131951987;

    public static int feedback = 2131951993;

    public static int firebase_database_url = 2131951994;

    public static int free_shipping = 2131951995;

    public static int function_tilte_a = 2131951996;

    public static int function_tilte_b = 2131951997;

    public static int function_tilte_c = 2131951998;

    public static int gcm_defaultSenderId = 2131951999;

    public static int get_it_now = 2131952000;

    public static int get_started = 2131952001;

    public static int google_api_key = 2131952009;

    public static int google_app_id = 2131952010;

    public static int google_crash_reporting_api_key = 2131952011;

    public static int google_storage_bucket = 2131952012;

    public static int h5_need_update_hint = 2131952013;

    public static int highest_sellable = 2131952016;

    public static int home = 2131952017;

    public static int i_know = 2131952027;

    public static int india = 2131952029;

    public static int indonesia = 2131952030;

    public static int join_the_draw = 2131952034;

    public static int location_information_permission = 2131952057;

    public static int location_information_permission_desc = 2131952058;

    public static int log_out = 2131952059;

    public static int logging_in = 2131952061;

    public static int login_fail = 2131952062;

    public static int login_fail_format = 2131952063;

    public static int login_or_register = 2131952064;

    public static int login_success = 2131952065;

    public static int logout_success = 2131952066;

    public static int me = 2131952112;

    public static int membership_rights_num_format = 2131952122;

    public static int my_address = 2131952189;

    public static int my_cart = 2131952190;

    public static int my_coupons = 2131952191;

    public static int my_order = 2131952192;

    public static int my_orders = 2131952193;

    public static int my_r_pass = 2131952194;

    public static int my_r_pass_notice = 2131952195;

    public static int my_reviews = 2131952196;

    public static int my_tools = 2131952197;

    public static int need_permission_description = 2131952200;

    public static int new_information = 2131952209;

    public static int no = 2131952217;

    public static int no_new_version = 2131952221;

    public static int notification_prompt_hint = 2131952223;

    public static int off_hint_capital = 2131952224;

    public static int official_service = 2131952225;

    public static int online_service = 2131952226;

    public static int phone_permissions = 2131952235;

    public static int phone_permissions_desc = 2131952236;

    public static int privacy = 2131952250;

    public static int privacy_policy = 2131952251;

    public static int privacy_policy_brief_version = 2131952252;

    public static int privacy_policy_dialog_content_1 = 2131952253;

    public static int privacy_policy_dialog_content_2 = 2131952254;

    public static int privacy_policy_dialog_title = 2131952255;

    public static int privacy_policy_hint = 2131952256;

    public static int project_id = 2131952257;

    public static int quit = 2131952334;

    public static int realme_coins = 2131952337;

    public static int realme_privacy_notice = 2131952338;

    public static int realme_user_agreement = 2131952339;

    public static int remove_additional_function_auth = 2131952343;

    public static int replace_immediately = 2131952344;

    public static int restart = 2131952345;

    public static int running = 2131952385;

    public static int secure_payments = 2131952393;

    public static int select_address = 2131952394;

    public static int send_successfully = 2131952402;

    public static int service = 2131952403;

    public static int service_agreement = 2131952404;

    public static int service_centers = 2131952405;

    public static int settings = 2131952406;

    public static int shipping = 2131952416;

    public static int skip = 2131952420;

    public static int software_update = 2131952421;

    public static int start_using = 2131952440;

    public static int storage_space_permissions = 2131952442;

    public static int storage_space_permissions_desc = 2131952443;

    public static int title = 2131954218;

    public static int to_review = 2131954219;

    public static int token_invalid_msg = 2131954220;

    public static int trade_ins = 2131954226;

    public static int type_the_content = 2131954246;

    public static int type_the_title = 2131954247;

    public static int unpaid = 2131954264;

    public static int update_dialog_include = 2131954265;

    public static int update_dialog_title = 2131954266;

    public static int user_agreement_additional_function_dialog_content = 2131954268;

    public static int user_agreement_additional_function_dialog_title = 2131954269;

    public static int user_agreement_basic_function_dialog_content = 2131954270;

    public static int user_agreement_basic_function_dialog_title = 2131954271;

    public static int user_experience_program = 2131954272;

    public static int user_experience_program_close_title = 2131954273;

    public static int user_experience_program_hint = 2131954274;

    public static int user_experience_program_open_title = 2131954275;

    public static int user_id_format = 2131954276;

    public static int version_format = 2131954293;

    public static int version_update = 2131954294;

    public static int with_subsidy = 2131954297;

    public static int yes = 2131954299;
  }

  public static final class style {
    private style() {
    }

    public static int ActivityStyle1 = 2132017156;

    public static int AppTheme = 2132017210;

    public static int AppTheme_NoAnimation = 2132017211;

    public static int AppTheme_NoAnimationTranslucent = 2132017212;

    public static int AppTheme_Start = 2132017213;

    public static int AppTheme_StartCn = 2132017214;

    public static int AppTheme_Translucent = 2132017215;
  }

  public static final class xml {
    private xml() {
    }

    public static int file_paths = 2132148226;
  }
}
