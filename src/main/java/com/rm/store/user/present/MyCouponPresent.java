/*
 * Redeems a promo code by posting it as JSON to a region-specific exchange endpoint and turns the
 * reply into view states: empty, error view, error hint, or success with the parsed code entity.
 * It can also send a request that clears the coupons' new or expired state, ignoring the reply.
 * Each asynchronous callback checks mView again, because the view can be detached before the
 * response arrives.
 */
package com.rm.store.user.present;

import android.text.TextUtils;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.user.contract.MyCouponContract;
import com.rm.store.user.model.entity.CouponCodeEntity;

import java.util.HashMap;
import java.util.Map;

public class MyCouponPresent extends MyCouponContract.Present {
    public MyCouponPresent(MyCouponContract.View view) {
        super(view);
    }

    @Override
    public void convertCouponCode(String code) {
        if (mView == null) {
            return;
        }
        // A null or empty code returns before any request is built, so the view shows no state
        // change at all.
        if (code == null || TextUtils.isEmpty(code)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("promoCode", code);
        // Boolean.toString sends this flag as the string "false", not as a JSON boolean.
        params.put("checkOrderApply", Boolean.toString(false));
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/coupon/promo/code/exchange");
        String data = JsonUtil2.toJson(params);
        NetworkManagerHolder.getInstance()
                .postBody(url, data)
                .subscribe(responseServiceResult -> {
                    ResponseDispatcher.dispatch(responseServiceResult, new ResultCallback<StoreResponseEntity>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            if (mView != null) {
                                mView.showEmptyView();
                            }
                        }

                        @Override
                        public void onFailureWithDetail(String errorMsg, int errorCode, String detailMsg) {
                            super.onFailureWithDetail(errorMsg, errorCode, detailMsg);
                            if (mView != null) {
                                // Codes 0, 401 and 500 replace the screen with the error view; any
                                // other code, for example 400, only shows a hint and keeps the
                                // current content.
                                if (errorCode == 0 || errorCode == 401 || errorCode == 500) {
                                    mView.showErrorView(errorMsg);
                                } else {
                                    mView.showErrorHint(errorMsg);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(StoreResponseEntity entity) {
                            if (mView == null) {
                                return;
                            }
                            // The payload is parsed only when the string data is non-empty; an
                            // empty payload goes through onStart and ends in the empty view.
                            if (!TextUtils.isEmpty(entity.getStringData())) {
                                CouponCodeEntity couponCodeEntity = JsonUtil2.fromJson(entity.getStringData(), CouponCodeEntity.class);
                                // The server's message is copied onto the parsed entity as its
                                // hint before the view is refreshed with it.
                                couponCodeEntity.hint = entity.msg;
                                mView.showSuccessView();
                                mView.refreshData(couponCodeEntity);
                            } else {
                                onStart();
                            }
                        }
                    });
                }, throwable -> {
                    // A failure of the request stream itself has no error code, so it always gets
                    // the full error view with the throwable's message.
                    if (mView != null) {
                        mView.showErrorView(throwable.getMessage());
                    }
                });
    }

    @Override
    public void clearCouponsNewOrExpiredState() {
        if (mView == null) {
            return;
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/examine/coupon");
        // Both the result and any error are discarded, so the caller gets no signal of success;
        // the mView check only decides whether the request is sent.
        NetworkManagerHolder.getInstance()
                .get2(url)
                .subscribe(responseServiceResult -> {
                }, throwable -> {
                });
    }
}
