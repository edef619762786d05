/*
 * Carries the title and explanation shown when cod payment is disabled. isShowNotSupport is true
 * only when both strings are non-empty.
 */
package com.rm.store.pay.model.entity;

import android.text.TextUtils;

public class PaymentCodNotSupportTipEntity {
    /**
     * 标题
     */
    public String title = "";

    /**
     * cod支付禁用原因解释
     */
    public String disableExplain = "";

    public boolean isShowNotSupport() {
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(disableExplain);
    }
}
