/*
 * Writes the injected mIsExp flag into an AccountAgreePolicyFragment. The Provider given at
 * construction is asked for a value on each injectMembers call, and injectMIsExp stores it
 * straight into the fragment's package-visible field. If this has not run before onViewCreated
 * reads the flag, the field keeps Java's default of false.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class AccountAgreePolicyFragment_MembersInjector implements MembersInjector<AccountAgreePolicyFragment> {
    private final Provider<Boolean> mIsExpProvider;

    public AccountAgreePolicyFragment_MembersInjector(Provider<Boolean> mIsExpProvider) {
        this.mIsExpProvider = mIsExpProvider;
    }

    public static MembersInjector<AccountAgreePolicyFragment> create(Provider<Boolean> mIsExpProvider) {
        return new AccountAgreePolicyFragment_MembersInjector(mIsExpProvider);
    }

    @Override
    public void injectMembers(AccountAgreePolicyFragment instance) {
        injectMIsExp(instance, mIsExpProvider.get());
    }

    @Named("is_exp")
    @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.AccountAgreePolicyFragment.mIsExp")
    public static void injectMIsExp(AccountAgreePolicyFragment instance, boolean mIsExp) {
        instance.mIsExp = mIsExp;
    }
}
