/*
 * Sets the package_name string on an existing RemoteCheckScreenDataSource. injectMembers takes a
 * value from the provider on each call and hands it to injectMPackageName, which writes the field
 * directly. The static method can also be called alone with a value already in hand.
 */
package com.platform.usercenter.repository.remote;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class RemoteCheckScreenDataSource_MembersInjector
    implements MembersInjector<RemoteCheckScreenDataSource> {

    private final Provider<String> mPackageNameProvider;

    public RemoteCheckScreenDataSource_MembersInjector(Provider<String> mPackageNameProvider) {
        this.mPackageNameProvider = mPackageNameProvider;
    }

    public static MembersInjector<RemoteCheckScreenDataSource> create(Provider<String> mPackageNameProvider) {
        return new RemoteCheckScreenDataSource_MembersInjector(mPackageNameProvider);
    }

    @Named("package_name")
    @InjectedFieldSignature("com.platform.usercenter.repository.remote.RemoteCheckScreenDataSource.mPackageName")
    public static void injectMPackageName(RemoteCheckScreenDataSource instance, String mPackageName) {
        // Writes the package-private field directly, so this class must stay in the same package
        // as the data source.
        instance.mPackageName = mPackageName;
    }

    @Override
    public void injectMembers(RemoteCheckScreenDataSource instance) {
        injectMPackageName(instance, mPackageNameProvider.get());
    }
}
