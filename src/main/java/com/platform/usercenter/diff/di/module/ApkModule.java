/*
 * Registers LogoutDialogActivity for per-activity injection and brings in the repository bindings
 * from ApkRepositoryModule.
 */
package com.platform.usercenter.diff.di.module;

import com.platform.usercenter.diff.logout.LogoutDialogActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module(
    includes = {ApkRepositoryModule.class}
)
public abstract class ApkModule {

    @ContributesAndroidInjector
    abstract LogoutDialogActivity contributesLogoutDialogActivity();
}
