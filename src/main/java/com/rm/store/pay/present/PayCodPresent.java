/*
 * Runs a cash-on-delivery payment that is confirmed by an SMS code. sendSms asks for a code for
 * the order and, on success, starts a 60-second countdown before the next send. checkVerifyCode
 * enables the verify control only for a code of six characters once spaces are removed.
 * payWithVerifyCode sends that cleaned code and opens the result screen with any message from the
 * response. One CountDownTimer is shared by sendSms, startCountDown, payWithVerifyCode and
 * onDestroy: it is built once, restarted on later sends, and cancelled and dropped on destroy.
 */
package com.rm.store.pay.present;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.pay.contract.PayCodeContract;
import com.rm.store.pay.model.data.PayCodDataSource;

import app.api.ResultCallback;

/**
 * 线下支付
 */
public class PayCodPresent extends PayCodeContract.Present {

    /**
     * Built lazily by startCountDown and reused on later sends. It is null before the first
     * successful send and again after onDestroy.
     */
    private CountDownTimer mCountDownTimer;

    public PayCodPresent(PayCodeContract.View view) {
        super(view);
    }

    @Override
    public void checkVerifyCode(String verifyCode) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            mView.refreshVerifyTvState(false);
            return;
        }
        // Trims the code and then removes every inner space, so " 12 34 56 " becomes "123456" and
        // passes. Only the length is checked, not whether the characters are digits.
        String smsCode = verifyCode.trim().replace(" ", "");
        if (TextUtils.isEmpty(smsCode) || smsCode.length() != 6) {
            mView.refreshVerifyTvState(false);
        } else {
            mView.refreshVerifyTvState(true);
        }
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new PayCodDataSource();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Cancelling stops further ticks reaching the view. Setting it to null lets a later
        // startCountDown build a fresh timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void payWithVerifyCode(String orderId, String verifyCode) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(verifyCode)) {
            mView.showErrorView("unknown error");
            return;
        }
        // Cleaned the same way as in checkVerifyCode; the cleaned code, not the raw text, is what
        // gets sent.
        String smsCode = verifyCode.trim().replace(" ", "");
        if (TextUtils.isEmpty(smsCode) || smsCode.length() != 6) {
            mView.showErrorView("unknown error");
            return;
        }
        mView.showLoadingView();
        ((PayCodeContract.DataSource) mDataSource).payWithVerifyCode(orderId, smsCode, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    mView.showErrorView(errorMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    // The response's string data is parsed as a JSON object and its
                    // codPayResultMsg is read. Empty data gives "". The result page opens on every
                    // success, with this text passed as failedReason.
                    String failedReason = TextUtils.isEmpty(data.getStringData()) ? "" : JSON.parseObject(data.getStringData()).getString("codPayResultMsg");
                    mView.showSuccessView();
                    mView.toCodPayResultActivity(failedReason);
                    // Stops the resend countdown once payment has gone through. The timer object
                    // is kept, so onDestroy still cancels and clears it.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                }
            }
        });
    }

    @Override
    public void sendSms(String orderId) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            mView.showErrorView("unknown error");
            return;
        }
        mView.showLoadingView();
        ((PayCodeContract.DataSource) mDataSource).sendSms(orderId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    mView.showErrorView(errorMsg);
                    // Enables sending again with no countdown text, so the user can request
                    // another code.
                    mView.refreshCodeTv(true, "");
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    mView.showSuccessView();
                    startCountDown();
                }
            }
        });
    }

    @Override
    public void startCountDown() {
        if (mView == null) {
            return;
        }
        if (mCountDownTimer == null) {
            // Runs 60 s in total and ticks each second. Each tick shows the whole seconds left,
            // e.g. 45300 ms shows "45".
            mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mView != null) {
                        mView.refreshCodeTv(false, String.valueOf(millisUntilFinished / 1000));
                    }
                }

                @Override
                public void onFinish() {
                    if (mView != null) {
                        // Enables sending again when the minute runs out.
                        mView.refreshCodeTv(true, "");
                    }
                }
            };
        } else {
            // A resend restarts the same timer from the full 60 s instead of running a second
            // timer alongside it.
            mCountDownTimer.cancel();
        }
        mCountDownTimer.start();
    }
}
