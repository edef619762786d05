/*
 * Registers every login, registration, third-party and notice screen listed below with Android
 * injection, and pulls in BootLoginModule and ThirdModule so their bindings join the same graph.
 * Each @ContributesAndroidInjector method yields a per-screen child component and a map entry
 * keyed by the screen's class. When a screen asks to be injected, the map lookup picks its
 * factory, which creates the child component and fills the screen's fields. A screen class missing
 * from this list cannot be injected through this module, so a new screen needs a new method like
 * these. The abstract methods are never called; only their return types and names matter.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.boot.di.BootLoginModule;
import com.platform.usercenter.boot.di.ThirdModule;
import com.platform.usercenter.ui.AccountCustomerServiceFragment;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.RefreshLoginStatusFragment;
import com.platform.usercenter.ui.empty.OpenNoticeFragment;
import com.platform.usercenter.ui.freeze.FrozenFragment;
import com.platform.usercenter.ui.login.AccountContainerFragment;
import com.platform.usercenter.ui.login.AccountLoginGuildFragment;
import com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment;
import com.platform.usercenter.ui.login.AccountLoginOtherFragment;
import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;
import com.platform.usercenter.ui.login.ResetVerifyCodePanelDialogFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginMainFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment;
import com.platform.usercenter.ui.register.AccountLoginSetPwdFragment;
import com.platform.usercenter.ui.register.AccountRegisterSmsFragment;
import com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment;
import com.platform.usercenter.ui.register.AccountSetPasswordFragment;
import com.platform.usercenter.ui.third.AccountThirdPartyFragment;
import com.platform.usercenter.ui.third.OneKeyAuthFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module(includes = {
        BootLoginModule.class,
        ThirdModule.class
})
public abstract class BaseLoginRegisterModule {


    // Private because Dagger reads this class only for its annotations and never creates an
    // instance.
    private BaseLoginRegisterModule() {
    }

    // The method name becomes part of the companion module's name; here that gives
    // BaseLoginRegisterModule_AccountLoginMainFragmentInject, so renaming the method renames that
    // class.
    @ContributesAndroidInjector
    abstract AccountLoginMainFragment accountLoginMainFragmentInject();

    @ContributesAndroidInjector
    abstract AccountLoginPasswordFragment accountLoginPasswordFragmentInject();

    @ContributesAndroidInjector
    abstract AccountVerifyCodeLoginFragment accountVerifyCodeLoginFragmentInject();

    @ContributesAndroidInjector
    abstract AccountRegisterSmsFragment accountRegisterSmsFragmentInject();

    @ContributesAndroidInjector
    abstract AccountThirdPartyFragment accountThirdPartyFragmentInject();

    @ContributesAndroidInjector
    abstract AccountLoginMoreDialogFragment accountLoginMoreDialogFragmentInject();

    @ContributesAndroidInjector
    abstract AccountSetPasswordFragment accountSetPasswordFragmentInject();

    // The one activity in the list, keyed in the same class map as the fragments; the lookup uses
    // the exact runtime class, so a subclass would not match.
    @ContributesAndroidInjector
    abstract AccountLoginActivity accountLoginActivityInject();

    // The capitalised name FrozenFragmentInject is kept as it is because it feeds the companion
    // module's class name.
    @ContributesAndroidInjector
    abstract FrozenFragment FrozenFragmentInject();

    @ContributesAndroidInjector
    abstract AccountContainerFragment accountContainerFragmentInject();

    @ContributesAndroidInjector
    abstract RefreshLoginStatusFragment refreshLoginStatusFragmentInject();

    @ContributesAndroidInjector
    abstract AccountLoginThirdPartyFragment accountLoginThirdPartyFragmentInject();

    @ContributesAndroidInjector
    abstract AccountLoginWhatsFragment accountLoginWhatsFragmentInject();

    @ContributesAndroidInjector
    abstract AccountSetBirthdayAreaPassFragment accountSetBirthdayAreaPassFragmentInject();

    @ContributesAndroidInjector
    abstract AccountLoginSetPwdFragment accountLoginSetPwdFragmentInject();

    // This name lacks the Inject suffix, which is why its companion module is
    // BaseLoginRegisterModule_AccountCustomerServiceFragment.
    @ContributesAndroidInjector
    abstract AccountCustomerServiceFragment accountCustomerServiceFragment();

    @ContributesAndroidInjector
    abstract AccountLoginSecondaryFragment accountLoginSecondaryFragmentInject();

    @ContributesAndroidInjector
    abstract AccountLoginGuildFragment accountLoginGuildFragmentInject();

    @ContributesAndroidInjector
    abstract ResetVerifyCodePanelDialogFragment resetVerifyCodePanelDialogFragmentInject();

    @ContributesAndroidInjector
    abstract AccountLoginOtherFragment accountLoginOtherFragmentInject();

    @ContributesAndroidInjector
    abstract OneKeyAuthFragment oneKeyAuthFragmentInject();

    @ContributesAndroidInjector
    abstract OpenNoticeFragment openNoticeFragmentInject();

}
