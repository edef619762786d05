package com.platform.usercenter.core.di.component;

import android.telephony.SubscriptionInfo;
import com.platform.usercenter.ac.storage.di.CoreComponent;
import com.platform.usercenter.core.di.module.HelpModule;
import com.platform.usercenter.di.module.BaseOneKeyModule_AccountPrivacyHelpFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_BiometricLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_BiometricMainFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_BiometricSelectAcFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_NewAccountSetPdBirthdayFragment;
import com.platform.usercenter.di.module.BaseOneKeyModule_OneKeyLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_OnekeyRegisterMainFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_OnekeyRegisterTipFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_SelectDateFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_SelectSimInfoDialogFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_ShowGotoLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_ShowGotoRegisterFragmentInject;
import com.platform.usercenter.di.module.RepositoryModule;
import com.platform.usercenter.ui.biometric.BiometricLoginFragment;
import com.platform.usercenter.ui.biometric.BiometricLoginFragment_MembersInjector;
import com.platform.usercenter.ui.biometric.BiometricMainPanelFragment;
import com.platform.usercenter.ui.biometric.BiometricMainPanelFragment_MembersInjector;
import com.platform.usercenter.ui.biometric.BiometricSelectAcFragment;
import com.platform.usercenter.ui.biometric.BiometricSelectAcFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountPrivacyHelpFragment;
import com.platform.usercenter.ui.login.AccountPrivacyHelpFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountSetPdBirthdayFragment;
import com.platform.usercenter.ui.login.AccountSetPdBirthdayFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.SelectDateFragment;
import com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment;
import com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.login.OneKeyLoginFragment;
import com.platform.usercenter.ui.onkey.login.OneKeyLoginFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.login.ShowGotoLoginFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterMainFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterMainFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterTipFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterTipFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.register.ShowGotoRegisterFragment;
import com.platform.usercenter.ui.onkey.register.ShowGotoRegisterFragment_MembersInjector;
import com.platform.usercenter.viewmodel.AccountViewModelFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import java.util.List;

import inject.Provider;

/**
 * Dagger component for the account screens. It owns the component-wide providers and hands them to
 * the nested account scope. The generated code must match the interfaces it implements, so change
 * the modules and regenerate it rather than edit it by hand.
 */
@DaggerGenerated
public final class DaggerHtClientComponent implements HtClientComponent {
  /**
   * Used directly by the privacy help injection for the isOpen flag, which is read again on every
   * injection rather than cached in a provider.
   */
  private final CoreComponent coreComponent;

  /**
   * Boolean flag shared by several fragments. It is read through get() at each injection, so what
   * each fragment sees depends on how the provider is bound.
   */
  private Provider<Boolean> provideIsExpProvider;

  /**
   * SIM subscription list, used only by the SIM selection dialog. The value arrives with whatever
   * contents the provider returns; the injector does not check it for null or empty.
   */
  private Provider<List<SubscriptionInfo>> getSimInfoProvider;

  /**
   * Read only by the privacy help fragment.
   */
  private Provider<Boolean> provideWestEuropeProvider;

  // Account scope: its subcomponents inject the one-key, biometric and privacy fragments.
  private final class AccountCoreComponentImpl implements AccountCoreComponent {
    /**
     * Kept in a field after construction even though the initializers also receive it.
     */
    private final RepositoryModule repositoryModule;

    /**
     * Shared by almost every fragment below. It must be assigned inside initialize or initialize2
     * before any subcomponent injects, or get() here would throw a NullPointerException.
     */
    private Provider<AccountViewModelFactory> accountViewModelFactoryProvider;

    /**
     * HelpModule is passed only to the initializers and not stored.
     */
    private AccountCoreComponentImpl(RepositoryModule repositoryModuleParam,
        HelpModule helpModuleParam) {
      // The module is stored before initialization so that both initializers can rely on it being
      // set.
      this.repositoryModule = repositoryModuleParam;
      // The providers are set up in two passes and in this order. A provider built in the second
      // pass may depend on one from the first, so do not swap these calls.
      initialize(repositoryModuleParam, helpModuleParam);
      initialize2(repositoryModuleParam, helpModuleParam);
    }

    /**
     * Injects only the view-model factory. The fragment passed to the constructor is not kept; the
     * instance given to inject() is the one that gets populated.
     */
    private final class OneKeyLoginFragmentSubcomponentImpl implements BaseOneKeyModule_OneKeyLoginFragmentInject.OneKeyLoginFragmentSubcomponent {
      private OneKeyLoginFragment injectOneKeyLoginFragment(OneKeyLoginFragment instance) {
        // get() is called on each injection, so every new fragment instance receives whatever the
        // provider yields at that moment.
        OneKeyLoginFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * Constructor argument is accepted for the factory contract but unused.
       */
      private OneKeyLoginFragmentSubcomponentImpl(OneKeyLoginFragment instance) {
      }

      @Override
      public void inject(OneKeyLoginFragment fragment) {
        injectOneKeyLoginFragment(fragment);
      }
    }

    private final class OneKeyLoginFragmentSubcomponentFactory implements BaseOneKeyModule_OneKeyLoginFragmentInject.OneKeyLoginFragmentSubcomponent.Factory {
      @Override
      public BaseOneKeyModule_OneKeyLoginFragmentInject.OneKeyLoginFragmentSubcomponent create(
          OneKeyLoginFragment fragment) {
        // Fails fast with a NullPointerException when handed a null fragment, before any
        // subcomponent is created.
        Preconditions.checkNotNull(fragment);
        return new OneKeyLoginFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Injects three members: the factory, the SIM list and the exp flag. All three are read from
     * their providers at injection time.
     */
    private final class SelectSimInfoDialogFragmentSubcomponentImpl implements BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent {
      private SelectSimInfoDialogFragment injectSelectSimInfoDialogFragment(
          SelectSimInfoDialogFragment instance) {
        // Injection order follows the member injector calls. Each one is an independent field set,
        // so the order carries no dependency.
        SelectSimInfoDialogFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        // This is the only consumer of the SIM list in this scope.
        SelectSimInfoDialogFragment_MembersInjector.injectMSubscriptionInfo(instance, getSimInfoProvider.get());
        SelectSimInfoDialogFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        return instance;
      }

      private SelectSimInfoDialogFragmentSubcomponentImpl(SelectSimInfoDialogFragment instance) {
      }

      @Override
      public void inject(SelectSimInfoDialogFragment fragment) {
        injectSelectSimInfoDialogFragment(fragment);
      }
    }

    private final class SelectSimInfoDialogFragmentSubcomponentFactory implements BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent.Factory {
      @Override
      public BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent create(
          SelectSimInfoDialogFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SelectSimInfoDialogFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Has no members to inject, so inject() does nothing. Adding an injected field to
     * SelectDateFragment means this class has to be regenerated.
     */
    private final class SelectDateFragmentSubcomponentImpl implements BaseOneKeyModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent {
      private SelectDateFragmentSubcomponentImpl(SelectDateFragment instance) {
      }

      @Override
      public void inject(SelectDateFragment fragment) {
      }
    }

    private final class SelectDateFragmentSubcomponentFactory implements BaseOneKeyModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory {
      @Override
      public BaseOneKeyModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent create(
          SelectDateFragment fragment) {
        // The null check still applies even though the fragment is never used afterwards.
        Preconditions.checkNotNull(fragment);
        return new SelectDateFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Needs the factory only.
     */
    private final class OnekeyRegisterMainFragmentSubcomponentImpl implements BaseOneKeyModule_OnekeyRegisterMainFragmentInject.OnekeyRegisterMainFragmentSubcomponent {
      private OnekeyRegisterMainFragment injectOnekeyRegisterMainFragment(
          OnekeyRegisterMainFragment instance) {
        OnekeyRegisterMainFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        return instance;
      }

      private OnekeyRegisterMainFragmentSubcomponentImpl(OnekeyRegisterMainFragment instance) {
      }

      @Override
      public void inject(OnekeyRegisterMainFragment fragment) {
        injectOnekeyRegisterMainFragment(fragment);
      }
    }

    private final class OnekeyRegisterMainFragmentSubcomponentFactory implements BaseOneKeyModule_OnekeyRegisterMainFragmentInject.OnekeyRegisterMainFragmentSubcomponent.Factory {
      @Override
      public BaseOneKeyModule_OnekeyRegisterMainFragmentInject.OnekeyRegisterMainFragmentSubcomponent create(
          OnekeyRegisterMainFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new OnekeyRegisterMainFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Factory plus the exp flag. The flag is a boxed Boolean from the provider and is passed
     * through as-is.
     */
    private final class OnekeyRegisterTipFragmentSubcomponentImpl implements BaseOneKeyModule_OnekeyRegisterTipFragmentInject.OnekeyRegisterTipFragmentSubcomponent {
      private OnekeyRegisterTipFragment injectOnekeyRegisterTipFragment(
          OnekeyRegisterTipFragment instance) {
        OnekeyRegisterTipFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        OnekeyRegisterTipFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        return instance;
      }

      private OnekeyRegisterTipFragmentSubcomponentImpl(OnekeyRegisterTipFragment instance) {
      }

      @Override
      public void inject(OnekeyRegisterTipFragment fragment) {
        injectOnekeyRegisterTipFragment(fragment);
      }
    }

    private final class OnekeyRegisterTipFragmentSubcomponentFactory implements BaseOneKeyModule_OnekeyRegisterTipFragmentInject.OnekeyRegisterTipFragmentSubcomponent.Factory {
      @Override
      public BaseOneKeyModule_OnekeyRegisterTipFragmentInject.OnekeyRegisterTipFragmentSubcomponent create(
          OnekeyRegisterTipFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new OnekeyRegisterTipFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Same two members as the register tip fragment: the factory and the exp flag.
     */
    private final class ShowGotoRegisterFragmentSubcomponentImpl implements BaseOneKeyModule_ShowGotoRegisterFragmentInject.ShowGotoRegisterFragmentSubcomponent {
      private ShowGotoRegisterFragment injectShowGotoRegisterFragment(
          ShowGotoRegisterFragment instance) {
        ShowGotoRegisterFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        ShowGotoRegisterFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        return instance;
      }

      private ShowGotoRegisterFragmentSubcomponentImpl(ShowGotoRegisterFragment instance) {
      }

      @Override
      public void inject(ShowGotoRegisterFragment fragment) {
        injectShowGotoRegisterFragment(fragment);
      }
    }

    private final class ShowGotoRegisterFragmentSubcomponentFactory implements BaseOneKeyModule_ShowGotoRegisterFragmentInject.ShowGotoRegisterFragmentSubcomponent.Factory {
      @Override
      public BaseOneKeyModule_ShowGotoRegisterFragmentInject.ShowGotoRegisterFragmentSubcomponent create(
          ShowGotoRegisterFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ShowGotoRegisterFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Like SelectDateFragment, it has nothing to inject, and inject() is a no-op.
     */
    private final class ShowGotoLoginFragmentSubcomponentImpl implements BaseOneKeyModule_ShowGotoLoginFragmentInject.ShowGotoLoginFragmentSubcomponent {
      private ShowGotoLoginFragmentSubcomponentImpl(ShowGotoLoginFragment instance) {
      }

      @Override
      public void inject(ShowGotoLoginFragment fragment) {
      }
    }

    private final class ShowGotoLoginFragmentSubcomponentFactory implements BaseOneKeyModule_ShowGotoLoginFragmentInject.ShowGotoLoginFragmentSubcomponent.Factory {
      @Override
      public BaseOneKeyModule_ShowGotoLoginFragmentInject.ShowGotoLoginFragmentSubcomponent create(
          ShowGotoLoginFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ShowGotoLoginFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * This is the only fragment that does not take the view-model factory. It reads two provider
     * flags plus coreComponent.isOpen() directly.
     */
    private final class AccountPrivacyHelpFragmentSubcomponentImpl implements BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent {
      private AccountPrivacyHelpFragment injectAccountPrivacyHelpFragment(
          AccountPrivacyHelpFragment instance) {
        AccountPrivacyHelpFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        AccountPrivacyHelpFragment_MembersInjector.injectMHasWesternEurope(instance, provideWestEuropeProvider.get());
        // This call reaches the outer CoreComponent on every injection, so each fragment instance
        // sees the current value.
        AccountPrivacyHelpFragment_MembersInjector.injectMIsOpen(instance, coreComponent.isOpen());
        return instance;
      }

      private AccountPrivacyHelpFragmentSubcomponentImpl(AccountPrivacyHelpFragment instance) {
      }

      @Override
      public void inject(AccountPrivacyHelpFragment fragment) {
        injectAccountPrivacyHelpFragment(fragment);
      }
    }

    private final class AccountPrivacyHelpFragmentSubcomponentFactory implements BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent.Factory {
      @Override
      public BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent create(
          AccountPrivacyHelpFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AccountPrivacyHelpFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * The three biometric fragments each receive only the factory.
     */
    private final class BiometricMainPanelFragmentSubcomponentImpl implements BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent {
      private BiometricMainPanelFragment injectBiometricMainPanelFragment(
          BiometricMainPanelFragment instance) {
        BiometricMainPanelFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        return instance;
      }

      private BiometricMainPanelFragmentSubcomponentImpl(BiometricMainPanelFragment instance) {
      }

      @Override
      public void inject(BiometricMainPanelFragment fragment) {
        injectBiometricMainPanelFragment(fragment);
      }
    }

    private final class BiometricMainPanelFragmentSubcomponentFactory implements BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent.Factory {
      @Override
      public BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent create(
          BiometricMainPanelFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BiometricMainPanelFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BiometricLoginFragmentSubcomponentImpl implements BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent {
      private BiometricLoginFragment injectBiometricLoginFragment(BiometricLoginFragment instance) {
        BiometricLoginFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        return instance;
      }

      private BiometricLoginFragmentSubcomponentImpl(BiometricLoginFragment instance) {
      }

      @Override
      public void inject(BiometricLoginFragment fragment) {
        injectBiometricLoginFragment(fragment);
      }
    }

    private final class BiometricLoginFragmentSubcomponentFactory implements BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent.Factory {
      @Override
      public BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent create(
          BiometricLoginFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BiometricLoginFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BiometricSelectAcFragmentSubcomponentImpl implements BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent {
      private BiometricSelectAcFragment injectBiometricSelectAcFragment(
          BiometricSelectAcFragment instance) {
        BiometricSelectAcFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        return instance;
      }

      private BiometricSelectAcFragmentSubcomponentImpl(BiometricSelectAcFragment instance) {
      }

      @Override
      public void inject(BiometricSelectAcFragment fragment) {
        injectBiometricSelectAcFragment(fragment);
      }
    }

    private final class BiometricSelectAcFragmentSubcomponentFactory implements BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent.Factory {
      @Override
      public BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent create(
          BiometricSelectAcFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BiometricSelectAcFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * The exp flag is injected before the factory here, which is the reverse of the other
     * fragments. The fields are independent, so the order has no effect.
     */
    private final class AccountSetPdBirthdayFragmentSubcomponentImpl implements BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent {
      private AccountSetPdBirthdayFragment injectAccountSetPdBirthdayFragment(
          AccountSetPdBirthdayFragment instance) {
        AccountSetPdBirthdayFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        AccountSetPdBirthdayFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        return instance;
      }

      private AccountSetPdBirthdayFragmentSubcomponentImpl(AccountSetPdBirthdayFragment instance) {
      }

      @Override
      public void inject(AccountSetPdBirthdayFragment fragment) {
        injectAccountSetPdBirthdayFragment(fragment);
      }
    }

    private final class AccountSetPdBirthdayFragmentSubcomponentFactory implements BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory {
      @Override
      public BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent create(
          AccountSetPdBirthdayFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AccountSetPdBirthdayFragmentSubcomponentImpl(fragment);
      }
    }
  }
}
