/*
 * Holds the string constants shared by the user-info module, each group in its own nested class:
 * statistics labels, an injection name, route paths, find-phone and cloud switch states,
 * preference keys and red-dot node ids. The classes contain only constants and no behavior. Each
 * red-dot node id equals its constant name in lower case, for example ID_REDDOT_OMOJI is
 * "id_reddot_omoji", so a new id can follow the same pattern.
 */
package com.platform.usercenter;

/**
 * 常量数据
 */
public class UserInfoConstantsValue {

    /**
     * 传递给统计的字符串
     */
    public static final class StatisticsStr {
        /**
         * These values are sent as strings to statistics, so changing them changes the reported
         * data.
         */
        public static final String LOCK_PD_STR = "lock_password";
        public static final String FACE_FINGERPRINT_STR = "face_fingerprint";
    }

    /**
     * 注入 Key
     */
    public static final class CoInjectStr {
        /**
         * Used as the name of the injected user repository, so the code that provides it and the
         * code that asks for it must use this same string.
         */
        public static final String USER_REPOSITORY = "user_repository";
    }

    /**
     * 路由 path
     */
    public static final class CoDeepLinkStr {
        /**
         * Every path in this group, including USER_INFO, starts with this prefix, and so does
         * UserInfoProvider's route "/user_info/user_info/provider".
         */
        public static final String GROUP = "/user_info/";
        public static final String USER_INFO = "/user_info/user_info";
        //登录安全
        public static final String LOGIN_SECURITY = "/user_info/login_security";
        //修改姓名
        public static final String MODIFY_NAME = "/user_info/modify/name";
        //登录记录
        public static final String LOGIN_RECORD = "/user_info/login_record";
        //设置导航页
        public static final String SETTING_GUILD = "/user_info/setting_guild";
        //登录的设备
        public static final String DEVICE_ONLINE ="/user_info/device_online";
        //已登录设备获取验证码
        public static final String LOGGED_DEVICE_FETCH_CODE = "/user_info/logged_device_fetch_code";
    }

    /**
     * 查找手机状态常量
     */
    public static final class FindPhoneStatus {
        /**
         * The find-phone state is a string, "0" for closed and "1" for opened, so compare with
         * equals rather than as numbers.
         */
        public static final String FIND_PHONE_CLOSED = "0";
        public static final String FIND_PHONE_OPENED = "1";
    }

    /**
     * 云服务开关状态
     */
    public static final class CloudStatus {
        /**
         * Cloud switch states are strings, and CLOUD_UNCHANGED "-1" is a third state beside closed
         * and opened.
         */
        public static final String CLOUD_CLOSED = "0";
        public static final String CLOUD_OPENED = "1";
        public static final String CLOUD_UNCHANGED = "-1";
    }

    /**
     * SP
     */
    public static final class SPKey {
        /**
         * UserInfoProvider.clearLogoutSPCache resets this key and KEY_SP_USER_SETING_PROPERTY to
         * "". A new key that must be wiped on logout needs its own line there.
         */
        public static final String KEY_SP_VIP_CARD_OPERATION = "vip_card_operation";

        public static final String KEY_SP_USER_SETING_PROPERTY = "user_seting_property";

        public static final String KEY_ADDRESS_SWITCH = "addressH5";
        /**
         * 地址通讯录h5地址
         */
        public static final String KEY_ADDRESS_URL = "addressH5URL";

        /**
         * omoji 开关
         */
        public static final String KEY_OMOJI = "omojiEnabled";

        /**
         * Keys for the red-dot count and days; clearLogoutSPCache does not put them to "" as it
         * does the vip-card and user-setting keys.
         */
        public static final String KEY_AC_REDDOT_COUNT = "acReddotCount";
        public static final String KEY_AC_REDDOT_DAYS = "acReddotDays";
    }

    /**
     * 小红点节点 id
     */
    public static final class RedDotNodeId {
        /**
         * 登录与安全
         */
        public static final String ID_REDDOT_SECURITY_CENTER = "id_reddot_security_center";
        /**
         * 手机 找手机
         */
        public static final String ID_REDDOT_FIND_PHONE = "id_reddot_find_phone";
        /**
         * 家庭共享
         */
        public static final String ID_REDDOT_FAMILY_SHARE = "id_reddot_family_share";
        /**
         * 设备管理
         */
        public static final String ID_REDDOT_TRUST_DEVICE = "id_reddot_trust_device";
        /**
         * 登录的设备
         */
        public static final String ID_REDDOT_ONLINE_DEVICE = "id_reddot_online_device";
        /**
         * 设置
         */
        public static final String ID_REDDOT_SETTING = "id_reddot_setting";
        /**
         * 个人信息
         */
        public static final String ID_REDDOT_MY_INFO = "id_reddot_my_info";
        /**
         * 消息列表
         */
        public static final String ID_REDDOT_MESSAGE_ITEM = "id_reddot_message_item";
        /**
         * 实名认证
         */
        public static final String ID_REDDOT_REALNAME_VERIFY = "id_reddot_realname_verify";
        /**
         * 紧急联系人
         */
        public static final String ID_REDDOT_EMERGENCY_CONTACT = "id_reddot_emergency_contact";
        /**
         * omoji
         */
        public static final String ID_REDDOT_OMOJI = "id_reddot_omoji";
        /**
         * 第三方账号绑定
         */
        public static final String ID_REDDOT_THIRD_PARTY = "id_reddot_third_party";
        /**
         * 修改密码
         */
        public static final String ID_REDDOT_MODIFY_PD = "id_reddot_modify_pd";
        /**
         * 我的云空间
         */
        public static final String ID_REDDOT_CLOUD = "id_reddot_cloud";
        /**
         * 生日
         */
        public static final String ID_REDDOT_BIRTHDAY = "id_reddot_birthday";
        /**
         * 性别
         */
        public static final String ID_REDDOT_SEX = "id_reddot_sex";
        /**
         * 昵称
         */
        public static final String ID_REDDOT_NICK_NAME = "id_reddot_nick_name";
        /**
         * 姓名
         */
        public static final String ID_REDDOT_NAME = "id_reddot_name";
        /**
         * 手机号
         */
        public static final String ID_REDDOT_MOBILE = "id_reddot_mobile";
        /**
         * 邮箱
         */
        public static final String ID_REDDOT_EMAIL = "id_reddot_email";
        /**
         * 子账号管理
         */
        public static final String ID_REDDOT_CHILD_MANAGER = "id_reddot_child_manager";
        /**
         * 锁屏或支付认证 指纹和人脸
         */
        public static final String ID_REDDOT_FINGERPRINT_SCREEN = "id_reddot_fingerprint_screen";
    }
}
