/*
 * Open-variant OAuth agent that never authorises: every auth call logs an error and at once
 * answers the callback with the OAUTH_VERSION_NOT_SUPPORT code and remark and no data.
 */
package com.platform.usercenter.account.sdk.open;

import android.content.Context;

import androidx.annotation.Keep;

import com.platform.usercenter.account.ams.api.AcOauthCallback;
import com.platform.usercenter.account.ams.api.IAcOAuthAgent;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.bean.AcOauthRequest;
import com.platform.usercenter.account.oauth.beans.AcOAuthResult;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.common.util.AcLogUtil;

@Keep
public class AcOpenOAuthManager implements IAcOAuthAgent {

    private static final String TAG = "AcOpenOAuthManager";

    @Override
    public void auth(Context context, AcOauthRequest oauthRequest,
                     AcOauthCallback<AcApiResponse<AcOAuthResult>> callback) {
        AcLogUtil.e(TAG, "version not support!");
        // The callback runs synchronously on the caller's thread before auth returns; a null
        // callback throws a NullPointerException.
        callback.call(new AcApiResponse<>(ResponseEnum.OAUTH_VERSION_NOT_SUPPORT.getCode(),
                ResponseEnum.OAUTH_VERSION_NOT_SUPPORT.getRemark(), null));
    }
}
