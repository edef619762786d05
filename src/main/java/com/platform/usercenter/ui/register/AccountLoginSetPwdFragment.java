/*
 * Shows a set-password step in the login/register flow. The typed password goes to
 * RegisterViewModel.setPwd, and the result observer reports progress and completion to a
 * SessionViewModel scoped to the activity and shared with the rest of the flow. Back press, the
 * skip text and a true "home_result" fragment result all go through close(), which calls
 * skipSetPwd and marks the flow complete once that answers with success or error. onCreate
 * finishes the activity unless the session's LoginRegisterBean holds user info, and onViewCreated
 * reads that info again for the email-bind header. Each step is traced as half- or full-screen,
 * and as "bind" or "register" depending on the "from" argument.
 */
package com.platform.usercenter.ui.register;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.ac.support.widget.CircleNetworkImageView;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.support.TranslucentBarUtil;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;

import javax.inject.Inject;

/**
 * 设置密码页
 */
@VisitPage(pageType = "native_dialog",pid="AccountLoginSetPwdFragment")
public class AccountLoginSetPwdFragment extends BaseInjectFragment {

    private static final String TAG = AccountLoginSetPwdFragment.class.getSimpleName();

    /**
     * Public value for the "from" argument; getScene counts it as a bind scene.
     */
    public static final String HALF_LOGIN_THIRD_BIND = "half_login_third_bind";// 三方登录或绑定

    /**
     * Shows the email and avatar header when passed as "from", and getScene also counts it as a
     * bind scene.
     */
    private static final String HALF_LOGIN_GOOGLE_EMAIL_BIND = "half_login_google_email_bind";// 邮箱绑定设置密码

    private static final String HOME_RESULT = "home_result";
    /**
     * Read in onCreate to build both view models, so it has to be injected by then.
     */
    @Inject
    ViewModelProvider.Factory mFactory;
    //UI
    private NearButton vSubmit;
    private PasswordInputViewV3 vPassword;
    private AccountLoginHeadView mAccountLoginHeadView;

    /**
     * Set from the required "from" argument in onCreate; getScene calls equals on it, so it must
     * be set before any trace upload.
     */
    private String mFrom; // 来自谷歌绑定邮箱||其他页面
    private SessionViewModel mSessionViewModel;
    private RegisterViewModel mRegisterViewModel;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Tied to this fragment's lifecycle; it routes the back press into close(), which skips
        // password setting.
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

        // Tints the status bar and sets the soft input mode only when the host is not
        // AccountLoginActivity, before super.onCreate runs.
        if (!(requireActivity() instanceof AccountLoginActivity)) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.white);
            requireActivity().getWindow().setSoftInputMode(245);
        }

        super.onCreate(savedInstanceState);

        // The session model is scoped to the activity so completion and progress reach the other
        // screens of the flow; the register model is scoped to this fragment only.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);

        getLifecycle().addObserver(new HomeDispatchObserver(this, true));
        // A true "home_result" value from the parent fragment manager closes the page the same way
        // as skip.
        getParentFragmentManager().setFragmentResultListener(HOME_RESULT, this, (requestKey, result) -> {
            if (result.getBoolean(HOME_RESULT)) {
                close();
            }
        });

        // fromBundle throws if "show_skip" or "from" is missing from the arguments.
        mFrom = AccountLoginSetPwdFragmentArgs.fromBundle(requireArguments()).getFrom();

        LoginRegisterBean bean = mSessionViewModel.mLoginRegisterBean;
        // Without user info, the exception trace is uploaded and the activity finished, returning
        // before the page-view trace.
        if (bean == null || bean.mUserInfo == null) {
            AutoTrace.Companion.get().upload(TechnologyTrace.openNoticeExp("mUserInfo is null, but user data is not null = " + HALF_LOGIN_GOOGLE_EMAIL_BIND, TAG));
            requireActivity().finish();
            return;
        }
        AutoTrace.Companion.get().upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ? LoginHalfTrace.setPassword(getScene()) : LoginFullTrace.setPassword(getScene()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_login_set_pwd, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Screenshots are allowed again once the page pauses, so the block set in onResume covers
        // only the visible password page.
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenUtils.setDisableScreenShot(requireActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean showskip = AccountLoginSetPwdFragmentArgs.fromBundle(requireArguments()).getShowSkip(); // 是否展示跳过

        TextView close = view.findViewById(R.id.iBtnClose);

        ConstraintLayout head = view.findViewById(R.id.v_head_parent);
        CircleNetworkImageView ivAvatar = view.findViewById(R.id.user_avatar_img);
        TextView tvEmail = view.findViewById(R.id.tv_email);

        vSubmit = view.findViewById(R.id.fu_btn_bind);
        mAccountLoginHeadView = view.findViewById(R.id.account_login_head_view);
        vPassword = view.findViewById(R.id.input_password_layout_1);
        // Autofill is turned off for the password field only on API 26 and above, where the method
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vPassword.getInputText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }

        // Only the email-bind entry shows the account name and avatar, loaded into the head view
        // with a default drawable.
        if (HALF_LOGIN_GOOGLE_EMAIL_BIND.equals(mFrom)) {
            head.setVisibility(View.VISIBLE);
            tvEmail.setText(mSessionViewModel.mLoginRegisterBean.mUserInfo.accountName);
            GlideManager.getInstance().loadView(requireActivity(), mSessionViewModel.mLoginRegisterBean.mUserInfo.avatarUrl, R.drawable.bg_user_avatar, ivAvatar);
        } else {
            head.setVisibility(View.GONE);
        }

        // The skip text appears only when the "show_skip" argument is true, and tapping it goes
        // through close().
        if (showskip) {
            mAccountLoginHeadView.getRightTextView().setVisibility(View.VISIBLE);
            mAccountLoginHeadView.getRightTextView().setOnClickListener(v -> close());
        } else {
            mAccountLoginHeadView.getRightTextView().setVisibility(View.GONE);
        }

        // Submit is enabled only when the trimmed input is non-empty, so input of only spaces
        // keeps it disabled.
        vPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = vPassword.getInputContent().trim();
                vSubmit.setEnabled(!TextUtils.isEmpty(text));
            }
        });

        // Focuses the field and opens the keyboard 400 ms after the view is laid out.
        vPassword.postDelayed(this::showSoftInput, 400);
        // The button tag acts as a latch: null or true allows a click, each click sets it false
        // before the empty check, and only the error branch of mSetPwdObserver sets it true again.
        vSubmit.setOnClickListener(v -> {
            boolean canClick = true;
            if (vSubmit.getTag() != null) {
                canClick = (boolean) vSubmit.getTag();
            }
            if (canClick) {
                vSubmit.setTag(false);
                String password = vPassword.getInputContent().trim();
                if (TextUtils.isEmpty(password)) {
                    return;
                }
                // Each accepted click observes a new LiveData from setPwd with the view lifecycle
                // owner, so observation ends when the view is destroyed.
                mRegisterViewModel.setPwd(password).observe(getViewLifecycleOwner(), mSetPwdObserver);
            }

        });
    }

    /**
     * Success marks the session flow complete and sends a progress value with its show flag false.
     * Error re-enables submit through the tag, toasts the message and sends the same progress
     * value. Any other status, such as loading, sends a progress value with the flag true. The
     * trace label for an error is the code and message joined together.
     */
    private final Observer<Resource<Boolean>> mSetPwdObserver = resource -> {
        if (Resource.isSuccessed(resource.status)) {
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.loading, false, true));
            AutoTrace.Companion.get().upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ? LoginHalfTrace.setPasswordNextBtn("success", getScene()) : LoginFullTrace.setPasswordNextBtn("success", getScene()));
        } else if (Resource.isError(resource.status)) {
            vSubmit.setTag(true);
            toast(resource.message);
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.loading, false, true));
            AutoTrace.Companion.get().upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ? LoginHalfTrace.setPasswordNextBtn(resource.code + resource.message, getScene()) : LoginFullTrace.setPasswordNextBtn(resource.code + resource.message, getScene()));
        } else {
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.loading, true, true));
            AutoTrace.Companion.get().upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ? LoginHalfTrace.setPasswordNextBtn("loading", getScene()) : LoginFullTrace.setPasswordNextBtn("loading", getScene()));
        }
    };

    private void showSoftInput() {
        vPassword.getInputText().requestFocus();
        KeyboardUtils.showSoftInput(vPassword.getInputText());
    }

    /**
     * Observes skipSetPwd with the view lifecycle owner and uploads a skip trace on every call,
     * including back press and the home result.
     */
    private void close() {
        mRegisterViewModel.skipSetPwd().observe(getViewLifecycleOwner(), mSkipObserver);

        AutoTrace.Companion.get().upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ? LoginHalfTrace.setPasswordSkipBtn(getScene()) : LoginFullTrace.setPasswordSkipBtn(getScene()));
    }

    /**
     * "bind" for either bind value of mFrom and "register" for any other; for example
     * "half_login_third_bind" gives "bind".
     */
    private String getScene() {
        boolean isBind = mFrom.equals(HALF_LOGIN_THIRD_BIND) || mFrom.equals(HALF_LOGIN_GOOGLE_EMAIL_BIND);
        return isBind ? "bind" : "register";
    }

    /**
     * Loading is ignored, while success and error both mark the flow complete, so a failed skip
     * still ends this step.
     */
    private final Observer<Resource<Boolean>> mSkipObserver = resource -> {
        if (Resource.isLoading(resource.status)) {

        } else if (Resource.isSuccessed(resource.status)) {
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
        } else if (Resource.isError(resource.status)) {
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
        }
    };
}
