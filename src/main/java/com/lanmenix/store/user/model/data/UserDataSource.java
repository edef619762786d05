/*
 * Implements UserContract.DataSource by sending HTTP requests through NetworkManagerHolder, to
 * URLs built by NetworkClientManager or NetworkConfig, and delivering results to the caller's
 * callback. The simpler calls hand the raw response string to ResponseHandler. The composite calls
 * zip two observables whose private builders turn every error into a failure value, or an empty
 * string, so that one failed request cannot cut the zip short. Each builder, and meConfig, repeats
 * the same envelope checks on the response: empty body, null ResponseEntity, then isFail. No state
 * is kept between calls, and every public method returns at once on a null callback, because there
 * would be nowhere to report the result.
 */
package com.lanmenix.store.user.model.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.app.entity.LocalResponseEntity;
import com.lanmenix.store.app.entity.ResponseEntity;
import com.lanmenix.store.common.other.AppVersionHelper;
import com.lanmenix.store.home.model.entity.MineCommonEntranceEntity;
import com.lanmenix.store.home.model.entity.MineCommonEntranceItemEntity;
import com.lanmenix.store.home.model.entity.MineConfigEntity;
import com.lanmenix.store.user.contract.UserContract;
import com.lanmenix.store.user.model.entity.UserEntity;
import com.rm.community.common.other.RmCommunityManager;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.InternalPurchaseSwitchEntity;
import com.rm.store.common.entity.ImUserAccount;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.home.model.entity.HomeItemContentEntity;
import com.rm.store.home.model.entity.HomeItemUiConfigEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import network.NetworkClientManager;
import store.network.ResponseHandler;
import store.network.ResultCallback;

/**
 * @Description 用户数据
 **/
public class UserDataSource implements UserContract.DataSource {

    @Override
    public void auth(ResultCallback<ResponseEntity> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        // A signed-out user gets no request at all. The failure goes to onError with code 0, so
        // the caller handles it through the same path as a server error.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            resultCallback.onError("unknown error ", 0);
            return;
        }
        // The POST carries no body. The response string is interpreted by ResponseHandler, and
        // transport errors go to onThrowableError, whereas the other methods here report them
        // through onError.
        NetworkManagerHolder.getInstance()
                .post(NetworkClientManager.getInstance().buildUrl("v2/auth/login"))
                .subscribe(response -> {
                    ResponseHandler.handleResponse(response, resultCallback);
                }, throwable -> {
                    resultCallback.onThrowableError(throwable.getMessage());
                });
    }

    @Override
    public void logout(ResultCallback<ResponseEntity> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        // Logout does not check the login state, so the request is sent even when no session
        // exists.
        NetworkManagerHolder.getInstance()
                .post(NetworkClientManager.getInstance().buildUrl("v2/auth/logout"))
                .subscribe(response -> {
                    ResponseHandler.handleResponse(response, resultCallback);
                }, throwable -> {
                    resultCallback.onError(throwable.getMessage());
                });
    }

    @Override
    public void bindDeviceToken(String firebaseToken, String opushToken, String duid, ResultCallback<ResponseEntity> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        // At least one push token is required, and a duid alone is not enough. For example,
        // firebaseToken "" with opushToken null fails here without any request being sent.
        if (TextUtils.isEmpty(firebaseToken) && TextUtils.isEmpty(opushToken)) {
            resultCallback.onError("unknown error ");
            return;
        }
        // Only non-empty values become keys, so absent tokens are left out of the JSON body rather
        // than sent as empty strings. The version key is always added.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(firebaseToken)) {
            params.put("firebaseToken", firebaseToken);
        }
        if (!TextUtils.isEmpty(opushToken)) {
            params.put("opushToken", opushToken);
        }
        if (!TextUtils.isEmpty(duid)) {
            params.put("duid", duid);
        }

        params.put("version", AppVersionHelper.getVersion());
        // The map is serialized by JsonUtil2 and sent as the POST body to v2/bind.
        NetworkManagerHolder.getInstance()
                .postBody(NetworkClientManager.getInstance().buildUrl("v2/bind"), JsonUtil2.toJson(params))
                .subscribe(response -> {
                    ResponseHandler.handleResponse(response, resultCallback);
                }, throwable -> {
                    resultCallback.onError(throwable.getMessage());
                });
    }

    @Override
    public void anonymousBindDeviceToken(String firebaseToken, String opushToken, String duid, ResultCallback<ResponseEntity> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        // Validation and body building match bindDeviceToken, and the only difference is the path,
        // v2/bind/anonymous. Neither method checks the login state.
        if (TextUtils.isEmpty(firebaseToken) && TextUtils.isEmpty(opushToken)) {
            resultCallback.onError("unknown error ");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(firebaseToken)) {
            params.put("firebaseToken", firebaseToken);
        }
        if (!TextUtils.isEmpty(opushToken)) {
            params.put("opushToken", opushToken);
        }
        if (!TextUtils.isEmpty(duid)) {
            params.put("duid", duid);
        }

        params.put("version", AppVersionHelper.getVersion());
        NetworkManagerHolder.getInstance()
                .postBody(NetworkClientManager.getInstance().buildUrl("v2/bind/anonymous"), JsonUtil2.toJson(params))
                .subscribe(response -> {
                    ResponseHandler.handleResponse(response, resultCallback);
                }, throwable -> {
                    resultCallback.onError(throwable.getMessage());
                });
    }

    /**
     * 获取IM UserId+Sig
     */
    @Override
    public void getImAccount(app.api.ResultCallback<ImUserAccount> callback) {
        if (null == callback) {
            return;
        }
        // The zip waits for both the IM signature and the member logo URL. Both inner observables
        // convert their errors into values, so the zip can fail only through the exception thrown
        // in the combiner.
        Observable.zip(
                getImAccountObservable(),
                getMembershipNicknameLogoUrl(),
                (tmp, nicknameLogoUrl) -> {
                    // A failed IM request yields a LocalResponseEntity with a null entity, so this
                    // throw turns it into a failure call; the failure message is dropped.
                    if (tmp == null || tmp.entity == null) {
                        throw new Exception("unknown error");
                    } else {
                        // This value is "" whenever the member-info request fails, because
                        // getMembershipNicknameLogoUrl maps every error to an empty string. The IM
                        // account is therefore still delivered, just without a logo.
                        tmp.entity.nicknameLogoUrl = nicknameLogoUrl;
                        return tmp;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(localResponseEntity -> {
                    if (null == callback) {
                        return;
                    }
                    // Non-success values are still routed to onFail with their message. This keeps
                    // the check in place even though the combiner only passes on entities that are
                    // present.
                    if (localResponseEntity.isSuccess) {
                        callback.onSuccess(localResponseEntity.entity);
                    } else {
                        callback.onFail(localResponseEntity.msg);
                    }
                }, throwable -> {
                    if (null != callback) {
                        // Errors thrown in the combiner arrive here. A failed IM request therefore
                        // reaches the caller as "unknown error" with code 0.
                        callback.onFailureWithCode(throwable.getMessage(), 0);
                    }
                });
    }

    /**
     * 获取用户信息
     */
    @Override
    public void getUserInfo(app.api.ResultCallback<TupleTwo<UserEntity, InternalPurchaseSwitchEntity>> callback) {
        if (null == callback) {
            return;
        }
        // The community module's user info is refreshed before the fetch, and its result is not
        // used here.
        RmCommunityManager.get().getInterfaceObservable().refreshUserInfo();
        // Both sources turn their errors into failure values, so the zip emits exactly one tuple,
        // with null in place of any side that failed. For example, if the user info succeeds and
        // the switch request fails, onSuccess receives the pair (user, null).
        Observable.zip(
                getUserInfoObservable(),
                getInternalPurchaseObservable(),
                (userInfo, switchEntity) -> {
                    UserEntity entity = null;
                    if (userInfo != null && userInfo.isSuccess) {
                        entity = userInfo.entity;
                    }
                    InternalPurchaseSwitchEntity inentity = null;
                    if (switchEntity != null && switchEntity.isSuccess) {
                        inentity = switchEntity.entity;
                    }
                    TupleTwo<UserEntity,InternalPurchaseSwitchEntity> result = new TupleTwo<>();
                    result.setFirst(entity);
                    result.setSecond(inentity);
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tupleTwo -> {
                    if (null == tupleTwo) {
                        callback.onFail("");
                    } else {
                        callback.onSuccess(tupleTwo);
                    }
                }, throwable -> {
                    // This is reached only by errors raised outside the two requests, since both
                    // requests convert their own errors into values.
                    callback.onFailureWithCode(throwable.getMessage(), 0);
                });
    }

    /**
     * 获取IM的账户信息
     */
    private Observable<LocalResponseEntity<ImUserAccount>> getImAccountObservable() {
        // The URL is built with NetworkConfig, like the purchase-switch request, while most other
        // calls use NetworkClientManager. observeOn(Schedulers.io()) runs the JSON parsing below
        // on the IO scheduler.
        return NetworkManagerHolder.getInstance()
                .post(NetworkConfig.getInstance().buildUrl("v2/live/im/gen/usersig"))
                .observeOn(Schedulers.io())
                .map(response -> {
                    // Each check throws so that onErrorReturn can turn the problem into a failure
                    // entity. An isFail response keeps the server's message as the failure
                    // message.
                    if (TextUtils.isEmpty(response)) {
                        throw new Exception("unknown error ");
                    }

                    ResponseEntity entity = JsonUtil2.fromJson(response, ResponseEntity.class);

                    if (null == entity) {
                        throw new Exception("unknown error ");
                    }
                    if (entity.isFail()) {
                        throw new Exception(entity.getMessage());
                    }

                    // The envelope's data field is deserialized into the account. The raw
                    // LocalResponseEntity is then filled in, so its type argument is not checked
                    // by the compiler.
                    ImUserAccount account = JsonUtil2.fromJson(entity.data, ImUserAccount.class);
                    LocalResponseEntity<ImUserAccount> localResponseEntity = new LocalResponseEntity().setSuccessState(true).setEntity(account);
                    return localResponseEntity;
                })
                .onErrorReturn(throwable -> new LocalResponseEntity<ImUserAccount>().setSuccessState(false).setMsg(throwable.getMessage()));
    }

    /**
     * 获取用户信息
     */
    private Observable<LocalResponseEntity<UserEntity>> getUserInfoObservable() {
        // This uses the same envelope handling as the IM request, but sends a GET through get2 and
        // parses the data into a UserEntity.
        return NetworkManagerHolder.getInstance()
                .get2(NetworkClientManager.getInstance().buildUrl("v2/user/me/info"))
                .observeOn(Schedulers.io())
                .map(response -> {
                    if (TextUtils.isEmpty(response)) {
                        throw new Exception("unknown error ");
                    }

                    ResponseEntity entity = JsonUtil2.fromJson(response, ResponseEntity.class);

                    if (null == entity) {
                        throw new Exception("unknown error ");
                    }
                    if (entity.isFail()) {
                        throw new Exception(entity.getMessage());
                    }

                    UserEntity userEntity = JsonUtil2.fromJson(entity.data, UserEntity.class);
                    LocalResponseEntity<UserEntity> localResponseEntity = new LocalResponseEntity().setSuccessState(true).setEntity(userEntity);
                    return localResponseEntity;
                })
                .onErrorReturn(throwable -> new LocalResponseEntity<UserEntity>().setSuccessState(false).setMsg(throwable.getMessage()));
    }

    /**
     * The internal-purchase switch is fetched with a GET from the NetworkConfig URL. Its failure
     * only leaves the second tuple slot null in getUserInfo.
     */
    private Observable<LocalResponseEntity<InternalPurchaseSwitchEntity>> getInternalPurchaseObservable() {
        return NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildUrl("v2/internal/purchases/bind/switch"))
                .observeOn(Schedulers.io())
                .map(response -> {
                    if (TextUtils.isEmpty(response)) {
                        throw new Exception("unknown error ");
                    }

                    ResponseEntity entity = JsonUtil2.fromJson(response, ResponseEntity.class);

                    if (null == entity) {
                        throw new Exception("unknown error ");
                    }
                    if (entity.isFail()) {
                        throw new Exception(entity.getMessage());
                    }

                    InternalPurchaseSwitchEntity switchData = JsonUtil2.fromJson(entity.data, InternalPurchaseSwitchEntity.class);

                    LocalResponseEntity<InternalPurchaseSwitchEntity> localResponseEntity = new LocalResponseEntity().setSuccessState(true).setEntity(switchData);
                    return localResponseEntity;
                })
                .onErrorReturn(throwable -> new LocalResponseEntity<InternalPurchaseSwitchEntity>().setSuccessState(false).setMsg(throwable.getMessage()));
    }

    /**
     * Only userMemberCard.nicknameLogoUrl is extracted from the member info. A missing
     * userMemberCard makes getJSONObject return null and the following call throw, and a null URL
     * returned from map is rejected by RxJava 2. Both cases, like every other error, become "", so
     * this observable never emits null.
     */
    private Observable<String> getMembershipNicknameLogoUrl() {
        return NetworkManagerHolder.getInstance()
                .get2(NetworkClientManager.getInstance().buildUrl("v2/user/me/member/info"))
                .observeOn(Schedulers.io())
                .map(response -> {
                    if (TextUtils.isEmpty(response)) {
                        throw new Exception("unknown error ");
                    }
                    ResponseEntity entity = JsonUtil2.fromJson(response, ResponseEntity.class);
                    if (null == entity) {
                        throw new Exception("unknown error ");
                    }
                    if (entity.isFail()) {
                        throw new Exception(entity.getMessage());
                    }
                    JSONObject json = JSON.parseObject(entity.getStringData());
                    return json.getJSONObject("userMemberCard").getString("nicknameLogoUrl");
                })
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        return "";
                    }
                });
    }

    @Override
    public void getMemberInfo(ResultCallback<String> callback) {
        if (null == callback) {
            return;
        }
        // The raw response string is handed to onSuccess with no envelope parsing, so the caller
        // must interpret it, including server-side failures. There is no observeOn here, so the
        // callback runs on whatever thread the network observable emits on.
        NetworkManagerHolder.getInstance()
                .get2(NetworkClientManager.getInstance().buildUrl("v2/user/me/member/info"))
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, throwable -> {
                    callback.onError(throwable.getMessage());
                });
    }


    /**
     * 获取me 的配置信息
     */
    @Override
    public void meConfig(ResultCallback<MineConfigEntity> callback) {
        if (null == callback) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The query parameters are fixed: appType "1" and parentTabCode "me_tab".
        params.put("appType", "1");
        params.put("parentTabCode", "me_tab");

        NetworkManagerHolder.getInstance()
                .getForm(NetworkClientManager.getInstance().buildUrl("v2/me/page/list"), params)
                .observeOn(Schedulers.io())
                .map(response -> {
                    if (TextUtils.isEmpty(response)) {
                        throw new Exception("unknown error ");
                    }

                    ResponseEntity entity = JsonUtil2.fromJson(response, ResponseEntity.class);
                    // Empty data is rejected before isFail is checked. A failed response that
                    // carries no data is therefore reported as "unknown error " rather than with
                    // the server's message.
                    if (null == entity || TextUtils.isEmpty(entity.getStringData())) {
                        throw new Exception("unknown error ");
                    }
                    if (entity.isFail()) {
                        throw new Exception(entity.getMessage());
                    }

                    MineConfigEntity configData = new MineConfigEntity();
                    JSONObject contentJson = JSON.parseObject(entity.getStringData());
                    // topPicture 顶部背景图片
                    JSONObject topPictureJson = contentJson.getJSONObject("topPicture");
                    // topPicture is optional. isLight is assigned only when brightBackground is
                    // present, and otherwise keeps whatever value MineConfigEntity starts with.
                    if (topPictureJson != null) {
                        JSONObject commonJson = topPictureJson.getJSONObject("common");
                        if (commonJson != null) {
                            configData.topPictureImg = commonJson.getString("topPictureImg");
                            if (commonJson.containsKey("brightBackground")) {
                                configData.isLight = commonJson.getBoolean("brightBackground");
                            }
                        }
                    }
                    // topActivity is deserialized as one whole entrance object, with no link
                    // filtering, unlike the entrance groups further down.
                    if (contentJson.containsKey("topActivity")) {
                        String json = contentJson.getString("topActivity");
                        configData.topActivityEntranceEntity
                                = JsonUtil2.fromJson(json, MineCommonEntranceEntity.class);
                    }
                    // ads 广告Banner需要跟首页广告Banner进行兼容处理
                    MineCommonEntranceEntity
                            adsEntranceEntity = new MineCommonEntranceEntity();
                    // The banner's UI config always uses a vertical space of 0. displayType is the
                    // lowercased moduleType, and a missing moduleType would throw and fail the
                    // whole call through onError.
                    HomeItemUiConfigEntity homeItemUiConfigData
                            = new HomeItemUiConfigEntity();
                    homeItemUiConfigData.verticalSpace = 0;
                    JSONObject adsJson = contentJson.getJSONObject("activityBanner");
                    if (adsJson != null) {
                        JSONObject commonJson = adsJson.getJSONObject("common");
                        if (commonJson != null) {
                            // 转小写
                            homeItemUiConfigData.displayType = commonJson.getString(
                                    "moduleType").toLowerCase();
                        }
                        // Banner items are parsed only when activityBanner exists and its content
                        // string is non-empty. Otherwise the content stays null and no items are
                        // built.
                        String json = adsJson.getString("content");
                        if (!TextUtils.isEmpty(json)) {
                            adsEntranceEntity.content
                                    = JsonUtil2.fromJsonArray(json, MineCommonEntranceItemEntity.class);
                        }
                    }
                    // The common config is set even when activityBanner is absent, so the ads
                    // block always gets a UI config.
                    configData.ads.common = homeItemUiConfigData;
                    // 我的活动,过滤掉不支持DP跳转的数据
                    int itemCount = 0;
                    List<HomeItemContentEntity> homeItemContentDataList = new ArrayList<>();
                    if (adsEntranceEntity.content != null) {
                        itemCount = adsEntranceEntity.content.size();
                    }
                    if (itemCount > 0) {
                        for (int i = 0; i < itemCount; i++) {
                            MineCommonEntranceItemEntity itemData =
                                    adsEntranceEntity.content.get(i);
                            // An item is dropped only when its redirectType is "6" and
                            // isSupportDpLinkJump returns false. For example, an item of type "6"
                            // whose link is unsupported is skipped, while an item of type "3" is
                            // always kept.
                            if (!"6".equals(itemData.redirectType)
                                    || itemData.isSupportDpLinkJump()
                            ) {
                                // 普通过滤直接保留, DP跳转需要看是否支持跳转
                                HomeItemContentEntity homeItemContentData = new HomeItemContentEntity();
                                // Each item's fields are copied into the home-page item shape,
                                // with backGround becoming image. This lets the ads be rendered
                                // the same way as home-page banners.
                                homeItemContentData.image = itemData.backGround;
                                homeItemContentData.imageWidth = itemData.imageWidth;
                                homeItemContentData.imageHeight = itemData.imageHeight;
                                homeItemContentData.redirectType = itemData.redirectType;
                                homeItemContentData.resource = itemData.resource;
                                homeItemContentData.defaultSkuId = itemData.defaultSkuId;
                                homeItemContentData.extra = itemData.extra;
                                homeItemContentData.staticExtra = itemData.staticExtra;
                                homeItemContentDataList.add(homeItemContentData);
                            }
                        }
                    }
                    // The kept items are stored as a Gson JSON string rather than a list. The
                    // result is "[]" when no items survive the filter.
                    configData.ads.content = new Gson().toJson(homeItemContentDataList);
                    // gameEntrance 也顺手搞搞,过滤掉不支持DP跳转的数据
                    if (contentJson.containsKey("activityCenter")) {
                        String json = contentJson.getString("activityCenter");
                        configData.gameEntranceEntity
                                = JsonUtil2.fromJson(json, MineCommonEntranceEntity.class);
                        // Entries in the parsed activity-center group whose links cannot be
                        // followed are removed by removeUnJumpDpLink.
                        configData.gameEntranceEntity.removeUnJumpDpLink();
                    }
                    // The type is assigned outside the if, so it is set whether or not
                    // activityCenter was present. The service and tools groups follow the same
                    // pattern with types 3 and 4.
                    configData.gameEntranceEntity.type = 2;
                    // serviceEntrance 也顺手搞搞,过滤掉不支持DP跳转的数据
                    if (contentJson.containsKey("officialService")) {
                        String json = contentJson.getString("officialService");
                        configData.serviceEntranceEntity
                                = JsonUtil2.fromJson(json, MineCommonEntranceEntity.class);
                        // The official-service group is filtered the same way as the activity
                        // center before its type is set.
                        configData.serviceEntranceEntity.removeUnJumpDpLink();
                    }
                    configData.serviceEntranceEntity.type = 3;
                    // toolsEntrance 也顺手搞搞,过滤掉不支持DP跳转的数据
                    if (contentJson.containsKey("myTools")) {
                        String json = contentJson.getString("myTools");
                        configData.toolsEntranceEntity
                                = JsonUtil2.fromJson(json, MineCommonEntranceEntity.class);
                        // The tools group gets the same link filtering before its type is set.
                        configData.toolsEntranceEntity.removeUnJumpDpLink();
                    }
                    configData.toolsEntranceEntity.type = 4;

                    // Trade In
                    if (contentJson.containsKey("tradeIns")) {
                        JSONObject tradeInsJson = contentJson.getJSONObject("tradeIns");
                        if (tradeInsJson != null) {
                            JSONObject tradeInsCommonJson = tradeInsJson.getJSONObject("common");
                            if (tradeInsCommonJson != null) {
                                // Trade-in is shown only when the server's show flag is true and
                                // RegionHelper reports the China region. In every other case
                                // isTradeInsNeedShow keeps its default value.
                                configData.isTradeInsNeedShow = tradeInsCommonJson.getBoolean(
                                        "show")
                                        && RegionHelper.get().isChina();
                            }
                        }
                    }

                    return configData;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Success is delivered on the main thread. Any exception thrown during parsing
                    // reaches onError with its message instead.
                    callback.onSuccess(response);
                }, throwable -> {
                    callback.onError(throwable.getMessage());
                });
    }
}
