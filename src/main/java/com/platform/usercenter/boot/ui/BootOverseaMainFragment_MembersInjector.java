/*
 * Fills the fragment's injected fields through Dagger's MembersInjector interface. injectMembers
 * takes one value from each of the four providers. It first sets the base class's mIsPad through
 * BaseBootFragment_MembersInjector, then sets mRouter, mFactory and mIsExp through the static
 * inject methods. Those methods write the fields directly, which works because the fields are
 * package-private in this package. The fragment's onCreate reads mFactory, so injectMembers must
 * run before it.
 */
package com.platform.usercenter.boot.ui;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class BootOverseaMainFragment_MembersInjector implements MembersInjector<BootOverseaMainFragment> {
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ARouter> mRouterProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  /**
   * Providers are stored, not called here; a value is fetched each time injectMembers runs.
   */
  public BootOverseaMainFragment_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ARouter> mRouterProvider, Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mRouterProvider = mRouterProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<BootOverseaMainFragment> create(Provider<Boolean> mIsPadProvider,
      Provider<ARouter> mRouterProvider, Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    return new BootOverseaMainFragment_MembersInjector(mIsPadProvider, mRouterProvider, mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(BootOverseaMainFragment instance) {
    BaseBootFragment_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMRouter(instance, mRouterProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootOverseaMainFragment.mFactory")
  public static void injectMFactory(BootOverseaMainFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootOverseaMainFragment.mRouter")
  public static void injectMRouter(BootOverseaMainFragment instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }

  /**
   * Carries the "is_exp" qualifier so the injected boolean matches the qualified field.
   */
  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootOverseaMainFragment.mIsExp")
  public static void injectMIsExp(BootOverseaMainFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
