/*
 * A Dagger members injector that fills UserCenterContainerActivity's injected fields from three
 * providers. injectMembers pulls a value from each provider at call time. It sets the base class's
 * pad flag through that class's injector, then sets mFactory and mIsExp through the static methods
 * here.
 */
package com.platform.usercenter.ui.open;

import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.ui.BaseAccountActivity_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class UserCenterContainerActivity_MembersInjector implements MembersInjector<UserCenterContainerActivity> {
  /**
   * Supplies the pad flag that belongs to the base class, not to this activity.
   */
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public UserCenterContainerActivity_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<UserCenterContainerActivity> create(
      Provider<Boolean> mIsPadProvider, Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    return new UserCenterContainerActivity_MembersInjector(mIsPadProvider, mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(UserCenterContainerActivity instance) {
    // The base class field is filled first, then this class's own fields. Each get() runs per
    // injection, so an unscoped binding supplies a fresh value for every instance.
    BaseAccountActivity_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.open.UserCenterContainerActivity.mFactory")
  public static void injectMFactory(UserCenterContainerActivity instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.ui.open.UserCenterContainerActivity.mIsExp")
  public static void injectMIsExp(UserCenterContainerActivity instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
