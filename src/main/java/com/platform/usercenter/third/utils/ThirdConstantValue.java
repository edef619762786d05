/*
 * Holds constants for third-party sign-in: a config key, and provider values, with the none value
 * given as both a string and an int.
 */
package com.platform.usercenter.third.utils;

public final class ThirdConstantValue {
    public final static class ConfigStr{
        public final static String SHOW_THIRD = "showThird";
    }

    public final static class ExpThirdValue{
        public final static String NONE = "0";
        public final static int NONE_INT = 0;
        public final static int FACEBOOK = 1;
        public final static int GOOGLE = 10;
        public final static int LINE = 100;
    }

}
