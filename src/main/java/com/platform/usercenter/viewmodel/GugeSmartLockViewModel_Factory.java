/*
 * Dagger factory for a view model with no dependencies. create returns one shared factory, while
 * get and newInstance build a new view model on each call.
 */
package com.platform.usercenter.viewmodel;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class GugeSmartLockViewModel_Factory implements Factory<GugeSmartLockViewModel> {
  @Override
  public GugeSmartLockViewModel get() {
    return newInstance();
  }

  public static GugeSmartLockViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GugeSmartLockViewModel newInstance() {
    return new GugeSmartLockViewModel();
  }

  /**
   * The JVM initialises INSTANCE on first access to this holder class, which makes creation lazy
   * and thread-safe.
   */
  private static final class InstanceHolder {
    private static final GugeSmartLockViewModel_Factory INSTANCE = new GugeSmartLockViewModel_Factory();
  }
}
