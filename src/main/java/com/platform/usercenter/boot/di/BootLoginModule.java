/*
 * Each abstract method is only a marker: Dagger reads its return type and generates the module
 * that creates a subcomponent for that class and registers its factory, so the screen can be
 * injected by class at runtime. The methods are never called.
 */
package com.platform.usercenter.boot.di;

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
import com.platform.usercenter.di.scope.ActivityScope;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The boot (setup wizard) login screens; each has its own BootLoginModule_*Inject subcomponent.
 */
@Module
public abstract class BootLoginModule {

    /**
     * Every subcomponent here, fragments included, is ActivityScope, so an ActivityScope binding
     * lives as long as one injected screen's subcomponent and is not shared across screens.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract BootAccountLoginActivity bootAccountLoginActivityInject();

    @ActivityScope
    @ContributesAndroidInjector
    abstract BootMainFragment bootMainFragmentInject();

    @ActivityScope
    @ContributesAndroidInjector
    abstract BootOneKeyFragment bootOneKeyFragmentInject();

    @ActivityScope
    @ContributesAndroidInjector
    abstract BootPasswordLoginFragment bootPasswordLoginFragmentInject();

    @ActivityScope
    @ContributesAndroidInjector
    abstract BootVerifyMainLoginFragment bootVerifyMainLoginFragmentInject();

    @ActivityScope
    @ContributesAndroidInjector
    abstract BootVerifyCodeLoginFragment bootVerifyCodeLoginFragmentInject();

    @ActivityScope
    @ContributesAndroidInjector
    abstract BootLoginSuccessFragment bootLoginSuccessFragmentInject();

    @ActivityScope
    @ContributesAndroidInjector
    abstract BootSetPasswordFragment bootSetPasswordFragmentInject();

    @ActivityScope
    @ContributesAndroidInjector
    abstract BootOverseaMainFragment bootOverseaMainFragmentInject();

    @ActivityScope
    @ContributesAndroidInjector
    abstract BootSelectSimDialogFragment bootSelectSimDialogFragmentInject();

    /**
     * A new boot screen also needs a method here; without one, injecting that class finds no
     * factory in the map and fails.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract BootForgetPasswordFragment bootForgetPasswordFragmentInject();
}
