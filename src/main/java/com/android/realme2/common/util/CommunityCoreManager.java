/*
 * Sets up the community SDK and holds its session state, the token and the listeners. The host
 * calls init first. It probes which environment classes exist to set StateManager's state, then
 * picks the channel. After that, initNeedNetworkSdk builds the API client and the analytics
 * client. setOppoToken and logout drive the login state. When a token comes from outside,
 * mLoginPresent runs the SDK login, and its success callback uploads the device id that
 * OppoAnalyticsUtil has gathered. getInterceptors, the region methods and startLoginActivity read
 * the channel, the locale and the listener state set up by those calls.
 */
package com.android.realme2.common.util;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.android.realme.http.DefaultHttpHeaderInterceptor;
import com.android.realme.http.HeaderUserInfoInterceptor;
import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.CommunityShareHelper;
import com.android.realme.utils.ResHelper;
import com.android.realme.utils.helper.LanguageHelper;
import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme.utils.helper.rmPath.RmPathManager;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.common.glide.RmCommunityCommonToWebpListener;
import com.android.realme2.common.network.NetworkManager;
import com.android.realme2.home.contract.LoginContract;
import com.android.realme2.home.present.SdkLoginPresent;
import com.android.realme2.home.view.SdkLoginActivity;
import com.android.realme2.post.util.MemeManager;
import com.lanmenix.base.app.ChannelChecker;
import com.lanmenix.base.app.StateManager;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.rule.common.share.IShareListener;
import com.lanmenix.rule.community.CommonFunctionListener;
import com.lanmenix.rule.community.ICommunityBaseEnvConstants;
import com.lanmenix.rule.community.OnActivityStartListener;

import java.util.ArrayList;
import java.util.List;

import deviceid.ConnectivityHelper;
import okhttp3.Interceptor;

public class CommunityCoreManager {

    /**
     * volatile so that the double-checked locking in get() never hands out a partly built instance
     * to another thread.
     */
    private volatile static CommunityCoreManager mManager;
    private String mToken;
    private CommonFunctionListener mCommonFunctionListener;
    private OnActivityStartListener mActivityStartListener;
    /**
     * Holds this default until initChannel runs during init. It is passed into
     * DefaultHttpHeaderInterceptor by getInterceptors.
     */
    private String mChannel = "community";

    /**
     * Only onLoginSuccess reacts. The other view callbacks are empty, so loading, cancel and
     * compliance-URL events from the login flow are dropped.
     */
    private SdkLoginPresent mLoginPresent = new SdkLoginPresent(new LoginContract.View() {
        @Override
        public void setPresent(BasePresent present) {

        }

        @Override
        public void showLoading() {

        }

        @Override
        public void onLoginSuccess() {
            // Sends whatever OppoAnalyticsUtil holds at that moment. If initDUID has not finished
            // yet, that value is still the empty string.
            mLoginPresent.uploadDUID(OppoAnalyticsUtil.getDUID());
            mLoginPresent.isGuide();
        }

        @Override
        public void onLoginCancel(String msg) {

        }

        @Override
        public void openAccountComplianceUrl(String url) {

        }
    });

    private CommunityCoreManager() {
    }

    /**
     * Double-checked locking. Only the first caller that finds mManager null takes the lock and
     * builds the instance.
     */
    public static CommunityCoreManager get() {
        if (mManager == null) {
            synchronized (CommunityCoreManager.class) {
                if (mManager == null) {
                    mManager = new CommunityCoreManager();
                }
            }
        }
        return mManager;
    }

    /**
     * The store check wins over the link check. A build matching neither falls back to
     * "community".
     */
    private void initChannel() {
        if (ChannelChecker.getInstance().isStoreChannel()) {

            mChannel = "store";
        } else if (ChannelChecker.getInstance().isLinkChannel()) {

            mChannel = "link";
        } else {

            mChannel = "community";
        }
    }

    /**
     * Tries the Dev, Test and Pre constant classes in that order, and the first one that loads
     * sets state 5, 1 or 2. If none loads, the state is 0. Any exception, whether the class is
     * absent, cannot be instantiated or fails the cast, counts as not found. The created object is
     * used only for this test and is not kept.
     */
    private void initEnv() {
        ICommunityBaseEnvConstants mEnvConstants = null;

        try {
            Class envConstantsClass = Class.forName("com.lanmenix.env.CommunityBaseEnvDevConstants");
            mEnvConstants = (ICommunityBaseEnvConstants) envConstantsClass.newInstance();
        } catch (Exception e) {
            mEnvConstants = null;
        }

        if (mEnvConstants != null) {
            StateManager.getInstance().setState(5);
            return;
        }

        try {
            Class envConstantsClass = Class.forName("com.lanmenix.env.CommunityBaseEnvTestConstants");
            mEnvConstants = (ICommunityBaseEnvConstants) envConstantsClass.newInstance();
        } catch (Exception e) {
            mEnvConstants = null;
        }

        if (mEnvConstants != null) {
            StateManager.getInstance().setState(1);
            return;
        }

        try {
            Class envConstantsClass = Class.forName("com.lanmenix.env.CommunityBaseEnvPreConstants");
            mEnvConstants = (ICommunityBaseEnvConstants) envConstantsClass.newInstance();
        } catch (Exception e) {
            mEnvConstants = null;
        }

        if (mEnvConstants != null) {
            StateManager.getInstance().setState(2);
            return;
        }

        StateManager.getInstance().setState(0);
    }

    /**
     * Change the region.
     *
     * @param country
     */
    public void changeRegion(String country) {
        // The country code must be saved first, because changeLanguage and refreshBaseUrl read it
        // to build the new locale and base URL.
        LanguageHelper.get().saveCountryCode(country);
        LanguageHelper.get().changeLanguage();
        NetworkHelper.get().refreshBaseUrl();

        clearMemeList();//国家环境切换之后，需要清空列表

    }

    /**
     * Change the code of region .
     */
    public void changeRegionToIndia() {
        changeRegion("IN");
    }

    public void changeRegionToChina() {
        changeRegion("CN");
    }

    public void clearMemeList() {

        MemeManager.get().clearMemeList();
    }

    /**
     * Creates an empty anonymous listener when none was set, so callers never get null.
     * setActivityStartListener can replace it later.
     */
    public OnActivityStartListener getActivityStartListener() {
        if (mActivityStartListener == null) {
            mActivityStartListener = new OnActivityStartListener() {
            };
        }
        return mActivityStartListener;
    }

    public CommonFunctionListener getCommonFunctionListener() {
        if (mCommonFunctionListener == null) {
            mCommonFunctionListener = new CommonFunctionListener() {
            };
        }
        return mCommonFunctionListener;
    }

    /**
     * Builds a new list on each call. mChannel is read at call time, so a call made before init
     * sends "community".
     */
    public List<Interceptor> getInterceptors() {
        List<Interceptor> result = new ArrayList<>();
        result.add(new DefaultHttpHeaderInterceptor(mChannel));
        result.add(new HeaderUserInfoInterceptor());
        return result;
    }

    /**
     * 获取Access Token
     * @return
     */
    public String getToken() {
        return mToken;
    }

    /**
     * Init sdk resources.
     *
     * @param application {@link Application}
     */
    public void init(Application application) {
        if (application == null) {
            throw new NullPointerException("Application can not be null");
        }
        HandlerUtil.post(() -> {
            RmPathManager.get().init(application);
        });
        AppContextHolder.setContext(application);
        initEnv();
        initChannel();
        ResHelper.init(application);
    }

    /**
     * 初始化依赖网络的SDK
     *
     * @param interceptors
     */
    public void initNeedNetworkSdk(List<Interceptor> interceptors) {
        NetworkManager.get().initServiceWithInterceptors(CommunityEnvHelper.get().getCommunityApiHost(), interceptors, null);
        ImageLoader2.getInstance().addUrlDealer(new RmCommunityCommonToWebpListener());

        OppoAnalyticsUtil.init(AppContextHolder.getApplication(), true);
        OppoAnalyticsUtil.initDUID();
        ConnectivityHelper.init(AppContextHolder.getContext());
    }

    public void logout() {
        // The token is reset to an empty string, not null, so getToken returns "" after a logout.
        mToken = "";
        UserRepository.get().logOut();
    }

    public void setActivityStartListener(OnActivityStartListener activityStartListener) {
        mActivityStartListener = activityStartListener;
    }

    public void setCommonFunctionListener(CommonFunctionListener listener) {
        mCommonFunctionListener = listener;
    }

    /**
     * 设置Token
     *
     * @param token:     Token
     * @param fromCache: true代表是内部登录,不需要外部再进行调用 false 需要外部强制登录
     */
    public void setOppoToken(String token, boolean fromCache) {

        if (!TextUtils.isEmpty(mToken)) {
            logout();
        }
        mToken = token;

        if (TextUtils.isEmpty(token)) {
            logout();
        } else if (!fromCache){
            // 如果Token从外部传入，需要走一遍登录流程，内部不走
            mLoginPresent.sdkLogin();
        }
    }

    public void setShareListener(IShareListener listener) {

        CommunityShareHelper.get().setShareListener(listener);
    }

    /**
     * 启动登录页入口
     *
     * @param activity
     */
    public void startLoginActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (!ChannelChecker.getInstance().isRealmeChannel()) {
            SdkLoginActivity.start(activity);
        } else {
            getActivityStartListener().startLoginActivity(activity);
        }
    }
}
