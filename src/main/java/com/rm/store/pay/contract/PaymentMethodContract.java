/*
 * MVP contract for choosing a payment method: the presenter loads the method configuration for an
 * order and its SKUs, and drives the cash-on-delivery SMS verification, countdown and code
 * payment. The view receives the config and toggles the pay-now button, the code button text and
 * the method content. Data source calls are asynchronous through ResultCallback.
 */
package com.rm.store.pay.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.pay.model.entity.PaymentMethodConfigEntity;
import com.rm.store.user.model.entity.MyOrderProductSkuEntity;

import java.util.List;

import app.api.ResultCallback;

public interface PaymentMethodContract {

    // 选择支付方式
    interface View extends BaseRefreshView<Void> {
        void toCodPayResultActivity(String orderSn);

        void getPaymentMethodStatus(PaymentMethodConfigEntity configEntity);

        void refreshPayNowStatus(boolean enable);

        void refreshCodeTv(boolean enable, String text);

        void refreshPaymentMethodContentStatus(boolean gone);
    }

    // P
    abstract class Present extends BasePresenter<View, DataSource> {

        /**
         * The view passed in is handed to BasePresenter.
         */
        public Present(View view) {
            super(view);
        }

        // 获取支付方式
        public abstract void getPaymentMethodConfig(String orderSn,
                                                    List<MyOrderProductSkuEntity> skuList);

        // 使用验证码支付（货到付款）
        public abstract void payWithVerifyCode(String verifyCode,
                                               String cannonName);

        // 验证验证码是否正确
        public abstract void checkVerifyCode(String verifyCode);

        // 发送短信
        public abstract void sendSms(String userPhone);

        // 开始倒计时
        public abstract void startCountDown();
    }

    /**
     * getPaymentMethodConfig here takes a country code the presenter is not given, while the
     * presenter's SKU list is not passed on, so the implementing presenter decides how to map one
     * call onto the other.
     */
    interface DataSource extends BaseDataSource {

        // 获取支付方式
        void getPaymentMethodConfig(String countryCode,
                                    String orderSn,
                                    ResultCallback<PaymentMethodConfigEntity> callback);

        // 使用验证码支付（货到付款）
        void payWithVerifyCode(String verifyCode,
                               String cannonName,
                               ResultCallback<StoreResponseEntity> callback);

        // 发送短信
        void sendSms(String userPhone, ResultCallback<StoreResponseEntity> resultCallback);

    }
}
