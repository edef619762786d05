/*
 * Holds the pay method configuration: cod and native support flags, the supported method list and
 * the reason cod is unavailable.
 */
package com.rm.store.pay.model.entity;

import com.rm.base.app.helper.RegionHelper;

import java.util.List;

public class PaymentMethodConfigEntity {
    /**
     * 是否支持cod支付
     */
    public boolean isSupportCod;

    /**
     * 是否支持内嵌H5支付
     */
    public boolean isSupportNative;

    /**
     * 支持的支付方式，如 cod，juspay
     */
    public List<String> payMethod;

    /**
     * cod 不可用原因
     */
    public PaymentCodNotSupportTipEntity codDisableExplainDto;

    /**
     * 是否需要合并cod与juspay显示
     */
    public boolean isSupportShowPaymentMethodInDialog() {
        if (!RegionHelper.get().isIndia()) {
            return false;
        }
        // This is true only in the India region and only when the list is exactly cod plus juspay.
        // ["cod","juspay"] gives true; ["cod","juspay","upi"] or ["cod"] gives false.
        return payMethod != null
                && payMethod.size() == 2
                && payMethod.contains("cod")
                && payMethod.contains("juspay");
    }
}
