/*
 * Fetches the customer-service configuration and the user's profile over HTTP with RxJava, and
 * reports to a ResultCallback on the main thread. checkCustomerServiceConfig zips both requests
 * and parses them on an io thread. It caches the first configuration per page type, refreshes the
 * shared StoreUserSession and delivers a config/user pair. getUserInfo sends only the profile
 * request and leaves parsing to ResponseDispatcher.
 */
package com.rm.store.web.model;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.home.model.entity.CustomerConfigEntity;
import com.rm.store.user.model.entity.SdkUserEntity;
import com.rm.store.web.contract.EchatContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class EchatDataSource implements EchatContract.DataSource {

    /**
     * 获取配置信息
     *
     * @return observable
     */
    private Observable<String> getCustomerConfigObservable(int pageType) {
        // The page type is sent as a form parameter in decimal form, so 3 becomes "3".
        HashMap<String, String> params = new HashMap<>();
        params.put("pageType", String.valueOf(pageType));
        // Observing on the io scheduler here moves downstream work, including the JSON parsing
        // inside zip, off the main thread.
        return NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/customer/service/config/get"), params)
                .observeOn(Schedulers.io());
    }

    /**
     * 获取请求信息
     *
     * @return observable
     */
    private Observable<String> getUserInfoObservable() {
        return NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/user/me/info"))
                .observeOn(Schedulers.io());
    }

    @Override
    public void checkCustomerServiceConfig(int pageType, ResultCallback<TupleTwo<CustomerConfigEntity, SdkUserEntity>> callback) {
        Observable<String> configObservable = getCustomerConfigObservable(pageType);
        Observable<String> userObservable = getUserInfoObservable();
        // zip combines the two requests once each has emitted. An error from either request, or an
        // exception thrown by the combiner, goes to the error handler below.
        Observable.zip(configObservable, userObservable, (configResult, userResult) -> {
            //配置信息
            StoreResponseEntity configResponseEntity = JsonUtil2.fromJson(configResult, StoreResponseEntity.class);
            //用户信息
            StoreResponseEntity userResponseEntity = JsonUtil2.fromJson(userResult, StoreResponseEntity.class);

            // Config checks run before user checks, so when both responses are bad the config
            // message is reported. A missing body or empty data becomes "unknown error" before
            // isFail is consulted.
            if (configResponseEntity == null || TextUtils.isEmpty(configResponseEntity.getStringData())) {
                throw new Exception("unknown error");
            }

            if (configResponseEntity.isFail()) {
                throw new Exception(configResponseEntity.getMessage());
            }

            if (userResponseEntity == null || TextUtils.isEmpty(userResponseEntity.getStringData())) {
                throw new Exception("unknown error");
            }

            if (userResponseEntity.isFail()) {
                throw new Exception(userResponseEntity.getMessage());
            }


            //客服配置信息解析
            List<CustomerConfigEntity> customerConfigEntities = JsonUtil2.fromJsonArray(configResponseEntity.getStringData(), CustomerConfigEntity.class);
            // An empty entity is the default when the array is null or empty. Only a real first
            // element is cached under pageType, so an empty response leaves an earlier cache entry
            // in place.
            CustomerConfigEntity configEntity = new CustomerConfigEntity();
            if (customerConfigEntities != null) {
                if (!customerConfigEntities.isEmpty()) {
                    configEntity = customerConfigEntities.get(0);
                    FormatUtil.customerConfigCache.put(pageType, configEntity);
                }
            }
            //用户信息
            SdkUserEntity sdkUserEntity = JsonUtil2.fromJson(userResponseEntity.getStringData(), SdkUserEntity.class);
            // A parsed profile overwrites the session's points, ids, encrypted identity and
            // expiry, and keeps the current cookie and domain. An unparsable profile becomes an
            // empty entity and leaves the session untouched.
            if (sdkUserEntity != null) {
                //更新用户信息
                StoreUserSession.getInstance().refreshUserInfo(StoreUserSession.getInstance().getCookie(), StoreUserSession.getInstance().getDomain(), sdkUserEntity.availableIntegral, sdkUserEntity.uniqueNo, sdkUserEntity.userName
                        , sdkUserEntity.userIdEncrypt, sdkUserEntity.userNameEncrypt, sdkUserEntity.encryptExpireTimeMillis
                );
            } else {
                sdkUserEntity = new SdkUserEntity();
            }

            // The tuple is built with raw types; first holds the config and second the user.
            TupleTwo tupleTwo = new TupleTwo<>();
            tupleTwo.setFirst(configEntity);
            tupleTwo.setSecond(sdkUserEntity);

            return tupleTwo;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(tupleTwoData -> {
                    // The callback gets a pair of empty default entities instead of null.
                    if (tupleTwoData == null) {
                        tupleTwoData = new TupleTwo<>();
                        tupleTwoData.setFirst(new CustomerConfigEntity());
                        tupleTwoData.setSecond(new SdkUserEntity());
                    }
                    callback.onSuccess(tupleTwoData);
                }, e -> {
                    // Only the throwable's message text reaches the callback.
                    callback.onFailure(e.getMessage());
                });
    }

    @Override
    public void getUserInfo(ResultCallback<SdkUserEntity> callback) {
        // Results are observed on the main thread, so the callback runs there.
        getUserInfoObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            // The raw JSON string goes to ResponseDispatcher together with the callback and
            // SdkUserEntity class; it is not parsed here.
            ResponseDispatcher.dispatch(data, callback, SdkUserEntity.class);
        }, e -> {
            callback.onFailure(e.getMessage());
        });
    }
}
