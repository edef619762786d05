/*
 * Builds the data for a service page by fetching a module config list, a device list, recent
 * dynamics and a trade-in price with RxJava, and hands the results to ResultCallback objects on
 * the Android main thread. Each private getter returns an Observable that parses the raw response
 * string on the io scheduler and turns any error into a StoreLocalResponseEntity with its success
 * flag false, so a failed request emits a value instead of ending the stream. getList zips four of
 * these getters and writes the device, dynamic and exchange results into config entries at
 * positions recorded while the config was parsed. getDUID, getDeviceList and getNetworkList serve
 * single lookups, and getNetworkList also sorts service sites by distance from given coordinates.
 */
package com.rm.store.service.model.data;

import android.os.Build;
import android.text.TextUtils;

import app.api.ResultCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.util.AppContextHolder;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreLocalResponseEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.service.contract.ServiceContract;
import com.rm.store.service.model.entity.ServiceItemCommonEntity;
import com.rm.store.service.model.entity.ServiceItemContentEntity;
import com.rm.store.service.model.entity.ServiceItemDeviceEntity;
import com.rm.store.service.model.entity.ServiceItemDynamicEntity;
import com.rm.store.service.model.entity.ServiceItemEntity;
import com.rm.store.service.model.entity.ServiceItemExchangeEntity;
import com.rm.store.service.model.entity.ServiceItemNetworkEntity;
import com.rm.store.service.model.entity.ServiceResponseEntity;
import deviceid.ConnectivityHelper;
import deviceid.DeviceIdInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no fields; each call builds fresh Observables, so calls share no state apart from the
 * getInstance and get holders they read.
 */
public class ServiceDataSource implements ServiceContract.DataSource {

    /**
     * 获取对换价数据源
     *
     * @return Observable<ServiceItemExchangeEntity>
     */
    private Observable<StoreLocalResponseEntity<ServiceItemExchangeEntity>> getCnExchangeInfoObservable() {
        // Outside the China region no request is made: an error is created and at once mapped to
        // an unsuccessful entity, so the exchange slot in getList's zip still receives one value
        // and the exchange module is left unfilled.
        if (!RegionHelper.get().isChina()) {
            return Observable.<StoreLocalResponseEntity<ServiceItemExchangeEntity>>error(new NullPointerException()).onErrorReturn(throwable -> {
                return new StoreLocalResponseEntity<ServiceItemExchangeEntity>()
                        .setSuccessState(false).setMsg(throwable.getMessage());
            }).observeOn(Schedulers.io());
        }
        HashMap<String, String> map = new HashMap<>();
        // The model code is the brand and model joined by one space; for example brand "Ab" and
        // model "C1" give "Ab C1".
        map.put("modelCode", Build.BRAND + " " + Build.MODEL);
        // The form is posted and its response string is parsed on the io scheduler; on success the
        // entity carries the exchange object parsed from the envelope's data string.
        return NetworkManagerHolder.getInstance().postForm(NetworkConfig.getInstance().buildUrl("v2/recycle" +
                        "/price/query"), (java.util.Map<String, String>) (java.util.Map) map)
                .observeOn(Schedulers.io())
                .map(new Function<String, StoreLocalResponseEntity<ServiceItemExchangeEntity>>() {
                    @Override
                    public StoreLocalResponseEntity<ServiceItemExchangeEntity> apply(String dataStr) throws Exception {
                        // An empty body, an unparsable envelope or an envelope with no data string
                        // all raise the same generic error, while a failed envelope raises its own
                        // message; each of these ends in onErrorReturn below.
                        if (TextUtils.isEmpty(dataStr)) {
                            throw new Exception("unknown error");
                        }
                        // StoreResponseEntity is the shared response envelope; its data is read
                        // back as a string and parsed a second time into the target type.
                        StoreResponseEntity responseEntity = JsonUtil2.fromJson(dataStr, StoreResponseEntity.class);
                        if (responseEntity == null || TextUtils.isEmpty(responseEntity.getStringData())) {
                            throw new Exception("unknown error");
                        }
                        // 请求失败
                        if (responseEntity.isFail()) {
                            throw new Exception(responseEntity.getMessage());
                        }
                        return new StoreLocalResponseEntity<ServiceItemExchangeEntity>()
                                .setSuccessState(true)
                                .setEntity(JsonUtil2.fromJson(responseEntity.getStringData(),
                                        ServiceItemExchangeEntity.class));
                    }
                })
                .onErrorReturn(new Function<Throwable, StoreLocalResponseEntity<ServiceItemExchangeEntity>>() {
                    @Override
                    public StoreLocalResponseEntity<ServiceItemExchangeEntity> apply(Throwable throwable) throws Exception {
                        // Every error from the post or the map step, including the messages thrown
                        // above, becomes an unsuccessful entity carrying that message, so
                        // downstream code checks isSuccess instead of handling onError.
                        return new StoreLocalResponseEntity<ServiceItemExchangeEntity>()
                                .setSuccessState(false).setMsg(throwable.getMessage());
                    }
                });
    }

    /**
     * 获取设备数据源
     *
     * @param duid 设备唯一id
     * @return Observable<List < ServiceItemDeviceEntity>>
     */
    private Observable<StoreLocalResponseEntity<List<ServiceItemDeviceEntity>>> getDeviceListObservable(String duid) {
        // Logged-in users get the devices bound to their account through the device list endpoint;
        // others get at most the single device that matches duid.
        if (StoreUserSession.getInstance().isLoggedIn()) {
            return getUserDeviceInfoObservable(duid);
        } else {
            return getLocalDeviceInfoObservable(duid);
        }
    }

    /**
     * 获取动态数据源
     *
     * @return Observable<List < ServiceItemDynamicEntity>>
     */
    private Observable<StoreLocalResponseEntity<List<ServiceItemDynamicEntity>>> getDynamicListObservable() {
        // Sends cnt 20 and pos 0 with the fuzzy channel filter as a JSON body; the response is
        // parsed on the io scheduler.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cnt", 20);
        map.put("pos", 0);
        map.put("fuzzy", "channel:FWGW");
        return NetworkManagerHolder.getInstance().postBody(
                        NetworkConfig.getInstance().buildUrl("v2/app/service/page/trends"),
                        JsonUtil2.toJson(map))
                .observeOn(Schedulers.io())
                .map(new Function<String, StoreLocalResponseEntity<List<ServiceItemDynamicEntity>>>() {
                    @Override
                    public StoreLocalResponseEntity<List<ServiceItemDynamicEntity>> apply(String dataStr) throws Exception {
                        if (TextUtils.isEmpty(dataStr)) {
                            throw new Exception("unknown error");
                        }
                        StoreResponseEntity responseEntity = JsonUtil2.fromJson(dataStr, StoreResponseEntity.class);
                        if (responseEntity == null) {
                            throw new Exception("unknown error");
                        }
                        // 请求失败
                        if (responseEntity.isFail() || TextUtils.isEmpty(responseEntity.getStringData())) {
                            throw new Exception(responseEntity.msg);
                        }
                        // The data string is a JSON object, and the array of dynamic items is read
                        // from its resultData field.
                        JSONObject jsonObject = JSON.parseObject(responseEntity.getStringData());
                        return new StoreLocalResponseEntity<List<ServiceItemDynamicEntity>>()
                                .setSuccessState(true)
                                .setEntity(JsonUtil2.fromJsonArray(jsonObject.getString("resultData"),
                                        ServiceItemDynamicEntity.class));
                    }
                })
                .onErrorReturn(new Function<Throwable, StoreLocalResponseEntity<List<ServiceItemDynamicEntity>>>() {
                    @Override
                    public StoreLocalResponseEntity<List<ServiceItemDynamicEntity>> apply(Throwable throwable) throws Exception {
                        return new StoreLocalResponseEntity<List<ServiceItemDynamicEntity>>()
                                .setSuccessState(false).setMsg(throwable.getMessage());
                    }
                });
    }

    /**
     * 获取服务列表数据源
     *
     * @return Observable<ServiceResponseEntity>
     */
    private Observable<StoreLocalResponseEntity<ServiceResponseEntity>> getListObservable() {
        // Fetches the page's module configuration with a plain GET; getList can only succeed when
        // this result succeeds.
        return NetworkManagerHolder.getInstance().get2(NetworkConfig.getInstance().buildUrl("v2/app/service/page/config/get"))
                .observeOn(Schedulers.io())
                .map(new Function<String, StoreLocalResponseEntity<ServiceResponseEntity>>() {
                    @Override
                    public StoreLocalResponseEntity<ServiceResponseEntity> apply(String dataStr) throws Exception {
                        if (TextUtils.isEmpty(dataStr)) {
                            throw new Exception("unknown error");
                        }
                        StoreResponseEntity responseEntity = JsonUtil2.fromJson(dataStr, StoreResponseEntity.class);
                        if (responseEntity == null || TextUtils.isEmpty(responseEntity.getStringData())) {
                            throw new Exception("unknown error");
                        }
                        // 请求失败
                        if (responseEntity.isFail()) {
                            throw new Exception(responseEntity.getMessage());
                        }
                        ServiceResponseEntity entity = new ServiceResponseEntity();
                        List<ServiceItemEntity> entityList = JsonUtil2.fromJsonArray(responseEntity.getStringData(),
                                ServiceItemEntity.class);
                        // A null or empty parsed array returns early with the success flag set and
                        // an entity whose entities field is never assigned here, so getList's
                        // subscriber finds no entries and calls onStart.
                        int size = entityList == null ? 0 : entityList.size();
                        if (size == 0) {
                            return new StoreLocalResponseEntity<ServiceResponseEntity>()
                                    .setSuccessState(true).setEntity(entity);
                        }
                        // 检测异常，如果common不为空，有可能是对象
                        for (int i = 0; i < size; i++) {
                            ServiceItemEntity serviceItemEntity = entityList.get(i);
                            if (serviceItemEntity == null) {
                                continue;
                            }
                            // 设置common和content的数据
                            if (!TextUtils.isEmpty(serviceItemEntity.common) &&
                                    serviceItemEntity.common.contains("{")) {
                                serviceItemEntity.commonEntity =
                                        JsonUtil2.fromJson(serviceItemEntity.common,
                                                ServiceItemCommonEntity.class);
                                serviceItemEntity.common = "";
                            }

                            // Likewise, content containing "{" is parsed as a JSON array of
                            // content items into contentList, and the raw string is cleared.
                            if (!TextUtils.isEmpty(serviceItemEntity.content) &&
                                    serviceItemEntity.content.contains("{")) {
                                serviceItemEntity.contentList =
                                        JsonUtil2.fromJsonArray(serviceItemEntity.content,
                                                ServiceItemContentEntity.class);
                                serviceItemEntity.content = "";
                            }
                            // serviceItemEntity 进行分类
                            if ("searchBar".equals(serviceItemEntity.moduleCode)) {
                                if (serviceItemEntity.commonEntity != null) {
                                    entity.isShowSearch = serviceItemEntity.commonEntity.moduleStatus;
                                    entity.searchHint = serviceItemEntity.commonEntity.tips;
                                }
                            }
                            if ("serviceEntry".equals(serviceItemEntity.moduleCode)) {
                                if (serviceItemEntity.commonEntity != null) {
                                    entity.isShowBottomChatEntrance = serviceItemEntity.commonEntity.moduleStatus;
                                }
                            }
                            // The four position fields record the indices of modules whose data is
                            // fetched separately, and getList fills the device, dynamic and
                            // exchange modules from them; if a module code appears twice, the
                            // later index wins. Example: codes searchBar, myDevice,
                            // serviceDynamics give deviceModelPosition 1 and dynamicModelPosition
                            // 2.
                            if ("myDevice".equals(serviceItemEntity.moduleCode)) {
                                entity.deviceModelPosition = i;
                            }
                            if ("serviceDynamics".equals(serviceItemEntity.moduleCode)) {
                                entity.dynamicModelPosition = i;
                            }
                            if ("exchange".equals(serviceItemEntity.moduleCode)) {
                                entity.exchangeModelPosition = i;
                            }
                            if ("serviceNetwork".equals(serviceItemEntity.moduleCode)) {
                                entity.networkModelPosition = i;
                            }
                        }
                        // 追加line_local
                        entity.entities = entityList;
                        // The line_local entry with content "100" is appended after the loop at
                        // the end of the list, so it never shifts the recorded positions; with
                        // three config entries it lands at index 3.
                        if (entityList != null && entityList.size() > 0) {
                            ServiceItemEntity itemEntity = new ServiceItemEntity();
                            itemEntity.moduleCode = "line_local";
                            itemEntity.content = "100";
                            entity.entities.add(itemEntity);
                        }
                        return new StoreLocalResponseEntity<ServiceResponseEntity>()
                                .setSuccessState(true).setEntity(entity);
                    }
                })
                .onErrorReturn(new Function<Throwable, StoreLocalResponseEntity<ServiceResponseEntity>>() {
                    // A failure here reaches getList as isSuccess false, which getList turns into
                    // an error for the whole page.
                    @Override
                    public StoreLocalResponseEntity<ServiceResponseEntity> apply(Throwable throwable) throws Exception {
                        return new StoreLocalResponseEntity<ServiceResponseEntity>()
                                .setSuccessState(false).setMsg(throwable.getMessage());
                    }
                });
    }

    /**
     * 获取本地设备信息
     *
     * @param duid 设备唯一id
     * @return Observable<List < ServiceItemDeviceEntity>>
     */
    private Observable<StoreLocalResponseEntity<List<ServiceItemDeviceEntity>>> getLocalDeviceInfoObservable(String
                                                                                                                     duid) {
        // Without a duid there is nothing to look up, so the observable emits a successful empty
        // list; getDeviceList then calls onStart, and getList attaches the empty list to the
        // device module.
        if (TextUtils.isEmpty(duid)) {
            return Observable.<StoreLocalResponseEntity<List<ServiceItemDeviceEntity>>>error(new NullPointerException()).onErrorReturn(throwable -> {
                return new StoreLocalResponseEntity<List<ServiceItemDeviceEntity>>()
                        .setSuccessState(true).setEntity(new ArrayList<>());
            }).observeOn(Schedulers.io());
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("duid", duid);
        return NetworkManagerHolder.getInstance().postForm(NetworkConfig.getInstance().buildUrl("v2/app/service/page/duid/query"), (java.util.Map<String, String>) (java.util.Map) map)
                .observeOn(Schedulers.io())
                .map(new Function<String, StoreLocalResponseEntity<List<ServiceItemDeviceEntity>>>() {
                    @Override
                    public StoreLocalResponseEntity<List<ServiceItemDeviceEntity>> apply(String dataStr) throws Exception {
                        if (TextUtils.isEmpty(dataStr)) {
                            throw new Exception("unknown error");
                        }
                        StoreResponseEntity responseEntity = JsonUtil2.fromJson(dataStr, StoreResponseEntity.class);
                        if (responseEntity == null) {
                            throw new Exception("unknown error");
                        }
                        // 请求失败
                        if (responseEntity.isFail() || TextUtils.isEmpty(responseEntity.getStringData())) {
                            throw new Exception(responseEntity.msg);
                        }
                        // This endpoint returns one device object, not an array; it is wrapped in
                        // a list of zero or one entries and kept only when its imei is non-empty.
                        ServiceItemDeviceEntity serviceItemDeviceEntity =
                                JsonUtil2.fromJson(responseEntity.getStringData(), ServiceItemDeviceEntity.class);
                        List<ServiceItemDeviceEntity> entities = new ArrayList<>();
                        if (serviceItemDeviceEntity != null &&
                                !TextUtils.isEmpty(serviceItemDeviceEntity.imei)) {
                            entities.add(serviceItemDeviceEntity);
                        }
                        return new StoreLocalResponseEntity<List<ServiceItemDeviceEntity>>()
                                .setSuccessState(true).setEntity(entities);
                    }
                })
                .onErrorReturn(new Function<Throwable, StoreLocalResponseEntity<List<ServiceItemDeviceEntity>>>() {
                    @Override
                    public StoreLocalResponseEntity<List<ServiceItemDeviceEntity>> apply(Throwable throwable) throws Exception {
                        return new StoreLocalResponseEntity<List<ServiceItemDeviceEntity>>()
                                .setSuccessState(false).setMsg(throwable.getMessage());
                    }
                });
    }

    /**
     * 获取账户内的设备信息
     *
     * @param duid 设备唯一id
     * @return Observable<List < ServiceItemDeviceEntity>>
     */
    private Observable<StoreLocalResponseEntity<List<ServiceItemDeviceEntity>>> getUserDeviceInfoObservable(String
                                                                                                                    duid) {
        HashMap<String, String> map = new HashMap<>();
        // duid is optional here: an empty one is just left out of the form, unlike the local
        // lookup, which skips the request.
        if (!TextUtils.isEmpty(duid)) {
            map.put("duid", duid);
        }
        return NetworkManagerHolder.getInstance().postForm(NetworkConfig.getInstance().buildUrl("v2/app/service/page/device/list"), (java.util.Map<String, String>) (java.util.Map) map)
                .observeOn(Schedulers.io())
                .map(new Function<String, StoreLocalResponseEntity<List<ServiceItemDeviceEntity>>>() {
                    @Override
                    public StoreLocalResponseEntity<List<ServiceItemDeviceEntity>> apply(String dataStr) throws Exception {
                        if (TextUtils.isEmpty(dataStr)) {
                            throw new Exception("unknown error");
                        }
                        StoreResponseEntity responseEntity = JsonUtil2.fromJson(dataStr, StoreResponseEntity.class);
                        if (responseEntity == null) {
                            throw new Exception("unknown error");
                        }
                        // 请求失败
                        if (responseEntity.isFail() || TextUtils.isEmpty(responseEntity.getStringData())) {
                            throw new Exception(responseEntity.msg);
                        }
                        // The data string is parsed directly as a JSON array of devices, and the
                        // parsed list is passed on with success set whatever its length.
                        return new StoreLocalResponseEntity<List<ServiceItemDeviceEntity>>()
                                .setSuccessState(true).setEntity(JsonUtil2
                                        .fromJsonArray(responseEntity.getStringData(), ServiceItemDeviceEntity.class));
                    }
                })
                .onErrorReturn(new Function<Throwable, StoreLocalResponseEntity<List<ServiceItemDeviceEntity>>>() {
                    @Override
                    public StoreLocalResponseEntity<List<ServiceItemDeviceEntity>> apply(Throwable throwable) throws Exception {
                        return new StoreLocalResponseEntity<List<ServiceItemDeviceEntity>>()
                                .setSuccessState(false).setMsg(throwable.getMessage());
                    }
                });
    }


    @Override
    public void getDUID(ResultCallback<String> resultCallback) {
        // A null callback makes the call a no-op, so no lookup is started.
        if (resultCallback == null) {
            return;
        }
        // Without the device-id service the callback fails at once and no lookup is started.
        if (!ConnectivityHelper.isSupported()) {
            resultCallback.onFailure("unknown error");
            return;
        }
        // The device id lookup runs on the io thread and the callback runs on the main thread. A
        // null result or an exception in the lookup reaches the callback as a failure.
        Observable.create((ObservableOnSubscribe<DeviceIdInfo>) emitter -> {
                    emitter.onNext(ConnectivityHelper.getDeviceIdInfo(AppContextHolder.getContext(), DeviceIdInfo
                            .FLAG_PRIMARY));
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deviceIdInfo -> {
                    if (deviceIdInfo == null || TextUtils.isEmpty(deviceIdInfo.getDuid())) {
                        resultCallback.onFailure("unknown error");
                        return;
                    }
                    resultCallback.onSuccess(deviceIdInfo.getDuid());
                }, throwable -> resultCallback.onFailure("unknown error"));
    }

    /**
     * Resolves the device list for duid through the login-dependent source and reports to the
     * callback on the main thread.
     */
    @Override
    public void getDeviceList(String duid, ResultCallback<List<ServiceItemDeviceEntity>> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        // Each path of the device observable ends in onErrorReturn or a fixed value, so results
        // arrive in the success consumer after being moved to the main thread.
        getDeviceListObservable(duid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listEntity -> {
                    if (resultCallback == null) {
                        return;
                    }
                    // Only a successful, non-null, non-empty list reaches onSuccess; an
                    // unsuccessful result, a null list or an empty list all call onStart instead,
                    // so onStart here stands for the no-devices outcome.
                    if (listEntity != null && listEntity.isSuccess && listEntity.entity != null && listEntity.entity
                            .size() != 0) {
                        resultCallback.onSuccess(listEntity.entity);
                        return;
                    }
                    resultCallback.onStart();
                }, throwable -> {
                    if (resultCallback != null) {
                        resultCallback.onFail(throwable.getMessage());
                    }
                });
    }

    /**
     * Assembles the whole service page from four requests that run side by side, and reports once
     * on the main thread.
     */
    @Override
    public void getList(String duid, ResultCallback<ServiceResponseEntity> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        // zip waits for one value from each of the four sources and combines them; because each
        // source turns its own errors into an unsuccessful entity, a failing device, dynamic or
        // exchange request cannot end the stream early, but the combined result is ready only
        // after all four have emitted.
        Observable
                .zip(getListObservable(), getDeviceListObservable(duid), getDynamicListObservable(),
                        getCnExchangeInfoObservable(),
                        (Function4<StoreLocalResponseEntity<ServiceResponseEntity>,
                                StoreLocalResponseEntity<List<ServiceItemDeviceEntity>>,
                                StoreLocalResponseEntity<List<ServiceItemDynamicEntity>>,
                                StoreLocalResponseEntity<ServiceItemExchangeEntity>,
                                ServiceResponseEntity>) (listEntity, deviceListEntity, dynamicListEntity,
                                                         cnExchangeInfoEntity) -> {
                            // Only the config result is required: its failure throws, which sends
                            // the message to onFailureWithCode with code 0, while a failure in any
                            // of the other three just leaves its module unfilled.
                            if (!listEntity.isSuccess) {
                                throw new Exception(listEntity.msg);
                            }
                            // 主线--组装列表数据
                            ServiceResponseEntity responseEntity = listEntity.entity;
                            // Each side result is attached to the config entry at the index
                            // recorded during config parsing, and only when that index is zero or
                            // more; the device check is written as one condition and the other two
                            // as nested ones, with the same effect.
                            if (deviceListEntity.isSuccess && responseEntity.deviceModelPosition >= 0) {
                                responseEntity.entities.get(responseEntity.deviceModelPosition).deviceEntities =
                                        deviceListEntity.entity;
                            }
                            if (dynamicListEntity.isSuccess) {
                                if (responseEntity.dynamicModelPosition >= 0) {
                                    responseEntity.entities.get(responseEntity.dynamicModelPosition).dynamicEntities =
                                            dynamicListEntity.entity;
                                }
                            }
                            if (cnExchangeInfoEntity.isSuccess) {
                                if (responseEntity.exchangeModelPosition >= 0) {
                                    responseEntity.entities.get(responseEntity.exchangeModelPosition).exchangeEntity =
                                            cnExchangeInfoEntity.entity;
                                }
                            }
                            return responseEntity;
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (resultCallback == null) {
                        return;
                    }
                    // This is the path taken when the config array was empty: the page reports
                    // onStart instead of success or failure.
                    if (entity == null || entity.entities == null || entity.entities.size() == 0) {
                        resultCallback.onStart();
                        return;
                    }
                    resultCallback.onSuccess(entity);
                }, throwable -> {
                    if (resultCallback != null) {
                        resultCallback.onFailureWithCode(throwable.getMessage(), 0);
                    }
                });
    }

    /**
     * Loads service sites for the current region and a province, and sorts them by distance when
     * coordinates are given.
     */
    @Override
    public void getNetworkList(String provinceCode, Double latitude, Double longitude, ResultCallback<List<ServiceItemNetworkEntity>> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The region code is upper-cased before it is sent, so "ab" becomes "AB"; the coordinates
        // are not sent and only drive the local sort below.
        map.put("districtCode", RegionHelper.get().getRegionCode().toUpperCase());
        map.put("province", provinceCode);
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildUrl("v2/app/service/page/site/query"),
                        JsonUtil2.toJson(map))
                .observeOn(Schedulers.io())
                .map(new Function<String, StoreLocalResponseEntity<List<ServiceItemNetworkEntity>>>() {
                    @Override
                    public StoreLocalResponseEntity<List<ServiceItemNetworkEntity>> apply(String dataStr) throws Exception {
                        if (TextUtils.isEmpty(dataStr)) {
                            throw new Exception("unknown error");
                        }
                        StoreResponseEntity responseEntity = JsonUtil2.fromJson(dataStr, StoreResponseEntity.class);
                        if (responseEntity == null) {
                            throw new Exception("unknown error");
                        }
                        // 请求失败
                        if (responseEntity.isFail() || TextUtils.isEmpty(responseEntity.getStringData())) {
                            throw new Exception(responseEntity.msg);
                        }
                        List<ServiceItemNetworkEntity> entities = JsonUtil2
                                .fromJsonArray(responseEntity.getStringData(), ServiceItemNetworkEntity.class);
                        // 计算距离并排序
                        if (latitude != null && longitude != null) {
                            int size = entities == null ? 0 : entities.size();
                            // The loop walks backwards so that removing index i does not shift
                            // entries still to be visited: with three sites, dropping index 2
                            // leaves 0 and 1 where they were. Null sites and sites whose
                            // calculateDistance gives null are dropped, so each remaining site has
                            // a distance.
                            for (int i = size - 1; i >= 0; i--) {
                                ServiceItemNetworkEntity itemEntity = entities.get(i);
                                if (itemEntity == null) {
                                    entities.remove(i);
                                    continue;
                                }
                                itemEntity.distance = itemEntity.calculateDistance(latitude, longitude);
                                if (itemEntity.distance == null) {
                                    entities.remove(i);
                                }
                            }
                            // Sorts ascending by distance, nearest first; for example distances
                            // 5.2, 1.0 and 3.4 end up in the order 1.0, 3.4, 5.2.
                            Collections.sort(entities, new Comparator<ServiceItemNetworkEntity>() {
                                @Override
                                public int compare(ServiceItemNetworkEntity o1, ServiceItemNetworkEntity o2) {
                                    if (o1 == null || o2 == null || o1.distance == null || o2.distance == null) {
                                        return 0;
                                    }
                                    return Double.compare(o1.distance, o2.distance);
                                }
                            });
                        }
                        return new StoreLocalResponseEntity<List<ServiceItemNetworkEntity>>()
                                .setSuccessState(true).setEntity(entities);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listEntity -> {
                    if (resultCallback == null) {
                        return;
                    }
                    // Same outcome mapping as getDeviceList: an empty or missing site list calls
                    // onStart, not a failure callback.
                    if (listEntity != null && listEntity.isSuccess && listEntity.entity != null && listEntity.entity
                            .size() != 0) {
                        resultCallback.onSuccess(listEntity.entity);
                        return;
                    }
                    resultCallback.onStart();
                }, throwable -> {
                    if (resultCallback != null) {
                        resultCallback.onFail(throwable.getMessage());
                    }
                });
    }
}
