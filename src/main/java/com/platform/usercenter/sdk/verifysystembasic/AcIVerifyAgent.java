/*
 * Callers can read an agent's version code and name, then start a verification on an activity with
 * a VerifyParam; the outcome reaches the caller as an AcVerifyResultData through
 * VerifySysCallBack.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.platform.usercenter.sdk.verifysystembasic.callback.VerifySysCallBack;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyParam;

/** A verification agent: the open SDK's (AcOpenVerifyAgent) or the account app's (AcIDVerifyAgent). */
public interface AcIVerifyAgent {
    int getVersionCode();

    String getVersionName();

    void startVerifyForResult(@NonNull Activity activity, @NonNull VerifyParam param, @NonNull VerifySysCallBack callBack);
}
