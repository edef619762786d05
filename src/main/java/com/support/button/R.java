package com.support.button;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static int coui_btn_group_small_single_text_size = 2131165591;
        public static int coui_btn_group_small_text_size = 2131165592;
        public static int coui_btn_group_text_size = 2131165593;
        public static int coui_btn_padding_horizontal = 2131165596;
        public static int coui_double_btn_margin_top = 2131165776;
        public static int coui_double_btn_text_margin_top = 2131165777;
        public static int coui_horizontal_btn_margin = 2131165892;
        public static int coui_horizontal_btn_padding = 2131165893;
        public static int coui_horizontal_single_btn_margin = 2131165894;
        public static int coui_larger_btn_height = 2131165960;
        public static int coui_larger_btn_width = 2131165961;
        public static int coui_loading_btn_circle_radius = 2131165987;
        public static int coui_loading_btn_circle_spacing = 2131165988;
        public static int coui_medium_btn_height = 2131166025;
        public static int coui_medium_btn_min_width = 2131166026;
        public static int coui_medium_btn_width = 2131166027;
        public static int coui_single_larger_window_screen = 2131166294;
        public static int coui_small_btn_padding_horizontal = 2131166296;
        public static int coui_small_btn_padding_victical = 2131166297;
        public static int coui_small_single_btn_padding_horizontal = 2131166298;
        public static int coui_three_btn_text_margin_top = 2131166438;
        public static int coui_vertical_btn_margin_top = 2131166511;

        private dimen() {
        }
    }

    public static final class string {
        public static int loading_button_dots = 2131952056;

        private string() {
        }
    }
}
