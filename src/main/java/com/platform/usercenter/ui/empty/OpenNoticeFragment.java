/*
 * Hands the outcome of a finished login or registration to whoever asked for it, then closes the
 * hosting activity. onCreate reads the result kept in the activity-scoped SessionViewModel and the
 * account extras, and registers back-press and home listeners. It then calls noticeOutSuccess,
 * which sorts the type into login or registration and, sometimes after a biometric check, calls
 * dispatchSuccessData. That method takes one of three routes: boot guide, outside app or
 * for-result, or default. Each route ends in result broadcasts, the cloud page, the user info page
 * or the next boot-guide activity. mLoginType, mIsLogin and mExtra must be set before dispatch,
 * because the routes read them.
 */
package com.platform.usercenter.ui.empty;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nearme.aidl.UserEntity;
import com.dormefen.usercenter.account.userinfo.api.IUserInfoProvider;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.diff.api.IMsgBoxProvider;
import com.platform.usercenter.ac.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.ac.support.webview.PackageNameProvider;
import com.platform.usercenter.ac.ui.api.ICloudServiceProvider;
import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.account.OpenNoticeTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.utils.EnumConstants;
import com.platform.usercenter.data.AccountExtra;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.observer.logged.BiometricLoggedObserver;
import com.platform.usercenter.support.eventbus.UserLoginSuccessEvent;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.AccountActivityManager;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录/注册成功后分发结果的 Fragment
 */
@VisitPage(pid = "OpenNoticeFragment", pageType = "native_dialog")
public class OpenNoticeFragment extends BaseInjectFragment {

    public static final String TAG = "OpenNoticeFragment";
    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    IAccountProvider mAccountProvider;
    @Inject
    ARouter mRouter;
    @Inject
    @Named("is_open")
    boolean mIsOpen;
    /**
     * 开机引导下一页的默认 action
     **/
    private static final String ACTION_FRAGMENT_PAGE_GUIDE_HTOS3 = "com.usercenter.action.bootreg.OcloudPage";
    /**
     * 由 XOR8 编码字符串解出的 key
     */
    private static final String EXTRA_RESULT_USERCENTER_QUICK_REGISTER = UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    /**
     * The what code of the Messenger message that sendRegisterMsg sends to a client after a
     * registration.
     */
    private static final int MSG_WHAT_FOR_REQ_REGITSER = 30001000;
    private static final String SUCCESS = "success";
    /**
     * Used both as the fragment-result request key and as the boolean key inside the result bundle
     * that onCreate checks.
     */
    private static final String HOME_RESULT = "home_result";
    /**
     * Request key that noticeOutSuccess waits on once the biometric observer has started
     * detection.
     */
    public static final String BIOMETRIC_LOGGED_RESULT = "biometric_logged_result";
    private static final String TRACE_SUCCESS = "success";
    /**
     * Set by noticeOutSuccess before any dispatch, so isLoginBySSOID and the trace uploads see the
     * current type.
     */
    private String mLoginType;
    private SessionViewModel mSessionViewModel;
    private LoginRegisterBean mResult;
    private AccountExtra mExtra;
    /**
     * True for the login types and false for the registration types in noticeOutSuccess;
     * dispatchSuccessData copies it into isAccountLogin.
     */
    private boolean mIsLogin;
    /**
     * Set only when needForResult is true; otherwise it stays null and sendRegisterMsg does
     * nothing.
     */
    private Messenger mClientMessenger;

    public OpenNoticeFragment() {
    }

    /**
     * Starts the activity for the given action. The first attempt is limited to one boot-guide
     * package; if that throws, it retries with PackageNameProvider.HT_BOOT_GUIDE_PKGNAME. If both
     * attempts fail, only a log is written.
     */
    private void JumpToGuideNextApp(String accessConfig) {
        Intent intent = new Intent();
        intent.setAction(accessConfig);
        intent.putExtra("activityfrom", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.setPackage("com.coloros.bootreg");
            requireActivity().startActivity(intent);
        } catch (Exception e) {
            try {
                intent.setPackage(PackageNameProvider.HT_BOOT_GUIDE_PKGNAME);
                requireActivity().startActivity(intent);
            } catch (Exception exception) {
                UCLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Route used when the caller is neither the boot guide nor an outside or for-result app. The
     * UserLoginSuccessEvent carries !isAccountLogin, so it is true after a registration.
     */
    private void defaultGuild(boolean isAccountLogin, boolean needCloudGuide, String pkgName, boolean cancelByUser, @Nullable UserEntity userEntity) {
        //登录成功发送通知
        EventBus.getDefault().post(new UserLoginSuccessEvent(!isAccountLogin));
        UCLogUtil.i(TAG, "dispatch end, showCloudGuide = " + needCloudGuide + ", mLoginType = " + mLoginType);
        // The cloud guide is skipped for SSOID logins even when the provider asks for it.
        if (needCloudGuide && !isLoginBySSOID()) {
            String nextPage = mExtra.fromOutApp ? "NEXT_PAGE_VIPMAIN" : "NEXT_PAGE_SETTING";
            // mSkipApp is a one-shot flag: it is cleared here, so only this dispatch sends an
            // empty next page.
            if (mSessionViewModel.mSkipApp) {
                mSessionViewModel.mSkipApp = false;
                nextPage = "";
                UCLogUtil.i(TAG, "skip app nextPage isEmpty");
            }
            intentCloud(nextPage, pkgName, isAccountLogin, userEntity, cancelByUser);
        } else {
            UCLogUtil.i(TAG, "come from else needSkipCloudGuide");
            // A settings caller gets no broadcast. userInfoPage reads the same requesting package
            // again, so for this caller it does not open the user info page.
            if (TextUtils.equals(pkgName, "com.android.settings")) {
                userInfoPage(cancelByUser);
            } else {
                Map<String, String> successMap = TechnologyTrace.openNoticeExp(TRACE_SUCCESS, TAG);
                AutoTrace.Companion.get().upload(successMap);
                SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), pkgName, userEntity);
            }
        }
    }

    private boolean isLoginBySSOID() {
        return "ssoid_login".equalsIgnoreCase(mLoginType);
    }

    /**
     * Central dispatch, reached from noticeOutSuccess (cancelByUser false) or from back or home
     * (true). It guards the token map, looks up the requesting package's token and asks the
     * cloud-service provider whether to show the guide. It then takes exactly one route, uploads
     * traces, starts the message-box pull and finishes the activity. The routes run synchronously
     * before finish().
     */
    private void dispatchSuccessData(UserInfo userInfo, boolean cancelByUser) {
        NotificationManager notificationManager = (NotificationManager) requireContext().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(20010);
        UCLogUtil.i(TAG, "dispatch start");
        // An empty or missing token map ends the flow here: the activity finishes with no
        // broadcast and no activity result. The routes below rely on this, since fromBootGuild
        // reads the map without a null check.
        if (userInfo == null || userInfo.secondaryTokenMap == null || userInfo.secondaryTokenMap.size() == 0) {
            final Map<String, String> traceMap = TechnologyTrace.openNoticeExp("secondaryTokenMap is null, but user data is not null = " + mLoginType, TAG);
            AutoTrace.Companion.get().upload(traceMap);
            requireActivity().finish();
            return;
        }
        AutoTrace.Companion.get().upload(ProphetTrace.uploadProphet("FinalLoginResult", mLoginType, mLoginType, mLoginType, System.currentTimeMillis() + ""));
        //预缓存登录用户信息
        getUserProfile();
        boolean isAccountLogin = mIsLogin;
        String pkgName = GlobalReqPackageManager.getInstance().getPackageName();
        // Null when the map has no entry for the requesting package; the entity is still built and
        // sent with a null token.
        String globalToken = userInfo.secondaryTokenMap.get(pkgName);
        //组装UserEntity 供上层使用
        UserEntity userEntity = new UserEntity(30001001, SUCCESS, userInfo.userName, globalToken);
        boolean needCloudGuide = false;
        try {
            // Any failure of the component lookup leaves needCloudGuide false, so the caller gets
            // a direct broadcast instead of the cloud page.
            needCloudGuide = HtClient.get().getComponentService().getProvider(ICloudServiceProvider.class).isShowCloudGuide();
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        // The checks run in order, so a boot-guide start takes priority even when fromOutApp or
        // needForResult is also set.
        if (mExtra.fromBootGuild) {
            UCLogUtil.i(TAG, "come from bootGuild");
            fromBootGuild(userInfo, isAccountLogin);
        } else if (mExtra.fromOutApp || mExtra.needForResult) {
            fromOutAppOrNeedForResult(isAccountLogin, userInfo, userEntity, needCloudGuide, cancelByUser, pkgName);
        } else {
            defaultGuild(isAccountLogin, needCloudGuide, pkgName, cancelByUser, userEntity);
        }
        if (isAccountLogin) {
            String encryCode = XORUtils.encrypt("", 8);
            AutoTrace.Companion.get().upload(OpenNoticeTrace.dispatchLogin(encryCode));
        } else {
            AutoTrace.Companion.get().upload(OpenNoticeTrace.noticeSuccessRegister());
        }
        try {
            HtClient.get().getComponentService().getProvider(IMsgBoxProvider.class).startPullMsgBox(requireContext(), true);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
        // Runs before finish(), while the activity and its task id are still available.
        AccountActivityManager.removeAccountOtherTask(requireActivity().getTaskId());
        requireActivity().finish();
    }

    /**
     * Boot-guide route: it broadcasts to every package in CLOUT_PKG_NAMES, not just the requester.
     * A package with a non-empty token gets code 30001001 with that token; any other gets
     * 30001002, "failed" and an empty token.
     */
    private void fromBootGuild(UserInfo userInfo, boolean isAccountLogin) {
        // 设置结果
        String globalSecondToken;
        for (String pkgName : PackageNameProvider.CLOUT_PKG_NAMES) {
            globalSecondToken = userInfo.secondaryTokenMap.get(pkgName);
            UserEntity userEntity;
            if (!TextUtils.isEmpty(globalSecondToken)) {
                userEntity = new UserEntity(30001001, SUCCESS, userInfo.userName, globalSecondToken);
            } else {
                userEntity = new UserEntity(30001002, "failed", userInfo.userName, "");
            }
            SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), pkgName, userEntity);

        }
        UCLogUtil.i(TAG, (isAccountLogin ? "login" : "register") + " isBootGuideAlterExecRoad():" + mExtra.bootRegRunAccountFinish);
        // When the boot guide runs the account flow itself, the caller receives RESULT_OK and no
        // next activity is started here. Otherwise the next guide page is launched directly.
        if (mExtra.bootRegRunAccountFinish) {
            Intent data = new Intent();
            data.putExtra("activityfrom", 0);
            requireActivity().setResult(Activity.RESULT_OK, data);
        } else if (UCRuntimeEnvironment.mRomVersionCode >= 6) {
            String accessConfig = ACTION_FRAGMENT_PAGE_GUIDE_HTOS3;
            if (!TextUtils.isEmpty(mExtra.oldBootGuildAction)) {
                accessConfig = mExtra.oldBootGuildAction;
            }
            JumpToGuideNextApp(accessConfig);
        } else {
            JumpToGuideNextApp(UCCommonXor8Provider.getNormalStrByDecryptXOR8(""));
        }
        EventBus.getDefault().post(new UserLoginSuccessEvent(!isAccountLogin));
        // Safe to clear here because dispatchSuccessData has already read the requesting package
        // name.
        GlobalReqPackageManager.getInstance().clearReqPackage();
    }

    /**
     * Both flags can be true together; the needForResult block and the fromOutApp block then both
     * run, in that order.
     */
    private void fromOutAppOrNeedForResult(boolean isAccountLogin, UserInfo userInfo, @NonNull UserEntity userEntity, boolean needCloudGuide, boolean cancelByUser, String pkgName) {
        String fromMulChooseType = requireActivity().getIntent().getStringExtra("fromMulChooseType");
        // Extra trace for logins started from the multi-account chooser: an account name matching
        // the simple mobile pattern counts as LOGINTYPE_MOBILE; any other counts as
        // LOGINTYPE_EMAIL.
        if (isAccountLogin && TextUtils.equals("1", fromMulChooseType)) {
            if (!TextUtils.isEmpty(userInfo.loginUsername)) {
                String loginType = "LOGINTYPE_EMAIL";
                if (PatternUtils.matchMobileSimple(userInfo.loginUsername)) {
                    loginType = "LOGINTYPE_MOBILE";
                }
                AutoTrace.Companion.get().upload(OpenNoticeTrace.dispatchSuccess(loginType));
            }
        }
        if (mExtra.needForResult) {
            UCLogUtil.i(TAG, "come from needForResult");
            // Only registrations notify the client Messenger; both logins and registrations set
            // RESULT_OK.
            if (!isAccountLogin) {
                sendRegisterMsg(userEntity);
            }
            requireActivity().setResult(Activity.RESULT_OK);
        }

        if (mExtra.fromOutApp) {
            if (!isAccountLogin) {
                UCLogUtil.i(TAG, "come from fromOutApp register");
            } else {
                UCLogUtil.i(TAG, "come from fromOutApp login");
            }
            // Three outcomes: with no cloud guide, the result is broadcast; with a cloud guide but
            // an SSOID login, it is also broadcast; otherwise the cloud page opens with an empty
            // next page and handles the entity itself.
            if (!needCloudGuide) {
                UCLogUtil.i(TAG, "come from register else needSkipCloudGuide");
                Map<String, String> traceMap = TechnologyTrace.openNoticeExp("page " + mLoginType, TAG);
                AutoTrace.Companion.get().upload(traceMap);
                SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), pkgName, userEntity);
            } else {
                if (isLoginBySSOID()) {
                    SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), pkgName, userEntity);
                } else {
                    intentCloud("", pkgName, isAccountLogin, userEntity, cancelByUser);
                }
            }
        }
    }

    /**
     * Starts a profile fetch only to warm the cache; the result is only logged. observeForever is
     * not tied to this fragment's lifecycle, which ends soon after with finish().
     */
    private void getUserProfile() {
        try {
            UCLogUtil.i(TAG, "login success getUserProfile");
            HtClient.get().getComponentService().getProvider(IUserInfoProvider.class).getUserProfile()
                    .observeForever(res -> {
                        if (Resource.isSuccessed(res.status)) {
                            //正常获取用户信息
                            UCLogUtil.i(TAG, "login success getUserProfile success ");
                        } else if (Resource.isError(res.status)) {
                            UCLogUtil.i(TAG, "login success getUserProfile error");
                        } else if (Resource.isLoading(res.status)) {
                            UCLogUtil.i(TAG, "login success getUserProfile loading");
                        }
                    });
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
    }

    /**
     * When the user cancelled, this only finishes the activity, with no navigation or broadcast.
     * Otherwise it routes to /cloud/main_page with the next page, a registration flag and the
     * entity. A broadcast is sent only if routing fails, in onLost; on arrival the cloud page
     * receives the entity instead.
     */
    private void intentCloud(String nextPage, String reqPackageName, boolean isAccountLogin, @NonNull UserEntity userEntity, boolean cancelByUser) {
        if (cancelByUser) {
            requireActivity().finish();
            return;
        }
        mRouter.build("/cloud/main_page")
                .withString("next_page", nextPage)
                .withBoolean("isFromRegister", !isAccountLogin)
                .withParcelable("user_data", userEntity)
                .navigation(requireActivity(), new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        UCLogUtil.i("intent cloud success");
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        UCLogUtil.i("intent cloud fail");
                        SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), reqPackageName, userEntity);
                        if (!mIsOpen) {
                            //未开通时跳转用户信息页
                            userInfoPage(false);
                        }
                    }
                });
    }

    public static OpenNoticeFragment newInstance() {
        return new OpenNoticeFragment();
    }

    /**
     * Records the type and sorts it into login or registration. Any type outside both lists throws
     * IllegalStateException. It then decides whether dispatch can run at once or must wait for the
     * biometric check.
     */
    private void noticeOutSuccess(@EnumConstants.UserLoginRegisterEnum.UserLoginRegisterType String type, UserInfo userInfo) {
        UCLogUtil.i(TAG, "current Type is = " + type);
        mLoginType = type;
        switch (type) {
            case "one_key_login":
            case "verify_code_auto_login":
            case "mail_login":
            case "ssoid_login":
            case "biometric_login":
            case "traffic_login_register":
            case "third_party_login":
            case "pass_login":
            case "no_pass_login":
            case "verify_h5_sms_up_login":
                mIsLogin = true;
                AutoTrace.Companion.get().upload(OpenNoticeTrace.noticeSuccessLogin());
                break;
            case "verify_code_register":
            case "verify_code_auto_register":
            case "one_key_login_register":
            case "one_key_register":
            case "mail_register":
                mIsLogin = false;
                AutoTrace.Companion.get().upload(OpenNoticeTrace.noticeSuccessRegister());
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + mResult.mType);
        }
        // Boot-guide and for-result callers are dispatched at once, without the biometric check or
        // the toast.
        if (mExtra.fromBootGuild || mExtra.needForResult) {
            dispatchSuccessData(userInfo, false);
            return;
        }
        // The outside app gets RESULT_OK here, before any of the branches below; dispatch still
        // follows on every path.
        if (mExtra.fromOutApp) {
            // 告知跳转应用 成功
            requireActivity().setResult(Activity.RESULT_OK);
        }
        // Without an ssoid the biometric observer cannot be created, so dispatch happens at once.
        if (userInfo == null || TextUtils.isEmpty(userInfo.ssoid)) {
            dispatchSuccessData(userInfo, false);
            return;
        }
        BiometricLoggedObserver biometricLoggedObserver = new BiometricLoggedObserver(this, mFactory, userInfo.ssoid);
        if (AccountUtil.isOpen()) {
            //已开通账号
            dispatchSuccessData(userInfo, false);
            toast(getString(R.string.ac_ui_login_success));
            return;
        }
        //检测已开通账号
        boolean doDetectionAdd = biometricLoggedObserver.launch("biometric_login".equals(mLoginType));
        if (doDetectionAdd) {
            getParentFragmentManager().setFragmentResultListener(BIOMETRIC_LOGGED_RESULT, this, (requestKey, result) -> dispatchSuccessData(userInfo, false));
        } else {
            dispatchSuccessData(userInfo, false);
            toast(getString(R.string.ac_ui_login_success));
        }
    }

    /**
     * A no-op without a client Messenger. Send failures, such as a dead remote process, are only
     * logged, and the registration flow goes on.
     */
    private void sendRegisterMsg(UserEntity userEntity) {
        if (mClientMessenger != null) {
            Message msg = Message.obtain(null, MSG_WHAT_FOR_REQ_REGITSER);
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_RESULT_USERCENTER_QUICK_REGISTER, userEntity);
            msg.setData(bundle);
            try {
                mClientMessenger.send(msg);
            } catch (Exception e) {
                UCLogUtil.e(TAG, "catch=" + e.getMessage());
            }
        }
    }

    /**
     * When the user cancelled, this only finishes the activity. Otherwise it opens
     * /user_info/home, unless the requesting package is settings.
     */
    private void userInfoPage(boolean cancelByUser) {
        if (cancelByUser) {
            requireActivity().finish();
            return;
        }
        String packageName = GlobalReqPackageManager.getInstance().getPackageName();
        //来自设置时不跳转用户信息页
        if (!TextUtils.equals(packageName, "com.android.settings")) {
            mRouter.build("/user_info/home").navigation(requireActivity());
        }
    }

    /**
     * Setup order matters: the view model is scoped to the activity, so it shares the login result
     * written by earlier pages. mExtra and mClientMessenger must be set before noticeOutSuccess
     * runs dispatch. The back callback is registered first, so back always dispatches with
     * cancelByUser true.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        UCLogUtil.i(TAG, "user success");
        mExtra = mAccountProvider.extra();
        mResult = mSessionViewModel.mLoginRegisterBean;
        if (mExtra.needForResult) {
            mClientMessenger = requireActivity().getIntent().getParcelableExtra(UCHeyTapConstantProvider.getExtraThirdpartRegisterXor8());
        }
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                UCLogUtil.i(TAG, "cancel home");
                dispatchSuccessData(mResult.mUserInfo, true);
            }
        });
        // Without a stored result nothing can be dispatched, so the activity finishes with no
        // result set here.
        if (mResult != null) {
            getParentFragmentManager().setFragmentResultListener(HOME_RESULT, this, (requestKey, result) -> {
                // Only a true value under HOME_RESULT triggers dispatch; a result bundle without
                // the key or with false is ignored.
                if (result.getBoolean(HOME_RESULT)) {
                    UCLogUtil.i(TAG, "click home");
                    dispatchSuccessData(mResult.mUserInfo, true);
                }
            });
            getLifecycle().addObserver(new HomeDispatchObserver(this, true));
            noticeOutSuccess(mResult.mType, mResult.mUserInfo);
        } else {
            UCLogUtil.w(TAG, "server data is null");
            requireActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UCLogUtil.i(TAG, "onDestroyView  process end statistics ");
    }
}
