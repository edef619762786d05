/*
 * Either agent reports its version code and name and starts a teenager verification from a
 * Context; the ticket comes back as an AcTeenagerVerifyResult inside an AcApiResponse handed to
 * the callback, which must not be null.
 */
package com.platform.usercenter.sdk.teenageauth;

import android.content.Context;

import androidx.annotation.NonNull;

import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;

/** A teenager verification agent: the open SDK's or the account app's. */
public interface AcITeenageVerifyAgent {
    int getVersionCode();

    String getVersionName();

    void startTeenageVerifyForResult(Context context, String oldAuthToken, String businessId,
                                     @NonNull AcCallback<AcApiResponse<AcTeenagerVerifyResult>> callback);
}
