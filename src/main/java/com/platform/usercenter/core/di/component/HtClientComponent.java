/*
 * Root Dagger component for the account UI scope, built by its Factory from a CoreComponent and an
 * AppModule. Its provision methods expose context, device and package values, Retrofit, storage
 * and AccountSpHelper to code outside the graph. Its two factory methods let callers create
 * AccountCoreComponent and AccountComponent instances that inherit these bindings. Bindings marked
 * @AccountUiScope are computed once per component instance.
 */
package com.platform.usercenter.core.di.component;

import android.content.Context;

import androidx.annotation.NonNull;

import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.storage.di.CoreComponent;
import com.platform.usercenter.ac.storage.repository.IStorageRepository;
import com.platform.usercenter.core.di.module.AccountSubModule;
import com.platform.usercenter.core.di.module.AppModule;
import com.platform.usercenter.core.di.module.ProxyModule;
import com.platform.usercenter.core.di.scope.AccountUiScope;
import com.platform.usercenter.core.manager.AccountSpHelper;

import dagger.Component;

import javax.inject.Named;

import retrofit2.Retrofit;

/**
 * 应用程序级组件,所有的子组件在这个Component模块
 *
 * 注解
 * @AccountUiScope ：是用这个注解的作用域来让Dagger管理我们的依赖关系
 */
@AccountUiScope()
@Component(
        dependencies = CoreComponent.class,
        modules = {
                AppModule.class,
                ProxyModule.class,
                AccountSubModule.class
        })
public interface HtClientComponent {

    // 在此组件的初始化过程中, SDK 传入的实例
    Context context();

    // module AppModule  初始化传入
    @Named("need_screen_pass")
    boolean needScreenPass();

    // Taken from DisplayMetrics.widthPixels when first requested; because it is scoped, it does
    // not change afterwards, for example after a rotation.
    @Named("phone_width")
    int width();

    @Named("phone_height")
    int height();

    @Named("is_pad")
    boolean isPad();

    @Named("is_red")
    boolean isRed();

    @Named("is_orange")
    boolean isOrange();

    @Named("is_open")
    boolean isOpen();

    @Named("is_exp")
    boolean isExp();

    @Named("western_europe")
    boolean isEurope();

    @Named("package_name")
    String packageName();

    // Signature digest of the app's own package, computed from the package_name binding.
    @Named("package_sign")
    String packageSign();

    @Named("brand")
    String brand();

    Retrofit getRetrofit();

    /** 本地存储 **/
    @Local
    IStorageRepository storageRepository();

    AccountSpHelper accountSpHelper();

    /**
     * Gets factories for the sub-component.
     *
     * @return The sub-component factory.
     */
    AccountCoreComponent.Factory provideAccountCoreComponentFactory();

    // Factories for the subcomponents declared in AccountSubModule; those subcomponents see this
    // component's bindings.
    AccountComponent.Factory provideAccountComponentFactory();

    // Both arguments are required; AppModule keeps only the application context of whatever
    // context it was built with.
    @Component.Factory
    interface Factory {
        /**
         * Creates an instance of {@link HtClientComponent}
         *
         * @param coreComponent Singleton component.
         * @param appModule An App-specific Module.
         * @return a new instance.
         */
        HtClientComponent create(
                @NonNull CoreComponent coreComponent,
                @NonNull AppModule appModule);
    }

}
