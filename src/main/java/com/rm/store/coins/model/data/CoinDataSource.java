/*
 * Loads the coins page. getCoinData fires three requests together with Observable.zip (coupon
 * list, first store-list page, page config) and merges them into one response whose data is a JSON
 * array of RmCoinsEntity sections tagged by tabCode, in the order topBanner, useCoins, coupons,
 * supermarket, getCoins. The other methods each issue a single request. Results go to
 * ResponseDispatcher.dispatch and errors to callback.onFailure, and a null callback means no
 * request is made.
 */
package com.rm.store.coins.model.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.app.entity.StoreResponseListEntity;
import com.rm.store.coins.contract.CoinsContract;
import com.rm.store.coins.model.entity.RmCoinsEntity;
import com.rm.store.common.network.NetworkConfig;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class CoinDataSource implements CoinsContract.DataSource {

    /**
     * Returns the parsed entity only when the JSON is non-empty, the response is not a failure and
     * its data string is non-empty; otherwise null.
     */
    private StoreResponseEntity checkDataValid(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        StoreResponseEntity responseEntity = JsonUtil2.fromJson(json, StoreResponseEntity.class);
        if (responseEntity.isFail() || TextUtils.isEmpty(responseEntity.getStringData())) {
            return null;
        }
        return responseEntity;
    }

    /**
     * Form GET with parentTabCode coin_tab and appType 1; it has no onErrorReturn, so an error
     * here fails the whole zip and reaches onFailure.
     */
    private Observable<String> getCoinsConfigDataOb() {
        HashMap<String, String> map = new HashMap<>();
        map.put("parentTabCode", "coin_tab");
        map.put("appType", String.valueOf(1));
        return NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/integral/page/list"), map);
    }

    /**
     * Errors become an empty string, so the zip still fires without coupons; getCouponsData shares
     * this, so a network error there is dispatched as an empty string, not sent to onFailure.
     */
    private Observable<String> getCouponsOb() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageType", "2");
        return NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/coupon/center/integral/coupon/list"), map)
                .onErrorReturn(throwable -> "");
    }

    /**
     * Page 1 of 9 items with an empty menuTitle, posted as JSON to the endpoint
     * CoinStoreTabDataSource pages through; errors become an empty string.
     */
    private Observable<String> getStoreListOb() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(1));
        map.put("pageSize", String.valueOf(9));
        map.put("menuTitle", "");
        return NetworkManagerHolder.getInstance()
                .postBody(NetworkConfig.getInstance().buildRegionUrl("v2/integral/page/category"), JsonUtil2.toJson(map))
                .onErrorReturn(throwable -> "");
    }

    private String processCouponsData(String json) {
        StoreResponseEntity responseEntity = checkDataValid(json);
        if (responseEntity == null) {
            return null;
        }
        return responseEntity.getStringData();
    }

    /**
     * Yields the raw records string, or null for an empty body, a failure, missing data or a
     * recordTotal of 0.
     */
    private String processStoreListData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        StoreResponseListEntity responseEntity = JsonUtil2.fromJson(json, StoreResponseListEntity.class);
        if (responseEntity == null || responseEntity.isFail() || responseEntity.data == null || responseEntity.data.recordTotal == 0) {
            return null;
        }
        return responseEntity.data.records;
    }

    @Override
    public void getCoinData(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // zip emits once all three sources have emitted, passing their results in argument order.
        Observable.zip(getCouponsOb(), getStoreListOb(), getCoinsConfigDataOb(), (couponsData, storeListData, configData) -> {
            StoreResponseEntity configResponse = JsonUtil2.fromJson(configData, StoreResponseEntity.class);
            // Without usable config no sections are built, and the empty string itself is
            // dispatched.
            if (!configResponse.isSuccess() || TextUtils.isEmpty(configResponse.getStringData())) {
                return "";
            }
            List<RmCoinsEntity> dataList = new ArrayList<>();
            JSONObject jsonObject = JSON.parseObject(configResponse.getStringData());
            RmCoinsEntity topBanner = JsonUtil2.fromJson(jsonObject.getString("topBanner"), RmCoinsEntity.class);
            if (topBanner != null) {
                // Each section's tabCode is overwritten with the key it was read from, so
                // consumers can tell the sections apart.
                topBanner.tabCode = "topBanner";
                dataList.add(topBanner);
            }
            RmCoinsEntity useCoins = JsonUtil2.fromJson(jsonObject.getString("useCoins"), RmCoinsEntity.class);
            if (useCoins != null) {
                useCoins.tabCode = "useCoins";
                dataList.add(useCoins);
            }
            // 优惠券对象
            RmCoinsEntity kuponBean = new RmCoinsEntity();
            // The coupon section is added only when the coupon response passed checkDataValid; its
            // content is that data string.
            String processCouponData = processCouponsData(couponsData);
            if (!TextUtils.isEmpty(processCouponData)) {
                kuponBean.tabCode = "coupons";
                kuponBean.content = processCouponData;
                dataList.add(kuponBean);
            }
            // Added when the config has a supermarket entry and the raw store-list body is
            // non-empty; content is then the records string, which is null for a failed or
            // zero-record list.
            RmCoinsEntity coinsEntity = JsonUtil2.fromJson(jsonObject.getString("supermarket"), RmCoinsEntity.class);
            String processStoreListData = processStoreListData(storeListData);
            if (coinsEntity != null && !TextUtils.isEmpty(storeListData)) {
                coinsEntity.tabCode = "supermarket";
                coinsEntity.content = processStoreListData;
                dataList.add(coinsEntity);
            }
            RmCoinsEntity getCoinsEntity = JsonUtil2.fromJson(jsonObject.getString("getCoins"), RmCoinsEntity.class);
            if (getCoinsEntity != null) {
                getCoinsEntity.tabCode = "getCoins";
                dataList.add(getCoinsEntity);
            }
            // The section array replaces the config data, and the whole envelope is re-serialized
            // for dispatch.
            configResponse.data = JsonUtil2.toJson(dataList);
            return JsonUtil2.toJson(configResponse);
        }).subscribe(s -> ResponseDispatcher.dispatch(s, callback), t -> callback.onFailure(t.getMessage()));
    }

    @Override
    public void getCouponsData(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        getCouponsOb().subscribe(s -> ResponseDispatcher.dispatch(s, callback), t -> callback.onFailure(t.getMessage()));
    }

    @Override
    public void getUserCoinInfo(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // Plain GET of the user's available coins, no parameters.
        NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/user/available/integral"))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback), t -> callback.onFailure(t.getMessage()));
    }

    @Override
    public void coinExchangeCoupons(String actCode, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // The exchange body is the single-field JSON object carrying actCode.
        HashMap<String, String> map = new HashMap<>();
        map.put("actCode", actCode);
        NetworkManagerHolder.getInstance()
                .postBody(NetworkConfig.getInstance().buildRegionUrl("v2/coupon/center/integral/coupon/exchange"), JsonUtil2.toJson(map))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback), t -> callback.onFailure(t.getMessage()));
    }
}
