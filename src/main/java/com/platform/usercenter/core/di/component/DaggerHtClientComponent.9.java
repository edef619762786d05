package com.platform.usercenter.core.di.component;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ac.storage.di.CoreComponent;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountCustomerServiceFragment;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountRegisterSmsFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountSetPasswordFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_OpenNoticeFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_RefreshLoginStatusFragmentInject;
import com.platform.usercenter.ui.AccountCustomerServiceFragment;
import com.platform.usercenter.ui.AccountCustomerServiceFragment_MembersInjector;
import com.platform.usercenter.ui.RefreshLoginStatusFragment;
import com.platform.usercenter.ui.RefreshLoginStatusFragment_MembersInjector;
import com.platform.usercenter.ui.empty.OpenNoticeFragment;
import com.platform.usercenter.ui.empty.OpenNoticeFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment;
import com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment;
import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment_MembersInjector;
import com.platform.usercenter.ui.register.AccountLoginSetPwdFragment;
import com.platform.usercenter.ui.register.AccountLoginSetPwdFragment_MembersInjector;
import com.platform.usercenter.ui.register.AccountRegisterSmsFragment;
import com.platform.usercenter.ui.register.AccountRegisterSmsFragment_MembersInjector;
import com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment;
import com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment_MembersInjector;
import com.platform.usercenter.ui.register.AccountSetPasswordFragment;
import com.platform.usercenter.ui.register.AccountSetPasswordFragment_MembersInjector;
import com.platform.usercenter.viewmodel.AccountViewModelFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import inject.Provider;

/**
 * Implements HtClientComponent by handing each fragment type its own subcomponent, which fills
 * that fragment's fields from the providers held here. Each provider is read with get() at
 * injection time, so a fragment sees the provider's value at the moment it is injected, not when
 * the component was built.
 */
@DaggerGenerated
public final class DaggerHtClientComponent implements HtClientComponent {
  /**
   * Source of isOpen(), which the fragment injectors read straight from this component rather than
   * through a provider field.
   */
  private final CoreComponent coreComponent;

  /**
   * The provider fields are not final and are read from the inner classes. Any of them still null
   * when an inject method runs makes that inject throw NullPointerException.
   */
  private Provider<ARouter> provideARouterProvider;

  private Provider<String> provideStaticUrlProvider;

  private Provider<Boolean> provideIsExpProvider;

  private Provider<Boolean> provideWestEuropeProvider;

  private Provider<Boolean> provideIsFeedbackProvider;

  private Provider<Boolean> provideIsRedProvider;

  private Provider<Boolean> provideIsOrangeProvider;

  /**
   * Despite the differing name, this provider feeds the BrandRed field of
   * AccountCustomerServiceFragment.
   */
  private Provider<String> getBrandRedUppercaseProvider;

  private Provider<String> getBrandOrangeProvider;

  private Provider<IAccountProvider> provideAccountProvider;

  /**
   * Non-static inner class, so every subcomponent below reads the outer provider fields and
   * coreComponent directly. accountViewModelFactoryProvider is the one dependency scoped to this
   * level.
   */
  private final class AccountCoreComponentImpl implements AccountCoreComponent {
    /**
     * Shared by most fragment injectors below. Each of them calls get() once per inject.
     */
    private Provider<AccountViewModelFactory> accountViewModelFactoryProvider;

    /**
     * Builds the subcomponent for one AccountCustomerServiceFragment. Every factory below follows
     * the same pattern.
     */
    private final class AccountCustomerServiceFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent create(
          AccountCustomerServiceFragment fragment) {
        // A null fragment fails here with NullPointerException, before any subcomponent exists.
        // This is the only null check on the path; inject itself does not check its argument.
        Preconditions.checkNotNull(fragment);
        return new AccountCustomerServiceFragmentSubcomponentImpl(fragment);
      }
    }

    private final class AccountCustomerServiceFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent {
      /**
       * The fragment passed to create is not stored. inject works on whatever instance it is
       * given, which need not be the same one.
       */
      private AccountCustomerServiceFragmentSubcomponentImpl(
          AccountCustomerServiceFragment fragment) {}

      @Override
      public void inject(AccountCustomerServiceFragment fragment) {
        injectAccountCustomerServiceFragment(fragment);
      }

      /**
       * Sets six fields: two flags, two brand strings, the isOpen value and the exp flag. The
       * isOpen value bypasses the provider fields and is taken from coreComponent on every call.
       * Returns the same instance it was given, with its fields set.
       */
      private AccountCustomerServiceFragment injectAccountCustomerServiceFragment(
          AccountCustomerServiceFragment instance) {
        AccountCustomerServiceFragment_MembersInjector.injectIsOrange(instance, provideIsOrangeProvider.get());
        AccountCustomerServiceFragment_MembersInjector.injectIsRed(instance, provideIsRedProvider.get());
        AccountCustomerServiceFragment_MembersInjector.injectBrandOrange(instance, getBrandOrangeProvider.get());
        AccountCustomerServiceFragment_MembersInjector.injectBrandRed(instance, getBrandRedUppercaseProvider.get());
        AccountCustomerServiceFragment_MembersInjector.injectMIsOpen(instance, coreComponent.isOpen());
        AccountCustomerServiceFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        return instance;
      }
    }

    private final class RefreshLoginStatusFragmentSubcomponentFactory implements BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent create(RefreshLoginStatusFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new RefreshLoginStatusFragmentSubcomponentImpl(fragment);
      }
    }

    private final class RefreshLoginStatusFragmentSubcomponentImpl implements BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent {
      private RefreshLoginStatusFragmentSubcomponentImpl(RefreshLoginStatusFragment fragment) {}

      @Override
      public void inject(RefreshLoginStatusFragment fragment) {
        injectRefreshLoginStatusFragment(fragment);
      }

      private RefreshLoginStatusFragment injectRefreshLoginStatusFragment(
          RefreshLoginStatusFragment instance) {
        // The only dependency of this fragment. If accountViewModelFactoryProvider is unset,
        // injection throws.
        RefreshLoginStatusFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class OpenNoticeFragmentSubcomponentFactory implements BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent create(OpenNoticeFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new OpenNoticeFragmentSubcomponentImpl(fragment);
      }
    }

    private final class OpenNoticeFragmentSubcomponentImpl implements BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent {
      private OpenNoticeFragmentSubcomponentImpl(OpenNoticeFragment fragment) {}

      @Override
      public void inject(OpenNoticeFragment fragment) {
        injectOpenNoticeFragment(fragment);
      }

      /**
       * Mixes provider-backed values with coreComponent.isOpen(). The router and account provider
       * come from the outer component, the factory from this AccountCoreComponent.
       */
      private OpenNoticeFragment injectOpenNoticeFragment(OpenNoticeFragment instance) {
        OpenNoticeFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        OpenNoticeFragment_MembersInjector.injectMAccountProvider(instance, provideAccountProvider.get());
        OpenNoticeFragment_MembersInjector.injectMRouter(instance, provideARouterProvider.get());
        // Read per injection, so a change in coreComponent's isOpen result is seen by fragments
        // injected afterwards.
        OpenNoticeFragment_MembersInjector.injectMIsOpen(instance, coreComponent.isOpen());
        return instance;
      }
    }

    private final class AccountSetPasswordFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent create(AccountSetPasswordFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AccountSetPasswordFragmentSubcomponentImpl(fragment);
      }
    }

    private final class AccountSetPasswordFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent {
      private AccountSetPasswordFragmentSubcomponentImpl(AccountSetPasswordFragment fragment) {}

      @Override
      public void inject(AccountSetPasswordFragment fragment) {
        injectAccountSetPasswordFragment(fragment);
      }

      private AccountSetPasswordFragment injectAccountSetPasswordFragment(
          AccountSetPasswordFragment instance) {
        AccountSetPasswordFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class AccountSetBirthdayAreaPassFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent create(
          AccountSetBirthdayAreaPassFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AccountSetBirthdayAreaPassFragmentSubcomponentImpl(fragment);
      }
    }

    private final class AccountSetBirthdayAreaPassFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent {
      private AccountSetBirthdayAreaPassFragmentSubcomponentImpl(
          AccountSetBirthdayAreaPassFragment fragment) {}

      @Override
      public void inject(AccountSetBirthdayAreaPassFragment fragment) {
        injectAccountSetBirthdayAreaPassFragment(fragment);
      }

      private AccountSetBirthdayAreaPassFragment injectAccountSetBirthdayAreaPassFragment(
          AccountSetBirthdayAreaPassFragment instance) {
        // The exp flag is set before the factory. Each setter is independent, and a failing get()
        // stops injection part way, leaving the earlier fields set.
        AccountSetBirthdayAreaPassFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        AccountSetBirthdayAreaPassFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class AccountVerifyCodeLoginFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent create(
          AccountVerifyCodeLoginFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AccountVerifyCodeLoginFragmentSubcomponentImpl(fragment);
      }
    }

    private final class AccountVerifyCodeLoginFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent {
      private AccountVerifyCodeLoginFragmentSubcomponentImpl(
          AccountVerifyCodeLoginFragment fragment) {}

      @Override
      public void inject(AccountVerifyCodeLoginFragment fragment) {
        injectAccountVerifyCodeLoginFragment(fragment);
      }

      /**
       * Takes the same six values as AccountRegisterSmsFragment: factory, static URL, exp flag,
       * router, West Europe flag and feedback flag. Adding a field to one of these two fragments
       * does not add it to the other.
       */
      private AccountVerifyCodeLoginFragment injectAccountVerifyCodeLoginFragment(
          AccountVerifyCodeLoginFragment instance) {
        AccountVerifyCodeLoginFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        // The String comes straight from provideStaticUrlProvider. Whatever it returns, including
        // null, is stored as is.
        AccountVerifyCodeLoginFragment_MembersInjector.injectMStaticUrl(instance, provideStaticUrlProvider.get());
        AccountVerifyCodeLoginFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        AccountVerifyCodeLoginFragment_MembersInjector.injectMRouter(instance, provideARouterProvider.get());
        // Boolean providers are unboxed only if the target field is primitive. A null from get()
        // would then throw at this call.
        AccountVerifyCodeLoginFragment_MembersInjector.injectMHasWesternEurope(instance, provideWestEuropeProvider.get());
        AccountVerifyCodeLoginFragment_MembersInjector.injectMIsFeedback(instance, provideIsFeedbackProvider.get());
        return instance;
      }
    }

    private final class AccountLoginSetPwdFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent create(AccountLoginSetPwdFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AccountLoginSetPwdFragmentSubcomponentImpl(fragment);
      }
    }

    private final class AccountLoginSetPwdFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent {
      private AccountLoginSetPwdFragmentSubcomponentImpl(AccountLoginSetPwdFragment fragment) {}

      @Override
      public void inject(AccountLoginSetPwdFragment fragment) {
        injectAccountLoginSetPwdFragment(fragment);
      }

      private AccountLoginSetPwdFragment injectAccountLoginSetPwdFragment(
          AccountLoginSetPwdFragment instance) {
        AccountLoginSetPwdFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class AccountRegisterSmsFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent create(AccountRegisterSmsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AccountRegisterSmsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class AccountRegisterSmsFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent {
      private AccountRegisterSmsFragmentSubcomponentImpl(AccountRegisterSmsFragment fragment) {}

      @Override
      public void inject(AccountRegisterSmsFragment fragment) {
        injectAccountRegisterSmsFragment(fragment);
      }

      /**
       * Same six values as AccountVerifyCodeLoginFragment, in the same order.
       */
      private AccountRegisterSmsFragment injectAccountRegisterSmsFragment(
          AccountRegisterSmsFragment instance) {
        AccountRegisterSmsFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        AccountRegisterSmsFragment_MembersInjector.injectMStaticUrl(instance, provideStaticUrlProvider.get());
        AccountRegisterSmsFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        AccountRegisterSmsFragment_MembersInjector.injectMRouter(instance, provideARouterProvider.get());
        AccountRegisterSmsFragment_MembersInjector.injectMHasWesternEurope(instance, provideWestEuropeProvider.get());
        AccountRegisterSmsFragment_MembersInjector.injectMIsFeedback(instance, provideIsFeedbackProvider.get());
        return instance;
      }
    }

    private final class AccountLoginMoreDialogFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent create(
          AccountLoginMoreDialogFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AccountLoginMoreDialogFragmentSubcomponentImpl(fragment);
      }
    }

    private final class AccountLoginMoreDialogFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent {
      private AccountLoginMoreDialogFragmentSubcomponentImpl(
          AccountLoginMoreDialogFragment fragment) {}

      @Override
      public void inject(AccountLoginMoreDialogFragment fragment) {
        injectAccountLoginMoreDialogFragment(fragment);
      }

      /**
       * Needs only the view model factory, like the set-password and set-pwd fragments.
       */
      private AccountLoginMoreDialogFragment injectAccountLoginMoreDialogFragment(
          AccountLoginMoreDialogFragment instance) {
        AccountLoginMoreDialogFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class AccountLoginSecondaryFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent {
      private AccountLoginSecondaryFragmentSubcomponentImpl(
          AccountLoginSecondaryFragment fragment) {}

      private AccountLoginSecondaryFragment injectAccountLoginSecondaryFragment(
          AccountLoginSecondaryFragment instance) {
        AccountLoginSecondaryFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        return instance;
      }
    }
  }
}
