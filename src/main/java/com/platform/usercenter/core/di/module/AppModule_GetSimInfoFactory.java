/*
 * Factory that resolves the sim_info list by calling AppModule.getSimInfo with a context obtained
 * from its provider.
 */
package com.platform.usercenter.core.di.module;

import android.content.Context;
import android.telephony.SubscriptionInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetSimInfoFactory implements Factory<List<SubscriptionInfo>> {

  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_GetSimInfoFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AppModule_GetSimInfoFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_GetSimInfoFactory(module, contextProvider);
  }

  // checkNotNullFromProvides throws NullPointerException on a null result; getSimInfo returns an
  // empty list instead of null on every path, so this check passes.
  public static List<SubscriptionInfo> getSimInfo(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.getSimInfo(context));
  }

  @Override
  public List<SubscriptionInfo> get() {
    // A new context is fetched and getSimInfo is rerun on each call; nothing is cached here.
    return getSimInfo(module, contextProvider.get());
  }
}
