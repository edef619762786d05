/*
 * Defines an account client: sign-in with or without a page and with optional parameters, lookups
 * of the profile, token and id, a token refresh, and an environment switch. Most calls answer
 * through an AcCallback that wraps an AcApiResponse. getAccountToken, getId, isTokenExist and
 * switchEnv instead hand their result back as the return value.
 */
package com.platform.usercenter.account.ams.clients;

import android.content.Context;

import androidx.annotation.Keep;

import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.bean.AcLoginParam;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;

/** One app id's account client, as AcAccountManager.getClient hands it out. */
@Keep
public interface IAcAccountClient {
    void login(Context context, boolean isShowPage, AcCallback<AcApiResponse<AcAccountToken>> callback);

    void loginWithParam(Context context, boolean isShowPage, AcLoginParam param, AcCallback<AcApiResponse<AcAccountToken>> callback);

    void getAccountInfo(AcCallback<AcApiResponse<AcAccountInfo>> callback);

    /**
     * The blocking counterpart of getAccountTokenAsync: the caller gets the response as the return
     * value instead of through a callback.
     */
    AcApiResponse<AcAccountToken> getAccountToken();

    void getAccountTokenAsync(AcCallback<AcApiResponse<AcAccountToken>> callback);

    void refreshToken(AcCallback<AcApiResponse<AcAccountToken>> callback);

    boolean isTokenExist();

    void getH5Token(AcCallback<AcApiResponse<AcAccountToken>> callback);

    void getSdkToken(AcCallback<AcApiResponse<AcAccountToken>> callback);

    AcApiResponse<String> getId();

    boolean switchEnv(int env, Boolean isOpOverSea);
}
