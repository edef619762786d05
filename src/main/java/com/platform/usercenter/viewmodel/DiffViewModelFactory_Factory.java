/*
 * Builds DiffViewModelFactory objects for injection, each holding the class-to-provider map read
 * from viewModelsProvider.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import java.util.Map;

import javax.inject.Provider;

@DaggerGenerated
public final class DiffViewModelFactory_Factory implements Factory<DiffViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public DiffViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  @Override
  public DiffViewModelFactory get() {
    // The map is fetched on every call and a new factory results; the package-private constructor
    // is reachable because this class shares its package.
    return newInstance(viewModelsProvider.get());
  }

  public static DiffViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    // Returns a new wrapper on each call.
    return new DiffViewModelFactory_Factory(viewModelsProvider);
  }

  public static DiffViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    return new DiffViewModelFactory(viewModels);
  }
}
