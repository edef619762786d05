/*
 * Declares the activity-scoped subcomponent of ApplicationComponent that injects the verification
 * screens, fragments and web executors listed below, drawing on repository, view-model, UI and
 * helper modules. A new instance comes from Factory.create, which takes no arguments because what
 * its own modules lack, such as the Retrofit client, is inherited from the parent graph.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.component;

import dagger.Subcomponent;

import com.platform.usercenter.sdk.verifysystembasic.di.module.HelperModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysBasicUiModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysRepositoryModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysVmModule;
import com.platform.usercenter.sdk.verifysystembasic.di.scope.ActivityScope;
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity;
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageFragment;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysMainFragment;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetCaptchaExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.SelectCountryH5ContainerFragment;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

@Subcomponent(
        modules = {VerifySysRepositoryModule.class, VerifySysVmModule.class, VerifySysBasicUiModule.class, HelperModule.class}
)
@ActivityScope
public interface VerifySystemBasicComponent {

    // Each overload assigns the target's injected fields from this subcomponent; repeated calls on
    // one subcomponent hand over the same cached view-model factory.
    void inject(@Nullable TeenageAuthActivity instance);

    void inject(@Nullable TeenageFragment instance);

    void inject(@Nullable VerifySysMainFragment instance);

    void inject(@Nullable VerifySystemBasicMainActivity instance);

    void inject(@Nullable GetCaptchaExecutor instance);

    void inject(@Nullable SelectCountryH5ContainerFragment instance);

    // Obtained from ApplicationComponent.provideVerifySystemBasicComponentFactory; each create
    // call yields a separate subcomponent with its own scoped objects.
    @Subcomponent.Factory
    interface Factory {

        @NotNull
        VerifySystemBasicComponent create();
    }
}
