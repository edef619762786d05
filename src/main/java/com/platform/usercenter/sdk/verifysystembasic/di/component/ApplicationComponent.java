/*
 * Declares the singleton-scoped root Dagger graph, built from the network and subcomponent
 * modules. It exposes the shared Retrofit client and the factory that creates per-screen
 * verification subcomponents.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.component;

import android.content.Context;

import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

@Component(modules = {VerifySysNetworkModule.class, SubComponentModule.class})
@Singleton
public interface ApplicationComponent {

    @NotNull
    Retrofit getRetrofit();

    @NotNull
    VerifySystemBasicComponent.Factory provideVerifySystemBasicComponentFactory();

    @Component.Factory
    interface Factory {
        /**
         * The Context is bound into the graph as given, while the caller must supply the network
         * module instance; the generated factory rejects null for either.
         */
        @NotNull
        ApplicationComponent create(@BindsInstance @NotNull Context appContext, @NotNull VerifySysNetworkModule networkModule);
    }

}
