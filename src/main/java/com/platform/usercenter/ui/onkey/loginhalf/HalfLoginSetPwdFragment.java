/*
 * Shows a bottom-sheet dialog that asks a just-logged-in or just-registered user to set a
 * password, or to skip that step. onCreate gets the activity-scoped SessionViewModel and a
 * fragment-scoped RegisterViewModel and reads the "from" argument. It finishes the activity when
 * the session lacks user info. onCreateDialog builds the sheet, and initView fills in the user's
 * name and avatar and wires the input. Submitting calls setPwd, which mSetPwdObserver watches.
 * Skipping goes through close, which calls skipSetPwd, which mSkipObserver watches. Both paths end
 * by setting mLoginRegisterProcessComplete to true on the shared session model. Every step uploads
 * a trace event, using the half-screen or full-screen variant depending on mShowType.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.ac.newcommon.util.DisplayUtils;
import com.platform.usercenter.ac.support.widget.CircleNetworkImageView;
import com.platform.usercenter.support.TranslucentBarUtil;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.dialog.AccountBottomSheetDialog;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.utils.AcFoldScreenUtils;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountPassWordEditText;

import javax.inject.Inject;

@VisitPage(pid = "HalfLoginSetPwdFragment", pageType = "native_dialog")
public class HalfLoginSetPwdFragment extends BaseInjectDialogFragment {

    private static final String TAG = HalfLoginSetPwdFragment.class.getSimpleName();
    public static final String HALF_LOGIN_THIRD_BIND = "half_login_third_bind";//已登录用户的第三方登录
    private static final String HALF_LOGIN_GOOGLE_EMAIL_BIND = "half_login_google_email_bind";//已登录用户的Google登录（邮箱账号）
    private static final String HOME_RESULT = "home_result";

    @Inject
    ViewModelProvider.Factory mFactory;
    private NearButton vSubmit;
    private AccountPassWordEditText vPassword;
    private RegisterViewModel mRegisterViewModel;
    private SessionViewModel mSessionViewModel;
    private String mFrom;

    /**
     * Success completes the shared process. An error resets the submit tag so the user can try
     * again. Any other status only records a "loading" trace.
     */
    private final Observer<Resource<Boolean>> mSetPwdObserver = resource -> {
        if (Resource.isSuccessed(resource.status)) {
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            AutoTrace.Companion.get().upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ?
                    LoginHalfTrace.setPasswordNextBtn("success", getScene())
                    : LoginFullTrace.setPasswordNextBtn("success", getScene()));
        } else if (Resource.isError(resource.status)) {
            // The click handler sets the tag to false before each request. Setting it back to true
            // here is what lets the next click send another request.
            vSubmit.setTag(true);
            toast(resource.message);
            AutoTrace.Companion.get().upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ?
                    LoginHalfTrace.setPasswordNextBtn(resource.code + resource.message, getScene())
                    : LoginFullTrace.setPasswordNextBtn(resource.code + resource.message, getScene()));
        } else {
            AutoTrace.Companion.get().upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ?
                    LoginHalfTrace.setPasswordNextBtn("loading", getScene())
                    : LoginFullTrace.setPasswordNextBtn("loading", getScene()));
        }
    };

    /**
     * mFrom, set in onCreate, decides the scene. For example, "half_login_third_bind" or
     * "half_login_google_email_bind" gives "bind", and any other value gives "register".
     */
    private String getScene() {
        boolean hasAccount = mFrom.equals(HALF_LOGIN_THIRD_BIND) || mFrom.equals(HALF_LOGIN_GOOGLE_EMAIL_BIND);
        return hasAccount ? "bind" : "register";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A back press goes to close, so it skips the password step in the same way as the close
        // button. Tying the callback to this fragment removes it when the fragment's lifecycle
        // ends.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        UCLogUtil.i(TAG, "onCreate");
        // The tint bar and the soft-input mode are changed only when the host activity is not
        // AccountLoginActivity.
        if (!(requireActivity() instanceof AccountLoginActivity)) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.white);
            requireActivity().getWindow().setSoftInputMode(245);
        }
        super.onCreate(savedInstanceState);
        // The session model is scoped to the activity, so the user info and the completion flag
        // are shared with the other screens in it. The register model belongs to this fragment
        // alone.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        getLifecycle().addObserver(new HomeDispatchObserver(this, true));
        // A true value under HOME_RESULT from the parent fragment manager closes the dialog by
        // skipping the step, the same as the close button.
        getParentFragmentManager().setFragmentResultListener(HOME_RESULT,
                this, (requestKey, result) -> {
                    boolean isCancel = result.getBoolean(HOME_RESULT);
                    if (isCancel) {
                        close();
                    }
                });
        // Must run before getScene is called below, because getScene reads mFrom.
        mFrom = HalfLoginSetPwdFragmentArgs.fromBundle(requireArguments()).getFrom();
        // Without user info there is nothing to show, so the activity finishes. onCreateDialog
        // repeats this check and then leaves initView uncalled.
        if (mSessionViewModel.mLoginRegisterBean == null || mSessionViewModel.mLoginRegisterBean.mUserInfo == null) {
            AutoTrace.Companion.get().upload(TechnologyTrace.openNoticeExp("mUserInfo is null, but user data is not null = " + HALF_LOGIN_GOOGLE_EMAIL_BIND, TAG));
            requireActivity().finish();
        } else {
            AutoTrace.Companion.get().upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ?
                    LoginHalfTrace.setPassword(getScene())
                    : LoginFullTrace.setPassword(getScene()));
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_half_login_set_pwd, null);
        AccountBottomSheetDialog sheetDialog = new AccountBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);
        sheetDialog.setContentView(dialogView);
        sheetDialog.getBehavior().setDraggable(false);
        sheetDialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);
        // A back key on the dialog finishes the whole activity instead of skipping. The key is
        // handled only on ACTION_UP so one press acts once, and returning true consumes it.
        sheetDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                requireActivity().finish();
                return true;
            }
            return false;
        });
        if (mSessionViewModel.mLoginRegisterBean != null && mSessionViewModel.mLoginRegisterBean.mUserInfo != null) {
            initView(dialogView);
        }
        return sheetDialog;
    }

    private void initView(View dialogView) {
        // The showSkip argument decides whether the close button, which skips the step, is shown
        // at all.
        boolean showSkip = HalfLoginSetPwdFragmentArgs.fromBundle(requireArguments()).getShowSkip();
        ImageView vClose = dialogView.findViewById(R.id.iBtnClose);
        CircleNetworkImageView vPic = dialogView.findViewById(R.id.user_avatar_img);
        TextView vEmail = dialogView.findViewById(R.id.tv_email);
        vSubmit = dialogView.findViewById(R.id.fu_btn_bind);
        vPassword = dialogView.findViewById(R.id.input_password_layout_1);
        String userName = mSessionViewModel.mLoginRegisterBean.mUserInfo.userName;
        if (!TextUtils.isEmpty(userName)) {
            vEmail.setText(userName);
        }
        String avatarUrl = mSessionViewModel.mLoginRegisterBean.mUserInfo.avatarUrl;
        if (!TextUtils.isEmpty(avatarUrl)) {
            // The avatar is requested at 50dp, converted to pixels for this screen's density.
            int size = DisplayUtils.dip2px(requireContext(), 50);
            GlideManager.getInstance().setCircularImage(vPic, avatarUrl, true, size, R.drawable.uc_default_avatar_circle, false);
        }
        if (showSkip) {
            vClose.setVisibility(View.VISIBLE);
            vClose.setOnClickListener(v -> close());
        } else {
            vClose.setVisibility(View.GONE);
        }
        vPassword.getPasswordEdit().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The input is trimmed, so all-space input such as "   " counts as empty and keeps
                // submit disabled.
                String pwd = vPassword.getInputContent().trim();
                boolean can = !TextUtils.isEmpty(pwd);
                vSubmit.setEnabled(can);
                setClearBtnVisibility();
            }
        });
        vPassword.getPasswordEdit().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setClearBtnVisibility();
            }
        });
        // Focus and the keyboard come after 300 ms. showSoftInput checks isAdded because the
        // fragment may have been removed in that time.
        vPassword.postDelayed(this::showSoftInput, 300L);
        vSubmit.setOnClickListener(v -> {
            // A tag that was never set counts as true. Setting it to false on each accepted click
            // blocks repeated taps until the error branch of mSetPwdObserver sets it back.
            Boolean tag = vSubmit.getTag() != null ? (Boolean) vSubmit.getTag() : true;
            if (tag) {
                vSubmit.setTag(false);
                String password = vPassword.getInputContent().trim();
                if (TextUtils.isEmpty(password)) {
                    return;
                }
                // Each accepted click observes the LiveData returned by that setPwd call, bound to
                // this fragment's lifecycle.
                mRegisterViewModel.setPwd(password).observe(this, mSetPwdObserver);
            }
        });
    }

    private void showSoftInput() {
        if (!isAdded()) {
            return;
        }
        vPassword.getPasswordEdit().requestFocus();
        KeyboardUtils.showSoftInput(vPassword.getPasswordEdit());
    }

    private void setClearBtnVisibility() {
        // On an unfolded screen the visibility of the clear icon is left unchanged.
        if (AcFoldScreenUtils.isScreenUnfold(requireContext())) {
            return;
        }
        if (vPassword.getInputContent().length() > 0) {
            vPassword.getClearPasswordIv().setVisibility(View.VISIBLE);
        } else {
            vPassword.getClearPasswordIv().setVisibility(View.GONE);
        }
    }

    // Skipping the password step completes the login/register process whether the request succeeds or fails
    private final Observer<Resource<Boolean>> mSkipObserver = resource -> {
        // Loading emissions are ignored, so the process completes only once the skip request has
        // finished.
        if (Resource.isLoading(resource.status)) {
            return;
        }
        if (Resource.isSuccessed(resource.status)) {
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
        } else if (Resource.isError(resource.status)) {
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
        }
    };

    private void close() {
        // close runs from the close button, a back press or a home result, and each call starts a
        // new skip request and uploads a skip trace.
        mRegisterViewModel.skipSetPwd().observe(this, mSkipObserver);
        AutoTrace.Companion.get().upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ?
                LoginHalfTrace.setPasswordSkipBtn(getScene())
                : LoginFullTrace.setPasswordSkipBtn(getScene()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, FLAG_SECURE blocks screen capture of the dialog only while it is
        // resumed. ScreenUtils applies the same setting to the activity.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ScreenUtils.setDisableScreenShot(requireActivity());
    }
}
