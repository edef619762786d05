/*
 * Supplies the ProtocolHelper built by HelperModule; get() and provideProtocolHelper both end in
 * the module call, and Preconditions turns a null result into a NullPointerException.
 */
package com.platform.usercenter.verify.di.module;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class HelperModule_ProvideProtocolHelperFactory implements Factory<ProtocolHelper> {
  private final HelperModule module;

  public HelperModule_ProvideProtocolHelperFactory(HelperModule module) {
    this.module = module;
  }

  @Override
  public ProtocolHelper get() {
    // Nothing is cached here: each get() asks the module for a helper again, so whether callers
    // share one instance depends on HelperModule.
    return provideProtocolHelper(module);
  }

  public static HelperModule_ProvideProtocolHelperFactory create(HelperModule module) {
    return new HelperModule_ProvideProtocolHelperFactory(module);
  }

  public static ProtocolHelper provideProtocolHelper(HelperModule instance) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideProtocolHelper());
  }
}
