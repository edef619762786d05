/*
 * Fills RefreshToken's mRefreshTokenRepository field from a Dagger Provider. The constructor and
 * create only store the provider. Each injectMembers call asks the provider for a repository and
 * assigns it straight to the field.
 */
package com.platform.usercenter;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.IRefreshTokenRepository;

import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
public final class RefreshToken_MembersInjector implements MembersInjector<RefreshToken> {
    private final Provider<IRefreshTokenRepository> mRefreshTokenRepositoryProvider;

    public RefreshToken_MembersInjector(Provider<IRefreshTokenRepository> mRefreshTokenRepositoryProvider) {
        this.mRefreshTokenRepositoryProvider = mRefreshTokenRepositoryProvider;
    }

    public static MembersInjector<RefreshToken> create(
            Provider<IRefreshTokenRepository> mRefreshTokenRepositoryProvider) {
        return new RefreshToken_MembersInjector(mRefreshTokenRepositoryProvider);
    }

    @Override
    public void injectMembers(RefreshToken instance) {
        // get() runs on every injection, so whether instances share one repository depends on how
        // the provider is bound.
        injectMRefreshTokenRepository(instance, mRefreshTokenRepositoryProvider.get());
    }
    @InjectedFieldSignature("com.platform.usercenter.RefreshToken.mRefreshTokenRepository")
    public static void injectMRefreshTokenRepository(RefreshToken instance,
            IRefreshTokenRepository mRefreshTokenRepository) {
        // This is a direct field write, so the field has to stay non-private and remain in this
        // package.
        instance.mRefreshTokenRepository = mRefreshTokenRepository;
    }
}
