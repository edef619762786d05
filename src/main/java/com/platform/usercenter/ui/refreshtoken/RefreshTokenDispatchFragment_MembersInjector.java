/*
 * Fills the two @Inject fields of a RefreshTokenDispatchFragment from the providers it holds.
 * injectMembers takes a value from each Provider and assigns mFactory first, then diffProvider.
 * The static inject methods write the package-private fields directly, which only works from the
 * same package. create builds an instance with the providers in constructor order.
 */
package com.platform.usercenter.ui.refreshtoken;

import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.ac.diff.api.IDiffProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class RefreshTokenDispatchFragment_MembersInjector implements MembersInjector<RefreshTokenDispatchFragment> {
    private final Provider<IDiffProvider> diffProvider;

    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public RefreshTokenDispatchFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<IDiffProvider> diffProvider) {
        this.mFactoryProvider = mFactoryProvider;
        this.diffProvider = diffProvider;
    }

    public static MembersInjector<RefreshTokenDispatchFragment> create(
            Provider<ViewModelProvider.Factory> mFactoryProvider,
            Provider<IDiffProvider> diffProvider) {
        return new RefreshTokenDispatchFragment_MembersInjector(mFactoryProvider, diffProvider);
    }


    @InjectedFieldSignature("com.platform.usercenter.ui.refreshtoken.RefreshTokenDispatchFragment.diffProvider")
    public static void injectDiffProvider(RefreshTokenDispatchFragment instance, IDiffProvider diffProvider) {
        instance.diffProvider = diffProvider;
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.refreshtoken.RefreshTokenDispatchFragment.mFactory")
    public static void injectMFactory(RefreshTokenDispatchFragment instance, ViewModelProvider.Factory mFactory) {
        instance.mFactory = mFactory;
    }


    @Override
    public void injectMembers(RefreshTokenDispatchFragment instance) {
        // get() is called at injection time, so each fragment receives whatever the providers
        // return at that moment.
        injectMFactory(instance, mFactoryProvider.get());
        injectDiffProvider(instance, diffProvider.get());
    }

}
