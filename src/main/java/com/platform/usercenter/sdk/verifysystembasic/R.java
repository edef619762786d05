package com.platform.usercenter.sdk.verifysystembasic;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int verify_sys_operation_dialog_enter = 2130772147;
        public static int verify_sys_push_in_down = 2130772148;
        public static int verify_sys_push_in_up = 2130772149;
        public static int verify_sys_push_out_down = 2130772150;
        public static int verify_sys_push_out_up = 2130772151;
        public static int verify_sys_slide_in_left = 2130772152;
        public static int verify_sys_slide_in_right = 2130772153;
        public static int verify_sys_slide_out_left = 2130772154;
        public static int verify_sys_slide_out_right = 2130772155;

        private anim() {
        }
    }

    public static final class array {
        public static int countries = 2130903049;

        private array() {
        }
    }

    public static final class attr {
        public static int textDirection = 2130970726;
        public static int textLevel = 2130970737;

        private attr() {
        }
    }

    public static final class bool {
        public static int is_right_to_left = 2131034125;

        private bool() {
        }
    }

    public static final class color {
        public static int ac_panel_global_bg = 2131099799;
        public static int colorAccent = 2131099859;
        public static int colorPrimary = 2131099860;
        public static int colorPrimaryDark = 2131099861;
        public static int color_transparent = 2131099952;
        public static int uc_app_background = 2131102196;
        public static int uc_color_30_000000 = 2131102197;
        public static int uc_transparent = 2131102199;
        public static int verify_sys_bg_white = 2131102239;
        public static int verify_sys_black = 2131102240;
        public static int verify_sys_black_90 = 2131102241;
        public static int verify_sys_color_ff363636 = 2131102242;
        public static int verify_sys_mine_divider_color = 2131102243;
        public static int verify_sys_navigation_bar_color = 2131102244;
        public static int verify_sys_panel_bg_white = 2131102245;
        public static int verify_sys_setting_guild_bg = 2131102246;
        public static int verify_sys_toolbar_bg = 2131102247;
        public static int verify_sys_toolbar_bg_no_high = 2131102248;
        public static int verify_sys_white = 2131102249;
        public static int wbcf_custom_auth_back_tint = 2131102250;
        public static int wbcf_custom_auth_bg = 2131102251;
        public static int wbcf_custom_auth_btn_checked_bg = 2131102252;
        public static int wbcf_custom_auth_btn_text = 2131102253;
        public static int wbcf_custom_auth_btn_unchecked_bg = 2131102254;
        public static int wbcf_custom_auth_name_text = 2131102255;
        public static int wbcf_custom_auth_text = 2131102256;
        public static int wbcf_custom_auth_title = 2131102257;
        public static int wbcf_custom_auth_title_bar = 2131102258;
        public static int wbcf_custom_border = 2131102259;
        public static int wbcf_custom_border_error = 2131102260;
        public static int wbcf_custom_cancel_btn_bg = 2131102261;
        public static int wbcf_custom_customer_tip_text = 2131102262;
        public static int wbcf_custom_dialog_bg = 2131102263;
        public static int wbcf_custom_dialog_left_text = 2131102264;
        public static int wbcf_custom_dialog_right_text = 2131102265;
        public static int wbcf_custom_dialog_text = 2131102266;
        public static int wbcf_custom_dialog_title_text = 2131102267;
        public static int wbcf_custom_initial_border = 2131102268;
        public static int wbcf_custom_long_tip_bg = 2131102269;
        public static int wbcf_custom_long_tip_text = 2131102270;
        public static int wbcf_custom_result_bg = 2131102271;
        public static int wbcf_custom_result_quit_btn_text = 2131102272;
        public static int wbcf_custom_result_reason_text = 2131102273;
        public static int wbcf_custom_result_title = 2131102274;
        public static int wbcf_custom_tips_text = 2131102275;
        public static int wbcf_custom_tips_text_error = 2131102276;
        public static int wbcf_custom_verify_bg = 2131102277;
        public static int wbcf_custom_yes_btn_bg = 2131102278;

        private color() {
        }
    }

    public static final class dimen {
        public static int NXM0 = 2131165184;
        public static int NXM1 = 2131165185;
        public static int NXM10 = 2131165186;
        public static int NXM11 = 2131165187;
        public static int NXM12 = 2131165188;
        public static int NXM13 = 2131165189;
        public static int NXM2 = 2131165190;
        public static int NXM3 = 2131165191;
        public static int NXM4 = 2131165192;
        public static int NXM5 = 2131165193;
        public static int NXM6 = 2131165194;
        public static int NXM7 = 2131165195;
        public static int NXM8 = 2131165196;
        public static int NXM9 = 2131165197;
        public static int uc_32_dp = 2131168910;
        public static int verify_sys_12dp = 2131169011;
        public static int verify_sys_14dp = 2131169012;
        public static int verify_sys_14sp = 2131169013;
        public static int verify_sys_152dp = 2131169014;
        public static int verify_sys_16dp = 2131169015;
        public static int verify_sys_16sp = 2131169016;
        public static int verify_sys_18dp = 2131169017;
        public static int verify_sys_20dp = 2131169018;
        public static int verify_sys_24dp = 2131169019;
        public static int verify_sys_26dp = 2131169020;
        public static int verify_sys_27dp = 2131169021;
        public static int verify_sys_30dp = 2131169022;
        public static int verify_sys_33dp = 2131169023;
        public static int verify_sys_40dp = 2131169024;
        public static int verify_sys_TD15 = 2131169025;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int transparent = 2131233740;
        public static int verify_sys_activity_manage_pwd_middle = 2131233876;
        public static int verify_sys_background_null = 2131233877;
        public static int verify_sys_color_actionbar_back_black = 2131233878;
        public static int verify_sys_color_actionbar_back_white = 2131233879;
        public static int verify_sys_list_big_item_normal = 2131233880;
        public static int verify_sys_list_middle_selector = 2131233881;
        public static int verify_sys_shape_big = 2131233882;

        private drawable() {
        }
    }

    public static final class id {
        public static int G1 = 2131296264;
        public static int G2 = 2131296265;
        public static int G3 = 2131296266;
        public static int G4 = 2131296267;
        public static int G5 = 2131296268;
        public static int abl = 2131296282;
        public static int account_topmost_layout = 2131296321;
        public static int anyRtl = 2131296369;
        public static int bottom_line = 2131296415;
        public static int check_animation_view = 2131296478;
        public static int container = 2131296641;
        public static int country = 2131296681;
        public static int country_content = 2131296682;
        public static int country_header = 2131296683;
        public static int empty_layout = 2131296785;
        public static int error_loading_view = 2131296798;
        public static int firstStrong = 2131296823;
        public static int firstStrongLtr = 2131296824;
        public static int firstStrongRtl = 2131296825;
        public static int foreground = 2131296913;
        public static int fragment_container_view = 2131296921;
        public static int fragment_verify_main = 2131296923;
        public static int ht_spell_bar = 2131296982;
        public static int inherit = 2131297007;
        public static int list = 2131297581;
        public static int locale = 2131297874;
        public static int ltr = 2131297879;
        public static int mobile_prefix = 2131297931;
        public static int nav_verify = 2131297967;
        public static int operate = 2131298010;
        public static int panel_layout_container = 2131298030;
        public static int rtl = 2131298176;
        public static int search_header = 2131298235;
        public static int text = 2131298410;
        public static int toolbar = 2131298456;
        public static int verify_sys_tv_tip = 2131299802;

        private id() {
        }
    }

    public static final class integer {
        public static int theme_statusbar_icon_tint_boolean = 2131361907;
        public static int uc_theme_statusbar_icon_tint_boolean = 2131361908;
        public static int verify_sys_theme_statusbar_icon_tint_boolean = 2131361910;

        private integer() {
        }
    }

    public static final class layout {
        public static int verify_sys_activity_basic_main = 2131493974;
        public static int verify_sys_activity_layout_webview = 2131493975;
        public static int verify_sys_activity_select_country_code = 2131493976;
        public static int verify_sys_activity_teenage_main = 2131493977;
        public static int verify_sys_activity_teenage_web = 2131493978;
        public static int verify_sys_country_areacode = 2131493979;
        public static int verify_sys_fragment_check_env = 2131493980;
        public static int verify_sys_fragment_dialog_check_env = 2131493981;
        public static int verify_sys_fragment_main = 2131493982;
        public static int verify_sys_fragment_result = 2131493983;
        public static int verify_sys_fragment_teenage_main = 2131493984;
        public static int verify_sys_item_country_header = 2131493985;
        public static int verify_sys_layout_dialog = 2131493986;
        public static int widget__item_country_areacode = 2131493992;

        private layout() {
        }
    }

    public static final class menu {
        public static int verify_sys_toolbar_cancel = 2131623945;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int verify_sys_security_checking = 2131689484;
        public static int verify_sys_security_done = 2131689485;
        public static int verify_sys_security_fail = 2131689486;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int verify_sys_basic = 2131755008;

        private navigation() {
        }
    }

    public static final class string {
        public static int select_country_code_empty_tip = 2131952397;
        public static int select_country_code_group_favor = 2131952398;
        public static int select_country_code_search_tips = 2131952399;
        public static int select_country_code_title = 2131952400;
        public static int verify_sys_check_env_high_risk_str = 2131954281;
        public static int verify_sys_check_env_safe_str = 2131954282;
        public static int verify_sys_check_env_str = 2131954283;
        public static int verify_sys_get = 2131954284;
        public static int verify_sys_more = 2131954285;
        public static int verify_sys_permission_dialog_content_denied = 2131954286;
        public static int verify_sys_permission_dialog_negative = 2131954287;
        public static int verify_sys_permission_dialog_positive = 2131954288;
        public static int verify_sys_permission_dialog_title_denied = 2131954289;
        public static int verify_sys_verify_cancel = 2131954290;
        public static int verify_sys_verify_id = 2131954291;
        public static int verify_sys_verify_id_failed = 2131954292;

        private string() {
        }
    }

    public static final class style {
        public static int AppBaseTheme = 2132017209;
        public static int ColorOS3Theme = 2132017666;
        public static int ColorOS_Preference_Item_Style = 2132017667;
        public static int ColorTranslucentStyle = 2132017668;
        public static int VerifySysAppBaseTheme = 2132018342;
        public static int VerifySysHeytapNoneTitlebarTheme = 2132018343;
        public static int activity_noneAnimation = 2132018848;
        public static int color_list_style = 2132018849;
        public static int verify_sys_AppTheme_PopupOverlay = 2132018963;
        public static int verify_sys_ColorTranslucentHasActionBarStyle = 2132018964;
        public static int verify_sys_HTOS_Preference_Item_Style = 2132018965;
        public static int verify_sys_ToolbarNavigationButtonStyle = 2132018966;
        public static int verify_sys_activity_noneAnimation = 2132018967;
        public static int verify_sys_color_list_divider = 2132018968;
        public static int verify_sys_dialog = 2132018969;

        private style() {
        }
    }

    public static final class styleable {
        public static int DirectionTextView_textDirection;
        public static int SuitableFontView_textLevel;
        public static int[] DirectionTextView = {2130970726};
        public static int[] SuitableFontView = {2130970737};

        private styleable() {
        }
    }

    public static final class xml {
        public static int verify_sys_file_path = 2132148230;

        private xml() {
        }
    }

}
