package com.platform.usercenter.core.di.component;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ac.storage.di.CoreComponent;
import com.platform.usercenter.ac.storage.repository.IStorageRepository;
import com.platform.usercenter.boot.di.BootLoginModule_BootAccountLoginActivityInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootLoginSuccessFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootMainFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootOneKeyFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootOverseaMainFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootPasswordLoginFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootSetPasswordFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootVerifyCodeLoginFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootVerifyMainLoginFragmentInject;
import com.platform.usercenter.boot.ui.BaseBootFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootAccountLoginActivity;
import com.platform.usercenter.boot.ui.BootAccountLoginActivity_MembersInjector;
import com.platform.usercenter.boot.ui.BootLoginSuccessFragment;
import com.platform.usercenter.boot.ui.BootLoginSuccessFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootMainFragment;
import com.platform.usercenter.boot.ui.BootMainFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootOneKeyFragment;
import com.platform.usercenter.boot.ui.BootOneKeyFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootOverseaMainFragment;
import com.platform.usercenter.boot.ui.BootOverseaMainFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootPasswordLoginFragment;
import com.platform.usercenter.boot.ui.BootPasswordLoginFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootSetPasswordFragment;
import com.platform.usercenter.boot.ui.BootSetPasswordFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootVerifyCodeLoginFragment;
import com.platform.usercenter.boot.ui.BootVerifyCodeLoginFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootVerifyMainLoginFragment;
import com.platform.usercenter.boot.ui.BootVerifyMainLoginFragment_MembersInjector;
import com.platform.usercenter.core.di.module.AppModule;
import com.platform.usercenter.core.di.module.HelpModule;
import com.platform.usercenter.core.di.module.ProxyModule;
import com.platform.usercenter.di.module.RepositoryModule;
import com.platform.usercenter.ui.BaseAccountActivity_MembersInjector;
import com.platform.usercenter.viewmodel.AccountViewModelFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import inject.Provider;

import retrofit2.Retrofit;

/*
 * Generated Dagger component. Holds the subcomponent implementations and factories
 * for the boot login screens, plus the provider wrappers for Retrofit and the
 * storage repository taken from the CoreComponent.
 */
@DaggerGenerated
public final class DaggerHtClientComponent implements HtClientComponent {
  /**
   * Read by the activity and oversea-main injectors. Nothing shown assigns it, so get() relies on
   * it being set before any injection runs.
   */
  private Provider<ARouter> provideARouterProvider;

  /**
   * Read as the isPad flag by the activity and by every boot fragment's base injector. A null here
   * would fail on get() during injection.
   */
  private Provider<Boolean> providerIsPadProvider;

  /**
   * Read as the isExp flag by every injector except BootSetPasswordFragment's, which takes no such
   * value.
   */
  private Provider<Boolean> provideIsExpProvider;

  /**
   * Held for the component's lifetime; the Retrofit and storage provider wrappers read from it on
   * each get() rather than caching the result.
   */
  private final CoreComponent coreComponent;

  private static final class Factory implements HtClientComponent.Factory {
    @Override
    public HtClientComponent create(CoreComponent coreComponent,
        AppModule appModule) {
      // Null checks run before construction, so a missing CoreComponent or AppModule fails here
      // rather than later on the first injection.
      Preconditions.checkNotNull(coreComponent);
      Preconditions.checkNotNull(appModule);
      // ProxyModule is built here and never supplied by the caller, so the factory only needs the
      // CoreComponent and the AppModule.
      return new DaggerHtClientComponent(appModule, new ProxyModule(), coreComponent);
    }
  }

  /**
   * Adapts CoreComponent.getRetrofit() to a Provider. Each get() calls back into the
   * CoreComponent, so whatever scoping applies is the CoreComponent's own.
   */
  private static final class com_platform_usercenter_ac_storage_di_CoreComponent_getRetrofit implements Provider<Retrofit> {
    private final CoreComponent coreComponent;

    com_platform_usercenter_ac_storage_di_CoreComponent_getRetrofit(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Retrofit get() {
      // A null Retrofit from the CoreComponent throws here with a component-specific message
      // instead of being handed to a consumer.
      return Preconditions.checkNotNullFromComponent(coreComponent.getRetrofit());
    }
  }

  /**
   * Adapts CoreComponent.storageRepository() to a Provider in the same way. Each get() asks the
   * CoreComponent again.
   */
  private static final class com_platform_usercenter_ac_storage_di_CoreComponent_storageRepository implements Provider<IStorageRepository> {
    private final CoreComponent coreComponent;

    com_platform_usercenter_ac_storage_di_CoreComponent_storageRepository(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public IStorageRepository get() {
      // A null repository from the CoreComponent fails at this point rather than inside whatever
      // consumes it.
      return Preconditions.checkNotNullFromComponent(coreComponent.storageRepository());
    }
  }

  /**
   * Inner class, so every AccountCoreComponent it creates shares the outer component's ARouter,
   * isPad and isExp providers.
   */
  private final class AccountCoreComponentFactory implements AccountCoreComponent.Factory {
    @Override
    public AccountCoreComponent create() {
      // Each create() builds fresh RepositoryModule and HelpModule instances, so nothing from
      // these modules is shared between two AccountCoreComponents.
      return new AccountCoreComponentImpl(new RepositoryModule(), new HelpModule());
    }
  }

  /**
   * Owns the view-model factory provider used by every boot screen injector below. The module
   * arguments are accepted but not stored.
   */
  private final class AccountCoreComponentImpl implements AccountCoreComponent {
    /**
     * Every injector calls get() on this. No assignment is shown, so it must be set before the
     * first inject call.
     */
    private Provider<AccountViewModelFactory> accountViewModelFactoryProvider;

    private AccountCoreComponentImpl(RepositoryModule repositoryModuleParam, HelpModule helpModuleParam) {
    }

    /**
     * The activity subcomponent holds no state. The activity passed to create() is only
     * null-checked and is not kept.
     */
    private final class BootAccountLoginActivitySubcomponentFactory implements BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent.Factory {
      @Override
      public BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent create(BootAccountLoginActivity activity) {
        // A null activity fails when the subcomponent is created rather than later when inject is
        // called.
        Preconditions.checkNotNull(activity);
        return new BootAccountLoginActivitySubcomponentImpl(activity);
      }
    }

    private final class BootAccountLoginActivitySubcomponentImpl implements BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent {
      private BootAccountLoginActivitySubcomponentImpl(BootAccountLoginActivity activity) {
      }

      @Override
      public void inject(BootAccountLoginActivity activity) {
        injectBootAccountLoginActivity(activity);
      }

      /**
       * Sets four members. isPad goes through the base-activity injector and the other three
       * through the activity's own injector. Each get() is a fresh read, so a later value change
       * reaches only instances injected after it.
       */
      private BootAccountLoginActivity injectBootAccountLoginActivity(BootAccountLoginActivity instance) {
        // isPad is a field of the shared base activity, which is why it goes through
        // BaseAccountActivity_MembersInjector.
        BaseAccountActivity_MembersInjector.injectMIsPad(instance, providerIsPadProvider.get());
        BootAccountLoginActivity_MembersInjector.injectMRouter(instance, provideARouterProvider.get());
        BootAccountLoginActivity_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        BootAccountLoginActivity_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        return instance;
      }
    }

    /**
     * Same pattern for the main fragment. The fragment is checked for null but not retained.
     */
    private final class BootMainFragmentSubcomponentFactory implements BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent.Factory {
      @Override
      public BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent create(BootMainFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BootMainFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BootMainFragmentSubcomponentImpl implements BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent {
      private BootMainFragmentSubcomponentImpl(BootMainFragment fragment) {
      }

      @Override
      public void inject(BootMainFragment fragment) {
        injectBootMainFragment(fragment);
      }

      /**
       * Unlike the other boot fragments, BootMainFragment gets no isPad injection. It only
       * receives the view-model factory and isExp.
       */
      private BootMainFragment injectBootMainFragment(BootMainFragment instance) {
        BootMainFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        BootMainFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        return instance;
      }
    }

    private final class BootOneKeyFragmentSubcomponentFactory implements BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent.Factory {
      @Override
      public BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent create(BootOneKeyFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BootOneKeyFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BootOneKeyFragmentSubcomponentImpl implements BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent {
      private BootOneKeyFragmentSubcomponentImpl(BootOneKeyFragment fragment) {
      }

      @Override
      public void inject(BootOneKeyFragment fragment) {
        injectBootOneKeyFragment(fragment);
      }

      /**
       * The base fragment's isPad goes in first, then this fragment's own factory and isExp. Each
       * setter writes a separate field, so the order does not change the result.
       */
      private BootOneKeyFragment injectBootOneKeyFragment(BootOneKeyFragment instance) {
        BaseBootFragment_MembersInjector.injectMIsPad(instance, providerIsPadProvider.get());
        BootOneKeyFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        BootOneKeyFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        return instance;
      }
    }

    private final class BootPasswordLoginFragmentSubcomponentFactory implements BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent.Factory {
      @Override
      public BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent create(BootPasswordLoginFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BootPasswordLoginFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BootPasswordLoginFragmentSubcomponentImpl implements BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent {
      private BootPasswordLoginFragmentSubcomponentImpl(BootPasswordLoginFragment fragment) {
      }

      @Override
      public void inject(BootPasswordLoginFragment fragment) {
        injectBootPasswordLoginFragment(fragment);
      }

      private BootPasswordLoginFragment injectBootPasswordLoginFragment(BootPasswordLoginFragment instance) {
        BaseBootFragment_MembersInjector.injectMIsPad(instance, providerIsPadProvider.get());
        BootPasswordLoginFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        BootPasswordLoginFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        return instance;
      }
    }

    private final class BootVerifyMainLoginFragmentSubcomponentFactory implements BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent.Factory {
      @Override
      public BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent create(BootVerifyMainLoginFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BootVerifyMainLoginFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BootVerifyMainLoginFragmentSubcomponentImpl implements BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent {
      private BootVerifyMainLoginFragmentSubcomponentImpl(BootVerifyMainLoginFragment fragment) {
      }

      @Override
      public void inject(BootVerifyMainLoginFragment fragment) {
        injectBootVerifyMainLoginFragment(fragment);
      }

      private BootVerifyMainLoginFragment injectBootVerifyMainLoginFragment(BootVerifyMainLoginFragment instance) {
        BaseBootFragment_MembersInjector.injectMIsPad(instance, providerIsPadProvider.get());
        BootVerifyMainLoginFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        BootVerifyMainLoginFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        return instance;
      }
    }

    private final class BootVerifyCodeLoginFragmentSubcomponentFactory implements BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent.Factory {
      @Override
      public BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent create(BootVerifyCodeLoginFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BootVerifyCodeLoginFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BootVerifyCodeLoginFragmentSubcomponentImpl implements BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent {
      private BootVerifyCodeLoginFragmentSubcomponentImpl(BootVerifyCodeLoginFragment fragment) {
      }

      @Override
      public void inject(BootVerifyCodeLoginFragment fragment) {
        injectBootVerifyCodeLoginFragment(fragment);
      }

      private BootVerifyCodeLoginFragment injectBootVerifyCodeLoginFragment(BootVerifyCodeLoginFragment instance) {
        BaseBootFragment_MembersInjector.injectMIsPad(instance, providerIsPadProvider.get());
        BootVerifyCodeLoginFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        BootVerifyCodeLoginFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        return instance;
      }
    }

    /**
     * Same factory and implementation pattern for the login-success screen. The fragment is
     * validated and then dropped.
     */
    private final class BootLoginSuccessFragmentSubcomponentFactory implements BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent.Factory {
      @Override
      public BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent create(BootLoginSuccessFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BootLoginSuccessFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BootLoginSuccessFragmentSubcomponentImpl implements BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent {
      private BootLoginSuccessFragmentSubcomponentImpl(BootLoginSuccessFragment fragment) {
      }

      @Override
      public void inject(BootLoginSuccessFragment fragment) {
        injectBootLoginSuccessFragment(fragment);
      }

      private BootLoginSuccessFragment injectBootLoginSuccessFragment(BootLoginSuccessFragment instance) {
        // Like the other BaseBootFragment subclasses, isPad is written through the base injector
        // before the subclass fields are set.
        BaseBootFragment_MembersInjector.injectMIsPad(instance, providerIsPadProvider.get());
        BootLoginSuccessFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        BootLoginSuccessFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        return instance;
      }
    }

    private final class BootSetPasswordFragmentSubcomponentFactory implements BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent.Factory {
      @Override
      public BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent create(BootSetPasswordFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BootSetPasswordFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BootSetPasswordFragmentSubcomponentImpl implements BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent {
      private BootSetPasswordFragmentSubcomponentImpl(BootSetPasswordFragment fragment) {
      }

      @Override
      public void inject(BootSetPasswordFragment fragment) {
        injectBootSetPasswordFragment(fragment);
      }

      /**
       * The set-password fragment takes isPad and the view-model factory only. It gets no isExp
       * flag.
       */
      private BootSetPasswordFragment injectBootSetPasswordFragment(BootSetPasswordFragment instance) {
        BaseBootFragment_MembersInjector.injectMIsPad(instance, providerIsPadProvider.get());
        BootSetPasswordFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class BootOverseaMainFragmentSubcomponentFactory implements BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent.Factory {
      @Override
      public BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent create(BootOverseaMainFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BootOverseaMainFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BootOverseaMainFragmentSubcomponentImpl implements BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent {
      private BootOverseaMainFragmentSubcomponentImpl(BootOverseaMainFragment fragment) {
      }

      @Override
      public void inject(BootOverseaMainFragment fragment) {
        injectBootOverseaMainFragment(fragment);
      }

      /**
       * This is the only fragment injector that also receives the ARouter instance, matching the
       * activity injector.
       */
      private BootOverseaMainFragment injectBootOverseaMainFragment(BootOverseaMainFragment instance) {
        BaseBootFragment_MembersInjector.injectMIsPad(instance, providerIsPadProvider.get());
        // Routing is available only to the oversea main fragment and the login activity. Other
        // boot fragments have no router field set here.
        BootOverseaMainFragment_MembersInjector.injectMRouter(instance, provideARouterProvider.get());
        BootOverseaMainFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        BootOverseaMainFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        return instance;
      }
    }
  }
}
