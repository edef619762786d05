/*
 * Declares a component in DiffScope that takes shared bindings from HtClientComponent and combines
 * the diff modules with Android support injection. Its one method fills the members of a
 * DiffInject object.
 */
package com.platform.usercenter.di;

import com.platform.usercenter.DiffInject;
import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.di.module.DiffModule;
import com.platform.usercenter.di.module.DiffProxyModule;
import com.platform.usercenter.di.module.DiffRepositoryModule;
import com.platform.usercenter.di.scope.DiffScope;

import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;

@DiffScope
@Component(
  dependencies = HtClientComponent.class,
  modules = {
    AndroidSupportInjectionModule.class,
    DiffModule.class,
    DiffProxyModule.class,
    DiffRepositoryModule.class
  }
)
public interface DiffComponent {

    void injectComponent(DiffInject diffInject);
}
