/*
 * Makes UserCenterMulChooseLoginActivity injectable: the activity's class keys its subcomponent
 * factory in the map of AndroidInjector factories, and the dispatching injector creates that
 * subcomponent to inject the activity's members.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent.class})
public abstract class BaseOneKeyModule_UserCenterMulChooseLoginActivityInject {
    private BaseOneKeyModule_UserCenterMulChooseLoginActivityInject() {
    }

    @Binds
    @ClassKey(UserCenterMulChooseLoginActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UserCenterMulChooseLoginActivitySubcomponent.Factory factory);

    // Listing this subcomponent in the module's subcomponents attribute is what attaches it to the
    // parent component that installs the module.
    @Subcomponent
    public interface UserCenterMulChooseLoginActivitySubcomponent extends AndroidInjector<UserCenterMulChooseLoginActivity> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<UserCenterMulChooseLoginActivity> {
        }
    }
}
