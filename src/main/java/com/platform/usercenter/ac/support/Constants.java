/*
 * Holds account-center values shared across the app: intent and broadcast keys, source and product
 * codes, request, result and message codes, injected JavaScript snippets and input-validation
 * regular expressions. Most are compile-time literals. Several package and broadcast names are
 * instead built during class initialization by calling UCCommonXor8Provider, and the static block
 * fills mWorkDayTimeMap from app resources. Class initialization therefore runs on first access to
 * any member that is not a compile-time constant, and it needs BaseApp.mContext to be set by then.
 * Static fields initialize in textual order, which is why DBContentURL can build on
 * PACKAGE_UC_SERVICE declared above it.
 */
package com.platform.usercenter.ac.support;

import android.content.res.Resources;
import android.net.Uri;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.R;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.datastructure.Maps;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * @Description 全局常量类
 */
@Deprecated
public class Constants {

    public static final String LOG_TAG = "UserCenter";
    public static final String TAG = "UserCenter";

    public static final String JUMP_WARRANTY_CARD = "jump_warranty_card";
    public static final String JUMPPOSTER = "jumpPoster";
    public static final String KEY_FROM_TYPE = "KEY_FROM_TYPE";
    public static final String KEY_FROM_PKG = "KEY_FROM_PKG";

    public static final String JUMPLINKINFO = "jumpLinkInfo";
    public static final String NEEDREGISTER = "needRegister";

    /**
     * Source codes 0 through 4 are consecutive; FROM_NEARME_SERVICE further down sits apart at
     * 100.
     */
    public static final int FROM_DEFAULT = 0;
    //0是从pay和liaba进入, 1是从usercenter进入，2是从market进入，3是从reader进入
    public static final int FROM_USERCENTER = 1;
    public static final int FROM_MARKET = 2;
    public static final int FROM_READER = 3;
    public static final int FROM_MUSIC = 4;

    /**
     * 测试审核通道状态登陆入口
     */

    public static final String USERCENTER_TAG = "hyriAFoQRxaWCF19tyH9OD6XRni2ljbDZZD9ux3LoDchN5NN3LVv6W3g1JaOqKIIfdrOhTEtHdkOJTWSuSYqsCQQDwkSF2W2aqgnQBTqm1UmQoomh7kOCpCVQBLx5W4NngW6+JTxyZbWRcCEAH+clCy8rMEkcwYv9XbhDAF3paRwMEgWAOXKjlmCwa/gXFgIVLxoYqxuSTcqVoMQsUV/NBF6wQo";



    /**
     * 外部打底角标常量，充值登陆调用的cache常量
     */
    public static final int FROM_NEARME_SERVICE = 100;

    /**
     * Not final, so any code can reassign it at runtime and every later reader sees the new value.
     */
    public static String SWITCH_ACCOUNT_NAME = "";

    public static final String KEY_FINDPSD_2_LOGOUT = "FINDPSD_2_LOGOUT";
    /**
     * Result codes span 100 to 102, and RESULT_SUCCESS shares the value 100 with
     * FROM_NEARME_SERVICE, so only the field a number was read from says which meaning applies.
     */
    public static final int RESULT_FAIL = 101;
    public static final int RESULT_SUCCESS = 100;
    public static final int RESULT_CANCEL = 102;

    public static final int REQUEST_CODE_FIND_PSD_2_LOGOUT = 652;

    public static final int NOTIFY_UPGRADE = 10000;

    public static final int USERCENTER_STATISTIC_CODE = 3000;
    public static final String INSTALL_UCSERVICE_APK = "UserService_12025_20130105_test_1.1.apk";
    public static final int START_INSIDE_RECHARE_FOR_RESULT = 1;
    //当前apk的版本号
    public static final int UC_SERVICE_VERSION_CODE = 110;
    /**
     * 大G的产品线
     */
    //所有产品线
    public static final int QUERY_ALL_LOGIN_ACCOUNT = 0;
    //市场
    public static final int PRODUCT_CODE_MARKET = 1;
    //阅读
    public static final int PRODUCT_CODE_READER = 2;
    //音乐
    public static final int PRODUCT_CODE_MUSIC = 3;

    //返回accountname里的字段
    public static final String KEY_APP_CODE = "APP_CODE";
    //登陆注册是用户选择的地域
    public static final String KEY_BUZ_REGION = "KEY_BUZ_REGION";

    // 活动注册页面返回的用户名
    public static String INTENT_APP_ACCOUNT_NAME = "AccountName";
    //activity跳转，根据此参数显示不同的信息
    public static String INTENT_APP_JUMP_TARGET = "JumpToTarget";
    //充值作为账户存在的类型
    public static final String KEY_TYPE = "type";
    public static final int SWITCH_MAIN_ACCOUNT   = 0;
    public static final String DEFAULT_USERNAME = "anonymous";

    public static final String PACKAGE_NAME_UC = "NearMeService.apk";
    public static final String PACKAGE_NAME = "NearMeAccount.apk";
    public static final String PACKAGE_ROUTE = ".NearMeAccount";

    public static final String PAY_RECOMMEND_URL = "document/currencydetails.htm";

    /**
     * Computed at class initialization as "com." plus the value of getBrandGreen() plus a fixed
     * suffix; the broadcast and package names below are built the same way.
     */
    public static final String RECOVER_DEFAULT_AVATAR = "com."
            + UCCommonXor8Provider.getBrandGreen() + ".usercenter.recover.default.avatar";

    /*---------------  广播消息 --------------------*/
    public static final String BROADCAST_APP_CLOSE = "com."
            + UCCommonXor8Provider.getBrandGreen() + ".usercenter.intent.close";

    /**
     * The action string is whatever getNormalStrByDecryptXOR8 returns for this literal, computed
     * once when the class initializes.
     */
    public static final String BROADCAST_REGION_SWITCHED = UCCommonXor8Provider.getNormalStrByDecryptXOR8("iflzgal&{m||afo{&GXXGWZMOAGFWK@IFOML");

    /* 关闭UC的几个页面*/
    public static final String BROADCAST_USERCENTER_ACTIVITY_CLOSE = "com."
            + UCCommonXor8Provider.getBrandGreen() + ".usercenter.activity";

    /**
     * DBContentURL below embeds this value in its content authority, so changing it changes that
     * URI too.
     */
    public static final String PACKAGE_UC_SERVICE = "com."
            + UCCommonXor8Provider.getBrandGreen() + ".service.account";
    public static final String FGT_PSD_COME_FROME = "fgt.pwd.come.from";
    public static final String FGT_PSD_COME_FROME_MANAGE_PSD = "managepwd";
    public static final String FGT_PSD_COME_FROME_USERCENTER = "usercenter";

    public static final String DEFAULT_PSD = UCCommonXor8Provider.getBrandGreen();

    public static final int METHOD_VERSIONCODE = 1;

    public static final String LOGIN_REG_TYPE = "user.login.reg.type";


    /**
     * SESSION
     */
    public static final int SESSION_REGISTER = 0x3E9;// 注册 1001
    public static final int SESSION_LOGIN = 0x3EA; // 登录1002
    public static final int SESSION_SAFETY_STATUS = 0x3EB;// 安全状态 1003
    public static final int SESSION_MODIFY_USERDATA = 0x3EC;// 修改用户信息
    // 1004
    public static final int SESSION_USER_DETAILS = 0x3ED;// 用户信息1005

    /**
     * Ucservice provider
     */

    public static final Uri DBContentURL = Uri.parse("content://" + PACKAGE_UC_SERVICE
            + ".dbaccountprovider");

    /**
     * Holds the shared Boolean.FALSE object, so it is identical to Boolean.valueOf(false) and
     * unboxes to false.
     */
    public static final Boolean IS_FINISHED = Boolean.FALSE;

    /**
     * 部分显示图片大小
     */
    public static int ICON_SIZE = 200;

    /**
     * 退出发送空间广播
     */
    public static final String BROADCAST_INTENT_RESULT_COUNTRY = "RECEIVE_DEFAULT_COUNTRY";
    public static final String BROADCAST_INTENT_RESULT_CANCELED = "RESULT_CANCELED";

    public static final int COMMAND_SHOWORHIDE_ACTIONBAR = 603;

    /**
     * 设置状态栏颜色,如果是Activity可以设置为透明
     */
    public static final int COMMAND_SET_STATUSBAR_COLOR = 604;

    /**
     * 国家编码选择的回调
     */
    public static final int COMMAND_START_SELECT_COUNTRYCODE = 946;






    /** h5发起：点击next时候，发送消息 */
    public static final String JS_H5_NEXT_BTN_PRESS = "javascript:if(window.next){next()}";
    /** h5刷新：h5页面刷新 */
    public static final String JS_H5_PAGE_REFRESH = "javascript:if(window.onRefresh){onRefresh()}";

    public static final String MSG_KEY_NEXT_PAGE_URL = "msg_key_next_page_url";

    public static final int MSG_WHAT_JUMP_NEXT_PAGE = 0x01;
    public static final int MSG_WHAT_REQ_LOGIN = 0x03;



    /**
     * Package-private, so only classes in com.platform.usercenter.ac.support can read it; 0x160 is
     * 352.
     */
    static final int RESULT_CODE_CHANGE_PSW_SUCCEED = 0x160;

    /**
     * onActivityResult 返回类型 已用户身份验证成功跳转至找回密码
     */
    public static final int RESULT_CODE_FIND_FREEUSER_PSD = 0x1C4;

    // to Activity
    public static final int SET_SAFETY_QUESTION = 3031;

    /* 操作提示 */
    public static final int VALIDATE_PSD = 3020; // 验证密码
    public static final int PHOTO_PICKED_WITH_DATA = 3021; // 拍照
    public static final int REGION_SELECT = 3022; // 选择地区
    public static final int BIRTHDAY_SELECT = 3023; // 生日选择
    public static final int CROP_PHOTO_WITH_DATA = 3024; // 系统裁剪
    public static final int CROP_PHOTO_FROM_ALBUM = 3025; // 自定义裁剪

    /**
     * Request codes 3020 to 3025 and 3031 to 3034 are all distinct, so one switch on the returned
     * request code can tell them apart.
     */
    public static final int BIND_MOBILE = 3033; // 绑定手机
    public static final int BIND_EMAIL = 3034; // 绑定 email

    public static final int REBIND_MOBILE = 3032; // 重绑定手机

    public static final int TYPE_CREDIT_MARKEY_PRIVACY = 1;

    /**
     * Filled once by the static block below, with decimal-string keys starting at "9" in the order
     * of R.array.work_day_times.
     */
    public static final Map<String, String> mWorkDayTimeMap = Maps.newHashMap();

    // 工作日时间段，键为从 9 开始的序号
    static {
        // This runs during class initialization and dereferences BaseApp.mContext. If that field
        // is null, the resulting NullPointerException surfaces as ExceptionInInitializerError, and
        // every later use of the class fails with NoClassDefFoundError.
        Resources res = BaseApp.mContext.getResources();
        String[] workDayTimes = res.getStringArray(R.array.work_day_times);
        for (int index = 0; index < workDayTimes.length; index++) {
            // Keys are offset by 9, so a three-entry array yields "9", "10" and "11", while an
            // empty array leaves the map empty.
            mWorkDayTimeMap.put(String.valueOf(index + 9), workDayTimes[index]);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 正则表达式
    ///////////////////////////////////////////////////////////////////////////

    public final static Pattern INPUT_PATTERN_NO = Pattern.compile("^[0-9]{1}$");

    /**
     * Matches exactly one ASCII letter: "a" passes, while "ab" and "1" fail.
     */
    public final static Pattern INPUT_PATTERN_EN = Pattern.compile("^[a-zA-Z]{1}$");

    /**
     * Matches exactly one ideograph in the range U+4E00 to U+9FA5.
     */
    public final static Pattern INPUT_PATTERN_CN = Pattern.compile("^[\\u4e00-\\u9fa5]{1}$");

    /**
     * This and the next three each match a single literal character: dot, at sign, underscore and
     * hyphen.
     */
    public final static Pattern INPUT_PATTERN_DOT = Pattern.compile("^\\.$");

    public final static Pattern INPUT_PATTERN_AT = Pattern.compile("^\\@$");

    public final static Pattern INPUT_PATTERN_UL = Pattern.compile("^\\_$");

    public final static Pattern INPUT_PATTERN_MS = Pattern.compile("^\\-$");

    /**
     * Exactly 15 ASCII letters or digits; 14 or 16 characters fail.
     */
    public final static Pattern EXCHANGE_PATTERN_NO = Pattern.compile("^[a-zA-Z0-9]{15}$");

    /**
     * Accepts 1 to 20 ASCII letters, digits or ideographs in U+4E00 to U+9FA5; any space or
     * punctuation rejects the answer.
     */
    public final static Pattern SECURITY_ANSWER = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]{1,20}$");

    /**
     * Four to six digits: "1234" and "123456" pass, while "123" and "1234567" fail.
     */
    public final static Pattern SMSCODE_PATTERN = Pattern.compile("^[0-9]{4,6}$");

    /**
     * Accepts 6 to 16 ASCII letters, digits or underscores; LOGIN_PSD_PATTERN below uses the
     * identical expression.
     */
    public final static Pattern PSD_PATTERN = Pattern.compile("^[a-zA-Z0-9\\_]{6,16}$");

    public final static Pattern LOGIN_PSD_PATTERN = Pattern.compile("^[a-zA-Z0-9\\_]{6,16}$");

    /**
     * Exactly six digits, with no letters allowed.
     */
    public final static Pattern PAY_PSD_PATTERN = Pattern.compile("^[0-9]{6}$");

    /**
     * Checks only the character set, not date structure, so "----" passes and so does empty input.
     */
    public final static Pattern DATE_FORMAT_PATTERN = Pattern.compile("^[0-9\\-]{0,32}$");

    /**
     * One to 32 digits, so empty input fails.
     */
    public final static Pattern UID_PATTERN = Pattern.compile("^[0-9]{1,32}$");

    /**
     * Up to 12 digits; the largest, 999999999999, exceeds int range but fits in a long.
     */
    public final static Pattern PURE_NUMBER_PATTERN = Pattern.compile("^[0-9]{1,12}$");

    /**
     * 本表达式说明：短信回执中的用户名：下划线暂时不支持，目前仅支持中英文，长度在2到18之间，采用回执格式为：\\[([a-zA-Z0-9|\\u4e00-\\u9fa5]+)\\]
     */
    public final static Pattern ACCOUNTS_PATTERN = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5\\_]{2,18}$");

    /**
     * 本表达式说明：中文名称：英文支持大小写加下划线，暂时不支持数字（如果有需要，在后面添加0-9即可)，长度最短一个字符，最长6个汉字
     */
    public final static Pattern ACCOUNTS_PATTERN_CN = Pattern.compile("^[\\u4e00-\\u9fa5\\_]{1,6}$");

    /**
     * The local part starts with a letter or digit and allows at most 39 more characters from the
     * listed set, including a backslash. Each domain label starts with a letter or digit and runs
     * at most 40 characters. At least one dot-separated label must follow the first, so a bare
     * host after the at sign fails.
     */
    public final static Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("^[a-zA-Z0-9]{1}[a-zA-Z0-9\\+\\_\\-\\*\\~\\!\\#\\$\\\\%\\^\\&\\.]{0,39}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,39}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,39})+$");
    /**
     * 另一种邮箱校验规则
     * ^(z|Z)+\w+([-+.]\w+)*@\w+([-.]\w+)*\.\w+([-.]\w+)*$
     * 此正则表达式可以验证名字中带点的邮件地址。
     * ^\w+((-\w+)|(\.\w+))*\@[A-Za-z0-9]+((\.|-)[A-Za-z0-9]+)*\.[A-Za-z0-9]+$
     */
    public final static Pattern SSO_PATTERN = Pattern
            .compile("^(\\w+(-|\\.))*\\w\\w+((-\\w+)|(\\.\\w+))*@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$");

    // 如不是正确手机号可在本地去判断
    public final static Pattern MOBILEPHONE_PATTERN = Pattern.compile("^[1]{1}[0-9]{10}$");

    /**
     * Zero to 32 letters, digits, ideographs or spaces, so empty input passes.
     */
    public final static Pattern PROFESSION_PATTERN = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5\\ ]{0,32}$");

    /**
     * Zero to 20 letters, ideographs or spaces; any digit rejects the name.
     */
    public final static Pattern REALNAME_PATTERN = Pattern.compile("^[a-zA-Z\\u4e00-\\u9fa5\\ ]{0,20}$");

    /**
     * 银行卡号
     */
    public final static Pattern BANK_ACCOUNTS_PATTERN = Pattern.compile("^[0-9]{16,19}$");

    /**
     * One to five digits with a nonzero first digit, so 1 to 99999 pass while "0", "05" and
     * "100000" fail.
     */
    public final static Pattern BANK_AMOUNT_PATTERN = Pattern.compile("^[1-9]{1}[0-9]{0,4}$");

    /**
     * Exactly 15 digits.
     */
    public final static Pattern CARD_PATTERN_NO = Pattern.compile("^[0-9]{15}$");

    /**
     * Nine characters of uppercase letters or digits; lowercase letters fail.
     */
    public final static Pattern CARD_PATTERN_PSD = Pattern.compile("^[A-Z0-9]{9}$");

    /**
     * 10 to 20 ASCII letters or digits; CHARGECARD_PATTERN_PSD below allows 8 to 21.
     */
    public final static Pattern CHARGECARD_PATTERN_NO = Pattern.compile("^[a-zA-Z0-9]{10,20}$");

    public final static Pattern CHARGECARD_PATTERN_PSD = Pattern.compile("^[a-zA-Z0-9]{8,21}$");

    /**
     * 汉字、字母、数字及常用标点，长度 0 到 32
     */
    public final static Pattern COMMENT_PATTERN = Pattern.compile("^[0-9a-zA-Z\u4e00-\u9fa5\\~@#$%&*/:;；‘’{}【】<>《》、.，,。？！!\"\"“” ]{0,32}$");

}
