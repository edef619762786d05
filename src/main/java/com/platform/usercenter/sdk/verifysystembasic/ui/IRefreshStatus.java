package com.platform.usercenter.sdk.verifysystembasic.ui;

import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean;

import org.jetbrains.annotations.NotNull;

/**
 * @Description: 实名验证流程中 处理流程状态变化 ui刷新
 */
public interface IRefreshStatus {


    /**
     * state change to perform
     */
    void change(@NotNull VerifySysProgressBean progress);
}
