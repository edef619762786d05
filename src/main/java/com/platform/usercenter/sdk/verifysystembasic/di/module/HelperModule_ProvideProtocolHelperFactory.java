/*
 * Lets the graph obtain a ProtocolHelper from a HelperModule instance. create only stores the
 * module, and get() delegates to the static provideProtocolHelper, which runs the module method
 * and checks its result.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class HelperModule_ProvideProtocolHelperFactory
    implements Factory<ProtocolHelper> {
  private final HelperModule module;

  public HelperModule_ProvideProtocolHelperFactory(HelperModule module) {
    this.module = module;
  }

  @Override
  public ProtocolHelper get() {
    return provideProtocolHelper(module);
  }

  public static HelperModule_ProvideProtocolHelperFactory create(HelperModule module) {
    return new HelperModule_ProvideProtocolHelperFactory(module);
  }

  public static ProtocolHelper provideProtocolHelper(HelperModule instance) {
    // A null returned by the module method throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideProtocolHelper());
  }
}
