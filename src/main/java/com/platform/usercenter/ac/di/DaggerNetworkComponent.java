/*
 * Dagger component that exposes a single Retrofit. Its Builder must receive a CoreNetworkModule
 * before build(). initialize then chains the builder factory into the Retrofit factory. Both are
 * wrapped in DoubleCheck, so each object is created at most once per component and every later
 * getRetrofit call returns the same instance.
 */
package com.platform.usercenter.ac.di;

import com.platform.usercenter.network.NetworkModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class DaggerNetworkComponent implements NetworkComponent{
    private Provider<NetworkModule.Builder> provideNetworkModuleProvider;
    private Provider<Retrofit> provideNormalRetrofitProvider;

    private DaggerNetworkComponent(Builder builder) {
        initialize(builder);
    }

    private void initialize(Builder builder) {
        provideNetworkModuleProvider = DoubleCheck.provider(CoreNetworkModule_ProvideNetworkModuleFactory.create(builder.coreNetworkModule));
        // This must run after the line above, because the Retrofit factory captures
        // provideNetworkModuleProvider; reversing the two lines would hand it null.
        provideNormalRetrofitProvider = DoubleCheck.provider(CoreNetworkModule_ProvideNormalRetrofitFactory.create(builder.coreNetworkModule, provideNetworkModuleProvider));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override public Retrofit getRetrofit() {
        return provideNormalRetrofitProvider.get();
    }

    public static final class Builder {
        private CoreNetworkModule coreNetworkModule;

        private Builder() {
        }

        public NetworkComponent build() {
            // Throws IllegalStateException when coreNetworkModule was never set.
            Preconditions.checkBuilderRequirement(coreNetworkModule, CoreNetworkModule.class);
            return new DaggerNetworkComponent(this);
        }

        public Builder coreNetworkModule(CoreNetworkModule module) {
            // Null is rejected here at once, so build() can only fail when this setter was never
            // called.
            this.coreNetworkModule = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
