/*
 * Acts as the routed entry screen of the user-info area. It first waits for the CTA authority
 * check, then installs the setting navigation graph, reads the caller's app-info JSON and decides
 * how to go on from the stored local profile and the account status. Access is granted by setting
 * the view model's mGrant to true, which happens when a local profile exists, when the account
 * status allows it, when an account record arrives later, or when a token-refresh event comes in
 * while the screen is resumed. ctaPass runs initIntent before prepare because prepare builds
 * observers that capture mDataJson. finish reports a cancel to the requesting package when no
 * account exists.
 */
package com.platform.usercenter.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentActivityObserver;
import com.platform.usercenter.ac.dialog.RotatingFragment;
import com.platform.usercenter.ac.diff.api.IDiffAccountProvider;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.ac.utils.NoNetworkUtil;
import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.ac.utils.UcNavigationUtils;
import com.platform.usercenter.ac.utils.sim.DoubleSimCardHelper;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.bus.LiveEventBus;
import com.platform.usercenter.common.business.AppInfo;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.di.component.UserInfoCoreComponent;
import com.platform.usercenter.observer.LoadingObserver;
import com.platform.usercenter.support.push.IPush;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.tools.Preconditions;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.widget.AcCtaAuthorityView;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Routed as /user_info/home so other modules can open it through ARouter; the static launch
 * methods are the direct in-process way to open it.
 */
@VisitPage(ignore = true)
@Route(name = "对外的统一入口", path = "/user_info/home")
public class UserSettingGuideActivity extends BaseUserInfoInjectActivity {
    private static final String TAG = "UserSettingGuideActivity";
    private static final String TOKEN_RESULT = "token_result";
    /**
     * Written by onSaveInstanceState only when mStatus is true, so a missing key reads as false
     * and the CTA check runs again.
     */
    private static final String KEY_CTA_STATUS = "account_cta_status";//如果是需要重建的activity,重建之后直接跳转到允许下一步
    private static final String IS_FROM_USERINFO = "is_from_userinfo";
    /**
     * Any other result from checkBiometricChange, including error codes, counts as a change.
     */
    private static final int BIOMETRIC_NOT_CHANGED = -1007;
    private SettingGuildViewModel mViewModel;
    @Inject
    AdapterViewModel mAdapterViewModel;
    @Inject
    ViewModelProvider.Factory mFactory;
    private CloseBroadCastReceiver mCloseBroadCastReceiver;
    private String mDataJson;
    /**
     * Gates the cancel broadcast in finish; starts as true.
     */
    private boolean mIsSendBroadcast = true;
    /**
     * Set only in ctaPass and read only by onSaveInstanceState.
     */
    private boolean mStatus;//这个变量表示使用CTA的状态
    private AccountStatusObserver mAccountStatusObserver;
    /**
     * Registered in onResume and dropped in onPause, so a refreshed token grants access only while
     * the screen is in the foreground. It ignores false values, and it also ignores events that
     * arrive before prepare has created mViewModel.
     */
    private final Observer<Boolean> mTokenResultObserver = aBoolean -> {
        if (aBoolean && mViewModel != null) {
            UCLogUtil.i(TAG, "token_refresh success");
            mViewModel.mGrant.setValue(true);
        }
    };
    @Inject
    IDiffProvider mDiffProvider;
    private IAccountCoreProvider provider;
    private BiometricFragmentActivityObserver biometric;
    protected UserInfoCoreComponent mUserInfoCoreComponent;
    /**
     * Stays false below API 26, without an SSOID, or when the lookup throws.
     */
    private boolean isBiometricChange;
    @Named("western_europe")
    @Inject
    boolean mHasWesternEurope;
    @Named("is_red")
    @Inject
    boolean mIsRed;
    @Named("is_exp")
    @Inject
    boolean mIsExp;
    /**
     * Created only once in prepare, so that calling prepare again does not attach a second
     * lifecycle observer.
     */
    private LoadingObserver mLoadingObserver;

    private AcCtaAuthorityView mAcCTAAuthorityView;


    /**
     * Starts the screen with no extras, so mDataJson stays null and checkVersion does nothing.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, UserSettingGuideActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Copies every extra of the given intent, including extra_action_appinfo_key, which initIntent
     * reads later.
     */
    public static void launch(Activity activity, Intent intent) {
        Intent intent1 = new Intent(activity, UserSettingGuideActivity.class);
        intent1.putExtras(intent);
        activity.startActivity(intent1);
    }

    /**
     * Sends login-fail code 30001004 with "cancel" and clears the requesting package only when the
     * view model exists and reports no account. Before prepare, mViewModel is null, so closing at
     * that point sends nothing from here.
     */
    @Override
    public void finish() {
        if (mViewModel != null && !mViewModel.checkHasAccount() && mIsSendBroadcast) {
            SendBroadCastHelper.sendLoginFailBroadcast(this
                    , GlobalReqPackageManager.getInstance().getPackageName(),
                    30001004, "cancel");
            GlobalReqPackageManager.getInstance().clearReqPackage();
        }
        super.finish();
    }

    /**
     * Registered in prepare for the app-close and account-login actions; any matching local
     * broadcast closes the screen through finish, which may then report a cancel.
     */
    private class CloseBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            UCLogUtil.e("CloseBroadCastReceiver from refresh token exist" + intent.getAction());
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Builds a new core component each time the activity is created and injects it into the
        // UserInfoInject singleton.
        mUserInfoCoreComponent = UserInfoInject.getInstance().getUserInfoComponent().provideUserInfoCoreComponentFactory().create();
        mUserInfoCoreComponent.injectComponent(UserInfoInject.getInstance());
        super.onCreate(savedInstanceState);
        Context mContext = this;
        // If the provider lookup or the biometric check throws, the error is logged and the screen
        // still loads, with isBiometricChange left false.
        try {
            provider = ARouter.getInstance()
                    .navigation(IAccountCoreProvider.class);
            String ssoid = provider.getSSOID();
            // For example, a result of -1007 leaves isBiometricChange false, and any other value
            // sets it to true.
            if (ssoid != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                biometric = new BiometricFragmentActivityObserver(this, ssoid);
                int result = biometric.checkBiometricChange(ssoid, BiometricManager.Authenticators.BIOMETRIC_STRONG);
                isBiometricChange = result != BIOMETRIC_NOT_CHANGED;
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ac_color_global_bg));
        UcNavigationUtils.scrollPageNoNeedPadding(this);
        setContentView(R.layout.activity_user_setting);
        mAcCTAAuthorityView = findViewById(R.id.cta_bg);
        // The apply button reruns the CTA check; the view stays visible after a refusal in
        // magic-window mode, so the user can try again.
        mAcCTAAuthorityView.getCtaApplyTextView().setOnClickListener(v -> ctaAuthority());

        // After recreation with the saved flag, ctaPass runs at once and skips the CTA prompt;
        // every other start goes through the full check.
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_CTA_STATUS, false)) {
            ctaPass();
        } else {
            ctaAuthority();
        }
    }


    private void ctaAuthority() {
        // The result is observed on this activity's lifecycle. True continues to ctaPass. False in
        // magic-window mode keeps the screen and animates the icon. Any other false reports a
        // cancel to the requesting package, clears it and closes the screen.
        mDiffProvider.cta(this).observe(this, cta -> {
            if (cta) {
                ctaPass();
            } else if (FoldScreenUtils.isMagicWindows(this)) {
                mAcCTAAuthorityView.playIconAnim();
            } else {
                SendBroadCastHelper.sendLoginFailBroadcast(this,
                        GlobalReqPackageManager.getInstance().getPackageName(),
                        30001004, "cancel");
                GlobalReqPackageManager.getInstance().clearReqPackage();
                finish();
            }
        });
    }

    private void ctaPass() {
        // In the export build, a disabled area sends the user to the account-disable route and
        // closes before any setup.
        if (mIsExp && AccountUtil.isDisableArea()) {
            ARouter.getInstance().build("/apk/account_disable")
                    .navigation();
            finish();
            return;
        }
        // The graph is set only after CTA passes; without the host fragment the screen cannot show
        // its flow, so it closes.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_main);
        if (navHostFragment == null) {
            UCLogUtil.w(TAG, "navHostFragment is null");
            finish();
            return;
        }
        navHostFragment.getNavController().setGraph(R.navigation.nav_setting_guild);
        mAcCTAAuthorityView.setVisibility(View.GONE);
        // Set before the setup steps, so a state save from this point on records that CTA has
        // passed.
        this.mStatus = true;
        initIntent();
        prepare();
        checkVersion();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mStatus) {
            outState.putBoolean(KEY_CTA_STATUS, true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UCLogUtil.i(TAG, "onNewIntent");
        setIntent(intent);
        initIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the whole TOKEN_RESULT channel; onResume gets it again through with() and
        // re-attaches the observer.
        LiveEventBus.get().remove(TOKEN_RESULT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Preconditions.checkNotNull(LiveEventBus.get().with(TOKEN_RESULT, Boolean.class), "token_result is null")
                .observe(this, mTokenResultObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in prepare.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseBroadCastReceiver);
    }

    private void checkVersion() {
        // The local provider shadows the field; this.provider is the core provider looked up in
        // onCreate. An upgrade check runs only when an account exists, the app-info JSON is
        // present and parses, and the caller package is com.android.settings.
        IDiffAccountProvider provider = (IDiffAccountProvider) ARouter.getInstance()
                .build("/diff_account/account_provider").navigation();
        UCLogUtil.d(TAG, "provider.checkHasAccount()==" + this.provider.checkHasAccount() + "----" + mDataJson);
        if (provider != null & this.provider.checkHasAccount() && mDataJson != null) {
            AppInfo appInfo = AppInfo.fromJson(mDataJson);
            if (appInfo == null) {
                return;
            }
            if (TextUtils.equals(appInfo.packageName, "com.android.settings")) {
                provider.autoCheckUpgrade(this, mIsExp);
            }
        }
    }

    public void prepare() {
        // 注册关闭页面的广播
        mCloseBroadCastReceiver = new CloseBroadCastReceiver();
        // Either action closes this screen.
        IntentFilter intentFilter = new IntentFilter(com.platform.usercenter.ac.support.Constants.BROADCAST_APP_CLOSE);
        intentFilter.addAction(com.platform.usercenter.ac.heytap.UCHeyTapConstantProvider.getAccountLogin());
        LocalBroadcastManager.getInstance(this).registerReceiver(mCloseBroadCastReceiver, intentFilter);

        // The view model comes from the injected factory and is scoped to this activity, so a
        // later prepare gets the same instance.
        mViewModel = ViewModelProviders.of(this, mFactory).get(SettingGuildViewModel.class);
        if (mLoadingObserver == null) {
            mLoadingObserver = new LoadingObserver(this, mViewModel, mDataJson);
            getLifecycle().addObserver(mLoadingObserver);
        }
        // A null profile makes start skip the local-data path, and isFullLogin true shows the
        // login screen even in magic-window mode.
        mViewModel.mClickLogin.observe(this, aBoolean -> {
            if (aBoolean) {
                start(null, true);
            }
        });
        // Reuses the dialog found by its tag, or builds one from the tip and cancel flag. To show
        // it, an attached instance is dismissed first so only one appears; to hide it, it is
        // dismissed only if attached.
        mViewModel.mProgressLiveData.observe(this, progressBean -> {
            RotatingFragment dialogFragment = (RotatingFragment) supportFragment(RotatingFragment.TAG);
            if (dialogFragment == null) {
                dialogFragment = RotatingFragment.newInstance(progressBean.getTip(), progressBean.isCancel());
            }
            if (progressBean.isShow()) {
                if (dialogFragment.isAdded()) {
                    dialogFragment.dismissAllowingStateLoss();
                }
                dialogFragment.show(getSupportFragmentManager(), RotatingFragment.TAG);
            } else {
                if (dialogFragment.isAdded()) {
                    dialogFragment.dismiss();
                }
            }
        });
        prepareExt();
    }

    /**
     * Any exception while reading the extra is swallowed, leaving the previous mDataJson in place.
     */
    private void initIntent() {
        if (getIntent() != null) {
            try {
                mDataJson = getIntent().getStringExtra("extra_action_appinfo_key");
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private void prepareExt() {
        // distinctUntilChanged skips equal profile emissions. Every distinct profile goes to
        // mUserInfoSingle, but start runs only for the first one, tracked by isLoaded on this
        // observer instance.
        Transformations.distinctUntilChanged(mViewModel.queryLocal())
                .observe(this, new Observer<UserProfileInfo>() {
                    private boolean isLoaded = false;

                    @Override
                    public void onChanged(UserProfileInfo userProfileInfo) {
                        mViewModel.mUserInfoSingle.setValue(userProfileInfo);
                        if (!isLoaded) {
                            isLoaded = true;
                            start(userProfileInfo, false);
                        }
                    }
                });
    }

    /**
     * A non-null profile counts as a local login: it starts push, records the requesting app info
     * (logging if that info is null), grants access and returns true.
     */
    private boolean isExistData(@Nullable UserProfileInfo userProfileInfo) {
        if (userProfileInfo != null) {
            if (mDataJson == null) {
                UCLogUtil.w(TAG, "data json is null");
            }
            IPush pushHelperProvider = (IPush) ARouter.getInstance().build("/export/pushHelper").navigation();
            if (pushHelperProvider != null) {
                pushHelperProvider.initMcs(this);
            }
            GlobalReqPackageManager.getInstance().setReqAppInfo(mDataJson);
            mViewModel.mGrant.setValue(true);
            return true;
        }
        return false;
    }

    private void start(@Nullable UserProfileInfo userProfileInfo, boolean isFullLogin) {
        if (isExistData(userProfileInfo)) {
            return;
        }
        // Trace: "no_user_data" in a normal window opens half login, and in magic-window mode does
        // so only when isFullLogin is true. "has_user_data_and_small_token" and any unknown status
        // grant access at once and skip the account query. A login failure or a missing small
        // token shows a no-network toast when offline, otherwise it opens the diff provider's
        // activity with an empty bundle.
        String accountStatus = ARouter.getInstance().navigation(IAccountCoreProvider.class).accountStatus();
        boolean isClose = false;
        switch (accountStatus) {
            case "no_user_data":
                if (!FoldScreenUtils.isMagicWindows(this) || isFullLogin) {
                    showFullLoginOrHalfLogin(mLoadingObserver);
                }
                break;
            case "has_user_data_and_small_token":
            default:
                IPush pushHelperProvider = (IPush) ARouter.getInstance().build("/export/pushHelper").navigation();
                if (pushHelperProvider != null) {
                    pushHelperProvider.initMcs(this);
                }
                mViewModel.mGrant.setValue(true);
                GlobalReqPackageManager.getInstance().setReqAppInfo(mDataJson);
                isClose = true;
                break;
            case "has_user_data_and_login_fail":
            case "has_user_data_no_small_token":
                if (!NoNetworkUtil.isConnectNet(this)) {
                    CustomToast.showToast(this, R.string.network_status_tips_no_connect);
                } else {
                    mDiffProvider.startActivity(this, Bundle.EMPTY);
                }
                break;
        }
        // Unless access was already granted, it watches the stored account record. The observer is
        // created once and reused, so its one-time flag survives repeated calls.
        if (!isClose) {
            if (mAccountStatusObserver == null) {
                mAccountStatusObserver = new AccountStatusObserver(mViewModel, mDataJson);
            }
            mViewModel.queryAccountInfo().observe(this, mAccountStatusObserver);
        }
    }

    /**
     * Reads and logs the SIM status and the remote config flag, then opens the half-login route
     * with mDataJson and IS_FROM_USERINFO set to true.
     */
    private void showFullLoginOrHalfLogin(LoadingObserver observer) {
        int status = DoubleSimCardHelper.initIsDoubleTelephone(this);
        boolean opAccountUpgradeHalfEnable = UcConfigManager.getInstance().getValue("newOpAccountUpgradeHalfEnable", false, Boolean.class);
        UCLogUtil.i(TAG, "!opAccountUpgradeHalfEnable: " + !opAccountUpgradeHalfEnable + ",mIsRed:" + mIsRed + ",mHasWesternEurope:" + mHasWesternEurope + ",status:"+status);
        ARouter.getInstance().build("/account/login/half_login")
            .withString("extra_action_appinfo_key", mDataJson)
            .withBoolean(IS_FROM_USERINFO, true).navigation(this);
    }

    /**
     * Grants access and records the app info once, on the first non-null account record. Being
     * static, it holds only the view model and the JSON captured when it was built, with no
     * activity reference.
     */
    private static class AccountStatusObserver implements Observer<AccountAndSecondaryToken> {
        private boolean mRefresh = false;
        private final String mDataJson;
        private final SettingGuildViewModel mViewModel;

        private AccountStatusObserver(SettingGuildViewModel viewModel, String dataJson) {
            this.mViewModel = viewModel;
            this.mDataJson = dataJson;
        }

        @Override
        public void onChanged(AccountAndSecondaryToken accountAndSecondaryToken) {
            if (!mRefresh && accountAndSecondaryToken != null) {
                mRefresh = true;
                mViewModel.mGrant.setValue(true);
                GlobalReqPackageManager.getInstance().setReqAppInfo(mDataJson);
            }
        }
    }
}
