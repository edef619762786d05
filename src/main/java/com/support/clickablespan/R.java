package com.support.clickablespan;

public final class R {
    private R() {
    }

    public static final class color {
        public static int coui_clickable_text_color = 2131100522;
        public static int coui_clickable_text_color_disabled = 2131100523;
        public static int coui_clickable_text_color_pressed = 2131100524;
        public static int coui_clickable_text_color_selected = 2131100525;

        private color() {
        }
    }
}
