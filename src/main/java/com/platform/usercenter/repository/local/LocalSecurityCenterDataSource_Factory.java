/*
 * Creates LocalSecurityCenterDataSource objects from a Boolean provider; get reads the current
 * isExp value on each call and passes it to the constructor through newInstance.
 */
package com.platform.usercenter.repository.local;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LocalSecurityCenterDataSource_Factory implements Factory<LocalSecurityCenterDataSource> {
  private final Provider<Boolean> isExpProvider;

  public LocalSecurityCenterDataSource_Factory(Provider<Boolean> isExpProvider3) {
    this.isExpProvider = isExpProvider3;
  }

  @Override
  public LocalSecurityCenterDataSource get() {
    // The Boolean is unboxed to boolean when passed to newInstance, so a provider returning null
    // throws NullPointerException here.
    return newInstance(isExpProvider.get());
  }

  public static LocalSecurityCenterDataSource_Factory create(
      Provider<Boolean> isExpProvider3) {
    return new LocalSecurityCenterDataSource_Factory(isExpProvider3);
  }

  public static LocalSecurityCenterDataSource newInstance(boolean isExp) {
    return new LocalSecurityCenterDataSource(isExp);
  }
}
