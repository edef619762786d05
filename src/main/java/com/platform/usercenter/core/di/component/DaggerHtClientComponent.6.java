package com.platform.usercenter.core.di.component;

import com.platform.usercenter.boot.ui.BootAccountLoginActivity;
import com.platform.usercenter.boot.ui.BootForgetPasswordFragment;
import com.platform.usercenter.boot.ui.BootLoginSuccessFragment;
import com.platform.usercenter.boot.ui.BootMainFragment;
import com.platform.usercenter.boot.ui.BootOneKeyFragment;
import com.platform.usercenter.boot.ui.BootOverseaMainFragment;
import com.platform.usercenter.boot.ui.BootPasswordLoginFragment;
import com.platform.usercenter.boot.ui.BootSelectSimDialogFragment;
import com.platform.usercenter.boot.ui.BootSetPasswordFragment;
import com.platform.usercenter.boot.ui.BootVerifyCodeLoginFragment;
import com.platform.usercenter.boot.ui.BootVerifyMainLoginFragment;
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
import com.platform.usercenter.di.module.BaseOneKeyModule_AccountPrivacyHelpFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_BiometricLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_BiometricMainFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_BiometricSelectAcFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_NewAccountSetPdBirthdayFragment;
import com.platform.usercenter.third.ui.HalfThirdChangeBindFragment;
import com.platform.usercenter.third.ui.ThirdAccountBindFragment;
import com.platform.usercenter.third.ui.ThirdAccountListFragment;
import com.platform.usercenter.third.ui.ThirdActivity;
import com.platform.usercenter.third.ui.ThirdChangeBindFragment;
import com.platform.usercenter.third.ui.ThirdCheckPwdFragment;
import com.platform.usercenter.third.ui.ThirdConfirmIdentityFragment;
import com.platform.usercenter.third.ui.ThirdCountryRegionPassFragment;
import com.platform.usercenter.third.ui.ThirdInputCodeFragment;
import com.platform.usercenter.third.ui.ThirdSetPassFragment;
import com.platform.usercenter.ui.AccountCustomerServiceFragment;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.RefreshLoginStatusFragment;
import com.platform.usercenter.ui.biometric.BiometricLoginFragment;
import com.platform.usercenter.ui.biometric.BiometricMainPanelFragment;
import com.platform.usercenter.ui.biometric.BiometricSelectAcFragment;
import com.platform.usercenter.ui.empty.OpenNoticeFragment;
import com.platform.usercenter.ui.freeze.FrozenFragment;
import com.platform.usercenter.ui.login.AccountContainerFragment;
import com.platform.usercenter.ui.login.AccountLoginGuildFragment;
import com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment;
import com.platform.usercenter.ui.login.AccountLoginOtherFragment;
import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment;
import com.platform.usercenter.ui.login.AccountPrivacyHelpFragment;
import com.platform.usercenter.ui.login.AccountSetPdBirthdayFragment;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;
import com.platform.usercenter.ui.login.ResetVerifyCodePanelDialogFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginMainFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment;
import com.platform.usercenter.ui.onkey.SelectDateFragment;
import com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;
import com.platform.usercenter.ui.onkey.login.ChooseLoginFragment;
import com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment;
import com.platform.usercenter.ui.onkey.login.OneKeyLoginFragment;
import com.platform.usercenter.ui.onkey.login.ShowGotoLoginFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSetPwdFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSimsFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSetPdBirthdayFragment;
import com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterMainFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterTipFragment;
import com.platform.usercenter.ui.onkey.register.ShowGotoRegisterFragment;
import com.platform.usercenter.ui.register.AccountLoginSetPwdFragment;
import com.platform.usercenter.ui.register.AccountRegisterSmsFragment;
import com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment;
import com.platform.usercenter.ui.register.AccountSetPasswordFragment;
import com.platform.usercenter.ui.third.AccountThirdPartyFragment;
import com.platform.usercenter.ui.third.OneKeyAuthFragment;
import dagger.android.AndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.MapBuilder;
import java.util.Map;

import inject.Provider;

@DaggerGenerated
public final class DaggerHtClientComponent implements HtClientComponent {
  /**
   * Holds one provider per screen class, and each provider yields the factory for that screen's
   * injector subcomponent. Only the providers are stored here, so a subcomponent is created when a
   * screen asks to be injected, not when this component is built.
   */
  private final class AccountCoreComponentImpl implements AccountCoreComponent {
    /**
     * Key for AccountLoginActivity in the injector map. The activity-level factory is kept apart
     * from the fragment factories that follow.
     */
    private Provider<BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent.Factory> accountLoginActivitySubcomponentFactoryProvider;

    /**
     * Paired with AccountLoginGuildFragment in the injector map. The field and map key names
     * differ in word order, so search by type when tracing it.
     */
    private Provider<BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent.Factory> accountLoginGuildFragmentSubcomponentFactoryProvider;

    /**
     * Paired with AccountContainerFragment.
     */
    private Provider<BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent.Factory> accountContainerFragmentSubcomponentFactoryProvider;

    /**
     * Paired with AccountLoginMainFragment.
     */
    private Provider<BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent.Factory> accountLoginMainFragmentSubcomponentFactoryProvider;

    /**
     * Paired with AccountLoginThirdPartyFragment. This is a different entry from the
     * AccountThirdPartyFragment provider further down.
     */
    private Provider<BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent.Factory> accountLoginThirdPartyFragmentSubcomponentFactoryProvider;

    /**
     * Paired with AccountLoginPasswordFragment.
     */
    private Provider<BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent.Factory> accountLoginPasswordFragmentSubcomponentFactoryProvider;

    /**
     * Paired with AccountLoginOtherFragment.
     */
    private Provider<BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.Factory> accountLoginOtherFragmentSubcomponentFactoryProvider;

    /**
     * Paired with AccountLoginSecondaryFragment.
     */
    private Provider<BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent.Factory> accountLoginSecondaryFragmentSubcomponentFactoryProvider;

    /**
     * Paired with AccountLoginWhatsFragment.
     */
    private Provider<BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent.Factory> accountLoginWhatsFragmentSubcomponentFactoryProvider;

    /**
     * Paired with AccountRegisterSmsFragment.
     */
    private Provider<BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent.Factory> accountRegisterSmsFragmentSubcomponentFactoryProvider;

    /**
     * Paired with AccountSetPasswordFragment. This is a different entry from
     * AccountLoginSetPwdFragment and HalfAccountSetPasswordFragment.
     */
    private Provider<BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent.Factory> accountSetPasswordFragmentSubcomponentFactoryProvider;

    /**
     * Paired with AccountLoginSetPwdFragment.
     */
    private Provider<BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent.Factory> accountLoginSetPwdFragmentSubcomponentFactoryProvider;

    /**
     * Paired with AccountSetBirthdayAreaPassFragment.
     */
    private Provider<BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory> accountSetBirthdayAreaPassFragmentSubcomponentFactoryProvider;

    /**
     * Paired with AccountLoginMoreDialogFragment.
     */
    private Provider<BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent.Factory> accountLoginMoreDialogFragmentSubcomponentFactoryProvider;

    /**
     * Paired with AccountThirdPartyFragment.
     */
    private Provider<BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent.Factory> accountThirdPartyFragmentSubcomponentFactoryProvider;

    /**
     * Paired with AccountVerifyCodeLoginFragment.
     */
    private Provider<BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent.Factory> accountVerifyCodeLoginFragmentSubcomponentFactoryProvider;

    /**
     * The module type name has no Inject suffix, unlike its neighbours; the map key is
     * AccountCustomerServiceFragment.
     */
    private Provider<BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.Factory> accountCustomerServiceFragmentSubcomponentFactoryProvider;

    /**
     * The module is BaseOneKeyModule and the map key is AccountPrivacyHelpFragment.
     */
    private Provider<BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent.Factory> accountPrivacyHelpFragmentSubcomponentFactoryProvider;

    /**
     * The module is named for BiometricMain, but the subcomponent and map key are
     * BiometricMainPanelFragment.
     */
    private Provider<BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent.Factory> biometricMainPanelFragmentSubcomponentFactoryProvider;

    /**
     * Paired with BiometricLoginFragment.
     */
    private Provider<BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent.Factory> biometricLoginFragmentSubcomponentFactoryProvider;

    /**
     * Paired with BiometricSelectAcFragment.
     */
    private Provider<BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent.Factory> biometricSelectAcFragmentSubcomponentFactoryProvider;

    /**
     * The module is named NewAccountSetPdBirthdayFragment, but the subcomponent and map key are
     * AccountSetPdBirthdayFragment. This is a different entry from HalfSetPdBirthdayFragment.
     */
    private Provider<BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory> accountSetPdBirthdayFragmentSubcomponentFactoryProvider;

    // Maps each activity and fragment class to the provider of its injector factory.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // The expected size of 64 equals the number of put calls below, so adding or removing an
      // entry means changing this number to match. Each class should appear only once as a key,
      // because a second put for the same class would leave a single entry where two were meant.
      // The raw Provider casts are needed because each field is typed with its own subcomponent
      // factory, and Java generics do not treat that as a Provider of AndroidInjector.Factory<?>.
      // A new map is built on every call, so callers should not count on getting the same instance
      // back.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(64).put(BootAccountLoginActivity.class, (Provider) bootAccountLoginActivitySubcomponentFactoryProvider).put(BootMainFragment.class, (Provider) bootMainFragmentSubcomponentFactoryProvider).put(BootOneKeyFragment.class, (Provider) bootOneKeyFragmentSubcomponentFactoryProvider).put(BootPasswordLoginFragment.class, (Provider) bootPasswordLoginFragmentSubcomponentFactoryProvider).put(BootVerifyMainLoginFragment.class, (Provider) bootVerifyMainLoginFragmentSubcomponentFactoryProvider).put(BootVerifyCodeLoginFragment.class, (Provider) bootVerifyCodeLoginFragmentSubcomponentFactoryProvider).put(BootLoginSuccessFragment.class, (Provider) bootLoginSuccessFragmentSubcomponentFactoryProvider).put(BootSetPasswordFragment.class, (Provider) bootSetPasswordFragmentSubcomponentFactoryProvider).put(BootOverseaMainFragment.class, (Provider) bootOverseaMainFragmentSubcomponentFactoryProvider).put(BootSelectSimDialogFragment.class, (Provider) bootSelectSimDialogFragmentSubcomponentFactoryProvider).put(BootForgetPasswordFragment.class, (Provider) bootForgetPasswordFragmentSubcomponentFactoryProvider).put(ThirdActivity.class, (Provider) thirdActivitySubcomponentFactoryProvider).put(ThirdSetPassFragment.class, (Provider) thirdSetPassFragmentSubcomponentFactoryProvider).put(ThirdInputCodeFragment.class, (Provider) thirdInputCodeFragmentSubcomponentFactoryProvider).put(ThirdCountryRegionPassFragment.class, (Provider) thirdCountryRegionPassFragmentSubcomponentFactoryProvider).put(ThirdConfirmIdentityFragment.class, (Provider) thirdConfirmIdentityFragmentSubcomponentFactoryProvider).put(ThirdCheckPwdFragment.class, (Provider) thirdCheckPwdFragmentSubcomponentFactoryProvider).put(ThirdChangeBindFragment.class, (Provider) thirdChangeBindFragmentSubcomponentFactoryProvider).put(ThirdAccountBindFragment.class, (Provider) thirdAccountBindFragmentSubcomponentFactoryProvider).put(ThirdAccountListFragment.class, (Provider) thirdAccountListFragmentSubcomponentFactoryProvider).put(HalfThirdChangeBindFragment.class, (Provider) halfThirdChangeBindFragmentSubcomponentFactoryProvider).put(AccountLoginActivity.class, (Provider) accountLoginActivitySubcomponentFactoryProvider).put(AccountContainerFragment.class, (Provider) accountContainerFragmentSubcomponentFactoryProvider).put(AccountLoginGuildFragment.class, (Provider) accountLoginGuildFragmentSubcomponentFactoryProvider).put(AccountLoginThirdPartyFragment.class, (Provider) accountLoginThirdPartyFragmentSubcomponentFactoryProvider).put(AccountThirdPartyFragment.class, (Provider) accountThirdPartyFragmentSubcomponentFactoryProvider).put(OneKeyAuthFragment.class, (Provider) oneKeyAuthFragmentSubcomponentFactoryProvider).put(AccountLoginWhatsFragment.class, (Provider) accountLoginWhatsFragmentSubcomponentFactoryProvider).put(ResetVerifyCodePanelDialogFragment.class, (Provider) resetVerifyCodePanelDialogFragmentSubcomponentFactoryProvider).put(AccountLoginMainFragment.class, (Provider) accountLoginMainFragmentSubcomponentFactoryProvider).put(FrozenFragment.class, (Provider) frozenFragmentSubcomponentFactoryProvider).put(AccountLoginPasswordFragment.class, (Provider) accountLoginPasswordFragmentSubcomponentFactoryProvider).put(AccountLoginOtherFragment.class, (Provider) accountLoginOtherFragmentSubcomponentFactoryProvider).put(AccountLoginSecondaryFragment.class, (Provider) accountLoginSecondaryFragmentSubcomponentFactoryProvider).put(AccountLoginMoreDialogFragment.class, (Provider) accountLoginMoreDialogFragmentSubcomponentFactoryProvider).put(AccountRegisterSmsFragment.class, (Provider) accountRegisterSmsFragmentSubcomponentFactoryProvider).put(AccountLoginSetPwdFragment.class, (Provider) accountLoginSetPwdFragmentSubcomponentFactoryProvider).put(AccountVerifyCodeLoginFragment.class, (Provider) accountVerifyCodeLoginFragmentSubcomponentFactoryProvider).put(AccountSetBirthdayAreaPassFragment.class, (Provider) accountSetBirthdayAreaPassFragmentSubcomponentFactoryProvider).put(AccountSetPasswordFragment.class, (Provider) accountSetPasswordFragmentSubcomponentFactoryProvider).put(OpenNoticeFragment.class, (Provider) openNoticeFragmentSubcomponentFactoryProvider).put(RefreshLoginStatusFragment.class, (Provider) refreshLoginStatusFragmentSubcomponentFactoryProvider).put(AccountCustomerServiceFragment.class, (Provider) accountCustomerServiceFragmentSubcomponentFactoryProvider).put(UserCenterMulChooseLoginActivity.class, (Provider) userCenterMulChooseLoginActivitySubcomponentFactoryProvider).put(MulChooseLoginMainFragment.class, (Provider) mulChooseLoginMainFragmentSubcomponentFactoryProvider).put(ChooseLoginFragment.class, (Provider) chooseLoginFragmentSubcomponentFactoryProvider).put(HalfLoginFragment.class, (Provider) halfLoginFragmentSubcomponentFactoryProvider).put(HalfAccountSetPasswordFragment.class, (Provider) halfAccountSetPasswordFragmentSubcomponentFactoryProvider).put(HalfLoginInputCodFragment.class, (Provider) halfLoginInputCodFragmentSubcomponentFactoryProvider).put(HalfLoginSetPwdFragment.class, (Provider) halfLoginSetPwdFragmentSubcomponentFactoryProvider).put(HalfSetPdBirthdayFragment.class, (Provider) halfSetPdBirthdayFragmentSubcomponentFactoryProvider).put(HalfLoginSimsFragment.class, (Provider) halfLoginSimsFragmentSubcomponentFactoryProvider).put(OneKeyLoginFragment.class, (Provider) oneKeyLoginFragmentSubcomponentFactoryProvider).put(SelectSimInfoDialogFragment.class, (Provider) selectSimInfoDialogFragmentSubcomponentFactoryProvider).put(SelectDateFragment.class, (Provider) selectDateFragmentSubcomponentFactoryProvider).put(OnekeyRegisterMainFragment.class, (Provider) onekeyRegisterMainFragmentSubcomponentFactoryProvider).put(OnekeyRegisterTipFragment.class, (Provider) onekeyRegisterTipFragmentSubcomponentFactoryProvider).put(ShowGotoRegisterFragment.class, (Provider) showGotoRegisterFragmentSubcomponentFactoryProvider).put(ShowGotoLoginFragment.class, (Provider) showGotoLoginFragmentSubcomponentFactoryProvider).put(AccountPrivacyHelpFragment.class, (Provider) accountPrivacyHelpFragmentSubcomponentFactoryProvider).put(BiometricMainPanelFragment.class, (Provider) biometricMainPanelFragmentSubcomponentFactoryProvider).put(BiometricLoginFragment.class, (Provider) biometricLoginFragmentSubcomponentFactoryProvider).put(BiometricSelectAcFragment.class, (Provider) biometricSelectAcFragmentSubcomponentFactoryProvider).put(AccountSetPdBirthdayFragment.class, (Provider) accountSetPdBirthdayFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * This is the only public entry point shown for this component. The map is reached through the
     * injection it triggers, not called directly.
     */
    @Override
    public void injectComponent(AccountUiInject component) {
      // Passes the target straight to the member-injection routine, so any field injection the
      // target needs happens here in one step.
      injectAccountUiInject(component);
    }
  }
}
