/*
 * Builds VerifyViewModelFactory objects for injection, passing each one the map from view-model
 * class to provider that it uses to create view models.
 */
package com.platform.usercenter.verify.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import java.util.Map;

import javax.inject.Provider;

@DaggerGenerated
public final class VerifyViewModelFactory_Factory implements Factory<VerifyViewModelFactory> {
  /**
   * Held as a provider so the map is fetched on each get call rather than once at construction.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public VerifyViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  @Override
  public VerifyViewModelFactory get() {
    return newInstance(viewModelsProvider.get());
  }

  public static VerifyViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    return new VerifyViewModelFactory_Factory(viewModelsProvider);
  }

  /**
   * Static path that skips the provider, for callers that already hold the map.
   */
  public static VerifyViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    return new VerifyViewModelFactory(viewModels);
  }
}
