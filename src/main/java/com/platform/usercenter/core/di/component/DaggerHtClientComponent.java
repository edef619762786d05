/*
 * Wires the account and login object graph with Dagger. The top-level component takes an
 * AppModule, a ProxyModule it creates itself and a CoreComponent, and turns them into memoized
 * providers for device, brand and region values. The HtClientComponent getters read those
 * providers. Two nested graphs hang off it. AccountCoreComponentImpl builds repository and
 * view-model providers plus one injector factory per activity or fragment class, then injects an
 * AccountUiInject with a dispatching injector over those 64 classes. AccountComponentImpl builds
 * its repositories with direct calls and no providers, and fills in the fields of an
 * AccountProvider.
 */
package com.platform.usercenter.core.di.component;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.util.DisplayMetrics;
import androidx.lifecycle.ViewModel;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.ac.storage.AccountStorage;
import com.platform.usercenter.ac.storage.di.CoreComponent;
import com.platform.usercenter.ac.storage.repository.IStorageRepository;
import com.platform.usercenter.account.third.api.ITrafficProvider;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.boot.di.BootLoginModule_BootAccountLoginActivityInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent;
import com.platform.usercenter.boot.di.BootLoginModule_BootForgetPasswordFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootLoginSuccessFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootMainFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootOneKeyFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootOverseaMainFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootPasswordLoginFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent;
import com.platform.usercenter.boot.di.BootLoginModule_BootSelectSimDialogFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootSetPasswordFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootVerifyCodeLoginFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootVerifyMainLoginFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_HalfThirdChangeBindFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdAccountBindFragmentInject.ThirdAccountBindFragmentSubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_ThirdAccountBindFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdAccountListFragmentInject.ThirdAccountListFragmentSubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_ThirdAccountListFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_ThirdActivityInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_ThirdChangeBindFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_ThirdCheckPwdFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_ThirdConfirmIdentityFragment;
import com.platform.usercenter.boot.di.ThirdModule_ThirdCountryRegionPassFragmentInject.ThirdCountryRegionPassFragmentSubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_ThirdCountryRegionPassFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_ThirdInputCodeFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdSetPassFragmentInject.ThirdSetPassFragmentSubcomponent;
import com.platform.usercenter.boot.di.ThirdModule_ThirdSetPassFragmentInject;
import com.platform.usercenter.boot.ui.BaseBootFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootAccountLoginActivity;
import com.platform.usercenter.boot.ui.BootAccountLoginActivity_MembersInjector;
import com.platform.usercenter.boot.ui.BootForgetPasswordFragment;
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
import com.platform.usercenter.boot.ui.BootSelectSimDialogFragment;
import com.platform.usercenter.boot.ui.BootSelectSimDialogFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootSetPasswordFragment;
import com.platform.usercenter.boot.ui.BootSetPasswordFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootVerifyCodeLoginFragment;
import com.platform.usercenter.boot.ui.BootVerifyCodeLoginFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootVerifyMainLoginFragment;
import com.platform.usercenter.boot.ui.BootVerifyMainLoginFragment_MembersInjector;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel_Factory;
import com.platform.usercenter.boot.viewmodel.BootPasswordLoginViewModel;
import com.platform.usercenter.boot.viewmodel.BootPasswordLoginViewModel_Factory;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel_Factory;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.components.provider.IUpwardProvider;
import com.platform.usercenter.core.di.module.AppModule;
import com.platform.usercenter.core.di.module.AppModule_GetSimInfoFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideARouterFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideAccountSpHelperFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideContextFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideDisplayMetricsFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideHeightFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvidePackageNameFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvidePackageSignFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideScreenPassFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideStaticUrlFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideWidthFactory;
import com.platform.usercenter.core.di.module.HelpModule;
import com.platform.usercenter.core.di.module.HelpModule_ProvideProtocolHelperFactory;
import com.platform.usercenter.core.di.module.ProxyModule;
import com.platform.usercenter.core.di.module.ProxyModule_GetBrandOrangeFactory;
import com.platform.usercenter.core.di.module.ProxyModule_GetBrandRedUppercaseFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideAccountProviderFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideAccountStorageFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideBasicParamsFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideBrandFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideDiffProviderFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideIsExpFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideIsFeedbackFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideIsOrangeFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideIsRedFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideShowOpLoginFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideTrafficProviderFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideUpwardProviderFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideWestEuropeFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProviderIsPadFactory;
import com.platform.usercenter.core.manager.AccountSpHelper;
import com.platform.usercenter.core.work.JsDomainsWhiteWork;
import com.platform.usercenter.core.work.JsDomainsWhiteWork_Factory;
import com.platform.usercenter.core.work.RegisterConfigurationsWork;
import com.platform.usercenter.core.work.RegisterConfigurationsWork_Factory;
import com.platform.usercenter.data.BasicParams;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountContainerFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountCustomerServiceFragment;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginActivityInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent;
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
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteUpgradeDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteVerifyInfoDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideUserDataSourceFactory;
import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.provider.AccountProvider_MembersInjector;
import com.platform.usercenter.repository.BiometricBindRepository;
import com.platform.usercenter.repository.BiometricBindRepository_Factory;
import com.platform.usercenter.repository.CheckBindScreenPassRepository;
import com.platform.usercenter.repository.CheckBindScreenPassRepository_Factory;
import com.platform.usercenter.repository.ComponentConfigRepository;
import com.platform.usercenter.repository.ComponentConfigRepository_Factory;
import com.platform.usercenter.repository.ConfigRepository;
import com.platform.usercenter.repository.ConfigRepository_Factory;
import com.platform.usercenter.repository.GetOtpTypeRepository;
import com.platform.usercenter.repository.GetOtpTypeRepository_Factory;
import com.platform.usercenter.repository.GetUrlRepository;
import com.platform.usercenter.repository.GetUrlRepository_Factory;
import com.platform.usercenter.repository.IUserDataSource;
import com.platform.usercenter.repository.LocalBiometricBindDataSource;
import com.platform.usercenter.repository.LocalBiometricBindDataSource_Factory;
import com.platform.usercenter.repository.LocalComponentConfigDataSource;
import com.platform.usercenter.repository.LocalComponentConfigDataSource_Factory;
import com.platform.usercenter.repository.LocalLoginRecordDataSource;
import com.platform.usercenter.repository.LocalLoginRecordDataSource_Factory;
import com.platform.usercenter.repository.LoginRecordRepository;
import com.platform.usercenter.repository.LoginRecordRepository_Factory;
import com.platform.usercenter.repository.LoginRepository;
import com.platform.usercenter.repository.LoginRepository_Factory;
import com.platform.usercenter.repository.RegisterRepository;
import com.platform.usercenter.repository.RegisterRepository_Factory;
import com.platform.usercenter.repository.RemoteBiometricBindDataSource;
import com.platform.usercenter.repository.RemoteBiometricBindDataSource_Factory;
import com.platform.usercenter.repository.RemoteComponentConfigDataSource;
import com.platform.usercenter.repository.RemoteComponentConfigDataSource_Factory;
import com.platform.usercenter.repository.ThirdAccountRepository;
import com.platform.usercenter.repository.ThirdAccountRepository_Factory;
import com.platform.usercenter.repository.TrafficRepository;
import com.platform.usercenter.repository.TrafficRepository_Factory;
import com.platform.usercenter.repository.UpgradeRepository;
import com.platform.usercenter.repository.UpgradeRepository_Factory;
import com.platform.usercenter.repository.UserRepository;
import com.platform.usercenter.repository.UserRepository_Factory;
import com.platform.usercenter.repository.VerifyInfoRepository;
import com.platform.usercenter.repository.VerifyInfoRepository_Factory;
import com.platform.usercenter.repository.remote.RemoteCheckScreenDataSource;
import com.platform.usercenter.repository.remote.RemoteConfigDataSource;
import com.platform.usercenter.repository.remote.RemoteGetBusinessDataSource;
import com.platform.usercenter.repository.remote.RemoteLoginDataSource;
import com.platform.usercenter.repository.remote.RemoteRegisterDataSource;
import com.platform.usercenter.repository.remote.RemoteThirdAccountDataSource;
import com.platform.usercenter.repository.remote.RemoteUpgradeDataSource;
import com.platform.usercenter.repository.remote.RemoteVerifyInfoDataSource;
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
import com.platform.usercenter.ui.AccountCustomerServiceFragment;
import com.platform.usercenter.ui.AccountCustomerServiceFragment_MembersInjector;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.AccountLoginActivity_MembersInjector;
import com.platform.usercenter.ui.BaseAccountActivity_MembersInjector;
import com.platform.usercenter.ui.RefreshLoginStatusFragment;
import com.platform.usercenter.ui.RefreshLoginStatusFragment_MembersInjector;
import com.platform.usercenter.ui.biometric.BiometricLoginFragment;
import com.platform.usercenter.ui.biometric.BiometricLoginFragment_MembersInjector;
import com.platform.usercenter.ui.biometric.BiometricMainPanelFragment;
import com.platform.usercenter.ui.biometric.BiometricMainPanelFragment_MembersInjector;
import com.platform.usercenter.ui.biometric.BiometricSelectAcFragment;
import com.platform.usercenter.ui.biometric.BiometricSelectAcFragment_MembersInjector;
import com.platform.usercenter.ui.empty.OpenNoticeFragment;
import com.platform.usercenter.ui.empty.OpenNoticeFragment_MembersInjector;
import com.platform.usercenter.ui.freeze.FrozenFragment;
import com.platform.usercenter.ui.login.AccountContainerFragment;
import com.platform.usercenter.ui.login.AccountContainerFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountLoginGuildFragment;
import com.platform.usercenter.ui.login.AccountLoginGuildFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment;
import com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountLoginOtherFragment;
import com.platform.usercenter.ui.login.AccountLoginOtherFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment;
import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountPrivacyHelpFragment;
import com.platform.usercenter.ui.login.AccountPrivacyHelpFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountSetPdBirthdayFragment;
import com.platform.usercenter.ui.login.AccountSetPdBirthdayFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment_MembersInjector;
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
import com.platform.usercenter.ui.onkey.SelectDateFragment;
import com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment;
import com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity_MembersInjector;
import com.platform.usercenter.ui.onkey.login.ChooseLoginFragment;
import com.platform.usercenter.ui.onkey.login.ChooseLoginFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment;
import com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.login.OneKeyLoginFragment;
import com.platform.usercenter.ui.onkey.login.OneKeyLoginFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.login.ShowGotoLoginFragment;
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
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterMainFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterMainFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterTipFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterTipFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.register.ShowGotoRegisterFragment;
import com.platform.usercenter.ui.onkey.register.ShowGotoRegisterFragment_MembersInjector;
import com.platform.usercenter.ui.register.AccountLoginSetPwdFragment;
import com.platform.usercenter.ui.register.AccountLoginSetPwdFragment_MembersInjector;
import com.platform.usercenter.ui.register.AccountRegisterSmsFragment;
import com.platform.usercenter.ui.register.AccountRegisterSmsFragment_MembersInjector;
import com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment;
import com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment_MembersInjector;
import com.platform.usercenter.ui.register.AccountSetPasswordFragment;
import com.platform.usercenter.ui.register.AccountSetPasswordFragment_MembersInjector;
import com.platform.usercenter.ui.third.AccountThirdPartyFragment;
import com.platform.usercenter.ui.third.BaseThirdPartyFragment_MembersInjector;
import com.platform.usercenter.ui.third.OneKeyAuthFragment;
import com.platform.usercenter.viewmodel.AccountViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelFactory_Factory;
import com.platform.usercenter.viewmodel.BiometricViewModel;
import com.platform.usercenter.viewmodel.BiometricViewModel_Factory;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel_Factory;
import com.platform.usercenter.viewmodel.ConfigViewModel;
import com.platform.usercenter.viewmodel.ConfigViewModel_Factory;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel_Factory;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel_Factory;
import com.platform.usercenter.viewmodel.GugeSmartLockViewModel;
import com.platform.usercenter.viewmodel.GugeSmartLockViewModel_Factory;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel_Factory;
import com.platform.usercenter.viewmodel.NeedScreenPassViewModel;
import com.platform.usercenter.viewmodel.NeedScreenPassViewModel_Factory;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel_Factory;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel_Factory;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel_Factory;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel_Factory;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel_Factory;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel_Factory;
import com.platform.usercenter.work.traffic.TrafficWork;
import com.platform.usercenter.work.traffic.TrafficWork_Factory;
import com.platform.usercenter.work.traffic.TrafficWork_MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Top-level component. Callers obtain it only through factory().create, which rejects null
 * arguments. Each provider field below is assigned once in initialize and not reassigned
 * afterwards. The DoubleCheck wrappers handle concurrent first calls, so this class holds no locks
 * of its own.
 */
@DaggerGenerated
public final class DaggerHtClientComponent implements HtClientComponent {
  /**
   * Kept for direct calls. getRetrofit, storageRepository, isOpen and both nested graphs read
   * through this field on every request, not through a memoized provider. Whatever CoreComponent
   * returns at that moment is what callers get.
   */
  private final CoreComponent coreComponent;

  /**
   * Root of most AppModule bindings. Display metrics, the account helper, package name and
   * signature, the router and the SIM list are all built from this one memoized Context, as are
   * the work objects in the nested graphs.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Read only by the width and height providers. All three are memoized, so width and height both
   * come from the metrics object obtained on the first request and keep that value for the life of
   * this component.
   */
  private Provider<DisplayMetrics> provideDisplayMetricsProvider;

  /**
   * Shared input for the region and brand values. The West-Europe, exp, brand, orange, red and
   * show-op-login values and both brand-name strings all derive from the single BasicParams this
   * provider memoizes.
   */
  private Provider<BasicParams> provideBasicParamsProvider;

  /**
   * Used to build BasicParams. AccountLoginActivity receives this provider object itself, so it
   * can defer the get call. UserCenterMulChooseLoginActivity receives the resolved instance
   * instead.
   */
  private Provider<IDiffProvider> provideDiffProvider;

  /**
   * Boxed Integer memoized from the display metrics. width() unboxes it to int, so the module has
   * to supply a non-null value.
   */
  private Provider<Integer> provideWidthProvider;

  /**
   * Same as width: memoized from the same DisplayMetrics and unboxed by height(). The two
   * dimensions therefore always describe one metrics object.
   */
  private Provider<Integer> provideHeightProvider;

  /**
   * Built from the memoized Context. Exposed only through accountSpHelper(); neither nested graph
   * reads it.
   */
  private Provider<AccountSpHelper> provideAccountSpHelperProvider;

  /**
   * Backs isEurope() and the Western-Europe field injected into several login, register, privacy
   * and multi-choose screens. Derived from BasicParams.
   */
  private Provider<Boolean> provideWestEuropeProvider;

  /**
   * One of the most widely read values here. Many fragment and activity injectors,
   * ComponentConfigViewModel and TrafficWork all read this one memoized Boolean, so they all see
   * the same exp decision.
   */
  private Provider<Boolean> provideIsExpProvider;

  /**
   * Brand string derived from BasicParams. Only brand() reads it.
   */
  private Provider<String> provideBrandProvider;

  /**
   * Passed to the verify-code login, register-SMS, half-login input-code and third input-code
   * fragments. Unlike most AppModule values here, it is built from the module alone with no other
   * binding as input.
   */
  private Provider<String> provideStaticUrlProvider;

  /**
   * Computed from Context, then reused by the package-signature provider, so the name and the
   * signature describe the same package.
   */
  private Provider<String> providePackageNameProvider;

  /**
   * Depends on Context and on the memoized package name. The first request for the signature also
   * triggers the package-name provider if it has not run yet.
   */
  private Provider<String> providePackageSignProvider;

  /**
   * Derived from BasicParams. Read by customer-service fragment injection and by isOrange().
   */
  private Provider<Boolean> provideIsOrangeProvider;

  /**
   * Derived from BasicParams. Injected into the customer-service and multi-choose main fragments,
   * and returned by isRed().
   */
  private Provider<Boolean> provideIsRedProvider;

  /**
   * Backs needScreenPass(). Built from AppModule with no inputs, and not injected into any screen
   * in the nested graphs.
   */
  private Provider<Boolean> provideScreenPassProvider;

  /**
   * Injected through the BaseAccountActivity and BaseBootFragment member injectors. Activities and
   * boot fragments therefore share this one memoized value, which ProxyModule computes with no
   * inputs.
   */
  private Provider<Boolean> providerIsPadProvider;

  /**
   * One router per component, built from Context. Many activities and fragments in the core graph
   * receive this same instance.
   */
  private Provider<ARouter> provideARouterProvider;

  /**
   * Passed as a provider to the register and one-key view-model factories, which resolve it only
   * when such a view model is built.
   */
  private Provider<IUpwardProvider> provideUpwardProvider;

  /**
   * Input to every TrafficRepository: the provider-based one in the core graph and the ones
   * AccountComponentImpl builds with direct constructor calls.
   */
  private Provider<ITrafficProvider> provideTrafficProvider;

  /**
   * Because it is memoized, the biometric repository, the multi-choose screens, the open-notice,
   * guild, container and main fragments and the login activities all share the one instance
   * ProxyModule supplies.
   */
  private Provider<IAccountProvider> provideAccountProvider;

  /**
   * Feedback flag from ProxyModule with no inputs. Injected into the guild, main, password,
   * verify-code and register-SMS screens.
   */
  private Provider<Boolean> provideIsFeedbackProvider;

  /**
   * Storage shared by the local login-record, biometric-bind and component-config data sources and
   * by the traffic repositories. It is memoized, so all of them hold the same AccountStorage
   * object.
   */
  private Provider<AccountStorage> provideAccountStorageProvider;

  /**
   * Derived from BasicParams. Read only when AccountLoginMainFragment is injected.
   */
  private Provider<Boolean> provideShowOpLoginProvider;

  /**
   * Brand string derived from BasicParams. Read only by customer-service fragment injection,
   * together with the red uppercase variant below.
   */
  private Provider<String> getBrandOrangeProvider;

  /**
   * Second brand string from BasicParams. Injected into the customer-service fragment as its red
   * brand value.
   */
  private Provider<String> getBrandRedUppercaseProvider;

  /**
   * SubscriptionInfo list read through Context on the first request and reused after that. A later
   * change in SIMs does not show up in this list. Consumed by the SIM-selection dialog and by two
   * half-login fragments.
   */
  private Provider<List<SubscriptionInfo>> getSimInfoProvider;

  /**
   * Not memoized. Each get calls CoreComponent.storageRepository again and null-checks the result,
   * so CoreComponent decides whether callers share one repository.
   */
  private Provider<IStorageRepository> storageRepositoryProvider;

  /**
   * Not memoized. Each remote data source asks CoreComponent for Retrofit on its own get, through
   * the adapter class at the bottom of this file.
   */
  private Provider<Retrofit> getRetrofitProvider;

  /**
   * Private, so factory() is the only entry point. Nothing is created here yet: DoubleCheck
   * postpones every module call until the first get on that provider.
   */
  private DaggerHtClientComponent(AppModule appModuleParam, ProxyModule proxyModuleParam,
      CoreComponent coreComponentParam) {
    this.coreComponent = coreComponentParam;
    // Every provider field stays null until this call returns. A getter invoked from inside
    // initialize would therefore fail.
    initialize(appModuleParam, proxyModuleParam, coreComponentParam);
  }

  /**
   * Returns a new stateless Factory on each call. The arguments later passed to its create decide
   * which CoreComponent and AppModule the component wraps.
   */
  public static HtClientComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Order matters wherever one provider is passed to another's create. Each dependency is assigned
   * before its consumer: Context before display metrics, display metrics before width and height,
   * BasicParams before the flags. Moving a consumer above its dependency would capture a null
   * field.
   */
  private void initialize(final AppModule appModuleParam, final ProxyModule proxyModuleParam,
      final CoreComponent coreComponentParam) {
    // Built first, because six later providers in this method take it: display metrics, the
    // account helper, package name, package signature, router and the SIM list.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    this.provideDisplayMetricsProvider = DoubleCheck.provider(AppModule_ProvideDisplayMetricsFactory.create(appModuleParam, provideContextProvider));
    // The diff provider has to exist before BasicParams, which the next assignment builds from it.
    this.provideDiffProvider = DoubleCheck.provider(ProxyModule_ProvideDiffProviderFactory.create(proxyModuleParam));
    // BasicParams wraps the diff provider. Eight providers below read it: West-Europe, exp, brand,
    // orange, red, show-op-login and the two brand-name strings.
    this.provideBasicParamsProvider = DoubleCheck.provider(ProxyModule_ProvideBasicParamsFactory.create(proxyModuleParam, provideDiffProvider));
    // Width and height share the memoized DisplayMetrics and are themselves memoized. For example,
    // if the first request sees 1080 by 2400, both getters keep returning those numbers.
    this.provideWidthProvider = DoubleCheck.provider(AppModule_ProvideWidthFactory.create(appModuleParam, provideDisplayMetricsProvider));
    this.provideHeightProvider = DoubleCheck.provider(AppModule_ProvideHeightFactory.create(appModuleParam, provideDisplayMetricsProvider));
    this.provideAccountSpHelperProvider = DoubleCheck.provider(AppModule_ProvideAccountSpHelperFactory.create(appModuleParam, provideContextProvider));
    // The region and brand flags from here on depend only on ProxyModule and BasicParams, so their
    // order among themselves is free.
    this.provideWestEuropeProvider = DoubleCheck.provider(ProxyModule_ProvideWestEuropeFactory.create(proxyModuleParam, provideBasicParamsProvider));
    this.provideIsExpProvider = DoubleCheck.provider(ProxyModule_ProvideIsExpFactory.create(proxyModuleParam, provideBasicParamsProvider));
    this.provideBrandProvider = DoubleCheck.provider(ProxyModule_ProvideBrandFactory.create(proxyModuleParam, provideBasicParamsProvider));
    this.providePackageNameProvider = DoubleCheck.provider(AppModule_ProvidePackageNameFactory.create(appModuleParam, provideContextProvider));
    // Needs the package-name provider assigned on the line above, so the two cannot swap places.
    this.providePackageSignProvider = DoubleCheck.provider(AppModule_ProvidePackageSignFactory.create(appModuleParam, provideContextProvider, providePackageNameProvider));
    this.provideIsOrangeProvider = DoubleCheck.provider(ProxyModule_ProvideIsOrangeFactory.create(proxyModuleParam, provideBasicParamsProvider));
    this.provideIsRedProvider = DoubleCheck.provider(ProxyModule_ProvideIsRedFactory.create(proxyModuleParam, provideBasicParamsProvider));
    // Screen-pass and pad flags take no other binding as input, so their position in this sequence
    // is free.
    this.provideScreenPassProvider = DoubleCheck.provider(AppModule_ProvideScreenPassFactory.create(appModuleParam));
    this.providerIsPadProvider = DoubleCheck.provider(ProxyModule_ProviderIsPadFactory.create(proxyModuleParam));
    this.provideARouterProvider = DoubleCheck.provider(AppModule_ProvideARouterFactory.create(appModuleParam, provideContextProvider));
    // An adapter around CoreComponent.storageRepository. It is not wrapped in DoubleCheck, so
    // sharing depends on CoreComponent.
    this.storageRepositoryProvider = new com_platform_usercenter_ac_storage_di_CoreComponent_storageRepository(coreComponentParam);
    // AccountStorage from ProxyModule takes no inputs. It is memoized so every local data source
    // in the nested graphs sees the same storage.
    this.provideAccountStorageProvider = DoubleCheck.provider(ProxyModule_ProvideAccountStorageFactory.create(proxyModuleParam));
    // Retrofit adapter, also not memoized. Every remote data source provider in the core graph is
    // built from it.
    this.getRetrofitProvider = new com_platform_usercenter_ac_storage_di_CoreComponent_getRetrofit(coreComponentParam);
    this.provideUpwardProvider = DoubleCheck.provider(ProxyModule_ProvideUpwardProviderFactory.create(proxyModuleParam));
    this.provideTrafficProvider = DoubleCheck.provider(ProxyModule_ProvideTrafficProviderFactory.create(proxyModuleParam));
    this.provideAccountProvider = DoubleCheck.provider(ProxyModule_ProvideAccountProviderFactory.create(proxyModuleParam));
    this.provideStaticUrlProvider = DoubleCheck.provider(AppModule_ProvideStaticUrlFactory.create(appModuleParam));
    this.provideIsFeedbackProvider = DoubleCheck.provider(ProxyModule_ProvideIsFeedbackFactory.create(proxyModuleParam));
    this.provideShowOpLoginProvider = DoubleCheck.provider(ProxyModule_ProvideShowOpLoginFactory.create(proxyModuleParam, provideBasicParamsProvider));
    this.getBrandOrangeProvider = DoubleCheck.provider(ProxyModule_GetBrandOrangeFactory.create(proxyModuleParam, provideBasicParamsProvider));
    this.getBrandRedUppercaseProvider = DoubleCheck.provider(ProxyModule_GetBrandRedUppercaseFactory.create(proxyModuleParam, provideBasicParamsProvider));
    // The SIM list is read through Context on the first get only. Later gets return that same list
    // object.
    this.getSimInfoProvider = DoubleCheck.provider(AppModule_GetSimInfoFactory.create(appModuleParam, provideContextProvider));
  }

  /**
   * Creates the helper on the first call and returns that same object afterwards.
   */
  @Override
  public AccountSpHelper accountSpHelper() {
    return provideAccountSpHelperProvider.get();
  }

  /**
   * Returns the memoized brand string from BasicParams.
   */
  @Override
  public String brand() {
    return provideBrandProvider.get();
  }

  /**
   * Returns the memoized Context, the same one every AppModule binding here was built from.
   */
  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  /**
   * Asks CoreComponent directly each time, without going through getRetrofitProvider. A null
   * result throws NullPointerException from the component null check.
   */
  @Override
  public Retrofit getRetrofit() {
    return Preconditions.checkNotNullFromComponent(coreComponent.getRetrofit());
  }

  /**
   * Unboxes the memoized Integer, which is the value computed from display metrics on the first
   * request.
   */
  @Override
  public int height() {
    return provideHeightProvider.get();
  }

  /**
   * Backed by the West-Europe provider, so the result is fixed after the first call.
   */
  @Override
  public boolean isEurope() {
    return provideWestEuropeProvider.get();
  }

  /**
   * Returns the same memoized exp flag that the screen injectors receive.
   */
  @Override
  public boolean isExp() {
    return provideIsExpProvider.get();
  }

  /**
   * Not memoized. Each call goes to CoreComponent, just as the injectors that set an is-open field
   * do.
   */
  @Override
  public boolean isOpen() {
    return coreComponent.isOpen();
  }

  /**
   * Memoized flag derived from BasicParams.
   */
  @Override
  public boolean isOrange() {
    return provideIsOrangeProvider.get();
  }

  /**
   * Same memoized value the activity and boot-fragment injectors set as the pad flag.
   */
  @Override
  public boolean isPad() {
    return providerIsPadProvider.get();
  }

  /**
   * Memoized flag derived from BasicParams.
   */
  @Override
  public boolean isRed() {
    return provideIsRedProvider.get();
  }

  /**
   * Unboxes the memoized screen-pass flag built from AppModule alone.
   */
  @Override
  public boolean needScreenPass() {
    return provideScreenPassProvider.get();
  }

  /**
   * The package name computed from Context on the first call.
   */
  @Override
  public String packageName() {
    return providePackageNameProvider.get();
  }

  /**
   * The first call may also compute the package name, since the signature provider depends on it.
   */
  @Override
  public String packageSign() {
    return providePackageSignProvider.get();
  }

  /**
   * Returns a new factory on each call. Each create then builds a separate AccountComponentImpl
   * with its own RepositoryModule, so objects built through one create are not shared with
   * another.
   */
  @Override
  public AccountComponent.Factory provideAccountComponentFactory() {
    return new AccountComponentFactory();
  }

  /**
   * Returns a new factory on each call. Each create builds a complete AccountCoreComponentImpl,
   * including its own memoized AccountViewModelFactory, so repeated calls give independent graphs.
   */
  @Override
  public AccountCoreComponent.Factory provideAccountCoreComponentFactory() {
    return new AccountCoreComponentFactory();
  }

  /**
   * Like getRetrofit: a direct CoreComponent call with a null check, taken anew on every call.
   */
  @Override
  public IStorageRepository storageRepository() {
    return Preconditions.checkNotNullFromComponent(coreComponent.storageRepository());
  }

  /**
   * Unboxes the memoized width from the first display-metrics read.
   */
  @Override
  public int width() {
    return provideWidthProvider.get();
  }

  /**
   * Nested graph with repository, view-model and per-screen injector providers. As an inner class
   * it reads the outer component's providers directly. The constructor runs initialize and then
   * initialize2. Among its own providers, only accountViewModelFactoryProvider is wrapped in
   * DoubleCheck.
   */
  private final class AccountCoreComponentImpl implements AccountCoreComponent {
    /**
     * Each injector-factory provider field holds an anonymous Provider whose get returns a new
     * factory object. The factories keep no state and reach the graph through the enclosing
     * instance.
     */
    private Provider<BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent.Factory> accountContainerFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.Factory> accountCustomerServiceFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent.Factory> accountLoginActivitySubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent.Factory> accountLoginGuildFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent.Factory> accountLoginMainFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent.Factory> accountLoginMoreDialogFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.Factory> accountLoginOtherFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent.Factory> accountLoginPasswordFragmentSubcomponentFactoryProvider;
    /**
     * Declared with the other fields, but assigned partway through initialize, after the
     * login-record repository it takes as input.
     */
    private Provider<IUserDataSource> provideUserDataSourceProvider;

    /**
     * From HelpModule. Passed to nine view-model factories: OTP type, login, register, verify,
     * one-key, config, third account, biometric and component config.
     */
    private Provider<ProtocolHelper> provideProtocolHelperProvider;

    /**
     * Feeds the business-API data source and the remote component-config data source. The
     * configApi() method does not use this provider; it calls the module directly.
     */
    private Provider<ConfigApi> provideConfigApiProvider;

    /**
     * Shared input of the OTP-type repository and the config repository.
     */
    private Provider<RemoteConfigDataSource> provideRemoteConfigDataSourceProvider;

    /**
     * From RepositoryModule. Given to the three local data sources: login record, biometric bind
     * and component config.
     */
    private Provider<AppExecutors> provideAppExecutorsProvider;

    private Provider<LocalComponentConfigDataSource> localComponentConfigDataSourceProvider;

    private Provider<RemoteComponentConfigDataSource> remoteComponentConfigDataSourceProvider;

    /**
     * Combines the local and remote component-config sources. ComponentConfigViewModel is its only
     * consumer.
     */
    private Provider<ComponentConfigRepository> componentConfigRepositoryProvider;

    private Provider<ComponentConfigViewModel> componentConfigViewModelProvider;

    private Provider<ConfigRepository> configRepositoryProvider;

    private Provider<ConfigViewModel> configViewModelProvider;

    /**
     * Built from the outer AccountStorage and the executors. The login-record repository is its
     * only consumer.
     */
    private Provider<LocalLoginRecordDataSource> localLoginRecordDataSourceProvider;

    private Provider<RemoteRegisterDataSource> provideRemoteRegisterDataSourceProvider;

    private Provider<RegisterRepository> registerRepositoryProvider;

    /**
     * Besides its repository, RegisterViewModel also takes the outer upward provider and the
     * protocol helper.
     */
    private Provider<RegisterViewModel> registerViewModelProvider;

    /**
     * Memoized AccountViewModelFactory handed to nearly every screen. It is assigned last in
     * initialize2 because it needs all 17 view-model providers.
     */
    private Provider<AccountViewModelFactory> accountViewModelFactoryProvider;

    /**
     * Shared by LoginViewModel and by both boot login view models.
     */
    private Provider<LoginRepository> loginRepositoryProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<LocalBiometricBindDataSource> localBiometricBindDataSourceProvider;

    private Provider<RemoteBiometricBindDataSource> remoteBiometricBindDataSourceProvider;

    /**
     * Takes four inputs: the local and remote bind sources, the outer account provider and the
     * user data source.
     */
    private Provider<BiometricBindRepository> biometricBindRepositoryProvider;

    private Provider<BiometricViewModel> biometricViewModelProvider;

    /**
     * Built in initialize2 from the verify-info and login repositories.
     */
    private Provider<BootPasswordLoginViewModel> bootPasswordLoginViewModelProvider;

    /**
     * Built in initialize2 from the verify-info, login and register repositories.
     */
    private Provider<BootVerifyLoginViewModel> bootVerifyLoginViewModelProvider;

    private Provider<RemoteCheckScreenDataSource> provideRemoteCheckScreenDataSourceProvider;

    /**
     * Pairs the user data source with the remote screen-check source. NeedScreenPassViewModel is
     * its only consumer.
     */
    private Provider<CheckBindScreenPassRepository> checkBindScreenPassRepositoryProvider;

    /**
     * Its only input is the remote config data source.
     */
    private Provider<GetOtpTypeRepository> getOtpTypeRepositoryProvider;

    private Provider<RemoteVerifyInfoDataSource> provideRemoteVerifyInfoDataSourceProvider;

    /**
     * Read by three consumers: the user data source, VerifyViewModel and OneKeyViewModel.
     */
    private Provider<LoginRecordRepository> loginRecordRepositoryProvider;

    private Provider<GetOtpTypeViewModel> getOtpTypeViewModelProvider;

    /**
     * Shares the user repository provider with SessionViewModel.
     */
    private Provider<BootAccountSessionViewModel> bootAccountSessionViewModelProvider;

    private Provider<NeedScreenPassViewModel> needScreenPassViewModelProvider;

    private Provider<RemoteGetBusinessDataSource> provideRemoteGetBusinessApiProvider;

    /**
     * Combines the user data source with the business-API source built on the shared ConfigApi
     * provider.
     */
    private Provider<GetUrlRepository> getUrlRepositoryProvider;

    private Provider<GetUrlViewModel> getUrlViewModelProvider;

    /**
     * Remote side of the third-account repository, built from the outer Retrofit adapter.
     */
    private Provider<RemoteThirdAccountDataSource> provideRemoteThirdAccountDataSourceProvider;

    /**
     * Assigned inline while accountViewModelFactoryProvider is built, so it stays null until
     * initialize2 reaches that statement. Nothing else in this file reads it.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * Takes the outer upward provider, the traffic repository, the login-record repository and the
     * protocol helper.
     */
    private Provider<OneKeyViewModel> oneKeyViewModelProvider;

    /**
     * Assigned in initialize2 from the outer Retrofit adapter.
     */
    private Provider<RemoteUpgradeDataSource> provideRemoteUpgradeDataSourceProvider;

    /**
     * Remote side of the login repository, assigned in initialize from the outer Retrofit adapter.
     */
    private Provider<RemoteLoginDataSource> provideRemoteLoginDataSourceProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent.Factory> accountLoginSecondaryFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent.Factory> accountLoginSetPwdFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent.Factory> accountLoginThirdPartyFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent.Factory> accountLoginWhatsFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent.Factory> accountPrivacyHelpFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent.Factory> accountRegisterSmsFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory> accountSetBirthdayAreaPassFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent.Factory> accountSetPasswordFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent.Factory> accountThirdPartyFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent.Factory> accountVerifyCodeLoginFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent.Factory> biometricLoginFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent.Factory> biometricMainPanelFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent.Factory> biometricSelectAcFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent.Factory> chooseLoginFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent.Factory> frozenFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent.Factory> halfAccountSetPasswordFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_HalfLoginFragmentInject.HalfLoginFragmentSubcomponent.Factory> halfLoginFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent.Factory> halfLoginInputCodFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent.Factory> halfLoginSetPwdFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent.Factory> halfLoginSimsFragmentSubcomponentFactoryProvider;

    private Provider<ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent.Factory> halfThirdChangeBindFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory> accountSetPdBirthdayFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent.Factory> halfSetPdBirthdayFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent.Factory> mulChooseLoginMainFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_OneKeyLoginFragmentInject.OneKeyLoginFragmentSubcomponent.Factory> oneKeyLoginFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_OnekeyRegisterMainFragmentInject.OnekeyRegisterMainFragmentSubcomponent.Factory> onekeyRegisterMainFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_OnekeyRegisterTipFragmentInject.OnekeyRegisterTipFragmentSubcomponent.Factory> onekeyRegisterTipFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent.Factory> oneKeyAuthFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent.Factory> openNoticeFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent.Factory> refreshLoginStatusFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_ResetVerifyCodePanelDialogFragmentInject.ResetVerifyCodePanelDialogFragmentSubcomponent.Factory> resetVerifyCodePanelDialogFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory> selectDateFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent.Factory> selectSimInfoDialogFragmentSubcomponentFactoryProvider;

    private Provider<BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent.Factory> bootAccountLoginActivitySubcomponentFactoryProvider;

    private Provider<BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent.Factory> bootForgetPasswordFragmentSubcomponentFactoryProvider;

    private Provider<BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent.Factory> bootLoginSuccessFragmentSubcomponentFactoryProvider;

    private Provider<BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent.Factory> bootMainFragmentSubcomponentFactoryProvider;

    private Provider<BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent.Factory> bootOneKeyFragmentSubcomponentFactoryProvider;

    private Provider<BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent.Factory> bootOverseaMainFragmentSubcomponentFactoryProvider;

    private Provider<BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent.Factory> bootPasswordLoginFragmentSubcomponentFactoryProvider;

    private Provider<BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent.Factory> bootSelectSimDialogFragmentSubcomponentFactoryProvider;

    private Provider<BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent.Factory> bootSetPasswordFragmentSubcomponentFactoryProvider;

    private Provider<BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent.Factory> bootVerifyCodeLoginFragmentSubcomponentFactoryProvider;

    private Provider<BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent.Factory> bootVerifyMainLoginFragmentSubcomponentFactoryProvider;

        /**
         * Session view model built from the user repository alone.
         */
        private Provider<SessionViewModel> sessionViewModelProvider;

        /**
         * Built in initialize2 from the upgrade repository alone.
         */
        private Provider<UpgradeViewModel> upgradeViewModelProvider;

        /**
         * Third-account view model built from its repository and the protocol helper.
         */
        private Provider<ThirdAccountViewModel> thirdAccountViewModelProvider;

        /**
         * Combines the verify-info and login-record repositories with the protocol helper.
         */
        private Provider<VerifyViewModel> verifyViewModelProvider;

        /**
         * Provider for the one activity of the one-key group. Its subcomponent is the only one
         * that also builds work objects during injection.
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

        /**
         * Reads only the user data source. Shared by the two session view models.
         */
        private Provider<UserRepository> userRepositoryProvider;

        /**
         * Combines the user data source with the remote upgrade source.
         */
        private Provider<UpgradeRepository> upgradeRepositoryProvider;

        private Provider<ThirdAccountRepository> thirdAccountRepositoryProvider;

        /**
         * Depends only on the remote verify-info source. Read by three view models:
         * VerifyViewModel and both boot login view models.
         */
        private Provider<VerifyInfoRepository> verifyInfoRepositoryProvider;

        /**
         * Built from the outer traffic provider and account storage. Read by OneKeyViewModel and
         * ConfigViewModel.
         */
        private Provider<TrafficRepository> trafficRepositoryProvider;

        /**
         * Kept for configApi(), which calls the module method directly, outside the provider
         * graph.
         */
        private final RepositoryModule repositoryModule;

        /**
         * Called only by the two work builders of
         * UserCenterMulChooseLoginActivitySubcomponentImpl. Each call invokes the module method
         * again rather than reading provideConfigApiProvider.
         */
        private ConfigApi configApi() {
            // Retrofit is taken from the enclosing component's CoreComponent, so every ConfigApi
            // built here shares that one Retrofit instance. Preconditions.checkNotNullFromComponent wraps the value
            // returned by getRetrofit(), so the Retrofit is checked before it reaches the module.
            return RepositoryModule_ProvideConfigApiFactory.provideConfigApi(repositoryModule, Preconditions.checkNotNullFromComponent(DaggerHtClientComponent.this.coreComponent.getRetrofit()));
        }

        /**
         * Builds a new DispatchingAndroidInjector on each call, from a freshly built class map and
         * an empty string-keyed map. Screens are therefore found by class only.
         */
        private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
            return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
        }

    // Sets up the subcomponent factory providers, then the repository and view-model provider graph.
    private void initialize(final RepositoryModule repositoryModule, HelpModule helpModule) {
      // Each anonymous provider in this run returns a new factory on every get. A new factory, and
      // then a new subcomponent, is made for each screen instance that gets injected.
      this.bootAccountLoginActivitySubcomponentFactoryProvider = new Provider<BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent.Factory get() {
          return new BootAccountLoginActivitySubcomponentFactory();
        }
      };
      // Boot-flow screens from BootLoginModule continue here, one provider per screen class.
      this.bootMainFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent.Factory get() {
          return new BootMainFragmentSubcomponentFactory();
        }
      };
      this.bootOneKeyFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent.Factory get() {
          return new BootOneKeyFragmentSubcomponentFactory();
        }
      };
      this.bootPasswordLoginFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent.Factory get() {
          return new BootPasswordLoginFragmentSubcomponentFactory();
        }
      };
      this.bootVerifyMainLoginFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent.Factory get() {
          return new BootVerifyMainLoginFragmentSubcomponentFactory();
        }
      };
      this.bootVerifyCodeLoginFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent.Factory get() {
          return new BootVerifyCodeLoginFragmentSubcomponentFactory();
        }
      };
      this.bootLoginSuccessFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent.Factory get() {
          return new BootLoginSuccessFragmentSubcomponentFactory();
        }
      };
      this.bootSetPasswordFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent.Factory get() {
          return new BootSetPasswordFragmentSubcomponentFactory();
        }
      };
      this.bootOverseaMainFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent.Factory get() {
          return new BootOverseaMainFragmentSubcomponentFactory();
        }
      };
      this.bootSelectSimDialogFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent.Factory get() {
          return new BootSelectSimDialogFragmentSubcomponentFactory();
        }
      };
      this.bootForgetPasswordFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent.Factory get() {
          return new BootForgetPasswordFragmentSubcomponentFactory();
        }
      };
      // Third-account screens follow: the activity and its fragments, each one mapped by class in
      // the injector map.
      this.thirdActivitySubcomponentFactoryProvider = new Provider<ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent.Factory get() {
          return new ThirdActivitySubcomponentFactory();
        }
      };
      this.thirdSetPassFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdSetPassFragmentInject.ThirdSetPassFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdSetPassFragmentInject.ThirdSetPassFragmentSubcomponent.Factory get() {
          return new ThirdSetPassFragmentSubcomponentFactory();
        }
      };
      this.thirdInputCodeFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent.Factory get() {
          return new ThirdInputCodeFragmentSubcomponentFactory();
        }
      };
      this.thirdCountryRegionPassFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdCountryRegionPassFragmentInject.ThirdCountryRegionPassFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdCountryRegionPassFragmentInject.ThirdCountryRegionPassFragmentSubcomponent.Factory get() {
          return new ThirdCountryRegionPassFragmentSubcomponentFactory();
        }
      };
      this.thirdConfirmIdentityFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent.Factory get() {
          return new ThirdConfirmIdentityFragmentSubcomponentFactory();
        }
      };
      this.thirdCheckPwdFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent.Factory get() {
          return new ThirdCheckPwdFragmentSubcomponentFactory();
        }
      };
      this.thirdChangeBindFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent.Factory get() {
          return new ThirdChangeBindFragmentSubcomponentFactory();
        }
      };
      this.thirdAccountBindFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdAccountBindFragmentInject.ThirdAccountBindFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdAccountBindFragmentInject.ThirdAccountBindFragmentSubcomponent.Factory get() {
          return new ThirdAccountBindFragmentSubcomponentFactory();
        }
      };
      this.thirdAccountListFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdAccountListFragmentInject.ThirdAccountListFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdAccountListFragmentInject.ThirdAccountListFragmentSubcomponent.Factory get() {
          return new ThirdAccountListFragmentSubcomponentFactory();
        }
      };
      this.halfThirdChangeBindFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent.Factory get() {
          return new HalfThirdChangeBindFragmentSubcomponentFactory();
        }
      };
      // Login and register screens of BaseLoginRegisterModule start here.
      this.accountLoginActivitySubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent.Factory get() {
          return new AccountLoginActivitySubcomponentFactory();
        }
      };
      this.accountContainerFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent.Factory get() {
          return new AccountContainerFragmentSubcomponentFactory();
        }
      };
      this.accountLoginGuildFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent.Factory get() {
          return new AccountLoginGuildFragmentSubcomponentFactory();
        }
      };
      this.accountLoginThirdPartyFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent.Factory get() {
          return new AccountLoginThirdPartyFragmentSubcomponentFactory();
        }
      };
      this.accountThirdPartyFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent.Factory get() {
          return new AccountThirdPartyFragmentSubcomponentFactory();
        }
      };
      this.oneKeyAuthFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent.Factory get() {
          return new OneKeyAuthFragmentSubcomponentFactory();
        }
      };
      this.accountLoginWhatsFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent.Factory get() {
          return new AccountLoginWhatsFragmentSubcomponentFactory();
        }
      };
      this.resetVerifyCodePanelDialogFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_ResetVerifyCodePanelDialogFragmentInject.ResetVerifyCodePanelDialogFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_ResetVerifyCodePanelDialogFragmentInject.ResetVerifyCodePanelDialogFragmentSubcomponent.Factory get() {
          return new ResetVerifyCodePanelDialogFragmentSubcomponentFactory();
        }
      };
      this.accountLoginMainFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent.Factory get() {
          return new AccountLoginMainFragmentSubcomponentFactory();
        }
      };
      this.frozenFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent.Factory get() {
          return new FrozenFragmentSubcomponentFactory();
        }
      };
      this.accountLoginPasswordFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent.Factory get() {
          return new AccountLoginPasswordFragmentSubcomponentFactory();
        }
      };
      this.accountLoginOtherFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.Factory get() {
          return new AccountLoginOtherFragmentSubcomponentFactory();
        }
      };
      this.accountLoginSecondaryFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent.Factory get() {
          return new AccountLoginSecondaryFragmentSubcomponentFactory();
        }
      };
      this.accountLoginMoreDialogFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent.Factory get() {
          return new AccountLoginMoreDialogFragmentSubcomponentFactory();
        }
      };
      this.accountRegisterSmsFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent.Factory get() {
          return new AccountRegisterSmsFragmentSubcomponentFactory();
        }
      };
      this.accountLoginSetPwdFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent.Factory get() {
          return new AccountLoginSetPwdFragmentSubcomponentFactory();
        }
      };
      this.accountVerifyCodeLoginFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent.Factory get() {
          return new AccountVerifyCodeLoginFragmentSubcomponentFactory();
        }
      };
      this.accountSetBirthdayAreaPassFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory get() {
          return new AccountSetBirthdayAreaPassFragmentSubcomponentFactory();
        }
      };
      this.accountSetPasswordFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent.Factory get() {
          return new AccountSetPasswordFragmentSubcomponentFactory();
        }
      };
      this.openNoticeFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent.Factory get() {
          return new OpenNoticeFragmentSubcomponentFactory();
        }
      };
      this.refreshLoginStatusFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent.Factory get() {
          return new RefreshLoginStatusFragmentSubcomponentFactory();
        }
      };
      this.accountCustomerServiceFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.Factory get() {
          return new AccountCustomerServiceFragmentSubcomponentFactory();
        }
      };
      // The one-key, half-screen, biometric and birthday screens of BaseOneKeyModule start here.
      this.userCenterMulChooseLoginActivitySubcomponentFactoryProvider = new Provider<BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent.Factory get() {
          return new UserCenterMulChooseLoginActivitySubcomponentFactory();
        }
      };
      this.mulChooseLoginMainFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent.Factory get() {
          return new MulChooseLoginMainFragmentSubcomponentFactory();
        }
      };
      this.chooseLoginFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent.Factory get() {
          return new ChooseLoginFragmentSubcomponentFactory();
        }
      };
      this.halfLoginFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_HalfLoginFragmentInject.HalfLoginFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_HalfLoginFragmentInject.HalfLoginFragmentSubcomponent.Factory get() {
          return new HalfLoginFragmentSubcomponentFactory();
        }
      };
      this.halfAccountSetPasswordFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent.Factory get() {
          return new HalfAccountSetPasswordFragmentSubcomponentFactory();
        }
      };
      this.halfLoginInputCodFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent.Factory get() {
          return new HalfLoginInputCodFragmentSubcomponentFactory();
        }
      };
      this.halfLoginSetPwdFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent.Factory get() {
          return new HalfLoginSetPwdFragmentSubcomponentFactory();
        }
      };
      this.halfSetPdBirthdayFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent.Factory get() {
          return new HalfSetPdBirthdayFragmentSubcomponentFactory();
        }
      };
      this.halfLoginSimsFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent.Factory get() {
          return new HalfLoginSimsFragmentSubcomponentFactory();
        }
      };
      this.oneKeyLoginFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_OneKeyLoginFragmentInject.OneKeyLoginFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_OneKeyLoginFragmentInject.OneKeyLoginFragmentSubcomponent.Factory get() {
          return new OneKeyLoginFragmentSubcomponentFactory();
        }
      };
      this.selectSimInfoDialogFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent.Factory get() {
          return new SelectSimInfoDialogFragmentSubcomponentFactory();
        }
      };
      this.selectDateFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory get() {
          return new SelectDateFragmentSubcomponentFactory();
        }
      };
      this.onekeyRegisterMainFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_OnekeyRegisterMainFragmentInject.OnekeyRegisterMainFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_OnekeyRegisterMainFragmentInject.OnekeyRegisterMainFragmentSubcomponent.Factory get() {
          return new OnekeyRegisterMainFragmentSubcomponentFactory();
        }
      };
      this.onekeyRegisterTipFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_OnekeyRegisterTipFragmentInject.OnekeyRegisterTipFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_OnekeyRegisterTipFragmentInject.OnekeyRegisterTipFragmentSubcomponent.Factory get() {
          return new OnekeyRegisterTipFragmentSubcomponentFactory();
        }
      };
      this.showGotoRegisterFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_ShowGotoRegisterFragmentInject.ShowGotoRegisterFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_ShowGotoRegisterFragmentInject.ShowGotoRegisterFragmentSubcomponent.Factory get() {
          return new ShowGotoRegisterFragmentSubcomponentFactory();
        }
      };
      this.showGotoLoginFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_ShowGotoLoginFragmentInject.ShowGotoLoginFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_ShowGotoLoginFragmentInject.ShowGotoLoginFragmentSubcomponent.Factory get() {
          return new ShowGotoLoginFragmentSubcomponentFactory();
        }
      };
      this.accountPrivacyHelpFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent.Factory get() {
          return new AccountPrivacyHelpFragmentSubcomponentFactory();
        }
      };
      this.biometricMainPanelFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent.Factory get() {
          return new BiometricMainPanelFragmentSubcomponentFactory();
        }
      };
      this.biometricLoginFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent.Factory get() {
          return new BiometricLoginFragmentSubcomponentFactory();
        }
      };
      this.biometricSelectAcFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent.Factory get() {
          return new BiometricSelectAcFragmentSubcomponentFactory();
        }
      };
      this.accountSetPdBirthdayFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory get() {
          return new AccountSetPdBirthdayFragmentSubcomponentFactory();
        }
      };
      // The repository graph starts here. The executors provider comes first because the three
      // local data sources take it, one here and two in later steps.
      this.provideAppExecutorsProvider = RepositoryModule_ProvideAppExecutorsFactory.create(repositoryModule);
      // Reads AccountStorage from the outer component, so login records use the same storage as
      // the biometric and component-config sources.
      this.localLoginRecordDataSourceProvider = LocalLoginRecordDataSource_Factory.create(DaggerHtClientComponent.this.provideAccountStorageProvider, provideAppExecutorsProvider);
      // The login-record repository has to exist before the user data source, which takes it.
      this.loginRecordRepositoryProvider = LoginRecordRepository_Factory.create(localLoginRecordDataSourceProvider);
      // The user data source is the hub of the graph. The check-screen, get-url, user, login,
      // register, third-account and biometric repositories all take it. The (Provider) cast drops the
      // generic type, so a mismatched type surfaces only when the value is used.
      this.provideUserDataSourceProvider = RepositoryModule_ProvideUserDataSourceFactory.create(repositoryModule, DaggerHtClientComponent.this.provideContextProvider, DaggerHtClientComponent.this.storageRepositoryProvider, (Provider) loginRecordRepositoryProvider);
      // Remote data sources each take the outer Retrofit adapter, which asks CoreComponent again
      // on every get.
      this.provideRemoteCheckScreenDataSourceProvider = RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory.create(repositoryModule, DaggerHtClientComponent.this.getRetrofitProvider);
      // Pairs the user data source with the remote screen-check source.
      this.checkBindScreenPassRepositoryProvider = CheckBindScreenPassRepository_Factory.create(provideUserDataSourceProvider, provideRemoteCheckScreenDataSourceProvider);
      // NeedScreenPassViewModel takes only this repository.
      this.needScreenPassViewModelProvider = NeedScreenPassViewModel_Factory.create((Provider) checkBindScreenPassRepositoryProvider);
      // This ConfigApi provider is reused by the business-API source below and by the remote
      // component-config source in initialize2.
      this.provideConfigApiProvider = RepositoryModule_ProvideConfigApiFactory.create(repositoryModule, DaggerHtClientComponent.this.getRetrofitProvider);
      // Wraps the ConfigApi provider assigned on the line above.
      this.provideRemoteGetBusinessApiProvider = RepositoryModule_ProvideRemoteGetBusinessApiFactory.create(repositoryModule, provideConfigApiProvider);
      this.getUrlRepositoryProvider = GetUrlRepository_Factory.create(provideUserDataSourceProvider, provideRemoteGetBusinessApiProvider);
      // GetUrlViewModel takes only the URL repository.
      this.getUrlViewModelProvider = GetUrlViewModel_Factory.create((Provider) getUrlRepositoryProvider);
      // Remote config source, shared by the OTP-type and config repositories.
      this.provideRemoteConfigDataSourceProvider = RepositoryModule_ProvideRemoteConfigDataSourceFactory.create(repositoryModule, DaggerHtClientComponent.this.getRetrofitProvider);
      this.getOtpTypeRepositoryProvider = GetOtpTypeRepository_Factory.create(provideRemoteConfigDataSourceProvider);
      // HelpModule's protocol helper, assigned before the first view model that takes it.
      this.provideProtocolHelperProvider = HelpModule_ProvideProtocolHelperFactory.create(helpModule);
      // The raw (Provider) cast on the repository argument removes the generic type check at compile
      // time.
      this.getOtpTypeViewModelProvider = GetOtpTypeViewModel_Factory.create((Provider) getOtpTypeRepositoryProvider, provideProtocolHelperProvider);
      // Only input is the user data source. initialize2 also reuses this provider for the boot
      // session view model.
      this.userRepositoryProvider = UserRepository_Factory.create(provideUserDataSourceProvider);
      this.sessionViewModelProvider = SessionViewModel_Factory.create((Provider) userRepositoryProvider);
      // Remote login source, built from the outer Retrofit adapter.
      this.provideRemoteLoginDataSourceProvider = RepositoryModule_ProvideRemoteLoginDataSourceFactory.create(repositoryModule, DaggerHtClientComponent.this.getRetrofitProvider);
      // Login repository pairing the user data source with the remote login source.
      this.loginRepositoryProvider = LoginRepository_Factory.create(provideUserDataSourceProvider, provideRemoteLoginDataSourceProvider);
      // LoginViewModel takes the repository and the protocol helper.
      this.loginViewModelProvider = LoginViewModel_Factory.create((Provider) loginRepositoryProvider, provideProtocolHelperProvider);
      // Remote register source from the outer Retrofit adapter.
      this.provideRemoteRegisterDataSourceProvider = RepositoryModule_ProvideRemoteRegisterDataSourceFactory.create(repositoryModule, DaggerHtClientComponent.this.getRetrofitProvider);
      this.registerRepositoryProvider = RegisterRepository_Factory.create(provideUserDataSourceProvider, provideRemoteRegisterDataSourceProvider);
      // RegisterViewModel takes three inputs: the repository, the outer upward provider and the
      // protocol helper.
      this.registerViewModelProvider = RegisterViewModel_Factory.create((Provider) registerRepositoryProvider, DaggerHtClientComponent.this.provideUpwardProvider, provideProtocolHelperProvider);
      // Remote verify-info source from the outer Retrofit adapter.
      this.provideRemoteVerifyInfoDataSourceProvider = RepositoryModule_ProvideRemoteVerifyInfoDataSourceFactory.create(repositoryModule, DaggerHtClientComponent.this.getRetrofitProvider);
      this.verifyInfoRepositoryProvider = VerifyInfoRepository_Factory.create(provideRemoteVerifyInfoDataSourceProvider);
      // VerifyViewModel reuses the login-record repository provider already passed into the user
      // data source.
      this.verifyViewModelProvider = VerifyViewModel_Factory.create((Provider) verifyInfoRepositoryProvider, (Provider) loginRecordRepositoryProvider, provideProtocolHelperProvider);
      // The traffic repository has to come before OneKeyViewModel and ConfigViewModel, which both
      // take it.
      this.trafficRepositoryProvider = TrafficRepository_Factory.create(DaggerHtClientComponent.this.provideTrafficProvider, DaggerHtClientComponent.this.provideAccountStorageProvider);
      // OneKeyViewModel takes four inputs, the outer upward provider first.
      this.oneKeyViewModelProvider = OneKeyViewModel_Factory.create(DaggerHtClientComponent.this.provideUpwardProvider, (Provider) trafficRepositoryProvider, (Provider) loginRecordRepositoryProvider, provideProtocolHelperProvider);
      // Config repository over the shared remote config source.
      this.configRepositoryProvider = ConfigRepository_Factory.create(provideRemoteConfigDataSourceProvider);
      // ConfigViewModel also takes the traffic repository assigned above.
      this.configViewModelProvider = ConfigViewModel_Factory.create((Provider) configRepositoryProvider, (Provider) trafficRepositoryProvider, provideProtocolHelperProvider);
      this.provideRemoteThirdAccountDataSourceProvider = RepositoryModule_ProvideRemoteThirdAccountDataSourceFactory.create(repositoryModule, DaggerHtClientComponent.this.getRetrofitProvider);
      // Third-account repository over the user data source and the remote third-account source.
      this.thirdAccountRepositoryProvider = ThirdAccountRepository_Factory.create(provideUserDataSourceProvider, provideRemoteThirdAccountDataSourceProvider);
      this.thirdAccountViewModelProvider = ThirdAccountViewModel_Factory.create((Provider) thirdAccountRepositoryProvider, provideProtocolHelperProvider);
      // Local biometric source, built from the same outer storage and executors as the
      // login-record source.
      this.localBiometricBindDataSourceProvider = LocalBiometricBindDataSource_Factory.create(DaggerHtClientComponent.this.provideAccountStorageProvider, provideAppExecutorsProvider);
      // The remote biometric source takes the Retrofit adapter directly, without a
      // RepositoryModule method.
      this.remoteBiometricBindDataSourceProvider = RemoteBiometricBindDataSource_Factory.create(DaggerHtClientComponent.this.getRetrofitProvider);
      // Last assignment of this method. initialize2 begins by building BiometricViewModel from it.
      this.biometricBindRepositoryProvider = BiometricBindRepository_Factory.create(localBiometricBindDataSourceProvider, remoteBiometricBindDataSourceProvider, DaggerHtClientComponent.this.provideAccountProvider, provideUserDataSourceProvider);
    }

    /**
     * Second half of the graph. It relies on fields from initialize (user data source, ConfigApi,
     * executors, protocol helper and several repositories), so the constructor calls it second.
     */
    private void initialize2(final RepositoryModule repositoryModule,
        final HelpModule helpModuleParam) {
      // Uses the biometric repository assigned at the end of initialize.
      this.biometricViewModelProvider = BiometricViewModel_Factory.create((Provider) biometricBindRepositoryProvider, provideProtocolHelperProvider);
      // Reads the outer getRetrofitProvider without the explicit outer-class prefix. Inner-class
      // scoping resolves the name to the same field.
      this.provideRemoteUpgradeDataSourceProvider = RepositoryModule_ProvideRemoteUpgradeDataSourceFactory.create(repositoryModule, getRetrofitProvider);
      // Upgrade repository over the user data source and the remote upgrade source.
      this.upgradeRepositoryProvider = UpgradeRepository_Factory.create(provideUserDataSourceProvider, provideRemoteUpgradeDataSourceProvider);
      this.upgradeViewModelProvider = UpgradeViewModel_Factory.create((Provider) upgradeRepositoryProvider);
      // The outer storage and the shared executors are reached the same unqualified way.
      this.localComponentConfigDataSourceProvider = LocalComponentConfigDataSource_Factory.create(provideAccountStorageProvider, provideAppExecutorsProvider);
      // Reuses the ConfigApi provider built in initialize.
      this.remoteComponentConfigDataSourceProvider = RemoteComponentConfigDataSource_Factory.create(provideConfigApiProvider);
      this.componentConfigRepositoryProvider = ComponentConfigRepository_Factory.create(localComponentConfigDataSourceProvider, remoteComponentConfigDataSourceProvider);
      // ComponentConfigViewModel is the one view model here that takes the outer exp flag.
      this.componentConfigViewModelProvider = ComponentConfigViewModel_Factory.create((Provider) componentConfigRepositoryProvider, provideProtocolHelperProvider, DaggerHtClientComponent.this.provideIsExpProvider);
      // Reuses the user repository provider from initialize.
      this.bootAccountSessionViewModelProvider = BootAccountSessionViewModel_Factory.create((Provider) userRepositoryProvider);
      // The boot verify-login view model takes three repositories: verify info, login and
      // register.
      this.bootVerifyLoginViewModelProvider = BootVerifyLoginViewModel_Factory.create((Provider) verifyInfoRepositoryProvider, (Provider) loginRepositoryProvider, (Provider) registerRepositoryProvider);
      // The boot password-login view model takes the verify-info and login repositories. It is the
      // last provider the map below needs.
      this.bootPasswordLoginViewModelProvider = BootPasswordLoginViewModel_Factory.create((Provider) verifyInfoRepositoryProvider, (Provider) loginRepositoryProvider);
      // The map is built with capacity 17 and gets exactly 17 entries; adding or removing a view
      // model here means keeping that count in step. Each key is the view model class, so a second
      // put for the same class would clash rather than override. The map provider is stored in its
      // field as it is built, then wrapped by DoubleCheck.provider, so the same AccountViewModelFactory is handed
      // out on every request instead of a new one per injection.
      this.accountViewModelFactoryProvider = DoubleCheck.provider(AccountViewModelFactory_Factory.create(this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(17).put(NeedScreenPassViewModel.class, (Provider) needScreenPassViewModelProvider).put(GetUrlViewModel.class, (Provider) getUrlViewModelProvider).put(GetOtpTypeViewModel.class, (Provider) getOtpTypeViewModelProvider).put(SessionViewModel.class, (Provider) sessionViewModelProvider).put(LoginViewModel.class, (Provider) loginViewModelProvider).put(RegisterViewModel.class, (Provider) registerViewModelProvider).put(VerifyViewModel.class, (Provider) verifyViewModelProvider).put(OneKeyViewModel.class, (Provider) oneKeyViewModelProvider).put(ConfigViewModel.class, (Provider) configViewModelProvider).put(ThirdAccountViewModel.class, (Provider) thirdAccountViewModelProvider).put(BiometricViewModel.class, (Provider) biometricViewModelProvider).put(UpgradeViewModel.class, (Provider) upgradeViewModelProvider).put(ComponentConfigViewModel.class, (Provider) componentConfigViewModelProvider).put(GugeSmartLockViewModel.class, (Provider) GugeSmartLockViewModel_Factory.create()).put(BootAccountSessionViewModel.class, (Provider) bootAccountSessionViewModelProvider).put(BootVerifyLoginViewModel.class, (Provider) bootVerifyLoginViewModelProvider).put(BootPasswordLoginViewModel.class, (Provider) bootPasswordLoginViewModelProvider).build()));
    }

    /**
     * Sets the instance's android injector to a freshly built dispatching injector, so each
     * AccountUiInject gets a separate one.
     */
    private AccountUiInject injectAccountUiInject(AccountUiInject instance) {
      AccountUiInject_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    // Maps each activity and fragment class to the provider of its injector factory.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // The expected size of 64 matches the 64 entries. Each value is the raw-cast provider field
      // from initialize, so the map holds providers, not factories. A factory is created only when
      // a screen of that class is injected.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(64).put(BootAccountLoginActivity.class, (Provider) bootAccountLoginActivitySubcomponentFactoryProvider).put(BootMainFragment.class, (Provider) bootMainFragmentSubcomponentFactoryProvider).put(BootOneKeyFragment.class, (Provider) bootOneKeyFragmentSubcomponentFactoryProvider).put(BootPasswordLoginFragment.class, (Provider) bootPasswordLoginFragmentSubcomponentFactoryProvider).put(BootVerifyMainLoginFragment.class, (Provider) bootVerifyMainLoginFragmentSubcomponentFactoryProvider).put(BootVerifyCodeLoginFragment.class, (Provider) bootVerifyCodeLoginFragmentSubcomponentFactoryProvider).put(BootLoginSuccessFragment.class, (Provider) bootLoginSuccessFragmentSubcomponentFactoryProvider).put(BootSetPasswordFragment.class, (Provider) bootSetPasswordFragmentSubcomponentFactoryProvider).put(BootOverseaMainFragment.class, (Provider) bootOverseaMainFragmentSubcomponentFactoryProvider).put(BootSelectSimDialogFragment.class, (Provider) bootSelectSimDialogFragmentSubcomponentFactoryProvider).put(BootForgetPasswordFragment.class, (Provider) bootForgetPasswordFragmentSubcomponentFactoryProvider).put(ThirdActivity.class, (Provider) thirdActivitySubcomponentFactoryProvider).put(ThirdSetPassFragment.class, (Provider) thirdSetPassFragmentSubcomponentFactoryProvider).put(ThirdInputCodeFragment.class, (Provider) thirdInputCodeFragmentSubcomponentFactoryProvider).put(ThirdCountryRegionPassFragment.class, (Provider) thirdCountryRegionPassFragmentSubcomponentFactoryProvider).put(ThirdConfirmIdentityFragment.class, (Provider) thirdConfirmIdentityFragmentSubcomponentFactoryProvider).put(ThirdCheckPwdFragment.class, (Provider) thirdCheckPwdFragmentSubcomponentFactoryProvider).put(ThirdChangeBindFragment.class, (Provider) thirdChangeBindFragmentSubcomponentFactoryProvider).put(ThirdAccountBindFragment.class, (Provider) thirdAccountBindFragmentSubcomponentFactoryProvider).put(ThirdAccountListFragment.class, (Provider) thirdAccountListFragmentSubcomponentFactoryProvider).put(HalfThirdChangeBindFragment.class, (Provider) halfThirdChangeBindFragmentSubcomponentFactoryProvider).put(AccountLoginActivity.class, (Provider) accountLoginActivitySubcomponentFactoryProvider).put(AccountContainerFragment.class, (Provider) accountContainerFragmentSubcomponentFactoryProvider).put(AccountLoginGuildFragment.class, (Provider) accountLoginGuildFragmentSubcomponentFactoryProvider).put(AccountLoginThirdPartyFragment.class, (Provider) accountLoginThirdPartyFragmentSubcomponentFactoryProvider).put(AccountThirdPartyFragment.class, (Provider) accountThirdPartyFragmentSubcomponentFactoryProvider).put(OneKeyAuthFragment.class, (Provider) oneKeyAuthFragmentSubcomponentFactoryProvider).put(AccountLoginWhatsFragment.class, (Provider) accountLoginWhatsFragmentSubcomponentFactoryProvider).put(ResetVerifyCodePanelDialogFragment.class, (Provider) resetVerifyCodePanelDialogFragmentSubcomponentFactoryProvider).put(AccountLoginMainFragment.class, (Provider) accountLoginMainFragmentSubcomponentFactoryProvider).put(FrozenFragment.class, (Provider) frozenFragmentSubcomponentFactoryProvider).put(AccountLoginPasswordFragment.class, (Provider) accountLoginPasswordFragmentSubcomponentFactoryProvider).put(AccountLoginOtherFragment.class, (Provider) accountLoginOtherFragmentSubcomponentFactoryProvider).put(AccountLoginSecondaryFragment.class, (Provider) accountLoginSecondaryFragmentSubcomponentFactoryProvider).put(AccountLoginMoreDialogFragment.class, (Provider) accountLoginMoreDialogFragmentSubcomponentFactoryProvider).put(AccountRegisterSmsFragment.class, (Provider) accountRegisterSmsFragmentSubcomponentFactoryProvider).put(AccountLoginSetPwdFragment.class, (Provider) accountLoginSetPwdFragmentSubcomponentFactoryProvider).put(AccountVerifyCodeLoginFragment.class, (Provider) accountVerifyCodeLoginFragmentSubcomponentFactoryProvider).put(AccountSetBirthdayAreaPassFragment.class, (Provider) accountSetBirthdayAreaPassFragmentSubcomponentFactoryProvider).put(AccountSetPasswordFragment.class, (Provider) accountSetPasswordFragmentSubcomponentFactoryProvider).put(OpenNoticeFragment.class, (Provider) openNoticeFragmentSubcomponentFactoryProvider).put(RefreshLoginStatusFragment.class, (Provider) refreshLoginStatusFragmentSubcomponentFactoryProvider).put(AccountCustomerServiceFragment.class, (Provider) accountCustomerServiceFragmentSubcomponentFactoryProvider).put(UserCenterMulChooseLoginActivity.class, (Provider) userCenterMulChooseLoginActivitySubcomponentFactoryProvider).put(MulChooseLoginMainFragment.class, (Provider) mulChooseLoginMainFragmentSubcomponentFactoryProvider).put(ChooseLoginFragment.class, (Provider) chooseLoginFragmentSubcomponentFactoryProvider).put(HalfLoginFragment.class, (Provider) halfLoginFragmentSubcomponentFactoryProvider).put(HalfAccountSetPasswordFragment.class, (Provider) halfAccountSetPasswordFragmentSubcomponentFactoryProvider).put(HalfLoginInputCodFragment.class, (Provider) halfLoginInputCodFragmentSubcomponentFactoryProvider).put(HalfLoginSetPwdFragment.class, (Provider) halfLoginSetPwdFragmentSubcomponentFactoryProvider).put(HalfSetPdBirthdayFragment.class, (Provider) halfSetPdBirthdayFragmentSubcomponentFactoryProvider).put(HalfLoginSimsFragment.class, (Provider) halfLoginSimsFragmentSubcomponentFactoryProvider).put(OneKeyLoginFragment.class, (Provider) oneKeyLoginFragmentSubcomponentFactoryProvider).put(SelectSimInfoDialogFragment.class, (Provider) selectSimInfoDialogFragmentSubcomponentFactoryProvider).put(SelectDateFragment.class, (Provider) selectDateFragmentSubcomponentFactoryProvider).put(OnekeyRegisterMainFragment.class, (Provider) onekeyRegisterMainFragmentSubcomponentFactoryProvider).put(OnekeyRegisterTipFragment.class, (Provider) onekeyRegisterTipFragmentSubcomponentFactoryProvider).put(ShowGotoRegisterFragment.class, (Provider) showGotoRegisterFragmentSubcomponentFactoryProvider).put(ShowGotoLoginFragment.class, (Provider) showGotoLoginFragmentSubcomponentFactoryProvider).put(AccountPrivacyHelpFragment.class, (Provider) accountPrivacyHelpFragmentSubcomponentFactoryProvider).put(BiometricMainPanelFragment.class, (Provider) biometricMainPanelFragmentSubcomponentFactoryProvider).put(BiometricLoginFragment.class, (Provider) biometricLoginFragmentSubcomponentFactoryProvider).put(BiometricSelectAcFragment.class, (Provider) biometricSelectAcFragmentSubcomponentFactoryProvider).put(AccountSetPdBirthdayFragment.class, (Provider) accountSetPdBirthdayFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Entry point of this graph. It injects an AccountUiInject, which then uses the dispatching
     * injector to inject individual screens.
     */
    @Override
    public void injectComponent(AccountUiInject component) {
      injectAccountUiInject(component);
    }

    /**
     * Stores the module before running both initialize steps. configApi() needs the field, while
     * the provider graph receives the module as an argument.
     */
    private AccountCoreComponentImpl(RepositoryModule repositoryModuleParam,
        HelpModule helpModuleParam) {
      this.repositoryModule = repositoryModuleParam;
      initialize(repositoryModuleParam, helpModuleParam);
      // Has to follow initialize. initialize2 passes providers from that step into new factories
      // and would capture nulls if run earlier.
      initialize2(repositoryModuleParam, helpModuleParam);
    }

    /**
     * Sets only the shared view-model factory. The constructor ignores its argument, because
     * injection targets the fragment passed to inject.
     */
    private final class OneKeyLoginFragmentSubcomponentImpl implements BaseOneKeyModule_OneKeyLoginFragmentInject.OneKeyLoginFragmentSubcomponent {
      private OneKeyLoginFragment injectOneKeyLoginFragment(OneKeyLoginFragment instance) {
        // Calling get on the memoized provider yields the graph-wide AccountViewModelFactory, the
        // same object every other screen here receives.
        OneKeyLoginFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        return instance;
      }

      private OneKeyLoginFragmentSubcomponentImpl(OneKeyLoginFragment instance) {
      }

      @Override
      public void inject(OneKeyLoginFragment fragment) {
        injectOneKeyLoginFragment(fragment);
      }
    }

    /**
     * Rejects a null fragment with NullPointerException before making the subcomponent. Every
     * factory in this class follows the same pattern.
     */
    private final class OneKeyLoginFragmentSubcomponentFactory implements BaseOneKeyModule_OneKeyLoginFragmentInject.OneKeyLoginFragmentSubcomponent.Factory {
      @Override
      public BaseOneKeyModule_OneKeyLoginFragmentInject.OneKeyLoginFragmentSubcomponent create(
          OneKeyLoginFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new OneKeyLoginFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Sets three values: the view-model factory, the SIM list and the exp flag.
     */
    private final class SelectSimInfoDialogFragmentSubcomponentImpl implements BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent {
      private SelectSimInfoDialogFragment injectSelectSimInfoDialogFragment(
          SelectSimInfoDialogFragment instance) {
        SelectSimInfoDialogFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        // The SIM list comes from the outer memoized provider, so it is the list read on first
        // request, not at this injection.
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
     * inject leaves the fragment untouched. SelectDateFragment gets nothing from this graph,
     * although it is registered in the class map.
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
        Preconditions.checkNotNull(fragment);
        return new SelectDateFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Sets only the view-model factory on the one-key register main fragment.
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
     * Sets the view-model factory and the exp flag.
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
     * Same two fields as the register tip fragment: factory and exp flag.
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
     * inject does nothing, so ShowGotoLoginFragment receives no fields from this graph.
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
     * Sets only flags and no view-model factory: exp, Western Europe and is-open.
     */
    private final class AccountPrivacyHelpFragmentSubcomponentImpl implements BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent {
      private AccountPrivacyHelpFragment injectAccountPrivacyHelpFragment(
          AccountPrivacyHelpFragment instance) {
        AccountPrivacyHelpFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        AccountPrivacyHelpFragment_MembersInjector.injectMHasWesternEurope(instance, provideWestEuropeProvider.get());
        // is-open is read from CoreComponent at injection time, not memoized.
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
     * The biometric main panel receives only the view-model factory.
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

    /**
     * Same single field as the main panel: the shared view-model factory.
     */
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

    /**
     * The account-selection biometric fragment also receives only the factory.
     */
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
     * Sets the exp flag, then the factory. Neither setter depends on the other.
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

        /**
         * Half-screen factories are declared ahead of their implementation classes. Java allows
         * inner classes to refer to types declared later in the same class.
         */
        private final class HalfLoginSimsFragmentSubcomponentFactory
                implements BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent.Factory {
            @Override
            public BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent create(HalfLoginSimsFragment instance) {
                // A null fragment fails here with NullPointerException, before any subcomponent
                // exists.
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

        /**
         * The activity factory checks the activity for null, just as the fragment factories do.
         */
        private final class UserCenterMulChooseLoginActivitySubcomponentFactory
                implements BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent.Factory {
            @Override
            public BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent create(
                    UserCenterMulChooseLoginActivity activity) {
                Preconditions.checkNotNull(activity);
                return new UserCenterMulChooseLoginActivitySubcomponentImpl(activity);
            }
        }

        /**
         * Sets the view-model factory and the memoized SIM list.
         */
        private final class HalfLoginSimsFragmentSubcomponentImpl
                implements BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent {
            private HalfLoginSimsFragmentSubcomponentImpl(HalfLoginSimsFragment instance) {

            }

            @Override
            public void inject(HalfLoginSimsFragment fragment) {
                injectHalfLoginSimsFragment(fragment);
            }

            private HalfLoginSimsFragment injectHalfLoginSimsFragment(HalfLoginSimsFragment instance) {
                HalfLoginSimsFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
                HalfLoginSimsFragment_MembersInjector.injectMSubscriptionInfo(instance, getSimInfoProvider.get());
                return instance;
            }
        }

        /**
         * Sets the exp flag and the view-model factory.
         */
        private final class HalfSetPdBirthdayFragmentSubcomponentImpl
                implements BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent {
            private HalfSetPdBirthdayFragmentSubcomponentImpl(
                    HalfSetPdBirthdayFragment instance) {

            }

            @Override
            public void inject(HalfSetPdBirthdayFragment fragment) {
                injectHalfSetPdBirthdayFragment(fragment);
            }

            private HalfSetPdBirthdayFragment injectHalfSetPdBirthdayFragment(
                    HalfSetPdBirthdayFragment instance) {
                HalfSetPdBirthdayFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
                HalfSetPdBirthdayFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Sets only the view-model factory.
         */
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

        /**
         * Sets four fields: factory, static URL, exp flag and router.
         */
        private final class HalfLoginInputCodFragmentSubcomponentImpl
                implements BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent {
            private HalfLoginInputCodFragmentSubcomponentImpl(
                    HalfLoginInputCodFragment instance) {

            }

            @Override
            public void inject(HalfLoginInputCodFragment fragment) {
                injectHalfLoginInputCodFragment(fragment);
            }

            private HalfLoginInputCodFragment injectHalfLoginInputCodFragment(
                    HalfLoginInputCodFragment instance) {
                HalfLoginInputCodFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
                HalfLoginInputCodFragment_MembersInjector.injectMStaticUrl(instance, provideStaticUrlProvider.get());
                HalfLoginInputCodFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
                HalfLoginInputCodFragment_MembersInjector.injectMRouter(instance, provideARouterProvider.get());
                return instance;
            }
        }

        /**
         * Sets only the view-model factory.
         */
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

        /**
         * Sets four fields: factory, exp flag, SIM list and router.
         */
        private final class HalfLoginFragmentSubcomponentImpl
                implements BaseOneKeyModule_HalfLoginFragmentInject.HalfLoginFragmentSubcomponent {
            private HalfLoginFragmentSubcomponentImpl(HalfLoginFragment instance) {

            }

            @Override
            public void inject(HalfLoginFragment fragment) {
                injectHalfLoginFragment(fragment);
            }

            private HalfLoginFragment injectHalfLoginFragment(HalfLoginFragment instance) {
                HalfLoginFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
                HalfLoginFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
                HalfLoginFragment_MembersInjector.injectMSubscriptionInfo(instance, getSimInfoProvider.get());
                HalfLoginFragment_MembersInjector.injectMARouter(instance, provideARouterProvider.get());
                return instance;
            }
        }

        /**
         * Sets the factory and the router.
         */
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

        /**
         * Sets six fields, the widest set of the one-key fragments. is-open comes from
         * CoreComponent on each injection.
         */
        private final class MulChooseLoginMainFragmentSubcomponentImpl
                implements BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent {
            private MulChooseLoginMainFragmentSubcomponentImpl(
                    MulChooseLoginMainFragment instance) {

            }

            @Override
            public void inject(MulChooseLoginMainFragment fragment) {
                injectMulChooseLoginMainFragment(fragment);
            }

            private MulChooseLoginMainFragment injectMulChooseLoginMainFragment(
                    MulChooseLoginMainFragment instance) {
                MulChooseLoginMainFragment_MembersInjector.injectMAccountProvider(instance, provideAccountProvider.get());
                MulChooseLoginMainFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
                MulChooseLoginMainFragment_MembersInjector.injectMHasWesternEurope(instance, provideWestEuropeProvider.get());
                MulChooseLoginMainFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
                MulChooseLoginMainFragment_MembersInjector.injectMIsOpen(instance, DaggerHtClientComponent.this.coreComponent.isOpen());
                MulChooseLoginMainFragment_MembersInjector.injectIsRed(instance, provideIsRedProvider.get());
                return instance;
            }
        }

        /**
         * Activity injection. It sets the base activity's pad flag first, then seven activity
         * fields.
         */
        private final class UserCenterMulChooseLoginActivitySubcomponentImpl
                implements BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent {
            private UserCenterMulChooseLoginActivitySubcomponentImpl(
                    UserCenterMulChooseLoginActivity instance) {

            }

            @Override
            public void inject(UserCenterMulChooseLoginActivity activity) {
                injectUserCenterMulChooseLoginActivity(activity);
            }

            private UserCenterMulChooseLoginActivity injectUserCenterMulChooseLoginActivity(
                    UserCenterMulChooseLoginActivity instance) {
                // BaseAccountActivity_MembersInjector sets the superclass field. The other
                // activity injectors here make the same call.
                BaseAccountActivity_MembersInjector.injectMIsPad(instance, providerIsPadProvider.get());
                UserCenterMulChooseLoginActivity_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
                // Each injection builds a new JsDomainsWhiteWork and a new
                // RegisterConfigurationsWork, each with the ConfigApi from its own configApi()
                // call.
                UserCenterMulChooseLoginActivity_MembersInjector.injectMJsDomainsWhiteWork(instance, jsDomainsWhiteWork());
                UserCenterMulChooseLoginActivity_MembersInjector.injectMRegisterConfigurationsWork(instance, registerConfigurationsWork());
                UserCenterMulChooseLoginActivity_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
                UserCenterMulChooseLoginActivity_MembersInjector.injectMRouter(instance, provideARouterProvider.get());
                UserCenterMulChooseLoginActivity_MembersInjector.injectMDiffProvider(instance, provideDiffProvider.get());
                UserCenterMulChooseLoginActivity_MembersInjector.injectMAccountProvider(instance, provideAccountProvider.get());
                return instance;
            }

            /**
             * Takes the outer Context plus a ConfigApi returned by configApi() on this call.
             */
            private JsDomainsWhiteWork jsDomainsWhiteWork() {
                return JsDomainsWhiteWork_Factory.newInstance(provideContextProvider.get(), configApi());
            }

            /**
             * Same inputs as the domains work, from a separate configApi() call.
             */
            private RegisterConfigurationsWork registerConfigurationsWork() {
                return RegisterConfigurationsWork_Factory.newInstance(provideContextProvider.get(), configApi());
            }
        }

    /**
     * The customer-service factory checks the fragment for null before creating its subcomponent.
     */
    private final class AccountCustomerServiceFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent create(
          AccountCustomerServiceFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AccountCustomerServiceFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Sets six fields, all flags and strings from the outer component, and no view-model factory.
     */
    private final class AccountCustomerServiceFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent {
      private AccountCustomerServiceFragmentSubcomponentImpl(
          AccountCustomerServiceFragment fragment) {}

      @Override
      public void inject(AccountCustomerServiceFragment fragment) {
        injectAccountCustomerServiceFragment(fragment);
      }

      private AccountCustomerServiceFragment injectAccountCustomerServiceFragment(
          AccountCustomerServiceFragment instance) {
        AccountCustomerServiceFragment_MembersInjector.injectIsOrange(instance, provideIsOrangeProvider.get());
        AccountCustomerServiceFragment_MembersInjector.injectIsRed(instance, provideIsRedProvider.get());
        AccountCustomerServiceFragment_MembersInjector.injectBrandOrange(instance, getBrandOrangeProvider.get());
        AccountCustomerServiceFragment_MembersInjector.injectBrandRed(instance, getBrandRedUppercaseProvider.get());
        // is-open is read from CoreComponent when the fragment is injected.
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

    /**
     * Sets only the view-model factory.
     */
    private final class RefreshLoginStatusFragmentSubcomponentImpl implements BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent {
      private RefreshLoginStatusFragmentSubcomponentImpl(RefreshLoginStatusFragment fragment) {}

      @Override
      public void inject(RefreshLoginStatusFragment fragment) {
        injectRefreshLoginStatusFragment(fragment);
      }

      private RefreshLoginStatusFragment injectRefreshLoginStatusFragment(
          RefreshLoginStatusFragment instance) {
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

    /**
     * Sets the factory, the account provider, the router and is-open.
     */
    private final class OpenNoticeFragmentSubcomponentImpl implements BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent {
      private OpenNoticeFragmentSubcomponentImpl(OpenNoticeFragment fragment) {}

      @Override
      public void inject(OpenNoticeFragment fragment) {
        injectOpenNoticeFragment(fragment);
      }

      private OpenNoticeFragment injectOpenNoticeFragment(OpenNoticeFragment instance) {
        OpenNoticeFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        OpenNoticeFragment_MembersInjector.injectMAccountProvider(instance, provideAccountProvider.get());
        OpenNoticeFragment_MembersInjector.injectMRouter(instance, provideARouterProvider.get());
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

    /**
     * Sets only the view-model factory.
     */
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

    /**
     * Sets the exp flag and the view-model factory.
     */
    private final class AccountSetBirthdayAreaPassFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent {
      private AccountSetBirthdayAreaPassFragmentSubcomponentImpl(
          AccountSetBirthdayAreaPassFragment fragment) {}

      @Override
      public void inject(AccountSetBirthdayAreaPassFragment fragment) {
        injectAccountSetBirthdayAreaPassFragment(fragment);
      }

      private AccountSetBirthdayAreaPassFragment injectAccountSetBirthdayAreaPassFragment(
          AccountSetBirthdayAreaPassFragment instance) {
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

    /**
     * Sets six fields, the same set the register-SMS fragment receives.
     */
    private final class AccountVerifyCodeLoginFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent {
      private AccountVerifyCodeLoginFragmentSubcomponentImpl(
          AccountVerifyCodeLoginFragment fragment) {}

      @Override
      public void inject(AccountVerifyCodeLoginFragment fragment) {
        injectAccountVerifyCodeLoginFragment(fragment);
      }

      private AccountVerifyCodeLoginFragment injectAccountVerifyCodeLoginFragment(
          AccountVerifyCodeLoginFragment instance) {
        // Shared view-model factory, then the static URL, exp, router, Western-Europe and feedback
        // values.
        AccountVerifyCodeLoginFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        AccountVerifyCodeLoginFragment_MembersInjector.injectMStaticUrl(instance, provideStaticUrlProvider.get());
        AccountVerifyCodeLoginFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        AccountVerifyCodeLoginFragment_MembersInjector.injectMRouter(instance, provideARouterProvider.get());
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

    /**
     * Sets only the view-model factory.
     */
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

    /**
     * Sets six fields, matching the verify-code login fragment.
     */
    private final class AccountRegisterSmsFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent {
      private AccountRegisterSmsFragmentSubcomponentImpl(AccountRegisterSmsFragment fragment) {}

      @Override
      public void inject(AccountRegisterSmsFragment fragment) {
        injectAccountRegisterSmsFragment(fragment);
      }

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

    /**
     * Sets only the view-model factory.
     */
    private final class AccountLoginMoreDialogFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent {
      private AccountLoginMoreDialogFragmentSubcomponentImpl(
          AccountLoginMoreDialogFragment fragment) {}

      @Override
      public void inject(AccountLoginMoreDialogFragment fragment) {
        injectAccountLoginMoreDialogFragment(fragment);
      }

      private AccountLoginMoreDialogFragment injectAccountLoginMoreDialogFragment(
          AccountLoginMoreDialogFragment instance) {
        AccountLoginMoreDialogFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Sets only the view-model factory.
     */
    private final class AccountLoginSecondaryFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent {
      private AccountLoginSecondaryFragmentSubcomponentImpl(
          AccountLoginSecondaryFragment fragment) {}

      private AccountLoginSecondaryFragment injectAccountLoginSecondaryFragment(
          AccountLoginSecondaryFragment instance) {
        AccountLoginSecondaryFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginSecondaryFragment fragment) {
        injectAccountLoginSecondaryFragment(fragment);
      }
    }

    private final class AccountLoginSecondaryFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent create(AccountLoginSecondaryFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountLoginSecondaryFragmentSubcomponentImpl(instance);
      }
    }

    private final class AccountLoginOtherFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.Factory {
      @Override
      public BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent create(AccountLoginOtherFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountLoginOtherFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Sets only the view-model factory.
     */
    private final class AccountLoginOtherFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent {
      private AccountLoginOtherFragmentSubcomponentImpl(AccountLoginOtherFragment instance) {
      }

      private AccountLoginOtherFragment injectAccountLoginOtherFragment(
          AccountLoginOtherFragment instance) {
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

    /**
     * Sets five fields. The explicit outer-class prefix names the same fields other injectors
     * reach unqualified.
     */
    private final class AccountLoginPasswordFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent {
      private AccountLoginPasswordFragmentSubcomponentImpl(AccountLoginPasswordFragment instance) {
      }

      private AccountLoginPasswordFragment injectAccountLoginPasswordFragment(
          AccountLoginPasswordFragment instance) {
        AccountLoginPasswordFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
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

    /**
     * inject does nothing, so FrozenFragment receives no fields.
     */
    private final class FrozenFragmentSubcomponentImpl implements BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent {
      private FrozenFragmentSubcomponentImpl(FrozenFragment instance) {
      }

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
     * Sets eight fields, the most of any fragment here. They include the show-op-login flag, which
     * no other injector reads.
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
        AccountLoginMainFragment_MembersInjector.injectMIsOpen(instance, DaggerHtClientComponent.this.coreComponent.isOpen());
        AccountLoginMainFragment_MembersInjector.injectMHasWesternEurope(instance, DaggerHtClientComponent.this.provideWestEuropeProvider.get());
        AccountLoginMainFragment_MembersInjector.injectMIsFeedback(instance, DaggerHtClientComponent.this.provideIsFeedbackProvider.get());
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
     * Sets only the view-model factory.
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

    /**
     * Sets the factory and the exp flag.
     */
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

    /**
     * Uses the BaseThirdPartyFragment members, shared with AccountThirdPartyFragment, so both set
     * the same two superclass fields.
     */
    private final class OneKeyAuthFragmentSubcomponentImpl implements BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent {
      private OneKeyAuthFragmentSubcomponentImpl(OneKeyAuthFragment instance) {
      }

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

    /**
     * Same two superclass setters as the one-key auth fragment: factory and exp flag.
     */
    private final class AccountThirdPartyFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent {
      private AccountThirdPartyFragmentSubcomponentImpl(AccountThirdPartyFragment instance) {
      }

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

    /**
     * Unlike the two fragments above, it uses its own members injector, for the same two values.
     */
    private final class AccountLoginThirdPartyFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent {
      private AccountLoginThirdPartyFragmentSubcomponentImpl(AccountLoginThirdPartyFragment instance) {
      }

      private AccountLoginThirdPartyFragment injectAccountLoginThirdPartyFragment(
          AccountLoginThirdPartyFragment instance) {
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
     * Sets five fields: factory, exp, feedback, Western Europe and the account provider.
     */
    private final class AccountLoginGuildFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent {
      private AccountLoginGuildFragmentSubcomponentImpl(AccountLoginGuildFragment instance) {
      }

      private AccountLoginGuildFragment injectAccountLoginGuildFragment(
          AccountLoginGuildFragment instance) {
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

    /**
     * Uses the imported short name of the subcomponent type. The factories from here down do the
     * same for their imported types.
     */
    private final class AccountLoginGuildFragmentSubcomponentFactory implements AccountLoginGuildFragmentSubcomponent.Factory {
      @Override
      public AccountLoginGuildFragmentSubcomponent create(AccountLoginGuildFragment fragment) {
        Preconditions.checkNotNull(fragment);
          return new AccountLoginGuildFragmentSubcomponentImpl(fragment);
      }
    }

    private final class AccountContainerFragmentSubcomponentFactory implements AccountContainerFragmentSubcomponent.Factory {
      @Override
      public AccountContainerFragmentSubcomponent create(AccountContainerFragment fragment) {
        Preconditions.checkNotNull(fragment);
          return new AccountContainerFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Sets the router, the view-model factory and the account provider.
     */
    private final class AccountContainerFragmentSubcomponentImpl implements AccountContainerFragmentSubcomponent {
      private AccountContainerFragmentSubcomponentImpl(AccountContainerFragment fragment) {


      }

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
        Preconditions.checkNotNull(activity);
          return new AccountLoginActivitySubcomponentImpl(activity);
      }
    }

    /**
     * Sets the pad flag on the base activity, then five activity fields.
     */
    private final class AccountLoginActivitySubcomponentImpl implements AccountLoginActivitySubcomponent {
      private AccountLoginActivitySubcomponentImpl(AccountLoginActivity activity) {


      }

      private AccountLoginActivity injectAccountLoginActivity(AccountLoginActivity instance) {
        BaseAccountActivity_MembersInjector.injectMIsPad(instance, DaggerHtClientComponent.this.providerIsPadProvider.get());
        // Passes the memoized provider instead of its value, so the activity can obtain the
        // factory later. The raw cast drops the generic type.
        AccountLoginActivity_MembersInjector.injectMFactoryProvider(instance, (Provider) accountViewModelFactoryProvider);
        // The diff provider is also passed as a Provider. UserCenterMulChooseLoginActivity
        // receives the resolved value instead.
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
        Preconditions.checkNotNull(fragment);
          return new HalfThirdChangeBindFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * inject does nothing, so the half-screen change-bind fragment receives no fields.
     */
    private final class HalfThirdChangeBindFragmentSubcomponentImpl implements HalfThirdChangeBindFragmentSubcomponent {
      private HalfThirdChangeBindFragmentSubcomponentImpl(HalfThirdChangeBindFragment fragment) {


      }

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

    /**
     * Empty inject: the third-account list fragment receives nothing from this graph.
     */
    private final class ThirdAccountListFragmentSubcomponentImpl implements ThirdAccountListFragmentSubcomponent {
      private ThirdAccountListFragmentSubcomponentImpl(ThirdAccountListFragment fragment) {


      }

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

    /**
     * Empty inject, like the other third-account fragments except the input-code one.
     */
    private final class ThirdAccountBindFragmentSubcomponentImpl implements ThirdAccountBindFragmentSubcomponent {
      private ThirdAccountBindFragmentSubcomponentImpl(ThirdAccountBindFragment fragment) {


      }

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

    /**
     * Empty inject.
     */
    private final class ThirdChangeBindFragmentSubcomponentImpl implements ThirdChangeBindFragmentSubcomponent {
      private ThirdChangeBindFragmentSubcomponentImpl(ThirdChangeBindFragment fragment) {


      }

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

    /**
     * Empty inject.
     */
    private final class ThirdCheckPwdFragmentSubcomponentImpl implements ThirdCheckPwdFragmentSubcomponent {
      private ThirdCheckPwdFragmentSubcomponentImpl(ThirdCheckPwdFragment fragment) {


      }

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

    /**
     * Empty inject.
     */
    private final class ThirdConfirmIdentityFragmentSubcomponentImpl implements ThirdConfirmIdentityFragmentSubcomponent {
      private ThirdConfirmIdentityFragmentSubcomponentImpl(ThirdConfirmIdentityFragment fragment) {


      }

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

    /**
     * Empty inject.
     */
    private final class ThirdCountryRegionPassFragmentSubcomponentImpl implements ThirdCountryRegionPassFragmentSubcomponent {
      private ThirdCountryRegionPassFragmentSubcomponentImpl(ThirdCountryRegionPassFragment fragment) {


      }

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

    /**
     * The only third-account fragment here that receives members: the view-model factory and the
     * static URL.
     */
    private final class ThirdInputCodeFragmentSubcomponentImpl implements ThirdInputCodeFragmentSubcomponent {
      private ThirdInputCodeFragmentSubcomponentImpl(ThirdInputCodeFragment fragment) {


      }

      private ThirdInputCodeFragment injectThirdInputCodeFragment(ThirdInputCodeFragment instance) {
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

    /**
     * Empty inject: the set-password fragment of the third-account flow receives nothing.
     */
    private final class ThirdSetPassFragmentSubcomponentImpl implements ThirdSetPassFragmentSubcomponent {
      private ThirdSetPassFragmentSubcomponentImpl(ThirdSetPassFragment fragment) {


      }

      @Override
      public void inject(ThirdSetPassFragment fragment) {

      }
    }

    private final class ThirdActivitySubcomponentFactory implements ThirdActivitySubcomponent.Factory {
      @Override
      public ThirdActivitySubcomponent create(ThirdActivity activity) {
        Preconditions.checkNotNull(activity);
          return new ThirdActivitySubcomponentImpl(activity);
      }
    }

    /**
     * Sets only the base activity pad flag.
     */
    private final class ThirdActivitySubcomponentImpl implements ThirdActivitySubcomponent {
      private ThirdActivitySubcomponentImpl(ThirdActivity activity) {


      }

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
        Preconditions.checkNotNull(fragment);
          return new BootForgetPasswordFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Empty inject: the boot forget-password fragment receives nothing.
     */
    private final class BootForgetPasswordFragmentSubcomponentImpl implements BootForgetPasswordFragmentSubcomponent {
      private BootForgetPasswordFragmentSubcomponentImpl(BootForgetPasswordFragment fragment) {


      }

      @Override
      public void inject(BootForgetPasswordFragment fragment) {

      }
    }

    private final class BootSelectSimDialogFragmentSubcomponentFactory implements BootSelectSimDialogFragmentSubcomponent.Factory {
      @Override
      public BootSelectSimDialogFragmentSubcomponent create(BootSelectSimDialogFragment fragment) {
        Preconditions.checkNotNull(fragment);
          return new BootSelectSimDialogFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Sets the factory and the exp flag. Unlike SelectSimInfoDialogFragment, it receives no SIM
     * list.
     */
    private final class BootSelectSimDialogFragmentSubcomponentImpl implements BootSelectSimDialogFragmentSubcomponent {
      private BootSelectSimDialogFragmentSubcomponentImpl(BootSelectSimDialogFragment fragment) {


      }

      private BootSelectSimDialogFragment injectBootSelectSimDialogFragment(
          BootSelectSimDialogFragment instance) {
        BootSelectSimDialogFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        BootSelectSimDialogFragment_MembersInjector.injectMIsExp(instance, DaggerHtClientComponent.this.provideIsExpProvider.get());
        return instance;
      }

      @Override
      public void inject(BootSelectSimDialogFragment fragment) {
        injectBootSelectSimDialogFragment(fragment);
      }
    }

    private final class BootAccountLoginActivitySubcomponentFactory implements BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent.Factory {
      @Override
      public BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent create(BootAccountLoginActivity activity) {
        Preconditions.checkNotNull(activity);
        return new BootAccountLoginActivitySubcomponentImpl(activity);
      }
    }

    /**
     * Sets the base activity pad flag, then the router, the factory and the exp flag.
     */
    private final class BootAccountLoginActivitySubcomponentImpl implements BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent {
      private BootAccountLoginActivitySubcomponentImpl(BootAccountLoginActivity activity) {
      }

      @Override
      public void inject(BootAccountLoginActivity activity) {
        injectBootAccountLoginActivity(activity);
      }

      private BootAccountLoginActivity injectBootAccountLoginActivity(BootAccountLoginActivity instance) {
        BaseAccountActivity_MembersInjector.injectMIsPad(instance, providerIsPadProvider.get());
        BootAccountLoginActivity_MembersInjector.injectMRouter(instance, provideARouterProvider.get());
        BootAccountLoginActivity_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        BootAccountLoginActivity_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        return instance;
      }
    }

    private final class BootMainFragmentSubcomponentFactory implements BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent.Factory {
      @Override
      public BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent create(BootMainFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BootMainFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Unlike seven of the boot fragments, it sets no pad flag through BaseBootFragment, only the
     * factory and exp.
     */
    private final class BootMainFragmentSubcomponentImpl implements BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent {
      private BootMainFragmentSubcomponentImpl(BootMainFragment fragment) {
      }

      @Override
      public void inject(BootMainFragment fragment) {
        injectBootMainFragment(fragment);
      }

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

    /**
     * Sets the pad flag through BaseBootFragment first, then the factory and exp.
     */
    private final class BootOneKeyFragmentSubcomponentImpl implements BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent {
      private BootOneKeyFragmentSubcomponentImpl(BootOneKeyFragment fragment) {
      }

      @Override
      public void inject(BootOneKeyFragment fragment) {
        injectBootOneKeyFragment(fragment);
      }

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

    /**
     * Same three values as the boot one-key fragment.
     */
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

    /**
     * Pad flag, factory and exp, like the other boot login fragments.
     */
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

    /**
     * Pad flag, factory and exp.
     */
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

    private final class BootLoginSuccessFragmentSubcomponentFactory implements BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent.Factory {
      @Override
      public BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent create(BootLoginSuccessFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BootLoginSuccessFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Pad flag, factory and exp.
     */
    private final class BootLoginSuccessFragmentSubcomponentImpl implements BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent {
      private BootLoginSuccessFragmentSubcomponentImpl(BootLoginSuccessFragment fragment) {
      }

      @Override
      public void inject(BootLoginSuccessFragment fragment) {
        injectBootLoginSuccessFragment(fragment);
      }

      private BootLoginSuccessFragment injectBootLoginSuccessFragment(BootLoginSuccessFragment instance) {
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

    /**
     * Sets the pad flag and the factory, but no exp flag.
     */
    private final class BootSetPasswordFragmentSubcomponentImpl implements BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent {
      private BootSetPasswordFragmentSubcomponentImpl(BootSetPasswordFragment fragment) {
      }

      @Override
      public void inject(BootSetPasswordFragment fragment) {
        injectBootSetPasswordFragment(fragment);
      }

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

    /**
     * Sets the pad flag, router, factory and exp.
     */
    private final class BootOverseaMainFragmentSubcomponentImpl implements BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent {
      private BootOverseaMainFragmentSubcomponentImpl(BootOverseaMainFragment fragment) {
      }

      @Override
      public void inject(BootOverseaMainFragment fragment) {
        injectBootOverseaMainFragment(fragment);
      }

      private BootOverseaMainFragment injectBootOverseaMainFragment(BootOverseaMainFragment instance) {
        BaseBootFragment_MembersInjector.injectMIsPad(instance, providerIsPadProvider.get());
        BootOverseaMainFragment_MembersInjector.injectMRouter(instance, provideARouterProvider.get());
        BootOverseaMainFragment_MembersInjector.injectMFactory(instance, accountViewModelFactoryProvider.get());
        BootOverseaMainFragment_MembersInjector.injectMIsExp(instance, provideIsExpProvider.get());
        return instance;
      }
    }

  }

  /**
   * A new RepositoryModule per create, so each AccountComponentImpl owns its module.
   */
  private final class AccountComponentFactory implements AccountComponent.Factory {
    @Override
    public AccountComponent create() {
      return new AccountComponentImpl(new RepositoryModule());
    }
  }

  /**
   * Second nested graph with no providers. Every helper method here builds new objects on each
   * call, so within one AccountProvider only the outer memoized values are shared between its
   * fields.
   */
  private final class AccountComponentImpl implements AccountComponent {
    private final RepositoryModule repositoryModule;

    private AccountComponentImpl(RepositoryModule repositoryModuleParam) {
      this.repositoryModule = repositoryModuleParam;
    }

    /**
     * Calls localIUserDataSource again, separate from the data source injected directly into the
     * provider.
     */
    private CheckBindScreenPassRepository checkBindScreenPassRepository() {
      return CheckBindScreenPassRepository_Factory.newInstance(localIUserDataSource(), remoteRemoteCheckScreenDataSource());
    }

    /**
     * Fetches Retrofit from CoreComponent on each call and null-checks it before handing it to the
     * module.
     */
    private ConfigApi configApi() {
      return RepositoryModule_ProvideConfigApiFactory.provideConfigApi(repositoryModule, Preconditions.checkNotNullFromComponent(coreComponent.getRetrofit()));
    }

    /**
     * Its remote side goes through configApi(), so each URL repository gets its own ConfigApi
     * call.
     */
    private GetUrlRepository getUrlRepository() {
      return GetUrlRepository_Factory.newInstance(localIUserDataSource(), remoteRemoteGetBusinessDataSource());
    }

    /**
     * Sets eight fields. localIUserDataSource runs four times in one call: directly, inside the
     * URL and screen-pass repositories, and inside TrafficWork injection. configApi runs three
     * times and trafficRepository twice.
     */
    private AccountProvider injectAccountProvider(AccountProvider instance) {
      AccountProvider_MembersInjector.injectMUrlRepository(instance, getUrlRepository());
      AccountProvider_MembersInjector.injectMScreenPassRepository(instance, checkBindScreenPassRepository());
      AccountProvider_MembersInjector.injectMUserDataSource(instance, localIUserDataSource());
      AccountProvider_MembersInjector.injectMDomainsWhiteWork(instance, jsDomainsWhiteWork());
      AccountProvider_MembersInjector.injectMRegisterConfigurationsWork(instance, registerConfigurationsWork());
      AccountProvider_MembersInjector.injectMTrafficRepository(instance, trafficRepository());
      AccountProvider_MembersInjector.injectMLocalBiometricBindDataSource(instance, localBiometricBindDataSource());
      AccountProvider_MembersInjector.injectMWork(instance, trafficWork());
      return instance;
    }

    /**
     * Sets the user data source, a traffic repository and the outer exp flag on a work object made
     * by trafficWork.
     */
    private TrafficWork injectTrafficWork(TrafficWork instance) {
      TrafficWork_MembersInjector.injectMUserDataSource(instance, localIUserDataSource());
      TrafficWork_MembersInjector.injectMTrafficRepository(instance, trafficRepository());
      TrafficWork_MembersInjector.injectMIsExp(instance, DaggerHtClientComponent.this.provideIsExpProvider.get());
      return instance;
    }

    /**
     * Takes the outer Context plus a ConfigApi returned by configApi() on this call.
     */
    private JsDomainsWhiteWork jsDomainsWhiteWork() {
      return JsDomainsWhiteWork_Factory.newInstance(DaggerHtClientComponent.this.provideContextProvider.get(), configApi());
    }

    /**
     * Built with a direct constructor call. The executors come from the module method on each
     * call.
     */
    private LocalBiometricBindDataSource localBiometricBindDataSource() {
      return new LocalBiometricBindDataSource(DaggerHtClientComponent.this.provideAccountStorageProvider.get(), RepositoryModule_ProvideAppExecutorsFactory.provideAppExecutors(repositoryModule));
    }

    /**
     * Each call also builds a new login-record repository and a new local login-record source
     * underneath.
     */
    private IUserDataSource localIUserDataSource() {
      return RepositoryModule_ProvideUserDataSourceFactory.provideUserDataSource(repositoryModule, DaggerHtClientComponent.this.provideContextProvider.get(), Preconditions.checkNotNullFromComponent(coreComponent.storageRepository()), loginRecordRepository());
    }

    /**
     * Same storage and executor inputs as the biometric source, constructed directly.
     */
    private LocalLoginRecordDataSource localLoginRecordDataSource() {
      return new LocalLoginRecordDataSource(DaggerHtClientComponent.this.provideAccountStorageProvider.get(), RepositoryModule_ProvideAppExecutorsFactory.provideAppExecutors(repositoryModule));
    }

    /**
     * Wraps the login-record source built on this call.
     */
    private LoginRecordRepository loginRecordRepository() {
      return new LoginRecordRepository(localLoginRecordDataSource());
    }

    /**
     * Same inputs as the domains work, from a separate configApi() call.
     */
    private RegisterConfigurationsWork registerConfigurationsWork() {
      return RegisterConfigurationsWork_Factory.newInstance(DaggerHtClientComponent.this.provideContextProvider.get(), configApi());
    }

    /**
     * Null-checks Retrofit from CoreComponent before handing it to the module.
     */
    private RemoteCheckScreenDataSource remoteRemoteCheckScreenDataSource() {
      return RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory.provideRemoteCheckScreenDataSource(repositoryModule, Preconditions.checkNotNullFromComponent(coreComponent.getRetrofit()));
    }

    /**
     * Built on a ConfigApi from its own configApi() call.
     */
    private RemoteGetBusinessDataSource remoteRemoteGetBusinessDataSource() {
      return RepositoryModule_ProvideRemoteGetBusinessApiFactory.provideRemoteGetBusinessApi(repositoryModule, configApi());
    }

    /**
     * Direct constructor call with the outer memoized traffic provider and account storage.
     */
    private TrafficRepository trafficRepository() {
      return new TrafficRepository(DaggerHtClientComponent.this.provideTrafficProvider.get(), DaggerHtClientComponent.this.provideAccountStorageProvider.get());
    }

    /**
     * Creates the work object from Context, then injects its three fields before returning it.
     */
    private TrafficWork trafficWork() {
      return injectTrafficWork(TrafficWork_Factory.newInstance(DaggerHtClientComponent.this.provideContextProvider.get()));
    }

    /**
     * Sole entry point of this graph. Each call builds a full set of new dependencies for the
     * given provider.
     */
    @Override
    public void injectProvider(AccountProvider provider) {
      injectAccountProvider(provider);
    }
  }

  /**
   * The only way to build the component. The null checks fail fast with NullPointerException
   * before any provider exists.
   */
  private static final class Factory implements HtClientComponent.Factory {
    @Override
    public HtClientComponent create(CoreComponent coreComponent,
        AppModule appModule) {
      Preconditions.checkNotNull(coreComponent);
      Preconditions.checkNotNull(appModule);
      // ProxyModule is always created here and never supplied by callers. The constructor's
      // argument order differs from create's.
      return new DaggerHtClientComponent(appModule, new ProxyModule(), coreComponent);
    }
  }

  /**
   * Adapts CoreComponent.getRetrofit to a Provider without memoizing it, so each get calls through
   * again.
   */
  private static final class com_platform_usercenter_ac_storage_di_CoreComponent_getRetrofit implements Provider<Retrofit> {
    private final CoreComponent coreComponent;

    com_platform_usercenter_ac_storage_di_CoreComponent_getRetrofit(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Retrofit get() {
      // Throws NullPointerException if CoreComponent returns null.
      return Preconditions.checkNotNullFromComponent(coreComponent.getRetrofit());
    }
  }

  /**
   * Adapts CoreComponent.storageRepository to a Provider. Like the Retrofit adapter, it caches
   * nothing.
   */
  private static final class com_platform_usercenter_ac_storage_di_CoreComponent_storageRepository implements Provider<IStorageRepository> {
    private final CoreComponent coreComponent;

    com_platform_usercenter_ac_storage_di_CoreComponent_storageRepository(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public IStorageRepository get() {
      // Null-checks each value CoreComponent returns before giving it to the user data source.
      return Preconditions.checkNotNullFromComponent(coreComponent.storageRepository());
    }
  }

  /**
   * Each create uses a new RepositoryModule and HelpModule, so two core graphs share only what the
   * outer component memoizes.
   */
  private final class AccountCoreComponentFactory implements AccountCoreComponent.Factory {
    @Override
    public AccountCoreComponent create() {
      return new AccountCoreComponentImpl(new RepositoryModule(), new HelpModule());
    }
  }
}
