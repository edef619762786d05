/*
 * Gives other modules access to the account module's operations. ARouter creates it and calls
 * init(), which runs the Dagger component's injection to fill the @Inject fields; every other
 * method depends on that having run. Most methods hand off to an injected repository or work.
 * Repository LiveData is wrapped with Transformations.map to reduce each bean to one value while
 * keeping status, code and message. Login data is parsed from JSON and written to the local user
 * source, either on the calling thread or on the disk IO executor.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.work.JsDomainsWhiteWork;
import com.platform.usercenter.core.work.RegisterConfigurationsWork;
import com.platform.usercenter.data.AccountExtra;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.observer.SelectCountryH5Observer;
import com.platform.usercenter.repository.CheckBindScreenPassRepository;
import com.platform.usercenter.repository.GetUrlRepository;
import com.platform.usercenter.repository.IUserDataSource;
import com.platform.usercenter.repository.LocalBiometricBindDataSource;
import com.platform.usercenter.repository.TrafficRepository;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.work.traffic.TrafficWork;

import javax.inject.Inject;

/**
 * The account core's provider, found by ARouter under {@link IAccountProvider#AC_PROVIDER}; its
 * repositories and works are injected by the AccountComponent when ARouter initialises it.
 */
@Route(path = IAccountProvider.AC_PROVIDER, name = "account core provider")
public class AccountProvider implements IAccountProvider {
    private static final String TAG = "AccountProvider";

    @Inject
    GetUrlRepository mUrlRepository;
    @Inject
    CheckBindScreenPassRepository mScreenPassRepository;
    @Local
    @Inject
    IUserDataSource mUserDataSource;
    @Inject
    JsDomainsWhiteWork mDomainsWhiteWork;
    @Inject
    RegisterConfigurationsWork mRegisterConfigurationsWork;
    @Inject
    TrafficRepository mTrafficRepository;
    @Inject
    LocalBiometricBindDataSource mLocalBiometricBindDataSource;
    @Inject
    TrafficWork mWork;

    /**
     * volatile, so an extra set by putExtra on one thread is seen by extra() on another. It is
     * never null, because putExtra swaps null for a new AccountExtra.
     */
    private volatile AccountExtra mExtra = new AccountExtra();

    /** The result id traced for a failed request: its code and message, as "code:message". */
    public static String onResultId(Object code, String message) {
        // For example, code 401 with message "expired" gives "401:expired", and a null message
        // gives "401:null".
        return code + ":" + message;
    }

    @Override
    public void init(Context context) {
        // Until this injection runs, every @Inject field is null and the methods below would
        // throw.
        AccountInject.getInstance().getClientComponent().provideAccountComponentFactory().create().injectProvider(this);
    }

    /** After the user agreed to the terms: fetch the register configuration and the JS domain white list. */
    @Override
    public void initAfterCTA() {
        // The register configuration is requested first, then the JS domain white list.
        mRegisterConfigurationsWork.requestRegisterConfigurationsWork();
        runJsWhite();
    }

    @Override
    public void runJsWhite() {
        mDomainsWhiteWork.requestDomainsWhite();
    }

    @Override
    public void clearPreToken() {
        mWork.cleanPreToken();
    }

    @Override
    public long preToken(String useCase, boolean forceRefresh) {
        return mWork.preToken(useCase, forceRefresh);
    }

    /** The signed-in account, as the account core's storage holds it; null when signed out. */
    @Override
    public AccountAndSecondaryToken account() {
        IAccountCoreProvider core = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        // Returns null when ARouter finds no account core provider.
        return core == null ? null : (AccountAndSecondaryToken) core.account();
    }

    @Override
    public AccountExtra extra() {
        return mExtra;
    }

    @Override
    public void putExtra(AccountExtra accountExtra) {
        mExtra = accountExtra == null ? new AccountExtra() : accountExtra;
    }

    @Override
    public LiveData<String> getSecondaryToken() {
        return mUserDataSource.querySecondaryToken().getLiveData();
    }

    @Override
    public LiveData<Resource<String>> getUrl(String path) {
        // Runs for every emission. A null bean, as while loading or on error, gives null data with
        // the same status, code and message.
        return Transformations.map(mUrlRepository.getUrl(path), resource -> {
            GetUrlResultBean bean = resource.data;
            return new Resource<>(resource.status, bean == null ? null : bean.getRequestUrl(), resource.code, resource.message);
        });
    }

    @Override
    public LiveData<Resource<String>> needScreen(String targetClassName) {
        return Transformations.map(mScreenPassRepository.checkBindScreenPass(targetClassName), resource -> {
            CheckBindScreenPassBean bean = resource.data;
            return new Resource<>(resource.status, bean == null ? null : bean.getBinded(), resource.code, resource.message);
        });
    }

    @Override
    public boolean syncSaveLoginInfo(String loginInfo) {
        LoginResult loginResult = JsonUtil.stringToClass(loginInfo, LoginResult.class);
        // Input that does not parse, or that lacks an ssoid, saves nothing. ssoid is the only
        // field checked.
        if (loginResult == null || loginResult.ssoid == null) {
            UCLogUtil.e(TAG, "syncSaveLoginInfo: no login result");
            return false;
        }
        mUserDataSource.insertOrUpdate(loginResult);
        return true;
    }

    @Override
    public LiveData<Boolean> saveLoginInfo(String loginInfo) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        // Runs the synchronous save on the disk executor and posts its outcome once. The returned
        // LiveData has no value until then.
        AppExecutors.getInstance().diskIO().execute(() -> result.postValue(syncSaveLoginInfo(loginInfo)));
        return result;
    }

    @Override
    public void deleteBiometricBind(String uid, String bindType) {
        mLocalBiometricBindDataSource.deleteBiometricById(uid, bindType);
    }

    @Override
    public SelectCountryH5Observer getCountryObserver(@NonNull FragmentActivity fragmentActivity, @NonNull Callback<Country> callback) {
        // Builds a new observer on each call; nothing is cached.
        return new SelectCountryH5Observer(fragmentActivity, callback);
    }
}
