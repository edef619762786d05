/*
 * Supplies a ProtocolHelper to the activity-scoped graph: the provider builds a new instance on
 * each call, and ActivityScope makes each scoped component reuse the first one it gets.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.Module;
import dagger.Provides;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.sdk.verifysystembasic.di.scope.ActivityScope;

import org.jetbrains.annotations.NotNull;

@Module
public final class HelperModule {
    @Provides
    @ActivityScope
    @NotNull
    public final ProtocolHelper provideProtocolHelper() {
        return new ProtocolHelper();
    }
}
