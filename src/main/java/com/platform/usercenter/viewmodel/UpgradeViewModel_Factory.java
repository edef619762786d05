/*
 * Supplies UpgradeViewModel to Dagger from a single repository provider held since construction.
 * Every get() call fetches the repository again and returns a new view model, while newInstance
 * builds one from a repository already at hand.
 */
package com.platform.usercenter.viewmodel;

import com.platform.usercenter.repository.IUpgradeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UpgradeViewModel_Factory implements Factory<UpgradeViewModel> {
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
        return newInstance(repositoryProvider.get());
    }
}
