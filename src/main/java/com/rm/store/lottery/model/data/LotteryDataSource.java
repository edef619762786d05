/*
 * Requests lottery activity data and hot recommended products for the lottery screen, each as a
 * form call to a URL built by NetworkConfig.buildRegionUrl. Both methods work the same way: a null
 * callback means no request is sent, each reply body goes to ResponseDispatcher with the caller's
 * callback, and stream errors reach callback.onFailure with the throwable's message.
 */
package com.rm.store.lottery.model.data;

import android.text.TextUtils;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.lottery.contract.LotteryContract;

import java.util.HashMap;
import java.util.Map;

public class LotteryDataSource implements LotteryContract.DataSource {

    @Override
    public void getLotteryData(String url, boolean isPastList, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // A null or empty url also ends the call silently, so the callback is never told anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The past-list flag is sent as text: true gives isMore=1 and false gives isMore=0.
        map.put("isMore", isPastList ? "1" : "0");
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl(url), map)
                .subscribe(responseBody -> ResponseDispatcher.dispatch(responseBody, callback)
                        , throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void getRecommendList(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("scene", String.valueOf(9));
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/product/search/hot/products"), map)
                .subscribe(responseBody -> ResponseDispatcher.dispatch(responseBody, callback)
                        , throwable -> callback.onFailure(throwable.getMessage()));
    }
}
