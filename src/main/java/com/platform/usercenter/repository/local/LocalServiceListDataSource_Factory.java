/*
 * Builds LocalServiceListDataSource in two steps. First the constructor takes four boolean flags,
 * then the is_pad flag is written into the mIsPad field through
 * LocalServiceListDataSource_MembersInjector. get performs both steps, while newInstance performs
 * only the first. A caller using newInstance alone must therefore set mIsPad itself.
 */
package com.platform.usercenter.repository.local;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LocalServiceListDataSource_Factory implements Factory<LocalServiceListDataSource> {
  private final Provider<Boolean> isExpProvider;

  private final Provider<Boolean> isOpenProvider;

  private final Provider<Boolean> hasNeedScreenPassProvider;

  private final Provider<Boolean> isEuropeProvider;

  /**
   * Kept apart from the constructor flags because mIsPad is filled by field injection, not by a
   * constructor argument.
   */
  private final Provider<Boolean> mIsPadProvider;

  public LocalServiceListDataSource_Factory(Provider<Boolean> isExpProvider,
      Provider<Boolean> isOpenProvider2, Provider<Boolean> hasNeedScreenPassProvider,
      Provider<Boolean> isEuropeProvider, Provider<Boolean> mIsPadProvider) {
    this.isExpProvider = isExpProvider;
    this.isOpenProvider = isOpenProvider2;
    this.hasNeedScreenPassProvider = hasNeedScreenPassProvider;
    this.isEuropeProvider = isEuropeProvider;
    this.mIsPadProvider = mIsPadProvider;
  }

  @Override
  public LocalServiceListDataSource get() {
    // Each Provider<Boolean> is unboxed when passed to newInstance, so any provider returning null
    // throws NullPointerException before the object exists.
    LocalServiceListDataSource instance = newInstance(isExpProvider.get(), isOpenProvider.get(), hasNeedScreenPassProvider.get(), isEuropeProvider.get());
    // Runs after the constructor returns, so code inside the constructor cannot rely on mIsPad.
    LocalServiceListDataSource_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    return instance;
  }

  public static LocalServiceListDataSource_Factory create(Provider<Boolean> isExpProvider,
      Provider<Boolean> isOpenProvider2, Provider<Boolean> hasNeedScreenPassProvider,
      Provider<Boolean> isEuropeProvider, Provider<Boolean> mIsPadProvider) {
    return new LocalServiceListDataSource_Factory(isExpProvider, isOpenProvider2, hasNeedScreenPassProvider, isEuropeProvider, mIsPadProvider);
  }

  public static LocalServiceListDataSource newInstance(boolean isExp, boolean isOpen,
      boolean hasNeedSceenPass, boolean isEuropeCountry) {
    return new LocalServiceListDataSource(isExp, isOpen, hasNeedSceenPass, isEuropeCountry);
  }
}
