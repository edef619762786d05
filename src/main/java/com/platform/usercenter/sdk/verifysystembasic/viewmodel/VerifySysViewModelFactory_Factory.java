/*
 * Dagger factory for VerifySysViewModelFactory, which receives a map from each ViewModel class to
 * the provider that makes it.
 */
package com.platform.usercenter.sdk.verifysystembasic.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

@DaggerGenerated
public final class VerifySysViewModelFactory_Factory implements Factory<VerifySysViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public VerifySysViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public VerifySysViewModelFactory get() {
    // The map provider is called on every get; the map's values are providers, so fetching it
    // makes no view model yet.
    return newInstance(creatorsProvider.get());
  }

  public static VerifySysViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new VerifySysViewModelFactory_Factory(creatorsProvider);
  }

  public static VerifySysViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new VerifySysViewModelFactory(creators);
  }
}
