/*
 * Sets BaseAccountActivity's mIsPad from a Boolean provider; its static injectMIsPad is also what
 * the subclass injector calls, so both set the field the same way.
 */
package com.platform.usercenter.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class BaseAccountActivity_MembersInjector implements MembersInjector<BaseAccountActivity> {
  private final Provider<Boolean> mIsPadProvider;

  public BaseAccountActivity_MembersInjector(Provider<Boolean> mIsPadProvider) {
    this.mIsPadProvider = mIsPadProvider;
  }

  public static MembersInjector<BaseAccountActivity> create(Provider<Boolean> mIsPadProvider) {
    return new BaseAccountActivity_MembersInjector(mIsPadProvider);
  }

  @Override
  public void injectMembers(BaseAccountActivity instance) {
    // The provider's Boolean is unboxed here, so a null value would throw NullPointerException.
    injectMIsPad(instance, mIsPadProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.BaseAccountActivity.mIsPad")
  @Named("is_pad")
  public static void injectMIsPad(BaseAccountActivity instance, boolean mIsPad) {
    instance.mIsPad = mIsPad;
  }
}
