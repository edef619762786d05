/*
 * Adapts the account SDK's client interface to the H5 login channel for one app id. Most
 * asynchronous methods move onto a worker thread, ask the token helper singleton or the storage
 * helper for the result, and pass it to the callback. Login first tries the cached account token
 * and falls back to the web login page when there is no cached token or the server reports the
 * account expired. The blocking token call waits on its asynchronous twin, and the context and
 * appId fields are shared by every method as the storage, config and request key.
 */
package com.platform.usercenter.account.sdk.open.client;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.platform.usercenter.account.ams.AcAccountManager;
import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.trace.AcChainManager;
import com.platform.usercenter.account.sdk.open.helper.AcOpenAccountTokenHelper;
import com.platform.usercenter.account.sdk.open.storage.AcOpenStorageHelper;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountToken;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAuthToken;
import com.platform.usercenter.account.sdk.open.utils.AcOpenAppUtil;
import com.platform.usercenter.account.sdk.open.utils.AcOpenNetworkUtil;
import com.platform.usercenter.account.sdk.open.utils.AcOpenRequestUtil;
import com.platform.usercenter.account.sdk.open.utils.AcOpenTransferBeanUtil;
import com.platform.usercenter.common.util.AcJsonUtils;
import com.platform.usercenter.common.util.AcLogUtil;
import com.platform.usercenter.common.util.AcThreadPoolUtils;

import java.util.HashMap;

/**
 * Every operation is scoped to the appId given at construction; the trace id passed to each call
 * only tags log lines and chain nodes.
 */
public class AcOpenH5AccountClient implements IAcOpenAccountClient {
    private static final String TAG = AcOpenH5AccountClient.class.getSimpleName();
    private final Context mContext;
    /**
     * Used as the key for AcAccountManager.getConfig and for per-app storage lookups, so it must
     * match the id the config was registered under.
     */
    protected String appId;

    public AcOpenH5AccountClient(Context context, String appId) {
        this.mContext = context;
        this.appId = appId;
    }

    @Override
    public void login(String traceId, Context context, boolean showVerifyPage, AcCallback<AcApiResponse<AcAccountToken>> callback) {
        // The whole flow runs off the caller's thread, so the callback is invoked from a worker
        // thread or from whatever thread openLoginWeb uses.
        AcThreadPoolUtils.runOnWorkerThread(() -> {
            AcLogUtil.i_ignore(TAG, "login invoke appId=" + appId + " traceId=" + traceId);
            // The cached token is read through the constructor's context, while the network call
            // below uses the application context of the context passed to login.
            AcOpenAccountToken acOpenAccountToken = AcOpenStorageHelper.getInstance(mContext).getAcOpenAccountToken();
            // The serialized cache, or a placeholder when it is absent, is attached to the chain
            // node so a trace shows what login started from.
            String cacheJson = acOpenAccountToken == null ? "AcOpenAccountToken is null" : AcJsonUtils.toJson(acOpenAccountToken);
            AcChainManager.addChainNode(traceId, mContext, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), "AcOpenH5AccountClient_login", null, null, cacheJson, null);

            if (acOpenAccountToken != null) {
                AcLogUtil.d(TAG, "AcOpenH5AccountClient_login cache accountToken not null");
                // Exchanges the cached device id and id token for an app token; this call runs
                // synchronously on the worker thread.
                AcApiResponse acApiResponse = AcOpenAccountTokenHelper.getInstance().authToken(context.getApplicationContext(),
                        appId, acOpenAccountToken.getDeviceId(), acOpenAccountToken.getIdToken(), showVerifyPage, traceId);

                String res = acApiResponse == null ? "response is null" : acApiResponse.toString();
                AcChainManager.addChainNode(traceId, mContext, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), "AcOpenH5AccountClient_login", null, "AcOpenAccountTokenHelper", res, null);

                // A null response is reported as a network-data-null error rather than being
                // passed on as null.
                if (acApiResponse == null) {
                    AcLogUtil.d(TAG, "AcOpenH5AccountClient_login_authToken acApiResponse is null");
                    callback.call(new AcApiResponse<AcAccountToken>(ResponseEnum.NETWORK_DATA_NULL.getCode(), "AcOpenH5AccountClient_login_authToken acApiResponse is null", null));
                } else if (acApiResponse.getCode() == ResponseEnum.NET_ACCOUNT_EXPIRED.getCode()) {
                    AcLogUtil.d(TAG, "AcOpenH5AccountClient_login_authToken code is 4043,account expired,goto openLoginWeb");
                    AcOpenAccountTokenHelper.getInstance().openLoginWeb(context, appId, showVerifyPage, traceId, callback);
                } else if (acApiResponse.isSuccess() && acApiResponse.getData() != null) {
                    AcLogUtil.d(TAG, "AcOpenH5AccountClient_login_authToken success and data not null");
                    callback.call(acApiResponse);
                } else {
                    // Any other outcome keeps the server code but drops the data, so callers see a
                    // failure with a prefixed message.
                    AcLogUtil.d(TAG, "AcOpenH5AccountClient_login_authToken fail,code = " + acApiResponse.getCode() + "--" + acApiResponse.getMsg());
                    callback.call(new AcApiResponse<AcAccountToken>(acApiResponse.getCode(), "AcOpenH5AccountClient_login_authToken fail,msg " + acApiResponse.getMsg(), null));
                }
            } else {
                AcLogUtil.d(TAG, "AcOpenH5AccountClient_login cache accountToken is null,goto openLoginWeb");
                // With no cached account token there is nothing to exchange, so the web login
                // handles the request from the start.
                AcOpenAccountTokenHelper.getInstance().openLoginWeb(context, appId, showVerifyPage, traceId, callback);
            }
        });
    }

    @Override
    public void getAccountInfo(String traceId, @NonNull AcCallback<AcApiResponse<AcAccountInfo>> callback) {
        // The helper's response is forwarded as is, including a null one.
        AcThreadPoolUtils.runOnWorkerThread(() -> {
            AcLogUtil.i_ignore(TAG, "getAccountInfo invoke appId=" + appId + " traceId=" + traceId);
            AcApiResponse<AcAccountInfo> acApiResponse = AcOpenAccountTokenHelper.getInstance().getAccountInfo(mContext, appId, traceId);
            callback.call(acApiResponse);
        });
    }

    @NonNull
    @Override
    @WorkerThread
    public AcApiResponse<AcAccountToken> getAccountToken(String traceId) {
        AcLogUtil.i_ignore(TAG, "getAccountToken invoke appId=" + appId + " traceId=" + traceId);
        AcChainManager.addChainNode(traceId, mContext, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), "AcOpenH5AccountClient_getAccountToken", "start", null, null, null);
        // Blocks until the async callback submits its result or the configured timeout elapses
        AcApiResponse<AcAccountToken> response = AcThreadPoolUtils.runInBlock(AcAccountManager.getConfig(appId).getTimeout(), submitter -> {
            // The lambda's own return value is ignored; the result reaches runInBlock only through
            // submitter.submit from the async callback.
            getAccountTokenAsync(traceId, asyncResponse -> {
                AcLogUtil.i(TAG, "AcOpenH5AccountClient_getAccountToken getAccountTokenAsync callback");
                submitter.submit(asyncResponse);
            });
            return null;
        });

        String res = response == null ? "response is null" : AcJsonUtils.toJson(response);
        AcChainManager.addChainNode(traceId, mContext, new HashMap<>(), System.currentTimeMillis(), System.currentTimeMillis(), "AcOpenH5AccountClient_getAccountToken", null, null, res, null);

        // A null result is replaced with an unknown-inner-error response, which keeps the @NonNull
        // contract for callers.
        if (response == null) {
            response = new AcApiResponse<>(ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getCode(), ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getRemark(), null);
        }
        AcLogUtil.i(TAG, "AcOpenH5AccountClient_getAccountToken response on " + Thread.currentThread().getId() + " code: " + response.getCode() + ", appId: " + appId);
        return response;
    }

    @Override
    public void getAccountTokenAsync(String traceId, @NonNull AcCallback<AcApiResponse<AcAccountToken>> callback) {
        // Reads the per-app auth token through the helper on a worker thread and forwards its
        // response unchanged.
        AcThreadPoolUtils.runOnWorkerThread(() -> {
            AcLogUtil.i_ignore(TAG, "getAccountTokenAsync invoke appId=" + appId + " traceId=" + traceId);
            AcApiResponse<AcAccountToken> response = AcOpenAccountTokenHelper.getInstance().getAuthToken(mContext, appId, traceId);
            callback.call(response);
        });
    }

    @Override
    public void refreshToken(String traceId, @NonNull AcCallback<AcApiResponse<AcAccountToken>> callback) {
        AcThreadPoolUtils.runOnWorkerThread(() -> {
            AcLogUtil.i_ignore(TAG, "refreshToken invoke appId=" + appId + " traceId=" + traceId);
            // Refreshing needs the app key, which comes from the config registered for appId at
            // call time.
            AcApiResponse<AcAccountToken> response = AcOpenAccountTokenHelper.getInstance().refreshAuthToken(mContext, appId, AcAccountManager.getConfig(appId).getAppKey(), traceId);
            callback.call(response);
        });
    }

    @Override
    public boolean isTokenExist(String traceId) {
        AcLogUtil.i_ignore(TAG, "isTokenExist invoke appId=" + appId + " traceId=" + traceId);
        AcOpenAuthToken authToken = AcOpenStorageHelper.getInstance(mContext).getAcOpenAuthToken(appId);
        boolean hasAcOpenAuthTokenStorage = authToken != null;
        boolean hasAcOldAccountInfo = AcOpenStorageHelper.getInstance(mContext).getAcOldAccountInfo() != null;

        AcLogUtil.i(TAG, "isTokenExist hasAcOpenAuthToken =" + hasAcOpenAuthTokenStorage + "hasAcOldAccountInfo" + hasAcOldAccountInfo);

        HashMap<String, Object> map = new HashMap<>();
        map.put("hasAcOpenAuthToken", hasAcOpenAuthTokenStorage);
        map.put("hasAcOldAccountInfo", hasAcOldAccountInfo);

        return hasAcOpenAuthTokenStorage || hasAcOldAccountInfo;
    }

    /**
     * Shares one implementation with getSdkToken: both convert the stored legacy token for this
     * appId and report through the callback.
     */
    @Override
    public void getH5Token(String traceId, @NonNull AcCallback<AcApiResponse<AcAccountToken>> callback) {
        AcOpenTransferBeanUtil.transferOldToken(mContext, appId, callback, traceId);
    }

    @Override
    public void getSdkToken(String traceId, @NonNull AcCallback<AcApiResponse<AcAccountToken>> callback) {
        AcOpenTransferBeanUtil.transferOldToken(mContext, appId, callback, traceId);
    }

    @NonNull
    @Override
    public AcApiResponse<String> getId(String traceId) {
        AcLogUtil.i_ignore(TAG, "getId invoke appId=" + appId + " traceId=" + traceId);
        AcOpenAuthToken authToken = AcOpenStorageHelper.getInstance(mContext).getAcOpenAuthToken(appId);
        if (authToken != null) {
            // When the cached token lacks its id, parsing the id token may fill it in on the same
            // object.
            if (TextUtils.isEmpty(authToken.getId())) {
                AcLogUtil.d(TAG, "AcOpenH5AccountClient_getId cache authToken.getId is null");
                if (AcOpenRequestUtil.parseIdToken(authToken)) {
                    AcLogUtil.d(TAG, "AcOpenH5AccountClient_getId parse authToken success,saveAuthToken");
                    // The parsed id is saved so later calls skip parsing.
                    AcOpenStorageHelper.getInstance(mContext).saveAuthToken(appId, authToken);
                }
            }
            // The id is read again after the parse step, so a successful parse turns into a
            // SUCCESS response in this same call.
            if (!TextUtils.isEmpty(authToken.getId())) {
                AcLogUtil.d(TAG, "AcOpenH5AccountClient_getId cache authToken.getId not null");
                return new AcApiResponse<>(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), authToken.getId());
            } else {
                AcLogUtil.e(TAG, "AcOpenH5AccountClient_getId parse token to id error. id is null!");
                return new AcApiResponse<>(ResponseEnum.PARSE_ID_ERROR.getCode(), ResponseEnum.PARSE_ID_ERROR.getRemark(), null);
            }
        } else {
            AcLogUtil.e(TAG, "AcOpenH5AccountClient_getId AcOpenAuthToken is null");
            return new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH.getCode(), ResponseEnum.ERROR_NOT_AUTH.getRemark(), null);
        }
    }

    /**
     * A null isOpOverSea falls back to AcOpenAppUtil.isOverseaOnePlus. Only that flag is passed to
     * setDefaultEnv; env appears only in the log, and the method always returns true.
     */
    public boolean switchEnv(int env, @Nullable Boolean isOpOverSea) {
        if (isOpOverSea == null) {
            isOpOverSea = AcOpenAppUtil.isOverseaOnePlus();
        }
        AcLogUtil.i(TAG, "switchEnv to " + env + isOpOverSea);
        AcOpenNetworkUtil.getInstance(mContext).setDefaultEnv(isOpOverSea);
        return true;
    }
}
