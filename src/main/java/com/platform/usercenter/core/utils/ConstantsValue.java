/*
 * Groups string and integer constants by topic into nested holder classes: UI property names,
 * statistics values, config keys, second-verification service names, injected environment keys and
 * base business values. No class here has behaviour; the values matter only as exact strings or
 * numbers, so changing one changes every place that compares against it.
 */
package com.platform.usercenter.core.utils;

/**
 * 常量配置
 *
 */
public final class ConstantsValue {

    public static final class ConstantsStr {
        /**
         * Same text as the translationY property of an Android View, which is the name property
         * animation looks up.
         */
        public static final String TRANSLATIONY_STR = "translationY";
    }

    /**
     * 统计打点相关Str
     */
    public static final class StatisticsStr {
        public static final String END_STR = "end";
        public static final String START_STR = "start";
        public static final String SUCCESS_STR = "success";
        /**
         * Same text as CoBaseStr.LOGIN; the two constants differ only in where they are used.
         */
        public static final String LOGIN_STR = "login";
        public static final String REGISTER_STR = "register";
        public static final String PASSWORD_STR = "password";
        public static final String LOGIN_VERIFY_CODE_STR = "login_verify_code";
        /**
         * The value is verify_code although the name says VERIFY_BOOT_CODE. It differs from
         * VERIFY_CODE_STR only in letter case, so matching depends on exact case.
         */
        public static final String VERIFY_BOOT_CODE_STR = "verify_code";
        public static final String VERIFY_TYPE_STR = "verify_type";
        public static final String LOADING_STR = "loading";
        public static final String PHONE_STR = "phone";
        public static final String EMAIL_STR = "email";
        public static final String GOOGLE_STR = "google";
        public static final String SMS_STR = "sms";
        /**
         * From here on several values are upper case, unlike the lower-case ones above, and they
         * are matched as exact text.
         */
        public static final String VOICE_STR = "VOICE";
        public static final String SOCIAL_STR = "SOCIAL";
        public static final String SCENE_STR = "SCENE";
        public static final String VERIFY_STR = "verify";
        public static final String VERIFY_CODE_STR = "VERIFY_CODE";
        public static final String AVATAR_URL = "AVATAR_URL";
        public static final String USER_NAME = "USER_NAME";

        public static final String HALF_LOGIN_STR = "HalfLogin";
        public static final String FULL_LOGIN_STR = "FullLogin";
        public static final String THIRD_LOGIN_STR = "ThirdLogin";

        public static final String BIND_STR = "BIND";
        public static final String ACCOUNT_PD_STR = "account_password";
        public static final String BIND_ACCOUNT_STR = "bind_account";

        public static final String SELF_LOGIN_STR = "self_login";
        public static final String LOGIN_FULL_STR = "login_full";
        /**
         * Same value as EnumConstants.UserLoginRegisterEnum.SSOID_LOGIN.
         */
        public static final String SSOID_LOGIN_STR = "ssoid_login";
        public static final String LOGIN_PSW_STR = "login_psw";

        public static final String LOGIN_EVENT_START_STR = "LoginEventStart";
        public static final String LOGIN_EVENT_START_CLICK_STR = "LoginEventStartClick";

        /**
         * These are the only int constants in this holder; each name states its value.
         */
        public static final int INDEX_0 = 0;
        public static final int INDEX_1 = 1;
        public static final int INDEX_2 = 2;

    }

    public static final class ConfigStr {
        public static final String BIOMETRIC_ENABLED = "biometricEnabled";
        // 智能登录入口的开关和文案
        public static final String SHOW_LAST_LOGIN_CONFIG_NAME_EXP = "showLastLoginConfigNameExp";
        public static final String SHOW_LAST_LOGIN_CONFIG_NAME = "showLastLoginConfigName";
        public static final String FETCH_COMPONENT_CONFIG_EXP = "fetchComponentConfigExp";
        public static final String FETCH_COMPONENT_CONFIG = "fetchComponentConfig";
        public static final String SHOW_PRIVACY = "showPrivacy";
        public static final String SHOW_PRIVACY_TYPE = "showPrivacyType";
        /**
         * The key ends in Enable while the constant name does not. It is also distinct from
         * EnumConstants.GetUrlEnum.OP_ACCOUNT_UPGRADE, whose value is opAccountUpgrade.
         */
        public static final String OP_ACCOUNT_UPGRADE = "opAccountUpgradeEnable";
        /**
         * The key starts with new, which the constant name does not show.
         */
        public static final String OP_ACCOUNT_UPGRADE_HALF = "newOpAccountUpgradeHalfEnable";
        public static final String OP_ACCOUNT_CARRIER_ENABLE = "opAccountCarrierEnable";
        // Heytap 自定义Language
        public static final String HEYTAP_TO_ZH_CN = "heytap_to_zh-cn";
        // ComponentConfig 缓存
        public static final String COMPONENT_CONFIG_CACHE = "componentConfigCache";
    }

    /**
     * 二次验证 SDK ServiceName
     */
    public static final class ConfigVerifySDKStr {
        /**
         * Service names are upper-case words joined by hyphens and must keep that exact case and
         * punctuation.
         */
        public static final String KEY_VERIFY_LOGIN = "PD-LOGIN-SECOND-VALIDATE";
        public static final String KEY_TRAFFIC_MOBILE_LOGIN = "TRAFFIC-LOGIN-SECOND-MOBILE";
        public static final String KEY_TRAFFIC_VERIFY_LOGIN = "TRAFFIC-LOGIN-SECOND-VALIDATE";

    }

    public static final class CoInjectStr {
        public static final String IS_PAD = "is_pad";
        public static final String IS_FEED_BACK = "is_feed_back";
        /**
         * The value initIsDoubleTelephone does not follow the snake_case pattern of the keys
         * around it, so it cannot be derived from the constant name.
         */
        public static final String IS_DOUBLE_TELEPHONE = "initIsDoubleTelephone";
        public static final String IS_OPEN = "is_open";
        public static final String IS_EXP = "is_exp";
        public static final String IS_RED = "is_red";
        public static final String IS_ORANGE = "is_orange";
        public static final String RED_UPPER_CASE = "red_upper_case";
        public static final String ORANGE_LOWER_CASE = "orange_lower_case";
        public static final String DEVICE_ID = "device_id";
        public static final String SIM_INFO = "sim_info";
        public static final String PHONE_WIDTH = "phone_width";
        public static final String PHONE_HEIGHT = "phone_height";
        public static final String CUR_REGION = "cur_region";
        public static final String BRAND = "brand";
        public static final String PACKAGE_NAME = "package_name";
        public static final String PACKAGE_NAME_MD5 = "package_name_md5";
        public static final String PACKAGE_SIGN = "package_sign";
        public static final String PRIMARY_USER = "primary_user";
        public static final String IS_NEED_SCREEN_PASS = "need_screen_pass";

        public static final String WESTERN_EUROPE = "western_europe";

        /**
         * The value phone_setting_area does not match the constant name USER_AREA.
         */
        public static final String USER_AREA = "phone_setting_area";

        public static final String SHOW_OP_LOGIN = "show_op_login";
        public static final String SAVE_PHOTO_DIR = "save_photo_dir";
        public static final String STATIC_URL = "static_url";

        public static final String SHOW_REGISTER_PRIVACY_BOOL = "show_register_privacy_bool";

        /**
         * The private constructor throws, so this holder cannot be instantiated from outside, and
         * an attempt through reflection ends in an IllegalStateException.
         */
        private CoInjectStr() {
            throw new IllegalStateException("CoInjectStr class");
        }
    }

    public static final class CoBaseStr {
        /**
         * 后台策略文案
         */
        public static final String LOGIN = "login";
        public static final String PRIVACY_CHECKED = "privacy";
        /**
         * Binding state is spread over three values: tobind here, binded on the next line, and
         * unbind in UN_BINDED at the end of this class.
         */
        public static final String TO_BINDED = "tobind";
        public static final String STATE_BINDED = "binded";

        public static final String THIRD_UPGRADE_LOGIN = "thirdUpgradeLogin";
        public static final String UPGRADE_LOGIN = "upgradeLogin";

        /**
         * Device types are upper case and must match exactly.
         */
        public static final String DEVICE_TYPE_IOS = "IOS";
        public static final String DEVICE_TYPE_APK = "APK";
        public static final String DEVICE_TYPE_WATCH = "WATCH";

        /**
         * The value is FREE_PWD, while the constant name ends in PD.
         */
        public static final String FREE_PD = "FREE_PWD";

        /**
         * Extra 常量配置 Start0x00010 ~END
         */
        public static final int EXTRA_LOGIN = 0x00010;
        /**
         * The extra keys below are strings, unlike EXTRA_LOGIN just above, which is the integer
         * 0x00010, or 16 in decimal.
         */
        public static final String RECENT_LOGIN_CHOOSE = "login_choose";
        public static final String EXTRA_ACTION_APPINFO_KEY = "extra_action_appinfo_key";

        public static final String TOKEN_EXPIRED = "token_expired";

        /**
         * 时间配置
         */
        public static final int KEYBOARD_DELAY_LONG = 400;
        /**
         * KEYBOARD_DELAY_SHORT is 100 less than KEYBOARD_DELAY_LONG, which is 400.
         */
        public static final int KEYBOARD_DELAY_SHORT = 300;
        public static final String UN_BINDED = "unbind";
    }

}
