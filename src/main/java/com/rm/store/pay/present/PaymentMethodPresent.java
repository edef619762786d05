/*
 * Loads the payment methods allowed for an order and handles the SMS-code payment step on the same
 * screen. getPaymentMethodConfig joins the ids of the order's products and their additions into
 * one comma-separated string and passes the returned config to the view. The SMS flow matches the
 * cash-on-delivery presenter. sendSms starts a 60-second countdown before the next send.
 * checkVerifyCode toggles the pay-now control for a six-character code. payWithVerifyCode sends
 * the cleaned code and opens the cash-on-delivery result screen. sendSms, startCountDown and
 * payWithVerifyCode share one CountDownTimer, which onDestroy cancels and drops.
 */
package com.rm.store.pay.present;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.pay.contract.PaymentMethodContract;
import com.rm.store.pay.model.data.PaymentMethodDataSource;
import com.rm.store.pay.model.entity.PaymentMethodConfigEntity;
import com.rm.store.user.model.entity.MyOrderProductSkuAdditionEntity;
import com.rm.store.user.model.entity.MyOrderProductSkuEntity;

import java.util.List;

import app.api.ResultCallback;

/**
 * 支付方式
 */
public class PaymentMethodPresent extends PaymentMethodContract.Present {

    /**
     * Built lazily by startCountDown and reused across sends. It is null before the first
     * successful send and after onDestroy.
     */
    private CountDownTimer mCountDownTimer;

    public PaymentMethodPresent(PaymentMethodContract.View view) {
        super(view);
    }

    @Override
    public void checkVerifyCode(String verifyCode) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            mView.refreshPayNowStatus(false);
            return;
        }
        // Trims the code and then strips all spaces, so " 123 456" counts as six characters and
        // enables pay-now. Five or seven characters disable it.
        String smsCode = verifyCode.trim().replace(" ", "");
        if (TextUtils.isEmpty(smsCode) || smsCode.length() != 6) {
            mView.refreshPayNowStatus(false);
        } else {
            mView.refreshPayNowStatus(true);
        }
    }

    @Override
    public void getPaymentMethodConfig(String orderId, List<MyOrderProductSkuEntity> skuList) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            mView.showErrorView("unknown error");
            return;
        }
        // 产品列表
        if (skuList == null || skuList.size() == 0) {
            mView.showErrorView("unknown error");
            return;
        }

        // The loading view appears only after both the order id and a non-empty SKU list have
        // passed their checks.
        mView.showLoadingView();
        // Ids are joined in SKU order, with each SKU's additions right after it. For example, SKU
        // 11 with additions 21 and 22, then SKU 12, gives "11,21,22,12". Null SKUs and null
        // additions are skipped.
        StringBuilder productIds = new StringBuilder();
        for (MyOrderProductSkuEntity entity : skuList) {
            if (entity == null) {
                continue;
            }
            // 多个产品Id以“,”分隔
            if (!TextUtils.isEmpty(productIds)) {
                // A separator goes in only when the builder already holds text, so the string
                // never starts with a comma.
                productIds.append(",");
            }
            productIds.append(entity.productId);
            // 产品附加项Id
            if (entity.additionItems != null) {
                for (MyOrderProductSkuAdditionEntity addition : entity.additionItems) {
                    if (addition == null) {
                        continue;
                    }
                    // Each addition gets a leading comma, since its SKU's id has just been added.
                    productIds.append(",").append(addition.productId);
                }
            }
        }
        ((PaymentMethodContract.DataSource) mDataSource).getPaymentMethodConfig(orderId, productIds.toString(),
                new ResultCallback<PaymentMethodConfigEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mView == null)
                            return;
                        // When this request reports onStart, the view shows its empty state, not
                        // an error and not a config.
                        mView.showEmptyView();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        super.onFailure(errorMsg);
                        if (mView == null)
                            return;
                        mView.showErrorView(errorMsg);
                    }

                    @Override
                    public void onSuccess(PaymentMethodConfigEntity data) {
                        if (mView == null)
                            return;
                        mView.showSuccessView();
                        mView.getPaymentMethodStatus(data);
                    }
                });
    }

    @Override
    protected void initModel() {
        super.initModel();
        // The casts in getPaymentMethodConfig, payWithVerifyCode and sendSms rely on this data
        // source implementing PaymentMethodContract.DataSource.
        mDataSource = new PaymentMethodDataSource();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Cancelling stops ticks from reaching the view. Setting it to null lets a later
        // startCountDown create a new timer.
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
        // Uses the same cleaning as checkVerifyCode; the cleaned six characters are what gets
        // sent.
        String smsCode = verifyCode.trim().replace(" ", "");
        if (TextUtils.isEmpty(smsCode) || smsCode.length() != 6) {
            mView.showErrorView("unknown error");
            return;
        }
        mView.showLoadingView();
        ((PaymentMethodContract.DataSource) mDataSource).payWithVerifyCode(orderId, smsCode, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    mView.showErrorView(errorMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    // Reads codPayResultMsg from the response's string data parsed as a JSON
                    // object, or uses "" when that data is empty. The result page opens on every
                    // success, with this text as failedReason.
                    String failedReason = TextUtils.isEmpty(data.getStringData()) ? "" : JSON.parseObject(data.getStringData()).getString("codPayResultMsg");
                    mView.showSuccessView();
                    mView.toCodPayResultActivity(failedReason);
                    // Ends the resend countdown once payment has gone through. The timer is kept
                    // for onDestroy to clear.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                }
            }
        });
    }

    @Override
    public void sendSms(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            mView.showErrorView("unknown error");
            return;
        }
        mView.showLoadingView();
        ((PaymentMethodContract.DataSource) mDataSource).sendSms(orderId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                if (mView != null) {
                    mView.showErrorView(errorMsg);
                    // Shows the send control as available again, with no countdown text, after a
                    // failed request.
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
            // A 60-second countdown with one tick per second. Each tick shows the whole seconds
            // left, e.g. 12800 ms shows "12".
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
                        // When the minute runs out, sending is enabled again.
                        mView.refreshCodeTv(true, "");
                    }
                }
            };
        } else {
            // Sending again restarts the same timer from 60 s, so only one countdown ever updates
            // the view.
            mCountDownTimer.cancel();
        }
        mCountDownTimer.start();
    }
}
