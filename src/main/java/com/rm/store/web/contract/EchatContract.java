/*
 * Declares the contract for the customer-service web screen: the presenter starts requests, the
 * data source answers through ResultCallback, and the view receives the results. One request pairs
 * the service configuration with the member profile. The other fetches only the profile before an
 * H5 page opens.
 */
package com.rm.store.web.contract;

import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.rm.store.home.model.entity.CustomerConfigEntity;
import com.rm.store.user.model.entity.SdkUserEntity;

import app.api.ResultCallback;

public interface EchatContract {

    /**
     * Presenter base tied to this contract's View and DataSource types; the constructor hands the
     * view to BasePresenter.
     */
    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View view) {
            super(view);
        }

        /**
         * 检测客服接口
         *
         * @param pageType 配置类型
         */
        public abstract void checkCustomerServiceConfig(int pageType);

        /**
         * 请求会员用户信息
         */
        public abstract void getUserInfo();
    }

    interface DataSource extends BaseDataSource {
        /**
         * 检测客服接口
         *
         * @param pageType pageType 配置类型
         * @param callback 返回回调
         */
        void checkCustomerServiceConfig(int pageType, ResultCallback<TupleTwo<CustomerConfigEntity, SdkUserEntity>> callback);

        /**
         * 请求会员用户信息
         */
        void getUserInfo(ResultCallback<SdkUserEntity> callback);
    }

    /**
     * Callbacks the presenter drives; refreshCustomerUserData can receive null when the combined
     * request fails.
     */
    interface View extends BaseView {

        /**
         * 更新客服sdk所需要的用户数据
         *
         * @param userData tuple
         */
        void refreshCustomerUserData(TupleTwo<CustomerConfigEntity, SdkUserEntity> userData);

        /**
         * 打开h5页面
         *
         * @param isUserLogin true 登录
         */
        void openH5(boolean isUserLogin, String echatUserId, String echatUserName);
    }
}
