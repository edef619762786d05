/*
 * Fills OpenNoticeFragment's four @Inject fields from the providers it is built with; create is
 * the static factory. injectMembers calls each provider's get() once per injection, in the order
 * factory, account provider, router, is-open. It passes each value to a static inject method that
 * only assigns the field. The Boolean from mIsOpenProvider is unboxed into a primitive field, so a
 * null value would throw.
 */
package com.platform.usercenter.ui.empty;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.components.provider.IAccountProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OpenNoticeFragment_MembersInjector implements MembersInjector<OpenNoticeFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<IAccountProvider> mAccountProvider;

  private final Provider<ARouter> mRouterProvider;

  // Supplies the value bound under the "is_open" qualifier, matching the @Named field in the
  // fragment.
  private final Provider<Boolean> mIsOpenProvider;

  public OpenNoticeFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IAccountProvider> mAccountProvider, Provider<ARouter> mRouterProvider,
      Provider<Boolean> mIsOpenProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mAccountProvider = mAccountProvider;
    this.mRouterProvider = mRouterProvider;
    this.mIsOpenProvider = mIsOpenProvider;
  }

  public static MembersInjector<OpenNoticeFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IAccountProvider> mAccountProvider, Provider<ARouter> mRouterProvider,
      Provider<Boolean> mIsOpenProvider) {
    return new OpenNoticeFragment_MembersInjector(mFactoryProvider, mAccountProvider, mRouterProvider, mIsOpenProvider);
  }

  // The fragment's onCreate reads mFactory and mAccountProvider, so this must run before onCreate.
  @Override
  public void injectMembers(OpenNoticeFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMAccountProvider(instance, mAccountProvider.get());
    injectMRouter(instance, mRouterProvider.get());
    injectMIsOpen(instance, mIsOpenProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.empty.OpenNoticeFragment.mFactory")
  public static void injectMFactory(OpenNoticeFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.empty.OpenNoticeFragment.mAccountProvider")
  public static void injectMAccountProvider(OpenNoticeFragment instance,
      IAccountProvider mAccountProvider) {
    instance.mAccountProvider = mAccountProvider;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.empty.OpenNoticeFragment.mRouter")
  public static void injectMRouter(OpenNoticeFragment instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }

  // The qualifier matches the one on the target field; the Boolean passed in is unboxed at this
  // call.
  @Named("is_open")
  @InjectedFieldSignature("com.platform.usercenter.ui.empty.OpenNoticeFragment.mIsOpen")
  public static void injectMIsOpen(OpenNoticeFragment instance, boolean mIsOpen) {
    instance.mIsOpen = mIsOpen;
  }
}
