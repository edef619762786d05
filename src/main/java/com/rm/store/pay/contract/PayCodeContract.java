/*
 * MVP contract for the verify-code screen used for cash-on-delivery payment: the presenter sends
 * an SMS code, checks input, runs a resend countdown and pays with the code. Only sending the SMS
 * and paying reach the data source, both asynchronous through ResultCallback.
 */
package com.rm.store.pay.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.rm.store.app.entity.StoreResponseEntity;

import app.api.ResultCallback;

/**
 * 输入验证码以及支付契约类
 */
public interface PayCodeContract {


    /**
     * Extends BaseView rather than a refresh view, so loading, success and error states are
     * declared here.
     */
    interface View extends BaseView {

        // 展示弹窗
        void showSuccessView();

        // 展示toast
        void showErrorView(String msg);

        // 显示loading
        void showLoadingView();

        void toCodPayResultActivity(String activityKey); // 去货到付款结果页面

        // 刷新按钮的倒计时
        void refreshCodeTv(boolean enable, String text);

        // 刷新按钮可否点击的状态
        void refreshVerifyTvState(boolean enable);
    }

    // P
    abstract class Present extends BasePresenter<View, DataSource> {

        /**
         * The view passed in is handed to BasePresenter.
         */
        public Present(View view) {
            super(view);
        }

        // 支付
        public abstract void payWithVerifyCode(String buyOrderId, String smsCode);

        // 验证验证码是否正确
        public abstract void checkVerifyCode(String verifyCode);

        // 获取短信验证码
        public abstract void sendSms(String phoneNum);

        // 更新timer
        public abstract void startCountDown();


    }

    /**
     * checkVerifyCode and startCountDown have no counterpart here, so no data source call is
     * declared for them; sendSms takes the phone number the presenter receives as phoneNum.
     */
    interface DataSource extends BaseDataSource {

        // 使用验证码支付（货到付款）
        void payWithVerifyCode(String buyOrderId, String smsCode, ResultCallback<StoreResponseEntity> callback);

        // 发送短信
        void sendSms(String userPhone, ResultCallback<StoreResponseEntity> resultCallback);

    }

}
