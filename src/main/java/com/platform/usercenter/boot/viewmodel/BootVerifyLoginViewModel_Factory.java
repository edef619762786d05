/*
 * Dagger factory that builds BootVerifyLoginViewModel. It takes three providers, for the
 * verify-info, login and register repositories. At each get call it fetches one of each and passes
 * them to the constructor in that order.
 */
package com.platform.usercenter.boot.viewmodel;

import com.platform.usercenter.repository.ILoginRepository;
import com.platform.usercenter.repository.IRegisterRepository;
import com.platform.usercenter.repository.IVerifyInfoRepository;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class BootVerifyLoginViewModel_Factory implements Factory<BootVerifyLoginViewModel> {
    /**
     * The field name repeats "Repository"; it holds the verify-info repository provider.
     */
    private final Provider<IVerifyInfoRepository> verifyInfoRepositoryRepositoryProvider;

    private final Provider<ILoginRepository> loginRepositoryProvider;

    private final Provider<IRegisterRepository> registerRepositoryProvider;

    public BootVerifyLoginViewModel_Factory(
            Provider<IVerifyInfoRepository> verifyInfoRepositoryProvider, Provider<ILoginRepository> loginRepositoryProvider, Provider<IRegisterRepository> registerRepositoryProvider) {
        // Each field receives the constructor argument of the matching type, so the order in get
        // stays verify-info, login, register.
        this.verifyInfoRepositoryRepositoryProvider = verifyInfoRepositoryProvider;
        this.loginRepositoryProvider = loginRepositoryProvider;
        this.registerRepositoryProvider = registerRepositoryProvider;
    }

    @Override
    public BootVerifyLoginViewModel get() {
        // Each call asks all three providers again and returns a new ViewModel; whether
        // repositories are shared depends on the providers' scopes.
        return newInstance(verifyInfoRepositoryRepositoryProvider.get(), loginRepositoryProvider.get(), registerRepositoryProvider.get());
    }

    public static BootVerifyLoginViewModel_Factory create(Provider<IVerifyInfoRepository> verifyInfoRepositoryProvider, Provider<ILoginRepository> loginRepositoryProvider, Provider<IRegisterRepository> registerRepositoryProvider) {
        // Only wraps the providers; no repository is fetched until get is called.
        return new BootVerifyLoginViewModel_Factory(verifyInfoRepositoryProvider, loginRepositoryProvider, registerRepositoryProvider);
    }

    public static BootVerifyLoginViewModel newInstance(IVerifyInfoRepository verifyInfoRepository, ILoginRepository loginRepository, IRegisterRepository registerRepository) {
        // Lets generated code build the ViewModel from repositories it already has.
        return new BootVerifyLoginViewModel(verifyInfoRepository, loginRepository, registerRepository);
    }
}
