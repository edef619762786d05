/*
 * Teenage verification agent for the open variant that reports the feature as unsupported.
 * startTeenageVerifyForResult ignores the context, token and business id and calls back at once
 * with TEENATE_APP_VERSION_NOT_SUPPORT, then logs. Its version code and name match the account
 * manager's.
 */
package com.platform.usercenter.account.sdk.open;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.common.util.AcLogUtil;
import com.platform.usercenter.sdk.teenageauth.AcITeenageVerifyAgent;
import com.platform.usercenter.sdk.teenageauth.AcTeenagerVerifyResult;

@Keep
public class AcOpenTeenageVerifyAgent implements AcITeenageVerifyAgent {

    private static final String TAG = AcOpenTeenageVerifyAgent.class.getSimpleName();
    @Override
    public int getVersionCode() {
        return 200308;
    }

    @Override
    public String getVersionName() {
        return "2.3.8";
    }

    @Override
    public void startTeenageVerifyForResult(Context context, String oldAuthToken, String businessId, @NonNull AcCallback<AcApiResponse<AcTeenagerVerifyResult>> callback) {
        // The callback runs synchronously, before the log line, with no result data.
        callback.call(new AcApiResponse<>(ResponseEnum.TEENATE_APP_VERSION_NOT_SUPPORT.getCode(), ResponseEnum.TEENATE_APP_VERSION_NOT_SUPPORT.getRemark(), null));
        AcLogUtil.e(TAG, "open sdk not supprot teenage verify");
    }
}
