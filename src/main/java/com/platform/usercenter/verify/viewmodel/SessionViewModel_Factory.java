/*
 * Builds SessionViewModel instances; every get or newInstance call runs the no-argument
 * constructor anew.
 */
package com.platform.usercenter.verify.viewmodel;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class SessionViewModel_Factory implements Factory<SessionViewModel> {
  @Override
  public SessionViewModel get() {
    return newInstance();
  }

  public static SessionViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionViewModel newInstance() {
    return new SessionViewModel();
  }

  /**
   * The shared factory is created on the first create call, when this holder class is initialised.
   */
  private static final class InstanceHolder {
    private static final SessionViewModel_Factory INSTANCE = new SessionViewModel_Factory();
  }
}
