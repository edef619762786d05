/*
 * Drives the order detail screen: it loads an order, derives its total item count and payment
 * countdown, and passes the results to the view. It also handles receipt confirmation, return
 * requests, balance checks, coupon and coin selection, and a questionnaire prompt. Each public
 * method checks the view and its inputs, calls the matching OrderDetailDataSource request, and
 * maps the callback's start, failure and success to view calls; the callbacks re-check mView
 * because it may be gone by then. The shared state is a bus subscription made in the constructor
 * and a single countdown timer, and onDestroy releases both. For coupons, getDefaultCoupon or
 * dealOnActivityResult supply the choice, checkOfferOrCoupon previews prices, and
 * bindOfferOrCoupon ends in mView.toPay(), either directly or after its bind request succeeds.
 */
package com.rm.store.user.present;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.lifecycle.LifecycleOwner;

import app.api.ResultCallback;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.PreferenceHelper;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.BalanceCheckEntity;
import com.rm.store.buy.model.entity.OrderCouponPrizeListEntity;
import com.rm.store.buy.model.entity.OrderDetailEntity;
import com.rm.store.buy.model.entity.PlaceOrderCoinsDeductionEntity;
import com.rm.store.buy.model.entity.PlaceOrderInGstEntity;
import com.rm.store.buy.model.entity.PlaceOrderOfferAndCouponEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionQuestionnaireEntity;
import com.rm.store.user.contract.OrderDetailContract;
import com.rm.store.user.model.data.OrderDetailDataSource;
import com.rm.store.user.model.entity.CouponEntity;
import com.rm.store.user.model.entity.CouponListEntity;
import com.rm.store.user.model.entity.MyOrderProductSkuAdditionEntity;
import com.rm.store.user.model.entity.MyOrderProductSkuEntity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情presenter
 *
 */
public class OrderDetailPresent extends OrderDetailContract.Present {

    /**
     * Holds the current payment countdown. startCountDownTime cancels and replaces it, and
     * stopCountDownTime cancels it and sets it to null, so this field never keeps more than one
     * timer.
     */
    private CountDownTimer mCountDownTimer = null;

    /**
     * Handle for the refresh-key subscription made in the constructor; onDestroy passes it to
     * RxBus.disposeAll and then drops it.
     */
    private Disposable mNeedRefreshDisposable;

    public OrderDetailPresent(OrderDetailContract.View view) {
        super(view);
        // Each post of the detail refresh key makes the view reload through showRefreshData,
        // including the posts that confirmReceipt sends from this same presenter. Any throwable
        // that reaches the second callback is ignored.
        mNeedRefreshDisposable = RxBus.getInstance().subscribeKey("store_user_order_detail_need_refresh", string -> {
            if (mView != null) {
                mView.showRefreshData();
            }
        }, throwable -> {

        });
    }

    /**
     * 初始化model
     */
    @Override
    protected void initModel() {
        // Base setup runs first; the mDataSource assigned here is the object that every request
        // method below calls.
        super.initModel();
        mDataSource = new OrderDetailDataSource();
    }

    @Override
    public void confirmReceipt(String orderId) {
        if (mView == null) {
            return;
        }
        // An empty id is reported through postReturnResult as a failure, and no request is sent.
        if (TextUtils.isEmpty(orderId)) {
            mView.postReturnResult(false, "unknown error");
            return;
        }
        // The loading view goes up before the request. onSuccess replaces it with the success view
        // and posts both the detail and the order list refresh keys, and the detail key returns to
        // this presenter's own subscription as showRefreshData.
        mView.showLoadingView();
        mDataSource.confirmReceipt(orderId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                mView.showSuccessView();
                RxBus.getInstance().postKey("store_user_order_detail_need_refresh");
                RxBus.getInstance().postKey("store_user_order_need_refresh");
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    mView.showErrorView(errorMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity storeResponseEntity) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView();
                RxBus.getInstance().postKey("store_user_order_detail_need_refresh");
                RxBus.getInstance().postKey("store_user_order_need_refresh");
            }
        });
    }

    @Override
    public void getData(String orderId, int groupType) {
        if (mView == null) {
            return;
        }
        // Needs a non-empty id and a non-zero groupType; otherwise it returns without touching the
        // view.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        if (groupType == 0) {
            return;
        }
        // Cancels the countdown of the previously shown order so that it cannot keep ticking while
        // the new detail loads or after the load fails.
        stopCountDownTime();
        mDataSource.getOrderDetail(orderId, groupType, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                // The empty view is shown when the request starts. onSuccess calls onStart again
                // to fall back to that view when the payload is blank or does not parse.
                super.onStart();
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    mView.showErrorView(errorMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity storeResponseEntity) {
                if (mView == null) {
                    return;
                }
                if (storeResponseEntity == null || TextUtils.isEmpty(storeResponseEntity.getStringData())) {
                    onStart();
                    return;
                }
                OrderDetailEntity orderDetailEntity = JsonUtil2.fromJson(storeResponseEntity.getStringData(), OrderDetailEntity.class);
                if (orderDetailEntity == null) {
                    onStart();
                    return;
                }
                // The total count is written onto the entity, and the countdown state is evaluated
                // before refreshData. That evaluation may rewrite the status to 99, so the view
                // renders the adjusted entity.
                setTotalSkuCount(orderDetailEntity);
                checkOrdersState(orderDetailEntity);
                mView.showSuccessView();
                mView.refreshData(orderDetailEntity);
            }
        });
    }

    @Override
    public void checkOrdersState(OrderDetailEntity entity) {
        // Stopping first means a repeated call, or an order that no longer counts down, leaves no
        // old timer running; this happens even when mView is null.
        stopCountDownTime();
        if (mView == null) {
            return;
        }
        if (entity == null) {
            return;
        }
        boolean needCount = false;
        long time = 0;
        // Type 1 orders read orderStatus and type 2 orders read blindOrderStatus. Any other type,
        // or a status other than 11, starts no countdown.
        if (entity.type == 1) {
            if (entity.orderStatus == 11) {
                if (entity.countDown > 0) {
                    if (entity.countDown >= 0) {
                        time = entity.countDown;
                    }
                    needCount = true;
                } else {
                    // A status-11 order whose countDown is zero or below has its status rewritten
                    // to 99 on the passed entity itself, and no timer starts.
                    entity.orderStatus = 99;
                    needCount = false;
                    time = 0;
                }
            }
        } else if (entity.type == 2) {
            if (entity.blindOrderStatus == 11) {
                if (entity.countDown > 0) {
                    if (entity.countDown >= 0) {
                        time = entity.countDown;
                    }
                    needCount = true;
                } else {
                    // Same rule as for type 1, applied to blindOrderStatus.
                    entity.blindOrderStatus = 99;
                    needCount = false;
                    time = 0;
                }
            }
        }
        if (needCount) {
            // 秒换成毫秒，再加1秒
            long millis = time * DateUtils.SECOND_IN_MILLIS;
            millis = millis + DateUtils.SECOND_IN_MILLIS;
            // For example, countDown 5 gives 5 × 1000 = 5000 ms, plus 1000 = 6000 ms, which is
            // passed on; the timer then ticks every second until onFinish.
            startCountDownTime(millis);
        }
    }

    @Override
    public void startCountDownTime(long millis) {
        // Returns before cancelling when the view is gone, so with a null mView an existing timer
        // is left as is. stopCountDownTime has no such check.
        if (mView == null) {
            return;
        }
        // 始终先停止倒计时
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // A non-positive duration only cancels, so a call with 0 behaves like a stop.
        if (millis <= 0) {
            return;
        }
        // The remaining millis are not passed to the view. It only receives false on each
        // one-second tick and true when the timer finishes.
        mCountDownTimer = new CountDownTimer(millis, DateUtils.SECOND_IN_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mView != null) {
                    mView.refreshCountDownView(false);
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.refreshCountDownView(true);
                }
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void stopCountDownTime() {
        // Has no view check, so onDestroy and getData can call it at any point.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void checkBalance(String orderId) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        mDataSource.checkBalance(orderId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String errorMsg) {
                // A failed check shows the error and also asks the view to reload. A success with
                // a blank or unparseable payload changes nothing on screen.
                if (mView != null) {
                    mView.showErrorView(errorMsg);
                    mView.showRefreshData();
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity storeResponseEntity) {
                if (mView == null) {
                    return;
                }
                if (storeResponseEntity == null || TextUtils.isEmpty(storeResponseEntity.getStringData())) {
                    return;
                }
                BalanceCheckEntity balanceCheckEntity = JsonUtil2.fromJson(storeResponseEntity.getStringData(), BalanceCheckEntity.class);
                if (balanceCheckEntity == null) {
                    return;
                }
                // Only a parsed result reaches the view, and the BalanceCheckEntity is handed on
                // as is to toProductDetail.
                mView.showSuccessView();
                mView.toProductDetail(balanceCheckEntity);
            }
        });
    }

    @Override
    public void postReturn(String orderId, int afterSaleStatus) {
        if (mView == null) {
            return;
        }
        // As in confirmReceipt, an empty id is reported as a failure without a request.
        if (TextUtils.isEmpty(orderId)) {
            mView.postReturnResult(false, "unknown error");
            return;
        }
        mView.showLoadingView();
        mDataSource.postReturn(orderId, afterSaleStatus, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    mView.postReturnResult(false, errorMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity storeResponseEntity) {
                if (mView == null) {
                    return;
                }
                // On success, the server's own isSuccess flag and message decide what is reported,
                // so a response that arrives but reports failure is shown as a failure.
                mView.postReturnResult(storeResponseEntity.isSuccess(), storeResponseEntity.getMessage());
            }
        });
    }

    @Override
    public void checkOfferOrCoupon(String orderNo, CouponEntity choiceCouponEntity, CouponEntity choiceStackableCouponEntity, PlaceOrderCoinsDeductionEntity choiceCoinsEntity, PlaceOrderInGstEntity inGstEntity) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            mView.showErrorView("unknown error");
            return;
        }
        // With nothing selected there is nothing to price, so the view gets a failure result and
        // no request is sent.
        if (choiceCouponEntity == null && choiceStackableCouponEntity == null && choiceCoinsEntity == null && inGstEntity == null) {
            mView.refreshOfferAndCouponView(false, "unknown error", null);
            return;
        }
        List<OrderCouponPrizeListEntity> orderCouponPrizeListEntityList = new ArrayList<>();
        // A coupon is sent only when its prizeType is not -1 and its prizeCode is non-empty. For
        // example, a regular coupon with prizeType -1 plus a valid stackable coupon gives a
        // one-element list. Entries keep the order regular, then stackable.
        if (choiceCouponEntity != null && choiceCouponEntity.prizeType != -1 && !TextUtils.isEmpty(choiceCouponEntity.prizeCode)) {
            OrderCouponPrizeListEntity orderCouponPrizeListEntity = new OrderCouponPrizeListEntity();
            orderCouponPrizeListEntity.prizeType = choiceCouponEntity.prizeType;
            orderCouponPrizeListEntity.prizeCode = choiceCouponEntity.prizeCode;
            orderCouponPrizeListEntityList.add(orderCouponPrizeListEntity);
        }
        if (choiceStackableCouponEntity != null && choiceStackableCouponEntity.prizeType != -1 && !TextUtils.isEmpty(choiceStackableCouponEntity.prizeCode)) {
            OrderCouponPrizeListEntity orderCouponPrizeListEntity = new OrderCouponPrizeListEntity();
            orderCouponPrizeListEntity.prizeType = choiceStackableCouponEntity.prizeType;
            orderCouponPrizeListEntity.prizeCode = choiceStackableCouponEntity.prizeCode;
            orderCouponPrizeListEntityList.add(orderCouponPrizeListEntity);
        }
        // Coins are sent as the chosen entity's whole availableIntegral, or 0 when no coins are
        // chosen. inGstEntity is passed on unchanged and may be null.
        int useIntegralValue = 0;
        if (choiceCoinsEntity != null) {
            useIntegralValue = choiceCoinsEntity.availableIntegral;
        }

        mDataSource.checkOfferOrCoupon(orderNo, orderCouponPrizeListEntityList, useIntegralValue, inGstEntity, new ResultCallback<PlaceOrderOfferAndCouponEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                // The view is reset to a no-result state when the request starts. It is replaced
                // on success with the entity and an empty message, or on failure with the error
                // text.
                if (mView != null) {
                    mView.refreshOfferAndCouponView(false, "unknown error", null);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    mView.refreshOfferAndCouponView(false, errorMsg, null);
                }
            }

            @Override
            public void onSuccess(PlaceOrderOfferAndCouponEntity entity) {
                if (mView != null) {
                    mView.refreshOfferAndCouponView(true, "", entity);
                }
            }
        });
    }

    @Override
    public void getCoinsDeduction(String orderNo) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            mView.showErrorView("unknown error");
            return;
        }

        // The coin deduction is cleared with null both at start and on failure, so only a
        // successful response leaves a value on the view.
        mDataSource.getCoinsDeduction(orderNo, new ResultCallback<PlaceOrderCoinsDeductionEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.refreshCoinsDeduction(null);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    mView.refreshCoinsDeduction(null);
                }
            }

            @Override
            public void onSuccess(PlaceOrderCoinsDeductionEntity placeOrderCoinsDeductionEntity) {
                if (mView != null) {
                    mView.refreshCoinsDeduction(placeOrderCoinsDeductionEntity);
                }
            }
        });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Runs after base teardown. It cancels the countdown so it stops ticking, then passes the
        // subscription handle to disposeAll and drops it.
        stopCountDownTime();
        RxBus.getInstance().disposeAll(mNeedRefreshDisposable);
        mNeedRefreshDisposable = null;
    }

    @Override
    public void dealOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mView == null) {
            return;
        }
        if (data == null) {
            return;
        }
        // Only the result for request code 1108 with RESULT_OK is handled. Either extra may be
        // absent, in which case null is passed to refreshCouponChoice for that coupon.
        if (requestCode == 1108 && resultCode == Activity.RESULT_OK) {
            CouponEntity choiceCouponEntity = data.getParcelableExtra("coupon");

            CouponEntity choiceStackableCouponEntity = data.getParcelableExtra("stackableCoupon");

            mView.refreshCouponChoice(choiceCouponEntity, choiceStackableCouponEntity);
        }
    }

    @Override
    public void getQuestionnaire() {
        if (mView == null) {
            return;
        }
        // The questionnaire is requested only when at least 2592000000 ms have passed since the
        // stored click time. For example, a stored time equal to now gives a difference of 0, so
        // the method returns without a request.
        long click = PreferenceHelper.getInstance().getLong("store_questionnaire_click_time");
        if (System.currentTimeMillis() - click < 2592000000L) {
            return;
        }
        mDataSource.getQuestionnaire(new ResultCallback<ProductDetailSectionQuestionnaireEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.refreshQuestionnaire(null);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                if (mView != null) {
                    mView.refreshQuestionnaire(null);
                }
            }

            @Override
            public void onSuccess(ProductDetailSectionQuestionnaireEntity entity) {
                if (mView == null) {
                    return;
                }
                // The view gets the entity only when isDisplay is set and questionnaireUrl is
                // non-empty. Otherwise, and also at start and on failure, it gets null.
                if (entity == null || !entity.isDisplay || TextUtils.isEmpty(entity.questionnaireUrl)) {
                    mView.refreshQuestionnaire(null);
                } else {
                    mView.refreshQuestionnaire(entity);
                }
            }
        });
    }

    @Override
    public void bindOfferOrCoupon(String orderNo, CouponEntity choiceCouponEntity, CouponEntity choiceStackableCouponEntity, PlaceOrderCoinsDeductionEntity choiceCoinsEntity) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            mView.showErrorView("unknown error");
            return;
        }
        // With no coupon or coins chosen, payment starts at once without a bind request. If both
        // coupons fail the filter below and coins are null-free, a request with an empty list and
        // the coin value is still sent.
        if (choiceCouponEntity == null && choiceStackableCouponEntity == null && choiceCoinsEntity == null) {
            mView.toPay();
            return;
        }
        List<OrderCouponPrizeListEntity> orderCouponPrizeListEntityList = new ArrayList<>();
        if (choiceCouponEntity != null && choiceCouponEntity.prizeType != -1 && !TextUtils.isEmpty(choiceCouponEntity.prizeCode)) {
            OrderCouponPrizeListEntity orderCouponPrizeListEntity = new OrderCouponPrizeListEntity();
            orderCouponPrizeListEntity.prizeType = choiceCouponEntity.prizeType;
            orderCouponPrizeListEntity.prizeCode = choiceCouponEntity.prizeCode;
            orderCouponPrizeListEntityList.add(orderCouponPrizeListEntity);
        }
        if (choiceStackableCouponEntity != null && choiceStackableCouponEntity.prizeType != -1 && !TextUtils.isEmpty(choiceStackableCouponEntity.prizeCode)) {
            OrderCouponPrizeListEntity orderCouponPrizeListEntity = new OrderCouponPrizeListEntity();
            orderCouponPrizeListEntity.prizeType = choiceStackableCouponEntity.prizeType;
            orderCouponPrizeListEntity.prizeCode = choiceStackableCouponEntity.prizeCode;
            orderCouponPrizeListEntityList.add(orderCouponPrizeListEntity);
        }
        int useIntegralValue = 0;
        if (choiceCoinsEntity != null) {
            useIntegralValue = choiceCoinsEntity.availableIntegral;
        }

        // toPay runs only after the bind succeeds, and the response body is not read. A failure
        // shows the error and does not call toPay.
        mDataSource.bindOfferOrCoupon(orderNo, orderCouponPrizeListEntityList, useIntegralValue, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                if (mView != null) {
                    mView.showErrorView(errorMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity entity) {
                if (mView == null) {
                    return;
                }
                mView.toPay();
            }
        });
    }

    @Override
    public void getDefaultCoupon(String orderNo) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        mDataSource.getDefaultCoupon(orderNo, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String errorMsg) {
                // A failure, a blank payload or an empty coupon list all end in
                // refreshCouponChoice(null, null).
                if (mView != null) {
                    mView.refreshCouponChoice(null, null);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity storeResponseEntity) {
                if (mView == null) {
                    return;
                }
                if (storeResponseEntity == null || TextUtils.isEmpty(storeResponseEntity.getStringData())) {
                    mView.refreshCouponChoice(null, null);
                    return;
                }
                CouponListEntity couponListEntity = JsonUtil2.fromJson(storeResponseEntity.getStringData(), CouponListEntity.class);
                List<CouponEntity> couponList = couponListEntity.couponList;
                if (couponList == null || couponList.size() == 0) {
                    mView.refreshCouponChoice(null, null);
                    return;
                }
                CouponEntity defaultCouponEntity = null;
                CouponEntity defaultStackableCouponEntity = null;
                // Picks the first regular and the first stackable coupon in server order, skipping
                // null and integral coupons, and stops once both are found. For example, [integral
                // X, stackable A, regular B, stackable C] gives regular B and stackable A, and C
                // is never chosen.
                for (CouponEntity couponEntity : couponList) {
                    if (defaultCouponEntity != null && defaultStackableCouponEntity != null) {
                        break;
                    }
                    if (couponEntity == null) {
                        continue;
                    }
                    if (couponEntity.isIntegralCoupon) {
                        continue;
                    }
                    if (!couponEntity.isStackableCoupon && defaultCouponEntity == null) {
                        defaultCouponEntity = couponEntity;
                    } else if (couponEntity.isStackableCoupon && defaultStackableCouponEntity == null) {
                        defaultStackableCouponEntity = couponEntity;
                    }
                }
                mView.refreshCouponChoice(defaultCouponEntity, defaultStackableCouponEntity);
            }
        });
    }

    /**
     * 设置总数量
     *
     * @param orderDetailEntity 订单详情数据
     */
    private void setTotalSkuCount(OrderDetailEntity orderDetailEntity) {
        // Sums skuCount over each item and its additionItems. For example, items of 2 and 1, where
        // the first has additions of 1 and 1, give 2+1+1+1 = 5. items must not be null;
        // additionItems may be.
        int totalSkuCount = 0;
        for (MyOrderProductSkuEntity myOrderProductSkuEntity : orderDetailEntity.items) {
            totalSkuCount = totalSkuCount + myOrderProductSkuEntity.skuCount;
            if (myOrderProductSkuEntity.additionItems != null) {
                for (MyOrderProductSkuAdditionEntity myOrderProductSkuAdditionEntity : myOrderProductSkuEntity.additionItems) {
                    totalSkuCount = totalSkuCount + myOrderProductSkuAdditionEntity.skuCount;
                }
            }
        }
        orderDetailEntity.totalSkuCount = totalSkuCount;
    }
}
