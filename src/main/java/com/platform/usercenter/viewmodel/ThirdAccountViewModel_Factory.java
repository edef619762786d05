/*
 * Lets Dagger build ThirdAccountViewModel. Its constructor is package-private, so this factory has
 * to sit in the same package. Each get() call reads the repository and helper providers again and
 * returns a new view model. The static create method serves code that needs the factory, and
 * newInstance serves code that already has both dependencies.
 */
package com.platform.usercenter.viewmodel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.repository.IThridAccountRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ThirdAccountViewModel_Factory implements Factory<ThirdAccountViewModel> {
    private final Provider<IThridAccountRepository> repositoryProvider;

    private final Provider<ProtocolHelper> helperProvider;

    public ThirdAccountViewModel_Factory(Provider<IThridAccountRepository> repositoryProvider,
            Provider<ProtocolHelper> helperProvider) {
        this.repositoryProvider = repositoryProvider;
        this.helperProvider = helperProvider;
    }

    public static ThirdAccountViewModel_Factory create(
            Provider<IThridAccountRepository> repositoryProvider,
            Provider<ProtocolHelper> helperProvider) {
        return new ThirdAccountViewModel_Factory(repositoryProvider, helperProvider);
    }

    public static ThirdAccountViewModel newInstance(IThridAccountRepository repository,
            ProtocolHelper helper) {
        return new ThirdAccountViewModel(repository, helper);
    }

    @Override
    public ThirdAccountViewModel get() {
        // The repository is fetched before the helper, matching the constructor's parameter order.
        return newInstance(repositoryProvider.get(), helperProvider.get());
    }
}
