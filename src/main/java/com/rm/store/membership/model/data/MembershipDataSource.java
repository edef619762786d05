/*
 * Requests the membership page's data from region-specific server endpoints and hands each raw
 * string response to the callback through ResponseDispatcher. Request errors go to
 * callback.onFailure with the error's message. Most public methods issue one request. getData
 * instead combines five private observables (header, page list, coupons, store list, task list)
 * into one response whose data holds a serialized MembershipEntity. Four of those observables turn
 * request errors into an empty string, so one broken section does not fail the page; the header
 * observable does not, so a header request error fails getData.
 */
package com.rm.store.membership.model.data;

import android.text.TextUtils;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.app.entity.StoreResponseListEntity;
import com.rm.store.coins.model.entity.CoinStoreEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.coupons.model.entity.CouponsCenterEntity;
import com.rm.store.membership.contract.MembershipContract;
import com.rm.store.membership.model.entity.MembershipCommonEntranceEntity;
import com.rm.store.membership.model.entity.MembershipEntity;
import com.rm.store.membership.model.entity.MembershipHeaderEntity;
import com.rm.store.membership.model.entity.MembershipTaskMessageEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MembershipDataSource implements MembershipContract.DataSource {

    @Override
    public void checkMembershipUpgrade(ResultCallback<StoreResponseEntity> callback) {
        // Returns before building the request when no callback is given, so a null callback causes
        // no network call.
        if (callback == null) {
            return;
        }
        NetworkManagerHolder.getInstance()
            .get2(NetworkConfig.getInstance().buildRegionUrl("v2/member/upgrade/pop/msg"))
            .subscribe(o -> ResponseDispatcher.dispatch(o, callback), e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void coinExchangeCoupons(String actCode, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // The activity code is sent as a JSON object body of the form {"actCode": actCode}, not as
        // a form parameter.
        Map<String, String> params = new HashMap<>();
        params.put("actCode", actCode);

        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance()
            .buildRegionUrl("v2/coupon/center/integral/coupon/exchange"), JsonUtil2.toJson(params))
            .subscribe(o -> ResponseDispatcher.dispatch(o, callback), e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void completeRealmeGlanceMainSwitch(ResultCallback<StoreResponseEntity> callback) {
        // Posts with no body; only the URL identifies the event being reported.
        NetworkManagerHolder.getInstance()
            .post(NetworkConfig.getInstance()
                .buildRegionUrl("v2/task/center/open/lock/screen/wallpaper/eventpush"))
            .subscribe(o -> ResponseDispatcher.dispatch(o, callback), e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void enableNotificationPermissions(ResultCallback<StoreResponseEntity> callback) {
        NetworkManagerHolder.getInstance()
            .post(NetworkConfig.getInstance().buildRegionUrl("v2/task/center/app/msg/open/eventpush"))
            .subscribe(o -> ResponseDispatcher.dispatch(o, callback), e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void getCouponsData(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // getCouponsOb maps request errors to an empty string, so a network failure here reaches
        // dispatch as an empty response rather than callback.onFailure.
        getCouponsOb().subscribe(o -> ResponseDispatcher.dispatch(o, callback), e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void getData(ResultCallback<MembershipEntity> callback) {
        if (callback == null) {
            return;
        }
        // Merges all section responses into one response whose data is a MembershipEntity
        Observable.zip(getHeaderOb(), getPageListOb(), getCouponsOb(), getStoreListOb(), getTaskListOb(), (headerStr, commonEntranceStr, couponsStr, storeListStr, taskStr) -> {
            // The lambda's parameters arrive in the order the observables are passed to zip, so
            // reordering either list mislabels sections. The header response is the wrapper reused
            // for the merged result, and its success flag decides whether the page is built at
            // all.
            StoreResponseEntity responseEntity = JsonUtil2.fromJson(headerStr, StoreResponseEntity.class);
            if (!responseEntity.isSuccess()) {
                // An unsuccessful or data-less header yields an empty string, which is dispatched
                // instead of a membership entity; the other four sections are then ignored.
                return "";
            }
            if (TextUtils.isEmpty(responseEntity.getStringData())) {
                return "";
            }
            MembershipEntity membershipEntity = new MembershipEntity();
            membershipEntity.adapterType = 1;
            // Each section is parsed on its own; a missing or failed section leaves its field null
            // while the others are still filled.
            membershipEntity.headerEntity = processHeaderData(headerStr);
            membershipEntity.commonEntranceEntity = processPageListData(commonEntranceStr);
            membershipEntity.couponsList = processCouponsData(couponsStr);
            membershipEntity.storeList = processStoreListData(storeListStr);
            membershipEntity.taskMessageEntity = processTaskListData(taskStr);
            // Replaces the header data with the serialized membership entity and reserializes the
            // same wrapper, so dispatch can parse data as MembershipEntity.class while the wrapper
            // keeps the header response's other fields.
            responseEntity.data = JsonUtil2.toJson(membershipEntity);
            return JsonUtil2.toJson(responseEntity);
        }).subscribe(o -> ResponseDispatcher.dispatch(o, callback, MembershipEntity.class),
            e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void getHeaderData(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // Unlike the section observables, getHeaderOb has no error fallback, so request errors
        // reach callback.onFailure.
        getHeaderOb().subscribe(o -> ResponseDispatcher.dispatch(o, callback), e -> callback.onFailure(e.getMessage()));

    }

    @Override
    public void getRecommends(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Sends scene=11 as a form parameter; the raw Map cast only adapts the type for getForm
        // and leaves the entries as they are.
        params.put("scene", String.valueOf(11));

        NetworkManagerHolder.getInstance()
            .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/product/search/hot/products"), (java.util.Map<String, String>) (java.util.Map) params)
            .subscribe(o -> ResponseDispatcher.dispatch(o, callback), e -> callback.onFailure(e.getMessage()));

    }

    @Override
    public void getTaskData(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // getTaskListOb replaces request errors with an empty string, so network failures are
        // dispatched rather than reported through onFailure.
        getTaskListOb().subscribe(o -> ResponseDispatcher.dispatch(o, callback), e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void receiveOneIntegral(List<Long> flowList, ResultCallback<StoreResponseEntity> callback) {
        // The flow ids are posted as a JSON body of the form {"flowIdList": [...]}.
        Map<String, List<Long>> params = new HashMap<>();
        params.put("flowIdList", flowList);
        NetworkManagerHolder.getInstance()
            .postBody(NetworkConfig.getInstance()
                .buildRegionUrl("v2/task/center/receive/one/integral"), JsonUtil2.toJson(params))
            .subscribe(o -> ResponseDispatcher.dispatch(o, callback), e -> callback.onFailure(e.getMessage()));
    }

    /**
     * Returns null for an empty string, a null parse result, a failed response, missing data, or a
     * recordTotal of zero; otherwise the records string is parsed into a list of CoinStoreEntity.
     * For example, a successful response reporting recordTotal 0 gives null, not an empty list.
     */
    private List<CoinStoreEntity> processStoreListData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        StoreResponseListEntity responseEntity = JsonUtil2.fromJson(json, StoreResponseListEntity.class);
        if (responseEntity == null || responseEntity.isFail()) {
            return null;
        }
        StoreListDataEntity storeListDataEntity = responseEntity.data;
        if (storeListDataEntity == null) {
            return null;
        }
        if (storeListDataEntity.recordTotal == 0) {
            return null;
        }
        return JsonUtil2.fromJsonArray(storeListDataEntity.records, CoinStoreEntity.class);
    }

    /**
     * Like the task, page-list and coupon parsers, relies on checkDataValid to filter out empty or
     * failed responses, then parses only the string data, not the wrapper.
     */
    private MembershipHeaderEntity processHeaderData(String json) {
        StoreResponseEntity responseEntity = checkDataValid(json);
        if (responseEntity == null) {
            return null;
        }
        return JsonUtil2.fromJson(responseEntity.getStringData(), MembershipHeaderEntity.class);
    }

    private MembershipTaskMessageEntity processTaskListData(String json) {
        StoreResponseEntity responseEntity = checkDataValid(json);
        if (responseEntity == null) {
            return null;
        }
        return JsonUtil2.fromJson(responseEntity.getStringData(), MembershipTaskMessageEntity.class);
    }

    private MembershipCommonEntranceEntity processPageListData(String json) {
        StoreResponseEntity responseEntity = checkDataValid(json);
        if (responseEntity == null) {
            return null;
        }
        return JsonUtil2.fromJson(responseEntity.getStringData(), MembershipCommonEntranceEntity.class);
    }

    private List<CouponsCenterEntity> processCouponsData(String json) {
        StoreResponseEntity responseEntity = checkDataValid(json);
        if (responseEntity == null) {
            return null;
        }
        // Coupon data is a JSON array, so it is parsed into a list rather than a single entity.
        return JsonUtil2.fromJsonArray(responseEntity.getStringData(), CouponsCenterEntity.class);
    }

    /**
     * Returns the parsed wrapper only when the input is non-empty, the response is not marked
     * failed, and its string data is non-empty; every other case gives null, which the callers
     * pass on as a null section.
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
     * Shared by getCouponsData and getData; sends pageType 2 and replaces any request error with
     * an empty string, which checkDataValid later treats as a missing section.
     */
    private Observable<String> getCouponsOb() {
        Map<String, String> params = new HashMap<>();
        params.put("pageType", "2");
        return NetworkManagerHolder.getInstance()
            .getForm(NetworkConfig.getInstance()
                .buildRegionUrl("v2/coupon/center/integral/coupon/list"), (java.util.Map<String, String>) (java.util.Map) params)
            .onErrorReturn(o -> "");
    }

    /**
     * Has no onErrorReturn, so an error here makes the zip in getData fail and reach onFailure.
     */
    private Observable<String> getHeaderOb() {
        return NetworkManagerHolder.getInstance()
            .get2(NetworkConfig.getInstance().buildRegionUrl("v2/get/member/user/info"));

    }

    private Observable<String> getPageListOb() {
        Map<String, String> params = new HashMap<>();
        params.put("parentTabCode", "member_tab");
        params.put("appType", "1");

        return NetworkManagerHolder.getInstance()
            .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/member/page/list"), (java.util.Map<String, String>) (java.util.Map) params)
            .onErrorReturn(o -> "");
    }

    private Observable<String> getStoreListOb() {
        Map<String, String> params = new HashMap<>();
        // Requests only the first page with three items and an empty menuTitle, sent as a JSON
        // body; the numbers are strings because the map holds strings.
        params.put("pageNum", String.valueOf(1));
        params.put("pageSize", "3");
        params.put("menuTitle", "");
        return NetworkManagerHolder.getInstance()
            .postBody(NetworkConfig.getInstance().buildRegionUrl("v2/integral/page/category"),
                JsonUtil2.toJson(params))
            .onErrorReturn(o -> "");
    }

    private Observable<String> getTaskListOb() {
        Map<String, String> params = new HashMap<>();
        params.put("source", "member");
        // The version is read on every call, so each task-list request carries the running app's
        // version.
        params.put("version", FormatUtil.getAppVersion());
        return NetworkManagerHolder.getInstance()
            .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/task/center/getweek/task/messgae"), (java.util.Map<String, String>) (java.util.Map) params)
            .onErrorReturn(o -> "");
    }
}
