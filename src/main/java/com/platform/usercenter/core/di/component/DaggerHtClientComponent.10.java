package com.platform.usercenter.core.di.component;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ac.storage.di.CoreComponent;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginGuildFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginMainFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginOtherFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginPasswordFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginWhatsFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountThirdPartyFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_FrozenFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_OneKeyAuthFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_ResetVerifyCodePanelDialogFragmentInject;
import com.platform.usercenter.ui.freeze.FrozenFragment;
import com.platform.usercenter.ui.login.AccountLoginGuildFragment;
import com.platform.usercenter.ui.login.AccountLoginGuildFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountLoginOtherFragment;
import com.platform.usercenter.ui.login.AccountLoginOtherFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment;
import com.platform.usercenter.ui.login.ResetVerifyCodePanelDialogFragment;
import com.platform.usercenter.ui.login.ResetVerifyCodePanelDialogFragment_MembersInjector;
import com.platform.usercenter.ui.login.primary.AccountLoginMainFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginMainFragment_MembersInjector;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment_MembersInjector;
import com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment_MembersInjector;
import com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment_MembersInjector;
import com.platform.usercenter.ui.third.AccountThirdPartyFragment;
import com.platform.usercenter.ui.third.BaseThirdPartyFragment_MembersInjector;
import com.platform.usercenter.ui.third.OneKeyAuthFragment;
import com.platform.usercenter.viewmodel.AccountViewModelFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import inject.Provider;

/*
 * Generated component that wires dependencies into the login and account fragments
 * through per-fragment subcomponents and their factories.
 */
@DaggerGenerated
public final class DaggerHtClientComponent implements HtClientComponent {
  /**
   * Supplies isOpen() directly to the main login fragment, so that value is read on every
   * injection instead of through a cached Provider.
   */
  private final CoreComponent coreComponent;

  /**
   * The Provider fields are read through DaggerHtClientComponent.this by every nested
   * subcomponent, so they must be assigned before any fragment is injected; a get() on an
   * unassigned field throws NullPointerException.
   */
  private Provider<ARouter> provideARouterProvider;

  private Provider<Boolean> provideIsExpProvider;

  private Provider<Boolean> provideWestEuropeProvider;

  private Provider<Boolean> provideIsFeedbackProvider;

  private Provider<Boolean> provideShowOpLoginProvider;

  private Provider<IAccountProvider> provideAccountProvider;

  /**
   * Holds the view-model factory provider that every fragment subcomponent below injects, and owns
   * the per-fragment factories and subcomponents.
   */
  private final class AccountCoreComponentImpl implements AccountCoreComponent {
    /**
     * Each inject call runs get() on this provider, so whether fragments share one
     * AccountViewModelFactory depends on how the provider is built, not on this class.
     */
    private Provider<AccountViewModelFactory> accountViewModelFactoryProvider;

    private final class AccountLoginSecondaryFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent create(AccountLoginSecondaryFragment instance) {
        // A null fragment fails here, when the subcomponent is created, rather than later inside
        // inject().
        Preconditions.checkNotNull(instance);
        return new AccountLoginSecondaryFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * The constructor keeps no reference to the fragment passed in; inject() works on the fragment
     * given to it, which need not be the same object.
     */
    private final class AccountLoginSecondaryFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent {
      private AccountLoginSecondaryFragmentSubcomponentImpl(AccountLoginSecondaryFragment instance) {
      }

      @Override
      public void inject(AccountLoginSecondaryFragment fragment) {
        injectAccountLoginSecondaryFragment(fragment);
      }
    }

    private final class AccountLoginOtherFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent create(AccountLoginOtherFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountLoginOtherFragmentSubcomponentImpl(instance);
      }
    }

    private final class AccountLoginOtherFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent {
      private AccountLoginOtherFragmentSubcomponentImpl(AccountLoginOtherFragment instance) {
      }

      private AccountLoginOtherFragment injectAccountLoginOtherFragment(
          AccountLoginOtherFragment instance) {
        // The factory is fetched fresh from the provider at injection time, so a fragment injected
        // again receives whatever the provider returns then.
        AccountLoginOtherFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginOtherFragment fragment) {
        injectAccountLoginOtherFragment(fragment);
      }
    }

    private final class AccountLoginPasswordFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent create(AccountLoginPasswordFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountLoginPasswordFragmentSubcomponentImpl(instance);
      }
    }

    private final class AccountLoginPasswordFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent {
      private AccountLoginPasswordFragmentSubcomponentImpl(AccountLoginPasswordFragment instance) {
      }

      private AccountLoginPasswordFragment injectAccountLoginPasswordFragment(
          AccountLoginPasswordFragment instance) {
        // Each member is set through its own static MembersInjector call, and every provider is
        // read once per inject call. Values can differ between fragments when a provider is not
        // scoped.
        AccountLoginPasswordFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        // The Boolean flags come from the outer component, so every login fragment sees the same
        // provider for isExp, west Europe and feedback.
        AccountLoginPasswordFragment_MembersInjector.injectMIsExp(instance, DaggerHtClientComponent.this.provideIsExpProvider.get());
        AccountLoginPasswordFragment_MembersInjector.injectMRouter(instance, DaggerHtClientComponent.this.provideARouterProvider.get());
        AccountLoginPasswordFragment_MembersInjector.injectMHasWesternEurope(instance, DaggerHtClientComponent.this.provideWestEuropeProvider.get());
        AccountLoginPasswordFragment_MembersInjector.injectMIsFeedback(instance, DaggerHtClientComponent.this.provideIsFeedbackProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginPasswordFragment fragment) {
        injectAccountLoginPasswordFragment(fragment);
      }
    }

    private final class FrozenFragmentSubcomponentFactory implements BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent create(FrozenFragment instance) {
        Preconditions.checkNotNull(instance);
        return new FrozenFragmentSubcomponentImpl(instance);
      }
    }

    private final class FrozenFragmentSubcomponentImpl implements BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent {
      private FrozenFragmentSubcomponentImpl(FrozenFragment instance) {
      }

      /**
       * Injects nothing; the fragment keeps whatever its fields held before, and the call has no
       * effect beyond satisfying the subcomponent interface.
       */
      @Override
      public void inject(FrozenFragment fragment) {
      }
    }

    private final class AccountLoginMainFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent create(AccountLoginMainFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountLoginMainFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * The main fragment takes the widest set of members: factory, router, five flags and the
     * account provider.
     */
    private final class AccountLoginMainFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent {
      private AccountLoginMainFragmentSubcomponentImpl(AccountLoginMainFragment instance) {
      }

      private AccountLoginMainFragment injectAccountLoginMainFragment(
          AccountLoginMainFragment instance) {
        AccountLoginMainFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        AccountLoginMainFragment_MembersInjector.injectMRouter(instance, DaggerHtClientComponent.this.provideARouterProvider.get());
        AccountLoginMainFragment_MembersInjector.injectMShowOpLogin(instance, DaggerHtClientComponent.this.provideShowOpLoginProvider.get());
        AccountLoginMainFragment_MembersInjector.injectMIsExp(instance, DaggerHtClientComponent.this.provideIsExpProvider.get());
        // Unlike the other flags, isOpen is asked of coreComponent at each injection rather than
        // taken from a Provider field.
        AccountLoginMainFragment_MembersInjector.injectMIsOpen(instance, DaggerHtClientComponent.this.coreComponent.isOpen());
        AccountLoginMainFragment_MembersInjector.injectMHasWesternEurope(instance, DaggerHtClientComponent.this.provideWestEuropeProvider.get());
        AccountLoginMainFragment_MembersInjector.injectMIsFeedback(instance, DaggerHtClientComponent.this.provideIsFeedbackProvider.get());
        // The account provider is obtained per injection. The main and guild fragments are the
        // only ones shown that receive it.
        AccountLoginMainFragment_MembersInjector.injectMAccountProvider(instance, DaggerHtClientComponent.this.provideAccountProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginMainFragment fragment) {
        injectAccountLoginMainFragment(fragment);
      }
    }

    private final class ResetVerifyCodePanelDialogFragmentSubcomponentFactory implements BaseLoginRegisterModule_ResetVerifyCodePanelDialogFragmentInject.ResetVerifyCodePanelDialogFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_ResetVerifyCodePanelDialogFragmentInject.ResetVerifyCodePanelDialogFragmentSubcomponent create(ResetVerifyCodePanelDialogFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ResetVerifyCodePanelDialogFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Only the view-model factory is injected. The dialog fragment gets no router or flags.
     */
    private final class ResetVerifyCodePanelDialogFragmentSubcomponentImpl implements BaseLoginRegisterModule_ResetVerifyCodePanelDialogFragmentInject.ResetVerifyCodePanelDialogFragmentSubcomponent {
      private ResetVerifyCodePanelDialogFragmentSubcomponentImpl(
          ResetVerifyCodePanelDialogFragment instance) {
      }

      private ResetVerifyCodePanelDialogFragment injectResetVerifyCodePanelDialogFragment(
          ResetVerifyCodePanelDialogFragment instance) {
        ResetVerifyCodePanelDialogFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(ResetVerifyCodePanelDialogFragment fragment) {
        injectResetVerifyCodePanelDialogFragment(fragment);
      }
    }

    private final class AccountLoginWhatsFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent create(AccountLoginWhatsFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountLoginWhatsFragmentSubcomponentImpl(instance);
      }
    }

    private final class AccountLoginWhatsFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent {
      private AccountLoginWhatsFragmentSubcomponentImpl(AccountLoginWhatsFragment instance) {
      }

      private AccountLoginWhatsFragment injectAccountLoginWhatsFragment(
          AccountLoginWhatsFragment instance) {
        AccountLoginWhatsFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        AccountLoginWhatsFragment_MembersInjector.injectMIsExp(instance, DaggerHtClientComponent.this.provideIsExpProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginWhatsFragment fragment) {
        injectAccountLoginWhatsFragment(fragment);
      }
    }

    private final class OneKeyAuthFragmentSubcomponentFactory implements BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent create(OneKeyAuthFragment instance) {
        Preconditions.checkNotNull(instance);
        return new OneKeyAuthFragmentSubcomponentImpl(instance);
      }
    }

    private final class OneKeyAuthFragmentSubcomponentImpl implements BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent {
      private OneKeyAuthFragmentSubcomponentImpl(OneKeyAuthFragment instance) {
      }

      /**
       * OneKeyAuthFragment receives its members through BaseThirdPartyFragment_MembersInjector, so
       * the fields being set are those declared on the shared base class.
       */
      private OneKeyAuthFragment injectOneKeyAuthFragment(OneKeyAuthFragment instance) {
        BaseThirdPartyFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        BaseThirdPartyFragment_MembersInjector.injectMIsExp(instance, DaggerHtClientComponent.this.provideIsExpProvider.get());
        return instance;
      }

      @Override
      public void inject(OneKeyAuthFragment fragment) {
        injectOneKeyAuthFragment(fragment);
      }
    }

    private final class AccountThirdPartyFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent create(AccountThirdPartyFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountThirdPartyFragmentSubcomponentImpl(instance);
      }
    }

    private final class AccountThirdPartyFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent {
      private AccountThirdPartyFragmentSubcomponentImpl(AccountThirdPartyFragment instance) {
      }

      /**
       * The base-class injector is used here too, so these members stay identical to
       * OneKeyAuthFragment's; a change to the base class's injected fields affects both.
       */
      private AccountThirdPartyFragment injectAccountThirdPartyFragment(
          AccountThirdPartyFragment instance) {
        BaseThirdPartyFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        BaseThirdPartyFragment_MembersInjector.injectMIsExp(instance, DaggerHtClientComponent.this.provideIsExpProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountThirdPartyFragment fragment) {
        injectAccountThirdPartyFragment(fragment);
      }
    }

    private final class AccountLoginThirdPartyFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent create(AccountLoginThirdPartyFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountLoginThirdPartyFragmentSubcomponentImpl(instance);
      }
    }

    private final class AccountLoginThirdPartyFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent {
      private AccountLoginThirdPartyFragmentSubcomponentImpl(AccountLoginThirdPartyFragment instance) {
      }

      private AccountLoginThirdPartyFragment injectAccountLoginThirdPartyFragment(
          AccountLoginThirdPartyFragment instance) {
        // The members of this fragment are set by its own MembersInjector, not by the base
        // third-party one, even though the same two values are supplied.
        AccountLoginThirdPartyFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        AccountLoginThirdPartyFragment_MembersInjector.injectMIsExp(instance, DaggerHtClientComponent.this.provideIsExpProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginThirdPartyFragment fragment) {
        injectAccountLoginThirdPartyFragment(fragment);
      }
    }

    /**
     * No factory for this subcomponent appears in this class, so instances can only be created by
     * code inside the enclosing component.
     */
    private final class AccountLoginGuildFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent {
      private AccountLoginGuildFragmentSubcomponentImpl(AccountLoginGuildFragment instance) {
      }

      private AccountLoginGuildFragment injectAccountLoginGuildFragment(
          AccountLoginGuildFragment instance) {
        // The guild fragment gets factory, isExp, feedback, west Europe and account provider, but
        // not the router or the showOpLogin flag.
        AccountLoginGuildFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        AccountLoginGuildFragment_MembersInjector.injectMIsExp(instance, DaggerHtClientComponent.this.provideIsExpProvider.get());
        AccountLoginGuildFragment_MembersInjector.injectMIsFeedback(instance, DaggerHtClientComponent.this.provideIsFeedbackProvider.get());
        AccountLoginGuildFragment_MembersInjector.injectMHasWesternEurope(instance, DaggerHtClientComponent.this.provideWestEuropeProvider.get());
        AccountLoginGuildFragment_MembersInjector.injectMAccountProvider(instance, DaggerHtClientComponent.this.provideAccountProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginGuildFragment fragment) {
        injectAccountLoginGuildFragment(fragment);
      }
    }
  }
}
