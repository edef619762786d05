/*
 * Binds ProtocolHelper without a scope, so each injection point receives a newly constructed
 * instance.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;

import dagger.Module;
import dagger.Provides;

/**
 * mvvm 相关的模块
 *
 */
@Module
public class HelpModule {

    @Provides
    public ProtocolHelper provideProtocolHelper() {
        return new ProtocolHelper();
    }

}
