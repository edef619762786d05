/*
 * Keeps the SDK's account-level token and its per-app auth tokens in local storage, and gets,
 * refreshes and converts them through network requests. Several public methods read
 * AcOpenStorageHelper first. They call a request class only when the cached value is missing or
 * past its early-refresh point, and they save the result before returning an AcApiResponse. An
 * app's auth token comes from the account token's id token through authTokenRequestCommon; when
 * that request or the profile request reports an expired account token, refreshAccountToken runs
 * and the request is retried once. Two in-memory maps on the single instance limit refreshes to
 * one per minute, and steps add nodes to the trace chain named by the caller's traceId, while
 * login and the user center run in a web container whose result receiver saves the new account
 * token and answers callbacks kept by trace id.
 */
package com.platform.usercenter.account.sdk.open.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.platform.account.webview.api.IWebViewCallback;
import com.platform.account.webview.api.config.WebViewConfig;
import com.platform.usercenter.account.ams.AcAccountManager;
import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.apis.beans.AcTokenBean;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.trace.AcChainManager;
import com.platform.usercenter.account.ams.trace.AcTraceHelper;
import com.platform.usercenter.account.sdk.open.AcOpenAccountManager;
import com.platform.usercenter.account.sdk.open.apis.AcOpenAccountInfoRequestImpl;
import com.platform.usercenter.account.sdk.open.apis.AcOpenAuthRequestImpl;
import com.platform.usercenter.account.sdk.open.apis.AcOpenConvertRequestImpl;
import com.platform.usercenter.account.sdk.open.apis.AcOpenRefreshTokenRequestImpl;
import com.platform.usercenter.account.sdk.open.apis.bean.AcOpenAccountInfoBean;
import com.platform.usercenter.account.sdk.open.apis.bean.AcOpenAuthorizeBean;
import com.platform.usercenter.account.sdk.open.apis.bean.AcOpenRefreshAccountBean;
import com.platform.usercenter.account.sdk.open.constants.AcOpenResponseEnum;
import com.platform.usercenter.account.sdk.open.storage.AcOpenStorageHelper;
import com.platform.usercenter.account.sdk.open.storage.table.AcOldAccountInfo;
import com.platform.usercenter.account.sdk.open.storage.table.AcOldSecondaryTokenInfo;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountInfo;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountToken;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAuthToken;
import com.platform.usercenter.account.sdk.open.utils.AcOpenAppUtil;
import com.platform.usercenter.account.sdk.open.utils.AcOpenNetworkUtil;
import com.platform.usercenter.account.sdk.open.utils.AcOpenPackageSignUtil;
import com.platform.usercenter.account.sdk.open.utils.AcOpenRequestUtil;
import com.platform.usercenter.account.sdk.open.utils.AcOpenTransferBeanUtil;
import com.platform.usercenter.account.sdk.open.web.AcOpenWebViewHelper;
import com.platform.usercenter.account.sdk.open.web.IOpenWebViewCallback;
import com.platform.usercenter.account.sdk.open.web.WebViewOpenResultReceiver;
import com.platform.usercenter.common.util.AcJsonUtils;
import com.platform.usercenter.common.util.AcLogUtil;
import com.platform.usercenter.common.util.AcThreadPoolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Single shared helper that owns the refresh throttle maps. Its methods block on network calls, so
 * callers run them off the main thread or, as in convertAccountToken and the login receiver, the
 * helper moves the work to a worker thread itself.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AcOpenAccountTokenHelper {

    /**
     * Also prefixes the trace chain node names, giving names like
     * AcOpenAccountTokenHelper_getAuthToken.
     */
    private static final String TAG = "AcOpenAccountTokenHelper";

    /**
     * Profile cache lifetime in milliseconds: 180000 ms is three minutes, compared with the stored
     * profile's last request timestamp in getAccountInfoRequestCommon.
     */
    private static final long ACCOUNT_CACHE_EFFICIENT_TIME = 180000L;
    /**
     * Epoch-ms time of the last successful auth token refresh, keyed by appId; refreshAuthToken
     * skips the network for 60000 ms after an entry is written. Entries are put only after a
     * successful save, so failed attempts are never throttled.
     */
    private final ConcurrentHashMap<String, Long> lastRefreshAuthTokenTimeMap = new ConcurrentHashMap();
    /**
     * Same throttle for the account token, which has no appId and is kept under the fixed key
     * "account" by refreshAccountToken.
     */
    private final ConcurrentHashMap<String, Long> lastRefreshAccountTokenTimeMap = new ConcurrentHashMap();

    /**
     * Private so that the holder class below makes the only instance.
     */
    private AcOpenAccountTokenHelper() {
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the instance, only when
     * getInstance first reads mInstance, and class initialization runs once.
     */
    private static class AcOpenAccountTokenHelperHolder {
        private static final AcOpenAccountTokenHelper mInstance = new AcOpenAccountTokenHelper();
    }

    public static AcOpenAccountTokenHelper getInstance() {
        return AcOpenAccountTokenHelperHolder.mInstance;
    }

    /**
     * True for the two codes meaning the account-level access or id token has expired; authToken
     * and getAccountInfo use it to decide whether to refresh the account token and retry once.
     */
    private boolean accountTokenIsExpired(int acApiResponseCode) {
        return ResponseEnum.CODE_ACCESS_TOKEN_EXPIRED.getCode() == acApiResponseCode || ResponseEnum.CODE_ID_TOKEN_EXPIRED.getCode() == acApiResponseCode;
    }

    /**
     * Trades the account id token for an app-specific token set, saves it under appId and returns
     * its access token with identity fields. A failed request keeps its own code, a success
     * without data gives NETWORK_DATA_NULL and a missing bizToken gives CODE_PARAMS_ERROR; in
     * these three cases nothing is saved.
     */
    private AcApiResponse<AcAccountToken> authTokenRequestCommon(Context context, String appId, String deviceId, String idToken, String traceId) {
        AcLogUtil.i_ignore(TAG, "authTokenRequestCommon invoke appId=" + appId + " traceId=" + traceId);
        //oauth
        AcApiResponse<AcOpenAuthorizeBean.BizAuthResponse> authApiAcApiResponse = AcOpenAuthRequestImpl.request(context, appId, traceId, idToken, deviceId);

        // Start and end times are both "now", so the node marks the point reached rather than a
        // measured duration; its success flag is the auth response's.
        AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_authTokenRequestCommon", null, null, authApiAcApiResponse.toString(), authApiAcApiResponse.isSuccess());

        if (!authApiAcApiResponse.isSuccess()) {
            AcLogUtil.i(TAG, "authTokenRequestCommon_authApi acApiResponse is fail");
            return new AcApiResponse<>(authApiAcApiResponse.getCode(), "authTokenRequestCommon_authApi acApiResponse is fail, msg = " + authApiAcApiResponse.getMsg(), null);
        }

        if (authApiAcApiResponse.getData() == null) {
            AcLogUtil.i(TAG, "authTokenRequestCommon_authApi acApiResponse_getData is null");
            return new AcApiResponse<>(ResponseEnum.NETWORK_DATA_NULL.getCode(), "authTokenRequestCommon_authApi acApiResponse data is null", null);
        }

        // bizToken is the token set for this app inside the auth response; everything saved below
        // comes from it.
        AcTokenBean bizTokenRes = authApiAcApiResponse.getData().bizToken;
        if (bizTokenRes == null) {
            AcLogUtil.i(TAG, "authTokenRequestCommon_authApi_data bizToken is null");
            return new AcApiResponse<>(AcOpenResponseEnum.CODE_PARAMS_ERROR.getCode(), "authTokenRequestCommon_authApi_data bizToken is null", null);
        }
        AcLogUtil.i(TAG, "authTokenRequestCommon_authApi_data has bizToken");

        // Signature of the calling app's own package, saved with the auth token.
        String signature = AcOpenPackageSignUtil.getSignFormPackage(context, context.getPackageName());

        // Nullable expiry and early-refresh values fall back to 0. getAuthToken turns 0 minus 0
        // into a gap of 0 and then returns the cached token with no refresh check, so a response
        // without expiry data is never refreshed on that path.
        AcOpenAuthToken acOpenAuthToken = new AcOpenAuthToken(appId, bizTokenRes.getIdToken(), bizTokenRes.getAccessToken(), bizTokenRes.getRefreshToken(), signature, deviceId, bizTokenRes.getAccessTokenExp() != null ? bizTokenRes.getAccessTokenExp() : 0L, bizTokenRes.getRefreshTokenExp() != null ? bizTokenRes.getRefreshTokenExp() : 0L, bizTokenRes.getAccessTokenRfAdv() != null ? bizTokenRes.getAccessTokenRfAdv() : 0L,
                bizTokenRes.getRefreshTokenRfAdv() != null ? bizTokenRes.getRefreshTokenRfAdv() : 0L, "", "", "", "");
        // With no new idToken there is nothing to parse. The identity fields are copied from the
        // auth token already cached for this appId, if there is one, so the stored record keeps its
        // brand, country, idc and id.
        if (bizTokenRes.getIdToken() == null) {
            AcLogUtil.i(TAG, "authTokenRequestCommon_authApi_data_bizToken_getIdToken is null");
            AcOpenAuthToken acOpenAuthTokenCache = AcOpenStorageHelper.getInstance(context).getAcOpenAuthToken(appId);
            if (acOpenAuthTokenCache != null) {
                acOpenAuthToken.setBrand(acOpenAuthTokenCache.getBrand());
                acOpenAuthToken.setCountry(acOpenAuthTokenCache.getCountry());
                acOpenAuthToken.setIdc(acOpenAuthTokenCache.getIdc());
                acOpenAuthToken.setId(acOpenAuthTokenCache.getId());
            }
        } else {
            AcLogUtil.i(TAG, "authTokenRequestCommon_authApi_data_bizToken_getIdToken not null,parse idToken");
            // The new id token is parsed into acOpenAuthToken itself, which is why the return
            // below reads identity from that object in both branches.
            AcOpenRequestUtil.parseIdToken(acOpenAuthToken);
        }
        // Saved before returning, so a later getAuthToken for this appId finds it in the cache
        // instead of authorizing again.
        AcOpenStorageHelper.getInstance(context).saveAuthToken(appId, acOpenAuthToken);
        AcLogUtil.i(TAG, "authTokenRequestCommon_saveAuthToken finish");
        // The returned token carries the new access token and the deviceId passed in, with
        // identity taken from the saved auth token.
        AcAccountToken acAccountToken = new AcAccountToken(bizTokenRes.getAccessToken(), deviceId, acOpenAuthToken.getId(), acOpenAuthToken.getBrand(), acOpenAuthToken.getCountry(), acOpenAuthToken.getIdc());
        return new AcApiResponse<>(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), acAccountToken);
    }

    /**
     * Moves a login kept in the old storage format to the current account token, then fetches an
     * auth token for appId. Paths that end normally call the callback once: convertComplete(false)
     * when storage needs no migration, convertComplete(true) after a full migration, convertFail
     * otherwise. The checks before the worker task answer on the calling thread; the network steps
     * and their answers run on a worker thread.
     */
    public void convertAccountToken(Context context, String appId, String traceId, final ConvertCallback convertCallback) {
        AcLogUtil.i_ignore(TAG, "convertAccountToken invoke appId=" + appId + " traceId=" + traceId);
        // Nothing to migrate: completion with converted=false is reported at once and recorded on
        // the trace.
        if (!AcOpenStorageHelper.getInstance(context).needConvert()) {
            AcLogUtil.i(TAG, "convertAccountToken_ , don't need request");
            Map<String, Object> eventContext = new HashMap<>();
            eventContext.put("needConvert", AcOpenStorageHelper.getInstance(context).needConvert());
            AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_convertAccountToken", null, null, eventContext.toString(), true);
            convertCallback.convertComplete(false);
            return;
        }
        // Both the old secondary token and the old account info are required; if either is missing
        // the login cannot be moved and NOT_LOGIN_ERROR is reported.
        AcOldSecondaryTokenInfo secondaryTokenBeforeH5 = AcOpenStorageHelper.getInstance(context).getSecondaryTokenBeforeH5();
        String token = secondaryTokenBeforeH5 == null ? "AcOldSecondaryTokenInfo is null" : AcJsonUtils.toJson(secondaryTokenBeforeH5);
        AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_convertAccountToken", null, "AcOldSecondaryTokenInfo", token, false);
        if (secondaryTokenBeforeH5 == null) {
            AcLogUtil.d(TAG, "convertAccountToken_ secondaryTokenBeforeH5=null");
            convertCallback.convertFail(new AcApiResponse<>(AcOpenResponseEnum.NOT_LOGIN_ERROR.getCode(), "convertAccountToken_secondaryTokenBeforeH5_" + AcOpenResponseEnum.NOT_LOGIN_ERROR.getRemark(), null));
            return;
        }
        final AcOldAccountInfo acOldAccountInfo = AcOpenStorageHelper.getInstance(context).getAcOldAccountInfo();
        String accountInfo = acOldAccountInfo == null ? "AcOldSecondaryTokenInfo is null" : AcJsonUtils.toJson(acOldAccountInfo);
        AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_convertAccountToken", null, "AcOldAccountInfo", accountInfo, false);
        if (acOldAccountInfo == null) {
            AcLogUtil.d(TAG, "convertAccountToken_accountInfoBeforeH5 =null");
            convertCallback.convertFail(new AcApiResponse<>(AcOpenResponseEnum.NOT_LOGIN_ERROR.getCode(), "convertAccountToken_accountInfoBeforeH5_" + AcOpenResponseEnum.NOT_LOGIN_ERROR.getRemark(), null));
            return;
        }
        // A missing device id is sent as the empty string, and that same value goes into the new
        // account token and the auth request.
        String str = acOldAccountInfo.getDeviceId();
        if (str == null) {
            AcLogUtil.d(TAG, "convertAccountToken_getDeviceId =null");
            str = "";
        }
        final String finalStrDeviceId = str;
        // Network work leaves the caller's thread; secondaryTokenBeforeH5, acOldAccountInfo and
        // finalStrDeviceId are read inside the lambda, which is why they are final or effectively
        // final locals.
        AcThreadPoolUtils.runOnWorkerThread(() -> {
            AcLogUtil.i(TAG, "convertAccountToken_ start request");
            //换取token
            AcApiResponse<AcTokenBean> acApiResponse = AcOpenConvertRequestImpl.request(context, appId, secondaryTokenBeforeH5.getSecondaryToken(), traceId, finalStrDeviceId);
            AcLogUtil.s(TAG, "convertAccountToken_convertApi_AcApiResponse  == " + acApiResponse.toString());

            // The node records the raw convert response; its success flag decides whether the old
            // records are kept for the steps below.
            AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_convertAccountToken", null, "AcOpenConvertRequestImpl", acApiResponse.toString(), acApiResponse.isSuccess());

            if (!acApiResponse.isSuccess()) {
                AcLogUtil.i(TAG, "convertAccountToken_convertApi_fail  code= " + acApiResponse.getCode());
                //转换失败，清除老的缓存
                AcOpenStorageHelper.getInstance(context).deleteOldAccountTokenAndInfo(acOldAccountInfo.getSsoid());
                // The old records for this ssoid are already deleted at this point, and the
                // server's code is passed through with its message.
                convertCallback.convertFail(new AcApiResponse<>(acApiResponse.getCode(), "convertAccountToken_convertApi_fail " + acApiResponse.getMsg(), null));
                return;
            }
            if (acApiResponse.getData() == null) {
                AcLogUtil.i(TAG, "convertAccountToken_convertApi_fail  data is null");
                //转换失败，清除老的缓存
                AcOpenStorageHelper.getInstance(context).deleteOldAccountTokenAndInfo(acOldAccountInfo.getSsoid());
                convertCallback.convertFail(new AcApiResponse<>(ResponseEnum.NETWORK_DATA_NULL.getCode(), "convertAccountToken_convertApi_fail data is null", null));
                return;
            }
            AcTokenBean responseSecondToken = acApiResponse.getData();
            // The new token keeps the old ssoid, secondary token, primary token and refresh
            // ticket, and takes id, access and refresh tokens from the convert response. It is
            // saved before the old records are deleted, so a failure between the two steps leaves
            // old data in place rather than no account data at all.
            AcOpenAccountToken acOpenAccountToken = new AcOpenAccountToken(acOldAccountInfo.getSsoid(), responseSecondToken.getIdToken(), responseSecondToken.getAccessToken(), responseSecondToken.getRefreshToken(), secondaryTokenBeforeH5.getSecondaryToken(), acOldAccountInfo.getPrimaryToken(), acOldAccountInfo.getRefreshTicket(), finalStrDeviceId);
            AcOpenStorageHelper.getInstance(context).saveAccountToken(acOpenAccountToken);
            AcLogUtil.i(TAG, "convertAccountToken_saveAccountToken finish");
            AcOpenStorageHelper.getInstance(context).deleteOldAccountTokenAndInfo(acOpenAccountToken.getSsoid());
            AcLogUtil.i(TAG, "convertAccountToken_deleteOldAccountTokenAndInfo finish");
            AcLogUtil.i(TAG, "convertAccountToken_start authTokenRequestCommon");
            // The auth request uses the id token just obtained; only its result chooses between
            // convertComplete(true) and convertFail, since the account token is already moved
            // either way.
            AcApiResponse<AcAccountToken> authTokenRes = authTokenRequestCommon(context, appId, finalStrDeviceId, acOpenAccountToken.getIdToken(), traceId);
            AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_convertAccountToken", null, "authTokenRequestCommon", authTokenRes.toString(), authTokenRes.isSuccess());
            if (authTokenRes.isSuccess()) {
                convertCallback.convertComplete(true);
                AcLogUtil.i(TAG, "convertAccountToken_callback convertComplete");
            } else {
                convertCallback.convertFail(new AcApiResponse<>(authTokenRes.getCode(), authTokenRes.getMsg(), authTokenRes.getData()));
                AcLogUtil.i(TAG, "convertAccountToken_callback convertFail");
            }
        });
    }

    /**
     * Answer for convertAccountToken; converted is false only when storage reported that no
     * migration was needed.
     */
    public interface ConvertCallback {
        void convertComplete(boolean converted);

        void convertFail(AcApiResponse<AcAccountToken> acApiResponse);
    }

    /**
     * Returns the cached auth token for appId while it is fresh, otherwise refreshes or
     * re-authorizes it. Without a stored account token the user counts as not logged in; without a
     * cached auth token for appId it authorizes with the account's id token and device id.
     */
    public AcApiResponse<AcAccountToken> getAuthToken(Context context, String appId, String traceId) {
        AcLogUtil.i_ignore(TAG, "getAuthToken invoke appId=" + appId + " traceId=" + traceId);
        AcOpenAccountToken openAccountToken = AcOpenStorageHelper.getInstance(context).getAcOpenAccountToken();
        String accountToken = openAccountToken == null ? "accountToken is null" : AcJsonUtils.toJson(openAccountToken);
        // The trace node stores the whole account token as JSON, or a fixed text when none is
        // stored.
        AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_getAuthToken", null, null, accountToken, null);
        if (openAccountToken == null) {
            AcLogUtil.w(TAG, "getAuthToken_ accountToken is null");
            return new AcApiResponse<>(AcOpenResponseEnum.NOT_LOGIN_ERROR.getCode(), "getAuthToken_ accountToken is null", null);
        }
        AcOpenAuthToken acOpenAuthToken = AcOpenStorageHelper.getInstance(context).getAcOpenAuthToken(appId);
        String tokenStr = acOpenAuthToken == null ? "authToken is null" : AcJsonUtils.toJson(acOpenAuthToken);
        AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_getAuthToken", null, null, tokenStr, null);
        //查看是否有数据，如果有数据，查询过期时间,没有数据直接走授权接口
        if (acOpenAuthToken == null) {
            AcLogUtil.w(TAG, "getAuthToken_ accountToken not null,AuthToken = null");
            return authToken(context, appId, openAccountToken.getDeviceId(), openAccountToken.getIdToken(), false, traceId);
        }
        // Expiry values are compared with System.currentTimeMillis below, so they are epoch
        // milliseconds, while the early-refresh advances are kept in seconds and multiplied by
        // 1000.
        long rfExpTime = acOpenAuthToken.getRefreshTokenExp();
        long acExpTime = acOpenAuthToken.getAccessTokenExp();
        long rfAdvTime = acOpenAuthToken.getRefreshTokenRfAdv() * 1000;
        long acAdvTime = acOpenAuthToken.getAccessTokenRfAdv() * 1000;

        rfExpTime = Objects.isNull(rfExpTime) ? 0 : rfExpTime;
        acExpTime = Objects.isNull(acExpTime) ? 0 : acExpTime;
        rfAdvTime = Objects.isNull(rfAdvTime) ? 0 : rfAdvTime;
        acAdvTime = Objects.isNull(acAdvTime) ? 0 : acAdvTime;

        // Example: accessTokenExp 5,000,000 with accessTokenRfAdv 300 gives acExp = 5,000,000 -
        // 300,000 = 4,700,000, so the access token is refreshed from now = 4,700,000 on, 300
        // seconds before it runs out.
        long rfExp = rfExpTime - rfAdvTime;
        long acExp = acExpTime - acAdvTime;
        Map<String, Object> eventContext = new HashMap<>();
        eventContext.put("currentTime", System.currentTimeMillis());
        eventContext.put("refreshTokenGap", rfExp);
        eventContext.put("accessTokenGap", acExp);
        // The current time and both gaps go on the trace so the chosen path can be read back from
        // it.
        AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_getAuthToken", null, null, eventContext.toString(), null);

        // A gap of zero or less means no expiry was sent (both values stored as 0) or an advance
        // larger than the expiry, and the cached token is returned as it is.
        if (rfExp <= 0 || acExp <= 0) {
            AcLogUtil.d(TAG, "getAuthToken_ expTime is <=0, return");
            return new AcApiResponse<>(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), AcOpenTransferBeanUtil.transferAcOpenAuthTokenToAcAccountToken(acOpenAuthToken));
        }
        long nowTime = System.currentTimeMillis();
        AcLogUtil.d(TAG, "getAuthToken_ nowTime =" + nowTime + " refreshTokenGap =" + rfExp + " accessTokenGap =" + acExp);
        //token已经过期，重新走授权接口
        if (nowTime >= rfExp) {
            AcLogUtil.d(TAG, "getAuthToken_ rf_exp expire, go to authToken");
            return authToken(context, appId, openAccountToken.getDeviceId(), openAccountToken.getIdToken(), false, traceId);
        } else if (nowTime >= acExp) {
            //ac_exp 过期，根据rf_exp更新ac_exp
            AcLogUtil.d(TAG, "getAuthToken_ ac_exp expire,go to refreshAuthToken");
            // The refresh request needs the app key from the config kept for appId.
            String key = AcAccountManager.getConfig(appId).getAppKey();
            return refreshAuthToken(context, appId, key, traceId);
        } else {
            AcLogUtil.d(TAG, "getAuthToken_ not expire,callBack success");
            return new AcApiResponse<>(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), AcOpenTransferBeanUtil.transferAcOpenAuthTokenToAcAccountToken(acOpenAuthToken));
        }
    }

    /**
     * Returns the account profile from the local cache while it is younger than three minutes,
     * else from the network, saving the fresh result. The cache counts only when classifyByAge is
     * non-empty, so a record without it always leads to a request. A missing account token or
     * device id gives ERROR_NOT_AUTH before any request.
     */
    private AcApiResponse<AcAccountInfo> getAccountInfoRequestCommon(Context context, String appId, String traceId) {
        AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_getAccountInfoRequestCommon", null, null, null, null);
        AcLogUtil.i_ignore(TAG, "getAccountInfoRequestCommon invoke appId=" + appId + " traceId=" + traceId);
        AcOpenAccountToken acOpenAccountToken = AcOpenStorageHelper.getInstance(context).getAcOpenAccountToken();

        String acOpenAccountTokenLog = acOpenAccountToken == null ? "accountToken is null" : AcJsonUtils.toJson(acOpenAccountToken);
        Map<String, Object> eventContext = new HashMap<>();
        eventContext.put("AcOpenAccountToken", acOpenAccountTokenLog);
        AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_getAccountInfoRequestCommon", null, null, eventContext.toString(), null);

        if (acOpenAccountToken == null || TextUtils.isEmpty(acOpenAccountToken.getDeviceId())) {
            AcLogUtil.e(TAG, "getAccountInfoRequestCommon_authToken or deviceId = null");
            return new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH.getCode(), "getAccountInfoRequestCommon_ authToken or deviceId = null", null);
        }

        AcOpenAccountInfo acOpenAccountInfo = AcOpenStorageHelper.getInstance(context).getAcOpenAccountInfo();
        String acOpenAccountInfoLog = acOpenAccountInfo == null ? "acOpenAccountInfo is null" : AcJsonUtils.toJson(acOpenAccountInfo);
        Map<String, Object> acOpenAccountInfoMap = new HashMap<>();
        acOpenAccountInfoMap.put("AcOpenAccountInfo", acOpenAccountInfoLog);
        AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_getAccountInfoRequestCommon", null, null, acOpenAccountInfoMap.toString(), null);

        if (acOpenAccountInfo != null && !TextUtils.isEmpty(acOpenAccountInfo.getClassifyByAge())) {
            AcLogUtil.i(TAG, "getAccountInfoRequestCommon_ acOpenAccountInfo not null");
            long lastRequestTime = acOpenAccountInfo.getLastRequestTimestamp();
            long nowTime = System.currentTimeMillis();
            // Example: lastRequestTimestamp 1,000,000 and now 1,150,000 give 150,000 < 180,000, so
            // the cached profile is returned; at now 1,200,000 the gap is 200,000 and the request
            // below runs. A timestamp of 0 makes the gap the whole current time and forces a
            // request.
            if ((nowTime - lastRequestTime) < ACCOUNT_CACHE_EFFICIENT_TIME) {
                AcLogUtil.i(TAG, "getAccountInfoRequestCommon_ lastRequestTime < (ACCOUNT_CACHE_EFFICIENT_TIME=" + ACCOUNT_CACHE_EFFICIENT_TIME + ")");
                return new AcApiResponse<>(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), AcOpenTransferBeanUtil.transferAcOpenAccountInfoToAcAccountInfo(acOpenAccountInfo));
            } else {
                AcLogUtil.i(TAG, "getAccountInfoRequestCommon_ lastRequestTime > (ACCOUNT_CACHE_EFFICIENT_TIME=" + ACCOUNT_CACHE_EFFICIENT_TIME + ")");
            }
        }

        // The account-level access token is used, not an app auth token, so an expired-token code
        // from this request reaches getAccountInfo, which refreshes the account token and retries.
        String accessToken = acOpenAccountToken.getAccessToken();
        AcLogUtil.i(TAG, "getAccountInfoRequestCommon_ start AcOpenAccountInfoRequestImpl");
        //userProfileInfo
        AcApiResponse<AcOpenAccountInfoBean.BasicUserInfo> userProfileInfo = AcOpenAccountInfoRequestImpl.request(context, appId, accessToken, traceId);
        // The raw profile response is recorded with its success flag before either branch.
        AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_getAccountInfoRequestCommon", null, null, userProfileInfo.toString(), userProfileInfo.isSuccess());
        if (!userProfileInfo.isSuccess()) {
            return new AcApiResponse<>(userProfileInfo.getCode(), "getAccountInfoRequestCommon_infoApi userProfileInfo is Fail", null);
        } else {
            if (userProfileInfo.getData() == null) {
                AcLogUtil.e(TAG, "getAccountInfoRequestCommon_ AcOpenAccountInfoRequestImpl getData null");
                return new AcApiResponse<>(ResponseEnum.NETWORK_DATA_NULL.getCode(), "getAccountInfoRequestCommon_infoApi userProfileInfo data is null", null);
            }
            // The profile is turned into AcAccountInfo for the caller and again into the storage
            // form; the saved copy is what the cache check above reads next time.
            AcAccountInfo result = AcOpenTransferBeanUtil.transferUserProfileInfoToAcAccountInfo(userProfileInfo.getData());
            //保存数据库
            AcOpenStorageHelper.getInstance(context).saveAcOpenAccountInfo(AcOpenTransferBeanUtil.transferAcAccountInfoToAcOpenAccountInfo(result));
            AcLogUtil.i(TAG, "getAccountInfoRequestCommon_ AcOpenAccountInfoRequestImpl saveAcOpenAccountInfo finish");
            return new AcApiResponse<>(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), result);
        }
    }

    /**
     * Builds an intent for the web user center page but does not start it; returns null when
     * context is null or no account token is stored. A new SDK trace id is made and chained to the
     * caller's traceId, and both web callbacks close that chain.
     */
    public Intent getAccountInfoIntent(Context context, String appId, String traceId) {
        AcLogUtil.i_ignore(TAG, "getAccountInfoIntent invoke appId=" + appId + " traceId=" + traceId);
        Intent intent = null;
        AcOpenAccountToken acOpenAccountToken = AcOpenStorageHelper.getInstance(context).getAcOpenAccountToken();
        if (context != null && acOpenAccountToken != null) {
            // Page address is the H5 base URL from the network settings with the user center path
            // appended.
            final String url = AcOpenNetworkUtil.getInstance(context).getUrlByH5() + "account-external-sdk/usercenter";
            AcLogUtil.s(TAG, "getAccountInfoIntent url = " + url);
            final String sdkTraceId = AcTraceHelper.createTraceId();
            AcChainManager.createChain(sdkTraceId, appId, traceId);

            WebViewConfig webViewConfig = new WebViewConfig();
            webViewConfig.setIsPanel(false);
            webViewConfig.setUrl(url);
            webViewConfig.setIsVerifyOrTeenage(false);
            webViewConfig.setTraceId(sdkTraceId);
            intent = AcOpenWebViewHelper.getInstance(context).getWebContainerIntent(appId, sdkTraceId, webViewConfig, null, new IWebViewCallback() {
                @Override
                public void onSuccess(String info) {
                    AcLogUtil.s(TAG, "getAccountInfoIntent_openWebView_onSuccess result = " + info);
                    AcOpenAppUtil.closeChain(sdkTraceId, context, true);
                }

                @Override
                public void onError(int code, String message) {
                    AcLogUtil.e(TAG, "getAccountInfoIntent_openWebView_onError, " + String.format("errorCode = %s, message = %s", code, message));
                    AcOpenAppUtil.closeChain(sdkTraceId, context, true);
                }
            });
            //置空缓存
            AcOpenAccountInfo acOpenAccountInfo = AcOpenStorageHelper.getInstance(context).getAcOpenAccountInfo();
            if (acOpenAccountInfo != null) {
                acOpenAccountInfo.setLastRequestTimestamp(0);
            }
        }
        AcLogUtil.d(TAG, "getAccountInfoIntent appId = " + appId + " context not null=" + (context != null) + " token not null=" + (acOpenAccountToken != null) + " intent not null=" + (intent != null));
        return intent;
    }

    /**
     * Refreshes the account-level tokens with the primary token and refresh ticket and saves the
     * result; every returned response has null data, so callers read the new token from storage. A
     * call within 60000 ms of the last successful refresh returns SUCCESS without a request.
     */
    public AcApiResponse<AcAccountToken> refreshAccountToken(Context context, String traceId) {
        final String REFRESH_KEY = "account";
        String remark = "";
        try {
            AcLogUtil.i_ignore(TAG, "refreshAccountToken invoke  traceId=" + traceId);
            AcOpenAccountToken acOpenAccountToken = AcOpenStorageHelper.getInstance(context).getAcOpenAccountToken();
            String accountToken = acOpenAccountToken == null ? "acOpenAccountToken is null" : AcJsonUtils.toJson(acOpenAccountToken);
            Map<String, Object> eventContext = new HashMap<>();
            eventContext.put("response", accountToken);
            eventContext.put("lastRefreshTime", "" + lastRefreshAccountTokenTimeMap.get(REFRESH_KEY));
            AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_refreshAccountToken", null, null, eventContext.toString(), false);

            if (acOpenAccountToken == null) {
                AcLogUtil.e(TAG, "refreshAccountToken_acOpenAccountToken is null");
                return new AcApiResponse<>(ResponseEnum.NETWORK_DATA_NULL.getCode(), "refreshAccountToken_ acOpenAccountToken = null", null);
            }
            // Example: last success at 1,000,000 and now 1,030,000 give 30,000 < 60,000, so
            // SUCCESS is returned without a request; with no entry the time is 0 and the gap is
            // the whole current time.
            Long lastRequestTime = lastRefreshAccountTokenTimeMap.get(REFRESH_KEY);
            lastRequestTime = lastRequestTime == null ? 0L : lastRequestTime;
            if ((System.currentTimeMillis() - lastRequestTime) < 60000L) {
                AcLogUtil.i(TAG, "refreshAccountToken Called multiple times within a minute,return");
                return new AcApiResponse<>(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), null);
            }

            String primaryToken = acOpenAccountToken.getPrimaryToken();
            String refreshTicket = acOpenAccountToken.getRefreshTicket();
            AcOldAccountInfo acOldAccountInfo = AcOpenStorageHelper.getInstance(context).getAcOldAccountInfo();
            // Tokens moved from the old format may lack both values; only when both are empty are
            // the old-format ones used, so a stored value is never paired with an old one.
            if (acOldAccountInfo != null && TextUtils.isEmpty(primaryToken) && TextUtils.isEmpty(refreshTicket)) {
                AcLogUtil.i(TAG, "refreshAccountToken_accountInfoBeforeH5 is not null,refreshTicket and primaryToken is null");
                primaryToken = acOldAccountInfo.getPrimaryToken();
                refreshTicket = acOldAccountInfo.getRefreshTicket();
            }

            //reAccount
            AcApiResponse<AcOpenRefreshAccountBean.Response> refreshTokenRes = AcOpenRefreshTokenRequestImpl.requestAccount(context, primaryToken, refreshTicket, traceId, acOpenAccountToken);
            AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_refreshAccountToken", null, null, refreshTokenRes.toString(), refreshTokenRes.isSuccess());
            try {
                if (!refreshTokenRes.isSuccess()) {
                    AcLogUtil.i(TAG, "refreshAccountToken_AcOpenRefreshTokenRequestImpl is fail,code=" + refreshTokenRes.getCode());
                    return new AcApiResponse<>(refreshTokenRes.getCode(), "refreshAccountToken_AcOpenRefreshTokenRequestImpl_fail " + refreshTokenRes.getMsg(), null);
                }
                AcOpenRefreshAccountBean.Response responseData = refreshTokenRes.getData();
                if (responseData == null) {
                    AcLogUtil.i(TAG, "refreshAccountToken_AcOpenRefreshTokenRequestImpl  data = null");
                    return new AcApiResponse<>(ResponseEnum.NETWORK_DATA_NULL.getCode(), "refreshAccountToken_AcOpenRefreshTokenRequestImpl data is null " + refreshTokenRes.getMsg(), null);
                }
                AcLogUtil.i(TAG, "refreshAccountToken_AcOpenRefreshTokenRequestImpl token success");
                String newAcOpenAccountTokenIdToken = null;
                String newAcOpenAccountTokenAccessToken = null;
                String newAcOpenAccountTokenRefreshToken = null;
                // Each field of the new token falls back to the stored value when the response
                // leaves it empty, so a partial response replaces only what it carries.
                if (responseData.v3TokenResp != null) {
                    AcLogUtil.i(TAG, "refreshAccountToken_AcOpenRefreshTokenRequestImpl refreshTokenRes.v3TokenResp not null");
                    newAcOpenAccountTokenIdToken = responseData.v3TokenResp.getIdToken();
                    newAcOpenAccountTokenAccessToken = responseData.v3TokenResp.getAccessToken();
                    newAcOpenAccountTokenRefreshToken = responseData.v3TokenResp.getRefreshToken();
                }
                if (TextUtils.isEmpty(newAcOpenAccountTokenIdToken)) {
                    AcLogUtil.i(TAG, "refreshAccountToken_AcOpenRefreshTokenRequestImpl refreshTokenRes.v3TokenResp idToken is null");
                    newAcOpenAccountTokenIdToken = acOpenAccountToken.getIdToken();
                }
                if (TextUtils.isEmpty(newAcOpenAccountTokenAccessToken)) {
                    AcLogUtil.i(TAG, "refreshAccountToken_AcOpenRefreshTokenRequestImpl refreshTokenRes.v3TokenResp accessToken is null");
                    newAcOpenAccountTokenAccessToken = acOpenAccountToken.getAccessToken();
                }
                if (TextUtils.isEmpty(newAcOpenAccountTokenRefreshToken)) {
                    AcLogUtil.i(TAG, "refreshAccountToken_AcOpenRefreshTokenRequestImpl refreshTokenRes.v3TokenResp refreshToken is null");
                    newAcOpenAccountTokenRefreshToken = acOpenAccountToken.getRefreshToken();
                }
                String newAccountTokenSecondaryToken = null;
                if (responseData.secondaryTokenMap != null) {
                    AcLogUtil.i(TAG, "refreshAccountToken_AcOpenRefreshTokenRequestImpl secondaryTokenMap is not null");
                    // The secondary token map is keyed by package name; only this app's entry is
                    // used.
                    newAccountTokenSecondaryToken = responseData.secondaryTokenMap.get(context.getPackageName());
                }

                if (TextUtils.isEmpty(newAccountTokenSecondaryToken)) {
                    AcLogUtil.i(TAG, "refreshAccountToken_AcOpenRefreshTokenRequestImpl secondaryToken is null");
                    newAccountTokenSecondaryToken = acOpenAccountToken.getSecondaryToken();
                }

                // Ssoid, primary token, refresh ticket and device id are carried over unchanged
                // from the stored token.
                String storedSsoid = acOpenAccountToken.getSsoid();
                String storedPrimaryToken = acOpenAccountToken.getPrimaryToken();
                String storedRefreshTicket = acOpenAccountToken.getRefreshTicket();
                String deviceId = acOpenAccountToken.getDeviceId();
                acOpenAccountToken = new AcOpenAccountToken(storedSsoid, newAcOpenAccountTokenIdToken, newAcOpenAccountTokenAccessToken, newAcOpenAccountTokenRefreshToken, newAccountTokenSecondaryToken, storedPrimaryToken, storedRefreshTicket, deviceId);
                AcOpenStorageHelper.getInstance(context).saveAccountToken(acOpenAccountToken);

                AcLogUtil.i(TAG, "refreshAccountToken_AcOpenRefreshTokenRequestImpl saveAccountToken finish");
                // Written only after the save, so a failed or thrown refresh leaves the next call
                // free to try again at once.
                lastRefreshAccountTokenTimeMap.put(REFRESH_KEY, System.currentTimeMillis());
                return new AcApiResponse<>(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), null);
            } catch (Exception e) {
                AcLogUtil.e(TAG, "refreshAccountToken_AcOpenRefreshTokenRequestImpl Exception=" + e.getMessage());
                AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_refreshAccountToken", null, null, e.getMessage(), false);
                remark = "refreshAccountToken_handlerRequestResult_exception = " + e.getMessage();
                return new AcApiResponse<>(AcOpenResponseEnum.RESPONSE_ERROR.getCode(), remark, null);
            }
        } catch (Exception e) {
            AcLogUtil.w(TAG, "Exception = " + e.getMessage());
            AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_refreshAccountToken", null, null, e.getMessage(), false);
            return new AcApiResponse<>(ResponseEnum.NETWORK_UNKNOWN_ERROR.getCode(), "refreshAccountToken_exception = " + e.getMessage(), null);
        }
    }

    /**
     * Refreshes one app's auth token with its stored refresh token and the app key, and returns
     * the new token; within a minute of the last successful refresh for the same appId it returns
     * the cached token instead. A missing cached token gives NETWORK_DATA_NULL, so an app must be
     * authorized before it can be refreshed. Any exception becomes NETWORK_UNKNOWN_ERROR.
     */
    public AcApiResponse<AcAccountToken> refreshAuthToken(Context context, String appId, String appKey, String traceId) {
        try {
            AcLogUtil.i_ignore(TAG, "refreshAuthToken invoke appId=" + appId + " traceId=" + traceId);
            AcOpenAuthToken acOpenAuthToken = AcOpenStorageHelper.getInstance(context).getAcOpenAuthToken(appId);
            String authToken = acOpenAuthToken == null ? "AcOpenAuthToken is null" : AcJsonUtils.toJson(acOpenAuthToken);
            Map<String, Object> eventContext = new HashMap<>();
            eventContext.put("response", authToken);
            eventContext.put("lastRefreshTime", "" + lastRefreshAccountTokenTimeMap.get("account"));
            AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_refreshAuthToken", null, null, eventContext.toString(), false);

            if (acOpenAuthToken == null) {
                AcLogUtil.i(TAG, "refreshAuthToken_ cache authToken = null");
                return new AcApiResponse<>(ResponseEnum.NETWORK_DATA_NULL.getCode(), "refreshAuthToken_ cache authToken = null", null);
            }
            // The throttle is per appId, so refreshing one app does not hold back another.
            Long lastRequestTime = lastRefreshAuthTokenTimeMap.get(appId);
            lastRequestTime = lastRequestTime == null ? 0L : lastRequestTime;
            if ((System.currentTimeMillis() - lastRequestTime) < 60000L) {
                AcLogUtil.d(TAG, "refreshAuthToken_ refresh  frequently, lastRefreshTime in ONE_MINUTE callback lastRefreshToken ,traceId: " + traceId);
                return new AcApiResponse<>(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), AcOpenTransferBeanUtil.transferAcOpenAuthTokenToAcAccountToken(acOpenAuthToken));
            }

            //auth
            AcLogUtil.i(TAG, "refreshAuthToken_ start AcOpenRefreshTokenRequestImpl");
            // The stored auth token goes with the request, which sends the app's refresh token.
            AcApiResponse<AcOpenRefreshAccountBean.Response> openRefreshTokenApi = AcOpenRefreshTokenRequestImpl.requestBiz(context, appId, appKey, traceId, acOpenAuthToken);
            AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_refreshAuthToken", null, "AcOpenRefreshTokenRequestImpl", openRefreshTokenApi.toString(), openRefreshTokenApi.isSuccess());
            AcLogUtil.i(TAG, "refreshAuthToken_openRefreshTokenAPi acApiResponse, code " + openRefreshTokenApi.getCode() + ", data is null = " + (openRefreshTokenApi.getData() == null));
            if (!openRefreshTokenApi.isSuccess()) {
                AcLogUtil.i(TAG, "refreshAuthToken_AcOpenRefreshTokenRequestImpl fail");
                return new AcApiResponse<>(openRefreshTokenApi.getCode(), "refreshAuthToken_authResponseAcApiResponse fail=" + openRefreshTokenApi.getMsg(), null);
            }

            if (openRefreshTokenApi.getData() == null) {
                AcLogUtil.i(TAG, "refreshAuthToken_AcOpenRefreshTokenRequestImpl data is null");
                return new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH.getCode(), "refreshAuthToken_AcOpenRefreshTokenRequestImpl data is null", null);
            }
            AcLogUtil.i(TAG, "refreshAuthToken_AcOpenRefreshTokenRequestImpl data success");
            AcOpenRefreshAccountBean.Response data = openRefreshTokenApi.getData();
            // Unlike refreshAccountToken there is no field-by-field fallback: a response without
            // v3TokenResp fails, and the access and refresh tokens are taken as sent.
            if (data.v3TokenResp == null) {
                AcLogUtil.i(TAG, "refreshAuthToken_AcOpenRefreshTokenRequestImpl_data_v3TokenResp is null");
                return new AcApiResponse<>(ResponseEnum.NETWORK_DATA_NULL.getCode(), "refreshAuthToken_AcOpenRefreshTokenRequestImpl_data_v3TokenResp is null", null);
            }
            // Signature is read again from the app's own package rather than copied from the
            // stored token.
            String signature = AcOpenPackageSignUtil.getSignFormPackage(context, context.getPackageName());
            AcLogUtil.i(TAG, "refreshAuthToken_AcOpenRefreshTokenRequestImpl data.v3TokenResp not null");
            Long accessTokenExp = data.v3TokenResp.getAccessTokenExp();
            Long refreshTokenExp = data.v3TokenResp.getRefreshTokenExp();
            Long accessTokenRfAdv = data.v3TokenResp.getAccessTokenRfAdv();
            Long refreshTokenRfAdv = data.v3TokenResp.getRefreshTokenRfAdv();
            String idToken = data.v3TokenResp.getIdToken();
            String accessToken = data.v3TokenResp.getAccessToken();
            String refreshToken = data.v3TokenResp.getRefreshToken();
            String deviceId = acOpenAuthToken.getDeviceId();
            // Missing expiry values become 0, which later makes getAuthToken return this token
            // without refresh checks.
            accessTokenExp = accessTokenExp == null ? 0L : accessTokenExp;
            refreshTokenExp = refreshTokenExp == null ? 0L : refreshTokenExp;
            accessTokenRfAdv = accessTokenRfAdv == null ? 0L : accessTokenRfAdv;
            refreshTokenRfAdv = refreshTokenRfAdv == null ? 0L : refreshTokenRfAdv;
            AcOpenAuthToken newAuthToken = new AcOpenAuthToken(appId, idToken, accessToken, refreshToken, signature, deviceId, accessTokenExp, refreshTokenExp, accessTokenRfAdv, refreshTokenRfAdv, "", "", "", "");
            // Without a new id token the constructor stored null, so the old id token is put back
            // with the old identity; with one, identity comes from parsing it.
            if (data.v3TokenResp.getIdToken() == null) {
                AcLogUtil.i(TAG, "refreshAuthToken_AcOpenRefreshTokenRequestImpl data.v3TokenResp.getIdToken is null");
                newAuthToken.setIdToken(acOpenAuthToken.getIdToken());
                newAuthToken.setBrand(acOpenAuthToken.getBrand());
                newAuthToken.setCountry(acOpenAuthToken.getCountry());
                newAuthToken.setIdc(acOpenAuthToken.getIdc());
                newAuthToken.setId(acOpenAuthToken.getId());
            } else {
                AcLogUtil.i(TAG, "refreshAuthToken_AcOpenRefreshTokenRequestImpl data.v3TokenResp.getIdToken not null");
                AcOpenRequestUtil.parseIdToken(newAuthToken);
            }
            AcOpenStorageHelper.getInstance(context).saveAuthToken(appId, newAuthToken);
            AcLogUtil.i(TAG, "refreshAuthToken_AcOpenRefreshTokenRequestImpl saveAuthToken finish");
            // Starts the one-minute window for this appId only after the new token is saved.
            lastRefreshAuthTokenTimeMap.put(appId, System.currentTimeMillis());
            return new AcApiResponse<>(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), AcOpenTransferBeanUtil.transferAcOpenAuthTokenToAcAccountToken(newAuthToken));
        } catch (Exception e) {
            AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_refreshAuthToken", null, null, e.getMessage(), false);
            AcLogUtil.w(TAG, "refreshAuthToken_exception = " + e.getMessage());
            return new AcApiResponse<>(ResponseEnum.NETWORK_UNKNOWN_ERROR.getCode(), "refreshAuthToken_exception, " + e.getMessage(), null);
        }
    }

    /**
     * Authorizes appId with the given id token, and when the server says the account token has
     * expired, refreshes it and retries once with the id token then in storage.
     * NET_ACCOUNT_EXPIRED clears stored data and resets the region, so the user has to log in
     * again. Any exception becomes OAUTH_FAIL_ERROR.
     */
    public AcApiResponse<AcAccountToken> authToken(Context context, String appId, String deviceId, String idToken, boolean isShowPage, String traceId) {
        try {
            AcLogUtil.i_ignore(TAG, "authToken invoke appId=" + appId + " traceId=" + traceId);
            AcApiResponse<AcAccountToken> authTokenRequestRes = authTokenRequestCommon(context, appId, deviceId, idToken, traceId);
            AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_authToken", null, null, authTokenRequestRes.toString(), authTokenRequestRes.isSuccess());
            if (authTokenRequestRes.isSuccess()) {
                AcLogUtil.i(TAG, "authToken_authTokenRequestCommon is Success");
                return authTokenRequestRes;
            }
            AcLogUtil.d(TAG, "authToken_authTokenRequestCommon fail, code= " + authTokenRequestRes.getCode());
            // Only the two expired-token codes lead to a refresh; every other failure code is
            // returned with its message, after the clean-up check below.
            if (accountTokenIsExpired(authTokenRequestRes.getCode())) {
                //重新获取账号信息
                AcLogUtil.d(TAG, "authToken_authTokenRequestCommon token expired,go to refreshAccountToken");
                // A throttled refresh also returns success, and in that case the retry uses the
                // unchanged stored id token.
                AcApiResponse<AcAccountToken> refreshAccountTokenRes = refreshAccountToken(context, traceId);
                if (refreshAccountTokenRes.isSuccess()) {
                    AcLogUtil.d(TAG, "authToken_authTokenRequestCommon_refreshAccountToken data not null");
                    //重试一次
                    AcOpenAccountToken accountToken = AcOpenStorageHelper.getInstance(context).getAcOpenAccountToken();
                    idToken = accountToken.getIdToken();
                    AcLogUtil.w(TAG, "authToken_authTokenRequestCommon_refreshAccountToken success,go to authTokenRequestCommon");
                    // The retry's result is returned as it is, with no further expiry check, so a
                    // call refreshes the account token at most once.
                    return authTokenRequestCommon(context, appId, deviceId, idToken, traceId);
                } else {
                    AcLogUtil.d(TAG, "authToken_authTokenRequestCommon_refreshAccountToken fail,code = " + refreshAccountTokenRes.getCode());
                    return new AcApiResponse<>(refreshAccountTokenRes.getCode(), "authToken_authTokenRequestCommon_refreshAccountToken fail, " + refreshAccountTokenRes.getMsg(), null);
                }
            } else {
                if (authTokenRequestRes.getCode() == ResponseEnum.NET_ACCOUNT_EXPIRED.getCode()) {
                    AcLogUtil.w(TAG, "authToken_authTokenRequestCommon_refreshAccountToken expired ,cleanAccountAndNetCache");
                    // Same instance as this one, reached through getInstance; it wipes stored data
                    // and resets the region.
                    AcOpenAccountTokenHelper.getInstance().cleanAccountAndNetCache(context);
                }
                return new AcApiResponse<>(authTokenRequestRes.getCode(), "authToken_authTokenRequestCommon fail," + authTokenRequestRes.getMsg(), null);
            }
        } catch (Exception e) {
            // The exception message goes only to the log and the trace; the caller gets the fixed
            // OAUTH_FAIL_ERROR remark.
            AcLogUtil.e(TAG, "authToken_exception == " + e.getMessage());
            AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_authToken", null, null, e.getMessage(), null);
            return new AcApiResponse<>(AcOpenResponseEnum.OAUTH_FAIL_ERROR.getCode(), "authToken_exception," + AcOpenResponseEnum.OAUTH_FAIL_ERROR.getRemark(), null);
        }
    }

    /**
     * Same expire, refresh and retry-once pattern as authToken, applied to the profile; the
     * retry's result is returned without a further refresh. Unlike authToken there is no try/catch
     * here and NET_ACCOUNT_EXPIRED does not clear storage.
     */
    public AcApiResponse<AcAccountInfo> getAccountInfo(Context context, String appId, String traceId) {
        //账号信息
        AcApiResponse<AcAccountInfo> userInfoRes = getAccountInfoRequestCommon(context, appId, traceId);

        AcChainManager.addChainNode(traceId, context, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), TAG + "_getAccountInfo", null, null, userInfoRes.toString(), userInfoRes.isSuccess());
        if (userInfoRes.isSuccess()) {
            AcLogUtil.i(TAG, "getAccountInfo_ getAccountInfoRequestCommon isSuccess");
            return userInfoRes;
        }
        AcLogUtil.i(TAG, "getAccountInfo_ getAccountInfoRequestCommon is fail ");
        // A refresh clears nothing cached for the profile; the retry still returns the cached
        // profile if it is younger than three minutes.
        if (accountTokenIsExpired(userInfoRes.getCode())) {
            //重新获取账号信息
            AcApiResponse<AcAccountToken> refreshAccountTokenRes = refreshAccountToken(context, traceId);
            if (refreshAccountTokenRes.isSuccess()) {
                AcLogUtil.d(TAG, "getAccountInfo_getAccountInfoRequestCommon_refreshAccountToken data not null");
                //重试一次
                return getAccountInfoRequestCommon(context, appId, traceId);
            } else {
                AcLogUtil.d(TAG, "getAccountInfo_getAccountInfoRequestCommon_refreshAccountToken fail,code = " + refreshAccountTokenRes.getCode());
                return new AcApiResponse<>(refreshAccountTokenRes.getCode(), "getAccountInfo_getAccountInfoRequestCommon_refreshAccountToken fail, " + refreshAccountTokenRes.getMsg(), null);
            }
        } else {
            // Non-expiry failures keep their code and gain a prefix on the message.
            return new AcApiResponse<>(userInfoRes.getCode(), "getAccountInfo_getAccountInfoRequestCommon_refreshAccountToken fail," + userInfoRes.getMsg(), null);
        }
    }

    /**
     * Opens the web login page and answers callback later from the page's result receiver, not on
     * return. The method is synchronized on the shared instance, so concurrent calls register
     * their callbacks and start the page one after another. The callback is kept under the
     * caller's traceId, while the page runs under a new SDK trace id chained to it.
     */
    public synchronized void openLoginWeb(@NonNull final Context context, final String appId, boolean isShowPage, final String traceId, @NonNull AcCallback<AcApiResponse<AcAccountToken>> callback) {
        AcLogUtil.i_ignore(TAG, "openLoginWeb invoke appId=" + appId + " traceId=" + traceId);
        final String url = AcOpenNetworkUtil.getInstance(context).getUrlByH5() + "account-external-sdk/login";
        AcLogUtil.s(TAG, "openLoginWeb url= " + url);

        // Registered before the page starts, so the result receiver, or the startActivity failure
        // path below, finds it by traceId.
        saveCallback(context, appId, traceId, callback);

        // Closed by the receiver's success and error paths once the page reports back.
        final String sdkTraceId = AcTraceHelper.createTraceId();
        AcChainManager.createChain(sdkTraceId, appId, traceId);

        WebViewConfig webViewConfig = new WebViewConfig();
        webViewConfig.setIsPanel(false);
        webViewConfig.setUrl(url);
        webViewConfig.setIsVerifyOrTeenage(false);
        webViewConfig.setTraceId(sdkTraceId);
        // The container's own callbacks do nothing; results come through the receiver passed as an
        // extra below.
        Intent webIntent = AcOpenWebViewHelper.getInstance(context.getApplicationContext()).getWebContainerIntent(appId, sdkTraceId, webViewConfig, null, new IWebViewCallback() {
            @Override
            public void onSuccess(String info) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        // With FLAG_ACTIVITY_SINGLE_TOP, a web container already at the top of its task gets the
        // intent instead of a second copy starting. The receiver passes a list of trace ids, and
        // each of them is answered.
        webIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        webIntent.putExtra("key_result_receiver", new WebViewOpenResultReceiver(new IOpenWebViewCallback() {
            @Override
            public void onSuccess(String info, List<String> traceIds) {
                AcLogUtil.s(TAG, "data= " + info);
                AcLogUtil.d(TAG, "openWebView_onSuccess data is null= " + TextUtils.isEmpty(info));
                // The page's result data is the account token; its id token names the account.
                JsonObject result = AcJsonUtils.stringToClass(info, JsonObject.class);
                AcTokenBean token = result == null ? null : AcJsonUtils.stringToClass(String.valueOf(result.get("data")), AcTokenBean.class);
                // The ssoid is the id claim of the account id token; if parsing gives no token or
                // no id, the login fails through onError with CODE_PARAMS_ERROR and no account is
                // saved.
                String ssoid = token == null ? null : AcOpenRequestUtil.parseAccountIdToken(token.getIdToken()).get("id");
                if (TextUtils.isEmpty(ssoid)) {
                    onError(AcOpenResponseEnum.CODE_PARAMS_ERROR.getCode(), "page result has no token", traceIds);
                    return;
                }
                AcThreadPoolUtils.runOnWorkerThread(() -> {
                    // Device id is the open id stored for this package. The new account token has
                    // no secondary token, primary token or refresh ticket, so refreshAccountToken
                    // takes those two values from old-format data when such data exists.
                    String deviceId = AcOpenStorageHelper.getInstance(context).getOpenId(context.getPackageName());
                    AcOpenStorageHelper.getInstance(context).saveAccountToken(new AcOpenAccountToken(ssoid, token.getIdToken(), token.getAccessToken(), token.getRefreshToken(), null, null, null, deviceId));
                    // The auth token is fetched under the SDK trace id, and the same response,
                    // success or failure, goes to every waiting callback.
                    AcApiResponse<AcAccountToken> response = authTokenRequestCommon(context, appId, deviceId, token.getIdToken(), sdkTraceId);
                    for (String id : traceIds) {
                        // remove, not get, so each stored callback is called at most once even
                        // when a trace id appears twice in the list.
                        AcCallback<AcApiResponse<AcAccountToken>> cb = AcOpenWebViewHelper.getInstance(context).getLoginSuccessCallbacks().remove(id);
                        if (cb != null) {
                            cb.call(response);
                        }
                    }
                    // The local broadcast goes out whether or not the auth request worked, since
                    // the account token is already saved by then.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.account.open.action.broadcast.login_success"));
                    AcOpenAppUtil.closeChain(sdkTraceId, context, true);
                });
            }

            @Override
            public void onError(int code, String errorMsg, List<String> traceIds) {
                AcLogUtil.e(TAG, "openLoginWeb_onError, " + String.format("errorCode = %s, message = %s", code, errorMsg));
                // Every pending trace id gets LOGIN_FAIL_ERROR with the page's code and message
                // appended.
                for (String traceId : traceIds) {
                    AcOpenWebViewHelper.getInstance(context).invokeCallbackFail(appId, traceId, new AcApiResponse<>(AcOpenResponseEnum.LOGIN_FAIL_ERROR.getCode(),
                                    "openLoginWeb_onError " + code + errorMsg,null));
                }
                // The SDK chain is closed once all pending callbacks have been failed.
                AcOpenAppUtil.closeChain(sdkTraceId, context, true);
            }
        }, null));

        // The caller's traceId travels with the intent under this key next to the receiver.
        webIntent.putExtra("TRACEID_CALLBACK_KEY", traceId);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(webIntent);
        } catch (Exception e) {
            // If the page cannot start, the callback saved for traceId is failed with
            // OPEN_WEBVIEW_ERROR, so the caller still gets an answer.
            AcOpenWebViewHelper.getInstance(context).invokeCallbackFail(appId, traceId, new AcApiResponse<>(AcOpenResponseEnum.OPEN_WEBVIEW_ERROR.getCode(), AcOpenResponseEnum.OPEN_WEBVIEW_ERROR.getRemark() + " openLoginWeb_startActivity exception", null));
        }
    }

    /**
     * Records the login page for appId and keeps the callback under traceId in the web view
     * helper; the receiver in openLoginWeb later removes the callback by trace id to answer it.
     */
    private void saveCallback(Context context, String appId, String traceId, final AcCallback<AcApiResponse<AcAccountToken>> outCallback) {
        AcOpenWebViewHelper.getInstance(context).addLoginPage(appId, traceId);
        AcOpenWebViewHelper.getInstance(context).addLoginSuccessCallback(traceId, outCallback);
    }

    /**
     * Clears the SDK's stored data through cleanAllDB and sets the network region back to the
     * country in the SDK's global config. authToken calls it when the server reports
     * NET_ACCOUNT_EXPIRED.
     */
    public void cleanAccountAndNetCache(Context context) {
        AcLogUtil.d(TAG, "cleanAccountAndNetCache");
        AcOpenStorageHelper.getInstance(context).cleanAllDB();
        AcOpenNetworkUtil.getInstance(context).setRegion(AcOpenAccountManager.getInstance().getConfig().getCountry());
    }

}
