/*
 * Factory that produces AccountSpHelper through AppModule.provideAccountSpHelper, using a context
 * from its provider.
 */
package com.platform.usercenter.core.di.module;

import android.content.Context;

import com.platform.usercenter.core.manager.AccountSpHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings("nullness:initialization.fields.uninitialized")
public final class AppModule_ProvideAccountSpHelperFactory implements Factory<AccountSpHelper> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideAccountSpHelperFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountSpHelper get() {
    // Every call fetches a context and asks the module again, so repeated calls return whatever
    // AccountSpHelper.getInstance returns for that context.
    return provideAccountSpHelper(module, contextProvider.get());
  }

  public static AppModule_ProvideAccountSpHelperFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideAccountSpHelperFactory(module, contextProvider);
  }

  public static AccountSpHelper provideAccountSpHelper(AppModule instance, Context context) {
    // Uses checkNotNull with an explicit message, so a null helper throws NullPointerException
    // reading "Cannot return null from a non-@Nullable @Provides method".
    return Preconditions.checkNotNull(instance.provideAccountSpHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
