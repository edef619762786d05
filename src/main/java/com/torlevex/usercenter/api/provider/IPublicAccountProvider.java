package com.torlevex.usercenter.api.provider;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.torlevex.usercenter.api.entity.PublicAccountEntity;

public interface IPublicAccountProvider extends IProvider {
    /**
     * The result callback that the callback forms of the queries below take.
     */
    interface ResponseCallback<T> {
        void onResponse(T result);
    }

    /**
     * Each query comes in two forms: a LiveData form, and a form that delivers the result once to
     * a ResponseCallback.
     */
    void reqLogin(Context context);

    void reqLogin(Context context, ResponseCallback<PublicAccountEntity> call);

    /**
     * 是否已登录
     */
    LiveData<Boolean> isLogin(Context context);

    void isLogin(Context context, ResponseCallback<Boolean> call);

    LiveData<PublicAccountEntity> getAccountEntity(Context context);

    void getAccountEntity(Context context, ResponseCallback<PublicAccountEntity> call);

    LiveData<String> getSsoid(Context context);

    void getSsoid(Context context, ResponseCallback<String> call);

    LiveData<String> getToken(Context context);

    void getToken(Context context, ResponseCallback<String> call);
}
