/*
 * Passes screen pass check and bind requests straight to the repository. Neither method caches
 * results or routes the call through a helper, so every call goes to the repository again.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.repository.ICheckBindScreenPassRepository;

import javax.inject.Inject;

public class NeedScreenPassViewModel extends ViewModel {

    private final ICheckBindScreenPassRepository mRepository;

    @Inject
    NeedScreenPassViewModel(ICheckBindScreenPassRepository repository) {
        this.mRepository = repository;
    }


    /**
     * 检查是否已经绑定过
     *
     * @param checkToken checkToken
     * @return 检查结果
     */
    public LiveData<Resource<CheckBindScreenPassBean>> checkScreenPass(String checkToken) {
        // Returns the repository's LiveData as is, so status and errors come straight from the
        // repository.
        return mRepository.checkBindScreenPass(checkToken);
    }

    /**
     * 绑定
     *
     * @param bindToken bindToken
     * @return 是否绑定成功
     */
    public LiveData<Resource<Boolean>> bindScreenPass(String bindToken) {
        // Like checkScreenPass, this is not deduplicated: calling twice asks the repository twice.
        return mRepository.bindScreenPass(bindToken);
    }
}
