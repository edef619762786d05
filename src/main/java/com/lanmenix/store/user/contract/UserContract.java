/*
 * Defines the contract for user data as a nested DataSource interface, extending BaseDataSource,
 * which groups asynchronous calls for exchanging the login for a token, logging out, binding push
 * tokens for signed-in and anonymous users, fetching the IM account, user and member info, and
 * loading the "me" page configuration. No method returns a value; each reports only through the
 * callback it is given.
 */
package com.lanmenix.store.user.contract;

import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.store.app.entity.ResponseEntity;
import com.lanmenix.store.home.model.entity.MineConfigEntity;
import com.lanmenix.store.user.model.entity.UserEntity;
import com.rm.store.buy.model.entity.InternalPurchaseSwitchEntity;
import com.rm.store.common.entity.ImUserAccount;

import store.network.ResultCallback;

public interface UserContract {

    /**
     * Two callback types are used: getImAccount and getUserInfo take app.api.ResultCallback, while
     * all the other methods take store.network.ResultCallback. Implementations must report through
     * whichever type each method names.
     */
    interface DataSource extends BaseDataSource {

        /**
         * 登录换token
         */
        void auth(ResultCallback<ResponseEntity> resultCallback);

        /**
         * 用户退出
         */
        void logout(ResultCallback<ResponseEntity> resultCallback);

        /**
         * 绑定场景
         *
         * @param firebaseToken FCM token
         * @param opushToken    OPUSH Token
         * @param duid          设备唯一id
         */
        void bindDeviceToken(String firebaseToken, String opushToken, String duid, ResultCallback<ResponseEntity> resultCallback);

        /**
         * 匿名绑定场景
         *
         * @param firebaseToken FCM token
         * @param opushToken    OPUSH Token
         * @param duid          设备唯一id
         */
        void anonymousBindDeviceToken(String firebaseToken, String opushToken, String duid, ResultCallback<ResponseEntity> resultCallback);

        /**
         * 获取IM UserId+Sig
         */
        void getImAccount(app.api.ResultCallback<ImUserAccount> callback);

        /**
         * 获取用户信息
         */
        void getUserInfo(app.api.ResultCallback<TupleTwo<UserEntity, InternalPurchaseSwitchEntity>> callback);

        /**
         * 获取会员信息
         */
        void getMemberInfo(ResultCallback<String> callback);

        /**
         * me 配置信息
         */
        void meConfig(ResultCallback<MineConfigEntity> callback);
    }
}
