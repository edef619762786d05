/*
 * OAuth contract: auth takes an Android context and a request, and delivers an AcApiResponse
 * wrapping AcOAuthResult through the callback instead of returning it.
 */
package com.platform.usercenter.account.ams.api;

import android.content.Context;

import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.bean.AcOauthRequest;
import com.platform.usercenter.account.oauth.beans.AcOAuthResult;

public interface IAcOAuthAgent {
    void auth(Context context, AcOauthRequest request, AcOauthCallback<AcApiResponse<AcOAuthResult>> callback);
}
