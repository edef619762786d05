/*
 * Supplies the "is_feed_back" flag to Dagger by delegating to the module, which answers false
 * whenever the feedback lookup fails.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class ProxyModule_ProvideIsFeedbackFactory implements Factory<Boolean> {
  private final ProxyModule module;

  public ProxyModule_ProvideIsFeedbackFactory(ProxyModule module) {
    this.module = module;
  }

  public static ProxyModule_ProvideIsFeedbackFactory create(ProxyModule module) {
    return new ProxyModule_ProvideIsFeedbackFactory(module);
  }

  public static boolean provideIsFeedback(ProxyModule instance) {
    // Returns a primitive boolean, so there is no null check; get() boxes it into a Boolean.
    return instance.provideIsFeedback();
  }

  @Override
  public Boolean get() {
    return provideIsFeedback(module);
  }
}
