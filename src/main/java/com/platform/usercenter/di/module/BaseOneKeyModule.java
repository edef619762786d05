/*
 * Declares dagger.android injectors for twenty-one classes in one module. Each abstract method
 * stands for the class it returns: Dagger builds a subcomponent and a factory entry keyed by that
 * class, matching what the BaseOneKeyModule_* modules spell out one class at a time. A component
 * must install this module before any of these classes can be injected. The methods are never
 * called; only their return types and names matter.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.biometric.BiometricLoginFragment;
import com.platform.usercenter.ui.biometric.BiometricMainPanelFragment;
import com.platform.usercenter.ui.biometric.BiometricSelectAcFragment;
import com.platform.usercenter.ui.login.AccountPrivacyHelpFragment;
import com.platform.usercenter.ui.login.AccountSetPdBirthdayFragment;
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

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class BaseOneKeyModule {
    /**
     * Blocks instantiation; the class is only read for its annotated methods.
     */
    private BaseOneKeyModule() {
    }

    /**
     * The return type must be the concrete class being injected, because instances are looked up
     * by their exact runtime class and a supertype here would not match.
     */
    @ContributesAndroidInjector
    abstract UserCenterMulChooseLoginActivity userCenterMulChooseLoginActivityInject();

    @ContributesAndroidInjector
    abstract MulChooseLoginMainFragment mulChooseLoginMainFragmentInject();

    @ContributesAndroidInjector
    abstract ChooseLoginFragment chooseLoginFragmentInject();

    @ContributesAndroidInjector
    abstract OneKeyLoginFragment oneKeyLoginFragmentInject();

    @ContributesAndroidInjector
    abstract HalfLoginFragment halfLoginFragmentInject();

    /**
     * Dagger names the paired module after the method, not the class, so it is
     * BaseOneKeyModule_HalfLoginInputCodeFragmentInject while the bound class is
     * HalfLoginInputCodFragment; search by both names when tracing it.
     */
    @ContributesAndroidInjector
    abstract HalfLoginInputCodFragment halfLoginInputCodeFragmentInject();

    @ContributesAndroidInjector
    abstract ShowGotoRegisterFragment showGotoRegisterFragmentInject();

    @ContributesAndroidInjector
    abstract OnekeyRegisterMainFragment onekeyRegisterMainFragmentInject();

    @ContributesAndroidInjector
    abstract ShowGotoLoginFragment showGotoLoginFragmentInject();

    /**
     * This method lacks the Inject suffix, so its paired module is
     * BaseOneKeyModule_HalfAccountSetPasswordFragment; renaming the method changes that module's
     * name.
     */
    @ContributesAndroidInjector
    abstract HalfAccountSetPasswordFragment halfAccountSetPasswordFragment();

    @ContributesAndroidInjector
    abstract HalfLoginSimsFragment halfLoginSimsFragmentInject();

    @ContributesAndroidInjector
    abstract HalfSetPdBirthdayFragment newHalfSetPdBirthdayFragment();

    @ContributesAndroidInjector
    abstract HalfLoginSetPwdFragment halfLoginSetPwdFragmentInject();

    @ContributesAndroidInjector
    abstract AccountSetPdBirthdayFragment newAccountSetPdBirthdayFragment();

    @ContributesAndroidInjector
    abstract SelectDateFragment selectDateFragmentInject();

    @ContributesAndroidInjector
    abstract AccountPrivacyHelpFragment accountPrivacyHelpFragmentInject();

    @ContributesAndroidInjector
    abstract OnekeyRegisterTipFragment onekeyRegisterTipFragmentInject();

    @ContributesAndroidInjector
    abstract BiometricLoginFragment biometricLoginFragmentInject();

    /**
     * An example of the naming rule: this method pairs with
     * BaseOneKeyModule_BiometricMainFragmentInject, whose subcomponent is named
     * BiometricMainPanelFragmentSubcomponent after the returned class.
     */
    @ContributesAndroidInjector
    abstract BiometricMainPanelFragment biometricMainFragmentInject();

    @ContributesAndroidInjector
    abstract BiometricSelectAcFragment biometricSelectAcFragmentInject();

    /**
     * Entries are independent, so method order has no effect; adding a class means adding one
     * method like this.
     */
    @ContributesAndroidInjector
    abstract SelectSimInfoDialogFragment selectSimInfoDialogFragmentInject();
}
