/*
 * Supplies the diff-scoped dependencies that come from other modules through the component
 * service. These are the diff provider, the basic params read from it, the brand string and
 * show-op-login flag read from those params, and the account core and account providers. A failed
 * diff provider or account core lookup is logged and rethrown as a RuntimeException, which stops
 * graph construction. A failed account provider lookup is logged and replaced by an
 * EmptyAccountProvider.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.IComponentService;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.BasicParams;
import com.platform.usercenter.di.scope.DiffScope;
import com.platform.usercenter.provider.EmptyAccountProvider;
import com.platform.usercenter.tools.log.UCLogUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class DiffProxyModule {
    private static final String TAG = "DiffProxyModule";
    /**
     * HtClient.get() runs when the module is constructed, and every lookup method here shares the
     * service it returns.
     */
    private final IComponentService mService = HtClient.get().getComponentService();

    @Provides
    @DiffScope
    IDiffProvider provideDiffProvider() {
        try {
            return mService.getProvider(IDiffProvider.class);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            throw new RuntimeException("please use DiffProvider impl");
        }
    }

    /**
     * Within one DiffScope the params come from the single scoped diff provider, so brand and
     * show-op-login below are read from the same params object.
     */
    @Provides
    @DiffScope
    BasicParams provideBasicParams(IDiffProvider provider) {
        return provider.getBasicParams();
    }

    @Provides
    @DiffScope
    @Named("brand")
    String provideBrand(BasicParams params) {
        return params.getBrand();
    }

    @Provides
    @DiffScope
    @Named("show_op_login")
    boolean provideShowOpLogin(BasicParams params) {
        return params.getShowOpLogin();
    }

    @Provides
    @DiffScope
    IAccountCoreProvider provideAccountCoreProvider() {
        try {
            return mService.getProvider(IAccountCoreProvider.class);
        } catch (Exception e) {
            UCLogUtil.e(e);
            throw new RuntimeException("please implement account-core module");
        }
    }

    @Provides
    @DiffScope
    IAccountProvider provideAccountProvider() {
        try {
            return mService.getProvider(IAccountProvider.class);
        } catch (Exception e) {
            UCLogUtil.e(e);
            return new EmptyAccountProvider();
        }
    }

}
