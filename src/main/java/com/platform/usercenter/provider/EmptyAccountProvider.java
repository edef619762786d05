/*
 * Implements the account provider contract as a stand-by with no real account behind it. The
 * token, URL and screen checks hand back LiveData built from fixed values, and both save paths
 * report false. Most remaining members pass their arguments unchanged to the interface's default
 * bodies through IAccountProvider.super. Nothing is stored in fields, so calls are independent of
 * one another and need no particular order.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.basic.core.mvvm.AbsentLiveData;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.AccountExtra;
import com.platform.usercenter.observer.SelectCountryH5Observer;

public class EmptyAccountProvider implements IAccountProvider {

    @Override
    public void init(Context context) {
    }

    /**
     * Observers get the literal string "empty" rather than a token, so code that tests for an
     * empty string ("") will not match this value.
     */
    @Override
    public LiveData<String> getSecondaryToken() {
        return AbsentLiveData.create("empty");
    }

    @Override
    public LiveData<Resource<String>> getUrl(String path) {
        return AbsentLiveData.create(Empty.EMPTY);
    }

    @Override
    public LiveData<Resource<String>> needScreen(String url) {
        return AbsentLiveData.create(Empty.EMPTY);
    }

    @Override
    public LiveData<Boolean> saveLoginInfo(String info) {
        // Nothing is written; the LiveData carries false so callers read the save as failed.
        return AbsentLiveData.create(false);
    }

    @Override
    public boolean syncSaveLoginInfo(String info) {
        // Agrees with the LiveData variant above, so the blocking and observable save paths give
        // the same false result.
        return false;
    }

    @Override
    public SelectCountryH5Observer getCountryObserver(FragmentActivity activity, Callback callback) {
        // IAccountProvider.super selects the interface's default body explicitly, so this override
        // and the delegating ones below behave exactly as the defaults do.
        return IAccountProvider.super.getCountryObserver(activity, callback);
    }

    @Override
    public AccountAndSecondaryToken account() {
        return IAccountProvider.super.account();
    }

    @Override
    public long preToken(String useCase, boolean forceRefresh) {
        return IAccountProvider.super.preToken(useCase, forceRefresh);
    }

    @Override
    public void clearPreToken() {
        IAccountProvider.super.clearPreToken();
    }

    /**
     * Unlike its neighbours this does not call the interface default, so whatever a default body
     * would do is skipped here.
     */
    @Override
    public void runJsWhite() {

    }

    @Override
    public void initAfterCTA() {
        IAccountProvider.super.initAfterCTA();
    }

    @Override
    public String[] createEncryptInfo(byte[] biometricSecretKey, String uid) {
        // The biometric key bytes and uid go to the default body unchanged; this class neither
        // reads nor keeps them.
        return IAccountProvider.super.createEncryptInfo(biometricSecretKey, uid);
    }

    @Override
    public void deleteBiometricBind(String uid, String bindType) {
        IAccountProvider.super.deleteBiometricBind(uid, bindType);
    }

    @Override
    public AccountExtra extra() {
        return IAccountProvider.super.extra();
    }

    @Override
    public void putExtra(AccountExtra accountExtra) {
        IAccountProvider.super.putExtra(accountExtra);
    }

    @Override
    public void saveBiometricBind(String password, byte[] biometricSecretKey, String uid, String bindType) {
        IAccountProvider.super.saveBiometricBind(password, biometricSecretKey, uid, bindType);
    }
}
