/*
 * Drives the customer-service screen by fetching the config/user pair and forwarding it to the
 * view. Before the H5 page opens, it reuses the session's encrypted identity while that is
 * unexpired and otherwise fetches the profile. Every callback checks mView first, so results that
 * arrive after the view is gone are dropped.
 */
package com.rm.store.web.present;

import com.lanmenix.rule.common.entity.TupleTwo;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.home.model.entity.CustomerConfigEntity;
import com.rm.store.user.model.entity.SdkUserEntity;
import com.rm.store.web.contract.EchatContract;
import com.rm.store.web.model.EchatDataSource;

import app.api.ResultCallback;

public class EchatPresent extends EchatContract.Present {
    public EchatPresent(EchatContract.View view) {
        super(view);
    }

    @Override
    public void checkCustomerServiceConfig(int pageType) {
        if (mView == null) {
            return;
        }
        mDataSource.checkCustomerServiceConfig(pageType, new ResultCallback<TupleTwo<CustomerConfigEntity, SdkUserEntity>>() {

            @Override
            public void onFailure(String error) {
                if (mView == null) {
                    return;
                }
                // A failed request reaches the view as null, while a null success becomes an empty
                // tuple.
                mView.refreshCustomerUserData(null);
            }

            @Override
            public void onSuccess(TupleTwo<CustomerConfigEntity, SdkUserEntity> data) {
                if (mView == null) {
                    return;
                }
                if (data == null) {
                    data = new TupleTwo<>();
                }
                mView.refreshCustomerUserData(data);
            }
        });
    }


    @Override
    public void getUserInfo() {
        if (mView == null) {
            return;
        }
        //加密用户信息未过期时直接使用缓存
        if (System.currentTimeMillis() < StoreUserSession.getInstance().getEncryptExpireTimeMillis()) {
            mView.openH5(true, StoreUserSession.getInstance().getUserIdEncrypt(), StoreUserSession.getInstance().getUserNameEncrypt());
            return;
        }

        mDataSource.getUserInfo(new ResultCallback<SdkUserEntity>() {

            @Override
            public void onStart() {
                // Whenever onStart runs, the page opens in the logged-out state with an empty id
                // and name.
                super.onStart();
                if (mView == null) {
                    return;
                }
                //未登录
                mView.openH5(false, "", "");
            }

            @Override
            public void onFailure(String error) {
                if (mView == null) {
                    return;
                }
                //未登录
                mView.openH5(false, "", "");
            }

            @Override
            public void onSuccess(SdkUserEntity data) {
                if (mView == null) {
                    return;
                }

                // A null profile falls back to onStart and opens the page as logged out. Otherwise
                // the new encrypted values and expiry are saved to the session, so a later call
                // made before the expiry skips the request.
                if (data == null) {
                    onStart();
                    return;
                }

                //更新用户信息
                StoreUserSession.getInstance().refreshUserInfo(StoreUserSession.getInstance().getCookie(), StoreUserSession.getInstance().getDomain(), data.availableIntegral, data.uniqueNo, data.userName
                        , data.userIdEncrypt, data.userNameEncrypt, data.encryptExpireTimeMillis
                );
                //已登录的情况
                mView.openH5(true, data.userIdEncrypt, data.userNameEncrypt);
            }
        });
    }

    @Override
    protected void initModel() {
        super.initModel();
        // Supplies EchatDataSource as the model used by both request methods, after
        // BasePresenter's own model setup.
        mDataSource = new EchatDataSource();
    }
}
