/*
 * Supplies the mine contract's data: check-in status and the daily check-in through the community
 * manager's interface observable, and trade-in info and recommended products over HTTP. Community
 * results arrive as CommunityLocalResponseEntity on the main thread. A success with a non-null
 * entity goes to onSuccess, and any other response goes to onFailure with res.msg. HTTP responses
 * are passed to ResponseDispatcher, and a throwable reports its message through onFailure.
 */
package com.lanmenix.store.home.model.data;

import android.os.Build;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.store.home.constract.MineContract;
import com.lanmenix.store.home.model.entity.MineTradeInsEntity;
import com.rm.community.app.entity.CommunityLocalResponseEntity;
import com.rm.community.common.entity.CommunityCheckInResultEntity;
import com.rm.community.common.entity.CommunityCheckInStatusEntity;
import com.rm.community.common.other.RmCommunityManager;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

/**
 * 我的页面数据层
 */
public class MineDataSource implements MineContract.DataSource {

    /**
     * 查询签到状态
     *
     * @param callback 返回
     */
    @Override
    public void getCheckInStatus(ResultCallback<Boolean> callback) {
        // The callback must be non-null, since nothing here checks it. It receives the inverse of
        // canCheckIn, so true means check-in is not currently possible.
        RmCommunityManager.get().getInterfaceObservable().getCheckInStatus().observeOn(AndroidSchedulers.mainThread())
                .subscribe((CommunityLocalResponseEntity res) -> {
                    // A null response ends silently, with neither onSuccess nor onFailure called.
                    if (res == null) {
                        return;
                    }
                    if (res.isSuccess && res.entity != null) {
                        // The entity is cast to CommunityCheckInStatusEntity; for example,
                        // canCheckIn false yields onSuccess(true).
                        callback.onSuccess(!((CommunityCheckInStatusEntity) res.entity).canCheckIn);
                    } else {
                        callback.onFailure(res.msg);
                    }
                }, (throwable) -> callback.onFailure(throwable.getMessage()));
    }

    /**
     * 每日打卡
     *
     * @param callback 返回
     */
    @Override
    public void checkIn(ResultCallback<CommunityCheckInResultEntity> callback) {
        if (callback == null) {
            return;
        }
        RmCommunityManager.get().getInterfaceObservable().checkIn().observeOn(AndroidSchedulers.mainThread())
                .subscribe((CommunityLocalResponseEntity res) -> {
                    // As in getCheckInStatus, a null response calls no callback method.
                    if (res == null) {
                        return;
                    }
                    if (res.isSuccess && res.entity != null) {
                        callback.onSuccess((CommunityCheckInResultEntity) res.entity);
                    } else {
                        callback.onFailure(res.msg);
                    }
                }, (throwable) -> callback.onFailure(throwable.getMessage()));
    }

    /**
     * 查询以旧换新信息
     *
     * @param callback 返回
     */
    @Override
    public void getTradeIns(ResultCallback<MineTradeInsEntity> callback) {
        if (callback == null) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // The model code is the brand and the model joined by one space; for example, BRAND "X"
        // and MODEL "Y1" give "X Y1".
        map.put("modelCode", Build.BRAND + " " + Build.MODEL);
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/recycle/price/query"), (java.util.Map<String, String>) (java.util.Map) map)
                .subscribe((s) -> {
                    // MineTradeInsEntity.class is passed as the expected type of the response
                    // data.
                    ResponseDispatcher.handleDataResponse(s, callback, MineTradeInsEntity.class);
                }, (throwable) -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * 查询推荐数据
     *
     * @param scene    场景
     * @param callback 返回
     */
    @Override
    public void getRecommends(int scene, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // scene is converted to a String so every map value fits the Map<String, String> cast
        // below; for example, scene 3 is sent as "3".
        map.put("scene", String.valueOf(scene));
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/product/search/hot/products"), (java.util.Map<String, String>) (java.util.Map) map)
                .subscribe(s -> ResponseDispatcher.handleResponse(s, callback),
                        throwable -> callback.onFailure(throwable.getMessage()));
    }
}
