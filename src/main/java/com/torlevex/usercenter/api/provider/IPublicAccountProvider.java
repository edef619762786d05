package com.torlevex.usercenter.api.provider;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.torlevex.usercenter.api.entity.PublicAccountEntity;

import callback.ValueCallback;

public interface IPublicAccountProvider extends IProvider {
    /**
     * A general result callback. The methods in this interface take ValueCallback, not this type.
     */
    interface ResponseCallback<T> {
        void onResponse(T result);
    }

    /**
     * Each query comes in two forms: a LiveData form, and a form that delivers the result once to
     * a ValueCallback.
     */
    void reqLogin(Context context);

    void reqLogin(Context context, ValueCallback<PublicAccountEntity> call);

    /**
     * 是否已登录
     */
    LiveData<Boolean> isLogin(Context context);

    void isLogin(Context context, ValueCallback<Boolean> call);

    LiveData<PublicAccountEntity> getAccountEntity(Context context);

    void getAccountEntity(Context context, ValueCallback<PublicAccountEntity> call);

    LiveData<String> getSsoid(Context context);

    void getSsoid(Context context, ValueCallback<String> call);

    LiveData<String> getToken(Context context);

    void getToken(Context context, ValueCallback<String> call);
}
