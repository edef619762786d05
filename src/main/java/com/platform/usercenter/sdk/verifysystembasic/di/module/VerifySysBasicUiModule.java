/*
 * Lists the activities, fragments and captcha executor that can receive member injection from this
 * graph. Each abstract method tagged @ContributesAndroidInjector stands for a module class named
 * VerifySysBasicUiModule_ plus the method name. That class holds a subcomponent for the return
 * type and a class-keyed map entry for the subcomponent's factory.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.Module;

import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity;
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageFragment;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysCheckEnvFragment;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysMainFragment;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetCaptchaExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.SelectCountryH5ContainerFragment;

import dagger.android.ContributesAndroidInjector;

import androidx.annotation.Nullable;

@Module
public abstract class VerifySysBasicUiModule {
    /**
     * The private constructor keeps anything outside from building the module, which is read only
     * through its annotations.
     */
    private VerifySysBasicUiModule() {}

    @ContributesAndroidInjector
    @Nullable
    public abstract VerifySysMainFragment verifySysMainFragmentInject();

    @ContributesAndroidInjector
    @Nullable
    public abstract VerifySysCheckEnvFragment verifySysCheckEnvFragmentInject();

    @ContributesAndroidInjector
    @Nullable
    public abstract VerifySystemBasicMainActivity verifySystemBasicMainActivity();

    @ContributesAndroidInjector
    @Nullable
    public abstract TeenageAuthActivity teenageAuthActivity();

    @ContributesAndroidInjector
    @Nullable
    public abstract TeenageFragment teenageFragment();

    @ContributesAndroidInjector
    @Nullable
    public abstract SelectCountryH5ContainerFragment SelectCountryH5ContainerFragment();

    /**
     * The method name, not the return type, fixes the companion module's name, here
     * VerifySysBasicUiModule_GetCaptchaHtmlExecutor.
     */
    @ContributesAndroidInjector
    @Nullable
    public abstract GetCaptchaExecutor getCaptchaHtmlExecutor();
}
