/*
 * Turns a business type set on mBusinessType into a Resource of GetUrlResultBean: the type goes to
 * the account provider's getUrl, and each Resource of a JSON string it emits is re-wrapped with
 * the same status, the string parsed on success. The provider is looked up through HtClient's
 * component service in the constructor rather than injected.
 */
package com.platform.usercenter.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.tools.log.UCLogUtil;

import javax.inject.Inject;

public class DiffViewModel extends ViewModel {

    /**
     * Progress events for observers; nothing in this class writes to it.
     */
    public SingleLiveEvent<ProgressBean> mProgressLiveData = new SingleLiveEvent<>();

    public MutableLiveData<String> mBusinessType = new MutableLiveData<>();

    /**
     * The inner lambda reads mProvider only when the business type changes, so the constructor's
     * lookup, which runs after this initializer, is visible to it.
     */
    public LiveData<Resource<GetUrlResultBean>> mGetUrl = Transformations.switchMap(Transformations.switchMap(mBusinessType
            , (Function<String, LiveData<Resource<String>>>) input -> this.mProvider.getUrl(input))
            , resource -> {
                MutableLiveData<Resource<GetUrlResultBean>> liveData = new MutableLiveData<>();
                // Statuses other than the four checked leave the returned LiveData without a
                // value.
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
    public DiffViewModel() {
        try {
            mProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (ComponentException e) {
            // A failed lookup is logged and not rethrown, so construction completes.
            UCLogUtil.e(e);
        }
    }

    private IAccountProvider mProvider;

}
