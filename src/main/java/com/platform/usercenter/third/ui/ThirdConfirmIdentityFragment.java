/*
 * Shows the profile of an existing account that matches the third-party login, with nickname,
 * account, registration year and avatar, and lets the user continue with it or take the other
 * path. The shared ThirdConstant workflow value decides everything. Under 100 the data comes from
 * the bind-mobile error in the shared view model; under 303 it comes from the identity info. The
 * continue button binds and logs in under 100, or moves to ThirdCheckPwdFragment under 303. The
 * other button posts a Bundle on the default EventBus. This fragment receives that Bundle itself
 * in thirdNeedRegisterResult while registered between onCreate and onDestroy, and there it picks
 * the next screen or finishes the activity.
 */
package com.platform.usercenter.third.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.ac.newcommon.util.DisplayUtils;
import com.platform.usercenter.ac.support.widget.CircleNetworkImageView;
import com.platform.usercenter.account.AccountRegisteredTrace;
import com.platform.usercenter.account.BindAccountTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.support.widget.SuitableFontTextView;
import com.platform.usercenter.third.bean.BindMobileAndLoginBean;
import com.platform.usercenter.third.bean.entity.ThirdAccountInfo;
import com.platform.usercenter.third.global.ThirdConstant;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.widget.AccountLoginHeadView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThirdConfirmIdentityFragment extends BaseThirdFragment {
    /**
     * Sent as key_register_status in the Bundle posted by the half-screen branch of
     * thirdNeedRegisterResult.
     */
    public static final String THIRD_NEED_REGISTER = "third_need_register";

    private static final String TAG = ThirdConfirmIdentityFragment.class.getSimpleName();

    /**
     * Key and values of the Bundles exchanged over EventBus. KEY_REGISTER holds agree "1", refuse
     * "-1" or FINISH_THIRD_ACTIVITY, and all three are compared case-insensitively.
     */
    private static final String KEY_REGISTER = "key_register";
    private static final String KEY_REGISTER_AGREE_VALUE = "1";
    private static final String KEY_REGISTER_REFUSE_VALUE = "-1";
    private static final String FINISH_THIRD_ACTIVITY = "finishThirdActivity";

    private SuitableFontTextView mTitle;
    private SuitableFontTextView mNickName;
    private SuitableFontTextView mAccount;
    private AccountLoginHeadView mAccountLoginHeadView;
    private SuitableFontTextView mRegTime;
    private CircleNetworkImageView mAvatar;
    private NearButton mResumeBind;
    private Button mBindOtherPhone;

    /**
     * Filled by initData from the workflow's data source. They keep these defaults when the
     * workflow is neither 100 nor 303.
     */
    String nickname = "";
    String account = "";
    Long registerTime = 0L;
    String mobile = "";
    String avatarUrl = "";

    @Override
    public int getContentResource() {
        return R.layout.fragment_third_confirm_identity;
    }

    @Override
    protected void init() {
        super.init();
        AutoTrace.Companion.get().upload(AccountRegisteredTrace.page(ThirdLoginStatistic.eventIdLoginRegister()));
        initView();
        viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        initListener();
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate and only unregistered in onDestroy, so events arrive
        // for the whole fragment lifetime, even while its view is gone.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives every Bundle posted on the default EventBus, on the main thread, including those
     * this fragment posts itself. A Bundle without key_register yields "" and matches no branch,
     * so the half-screen Bundle posted below does nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdNeedRegisterResult(Bundle bundle) {
        UCLogUtil.e(TAG, "registerResult: " + bundle);
        String result = bundle.getString(KEY_REGISTER, "");
        if (KEY_REGISTER_REFUSE_VALUE.equalsIgnoreCase(result)) {
            // 直接结束登录页面
            requireActivity().finish();
            return;
        }
        if (KEY_REGISTER_AGREE_VALUE.equalsIgnoreCase(result)) {
            AutoTrace.Companion.get().upload(BindAccountTrace.regBtn(ThirdLoginStatistic.eventIdLoginRegister()));
            // Under workflow 100, agree leads to the account-bind screen. Under 303 it marks
            // workflow 305 first. Any other workflow only uploads the two traces.
            if (ThirdConstant.getCurWorkflow() == 100) {
                //切换到绑账号的界面
                switchFragment(new ThirdAccountBindFragment());
            } else if (ThirdConstant.getCurWorkflow() == 303) {
                //注册了
                ThirdConstant.setCurWorkflow(305);
                // Half-screen: the halfLogin flag, the register status and the process token are
                // posted for other subscribers, then the activity finishes with RESULT_OK. Other
                // screen types go to ThirdCountryRegionPassFragment.
                if (TextUtils.equals("HALF_SCREEN", viewModel.getAccountInfo().screenType)) {
                    UCLogUtil.w(TAG, "half screen second");
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("key_halfLogin", viewModel.halfLogin);
                    bundle2.putString("key_register_status", THIRD_NEED_REGISTER);
                    bundle2.putString("processToken", viewModel.mProcessToken);
                    EventBus.getDefault().post(bundle2);
                    requireActivity().setResult(Activity.RESULT_OK);
                    requireActivity().finish();
                } else {
                    //切换到 国家和区域的 活动
                    switchFragment(new ThirdCountryRegionPassFragment());
                }
            }
            AutoTrace.Companion.get().upload(AccountRegisteredTrace.regBtn(ThirdLoginStatistic.eventIdLoginRegister()));
        }
        // Reached only when the value is neither refuse nor agree, because refuse returns early
        // and agree "1" cannot equal this string.
        if (FINISH_THIRD_ACTIVITY.equalsIgnoreCase(result)) {
            requireActivity().finish();
        }
    }

    private ThirdAccountViewModel viewModel;

    /**
     * Runs from initData after the header title is set, so under workflow 100 it replaces that
     * header title with the bind-phone one. Other workflows relabel the continue button as
     * go-to-login, and build the title only when account info exists.
     */
    private void handleTopTextHint() {
        if (ThirdConstant.getCurWorkflow() == 100) {
            mTitle.setText(R.string.ac_ui_google_bind_telephone_repeat);
            mBindOtherPhone.setText(R.string.ac_ui_google_login_bind_other_telephone);
            mAccountLoginHeadView.setTitle(getString(R.string.ac_ui_activity_bind_mobile_title_bind));
            mResumeBind.setText(getString(R.string.ac_ui_google_login_continue_bind));
        } else {
            mResumeBind.setText(getString(R.string.ac_ui_is_me_account_goto_login));

            ThirdAccountInfo accountInfo = viewModel.getAccountInfo();
            if (accountInfo != null) {
                setLoginTitle(accountInfo);
            }
        }
    }

    /**
     * Under workflow 100 the error data must be present, because requireNonNull throws on null. In
     * both workflows createTime must be a decimal long in milliseconds, since it goes to
     * Date(long).
     */
    private void initData() {
        mAccountLoginHeadView.setTitle(getString(R.string.third_login_comfirm_identity_info));

        if (ThirdConstant.getCurWorkflow() == 100) {
            BindMobileAndLoginBean.ErrorData errorData = viewModel.getBindMobileLoginError().getValue();
            Objects.requireNonNull(errorData);
            nickname = errorData.userName;
            account = errorData.accountName;
            // Long.parseLong throws NumberFormatException for a null or non-numeric createTime,
            // and the screen would not finish initialising.
            registerTime = Long.parseLong(errorData.createTime);
            avatarUrl = errorData.avatarUrl;

        } else if (ThirdConstant.getCurWorkflow() == 303) {

            nickname = Objects.requireNonNull(viewModel.getIdentityInfo()).userName;
            account = Objects.requireNonNull(viewModel.getIdentityInfo()).accountName;
            registerTime = Long.parseLong(viewModel.getIdentityInfo().createTime);
            avatarUrl = Objects.requireNonNull(viewModel.getIdentityInfo()).avatarUrl;
        }

        handleTopTextHint();
        mNickName.setText(nickname);
        mAccount.setText(account);

        // Only the year is shown, followed by the localized year label. SimpleDateFormat uses the
        // default locale and time zone here.
        final Date date = new Date(registerTime);
        if (registerTime != null) {
            mRegTime.setText(new SimpleDateFormat("yyyy").format(date) + getString(R.string.ac_ui_date_set_label_year));
        }

        // The avatar loads only for a non-empty URL. Otherwise the layout's own image stays. The
        // 11 dp value is converted to pixels for the current display.
        if (!TextUtils.isEmpty(avatarUrl)) {
            mAvatar.setImageUrl(avatarUrl, DisplayUtils.dip2px(getContext(), 11), R.drawable.ac_ui_icon_avatar_default, true);
        }
    }


    /**
     * Under workflow 100, continue starts bind-and-login with true. Under 303 it sets workflow 304
     * before opening the password check. The AccountRegisteredTrace login trace is uploaded
     * whatever the workflow.
     */
    private void initListener() {
        mAccountLoginHeadView.getBackView().setOnClickListener(v -> {
            mBaseActivity.onBackPressed();
        });
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (ThirdConstant.getCurWorkflow() == 100) {
                    AutoTrace.Companion.get().upload(BindAccountTrace.logBtn(ThirdLoginStatistic.eventIdLoginRegister()));
                    mThirdLoginViewModel.bindAndLogin(true).observe(getViewLifecycleOwner(), mBindAndLoginObserver);
                } else if (ThirdConstant.getCurWorkflow() == 303) {
                    ThirdConstant.setCurWorkflow(304);
                    switchFragment(new ThirdCheckPwdFragment());
                }
                AutoTrace.Companion.get().upload(AccountRegisteredTrace.logBtn(ThirdLoginStatistic.eventIdLoginRegister()));
            }
        }, mResumeBind);
        // Only posts the agree Bundle. The actual navigation happens in thirdNeedRegisterResult,
        // which shares this path with results posted by other screens.
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_REGISTER, KEY_REGISTER_AGREE_VALUE);
                EventBus.getDefault().post(bundle);
            }
        }, mBindOtherPhone);
    }

    /**
     * Success goes straight to loginSuccess with the response data, errors only show the message,
     * and other statuses are ignored.
     */
    private final Observer<Resource<BindMobileAndLoginBean.Response>> mBindAndLoginObserver = resource -> {
        if (Resource.isSuccessed(resource.status)) {
            viewModel.loginSuccess(mBaseActivity, resource.data);
            return;
        }
        if (Resource.isError(resource.status)) {
            toast(resource.message);
        }
    };

    /**
     * Ids come from the fragment_third_confirm_identity layout. This must run before initListener
     * and initData.
     */
    private void initView() {
        mAccountLoginHeadView = mContentView.findViewById(R.id.third_head_view);
        mTitle = mContentView.findViewById(R.id.tv_unbind_account_title);
        mNickName = mContentView.findViewById(R.id.tv_nick_name);
        mAccount = mContentView.findViewById(R.id.tv_account);
        mRegTime = mContentView.findViewById(R.id.tv_reg_time);
        mAvatar = mContentView.findViewById(R.id.user_avatar_img);
        mResumeBind = mContentView.findViewById(R.id.btn_login);
        mBindOtherPhone = mContentView.findViewById(R.id.btn_register);
    }


    private ThirdLoginViewModel mThirdLoginViewModel;

    /**
     * Builds the phone or email hint with the account coloured. For phones in an RTL locale with
     * both parts present, code and number are Bidi-wrapped and swapped, so the format's first slot
     * receives the wrapped number and the second the wrapped code. Example: "+86" and
     * "138****0000" become code = wrapped "138****0000" and account = wrapped "+86".
     */
    private void setLoginTitle(ThirdAccountInfo info) {
        String code = info.phoneCountryCode;
        String account = info.getShowAccount();
        // Direction is taken from the default locale, not from the view's layout direction.
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        if (info.isPhone()) {
            if (isRtl && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(account)) {
                // RTL 下交换区号与号码的位置
                String wrappedAccount = BidiFormatter.getInstance().unicodeWrap(account);
                account = BidiFormatter.getInstance().unicodeWrap(code);
                code = wrappedAccount;
            }
            String text = String.format(getString(R.string.third_login_replace_bind_account_tips), code, account);

            int codeIndex = text.lastIndexOf(code);
            // If the code is not found, lastIndexOf gives -1 and the start falls back to 0, so
            // setSpan never gets a negative start.
            codeIndex = codeIndex >= 0 ? codeIndex : 0;
            int phoneIndex = text.lastIndexOf(account);
            int codeEndIndex = codeIndex + code.length();
            int phoneEndIndex = phoneIndex + account.length();

            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
            spannableString.setSpan(foregroundColorSpan, codeIndex, codeEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(foregroundColorSpan, codeIndex, phoneEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTitle.setText(spannableString);
        } else {
            // Email addresses are only wrapped, never swapped, and the localized string takes the
            // account as its single argument. Its last occurrence is the part that gets coloured.
            if (isRtl) {
                account = BidiFormatter.getInstance().unicodeWrap(account);
            }
            String text = getString(R.string.ac_ui_email_has_bean_regs_long_tips, account);

            int emailIndex = text.lastIndexOf(account);
            int emailEndIndex = emailIndex + account.length();

            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
            spannableString.setSpan(foregroundColorSpan, emailIndex, emailEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTitle.setText(spannableString);
        }
    }
}
