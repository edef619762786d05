/*
 * Wires ModifyPwdActivity into injection through a dedicated subcomponent whose factory is bound
 * into the class-keyed map.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

@Module(subcomponents = UserInfoModule_InjectModifyPwdActivity.ModifyPwdActivitySubcomponent.class)
public abstract class UserInfoModule_InjectModifyPwdActivity {
    private UserInfoModule_InjectModifyPwdActivity() {}

    @Binds
    @IntoMap
    @ClassKey(ModifyPwdActivity.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ModifyPwdActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface ModifyPwdActivitySubcomponent extends AndroidInjector<ModifyPwdActivity> {
        /**
         * The factory's create takes the activity itself as the seed instance and returns the
         * injector that fills its fields.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ModifyPwdActivity> {

        }
    }
}
