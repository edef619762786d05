/*
 * Passes the red-dot tree request straight to the injected repository and keeps no state of its
 * own, so the LiveData it returns is whatever the repository gives.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.request.RedDotTreeBean;
import com.platform.usercenter.repository.IRedDotRepository;

import javax.inject.Inject;

/** The settings screen's red dots (UserSettingBodyFragment): the tree of entries that have news. */
public class RedDotViewModel extends ViewModel {
    private final IRedDotRepository mRepository;

    /** The helper the factory hands in is not needed to read the tree. */
    @Inject
    public RedDotViewModel(IRedDotRepository repository, ProtocolHelper helper) {
        this.mRepository = repository;
    }

    /**
     * Nothing is cached here; whether a second call starts a new request depends on the
     * repository.
     */
    public LiveData<Resource<RedDotTreeBean.Response>> getRedDotTree() {
        return mRepository.getRedDotTree();
    }
}
