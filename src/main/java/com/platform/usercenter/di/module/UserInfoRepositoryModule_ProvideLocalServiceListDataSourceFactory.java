/*
 * Builds a LocalServiceListDataSource: get() reads four @Named boolean flags from their providers
 * and passes them, with the held module, to
 * UserInfoRepositoryModule.provideLocalServiceListDataSource, which returns a new instance each
 * time.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.local.LocalServiceListDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Factory for UserInfoRepositoryModule.provideLocalServiceListDataSource */
@DaggerGenerated
public final class UserInfoRepositoryModule_ProvideLocalServiceListDataSourceFactory
    implements Factory<LocalServiceListDataSource> {

  private final UserInfoRepositoryModule module;

  /**
   * The four Provider<Boolean> fields share one type, so the compiler cannot catch a mix-up; the
   * constructor and create() must receive them in the order isExp, isOpen, hasNeedScreenPass,
   * isEurope.
   */
  private final Provider<Boolean> isExpProvider;

  private final Provider<Boolean> isOpenProvider;

  private final Provider<Boolean> hasNeedScreenPassProvider;

  private final Provider<Boolean> isEuropeProvider;

  public UserInfoRepositoryModule_ProvideLocalServiceListDataSourceFactory(
      UserInfoRepositoryModule module,
      Provider<Boolean> isExpProvider,
      Provider<Boolean> isOpenProvider,
      Provider<Boolean> hasNeedScreenPassProvider,
      Provider<Boolean> isEuropeProvider) {
    this.module = module;
    this.isExpProvider = isExpProvider;
    this.isOpenProvider = isOpenProvider;
    this.hasNeedScreenPassProvider = hasNeedScreenPassProvider;
    this.isEuropeProvider = isEuropeProvider;
  }

  @Override
  public LocalServiceListDataSource get() {
    // Flags are read fresh on every call and unboxed by the static method's signature, so a null
    // Boolean from any provider throws NullPointerException before the module runs.
    return provideLocalServiceListDataSource(
        module,
        isExpProvider.get(),
        isOpenProvider.get(),
        hasNeedScreenPassProvider.get(),
        isEuropeProvider.get());
  }

  public static UserInfoRepositoryModule_ProvideLocalServiceListDataSourceFactory create(
      UserInfoRepositoryModule module,
      Provider<Boolean> isExpProvider,
      Provider<Boolean> isOpenProvider,
      Provider<Boolean> hasNeedScreenPassProvider,
      Provider<Boolean> isEuropeProvider) {
    return new UserInfoRepositoryModule_ProvideLocalServiceListDataSourceFactory(
        module, isExpProvider, isOpenProvider, hasNeedScreenPassProvider, isEuropeProvider);
  }

  /**
   * Static entry point so generated components can call the module directly; wraps the result with
   * Preconditions.checkNotNullFromProvides.
   */
  public static LocalServiceListDataSource provideLocalServiceListDataSource(
      UserInfoRepositoryModule instance,
      boolean isExp,
      boolean isOpen,
      boolean hasNeedScreenPass,
      boolean isEurope) {
    // Positional order matches the module method. For example, isExp true with the rest false
    // reaches the constructor as (true, false, false, false).
    return Preconditions.checkNotNullFromProvides(
        instance.provideLocalServiceListDataSource(isExp, isOpen, hasNeedScreenPass, isEurope));
  }
}
