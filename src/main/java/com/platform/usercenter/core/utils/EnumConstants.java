/*
 * Defines string constants in nested holders, most of them paired with an Android @StringDef
 * annotation type that lists the allowed values. The annotations have SOURCE retention, so they
 * only let lint check that a String marked with one of them receives a listed constant; at runtime
 * any String passes. Values are compared as exact text.
 */
package com.platform.usercenter.core.utils;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EnumConstants {

    /**
     * 运营商
     */
    public static final class Operator {
        /**
         * 未知
         */
        public static final String UN = "UN";
        /**
         * 移动
         */
        public static final String CM = "CM";
        /**
         * 联通
         */
        public static final String CU = "CU";
        /**
         * 电信
         */
        public static final String CT = "CT";

        /**
         * Lists every constant of this holder, so lint accepts any of the four codes.
         */
        @StringDef({UN, CM, CU, CT})
        @Retention(RetentionPolicy.SOURCE)
        public @interface OperatorType {
        }
    }

    /**
     * 查询设备是否需要绑定锁屏密码
     */
    public static final class CheckBindScreenPass {
        /**
         * The value is RESET_PASSWD; the constant name shortens it.
         */
        public static final String BUSINESS_CODE_RESET_P = "RESET_PASSWD";
        public static final String BUSINESS_CODE_BIND_SCREEN_PASS = "BIND_SCREEN_PASS";
        public static final String BUSINESS_CODE_BIND_MOBILE = "BIND_MOBILE";
        public static final String BUSINESS_CODE_BIND_EMAIL = "BIND_EMAIL";
        public static final String BUSINESS_CODE_REBIND_MOBILE = "REBIND_MOBILE";
        public static final String BUSINESS_CODE_REBIND_EMAIL = "REBIND_EMAIL";

        public static final String BUSINESS_CODE_ADD_EMERGENCY = "ADD_EMERGENCY";
        public static final String BUSINESS_CODE_DEL_EMERGENCY = "DEL_EMERGENCY";

        /**
         * Only RESET_PASSWD and BIND_SCREEN_PASS are accepted where CheckBindScreenType is
         * required. The six bind, rebind and emergency codes above are plain constants outside the
         * annotation.
         */
        @StringDef({BUSINESS_CODE_RESET_P, BUSINESS_CODE_BIND_SCREEN_PASS})
        @Retention(RetentionPolicy.SOURCE)
        public @interface CheckBindScreenType {
        }

    }

    /**
     * 是否注册
     */
    public static final class RegisterEnum {
        /**
         * full_register 全量注册 half_register 半量注册 free_pass_one_key_register 账密一键注册 REGISTER
         * -LOGIN -UPGRADE 状态升级注册
         * FREE_PASS_ONE_KEY_LOGIN: 账密一键登录
         * REGISTER : 一键注册
         */
        //老的注册类型
        public static final String FULL_REGISTER = "full_register";
        /**
         * The older register values are lower-case snake_case, while the newer ones below are
         * upper case, some of them joined by hyphens.
         */
        public static final String HALF_REGISTER = "half_register";
        public static final String FREE_PASS_ONE_KEY_REGISTER = "free_pass_one_key_register";
        public static final String FREE_PASS_NORMAL_REGISTER = "free_pass_normal_register";
        //新达达注册
        public static final String REGISTER_LOGIN_UPGRADE_BUSINESS = "REGISTER-LOGIN-UPGRADE";
        /**
         * The values here are just REGISTER and LOGIN. LOGIN differs only in case from
         * ConstantsValue.CoBaseStr.LOGIN, which is login.
         */
        public static final String ONE_KEY_REGISTER_BUSINESS = "REGISTER";
        public static final String ONE_KEY_LOGIN_BUSINESS = "LOGIN";

        //新-注册类型
        public static final String NEW_FULL_REGISTER = "FULL_SCREEN";
        public static final String NEW_HALF_REGISTER = "HALF_SCREEN";

        /**
         * RegisterType admits all nine register values, old lower-case and new upper-case alike,
         * so lint does not tell the two sets apart.
         */
        @StringDef({REGISTER_LOGIN_UPGRADE_BUSINESS, ONE_KEY_REGISTER_BUSINESS, ONE_KEY_LOGIN_BUSINESS,
                FULL_REGISTER, HALF_REGISTER, FREE_PASS_ONE_KEY_REGISTER, FREE_PASS_NORMAL_REGISTER,
                NEW_FULL_REGISTER, NEW_HALF_REGISTER
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface RegisterType {
        }
    }

    public static final class UnBindEnum {

        public static final String NONE = "NONE";
        /**
         * The values are MOBILE and EMAIL, without the UNBIND_ prefix of the constant names; NONE
         * is the third allowed value.
         */
        public static final String UNBIND_MOBILE = "MOBILE";
        public static final String UNBIND_EMAIL = "EMAIL";

        @StringDef({NONE, UNBIND_MOBILE, UNBIND_EMAIL})
        @Retention(RetentionPolicy.SOURCE)
        public @interface UnBindType {
        }

    }

    /**
     * 获取跳转的URL
     */
    public static final class GetUrlEnum {
        /**
         * Values are camelCase keys that do not repeat the constant names; for example, MODIFY_PD
         * is modifyPassword and FORGET_PD is unLoginFindPassword.
         */
        public static final String KEY_BUSINESS_FREEPDLOGOUT = "freeLogout";
        //主动修改密码
        public static final String MODIFY_PD = "modifyPassword";
        public static final String MOBILE_PASSIVE_UNBIND = "mobilePassiveUnbind";
        public static final String KEY_BUSINESS_EMAIL_PASSIVE_UNBIND = "emailPassiveUnbind";

        //新达达
        public static final String BIND_MOBILE = "bindMobile";
        public static final String RE_MOBILE = "rebindMobile";
        public static final String BIND_EMAIL = "bindEmail";
        public static final String RE_EMAIL = "rebindEmail";
        //找回密码
        public static final String FIND_PD = "findPassword";
        //忘记密码
        public static final String FORGET_PD = "unLoginFindPassword";

        //安全中心
        public static final String SECURITYC_NO_LOGIN = "securityCenterNoLoginUrl";

        /**
         * These two keys contain a dot, unlike the other URL keys, and must be kept as whole text.
         */
        public static final String EMERGENCY_RE_MOBILE = "emergency.reBindMobile";
        public static final String EMERGENCY_BIND_MOBILE = "emergency.bindMobile";

        //升级跳转URL
        public static final String OP_ACCOUNT_UPGRADE = "opAccountUpgrade";
        //更多帮助
        public static final String MORE_HELP = "morehelp";

        /**
         * Lists all fifteen constants of this holder.
         */
        @StringDef({KEY_BUSINESS_FREEPDLOGOUT, MODIFY_PD, MOBILE_PASSIVE_UNBIND,
                KEY_BUSINESS_EMAIL_PASSIVE_UNBIND, BIND_MOBILE, RE_MOBILE, BIND_EMAIL,
                RE_EMAIL, FORGET_PD, FIND_PD, SECURITYC_NO_LOGIN, EMERGENCY_RE_MOBILE,
                EMERGENCY_BIND_MOBILE, OP_ACCOUNT_UPGRADE, MORE_HELP
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface GetUrlType {
        }
    }

    /**
     * 用户相关 USER_LOGIN_REGISTER
     */
    public static final class UserLoginRegisterEnum {
        // 一键登录注册
        public static final String ONE_KEY_LOGIN_REGISTER = "one_key_login_register";
        // 全量登录
        public static final String PASS_LOGIN = "pass_login";
        // 免密登陆 NoPass登陆
        public static final String NO_PASS_LOGIN = "no_pass_login";
        // 短信快捷登录
        public static final String VERIFY_CODE_AUTO_LOGIN = "verify_code_auto_login";
        // 短信短信注册
        public static final String VERIFY_CODE_AUTO_REGISTER = "verify_code_auto_register";
        // 邮箱登录
        public static final String MAIL_LOGIN = "mail_login";
        // 邮箱注册
        public static final String MAIL_REGISTER = "mail_register";
        // 一键注册
        public static final String ONE_KEY_REGISTER = "one_key_register";
        // 指纹登录注册
        public static final String BIOMETRIC_LOGIN_REGISTER = "biometric_login";
        // NOCloud 一键登录
        public static final String ONE_KEY_LOGIN = "one_key_login";
        // NoCloud sso 登录
        public static final String SSOID_LOGIN = "ssoid_login";
        // NoCloud 三方登录
        public static final String THIRD_PARTY_LOGIN = "third_party_login";

        public static final String TRAFFIC_LOGIN_REGISTER = "traffic_login_register";
        //注册
        public static final String VERIFY_CODE_REGISTER = "verify_code_register";
        // NoCloud 外域H5 短信升级自动登录
        public static final String VERIFY_H5_SMS_UP_LOGIN = "verify_h5_sms_up_login";

        /**
         * The annotation lists fourteen of the fifteen values. BIOMETRIC_LOGIN_REGISTER, whose
         * text is biometric_login, is declared but not listed, so lint reports it wherever
         * UserLoginRegisterType is required.
         */
        @StringDef({ONE_KEY_LOGIN_REGISTER, PASS_LOGIN, NO_PASS_LOGIN,
                MAIL_LOGIN, VERIFY_CODE_AUTO_LOGIN, VERIFY_CODE_AUTO_REGISTER,
                MAIL_REGISTER, VERIFY_H5_SMS_UP_LOGIN, ONE_KEY_REGISTER, ONE_KEY_LOGIN,
                THIRD_PARTY_LOGIN, SSOID_LOGIN, VERIFY_CODE_REGISTER, TRAFFIC_LOGIN_REGISTER})
        @Retention(RetentionPolicy.SOURCE)
        public @interface UserLoginRegisterType {
        }
    }

    public static final class AliveStatus {
        /**
         * 登录
         */
        public static final String LOGIN = "1";
        /**
         * 未登录
         */
        public static final String UN_LOGIN = "0";

        /**
         * The values are the strings "1" and "0", so they must be compared as strings with equals,
         * not as integers.
         */
        @StringDef({LOGIN, UN_LOGIN})
        @Retention(RetentionPolicy.SOURCE)
        public @interface AliveStatusType {

        }
    }

    // -1-失效,0-未登录,1-已登录
    public static final class LoginStatus {

        /**
         * 登录
         */
        public static final String LOGIN = "1";

        /**
         * TOKEN 失效
         */
        public static final String LOGIN_INVALIDATION = "-1";
        /**
         * 未登录
         */
        public static final String UN_LOGIN = "0";

        /**
         * Uses the same "1" and "0" as AliveStatus for logged in and not logged in, and adds "-1";
         * all three are checked as strings.
         */
        @StringDef({LOGIN, LOGIN_INVALIDATION, UN_LOGIN})
        @Retention(RetentionPolicy.SOURCE)
        public @interface LoginStatusType {

        }

    }

    /**
     * 授权
     */
    public static final class GrantEnum {
        /**
         * Both values end in _protocol, and GrantType allows exactly these two.
         */
        public static final String PRIVACY_TYPE = "privacy_protocol";
        public static final String PERMISSION_TYPE = "permission_protocol";

        @StringDef({PRIVACY_TYPE, PERMISSION_TYPE})
        @Retention(RetentionPolicy.SOURCE)
        public @interface GrantType {
        }

    }

    /**
     * AccountSp 的Key定义
     */
    public static final class AccountSpKey {

        /**
         * All three keys start with key_, so none of them shares the account_conflict_ prefix held
         * by AccountSpHelper.KEY_ACCOUNT_CONFILICT_PREFIX.
         */
        public static final String KEY_ACCOUNT_CONFIG = "key_account_config";
        public static final String KEY_ACCOUNT_COUNTRY_CONFIG = "key_account_country_config";
        /**
         * 智能化登录，记住一键登录或者是一键注册
         */
        public static final String KEY_LAST_LOGIN_CONFIG_NAME = "key_last_login_config_name";
    }


}
