package com.support.touchsearchview;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int coui_fade_in_fast = 2130772046;
        public static int coui_fade_out_fast = 2130772047;

        private anim() {
        }
    }

    public static final class array {
        public static int normal_touchsearch_keys = 2130903050;
        public static int special_touchsearch_keys = 2130903051;

        private array() {
        }
    }

    public static final class attr {
        public static int couiAdaptiveVibrator = 2130969018;
        public static int couiBackgroundAlignMode = 2130969029;
        public static int couiFirstIsCharacter = 2130969226;
        public static int couiFirstMarginTop = 2130969227;
        public static int couiKeyBackground = 2130969292;
        public static int couiKeyCollect = 2130969293;
        public static int couiKeyTextColor = 2130969294;
        public static int couiKeyTextSize = 2130969295;
        public static int couiMarginLeft = 2130969320;
        public static int couiMarginRigh = 2130969321;
        public static int couiPopupCollect = 2130969339;
        public static int couiPopupWinFirstHeight = 2130969343;
        public static int couiPopupWinFirstTextColor = 2130969344;
        public static int couiPopupWinFirstTextSize = 2130969345;
        public static int couiPopupWinFirstWidth = 2130969346;
        public static int couiPopupWinMinTop = 2130969347;
        public static int couiPopupWinSecondHeight = 2130969348;
        public static int couiPopupWinSecondMargin = 2130969349;
        public static int couiPopupWinSecondOffset = 2130969350;
        public static int couiPopupWinSecondTextSize = 2130969351;
        public static int couiPopupWinSecondWidth = 2130969352;
        public static int couiTouchSearchVibrateLevel = 2130969536;
        public static int couiTouchSearchViewStyle = 2130969537;
        public static int couiTouchWell = 2130969538;
        public static int couiUnionEnable = 2130969541;

        private attr() {
        }
    }

    public static final class color {
        public static int coui_touchsearch_popup_text_color = 2131101187;
        public static int coui_touchsearch_popupwin_sub_textcolor = 2131101188;
        public static int coui_touchsearchview_dot_color = 2131101189;
        public static int coui_touchsearchview_key_text_color_unpressed = 2131101190;
        public static int coui_touchsearchview_key_text_dark_color_unpressed = 2131101191;
        public static int coui_touchsearchview_popup_bg_color = 2131101192;
        public static int coui_touchsearchview_text_color = 2131101193;

        private color() {
        }
    }

    public static final class dimen {
        public static int coui_touchsearch_background_width = 2131166477;
        public static int coui_touchsearch_char_offset = 2131166478;
        public static int coui_touchsearch_collect_drawable_popup_height = 2131166479;
        public static int coui_touchsearch_collect_drawable_popup_width = 2131166480;
        public static int coui_touchsearch_default_height = 2131166481;
        public static int coui_touchsearch_each_item_height = 2131166482;
        public static int coui_touchsearch_item_spacing = 2131166483;
        public static int coui_touchsearch_key_dot_textsize = 2131166484;
        public static int coui_touchsearch_key_textsize = 2131166485;
        public static int coui_touchsearch_limit1_height = 2131166486;
        public static int coui_touchsearch_limit2_height = 2131166487;
        public static int coui_touchsearch_limit3_height = 2131166488;
        public static int coui_touchsearch_limit4_height = 2131166489;
        public static int coui_touchsearch_limit5_height = 2131166490;
        public static int coui_touchsearch_min_height = 2131166491;
        public static int coui_touchsearch_padding_bottom = 2131166492;
        public static int coui_touchsearch_padding_top = 2131166493;
        public static int coui_touchsearch_popup_first_default_height = 2131166494;
        public static int coui_touchsearch_popup_first_default_width = 2131166495;
        public static int coui_touchsearch_popup_first_key_padding_bottom = 2131166496;
        public static int coui_touchsearch_popup_first_layout_width = 2131166497;
        public static int coui_touchsearch_popup_second_text_height = 2131166498;
        public static int coui_touchsearch_popupname_max_height = 2131166499;
        public static int coui_touchsearch_popupwin_default_offset = 2131166500;
        public static int coui_touchsearch_popupwin_first_textsize = 2131166501;
        public static int coui_touchsearch_popupwin_margin = 2131166502;
        public static int coui_touchsearch_popupwin_right_margin = 2131166503;
        public static int coui_touchsearch_popupwin_second_marginEnd = 2131166504;
        public static int coui_touchsearch_popupwin_second_textsize = 2131166505;
        public static int coui_touchsearch_right_margin = 2131166506;
        public static int coui_touchsearch_touch_end_gap = 2131166507;
        public static int coui_touchsearch_touch_padding_end = 2131166508;
        public static int coui_touchsearch_touch_padding_start = 2131166509;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int coui_touch_search_popup_bg = 2131231996;
        public static int coui_touchsearch_collect_normal = 2131231997;
        public static int coui_touchsearch_collect_popup = 2131231998;
        public static int coui_touchsearch_point = 2131231999;
        public static int coui_touchsearch_second_name_background = 2131232000;
        public static int coui_touchsearch_second_name_bg = 2131232001;

        private drawable() {
        }
    }

    public static final class id {
        public static int crisp = 2131296688;
        public static int left = 2131297572;
        public static int middle = 2131297926;
        public static int right = 2131298132;
        public static int soft = 2131298309;
        public static int touchsearch_popup_container = 2131298468;
        public static int touchsearch_popup_content_framelayout = 2131298469;
        public static int touchsearch_popup_content_imageview = 2131298470;
        public static int touchsearch_popup_content_name = 2131298471;
        public static int touchsearch_popup_content_scrollview = 2131298472;
        public static int touchsearch_popup_content_textview = 2131298473;

        private id() {
        }
    }

    public static final class integer {
        public static int coui_touchsearch_popupwin_default_top_mincoordinate = 2131361821;

        private integer() {
        }
    }

    public static final class layout {
        public static int coui_touchsearch_poppup_firstkey = 2131493082;
        public static int coui_touchsearch_popup_content_item = 2131493083;
        public static int coui_touchsearch_second_name = 2131493084;

        private layout() {
        }
    }

    public static final class string {
        public static int coui_touchsearch_character_a = 2131951925;
        public static int coui_touchsearch_character_b = 2131951926;
        public static int coui_touchsearch_character_c = 2131951927;
        public static int coui_touchsearch_character_d = 2131951928;
        public static int coui_touchsearch_character_e = 2131951929;
        public static int coui_touchsearch_character_f = 2131951930;
        public static int coui_touchsearch_character_g = 2131951931;
        public static int coui_touchsearch_character_h = 2131951932;
        public static int coui_touchsearch_character_i = 2131951933;
        public static int coui_touchsearch_character_j = 2131951934;
        public static int coui_touchsearch_character_k = 2131951935;
        public static int coui_touchsearch_character_l = 2131951936;
        public static int coui_touchsearch_character_m = 2131951937;
        public static int coui_touchsearch_character_n = 2131951938;
        public static int coui_touchsearch_character_o = 2131951939;
        public static int coui_touchsearch_character_p = 2131951940;
        public static int coui_touchsearch_character_q = 2131951941;
        public static int coui_touchsearch_character_r = 2131951942;
        public static int coui_touchsearch_character_s = 2131951943;
        public static int coui_touchsearch_character_t = 2131951944;
        public static int coui_touchsearch_character_u = 2131951945;
        public static int coui_touchsearch_character_v = 2131951946;
        public static int coui_touchsearch_character_w = 2131951947;
        public static int coui_touchsearch_character_x = 2131951948;
        public static int coui_touchsearch_character_y = 2131951949;
        public static int coui_touchsearch_character_z = 2131951950;
        public static int coui_touchsearch_description = 2131951951;
        public static int coui_touchsearch_dot = 2131951952;
        public static int star_character = 2131952439;
        public static int well_character = 2131954296;

        private string() {
        }
    }

    public static final class style {
        public static int Animation_COUI_COUITouchSearchView = 2132017195;
        public static int Animation_COUI_COUITouchSearchView_PopupWindow = 2132017196;
        public static int COUITouchSearchPopTextViewStyle = 2132017654;
        public static int Widget_COUI_COUITouchSearchView = 2132018493;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] COUITouchSearchView = new int[]{2130969018, 2130969029, 2130969226, 2130969227, 2130969292, 2130969293, 2130969294, 2130969295, 2130969320, 2130969321, 2130969339, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969536, 2130969538, 2130969541};
        public static int COUITouchSearchView_couiAdaptiveVibrator = 0;
        public static int COUITouchSearchView_couiBackgroundAlignMode = 1;
        public static int COUITouchSearchView_couiFirstIsCharacter = 2;
        public static int COUITouchSearchView_couiFirstMarginTop = 3;
        public static int COUITouchSearchView_couiKeyBackground = 4;
        public static int COUITouchSearchView_couiKeyCollect = 5;
        public static int COUITouchSearchView_couiKeyTextColor = 6;
        public static int COUITouchSearchView_couiKeyTextSize = 7;
        public static int COUITouchSearchView_couiMarginLeft = 8;
        public static int COUITouchSearchView_couiMarginRigh = 9;
        public static int COUITouchSearchView_couiPopupCollect = 10;
        public static int COUITouchSearchView_couiPopupWinFirstHeight = 11;
        public static int COUITouchSearchView_couiPopupWinFirstTextColor = 12;
        public static int COUITouchSearchView_couiPopupWinFirstTextSize = 13;
        public static int COUITouchSearchView_couiPopupWinFirstWidth = 14;
        public static int COUITouchSearchView_couiPopupWinMinTop = 15;
        public static int COUITouchSearchView_couiPopupWinSecondHeight = 16;
        public static int COUITouchSearchView_couiPopupWinSecondMargin = 17;
        public static int COUITouchSearchView_couiPopupWinSecondOffset = 18;
        public static int COUITouchSearchView_couiPopupWinSecondTextSize = 19;
        public static int COUITouchSearchView_couiPopupWinSecondWidth = 20;
        public static int COUITouchSearchView_couiTouchSearchVibrateLevel = 21;
        public static int COUITouchSearchView_couiTouchWell = 22;
        public static int COUITouchSearchView_couiUnionEnable = 23;
        public static int[] ViewDrawableStates = new int[]{16842908, 16842909, 16842910, 16842913, 16842919, 16843518, 16843547, 16843623, 16843624, 16843625};
        public static int ViewDrawableStates_android_state_accelerated = 6;
        public static int ViewDrawableStates_android_state_activated = 5;
        public static int ViewDrawableStates_android_state_drag_can_accept = 8;
        public static int ViewDrawableStates_android_state_drag_hovered = 9;
        public static int ViewDrawableStates_android_state_enabled = 2;
        public static int ViewDrawableStates_android_state_focused = 0;
        public static int ViewDrawableStates_android_state_hovered = 7;
        public static int ViewDrawableStates_android_state_pressed = 4;
        public static int ViewDrawableStates_android_state_selected = 3;
        public static int ViewDrawableStates_android_state_window_focused = 1;

        private styleable() {
        }
    }
}
