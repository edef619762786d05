/*
 * Shows a confirmation page built from the ErrorData held in the activity-scoped
 * ThirdAccountViewModel: two avatars with names, and a hint sentence in which the account (and the
 * country code for phone numbers) is bold and recoloured. What the two buttons do depends on
 * ThirdConstant.getCurWorkflow(). In workflow 401, cancel closes the activity and next binds with
 * a secondary token. In all other workflows, cancel runs checkAndLogin and next runs bindLogin.
 * Request results reach observers that either complete login through viewModel.loginSuccess or
 * finish the activity, toast on error, and upload a trace whose half/full variant follows
 * ThirdLoginStatistic.THIRD_LOGIN_TAG.
 */
package com.platform.usercenter.third.ui;

import android.graphics.Typeface;
import android.text.BidiFormatter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.newcommon.util.DisplayUtils;
import com.platform.usercenter.ac.support.widget.CircleNetworkImageView;
import com.platform.usercenter.account.ChangeBindTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.third.data.AuthorizedBean;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.third.bean.BindBean;
import com.platform.usercenter.third.bean.CheckAndLoginBean;
import com.platform.usercenter.third.data.ErrorData;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.global.ThirdConstant;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.trace.rumtime.AutoTrace;

import java.util.Locale;

@VisitPage(pid = "ThirdChangeBindFragment")
public class ThirdChangeBindFragment extends BaseThirdFragment {
    /**
     * Left and right avatars. In workflow 401 the third party is on the left and the user on the
     * right; other workflows reverse this.
     */
    CircleNetworkImageView ivHeadLeft;
    CircleNetworkImageView ivHeadRight;
    private TextView tvHint;
    private TextView tvLeftName;
    private TextView tvRightName;
    private NearButton btnNext;
    private TextView tvCancel;
    /**
     * Obtained from the activity scope, so it carries state set before this fragment was shown:
     * the bind-login ErrorData and the AuthorizedBean.
     */
    private ThirdAccountViewModel viewModel;
    /**
     * Also activity-scoped. It issues the bind, bindLogin and checkAndLogin requests and returns
     * observable results.
     */
    private ThirdLoginViewModel mThirdLoginViewModel;

    @Override
    public int getContentResource() {
        return R.layout.fragment_change_bind;
    }

    /**
     * The view models must exist before initListener and initData use them. initView must run
     * before both, because they write to and attach listeners on the views it looks up.
     */
    @Override
    protected void init() {
        super.init();
        AutoTrace.Companion.get().upload(ChangeBindTrace.page(ThirdLoginStatistic.eventIdLoginRegister()));
        // Activity scope lets this fragment read the ErrorData another screen stored in
        // getBindLoginError().
        viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory())
                .get(ThirdAccountViewModel.class);
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory())
                .get(ThirdLoginViewModel.class);
        initView();
        initListener();
        initData();
        // The trace variant depends only on whether THIRD_LOGIN_TAG equals "login_half"; any other
        // value uploads the full-page trace.
        AutoTrace.Companion.get()
                .upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.changeBind() : LoginFullTrace
                        .changeBind());
    }

    /**
     * Reads the current error value once. Nothing here refreshes the page if the value changes
     * later, and a null value leaves the views at their layout defaults.
     */
    private void initData() {
        setPageData(viewModel.getBindLoginError().getValue());
    }

    private void initListener() {
        NearToolbar toolbar = Views.findViewById(mContentView, R.id.toolbar);
        toolbar.setTitle(getString(R.string.third_login_replace_binding));
        // Back navigation is handed to the hosting activity's back handling.
        toolbar.setNavigationOnClickListener(v -> mBaseActivity.onBackPressed());
        // Cancel button handler. It records the keep-bind trace before branching on the workflow.
        Views.setViewClickListener(new NoDoubleClickListener() {
                                       @Override
                                       public void onNoDoubleClick(View v) {
                                           AutoTrace.Companion.get()
                                                   .upload(ChangeBindTrace.keepBind(
                                                           ThirdLoginStatistic.eventIdLoginRegister()));
                                           // In workflow 401 cancel only closes the activity and
                                           // logs the cancel trace with "loading". Otherwise it
                                           // logs the user in without rebinding, through
                                           // checkLogin.
                                           if (ThirdConstant.getCurWorkflow() == 401) {
                                               //二级业务中取消按钮关闭框架
                                               getActivity().finish();
                                               AutoTrace.Companion.get()
                                                       .upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half")
                                                               ? LoginHalfTrace.changeBindCancelBtn("loading")
                                                               : LoginFullTrace.changeBindCancelBtn("loading"));
                                           } else {
                                               checkLogin();
                                           }
                                       }
                                   }, tvCancel
        );

        // Next button handler. It records the rebind trace, then chooses the bind path by
        // workflow.
        Views.setViewClickListener(new NoDoubleClickListener() {
                                       @Override
                                       public void onNoDoubleClick(View v) {
                                           AutoTrace.Companion.get()
                                                   .upload(ChangeBindTrace.rebind(ThirdLoginStatistic
                                                           .eventIdLoginRegister()));
                                           // Workflow 401 fetches the secondary token from the
                                           // account-core provider found by its router path and
                                           // binds the authorized third-party account with it.
                                           // Other workflows go through bindLogin, which uses a
                                           // process token instead.
                                           if (ThirdConstant.getCurWorkflow() == 401) {
                                               String secondaryToken =
                                                       ((IAccountCoreProvider) ARouter.getInstance()
                                                               .build("/account_core/account_base_main")
                                                               .navigation()).getSecondaryToken(requireContext());
                                               bind(secondaryToken);
                                           } else {
                                               bindLogin();
                                           }
                                       }
                                   }, btnNext
        );
    }

    /**
     * Picks the login process token by workflow. In 302 it comes from the ErrorData's
     * toLoginProcessToken, which requires getBindLoginError() to still hold a non-null value.
     * Otherwise it is the "processToken" string saved in shared preferences.
     */
    private void checkLogin() {
        String token;
        if (ThirdConstant.getCurWorkflow() == 302) {
            token = viewModel.getBindLoginError().getValue().toLoginProcessToken;
        } else {
            token = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
        }
        // The result is observed with the view lifecycle owner, so mCheckAndLoginObserver stops
        // receiving updates once this fragment's view is destroyed.
        mThirdLoginViewModel.checkAndLogin(token).observe(getViewLifecycleOwner(), mCheckAndLoginObserver
        );
    }

    private void initView() {
        tvHint = Views.findViewById(mContentView, R.id.tv_change_bind_hint);
        tvLeftName = Views.findViewById(mContentView, R.id.tv_change_bind_head_left);
        tvRightName = Views.findViewById(mContentView, R.id.tv_change_bind_head_right);
        tvCancel = Views.findViewById(mContentView, R.id.tv_change_bind_cancel);
        btnNext = Views.findViewById(mContentView, R.id.btn_change_bind_next);
        ivHeadLeft = Views.findViewById(mContentView, R.id.riv_change_bind_head_left);
        ivHeadRight = Views.findViewById(mContentView, R.id.riv_change_bind_head_right);
    }

    /**
     * Prepares the account and country code for display, then delegates all text and image setup
     * to setPageDataSecond. A null ErrorData returns early. The account must be non-null, because
     * contains is called on it before any emptiness check.
     */
    private void setPageData(ErrorData errorData) {
        if (errorData == null) {
            return;
        }
        // Avatars are requested at 50dp converted to pixels for the current screen density.
        int imageSize = DisplayUtils.dip2px(requireContext(), 50);
        String countryCode = errorData.countryCallingCode;
        String account = errorData.getAccount();
        int layoutDirection =
                TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        boolean isEmail = false;
        boolean isRUL = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        // Any account containing "@" is treated as an email, and everything else as a phone number
        // with a separate country code.
        if (account.contains("@")) {
            isEmail = true;
            if (isRUL) { //email 不区分语种  此处强行转 LTR
                // In a right-to-left locale the email is wrapped by BidiFormatter so its
                // characters keep their left-to-right order inside the surrounding text.
                account = BidiFormatter.getInstance().unicodeWrap(account);
            }
        } else {
            // The swap runs only in RTL and only when both parts are non-empty. With countryCode
            // "+1" and account "5550100", the account slot receives the wrapped "+1" and the
            // countryCode slot receives the wrapped "5550100". The template placeholders therefore
            // get the parts in reverse order, and RTL layout shows them in the expected visual
            // sequence.
            if (isRUL && !TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(account)) {
                // RTL: the wrapped account and country code swap places
                String wrappedAccount = BidiFormatter.getInstance().unicodeWrap(account);
                account = BidiFormatter.getInstance().unicodeWrap(countryCode);
                countryCode = wrappedAccount;
            }
        }

        setPageDataSecond(isEmail, account, countryCode, imageSize, errorData);

    }

    /**
     * Formats the hint from a workflow-specific template and fills both name/avatar pairs. The
     * formatted hint must contain account (and countryCode for phones). Otherwise lastIndexOf
     * yields -1 and setSpan is given an invalid start.
     */
    private void setPageDataSecond(boolean isEmail, String account, String countryCode, int imageSize,
                                   ErrorData errorData) {
        String hint;
        // The workflow 401 templates take the third-party name first and the account last; the
        // other templates take the account first and the third-party name last. The argument order
        // of String.format must match each template's placeholders.
        if (ThirdConstant.getCurWorkflow() == 401) {
            String template;
            if (isEmail) {
                template = getString(R.string.third_login_replace_bind_third_email);
            } else {
                template = getString(R.string.third_login_replace_bind_third_phone);
            }

            if (isEmail) {
                hint = String.format(template, ThirdConstant.getThirdPartyName(), account);
            } else {
                hint = String.format(template, ThirdConstant.getThirdPartyName(), countryCode, account);
            }
            // Workflow 401 puts the third party on the left and the user's own name and avatar on
            // the right.
            tvLeftName.setText(errorData.thirdPartyName);
            ivHeadLeft.setImageUrl(errorData.thirdPartyPicUrl, imageSize);
            tvRightName.setText(errorData.userName);
            ivHeadRight.setImageUrl(errorData.avatarUrl, imageSize);
        } else {
            String template;
            if (isEmail) {
                template = getString(R.string.third_login_replace_binding_email_title);
            } else {
                template = getString(R.string.third_login_replace_binding_phone_title);
            }

            if (isEmail) {
                hint = String.format(template, account, ThirdConstant.getThirdPartyName());
            } else {
                hint = String.format(template, countryCode, account, ThirdConstant.getThirdPartyName());
            }
            // Every other workflow puts the user on the left and the third party on the right,
            // mirroring the 401 layout.
            tvLeftName.setText(errorData.userName);
            ivHeadLeft.setImageUrl(errorData.avatarUrl, imageSize);
            tvRightName.setText(errorData.thirdPartyName);
            ivHeadRight.setImageUrl(errorData.thirdPartyPicUrl, imageSize);
        }

        if (isEmail) {
            // lastIndexOf finds the substituted value even if the same text also appears earlier
            // in the template's fixed wording. For a hint of length 30 ending in a 10-character
            // email, start is 20 and end is 30.
            int startIndex = hint.lastIndexOf(account);
            int endIndex = startIndex + account.length();
            // Define style span
            SpannableString spannableText = new SpannableString(hint);
            // Colour and bold are separate spans over the same range. EXCLUSIVE_EXCLUSIVE keeps
            // text inserted at either edge from picking up the styling.
            spannableText.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(requireContext(), R.color.black_d9)), startIndex, endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableText.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvHint.setText(spannableText);
        } else {
            // Country code and number are located and styled independently, so each gets its own
            // span pair. After the RTL swap in setPageData these variables hold the swapped
            // strings, which still both occur in the hint.
            int phoneStartIndex = hint.lastIndexOf(countryCode);
            int phoneEndIndex = phoneStartIndex + countryCode.length();
            int accountStartIndex = hint.lastIndexOf(account);
            int accountEndIndex = accountStartIndex + account.length();
            // Define style span
            SpannableString spannableText = new SpannableString(hint);
            spannableText.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(requireContext(), R.color.black_d9)), phoneStartIndex, phoneEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableText.setSpan(new StyleSpan(Typeface.BOLD), phoneStartIndex, phoneEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableText.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(requireContext(), R.color.black_d9)), accountStartIndex, accountEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableText.setSpan(new StyleSpan(Typeface.BOLD), accountStartIndex, accountEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvHint.setText(spannableText);
        }
    }

    /**
     * Binds using the AuthorizedBean kept in the shared view model, passing its access token and
     * id with AUTHORIZE_CURRENT and "true". When no bean is stored, no request is sent: the user
     * sees the generic error toast and that same message is logged as the trace result.
     */
    private void bind(String token) {
        if (viewModel.getAuthorizedBean() != null) {
            AuthorizedBean authorizedBean = viewModel.getAuthorizedBean();
            mThirdLoginViewModel.bind(token, authorizedBean.getAccessToken(),
                    AuthorizeConstants.AUTHORIZE_CURRENT, authorizedBean.getId(), "true")
                    .observe(getViewLifecycleOwner(), mBindObserver);
        } else {
            CustomToast.showToast(BaseApp.mContext, getString(R.string.error_tips_usual));
            AutoTrace.Companion.get()
                    .upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace
                            .continueBindBtn(getString(R.string.error_tips_usual)) : LoginFullTrace
                            .continueBindBtn(getString(R.string.error_tips_usual)));
        }
    }

    /**
     * Chooses the bind process token the same way checkLogin chooses its login token. Workflow 302
     * reads toBindProcessToken from the current ErrorData (which must be non-null); other
     * workflows use the preference-stored "processToken".
     */
    private void bindLogin() {

        String processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
        String token;
        if(ThirdConstant.getCurWorkflow() == 302){
            token = viewModel.getBindLoginError().getValue().toBindProcessToken;
        }else{
            token = processToken;
        }
        BindLoginParam bindLoginParam = new BindLoginParam(token, true);
        bindLogin(bindLoginParam);
    }

    /**
     * Observed with the fragment itself as lifecycle owner rather than the view lifecycle used
     * elsewhere. Loading states fall through both branches and do nothing.
     */
    private void bindLogin(BindLoginParam bindLoginParam) {
        mThirdLoginViewModel.bindLogin(bindLoginParam).observe(this, resource -> {
            // Success counts only when data is present; a successful status with null data is
            // silently ignored.
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                viewModel.loginSuccess(mBaseActivity, resource.data);
                AutoTrace.Companion.get()
                        .upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace
                                .continueBindBtn("success") : LoginFullTrace
                                .continueBindBtn("success"));
            } else if (Resource.isError(resource.status)) {
                toast(resource.message);
                AutoTrace.Companion.get()
                        .upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace
                                .continueBindBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)) :
                                LoginFullTrace
                                        .continueBindBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)));
            }
        });
    }

    /**
     * Handles the workflow 401 bind result. On success it shows the bind-success toast and closes
     * the activity, and the success trace is still uploaded after finish() is requested. On error
     * it toasts and logs the code and message.
     */
    private final Observer<Resource<BindBean.Response>> mBindObserver = resource -> {
        if (Resource.isSuccessed(resource.status)) {
            CustomToast.showToast(BaseApp.mContext, getString(R.string.third_bind_success));
            requireActivity().finish();
            AutoTrace.Companion.get()
                    .upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace
                            .continueBindBtn("success") : LoginFullTrace
                            .continueBindBtn("success"));
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
            AutoTrace.Companion.get()
                    .upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace
                            .continueBindBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)) :
                            LoginFullTrace
                                    .continueBindBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)));
        }
    };

    /**
     * Handles the result of the cancel path's checkAndLogin. Success passes resource.data to
     * loginSuccess without the null check bindLogin applies. Errors toast and log the code and
     * message, and loading states are ignored.
     */
    private final Observer<Resource<CheckAndLoginBean.Response>> mCheckAndLoginObserver = resource -> {
        if (Resource.isSuccessed(resource.status)) {
            viewModel.loginSuccess(mBaseActivity, resource.data);
            AutoTrace.Companion.get()
                    .upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace
                            .changeBindCancelBtn("success") : LoginFullTrace
                            .changeBindCancelBtn("success"));
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
            AutoTrace.Companion.get()
                    .upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace
                            .changeBindCancelBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)) :
                            LoginFullTrace
                                    .changeBindCancelBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)));
        }
    };
}
