/*
 * Exposes the store SDK's setup and entry points to a host app through one lazily created
 * instance. init3 prepares the context, common helper, environment state and statistics lifecycle.
 * initNetwork then picks a source type from the app channel and configures networking with the API
 * host from StoreUrlConfig. Most other methods forward to RmStoreCommonHelper or RegionHelper. The
 * instance itself holds the current login token, the source type, and a presenter whose view only
 * relays the order red-dot result to the last listener given to requestMyOrderRedDot.
 */
package com.rm.store.common.other;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanmenix.base.app.ChannelChecker;
import com.lanmenix.base.app.StateManager;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.lanmenix.rule.common.share.IShareListener;
import com.lanmenix.rule.common.statistics.OnStatisticsEventListener;
import com.lanmenix.rule.store.common.IRegionCommonConstants;
import com.lanmenix.rule.store.common.IRmStoreEnv;
import com.lanmenix.rule.store.start.OnActivityStartListener;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.user.contract.SdkLoginContract;
import com.rm.store.user.present.SdkLoginPresent;

public class StoreSdkFacade {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile StoreSdkFacade INSTANCE;

    /**
     * Defaults to store until initNetwork chooses from the channel, so isStore is true before
     * then.
     */
    private String sourceType = "store";
    /**
     * Null until the first login. logout3 sets it to an empty string, so callers should test for
     * empty rather than null.
     */
    private String token;

    private SdkLoginPresent loginPresent;

    private StoreSdkFacade() {
        // The presenter needs a view. Every callback is empty except the red-dot one, since this
        // object has no screen to update.
        loginPresent = new SdkLoginPresent(new SdkLoginContract.View() {

            @Override
            public void setPresenter(BasePresenter presenter) {

            }

            @Override
            public void refreshData(Void orderDetailEntity) {

            }

            @Override
            public void finishActivity() {

            }

            @Override
            public void showLoadingView() {

            }

            @Override
            public void showSuccessView() {

            }

            @Override
            public void showErrorView(String errorMsg) {

            }

            @Override
            public void showEmptyView() {

            }

            @Override
            public void refreshMyOrderEntranceRedDotState(boolean hasRedDot) {
                // Forwards to whichever listener requestMyOrderRedDot stored last; with none set,
                // the result is dropped.
                if (myOrderRedDotListener != null) {
                    myOrderRedDotListener.change(hasRedDot);
                }
            }
        });
    }

    /**
     * Replaced on each requestMyOrderRedDot call, so overlapping requests all report to the newest
     * listener.
     */
    private CommonSingleListener<Boolean> myOrderRedDotListener;

    public static StoreSdkFacade getInstance() {
        if (INSTANCE == null) {
            synchronized (StoreSdkFacade.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StoreSdkFacade();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Probes for environment classes by reflection. Class.forName throws when a class is absent;
     * the catch swallows that and moves on. The test class is tried first, so if both exist, state
     * 1 wins over 2; with neither, state 0 is set. StoreUrlConfig maps these same states to its
     * app package.
     */
    private void detectEnvironment() {
        IRmStoreEnv env = null;
        try {
            env = (IRmStoreEnv) Class.forName("com.rm.store.env.RmStoreTestEnv").newInstance();
            if (env != null) {
                StateManager.getInstance().setState(1);
                return;
            }
        } catch (Exception ignore) {
            // ignore
        }

        try {
            env = (IRmStoreEnv) Class.forName("com.rm.store.env.RmStorePreEnv").newInstance();
            if (env != null) {
                StateManager.getInstance().setState(2);
                return;
            }
        } catch (Exception ignore) {
            // ignore
        }
        StateManager.getInstance().setState(0);
    }

    private static void doNothing() {
    }

    public void setActivityStartListener(OnActivityStartListener onActivityStartListener) {
        RmStoreCommonHelper.get().setOnActivityStartListener(onActivityStartListener);
    }

    public void init3(Application application) {
        // Fails fast on null, since every later step needs the application.
        if (application == null) {
            throw new NullPointerException("Application can not be null");
        }

        HandlerUtil.post(StoreSdkFacade::doNothing);
        // The context holder is set before the common helper initializes and before the
        // environment state is detected.
        AppContextHolder.init(application);
        RmStoreCommonHelper.get().init();
        detectEnvironment();
        StatisticsParamsBuilder.getInstance().registerLifecycle(application);
    }

    public void logout3() {
        // Empty rather than null, matching what loginWithToken checks with TextUtils.isEmpty.
        token = "";
        RmStoreCommonHelper.get().logout();
    }

    public void setShareListener(IShareListener shareListener) {
        RmStoreCommonHelper.get().setOnShareListener(shareListener);
    }

    /**
     * The answer arrives asynchronously through the presenter's view callback, not as a return
     * value.
     */
    public void requestMyOrderRedDot(CommonSingleListener<Boolean> listener) {
        this.myOrderRedDotListener = listener;
        loginPresent.getMyOrderEntranceRedDotState();
    }

    public void setStatisticClientId(String clientId) {
        RmStoreCommonHelper.get().setStatisticCustomClientId(clientId);
    }

    public void setStatisticsListener(OnStatisticsEventListener statisticsListener) {
        RmStoreCommonHelper.get().setOnStatisticsEventListener(statisticsListener);
    }

    public void startRedirect(Activity activity, String redirectType, String action, String argument, String source) {
        RmStoreCommonHelper.get().start(activity, redirectType, action, argument, source);
    }

    public void startMyOrderPage(Activity activity) {
        RmStoreCommonHelper.get().startMyOrderActivity(activity);
    }

    public void initNetwork() {
        // Channel checks run in order, so a channel matching the first check becomes link even if
        // the second would also match; anything else is store.
        if (ChannelChecker.getInstance().isLinkChannel()) {
            sourceType = "link";
        } else if (ChannelChecker.getInstance().isRealmeChannel()) {
            sourceType = "community";
        } else {
            sourceType = "store";
        }

        RmStoreCommonHelper.get().initNetworkSdk(sourceType, FormatUtil.getAppVersion());
        // The API host comes from the StoreUrlConfig instance, whose hosts were fixed when that
        // class loaded its environment.
        NetworkManagerHolder.getInstance().initServiceWithInterceptors(StoreUrlConfig.getInstance().getApiHost(), NetworkConfig.getInstance().getInterceptors(), null);
    }

    /**
     * The flag is only passed to LogUtil2's enabled switch; nothing else changes here.
     */
    public void setPushEnabled(boolean isPushEnabled) {
        LogUtil2.getInstance().setEnabled(isPushEnabled);
    }

    public Fragment getHomeFragment2(FragmentManager fm) {
        return RmStoreCommonHelper.get().getHomeFragment(fm, null);
    }

    /**
     * A held token is cleared through logout3 before the new one is stored. An empty new token
     * then logs out again and stops. Otherwise the presenter authenticates it, unless
     * isFromLoginActivity is true, in which case only the token is kept. Example: with token "a"
     * held, passing "" runs logout3 twice and leaves the token empty.
     */
    public void loginWithToken(String oppoToken, boolean isFromLoginActivity) {
        if (!TextUtils.isEmpty(this.token)) {
            logout3();
        }

        this.token = oppoToken;
        if (TextUtils.isEmpty(oppoToken)) {
            logout3();
            return;
        }

        if (!isFromLoginActivity) {
            loginPresent.auth(this.token);
        }
    }

    public String getToken() {
        return token;
    }

    /**
     * Each switch passes a fixed pair of codes to RegionHelper. StoreUrlConfig reads the region
     * code on every URL call, so its URLs follow the switch.
     */
    public void switchToChina() {
        RegionHelper.get().switchLanguageAndRegion("cn", "zh");
    }

    public void switchToIndia() {
        RegionHelper.get().switchLanguageAndRegion("in", "en");
    }

    public void switchToIndonesia() {
        RegionHelper.get().switchLanguageAndRegion("id", "in");
    }

    public void setRegionCommonConstants2(IRegionCommonConstants regionCommonConstants) {
        RmStoreCommonHelper.get().setRegionCommonConstants(regionCommonConstants);
    }

    public String getSourceType() {
        return sourceType;
    }

    /**
     * These checks compare against the same strings initNetwork assigns, and sourceType is only
     * ever one of them, so exactly one check is true at a time.
     */
    public boolean isStore() {
        return "store".equals(sourceType);
    }

    public boolean isLink() {
        return "link".equals(sourceType);
    }

    public boolean isCommunity() {
        return "community".equals(sourceType);
    }

    public void sendMainTabClickAgain(int currentTab) {
        RmStoreCommonHelper.get().sendMainTabBtnClickAgainMsg(currentTab);
    }
}
