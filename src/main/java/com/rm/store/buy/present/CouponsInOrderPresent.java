/*
 * Presenter for redeeming a promo code while ordering. convertCouponCode posts the code to the
 * exchange endpoint and passes the server's answer through the shared response dispatcher to a
 * callback that picks an error page, an inline hint, an empty state or a result for the view.
 * clearCouponsNewOrExpiredState fires a request and ignores its outcome.
 */
package com.rm.store.buy.present;

import android.text.TextUtils;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.CouponsInOrderContract;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.user.model.entity.CouponCodeEntity;

import java.util.HashMap;
import java.util.Map;

public class CouponsInOrderPresent extends CouponsInOrderContract.Present {

    private String mOrderNo = "";

    public CouponsInOrderPresent(CouponsInOrderContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
    }

    /**
     * 清除新品和过期状态
     */
    @Override
    public void clearCouponsNewOrExpiredState() {
        if (mView == null) {
            return;
        }
        // Fire-and-forget: both the result and any error are dropped, and the view is not updated.
        NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/user/examine/coupon"))
                .subscribe(s -> {
                }, e -> {
                });
    }

    /**
     * 兑换优惠码
     */
    @Override
    public void convertCouponCode(String promoCode, String orderNo) {
        if (mView == null) {
            return;
        }
        // An empty or null code is dropped without any message to the view.
        if (promoCode == null || TextUtils.isEmpty(promoCode)) {
            return;
        }
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("promoCode", promoCode);
        // The flag is sent as the string "true", not a JSON boolean.
        objectMap.put("checkOrderApply", Boolean.toString(true));
        // The order number is only added when present, so the exchange can run without an order.
        if (!TextUtils.isEmpty(orderNo)) {
            objectMap.put("orderNo", orderNo);
        }
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/coupon/promo/code/exchange"), JsonUtil2.toJson(objectMap))
                .subscribe(s -> {
                    // The raw response body is handed to ResponseDispatcher, which calls the
                    // callback methods below.
                    ResponseDispatcher.dispatch(s, new ResultCallback<StoreResponseEntity>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            if (mView != null) {
                                mView.showEmptyView();
                            }
                        }

                        @Override
                        public void onFailureWithDetail(String msg, int type, String data) {
                            super.onFailureWithDetail(msg, type, data);
                            if (mView != null) {
                                // Types 0, 401 and 500 replace the page with the error view; any
                                // other type, such as a rejected code, only shows a hint over the
                                // current content.
                                if (type == 0 || type == 401 || type == 500) {
                                    mView.showErrorView(msg);
                                } else {
                                    mView.showErrorHint(msg);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(StoreResponseEntity data) {
                            if (mView == null) {
                                return;
                            }
                            if (TextUtils.isEmpty(data.getStringData())) {
                                // Success with empty data is shown as the empty state by reusing
                                // onStart.
                                onStart();
                            } else {
                                CouponCodeEntity entity = JsonUtil2.fromJson(data.getStringData(), CouponCodeEntity.class);
                                // The server's message travels with the parsed coupon as its hint.
                                entity.hint = data.msg;
                                mView.showSuccessView();
                                mView.refreshData(entity);
                            }
                        }
                    });
                }, e -> {
                    if (mView != null) {
                        // Transport errors, which never reach the dispatcher, show the error view
                        // with the exception's message.
                        mView.showErrorView(e.getMessage());
                    }
                });
    }
}
