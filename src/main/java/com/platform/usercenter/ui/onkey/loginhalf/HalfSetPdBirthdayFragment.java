/*
 * Runs the registration step in which the user enters a password and may pick a birthday, then
 * registers and logs in with both. The birthday comes back from a date dialog through a fragment
 * result and is kept in mCurDate. Submit sends it with the password to one of two
 * RegisterViewModel calls, chosen by the ui type argument. mOneKeyRegisterObserver handles the
 * outcome and puts the login result on the activity-scoped SessionViewModel. Back press and the
 * header back view both go through close(), which ends the activity.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.content.Context;
import android.content.Intent;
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
import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.support.TranslucentBarUtil;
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
import com.platform.usercenter.widget.MessageAlertDialog;

import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 注册：设置密码
 */
@VisitPage(pageType = "native_page", pid = "HalfSetPdBirthdayFragment")
public class HalfSetPdBirthdayFragment extends BaseInjectFragment {
    private static final String TAG = "HalfSetPdBirthdayFragment";

    /**
     * An error with this code is shown in a MessageAlertDialog; every other error code is shown as
     * a toast.
     */
    private static final int SET_PD_BIRTHDAY_ERROR_CODE_4610330 = 4610330;

    /**
     * Builds both view models in onCreate, so it must be injected before that runs.
     */
    @Inject
    ViewModelProvider.Factory mFactory;
    /**
     * Passed unchanged into both register calls.
     */
    @Inject
    @Named("is_exp")
    boolean mIsExp;

    /**
     * Activity-scoped, so other fragments of the same activity share it. It supplies the user
     * name, country code, show type and third-party token, and it receives the login result.
     */
    private SessionViewModel mSessionViewModel;
    /**
     * Fragment-scoped; each instance of this fragment gets its own.
     */
    private RegisterViewModel mRegisterViewModel;
    private AccountLoginHeadView mAccountLoginHeadView;
    private PasswordInputViewV3 mPdView;
    private NearButton vSubmit;

    private String mFrom;
    private String mUiType;
    private String mProcessToken;
    /**
     * The true default is always overwritten in onCreate. Only the non one-key register call reads
     * it.
     */
    boolean isNewRegister = true;

    private TextView mTvBirthdayResult;
    /**
     * Stays empty until a date comes back from the dialog. Submit sends it even when it is still
     * empty.
     */
    private String mCurDate = "";


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered with this fragment as lifecycle owner, so it intercepts back only while the
        // fragment is active. The true argument makes it enabled from the start.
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
        // Tint and soft input mode are set only when the host is not AccountLoginActivity, and
        // this is done before super.onCreate.
        if (!(requireActivity() instanceof AccountLoginActivity)) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.white);
            requireActivity().getWindow().setSoftInputMode(245);
        }
        super.onCreate(savedInstanceState);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        // Each call parses the arguments bundle again. fromBundle throws IllegalArgumentException
        // if from, process_token, ui_type or new_register is missing.
        mFrom = HalfSetPdBirthdayFragmentArgs.fromBundle(requireArguments()).getFrom();
        mUiType = HalfSetPdBirthdayFragmentArgs.fromBundle(requireArguments()).getUiType();
        mProcessToken = HalfSetPdBirthdayFragmentArgs.fromBundle(requireArguments()).getProcessToken();
        isNewRegister = HalfSetPdBirthdayFragmentArgs.fromBundle(requireArguments()).getNewRegister();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_login_set_pwd_birthday, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Screenshots are blocked only while the fragment is resumed (see onResume) and allowed
        // again on pause.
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

        mTvBirthdayResult = Views.findViewById(view, R.id.tv_birthday_result);
        Views.findViewById(view, R.id.v_parent_birthday).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                uploadStatistics(LoginHalfTrace.setPasswordBirthdayBtn(getScene()));

                // The dialog opens on the previously chosen date if there is one.
                String initDate = mCurDate;
                if (TextUtils.isEmpty(mCurDate)){
                    Calendar calendar = Calendar.getInstance();
                    // Calendar.MONTH is zero-based, hence the +1. Month and day are not
                    // zero-padded, so single-digit values appear as one character, and the year is
                    // twenty less than the current year.
                    initDate = (calendar.get(Calendar.YEAR) - 20) +"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH);
                }
                HalfSetPdBirthdayFragmentDirections.ActionSetPwdBirthdayToDialogSelectDate action =
                        HalfSetPdBirthdayFragmentDirections.actionSetPwdBirthdayToDialogSelectDate(initDate);
                findNavController().navigate(action);
            }
        });

        // Results posted under "SELECT_DATE_RESULT" on the parent fragment manager arrive here
        // once this fragment is active. A bundle without that key yields an empty string.
        getParentFragmentManager().setFragmentResultListener("SELECT_DATE_RESULT", this, (requestKey, bundle) -> {
            mCurDate = bundle.getString("SELECT_DATE_RESULT", "");
            uploadStatistics(LoginHalfTrace.birthdayPreserve("success", mCurDate));
            // The date is stored with hyphens for the request and shown with slashes.
            mTvBirthdayResult.setText(mCurDate.replace("-", "/"));
        });

        ((ConstraintLayout) view.findViewById(R.id.v_head_parent)).setVisibility(View.GONE);
        vSubmit = view.findViewById(R.id.fu_btn_bind);
        mAccountLoginHeadView = view.findViewById(R.id.account_login_head_view);
        mPdView = view.findViewById(R.id.input_password_layout_1);

        mAccountLoginHeadView.getBackView().setOnClickListener(v -> close());
        mAccountLoginHeadView.getRightTextView().setVisibility(View.GONE);
        // Submit is enabled only when the trimmed password is non-empty, so input made only of
        // spaces keeps it disabled.
        mPdView.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String inputPd = mPdView.getInputContent().trim();
                boolean isSubmitEnabled = !TextUtils.isEmpty(inputPd);
                vSubmit.setEnabled(isSubmitEnabled);
            }
        });
        // Focus and keyboard are deferred by 400 ms rather than done during view creation.
        mPdView.postDelayed(this::showSoftInput, 400);
        // A null tag means no request has been made yet, and that counts as enabled.
        vSubmit.setOnClickListener((v)->{
            // the tag is false while a request is pending
            Object tag = vSubmit.getTag();
            boolean enable = true;
            if (tag != null) {
                enable = (boolean) tag;
            }
            if (!enable) {
                return;
            }
            // The tag is cleared before the request. Only the error branch of
            // mOneKeyRegisterObserver sets it back to true, so after success further taps are
            // ignored.
            vSubmit.setTag(false);

            String inputPd = mPdView.getInputContent().trim();
            if (TextUtils.isEmpty(inputPd)) {
                return;
            }
            // The one-key path passes the third-party process token. The other path passes
            // isNewRegister instead. Both send the trimmed password and mCurDate, and both report
            // to the same observer. Each tap observes a new result.
            if ("one_key_login".equals(mUiType)) {
                mRegisterViewModel.onekeyRegisterAndLoginForBirthday(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode,
                        mIsExp, mSessionViewModel.mShowType, AccountUtil.getCurRegion(), mProcessToken, mSessionViewModel.thirdPartyProcessToken, inputPd, mCurDate).
                        observe(this, mOneKeyRegisterObserver);
            } else {
                mRegisterViewModel.registerAndLoginForBirthday(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode,
                        mIsExp, mSessionViewModel.mShowType, AccountUtil.getCurRegion(), mProcessToken, isNewRegister, inputPd, mCurDate).
                        observe(this, mOneKeyRegisterObserver);
            }
        });
        // Records that the set-password page was shown, under the fixed "register" scene.
        uploadStatistics(LoginHalfTrace.setPassword(getScene(), "1"));
    }

    /**
     * When the flow came from "one_key_login_register" and the launching intent lacks a true
     * "is_from_userinfo" extra, a cancel login-fail broadcast goes to the requesting package and
     * that package is cleared. Either way the activity finishes.
     */
    private void close() {
        if ("one_key_login_register".equals(mFrom)) {
            boolean isFromUserInfo = false;
            Intent intent = requireActivity().getIntent();
            if (intent != null) {
                isFromUserInfo = intent.getBooleanExtra("is_from_userinfo", false);
            }
            if (!isFromUserInfo) {
                SendBroadCastHelper.sendLoginFailBroadcast(requireContext(), GlobalReqPackageManager.getInstance().getPackageName(), 30001004, "cancel");
                GlobalReqPackageManager.getInstance().clearReqPackage();
            }
            requireActivity().finish();
        } else {
            requireActivity().finish();
        }
    }

    private String getScene() {
        return "register";
    }

    private void oneKeyStatistics(Object code, String msg) {
        // The result id comes from AccountProvider.onResultId. The success path passes two empty
        // strings, and the error path passes the server code and message.
        uploadStatistics(LoginHalfTrace.selfLoginBtn(mUiType, AccountProvider.onResultId(code, msg)));
    }

    private void showSoftInput() {
        // Focus is requested before the keyboard is shown so that the keyboard attaches to the
        // password field.
        mPdView.getInputText().requestFocus();
        KeyboardUtils.showSoftInput(mPdView.getInputText());
    }

    /**
     * A success without data matches no branch and does nothing.
     */
    private final Observer<Resource<FreePwdResponse>> mOneKeyRegisterObserver = (resource) -> {
        if (Resource.isLoading(resource.status)) {
            uploadStatistics(LoginHalfTrace.setPasswordNextBtn("loading", getScene(), "1"));
        } else if (Resource.isSuccessed(resource.status) && resource.data != null) {
            uploadStatistics(LoginHalfTrace.setPasswordNextBtn("success", getScene(), "1"));
            oneKeyStatistics("", "");
            // The bean and the completion flag on the shared SessionViewModel are the only
            // hand-off of the login result. This fragment does not navigate itself.
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("one_key_login_register", resource.data.loginResp);
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
        } else if (Resource.isError(resource.status)) {
            // Re-enables the submit guard so the user can retry after any error.
            vSubmit.setTag(true);
            if (resource.code == SET_PD_BIRTHDAY_ERROR_CODE_4610330){
                new MessageAlertDialog.Builder(requireContext()).setMessage(resource.message).buildAndShow();
            }else{
                toast(resource.message);
            }
            uploadStatistics(LoginHalfTrace.setPasswordNextBtn(resource.message, getScene(), "1"));
            oneKeyStatistics(resource.code, resource.message);
        }
    };

}
