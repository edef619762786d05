/*
 * Sets the mILogoutRepository field of a LogoutDialogActivity. injectMembers pulls a value from
 * the held provider on each call. The static injectMILogoutRepository lets a component assign a
 * value it built itself, as DaggerOpenComponent does.
 */
package com.platform.usercenter.diff.logout;

import com.platform.usercenter.diff.repository.ILogoutRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LogoutDialogActivity_MembersInjector implements MembersInjector<LogoutDialogActivity> {
  private final Provider<ILogoutRepository> mILogoutRepositoryProvider;

  public LogoutDialogActivity_MembersInjector(
      Provider<ILogoutRepository> mILogoutRepositoryProvider) {
    this.mILogoutRepositoryProvider = mILogoutRepositoryProvider;
  }

  public static MembersInjector<LogoutDialogActivity> create(
      Provider<ILogoutRepository> mILogoutRepositoryProvider) {
    return new LogoutDialogActivity_MembersInjector(mILogoutRepositoryProvider);
  }

  @Override
  public void injectMembers(LogoutDialogActivity instance) {
    // Provider.get runs once per injection, so whether activities share a repository depends on
    // how the provider is scoped.
    injectMILogoutRepository(instance, mILogoutRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.diff.logout.LogoutDialogActivity.mILogoutRepository")
  public static void injectMILogoutRepository(LogoutDialogActivity instance,
      ILogoutRepository mILogoutRepository) {
    // This direct assignment requires the field to be accessible from this package.
    instance.mILogoutRepository = mILogoutRepository;
  }
}
