/*
 * Implements the logout storage contract by forwarding each call to the injected local storage
 * repository; the constructor also looks up an account provider through the component service.
 */
package com.platform.usercenter.diff.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.storage.repository.IStorageRepository;
import com.platform.usercenter.ac.storage.table.AccountInfo;
import com.platform.usercenter.ac.storage.table.UpdateUserName;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.tools.log.UCLogUtil;

import androidx.annotation.NonNull;

import javax.inject.Inject;

public class LogoutRepository implements ILogoutRepository {

    private final IStorageRepository mStorageRepository;

    private IAccountProvider mProvider;


    /**
     * A failed provider lookup is logged and leaves mProvider null instead of failing injection,
     * so the storage delegate is still assigned.
     */
    @Inject
    public LogoutRepository(@Local IStorageRepository repository) {
        try {
            mProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (ComponentException componentException) {
            UCLogUtil.e(componentException);
        }
        this.mStorageRepository = repository;
    }

    @Override
    public LiveData<AccountInfo> accountInfo() {
        // Always passes the fixed id string "1"; callers get the result by observing the returned
        // LiveData.
        return mStorageRepository.queryInfoAliveId(String.valueOf(1));
    }

    @Override
    public void deleteDefaultAccount(String atoken) {
        // The token is handed over unchanged as the account id to delete.
        mStorageRepository.deleteAccountById(atoken);
    }

    @Override
    public void updateUserName(@NonNull UpdateUserName name) {
        mStorageRepository.updateUserName(name);
    }

}
