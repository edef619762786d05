/*
 * Creates view models for the DiffScope scope from an injected class-to-provider map; create tries
 * the exact class, then the first registered subclass.
 */
package com.platform.usercenter.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.di.scope.DiffScope;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

@DiffScope
public class DiffViewModelFactory implements ViewModelProvider.Factory {


    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels;

    @Inject
    DiffViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        this.viewModels = viewModels;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Provider<ViewModel> creator = viewModels.get(modelClass);

        if (creator == null) {
            // For a requested base class the winner depends on the map's iteration order, e.g.
            // ViewModel.class matches the first entry.
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : viewModels.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        // The unchecked cast relies on each provider yielding an instance of its key class.
        return (T) creator.get();
    }
}
