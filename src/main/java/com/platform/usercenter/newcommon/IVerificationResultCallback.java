/*
 * Callback for verification screens, reporting the result with error code and message, bind-info
 * changes, and finishing with an account name.
 */
package com.platform.usercenter.newcommon;

public interface IVerificationResultCallback {

    void onVerificationResult(boolean _success, String errorCode, String errorMessage);

    void onBindInfoChange();

    void finishByFragment(String accountName);

    /**
     * 验证完成后，修改按钮是否可用
     *
     * @param _able 是否可用
     * @Desc 已废弃，使用新方法：{@link #onVerificationResult(boolean, String, String)}
     */
    @Deprecated
    void setVerifyBtnEnabled(boolean _able);

}
