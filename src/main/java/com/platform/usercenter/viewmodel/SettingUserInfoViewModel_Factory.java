/*
 * Builds SettingUserInfoViewModel instances for Dagger by taking one value from each of three
 * providers and passing them to the view model's constructor. The providers are stored when the
 * factory is built. Each get() call asks all three again, so every call returns a new view model.
 * The static create method builds the factory from providers, and newInstance builds a view model
 * from dependencies that are already resolved.
 */
package com.platform.usercenter.viewmodel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.repository.ISettingUserInfoRepository;
import com.platform.usercenter.repository.IUserSettingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SettingUserInfoViewModel_Factory implements Factory<SettingUserInfoViewModel> {
    /**
     * The three providers follow the constructor's parameter order: user-setting repository,
     * setting-user-info repository, then helper. Their types all differ, so swapping arguments in
     * get() or newInstance fails to compile.
     */
    private final Provider<IUserSettingRepository> settingRepositoryProvider;

    private final Provider<ISettingUserInfoRepository> repositoryProvider;

    private final Provider<ProtocolHelper> helperProvider;

    public SettingUserInfoViewModel_Factory(Provider<IUserSettingRepository> settingRepositoryProvider,
            Provider<ISettingUserInfoRepository> repositoryProvider,
            Provider<ProtocolHelper> helperProvider) {
        this.settingRepositoryProvider = settingRepositoryProvider;
        this.repositoryProvider = repositoryProvider;
        this.helperProvider = helperProvider;
    }

    public static SettingUserInfoViewModel_Factory create(
            Provider<IUserSettingRepository> settingRepositoryProvider,
            Provider<ISettingUserInfoRepository> repositoryProvider,
            Provider<ProtocolHelper> helperProvider) {
        return new SettingUserInfoViewModel_Factory(settingRepositoryProvider, repositoryProvider, helperProvider);
    }

    public static SettingUserInfoViewModel newInstance(IUserSettingRepository settingRepository,
            ISettingUserInfoRepository repository, ProtocolHelper helper) {
        return new SettingUserInfoViewModel(settingRepository, repository, helper);
    }

    @Override
    public SettingUserInfoViewModel get() {
        return newInstance(settingRepositoryProvider.get(), repositoryProvider.get(), helperProvider.get());
    }
}
