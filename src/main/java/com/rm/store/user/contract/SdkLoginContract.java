/*
 * Declares the MVP pieces of the in-shop embedded login. The presenter takes a token, the data
 * source's two calls report back through ResultCallback, and the view refreshes, shows the
 * order-entrance red dot and closes itself. A presenter subclass holds the view from its
 * constructor and reaches the backend only through the DataSource methods.
 */
package com.rm.store.user.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.user.model.entity.SdkUserEntity;

import app.api.ResultCallback;

/**
 * 购物内嵌登录认证
 */
public interface SdkLoginContract {

    interface View extends BaseRefreshView<Void> {
        /**
         * 刷新“我的订单”红点显示状态
         */
        void refreshMyOrderEntranceRedDotState(boolean hasRedDot);

        /**
         * 关闭当前页面
         */
        void finishActivity();
    }

    interface DataSource extends BaseDataSource {

        /**
         * 检查后台是否能结果认证
         *
         * @param callback 回调函数
         */
        void auth(ResultCallback<StoreResponseEntity> callback);

        /**
         * 从后台获取最新用户信息
         *
         * @param callback 回调函数
         */
        void getUserInfo(ResultCallback<SdkUserEntity> callback);
    }

    /**
     * Binds the presenter to this contract's own View and DataSource types, so subclasses get both
     * typed without casts.
     */
    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 向融合检查后台是否能结果认证
         *
         * @param token token
         */
        public abstract void auth(String token);

        /**
         * 登录失败
         *
         * @param errorMsg errorMsg
         */
        public abstract void loginFail(String errorMsg);

        /**
         * 从后台获取最新用户信息
         */
        public abstract void getUserInfo();

        /**
         * 获取“我的订单”红点显示状态
         */
        public abstract void getMyOrderEntranceRedDotState();

    }
}
