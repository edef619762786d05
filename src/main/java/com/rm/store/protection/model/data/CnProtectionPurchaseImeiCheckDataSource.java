/*
 * Checks whether a device may have protection bought for it, keyed either by IMEI or by DUID. Both
 * checks post a one-field JSON body to their region endpoint and decode the reply as a
 * ProtectionPurchaseProductEntity. getDUID reads the device's own DUID on a background thread and
 * delivers it on the main thread. Its result can then be passed to checkProtectionWithDUID. Input
 * checks run before any work, so empty identifiers fail without a request.
 */
package com.rm.store.protection.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.protection.contract.CnProtectionPurchaseImeiCheckContract;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import deviceid.DeviceIdInfo;
import deviceid.ConnectivityHelper;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class CnProtectionPurchaseImeiCheckDataSource implements CnProtectionPurchaseImeiCheckContract.DataSource {

    /**
     * IMEI验证购买保障信息
     *
     * @param imei     用户待验证IMEI
     * @param callback 结果回调
     */
    @Override
    public void checkProtectionWithImei(String imei, ResultCallback<ProtectionPurchaseProductEntity> callback) {
        // A null callback makes the call a no-op.
        if (callback == null) {
            return;
        }
        // Null and empty strings both fail locally; the IMEI's format is not checked here.
        if (TextUtils.isEmpty(imei)) {
            callback.onFailure("unknown error");
            return;
        }
        // The body is a single-entry map, so it serialises to an object with one "imei" field.
        HashMap<String, Object> pageviewParam = new HashMap<>();
        pageviewParam.put("imei", imei);
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/protection/imei/check");
        // dispatchAs converts the reply's payload into ProtectionPurchaseProductEntity before
        // reporting success or failure.
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(pageviewParam)).subscribe(result -> {
            ResponseDispatcher.dispatchAs(result, callback, ProtectionPurchaseProductEntity.class);
        }, e -> {
            callback.onFailure(e.getMessage());
        });
    }

    /**
     * DUID验证购买保障信息
     *
     * @param duid     用户待验证DUID
     * @param callback 结果回调
     */
    @Override
    public void checkProtectionWithDUID(String duid, ResultCallback<ProtectionPurchaseProductEntity> callback) {
        // A null callback makes the call a no-op.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(duid)) {
            callback.onFailure("unknown error");
            return;
        }
        HashMap<String, Object> pageviewParam = new HashMap<>();
        pageviewParam.put("duid", duid);
        // Same flow as the IMEI check, differing only in the field name and the endpoint path.
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/protection/duid/check");
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(pageviewParam)).subscribe(result -> {
            ResponseDispatcher.dispatchAs(result, callback, ProtectionPurchaseProductEntity.class);
        }, e -> {
            callback.onFailure(e.getMessage());
        });
    }

    /**
     * 获取设备DUID
     *
     * @param callback 结果回调
     */
    @Override
    public void getDUID(ResultCallback<String> callback) {
        // A null callback skips the device lookup entirely.
        if (callback == null) {
            return;
        }
        // Without the device-id service the DUID is not read; the caller gets a failure instead.
        if (!ConnectivityHelper.isSupported()) {
            callback.onFailure("unknown error");
            return;
        }
        // The device-id lookup is a blocking call, so it runs on the io scheduler. Results are
        // observed on the main thread, so callbacks may update views directly.
        Observable.create((ObservableOnSubscribe<DeviceIdInfo>) emitter -> {
                    DeviceIdInfo deviceIdInfo = ConnectivityHelper.getDeviceIdInfo(AppContextHolder.getContext(), DeviceIdInfo.FLAG_PRIMARY);
                    emitter.onNext(deviceIdInfo);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((deviceIdInfo) -> {
                    // An empty DUID counts as a failure, so onSuccess is only ever called with a
                    // non-empty string.
                    if (deviceIdInfo == null || TextUtils.isEmpty(deviceIdInfo.getDuid())) {
                        callback.onFailure("unknown error");
                        return;
                    }
                    // getDuid is read again here rather than cached from the check above.
                    callback.onSuccess(deviceIdInfo.getDuid());
                }, throwable -> callback.onFailure("unknown error"));
    }
}
