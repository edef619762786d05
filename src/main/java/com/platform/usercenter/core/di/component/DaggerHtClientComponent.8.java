package com.platform.usercenter.core.di.component;

import android.content.Context;
import android.telephony.SubscriptionInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.ac.storage.di.CoreComponent;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.work.JsDomainsWhiteWork;
import com.platform.usercenter.core.work.JsDomainsWhiteWork_Factory;
import com.platform.usercenter.core.work.RegisterConfigurationsWork;
import com.platform.usercenter.core.work.RegisterConfigurationsWork_Factory;
import com.platform.usercenter.di.module.BaseOneKeyModule_ChooseLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfAccountSetPasswordFragment;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfLoginInputCodeFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfLoginSetPwdFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfLoginSimsFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_MulChooseLoginMainFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_NewHalfSetPdBirthdayFragment;
import com.platform.usercenter.di.module.BaseOneKeyModule_UserCenterMulChooseLoginActivityInject;
import com.platform.usercenter.ui.BaseAccountActivity_MembersInjector;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity_MembersInjector;
import com.platform.usercenter.ui.onkey.login.ChooseLoginFragment;
import com.platform.usercenter.ui.onkey.login.ChooseLoginFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment;
import com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSetPwdFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSetPwdFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSimsFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSimsFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSetPdBirthdayFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSetPdBirthdayFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragment;
import com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragment_MembersInjector;
import com.platform.usercenter.viewmodel.AccountViewModelFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import java.util.List;

import inject.Provider;

/**
 * Injection code for the one-key login fragments and activity, with their provider
 * fields and sub-component factories.
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
@DaggerGenerated
public final class DaggerHtClientComponent implements HtClientComponent {
    // Each provider field below is resolved with get() at injection time, not at construction. A
    // value that changes between injections can therefore differ from one screen to the next.
    private Provider<Context> provideContextProvider;

    // The SIM subscription list is fetched anew from this provider on each inject into the
    // SIM-related login fragments. An empty list is passed through as is.
    private Provider<List<SubscriptionInfo>> getSimInfoProvider;

    private Provider<String> provideStaticUrlProvider;

    private Provider<Boolean> provideIsExpProvider;

    private Provider<ARouter> provideARouterProvider;

    private Provider<IAccountProvider> provideAccountProvider;

    private Provider<Boolean> provideWestEuropeProvider;

    private Provider<Boolean> provideIsRedProvider;

    private Provider<IDiffProvider> provideDiffProvider;

    private Provider<Boolean> providerIsPadProvider;

    // Held directly rather than behind a Provider. isOpen() is called on it every time
    // MulChooseLoginMainFragment is injected.
    private final CoreComponent coreComponent;

    // Holds the per-screen sub-component factories. All of them share this instance's single
    // accountViewModelFactoryProvider, so every fragment and the activity draw their view-model
    // factory from the same provider.
    private final class AccountCoreComponentImpl implements AccountCoreComponent {
        /**
         * Read by every inject method below. It must be assigned before any factory's create()
         * result is used, or the get() calls will throw a NullPointerException.
         */
        private Provider<AccountViewModelFactory> accountViewModelFactoryProvider;

        private final class HalfLoginSimsFragmentSubcomponentFactory
                implements BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent.Factory {
            @Override
            public BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent create(HalfLoginSimsFragment instance) {
                // Fails fast with a NullPointerException on a null fragment, so no sub-component
                // is ever built for null. The same rule applies to every factory below.
                Preconditions.checkNotNull(instance);
                return new HalfLoginSimsFragmentSubcomponentImpl(instance);
            }
        }

        private final class HalfSetPdBirthdayFragmentSubcomponentFactory
                implements BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent.Factory {
            @Override
            public BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent create(HalfSetPdBirthdayFragment instance) {
                Preconditions.checkNotNull(instance);
                return new HalfSetPdBirthdayFragmentSubcomponentImpl(instance);
            }
        }

        private final class HalfLoginSetPwdFragmentSubcomponentFactory
                implements BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent.Factory {
            @Override
            public BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent create(HalfLoginSetPwdFragment instance) {
                Preconditions.checkNotNull(instance);
                return new HalfLoginSetPwdFragmentSubcomponentImpl(instance);
            }
        }

        private final class HalfLoginInputCodFragmentSubcomponentFactory
                implements BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent.Factory {
            @Override
            public BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent create(HalfLoginInputCodFragment instance) {
                Preconditions.checkNotNull(instance);
                return new HalfLoginInputCodFragmentSubcomponentImpl(instance);
            }
        }

        private final class HalfAccountSetPasswordFragmentSubcomponentFactory
                implements BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent.Factory {
            @Override
            public BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent create(HalfAccountSetPasswordFragment instance) {
                Preconditions.checkNotNull(instance);
                return new HalfAccountSetPasswordFragmentSubcomponentImpl(instance);
            }
        }

        private final class HalfLoginFragmentSubcomponentFactory
                implements BaseOneKeyModule_HalfLoginFragmentInject.HalfLoginFragmentSubcomponent.Factory {
            @Override
            public BaseOneKeyModule_HalfLoginFragmentInject.HalfLoginFragmentSubcomponent create(HalfLoginFragment instance) {
                Preconditions.checkNotNull(instance);
                return new HalfLoginFragmentSubcomponentImpl(instance);
            }
        }

        private final class ChooseLoginFragmentSubcomponentFactory
                implements BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent.Factory {
            @Override
            public BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent create(ChooseLoginFragment instance) {
                Preconditions.checkNotNull(instance);
                return new ChooseLoginFragmentSubcomponentImpl(instance);
            }
        }

        private final class MulChooseLoginMainFragmentSubcomponentFactory
                implements BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent.Factory {
            @Override
            public BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent create(
                    MulChooseLoginMainFragment instance) {
                Preconditions.checkNotNull(instance);
                return new MulChooseLoginMainFragmentSubcomponentImpl(instance);
            }
        }

        private final class UserCenterMulChooseLoginActivitySubcomponentFactory
                implements BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent.Factory {
            @Override
            public BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent create(
                    UserCenterMulChooseLoginActivity activity) {
                // A null activity is rejected here in the same way as the fragments above.
                Preconditions.checkNotNull(activity);
                return new UserCenterMulChooseLoginActivitySubcomponentImpl(activity);
            }
        }

        private final class HalfLoginSimsFragmentSubcomponentImpl
                implements BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent {
            /**
             * The instance is accepted only to match the factory's contract. Nothing is stored, so
             * inject() works on whatever object it is given.
             */
            private HalfLoginSimsFragmentSubcomponentImpl(HalfLoginSimsFragment instance) {

            }

            @Override
            public void inject(HalfLoginSimsFragment fragment) {
                injectHalfLoginSimsFragment(fragment);
            }

            /**
             * The SIM list is taken from the provider at inject time. A change in SIM state after
             * this call does not reach the fragment until it is injected again.
             */
            private HalfLoginSimsFragment injectHalfLoginSimsFragment(HalfLoginSimsFragment instance) {
                HalfLoginSimsFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
                HalfLoginSimsFragment_MembersInjector.injectMSubscriptionInfo(instance, getSimInfoProvider.get());
                return instance;
            }
        }

        private final class HalfSetPdBirthdayFragmentSubcomponentImpl
                implements BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent {
            private HalfSetPdBirthdayFragmentSubcomponentImpl(
                    HalfSetPdBirthdayFragment instance) {

            }

            @Override
            public void inject(HalfSetPdBirthdayFragment fragment) {
                injectHalfSetPdBirthdayFragment(fragment);
            }

            /**
             * Injection order here does not matter, because each member is set independently.
             */
            private HalfSetPdBirthdayFragment injectHalfSetPdBirthdayFragment(
                    HalfSetPdBirthdayFragment instance) {
                HalfSetPdBirthdayFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
                HalfSetPdBirthdayFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
                return instance;
            }
        }

        private final class HalfLoginSetPwdFragmentSubcomponentImpl
                implements BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent {
            private HalfLoginSetPwdFragmentSubcomponentImpl(HalfLoginSetPwdFragment instance) {

            }

            @Override
            public void inject(HalfLoginSetPwdFragment fragment) {
                injectHalfLoginSetPwdFragment(fragment);
            }

            private HalfLoginSetPwdFragment injectHalfLoginSetPwdFragment(
                    HalfLoginSetPwdFragment instance) {
                HalfLoginSetPwdFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
                return instance;
            }
        }

        private final class HalfLoginInputCodFragmentSubcomponentImpl
                implements BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent {
            private HalfLoginInputCodFragmentSubcomponentImpl(
                    HalfLoginInputCodFragment instance) {

            }

            @Override
            public void inject(HalfLoginInputCodFragment fragment) {
                injectHalfLoginInputCodFragment(fragment);
            }

            /**
             * This fragment needs four members: the view-model factory, the static URL string, the
             * experiment flag and the router. Dropping any setter leaves that field at its default
             * (null or false).
             */
            private HalfLoginInputCodFragment injectHalfLoginInputCodFragment(
                    HalfLoginInputCodFragment instance) {
                HalfLoginInputCodFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
                HalfLoginInputCodFragment_MembersInjector.injectMStaticUrl(instance, provideStaticUrlProvider.get());
                HalfLoginInputCodFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
                HalfLoginInputCodFragment_MembersInjector.injectMRouter(instance, provideARouterProvider.get());
                return instance;
            }
        }

        private final class HalfAccountSetPasswordFragmentSubcomponentImpl
                implements BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent {
            private HalfAccountSetPasswordFragmentSubcomponentImpl(
                    HalfAccountSetPasswordFragment instance) {

            }

            @Override
            public void inject(HalfAccountSetPasswordFragment fragment) {
                injectHalfAccountSetPasswordFragment(fragment);
            }

            private HalfAccountSetPasswordFragment injectHalfAccountSetPasswordFragment(
                    HalfAccountSetPasswordFragment instance) {
                HalfAccountSetPasswordFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
                return instance;
            }
        }

        private final class HalfLoginFragmentSubcomponentImpl
                implements BaseOneKeyModule_HalfLoginFragmentInject.HalfLoginFragmentSubcomponent {
            private HalfLoginFragmentSubcomponentImpl(HalfLoginFragment instance) {

            }

            @Override
            public void inject(HalfLoginFragment fragment) {
                injectHalfLoginFragment(fragment);
            }

            /**
             * Also receives the SIM list and the router, unlike the simpler half-login screens
             * that take only the factory.
             */
            private HalfLoginFragment injectHalfLoginFragment(HalfLoginFragment instance) {
                HalfLoginFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
                HalfLoginFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
                HalfLoginFragment_MembersInjector.injectMSubscriptionInfo(instance, getSimInfoProvider.get());
                HalfLoginFragment_MembersInjector.injectMARouter(instance, provideARouterProvider.get());
                return instance;
            }
        }

        private final class ChooseLoginFragmentSubcomponentImpl
                implements BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent {
            private ChooseLoginFragmentSubcomponentImpl(ChooseLoginFragment instance) {

            }

            @Override
            public void inject(ChooseLoginFragment fragment) {
                injectChooseLoginFragment(fragment);
            }

            private ChooseLoginFragment injectChooseLoginFragment(ChooseLoginFragment instance) {
                ChooseLoginFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
                ChooseLoginFragment_MembersInjector.injectMRouter(instance, provideARouterProvider.get());
                return instance;
            }
        }

        private final class MulChooseLoginMainFragmentSubcomponentImpl
                implements BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent {
            private MulChooseLoginMainFragmentSubcomponentImpl(
                    MulChooseLoginMainFragment instance) {

            }

            @Override
            public void inject(MulChooseLoginMainFragment fragment) {
                injectMulChooseLoginMainFragment(fragment);
            }

            /**
             * Five of these members come from providers. mIsOpen is the odd one out: it is read
             * straight from coreComponent.isOpen() on each injection.
             */
            private MulChooseLoginMainFragment injectMulChooseLoginMainFragment(
                    MulChooseLoginMainFragment instance) {
                MulChooseLoginMainFragment_MembersInjector.injectMAccountProvider(instance, provideAccountProvider.get());
                MulChooseLoginMainFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
                MulChooseLoginMainFragment_MembersInjector.injectMHasWesternEurope(instance, provideWestEuropeProvider.get());
                MulChooseLoginMainFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
                // Called on the outer component's coreComponent through the qualified this. The
                // value is captured once per inject call and is not refreshed while the fragment
                // lives.
                MulChooseLoginMainFragment_MembersInjector.injectMIsOpen(instance, DaggerHtClientComponent.this.coreComponent.isOpen());
                MulChooseLoginMainFragment_MembersInjector.injectIsRed(instance, provideIsRedProvider.get());
                return instance;
            }
        }

        private final class UserCenterMulChooseLoginActivitySubcomponentImpl
                implements BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent {
            private UserCenterMulChooseLoginActivitySubcomponentImpl(
                    UserCenterMulChooseLoginActivity instance) {

            }

            @Override
            public void inject(UserCenterMulChooseLoginActivity activity) {
                injectUserCenterMulChooseLoginActivity(activity);
            }

            /**
             * Fills the members of both the base activity class and this activity.
             */
            private UserCenterMulChooseLoginActivity injectUserCenterMulChooseLoginActivity(
                    UserCenterMulChooseLoginActivity instance) {
                // The base-class member mIsPad is set first, so subclass members never depend on
                // it being unset. Moving it after the others changes nothing as long as no setter
                // reads it.
                BaseAccountActivity_MembersInjector.injectMIsPad(instance, providerIsPadProvider.get());
                UserCenterMulChooseLoginActivity_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
                // A new JsDomainsWhiteWork is built for every injection, never shared between
                // activity instances.
                UserCenterMulChooseLoginActivity_MembersInjector.injectMJsDomainsWhiteWork(instance, jsDomainsWhiteWork());
                // Like the work above, a fresh RegisterConfigurationsWork is created on each
                // inject call.
                UserCenterMulChooseLoginActivity_MembersInjector.injectMRegisterConfigurationsWork(instance, registerConfigurationsWork());
                UserCenterMulChooseLoginActivity_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
                UserCenterMulChooseLoginActivity_MembersInjector.injectMRouter(instance, provideARouterProvider.get());
                UserCenterMulChooseLoginActivity_MembersInjector.injectMDiffProvider(instance, provideDiffProvider.get());
                UserCenterMulChooseLoginActivity_MembersInjector.injectMAccountProvider(instance, provideAccountProvider.get());
                return instance;
            }

            /**
             * Builds the work from the current Context provider value and configApi(). Each call
             * yields a separate instance.
             */
            private JsDomainsWhiteWork jsDomainsWhiteWork() {
                return JsDomainsWhiteWork_Factory.newInstance(provideContextProvider.get(), configApi());
            }

            /**
             * Same construction pattern as jsDomainsWhiteWork(): a new instance on every call,
             * built from the same Context provider and configApi().
             */
            private RegisterConfigurationsWork registerConfigurationsWork() {
                return RegisterConfigurationsWork_Factory.newInstance(provideContextProvider.get(), configApi());
            }
        }
    }
}
