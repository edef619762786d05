/*
 * Sends the lottery detail screen's server requests, one method per endpoint, all built the same
 * way. Each method checks for a callback, fills a fresh parameter map (keyed by actCode for every
 * call except the recommendations), resolves its path through NetworkConfig.buildRegionUrl and
 * subscribes to getForm. Reply bodies are handed with the callback to ResponseDispatcher, and
 * errors go to callback.onFailure with the throwable's message. No state is kept between calls, so
 * they can be made in any order.
 */
package com.rm.store.lottery.model.data;

import android.text.TextUtils;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.lottery.contract.LotteryDetailContract;

import java.util.HashMap;
import java.util.Map;

public class LotteryDetailDataSource implements LotteryDetailContract.DataSource {

    @Override
    public void getAllLotteryData(String actCode, ResultCallback<StoreResponseEntity> callback) {
        // A null callback ends the call before any request is built; every method here opens with
        // this guard, so nothing is sent without somewhere to report the result.
        if (callback == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("actCode", actCode);
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/zero/prize/list"), map)
                .subscribe(responseBody -> ResponseDispatcher.dispatch(responseBody, callback)
                        , throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void getLotteryCodeRank(String actCode, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("actCode", actCode);
        // Only the endpoint path differs from getAllLotteryData; the parameters are identical.
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/lottery/code/rank"), map)
                .subscribe(responseBody -> ResponseDispatcher.dispatch(responseBody, callback)
                        , throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void getLotteryDetail(String actCode, String inviteId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("actCode", actCode);
        // inviteId is optional: null or empty leaves shareId out of the request, while actCode is
        // always put in as given, even when empty.
        if (!TextUtils.isEmpty(inviteId)) {
            // The invite value goes out under the key shareId here, but under inviteId in
            // obtainLotteryCode.
            map.put("shareId", inviteId);
        }
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/zero/draw/detail"), map)
                .subscribe(responseBody -> ResponseDispatcher.dispatch(responseBody, callback)
                        , throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void getMyLotteryData(String actCode, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("actCode", actCode);
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/my/lottery/list"), map)
                .subscribe(responseBody -> ResponseDispatcher.dispatch(responseBody, callback)
                        , throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void getRecommendList(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Same scene value and endpoint as LotteryDataSource.getRecommendList, so both screens
        // send an identical request.
        map.put("scene", String.valueOf(9));
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/product/search/hot/products"), map)
                .subscribe(responseBody -> ResponseDispatcher.dispatch(responseBody, callback)
                        , throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void obtainLotteryCode(String actCode, String inviteId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("actCode", actCode);
        // As in getLotteryDetail, an empty inviteId is left out rather than sent blank.
        if (!TextUtils.isEmpty(inviteId)) {
            map.put("inviteId", inviteId);
        }
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/join/zero/draw"), map)
                .subscribe(responseBody -> ResponseDispatcher.dispatch(responseBody, callback)
                        , throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void reserveLottery(String actCode, String reserveType, boolean isReserve, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("actCode", actCode);
        // reserveType is sent unchecked, while isReserve is encoded as "1" for true and "0" for
        // false, so one endpoint takes both values of the flag.
        map.put("reserveType", reserveType);
        map.put("isReserve", isReserve ? "1" : "0");
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/zero/draw/reserve"), map)
                .subscribe(responseBody -> ResponseDispatcher.dispatch(responseBody, callback)
                        , throwable -> callback.onFailure(throwable.getMessage()));
    }

}
