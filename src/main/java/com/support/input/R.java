package com.support.input;

public final class R {
    private R() {}
    public static final class attr {
        private attr() {}
        public static int COUICardLockScreenPwdInputStyleEdit = 2130968576;
        public static int COUICardLockScreenPwdInputStyleEditDesktop = 2130968577;
        public static int couiBtnEyeColorNormal = 2130969039;
        public static int couiBtnEyeSlashColorLeftTop = 2130969040;
        public static int couiCardMultiInputEditTextStyle = 2130969061;
        public static int couiCardSingleInputEditTextStyle = 2130969063;
        public static int couiCodeInputCount = 2130969098;
        public static int couiEditLineColor = 2130969207;
        public static int couiEditTextWarningBackground = 2130969218;
        public static int couiEnableError = 2130969221;
        public static int couiEnableInputCount = 2130969222;
        public static int couiEnablePassword = 2130969223;
        public static int couiEnableSecurityInput = 2130969224;
        public static int couiHint = 2130969244;
        public static int couiInputCustomFormat = 2130969267;
        public static int couiInputListHorizontalMargin = 2130969268;
        public static int couiInputMaxCount = 2130969269;
        public static int couiInputMinCount = 2130969270;
        public static int couiInputPreferenceEditTextStyle = 2130969271;
        public static int couiInputRadius = 2130969273;
        public static int couiInputType = 2130969274;
        public static int couiIsScenesMode = 2130969288;
        public static int couiPasswordType = 2130969338;
        public static int couiTitle = 2130969533;
        public static int listIsTiny = 2130970067;
    }
    public static final class color {
        private color() {}
        public static int coui_btn_eye_color_disabled = 2131100455;
        public static int coui_btn_eye_color_normal = 2131100456;
        public static int coui_btn_eye_color_pressed = 2131100457;
        public static int coui_btn_eye_dark_color_normal = 2131100458;
        public static int coui_btn_eye_light_color_normal = 2131100459;
        public static int coui_btn_eye_slash_color_left_top = 2131100460;
        public static int coui_btn_eye_slash_dark_color_left_top = 2131100461;
        public static int coui_btn_eye_slash_light_color_left_top = 2131100462;
        public static int coui_code_input_security_circle_color = 2131100526;
        public static int coui_edit_text_color_focused_black = 2131100982;
        public static int coui_edit_text_color_hint = 2131100983;
        public static int coui_edit_text_color_unfocused_black = 2131100985;
        public static int coui_edit_text_delete_bg_color_normal = 2131100986;
        public static int coui_edit_text_delete_bg_color_normal_dark = 2131100987;
        public static int coui_edit_text_delete_bg_color_normal_light = 2131100988;
        public static int coui_edit_text_delete_bg_color_pressed_dark = 2131100989;
        public static int coui_input_lock_screen_pwd_view_bg_color_desktop = 2131101006;
        public static int coui_input_lock_screen_pwd_view_edittext_text_color_desktop = 2131101007;
        public static int coui_input_title_color = 2131101008;
        public static int coui_textinput_stroke_color_default = 2131101173;
        public static int coui_textinput_stroke_color_default_dark = 2131101174;
    }
    public static final class dimen {
        private dimen() {}
        public static int coui_card_input_password_margin_start = 2131165606;
        public static int coui_card_multi_edittext_padding = 2131165609;
        public static int coui_card_multi_input_height = 2131165610;
        public static int coui_card_multi_input_margin_vertical = 2131165611;
        public static int coui_card_single_input_padding_top = 2131165612;
        public static int coui_code_input_cell_height = 2131165647;
        public static int coui_code_input_cell_margin_horizontal = 2131165648;
        public static int coui_code_input_cell_max_margin_horizontal = 2131165649;
        public static int coui_code_input_cell_min_margin_horizontal = 2131165650;
        public static int coui_code_input_cell_radius = 2131165651;
        public static int coui_code_input_cell_security_circle_radius = 2131165652;
        public static int coui_code_input_cell_stroke_width = 2131165653;
        public static int coui_code_input_cell_text_size = 2131165654;
        public static int coui_code_input_cell_width = 2131165655;
        public static int coui_code_input_layout_margin_start = 2131165656;
        public static int coui_inputView_edittext_content_minheight = 2131165900;
        public static int coui_inputView_title_minheight = 2131165901;
        public static int coui_input_button_layout_margin_start = 2131165902;
        public static int coui_input_edit_count_margin_bottom = 2131165903;
        public static int coui_input_edit_count_margin_top = 2131165904;
        public static int coui_input_edit_error_text_has_title_padding_bottom = 2131165905;
        public static int coui_input_edit_error_text_no_title_padding_bottom = 2131165906;
        public static int coui_input_edit_text_error_padding_bottom = 2131165907;
        public static int coui_input_edit_text_has_title_padding_bottom = 2131165908;
        public static int coui_input_edit_text_has_title_padding_top = 2131165909;
        public static int coui_input_edit_text_no_title_padding_bottom_inPreference = 2131165913;
        public static int coui_input_edit_text_no_title_padding_top_inPreference = 2131165915;
        public static int coui_input_edit_text_padding_end = 2131165916;
        public static int coui_input_eye_has_title_padding_top = 2131165917;
        public static int coui_input_eye_no_title_padding_top = 2131165918;
        public static int coui_input_lock_screen_pwd_card_max_height = 2131165919;
        public static int coui_input_lock_screen_pwd_card_padding = 2131165920;
        public static int coui_input_lock_screen_pwd_desktop_width = 2131165921;
        public static int coui_input_lock_screen_pwd_edit_margin = 2131165922;
        public static int coui_input_lock_screen_pwd_height = 2131165923;
        public static int coui_input_lock_screen_pwd_icon_margin = 2131165924;
        public static int coui_input_lock_screen_pwd_setting1_width = 2131165925;
        public static int coui_input_lock_screen_pwd_setting_width = 2131165926;
        public static int coui_input_lock_screen_pwd_title_padding_bottom = 2131165927;
        public static int coui_input_lock_screen_pwd_title_padding_top = 2131165928;
        public static int coui_input_preference_button_margin_start = 2131165930;
        public static int coui_input_preference_padding_end = 2131165931;
        public static int coui_input_preference_padding_start = 2131165932;
        public static int coui_input_preference_single_title_padding_bottom = 2131165933;
        public static int coui_input_preference_single_title_padding_top = 2131165934;
        public static int coui_input_preference_stroke_width = 2131165935;
        public static int coui_input_preference_text_size = 2131165936;
        public static int coui_input_preference_title_max_width = 2131165937;
        public static int coui_input_preference_title_padding_bottom = 2131165938;
        public static int coui_input_preference_title_padding_top = 2131165939;
        public static int coui_inputview_count_margin_end = 2131165940;
        public static int coui_inputview_custom_button_size = 2131165941;
        public static int coui_inputview_delete_button_margin_end_with_passwordicon = 2131165942;
        public static int coui_inputview_password_size = 2131165943;
        public static int coui_list_input_head_or_tail_padding = 2131165970;
        public static int coui_preference_input_margin_horizontal = 2131166151;
        public static int coui_preference_input_margin_horizontal_tiny = 2131166152;
        public static int coui_single_input_edit_text_has_title_button_padding_bottom = 2131166286;
        public static int coui_single_input_edit_text_has_title_padding_bottom = 2131166287;
        public static int coui_single_input_edit_text_has_title_padding_top = 2131166288;
        public static int coui_single_input_edit_text_padding_vertical = 2131166289;
        public static int coui_single_input_edit_text_padding_verticalBottom = 2131166290;
        public static int coui_single_input_edit_text_padding_verticalTop = 2131166291;
        public static int coui_single_input_title_padding_top = 2131166292;
        public static int coui_textinput_rect_padding_middle = 2131166434;
        public static int support_preference_category_layout_title_margin_start = 2131168578;
    }
    public static final class drawable {
        private drawable() {}
        public static int coui_btn_eye_off = 2131231817;
        public static int coui_btn_eye_off_anim = 2131231818;
        public static int coui_btn_eye_off_anim_desktop = 2131231819;
        public static int coui_btn_eye_off_desktop = 2131231820;
        public static int coui_btn_eye_off_disabled = 2131231821;
        public static int coui_btn_eye_on = 2131231822;
        public static int coui_btn_eye_on_anim = 2131231823;
        public static int coui_btn_eye_on_anim_desktop = 2131231824;
        public static int coui_btn_eye_on_desktop = 2131231825;
        public static int coui_btn_eye_on_disabled = 2131231826;
        public static int coui_edittext_password_icon = 2131231868;
        public static int coui_edittext_password_icon_desktop = 2131231869;
        public static int coui_edittext_warning_background = 2131231870;
        public static int coui_edittext_warning_background_normal = 2131231871;
        public static int coui_input_lock_screen_pwd_next_bg = 2131231891;
        public static int coui_input_lock_screen_pwd_next_desktop_bg = 2131231892;
        public static int coui_input_lock_screen_pwd_next_desktop_bg_allow = 2131231893;
        public static int coui_input_lock_screen_pwd_next_desktop_src = 2131231894;
        public static int coui_input_lock_screen_pwd_next_desktop_src_allow = 2131231895;
        public static int coui_input_lock_screen_pwd_next_src = 2131231896;
        public static int coui_input_lock_screen_pwd_next_src_allow = 2131231897;
        public static int coui_number_text_cursor_default = 2131231913;
        public static int coui_number_text_select_middle_tint = 2131231914;
        public static int ic_default_delete = 2131232255;
        public static int ic_edit_text_delete_desk_white = 2131232262;
        public static int ic_lock_screen_pwd_input_desktop_cursor = 2131232310;
    }
    public static final class id {
        private id() {}
        public static int button_layout = 2131296446;
        public static int checkbox_password = 2131296483;
        public static int close = 2131296615;
        public static int code_container_edittext = 2131296622;
        public static int code_container_layout = 2131296623;
        public static int coui_lock_screen_pwd_input_view = 2131296664;
        public static int delete_button = 2131296718;
        public static int desktop = 2131296726;
        public static int edittext_container = 2131296778;
        public static int header_container = 2131296965;
        public static int input_count = 2131297009;
        public static int input_layout = 2131297011;
        public static int iv_intput_next = 2131297278;
        public static int lock_screen_pwd_card = 2131297875;
        public static int number = 2131297999;
        public static int numberPassword = 2131298000;
        public static int off = 2131298001;
        public static int on = 2131298002;
        public static int open = 2131298008;
        public static int setting = 2131298269;
        public static int setting_number = 2131298270;
        public static int single_card = 2131298284;
        public static int text = 2131298410;
        public static int text_input_error = 2131298422;
        public static int title = 2131298440;
    }
    public static final class layout {
        private layout() {}
        public static int coui_input_lock_screen_pwd_layout = 2131492993;
        public static int coui_input_lock_screen_pwd_view = 2131492994;
        public static int coui_input_view = 2131492997;
        public static int coui_multi_input_card_view = 2131493004;
        public static int coui_phone_code_layout = 2131493012;
        public static int coui_single_input_card_view = 2131493073;
    }
    public static final class string {
        private string() {}
        public static int coui_inputview_hide_password_description = 2131951892;
        public static int coui_inputview_show_password_description = 2131951893;
        public static int coui_lock_screen_next_button_description = 2131951901;
    }
    public static final class style {
        private style() {}
        public static int COUICardSingleInputViewStyle = 2132017564;
        public static int COUIInputTitleStyle = 2132017577;
        public static int COUIInputViewStyle = 2132017578;
        public static int COUIMultiInputViewStyle = 2132017586;
        public static int Widget_COUI_EditText_SearchBarStyle = 2132018512;
        public static int Widget_COUI_EditText_SearchBarStyle_HintText = 2132018513;
        public static int Widget_COUI_Input = 2132018517;
        public static int Widget_COUI_InputPreference = 2132018518;
        public static int Widget_COUI_LockScreeenPwdInputEdit = 2132018527;
        public static int Widget_COUI_LockScreeenPwdInputEdit_Desktop = 2132018528;
        public static int Widget_COUI_MultiInput = 2132018529;
        public static int Widget_COUI_SingleInput = 2132018541;
        public static int couiInputTextAppearance = 2132018858;
    }
    public static final class styleable {
        private styleable() {}
        public static int[] COUICodeInputView = {2130969098, 2130969224};
        public static int COUICodeInputView_couiCodeInputCount;
        public static int COUICodeInputView_couiEnableSecurityInput = 1;
        public static int[] COUIInputListSelectedItemLayout = {2130969268, 2130969273, 2130970067};
        public static int COUIInputListSelectedItemLayout_couiInputListHorizontalMargin;
        public static int COUIInputListSelectedItemLayout_couiInputRadius = 1;
        public static int COUIInputListSelectedItemLayout_listIsTiny = 2;
        public static int[] COUIInputView = {2130969207, 2130969221, 2130969222, 2130969223, 2130969244, 2130969267,
                2130969269, 2130969274, 2130969338, 2130969533};
        public static int COUIInputView_couiEditLineColor;
        public static int COUIInputView_couiEnableError = 1;
        public static int COUIInputView_couiEnableInputCount = 2;
        public static int COUIInputView_couiEnablePassword = 3;
        public static int COUIInputView_couiHint = 4;
        public static int COUIInputView_couiInputCustomFormat = 5;
        public static int COUIInputView_couiInputMaxCount = 6;
        public static int COUIInputView_couiInputType = 7;
        public static int COUIInputView_couiPasswordType = 8;
        public static int COUIInputView_couiTitle = 9;
        public static int[] COUILockScreenPwdInputLayout = {2130969222, 2130969269, 2130969270, 2130969274, 2130969288};
        public static int COUILockScreenPwdInputLayout_couiEnableInputCount;
        public static int COUILockScreenPwdInputLayout_couiInputMaxCount = 1;
        public static int COUILockScreenPwdInputLayout_couiInputMinCount = 2;
        public static int COUILockScreenPwdInputLayout_couiInputType = 3;
        public static int COUILockScreenPwdInputLayout_couiIsScenesMode = 4;
    }
}
