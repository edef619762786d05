/*
 * Creates view models for the account activity scope from an injected map of class to provider:
 * create first looks up the exact requested class, then falls back to the first registered
 * subclass of it.
 */
package com.platform.usercenter.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.core.di.scope.AccountActivityScope;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

@AccountActivityScope
public class AccountViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels;

    @Inject
    public AccountViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        this.viewModels = viewModels;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Provider<ViewModel> creator = viewModels.get(modelClass);
        if (creator == null) {
            // Fallback scan: asking for a base class, e.g. ViewModel.class, matches whichever
            // entry the map iterates first, since every key is assignable to it.
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : viewModels.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        return (T) creator.get();
    }
}
