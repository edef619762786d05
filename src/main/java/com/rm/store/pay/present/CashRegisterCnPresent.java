/*
 * Drives the cashier screen. It loads an order's payment details in two chained requests, runs the
 * payment countdown, and builds a payment parameter request for each channel. It hands the
 * returned payload to the matching view call, then polls the order status until the order is paid.
 * getPayedInfo(orderId) fetches the order, starts the countdown and chains into
 * getPayedInfo(orderId, payedInfo), which fetches the pay methods and stores mOrderId and
 * mOrderPayType. getOrderStatus relies on those two fields, so it only has an order to check after
 * that second request succeeds. Polling pauses and resumes with the lifecycle through
 * mIsNeedPolling and mActivityIsResume.
 */
package com.rm.store.pay.present;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.lanmenix.base.util.AppUtil;
import com.lanmenix.base.util.HandlerUtil;
import com.rm.store.pay.contract.CashRegisterCnContract;
import com.rm.store.pay.model.data.CashRegisterCnDataSource;
import com.rm.store.pay.model.entity.PayParamsRequestCnEntity;
import com.rm.store.pay.model.entity.PayedInfoEntity;
import com.rm.store.pay.model.entity.PayedInfoSkuAdditionEntity;
import com.rm.store.pay.model.entity.PayedInfoSkuEntity;
import com.rm.store.pay.model.entity.PaymentStatusEntity;

import java.util.ArrayList;

import app.api.ResultCallback;

public class CashRegisterCnPresent extends CashRegisterCnContract.Present {

    /**
     * Order id used by every status poll. It is set only when the pay-method request in
     * getPayedInfo(orderId, payedInfo) succeeds.
     */
    private String mOrderId;

    /**
     * Pay type sent with each status poll, copied from the loaded order at the same moment as
     * mOrderId.
     */
    private int mOrderPayType;

    /**
     * At most one countdown runs at a time: startCountDownTime cancels the previous one, and
     * onDestroy cancels and clears it.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Set by getOrderStatus and cleared when payment details are loaded again. onResume restarts
     * polling only while it is true.
     */
    private boolean mIsNeedPolling;

    /**
     * Tracks whether the screen is between onResume and onPause, so queued polls do nothing while
     * it is in the background.
     */
    private boolean mActivityIsResume;

    /**
     * Queued one second after each poll. It checks both flags again when it runs, because polling
     * may have been stopped or the screen paused since it was posted.
     */
    private Runnable mPollingRun = new Runnable() {
        @Override
        public void run() {
            if (mIsNeedPolling && mActivityIsResume) {
                getOrderStatus();
            }
        }
    };

    public CashRegisterCnPresent(CashRegisterCnContract.View view) {
        super(view);
    }

    @Override
    public void getOrderStatus() {
        // Does nothing when no view is attached. Otherwise it marks polling as wanted, so onResume
        // restarts it after a pause.
        if (mView == null) {
            return;
        }
        mIsNeedPolling = true;
        // Drops any poll already queued before sending a new request, so the next check is
        // scheduled by this request's callbacks.
        HandlerUtil.removeCallbacks(mPollingRun);
        ((CashRegisterCnContract.DataSource) mDataSource).getOrderStatus(mOrderId, mOrderPayType, new ResultCallback<PaymentStatusEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    // When onStart fires, a repeat check is queued one second later, whatever the
                    // request's later outcome.
                    HandlerUtil.postDelayed(mPollingRun, 1000L);
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    HandlerUtil.postDelayed(mPollingRun, 1000L);
                }
            }

            @Override
            public void onSuccess(PaymentStatusEntity data) {
                if (mView == null) {
                    return;
                }
                // Any non-zero status counts as paid: the view shows success and opens the order
                // list with argument 0. A null body or status 0 (unpaid) polls again after one
                // second.
                if (data != null && data.status != 0) {
                    mView.showSuccessView();
                    // 到订单列表
                    mView.toOrderListActivity(0);
                } else {
                    HandlerUtil.postDelayed(mPollingRun, 1000L);
                }
            }
        });
    }

    /**
     * 获取支付参数
     *
     * @param orderId    订单ID
     * @param payChannel 支付渠道
     * @param period     分期期数
     */
    @Override
    public void getPayParams(String orderId, String payChannel, int period) {
        if (mView == null) {
            return;
        }
        // Both values are required. An empty one ends in a generic error and no request is sent.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(payChannel)) {
            mView.showErrorView("unknown error");
            return;
        }
        PayParamsRequestCnEntity payParamsRequestEntity = new PayParamsRequestCnEntity();
        payParamsRequestEntity.orderNo = orderId;
        // Maps the caller's channel to the request. wechat, alipay and unionpay need their app
        // installed and set tradeType 6, 4 and 1. finshell sends only the period count. hb is sent
        // as the alipay channel with payMethod "hb", hbPeriod and tradeType 4.
        switch (payChannel) {
            case "wechat":
                // A missing app opens the download prompt and returns before the loading view or
                // any request.
                if (!AppUtil.isAppInstalled("com.tencent.mm")) {
                    mView.toDownloadWechat();
                    return;
                }
                payParamsRequestEntity.payChannel = "wechat";
                payParamsRequestEntity.tradeType = 6;
                break;
            case "alipay":
                if (!AppUtil.isAppInstalled("com.eg.android.AlipayGphone")) {
                    mView.toDownloadZfb();
                    return;
                }
                payParamsRequestEntity.payChannel = "alipay";
                payParamsRequestEntity.tradeType = 4;
                break;
            case "unionpay":
                if (!AppUtil.isAppInstalled("com.unionpay")) {
                    mView.toDownloadUnion();
                    return;
                }
                payParamsRequestEntity.payChannel = "unionpay";
                payParamsRequestEntity.tradeType = 1;
                break;
            case "finshell":
                payParamsRequestEntity.payChannel = "finshell";
                payParamsRequestEntity.periodCount = period;
                break;
            case "hb":
                if (!AppUtil.isAppInstalled("com.eg.android.AlipayGphone")) {
                    mView.toDownloadZfb();
                    return;
                }
                payParamsRequestEntity.payChannel = "alipay";
                payParamsRequestEntity.payMethod = "hb";
                payParamsRequestEntity.hbPeriod = period;
                payParamsRequestEntity.tradeType = 4;
                break;
            // An unknown channel leaves payChannel and tradeType unset but still sends the
            // request. A non-empty response then reaches the default branch below and shows an
            // error.
            default:
                break;
        }
        mView.showLoadingView();
        ((CashRegisterCnContract.DataSource) mDataSource).getPayParams(payParamsRequestEntity, new ResultCallback<String>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(String dataStr) {
                if (mView == null) {
                    return;
                }
                // An empty body counts as a failure.
                if (TextUtils.isEmpty(dataStr)) {
                    mView.showErrorView("unknown error");
                } else {
                    mView.showSuccessView();
                    // Switches on the caller's channel, not the request's, so hb, which was sent
                    // as alipay, shares the Alipay branch.
                    switch (payChannel) {
                        case "wechat":
                            mView.payWithWeChat(dataStr);
                            break;
                        case "alipay":
                        case "hb":
                            // Alipay and Huabei bodies are JSON objects, and only their resultForm
                            // string is passed on. wechat and unionpay pass the raw body.
                            mView.payWithAli(JSON.parseObject(dataStr).getString("resultForm"));
                            break;
                        case "unionpay":
                            mView.payWithUnion(dataStr);
                            break;
                        case "finshell":
                            // The finshell payload is the finshellPayAppRequest field of the JSON
                            // body.
                            mView.payWithHt(JSON.parseObject(dataStr).getString("finshellPayAppRequest"));
                            break;
                        default:
                            mView.showErrorView("unknown error");
                            break;
                    }
                }
            }
        });
    }

    /**
     * 获取订单详情
     *
     * @param orderId 订单ID
     */
    @Override
    public void getPayedInfo(String orderId) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            mView.showErrorView("unknown error");
            return;
        }
        ((CashRegisterCnContract.DataSource) mDataSource).getPayedInfo(orderId, new ResultCallback<PayedInfoEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // An answer without data comes here, not to onSuccess.
                if (mView != null) {
                    mView.showErrorView("unknown error");
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(PayedInfoEntity data) {
                if (mView == null) {
                    return;
                }
                // countDown 以秒为单位，转换为毫秒并多加 1000 毫秒
                startCountDownTime(data.countDown * 1000 + 1000);
                // With countDown 900, the timer above runs 901000 ms. The loaded order then goes
                // to the two-argument overload, which fetches its pay methods and instalment
                // offers.
                getPayedInfo(orderId, data);
            }
        });
    }

    /**
     * 根据 payedInfo 获取支付渠道数据
     *
     * @param orderId   订单ID
     * @param payedInfo 订单详情
     */
    @Override
    public void getPayedInfo(String orderId, PayedInfoEntity payedInfo) {
        if (mView == null) {
            return;
        }
        // Loading details ends any status polling: the queued poll is dropped and the flag
        // cleared, so onResume will not restart it.
        HandlerUtil.removeCallbacks(mPollingRun);
        mIsNeedPolling = false;
        if (TextUtils.isEmpty(orderId) || payedInfo == null) {
            mView.showErrorView("unknown error");
            return;
        }
        // Builds a comma-separated product id list and a sku id list from each non-null item and
        // its add-ons. Example: item A with add-ons X (nowPrice 0) and Y (nowPrice 5), then item
        // B, gives "A,X,Y,B" and skus [A, Y, B].
        StringBuilder productIds = new StringBuilder();
        ArrayList<String> skuIds = new ArrayList<>();
        for (PayedInfoSkuEntity info : payedInfo.items) {
            if (info == null) {
                continue;
            }
            // The separator is added only once the builder holds text, so the first item gets no
            // leading comma.
            if (!TextUtils.isEmpty(productIds)) {
                productIds.append(",");
            }
            productIds.append(info.productId);
            skuIds.add(info.skuId);
            for (PayedInfoSkuAdditionEntity skuAddition : info.additionItems) {
                if (skuAddition == null) {
                    continue;
                }
                productIds.append(",");
                productIds.append(skuAddition.productId);
                // 只收录有价格的附加项 skuId
                if (skuAddition.nowPrice > 0) {
                    skuIds.add(skuAddition.skuId);
                }
            }
        }
        // 传递实际支付价格
        ((CashRegisterCnContract.DataSource) mDataSource).getPayedInfo(orderId,
                payedInfo.getPayPrice(),
                productIds.toString(),
                skuIds,
                new ResultCallback<PayedInfoEntity>() {

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (mView != null) {
                            // Failure shows a generic message instead of the server's msg, unlike
                            // the first request.
                            mView.showErrorView("unknown error");
                        }
                    }

                    @Override
                    public void onSuccess(PayedInfoEntity entity) {
                        if (mView == null) {
                            return;
                        }
                        if (entity != null) {
                            // Only the pay methods, the native flag and both instalment offers are
                            // copied from the response. Every other field keeps the first
                            // request's value, and the same payedInfo object goes to refreshData.
                            payedInfo.payMethod = entity.payMethod;
                            payedInfo.isSupportNative = entity.isSupportNative;
                            payedInfo.htInstalment = entity.htInstalment;
                            payedInfo.hbInstalment = entity.hbInstalment;
                            // These are stored only here, so status polling uses the order whose
                            // details last loaded in full.
                            mOrderId = orderId;
                            mOrderPayType = payedInfo.orderPayType;
                            mView.showSuccessView();
                            mView.refreshData(payedInfo);
                        } else {
                            mView.showErrorView("unknown error");
                        }
                    }
                });
    }

    @Override
    protected void initModel() {
        super.initModel();
        // Supplies the data source that every request in this class casts to
        // CashRegisterCnContract.DataSource.
        mDataSource = new CashRegisterCnDataSource();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Cancels the countdown so no tick or finish callback reaches the view after destruction.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        super.onPause(owner);
        mActivityIsResume = false;
        // Clears the pending poll but keeps mIsNeedPolling, which onResume uses to decide whether
        // to poll again.
        HandlerUtil.removeCallbacks(mPollingRun);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        mActivityIsResume = true;
        if (mIsNeedPolling) {
            getOrderStatus();
        }
    }

    @Override
    public void startCountDownTime(long countDownTime) {
        if (mView == null) {
            return;
        }
        // Any running timer is cancelled first. A negative time therefore just stops the countdown
        // without starting a new one, while zero still starts a timer that finishes at once.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (countDownTime < 0) {
            return;
        }
        // Ticks every 1000 ms, passing false and the remaining milliseconds. When time runs out,
        // the view gets true and 0.
        mCountDownTimer = new CountDownTimer(countDownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mView != null) {
                    mView.refreshCountDownView(false, millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                mView.refreshCountDownView(true, 0);
            }
        }.start();
    }
}
