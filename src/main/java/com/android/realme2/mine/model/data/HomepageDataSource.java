/*
 * Loads the data for a user's homepage. The timeline, medal, point and rank calls each make one
 * request and pass the response to DataDealUtil, as the messaging data source does. getUserInfo
 * instead zips two requests: the user record and a separate "mainSwitch" value. Both source
 * streams replace their errors with fallback values, so the zip always gets a pair and only its
 * own combining step can fail. The combined result is then delivered on the Android main thread.
 */
package com.android.realme2.mine.model.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.app.data.DataDealUtil;
import com.android.realme2.app.entity.LocalResponseEntity;
import com.android.realme2.app.entity.ResponseEntity;
import com.android.realme2.common.entity.MedalEntity;
import com.android.realme2.common.entity.PostEntity;
import com.android.realme2.common.network.NetworkManager;
import com.android.realme2.home.model.entity.MineInfoEntity;
import com.android.realme2.mine.contract.HomepageContract;
import com.android.realme2.mine.model.entity.UserRankEntity;
import com.lanmenix.base.network.JsonUtil2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: HomepageDataSource</p>
 * <p>Description: 个人主页dataSource</p>
 */
public class HomepageDataSource implements HomepageContract.DataSource {

    @Override
    public void getUserDynamic(String userId, String maxId,
                               final CommonListCallback<PostEntity> callback) {
        // An empty userId or a null callback returns silently, so the callback is never invoked in
        // that case.
        if (TextUtils.isEmpty(userId) || callback == null) {
            return;
        }
        Map<String, String> httpParams = new HashMap<>();
        // maxId is passed through as given, the page size is fixed at 10, and String.valueOf(true)
        // sends withFollowStatus as "true".
        httpParams.put("maxId", maxId);
        httpParams.put("size", "10");
        httpParams.put("withFollowStatus", String.valueOf(true) );
        String api = "api/user/{id}/timeline".replace("{id}",
                userId);
        NetworkManager.get().getForm(api, httpParams)
                .subscribe(str -> DataDealUtil.dealListData(str, callback, PostEntity.class),
                        (e) -> callback.onError(NetworkHelper.getNetworkErrorMsg(e),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));

    }

    /**
     * Turns the raw user response into a LocalResponseEntity and never ends with an error, because
     * onErrorReturn turns thrown exceptions and network errors into a failed entity carrying the
     * exception message.
     */
    private Observable<LocalResponseEntity<MineInfoEntity>> getUserInfoObservable(String userId) {
        String api = "api/user/{id}".replace("{id}", userId);
        return NetworkManager.get().get2(api).map(new Function<String, LocalResponseEntity<MineInfoEntity>>() {
            @Override
            public LocalResponseEntity<MineInfoEntity> apply(String s) throws Exception {
                if (TextUtils.isEmpty(s)) {
                    throw new Exception("unknown error ");
                }
                ResponseEntity responseEntity = JsonUtil2.fromJson(s, ResponseEntity.class);
                if (responseEntity == null) {
                    throw new Exception("unknown error ");
                }
                // A server-side failure returns a failed entity holding the response code and
                // message instead of throwing.
                if (responseEntity.isFail()) {
                    return new LocalResponseEntity<MineInfoEntity>()
                            .setSuccessState(false)
                            .setCode(responseEntity.code)
                            .setMsg(responseEntity.message);
                }
                String dataString = responseEntity.getStringData();
                if (TextUtils.isEmpty(dataString)) {
                    throw new Exception("unknown error ");
                }
                // If parsing yields null, the success entity carries a null entity and the zip
                // step below rejects it.
                MineInfoEntity infoEntity = JsonUtil2.fromJson(dataString, MineInfoEntity.class);
                return new LocalResponseEntity<MineInfoEntity>().setSuccessState(true)
                        .setEntity(infoEntity);
            }
        }).onErrorReturn(e -> {
            return new LocalResponseEntity<MineInfoEntity>().setSuccessState(false).setMsg(e.getMessage());
        });

    }

    /**
     * Reads the "mainSwitch" field from the response data. A failed response, an empty body, empty
     * data, an empty object or any upstream error all end as an empty string, so an empty string
     * means no value here.
     */
    private Observable<String> getUserMainObservable() {
        return NetworkManager.get().get2("api/active/user/main")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        if (TextUtils.isEmpty(s)) {
                            throw new Exception("unknown error ");
                        }
                        ResponseEntity responseEntity = JsonUtil2.fromJson(s, ResponseEntity.class);
                        if (responseEntity == null) {
                            throw new Exception("unknown error ");
                        }
                        if (responseEntity.isFail()) {
                            return "";
                        }
                        String dataString = responseEntity.getStringData();
                        if (TextUtils.isEmpty(dataString)) {
                            throw new Exception("unknown error ");
                        }
                        // The data string is parsed with fastjson into a JSONObject so a single
                        // field can be read without a dedicated entity class.
                        JSONObject jsonObject = JSON.parseObject(dataString);
                        if (jsonObject == null || jsonObject.isEmpty()) {
                            throw new Exception("unknown error ");
                        }
                        return jsonObject.getString("mainSwitch");
                    }
                }).onErrorReturn(e -> "");
    }


    @Override
    public void getUserInfo(String userId, CommonCallback<MineInfoEntity> callback) {
        if(TextUtils.isEmpty(userId) || callback == null) return;
        // zip waits for one item from each source and combines them; since both sources already
        // replace errors with values, an error here can only come from the BiFunction.
        Observable<MineInfoEntity> observable = Observable.zip(getUserInfoObservable(userId), getUserMainObservable(),
                new BiFunction<LocalResponseEntity<MineInfoEntity>, String, MineInfoEntity>() {
                    @Override
                    public MineInfoEntity apply(LocalResponseEntity<MineInfoEntity> responseEntity,
                                                String s) throws Exception {
                        if (responseEntity.isSuccess && responseEntity.entity != null) {
                            MineInfoEntity entity = responseEntity.entity;
                            // An empty switch string leaves the value parsed from the user record
                            // untouched; a non-empty value such as "1" overwrites it.
                            if (!TextUtils.isEmpty(s)) {
                                entity.mainSwitch = s;
                            }
                            return entity;
                        } else {
                            // Any failed or entity-less user response becomes this exception, so
                            // onError receives "unknown error " rather than the code or message
                            // stored in the failed entity.
                            throw new Exception("unknown error ");
                        }
                    }
                });

        // The zipped chain is subscribed on the io scheduler and observed on the Android main
        // thread, so onSuccess and onError run on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mineInfoEntity -> {
                    if (mineInfoEntity == null) {
                        callback.onEmpty();
                        return;
                    }
                    callback.onSuccess(mineInfoEntity);
                }, e -> {
                    // The error text comes from e.getMessage() directly, not from NetworkHelper as
                    // in the other methods.
                    callback.onError(e.getMessage(), CommunityConstants.NetWork.CODE_NETWORK_ERROR);
                });
    }


    @Override
    public void getUserMedal(String userId, CommonListCallback<MedalEntity> callback) {
        // Empty userId or null callback returns without a request or callback, as in
        // getUserDynamic.
        if(TextUtils.isEmpty(userId)|| callback == null){
            return;
        }
        String api = "api/user/{id}/medals".replace("{id}", userId);
        NetworkManager.get().get2(api)
                .subscribe(str -> DataDealUtil.dealListData(str, callback, MedalEntity.class),
                        (e) -> callback.onError(NetworkHelper.getNetworkErrorMsg(e),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));

    }

    @Override
    public void getUserPoints(String userId, CommonCallback<Integer> callback) {
        // Only the callback is checked; userId must still be non-null because String.replace
        // throws NullPointerException on a null replacement.
        if (callback == null) {
            return;
        }

        String api = "api/user/{id}/point".replace("{id}", userId);
        NetworkManager.get().get2(api)
                .subscribe(str -> DataDealUtil.dealData(str, callback, Integer.class),
                        (e) -> callback.onError(NetworkHelper.getNetworkErrorMsg(e),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void getUserRank(String userId, CommonCallback<UserRankEntity> callback) {
        // As in getUserPoints, only the callback is checked before the path is built from userId.
        if (callback == null) {
            return;
        }

        String api = "api/user/{id}/rank".replace("{id}", userId);
        NetworkManager.get().get2(api)
                .subscribe(str -> DataDealUtil.dealData(str, callback, UserRankEntity.class),
                        (e) -> callback.onError(NetworkHelper.getNetworkErrorMsg(e),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

}
