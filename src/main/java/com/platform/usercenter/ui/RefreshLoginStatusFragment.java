/*
 * Shows a dialog that cannot be dismissed by touch or keys, asking the user to re-enter the
 * password for an account to sign in again. addPage uploads a trace event and adds the fragment
 * under TAG. onCreate reads the arguments, gets an activity-scoped SessionViewModel and a
 * fragment-scoped GetUrlViewModel, and starts observing the forget-password URL; onCreateDialog
 * then builds the dialog around the inner RefreshTokenView. Confirm checks the network and a
 * non-empty password, hands the password to SessionViewModel and closes; the forget-password link
 * asks GetUrlViewModel for a URL opened as a web page; cancel broadcasts a login failure and
 * finishes the activity. Screenshots are blocked while the dialog is resumed.
 */
package com.platform.usercenter.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.ac.utils.NoNetworkUtil;
import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.support.dialog.CustomAlertDialog;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import javax.inject.Inject;

/**
 * @Desc 重新登录的弹窗
 */

public class RefreshLoginStatusFragment extends BaseInjectDialogFragment {

    public static final int REQUEST_CODE_FIND_PWD_2_LOGOUT = 652;
    /**
     * Serves as both the log tag and the fragment tag that addPage uses to find an earlier
     * instance.
     */
    public static final String TAG = RefreshLoginStatusFragment.class.getSimpleName();

    /**
     * Bundle keys written by newInstance and read in onCreate.
     */
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_SSOID = "ssoid";
    private static final String KEY_FIND_PHONE_OPEN = "findPhoneOpen";


    /**
     * Written by RefreshLoginStatusFragment_MembersInjector; onCreate needs it to build both view
     * models.
     */
    @Inject
    ViewModelProvider.Factory mFactory;

    /**
     * Activity-scoped, so the password set on it in doValidatePasswordAndLogin outlives this
     * dismissed dialog.
     */
    private SessionViewModel mSessionViewModel;
    /**
     * Scoped to this fragment, so it lives only as long as the dialog fragment.
     */
    private GetUrlViewModel mGetUrlViewModel;

    /**
     * Built in onCreateDialog; the show listener reads its positive button.
     */
    private AlertDialog mAlertDialog;
    private RefreshTokenView mRefreshTokenView;
    /**
     * Both set from the arguments in onCreate, which runs before onCreateDialog uses them.
     */
    private String mAccount;
    private boolean mFindPhoneOpen;


    /**
     * An existing fragment under TAG is reused, so it keeps its original arguments; if it is
     * already added it is removed and added again. commitAllowingStateLoss lets this run after the
     * activity saved its state, at the cost of the change being lost if that state is restored.
     */
    public static void addPage(FragmentManager manager, String account, String ssoid, boolean findPhoneOpen) {

        // Marks the start of the sign-in flow, with the current time in milliseconds as text.
        AutoTrace.Companion.get().upload(ProphetTrace.uploadProphet("LoginEventStart", "ssoid_login", "ssoid_login", "ssoid_login", System.currentTimeMillis() + ""));

        RefreshLoginStatusFragment refreshLoginStatusFragment = (RefreshLoginStatusFragment) manager.findFragmentByTag(TAG);
        if (null == refreshLoginStatusFragment) {
            refreshLoginStatusFragment = newInstance(account, ssoid, findPhoneOpen);
        }
        if (refreshLoginStatusFragment.isAdded()) {
            manager.beginTransaction().remove(refreshLoginStatusFragment).commitAllowingStateLoss();
        }
        manager.beginTransaction().add(refreshLoginStatusFragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Used both as the dialog's positive listener and, once shown, re-set on the positive button
     * by the show listener.
     */
    private DialogInterface.OnClickListener mOkClick = (dialog, which) -> {
        doValidatePasswordAndLogin();
    };


    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mRefreshTokenView = new RefreshTokenView(requireActivity());

        mRefreshTokenView.setFgtPswClickLsn(mForgetPasswordClick);
        //点击确定时，请求登录ssoid
        mAlertDialog = mRefreshTokenView.createReSignInDialog(mRefreshTokenView
                , mOkClick
                , mLogoutClick
                , mAccount, mFindPhoneOpen
        );
        // The positive button only exists once the dialog is shown, so its state is set here:
        // enabled when the field already has text, then kept in step with the text by the watcher.
        mAlertDialog.setOnShowListener(dialog -> {
            final Button btn = mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (btn != null && btn.getVisibility() == View.VISIBLE) {
                CustomAlertDialog.resetPositiveBtnClickLsn(mAlertDialog, mOkClick);
                if (TextUtils.isEmpty(mRefreshTokenView.getPassword())) {
                    btn.setEnabled(false);
                } else {
                    btn.setEnabled(true);
                }
                mRefreshTokenView.setInputTextChangeLsnAfterDialogShow(new TextWatcherAdapter() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        btn.setEnabled(hasEditable(s));
                    }
                });
            }
        });
        return mAlertDialog;
    }

    /**
     * 输入密码填入
     */
    private void doValidatePasswordAndLogin() {
        //如果页面没有关闭，并且网络断开, 不在登录
        if (isAdded() && !NoNetworkUtil.isConnectNet(requireContext())) {
            CustomToast.showToast(requireContext(), R.string.ac_ui_dialog_net_error_title);
            UCLogUtil.i(TAG, "net disconnect");
            return;
        }
        // An empty password also returns early, after checkPasswordAvailable has shown a hint and
        // focused the field.
        if (!mRefreshTokenView.checkPasswordAvailable()) {
            UCLogUtil.i(TAG, "checkPasswordAvailable is false");
            return;
        }
        // The password goes to the activity-scoped view model before the dialog closes; whatever
        // observes mStartSsoIdLogin performs the login.
        mSessionViewModel.mStartSsoIdLogin.setValue(mRefreshTokenView.getPassword());
        dismiss();
    }

    /**
     * Cancel closes the dialog and then ends the sign-in as failed.
     */
    private DialogInterface.OnClickListener mLogoutClick = (dialog, which) -> {
        dialog.dismiss();
        UCLogUtil.i(TAG, "LogoutClick");
        handleExit();
    };

    /**
     * Setting the business type is the only step here; the URL result comes through mGetUrlV6,
     * observed in forgetPassword.
     */
    private final View.OnClickListener mForgetPasswordClick = v -> {
//        找回密码
        mGetUrlViewModel.mBusinessType.setValue("unLoginFindPassword");
    };

    private void forgetPassword() {
        // Registered once from onCreate with this fragment as lifecycle owner. On success with
        // data, the URL is opened through the core provider found by route, skipped if that
        // provider is null; on error the message is shown as a toast.
        mGetUrlViewModel.mGetUrlV6.observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) ARouter.getInstance()
                        .build("/account_core/account_base_main").navigation();
                if (accountCoreProvider != null) {
                    accountCoreProvider.startWebExtActivity(
                            requireContext(), resource.data.getRequestUrl());
                }
            } else if (Resource.isError(resource.status)) {
                CustomToast.showToast(requireContext(), resource.message);
            }
        });
    }

    private void handleExit() {

        // A fixed code is sent with the reason "cancel" to the package held by
        // GlobalReqPackageManager, after which the host activity is finished.
        int errorCode = 30001004;

        SendBroadCastHelper.sendLoginFailBroadcast(requireActivity(), GlobalReqPackageManager.getInstance().getPackageName()
                , errorCode, "cancel");

        UCLogUtil.i(TAG, "handleExit#sendLoginFailBroadcast");
        requireActivity().finish();
    }

    /**
     * Packs the account, ssoid and flag into arguments so they survive re-creation of the
     * fragment.
     */
    public static RefreshLoginStatusFragment newInstance(String account, String ssoid, boolean findPhoneOpen) {
        Bundle args = new Bundle();
        RefreshLoginStatusFragment fragment = new RefreshLoginStatusFragment();
        args.putString(KEY_ACCOUNT, account);
        args.putString(KEY_SSOID, ssoid);
        args.putBoolean(KEY_FIND_PHONE_OPEN, findPhoneOpen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments throws if the fragment was made without arguments, so it must come from
        // newInstance; a missing account falls back to an empty string and a missing flag to
        // false.
        Bundle arguments = requireArguments();
        mAccount = arguments.getString(KEY_ACCOUNT, "");
        mFindPhoneOpen = arguments.getBoolean(KEY_FIND_PHONE_OPEN);

        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mGetUrlViewModel = ViewModelProviders.of(this, mFactory).get(GetUrlViewModel.class);

        // Observing here, before the dialog shows, means the URL is handled as soon as a
        // forget-password tap triggers it.
        forgetPassword();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: FLAG_SECURE and the activity's screenshot block apply while
        // resumed and are lifted once paused.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ScreenUtils.setDisableScreenShot(requireActivity());
    }

    /**
     * An inner class so createReSignInDialog can reach the fragment's requireActivity().
     */
    private final class RefreshTokenView extends LinearLayout {

        private PasswordInputViewV3 mPasswordText;

        public RefreshTokenView(Context context) {
            super(context);
            init(context);
        }

        public RefreshTokenView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        private void init(Context context) {
            // Inflates the dialog layout into this view, then finds the password field within it.
            inflate(context, R.layout.dialog_resignin, this);
            mPasswordText = Views.findViewById(this, R.id.dialog_resignin_et_pwd);
        }

        /**
         * Empty input shows a hint toast, focuses the field and returns false; otherwise the
         * keyboard is hidden and true is returned.
         */
        public boolean checkPasswordAvailable() {
            if (TextUtils.isEmpty(getPassword())) {
                CustomToast.showToast(getContext(), R.string.ac_ui_dialog_check_password_hint_validate);
                mPasswordText.requestFocus();
                return false;
            } else {
                KeyboardUtils.hideSoftKeyboard(mPasswordText);
                return true;
            }
        }

        public AlertDialog createReSignInDialog(RefreshTokenView refreshTokenView,
                                                DialogInterface.OnClickListener okListener,
                                                DialogInterface.OnClickListener cancelListener,
                                                String account,
                                                boolean findPhoneOpen) {

            // The message is formatted with the account, and the negative button label depends on
            // findPhoneOpen.
            refreshTokenView.setInputHint(R.string.ac_ui_dialog_check_password_hint_validate);
            String message = getResources().getString(R.string.ac_ui_dialog_resignin_tips, account);
            AlertDialog dialog = DialogCreator.createSupportMessageDialog(requireActivity(),
                    false, true, refreshTokenView,
                    message, "",
                    getResources().getString(R.string.ac_ui_dialog_login_tab_title),
                    okListener,
                    findPhoneOpen ? getResources().getString(R.string.cancel) :
                            getResources().getString(R.string.ac_color_runtime_warning_dialog_cancel),
                    cancelListener, null);
            // Touch outside and back cannot cancel the dialog, and the key listener consumes every
            // key, so only the two buttons close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener((dialog1, keyCode, event) -> true);
            return dialog;
        }

        public String getPassword() {
            return mPasswordText.getInputContent();
        }

        public void setFgtPswClickLsn(OnClickListener clickListener) {
            // The forget-password link is made visible when a listener is set here.
            TextView forgetPwd = Views.findViewById(this, R.id.tv_login_tv_forget_pwd);
            forgetPwd.setVisibility(View.VISIBLE);
            forgetPwd.setOnClickListener(clickListener);
        }

        public void setInputHint(int ac_ui_dialog_check_password_hint) {
            mPasswordText.setInputHint(ac_ui_dialog_check_password_hint);
        }

        public void setInputTextChangeLsnAfterDialogShow(TextWatcher watcher) {
            // Despite its name, this only adds the watcher; the caller decides when, here from the
            // show listener.
            mPasswordText.addTextChangedListener(watcher);
        }
    }

}
