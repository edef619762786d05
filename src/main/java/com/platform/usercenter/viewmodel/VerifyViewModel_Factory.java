/*
 * Supplies VerifyViewModel to Dagger, reaching its package-private constructor from the same
 * package. The three providers are stored when the factory is built. Each get() call asks each of
 * them again, in constructor order, and returns a new view model. The static create method builds
 * the factory from providers, and newInstance builds a view model from dependencies already
 * resolved.
 */
package com.platform.usercenter.viewmodel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.repository.ILoginRecordRepository;
import com.platform.usercenter.repository.IVerifyInfoRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class VerifyViewModel_Factory implements Factory<VerifyViewModel> {
    /**
     * The two repository providers have different types, so swapping arguments in get() or
     * newInstance fails to compile instead of wiring in the wrong repository.
     */
    private final Provider<IVerifyInfoRepository> repositoryProvider;

    private final Provider<ILoginRecordRepository> loginRecordRepositoryProvider;

    private final Provider<ProtocolHelper> helperProvider;

    public VerifyViewModel_Factory(Provider<IVerifyInfoRepository> repositoryProvider,
            Provider<ILoginRecordRepository> loginRecordRepositoryProvider,
            Provider<ProtocolHelper> helperProvider) {
        this.repositoryProvider = repositoryProvider;
        this.loginRecordRepositoryProvider = loginRecordRepositoryProvider;
        this.helperProvider = helperProvider;
    }

    public static VerifyViewModel_Factory create(Provider<IVerifyInfoRepository> repositoryProvider,
            Provider<ILoginRecordRepository> loginRecordRepositoryProvider,
            Provider<ProtocolHelper> helperProvider) {
        return new VerifyViewModel_Factory(repositoryProvider, loginRecordRepositoryProvider, helperProvider);
    }

    public static VerifyViewModel newInstance(IVerifyInfoRepository repository,
            ILoginRecordRepository loginRecordRepository, ProtocolHelper helper) {
        return new VerifyViewModel(repository, loginRecordRepository, helper);
    }

    @Override
    public VerifyViewModel get() {
        return newInstance(repositoryProvider.get(), loginRecordRepositoryProvider.get(), helperProvider.get());
    }
}
