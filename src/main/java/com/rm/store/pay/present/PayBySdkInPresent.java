/*
 * Runs an in-app SDK payment for one order. getData loads the order's pay data by id, passes it to
 * the view and keeps the order pay type. getOrderStatus then asks for the payment status once a
 * second, through a runnable posted on a Handler, until a non-zero status arrives and the pay
 * result screen opens. getData sets mOrderId and mOrderPayType and every poll reads them, so
 * getData must run before getOrderStatus. Each callback checks mView for null, and onDestroy
 * removes any pending poll.
 */
package com.rm.store.pay.present;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.rule.common.entity.TupleThree;
import com.rm.store.pay.contract.PayBySdkInContract;
import com.rm.store.pay.model.data.PayBySdkInDataSource;
import com.rm.store.pay.model.entity.PayedInfoEntity;
import com.rm.store.pay.model.entity.PaymentStatusEntity;

import app.api.ResultCallback;

/**
 * 线上支付-sdk内支付
 */
public class PayBySdkInPresent extends PayBySdkInContract.Present {

    /**
     * Set at the start of getData, before any check, so even an empty id or a missing view leaves
     * it here. Every status poll sends it.
     */
    private String mOrderId;

    /**
     * Stays 0 until getData succeeds. Then it holds the third tuple element's orderPayType, or 1
     * when that element is null. It is sent with every status query.
     */
    private int mOrderPayType;

    /**
     * Reposted after each status answer that is empty, failed or status 0, so polling continues
     * until a non-zero status arrives or onDestroy removes it.
     */
    private Runnable mPollingRun = new Runnable() {
        @Override
        public void run() {
            getOrderStatus();
        }
    };

    public PayBySdkInPresent(PayBySdkInContract.View view) {
        super(view);
    }

    @Override
    public void getData(String orderId) {
        mOrderId = orderId;
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            mView.showErrorView("unknown error");
            return;
        }

        ((PayBySdkInContract.DataSource) mDataSource).getData(orderId, new ResultCallback<TupleThree<String, String, PayedInfoEntity>>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    // The data source calls onStart when the answers lack the pay data, so the
                    // error view shows.
                    mView.showErrorView("unknown error");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                if (mView != null) {
                    mView.showErrorView(errorMsg);
                }
            }

            @Override
            public void onSuccess(TupleThree<String, String, PayedInfoEntity> data) {
                if (mView != null) {
                    mView.showSuccessView();
                    mOrderPayType = data.third == null ? 1 : data.third.orderPayType;

                    mView.refreshData(data);
                }
            }
        });
    }

    @Override
    public void getOrderStatus() {
        if (mView == null) {
            return;
        }
        // A direct call also cancels a poll that is already queued, so a manual query and a
        // pending run never both go out.
        HandlerUtil.removeCallbacks(mPollingRun);
        ((PayBySdkInContract.DataSource) mDataSource).getOrderStatus(mOrderId, mOrderPayType, new ResultCallback<PaymentStatusEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    // onStart comes when the status answer has no data; the next poll is queued
                    // as on status 0, and removeCallbacks at the start of the next run keeps it
                    // to one pending poll.
                    HandlerUtil.postDelayed(mPollingRun, 1000);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                if (mView != null) {
                    HandlerUtil.postDelayed(mPollingRun, 1000);
                }
            }

            @Override
            public void onSuccess(PaymentStatusEntity data) {
                if (mView == null) {
                    return;
                }
                // Null data is handled like status 0: one more query, one second later.
                if (data == null || data.status == 0) {// 状态为0时，继续查询结果
                    HandlerUtil.postDelayed(mPollingRun, 1000);
                } else { // 跳转支付结果页
                    // Clears any poll queued in the meantime, so no further query follows the jump
                    // to the result page.
                    HandlerUtil.removeCallbacks(mPollingRun);
                    mView.showSuccessView();
                    // A code of 1 is passed on as 200 and any other code passes through unchanged,
                    // e.g. 1 becomes 200 and 3 stays 3.
                    mView.toPayResultActivity(data.paymentNo, data.code == 1 ? 200 : data.code,
                            data.msg, data.txnAmount);
                }
            }
        });
    }

    @Override
    protected void initModel() {
        super.initModel();
        // The casts in getData and getOrderStatus rely on this data source implementing
        // PayBySdkInContract.DataSource.
        mDataSource = new PayBySdkInDataSource();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Removing the pending runnable ends the once-a-second loop together with the screen.
        HandlerUtil.removeCallbacks(mPollingRun);
    }
}
