/*
 * Declares the MVP parts of a verification code screen. The presenter requests a code for an order
 * number, checks an entered code and runs a resend countdown. It drives the view through loading,
 * error and success states and code button states.
 */
package com.rm.store.buy.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.rm.store.app.entity.StoreResponseEntity;

import app.api.ResultCallback;

/**
 * 验证码 contract
 */
public interface CodeContract {
    interface DataSource extends BaseDataSource {
        /**
         * Both data calls hand back the raw StoreResponseEntity, so the presenter judges success
         * by its status code.
         */
        void getCode(String orderNo, String showError, ResultCallback<StoreResponseEntity> resultCallback);

        void checkCode(String promoteCode, String code, ResultCallback<StoreResponseEntity> resultCallback);
    }

    interface View extends BaseView {

        /**
         * Takes an error code string rather than a message.
         */
        void showErrorView(String code);

        void showLoadingView();

        void showSuccessView();

        void refreshVerifyTvState(boolean state);

        /**
         * Pairs an enabled state with label text, for example during a countdown.
         */
        void refreshCodeTv(boolean state, String content);

        void toCodPayResultActivity(String orderId);
    }

    abstract class Present extends BasePresenter<CodeContract.View, CodeContract.DataSource> {
        public Present(View view) {
            super(view);
        }

        public abstract void getCode(String orderNo, String showError);

        /**
         * Overload that takes only the formatted code; the two-argument form matches the data
         * source's checkCode signature.
         */
        public abstract void checkCode(String formatCode);

        public abstract void checkCode(String promoteCode, String code);

        public abstract void startCountDown();

        /**
         * Returns the code in the form passed to checkCode.
         */
        public abstract String getFormatCode(String code);

    }
}
