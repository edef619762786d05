/*
 * Turns third-party login events into trace uploads for the full-screen login page. point
 * dispatches on the event type. A start event uploads a start record and a per-provider "loading"
 * record. Authorization results go through statisticsAuthorizeResult. Final failures and successes
 * go to a per-provider record chosen from AuthorizeConstants.AUTHORIZE_CURRENT. Every method is
 * static and keeps no state.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.ThirdOldTrace;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;

/**
 * 全屏第三方登录埋点
 */
public class FullLoginTracingPoint {
    private static final String TAG = "FullLoginTracingPoint";

    /**
     * Uploads the LoginFullTrace record that matches the ThirdType with the given result; any
     * other type uploads nothing.
     */
    private static void eventIdLogin(ThirdType thirdType, String result) {
        switch (thirdType) {
            case FB:
                AutoTrace.Companion.get().upload(LoginFullTrace.lianshuLogin(result));
                break;
            case GG:
                AutoTrace.Companion.get().upload(LoginFullTrace.gugeLogin(result));
                break;
            case LN:
                AutoTrace.Companion.get().upload(LoginFullTrace.lnLogin(result));
                break;
            case KOU_KOU:
                AutoTrace.Companion.get().upload(LoginFullTrace.koukouLogin(result));
                break;
            case WEI_XIN:
                AutoTrace.Companion.get().upload(LoginFullTrace.weixinLogin(result));
                break;
            default:
                break;
        }
    }

    /**
     * Types are checked in order and only the first match runs; any type not listed uploads
     * nothing.
     */
    public static void point(ThirdLoginObserver.ThirdLoginEvent event) {
        if (event.isType(0)) {
            // 第三方登录入口点击巡检 start
            AutoTrace.Companion.get().upload((ProphetTrace.uploadProphet("LoginEventStart", "ThirdLogin", "ThirdLogin", "ThirdLogin", System.currentTimeMillis() + "")));
            // The loading record is uploaded only when the event data is a ThirdType.
            if (event.getData() instanceof ThirdType) {
                eventIdLogin((ThirdType) event.getData(), "loading");
            }

        } else if (event.isType(1)) {
            // Type 1 passes a null errMsg, so statisticsAuthorizeResult uploads nothing for it.
            statisticsAuthorizeResult(false, "", null);
        } else if (event.isType(5)) {
            statisticsAuthorizeResult(true, event.data2String(), null);
        } else if (event.isType(7)) {
            thirdLoginFailStatistics(0, "resource is null return");
        } else if (event.isType(6)) {
            thirdLoginFailStatistics(event.getCode(), event.getMessage());
        } else if (event.isType(8)) {
            // The data's toString becomes the error message; if the data is null, nothing is
            // uploaded.
            statisticsAuthorizeResult(false, "", event.getData() != null ? event.getData().toString() : null);
        } else if (event.isType(10)) {
            UCLogUtil.i(TAG, "loginResult is null return");
            thirdLoginFailStatistics(0, "loginResult is null return");
        } else if (event.isType(11)) {
            thirdLoginSuccessStatistics();
        }
    }

    /**
     * 谷歌，华为，fb，ln登陆成功失败重试埋点统计
     *
     * @param ret    成功还是失败
     * @param token  token数据在成功时带出
     * @param errMsg 失败时调用
     */
    private static void statisticsAuthorizeResult(boolean ret, String token, String errMsg) {
        // The same loginType fills both of the first two arguments of the record.
        String loginType = ThirdLoginStatistic.eventIdLoginRegister();
        // 成功时
        if (ret) {
            // On success two records are uploaded: the token with the current authorize value,
            // then a "success" login/register record.
            AutoTrace.Companion.get().upload((ThirdOldTrace.thirdLogin(token, AuthorizeConstants.AUTHORIZE_CURRENT)));
            AutoTrace.Companion.get().upload(LoginFullTrace.loginRegisterType(loginType, loginType, "success"));
        } else {
            // A failure with a null or empty message uploads nothing.
            if (!TextUtils.isEmpty(errMsg)) {
                AutoTrace.Companion.get().upload(LoginFullTrace.loginRegisterType(loginType, loginType, errMsg));
            }
        }
    }

    /**
     * 第三方登录统一错误统计
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    private static void thirdLoginFailStatistics(int code, String msg) {
        // The provider is picked by a case-insensitive match of the current authorize value
        // against WX, PENGUIN, FB and LN in that order. Any other value falls through to
        // gugeLogin. The result string comes from ThirdLoginStatistic.onCodeAndMsg(code, msg).
        if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_WX)) {
            AutoTrace.Companion.get().upload(LoginFullTrace.weixinLogin(ThirdLoginStatistic.onCodeAndMsg(code, msg)));
        } else if (AuthorizeConstants.AUTHORIZE_PENGUIN.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_CURRENT)) {
            AutoTrace.Companion.get().upload(LoginFullTrace.koukouLogin(ThirdLoginStatistic.onCodeAndMsg(code, msg)));
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_FB)) {
            AutoTrace.Companion.get().upload(LoginFullTrace.lianshuLogin(ThirdLoginStatistic.onCodeAndMsg(code, msg)));
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_LN)) {
            AutoTrace.Companion.get().upload(LoginFullTrace.lnLogin(ThirdLoginStatistic.onCodeAndMsg(code, msg)));
        } else {
            //google
            AutoTrace.Companion.get().upload(LoginFullTrace.gugeLogin(ThirdLoginStatistic.onCodeAndMsg(code, msg)));
        }
    }

    /**
     * 第三方登录成功统计
     */
    private static void thirdLoginSuccessStatistics() {
        // Uses the same provider selection as thirdLoginFailStatistics, always with "success" as
        // the result.
        if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_WX)) {
            AutoTrace.Companion.get().upload(LoginFullTrace.weixinLogin("success"));
        } else if (AuthorizeConstants.AUTHORIZE_PENGUIN.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_CURRENT)) {
            AutoTrace.Companion.get().upload(LoginFullTrace.koukouLogin("success"));
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_FB)) {
            AutoTrace.Companion.get().upload(LoginFullTrace.lianshuLogin("success"));
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_LN)) {
            AutoTrace.Companion.get().upload(LoginFullTrace.lnLogin("success"));
        } else {
            //google
            AutoTrace.Companion.get().upload(LoginFullTrace.gugeLogin("success"));
        }
    }
}
