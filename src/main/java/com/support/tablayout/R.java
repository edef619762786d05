package com.support.tablayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int couiTabAutoResize = 2130969437;
        public static int couiTabBackground = 2130969438;
        public static int couiTabBottomDividerColor = 2130969439;
        public static int couiTabBottomDividerEnabled = 2130969440;
        public static int couiTabButtonMarginEnd = 2130969441;
        public static int couiTabContentStart = 2130969442;
        public static int couiTabEnableVibrator = 2130969443;
        public static int couiTabFontFamily = 2130969444;
        public static int couiTabGravity = 2130969445;
        public static int couiTabIndicatorBackgroundColor = 2130969446;
        public static int couiTabIndicatorBackgroundHeight = 2130969447;
        public static int couiTabIndicatorBackgroundPaddingLeft = 2130969448;
        public static int couiTabIndicatorBackgroundPaddingRight = 2130969449;
        public static int couiTabIndicatorColor = 2130969450;
        public static int couiTabIndicatorDisableColor = 2130969451;
        public static int couiTabIndicatorHeight = 2130969452;
        public static int couiTabIndicatorWidthRatio = 2130969453;
        public static int couiTabLayoutStyle = 2130969454;
        public static int couiTabMaxWidth = 2130969455;
        public static int couiTabMinDivider = 2130969456;
        public static int couiTabMinMargin = 2130969457;
        public static int couiTabMinWidth = 2130969458;
        public static int couiTabMode = 2130969459;
        public static int couiTabPadding = 2130969460;
        public static int couiTabPaddingBottom = 2130969461;
        public static int couiTabPaddingEnd = 2130969462;
        public static int couiTabPaddingStart = 2130969463;
        public static int couiTabPaddingTop = 2130969464;
        public static int couiTabResizeTextColor = 2130969465;
        public static int couiTabSelectedFontFamily = 2130969466;
        public static int couiTabSelectedTextColor = 2130969467;
        public static int couiTabTextAppearance = 2130969468;
        public static int couiTabTextColor = 2130969469;
        public static int couiTabTextSize = 2130969470;

        private attr() {
        }
    }

    public static final class color {
        public static int couiTabIndicatorDisableColor = 2131100346;
        public static int coui_tab_background_dark = 2131101166;
        public static int coui_tab_default_color = 2131101167;
        public static int coui_tab_large_resize_default_color = 2131101168;
        public static int tablayout_indicator_background = 2131102164;
        public static int tablayout_small_tabtext_color = 2131102165;

        private color() {
        }
    }

    public static final class dimen {
        public static int coui_tab_layout_button_default_horizontal_margin = 2131166401;
        public static int coui_tab_layout_button_default_vertical_margin = 2131166402;
        public static int coui_tab_layout_button_width = 2131166403;
        public static int coui_tab_layout_content_min_width = 2131166404;
        public static int coui_tab_layout_large_horizontal_margin = 2131166405;
        public static int coui_tab_layout_medium_horizontal_margin = 2131166406;
        public static int coui_tab_layout_medium_tab_spacing = 2131166407;
        public static int coui_tab_layout_multi_button_default_horizontal_margin = 2131166408;
        public static int coui_tab_layout_multi_button_default_padding = 2131166409;
        public static int coui_tab_layout_normal_text_view_height = 2131166410;
        public static int coui_tab_layout_small_horizontal_margin = 2131166411;
        public static int coui_tab_layout_small_tab_spacing = 2131166412;
        public static int coui_tab_search_bar_padding_end_compat = 2131166413;
        public static int coui_tab_search_bar_padding_end_expanded = 2131166414;
        public static int coui_tab_search_bar_padding_end_medium = 2131166415;
        public static int coui_tab_search_bar_padding_start_compat = 2131166416;
        public static int coui_tab_search_bar_padding_start_expanded = 2131166417;
        public static int coui_tab_search_bar_padding_start_medium = 2131166418;
        public static int coui_tab_search_height = 2131166419;
        public static int coui_tab_search_horizontal_padding = 2131166420;
        public static int coui_tablayout_default_resize_height = 2131166421;
        public static int coui_tablayout_indicator_padding = 2131166422;
        public static int coui_tabwidget_maxwidth_first_level = 2131166423;
        public static int coui_tabwidget_maxwidth_second_level = 2131166424;
        public static int coui_tabwidget_min_width = 2131166425;
        public static int tablayout_background_padding = 2131168643;
        public static int tablayout_fade_edge_length = 2131168644;
        public static int tablayout_large_layout_height = 2131168645;
        public static int tablayout_large_min_divider = 2131168646;
        public static int tablayout_large_tab_max_width = 2131168647;
        public static int tablayout_large_text_size = 2131168648;
        public static int tablayout_long_text_view_height = 2131168649;
        public static int tablayout_middle_indicator_background_height = 2131168650;
        public static int tablayout_middle_text_size = 2131168651;
        public static int tablayout_min_margin = 2131168652;
        public static int tablayout_normal_text_view_height = 2131168653;
        public static int tablayout_selected_indicator_height = 2131168654;
        public static int tablayout_small_layout_height = 2131168655;
        public static int tablayout_small_min_divider = 2131168656;
        public static int tablayout_small_tab_max_width = 2131168657;
        public static int tablayout_small_text_size = 2131168658;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int coui_tablayout_bg = 2131231981;
        public static int coui_tablayout_bg_dark = 2131231982;

        private drawable() {
        }
    }

    public static final class id {
        public static int center = 2131296470;
        public static int fill = 2131296819;
        public static int fixed = 2131296833;
        public static int scrollable = 2131298224;
        public static int selectText = 2131298261;
        public static int unSelectText = 2131299778;

        private id() {
        }
    }

    public static final class layout {
        public static int coui_design_layout_tab_text = 2131492988;
        public static int coui_tab_layout_icon = 2131493079;
        public static int coui_tab_layout_text = 2131493080;

        private layout() {
        }
    }

    public static final class style {
        public static int COUILargestTabLayoutStyle = 2132017579;
        public static int COUILargestTabLayoutStyle_Dark = 2132017580;
        public static int COUILargestTabViewStyle = 2132017581;
        public static int COUIMiddleTabLayoutStyle = 2132017584;
        public static int COUIMiddleTabViewStyle = 2132017585;
        public static int COUISmallTabLayoutStyle = 2132017644;
        public static int COUISmallTabLayoutStyle_Dark = 2132017645;
        public static int COUISmallTabViewStyle = 2132017646;
        public static int COUITabLayoutBaseStyle = 2132017652;
        public static int TextAppearance_Design_COUITab = 2132018012;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] COUITabItem = new int[]{16842754, 16842994, 16843087};
        public static int COUITabItem_android_icon = 0;
        public static int COUITabItem_android_layout = 1;
        public static int COUITabItem_android_text = 2;
        public static int[] COUITabLayout = new int[]{2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470};
        public static int COUITabLayout_couiTabAutoResize = 0;
        public static int COUITabLayout_couiTabBackground = 1;
        public static int COUITabLayout_couiTabBottomDividerColor = 2;
        public static int COUITabLayout_couiTabBottomDividerEnabled = 3;
        public static int COUITabLayout_couiTabButtonMarginEnd = 4;
        public static int COUITabLayout_couiTabContentStart = 5;
        public static int COUITabLayout_couiTabEnableVibrator = 6;
        public static int COUITabLayout_couiTabFontFamily = 7;
        public static int COUITabLayout_couiTabGravity = 8;
        public static int COUITabLayout_couiTabIndicatorBackgroundColor = 9;
        public static int COUITabLayout_couiTabIndicatorBackgroundHeight = 10;
        public static int COUITabLayout_couiTabIndicatorBackgroundPaddingLeft = 11;
        public static int COUITabLayout_couiTabIndicatorBackgroundPaddingRight = 12;
        public static int COUITabLayout_couiTabIndicatorColor = 13;
        public static int COUITabLayout_couiTabIndicatorDisableColor = 14;
        public static int COUITabLayout_couiTabIndicatorHeight = 15;
        public static int COUITabLayout_couiTabIndicatorWidthRatio = 16;
        public static int COUITabLayout_couiTabMaxWidth = 17;
        public static int COUITabLayout_couiTabMinDivider = 18;
        public static int COUITabLayout_couiTabMinMargin = 19;
        public static int COUITabLayout_couiTabMinWidth = 20;
        public static int COUITabLayout_couiTabMode = 21;
        public static int COUITabLayout_couiTabPadding = 22;
        public static int COUITabLayout_couiTabPaddingBottom = 23;
        public static int COUITabLayout_couiTabPaddingEnd = 24;
        public static int COUITabLayout_couiTabPaddingStart = 25;
        public static int COUITabLayout_couiTabPaddingTop = 26;
        public static int COUITabLayout_couiTabResizeTextColor = 27;
        public static int COUITabLayout_couiTabSelectedFontFamily = 28;
        public static int COUITabLayout_couiTabSelectedTextColor = 29;
        public static int COUITabLayout_couiTabTextAppearance = 30;
        public static int COUITabLayout_couiTabTextColor = 31;
        public static int COUITabLayout_couiTabTextSize = 32;

        private styleable() {
        }
    }
}
