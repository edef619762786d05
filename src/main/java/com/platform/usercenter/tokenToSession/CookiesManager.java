/*
 * Exchanges the account's secondary token for a web session and writes that session into the
 * WebView cookie store. token2Session gets the account provider through ARouter and posts a signed
 * request. On success it stores the returned TokenSessionRes in shared static state and calls
 * syncCookies, which sets a NEWSID cookie on every host in the response's domain whitelist and
 * then flushes the store. cookieValid and getSessionKey read that same static response. The
 * optional TokenInvaildInterface registered by init is read by callers when an exchange fails.
 */
package com.platform.usercenter.tokenToSession;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.newcommon.okhttp.BaseCallBack;
import com.platform.usercenter.newcommon.okhttp.Repositories;
import com.platform.usercenter.tokenToSession.protocol.TokenSessionReq;
import com.platform.usercenter.tokenToSession.protocol.TokenSessionRes;
import com.platform.usercenter.tokenToSession.protocol.TokenToSessionService;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * @Description 通过token同步获取session
 */
public class CookiesManager {

    private static final String TAG = "CookiesManager";

    /**
     * Shared by all callers; it starts as an empty response and is replaced by each successful
     * exchange. Its expireTime is compared directly with System.currentTimeMillis, so it is read
     * as epoch milliseconds.
     */
    private static TokenSessionRes tokenSessionRes = new TokenSessionRes();

    /**
     * token过期定制处理
     */
    public static TokenInvaildInterface tokenInvaildInterface;

    public static void init(TokenInvaildInterface tokenInvaildInterface) {
        CookiesManager.tokenInvaildInterface = tokenInvaildInterface;
    }

    /**
     * cookie是否有效
     */
    public static boolean cookieValid() {
        // A session counts as valid only strictly before expireTime; at that exact millisecond
        // this already returns false.
        return System.currentTimeMillis() < tokenSessionRes.expireTime;
    }

    /**
     * 获取SessionKey
     */
    public static String getSessionKey() {
        // Returns an empty string rather than null when no session id is stored.
        if (tokenSessionRes != null && !TextUtils.isEmpty(tokenSessionRes.sessionId)) {
            return tokenSessionRes.sessionId;
        }
        return "";
    }

    /**
     * 同步cookie
     */
    public static void syncCookies(Context context, TokenSessionRes tokenSessionRes, SyncCookiesInterface mSyncCookiesInterface) {
        // Before Lollipop, CookieSyncManager must be created before it can sync; on later versions
        // CookieManager.flush below persists the cookies instead.
        if (Build.VERSION.SDK_INT < Build
                .VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // A missing whitelist becomes an empty list, so no cookie is written but the success
        // callback still fires.
        if (tokenSessionRes.domainWhiteList == null) {
            tokenSessionRes.domainWhiteList = new ArrayList<String>();
        }
        for (String url : tokenSessionRes.domainWhiteList) {
            Uri uri = null;
            try {
                // parse the whitelisted URL to get its host
                uri = Uri.parse(url);
            } catch (Exception e) {
                UCLogUtil.e(TAG,e);
            }
            if (null == uri || null == uri.getHost()) {
                continue;
            }
            String host = uri.getHost().replace("www", "");
            UCLogUtil.i("sync cookie: host:" + host);
            /**
             * session以NEWSID写入cookie
             */
            cookieManager.setCookie(host, "NEWSID=" + tokenSessionRes.sessionId);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
        // Success is reported only after the flush, on the thread that called this method.
        if (mSyncCookiesInterface != null) {
            mSyncCookiesInterface.onSuccess();
        }
    }

    /**
     * 进行token，session同步
     */
    public static void token2Session(final Context context, final SyncCookiesInterface callback) {
        IAccountCoreProvider provider = (IAccountCoreProvider) ARouter.getInstance().build("/account_core/account_base_main").navigation();
        String token = provider.getSecondaryToken(context);
        if (!TextUtils.isEmpty(token)) {
            // The package name is sent as both appKey and appPackage.
            TokenSessionReq tokenSessionReq = new TokenSessionReq(token, context.getPackageName(), context.getPackageName());
            Call<CommonResponse<TokenSessionRes>> call = Repositories.getService(TokenToSessionService.class).TokenToSession(tokenSessionReq);
            // The request runs asynchronously. The static tokenSessionRes is replaced only on a
            // successful response, so earlier session data stays after a failure.
            call.enqueue(new BaseCallBack<TokenSessionRes>() {
                @Override
                public void onFailure(String exception) {
                    UCLogUtil.i("TokenToSession fail, reason:" + exception);
                    if (callback != null) {
                        // Network failures always report code -1, the same code used for an empty
                        // token.
                        callback.onFail(-1, exception);
                    }
                }

                @Override
                public void onResponse(CommonResponse<TokenSessionRes> response) {
                    if (response != null && response.isSuccess()) {
                        UCLogUtil.i("TokenSessionRes success: " + response.data.toString());
                        tokenSessionRes = response.data;
                        syncCookies(context, response.data, callback);
                    } else {
                        if (response != null) {
                            UCLogUtil.i("TokenSessionRes fail" + response.error.message);
                        }
                        if (callback != null && response != null) {
                            callback.onFail(response.error.code, response.error.message);
                        }
                    }
                }
            });

        } else if (callback != null) {
            callback.onFail(-1, "token is empty");
        }
    }

    /**
     * onSuccess is called only after cookies have been written and flushed.
     */
    public interface SyncCookiesInterface {
        void onSuccess();

        void onFail(int code, String msg);
    }

    /**
     * Caller-defined handling for a failed exchange; SyncCookieWebViewClient hands it the failure
     * code and message instead of opening the login screen.
     */
    public interface TokenInvaildInterface {
        void customHandle(int code, String msg);
    }
}
