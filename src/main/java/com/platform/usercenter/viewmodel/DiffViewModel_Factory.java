/*
 * Supplies DiffViewModel instances; get and newInstance run the no-argument constructor, which
 * performs the provider lookup each time.
 */
package com.platform.usercenter.viewmodel;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class DiffViewModel_Factory implements Factory<DiffViewModel> {
  @Override
  public DiffViewModel get() {
    return newInstance();
  }

  public static DiffViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DiffViewModel newInstance() {
    return new DiffViewModel();
  }

  /**
   * Created once, when this holder is first touched by create.
   */
  private static final class InstanceHolder {
    private static final DiffViewModel_Factory INSTANCE = new DiffViewModel_Factory();
  }
}
