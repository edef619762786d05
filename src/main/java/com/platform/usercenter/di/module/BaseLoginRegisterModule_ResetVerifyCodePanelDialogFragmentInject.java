/*
 * Lets ResetVerifyCodePanelDialogFragment be injected through dagger.android. This module
 * contributes a subcomponent and maps the dialog fragment's exact class to its Factory, which
 * creates one subcomponent per injected instance using parent-component bindings.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.ResetVerifyCodePanelDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseLoginRegisterModule_ResetVerifyCodePanelDialogFragmentInject.ResetVerifyCodePanelDialogFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_ResetVerifyCodePanelDialogFragmentInject {
    private BaseLoginRegisterModule_ResetVerifyCodePanelDialogFragmentInject() {
    }

    @Subcomponent
    public interface ResetVerifyCodePanelDialogFragmentSubcomponent extends AndroidInjector<ResetVerifyCodePanelDialogFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ResetVerifyCodePanelDialogFragment> {
        }
    }

    /**
     * If two installed modules bind this same class key, the component fails to build; subclasses
     * get no entry from this one.
     */
    @Binds
    @IntoMap
    @ClassKey(ResetVerifyCodePanelDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ResetVerifyCodePanelDialogFragmentSubcomponent.Factory builder);
}
