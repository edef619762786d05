/*
 * Routes a token request from another app once the caller's package has been checked. It looks up
 * the stored account and secondary token for the caller's package and signature digest. It then
 * either returns the existing token, sends a failure code, opens login, or runs a token upgrade or
 * a secondary-token refresh. Child pages and observers report back as fragment results on the
 * parent FragmentManager under keys such as page_type, upgrade_result, second_token_result,
 * kick_out_result and token_invalid_result, which this fragment listens for. Most end paths
 * broadcast a UserEntity to the caller and finish the hosting activity.
 */
package com.platform.usercenter.ui.refreshtoken;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.ac.cache.UCSPHelper;
import com.platform.usercenter.ac.dialog.RotatingFragment;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.ac.storage.table.AccountInfo;
import com.platform.usercenter.ac.storage.table.SecondaryTokenInfo;
import com.platform.usercenter.ac.support.Constants;
import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.bus.LiveEventBus;
import com.platform.usercenter.common.business.AppInfo;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.data.LogoutResultConfirm;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.data.TokenInvalidBean;
import com.platform.usercenter.diff.com.R;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.observer.RefreshSecondaryTokenObserver;
import com.platform.usercenter.observer.TokenInvalidationObserver;
import com.platform.usercenter.observer.TokenUpgradeObserver;
import com.platform.usercenter.service.LogoutResultHelper;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.ui.base.BaseDiffInjectFragment;
import com.platform.usercenter.ui.logout.LogoutAcActivity;
import com.platform.usercenter.utils.AccountActivityManager;
import com.platform.usercenter.tools.Preconditions;
import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

import java.util.Objects;

import javax.inject.Inject;

/**
 * @Description 页面跳转
 */
public class RefreshTokenDispatchFragment extends BaseDiffInjectFragment {

    /**
     * Key of the LiveEventBus channel that carries a Boolean: true after a token verification
     * succeeds, false when the token ends up invalid, and the upgrade outcome on the upgrade path.
     */
    public static final String TOKEN_RESULT = "token_result";

    public static final int TOKEN_INVALIDATE = 4010000;

    public static final int REFRESH_TOKEN_INVALIDATE = 3018;
    private static final String TAG = "RefreshTokenDispatchFragment,";
    public static final String RF_TAG = "rf_dispatch";

    /**
     * Log prefixes for the success, failure and page-dispatch log lines written under RF_TAG.
     */
    private static final String RF_SUCCESS = "refresh_token_success:";
    private static final String RF_FAIL = "refresh_token_fail:";
    public static final String RF_DISPATCHING = "refresh_token_dispatching:";

    /**
     * 没有 UC 账号
     */
    private static final int REQ_NONE_ACCOUNT = 30003042;

    /**
     * 不显示登录页面
     */
    private static final int REQ_NO_SHOW_LOGIN = 30003046;

    /**
     * token invalid
     */
    private static final int REQ_TOKEN_INVALID_NO_SHOW_LOGIN = 30003047;

    /**
     * Set through injectMFactory; builds both activity-scoped view models and is handed on to
     * TokenInvalidationObserver.
     */
    @Inject
    ViewModelProvider.Factory mFactory;

    /**
     * Supplies the logout intent inside the launcher contract and is passed to
     * TokenInvalidationObserver.
     */
    @Inject
    IDiffProvider diffProvider;

    /**
     * Scoped to the activity, so its mProgressLiveData is shared with other fragments of that
     * activity; initProgress renders it and kickOutResultListener posts to it.
     */
    protected DiffViewModel mViewModel;

    /**
     * Scoped to the activity; provides the check result, the account queries, account deletion and
     * the isFrozenAccountLogout flag read when the logout intent is built.
     */
    protected RefreshTokenViewModel mRefreshTokenViewModel;

    /**
     * 调用方 AppInfo
     */
    private AppInfo mReqAppInfo;

    /**
     * Registered in initLogout and handed to TokenInvalidationObserver; stays null if registration
     * threw.
     */
    private ActivityResultLauncher<Boolean> mLauncher;

    /**
     * Intent extra that defaults to true; when it is false, paths that would open a login page
     * send a failure code instead.
     */
    private static final String IS_SHOW_LOGIN_PAGE = "is_show_login_page";

    /**
     * Used both as the fragment-result key and as the bundle key; a true value is answered with
     * code 30001004 and "home cancel".
     */
    private static final String HOME_RESULT = "home_result";

    /**
     * Both view models come from the activity scope. The logout launcher is registered next, and
     * then the check result for the caller's package is observed; each emitted value runs
     * handleCheckResult.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UCLogUtil.i(RF_TAG, "prepare");
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(DiffViewModel.class);
        mRefreshTokenViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(RefreshTokenViewModel.class);

        // 必须先创建 registerForActivityResult 。不然不能在后续步骤中使用
        mReqAppInfo = GlobalReqPackageManager.getInstance().getReqAppInfo();
        // registerForActivityResult may only be called before the fragment is started, so it runs
        // here rather than inside handleCheckResult.
        initLogout();
        // mReqAppInfo is dereferenced here, so the global request package must already be set when
        // this fragment is created.
        mRefreshTokenViewModel.checkResult(mReqAppInfo.packageName).observe(this, result -> handleCheckResult(result));
    }

    /**
     * checkResult is carried through to start, where only -1 lets the refresh flow run; any other
     * value is answered at once.
     */
    private void handleCheckResult(int checkResult) {
        String packageName = mReqAppInfo.packageName;
        // The package name and signature digest together form the lookup key for the caller's
        // secondary token.
        String signatureDigest = ApkInfoHelper.getSignatureDigest(packageName, requireActivity());
        // Defaults to -1 when the extra is absent; only 0xAAAA and 0xDDDD take the direct-return
        // branch below.
        int type = requireActivity().getIntent().getIntExtra("extra_request_type_key", -1);
        UCLogUtil.i(RF_TAG, TAG + "start, request type = " + type + ", pkg= " + packageName);
        // A FragmentManager keeps one listener per key, so registering again replaces the earlier
        // HOME_RESULT listener.
        getParentFragmentManager().setFragmentResultListener(HOME_RESULT, this, (s, bundle) -> {
            if (bundle.getBoolean(HOME_RESULT)) {
                send(30001004, "home cancel", null, null);
            }
        });
        getLifecycle().addObserver(new HomeDispatchObserver(this, true));
        // distinctUntilChanged drops emissions equal to the previous value, so an unchanged record
        // does not dispatch twice.
        LiveData<AccountAndSecondaryToken> mAccountAndSecondaryToken =
                Transformations.distinctUntilChanged(mRefreshTokenViewModel.queryAccountAndSecondaryToken(packageName,
                        signatureDigest));

        mAccountAndSecondaryToken.observe(this, accountAndSecondaryToken -> {
            // No stored pairing for this caller: fall back to the account alone. With an account,
            // start runs with a null secondary token, which leads to the upgrade path. With no
            // account, handleNoLogin runs.
            if (accountAndSecondaryToken == null) {
                mRefreshTokenViewModel.queryAccountInfo().observe(this, accountInfo -> {
                    if (accountInfo == null) {
                        handleNoLogin();
                    } else {
                        UCLogUtil.i(TAG, "queryAccountAndSecondaryToken is null");
                        start(checkResult, accountInfo, null);
                    }
                });
            } else {
                AccountInfo accountInfo = accountAndSecondaryToken.getAccountInfo();
                SecondaryTokenInfo secondaryTokenInfo = accountAndSecondaryToken.getSecondaryTokenInfo();
                // For these two request types, the stored token is returned as is: code 30001001
                // with the user name and secondary token goes to both broadcasts. The request
                // package is then cleared and the activity closes without calling start.
                if (type == 0xAAAA || type == 0xDDDD) {
                    UCLogUtil.i(RF_TAG, RF_SUCCESS + "request token");
                    UserEntity entity =
                            new UserEntity(30001001, "success", accountInfo.getUserName(),
                                    secondaryTokenInfo.getSecondaryToken());
                    SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), packageName, entity);
                    SendBroadCastHelper.sendLoginResultToCloudAppIfNeed(requireActivity(), packageName, entity);
                    GlobalReqPackageManager.getInstance().clearReqPackage();
                    requireActivity().finish();
                } else {
                    start(checkResult, accountInfo, secondaryTokenInfo);
                }
            }
        });
    }

    /**
     * No account exists. A silent auto-login call gets REQ_NONE_ACCOUNT. Otherwise the half-screen
     * login opens, or REQ_NO_SHOW_LOGIN is sent when IS_SHOW_LOGIN_PAGE is false.
     */
    private void handleNoLogin() {
        // 判断是否静默登录调起
        Intent intent = requireActivity().getIntent();
        boolean autoLogin = intent.getBooleanExtra("extra_action_auto_login_key", false);
        UCLogUtil.i(RF_TAG, TAG + RF_FAIL + "user is not login, " + "auto login result is " + autoLogin + ", finish" +
                " activity");
        if (autoLogin) {
            UserEntity entity = new UserEntity(REQ_NONE_ACCOUNT, "has none account login", "", "");
            SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), mReqAppInfo.packageName, entity);
            SendBroadCastHelper.sendLoginResultToCloudAppIfNeed(requireActivity(), mReqAppInfo.packageName, entity);
        } else {
            if (intent.getBooleanExtra(IS_SHOW_LOGIN_PAGE, true)) {
                ARouter.getInstance().build("/account/login/half_login").withBoolean("extra_activity_from_outapp_key", true).withBoolean("extra_login_type_oneKey_key", intent.getBooleanExtra("extra_login_type_oneKey_key", false)).withTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit).navigation(requireContext());
            } else {
                send(REQ_NO_SHOW_LOGIN, "not show login page", "", "");
            }
        }
        // Runs after every branch above; the no-argument Handler posts to the current thread's
        // Looper and finishes the activity 700 ms later.
        new Handler().postDelayed(requireActivity()::finish, 700);
    }

    /**
     * Maps a Boolean input to the logout page and that page's result to a LogoutResultConfirm. Any
     * exception during registration is logged and swallowed.
     */
    private void initLogout() {
        try {
            mLauncher = registerForActivityResult(new ActivityResultContract<Boolean, LogoutResultConfirm>() {
                @Override
                @NonNull
                public Intent createIntent(@NonNull Context context, Boolean fpState) {
                    Intent intent = diffProvider.getLogoutIntent(context, fpState);
                    // createIntent runs when the launcher is launched, so a missing intent throws
                    // NullPointerException at launch time, not at registration.
                    Objects.requireNonNull(intent, "intent is null. please is open sdk");
                    intent.putExtra("is_frozen_account_logout_fp", mRefreshTokenViewModel.isFrozenAccountLogout);
                    return intent;
                }

                @Override
                public LogoutResultConfirm parseResult(int resultCode, @Nullable Intent intent) {
                    // A result other than OK means not logged out. OK with no data counts as
                    // logged out without clearing data. OK with data reads isClearData, which
                    // defaults to false.
                    if (resultCode != Activity.RESULT_OK) {
                        return new LogoutResultConfirm(false, false);
                    } else {
                        if (intent == null) {
                            return new LogoutResultConfirm(true, false);
                        } else {
                            boolean isClearData = intent.getBooleanExtra("isClearData", false);
                            UCLogUtil.i(TAG, "isClearData is " + isClearData);
                            return new LogoutResultConfirm(true, isClearData);
                        }
                    }
                }
            }, logoutResultConfirm -> {
                Bundle bundle = new Bundle();
                // The logout outcome is republished under the key tokenInvalidResultListener
                // listens to, so it goes through the same handling as other invalid-token results.
                bundle.putParcelable("token_invalid_result", new TokenInvalidBean(false, false,
                        logoutResultConfirm.mIsLogout, logoutResultConfirm.mIsClean));
                getParentFragmentManager().setFragmentResult("token_invalid_result", bundle);
            });
        } catch (Exception e) {
            UCLogUtil.e(TAG, "message = " + e.getMessage());
        }
    }

    /**
     * Broadcasts the code and message to the requesting package only (the cloud-app broadcast is
     * not sent here) and finishes the activity; name and token may be null or empty.
     */
    private void send(int code, String res, String name, String token) {
        UCLogUtil.i(RF_TAG, TAG + RF_FAIL + res);
        UserEntity entity = new UserEntity(code, res, name, token);
        SendBroadCastHelper.sendLoginResultBroadcast(requireActivity(), mReqAppInfo.packageName, entity);
        requireActivity().finish();
    }

    /**
     * Any result other than -1 stops here. With a secondary token, the caller still receives
     * 30001001 and the stored token. Without one, the check value itself becomes the code; for
     * example, result 5 with second null sends code 5.
     */
    private void start(int result, @NonNull AccountInfo account, @Nullable SecondaryTokenInfo second) {
        if (result != -1) {
            UCLogUtil.i(TAG, "refresh frequently " + result);
            if (second != null) {
                send(30001001, "refresh frequently", account.getUserName(), second.getSecondaryToken());
            } else {
                send(result, "refresh frequently", null, null);
            }
            return;
        }
        // Set up the progress dialog and the listeners that both the upgrade and the refresh paths
        // rely on.
        initProgress();
        pageTypeListener(account, second);
        tokenInvalidResultListener(account);

        // The same invalidation observer, holding mLauncher, is passed to whichever flow is
        // launched below, so either flow can start the logout page.
        TokenInvalidationObserver invalidObserver = new TokenInvalidationObserver(mFactory, account, this,
                diffProvider, mLauncher);
        // No secondary token for this caller: run the token upgrade, whose outcome arrives under
        // upgrade_result.
        if (second == null) {
            getParentFragmentManager().setFragmentResultListener("upgrade_result", this, (s, bundle) -> {
                boolean hasUpgrade = bundle.getBoolean("upgrade_result", false);
                UCLogUtil.i(RF_TAG, TAG + "token upgrade " + hasUpgrade);
                // A failed upgrade resets the badge, deletes the account by ssoid and logs out
                // without clearing data.
                if (!hasUpgrade) {
                    clean();
                    mRefreshTokenViewModel.deleteDefaultAccount(account.getSsoid());
                    LogoutResultHelper.logoutAndClear(requireContext(), false);
                }
                // Subscribers are told whether the upgrade succeeded; when it failed, the
                // account has already been cleared.
                Preconditions.checkNotNull(LiveEventBus.get().with(TOKEN_RESULT)).postValue(hasUpgrade);
                requireActivity().finish();
            });
            TokenUpgradeObserver tokenUpgradeObserver = new TokenUpgradeObserver(this);
            tokenUpgradeObserver.launch(mRefreshTokenViewModel, account, invalidObserver);
        } else {
            // Refreshing the secondary token needs a primary token; a null or empty one is
            // answered with code -1.
            if (!TextUtils.isEmpty(account.getPrimaryToken())) {
                getParentFragmentManager().setFragmentResultListener("second_token_result", this, (s, bundle) -> {
                    // s is the request key itself; when the value is absent it defaults to
                    // success. Only result_error_server_busy is treated as failure (code
                    // 30001006); any other value just finishes.
                    String result1 = bundle.getString(s, "re_secondary_success");
                    UCLogUtil.i(RF_TAG, TAG + "refresh secondary token success "+result1);
                    if ("result_error_server_busy".equals(result1)) {
                        send(30001006, "server busy", null, null);
                    } else {
                        requireActivity().finish();
                    }
                });
                // Kick-out results are only listened for on the refresh path.
                kickOutResultListener(account);
                RefreshSecondaryTokenObserver refreshSecondaryToken = new RefreshSecondaryTokenObserver(this);
                refreshSecondaryToken.launch(mRefreshTokenViewModel, mReqAppInfo.packageName, account, invalidObserver);
            } else {
                send(-1, "primaryToken is null", null, null);
            }
        }
    }

    /**
     * A non-empty page_type names the login page to open. unfreeze_token, one_key_token and MOBILE
     * each have their own destination, and any other value is passed as pageType to password
     * login. An empty or missing value means the account is gone, so it is cleaned up and logged
     * out.
     */
    private void pageTypeListener(@NonNull AccountInfo account, @Nullable SecondaryTokenInfo second) {
        getParentFragmentManager().setFragmentResultListener("page_type", this, (s, bundle) -> {
            String pageType = bundle.getString("page_type");
            if (!TextUtils.isEmpty(pageType)) {
                boolean showLoginPage = requireActivity().getIntent().getBooleanExtra(IS_SHOW_LOGIN_PAGE, true);
                UCLogUtil.i(RF_TAG, RF_DISPATCHING + pageType + showLoginPage);
                if (showLoginPage) {
                    if ("unfreeze_token".equals(pageType)) {
                        findNavController().navigate(R.id.action_freeze_token);
                    } else if ("one_key_token".equals(pageType)) {
                        findNavController().navigate(R.id.fragment_refresh_token_onekey);
                    } else if ("MOBILE".equals(pageType)) {
                        findNavController().navigate(RefreshTokenDispatchFragmentDirections.actionFragmentLoginWithVerifyCode(false, "MOBILE"));
                    } else {
                        findNavController().navigate(RefreshTokenDispatchFragmentDirections.actionFragmentLoginWithPassword(pageType));
                    }
                } else {
                    // second is null on the upgrade path, so the token sent there is null.
                    String token = second != null ? second.getSecondaryToken() : null;
                    send(REQ_TOKEN_INVALID_NO_SHOW_LOGIN, "token invalidate, but showLoginPage false",
                            account.getUserName(), token);
                }
            } else {
                UCLogUtil.i(RF_TAG, RF_FAIL + "user info is not exist, finish activity");
                clean();
                mRefreshTokenViewModel.deleteDefaultAccount(account.getSsoid());
                LogoutResultHelper.logoutAndClear(requireContext(), false);
                String pkg = requireContext().getPackageName();
                // When the caller is this app itself, the activity only finishes; for another app,
                // LogoutAcActivity is shown.
                if (TextUtils.equals(mReqAppInfo.packageName, pkg)) {
                    requireActivity().finish();
                } else {
                    LogoutAcActivity.launch(requireActivity());
                }
            }
        });
    }

    /**
     * A missing value defaults to kick_out_success. Each known state posts a loading ProgressBean
     * that initProgress renders. Success also deletes the account, logs out and opens the
     * half-screen login. Unknown values are ignored.
     */
    private void kickOutResultListener(@NonNull AccountInfo account) {
        getParentFragmentManager().setFragmentResultListener("kick_out_result", this,
                (s, bundle) -> {
                    String result = bundle.getString("kick_out_result", "kick_out_success");
                    switch (result) {
                        case "kick_out_ing":
                            mViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.loading, true, false));
                            break;
                        case "kick_out_success":
                            mViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.loading, false, false));
                            clean();
                            mRefreshTokenViewModel.deleteDefaultAccount(account.getSsoid());
                            LogoutResultHelper.logoutAndClear(requireActivity(), false);
                            ARouter.getInstance().build("/account/login/half_login").withBoolean("extra_activity_from_outapp_key", true).navigation(requireActivity());
                            requireActivity().finish();
                            break;
                        case "kick_out_fail":
                            mViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.loading, false, false));
                            requireActivity().finish();
                            break;
                        default:
                            break;
                    }
                });
    }

    /**
     * The bundle must hold a TokenInvalidBean, since it is dereferenced without a check.
     * Verification success posts true, removes login from other tasks and finishes. Every other
     * outcome resets the badge, sends 30003040 (after an optional logout), broadcasts app close,
     * posts false and launches LogoutAcActivity.
     */
    private void tokenInvalidResultListener(@NonNull AccountInfo account) {
        getParentFragmentManager().setFragmentResultListener("token_invalid_result", this, (s, bundle) -> {
            TokenInvalidBean bean = bundle.getParcelable("token_invalid_result");
            if (bean.mVerification) {
                UCLogUtil.i(RF_TAG, TAG + RF_SUCCESS + "token verify success");
                Preconditions.checkNotNull(LiveEventBus.get().with(TOKEN_RESULT)).postValue(true);
                //关闭别的task的登录
                AccountActivityManager.removeAccountOtherTask(requireActivity().getTaskId());
                requireActivity().finish();
                return;
            }
            clean();
            if (bean.mIsOpenFindPhone) {
                send(30003040, "fp not close", null, null);
            } else {
                boolean logout = bean.mIsLogout;
                boolean isClearData = bean.mIsClean;
                UCLogUtil.i(RF_TAG, TAG + "logout " + logout + "isClearData " + isClearData);
                if (logout) {
                    mRefreshTokenViewModel.deleteDefaultAccount(account.getSsoid());
                    LogoutResultHelper.logoutAndClear(requireActivity(), isClearData);
                }
                send(30003040, "userToken timeout", null, null);
            }
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(new Intent(Constants.BROADCAST_APP_CLOSE));
            Preconditions.checkNotNull(LiveEventBus.get().with(TOKEN_RESULT)).postValue(false);
            LogoutAcActivity.launch(requireActivity());
        });
    }

    /**
     * Sets the stored red-dot count to 0, then asks the badge provider through
     * ContentResolver.call to set the app badge to 0. A missing or failing provider throws, which
     * is logged and ignored.
     */
    private void clean() {
        UCSPHelper.setRedDotCount(requireActivity(), 0);
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("app_badge_count", 0);
            requireActivity().getContentResolver().call(Uri.parse("content://com.android.badge/badge"),
                    "setAppBadgeCount", null, bundle);
        } catch (Exception e) {
            UCLogUtil.e(RF_TAG, TAG + "Write unread number FAILED!!! e = " + e);
        }
    }

    /**
     * Reuses the RotatingFragment found by tag, or builds one from the bean's tip and cancel flag,
     * so a reused instance keeps its first tip. To show, an added instance is dismissed and shown
     * again, which leaves one tagged dialog. To hide, only an added instance is dismissed.
     */
    private void initProgress() {
        mViewModel.mProgressLiveData.observe(this, bean -> {
            FragmentManager childFragmentManager = getChildFragmentManager();
            RotatingFragment rotatingFragment = (RotatingFragment) childFragmentManager.findFragmentByTag(RotatingFragment.TAG);
            if (rotatingFragment == null) {
                rotatingFragment = RotatingFragment.newInstance(bean.getTip(), bean.isCancel());
            }
            if (bean.isShow()) {
                if (rotatingFragment.isAdded()) {
                    rotatingFragment.dismissAllowingStateLoss();
                }
                rotatingFragment.show(getChildFragmentManager(), RotatingFragment.TAG);
            } else {
                if (rotatingFragment.isAdded()) {
                    rotatingFragment.dismiss();
                }
            }
        });
    }
}
