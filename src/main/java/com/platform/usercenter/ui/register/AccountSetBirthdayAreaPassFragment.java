/*
 * Runs the last registration step: the user picks a country or region and a birthday, enters a
 * password and accepts the privacy and user terms. onAttach gets the activity-scoped
 * SessionViewModel, which supplies the user name, country code, process token and entry path, plus
 * this page's RegisterViewModel and a country picker observer. onViewCreated builds the views,
 * asks for a default country and renders the tip line. requestSetPassword checks the password,
 * sends one of four register calls chosen by the session's mFrom value, and mUserInfoObserver
 * handles the result.
 */
package com.platform.usercenter.ui.register;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.internal.widget.dialog.ColorGradientLinearLayout;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.utils.MaskUtil;
import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.support.TranslucentBarUtil;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.DateChangeView;
import com.platform.usercenter.widget.LinkTouchMovementMethod;
import com.platform.usercenter.widget.PasswordInputViewAllInOne;
import com.platform.usercenter.widget.TouchableSpan;

import androidx.annotation.NonNull;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

@VisitPage(pid = "AccountSetBirthdayAreaPassFragment")
public class AccountSetBirthdayAreaPassFragment extends BaseInjectFragment {
    public static final String TAG = AccountSetBirthdayAreaPassFragment.class.getSimpleName();
    private TextView mTvTips;
    private PasswordInputViewAllInOne mEtPwd;
    private AlertDialog mBirthdayChangeDialog;
    private DateChangeView mBirthdayPicker;
    private TextView mTvCountryResult;
    private TextView mTvBirthdayResult;
    /**
     * Holds the selected country's language value, set by onCountrySelected and sent as the
     * countryArea argument of every register call.
     */
    private String mCountryArea;
    /**
     * Birthday as read from the picker, with dashes; it is shown with slashes and sent as the
     * birthday argument.
     */
    private String curDate;
    /**
     * Either "email" or "sms", set in onViewCreated from the user name; the result traces report
     * it as "email" or "phone".
     */
    private String mType;
    private RegisterViewModel mRegisterViewModel;
    private SelectCountryObserver mCountryObserver;
    /**
     * Hands the picked country to the static onCountrySelected together with this fragment; the
     * country observer calls it.
     */
    private final Callback<Country> mCallback = country -> onCountrySelected(this, country);
    private SessionViewModel mSessionViewModel;
    private AccountLoginHeadView mAccountLoginHeadView;
    private NearCheckBox mCbProtocol;
    private TextView mTvRegsProtocol;
    private NearButton mBtnNext;

    /**
     * A result code with this value gets a dialog the user must acknowledge; every other error
     * code gets a toast.
     */
    private static final int ERROR_CODE = 1112002;

    /**
     * Success with non-null data finishes the flow, and an error status reports the code and
     * message. Any other status, and success with null data, does nothing.
     */
    private final Observer<Resource<UserInfo>> mUserInfoObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            AutoTrace.Companion.get().upload(LoginRegisterTrace.autoRegSuccess("success", TextUtils.equals(mType, "sms") ? "phone" : "email"));
            // The bean is set before the flag because LiveData.setValue notifies active observers
            // at once, so anything reacting to the flag already sees the user info.
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("verify_code_auto_register", resource.data);
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
        } else if (Resource.isError(resource.status)) {
            AutoTrace.Companion.get().upload(LoginRegisterTrace.autoRegSuccess(resource.code + ", " + resource.message, TextUtils.equals(mType, "sms") ? "phone" : "email"));
            if (resource.code == ERROR_CODE) {
                new AlertDialog.Builder(requireActivity())
                        .setTitle(resource.message)
                        .setPositiveButton(R.string.ac_ui_i_have_know, (dialog, which) -> dialog.dismiss()).create().show();
            } else {
                CustomToast.showToast(requireActivity(), resource.message);
            }
        }
    };

    private void close() {
        // Pops back to the login destination and keeps it. Nothing is popped when that destination
        // is not in the back stack.
        boolean isPop = findNavController().popBackStack(R.id.fragment_login, false);
        UCLogUtil.i(TAG + ": isPop=" + isPop);
        // When nothing was popped, the caller's package receives a login-fail broadcast with
        // "cancel", the stored request package is cleared and the activity finishes.
        if (!isPop) {
            SendBroadCastHelper.sendLoginFailBroadcast(requireContext(), GlobalReqPackageManager.getInstance().getPackageName(), 30001004, "cancel");
            GlobalReqPackageManager.getInstance().clearReqPackage();
            requireActivity().finish();
        }
    }

    /**
     * 处理提示文本
     */
    private void handleTextHint(String username, String countryCode) {
        // The user name is masked with maskMobile in both branches, email addresses included.
        String tmpMobile = MaskUtil.maskMobile(username);
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        // Email, or a phone number without a country code: the first placeholder gets an empty
        // string and the second gets the masked name.
        if (PatternUtils.matchEmailSimple(username) || TextUtils.isEmpty(countryCode)) {
            // 邮箱 或者 手机但是没获取到国家码
            if (isRtl && !TextUtils.isEmpty(tmpMobile)) {
                // In RTL layouts the masked text is wrapped with bidi marks so it keeps its
                // left-to-right order inside right-to-left text.
                tmpMobile = BidiFormatter.getInstance().unicodeWrap(tmpMobile);
            }
            String tips = getString(R.string.ac_ui_register_set_password_tips_content_new, "", tmpMobile);
            // The span starts where the inserted text was found and covers its full length,
            // including any bidi marks added above.
            int mobileStart = tips.lastIndexOf(tmpMobile);
            int phoneLength = tmpMobile.length();

            SpannableString spannableString = new SpannableString(tips);
            ForegroundColorSpan mobileStyle = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black_d9));
            spannableString.setSpan(mobileStyle, mobileStart, mobileStart + phoneLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, mobileStart, mobileStart + phoneLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvTips.setText(spannableString);
        } else {
            // In RTL the two values swap places, each wrapped with bidi marks. With code C and
            // masked number M, the first placeholder gets wrapped M and the second gets wrapped C.
            // Both variables still name the inserted text, so the spans below mark both.
            if (isRtl && !TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(tmpMobile)) {
                // In RTL the mobile number and the country code trade places
                String wrappedMobile = BidiFormatter.getInstance().unicodeWrap(tmpMobile);
                tmpMobile = BidiFormatter.getInstance().unicodeWrap(countryCode);
                countryCode = wrappedMobile;
            }
            // The same template as above, now with both placeholders filled. Country code and
            // number each get the dark color and bold.
            String tips = String.format(getString(R.string.ac_ui_register_set_password_tips_content_new), countryCode, tmpMobile);
            int countryStart = tips.lastIndexOf(countryCode);
            int countryLength = countryCode.length();
            int mobileStart = tips.lastIndexOf(tmpMobile);
            int mobileLength = tmpMobile.length();

            SpannableString spannableString = new SpannableString(tips);
            ForegroundColorSpan countryStyle = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black_d9));
            ForegroundColorSpan mobileStyle = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black_d9));
            spannableString.setSpan(countryStyle, countryStart, countryStart + countryLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(mobileStyle, mobileStart, mobileStart + mobileLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), countryStart, countryStart + countryLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), mobileStart, mobileStart + mobileLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvTips.setText(spannableString);
        }
    }

    /**
     * Binds the views and their listeners and takes the first birthday from the picker. The
     * closing resetSubmitBtn call sets the button's first state, disabled while the password is
     * empty.
     */
    private void initView(View view) {
        mTvCountryResult = Views.findViewById(view, R.id.tv_country_result);
        mTvBirthdayResult = Views.findViewById(view, R.id.tv_birthday_result);
        mAccountLoginHeadView = Views.findViewById(view, R.id.account_login_head_view);
        mAccountLoginHeadView.getBackView().setOnClickListener(v -> close());
        Views.findViewById(view, R.id.v_parent_country).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The country row opens the picker only when the injected mIsExp flag is true;
                // otherwise taps on it do nothing.
                if (mIsExp) {
                    mCountryObserver.selectCountry(requireContext());
                }
            }
        });
        Views.findViewById(view, R.id.v_parent_birthday).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showBirthdayChangeDialog();
            }
        });
        // One picker instance is created per view and later placed inside the birthday dialog, so
        // the dialog and curDate read the same date.
        mBirthdayPicker = new DateChangeView(requireActivity());
        mBirthdayPicker.setOldDate("");
        curDate = mBirthdayPicker.getCurDate();
        // Dashes become slashes for display only: a value such as 2000-01-01 shows as 2000/01/01,
        // and curDate keeps the dashes.
        mTvBirthdayResult.setText(curDate.replace("-", "/"));

        mTvTips = view.findViewById(R.id.set_info_tips_tv);
        mEtPwd = view.findViewById(R.id.input_password_layout_1);

        mBtnNext = view.findViewById(R.id.fu_btn_bind);
        mCbProtocol = view.findViewById(R.id.cb_check);
        mTvRegsProtocol = view.findViewById(R.id.tv_regs_text);
        mBtnNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requestSetPassword();
            }
        });
        // Every edit to the password checks the submit button's state again.
        mEtPwd.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                resetSubmitBtn(mBtnNext);
            }
        });
        // Ticking or clearing the terms box checks the button's state again.
        mCbProtocol.setOnStateChangeListener((box, currentState) -> resetSubmitBtn(mBtnNext));
        String privacyName = getString(R.string.ac_ui_uc_privacy_term);
        String userName = getString(R.string.ac_ui_activity_registration_title);
        // Builds the agreement sentence from the two term names. protocolFormat then finds each
        // name in it and makes it a link.
        String hasReadTermTxt = String.format(getString(R.string.ac_ui_third_set_pwd_head_read_agree), privacyName, userName);

        protocolFormat(privacyName, userName, hasReadTermTxt);
        resetSubmitBtn(mBtnNext);
    }

    /**
     * Finds each term name by lastIndexOf and attaches a touchable span that opens the matching
     * terms page. It uses a normal and a pressed link color.
     */
    private void protocolFormat(String privacyName, String userName, String hasReadTermTxt) {
        int privacyStart = hasReadTermTxt.lastIndexOf(privacyName);
        int userStart = hasReadTermTxt.lastIndexOf(userName);
        int privacyLength = privacyName.length();
        int userLength = userName.length();

        SpannableString agreementSpan = new SpannableString(hasReadTermTxt);
        int mLinkNormal = ContextCompat.getColor(requireActivity(), com.platform.usercenter.account.R.color.account_color_privacy_help);
        int mLinkActive = ContextCompat.getColor(requireActivity(), com.platform.usercenter.account.R.color.color_preference_jump_status_color);

        TouchableSpan clickPrivacySpan = new TouchableSpan(mLinkNormal, mLinkActive) {
            @Override
            public void onClick(@NonNull View view) {
                ModeMenuContainerActivity.startPrivacyTermPage(BaseApp.mContext);
            }
        };

        TouchableSpan clickUserSpan = new TouchableSpan(mLinkNormal, mLinkActive) {
            @Override
            public void onClick(@NonNull View view) {
                ModeMenuContainerActivity.startUserTermPage(BaseApp.mContext);
            }
        };
        agreementSpan.setSpan(clickPrivacySpan, privacyStart, privacyStart + privacyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(clickUserSpan, userStart, userStart + userLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight color hides the default background a TextView draws behind a
        // tapped link.
        mTvRegsProtocol.setHighlightColor(ContextCompat.getColor(requireContext(), R.color.transparent));
        mTvRegsProtocol.setText(agreementSpan);
        // Spans get touch events only when the TextView has a movement method; this one also
        // handles the pressed color.
        mTvRegsProtocol.setMovementMethod(new LinkTouchMovementMethod());
    }

    /**
     * Gathers the inputs from the session and this page and checks the password. It sends the
     * register call that matches the entry path and routes its result to mUserInfoObserver.
     */
    private void requestSetPassword() {
        String userName = mSessionViewModel.mUserName;
        String countryCode = mSessionViewModel.mCountryCode;
        String countryArea = mCountryArea;
        String password = mEtPwd.getInputContentNoTrim();
        String token = mSessionViewModel.mProcessToken;
        String birthday = curDate;

        // checkPswIsLegal returns 1, 2 or 3 for the empty, bad-length and bad-format messages. Any
        // other value counts as a valid password.
        int error = StringUtil.checkPswIsLegal(password);
        boolean isError = true;
        int errorMsg = 0;
        switch (error) {
            case 1:
                errorMsg = R.string.ac_ui_quick_register_set_psw_empty;
                break;
            case 2:
                errorMsg = R.string.ac_ui_quick_register_set_psw_length_error;
                break;
            case 3:
                errorMsg = R.string.ac_ui_quick_register_set_psw_error;
                break;
            default:
                isError = false;
                break;
        }

        if (isError) {
            CustomToast.showToast(requireActivity(), errorMsg);
            return;
        }

        // The soft keyboard is hidden before the request starts.
        KeyboardUtils.hideSoftKeyboard(mEtPwd);

        String mFrom = mSessionViewModel.mFrom;
        UCLogUtil.e(TAG, "from is " + mFrom);
        // The session's mFrom value picks one of four register calls, each with its own argument
        // order. Any other value sends no request.
        if (TextUtils.equals(mFrom, "verify_code_register")) {
            UCLogUtil.i(TAG, "from_new_user_register");
            mRegisterViewModel.registerSetPasswordAndLogin(userName, countryCode, countryArea, birthday, token, password).observe(this, mUserInfoObserver);
        } else if (TextUtils.equals(mFrom, "verify_code_auto_register")) {
            // The auto-register path reads the required is_new_register navigation argument;
            // fromBundle throws when it is missing.
            boolean isNewRegister = AccountSetBirthdayAreaPassFragmentArgs.fromBundle(requireArguments()).getIsNewRegister();
            mRegisterViewModel.registerSaveAndCreateUser(token, userName, countryArea, countryCode, birthday, password, isNewRegister).observe(getViewLifecycleOwner(), mUserInfoObserver);
        } else if (TextUtils.equals(mFrom, "REGISTER")) {
            mRegisterViewModel.oneKeyRegisterSaveAndCreateUser(userName, password, countryArea, birthday, token)
                    .observe(getViewLifecycleOwner(), mUserInfoObserver);
        } else if (TextUtils.equals(mFrom, "half_register")) {
            mRegisterViewModel.registerAndLogin(userName, countryCode, password, countryArea, birthday, token)
                    .observe(getViewLifecycleOwner(), mUserInfoObserver);
        }

    }

    /**
     * Enabled only when the password is non-empty and the terms box is checked. Country and
     * birthday changes also call this, but they do not change the outcome.
     */
    private void resetSubmitBtn(NearButton button) {
        String password = mEtPwd.getInputContent();
        boolean protocol = mCbProtocol.isChecked();
        if (TextUtils.isEmpty(password) || !protocol) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }
    }

    /**
     * The dialog is built on the first tap and reused after that. Later taps only show it again
     * when it is not already showing.
     */
    private void showBirthdayChangeDialog() {
        if (mBirthdayChangeDialog == null) {
            View numberPickerParent = mBirthdayPicker.findViewById(R.id.pickers);
            // When the picker's container is a gradient layout, both gradient stops are set to
            // transparent.
            if (numberPickerParent instanceof ColorGradientLinearLayout) {
                ((ColorGradientLinearLayout) numberPickerParent).setGradient(new int[]{Color.TRANSPARENT, Color.TRANSPARENT}, new float[]{0f, 1.0f});
            }

            NearAlertDialogBuilder builder = new NearAlertDialogBuilder(requireActivity(), R.style.Ac_AlertDialog_DatePicker);
            builder.setTitle(R.string.ac_userinfo_user_profile_modify_birthday_title);
            // Save dismisses the dialog, copies the picker's date into curDate and the label, and
            // checks the button's state again. Cancel has no listener, so curDate keeps its old
            // value.
            builder.setPositiveButton(R.string.ac_userinfo_save, (dialog, arg1) -> {
                dialog.dismiss();
                curDate = mBirthdayPicker.getCurDate();
                mTvBirthdayResult.setText(curDate.replace("-", "/"));
                resetSubmitBtn(mBtnNext);
            });
            builder.setNegativeButton(R.string.ac_userinfo_cancel, null);
            // builder.show() creates the dialog's views, so the container lookup below can find
            // them only after this call.
            mBirthdayChangeDialog = builder.show();
            ViewGroup yearAndMonthParent = mBirthdayChangeDialog.findViewById(R.id.userinfo_select_birthday_layout);
            yearAndMonthParent.addView(mBirthdayPicker);
            // FLAG_SECURE keeps the dialog's window out of screenshots and recordings, as onResume
            // does for the page.
            mBirthdayChangeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        if (!mBirthdayChangeDialog.isShowing()) {
            mBirthdayChangeDialog.show();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The session view model is scoped to the activity, so it shares its state with the other
        // steps of the flow. The register view model belongs to this fragment alone.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mCountryObserver = new SelectCountryObserver(this, true, mCallback);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        // The country observer is added to this fragment's lifecycle so it can follow its
        // lifecycle events.
        getLifecycle().addObserver(mCountryObserver);
        // System back goes through close(), so it acts the same way as the header's back button.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only outside AccountLoginActivity: the status bar is tinted white and the soft input
        // mode is set. This happens before super.onCreate.
        if (!(requireActivity() instanceof AccountLoginActivity)) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.white);
            requireActivity().getWindow().setSoftInputMode(245);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_write_age_area_pass, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clearing the text drops the agreement spans, whose anonymous classes hold a reference to
        // this fragment.
        mTvRegsProtocol.setText("");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Screenshots are blocked only while the page is resumed and allowed again on pause.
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
        // mType must be set here, before any request, because mUserInfoObserver reads it when it
        // writes traces.
        String userName = mSessionViewModel.mUserName;
        String countryCode = mSessionViewModel.mCountryCode;
        if (PatternUtils.matchEmailSimple(userName)) {
            mType = "email";
        } else {
            mType = "sms";
        }

        initView(view);
        // Asks for the default country for the current region, so a selection can arrive without a
        // tap.
        mCountryObserver.selectCountry(mIsExp, AccountUtil.getCurRegion());
        handleTextHint(userName, countryCode);
    }

    /**
     * Static, with the fragment passed in. A null country is ignored, and otherwise the language
     * value is stored and the country name is shown.
     */
    private static void onCountrySelected(final AccountSetBirthdayAreaPassFragment fragment, final Country country) {
        if (country == null) {
            return;
        }
        fragment.mCountryArea = country.language;
        fragment.mTvCountryResult.setText(country.name);
        fragment.resetSubmitBtn(fragment.mBtnNext);
    }

    @Inject
    @Named("is_exp")
    boolean mIsExp;

    @Inject
    ViewModelProvider.Factory mFactory;

}
