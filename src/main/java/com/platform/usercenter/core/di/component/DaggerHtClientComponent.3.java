package com.platform.usercenter.core.di.component;

import com.platform.usercenter.ac.storage.di.CoreComponent;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.boot.di.ThirdModule_ThirdAccountBindFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdAccountListFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdActivityInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdChangeBindFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdCheckPwdFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdConfirmIdentityFragment;
import com.platform.usercenter.boot.di.ThirdModule_ThirdCountryRegionPassFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdInputCodeFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdSetPassFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_ShowGotoLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_ShowGotoRegisterFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_UserCenterMulChooseLoginActivityInject;
import com.platform.usercenter.di.module.RepositoryModule;
import com.platform.usercenter.di.module.RepositoryModule_ProvideConfigApiFactory;
import com.platform.usercenter.repository.ThirdAccountRepository;
import com.platform.usercenter.repository.TrafficRepository;
import com.platform.usercenter.repository.UpgradeRepository;
import com.platform.usercenter.repository.UserRepository;
import com.platform.usercenter.repository.VerifyInfoRepository;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import java.util.Collections;

import inject.Provider;

@DaggerGenerated
public final class DaggerHtClientComponent implements HtClientComponent {

    /**
     * This field is the only source of the Retrofit instance shown here. The inner component reads
     * it through DaggerHtClientComponent.this, so it must be set before any
     * AccountCoreComponentImpl builds a ConfigApi.
     */
    private final CoreComponent coreComponent;

    /**
     * This subcomponent holds one provider per view model, one per repository and one factory per
     * screen that takes injection. That screen set is the one-key login activity, the two one-key
     * fragments and the third-account activity and fragments.
     */
    private final class AccountCoreComponentImpl implements AccountCoreComponent {

        private Provider<SessionViewModel> sessionViewModelProvider;

        private Provider<UpgradeViewModel> upgradeViewModelProvider;

        private Provider<ThirdAccountViewModel> thirdAccountViewModelProvider;

        private Provider<VerifyViewModel> verifyViewModelProvider;

        /**
         * Each factory provider below creates the subcomponent that injects one activity or
         * fragment. Removing one leaves that screen with no injector in the dispatching map.
         */
        private Provider<BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent.Factory> userCenterMulChooseLoginActivitySubcomponentFactoryProvider;

        private Provider<BaseOneKeyModule_ShowGotoRegisterFragmentInject.ShowGotoRegisterFragmentSubcomponent.Factory> showGotoRegisterFragmentSubcomponentFactoryProvider;

        private Provider<BaseOneKeyModule_ShowGotoLoginFragmentInject.ShowGotoLoginFragmentSubcomponent.Factory> showGotoLoginFragmentSubcomponentFactoryProvider;

        private Provider<ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent.Factory> thirdInputCodeFragmentSubcomponentFactoryProvider;

        private Provider<ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent.Factory> thirdCheckPwdFragmentSubcomponentFactoryProvider;

        private Provider<ThirdModule_ThirdSetPassFragmentInject.ThirdSetPassFragmentSubcomponent.Factory> thirdSetPassFragmentSubcomponentFactoryProvider;

        private Provider<ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent.Factory> thirdChangeBindFragmentSubcomponentFactoryProvider;

        private Provider<ThirdModule_ThirdAccountBindFragmentInject.ThirdAccountBindFragmentSubcomponent.Factory> thirdAccountBindFragmentSubcomponentFactoryProvider;

        private Provider<ThirdModule_ThirdAccountListFragmentInject.ThirdAccountListFragmentSubcomponent.Factory> thirdAccountListFragmentSubcomponentFactoryProvider;

        private Provider<ThirdModule_ThirdCountryRegionPassFragmentInject.ThirdCountryRegionPassFragmentSubcomponent.Factory> thirdCountryRegionPassFragmentSubcomponentFactoryProvider;

        private Provider<ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent.Factory> thirdActivitySubcomponentFactoryProvider;

        private Provider<ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent.Factory> thirdConfirmIdentityFragmentSubcomponentFactoryProvider;

        private Provider<UserRepository> userRepositoryProvider;

        private Provider<UpgradeRepository> upgradeRepositoryProvider;

        private Provider<ThirdAccountRepository> thirdAccountRepositoryProvider;

        private Provider<VerifyInfoRepository> verifyInfoRepositoryProvider;

        private Provider<TrafficRepository> trafficRepositoryProvider;

        private final RepositoryModule repositoryModule;

        /**
         * A new ConfigApi is requested from repositoryModule on every call rather than kept in a
         * field, so any reuse depends on what provideConfigApi itself returns.
         */
        private ConfigApi configApi() {
            // Retrofit is taken from the enclosing component's CoreComponent, so every ConfigApi
            // built here shares that one Retrofit instance. Preconditions.e wraps the value
            // returned by getRetrofit(), so the Retrofit is checked before it reaches the module.
            return RepositoryModule_ProvideConfigApiFactory.provideConfigApi(repositoryModule, Preconditions.e(DaggerHtClientComponent.this.coreComponent.getRetrofit()));
        }

        /**
         * A new DispatchingAndroidInjector is built on each call from the current provider map.
         */
        private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
            // The second map handed to the injector is always empty here, so any class missing
            // from the first map has no injector factory to fall back on.
            return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
        }
    }
}
