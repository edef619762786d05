/*
 * ARouter provider contract for the CTA agreement. It offers a synchronous agreed check, LiveData
 * streams for the state, the dialog and its result, and calls to show or dismiss the dialog. The
 * dialog observers take a FragmentManager, and CTA_COMMON_PATH holds the /cta/cta_common path.
 */
package com.torlevex.usercenter.api.provider;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * CTA的Api接口
 */
public interface IPublicCtaProvider extends IProvider {
    String CTA_COMMON_PATH = "/cta/cta_common";

    /**
     * 是否同意过CTA协议
     * @return true/false
     */
    boolean isCtaAgreed();

    /**
     * 通过LiveData获取CTA状态
     */
    LiveData<Boolean> observeCtaState();

    /**
     * 通过LiveData观察CTA弹框状态
     */
    LiveData<Boolean> observeCtaDialog(FragmentManager fragmentManager);

    /**
     * 弹出CTA协议弹框
     *
     * @param context context
     */
    void showCta(Context context);

    /**
     * 关闭CTA协议弹框
     */
    void dismissCta();

    /**
     * 获取CTA结果
     */
    LiveData<Boolean> observeCtaResult(FragmentManager fragmentManager);
}
