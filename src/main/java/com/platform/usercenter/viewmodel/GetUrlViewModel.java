/*
 * Exposes two LiveData streams of URL results, both driven by mBusinessType. Each new business
 * type posted there is passed through switchMap to the repository, with getUrl feeding mGetUrl and
 * getUrlV6 feeding mGetUrlV6. A newer value replaces the previous source.
 */
package com.platform.usercenter.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.repository.IGetUrlRepository;

import javax.inject.Inject;

public class GetUrlViewModel extends ViewModel {

    public LiveData<Resource<GetUrlResultBean>> mGetUrl;
    public LiveData<Resource<GetUrlResultBean>> mGetUrlV6;
    public MutableLiveData<String> mBusinessType;
    private final IGetUrlRepository mBusinessRepository;

    @Inject
    GetUrlViewModel(IGetUrlRepository businessRepository) {
        mBusinessType = new MutableLiveData<>();
        // switchMap calls apply only while mGetUrl has an active observer. Until mBusinessType
        // holds a value, no request is made.
        mGetUrl = Transformations.switchMap(mBusinessType, new Function<String, LiveData<Resource<GetUrlResultBean>>>() {
            @Override
            public LiveData<Resource<GetUrlResultBean>> apply(String businessType) {
                return businessRepository.getUrl(businessType);
            }
        });

        // Same business type, but served by the V6 repository call.
        mGetUrlV6 = Transformations.switchMap(mBusinessType, new Function<String, LiveData<Resource<GetUrlResultBean>>>() {
            @Override
            public LiveData<Resource<GetUrlResultBean>> apply(String businessType) {
                return businessRepository.getUrlV6(businessType);
            }
        });
        mBusinessRepository = businessRepository;

    }
}
