/*
 * Handles the login auth request and the user profile fetch. auth proceeds only when
 * StoreUserSession reports a logged-in user, and then posts to v2/auth/login with no body.
 * getUserInfo reads v2/user/me/info and parses the reply as SdkUserEntity.
 */
package com.rm.store.user.model.data;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.user.contract.SdkLoginContract;
import com.rm.store.user.model.entity.SdkUserEntity;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

/**
 * sdk 登录数据源
 */
public class SdkLoginDataSource implements SdkLoginContract.DataSource {

    /**
     * 登录鉴权
     * 需要登录
     */
    @Override
    public void auth(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // With no logged-in user no request is sent. The callback receives onFailureWithCode with
        // "unknown error" and code 0.
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            callback.onFailureWithCode("unknown error", 0);
            return;
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/auth/login");
        // Network errors in this method are passed to onFail with the throwable's message.
        NetworkManagerHolder.getInstance().post(url).subscribe(result -> ResponseDispatcher.dispatch(result, callback), throwable -> callback.onFail(throwable.getMessage()));
    }

    @Override
    public void getUserInfo(ResultCallback<SdkUserEntity> callback) {
        if (callback == null) {
            return;
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/me/info");
        NetworkManagerHolder.getInstance().get2(url).subscribe(result -> ResponseDispatcher.dispatch(result, callback, SdkUserEntity.class), throwable -> callback.onFailure(throwable.getMessage()));
    }
}
