/*
 * Exposes the signed-in account from AccountAgent through callbacks and through LiveData. Every
 * read goes through getAccountEntity(context, callback), which asks getSignInAccount and turns the
 * SignInAccount into a PublicAccountEntity with AccountEntityTransform. The ssoid, token and
 * login-state readers derive their values from that entity. Each LiveData variant wraps its
 * callback twin by posting the result, and reqLogin calls reqSignInAccount and reports through the
 * same conversion.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.torlevex.usercenter.api.entity.PublicAccountEntity;
import com.torlevex.usercenter.api.provider.IPublicAccountProvider;
import com.platform.usercenter.support.account.glue.AccountEntityTransform;

import com.torlevex.usercenter.api.provider.IPublicAccountProvider.ResponseCallback;

@Route(path = "/PublicService/AccountProvider")
public class PublicAccountProviderImpl implements IPublicAccountProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public LiveData<PublicAccountEntity> getAccountEntity(Context context) {
        // The LiveData is returned before the request finishes, so observers see no value until
        // the callback posts one; postValue may be called from any thread.
        MutableLiveData<PublicAccountEntity> liveData = new MutableLiveData<>();
        getAccountEntity(context, liveData::postValue);
        return liveData;
    }

    @Override
    public LiveData<String> getSsoid(Context context) {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        getSsoid(context, liveData::postValue);
        return liveData;
    }

    @Override
    public LiveData<String> getToken(Context context) {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        getToken(context, liveData::postValue);
        return liveData;
    }

    @Override
    public LiveData<Boolean> isLogin(Context context) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        isLogin(context, liveData::postValue);
        return liveData;
    }

    @Override
    public void reqLogin(Context context) {
        // Passes a null callback; onReqFinish checks for null, so the login is started but its
        // result is dropped.
        reqLogin(context, null);
    }

    @Override
    public void reqLogin(Context context, ResponseCallback<PublicAccountEntity> callback) {
        // Only onReqFinish acts; the start and loading events are ignored.
        AccountAgent.reqSignInAccount(context, "APP_CODE_PLACEHOLDER", new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqLoading() {

            }

            @Override
            public void onReqFinish(SignInAccount signInAccount) {
                if (callback != null) {
                    // The converted entity is passed on as is; the ssoid, token and login readers
                    // below cope with a null entity.
                    callback.onResponse(AccountEntityTransform.parseSignInAccount2Entity(signInAccount));
                }
            }

            @Override
            public void onReqStart() {

            }
        });
    }

    @Override
    public void getAccountEntity(Context context, ResponseCallback<PublicAccountEntity> callback) {
        AccountAgent.getSignInAccount(context, "APP_CODE_PLACEHOLDER", new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqLoading() {

            }

            @Override
            public void onReqFinish(SignInAccount signInAccount) {
                if (callback != null) {
                    callback.onResponse(AccountEntityTransform.parseSignInAccount2Entity(signInAccount));
                }
            }

            @Override
            public void onReqStart() {

            }
        });
    }

    @Override
    public void getSsoid(Context context, ResponseCallback<String> callback) {
        // callback is called inside the lambda without a null check, so it must not be null. A
        // null entity gives "" rather than null, and the same rule applies to the token reader
        // below.
        getAccountEntity(context, entity -> callback.onResponse(entity == null ? "" : entity.ssoid));
    }

    @Override
    public void getToken(Context context, ResponseCallback<String> callback) {
        getAccountEntity(context, entity -> callback.onResponse(entity == null ? "" : entity.token));
    }

    @Override
    public void isLogin(Context context, ResponseCallback<Boolean> callback) {
        // With no entity the answer is false; otherwise it is the entity's own isLogin flag.
        getAccountEntity(context, entity -> callback.onResponse(entity == null ? false : entity.isLogin));
    }
}
