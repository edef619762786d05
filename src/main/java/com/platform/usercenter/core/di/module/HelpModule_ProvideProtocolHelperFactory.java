/*
 * Adapts HelpModule's provideProtocolHelper method to Dagger's Factory interface, so each get()
 * call asks the held module for a ProtocolHelper.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class HelpModule_ProvideProtocolHelperFactory implements Factory<ProtocolHelper> {
  private final HelpModule module;

  public HelpModule_ProvideProtocolHelperFactory(HelpModule module) {
    this.module = module;
  }

  public static HelpModule_ProvideProtocolHelperFactory create(HelpModule module) {
    return new HelpModule_ProvideProtocolHelperFactory(module);
  }

  public static ProtocolHelper provideProtocolHelper(HelpModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // missing helper fails here and not later at the point where it is injected.
    return Preconditions.checkNotNullFromProvides(instance.provideProtocolHelper());
  }

  @Override
  public ProtocolHelper get() {
    return provideProtocolHelper(module);
  }
}
