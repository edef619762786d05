/*
 * Presenter behind the main tab screen. It builds the six tab fragments and tracks the current and
 * previous tab, which drive switch animations and back handling. It also routes push, notification
 * and deep-link intents to their target pages. At model setup it loads saved state, subscribes to
 * bus events and starts the account check, which chains token save, server auth, IM account fetch
 * and push refresh. Startup checks each call the data source and report back through the view: app
 * update then advertise, login guide then membership popup, agreement change, and discontinuation
 * notice. Every async callback rechecks mView, and onDestroy releases the bus subscriptions and
 * the logout callback.
 */
package com.lanmenix.store.home.present;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.platform.usercenter.account.ams.ILogoutCallback;
import com.lanmenix.account.AuthResult;
import com.lanmenix.account.RealmeAccountManager;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.network.entity.DownloadInfoEntity;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.CryptoUtils;
import com.lanmenix.base.util.FileUtils;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.util.LoginStateHelper;
import com.lanmenix.player.im.IMManagerHelper;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.other.CommonFragmentCreateAnimationListener;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.RmSdkInitializer;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.app.entity.ResponseEntity;
import com.lanmenix.store.common.other.RmActivityStartHelper;
import com.lanmenix.store.common.other.AppVersionHelper;
import com.lanmenix.store.common.push.PushHelper;
import com.lanmenix.store.common.push.entity.PushEntity;
import com.lanmenix.store.common.statistics.helper.RmStatisticsHelper;
import com.lanmenix.store.home.constract.MainContract;
import com.lanmenix.store.home.model.data.MainDataSource;
import com.lanmenix.store.home.model.entity.AdvertiseEntity;
import com.lanmenix.store.home.model.entity.DiscontinuationNoticeEntity;
import com.lanmenix.store.home.view.MineFragment;
import com.lanmenix.store.setting.model.entity.SettingCheckUpdateEntity;
import com.lanmenix.store.user.model.data.UserDataSource;
import com.lanmenix.store.user.model.entity.AuthEntity;
import com.lanmenix.store.user.model.entity.UserEntity;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.entity.ImUserAccount;
import com.rm.store.common.entity.UtmEntity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.common.other.ImMessageHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.home.model.entity.HomeLoginGuideConfigEntity;
import com.rm.store.home.model.entity.HomeMembershipPopupEntity;
import com.rm.store.home.model.entity.MainSettingAgreementChangeEntity;
import com.rm.store.home.model.entity.MainSettingEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import store.network.ResultCallback;

/**
 * 主页面逻辑处理类
 */
public class MainPresent extends MainContract.Present {
    private final static String TAG = MainPresent.class.getSimpleName();
    /**
     * Serves the server auth call in autoLogin and the IM account request in getImAccount; the
     * other server calls go through mDataSource.
     */
    private UserDataSource mUserDataSource;
    // 当前选中标签位置
    private int mTabPosition = -1;
    // 当前选中标签的前一个位置
    private int mTabLastPosition = -1;
    // 用户登出
    private ILogoutCallback mAccountLogoutCallback;
    // 应用新版本
    private Disposable mAppNewVersionDisposable;
    // 切换国家
    private Disposable mChangeLanguageDisposable;
    // 用户登录
    private Disposable mLoginDisposable;
    // 发现视频分页数据获取成功，用于控制发现引导的显示
    private Disposable mDiscoverVideoTabDataGetSuccessDisposable;
    // 推荐视频分页数据获取成功，用于控制发现引导的显示
    private Disposable mDiscoverRecommendTabDataGetSuccessDisposable;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; because it starts
     * at zero, the first press on tab 0 always falls outside the 2000 ms window.
     */
    private long mLastOnBackPressedTime;
    /**
     * Mirrors the saved flag under main_discover_discover_showed, so the discover guide shows at
     * most once across launches.
     */
    private boolean mIsShowedDiscoverGuide;
    /**
     * Set from the isShowAdvertise intent extra in dealIntentJump; when true, getLoginGuide forces
     * showLoginPage off.
     */
    private boolean mIsShowedAdvertise;
    // 是否需要请求用户入会引导弹框数据
    private boolean mIsNeedRequestJoinMembershipPopup;
    // 登录引导是否是第一次请求
    private boolean mLoginGuideIsRequestFirst = true;
    // 当前需要保留的广告文件名
    private final ArrayList<String> mAdvertiseFileNames = new ArrayList<>();

    /**
     * Registers the account logout callback at construction; onDestroy unregisters it.
     */
    public MainPresent(MainContract.View view) {
        super(view);
        initBroadcastReceiver(view);
    }

    /**
     * Sets things up in this order: data sources, the discover-guide flag, bus subscriptions, the
     * animation listener, then the login check and the channel statistics report.
     */
    @Override
    protected void initModel() {
        super.initModel();
        // Later calls cast mDataSource to MainContract.DataSource, so it must stay a type that
        // implements that contract.
        mDataSource = new MainDataSource();
        mUserDataSource = new UserDataSource();
        // Loaded before initRxBus subscribes, so a discover-tab event that arrives early already
        // sees whether the guide was shown.
        mIsShowedDiscoverGuide = PreferenceHelper.getInstance().getBoolean("main_discover_discover_showed", false);
        initRxBus();
        initFragmentCreateAnimationListener();

        // Starts the async login chain; its success path ends in autoLogin, which posts user_login
        // and so reaches the subscription made just above.
        checkLoginStatus();
        RmSdkInitializer.getInstance().reportChannelStatistics();
    }

    /**
     * 初始化通知
     */
    @Override
    public void initRxBus() {
        // The payload is ignored; the red dot is redrawn from the session's stored new-version
        // flag, which checkAppUpdate sets.
        mAppNewVersionDisposable = RxBus.getInstance().subscribeKeyType("has_new_version", Boolean.class, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean hasNewVersion) {
                if (mView != null) {
                    mView.refreshDotView(UserSessionManager.getInstance().hasNewVersion());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        mChangeLanguageDisposable = RxBus.getInstance().subscribeKeyType("country_change", Boolean.class, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean mode) {
                // Only a true payload acts: the tab goes back to home first, then the view is
                // asked to recreate for the new country.
                if (mView != null && mode) {
                    changeTab(0, false);
                    mView.needRecreate();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        mLoginDisposable = RxBus.getInstance().subscribeKey("user_login", new Consumer<String>() {
            @Override
            public void accept(String aString) {
                // Coins are checked only when a login event arrives and the session really holds a
                // user.
                if (UserSessionManager.getInstance().isLoggedIn()) {
                    checkIsFirstLoginGetCoins();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        // This subscription and the recommend one below both lead to checkDiscoverGuideIsShowed,
        // which acts only on its first call ever, so whichever tab loads data first triggers the
        // guide.
        mDiscoverVideoTabDataGetSuccessDisposable = RxBus.getInstance().subscribeKey("community_discover_video_tab_data_get_success", new Consumer<String>() {
            @Override
            public void accept(String aString) {
                checkDiscoverGuideIsShowed();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        mDiscoverRecommendTabDataGetSuccessDisposable = RxBus.getInstance().subscribeKey("store_recommend_video_tab_data_get_success", new Consumer<String>() {
            @Override
            public void accept(String aString) {
                checkDiscoverGuideIsShowed();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    /**
     * 初始化跨模块的广播
     *
     * @param view UI回调
     */
    @Override
    public void initBroadcastReceiver(MainContract.View view) {
        //用户登出
        if (mAccountLogoutCallback != null) {
            // Unregistering the previous callback first stops repeated calls from stacking several
            // logout listeners.
            RealmeAccountManager.getInstance().unregisterLogoutCallback(mAccountLogoutCallback);
            mAccountLogoutCallback = null;
        }
        mAccountLogoutCallback = new ILogoutCallback() {
            @Override
            public void onLogout() {
                LogUtil2.info(TAG, "account logout");
                // A logout on the account side clears the local session.
                UserSessionManager.getInstance().logout2();
            }
        };
        RealmeAccountManager.getInstance().registerLogoutCallback(mAccountLogoutCallback);
    }

    /**
     * 初始化跳转动画
     */
    @Override
    public void initFragmentCreateAnimationListener() {
        // The listener is registered on a shared helper, so the tab fragments get their switch
        // animations from this presenter's tab fields.
        RmStoreCommonHelper.get().setOnMainFragmentCreateAnimationListener(new CommonFragmentCreateAnimationListener() {

            @Override
            public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
                // No animation is given before the first tab is selected or when the tab did not
                // change. The direction compares the previous and current positions, which
                // changeTab updates right after calling changeTabView. Going from tab 1 to tab 3
                // (1 < 3) gives left_enter for the entering fragment and left_exit for the leaving
                // one, while going from 3 to 1 gives the right pair.
                if (getTabPosition() < 0) {
                    return null;
                }
                if (getTabPosition() == mTabLastPosition) {
                    return null;
                }
                int resourceId;
                if (enter) {
                    if (mTabLastPosition < getTabPosition()) {
                        resourceId = R.anim.main_activity_fragment_left_enter;
                    } else {
                        resourceId = R.anim.main_activity_fragment_right_enter;
                    }
                } else {
                    if (mTabLastPosition < getTabPosition()) {
                        resourceId = R.anim.main_activity_fragment_left_exit;
                    } else {
                        resourceId = R.anim.main_activity_fragment_right_exit;
                    }
                }
                // The view is cast to Context, so the view implementation must be a Context, such
                // as the activity.
                return AnimationUtils.loadAnimation((Context) mView, resourceId);
            }
        });
    }

    /**
     * 获取fragment数组
     */
    @Override
    public ArrayList<Fragment> getFragmentsByBundle(FragmentManager fragmentManager, Bundle bundle) {
        Fragment fragmentHome;
        Fragment fragmentCategory;
        Fragment fragmentDiscover;
        Fragment fragmentCart;
        Fragment fragmentService;
        MineFragment fragmentMine;

        // A null bundle means a fresh start, so every fragment is created new. Otherwise the
        // helpers get the FragmentManager, so fragments the system restored are reused instead of
        // duplicated.
        if (bundle == null) {
            // 不需要回收fragment
            fragmentHome = RmStoreCommonHelper.get().getHomeFragment(null, value -> {
                // The home fragment passes main settings as a JSON string. An empty string is
                // ignored, and a parsed result both refreshes the view and drives the
                // agreement-change check.
                if (!TextUtils.isEmpty(value)) {
                    MainSettingEntity mainSettingEntity = JsonUtil2.fromJson(value, MainSettingEntity.class);
                    if (mView != null) {
                        mView.refreshMainSetting(mainSettingEntity);
                    }
                    checkAgreementChangeState(mainSettingEntity);
                }
            });
            fragmentCategory = RmStoreCommonHelper.get().getCategoryFragment(null);
            fragmentDiscover = RmStoreCommonHelper.get().getDiscoverFragment(null);
            // The cart fragment reports its item count for the badge and can ask for a tab switch,
            // which goes through changeTab with all its login and range rules.
            fragmentCart = RmStoreCommonHelper.get().getCartFragment(null, value -> {
                if (mView != null) {
                    mView.refreshCartTotalCountView(value);
                }
            }, position -> changeTab(position, false));
            fragmentService = RmStoreCommonHelper.get().getServiceFragment(null);
            fragmentMine = new MineFragment();
        } else {
            // 需要结合fragmentManager回收fragment
            fragmentHome = RmStoreCommonHelper.get().getHomeFragment(fragmentManager, value -> {
                if (!TextUtils.isEmpty(value)) {
                    MainSettingEntity mainSettingEntity = JsonUtil2.fromJson(value, MainSettingEntity.class);
                    if (mView != null) {
                        mView.refreshMainSetting(mainSettingEntity);
                    }
                    checkAgreementChangeState(mainSettingEntity);
                }
            });
            fragmentCategory = RmStoreCommonHelper.get().getCategoryFragment(fragmentManager);
            fragmentDiscover = RmStoreCommonHelper.get().getDiscoverFragment(fragmentManager);
            fragmentCart = RmStoreCommonHelper.get().getCartFragment(fragmentManager, integer -> {
                if (mView != null) {
                    mView.refreshCartTotalCountView(integer);
                }
            }, position -> changeTab(position, false));
            fragmentService = RmStoreCommonHelper.get().getServiceFragment(fragmentManager);
            // MineFragment is looked up by its class-name tag, so it must have been added with
            // that tag for restoration to find it; otherwise a new one is created.
            fragmentMine = (MineFragment) fragmentManager.findFragmentByTag(MineFragment.class.getName());
            if (fragmentMine == null) {
                fragmentMine = new MineFragment();
            }
        }

        // List order fixes the tab indexes used everywhere else: 0 home, 1 category, 2 discover, 3
        // cart, 4 service, 5 mine. changeTab accepts exactly 0 to 5.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(fragmentHome);
        fragments.add(fragmentCategory);
        fragments.add(fragmentDiscover);
        fragments.add(fragmentCart);
        fragments.add(fragmentService);
        fragments.add(fragmentMine);
        return fragments;
    }

    /**
     * 切换tab
     *
     * @param tabPosition tab位置
     * @param isRefresh   是否刷新
     */
    @Override
    public void changeTab(int tabPosition, boolean isRefresh) {
        if (mView == null) {
            return;
        }
        // Out-of-range requests are dropped, such as -1 from a missing intent extra.
        if (tabPosition < 0 || tabPosition > 5) {
            return;
        }
        // Re-selecting the current tab never switches. With isRefresh set on home (0) or discover
        // (2), it sends a click-again message to that tab instead.
        if (mTabPosition == tabPosition) {
            if (isRefresh && (mTabPosition == 0 || mTabPosition == 2)) {
                RmStoreCommonHelper.get().sendMainTabBtnClickAgainMsg(mTabPosition);
            }
            return;
        }
        // Cart (3) needs a logged-in user; otherwise the view goes to login and both tab fields
        // stay unchanged.
        if (!UserSessionManager.getInstance().isLoggedIn() && tabPosition == 3) {
            // 跳转到登录页
            mView.toLogin();
            return;
        }
        // The view gets the old and new positions before the fields move, so on the very first
        // switch the old position it sees is -1.
        mView.changeTabView(mTabPosition, tabPosition);
        mTabLastPosition = mTabPosition;
        mTabPosition = tabPosition;
    }

    /**
     * 检验登录状态
     */
    @Override
    public void checkLoginStatus() {
        // The session is cleared first, so the app runs as logged out until the account check
        // below restores a token. Every failure path clears it again and refreshes the push token.
        UserSessionManager.getInstance().logout2();
        try {
            RealmeAccountManager.getInstance().getAuthState(isLogin -> {
                if (!isLogin) {
                    UserSessionManager.getInstance().logout2();
                    PushHelper.get().refreshPushToken();
                    //上报登录结果
                    onLoginResultStatistic(-1);
                } else {
                    // The stored token is fetched only when the account side reports a login. The
                    // result code is reported as it is, or as -1 when no result comes back, the
                    // same value the logged-out branch reports.
                    RealmeAccountManager.getInstance().getOldToken((Context) mView, loginResult -> {
                        if (loginResult == null) {
                            onLoginResultStatistic(-1);
                        } else {
                            onLoginResultStatistic(loginResult.code);
                        }
                        // The token is accepted only with the token result code and a non-empty
                        // token. It must be saved before autoLogin runs, because autoLogin returns
                        // early unless the session counts as logged in.
                        if (loginResult != null && loginResult.code == AuthResult.CODE_TOKEN && !TextUtils.isEmpty(loginResult.token)) {
                            // 登录成功，进行if鉴权
                            UserSessionManager.getInstance().saveToken(loginResult.token);
                            autoLogin();
                            getImAccount();
                            PushHelper.get().refreshPushToken();
                            RmStoreCommonHelper.get().refreshMessageListData();
                        } else {
                            UserSessionManager.getInstance().logout2();
                            PushHelper.get().refreshPushToken();
                        }
                    });
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * 自动登录鉴权
     */
    @Override
    public void autoLogin() {
        if (mView == null) {
            return;
        }
        // A session with no token is cleared and no auth request is sent.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            UserSessionManager.getInstance().logout2();
            return;
        }
        mUserDataSource.auth(new ResultCallback<ResponseEntity>() {
            @Override
            public void onEmpty() {
                super.onEmpty();
                UserSessionManager.getInstance().logout2();
            }

            @Override
            public void onError(String error, int errorCode) {
                super.onError(error, errorCode);
                UserSessionManager.getInstance().logout2();
            }

            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                if (mView == null) {
                    return;
                }
                // A body that fails to parse is treated like an empty response, so the session is
                // cleared through onEmpty.
                AuthEntity authEntity = JsonUtil2.fromJson(responseEntity.getStringData(), AuthEntity.class);
                if (authEntity == null) {
                    onEmpty();
                    return;
                }
                // Only the auth fields copied here reach the stored user; anything else in
                // AuthEntity is dropped.
                UserEntity userEntity = new UserEntity();
                userEntity.userName = authEntity.userName;
                userEntity.userId = authEntity.userId;
                userEntity.uniqueNo = authEntity.uniqueNo;
                userEntity.userIdEncrypt = authEntity.userIdEncrypt;
                userEntity.userNameEncrypt = authEntity.userNameEncrypt;
                userEntity.encryptExpireTimeMillis = authEntity.encryptExpireTimeMillis;
                UserSessionManager.getInstance().setUserInfo(userEntity);
                // 登录成功
                RxBus.getInstance().postKey("user_login");
                RxBus.getInstance().postKey("user_login_state_change");
                // 刷新通用业务状态
                RmStoreCommonHelper.get().refreshByLoginStateChange();
                RmStoreCommonHelper.get().refreshCart();
                LoginStateHelper.setState(3);
            }
        });
    }

    /**
     * 上报登录结果
     *
     * @param loginResultCode 登录结果码
     */
    private void onLoginResultStatistic(int loginResultCode) {
        // Login results are reported under loginResultV2 with type 0 and the result code as text;
        // for example, -1 becomes "-1".
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", UserSessionManager.getInstance().isLoggedIn())
                .put("type", "0")
                .put("result", String.valueOf(loginResultCode))
                .build();
        RmStatisticsHelper.getInstance().onEvent("loginResultV2", "common", params);
    }

    /**
     * 处理跳转
     */
    @Override
    public void dealIntentJump(Intent intent, Activity activity) {
        if (mView == null) {
            return;
        }
        if (intent == null || activity == null) {
            return;
        }
        String pushId = intent.getStringExtra("push_id");
        String pushSourceType = intent.getStringExtra("push_source_type");
        PushEntity pushEntity = intent.getParcelableExtra("push_entity");
        // messageNo若不为空，该跳转是通知栏跳转，需要更新消息状态
        String messageNo = intent.getStringExtra("messageNo");
        String redirectType = intent.getStringExtra("redirectType");
        String resource = intent.getStringExtra("resource");
        String extra = intent.getStringExtra("extra");
        // tabPosition大于等于0，表示需要切换tab
        int tabPosition = intent.getIntExtra("tabPosition", -1);
        // 内部选中tab
        int tabInnerChoicePosition = intent.getIntExtra("tabPositionInnerChoice", 0);
        // 是否展示了广告
        mIsShowedAdvertise = intent.getBooleanExtra("isShowAdvertise", false);
        // A push id marks that push message as handled, whichever branch then opens a page.
        if (!TextUtils.isEmpty(pushId)) {
            RmStoreCommonHelper.get().updatePushMessageStatus(pushId, pushSourceType);
        }
        // A push entity takes priority and returns at once, so deep-link data, tabPosition and the
        // inner tab choice in the same intent are ignored. A messageNo alone only updates the
        // message status and falls through.
        if (pushEntity != null) { //push跳转
            RmActivityStartHelper
                    .get()
                    .start(activity, pushEntity.redirectType, pushEntity.resource, pushEntity.getExtra(), "push");
            return;
        } else if (!TextUtils.isEmpty(messageNo)) {
            RmStoreCommonHelper.get().updatePushMessageStatus(messageNo, pushSourceType);
        }
        Uri uri = intent.getData();
        // Explicit redirectType and resource extras win over the intent's data URI, and both must
        // be non-empty.
        if (!TextUtils.isEmpty(redirectType) && !TextUtils.isEmpty(resource)) {
            RmActivityStartHelper.get().start(activity, redirectType, resource, extra, "advertise");
        } else if (uri != null) {
            try {
                String redirectTypeT = uri.getQueryParameter("redirectType");
                String resourceT = uri.getQueryParameter("resource");
                if (!TextUtils.isEmpty(resourceT)) {
                    resourceT = URLDecoder.decode(resourceT, "utf-8");
                }
                String backUrl = uri.getQueryParameter("back_url");
                if (!TextUtils.isEmpty(backUrl)) {
                    backUrl = URLDecoder.decode(backUrl, "utf-8");
                }
                String paramsExtra = uri.getQueryParameter("extra");
                JSONObject jsonObject;
                // The extra passed on is always a JSON object carrying isShowAppStoreBack, which
                // is true only when back_url equals the fixed value below. A value containing a
                // brace is parsed as JSON; anything else becomes a SKU id, so extra=12345 gives
                // {"defaultSkuId":"12345","isShowAppStoreBack":false}.
                if (TextUtils.isEmpty(paramsExtra)) {
                    jsonObject = new JSONObject();
                    jsonObject.put("isShowAppStoreBack", "oaps://mk/backflow".equals(backUrl));
                } else {
                    paramsExtra = URLDecoder.decode(paramsExtra, "utf-8");
                    if (paramsExtra.contains("{")) {
                        jsonObject = JSON.parseObject(paramsExtra);
                    } else {
                        jsonObject = new JSONObject();
                        jsonObject.put("defaultSkuId", paramsExtra);
                    }
                    jsonObject.put("isShowAppStoreBack", "oaps://mk/backflow".equals(backUrl));
                }
                extra = jsonObject.toString();
                String utmCode = uri.getQueryParameter("utmCode");
                if (!TextUtils.isEmpty(utmCode)) {
                    utmCode = URLDecoder.decode(utmCode, "utf-8");
                }
                String utmSource = uri.getQueryParameter("utmSource");
                if (!TextUtils.isEmpty(utmSource)) {
                    utmSource = URLDecoder.decode(utmSource, "utf-8");
                }
                String utmPid = uri.getQueryParameter("utmPid");
                if (!TextUtils.isEmpty(utmPid)) {
                    utmPid = URLDecoder.decode(utmPid, "utf-8");
                }
                // UTM values are cached with the current time only when at least one of them is
                // present, so a link without UTM keeps the previous cache.
                if (!TextUtils.isEmpty(utmCode) || !TextUtils.isEmpty(utmSource) || !TextUtils.isEmpty(utmPid)) {
                    PreferenceHelper.getInstance().putString("store_utm_cache", JsonUtil2.toJson(new UtmEntity(utmCode, utmSource, utmPid, System.currentTimeMillis())));
                }
                // The page opens only when both redirectType and resource are present; missing UTM
                // values are reported as default in the dpLinkOpenAppV2 event.
                if (!TextUtils.isEmpty(redirectTypeT) && !TextUtils.isEmpty(resourceT)) {
                    String pageTitle = RmStoreActivityStartHelper.get().getLogTag(redirectTypeT, resourceT);
                    HashMap<String, String> param = StatisticsParamsBuilder.getInstance().buildClickEvent(pageTitle, StoreUserSession.getInstance().isLoggedIn())
                            .put("redirectType", redirectTypeT)
                            .put("resource", resourceT)
                            .put("utmCode", TextUtils.isEmpty(utmCode) ? "default" : utmCode)
                            .put("utmSource", TextUtils.isEmpty(utmSource) ? "default" : utmSource)
                            .put("utmPid", TextUtils.isEmpty(utmPid) ? "default" : utmPid)
                            .build();
                    RmStatisticsHelper.getInstance().onEvent("dpLinkOpenAppV2", "common", param);
                    RmActivityStartHelper.get().start(activity, redirectTypeT, resourceT, extra, "other");
                }
            } catch (Exception ex) {
            }
        }
        // Any exception from URI decoding or JSON parsing is swallowed above, so the tab switch
        // and the inner tab choice still apply.
        if (tabPosition >= 0) {
            changeTab(tabPosition, false);
        }
        // An inner tab choice of 0 is the default and is not posted; positive values go over the
        // bus for the discover tab to pick up.
        if (tabInnerChoicePosition > 0) {
            RxBus.getInstance().postKeyValue("store_main_discover_tab_inner_choice_tab_change", tabInnerChoicePosition);
        }
    }

    /**
     * 获取IM账号
     */
    @Override
    public void getImAccount() {
        if (mView == null) {
            return;
        }
        // IM is used only in the China region; elsewhere nothing is requested.
        if (!RegionHelper.get().isChina()) {
            return;
        }
        // Any existing IM session is logged out before the request and again after it, so the new
        // account never mixes with the previous user's session. The account is saved only when
        // both userId and userSig are set.
        if (IMManagerHelper.getInstance().isLoginOrLogging()) {
            IMManagerHelper.getInstance().logout(null);
        }
        mUserDataSource.getImAccount(new app.api.ResultCallback<ImUserAccount>() {
            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
            }

            @Override
            public void onSuccess(ImUserAccount entity) {
                if (mView == null) {
                    return;
                }
                if (IMManagerHelper.getInstance().isLoginOrLogging()) {
                    // 退出im
                    IMManagerHelper.getInstance().logout(null);
                }
                if (entity != null && !TextUtils.isEmpty(entity.userId) && !TextUtils.isEmpty(entity.userSig)) {
                    ImMessageHelper.saveImUserAccount(entity);
                }
            }
        });
    }

    /**
     * app有新版本
     */
    @Override
    public void appUpdateWithSelf(SettingCheckUpdateEntity settingCheckUpdateEntity) {
        if (mView == null) {
            return;
        }
        if (settingCheckUpdateEntity == null) {
            return;
        }
        // Nothing shows when no newer version exists or the user already skipped this exact
        // latestVersion. Otherwise the skip flag for that version is reset to false before the
        // dialog shows.
        if (!settingCheckUpdateEntity.haveNewVersion()) {
            return;
        }
        if (UserSessionManager.getInstance().isUpdateSkipped(settingCheckUpdateEntity.latestVersion)) {
            return;
        }
        UserSessionManager.getInstance().setSkipUpdate(false, settingCheckUpdateEntity.latestVersion);
        mView.showUpdateDialog(settingCheckUpdateEntity);
    }

    /**
     * 检测广告
     */
    @Override
    public void checkAdvertise() {
        if (mView == null) {
            return;
        }
        // The advertise check needs a non-empty app version key and is skipped without one.
        String appVersionKey = AppVersionHelper.getAppVersionKey();
        if (TextUtils.isEmpty(appVersionKey)) {
            return;
        }
        mDataSource.checkAdvertise(appVersionKey, new ResultCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity entity) {
                if (mView == null) {
                    return;
                }
                // Every path that does not find a current advertise writes an empty advertise_v2,
                // including when an extra agreement dialog is still pending, so an older cached
                // advertise is dropped.
                if (TextUtils.isEmpty(entity.getStringData())) {
                    PreferenceHelper.getInstance().putString("advertise_v2", "");
                    return;
                }
                AdvertiseEntity t = JsonUtil2.fromJson(entity.getStringData(), AdvertiseEntity.class);
                if (t != null && !TextUtils.isEmpty(t.imageUrl)) {
                    if (RmActivityStartHelper.get().isNeedShowUserAgreementAdditionalFunctionDialog()) {
                        PreferenceHelper.getInstance().putString("advertise_v2", "");
                        return;
                    }
                    // The time window includes both ends: with start 1000 and end 2000, any time
                    // from 1000 through 2000 stores the entity and starts the media and button
                    // downloads.
                    if (t.startTime <= System.currentTimeMillis() && t.endTime >= System.currentTimeMillis()) {
                        PreferenceHelper.getInstance().putString("advertise_v2", JsonUtil2.toJson(t));
                        downloadAdvertise(t.imageUrl, t.isMp4());
                        downloadAdvertise(t.buttonImageUrl, false);
                    } else {
                        PreferenceHelper.getInstance().putString("advertise_v2", "");
                    }
                } else {
                    PreferenceHelper.getInstance().putString("advertise_v2", "");
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 检测app升级
     */
    @Override
    public void checkAppUpdate() {
        if (mView == null) {
            return;
        }
        String appVersionKey = AppVersionHelper.getAppVersionKey();
        if (TextUtils.isEmpty(appVersionKey)) {
            return;
        }
        ((MainContract.DataSource) mDataSource).checkAppUpdate(appVersionKey, new ResultCallback<SettingCheckUpdateEntity>() {
            @Override
            public void onSuccess(SettingCheckUpdateEntity entity) {
                // checkAdvertise runs on success and on error, so the advertise check always
                // follows the update check; it runs before the view check here and rechecks the
                // view itself.
                checkAdvertise();
                if (mView == null) {
                    return;
                }
                if (entity == null) {
                    return;
                }
                // The new-version flag is stored even when false; the has_new_version dot refresh
                // reads it.
                UserSessionManager.getInstance().setHasNewVersion(entity.haveNewVersion());
                if (!entity.haveNewVersion()) {
                    return;
                }
                appUpdateWithSelf(entity);
            }

            @Override
            public void onError(String error) {
                checkAdvertise();
            }
        });
    }

    /**
     * 获取加入会员引导弹框数据
     */
    @Override
    public void getJoinMembershipPopupData() {
        if (mView == null) {
            return;
        }
        if (!mIsNeedRequestJoinMembershipPopup) {
            return;
        }
        // The flag is cleared before the request, so each arming from getLoginGuide gives at most
        // one request, even if onResume calls again while it is in flight. An error does not
        // re-arm it.
        mIsNeedRequestJoinMembershipPopup = false;
        ((MainContract.DataSource) mDataSource).getJoinMembershipPopupData(new ResultCallback<HomeMembershipPopupEntity>() {
            @Override
            public void onSuccess(HomeMembershipPopupEntity entity) {
                if (mView == null) {
                    return;
                }
                // The view always gets a call, and null means no popup.
                if (entity != null && entity.isShowMembershipDialog()) { //满足条件时才展示弹框
                    mView.showJoinMembershipPopupData(entity);
                } else {
                    mView.showJoinMembershipPopupData(null);
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                if (mView == null) {
                    return;
                }
                mView.showJoinMembershipPopupData(null);
            }
        });
    }

    /**
     * 获取登录引导
     */
    @Override
    public void getLoginGuide() {
        if (mView == null) {
            return;
        }
        // 非首次请求且已登录时，不再请求登录引导
        boolean showLoginGuide = !mLoginGuideIsRequestFirst ? !StoreUserSession.getInstance().isLoggedIn() : true;
        if (!showLoginGuide) {
            mView.showLoginGuide(null);
            return;
        }

        ((MainContract.DataSource) mDataSource).getLoginGuide(new ResultCallback<HomeLoginGuideConfigEntity>() {
            @Override
            public void onSuccess(HomeLoginGuideConfigEntity homeLoginGuideConfigEntity) {
                if (mView == null) {
                    return;
                }

                // showLoginPage is forced off in three cases: when the saved show date equals
                // today's formatted date, when an advertise was shown on entry, or on any request
                // after the first. This method only reads the date key.
                String lastData = PreferenceHelper.getInstance().getString("main_showed_login_page_date", "");
                String currentData = FormatUtil.formatDotDate(System.currentTimeMillis());
                // 判断今天是否已经显示过会员弹框
                if (homeLoginGuideConfigEntity != null && !TextUtils.isEmpty(lastData) && lastData.equals(currentData)) {
                    // 今天已经显示了加入会员页面，不再处理
                    homeLoginGuideConfigEntity.showLoginPage = false;
                }
                if (homeLoginGuideConfigEntity != null && mIsShowedAdvertise) {
                    //展示广告页面 ，登录页不再展示
                    homeLoginGuideConfigEntity.showLoginPage = false;
                }
                if (homeLoginGuideConfigEntity != null && !mLoginGuideIsRequestFirst) {
                    // 重新进入首页不再展示会员弹框
                    homeLoginGuideConfigEntity.showLoginPage = false;
                }
                // The first-request flag flips only once the response or error arrives, and that
                // is what lets onResume start calling this method.
                mLoginGuideIsRequestFirst = false;
                // The membership popup is armed from the config. It is requested now only for a
                // logged-in user; otherwise onResume requests it once the user is logged in.
                mIsNeedRequestJoinMembershipPopup = homeLoginGuideConfigEntity != null && homeLoginGuideConfigEntity.isNeedShowMembershipPopup();
                if (UserSessionManager.getInstance().isLoggedIn() && mIsNeedRequestJoinMembershipPopup) {
                    getJoinMembershipPopupData();
                }
                mView.showLoginGuide(homeLoginGuideConfigEntity);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                if (mView == null) {
                    return;
                }
                mLoginGuideIsRequestFirst = false;
                mView.showLoginGuide(null);
            }
        });
    }

    /**
     * 上报--加入会员引导弹框展示统计上报
     *
     * @param type 展示类型
     */
    public void onShowLoginPageStatistic(String type) {
        // Reports the login page display under showLoginPageV2 in the main category, with the
        // caller's type value.
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", UserSessionManager.getInstance().isLoggedIn())
                .put("type", type)
                .build();
        RmStatisticsHelper.getInstance().onEvent("showLoginPageV2", "main", params);
    }

    /**
     * 下载广告图片或mp4
     *
     * @param url   下载地址
     * @param isMp4 是否mp4
     */
    @Override
    public void downloadAdvertise(final String url, boolean isMp4) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Nothing is downloaded when there is no external pictures directory.
        if (AppContextHolder.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES) == null) {
            return;
        }
        String dirPath = AppContextHolder.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/advertise/";
        if (!FileUtils.exists(dirPath)) {
            FileUtils.createDirs(dirPath);
        }

        // The file name is the MD5 of the URL plus a suffix: .b for a video URL, .a otherwise, and
        // .cc whenever isMp4 is set, which overrides both. The .cc suffix later decides whether
        // the file is checked by its video duration.
        String fileExtension = AppVersionHelper.isVideoUrl(url) ? ".b" : ".a";
        if (isMp4) {
            fileExtension = ".cc";
        }
        final String fileName = CryptoUtils.md5(url) + fileExtension;
        // The name is registered before clearAdvertiseDir runs, so this download's own file and
        // temp file survive the cleanup. The list only grows during this presenter's life.
        if (!mAdvertiseFileNames.contains(fileName)) {
            mAdvertiseFileNames.add(fileName);
        }
        final String filePath = dirPath + fileName;
        final String tempFilePath = filePath + ".temp";
        // An existing final file means an earlier download was completed and checked, so nothing
        // is fetched.
        if (FileUtils.exists(filePath)) {
            // 文件已经存在
            return;
        }
        // 清除垃圾数据
        clearAdvertiseDir(dirPath);
        // Data goes to a .temp path and is renamed to the final name only after a check, so a
        // partial file never passes the exists test above.
        NetworkManagerHolder.getInstance().downloadInfo(url, tempFilePath).subscribe(new Consumer<DownloadInfoEntity>() {
            @Override
            public void accept(DownloadInfoEntity entity) {
                if (entity != null && entity.isDownloadEnd()) {
                    ImageInfo imageInfo = new ImageInfo(url);
                    // When a size is known for the URL, the temp file is renamed only if its size
                    // matches exactly; on a mismatch it stays as .temp.
                    if (imageInfo.getSize() > 0) {
                        if (imageInfo.getSize() == FileUtils.getFileSize(tempFilePath)) {
                            FileUtils.renameFile(tempFilePath, fileName);
                        }
                        return;
                    }
                    // 取不到图片大小时，非mp4文件直接重命名
                    if (!fileName.endsWith(".cc")) {
                        FileUtils.renameFile(tempFilePath, fileName);
                        return;
                    }
                    // For .cc files the duration is read on an io thread. A positive duration
                    // renames the file, while zero or missing metadata leaves the temp file in
                    // place. The emitted result is not used.
                    Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> emitter) {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(tempFilePath);
                            String videoDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            long duration = 0;
                            if (!TextUtils.isEmpty(videoDuration)) {
                                duration = Long.parseLong(videoDuration);
                            }
                            // 根据视频时长来验证文件存在
                            if (duration > 0) {
                                FileUtils.renameFile(tempFilePath, fileName);
                                emitter.onNext(Boolean.TRUE);
                            } else {
                                emitter.onNext(Boolean.FALSE);
                            }
                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean t) {

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                }
                            });
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * 清除广告目录中不再需要的文件
     *
     * @param dirPath 目录
     */
    private void clearAdvertiseDir(String dirPath) {
        // Each name loses a trailing .temp (5 characters) before the lookup, so x.a.temp is kept
        // whenever x.a is registered. Every other file in the directory is deleted.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".temp")) {
                name = name.substring(0, name.length() - 5);
            }
            if (!mAdvertiseFileNames.contains(name)) {
                file.delete();
            }
        }
    }

    /**
     * 获取tab position
     */
    public int getTabPosition() {
        return mTabPosition;
    }

    /**
     * 检查并展示发现引导
     */
    @Override
    public void checkDiscoverGuideIsShowed() {
        if (mView == null) {
            return;
        }
        // One-shot: the in-memory flag and its saved value are set before the view shows the
        // guide, so later events from either discover tab do nothing.
        if (mIsShowedDiscoverGuide) {
            return;
        }
        mIsShowedDiscoverGuide = true;
        PreferenceHelper.getInstance().putBoolean("main_discover_discover_showed", true);
        mView.showDiscoverGuidView();
    }


    /**
     * 点击back
     */
    @Override
    public void onBackPressed() {
        if (mView == null) {
            return;
        }
        // Back from any other tab returns to home first. On home, a press more than 2000 ms after
        // the last recorded one shows the prompt and records the time, while a press within 2000
        // ms passes true to the view. Presses at 10000 and 11500 ms give false then true; presses
        // at 10000 and 12500 give false twice.
        if (mTabPosition != 0) {
            changeTab(0, false);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mLastOnBackPressedTime > 2000L) {
            mView.showDoubleExitApp(false);
            mLastOnBackPressedTime = currentTimeMillis;
        } else {
            mView.showDoubleExitApp(true);
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        // Repeat login-guide requests start only after the first getLoginGuide call has completed.
        if (!mLoginGuideIsRequestFirst) {
            getLoginGuide();
        }
        // 应用回到前台，判断是否可以展示用户入会引导弹框
        if (UserSessionManager.getInstance().isLoggedIn() && mIsNeedRequestJoinMembershipPopup) {
            // Covers a user who logged in after the guide armed the popup; the flag is cleared
            // inside, so this fires once.
            getJoinMembershipPopupData();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // All five bus subscriptions are released and nulled and the logout callback is
        // unregistered, so events after destroy no longer reach this presenter.
        RxBus.getInstance().disposeAll(
                mAppNewVersionDisposable,
                mChangeLanguageDisposable,
                mLoginDisposable,
                mDiscoverVideoTabDataGetSuccessDisposable,
                mDiscoverRecommendTabDataGetSuccessDisposable);
        mAppNewVersionDisposable = null;
        mChangeLanguageDisposable = null;
        mLoginDisposable = null;
        mDiscoverVideoTabDataGetSuccessDisposable = null;
        mDiscoverRecommendTabDataGetSuccessDisposable = null;
        if (mAccountLogoutCallback != null) {
            RealmeAccountManager.getInstance().unregisterLogoutCallback(mAccountLogoutCallback);
            mAccountLogoutCallback = null;
        }
    }

    /**
     * 检测协议是否变更状态--基于引导页配置中获取
     *
     * @param entity 主页配置
     */
    @Override
    public void checkAgreementChangeState(MainSettingEntity entity) {
        // Called with the main settings each time the home fragment delivers them.
        if (entity == null) {
            return;
        }
        if (entity.safeChangePopup == null) {
            return;
        }
        // The popup applies only when its time is positive and not in the future, and at least one
        // of the user agreement or privacy policy has changed.
        if (entity.safeChangePopup.time <= 0) {
            return;
        }
        if (entity.safeChangePopup.time > System.currentTimeMillis()) {
            return; //比当前时间大 暂不显示
        }
        if (!entity.safeChangePopup.userAgreement && !entity.safeChangePopup.privacyPolicy) {
            return; //用户协议和隐私协议都没有修改 无需显示
        }
        // In debug mode the time is stored and the dialog never shows. Otherwise, a stored time
        // equal to the popup time means the dialog was already shown, and a stored 0 means it
        // never was. This method writes that key only in debug mode.
        if (AppVersionHelper.isDebugMode) {
            // 仅记录时间戳，不展示
            PreferenceHelper.getInstance().putLong("show_agreement_change_dialog", entity.safeChangePopup.time);
            return;
        } else {
            //本地匹配下后台返回的时间戳
            long lastTime = PreferenceHelper.getInstance().getLong("show_agreement_change_dialog", 0);
            if (lastTime > 0 && lastTime == entity.safeChangePopup.time) {
                return;  //时间戳相同，表示已展示过，无需二次展示
            }
        }
        if (mView != null) {
            mView.showAgreementChangeDialog(entity.safeChangePopup);
        }
    }

    /**
     * 停用通知，上报用户操作
     *
     * @param id     通知id
     * @param action 用户操作类型
     */
    @Override
    public void recordDiscontinuationNoticeOperation(long id, byte action) {
        if (mView == null) {
            return;
        }
        // Id 0 is treated as no notice, the same as in checkDiscontinuationNotice; the response is
        // ignored.
        if (id == 0) {
            return;
        }
        ((MainContract.DataSource) mDataSource).recordDiscontinuationNoticeOperation(id, action, new ResultCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity obj) {

            }
        });
    }

    /**
     * 检测停用通知
     */
    @Override
    public void checkDiscontinuationNotice() {
        if (mView == null) {
            return;
        }
        ((MainContract.DataSource) mDataSource).checkDiscontinuationNotice(new ResultCallback<DiscontinuationNoticeEntity>() {
            @Override
            public void onSuccess(DiscontinuationNoticeEntity entity) {
                if (mView == null) {
                    return;
                }
                // The shown state is kept per notice id by appending the id to the key. For
                // example, id 7 uses discontinuation_notice_dialog_is_showed7, so a new notice
                // still shows after an older one. The key is set after the dialog is requested.
                if (entity == null || entity.id == 0) {
                    return;
                }
                //按通知id判断是否已展示
                boolean showed = PreferenceHelper.getInstance().getBoolean("discontinuation_notice_dialog_is_showed" + entity.id, false);
                if (showed) {
                    return;  //已展示过 无需二次展示
                }
                mView.showDiscontinuationNoticeDialog(entity);
                PreferenceHelper.getInstance().putBoolean("discontinuation_notice_dialog_is_showed" + entity.id, true);
            }
        });
    }


    /**
     * 检测是否首次登录获取益币
     */
    @Override
    public void checkIsFirstLoginGetCoins() {
        // Reached from the user_login bus event; the response body is read as a plain number of
        // coins.
        if (mView == null) {
            return;
        }
        ((MainContract.DataSource) mDataSource).checkIsFirstLoginGetCoins(new ResultCallback<ResponseEntity>() {

            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                if (mView == null) {
                    return;
                }
                // Only a body without a brace is parsed as an Integer. "20" shows a toast for 20,
                // while "0", a negative value or an object body shows nothing.
                if (!TextUtils.isEmpty(responseEntity.getStringData()) && !responseEntity.getStringData().contains("{")) {
                    Integer t = JSON.parseObject(responseEntity.getStringData(), Integer.class);
                    if (t != null && t > 0) {
                        mView.showCoinsObtainToast(t);
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
