/*
 * Fetches live-stream data for the live list screen from region-specific backend endpoints: the
 * live list, live details, products, flash-sale page, recent barrage messages and coupon
 * activities, plus prize, coupon and reservation actions. Every public method first returns early
 * when the callback is null, and most check their id argument. Each then sends a GET (get2 or
 * getForm with a params map) or a JSON POST (postBody), and passes the raw response string to
 * ResponseDispatcher or passes the transport error's message to callback.onFailure. getImAccount
 * is the one composite call: it joins the IM signature request with the member-info request before
 * reporting. The class has no fields, so each call builds its own request.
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
import com.rm.store.live.contract.LiveListContract;
import com.rm.store.live.model.entity.LiveEntity;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LiveListDataSource implements LiveListContract.DataSource {

    /**
     * Builds the IM user-signature request as a stream that always emits a value. The response is
     * parsed on the io scheduler into a StoreLocalResponseEntity holding an ImUserAccount. Any
     * error along the way (empty body, unparsable envelope or a server failure flag) is turned by
     * onErrorReturn into an entity with success false and the throwable's message.
     */
    private Observable<StoreLocalResponseEntity<ImUserAccount>> getImAccountObservable() {
        return NetworkManagerHolder.getInstance().
                get2(NetworkConfig.getInstance().buildRegionUrl("v2/live/im/gen/usersig")
                ).
                observeOn(Schedulers.io()).
                map(new Function<String, StoreLocalResponseEntity<ImUserAccount>>() {
                    @Override
                    public StoreLocalResponseEntity<ImUserAccount> apply(String s) throws Exception {
                        // A null or empty body is treated as a failure; the exception's text
                        // reaches the caller through onErrorReturn as the entity's msg.
                        if (TextUtils.isEmpty(s)) {
                            throw new Exception("unknown error");
                        }
                        StoreResponseEntity responseEntity = JsonUtil2.fromJson(s, StoreResponseEntity.class);
                        if (responseEntity == null) {
                            throw new Exception("unknown error");
                        }
                        // A failure flagged by the server uses the server's own message as the
                        // failure text.
                        if (responseEntity.isFail()) {
                            throw new Exception(responseEntity.getMessage());
                        }
                        // The envelope is parsed first, then its data field is parsed a second
                        // time into ImUserAccount.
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
     * Reads userMemberCard.nicknameLogoUrl from the member-info response. Every failure falls back
     * to an empty string. That includes a response without a userMemberCard object: fastjson's
     * getJSONObject returns null, so getString throws inside map.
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
                        // Returning an empty string instead of an error keeps the zip in
                        // getImAccount from failing just because the logo could not be fetched.
                        return "";
                    }
                });
    }

    @Override
    public void gainPrize(String configCode, ResultCallback<StoreResponseEntity> callback) {
        // With no callback there is nobody to report to, so no request is sent at all.
        if (callback == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("configCode", configCode);
        // Posts {"configCode": …} as JSON. A response string goes to ResponseDispatcher.dispatch,
        // and a transport error goes to onFailure with the throwable's message. configCode is not
        // checked for emptiness, unlike the id arguments of the other methods.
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
    public void getList(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        NetworkManagerHolder.getInstance().
                get2(NetworkConfig.getInstance().buildRegionUrl("v2/live/list")).
                subscribe(s -> ResponseDispatcher.dispatch(s, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void getLiveDetail(String liveBaseId, ResultCallback<LiveEntity> callback) {
        if (callback == null) {
            return;
        }
        // A null or empty id fails at once with "unknown error" and sends no request. Every method
        // taking liveBaseId or prizeBatchNo applies this same guard.
        if (TextUtils.isEmpty(liveBaseId)) {
            callback.onFailure("unknown error");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("liveBaseId", liveBaseId);
        // dispatchEntity is given LiveEntity.class, so the callback receives a typed LiveEntity
        // rather than the raw StoreResponseEntity envelope.
        NetworkManagerHolder.getInstance().
                getForm(NetworkConfig.getInstance().buildRegionUrl("v2/live/detail"), params).
                subscribe(s -> ResponseDispatcher.dispatchEntity(s, callback, LiveEntity.class), throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void getLiveHistoryBarrage(String liveBaseId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(liveBaseId)) {
            callback.onFailure("unknown error");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("liveBaseId", liveBaseId);
        // The count is fixed: every call sends number=20, and callers cannot ask for more or
        // fewer.
        params.put("number", "20");
        NetworkManagerHolder.getInstance().
                getForm(NetworkConfig.getInstance().buildRegionUrl("v2/live/latest/news"), params).
                subscribe(s -> ResponseDispatcher.dispatch(s, callback), throwable -> callback.onFailure(throwable.getMessage()));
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
    public void getSecKillList(String liveBaseId, ResultCallback<StoreResponseEntity> callback) {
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
                getForm(NetworkConfig.getInstance().buildRegionUrl("v2/live/seckill/page"), params).
                subscribe(s -> ResponseDispatcher.dispatch(s, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void getImAccount(ResultCallback<ImUserAccount> callback) {
        if (callback == null) {
            return;
        }
        // zip pairs one value from each request. Because both sources convert their errors into
        // values, a failed logo request still yields an account, with an empty nicknameLogoUrl.
        Observable.zip(
                        getImAccountObservable(),
                        getMembershipNicknameLogoUrl(),
                        (imAccountStoreLocalResponseEntity, s) -> {
                            // The logo is attached only when an account entity is present.
                            // Otherwise the combiner throws "unknown error", which skips the
                            // success consumer and lands in the error consumer.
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
                    // This runs on the main thread because of
                    // observeOn(AndroidSchedulers.mainThread()). An entity marked unsuccessful is
                    // reported through onFailure with its stored message.
                    if (!imAccountStoreLocalResponseEntity.isSuccess) {
                        callback.onFailure(imAccountStoreLocalResponseEntity.msg);
                        return;
                    }
                    callback.onSuccess(imAccountStoreLocalResponseEntity.entity);
                }, throwable -> {
                    // Errors that get this far, such as the combiner's "unknown error", go through
                    // onFailureWithCode with code 0 instead of plain onFailure.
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
        HashMap<String, String> params = new HashMap<>();
        params.put("liveBaseId", liveBaseId);
        // Reserve, unreserve and coupon receipt all post a one-key JSON object. For example,
        // liveBaseId "42" is sent as {"liveBaseId":"42"}.
        NetworkManagerHolder.getInstance().
                postBody(NetworkConfig.getInstance().buildRegionUrl("v2/live/reserve"),
                        JsonUtil2.toJson(params)).
                subscribe(s -> ResponseDispatcher.dispatch(s, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void receiveCoupons(String prizeBatchNo, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(prizeBatchNo)) {
            callback.onFailure("unknown error");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("prizeBatchNo", prizeBatchNo);
        NetworkManagerHolder.getInstance().
                postBody(NetworkConfig.getInstance().buildRegionUrl("v2/live/prize/receive"),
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
        HashMap<String, String> params = new HashMap<>();
        params.put("liveBaseId", liveBaseId);
        NetworkManagerHolder.getInstance().
                postBody(NetworkConfig.getInstance().buildRegionUrl("v2/live/unreserve"),
                        JsonUtil2.toJson(params)).
                subscribe(s -> ResponseDispatcher.dispatch(s, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }
}
