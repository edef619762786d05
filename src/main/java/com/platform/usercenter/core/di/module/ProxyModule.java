/*
 * Supplies the account UI's dependencies in two ways: it looks up component providers through the
 * component service fetched in the constructor, and it reads brand, region and device flags from
 * one BasicParams object. The IDiffProvider lookup feeds provideBasicParams, which in turn feeds
 * every named String and boolean taking a BasicParams, so a failed diff lookup stops all of them.
 * Traffic, account and upward lookups fall back to Empty implementations when the lookup throws,
 * and the feedback flag falls back to false. Every binding carries @AccountUiScope.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.IComponentService;
import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.ac.storage.AccountStorage;
import com.platform.usercenter.ac.ui.api.IHeytapProvider;
import com.platform.usercenter.account.third.EmptyTrafficProvider;
import com.platform.usercenter.account.third.api.ITrafficProvider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.components.provider.IUpwardProvider;
import com.platform.usercenter.core.di.scope.AccountUiScope;
import com.platform.usercenter.data.BasicParams;
import com.platform.usercenter.provider.EmptyAccountProvider;
import com.platform.usercenter.provider.EmptyUpwardProvider;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.log.UCLogUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class ProxyModule {
    private static final String TAG = "ProxyModule";
    private final IComponentService mService;

    /**
     * Looked up once in the constructor and left null if that lookup throws; provideIsFeedback
     * then catches the resulting exception and answers false.
     */
    private IHeytapProvider mHeyTapProvider;

    public ProxyModule() {
        // This call sits outside the try, so an exception from it propagates out of the
        // constructor, unlike the provider lookup below.
        mService = HtClient.get().getComponentService();
        try {
            mHeyTapProvider = mService.getProvider(IHeytapProvider.class);
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
    }

    @AccountUiScope
    @Provides
    ITrafficProvider provideTrafficProvider() {
        try {
            // A failed lookup is logged and replaced by an EmptyTrafficProvider, so injection
            // continues with a placeholder.
            return mService.getProvider(ITrafficProvider.class);
        } catch (Exception e) {
            UCLogUtil.e(e);
            return new EmptyTrafficProvider();
        }
    }

    @AccountUiScope
    @Provides
    IDiffProvider provideDiffProvider() {
        try {
            // There is no fallback here. The failure is rethrown as a RuntimeException, and
            // because provideBasicParams depends on this binding, every BasicParams-derived value
            // below fails as well.
            return mService.getProvider(IDiffProvider.class);
        } catch (Exception e) {
            UCLogUtil.e(e);
            throw new RuntimeException("please init Diff Module");
        }
    }

    @AccountUiScope
    @Provides
    BasicParams provideBasicParams(IDiffProvider diffProvider) {
        // The result backs the brand, area and flag bindings below; a null here is rejected by the
        // factory's not-null check.
        return diffProvider.getBasicParams();
    }

    @AccountUiScope
    @Provides
    @Named("is_feed_back")
    boolean provideIsFeedback() {
        try {
            // True only when the feedback object is non-null. A null mHeyTapProvider or any thrown
            // exception logs the message and falls through to false.
            return mHeyTapProvider.getFeedback() != null;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        return false;
    }


    @AccountUiScope
    @Provides
    @Named("brand")
    String provideBrand(BasicParams params) {
        return params.getBrand();
    }

    @AccountUiScope
    @Provides
    @Named("orange_lower_case")
    String getBrandOrange(BasicParams basicParams) {
        return basicParams.getBrandOrange();
    }

    @AccountUiScope
    @Provides
    @Named("red_upper_case")
    String getBrandRedUppercase(BasicParams basicParams) {
        return basicParams.getBrandRedUppercase();
    }

    @AccountUiScope
    @Provides
    @Named("is_red")
    boolean provideIsRed(BasicParams params) {
        return params.isRed();
    }

    @AccountUiScope
    @Provides
    @Named("is_orange")
    boolean provideIsOrange(BasicParams params) {
        return params.isOrange();
    }

    @AccountUiScope
    @Provides
    @Named("is_exp")
    boolean provideIsExp(BasicParams params) {
        return params.isExp();
    }

    @AccountUiScope
    @Provides
    @Named("is_pad")
    boolean providerIsPad() {
        // Reads the device type from the application context in BaseApp.mContext rather than from
        // BasicParams.
        return UCDeviceTypeFactory.isPad(BaseApp.mContext);
    }


    @AccountUiScope
    @Provides
    @Named("phone_setting_area")
    String provideUserArea(BasicParams params) {
        return params.getCurrentArea();
    }

    @AccountUiScope
    @Provides
    IAccountProvider provideAccountProvider() {
        try {
            // A failed lookup is logged and replaced by an EmptyAccountProvider instead of
            // propagating.
            return mService.getProvider(IAccountProvider.class);
        } catch (Exception e) {
            UCLogUtil.e(e);
            return new EmptyAccountProvider();
        }

    }

    @AccountUiScope
    @Provides
    IUpwardProvider provideUpwardProvider() {
        try {
            // A failed lookup is logged and replaced by an EmptyUpwardProvider instead of
            // propagating.
            return mService.getProvider(IUpwardProvider.class);
        } catch (Exception e) {
            UCLogUtil.e(e);
            return new EmptyUpwardProvider();
        }

    }

    @AccountUiScope
    @Provides
    @Named("western_europe")
    boolean provideWestEurope(BasicParams params) {
        return params.getWestEurope();
    }

    @Local
    @AccountUiScope
    @Provides
    AccountStorage provideAccountStorage() {
        return AccountStorage.getStorage(BaseApp.mContext);
    }

    @AccountUiScope
    @Provides
    @Named("show_op_login")
    boolean provideShowOpLogin(BasicParams params) {
        return params.getShowOpLogin();
    }

}
