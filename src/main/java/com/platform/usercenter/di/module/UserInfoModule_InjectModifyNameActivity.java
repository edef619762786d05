/*
 * Gives ModifyNameActivity an injector: a subcomponent for the activity, plus a binding that puts
 * the subcomponent's factory into the map keyed by class.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.ui.modifyname.ModifyNameActivity;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

/**
 * Naming the subcomponent here attaches it as a child to whichever component includes this module,
 * which is what lets it see the parent's bindings.
 */
@Module(subcomponents = UserInfoModule_InjectModifyNameActivity.ModifyNameActivitySubcomponent.class)
public abstract class UserInfoModule_InjectModifyNameActivity {
    private UserInfoModule_InjectModifyNameActivity() {}

    @Binds
    @IntoMap
    @ClassKey(ModifyNameActivity.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ModifyNameActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface ModifyNameActivitySubcomponent extends AndroidInjector<ModifyNameActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ModifyNameActivity> {

        }
    }
}
