package com.support.stepper;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int couiDefStep = 2130969196;
        public static int couiMaximum = 2130969328;
        public static int couiMinimum = 2130969332;
        public static int couiStepperMinusImage = 2130969423;
        public static int couiStepperPlusImage = 2130969424;
        public static int couiStepperTextStyle = 2130969426;
        public static int couiStepperViewStyle = 2130969427;
        public static int couiUnit = 2130969542;

        private attr() {
        }
    }

    public static final class color {
        public static int coui_stepper_text_color_select = 2131101164;

        private color() {
        }
    }

    public static final class dimen {
        public static int stepper_button_size = 2131168542;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int coui_stepper_minus = 2131231979;
        public static int coui_stepper_plus = 2131231980;
        public static int ic_minus_sign = 2131232317;
        public static int ic_minus_sign_disable = 2131232318;
        public static int ic_plus_sign = 2131232365;
        public static int ic_plus_sign_disable = 2131232366;

        private drawable() {
        }
    }

    public static final class id {
        public static int indicator = 2131297004;
        public static int minus = 2131297930;
        public static int plus = 2131298056;

        private id() {
        }
    }

    public static final class layout {
        public static int coui_stepper_view = 2131493076;

        private layout() {
        }
    }

    public static final class string {
        public static int minus_content = 2131952123;
        public static int plus_content = 2131952246;

        private string() {
        }
    }

    public static final class style {
        public static int COUIStepperViewDefStyle = 2132017647;
        public static int COUIStepperViewTextDefStyle = 2132017648;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] COUIStepperView = new int[]{2130969196, 2130969328, 2130969332, 2130969423, 2130969424, 2130969426, 2130969542};
        public static int COUIStepperView_couiDefStep = 0;
        public static int COUIStepperView_couiMaximum = 1;
        public static int COUIStepperView_couiMinimum = 2;
        public static int COUIStepperView_couiStepperMinusImage = 3;
        public static int COUIStepperView_couiStepperPlusImage = 4;
        public static int COUIStepperView_couiStepperTextStyle = 5;
        public static int COUIStepperView_couiUnit = 6;

        private styleable() {
        }
    }
}
