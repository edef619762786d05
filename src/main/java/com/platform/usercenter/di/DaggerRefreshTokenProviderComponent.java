/*
 * Implements RefreshTokenProviderComponent by wiring a RefreshTokenRepository into a RefreshToken
 * instance. A Builder collects a required CoreComponent and an optional DiffRepositoryModule, and
 * build() stores both in the component. Each inject call does three things: it builds a remote
 * data source from the module and the CoreComponent's Retrofit, wraps that source with the
 * CoreComponent's storage repository into a new repository, and sets the repository on the
 * instance. Nothing is cached, so every injection gets its own repository and data source.
 */
package com.platform.usercenter.di;

import com.platform.usercenter.RefreshToken;
import com.platform.usercenter.RefreshToken_MembersInjector;
import com.platform.usercenter.ac.storage.di.CoreComponent;
import com.platform.usercenter.di.module.DiffRepositoryModule;
import com.platform.usercenter.di.module.DiffRepositoryModule_ProvideRefreshTokenDataSourceFactory;
import com.platform.usercenter.repository.RefreshTokenRepository;
import com.platform.usercenter.repository.RefreshTokenRepository_Factory;
import com.platform.usercenter.repository.remote.RefreshTokenDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DaggerRefreshTokenProviderComponent implements RefreshTokenProviderComponent {
  /**
   * Kept for the component's lifetime; each injection asks it again for Retrofit and the storage
   * repository.
   */
  private final CoreComponent coreComponent;

  private final DiffRepositoryModule diffRepositoryModule;

  private DaggerRefreshTokenProviderComponent(DiffRepositoryModule diffRepositoryModuleParam,
      CoreComponent coreComponentParam) {
    this.coreComponent = coreComponentParam;
    this.diffRepositoryModule = diffRepositoryModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Sets the repository field on the given instance and returns that same object; the repository
   * is built anew on each call.
   */
  private RefreshToken injectRefreshToken(RefreshToken instance) {
    RefreshToken_MembersInjector.injectMRefreshTokenRepository(instance, refreshTokenRepository());
    return instance;
  }

  private RefreshTokenRepository refreshTokenRepository() {
    // The storage repository is null-checked here, so a CoreComponent that returns null fails at
    // injection time, not at build time.
    return RefreshTokenRepository_Factory.newInstance(remoteRefreshTokenDataSource(), Preconditions.checkNotNullFromComponent(coreComponent.storageRepository()));
  }

  private RefreshTokenDataSource remoteRefreshTokenDataSource() {
    return DiffRepositoryModule_ProvideRefreshTokenDataSourceFactory.provideRefreshTokenDataSource(diffRepositoryModule, Preconditions.checkNotNullFromComponent(coreComponent.getRetrofit()));
  }

  @Override
  public void inject(RefreshToken instance) {
    injectRefreshToken(instance);
  }

  public static final class Builder {
    private CoreComponent coreComponent;

    private DiffRepositoryModule diffRepositoryModule;

    private Builder() {
    }

    /**
     * Supplies a default DiffRepositoryModule when none was set, but fails if coreComponent() was
     * never called, since the component cannot create one itself.
     */
    public RefreshTokenProviderComponent build() {
      if (diffRepositoryModule == null) {
        this.diffRepositoryModule = new DiffRepositoryModule();
      }
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new DaggerRefreshTokenProviderComponent(diffRepositoryModule, coreComponent);
    }

    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    public Builder diffRepositoryModule(DiffRepositoryModule diffRepositoryModule) {
      this.diffRepositoryModule = Preconditions.checkNotNull(diffRepositoryModule);
      return this;
    }
  }
}
