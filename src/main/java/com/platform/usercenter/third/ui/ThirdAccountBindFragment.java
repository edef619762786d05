/*
 * Collects a mobile number or email address to bind to a third-party sign-in and routes the user
 * onward. In workflow 100 it checks the number's format, stores the account info and opens
 * ThirdInputCodeFragment. In other workflows it asks ThirdLoginViewModel.checkRegister whether the
 * account exists, and mCheckRegisterObserver then sets workflow 300 or offers registration, which
 * sets 200. An image captcha error starts a captcha dialog whose result comes back through
 * mHandler as message 111 and reruns the check with that result. The number can be prefilled from
 * the SIM once READ_PHONE_STATE is granted, and EventBus bundles can finish the activity or
 * advance the flow.
 */
package com.platform.usercenter.third.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.ac.support.permissions.PermissionsManager;
import com.platform.usercenter.ac.support.permissions.PermissionsResultAction;
import com.platform.usercenter.ac.utils.CountryCodeUtil;
import com.platform.usercenter.ac.utils.DensityUtil;
import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.account.BindAccountTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.ThirdOldTrace;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.country.ui.CountryActivity;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.dialog.BottomAuthorityDialog;
import com.platform.usercenter.permissions.UcPermissionDialogHelper;
import com.platform.usercenter.sdk.captcha.CaptchaPageResponse;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.third.bean.CheckRegisterBean;
import com.platform.usercenter.third.bean.entity.ThirdAccountInfo;
import com.platform.usercenter.third.global.ThirdConstant;
import com.platform.usercenter.third.helper.AccountValidatorHelper;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.ui.widget.PhoneInputView;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.widget.AccountLoginHeadView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第三方登录-绑定UC账号
 */
@VisitPage(pid = "ThirdAccountBindFragment")
public class ThirdAccountBindFragment extends BaseThirdFragment {
    /**
     * Bundle key read by thirdRegisterResult; its value decides whether the activity finishes or
     * the code input page opens.
     */
    private static final String KEY_REGISTER = "key_register";
    // 同意创建
    private static final String KEY_REGISTER_AGREE_VALUE = "1";
    // 拒绝创建
    private static final String KEY_REGISTER_REFUSE_VALUE = "-1";
    // 结束第三方页面
    private static final String FINISH_THIRD_ACTIVITY = "finishThirdActivity";
    private static final String KEY_RESULT = "key_result";
    // ThirdUnRegister 未注册
    private static final String THIRD_UNREGISTER = "ThirdUnRegister";
    // 手机号登录
    private static String LOGIN_MOBILE = "LOGINTYPE_MOBILE";
    /**
     * 跳转国家列表requestCode
     */
    private static final int REQUESTCODE_SELECT_COUNTRYCODE = 950;
    /**
     * 邮箱切割符
     */
    private static final String EMAIL_SPLIT = "@";
    private static final String TAG = ThirdAccountBindFragment.class.getSimpleName();
    /**
     * 延迟时间
     */
    private static final long DELAY = 1000;

    /**
     * Created in initData and cleared in onDestroyView. It is passed to the captcha dialog, so its
     * messages must not outlive the view.
     */
    private WeakHandler<ThirdAccountBindFragment> mHandler;
    /**
     * Activity-scoped view models, so the process token and account info stored here stay with the
     * activity rather than this fragment.
     */
    private ThirdAccountViewModel viewModel;
    private ThirdLoginViewModel mThirdLoginViewModel;
    private AccountLoginHeadView mAccountLoginHeadView;
    private PhoneInputView editAccount;
    /**
     * Enabled only while the input is non-empty, through the text listener set in initListener.
     */
    private NearButton btnNext;
    /**
     * 当前登录方式，默认手机号登录
     */
    private String mCurLoginType = LOGIN_MOBILE;
    /**
     * isPrimaryBindEmail 首选绑定邮箱
     */
    private boolean isPrimaryBindEmail = false;

    /**
     * Email-primary binding never prefills a phone number. Otherwise it fills from the SIM at once
     * if permission is already held. If not, it first shows an explanation sheet, and the system
     * permission request runs only when that sheet reports agreement.
     */
    private void autoFillPhone() {
        if (isPrimaryBindEmail) {
            return;
        }

        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            initPhone();
        } else {
            String appName = ApkInfoHelper.getAppName(requireActivity(), requireActivity().getPackageName());
            String content = getString(R.string.ac_ui_phone_authority_dialog_content, appName);
            BottomAuthorityDialog dialog = BottomAuthorityDialog.newInstance(content);
            // The listener is registered on the activity's fragment manager with the activity as
            // lifecycle owner, because the sheet is shown through that same manager.
            requireActivity().getSupportFragmentManager().setFragmentResultListener(
                    "authority_request_key", requireActivity(), (requestKey, result) -> {
                        if (result.getBoolean("authority_bundle_key", false)) {
                            checkPermissions();
                        }
                    });
            dialog.show(requireActivity().getSupportFragmentManager(), "BottomAuthorityDialog");
        }
    }

    /**
     * The grant callback can arrive after the fragment has been detached, so initPhone runs only
     * while isAdded() is true, since it needs the input view. A denial shows the standard denied
     * dialog with a no-op callback and leaves the field empty.
     */
    private void checkPermissions() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(requireActivity(),
                new String[]{Manifest.permission.READ_PHONE_STATE},
                new PermissionsResultAction() {
                    @Override
                    public void onDenied(String permission) {
                        UcPermissionDialogHelper.showPermissionDeniedDialog(requireActivity(),
                                () -> {
                                },
                                Manifest.permission.READ_PHONE_STATE);
                        UCLogUtil.i(TAG + " phone state is denied");
                    }

                    @Override
                    public void onGranted() {
                        if (isAdded()) {
                            initPhone();
                        }
                    }
                });
    }

    private void checkRegister(String code) {
        String account = getContent();
        String countryCode = "";
        if (!account.contains(EMAIL_SPLIT)) {
            countryCode = getCountryCode();
        }

        // Nothing is sent for empty input, so neither the loading indicator nor the trace event is
        // triggered.
        if (TextUtils.isEmpty(account)) {
            UCLogUtil.e(TAG, "content is null");
            return;
        }

        AutoTrace autoTrace = AutoTrace.Companion.get();
        autoTrace.upload("login_half".equals(ThirdLoginStatistic.THIRD_LOGIN_TAG) ?
                LoginHalfTrace.handAccountBindThirdNextBtn("loading") :
                LoginFullTrace.handAccountBindThirdNextBtn("loading"));
        // Observed with the view lifecycle owner, so a reply arriving after the view is destroyed
        // is not delivered to mCheckRegisterObserver.
        mThirdLoginViewModel.checkRegister(account, countryCode, code).observe(getViewLifecycleOwner(), mCheckRegisterObserver);
        mBaseActivity.showLoading();
    }

    private ThirdAccountInfo getAccountInfo() {
        String account = getContent();
        String countryCode = "";
        if (mCurLoginType.equals(LOGIN_MOBILE)) {
            countryCode = getCountryCode();
        }

        // The value 0 remains only if mCurLoginType matches neither the email nor the mobile
        // constant and the account has no '@'.
        int loginType = 0;
        if (mCurLoginType.equals("LOGINTYPE_EMAIL") || account.contains(EMAIL_SPLIT)) {
            loginType = ThirdAccountInfo.TYPE_EMAIL;
        } else if (mCurLoginType.equals(LOGIN_MOBILE)) {
            loginType = ThirdAccountInfo.TYPE_PHONE;
        }
        ThirdAccountInfo accountInfo = new ThirdAccountInfo(loginType);
        accountInfo.account = account; // 用户登录账号
        accountInfo.phoneCountryCode = countryCode;
        return accountInfo;
    }

    /**
     * 获取输入的内容（用户名或手机号）
     */
    private String getContent() {
        return editAccount.getContent();
    }

    /**
     * 获取选中的国家区号
     */
    private String getCountryCode() {
        return editAccount.getCountryCode();
    }

    /**
     * 获取sim卡信息手机号
     *
     */
    private String getSimInfo() {
        // The subscription API needs API 22 (LOLLIPOP_MR1) plus READ_PHONE_STATE. Without either,
        // the result is "" and initPhone does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            SubscriptionManager subscriptionManager = (SubscriptionManager) requireContext().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (subscriptionManager != null && subscriptionManager.getActiveSubscriptionInfoCount() != -1) {
                return readSimSlotPhone(subscriptionManager);
            }
        }
        return "";
    }

    /**
     * Creates the handler before anything can start a captcha. It then picks the title,
     * description and hint: workflow 100 always uses the bind-telephone texts, and other workflows
     * pick email or mobile texts from isPrimaryBindEmail.
     */
    private void initData() {
        initHandler();
        if (ThirdConstant.getCurWorkflow() == 100) {
            mAccountLoginHeadView.setTitle(getString(R.string.ac_ui_activity_bind_mobile_title_bind));
            mAccountLoginHeadView.getTitleDesc().setText(getString(R.string.ac_ui_google_bind_telephone));
            editAccount.setHintText(getString(R.string.ac_ui_google_login_bind_telephone));
        } else {
            if (isPrimaryBindEmail) {
                mAccountLoginHeadView.setTitle(getString(R.string.ac_third_bind_email_title));
                mAccountLoginHeadView.getTitleDesc().setText(getString(R.string.ac_ui_bind_email_tip));
                editAccount.setHintText(getString(R.string.ac_ui_string_eamil));
            } else {
                mAccountLoginHeadView.setTitle(getString(R.string.ac_third_bind_mobile_title));
                mAccountLoginHeadView.getTitleDesc().setText(getString(R.string.ac_ui_bind_mobile_tip));
                editAccount.setHintText(getString(R.string.ac_ui_string_mobile));
            }
        }
    }

    private void initHandler() {
        // WeakHandlerHelper passes the fragment to the callback. Only message 111, the captcha
        // verify result, is handled, and other messages are ignored.
        mHandler = WeakHandlerHelper.getWeakHandler(this, (msg, fragment) -> {
            switch (msg.what) {
                case 111:
                    // --------------------------------Captcha验证result回调---------------------------------------------
                    UCVerifyCaptcha.UCCaptchaVerifyResult ucVerifyResult = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                    // A result can arrive after the host activity is gone, and checkRegister needs
                    // requireActivity-based UI, so a null activity drops the result.
                    Activity activity = getActivity();
                    if (activity == null) {
                        UCLogUtil.e(TAG, "activity is finish");
                        return;
                    }
                    Lifecycle.State state = getLifecycle().getCurrentState();
                    if (!state.isAtLeast(Lifecycle.State.DESTROYED)) {
                        UCLogUtil.e(TAG, "state is " + state.name());
                        return;
                    }
                    if (ucVerifyResult != null) {
                        UCLogUtil.i("UCCaptchaVerifyResult = " + ucVerifyResult.toString());
                        // On success the captcha token in result is sent as the code of a new
                        // register check. A failed or null result is only logged, and the user
                        // must press Next again.
                        if (ucVerifyResult.success) {
                            AutoTrace autoTrace = AutoTrace.Companion.get();
                            autoTrace.upload(ThirdOldTrace.thirdBind());
                            String result = ucVerifyResult.result;
                            UCLogUtil.d("captch page:" + result);
                            checkRegister(result);
                        } else {
                            UCLogUtil.d(TAG, "error_tips_status_error result is null");
                        }
                    } else {
                        UCLogUtil.d(TAG, "error_tips_status_error MSG_WHAT_UC_CAPTCHA_CALLBACK");
                    }
                    break;
                default:
                    break;
            }
        });
    }

    private void initListener() {
        // The header's back view sends the press to the host activity, which decides between
        // popping and finishing.
        mAccountLoginHeadView.getBackView().setOnClickListener(v -> mBaseActivity.onBackPressed());

        // NoDoubleClickListener filters rapid repeat taps, which would otherwise start several
        // register checks and loading dialogs.
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                nextClick();
            }
        }, btnNext);

        // The country picker result returns through onActivityResult with
        // REQUESTCODE_SELECT_COUNTRYCODE, which then updates the prefix shown in editAccount.
        editAccount.setSelectCountryViewClickListener(v -> {
            Intent startIntent = new Intent(getActivity(), CountryActivity.class);
            startActivityForResult(startIntent, REQUESTCODE_SELECT_COUNTRYCODE);
            requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.ac_ui_heytap_zoom_fade_exit);
        });

        editAccount.setTextChangedListener(s -> {
            btnNext.setEnabled(s.length() > 0);
        });
    }

    /**
     * 填充手机号
     */
    private void initPhone() {
        String phone = getSimInfo();
        if (!TextUtils.isEmpty(phone)) {
            viewModel.mProgressLiveData.setValue(
                    ProgressBean.create(R.string.ac_ui_common_str_get_phone_number_auto, true, false));
            // new Handler() takes the calling thread's looper, so init must run on the main thread
            // for the delayed view update to happen there.
            new Handler().postDelayed(() -> {
                editAccount.setContent(phone);
                viewModel.mProgressLiveData.setValue(
                        ProgressBean.create(R.string.ac_ui_common_str_get_phone_number_auto, false, false));
            }, DELAY);
        }
    }

    /**
     * Validates the input by workflow and primary type before any network call. Workflow 100 goes
     * straight to code input without a register check. Otherwise an email must match the simple
     * pattern, and a mobile number is checked only when UCRuntimeEnvironment.sIsExp is false, so
     * for the exp build any non-empty text reaches checkRegister.
     */
    private void nextClick() {
        String mobilePrefix = getCountryCode();
        String account = getContent();
        if (ThirdConstant.getCurWorkflow() == 100) {
            if (!AccountValidatorHelper.isMobile(mobilePrefix, account)) {
                CustomToast.showToast(mBaseActivity, R.string.ac_ui_error_tips_fmt_error_mobile);
                return;
            }
            saveAccountInfo();
            switchFragment(new ThirdInputCodeFragment());
        } else {
            if (isPrimaryBindEmail) {
                // 验证邮箱输入是否合法
                if (!PatternUtils.matchEmailSimple(account)) {
                    toast(getString(R.string.ac_ui_email_format_error_tip));
                    return;
                }
            } else if (!UCRuntimeEnvironment.sIsExp && !AccountValidatorHelper.isMobile(mobilePrefix, account)) {
                CustomToast.showToast(requireContext(), R.string.ac_ui_error_tips_fmt_error_mobile);
                return;
            }
            checkRegister("");
        }
    }

    /**
     * 读取卡1（无号码时读卡2）的手机号，并去掉区号前缀；区号无法识别时返回空串
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private String readSimSlotPhone(SubscriptionManager subscriptionManager) {
        // Slot 1 is tried only when slot 0 has no subscription or an empty number. The mobile
        // country code then picks the prefix: if the mapping gives "44" and the number is
        // "+447000", the prefix becomes "+44" and "7000" is returned.
        SubscriptionInfo subscriptionInfo = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0);
        if (subscriptionInfo == null || TextUtils.isEmpty(subscriptionInfo.getNumber())) {
            subscriptionInfo = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1);
        }

        String phoneNumber = "";
        if (subscriptionInfo != null) {
            String number = subscriptionInfo.getNumber();
            String mHzNumber = CountryCodeUtil.mccMathCode(subscriptionInfo.getMcc());
            // An unmapped code leaves the country prefix unchanged and returns "" even when a
            // number exists, so partial numbers are never prefilled.
            if (!TextUtils.isEmpty(mHzNumber)) {
                String hz = "+" + mHzNumber;
                editAccount.setCountryCode(hz);
                if (number != null) {
                    // 去掉 +hz
                    phoneNumber = number.replace(hz, "");
                }
            }
        }

        return phoneNumber;
    }

    /**
     * Must run before switching to ThirdInputCodeFragment, because getAccountInfo reads the input
     * view, which is unavailable once this fragment's view is replaced.
     */
    private void saveAccountInfo() {
        viewModel.setAccountInfo(getAccountInfo());
    }

    /**
     * captchaHTML is JSON that CaptchaPageResponse parses into markup and a dialog size. mHandler
     * is passed so the verify result comes back as message 111. If the handler has been cleared in
     * onDestroyView, it is passed as null.
     */
    private void showImageVerifyCodeDialog(String captchaHTML) {
        CaptchaPageResponse response = CaptchaPageResponse.parserJson(captchaHTML);
        CaptchaPageResponse.DialogSize dialogSize = new CaptchaPageResponse.DialogSize();
        dialogSize.dialogWidth = DensityUtil.getScreenWidth(requireActivity());
        dialogSize.dialogHeight = DensityUtil.getScreenHeight(requireActivity());
        UCVerifyCaptcha.getVerifyCaptcha(
        ).startCaptchaDialogActivity(requireActivity(), mHandler, response.dialogSize,
                response.html, true);
    }

    @SuppressLint("ResourceType")
    private void showNoRegisterDialog(String processToken) {
        ThirdAccountInfo thirdAccountInfo = getAccountInfo();
        String bt_title = thirdAccountInfo.isEmail() ?
                String.format(getString(R.string.third_login_continue_register_bingding), getString(R.string.ac_ui_string_eamil)) :
                String.format(getString(R.string.third_login_continue_register_bingding), getString(R.string.ac_ui_string_mobile));

        new NearAlertDialogBuilder(requireContext())
                .setTitle(bt_title)
                .setCancelable(false)
                .setPositiveButton(R.string.ac_ui_activity_login_button_register, (dialog, which) -> {
                    AutoTrace autoTrace = AutoTrace.Companion.get();
                    autoTrace.upload(BindAccountTrace.noAccountDialogReg(ThirdLoginStatistic.eventIdLoginRegister()));

                    dialog.dismiss();
                    // The token from the failed register check is kept so the following code page
                    // can continue the same process. Workflow 200 marks the flow as registration
                    // before switching.
                    viewModel.saveProcessToken(processToken);
                    saveAccountInfo();
                    ThirdConstant.setCurWorkflow(200);
                    switchFragment(new ThirdInputCodeFragment());
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    AutoTrace autoTrace = AutoTrace.Companion.get();
                    autoTrace.upload(BindAccountTrace.noAccountDialogCancel(ThirdLoginStatistic.eventIdLoginRegister()));

                    // Cancel only closes the dialog, leaving the user on this page to edit the
                    // input.
                    dialog.dismiss();
                }).show();
    }

    /**
     * 显示软键盘
     */
    private void showSoftInput() {
        // Focus must be requested before KeyboardUtils shows the keyboard, or the input method has
        // no target view.
        editAccount.getEditAccount().requestFocus();
        KeyboardUtils.showSoftInput(editAccount.getEditAccount());
    }

    @Override
    public int getContentResource() {
        return R.layout.fragment_account_bind;
    }

    @Override
    protected void init() {
        // Views are looked up first because every later step uses them. initData sets mHandler and
        // the texts before autoFillPhone can open dialogs, and the keyboard opens 300 ms later,
        // after layout.
        super.init();
        viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory())
                .get(ThirdAccountViewModel.class);
        // Both view models come from the activity's store, so the same instances are returned to
        // any fragment of this activity that asks this way.
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory())
                .get(ThirdLoginViewModel.class);
        mAccountLoginHeadView = Views.findViewById(mContentView, R.id.third_head_view);
        editAccount = Views.findViewById(mContentView, R.id.input_account_bind);
        btnNext = Views.findViewById(mContentView, R.id.btn_account_bind_next);
        initListener();
        initData();
        autoFillPhone();
        editAccount.postDelayed(() -> showSoftInput(), 300);

        AutoTrace autoTrace = AutoTrace.Companion.get();
        autoTrace.upload("login_half".equals(ThirdLoginStatistic.THIRD_LOGIN_TAG) ?
                LoginHalfTrace.handAccountBindThird() :
                LoginFullTrace.handAccountBindThird());
    }

    @Override
    protected boolean isHasOptionsMenu() {
        // The options menu, which holds only the skip item, exists only in workflow 100.
        return ThirdConstant.getCurWorkflow() == 100;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Country extras are read only for an OK result of this request code. A failure while
        // building the Country is logged, and the previous prefix stays.
        if (requestCode == REQUESTCODE_SELECT_COUNTRYCODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                try {
                    Country country = new Country(data.getStringExtra(CountryActivity.COUNTRY_NAME),
                            data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE),
                            data.getStringExtra(CountryActivity.COUNTRY_CODE));
                    UCLogUtil.d("country = " + country.toString());
                    editAccount.setCountryCode(country.mobilePrefix);
                } catch (Exception e) {
                    UCLogUtil.e(e.getMessage());
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration before super.onCreate pairs with unregister in onDestroy, so bundles are
        // received for the whole fragment instance.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (null != data) {
            // Arguments choose email-first binding when "primaryBind" equals "EMAIL" in any case.
            // Missing arguments or any other value keep phone binding. isPrimaryBindEmail is read
            // by autoFillPhone, initData and nextClick.
            isPrimaryBindEmail = "EMAIL".equalsIgnoreCase(data.getString("primaryBind"));
        }
        UCLogUtil.i(TAG, "isPrimaryBindEmail=" + isPrimaryBindEmail);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_google_bindtelephone, menu);
        MenuItem itemGoogle = menu.findItem(R.id.google_bindtel_menu);
        // The inflated item's title is replaced with the skip text and forced visible, whatever
        // the menu resource declares.
        itemGoogle.setTitle(R.string.ac_ui_activity_boot_guide_skip_next);
        itemGoogle.setVisible(true);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending captcha messages are dropped with the view, because message 111 would otherwise
        // call checkRegister against a destroyed view lifecycle.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.google_bindtel_menu == item.getItemId()) {
            AutoTrace autoTrace = AutoTrace.Companion.get();
            autoTrace.upload(BindAccountTrace.bindClose(ThirdLoginStatistic.eventIdLoginRegister()));
            // The view model is fetched again if the menu fires before init has set it, so
            // loginSuccess always has an instance.
            if (viewModel == null) {
                viewModel = ViewModelProviders.of(requireActivity(),
                        new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
            }
            viewModel.loginSuccess(mBaseActivity);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdRegisterResult(Bundle bundle) {
        UCLogUtil.e(TAG, "registerResult: " + bundle);
        final String registerResult = bundle.getString(KEY_REGISTER, "");
        if (KEY_REGISTER_REFUSE_VALUE.equalsIgnoreCase(registerResult)) {
            requireActivity().finish();
        } else if (KEY_REGISTER_AGREE_VALUE.equalsIgnoreCase(registerResult)) {
            switchFragment(new ThirdInputCodeFragment());
        } else if (FINISH_THIRD_ACTIVITY.equalsIgnoreCase(registerResult)) {
            requireActivity().finish();
        }
    }

    /**
     * Handles the register check result. A registered account stores the token, and the upgrade
     * URL when needUpgrade is set, then the account info, then moves to workflow 300 and code
     * input. An unregistered account opens the register dialog. Errors either start the image
     * captcha or show the server message and trace its code.
     */
    private final Observer<Resource<CheckRegisterBean.Response>> mCheckRegisterObserver = resource -> {
        UCLogUtil.i("getHomeServices onChanged " + resource.status);
        if (Resource.isSuccessed(resource.status)) {
            if (resource.data == null) {
                return;
            }
            mBaseActivity.hideLoading();
            if (resource.data.registered) {
                AutoTrace autoTrace = AutoTrace.Companion.get();
                autoTrace.upload("login_half".equals(ThirdLoginStatistic.THIRD_LOGIN_TAG) ?
                        LoginHalfTrace.handAccountBindThirdNextBtn("success") :
                        LoginFullTrace.handAccountBindThirdNextBtn("success"));

                viewModel.saveProcessToken(resource.data.processToken);
                if (resource.data.needUpgrade) {
                    viewModel.setUpgradeVerifyData(resource.data.upgradeVerifyUrl);
                }
                saveAccountInfo();
                ThirdConstant.setCurWorkflow(300);
                switchFragment(new ThirdInputCodeFragment());
            } else {
                showNoRegisterDialog(resource.data.processToken);
            }
        } else if (Resource.isError(resource.status)) {
            mBaseActivity.hideLoading();
            // Only this error code with response data starts a captcha, and its verified result
            // re-enters checkRegister through the handler. Every other error is final for this
            // attempt.
            if (resource.data != null && resource.code == CheckRegisterBean.ERROR_REQUEST_IMAGE_CAPTURE) {
                showImageVerifyCodeDialog(resource.data.getCaptcha().captchaHTML);
            } else {
                toast(resource.message);
                AutoTrace autoTrace = AutoTrace.Companion.get();
                autoTrace.upload("login_half".equals(ThirdLoginStatistic.THIRD_LOGIN_TAG) ?
                        LoginHalfTrace.handAccountBindThirdNextBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)) :
                        LoginFullTrace.handAccountBindThirdNextBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)));
            }
        }
    };
}
