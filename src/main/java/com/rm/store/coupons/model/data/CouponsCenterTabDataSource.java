/*
 * Sends the coupon-center tab requests: a tab's coupon list by a caller-chosen path, the user's
 * available points, a points-for-coupon exchange, and a prize claim. Each method returns at once
 * on a null callback and builds the full URL through NetworkConfig. Each routes the response
 * through ResponseDispatcher.dispatch, or the error message through onFailure. Nothing is kept
 * between calls, so the methods can be called in any order.
 */
package com.rm.store.coupons.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.coupons.contract.CouponsCenterTabContract;

import java.util.HashMap;
import java.util.Map;

import app.api.ResultCallback;
import app.api.ResponseDispatcher;

/**
 * 优惠券中心处理类
 */
public class CouponsCenterTabDataSource implements CouponsCenterTabContract.DataSource {
    @Override
    public void getCouponsData(String url, int tabType, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // An empty or null path also ends the call here, and the callback is then never invoked.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The path string itself picks the parameters. The points-coupon list path gets
        // pageType=1, the activity list path gets tabType, and any other path is sent with an
        // empty map.
        if ("v2/coupon/center/integral/coupon/list".equals(url)) {
            params.put("pageType", "1");
        }
        if ("v2/coupon/center/coupon/activity/list".equals(url)) {
            params.put("tabType", String.valueOf(tabType));
        }
        // url stays relative for the comparisons above, and only realUrl goes to the network.
        String realUrl = NetworkConfig.getInstance().buildUrl(url);
        NetworkManagerHolder.getInstance().getForm(realUrl, params)
                .subscribe(value -> ResponseDispatcher.dispatch(value, callback),
                        throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void getUserInfo(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        String url = NetworkConfig.getInstance().buildUrl("v2/user/available/integral");
        NetworkManagerHolder.getInstance().get2(url)
                .subscribe(value -> ResponseDispatcher.dispatch(value, callback),
                        throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void coinExchangeCoupons(String actCode, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        // actCode is put in as given. The map is then turned into a JSON body by JsonUtil2 and
        // posted.
        param.put("actCode", actCode);
        String url = NetworkConfig.getInstance().buildUrl("v2/coupon/center/integral/coupon/exchange");
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(param))
                .subscribe(value -> ResponseDispatcher.dispatch(value, callback),
                        throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void gainPrize(String configCode, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) return;
        Map<String, String> param = new HashMap<>();
        // Same body shape as the exchange call, a one-key JSON object, here keyed by configCode.
        param.put("configCode", configCode);
        String url = NetworkConfig.getInstance().buildUrl("v2/gain/prize");
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(param))
                .subscribe(value -> ResponseDispatcher.dispatch(value, callback),
                        throwable -> callback.onFailure(throwable.getMessage()));
    }
}
