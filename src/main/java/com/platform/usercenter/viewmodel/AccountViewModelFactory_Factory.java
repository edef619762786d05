/*
 * Builds AccountViewModelFactory objects for injection, handing each the class-to-provider map it
 * uses to create view models.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import java.util.Map;

import javax.inject.Provider;

@DaggerGenerated
public final class AccountViewModelFactory_Factory implements Factory<AccountViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public AccountViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  @Override
  public AccountViewModelFactory get() {
    // Reads the map from its provider on every call and wraps it in a new AccountViewModelFactory;
    // this method itself keeps no instance.
    return newInstance(viewModelsProvider.get());
  }

  public static AccountViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    return new AccountViewModelFactory_Factory(viewModelsProvider);
  }

  /**
   * Direct path for callers already holding the map.
   */
  public static AccountViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    return new AccountViewModelFactory(viewModels);
  }
}
