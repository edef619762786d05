package com.support.indicator;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int couiPageIndicatorStyle = 2130969334;
        public static int dotClickable = 2130969628;
        public static int dotColor = 2130969629;
        public static int dotCornerRadius = 2130969630;
        public static int dotIsStrokeStyle = 2130969631;
        public static int dotSize = 2130969632;
        public static int dotSizeMedium = 2130969633;
        public static int dotSizeSmall = 2130969634;
        public static int dotSpacing = 2130969635;
        public static int dotStrokeWidth = 2130969636;
        public static int traceDotColor = 2130970817;

        private attr() {
        }
    }

    public static final class color {
        public static int coui_page_indicator_dot_color = 2131101037;
        public static int coui_page_indicator_dot_color_light = 2131101039;
        public static int coui_page_indicator_trace_dot_color = 2131101040;
        public static int coui_page_indicator_trace_dot_color_light = 2131101042;
        public static int coui_page_indicator_trace_dot_dark_color = 2131101043;

        private color() {
        }
    }

    public static final class dimen {
        public static int coui_page_indicator_dot_size = 2131166034;
        public static int coui_page_indicator_dot_size_medium = 2131166035;
        public static int coui_page_indicator_dot_size_small = 2131166036;
        public static int coui_page_indicator_dot_spacing = 2131166037;
        public static int coui_page_indicator_dot_stroke_width = 2131166038;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int coui_page_indicator_dot = 2131231915;
        public static int coui_page_indicator_dot_stroke = 2131231916;

        private drawable() {
        }
    }

    public static final class id {
        public static int page_indicator_dot = 2131298024;

        private id() {
        }
    }

    public static final class layout {
        public static int coui_page_indicator_dot_layout = 2131493006;

        private layout() {
        }
    }

    public static final class plurals {
        public static int coui_page_indicator_description = 2131820544;

        private plurals() {
        }
    }

    public static final class style {
        public static int Widget_COUI_COUIPageIndicator = 2132018486;
        public static int Widget_COUI_COUIPageIndicator_Dark = 2132018487;
        public static int Widget_COUI_COUIPageIndicator_Light = 2132018488;

        private style() {
        }
    }

    public static final class styleable {

        public static int[] COUIPageIndicator = {
                R.attr.dotClickable,
                R.attr.dotColor,
                R.attr.dotCornerRadius,
                R.attr.dotIsStrokeStyle,
                R.attr.dotSize,
                R.attr.dotSizeMedium,
                R.attr.dotSizeSmall,
                R.attr.dotSpacing,
                R.attr.dotStrokeWidth,
                R.attr.traceDotColor
        };
        public static int[] COUIPageIndicator2 = {
                R.attr.dotClickable,
                R.attr.dotColor,
                R.attr.dotCornerRadius,
                R.attr.dotIsStrokeStyle,
                R.attr.dotSize,
                R.attr.dotSizeMedium,
                R.attr.dotSizeSmall,
                R.attr.dotSpacing,
                R.attr.dotStrokeWidth,
                R.attr.traceDotColor
        };
        public static int COUIPageIndicator2_dotClickable = 0;
        public static int COUIPageIndicator2_dotColor = 1;
        public static int COUIPageIndicator2_dotCornerRadius = 2;
        public static int COUIPageIndicator2_dotIsStrokeStyle = 3;
        public static int COUIPageIndicator2_dotSize = 4;
        public static int COUIPageIndicator2_dotSizeMedium = 5;
        public static int COUIPageIndicator2_dotSizeSmall = 6;
        public static int COUIPageIndicator2_dotSpacing = 7;
        public static int COUIPageIndicator2_dotStrokeWidth = 8;
        public static int COUIPageIndicator2_traceDotColor = 9;
        public static int COUIPageIndicator_dotClickable = 0;
        public static int COUIPageIndicator_dotColor = 1;
        public static int COUIPageIndicator_dotCornerRadius = 2;
        public static int COUIPageIndicator_dotIsStrokeStyle = 3;
        public static int COUIPageIndicator_dotSize = 4;
        public static int COUIPageIndicator_dotSizeMedium = 5;
        public static int COUIPageIndicator_dotSizeSmall = 6;
        public static int COUIPageIndicator_dotSpacing = 7;
        public static int COUIPageIndicator_dotStrokeWidth = 8;
        public static int COUIPageIndicator_traceDotColor = 9;

        private styleable() {
        }
    }
}
