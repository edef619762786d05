/*
 * Requests the main contract's data over the network: an advert, the latest app version, a
 * discontinuation notice popup, a first-login coins message, a login guide and a membership popup.
 * It also posts a record of what was done with a discontinuation notice. Every public method
 * returns at once when the callback is null. Each then builds a URL through NetworkClientManager
 * or NetworkConfig and sends a GET (getForm with parameters, or get2) or a JSON POST through
 * NetworkManagerHolder. The raw response goes to ResponseHandler, and a throwable's message goes
 * to callback.onError. Recording a notice action takes two steps: the DUID is read on an io
 * thread, then the private overload posts from the main thread.
 */
package com.lanmenix.store.home.model.data;

import android.os.Build;
import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.store.app.entity.ResponseEntity;
import com.lanmenix.store.home.constract.MainContract;
import com.lanmenix.store.home.model.entity.DiscontinuationNoticeEntity;
import com.lanmenix.store.setting.model.entity.SettingCheckUpdateEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.home.model.entity.HomeLoginGuideConfigEntity;
import com.rm.store.home.model.entity.HomeMembershipPopupEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import network.NetworkClientManager;

import deviceid.DeviceIdInfo;

import deviceid.ConnectivityHelper;

import store.network.ResponseHandler;
import store.network.ResultCallback;

/**
 * 首页数据层
 */
public class MainDataSource implements MainContract.DataSource {

    /**
     * 查询广告信息
     *
     * @param appVersion 软件版本
     * @param callback   返回
     */
    @Override
    public void checkAdvertise(String appVersion, ResultCallback<ResponseEntity> callback) {
        // A null callback leaves nobody to receive the result, so no request is sent at all.
        if (callback == null) {
            return;
        }
        // Only String values are put in this map, which is what lets the raw double cast below
        // pass it as Map<String, String>.
        Map<String, Object> params = new HashMap<>();
        params.put("version", appVersion);
        // The response goes to ResponseHandler.handleResponse untyped; the other methods use
        // handleDataResponse where a concrete entity class is expected.
        NetworkManagerHolder.getInstance()
                .getForm(NetworkClientManager.getInstance().buildUrl("v2/advertise"), (java.util.Map<String, String>) (java.util.Map) params)
                .subscribe(s -> ResponseHandler.handleResponse(s, callback),
                        throwable -> callback.onError(throwable.getMessage()));
    }

    /**
     * 查询app最新版本
     *
     * @param appVersion 软件版本
     * @param callback   返回
     */
    @Override
    public void checkAppUpdate(String appVersion, ResultCallback<SettingCheckUpdateEntity> callback) {
        if (callback == null) {
            return;
        }
        // An empty or null version fails with a generic message and no request is sent.
        if (TextUtils.isEmpty(appVersion)) {
            callback.onError("unknown error ");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("version", appVersion);
        // handleDataResponse receives SettingCheckUpdateEntity.class as the expected type of the
        // response data.
        NetworkManagerHolder.getInstance()
                .getForm(NetworkClientManager.getInstance().buildUrl("v2/latest-version"), (java.util.Map<String, String>) (java.util.Map) params)
                .subscribe(s -> ResponseHandler.handleDataResponse(s, callback, SettingCheckUpdateEntity.class),
                        throwable -> callback.onError(throwable.getMessage()));
    }

    /**
     * 查询停产通知
     *
     * @param callback 返回
     */
    @Override
    public void checkDiscontinuationNotice(ResultCallback<DiscontinuationNoticeEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Both parameters are fixed, so every call sends the same query; appSource is the String
        // "1", not an int, to fit the String-typed form map.
        params.put("triggerEvents", "app_home");
        params.put("appSource", "1");
        NetworkManagerHolder.getInstance()
                .getForm(NetworkClientManager.getInstance().buildUrl("v2/get/auth/popup/config"), (java.util.Map<String, String>) (java.util.Map) params)
                .subscribe(s -> ResponseHandler.handleDataResponse(s, callback, DiscontinuationNoticeEntity.class),
                        throwable -> callback.onError(throwable.getMessage()));
    }

    /**
     * 查询首次弹窗获得积分信息
     *
     * @param callback 返回
     */
    @Override
    public void checkIsFirstLoginGetCoins(ResultCallback<ResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // No query parameters are sent, so get2 takes only the URL.
        NetworkManagerHolder.getInstance()
                .get2(NetworkClientManager.getInstance().buildUrl("v2/pop-msg/integral"))
                .subscribe(s -> ResponseHandler.handleResponse(s, callback),
                        throwable -> callback.onError(throwable.getMessage()));
    }

    /**
     * 查询登录指引信息
     */
    @Override
    public void getLoginGuide(ResultCallback<HomeLoginGuideConfigEntity> callback) {
        if (callback == null) {
            return;
        }
        // The URL comes from NetworkConfig.buildRegionUrl rather than
        // NetworkClientManager.buildUrl, as it also does in getJoinMembershipPopupData.
        NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/show/login/guidline/detail"))
                .subscribe(
                        (s) -> ResponseHandler.handleDataResponse(s, callback, HomeLoginGuideConfigEntity.class),
                        (throwable) -> callback.onError(throwable.getMessage())
                );
    }

    /**
     * 查询入会提示信息
     */
    @Override
    public void getJoinMembershipPopupData(ResultCallback<HomeMembershipPopupEntity> callback) {
        if (callback == null) {
            return;
        }
        NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/get/member/pop/detail"))
                .subscribe(s -> ResponseHandler.handleDataResponse(s, callback, HomeMembershipPopupEntity.class),
                        throwable -> callback.onError(throwable.getMessage()));
    }

    /**
     * 记录停产公告操作
     *
     * @param id         弹窗id
     * @param authStatus 用户是否通过验证
     * @param callback   回调
     */
    @Override
    public void recordDiscontinuationNoticeOperation(long id, byte authStatus, ResultCallback<ResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // An id of 0, which is also the default of DiscontinuationNoticeEntity.id, is rejected
        // before any work starts.
        if (id == 0) {
            callback.onError("unknown error ");
            return;
        }
        // Reading the DUID runs on an io thread, and the result is observed on the main thread,
        // where the private overload sends the POST. The error handler also sends the record, with
        // an empty DUID, so a failed id lookup never stops the record from being posted.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    // Starts empty so that an unavailable id still yields something to emit;
                    // RxJava 2 rejects a null passed to onNext.
                    String duid = "";
                    // The device id is queried only when ConnectivityHelper.isAvailable() is true;
                    // otherwise the empty string is emitted.
                    if (ConnectivityHelper.isAvailable()) {
                        //获取DUID
                        String deviceDuid = ConnectivityHelper.getDeviceId(AppContextHolder.getContext(), DeviceIdInfo.DUID).getValue();
                        // Guards the getValue() result, because emitting null would fail.
                        if (deviceDuid != null) {
                            duid = deviceDuid;
                        }
                    }
                    emitter.onNext(duid);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> recordDiscontinuationNoticeOperation(id, authStatus, s, callback),
                        t -> recordDiscontinuationNoticeOperation(id, authStatus, "", callback));
    }

    /**
     * 记录停产公告操作
     *
     * @param id         弹窗id
     * @param authStatus 用户是否通过验证
     * @param duid       设备DUID，可为空
     * @param callback   回调
     */
    private void recordDiscontinuationNoticeOperation(long id, byte authStatus, String duid, ResultCallback<ResponseEntity> callback) {
        // This map holds a Long, a Byte and Strings, which is acceptable here because it is
        // serialised to a JSON body by JsonUtil2 instead of being sent as form parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("configId", id);
        params.put("authStatus", authStatus);
        params.put("terminal", "APP");
        params.put("deviceModel", android.os.Build.MODEL);
        // The duid key is left out entirely when it is empty. For example, id 12, authStatus 1 and
        // duid "" give configId, authStatus, terminal, deviceModel and osVersion, with no duid.
        if (!TextUtils.isEmpty(duid)) {
            params.put("duid", duid);
        }
        params.put("osVersion", android.os.Build.DISPLAY);
        String json = JsonUtil2.toJson(params);
        NetworkManagerHolder.getInstance()
                .postBody(NetworkClientManager.getInstance().buildUrl("v2/add/auth/popup/record"), json)
                .subscribe(s -> ResponseHandler.handleResponse(s, callback),
                        throwable -> callback.onError(throwable.getMessage()));
    }
}
