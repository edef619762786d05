/*
 * Fills the injectable fields of an existing VerifyFragment: a ViewModelProvider.Factory and two
 * integers bound under the names width and height. injectMembers pulls one value from each stored
 * provider, in the order factory, width, height, and writes each through its static setter. Each
 * setter can also be called alone to assign one field directly.
 */
package com.platform.usercenter.verify.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;
import javax.inject.Named;
import javax.inject.Provider;
@DaggerGenerated
public final class VerifyFragment_MembersInjector implements MembersInjector<VerifyFragment> {
  /**
   * Held as a provider rather than a value, so the factory is resolved only when injectMembers
   * runs, once per call.
   */
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Integer> widthProvider;

  private final Provider<Integer> heightProvider;

  public VerifyFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Integer> widthProvider, Provider<Integer> heightProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.widthProvider = widthProvider;
    this.heightProvider = heightProvider;
  }

  public static MembersInjector<VerifyFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Integer> widthProvider, Provider<Integer> heightProvider) {
    return new VerifyFragment_MembersInjector(mFactoryProvider, widthProvider, heightProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.verify.ui.VerifyFragment.mFactory")
  public static void injectMFactory(VerifyFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @Named("width")
  @InjectedFieldSignature("com.platform.usercenter.verify.ui.VerifyFragment.width")
  public static void injectWidth(VerifyFragment instance, int width) {
    instance.width = width;
  }

  @Named("height")
  @InjectedFieldSignature("com.platform.usercenter.verify.ui.VerifyFragment.height")
  public static void injectHeight(VerifyFragment instance, int height) {
    instance.height = height;
  }

  @Override
  public void injectMembers(VerifyFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    // The Integer unboxes to int at this call, so a null from widthProvider or heightProvider
    // would throw NullPointerException before the field is written.
    injectWidth(instance, widthProvider.get());
    injectHeight(instance, heightProvider.get());
  }
}
