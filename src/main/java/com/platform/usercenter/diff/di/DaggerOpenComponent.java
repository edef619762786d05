/*
 * Implements OpenComponent with one injection target. inject hands a LogoutDialogActivity to a
 * helper, which builds a LogoutRepository from the parent HtClientComponent's storage repository
 * and assigns it to the activity's field. The Builder must be given an HtClientComponent before
 * build, or build fails its requirement check.
 */
package com.platform.usercenter.diff.di;

import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.diff.di.module.ApkRepositoryModule;
import com.platform.usercenter.diff.logout.LogoutDialogActivity;
import com.platform.usercenter.diff.logout.LogoutDialogActivity_MembersInjector;
import com.platform.usercenter.diff.repository.LogoutRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DaggerOpenComponent implements OpenComponent {
  private final HtClientComponent htClientComponent;

  private DaggerOpenComponent(Builder builder) {
    this.htClientComponent = builder.htClientComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  private LogoutDialogActivity injectLogoutDialogActivity(LogoutDialogActivity instance) {
    // Nothing is cached here: each injection constructs a new LogoutRepository, so two activities
    // never receive the same instance.
    LogoutDialogActivity_MembersInjector.injectMILogoutRepository(instance, logoutRepository());
    return instance;
  }

  private LogoutRepository logoutRepository() {
    // The parent's storageRepository result is null-checked at this point, so a parent that
    // returns null fails during injection rather than inside the repository.
    return new LogoutRepository(Preconditions.checkNotNullFromComponent(htClientComponent.storageRepository()));
  }

  @Override
  public void inject(LogoutDialogActivity arg0) {
    injectLogoutDialogActivity(arg0);
  }

  public static final class Builder {
    private HtClientComponent htClientComponent;

    private Builder() {
    }

    @Deprecated
    public Builder apkRepositoryModule(ApkRepositoryModule apkRepositoryModule) {
      // The module argument is only null-checked, and nothing from it is kept.
      Preconditions.checkNotNull(apkRepositoryModule);
      return this;
    }

    public OpenComponent build() {
      Preconditions.checkBuilderRequirement(htClientComponent, HtClientComponent.class);
      return new DaggerOpenComponent(this);
    }

    public Builder htClientComponent(HtClientComponent htClientComponent) {
      this.htClientComponent = Preconditions.checkNotNull(htClientComponent);
      return this;
    }
  }
}
