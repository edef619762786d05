package com.platform.usercenter.viewmodel;

import com.platform.usercenter.repository.IUpgradeRepository;

import dagger.internal.e_2;
import dagger.internal.h;

import javax.inject.Provider;

/**
 * Builds UpgradeViewModel from its single repository provider.
 */
@e_2
public final class UpgradeViewModel_Factory implements h<UpgradeViewModel> {
    private final Provider<IUpgradeRepository> repositoryProvider;

    public UpgradeViewModel_Factory(Provider<IUpgradeRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static UpgradeViewModel_Factory create(Provider<IUpgradeRepository> repositoryProvider) {
        return new UpgradeViewModel_Factory(repositoryProvider);
    }

    public static UpgradeViewModel newInstance(IUpgradeRepository repository) {
        return new UpgradeViewModel(repository);
    }

    @Override
    public UpgradeViewModel get() {
        // Reads the provider on each call, so each get returns a new view model.
        return newInstance(repositoryProvider.get());
    }
}
