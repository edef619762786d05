package com.platform.usercenter.core.di.component;

import android.content.Context;
import com.platform.usercenter.ac.storage.AccountStorage;
import com.platform.usercenter.ac.storage.repository.IStorageRepository;
import com.platform.usercenter.account.third.api.ITrafficProvider;
import com.platform.usercenter.boot.di.BootLoginModule_BootAccountLoginActivityInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootForgetPasswordFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootLoginSuccessFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootMainFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootOneKeyFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootOverseaMainFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootPasswordLoginFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootSelectSimDialogFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootSetPasswordFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootVerifyCodeLoginFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootVerifyMainLoginFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_HalfThirdChangeBindFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdAccountBindFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdAccountListFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdActivityInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdChangeBindFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdCheckPwdFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdConfirmIdentityFragment;
import com.platform.usercenter.boot.di.ThirdModule_ThirdCountryRegionPassFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdInputCodeFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdSetPassFragmentInject;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.components.provider.IUpwardProvider;
import com.platform.usercenter.core.di.module.HelpModule;
import com.platform.usercenter.core.di.module.HelpModule_ProvideProtocolHelperFactory;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountContainerFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountCustomerServiceFragment;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginActivityInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginGuildFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginMainFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginOtherFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginPasswordFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginWhatsFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountRegisterSmsFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountSetPasswordFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountThirdPartyFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_FrozenFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_OneKeyAuthFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_OpenNoticeFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_RefreshLoginStatusFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_ResetVerifyCodePanelDialogFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_AccountPrivacyHelpFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_BiometricLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_BiometricMainFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_BiometricSelectAcFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_ChooseLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfAccountSetPasswordFragment;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfLoginInputCodeFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfLoginSetPwdFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfLoginSimsFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_MulChooseLoginMainFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_NewAccountSetPdBirthdayFragment;
import com.platform.usercenter.di.module.BaseOneKeyModule_NewHalfSetPdBirthdayFragment;
import com.platform.usercenter.di.module.BaseOneKeyModule_OneKeyLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_OnekeyRegisterMainFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_OnekeyRegisterTipFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_SelectDateFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_SelectSimInfoDialogFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_ShowGotoLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_ShowGotoRegisterFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_UserCenterMulChooseLoginActivityInject;
import com.platform.usercenter.di.module.RepositoryModule;
import com.platform.usercenter.di.module.RepositoryModule_ProvideAppExecutorsFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideConfigApiFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteConfigDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteGetBusinessApiFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteLoginDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteRegisterDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteThirdAccountDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteVerifyInfoDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideUserDataSourceFactory;
import com.platform.usercenter.repository.BiometricBindRepository;
import com.platform.usercenter.repository.BiometricBindRepository_Factory;
import com.platform.usercenter.repository.CheckBindScreenPassRepository_Factory;
import com.platform.usercenter.repository.ConfigRepository;
import com.platform.usercenter.repository.ConfigRepository_Factory;
import com.platform.usercenter.repository.GetOtpTypeRepository_Factory;
import com.platform.usercenter.repository.GetUrlRepository_Factory;
import com.platform.usercenter.repository.LocalBiometricBindDataSource_Factory;
import com.platform.usercenter.repository.LocalLoginRecordDataSource_Factory;
import com.platform.usercenter.repository.LoginRecordRepository_Factory;
import com.platform.usercenter.repository.LoginRepository_Factory;
import com.platform.usercenter.repository.RegisterRepository_Factory;
import com.platform.usercenter.repository.RemoteBiometricBindDataSource_Factory;
import com.platform.usercenter.repository.ThirdAccountRepository_Factory;
import com.platform.usercenter.repository.TrafficRepository_Factory;
import com.platform.usercenter.repository.UserRepository_Factory;
import com.platform.usercenter.repository.VerifyInfoRepository_Factory;
import com.platform.usercenter.viewmodel.ConfigViewModel_Factory;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel_Factory;
import com.platform.usercenter.viewmodel.GetUrlViewModel_Factory;
import com.platform.usercenter.viewmodel.LoginViewModel_Factory;
import com.platform.usercenter.viewmodel.NeedScreenPassViewModel_Factory;
import com.platform.usercenter.viewmodel.OneKeyViewModel_Factory;
import com.platform.usercenter.viewmodel.RegisterViewModel_Factory;
import com.platform.usercenter.viewmodel.SessionViewModel_Factory;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel_Factory;
import com.platform.usercenter.viewmodel.VerifyViewModel_Factory;
import dagger.internal.DaggerGenerated;

import n8.c_2;

import retrofit2.Retrofit;

/**
 * Dependency graph for the account client. Provider fields hold the shared inputs that the inner
 * AccountCoreComponentImpl reads through DaggerHtClientComponent.this. They must be assigned
 * before any inner initialize runs, or the inner factories capture null.
 */
@DaggerGenerated
public final class DaggerHtClientComponent implements HtClientComponent {
  /**
   * Context source passed to the user data source factory. It must be set before
   * AccountCoreComponentImpl.initialize reads it.
   */
  private c_2<Context> provideContextProvider;

  /**
   * Retrofit source shared by every remote data source and API factory in the inner graph,
   * including the remote biometric bind source. Replacing it here changes the network client for
   * all of them at once.
   */
  private c_2<Retrofit> getRetrofitProvider;

  /**
   * Storage repository source. It is handed only to the user data source factory.
   */
  private c_2<IStorageRepository> storageRepositoryProvider;

  /**
   * Account storage source. It is shared by the local login record source, the local biometric
   * bind source and the traffic repository.
   */
  private c_2<AccountStorage> provideAccountStorageProvider;

  /**
   * Account provider source. In the shown graph only the biometric bind repository consumes it.
   */
  private c_2<IAccountProvider> provideAccountProvider;

  /**
   * Traffic provider source. It is consumed only by the traffic repository factory.
   */
  private c_2<ITrafficProvider> provideTrafficProvider;

  /**
   * Upward provider source. The register and one-key view-model factories take it directly, not
   * through a repository.
   */
  private c_2<IUpwardProvider> provideUpwardProvider;

  /**
   * Inner, non-static component. Being non-static lets it read the outer provider fields through
   * DaggerHtClientComponent.this. It must not be created before those fields are set.
   */
  private final class AccountCoreComponentImpl implements AccountCoreComponent {
    /**
     * Each SubcomponentFactoryProvider field holds one anonymous source. That source builds a
     * fresh subcomponent factory on every get() call.
     */
    private c_2<BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent.Factory> accountLoginActivitySubcomponentFactoryProvider;

    private c_2<BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent.Factory> accountContainerFragmentSubcomponentFactoryProvider;

    private c_2<BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent.Factory> accountLoginGuildFragmentSubcomponentFactoryProvider;

    private c_2<BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent.Factory> accountLoginThirdPartyFragmentSubcomponentFactoryProvider;

    private c_2<BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent.Factory> accountThirdPartyFragmentSubcomponentFactoryProvider;

    private c_2<BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent.Factory> accountLoginWhatsFragmentSubcomponentFactoryProvider;

    private c_2<BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent.Factory> accountLoginMainFragmentSubcomponentFactoryProvider;

    private c_2<BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent.Factory> accountLoginPasswordFragmentSubcomponentFactoryProvider;

    private c_2<BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.Factory> accountLoginOtherFragmentSubcomponentFactoryProvider;

    private c_2<BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent.Factory> accountLoginSecondaryFragmentSubcomponentFactoryProvider;

    private c_2<BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent.Factory> accountLoginMoreDialogFragmentSubcomponentFactoryProvider;

    private c_2<BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent.Factory> accountRegisterSmsFragmentSubcomponentFactoryProvider;

    private c_2<BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent.Factory> accountLoginSetPwdFragmentSubcomponentFactoryProvider;

    private c_2<BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent.Factory> accountVerifyCodeLoginFragmentSubcomponentFactoryProvider;

    private c_2<BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory> accountSetBirthdayAreaPassFragmentSubcomponentFactoryProvider;

    private c_2<BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent.Factory> accountSetPasswordFragmentSubcomponentFactoryProvider;

    private c_2<BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.Factory> accountCustomerServiceFragmentSubcomponentFactoryProvider;

    private c_2<BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent.Factory> accountPrivacyHelpFragmentSubcomponentFactoryProvider;

    private c_2<BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent.Factory> biometricLoginFragmentSubcomponentFactoryProvider;

    private c_2<BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory> accountSetPdBirthdayFragmentSubcomponentFactoryProvider;

    /**
     * Kept as a field because configViewModelProvider is built from it later in initialize.
     */
    private c_2<ConfigRepository> configRepositoryProvider;

    /**
     * Last field assigned in initialize. It depends on the local and remote biometric sources, the
     * account provider and the user data source.
     */
    private c_2<BiometricBindRepository> biometricBindRepositoryProvider;

    // Sets up the subcomponent factory providers, then the repository and view-model provider graph.
    private void initialize(final RepositoryModule repositoryModule, HelpModule helpModule) {
      // Each get() below returns a new factory object, so callers never share factory state
      // between two get() calls. The assignments only create the sources; no subcomponent is built
      // until get() is called. For that reason the order of this block does not matter.
      this.bootAccountLoginActivitySubcomponentFactoryProvider = new c_2<BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent.Factory get() {
          return new BootAccountLoginActivitySubcomponentFactory();
        }
      };
      this.bootMainFragmentSubcomponentFactoryProvider = new c_2<BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent.Factory get() {
          return new BootMainFragmentSubcomponentFactory();
        }
      };
      this.bootOneKeyFragmentSubcomponentFactoryProvider = new c_2<BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent.Factory get() {
          return new BootOneKeyFragmentSubcomponentFactory();
        }
      };
      this.bootPasswordLoginFragmentSubcomponentFactoryProvider = new c_2<BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent.Factory get() {
          return new BootPasswordLoginFragmentSubcomponentFactory();
        }
      };
      this.bootVerifyMainLoginFragmentSubcomponentFactoryProvider = new c_2<BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent.Factory get() {
          return new BootVerifyMainLoginFragmentSubcomponentFactory();
        }
      };
      this.bootVerifyCodeLoginFragmentSubcomponentFactoryProvider = new c_2<BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent.Factory get() {
          return new BootVerifyCodeLoginFragmentSubcomponentFactory();
        }
      };
      this.bootLoginSuccessFragmentSubcomponentFactoryProvider = new c_2<BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent.Factory get() {
          return new BootLoginSuccessFragmentSubcomponentFactory();
        }
      };
      this.bootSetPasswordFragmentSubcomponentFactoryProvider = new c_2<BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent.Factory get() {
          return new BootSetPasswordFragmentSubcomponentFactory();
        }
      };
      this.bootOverseaMainFragmentSubcomponentFactoryProvider = new c_2<BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent.Factory get() {
          return new BootOverseaMainFragmentSubcomponentFactory();
        }
      };
      this.bootSelectSimDialogFragmentSubcomponentFactoryProvider = new c_2<BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent.Factory get() {
          return new BootSelectSimDialogFragmentSubcomponentFactory();
        }
      };
      this.bootForgetPasswordFragmentSubcomponentFactoryProvider = new c_2<BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent.Factory get() {
          return new BootForgetPasswordFragmentSubcomponentFactory();
        }
      };
      // Third-account entries start here. They follow the same pattern as the boot entries: a new
      // factory per get() call.
      this.thirdActivitySubcomponentFactoryProvider = new c_2<ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent.Factory get() {
          return new ThirdActivitySubcomponentFactory();
        }
      };
      this.thirdSetPassFragmentSubcomponentFactoryProvider = new c_2<ThirdModule_ThirdSetPassFragmentInject.ThirdSetPassFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdSetPassFragmentInject.ThirdSetPassFragmentSubcomponent.Factory get() {
          return new ThirdSetPassFragmentSubcomponentFactory();
        }
      };
      this.thirdInputCodeFragmentSubcomponentFactoryProvider = new c_2<ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent.Factory get() {
          return new ThirdInputCodeFragmentSubcomponentFactory();
        }
      };
      this.thirdCountryRegionPassFragmentSubcomponentFactoryProvider = new c_2<ThirdModule_ThirdCountryRegionPassFragmentInject.ThirdCountryRegionPassFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdCountryRegionPassFragmentInject.ThirdCountryRegionPassFragmentSubcomponent.Factory get() {
          return new ThirdCountryRegionPassFragmentSubcomponentFactory();
        }
      };
      this.thirdConfirmIdentityFragmentSubcomponentFactoryProvider = new c_2<ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent.Factory get() {
          return new ThirdConfirmIdentityFragmentSubcomponentFactory();
        }
      };
      this.thirdCheckPwdFragmentSubcomponentFactoryProvider = new c_2<ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent.Factory get() {
          return new ThirdCheckPwdFragmentSubcomponentFactory();
        }
      };
      this.thirdChangeBindFragmentSubcomponentFactoryProvider = new c_2<ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent.Factory get() {
          return new ThirdChangeBindFragmentSubcomponentFactory();
        }
      };
      this.thirdAccountBindFragmentSubcomponentFactoryProvider = new c_2<ThirdModule_ThirdAccountBindFragmentInject.ThirdAccountBindFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdAccountBindFragmentInject.ThirdAccountBindFragmentSubcomponent.Factory get() {
          return new ThirdAccountBindFragmentSubcomponentFactory();
        }
      };
      this.thirdAccountListFragmentSubcomponentFactoryProvider = new c_2<ThirdModule_ThirdAccountListFragmentInject.ThirdAccountListFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdAccountListFragmentInject.ThirdAccountListFragmentSubcomponent.Factory get() {
          return new ThirdAccountListFragmentSubcomponentFactory();
        }
      };
      this.halfThirdChangeBindFragmentSubcomponentFactoryProvider = new c_2<ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent.Factory get() {
          return new HalfThirdChangeBindFragmentSubcomponentFactory();
        }
      };
      // Base login and register entries. Each field name matches the subcomponent type it yields.
      // The private HalfLoginInputCodFragment spelling in later entries follows the type name as
      // it stands.
      this.accountLoginActivitySubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent.Factory get() {
          return new AccountLoginActivitySubcomponentFactory();
        }
      };
      this.accountContainerFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent.Factory get() {
          return new AccountContainerFragmentSubcomponentFactory();
        }
      };
      this.accountLoginGuildFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent.Factory get() {
          return new AccountLoginGuildFragmentSubcomponentFactory();
        }
      };
      this.accountLoginThirdPartyFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent.Factory get() {
          return new AccountLoginThirdPartyFragmentSubcomponentFactory();
        }
      };
      this.accountThirdPartyFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent.Factory get() {
          return new AccountThirdPartyFragmentSubcomponentFactory();
        }
      };
      this.oneKeyAuthFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent.Factory get() {
          return new OneKeyAuthFragmentSubcomponentFactory();
        }
      };
      this.accountLoginWhatsFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent.Factory get() {
          return new AccountLoginWhatsFragmentSubcomponentFactory();
        }
      };
      this.resetVerifyCodePanelDialogFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_ResetVerifyCodePanelDialogFragmentInject.ResetVerifyCodePanelDialogFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_ResetVerifyCodePanelDialogFragmentInject.ResetVerifyCodePanelDialogFragmentSubcomponent.Factory get() {
          return new ResetVerifyCodePanelDialogFragmentSubcomponentFactory();
        }
      };
      this.accountLoginMainFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent.Factory get() {
          return new AccountLoginMainFragmentSubcomponentFactory();
        }
      };
      this.frozenFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent.Factory get() {
          return new FrozenFragmentSubcomponentFactory();
        }
      };
      this.accountLoginPasswordFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent.Factory get() {
          return new AccountLoginPasswordFragmentSubcomponentFactory();
        }
      };
      this.accountLoginOtherFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.Factory get() {
          return new AccountLoginOtherFragmentSubcomponentFactory();
        }
      };
      this.accountLoginSecondaryFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent.Factory get() {
          return new AccountLoginSecondaryFragmentSubcomponentFactory();
        }
      };
      this.accountLoginMoreDialogFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent.Factory get() {
          return new AccountLoginMoreDialogFragmentSubcomponentFactory();
        }
      };
      this.accountRegisterSmsFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent.Factory get() {
          return new AccountRegisterSmsFragmentSubcomponentFactory();
        }
      };
      this.accountLoginSetPwdFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent.Factory get() {
          return new AccountLoginSetPwdFragmentSubcomponentFactory();
        }
      };
      this.accountVerifyCodeLoginFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent.Factory get() {
          return new AccountVerifyCodeLoginFragmentSubcomponentFactory();
        }
      };
      this.accountSetBirthdayAreaPassFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory get() {
          return new AccountSetBirthdayAreaPassFragmentSubcomponentFactory();
        }
      };
      this.accountSetPasswordFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent.Factory get() {
          return new AccountSetPasswordFragmentSubcomponentFactory();
        }
      };
      this.openNoticeFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent.Factory get() {
          return new OpenNoticeFragmentSubcomponentFactory();
        }
      };
      this.refreshLoginStatusFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent.Factory get() {
          return new RefreshLoginStatusFragmentSubcomponentFactory();
        }
      };
      this.accountCustomerServiceFragmentSubcomponentFactoryProvider = new c_2<BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.Factory get() {
          return new AccountCustomerServiceFragmentSubcomponentFactory();
        }
      };
      // One-key and biometric entries. From here to the end of this block, the same new-per-get()
      // rule applies.
      this.userCenterMulChooseLoginActivitySubcomponentFactoryProvider = new c_2<BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent.Factory get() {
          return new UserCenterMulChooseLoginActivitySubcomponentFactory();
        }
      };
      this.mulChooseLoginMainFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent.Factory get() {
          return new MulChooseLoginMainFragmentSubcomponentFactory();
        }
      };
      this.chooseLoginFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent.Factory get() {
          return new ChooseLoginFragmentSubcomponentFactory();
        }
      };
      this.halfLoginFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_HalfLoginFragmentInject.HalfLoginFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_HalfLoginFragmentInject.HalfLoginFragmentSubcomponent.Factory get() {
          return new HalfLoginFragmentSubcomponentFactory();
        }
      };
      this.halfAccountSetPasswordFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent.Factory get() {
          return new HalfAccountSetPasswordFragmentSubcomponentFactory();
        }
      };
      // The field and factory are spelled HalfLoginInputCod while the module is
      // HalfLoginInputCode. Both names must stay in step with the generated subcomponent type.
      this.halfLoginInputCodFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent.Factory get() {
          return new HalfLoginInputCodFragmentSubcomponentFactory();
        }
      };
      this.halfLoginSetPwdFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent.Factory get() {
          return new HalfLoginSetPwdFragmentSubcomponentFactory();
        }
      };
      this.halfSetPdBirthdayFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent.Factory get() {
          return new HalfSetPdBirthdayFragmentSubcomponentFactory();
        }
      };
      this.halfLoginSimsFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent.Factory get() {
          return new HalfLoginSimsFragmentSubcomponentFactory();
        }
      };
      this.oneKeyLoginFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_OneKeyLoginFragmentInject.OneKeyLoginFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_OneKeyLoginFragmentInject.OneKeyLoginFragmentSubcomponent.Factory get() {
          return new OneKeyLoginFragmentSubcomponentFactory();
        }
      };
      this.selectSimInfoDialogFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent.Factory get() {
          return new SelectSimInfoDialogFragmentSubcomponentFactory();
        }
      };
      this.selectDateFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory get() {
          return new SelectDateFragmentSubcomponentFactory();
        }
      };
      this.onekeyRegisterMainFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_OnekeyRegisterMainFragmentInject.OnekeyRegisterMainFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_OnekeyRegisterMainFragmentInject.OnekeyRegisterMainFragmentSubcomponent.Factory get() {
          return new OnekeyRegisterMainFragmentSubcomponentFactory();
        }
      };
      this.onekeyRegisterTipFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_OnekeyRegisterTipFragmentInject.OnekeyRegisterTipFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_OnekeyRegisterTipFragmentInject.OnekeyRegisterTipFragmentSubcomponent.Factory get() {
          return new OnekeyRegisterTipFragmentSubcomponentFactory();
        }
      };
      this.showGotoRegisterFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_ShowGotoRegisterFragmentInject.ShowGotoRegisterFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_ShowGotoRegisterFragmentInject.ShowGotoRegisterFragmentSubcomponent.Factory get() {
          return new ShowGotoRegisterFragmentSubcomponentFactory();
        }
      };
      this.showGotoLoginFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_ShowGotoLoginFragmentInject.ShowGotoLoginFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_ShowGotoLoginFragmentInject.ShowGotoLoginFragmentSubcomponent.Factory get() {
          return new ShowGotoLoginFragmentSubcomponentFactory();
        }
      };
      this.accountPrivacyHelpFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent.Factory get() {
          return new AccountPrivacyHelpFragmentSubcomponentFactory();
        }
      };
      this.biometricMainPanelFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent.Factory get() {
          return new BiometricMainPanelFragmentSubcomponentFactory();
        }
      };
      this.biometricLoginFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent.Factory get() {
          return new BiometricLoginFragmentSubcomponentFactory();
        }
      };
      this.biometricSelectAcFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent.Factory get() {
          return new BiometricSelectAcFragmentSubcomponentFactory();
        }
      };
      this.accountSetPdBirthdayFragmentSubcomponentFactoryProvider = new c_2<BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory get() {
          return new AccountSetPdBirthdayFragmentSubcomponentFactory();
        }
      };
      // From here on, order matters. Each create call receives the current value of earlier
      // fields, so every field must be assigned before it is passed on. Moving a line above one of
      // its inputs would hand that factory a null source.
      this.provideAppExecutorsProvider = RepositoryModule_ProvideAppExecutorsFactory.create(repositoryModule);
      // The local login record source reads account storage from the outer component. The outer
      // field must already be non-null here.
      this.localLoginRecordDataSourceProvider = LocalLoginRecordDataSource_Factory.create(DaggerHtClientComponent.this.provideAccountStorageProvider, provideAppExecutorsProvider);
      // This must come before the user data source factory, which takes
      // loginRecordRepositoryProvider as its fourth argument.
      this.loginRecordRepositoryProvider = LoginRecordRepository_Factory.create(localLoginRecordDataSourceProvider);
      // The user data source is the hub of the graph. The check-screen, get-url, user, login,
      // register, third-account and biometric repositories all take it. The (c_2) cast drops the
      // generic type, so a mismatched type surfaces only when the value is used.
      this.provideUserDataSourceProvider = RepositoryModule_ProvideUserDataSourceFactory.create(repositoryModule, DaggerHtClientComponent.this.provideContextProvider, DaggerHtClientComponent.this.storageRepositoryProvider, (c_2) loginRecordRepositoryProvider);
      // This remote source and the others below each take the outer Retrofit source.
      // getRetrofitProvider must be set before this method runs.
      this.provideRemoteCheckScreenDataSourceProvider = RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory.create(repositoryModule, DaggerHtClientComponent.this.getRetrofitProvider);
      this.checkBindScreenPassRepositoryProvider = CheckBindScreenPassRepository_Factory.create(provideUserDataSourceProvider, provideRemoteCheckScreenDataSourceProvider);
      this.needScreenPassViewModelProvider = NeedScreenPassViewModel_Factory.create(checkBindScreenPassRepositoryProvider);
      // The config API is built first because the business API factory on the next line is created
      // from it, not from Retrofit directly.
      this.provideConfigApiProvider = RepositoryModule_ProvideConfigApiFactory.create(repositoryModule, DaggerHtClientComponent.this.getRetrofitProvider);
      this.provideRemoteGetBusinessApiProvider = RepositoryModule_ProvideRemoteGetBusinessApiFactory.create(repositoryModule, provideConfigApiProvider);
      this.getUrlRepositoryProvider = GetUrlRepository_Factory.create(provideUserDataSourceProvider, provideRemoteGetBusinessApiProvider);
      this.getUrlViewModelProvider = GetUrlViewModel_Factory.create(getUrlRepositoryProvider);
      // The remote config data source is shared by two repositories: the OTP-type repository just
      // below and the config repository later. Removing it affects both.
      this.provideRemoteConfigDataSourceProvider = RepositoryModule_ProvideRemoteConfigDataSourceFactory.create(repositoryModule, DaggerHtClientComponent.this.getRetrofitProvider);
      this.getOtpTypeRepositoryProvider = GetOtpTypeRepository_Factory.create(provideRemoteConfigDataSourceProvider);
      // The protocol helper source is created once here and passed to the OTP-type, login,
      // register, verify, one-key, config and third-account view-model factories. It must precede
      // all of them.
      this.provideProtocolHelperProvider = HelpModule_ProvideProtocolHelperFactory.create(helpModule);
      // The raw (c_2) cast on the repository argument removes the generic type check at compile
      // time.
      this.getOtpTypeViewModelProvider = GetOtpTypeViewModel_Factory.create((c_2) getOtpTypeRepositoryProvider, provideProtocolHelperProvider);
      this.userRepositoryProvider = UserRepository_Factory.create(provideUserDataSourceProvider);
      this.sessionViewModelProvider = SessionViewModel_Factory.create(userRepositoryProvider);
      // The login repository pairs the shared user data source with its own remote login source.
      this.provideRemoteLoginDataSourceProvider = RepositoryModule_ProvideRemoteLoginDataSourceFactory.create(repositoryModule, DaggerHtClientComponent.this.getRetrofitProvider);
      this.loginRepositoryProvider = LoginRepository_Factory.create(provideUserDataSourceProvider, provideRemoteLoginDataSourceProvider);
      this.loginViewModelProvider = LoginViewModel_Factory.create(loginRepositoryProvider, provideProtocolHelperProvider);
      this.provideRemoteRegisterDataSourceProvider = RepositoryModule_ProvideRemoteRegisterDataSourceFactory.create(repositoryModule, DaggerHtClientComponent.this.getRetrofitProvider);
      this.registerRepositoryProvider = RegisterRepository_Factory.create(provideUserDataSourceProvider, provideRemoteRegisterDataSourceProvider);
      // The register view model takes the outer upward provider directly, in addition to its
      // repository and the protocol helper.
      this.registerViewModelProvider = RegisterViewModel_Factory.create(registerRepositoryProvider, DaggerHtClientComponent.this.provideUpwardProvider, provideProtocolHelperProvider);
      this.provideRemoteVerifyInfoDataSourceProvider = RepositoryModule_ProvideRemoteVerifyInfoDataSourceFactory.create(repositoryModule, DaggerHtClientComponent.this.getRetrofitProvider);
      // Unlike the other repositories, verify info takes only its remote source and does not take
      // the user data source.
      this.verifyInfoRepositoryProvider = VerifyInfoRepository_Factory.create(provideRemoteVerifyInfoDataSourceProvider);
      // The verify view model reuses the same login record repository instance source created
      // above, passed with a raw cast.
      this.verifyViewModelProvider = VerifyViewModel_Factory.create(verifyInfoRepositoryProvider, (c_2) loginRecordRepositoryProvider, provideProtocolHelperProvider);
      // The traffic repository combines the outer traffic provider with account storage. Both
      // outer fields must be set before this line.
      this.trafficRepositoryProvider = TrafficRepository_Factory.create(DaggerHtClientComponent.this.provideTrafficProvider, DaggerHtClientComponent.this.provideAccountStorageProvider);
      // The one-key view model draws on four inputs: the upward provider, traffic, login records
      // and the protocol helper. The traffic and login record sources are passed with raw casts.
      this.oneKeyViewModelProvider = OneKeyViewModel_Factory.create(DaggerHtClientComponent.this.provideUpwardProvider, (c_2) trafficRepositoryProvider, (c_2) loginRecordRepositoryProvider, provideProtocolHelperProvider);
      // This reuses provideRemoteConfigDataSourceProvider from above rather than creating a second
      // remote config source.
      this.configRepositoryProvider = ConfigRepository_Factory.create(provideRemoteConfigDataSourceProvider);
      // configRepositoryProvider must be assigned on the line above this one. It is also a
      // retained field.
      this.configViewModelProvider = ConfigViewModel_Factory.create(configRepositoryProvider, (c_2) trafficRepositoryProvider, provideProtocolHelperProvider);
      this.provideRemoteThirdAccountDataSourceProvider = RepositoryModule_ProvideRemoteThirdAccountDataSourceFactory.create(repositoryModule, DaggerHtClientComponent.this.getRetrofitProvider);
      this.thirdAccountRepositoryProvider = ThirdAccountRepository_Factory.create(provideUserDataSourceProvider, provideRemoteThirdAccountDataSourceProvider);
      this.thirdAccountViewModelProvider = ThirdAccountViewModel_Factory.create(thirdAccountRepositoryProvider, provideProtocolHelperProvider);
      // The local biometric source shares the account storage and app executors sources with the
      // local login record source.
      this.localBiometricBindDataSourceProvider = LocalBiometricBindDataSource_Factory.create(DaggerHtClientComponent.this.provideAccountStorageProvider, provideAppExecutorsProvider);
      // The remote biometric source takes Retrofit directly, without a RepositoryModule provide
      // method.
      this.remoteBiometricBindDataSourceProvider = RemoteBiometricBindDataSource_Factory.create(DaggerHtClientComponent.this.getRetrofitProvider);
      // The biometric bind repository is assigned last because it depends on both biometric
      // sources, the outer account provider and the user data source.
      this.biometricBindRepositoryProvider = BiometricBindRepository_Factory.create(localBiometricBindDataSourceProvider, remoteBiometricBindDataSourceProvider, DaggerHtClientComponent.this.provideAccountProvider, provideUserDataSourceProvider);
    }
  }
}
