/*
 * Dagger factory that builds JsDomainsWhiteWork. Each get() pulls a Context and a ConfigApi from
 * its two providers and hands them to newInstance, so every call returns a new instance rather
 * than a cached one.
 */
package com.platform.usercenter.core.work;

import android.content.Context;

import com.platform.usercenter.api.ConfigApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class JsDomainsWhiteWork_Factory implements Factory<JsDomainsWhiteWork> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigApi> apiProvider;

  public JsDomainsWhiteWork_Factory(Provider<Context> contextProvider,
      Provider<ConfigApi> apiProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public JsDomainsWhiteWork get() {
    return newInstance(contextProvider.get(), apiProvider.get());
  }

  public static JsDomainsWhiteWork_Factory create(Provider<Context> contextProvider,
      Provider<ConfigApi> apiProvider) {
    return new JsDomainsWhiteWork_Factory(contextProvider, apiProvider);
  }

  /**
   * Static builder used by get(). It can also be called directly when both dependencies are
   * already at hand, since it sits in the constructor's package.
   */
  public static JsDomainsWhiteWork newInstance(Context context, ConfigApi configApi) {
    return new JsDomainsWhiteWork(context, configApi);
  }
}
