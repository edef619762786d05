package com.platform.usercenter.verify.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;

import f8.g;

import n8.b_2;
import n8.c_2;

/**
 * Fills the view-model factory and the "width" and "height" integers of a VerifyFragment.
 */
@e_2
public final class VerifyFragment_MembersInjector implements g<VerifyFragment> {
  private final c_2<ViewModelProvider.Factory> mFactoryProvider;

  private final c_2<Integer> widthProvider;

  private final c_2<Integer> heightProvider;

  public VerifyFragment_MembersInjector(c_2<ViewModelProvider.Factory> mFactoryProvider,
      c_2<Integer> widthProvider, c_2<Integer> heightProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.widthProvider = widthProvider;
    this.heightProvider = heightProvider;
  }

  public static g<VerifyFragment> create(c_2<ViewModelProvider.Factory> mFactoryProvider,
      c_2<Integer> widthProvider, c_2<Integer> heightProvider) {
    return new VerifyFragment_MembersInjector(mFactoryProvider, widthProvider, heightProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.verify.ui.VerifyFragment.mFactory")
  public static void injectMFactory(VerifyFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * The "width" qualifier chooses the Integer binding, because width and height share the same
   * type.
   */
  @b_2("width")
  @InjectedFieldSignature("com.platform.usercenter.verify.ui.VerifyFragment.width")
  public static void injectWidth(VerifyFragment instance, int width) {
    instance.width = width;
  }

  @b_2("height")
  @InjectedFieldSignature("com.platform.usercenter.verify.ui.VerifyFragment.height")
  public static void injectHeight(VerifyFragment instance, int height) {
    instance.height = height;
  }

  @Override
  public void injectMembers(VerifyFragment instance) {
    // Injects the factory first and then the sizes. Each provider is queried once per call.
    injectMFactory(instance, mFactoryProvider.get());
    injectWidth(instance, widthProvider.get());
    injectHeight(instance, heightProvider.get());
  }
}
