/*
 * Exposes account-provider lookups as LiveData of Resource: a business type posted to
 * mBusinessType flows through mProvider.getUrl, and each resulting Resource of a JSON string
 * becomes a Resource of GetUrlResultBean with the same status. checkScreenPass does the same
 * conversion for mProvider.needScreen, yielding CheckBindScreenPassBean, and requestDomainsWhite
 * forwards to the provider's runJsWhite.
 */
package com.platform.usercenter.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.GetUrlResultBean;

import javax.inject.Inject;

public class AdapterViewModel extends ViewModel {

    /**
     * Input of the mGetUrl chain; each new value triggers a fresh getUrl request.
     */
    public SingleLiveEvent<String> mBusinessType = new SingleLiveEvent<>();

    /**
     * The outer switchMap maps each Resource from getUrl to a new LiveData and drops the previous
     * one when the next arrives. The lambda reads mProvider only when it runs, so the
     * constructor's assignment, made after this initializer, is already in place.
     */
    public LiveData<Resource<GetUrlResultBean>> mGetUrl = Transformations.switchMap(Transformations.switchMap(mBusinessType
            , (Function<String, LiveData<Resource<String>>>) input -> this.mProvider.getUrl(input))
            , resource -> {
                MutableLiveData<Resource<GetUrlResultBean>> liveData = new MutableLiveData<>();
                // Only the success case parses data; error keeps code and message, and a status
                // matching none of the four checks leaves the LiveData empty.
                if (com.platform.usercenter.basic.core.mvvm.Resource.isSuccessed(resource.status)) {
                    liveData.postValue(Resource.success(JsonUtils.stringToClass(resource.data, GetUrlResultBean.class)));
                } else if (com.platform.usercenter.basic.core.mvvm.Resource.isError(resource.status)) {
                    liveData.postValue(Resource.error(resource.code, resource.message, null));
                } else if (com.platform.usercenter.basic.core.mvvm.Resource.isLoading(resource.status)) {
                    liveData.postValue(Resource.loading(null));
                } else if (com.platform.usercenter.basic.core.mvvm.Resource.isCanceled(resource.status)) {
                    liveData.postValue(Resource.cancel(null));
                }
                return liveData;
            });

    @Inject
    AdapterViewModel(IAccountProvider provider) {
        mProvider = provider;
    }

    private IAccountProvider mProvider;

    public LiveData<Resource<CheckBindScreenPassBean>> checkScreenPass(String from) {
        return Transformations.switchMap(mProvider.needScreen(from), resource -> {
            MutableLiveData<Resource<CheckBindScreenPassBean>> liveData = new MutableLiveData<>();
            if (com.platform.usercenter.basic.core.mvvm.Resource.isSuccessed(resource.status)) {
                // setValue here, unlike postValue in mGetUrl, puts the value in place before the
                // LiveData is returned.
                liveData.setValue(Resource.success((JsonUtils.stringToClass(resource.data, CheckBindScreenPassBean.class))));
            } else if (com.platform.usercenter.basic.core.mvvm.Resource.isError(resource.status)) {
                liveData.setValue(Resource.error(resource.code, resource.message, null));
            } else if (com.platform.usercenter.basic.core.mvvm.Resource.isLoading(resource.status)) {
                liveData.setValue(Resource.loading(null));
            } else if (com.platform.usercenter.basic.core.mvvm.Resource.isCanceled(resource.status)) {
                liveData.setValue(Resource.cancel(null));
            }
            return liveData;
        });
    }

    public void requestDomainsWhite() {
        mProvider.runJsWhite();
    }
}
