/*
 * Shows a non-draggable bottom-sheet dialog where the user sets a password after a password-free
 * login or a one-key registration. onCreate decides mShowType from whether the host is
 * AccountLoginActivity and obtains the activity-scoped SessionViewModel plus fragment-scoped
 * LoginViewModel and RegisterViewModel. onCreateDialog then inflates the layout, wires the views
 * in initView and builds the highlighted tip text from the session's user name and country code.
 * The next button validates the password locally and sends it through one of the two view models,
 * chosen by the session's mFrom value. mUserInfoObserver writes a successful result back into the
 * session, while the close button, the dialog back key and the activity back press all lead to
 * close().
 */
package com.platform.usercenter.ui.onkey.register;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.ac.newcommon.util.DisplayUtils;
import com.platform.usercenter.ac.utils.MaskUtil;
import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.support.TranslucentBarUtil;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.dialog.AccountBottomSheetDialog;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountPassWordEditText;

import java.util.Locale;

import javax.inject.Inject;

@VisitPage(pid = "HalfAccountSetPasswordFragment")
public class HalfAccountSetPasswordFragment extends BaseInjectDialogFragment {

    public static final String TAG = HalfAccountSetPasswordFragment.class.getSimpleName();

    /**
     * Factory for all three view models; it must already be set when onCreate runs, because
     * onCreate passes it to every ViewModelProviders call.
     */
    @Inject
    ViewModelProvider.Factory mFactory;

    /**
     * Starts as true and is reassigned in onCreate; it selects the close path and whether
     * full-screen or half-screen traces are uploaded.
     */
    private boolean mShowType = true;
    private SessionViewModel mSessionViewModel;
    private LoginViewModel mLoginViewModel;
    private RegisterViewModel mRegisterViewModel;
    private AccountPassWordEditText mEtPwd;
    private NearButton mBtnNext;
    private TextView mTvTips;

    /**
     * The early return avoids requireContext and requireActivity, which throw when the fragment is
     * not attached.
     */
    private void close(){
        if (!isAdded()){
            return;
        }
        // Inside AccountLoginActivity the back stack is popped to fragment_login, keeping that
        // destination. In any other host the whole flow is cancelled: a login-fail broadcast goes
        // to the requesting package, the stored request package is cleared and the activity
        // finishes.
        if (mShowType) {
            // 局部半屏/全屏出现处理
            findNavController().popBackStack(R.id.fragment_login, false);
        } else {
            // The package name is read from the manager here, before clearReqPackage is called on
            // that same manager.
            SendBroadCastHelper.sendLoginFailBroadcast(requireContext(),
                    GlobalReqPackageManager.getInstance().getPackageName(),
                    30001004, "cancel");
            GlobalReqPackageManager.getInstance().clearReqPackage();
            requireActivity().finish();
        }
        // Uploaded on both paths, and always as the full-screen trace regardless of mShowType.
        AutoTrace.Companion.get().upload(LoginFullTrace.setPasswordSkipBtn("login"));
    }

    /**
     * 处理文字
     *
     * @param userName    要显示的邮箱，手机号
     * @param countryCode 首选国家码
     */
    private void handleTextHint(String userName, String countryCode) {
        // 隐藏手机号
        String maskedMobile = MaskUtil.maskMobile(userName);
        // 从右到左布局
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            // An email goes into the template with an empty country code, so only the masked user
            // name is coloured. In right-to-left layouts it is wrapped by BidiFormatter, so its
            // characters keep their own direction inside the surrounding text.
            if (PatternUtils.matchEmailSimple(userName)) {
                if (!TextUtils.isEmpty(maskedMobile)) {
                    maskedMobile = BidiFormatter.getInstance().unicodeWrap(maskedMobile);
                }
                String countryCodeTipsContent = String.format(getString(R.string.ac_ui_register_set_password_tips_content_new), "", maskedMobile);
                // lastIndexOf finds the inserted value even if the template text before it
                // contains the same characters. The span covers exactly that value's length; a
                // value that is not found gives -1, which setSpan rejects.
                int index = countryCodeTipsContent.lastIndexOf(maskedMobile);

                //对关键文字着色
                SpannableString ssb = new SpannableString(countryCodeTipsContent);
                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color)), index,
                        index + maskedMobile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvTips.setText(ssb);
            } else {
                // For a phone number in right-to-left layouts, the wrapped country code and masked
                // number swap variables, so each appears in the other's slot of the template. The
                // swap is skipped when either value is empty.
                if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(maskedMobile)) {
                    // 从右到左布局下交换两者的显示顺序
                    String wrappedMobile = BidiFormatter.getInstance().unicodeWrap(maskedMobile);
                    maskedMobile = BidiFormatter.getInstance().unicodeWrap(countryCode);
                    countryCode = wrappedMobile;
                }
                String countryCodeTipsContent = String.format(getString(R.string.ac_ui_register_set_password_tips_content_new), countryCode, maskedMobile);
                // Both indexes are searched after the swap, so each span still covers the text its
                // variable now holds.
                int countryCodeIndex = countryCodeTipsContent.lastIndexOf(countryCode);
                int maskedMobileIndex = countryCodeTipsContent.lastIndexOf(maskedMobile);

                //对关键文字着色
                SpannableString ssb = new SpannableString(countryCodeTipsContent);
                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color)), countryCodeIndex,
                        countryCodeIndex + countryCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color)), maskedMobileIndex,
                        maskedMobileIndex + maskedMobile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvTips.setText(ssb);
            }
        } else {
            // Left-to-right layout follows the same two cases without bidi wrapping or swapping.
            if (PatternUtils.matchEmailSimple(userName)) {
                String countryCodeTipsContent = String.format(getString(R.string.ac_ui_register_set_password_tips_content_new), "", maskedMobile);
                int index = countryCodeTipsContent.lastIndexOf(maskedMobile);

                //对关键文字着色
                SpannableString ssb = new SpannableString(countryCodeTipsContent);
                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color)), index,
                        index + maskedMobile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvTips.setText(ssb);
            } else {
                String countryCodeTipsContent = String.format(getString(R.string.ac_ui_register_set_password_tips_content_new), countryCode, maskedMobile);
                // Example: if the country code is "+86" and the formatted text puts it at index
                // 10, its span runs from 10 to 13, and the masked number gets its own span of its
                // full length.
                int countryCodeIndex = countryCodeTipsContent.lastIndexOf(countryCode);
                int maskedMobileIndex = countryCodeTipsContent.lastIndexOf(maskedMobile);

                //对关键文字着色
                SpannableString ssb = new SpannableString(countryCodeTipsContent);
                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color)), countryCodeIndex,
                        countryCodeIndex + countryCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color)), maskedMobileIndex,
                        maskedMobileIndex + maskedMobile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvTips.setText(ssb);
            }
        }
    }


    /**
     * Must run before handleTextHint, which writes to the mTvTips view assigned here;
     * onCreateDialog calls the two in that order.
     */
    private void initView(View view) {

        mEtPwd = view.findViewById(R.id.input_password_layout_1);
        mBtnNext = view.findViewById(R.id.fragment_register_nextstep_btn);
        TextView mTvEmail = view.findViewById(R.id.tv_email);
        mTvTips = view.findViewById(R.id.set_info_tips_tv);
        ImageView mImgAvatar = view.findViewById(R.id.user_avatar_img);
        View iBtnClose = view.findViewById(R.id.iBtnClose);


        iBtnClose.setOnClickListener(v -> close());
        // The button is enabled here, but resetSubmitBtn further down recomputes it from the
        // field, so an empty field still ends up disabled.
        mBtnNext.setEnabled(true);
        mBtnNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requestSetPassword();
            }
        });

        // Every edit re-evaluates both the button state and the clear icon, so both follow the
        // field's current content.
        mEtPwd.getPasswordEdit().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                resetSubmitBtn(mBtnNext);
                setClearBtnVisibility();
            }
        });

        // Gaining focus refreshes the clear icon; losing focus leaves the icon as it is.
        mEtPwd.getPasswordEdit().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setClearBtnVisibility();
            }
        });

        // The keyboard request is posted with a 300 ms delay instead of being made immediately
        // during dialog creation.
        mEtPwd.postDelayed(() -> showSoftInput(), 300);

        mBtnNext.setText(getString(R.string.ac_ui_uc_next));

        resetSubmitBtn(mBtnNext);

        // fromBundle throws IllegalArgumentException if userName or avatarUrl is missing or null,
        // so the navigation action must supply both.
        String userName = HalfAccountSetPasswordFragmentArgs.fromBundle(requireArguments()).getUserName();
        String avatarUrl = HalfAccountSetPasswordFragmentArgs.fromBundle(requireArguments()).getAvatarUrl();
        // An empty name leaves the email view unchanged, and an empty avatar URL leaves the
        // layout's default image.
        if (!TextUtils.isEmpty(userName)) {
            mTvEmail.setText(userName);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            // 50 dp is converted to pixels for the current screen density before it is passed to
            // the circular image loader, with uc_default_avatar_circle as the fallback drawable.
            int radius = DisplayUtils.dip2px(requireContext(), 50);
            GlideManager.getInstance().setCircularImage(mImgAvatar, avatarUrl, true, radius, R.drawable.uc_default_avatar_circle, false);
        }

    }

    /**
     * Validates the password locally, then sends it through one of two flows; the result of either
     * flow arrives in mUserInfoObserver.
     */
    private void requestSetPassword() {
        String password = mEtPwd.getInputContent();
        // Result codes 1, 2 and 3 map to the empty, length and format messages; any other code
        // counts as valid and the request proceeds.
        int result = StringUtil.checkPswIsLegal(password);
        int showToast = R.string.ac_ui_quick_register_set_psw_empty;
        boolean hasError = false;
        if (result == 1) {
            showToast = R.string.ac_ui_quick_register_set_psw_empty;
            hasError = true;
        } else if (result == 2) {
            showToast = R.string.ac_ui_quick_register_set_psw_length_error;
            hasError = true;
        } else if (result == 3) {
            showToast = R.string.ac_ui_quick_register_set_psw_error;
            hasError = true;
        }
        if (hasError) {
            CustomToast.showToast(requireActivity(), showToast);
            return;
        }
        // hide keybord
        KeyboardUtils.hideSoftKeyboard(mEtPwd);
        String userName = mSessionViewModel.mUserName;
        String mFrom = mSessionViewModel.mFrom;

        // free_pass_normal_register and no_pass_login call noPasswordLogin with the process token.
        // free_pass_one_key_register calls registerAndLogin with two empty strings. Any other
        // mFrom value sends nothing, although the keyboard has already been hidden.
        if (TextUtils.equals(mFrom, "free_pass_normal_register")
                || TextUtils.equals(mFrom, "no_pass_login")) {
            mLoginViewModel.noPasswordLogin(mSessionViewModel.mProcessToken, userName, mSessionViewModel.mCountryCode, password)
                    .observe(this, mUserInfoObserver);
        } else if (TextUtils.equals(mFrom, "free_pass_one_key_register")) {
            mRegisterViewModel.registerAndLogin(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode, password,
                    "", "", mSessionViewModel.mProcessToken).observe(getViewLifecycleOwner(), mUserInfoObserver);
        }

    }

    /**
     * Shared by both flows. On success with data, it stores a LoginRegisterBean tagged
     * no_pass_login in the session and sets mLoginRegisterProcessComplete to true for whatever
     * observes the activity-scoped session. On error it shows the server message. Each handled
     * state uploads a full-screen or half-screen trace, chosen by mShowType.
     */
    private final Observer<Resource<UserInfo>> mUserInfoObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("no_pass_login",
                    resource.data);
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            AutoTrace.Companion.get().upload(mShowType ? LoginFullTrace.setPasswordNextBtn("success", "login") : LoginHalfTrace.setPasswordNextBtn("success", "login"));
        } else if (Resource.isError(resource.status)) {
            CustomToast.showToast(requireActivity(), resource.message);
            // Code and message are concatenated into one trace string; for example, code 1001 with
            // message "x" gives "1001x".
            AutoTrace.Companion.get().upload(mShowType ? LoginFullTrace.setPasswordNextBtn(resource.code + resource.message, "login") : LoginHalfTrace.setPasswordNextBtn(resource.code + resource.message, "login"));
        } else if (Resource.isLoading(resource.status)) {
            AutoTrace.Companion.get().upload(mShowType ? LoginFullTrace.setPasswordNextBtn("loading", "login") : LoginHalfTrace.setPasswordNextBtn("loading", "login"));
        }
    };


    /**
     * The button only requires non-empty text; the actual password rules are checked later, on
     * click, in requestSetPassword.
     */
    private void resetSubmitBtn(NearButton button) {
        button.setEnabled(!TextUtils.isEmpty(mEtPwd.getInputContent()));
    }

    private void setClearBtnVisibility() {
        if (mEtPwd.getInputContent().length() > 0) {
            mEtPwd.getClearPasswordIv().setVisibility(View.VISIBLE);
        } else {
            mEtPwd.getClearPasswordIv().setVisibility(View.GONE);
        }
    }

    /**
     * Focus is moved to the password field first, so the keyboard opens for that field.
     */
    private void showSoftInput() {
        mEtPwd.getPasswordEdit().requestFocus();
        KeyboardUtils.showSoftInput(mEtPwd.getPasswordEdit());
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registering with this fragment as lifecycle owner removes the callback automatically
        // when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                HalfAccountSetPasswordFragment.this.close();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mShowType is assigned inside the condition. Outside AccountLoginActivity, the status bar
        // is tinted white and the window's soft-input mode is set, both before super.onCreate.
        if (!(mShowType = requireActivity() instanceof AccountLoginActivity)) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.white);
            requireActivity().getWindow().setSoftInputMode(245);
        }
        super.onCreate(savedInstanceState);
        // The session view model is scoped to the activity, so other fragments of the same
        // activity get the same instance. The login and register view models belong to this
        // fragment only.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mLoginViewModel = ViewModelProviders.of(this, mFactory).get(LoginViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        // HomeDispatchObserver is attached only when the host is not AccountLoginActivity.
        if (!mShowType) {
            getLifecycle().addObserver(new HomeDispatchObserver(this));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        View rootView = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_half_register_set_password, null);

        AccountBottomSheetDialog dialog = new AccountBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);

        dialog.setContentView(rootView);

        // The sheet cannot be dragged or dismissed by an outside touch.
        dialog.getBehavior().setDraggable(false);
        dialog.setCanceledOnTouchOutside(false);
        // A back key calls close() but returns false, so the event is not consumed and the
        // dialog's own key handling still runs.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                close();
            }
            return false;
        });
        // 隐藏自带拖拽条
        dialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);

        // mSessionViewModel is already set here, because onCreate runs before onCreateDialog.
        initView(rootView);

        // The tip uses the session's user name and country code, not the userName navigation
        // argument shown in the email view.
        handleTextHint(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode);

        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Screenshots are allowed again and FLAG_SECURE is cleared when paused; onResume reverses
        // both, so capture is blocked only while the screen is resumed.
        ScreenUtils.setAllowScreenShot(requireActivity());
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenUtils.setDisableScreenShot(requireActivity());
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // A page trace is uploaded on every resume, not only the first one.
        AutoTrace.Companion.get().upload(mShowType ? LoginFullTrace.setPassword("login") : LoginHalfTrace.setPassword("login"));
    }
}
