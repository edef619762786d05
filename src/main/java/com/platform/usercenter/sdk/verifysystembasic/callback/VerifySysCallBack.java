/*
 * The single method receives one AcVerifyResultData holding the code, message, ticket, business id
 * and request code.
 */
package com.platform.usercenter.sdk.verifysystembasic.callback;

import com.platform.usercenter.sdk.verifysystembasic.data.AcVerifyResultData;

/** Hands a verification's result to the business that started it. */
public interface VerifySysCallBack {
    void callBack(AcVerifyResultData result);
}
