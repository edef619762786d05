/*
 * Turns third-party login events into trace uploads for the half-screen login page. It works like
 * the full-screen tracer, but it is instance-based, and every per-provider record also carries
 * pageType. point reads the event type once and sends it to one of the helpers. Types 7, 6 and 9
 * all record a failure with the event's own code and message, type 1 is not handled, and type 11
 * only writes a log line.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.ThirdOldTrace;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;

/**
 * 半屏第三方登录埋点
 */
public class HalfLoginTracingPoint {
    private static final String TAG = "HalfLoginTracingPoint";

    boolean isHalfLogin;
    /**
     * Passed as the first argument of every per-provider LoginHalfTrace record; it is null until
     * assigned.
     */
    String pageType;

    /**
     * On success it uploads the token record and a "success" login/register record. On failure it
     * uploads only when errMsg is non-empty.
     */
    private void statisticsAuthorizeResult(boolean ret, String token, String errMsg) {
        String loginType = ThirdLoginStatistic.eventIdLoginRegister();
        // 成功时
        if (ret) {
            AutoTrace.Companion.get().upload((ThirdOldTrace.thirdLogin(token, AuthorizeConstants.AUTHORIZE_CURRENT)));
            AutoTrace.Companion.get().upload(LoginHalfTrace.loginRegisterType(loginType, loginType, "success"));
        } else {
            if (!TextUtils.isEmpty(errMsg)) {
                AutoTrace.Companion.get().upload(LoginHalfTrace.loginRegisterType(loginType, loginType, errMsg));
            }
        }

    }

    /**
     * Uploads the LoginHalfTrace record that matches the ThirdType, tagged with pageType; any
     * other type uploads nothing.
     */
    void eventIdLogin(ThirdType thirdType, String result) {
        switch (thirdType) {
            case FB:
                AutoTrace.Companion.get().upload(LoginHalfTrace.lianshuLogin(pageType, result));
                break;
            case GG:
                AutoTrace.Companion.get().upload(LoginHalfTrace.gugeLogin(pageType, result));
                break;
            case LN:
                AutoTrace.Companion.get().upload(LoginHalfTrace.lnLogin(pageType, result));
                break;
            case KOU_KOU:
                AutoTrace.Companion.get().upload(LoginHalfTrace.koukouLogin(pageType, result));
                break;
            case WEI_XIN:
                AutoTrace.Companion.get().upload(LoginHalfTrace.weixinLogin(pageType, result));
                break;
            default:
                break;
        }
    }

    /**
     * Checks the type in order and only the first match runs; any type not listed uploads nothing.
     */
    public void point(ThirdLoginObserver.ThirdLoginEvent event) {
        int type = event.getType();
        if (0 == type) {
            AutoTrace.Companion.get().upload((ProphetTrace.uploadProphet("LoginEventStart", "ThirdLogin", "ThirdLogin", "ThirdLogin", System.currentTimeMillis() + "")));
            if (event.getData() != null) {
                // Unlike the full-screen version, the data is cast without an instanceof check
                // whenever it is non-null.
                eventIdLogin((ThirdType) event.getData(), "loading");
            }
        } else if (5 == type) {
            statisticsAuthorizeResult(true, event.data2String(), null);
        } else if (7 == type || 6 == type || 9 == type) {
            thirdLoginFailStatistics(event.getCode(), event.getMessage());
        } else if (8 == type) {
            // The data's toString becomes the error message; if the data is null, nothing is
            // uploaded.
            statisticsAuthorizeResult(false, "", event.getData() != null ? event.getData().toString() : null);
        } else if (10 == type) {
            UCLogUtil.i(TAG, "loginResult is null return");
            thirdLoginFailStatistics(0, "loginResult is null return");
        } else if (11 == type) {
            UCLogUtil.i(TAG, "loginComplete");
        }
    }

    /**
     * The provider is picked by a case-insensitive match of the current authorize value against
     * WX, PENGUIN, FB and LN in that order. Any other value falls through to gugeLogin, and the
     * result string comes from onCodeAndMsg(code, msg).
     */
    void thirdLoginFailStatistics(final int code, String msg) {
        if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_WX)) {
            AutoTrace.Companion.get().upload(LoginHalfTrace.weixinLogin(pageType, ThirdLoginStatistic.onCodeAndMsg(code, msg)));
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_PENGUIN)) {
            AutoTrace.Companion.get().upload(LoginHalfTrace.koukouLogin(pageType, ThirdLoginStatistic.onCodeAndMsg(code, msg)));
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_FB)) {
            AutoTrace.Companion.get().upload(LoginHalfTrace.lianshuLogin(pageType, ThirdLoginStatistic.onCodeAndMsg(code, msg)));
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_LN)) {
            AutoTrace.Companion.get().upload(LoginHalfTrace.lnLogin(pageType, ThirdLoginStatistic.onCodeAndMsg(code, msg)));
        } else {
            AutoTrace.Companion.get().upload(LoginHalfTrace.gugeLogin(pageType, ThirdLoginStatistic.onCodeAndMsg(code, msg)));
        }
    }
}
