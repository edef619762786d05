/*
 * Loads the coupon-center tab page with a GET request and hands the result to the caller. A null
 * callback skips the request. Responses go through ResponseDispatcher.dispatch, and stream errors
 * reach onFailure carrying only the throwable's message.
 */
package com.rm.store.coupons.model.data;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.coupons.contract.CouponsCenterContract;

import app.api.ResultCallback;
import app.api.ResponseDispatcher;

/**
 * 优惠券中心处理类
 */
public class CouponsCenterDataSource implements CouponsCenterContract.DataSource {
    @Override
    public void getCouponsData(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) return;
        String url = NetworkConfig.getInstance().buildUrl("v2/coupon/center/coupon/tab/page");
        // buildUrl turns the relative path into a full address. The request is sent only after the
        // callback check, so every response has somewhere to go.
        NetworkManagerHolder.getInstance().get2(url)
                .subscribe(value -> ResponseDispatcher.dispatch(value, callback),
                        throwable -> callback.onFailure(throwable.getMessage()));
    }
}
