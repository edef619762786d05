/*
 * Assigns the is_pad-qualified boolean to LocalServiceListDataSource.mIsPad after construction.
 * injectMembers reads the provider and calls the static injectMIsPad, which the factory also calls
 * directly, so both paths set the field the same way.
 */
package com.platform.usercenter.repository.local;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class LocalServiceListDataSource_MembersInjector implements MembersInjector<LocalServiceListDataSource> {
  private final Provider<Boolean> mIsPadProvider;

  public LocalServiceListDataSource_MembersInjector(Provider<Boolean> mIsPadProvider) {
    this.mIsPadProvider = mIsPadProvider;
  }

  public static MembersInjector<LocalServiceListDataSource> create(
      Provider<Boolean> mIsPadProvider) {
    return new LocalServiceListDataSource_MembersInjector(mIsPadProvider);
  }

  @Override
  public void injectMembers(LocalServiceListDataSource instance) {
    injectMIsPad(instance, mIsPadProvider.get());
  }

  @Named("is_pad")
  @InjectedFieldSignature("com.platform.usercenter.repository.local.LocalServiceListDataSource.mIsPad")
  public static void injectMIsPad(LocalServiceListDataSource instance, boolean mIsPad) {
    // This is a direct field write from the same package, so mIsPad must stay accessible outside
    // its class; making it private would break this line.
    instance.mIsPad = mIsPad;
  }
}
