/*
 * Makes UserCenterContainerActivity injectable by binding its subcomponent factory into the
 * class-keyed map of injector factories. The dispatching injector uses that entry to build a
 * subcomponent that injects the activity.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.open.UserCenterContainerActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {DiffModule_ContributesUserCenterContainerActivity.UserCenterContainerActivitySubcomponent.class})
public abstract class DiffModule_ContributesUserCenterContainerActivity {
    private DiffModule_ContributesUserCenterContainerActivity() {
    }

    @Binds
    @ClassKey(UserCenterContainerActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UserCenterContainerActivitySubcomponent.Factory factory);

    @Subcomponent
    public interface UserCenterContainerActivitySubcomponent extends AndroidInjector<UserCenterContainerActivity> {

        /**
         * Dagger provides the implementation; create takes the activity instance and returns the
         * subcomponent whose inject method fills it.
         */
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<UserCenterContainerActivity> {
        }
    }
}
