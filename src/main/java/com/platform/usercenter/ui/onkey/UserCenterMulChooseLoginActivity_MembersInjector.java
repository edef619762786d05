/*
 * Fills the injectable fields of UserCenterMulChooseLoginActivity from eight Dagger providers. The
 * constructor or create stores the providers once. Each injectMembers call then takes one value
 * from every provider and writes it into the activity. It starts with the mIsPad field, which
 * BaseAccountActivity_MembersInjector handles, and then sets the activity's own seven fields. Each
 * static inject method assigns a single field directly, so it can also be called on its own; this
 * needs those fields to be reachable from this package.
 */
package com.platform.usercenter.ui.onkey;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.work.JsDomainsWhiteWork;
import com.platform.usercenter.core.work.RegisterConfigurationsWork;
import com.platform.usercenter.ui.BaseAccountActivity_MembersInjector;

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
public final class UserCenterMulChooseLoginActivity_MembersInjector implements MembersInjector<UserCenterMulChooseLoginActivity> {
  // Supplies the pad flag. It has the same Boolean type as mIsExpProvider, so only the parameter
  // position in the constructor and in create keeps the two apart; swapping them would still
  // compile.
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<JsDomainsWhiteWork> mJsDomainsWhiteWorkProvider;

  private final Provider<RegisterConfigurationsWork> mRegisterConfigurationsWorkProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<ARouter> mRouterProvider;

  private final Provider<IDiffProvider> mDiffProvider;

  private final Provider<IAccountProvider> mAccountProvider;

  // Providers are stored as given, with no null checks; a null provider fails only later, when
  // injectMembers calls get on it.
  public UserCenterMulChooseLoginActivity_MembersInjector(
      Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<JsDomainsWhiteWork> mJsDomainsWhiteWorkProvider,
      Provider<RegisterConfigurationsWork> mRegisterConfigurationsWorkProvider,
      Provider<Boolean> mIsExpProvider,
      Provider<ARouter> mRouterProvider,
      Provider<IDiffProvider> mDiffProvider,
      Provider<IAccountProvider> mAccountProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mJsDomainsWhiteWorkProvider = mJsDomainsWhiteWorkProvider;
    this.mRegisterConfigurationsWorkProvider = mRegisterConfigurationsWorkProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mRouterProvider = mRouterProvider;
    this.mDiffProvider = mDiffProvider;
    this.mAccountProvider = mAccountProvider;
  }

  public static MembersInjector<UserCenterMulChooseLoginActivity> create(
      Provider<Boolean> mIsPadProvider, Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<JsDomainsWhiteWork> mJsDomainsWhiteWorkProvider,
      Provider<RegisterConfigurationsWork> mRegisterConfigurationsWorkProvider,
      Provider<Boolean> mIsExpProvider, Provider<ARouter> mRouterProvider,
      Provider<IDiffProvider> mDiffProvider, Provider<IAccountProvider> mAccountProvider) {
    // Only forwards to the constructor, with the parameters in the same order, including the two
    // Boolean providers.
    return new UserCenterMulChooseLoginActivity_MembersInjector(mIsPadProvider, mFactoryProvider, mJsDomainsWhiteWorkProvider, mRegisterConfigurationsWorkProvider, mIsExpProvider, mRouterProvider, mDiffProvider, mAccountProvider);
  }

  @Override
  public void injectMembers(UserCenterMulChooseLoginActivity instance) {
    // mIsPad belongs to the base activity, so this reuses that injector's static method instead of
    // assigning the field here. It runs before the activity's own fields are set.
    BaseAccountActivity_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    injectMJsDomainsWhiteWork(instance, mJsDomainsWhiteWorkProvider.get());
    injectMRegisterConfigurationsWork(instance, mRegisterConfigurationsWorkProvider.get());
    // get returns a Boolean that is unboxed into injectMIsExp's boolean parameter, so a null from
    // the provider throws NullPointerException here.
    injectMIsExp(instance, mIsExpProvider.get());
    injectMRouter(instance, mRouterProvider.get());
    injectMDiffProvider(instance, mDiffProvider.get());
    injectMAccountProvider(instance, mAccountProvider.get());
  }

  // Plain field write with no checks, so a null factory is stored as is.
  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity.mFactory")
  public static void injectMFactory(UserCenterMulChooseLoginActivity instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity.mJsDomainsWhiteWork")
  public static void injectMJsDomainsWhiteWork(UserCenterMulChooseLoginActivity instance,
      JsDomainsWhiteWork mJsDomainsWhiteWork) {
    instance.mJsDomainsWhiteWork = mJsDomainsWhiteWork;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity.mRegisterConfigurationsWork")
  public static void injectMRegisterConfigurationsWork(UserCenterMulChooseLoginActivity instance,
      RegisterConfigurationsWork mRegisterConfigurationsWork) {
    instance.mRegisterConfigurationsWork = mRegisterConfigurationsWork;
  }

  // The Named qualifier "is_exp" picks which Boolean binding feeds this field, since the pad flag
  // is also a Boolean.
  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity.mIsExp")
  @Named("is_exp")
  public static void injectMIsExp(UserCenterMulChooseLoginActivity instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity.mRouter")
  public static void injectMRouter(UserCenterMulChooseLoginActivity instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity.mDiffProvider")
  public static void injectMDiffProvider(UserCenterMulChooseLoginActivity instance,
      IDiffProvider mDiffProvider) {
    instance.mDiffProvider = mDiffProvider;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity.mAccountProvider")
  public static void injectMAccountProvider(UserCenterMulChooseLoginActivity instance,
      IAccountProvider mAccountProvider) {
    instance.mAccountProvider = mAccountProvider;
  }
}
