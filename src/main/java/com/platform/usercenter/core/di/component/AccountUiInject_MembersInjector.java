/*
 * Writes AccountUiInject's androidInjector field from a provider, and is used when
 * AccountCoreComponent injects that singleton.
 */
package com.platform.usercenter.core.di.component;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountUiInject_MembersInjector implements MembersInjector<AccountUiInject> {
  // Queried once per injectMembers call; any caching belongs to the provider itself.
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public AccountUiInject_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  // Static factory equivalent to the constructor.
  public static MembersInjector<AccountUiInject> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new AccountUiInject_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(AccountUiInject instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  // Assigns the package-private field directly, which is possible only because this class shares
  // AccountUiInject's package; the annotation records which field is written.
  @InjectedFieldSignature("com.platform.usercenter.core.di.component.AccountUiInject.androidInjector")
  public static void injectAndroidInjector(AccountUiInject instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
