/*
 * Creates view models for ViewModelProvider by looking up the requested class in a Dagger-injected
 * map from view model classes to providers. This lets one factory instance serve every registered
 * view model.
 */
package com.platform.usercenter.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.di.scope.UserInfoCoreScope;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

@UserInfoCoreScope
public class UserInfoViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels;

    @Inject
    UserInfoViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        this.viewModels = viewModels;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // An exact key match wins. Only if there is none does the loop take the first entry, in
        // the map's iteration order, whose class is modelClass or a subtype of it. If neither step
        // finds a provider, viewModel stays null and the final get() throws NullPointerException.
        Provider<ViewModel> viewModel = viewModels.get(modelClass);
        if (viewModel == null) {
            // fall back to a registered superclass of the requested type
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : viewModels.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    viewModel = entry.getValue();
                    break;
                }
            }
        }
        //noinspection unchecked
        return (T) viewModel.get();
    }
}
