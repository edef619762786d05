/*
 * Runs the half-screen login entry. onCreate builds an AccountCoreComponent, injects the activity,
 * then waits on the LiveData from mDiffProvider.cta. On true, it either routes to the
 * account_disable page or runs initIntent and then prepareRefreshAccount; on false, it sends a
 * login-fail broadcast and finishes. initIntent has to come first because prepareRefreshAccount
 * reads fromBootGuild from the extra that initIntent stores. prepareRefreshAccount either
 * redirects to the user home route when an account exists or shows the login layout and wires the
 * progress and completion observers.
 */
package com.platform.usercenter.ui.onkey;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.constant.CommonConstants;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.ac.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.ac.ui.api.ICloudServiceProvider;
import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.account.LoginRegisterOldTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.common.business.AppInfo;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.di.component.AccountCoreComponent;
import com.platform.usercenter.core.di.component.AccountUiInject;
import com.platform.usercenter.core.work.JsDomainsWhiteWork;
import com.platform.usercenter.core.work.RegisterConfigurationsWork;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.dialog.AccountDialogFragment;
import com.platform.usercenter.observer.HandleLoginStatusInvalidObserver;
import com.platform.usercenter.observer.ProcessStatisticMonitorObserver;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseAccountActivity;
import com.platform.usercenter.ui.empty.OpenNoticeFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 多账号登录
 */
@Route(path = "/account/login/half_login", name = "半屏登录页面")
@VisitPage(ignore = true)
public class UserCenterMulChooseLoginActivity extends BaseAccountActivity {

    private static final String TAG = UserCenterMulChooseLoginActivity.class.getSimpleName();
    /**
     * Intent extra read into the onlyHalfLogin flag; it defaults to false.
     */
    private static final String KEY = "extra_login_type_oneKey_key";
    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    ARouter mRouter;
    @Inject
    IAccountProvider mAccountProvider;
    /**
     * Named binding is_exp; when true and AccountUtil.isDisableArea() holds, onCreate routes to
     * /apk/account_disable instead of logging in.
     */
    @Inject
    @Named("is_exp")
    boolean mIsExp;
    @Inject
    IDiffProvider mDiffProvider;
    @Inject
    RegisterConfigurationsWork mRegisterConfigurationsWork;
    @Inject
    JsDomainsWhiteWork mJsDomainsWhiteWork;

    /**
     * Set in prepareRefreshAccount before registerLoginCompleteObserve, whose completion observer
     * calls it.
     */
    private ComponentConfigViewModel mComponentConfigViewModel;
    /**
     * Built in onCreate before injection and handed out through getAccountCoreComponent.
     */
    private AccountCoreComponent mAccountCoreComponent;

    private void initIntent() {
        Intent intent = getIntent();
        try {
            // Parsing is skipped only when the caller passes false explicitly; a missing extra
            // defaults to true.
            if (intent.getBooleanExtra("EXTRA_KEY_PARSE_PARAMS", true)) {
                // The key is kept encoded and decoded at runtime; needForResult below is true only
                // when that int extra equals 170, and the default 0 gives false.
                String decryptedExtraKey = UCCommonXor8Provider
                        .getNormalStrByDecryptXOR8("kge&gxxg&}{mzkmf|mz&y}akczmoa{|mzWzmykglmWcmq");
                final String oldBootguideNext = intent.getStringExtra("extra_action_bootguide_next_page_key");
                final boolean fromBootGuide = intent.getBooleanExtra("extra_activity_from_guide_key",
                        false);
                final boolean fromBootReg = intent.getBooleanExtra("BootregRunAccountFinish",
                        false);
                final boolean fromOutApp = intent.getBooleanExtra("extra_activity_from_outapp_key", false);
                final boolean fromVip = UCHeyTapConstantProvider
                        .isActionFlavor(intent.getAction(), CommonConstants.ACTION_USERCENTER_VIP_LOGIN_ACTIVITY,
                                "com.usercenter.action.activity.vip.login");
                final boolean needForResult = intent.getIntExtra(decryptedExtraKey, 0)
                        == 170;
                boolean isOnlyHalfLogin = getIntent().getBooleanExtra(KEY, false);
                // Stores a new extra built from the current one's newBuilder with the seven launch
                // flags read above overwritten.
                mAccountProvider.putExtra(
                        mAccountProvider.extra().newBuilder()
                                .oldBootGuildAction(oldBootguideNext)
                                .fromBootGuild(fromBootGuide)
                                .bootRegRunAccountFinish(fromBootReg)
                                .needForResult(needForResult)
                                .fromOutApp(fromOutApp)
                                .fromVip(fromVip)
                                .onlyHalfLogin(isOnlyHalfLogin)
                                .build());

                String appInfoJson = null;
                // Reading this extra has its own guard, so on failure appInfoJson stays null and
                // setReqAppInfo is still called with null.
                try {
                    appInfoJson = intent.getStringExtra("extra_action_appinfo_key");
                } catch (Exception e) {
                    UCLogUtil.e(TAG, e);
                }
                GlobalReqPackageManager.getInstance().setReqAppInfo(appInfoJson);
                // The trace gets "none" when no app info was passed or when it does not parse into
                // a non-null AppInfo.
                String reqPkgName = "none";
                if (!TextUtils.isEmpty(appInfoJson)) {
                    AppInfo appInfo = AppInfo.fromJson(appInfoJson);
                    if (appInfo !=null) {
                        reqPkgName = appInfo.packageName;
                    }
                }
                AutoTrace.Companion.get().upload(LoginRegisterOldTrace.mulChooseInit(reqPkgName));
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    private void prepareRefreshAccount() {
        AutoTrace.Companion.get().upload(TechnologyTrace.loginHalfStart("prepareRefreshAccount", TAG));
        // A boot-guide launch always shows the login layout; otherwise an existing account
        // redirects to /user_info/home and finishes, and none of the setup below runs.
        if (mAccountProvider.extra().fromBootGuild) {
            UCLogUtil.w(TAG, "prepareRefreshAccount boot guide");
            setContentView(R.layout.activity_mul_choose_login);
        } else {
            UCLogUtil.w(TAG, "prepareRefreshAccount");
            //如果已经有账号,跳过这个页面
            if (mRouter.navigation(IAccountCoreProvider.class).checkHasAccount()) {
                mRouter.build("/user_info/home").navigation();
                finish();
                return;
            } else {
                setContentView(R.layout.activity_mul_choose_login);
            }
        }
        // Must be created before registerLoginCompleteObserve, whose completion observer writes
        // through it.
        mComponentConfigViewModel = ViewModelProviders.of(this, mFactory).get(ComponentConfigViewModel.class);
        registerLoginCompleteObserve();
        // The domain whitelist and register configuration requests start only once the login
        // layout is shown.
        mJsDomainsWhiteWork.requestDomainsWhite();
        mRegisterConfigurationsWork.requestRegisterConfigurationsWork();

        AutoTrace.Companion.get().upload(LoginRegisterOldTrace.mulChoosePage());

        HandleLoginStatusInvalidObserver handleUserInvalidObserver =
                new HandleLoginStatusInvalidObserver(this, mFactory);
        handleUserInvalidObserver.launch();
    }

    /**
     * 注册登录成功寄存器
     */
    private void registerLoginCompleteObserve() {
        SessionViewModel sessionViewModel = ViewModelProviders.of(this, mFactory).get(SessionViewModel.class);
        // Reuses a dialog already added under AccountDialogFragment.TAG and creates one only when
        // none is found; a new instance takes the tip and cancel flag of the bean that triggered
        // it.
        sessionViewModel.mProgressLiveData.observe(this, new Observer<ProgressBean>() {
            @Override
            public void onChanged(ProgressBean progressBean) {
                String progressTag = AccountDialogFragment.TAG;
                AccountDialogFragment fragment = (AccountDialogFragment) supportFragment(progressTag);
                if (fragment == null) {
                    fragment = AccountDialogFragment.newInstance(progressBean.getTip(), progressBean.isCancel());
                }
                // On show, an already added dialog is dismissed before show is called again, so
                // the same instance is not added twice; on hide it is dismissed only if added.
                // State-loss variants keep this from throwing after the state has been saved.
                if (progressBean.isShow()) {
                    if (fragment.isAdded()) {
                        fragment.dismissAllowingStateLoss();
                    }
                    fragment.show(getSupportFragmentManager(), progressTag);
                } else {

                    if (fragment.isAdded()) {
                        fragment.dismissAllowingStateLoss();
                    }
                }
            }
        });

        // Saves the finished flow's type as the last login config, then adds a headless
        // OpenNoticeFragment; the tag lookup keeps repeated emissions from adding a second one.
        sessionViewModel.mLoginRegisterProcessComplete.observe(this, completed -> {
            UCLogUtil.i(TAG, "========OpenNoticeFragment");
            mComponentConfigViewModel.saveLastLoginConfigName(sessionViewModel.mLoginRegisterBean.mType, true);
            OpenNoticeFragment noticeFragment = (OpenNoticeFragment) supportFragment("OpenNoticeFragment");
            if (noticeFragment == null) {
                noticeFragment = OpenNoticeFragment.newInstance();
                getSupportFragmentManager().beginTransaction()
                        .add(noticeFragment, "OpenNoticeFragment").commitAllowingStateLoss();
            }
        });
        // Runs once, when the observers are registered; a ComponentException from the provider
        // lookup is only logged.
        try {
            HtClient.get().getComponentService().getProvider(ICloudServiceProvider.class).queryShowCloudGuide();
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
    }

    private void registerProcessStatisticMonitor() {
        ProcessStatisticMonitorObserver monitorObserver = new ProcessStatisticMonitorObserver();
        getLifecycle().addObserver(monitorObserver);
    }

    @Override
    public void finish() {
        // Every finish, including those called from onCreate and prepareRefreshAccount, applies
        // this enter and exit animation pair.
        super.finish();
        overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.nx_bottom_dialog_exit);
    }

    public AccountCoreComponent getAccountCoreComponent() {
        return mAccountCoreComponent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Component creation and injection happen before super.onCreate, so mFactory,
        // mDiffProvider and the other fields are set before the base class and the code below use
        // them.
        mAccountCoreComponent = AccountInject.getInstance().getClientComponent().provideAccountCoreComponentFactory().create();
        mAccountCoreComponent.injectComponent(AccountUiInject.getInstance());
        AccountUiInject.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        registerProcessStatisticMonitor();
        // The callback runs on each emission, so a later true would run initIntent and
        // prepareRefreshAccount again.
        mDiffProvider.cta(this).observe(this, ctaUserAgree -> {
            if (ctaUserAgree) {
                // Only with mIsExp set and a disabled area is the user routed away; otherwise the
                // launch intent is parsed and the screen prepared.
                if (mIsExp && AccountUtil.isDisableArea()) {
                    ARouter.getInstance().build("/apk/account_disable").navigation();
                    this.finish();
                } else {
                    initIntent();
                    prepareRefreshAccount();
                }
            } else {
                //取消登录时立即发送登录失败广播
                SendBroadCastHelper.sendLoginFailBroadcast(this,
                        GlobalReqPackageManager.getInstance().getPackageName(),
                        30001004,
                        "cancel");
                // The requester package is cleared only after the fail broadcast above, which
                // reads it, with code 30001004 and message cancel.
                GlobalReqPackageManager.getInstance().clearReqPackage();
                finish();
            }
        });
        UCLogUtil.i(TAG, "onCreate");
    }
}
