/*
 * Writes a ViewModelProvider.Factory and an ARouter into ChooseLoginFragment's mFactory and
 * mRouter fields. injectMembers takes one value from each provider per call and assigns it through
 * the static methods, which can also be called separately. The fields must be set before the
 * fragment's onCreate, which uses mFactory to get its view models.
 */
package com.platform.usercenter.ui.onkey.login;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChooseLoginFragment_MembersInjector implements MembersInjector<ChooseLoginFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<ARouter> mRouterProvider;

  public ChooseLoginFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<ARouter> mRouterProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mRouterProvider = mRouterProvider;
  }

  public static MembersInjector<ChooseLoginFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<ARouter> mRouterProvider) {
    return new ChooseLoginFragment_MembersInjector(mFactoryProvider, mRouterProvider);
  }

  @Override
  public void injectMembers(ChooseLoginFragment instance) {
    // The two writes are independent of each other, so their order does not matter; both must
    // finish before the fragment reaches onCreate.
    injectMFactory(instance, mFactoryProvider.get());
    injectMRouter(instance, mRouterProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.login.ChooseLoginFragment.mFactory")
  public static void injectMFactory(ChooseLoginFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.login.ChooseLoginFragment.mRouter")
  public static void injectMRouter(ChooseLoginFragment instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }
}
