/*
 * Shows a register step where the user enters a password, can pick a birthday, and then submits
 * both to register and log in. onCreate reads the process token and the new-register flag from the
 * navigation arguments. It gets a SessionViewModel scoped to the activity and a RegisterViewModel
 * scoped to this fragment. Tapping the birthday row opens a date dialog, and the chosen date
 * returns through the parent fragment manager under "SELECT_DATE_RESULT" and is kept in mCurDate.
 * Submitting calls registerAndLoginForBirthday, and mOneKeyRegisterObserver handles the result.
 */
package com.platform.usercenter.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.support.TranslucentBarUtil;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;

import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Named;

@VisitPage(
    pid = "AccountSetPdBirthdayFragment",
    pageType = "native_page"
)
public class AccountSetPdBirthdayFragment extends BaseInjectFragment {
    private static final String TAG = "AccountSetPdBirthdayFragment";

    public final static String FROM_VERIFY_LOGIN_SECONDARY_NUMBER =
            "FROM_VERIFY_LOGIN_SECONDARY_NUMBER";

    public final static String FROM_NEW_REGISTER = "FROM_NEW_REGISTER";

    /**
     * Scoped to the activity, so the user name, country code and show type read from it come from
     * earlier steps, and the login result written here is visible to the activity.
     */
    private SessionViewModel mSessionViewModel;

    /**
     * Scoped to this fragment, so each new instance of the page gets its own.
     */
    private RegisterViewModel mRegisterViewModel;

    @Inject
    ViewModelProvider.Factory mFactory;

    /**
     * 是否为exp版
     */
    @Inject
    @Named("is_exp")
    boolean mIsExp;

    private NearButton vSubmit;


    private AccountLoginHeadView mAccountLoginHeadView;

    /**
     * 密码
     */
    private PasswordInputViewV3 mPdView;

    private TextView mTvBirthdayResult;

    /**
     * Holds the birthday as returned by the dialog, with "-" separators. It stays empty until a
     * date is chosen and is sent unchanged on submit.
     */
    private String mCurDate = "";


    /**
     * Scene tag attached to the statistics events on this page.
     */
    private String getScene() {
        return "register";
    }

    @Override
    public void onAttach(@androidx.annotation.NonNull Context context) {
        super.onAttach(context);
        // The callback is bound to this fragment's lifecycle, so system back navigates up in the
        // graph only while the fragment is at least started.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                findNavController().navigateUp();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        UCLogUtil.i(TAG, "onCreate");
        // Outside AccountLoginActivity, the host window gets a white tinted bar and a soft input
        // mode. Inside that activity, both steps are skipped.
        if (!(requireActivity() instanceof AccountLoginActivity)) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.white);
            // 软键盘始终可见
            requireActivity().getWindow().setSoftInputMode(245);
        }
        super.onCreate(savedInstanceState);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        // fromBundle throws IllegalArgumentException if "from", "process_token" or "new_register"
        // is missing, so this page needs all three arguments.
        mProcessToken = AccountSetPdBirthdayFragmentArgs.fromBundle(requireArguments()).getProcessToken();
        isNewRegister = AccountSetPdBirthdayFragmentArgs.fromBundle(requireArguments()).getNewRegister();
    }

    @Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_login_set_pwd_birthday, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lifts the screenshot block that onResume set, once the page leaves the foreground.
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Blocks screenshots while the page, with its password field, is in the foreground.
        ScreenUtils.setDisableScreenShot(requireActivity());
    }


    /**
     * Token from the navigation arguments, passed unchanged to the register call.
     */
    private String mProcessToken;
    /**
     * onCreate overwrites this from the "new_register" argument, so the default of true only holds
     * before onCreate.
     */
    boolean isNewRegister = true;

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvBirthdayResult = Views.findViewById(view, R.id.tv_birthday_result);

        Views.findViewById(view, R.id.v_parent_birthday)
                .setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        uploadStatistics(LoginFullTrace.setPasswordBirthdayBtn(getScene()));
                        // The dialog starts on the already chosen date when there is one.
                        String birthday = mCurDate;
                        if (TextUtils.isEmpty(mCurDate)) {
                            // With no date yet, proposes today minus twenty years. The month is
                            // Calendar's zero-based MONTH plus one, with no zero padding: year Y,
                            // MONTH 2 and day 5 give "(Y-20)-3-5".
                            Calendar calendar = Calendar.getInstance();
                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH) + 1;
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            birthday = ((year - 20) + "-" + month + "-" + day);
                        }

                        findNavController().navigate(AccountSetPdBirthdayFragmentDirections.actionSetPwdBirthdayToDialogSelectDate(birthday));
                    }
                });
        // Registered with this fragment as lifecycle owner, so results are delivered only while it
        // is at least started.
        getParentFragmentManager().setFragmentResultListener("SELECT_DATE_RESULT", this, (requestKey, result) -> {
            // If the result bundle lacks the key, the date becomes empty, is shown empty and is
            // sent empty on submit.
            mCurDate = result.getString("SELECT_DATE_RESULT", "");
            uploadStatistics(LoginFullTrace.birthdayPreserve("success", mCurDate));
            // Shows "2004-3-5" as "2004/3/5", while mCurDate keeps its dashes for the request.
            mTvBirthdayResult.setText(mCurDate.replace("-", "/"));
        });

        // 关闭header, 用自定义的头
        ConstraintLayout headView = view.findViewById(R.id.v_head_parent);
        headView.setVisibility(View.GONE);

        vSubmit = view.findViewById(R.id.fu_btn_bind);
        mAccountLoginHeadView = view.findViewById(R.id.account_login_head_view);
        mPdView = view.findViewById(R.id.input_password_layout_1);
        mAccountLoginHeadView.getBackView().setOnClickListener(v -> findNavController().navigateUp());
        mAccountLoginHeadView.getRightTextView().setVisibility(View.GONE);

        //pwd listener
        mPdView.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable pwd) {
                String pass = mPdView.getInputContent().trim();
                // Submit stays disabled unless the trimmed password is non-empty, so input made
                // only of spaces never enables it.
                vSubmit.setEnabled(!TextUtils.isEmpty(pass));
            }
        });

        // Focus and the keyboard are requested 400 ms after view creation rather than immediately.
        mPdView.postDelayed(this::showSoftInput, 400);

        vSubmit.setOnClickListener(v -> {
            // The button tag works as a resubmit lock. A missing tag counts as unlocked, false
            // blocks further clicks, and the error branch of mOneKeyRegisterObserver sets it back
            // to true.
            Boolean tag = vSubmit.getTag() != null ? (Boolean) vSubmit.getTag() : true;
            if (!tag) {
                return;
            }
            // Locked before the request is sent, so repeated taps cannot start a second
            // registration while one is pending.
            vSubmit.setTag(false);
            String pass = mPdView.getInputContent().trim();
            if (TextUtils.isEmpty(pass)) {
                return;
            }
            // Each tap observes a new LiveData with the view lifecycle owner, so updates stop once
            // the view is destroyed.
            mRegisterViewModel.registerAndLoginForBirthday(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode, mIsExp, mSessionViewModel.mShowType, AccountUtil.getCurRegion(), mProcessToken, isNewRegister, pass, mCurDate)
                    .observe(getViewLifecycleOwner(), mOneKeyRegisterObserver);
        });
        // Logged once per view creation, marking that the page was shown.
        uploadStatistics(LoginFullTrace.setPassword(getScene(), "1"));
    }

    private void showSoftInput() {
        mPdView.getInputText().requestFocus();
        KeyboardUtils.showSoftInput(mPdView.getInputText());
    }

    /**
     * Loading only logs. Success with data publishes the login result, and error unlocks submit,
     * shows the message and logs it. A success with null data matches none of the branches.
     */
    private final Observer<Resource<FreePwdResponse>> mOneKeyRegisterObserver = traceResource -> {
        if (Resource.isLoading(traceResource.status)) {
            uploadStatistics(LoginFullTrace.setPasswordNextBtn("loading", getScene(), "1"));
        } else if (Resource.isSuccessed(traceResource.status) && traceResource.data != null) {
            uploadStatistics(LoginFullTrace.setPasswordNextBtn("success", getScene(), "1"));
            // The bean is set before the completion flag, so observers notified by setValue can
            // already read it.
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("one_key_login_register", traceResource.data.loginResp);
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
        } else if (Resource.isError(traceResource.status)) {
            // Unlocks submit so the user can retry after the error.
            vSubmit.setTag(true);
            toast(traceResource.message);
            uploadStatistics(LoginFullTrace.setPasswordNextBtn(traceResource.message, getScene(), "1"));
        }
    };
}
