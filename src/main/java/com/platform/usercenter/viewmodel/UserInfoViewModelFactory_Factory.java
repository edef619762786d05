/*
 * Supplies UserInfoViewModelFactory to Dagger. On each get() call it reads the class-to-provider
 * map from its provider and passes it to the package-private constructor.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

@DaggerGenerated
public final class UserInfoViewModelFactory_Factory implements Factory<UserInfoViewModelFactory> {
    /**
     * The whole map sits behind a single Provider, so it is fetched only when get() runs. Each
     * get() call builds a new UserInfoViewModelFactory around the map it receives.
     */
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

    public UserInfoViewModelFactory_Factory(
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
        this.viewModelsProvider = viewModelsProvider;
    }

    public static UserInfoViewModelFactory_Factory create(
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
        return new UserInfoViewModelFactory_Factory(viewModelsProvider);
    }

    public static UserInfoViewModelFactory newInstance(
            Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        return new UserInfoViewModelFactory(viewModels);
    }

    @Override
    public UserInfoViewModelFactory get() {
        return newInstance(viewModelsProvider.get());
    }
}
