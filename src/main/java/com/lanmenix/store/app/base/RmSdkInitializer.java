/*
 * Runs app startup in a fixed order. init2 stores the Application, registers the global context
 * and lifecycle callbacks, and reads the channel from manifest meta-data. It then maps that
 * channel to an environment state and starts the community, session and language helpers. The
 * network, deferred and additional-function SDK groups start inside init2 only when the
 * "app_first_open" preference is false; otherwise callers run those public methods later, after
 * init2 has set application. Boolean flags limit the deferred, additional-function and
 * channel-report steps to one run each, and the channel value drives both the environment choice
 * and the statistics report.
 */
package com.lanmenix.store.app.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.android.realme.utils.helper.LanguageHelper;
import com.android.realme2.common.util.CommunityCoreManager;
import com.platform.usercenter.common.util.AcLogUtil;
import com.lanmenix.account.Env;
import com.lanmenix.account.RealmeAccountManager;
import com.lanmenix.base.app.StateManager;
import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.player.im.IMManagerHelper;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.statistics.OnStatisticsEventListener;
import com.lanmenix.rule.store.im.IMInitListener;
import com.lanmenix.store.common.other.AppActivityLifecycleCallbacks;
import com.lanmenix.store.common.other.AppConfig2;
import com.lanmenix.store.common.other.AppVersionHelper;
import com.lanmenix.store.common.other.CommunityCommonFunctionListener;
import com.lanmenix.store.common.other.CommunityOnActivityStartListener;
import com.lanmenix.store.common.other.RmActivityStartHelper;
import com.lanmenix.store.common.other.StoreDataHelper;
import com.lanmenix.store.common.push.PushHelper;
import com.lanmenix.store.common.share.ShareHelper;
import com.lanmenix.store.common.statistics.helper.RmStatisticsHelper;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.community.common.other.RmCommunityFunctionListener;
import com.rm.community.common.other.RmCommunityManager;
import com.lanmenix.player.PlayerInitializer;
import com.rm.third.coins.CoinsHelper;
import com.rm.third.pay.HeyTapPayHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.NetworkClientManager;

import me.jessyan.autosize.AutoSizeConfig;

import okhttp3.Interceptor;

public class RmSdkInitializer {

    private static final String TAG = "RmSdk";

    /**
     * Created lazily in getInstance without locking; the same object is returned on every later
     * call.
     */
    private static RmSdkInitializer instance;

    /**
     * An empty value means the channel is not loaded yet; once loadChannel sets it, the value
     * never goes back to empty.
     */
    private String channel = "";
    /**
     * These three flags are set when their method first does its work, so later calls return at
     * once.
     */
    private boolean reportChannelStatistics = false;
    private boolean initDelaySdk = false;
    private boolean initAdditionalFunction = false;
    /**
     * This stays null until init2 runs, and getProcessName, initAccount, the SDK init methods and
     * isMainProcess all dereference it.
     */
    private Application application;

    private RmSdkInitializer() {
    }

    public static RmSdkInitializer getInstance() {
        if (instance == null) {
            instance = new RmSdkInitializer();
        }
        return instance;
    }

    /**
     * Searches the running app processes for the entry whose pid matches this process. It returns
     * "" when the system service is missing, the list is null or empty, or no entry matches.
     */
    private String getProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) application.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return "";
        }
        List<ActivityManager.RunningAppProcessInfo>
                runList = manager.getRunningAppProcesses();
        String processName = "";
        // The empty branch leaves processName as "", so isMainProcess then returns false.
        if (runList == null || runList.size() == 0) {
        } else {
            for (ActivityManager.RunningAppProcessInfo appProcess : runList) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                }
            }
        }
        return processName;
    }

    /**
     * 加载渠道
     */
    private void loadChannel() {
        // Once a channel is loaded it is reused, so the meta-data lookup runs at most once per
        // successful load.
        if (!TextUtils.isEmpty(channel)) {
            return;
        }
        // "production" is used when application is null, when the lookup throws, or when the
        // CHANNEL value is empty.
        String newChannel = "production";
        try {
            if (application != null) {
                ApplicationInfo appInfo = application.getPackageManager()
                        .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
                // If the manifest has no meta-data bundle, metaData is null; the resulting
                // exception is caught and the default is kept.
                newChannel = appInfo.metaData.getString("CHANNEL");
            }
        } catch (Exception e) {
            // 读取失败时使用默认渠道
        }
        if (TextUtils.isEmpty(newChannel)) {
            newChannel = "production";
        }
        channel = newChannel;
    }

    /**
     * Stores the Application for global access and registers the lifecycle callbacks before any
     * other SDK is started.
     */
    private void initApplication(Application application) {
        HandlerUtil.post(RmSdkInitializer::doNothing);

        // 保存全局Application
        AppContextHolder.init(application);
        // 注册全局Activity生命周期回调
        application.registerActivityLifecycleCallbacks(new AppActivityLifecycleCallbacks());
        // 禁止字体大小改变
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
    }

    /**
     * 初始化环境
     */
    private void initEnvironment() {
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        // Maps "atest" to state 1, "atest2" to 3, "atest3" to 4 and "pre" to 2. Any other channel,
        // including the "production" default, gives 0.
        switch (channel) {
            case "atest":
                StateManager.getInstance().setState(1);
                break;
            case "atest2":
                StateManager.getInstance().setState(3);
                break;
            case "atest3":
                StateManager.getInstance().setState(4);
                break;
            case "pre":
                StateManager.getInstance().setState(2);
                break;
            default:
                StateManager.getInstance().setState(0);
        }
        // Debug logging is on only when the state reports isEnded or isActive; initAccount applies
        // the same test to the account log.
        LogUtil2.getInstance()
                .setDebug(StateManager.getInstance().isEnded() || StateManager.getInstance().isActive());
    }

    private void initPush() {
        PushHelper.get().init();
    }

    private void initShare() {
        ShareHelper.get().init();
    }

    /**
     * 扩展功能
     */
    protected void onInitHook() {
    }

    /**
     * CommunityCoreManager.init runs before its listeners are set, and refreshUserInfo2 pushes the
     * persisted session to the store helper before that helper's init. The language change runs
     * only when a cached country exists.
     */
    private void initCommunity() {
        RmActivityStartHelper.get().init();
        UserSessionManager.getInstance().refreshUserInfo2();
        StoreDataHelper.getInstance().refresh();
        RmStoreCommonHelper.get().init();
        StatisticsParamsBuilder.getInstance().registerLifecycle(application);
        CommunityCoreManager.get().init(application);
        RmCommunityManager.get().init(new RmCommunityFunctionListener());
        PlayerInitializer.initGlobals(application);
        CommunityCoreManager.get().setCommonFunctionListener(new CommunityCommonFunctionListener());
        CommunityCoreManager.get()
                .setActivityStartListener(new CommunityOnActivityStartListener());
        CommunityCoreManager.get().setShareListener(ShareHelper.get());
        LanguageHelper.get().init();
        if (LanguageHelper.get().isHvaeCountryCache()) {
            LanguageHelper.get().changeLanguage();
        }
    }

    private static void doNothing() {
    }

    public String getChannel() {
        return channel;
    }

    /**
     * The order matters: application must be set before the helpers that read it, and the channel
     * must be loaded before initEnvironment maps it.
     */
    protected void init2(Application application) {
        this.application = application;
        initApplication(application);
        loadChannel();
        initEnvironment();
        initCommunity();
        // The preference defaults to true, so when nothing is stored the three SDK groups are
        // skipped here and must be started later by the caller.
        if (!PreferenceHelper.getInstance().getBoolean("app_first_open", true)) {
            initNetworkSdks();
            initDelayedSdks();
            initAdditionalFunctions();
        }
    }

    /**
     * 附加功能
     */
    public void initAdditionalFunctions() {
        // 是否需要显示附加功能弹窗
        if (RegionHelper.get().isChina() && RmActivityStartHelper.get()
                .isNeedShowUserAgreementAdditionalFunctionDialog()) {
            // This return comes before the flag is set, so a later call made after the dialog is
            // handled can still run the setup.
            return;
        }
        if (initAdditionalFunction) {
            return;
        }
        // The flag is set before the work starts, so a second call returns even if a step below
        // throws.
        initAdditionalFunction = true;
        initShare();
        // 初始化IM
        IMManagerHelper.getInstance()
                .init(application, AppConfig2.getInstance().getImAppKey(), new IMInitListener() {
                });

        // The coins environment is switched before init, and both calls use the same isActive
        // value.
        CoinsHelper.getInstance().changeEnv(StateManager.getInstance().isActive());
        // This is the same literal id string that initAccount passes to the account manager.
        CoinsHelper.getInstance().init(application, StateManager.getInstance().isActive(),
                "30049880");
        RmStoreCommonHelper.get().initAdditionalFunctionDelayNetworkSdk();
    }

    /**
     * 初始化其它依赖网络接口的SDK
     */
    public void initDelayedSdks() {
        if (initDelaySdk) {
            return;
        }
        // Push starts before the account and pay SDKs; the flag makes any later call a no-op.
        initDelaySdk = true;
        initPush();
        // 初始化账号
        initAccount();
        HeyTapPayHelper.get().init(application, AppConfig2.getInstance().getPayAppId());
        // Both event overloads are forwarded unchanged to the app's statistics helper.
        HeyTapPayHelper.get().setStatisticsEventListener(new OnStatisticsEventListener() {
            @Override
            public void onEvent(String eventCode, String eventId,
                                Map<String, String> localParams) {
                RmStatisticsHelper.getInstance().onEvent(eventCode, eventId, localParams);
            }

            @Override
            public void onEvent(String eventCode, String eventId) {
                RmStatisticsHelper.getInstance().onEvent(eventCode, eventId);
            }
        });
        RmStoreCommonHelper.get().initDelayNetworkSdk();
    }

    /**
     * 最低依赖SDK
     */
    public void initNetworkSdks() {
        //初始化网络框架
        NetworkClientManager.getInstance().initClient("store");
        // 初始化统计
        RmStatisticsHelper.getInstance().init();
        // 初始化请求参数等
        RmStoreCommonHelper.get().initNetworkSdk("store", AppVersionHelper.getVersionName());
        // 初始化Duid
        RmStatisticsHelper.getInstance().initDUID();
        // 初始化社区网络请求SDK
        List<Interceptor> interceptorList = CommunityCoreManager.get().getInterceptors();
        // The community core supplies its own interceptors and then receives them back for its
        // network setup. This method has no guard flag, so each call runs all of its steps again.
        CommunityCoreManager.get().initNeedNetworkSdk(interceptorList);
    }

    /**
     * 初始化账号
     */
    public void initAccount() {
        // The region code is upper-cased before it is passed on, so it must not be null.
        RealmeAccountManager.getInstance()
                .init(application, "30049880", AppConfig2.getInstance().getAccountAppKey(),
                        RegionHelper.get().getRegionCode().toUpperCase());
        // TEST_1 is chosen when the state is active, otherwise RELEASE.
        RealmeAccountManager.getInstance()
                .changeEnv(
                        application,
                        StateManager.getInstance().isActive() ? Env.TEST_1 : Env.RELEASE,
                        true);
        AcLogUtil.switchDebug(
                StateManager.getInstance().isEnded() || StateManager.getInstance().isActive());
    }

    /**
     * 判断是否为主进程
     */
    public boolean isMainProcess() {
        // Compares the package name with the name of the current process; an unresolved process
        // name of "" gives false.
        return application.getApplicationContext().getPackageName().equals(getProcessName());
    }

    /**
     * 上报基本信息
     */
    public void reportChannelStatistics() {
        // At most one channel report is sent by this instance.
        if (reportChannelStatistics) {
            return;
        }

        reportChannelStatistics = true;

        // The type is "1" while the first-open preference is still true or unset, otherwise "0".
        boolean isFirstOpen = PreferenceHelper.getInstance().getBoolean("app_first_open", true);
        // The UI mode is masked to its night bits; for example 0x21 & 0x30 = 0x20, which equals
        // UI_MODE_NIGHT_YES, so nightMode becomes "1".
        int uiMode =
                AppContextHolder.getContext().getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK;
        // The parameters start from a click-event base labelled "empty" with the current login
        // state, and the channel is added as "name".
        HashMap<String, String> standbyStr =
                StatisticsParamsBuilder.getInstance().buildClickEvent("empty", UserSessionManager.getInstance().isLoggedIn())
                        .put("name", channel)
                        .put("type", String.valueOf(isFirstOpen ? 1 : 0))
                        .put("nightMode",
                                String.valueOf(uiMode == Configuration.UI_MODE_NIGHT_YES ? 1 : 0))
                        .build();
        // The report is sent under event code "apkChannelV2" with id "common".
        RmStatisticsHelper.getInstance().onEvent("apkChannelV2", "common", standbyStr);
    }
}
