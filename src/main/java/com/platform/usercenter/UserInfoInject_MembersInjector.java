/*
 * Fills UserInfoInject's androidInjector field from a Dagger Provider. The constructor and create
 * only store the provider. Each injectMembers call asks the provider for an injector and assigns
 * it directly, which works because the field is package-private and this class shares its package.
 */
package com.platform.usercenter;

import dagger.internal.DaggerGenerated;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
public final class UserInfoInject_MembersInjector implements MembersInjector<UserInfoInject> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    public UserInfoInject_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
    }

    public static MembersInjector<UserInfoInject> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        return new UserInfoInject_MembersInjector(androidInjectorProvider);
    }

    @Override
    public void injectMembers(UserInfoInject instance) {
        // get() runs on every injection, so whether instances share one injector depends on how
        // the provider is bound.
        injectAndroidInjector(instance, androidInjectorProvider.get());
    }

    @InjectedFieldSignature("com.platform.usercenter.UserInfoInject.androidInjector")
    public static void injectAndroidInjector(UserInfoInject instance,
            DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}
