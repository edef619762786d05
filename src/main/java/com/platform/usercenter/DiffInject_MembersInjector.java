/*
 * Dagger members injector for DiffInject. It holds a provider of DispatchingAndroidInjector. On
 * injectMembers it takes a value from that provider and writes it into DiffInject's
 * package-private androidInjector field. The static injectAndroidInjector performs the write, so
 * generated component code can call it directly; sharing DiffInject's package is what lets it
 * reach the field.
 */
package com.platform.usercenter;

import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class DiffInject_MembersInjector implements MembersInjector<DiffInject> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    public DiffInject_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
    }

    public static MembersInjector<DiffInject> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        return new DiffInject_MembersInjector(androidInjectorProvider);
    }

    @Override
    public void injectMembers(DiffInject instance) {
        // Calls get() on each injection; whether it returns the same injector each time depends on
        // the binding's scope.
        injectAndroidInjector(instance, androidInjectorProvider.get());
    }

    @InjectedFieldSignature("com.platform.usercenter.DiffInject.androidInjector")
    public static void injectAndroidInjector(DiffInject instance,
                                             DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}
