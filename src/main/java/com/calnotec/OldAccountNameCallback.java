/*
 * Receives the outcome of an old-style account-name request and turns it into one AcApiResponse
 * delivered to the wrapped AcCallback. The start and loading hooks only log the request name and
 * trace id. onReqFinish first re-initializes AccountAgentClient from the provider's config. It
 * then reports a data-null error, a mapped business error, or success with an AcAccountToken.
 */
package com.calnotec;

import com.heytap.usercenter.accountsdk.AccountAgentClient;
import com.heytap.usercenter.accountsdk.AccountSDKConfig;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.common.util.AcLogUtil;

/**
 * 老登陆的回调类
 */
public final class OldAccountNameCallback implements AccountNameTask.onReqAccountCallback<SignInAccount> {
    private static final String TAG = "AcOldAccountClient";

    public final OldAccountClient configProvider;
    public final AcCallback<Object> callback;
    public final String requestName;
    public final String traceId;

    /**
     * configProvider supplies the config for re-initialization in onReqFinish; requestName and
     * traceId appear only in log lines.
     */
    public OldAccountNameCallback(AcCallback callback, OldAccountClient configProvider,
                                  String requestName, String traceId) {
        this.requestName = requestName;
        this.traceId = traceId;
        this.configProvider = configProvider;
        this.callback = callback;
    }

    @Override
    public void onReqStart() {
        AcLogUtil.i(TAG, "request " + requestName + " start..traceId: " + traceId);
    }

    @Override
    public void onReqLoading() {
        AcLogUtil.i(TAG, "request " + requestName + " loading..traceId: " + traceId);
    }

    @Override
    public void onReqFinish(SignInAccount account) {
        // 每次请求结束都重新初始化AccountSDKConfig对象
        AccountSDKConfig config = configProvider.getConfig2();
        // A null config leaves AccountAgentClient as it was, and the response is still delivered.
        if (config != null) {
            AccountAgentClient.get().init(config);
        }

        AcLogUtil.s(TAG, "request " + requestName + " finish, data: " + account + "，traceId: " + traceId);
        AcLogUtil.i(TAG, "request " + requestName + " finish, data is null? " + (account == null) + "，traceId: " + traceId);

        // Each of the three branches below calls the callback exactly once and then returns.
        if (account == null) {
            ResponseEnum dataNull = ResponseEnum.REMOTE_DATA_NULL;
            callback.call(new AcApiResponse<>(dataNull.getCode(), dataNull.getRemark(), null));
            return;
        }

        final String _token = account.token;
        // A missing device id, ssoid or country becomes an empty string, and a null userInfo
        // yields an empty ssoid and country.
        final String deviceId = account.deviceId != null ? account.deviceId : "";
        final BasicUserInfo basicUserInfo = account.userInfo;
        final String ssoId = basicUserInfo != null && basicUserInfo.ssoid != null ? basicUserInfo.ssoid : "";
        final String country = basicUserInfo != null && basicUserInfo.country != null ? basicUserInfo.country : "";
        // A null token alone marks failure, whatever resultCode holds.
        if (_token == null) {
            // 业务错误，请求错误
            int retCode = AcResultCodeMapper.defaultCode;
            // The raw resultCode is translated by AcResultCodeMapper, and a null message becomes
            // an empty one.
            retCode = AcResultCodeMapper.mapResultCode(account.resultCode);
            String retMsg = account.resultMsg != null ? account.resultMsg : "";
            AcLogUtil.e(TAG, "request " + requestName + " fail, code: " + retCode +
                    ", msg: " + retMsg + "，traceId: " + traceId);
            callback.call(new AcApiResponse<>(retCode, retMsg, null));
            return;
        }
        AcLogUtil.i(TAG, "request " + requestName + " success，traceId: " + traceId);
        // Success carries the success code, a null message, and a token whose fourth and sixth
        // constructor arguments are null.
        callback.call(new AcApiResponse<>(ResponseEnum.SUCCESS.getCode(), null,
                new AcAccountToken(_token, deviceId, ssoId, null, country, null)));
    }
}
