package com.platform.usercenter.core.di.component;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.boot.di.BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent;
import com.platform.usercenter.boot.di.BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_ThirdAccountBindFragmentInject.ThirdAccountBindFragmentSubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_ThirdAccountListFragmentInject.ThirdAccountListFragmentSubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_ThirdCountryRegionPassFragmentInject.ThirdCountryRegionPassFragmentSubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_ThirdSetPassFragmentInject.ThirdSetPassFragmentSubcomponent;
import com.platform.usercenter.boot.ui.BootForgetPasswordFragment;
import com.platform.usercenter.boot.ui.BootSelectSimDialogFragment;
import com.platform.usercenter.boot.ui.BootSelectSimDialogFragment_MembersInjector;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent;
import com.platform.usercenter.third.ui.HalfThirdChangeBindFragment;
import com.platform.usercenter.third.ui.ThirdAccountBindFragment;
import com.platform.usercenter.third.ui.ThirdAccountListFragment;
import com.platform.usercenter.third.ui.ThirdActivity;
import com.platform.usercenter.third.ui.ThirdChangeBindFragment;
import com.platform.usercenter.third.ui.ThirdCheckPwdFragment;
import com.platform.usercenter.third.ui.ThirdConfirmIdentityFragment;
import com.platform.usercenter.third.ui.ThirdCountryRegionPassFragment;
import com.platform.usercenter.third.ui.ThirdInputCodeFragment;
import com.platform.usercenter.third.ui.ThirdInputCodeFragment_MembersInjector;
import com.platform.usercenter.third.ui.ThirdSetPassFragment;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.AccountLoginActivity_MembersInjector;
import com.platform.usercenter.ui.BaseAccountActivity_MembersInjector;
import com.platform.usercenter.ui.login.AccountContainerFragment;
import com.platform.usercenter.ui.login.AccountContainerFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountLoginGuildFragment;
import com.platform.usercenter.viewmodel.AccountViewModelFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import inject.Provider;

/**
 * Dagger component holding the shared providers. The nested classes are non-static, so every
 * subcomponent reads these fields through DaggerHtClientComponent.this rather than holding copies.
 */
@DaggerGenerated
public final class DaggerHtClientComponent implements HtClientComponent {
  private Provider<ARouter> provideARouterProvider;

  private Provider<String> provideStaticUrlProvider;

  private Provider<Boolean> provideIsExpProvider;

  private Provider<Boolean> providerIsPadProvider;

  private Provider<IAccountProvider> provideAccountProvider;

  private Provider<IDiffProvider> provideDiffProvider;

  /**
   * Account subcomponent. It owns the view-model factory provider that the login, third-account
   * and boot screens share, and it builds one factory/impl pair per screen type.
   */
  private final class AccountCoreComponentImpl implements AccountCoreComponent {
    private Provider<AccountViewModelFactory> accountViewModelFactoryProvider;

    private final class AccountLoginGuildFragmentSubcomponentFactory implements AccountLoginGuildFragmentSubcomponent.Factory {
      @Override
      public AccountLoginGuildFragmentSubcomponent create(AccountLoginGuildFragment fragment) {
        // A null fragment fails here with a NullPointerException, before any subcomponent exists.
        // The constructor then ignores the argument.
        Preconditions.checkNotNull(fragment);
          return new AccountLoginGuildFragmentSubcomponentImpl(fragment);
      }
    }

    private final class AccountContainerFragmentSubcomponentFactory implements AccountContainerFragmentSubcomponent.Factory {
      @Override
      public AccountContainerFragmentSubcomponent create(AccountContainerFragment fragment) {
        // Null is rejected before construction, so the impl never needs its own null check.
        Preconditions.checkNotNull(fragment);
          return new AccountContainerFragmentSubcomponentImpl(fragment);
      }
    }

    private final class AccountContainerFragmentSubcomponentImpl implements AccountContainerFragmentSubcomponent {
      /**
       * The fragment argument is not stored. All injection happens later, in inject(), on the
       * instance passed there.
       */
      private AccountContainerFragmentSubcomponentImpl(AccountContainerFragment fragment) {


      }

      /**
       * Sets the router, the view-model factory and the account provider on the fragment. Each
       * value is taken from its provider at the moment of injection.
       */
      private AccountContainerFragment injectAccountContainerFragment(AccountContainerFragment instance) {
        AccountContainerFragment_MembersInjector.injectMRouter(instance, DaggerHtClientComponent.this.provideARouterProvider.get());
        AccountContainerFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        AccountContainerFragment_MembersInjector.injectMAccountProvider(instance, DaggerHtClientComponent.this.provideAccountProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountContainerFragment fragment) {
        injectAccountContainerFragment(fragment);
      }
    }

    private final class AccountLoginActivitySubcomponentFactory implements AccountLoginActivitySubcomponent.Factory {
      @Override
      public AccountLoginActivitySubcomponent create(AccountLoginActivity activity) {
        // A null activity throws here, before a subcomponent is built.
        Preconditions.checkNotNull(activity);
          return new AccountLoginActivitySubcomponentImpl(activity);
      }
    }

    private final class AccountLoginActivitySubcomponentImpl implements AccountLoginActivitySubcomponent {
      private AccountLoginActivitySubcomponentImpl(AccountLoginActivity activity) {


      }

      /**
       * Fills the activity's fields in place and returns the same instance. Each get() runs on
       * every injection, so a re-created activity reads the providers' current values.
       */
      private AccountLoginActivity injectAccountLoginActivity(AccountLoginActivity instance) {
        // Superclass members are set first, then subclass members. A subclass setter may then rely
        // on mIsPad already being in place.
        BaseAccountActivity_MembersInjector.injectMIsPad(instance, DaggerHtClientComponent.this.providerIsPadProvider.get());
        // The Provider itself is handed over, not a value from get(). The activity resolves the
        // factory only when it asks for one, so it is not fixed at injection time.
        AccountLoginActivity_MembersInjector.injectMFactoryProvider(instance, accountViewModelFactoryProvider);
        // This also passes the Provider instead of calling get(). The diff provider is therefore
        // resolved only when the activity needs it.
        AccountLoginActivity_MembersInjector.injectMDiffProvider(instance, DaggerHtClientComponent.this.provideDiffProvider);
        AccountLoginActivity_MembersInjector.injectMRouter(instance, DaggerHtClientComponent.this.provideARouterProvider.get());
        AccountLoginActivity_MembersInjector.injectMAccountProvider(instance, DaggerHtClientComponent.this.provideAccountProvider.get());
        AccountLoginActivity_MembersInjector.injectMIsExp(instance, DaggerHtClientComponent.this.provideIsExpProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginActivity activity) {
        injectAccountLoginActivity(activity);
      }
    }

    private final class HalfThirdChangeBindFragmentSubcomponentFactory implements HalfThirdChangeBindFragmentSubcomponent.Factory {
      @Override
      public HalfThirdChangeBindFragmentSubcomponent create(HalfThirdChangeBindFragment fragment) {
        // Null is rejected here, the same as in every factory of this component.
        Preconditions.checkNotNull(fragment);
          return new HalfThirdChangeBindFragmentSubcomponentImpl(fragment);
      }
    }

    private final class HalfThirdChangeBindFragmentSubcomponentImpl implements HalfThirdChangeBindFragmentSubcomponent {
      private HalfThirdChangeBindFragmentSubcomponentImpl(HalfThirdChangeBindFragment fragment) {


      }

      /**
       * The body is empty, so injection sets no fields on this fragment. Any member the fragment
       * reads must come from somewhere other than this subcomponent.
       */
      @Override
      public void inject(HalfThirdChangeBindFragment fragment) {

      }
    }

    private final class ThirdAccountListFragmentSubcomponentFactory implements ThirdAccountListFragmentSubcomponent.Factory {
      @Override
      public ThirdAccountListFragmentSubcomponent create(ThirdAccountListFragment fragment) {
        Preconditions.checkNotNull(fragment);
          return new ThirdAccountListFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ThirdAccountListFragmentSubcomponentImpl implements ThirdAccountListFragmentSubcomponent {
      private ThirdAccountListFragmentSubcomponentImpl(ThirdAccountListFragment fragment) {


      }

      /**
       * Nothing is injected here. The fragment's fields keep whatever values they held before.
       */
      @Override
      public void inject(ThirdAccountListFragment fragment) {

      }
    }

    private final class ThirdAccountBindFragmentSubcomponentFactory implements ThirdAccountBindFragmentSubcomponent.Factory {
      @Override
      public ThirdAccountBindFragmentSubcomponent create(ThirdAccountBindFragment fragment) {
        Preconditions.checkNotNull(fragment);
          return new ThirdAccountBindFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ThirdAccountBindFragmentSubcomponentImpl implements ThirdAccountBindFragmentSubcomponent {
      private ThirdAccountBindFragmentSubcomponentImpl(ThirdAccountBindFragment fragment) {


      }

      /**
       * Nothing is injected here. The fragment's fields keep whatever values they held before.
       */
      @Override
      public void inject(ThirdAccountBindFragment fragment) {

      }
    }

    private final class ThirdChangeBindFragmentSubcomponentFactory implements ThirdChangeBindFragmentSubcomponent.Factory {
      @Override
      public ThirdChangeBindFragmentSubcomponent create(ThirdChangeBindFragment fragment) {
        Preconditions.checkNotNull(fragment);
          return new ThirdChangeBindFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ThirdChangeBindFragmentSubcomponentImpl implements ThirdChangeBindFragmentSubcomponent {
      private ThirdChangeBindFragmentSubcomponentImpl(ThirdChangeBindFragment fragment) {


      }

      /**
       * Nothing is injected here. The fragment's fields keep whatever values they held before.
       */
      @Override
      public void inject(ThirdChangeBindFragment fragment) {

      }
    }

    private final class ThirdCheckPwdFragmentSubcomponentFactory implements ThirdCheckPwdFragmentSubcomponent.Factory {
      @Override
      public ThirdCheckPwdFragmentSubcomponent create(ThirdCheckPwdFragment fragment) {
        Preconditions.checkNotNull(fragment);
          return new ThirdCheckPwdFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ThirdCheckPwdFragmentSubcomponentImpl implements ThirdCheckPwdFragmentSubcomponent {
      private ThirdCheckPwdFragmentSubcomponentImpl(ThirdCheckPwdFragment fragment) {


      }

      /**
       * Nothing is injected here. The fragment's fields keep whatever values they held before.
       */
      @Override
      public void inject(ThirdCheckPwdFragment fragment) {

      }
    }

    private final class ThirdConfirmIdentityFragmentSubcomponentFactory implements ThirdConfirmIdentityFragmentSubcomponent.Factory {
      @Override
      public ThirdConfirmIdentityFragmentSubcomponent create(ThirdConfirmIdentityFragment fragment) {
        Preconditions.checkNotNull(fragment);
          return new ThirdConfirmIdentityFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ThirdConfirmIdentityFragmentSubcomponentImpl implements ThirdConfirmIdentityFragmentSubcomponent {
      private ThirdConfirmIdentityFragmentSubcomponentImpl(ThirdConfirmIdentityFragment fragment) {


      }

      /**
       * Nothing is injected here. The fragment's fields keep whatever values they held before.
       */
      @Override
      public void inject(ThirdConfirmIdentityFragment fragment) {

      }
    }

    private final class ThirdCountryRegionPassFragmentSubcomponentFactory implements ThirdCountryRegionPassFragmentSubcomponent.Factory {
      @Override
      public ThirdCountryRegionPassFragmentSubcomponent create(ThirdCountryRegionPassFragment fragment) {
        Preconditions.checkNotNull(fragment);
          return new ThirdCountryRegionPassFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ThirdCountryRegionPassFragmentSubcomponentImpl implements ThirdCountryRegionPassFragmentSubcomponent {
      private ThirdCountryRegionPassFragmentSubcomponentImpl(ThirdCountryRegionPassFragment fragment) {


      }

      /**
       * Nothing is injected here. The fragment's fields keep whatever values they held before.
       */
      @Override
      public void inject(ThirdCountryRegionPassFragment fragment) {

      }
    }

    private final class ThirdInputCodeFragmentSubcomponentFactory implements ThirdInputCodeFragmentSubcomponent.Factory {
      @Override
      public ThirdInputCodeFragmentSubcomponent create(ThirdInputCodeFragment fragment) {
        Preconditions.checkNotNull(fragment);
          return new ThirdInputCodeFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ThirdInputCodeFragmentSubcomponentImpl implements ThirdInputCodeFragmentSubcomponent {
      private ThirdInputCodeFragmentSubcomponentImpl(ThirdInputCodeFragment fragment) {


      }

      private ThirdInputCodeFragment injectThirdInputCodeFragment(ThirdInputCodeFragment instance) {
        // The factory and the static URL are both resolved with get() per injection. A later
        // change to the provider's result reaches only fragments injected after it.
        ThirdInputCodeFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        ThirdInputCodeFragment_MembersInjector.injectMStaticUrl(instance, DaggerHtClientComponent.this.provideStaticUrlProvider.get());
        return instance;
      }

      @Override
      public void inject(ThirdInputCodeFragment fragment) {
        injectThirdInputCodeFragment(fragment);
      }
    }

    private final class ThirdSetPassFragmentSubcomponentFactory implements ThirdSetPassFragmentSubcomponent.Factory {
      @Override
      public ThirdSetPassFragmentSubcomponent create(ThirdSetPassFragment fragment) {
        Preconditions.checkNotNull(fragment);
          return new ThirdSetPassFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ThirdSetPassFragmentSubcomponentImpl implements ThirdSetPassFragmentSubcomponent {
      private ThirdSetPassFragmentSubcomponentImpl(ThirdSetPassFragment fragment) {


      }

      /**
       * Nothing is injected here. The fragment's fields keep whatever values they held before.
       */
      @Override
      public void inject(ThirdSetPassFragment fragment) {

      }
    }

    private final class ThirdActivitySubcomponentFactory implements ThirdActivitySubcomponent.Factory {
      @Override
      public ThirdActivitySubcomponent create(ThirdActivity activity) {
        // A null activity throws here, before a subcomponent is built.
        Preconditions.checkNotNull(activity);
          return new ThirdActivitySubcomponentImpl(activity);
      }
    }

    private final class ThirdActivitySubcomponentImpl implements ThirdActivitySubcomponent {
      private ThirdActivitySubcomponentImpl(ThirdActivity activity) {


      }

      /**
       * Only the base-class flag mIsPad is set for this activity. No subclass members are
       * injected.
       */
      private ThirdActivity injectThirdActivity(ThirdActivity instance) {
        BaseAccountActivity_MembersInjector.injectMIsPad(instance, DaggerHtClientComponent.this.providerIsPadProvider.get());
        return instance;
      }

      @Override
      public void inject(ThirdActivity activity) {
        injectThirdActivity(activity);
      }
    }

    private final class BootForgetPasswordFragmentSubcomponentFactory implements BootForgetPasswordFragmentSubcomponent.Factory {
      @Override
      public BootForgetPasswordFragmentSubcomponent create(BootForgetPasswordFragment fragment) {
        // Null is rejected before construction. The impl keeps no reference to the fragment.
        Preconditions.checkNotNull(fragment);
          return new BootForgetPasswordFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BootForgetPasswordFragmentSubcomponentImpl implements BootForgetPasswordFragmentSubcomponent {
      private BootForgetPasswordFragmentSubcomponentImpl(BootForgetPasswordFragment fragment) {


      }

      /**
       * Nothing is injected here. The fragment's fields keep whatever values they held before.
       */
      @Override
      public void inject(BootForgetPasswordFragment fragment) {

      }
    }

    private final class BootSelectSimDialogFragmentSubcomponentFactory implements BootSelectSimDialogFragmentSubcomponent.Factory {
      @Override
      public BootSelectSimDialogFragmentSubcomponent create(BootSelectSimDialogFragment fragment) {
        // Null is rejected before construction. The impl keeps no reference to the fragment.
        Preconditions.checkNotNull(fragment);
          return new BootSelectSimDialogFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BootSelectSimDialogFragmentSubcomponentImpl implements BootSelectSimDialogFragmentSubcomponent {
      private BootSelectSimDialogFragmentSubcomponentImpl(BootSelectSimDialogFragment fragment) {


      }

      /**
       * Sets the view-model factory and the experience flag. Both come from get() when inject()
       * runs.
       */
      private BootSelectSimDialogFragment injectBootSelectSimDialogFragment(
          BootSelectSimDialogFragment instance) {
        // The factory is taken from the enclosing account subcomponent, not from the outer
        // component.
        BootSelectSimDialogFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        BootSelectSimDialogFragment_MembersInjector.injectMIsExp(instance, DaggerHtClientComponent.this.provideIsExpProvider.get());
        return instance;
      }

      @Override
      public void inject(BootSelectSimDialogFragment fragment) {
        injectBootSelectSimDialogFragment(fragment);
      }
    }
  }
}
