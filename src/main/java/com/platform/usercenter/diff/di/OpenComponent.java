/*
 * Declares the injector for LogoutDialogActivity. It draws dependencies from HtClientComponent and
 * bindings from ApkModule, and it is marked with OpenScope.
 */
package com.platform.usercenter.diff.di;

import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.diff.di.module.ApkModule;
import com.platform.usercenter.diff.di.scope.OpenScope;
import com.platform.usercenter.diff.logout.LogoutDialogActivity;

import dagger.Component;

@Component(
    dependencies = {HtClientComponent.class},
    modules = {ApkModule.class}
)
@OpenScope
public interface OpenComponent {
    void inject(LogoutDialogActivity logoutDialogActivity);
}
