/*
 * Declares injectors for ThirdActivity and nine fragments of the third-party account screens. Each
 * ContributesAndroidInjector method stands for a subcomponent whose factory is bound under the
 * returned type's class, which is the shape the ThirdModule_* modules spell out. Installing this
 * module in a parent component makes all ten types injectable through dagger.android. The
 * subcomponents are siblings, so no scoped state is shared between the activity and its fragments.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.di.scope.ActivityScope;
import com.platform.usercenter.third.ui.HalfThirdChangeBindFragment;
import com.platform.usercenter.third.ui.ThirdAccountBindFragment;
import com.platform.usercenter.third.ui.ThirdAccountListFragment;
import com.platform.usercenter.third.ui.ThirdActivity;
import com.platform.usercenter.third.ui.ThirdChangeBindFragment;
import com.platform.usercenter.third.ui.ThirdCheckPwdFragment;
import com.platform.usercenter.third.ui.ThirdConfirmIdentityFragment;
import com.platform.usercenter.third.ui.ThirdCountryRegionPassFragment;
import com.platform.usercenter.third.ui.ThirdInputCodeFragment;
import com.platform.usercenter.third.ui.ThirdSetPassFragment;

import dagger.android.ContributesAndroidInjector;

import dagger.Module;

@Module
public abstract class ThirdModule {

    /**
     * Only the return type matters here: it becomes the map key. The method is never called, so
     * its name has no runtime effect.
     */
    @ContributesAndroidInjector
    @ActivityScope
    abstract ThirdActivity thirdActivityInject();


    /**
     * ActivityScope on each declaration scopes that type's own subcomponent, not a shared activity
     * graph.
     */
    @ContributesAndroidInjector
    @ActivityScope
    abstract ThirdInputCodeFragment thirdInputCodeFragmentInject();

    @ContributesAndroidInjector
    @ActivityScope
    abstract ThirdAccountListFragment thirdAccountListFragmentInject();

    @ContributesAndroidInjector
    @ActivityScope
    abstract ThirdAccountBindFragment thirdAccountBindFragmentInject();


    @ContributesAndroidInjector
    @ActivityScope
    abstract ThirdChangeBindFragment thirdChangeBindFragmentInject();

    /**
     * The half-screen variant is keyed separately from ThirdChangeBindFragment. The lookup matches
     * the exact runtime class, so a subclass needs its own entry.
     */
    @ContributesAndroidInjector
    @ActivityScope
    abstract HalfThirdChangeBindFragment halfThirdChangeBindFragmentInject();

    @ContributesAndroidInjector
    @ActivityScope
    abstract ThirdCheckPwdFragment thirdCheckPwdFragmentInject();

    @ContributesAndroidInjector
    @ActivityScope
    abstract ThirdCountryRegionPassFragment thirdCountryRegionPassFragmentInject();

    @ContributesAndroidInjector
    @ActivityScope
    abstract ThirdSetPassFragment thirdSetPassFragmentInject();

    /**
     * This name drops the Inject suffix that the others carry; the key is still the fragment
     * class.
     */
    @ContributesAndroidInjector
    @ActivityScope
    abstract ThirdConfirmIdentityFragment thirdConfirmIdentityFragment();
}
