/*
 * Adapts the IAcAccountClient facade to IAcOpenAccountClient. Every facade method first opens a
 * fresh trace with newTrace, then forwards to the AcOpenH5AccountClient that the constructor built
 * for the same appId. refreshOldToken is the one method done here: it refreshes the shared account
 * token through AcOpenAccountTokenHelper, then answers with the secondary token read back from
 * AcOpenStorageHelper.
 */
package com.platform.usercenter.account.sdk.open.client;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.bean.AcLoginParam;
import com.platform.usercenter.account.ams.clients.IAcAccountClient;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.trace.AcChainManager;
import com.platform.usercenter.account.ams.trace.AcTraceHelper;
import com.platform.usercenter.account.sdk.open.constants.AcOpenResponseEnum;
import com.platform.usercenter.account.sdk.open.helper.AcOpenAccountTokenHelper;
import com.platform.usercenter.account.sdk.open.storage.AcOpenStorageHelper;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountToken;
import com.platform.usercenter.common.util.AcLogUtil;

/**
 * The client AcOpenAccountManager hands out: turns each facade call into a call of the H5 client,
 * with a new trace id and chain for it.
 */
public class AcOpenConvertAccountClient implements IAcAccountClient {
    private static final String TAG = "AcOpenConvertAccountClient";
    /**
     * Held for refreshOldToken, which takes no context argument; the other calls use the H5 client
     * or the context they are given.
     */
    private final Context mContext;
    private final String appId;
    /**
     * This is always an AcOpenH5AccountClient, because the constructor builds it that way;
     * switchEnv relies on that for its cast.
     */
    private final IAcOpenAccountClient client;

    public AcOpenConvertAccountClient(Context context, String appId) {
        this.mContext = context;
        this.appId = appId;
        this.client = new AcOpenH5AccountClient(context, appId);
    }

    /**
     * Each call gets its own trace id and a chain opened for it under appId, so even synchronous
     * checks such as isTokenExist open a chain.
     */
    private String newTrace() {
        String traceId = AcTraceHelper.createTraceId();
        AcChainManager.createChain(traceId, String.valueOf(appId), "0");
        return traceId;
    }

    @Override
    public void login(Context context, boolean isShowPage, AcCallback<AcApiResponse<AcAccountToken>> callback) {
        client.login(newTrace(), context, isShowPage, callback);
    }

    /** The H5 login page takes no extra parameters: the same as login. */
    @Override
    public void loginWithParam(Context context, boolean isShowPage, AcLoginParam param, AcCallback<AcApiResponse<AcAccountToken>> callback) {
        // param is dropped, and the login runs under the new trace that login opens for itself.
        login(context, isShowPage, callback);
    }

    @Override
    public void getAccountInfo(AcCallback<AcApiResponse<AcAccountInfo>> callback) {
        client.getAccountInfo(newTrace(), callback);
    }

    @Override
    public AcApiResponse<AcAccountToken> getAccountToken() {
        return client.getAccountToken(newTrace());
    }

    @Override
    public void getAccountTokenAsync(AcCallback<AcApiResponse<AcAccountToken>> callback) {
        client.getAccountTokenAsync(newTrace(), callback);
    }

    @Override
    public void refreshToken(AcCallback<AcApiResponse<AcAccountToken>> callback) {
        client.refreshToken(newTrace(), callback);
    }

    @Override
    public boolean isTokenExist() {
        return client.isTokenExist(newTrace());
    }

    @Override
    public void getH5Token(AcCallback<AcApiResponse<AcAccountToken>> callback) {
        client.getH5Token(newTrace(), callback);
    }

    @Override
    public void getSdkToken(AcCallback<AcApiResponse<AcAccountToken>> callback) {
        client.getSdkToken(newTrace(), callback);
    }

    @Override
    public AcApiResponse<String> getId() {
        return client.getId(newTrace());
    }

    @Override
    public boolean switchEnv(int env, Boolean isOpOverSea) {
        // Unlike the other calls, this one opens no trace, and the cast holds because of what the
        // constructor assigns.
        return ((AcOpenH5AccountClient) client).switchEnv(env, isOpOverSea);
    }

    /**
     * The old (secondary) token after a refresh of the shared account token: the refresh stores
     * the new token, and the secondary token is read back from storage.
     */
    public void refreshOldToken(AcCallback<AcApiResponse<AcAccountToken>> callback) {
        String traceId = newTrace();
        // The refresh returns its result directly, so this method blocks the calling thread, and
        // the callback below runs before the method returns.
        AcApiResponse<AcAccountToken> refresh = AcOpenAccountTokenHelper.getInstance().refreshAccountToken(mContext, traceId);
        if (!refresh.isSuccess()) {
            AcLogUtil.i(TAG, "refreshOldToken refresh fail, code=" + refresh.getCode());
            // A failed refresh passes its code and message through unchanged, with no token.
            callback.call(new AcApiResponse<>(refresh.getCode(), refresh.getMsg(), null));
            return;
        }
        AcOpenAccountToken token = AcOpenStorageHelper.getInstance(mContext).getAcOpenAccountToken();
        // A missing row and an empty secondary token both answer NOT_LOGIN_ERROR, code 3300.
        if (token == null || TextUtils.isEmpty(token.getSecondaryToken())) {
            callback.call(new AcApiResponse<>(AcOpenResponseEnum.NOT_LOGIN_ERROR.getCode(), AcOpenResponseEnum.NOT_LOGIN_ERROR.getRemark(), null));
            return;
        }
        // The secondary token fills the token slot, alongside the stored deviceId and ssoid; the
        // last three fields are left null.
        AcAccountToken accountToken = new AcAccountToken(token.getSecondaryToken(), String.valueOf(token.getDeviceId()),
                String.valueOf(token.getSsoid()), null, null, null);
        callback.call(new AcApiResponse<>(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), accountToken));
    }
}
