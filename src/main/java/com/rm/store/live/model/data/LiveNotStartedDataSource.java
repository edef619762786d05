/*
 * Serves the screen for a live stream that has not started, with the same request patterns as
 * LiveListDataSource limited to a smaller set of calls: live details, product list, coupon
 * activities, prize gain, reserve and unreserve, and the IM account. Each public method returns
 * without any request when the callback is null, and the id-taking methods reject an empty id with
 * "unknown error". The rest forward the raw response to ResponseDispatcher. getImAccount runs the
 * IM signature and member-logo requests side by side and delivers the merged account on the main
 * thread.
 */
package com.rm.store.live.model.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreLocalResponseEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.entity.ImUserAccount;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.live.contract.LiveNotStartedContract;
import com.rm.store.live.model.entity.LiveEntity;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LiveNotStartedDataSource implements LiveNotStartedContract.DataSource {

    /**
     * Wraps the IM signature request so it never ends in an error. A good response becomes a
     * success entity carrying the parsed ImUserAccount. An empty body, an unparsable envelope or a
     * server failure becomes a failure entity whose msg is the exception text.
     */
    private Observable<StoreLocalResponseEntity<ImUserAccount>> getImAccountObservable() {
        return NetworkManagerHolder.getInstance().
                get2(NetworkConfig.getInstance().buildRegionUrl("v2/live/im/gen/usersig")
                ).
                observeOn(Schedulers.io()).
                map(new Function<String, StoreLocalResponseEntity<ImUserAccount>>() {
                    @Override
                    public StoreLocalResponseEntity<ImUserAccount> apply(String s) throws Exception {
                        if (TextUtils.isEmpty(s)) {
                            throw new Exception("unknown error");
                        }
                        StoreResponseEntity responseEntity = JsonUtil2.fromJson(s, StoreResponseEntity.class);
                        if (responseEntity == null) {
                            throw new Exception("unknown error");
                        }
                        // The server's message is thrown so that onErrorReturn below copies it
                        // into the failure entity.
                        if (responseEntity.isFail()) {
                            throw new Exception(responseEntity.getMessage());
                        }
                        return new StoreLocalResponseEntity<ImUserAccount>().
                                setSuccessState(true).
                                setEntity(JsonUtil2.fromJson(responseEntity.data, ImUserAccount.class));
                    }
                }).
                onErrorReturn(new Function<Throwable, StoreLocalResponseEntity<ImUserAccount>>() {
                    @Override
                    public StoreLocalResponseEntity<ImUserAccount> apply(Throwable throwable) throws Exception {
                        return new StoreLocalResponseEntity<ImUserAccount>().
                                setSuccessState(false).
                                setMsg(throwable.getMessage());
                    }
                });
    }

    /**
     * Only the nicknameLogoUrl inside userMemberCard is kept from the member-info payload. Any
     * exception in parsing or navigation, including a missing userMemberCard, yields "" instead.
     */
    private Observable<String> getMembershipNicknameLogoUrl() {
        return NetworkManagerHolder.getInstance().
                get2(NetworkConfig.getInstance().buildRegionUrl("v2/user/me/member/info")).
                observeOn(Schedulers.io()).
                map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        if (TextUtils.isEmpty(s)) {
                            throw new Exception("unknown error");
                        }
                        StoreResponseEntity responseEntity = JsonUtil2.fromJson(s, StoreResponseEntity.class);
                        if (responseEntity == null) {
                            throw new Exception("unknown error");
                        }
                        if (responseEntity.isFail()) {
                            throw new Exception(responseEntity.getMessage());
                        }
                        JSONObject jsonObject = JSON.parseObject(responseEntity.getStringData());
                        return jsonObject.getJSONObject("userMemberCard").getString("nicknameLogoUrl");
                    }
                }).
                onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        // The empty string marks "no logo", so the account can still be delivered.
                        return "";
                    }
                });
    }

    @Override
    public void gainPrize(String configCode, ResultCallback<StoreResponseEntity> callback) {
        // Sends no request and reports nothing when no callback is given.
        if (callback == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("configCode", configCode);
        NetworkManagerHolder.getInstance().
                postBody(NetworkConfig.getInstance().buildRegionUrl("v2/live/gain/prize"),
                        JsonUtil2.toJson(params)).
                subscribe(s -> ResponseDispatcher.dispatch(s, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void getCouponList(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        NetworkManagerHolder.getInstance().
                get2(NetworkConfig.getInstance().buildRegionUrl("v2/live/coupon/activity/list")).
                subscribe(s -> ResponseDispatcher.dispatch(s, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void getLiveDetail(String liveBaseId, ResultCallback<LiveEntity> callback) {
        if (callback == null) {
            return;
        }
        // Rejects a null or empty liveBaseId before any request is built.
        if (TextUtils.isEmpty(liveBaseId)) {
            callback.onFailure("unknown error");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("liveBaseId", liveBaseId);
        // The response is parsed into a LiveEntity by dispatchEntity; transport errors reach
        // onFailure with the throwable's message.
        NetworkManagerHolder.getInstance().
                getForm(NetworkConfig.getInstance().buildRegionUrl("v2/live/detail"), params).
                subscribe(s -> ResponseDispatcher.dispatchEntity(s, callback, LiveEntity.class), throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void getProductList(String liveBaseId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(liveBaseId)) {
            callback.onFailure("unknown error");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("liveBaseId", liveBaseId);
        NetworkManagerHolder.getInstance().
                getForm(NetworkConfig.getInstance().buildRegionUrl("v2/live/product/list"), params).
                subscribe(s -> ResponseDispatcher.dispatch(s, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void getImAccount(ResultCallback<ImUserAccount> callback) {
        if (callback == null) {
            return;
        }
        // Both requests start when zip subscribes. The combiner runs once both have emitted, and
        // neither source can end the zip with an error because of their onErrorReturn handlers.
        Observable.zip(
                        getImAccountObservable(),
                        getMembershipNicknameLogoUrl(),
                        (imAccountStoreLocalResponseEntity, s) -> {
                            // Sets the logo URL on the account entity in place; with no entity the
                            // combiner throws, and the error consumer reports it.
                            if (imAccountStoreLocalResponseEntity != null && imAccountStoreLocalResponseEntity.entity != null) {
                                imAccountStoreLocalResponseEntity.entity.nicknameLogoUrl = s;
                                return imAccountStoreLocalResponseEntity;
                            }
                            throw new Exception("unknown error");
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imAccountStoreLocalResponseEntity -> {
                    if (callback == null) {
                        return;
                    }
                    // Delivery happens on the main thread: an unsuccessful entity goes to
                    // onFailure with its msg, and a successful one hands only the ImUserAccount to
                    // onSuccess.
                    if (!imAccountStoreLocalResponseEntity.isSuccess) {
                        callback.onFailure(imAccountStoreLocalResponseEntity.msg);
                        return;
                    }
                    callback.onSuccess(imAccountStoreLocalResponseEntity.entity);
                }, throwable -> {
                    // Errors raised in the chain, such as the combiner's "unknown error", are
                    // reported with code 0 via onFailureWithCode.
                    if (callback != null) {
                        callback.onFailureWithCode(throwable.getMessage(), 0);
                    }
                });
    }

    @Override
    public void reserveLive(String liveBaseId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(liveBaseId)) {
            callback.onFailure("unknown error");
            return;
        }
        // The id is wrapped in a single-key map and serialized by JsonUtil2 as the POST body.
        HashMap<String, String> params = new HashMap<>();
        params.put("liveBaseId", liveBaseId);
        NetworkManagerHolder.getInstance().
                postBody(NetworkConfig.getInstance().buildRegionUrl("v2/live/reserve"),
                        JsonUtil2.toJson(params)).
                subscribe(s -> ResponseDispatcher.dispatch(s, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void unreserveLive(String liveBaseId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(liveBaseId)) {
            callback.onFailure("unknown error");
            return;
        }
        // Uses the same body shape as reserveLive and is posted to the unreserve endpoint.
        HashMap<String, String> params = new HashMap<>();
        params.put("liveBaseId", liveBaseId);
        NetworkManagerHolder.getInstance().
                postBody(NetworkConfig.getInstance().buildRegionUrl("v2/live/unreserve"),
                        JsonUtil2.toJson(params)).
                subscribe(s -> ResponseDispatcher.dispatch(s, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }
}
