/*
 * Dagger factory for SessionViewModel, which has no dependencies: one stateless factory instance
 * is shared, created when create first loads InstanceHolder, and every get returns a new
 * SessionViewModel.
 */
package com.platform.usercenter.sdk.verifysystembasic.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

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

  private static final class InstanceHolder {
    private static final SessionViewModel_Factory INSTANCE = new SessionViewModel_Factory();
  }
}
