/*
 * Shows a bottom-sheet dialog that sets a third-party account beside a user account and lets the
 * user either keep things as they are or bind the two. onCreateDialog inflates the layout, then
 * runs initView, initListener and initData in that order, so views exist before listeners and text
 * are attached. The hint, names and avatars come from the ErrorData held by the activity-scoped
 * ThirdAccountViewModel. Both buttons branch on ThirdConstant.getCurWorkflow(): under 401 they
 * finish the activity or bind through a secondary token, otherwise they send a check-and-login or
 * bind-login request with a process token. Each LiveData result goes to an observer that toasts
 * errors, finishes or logs in on success, and uploads a trace event either way.
 */
package com.platform.usercenter.third.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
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
import com.platform.usercenter.data.LoginResult;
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
import com.platform.usercenter.ui.BaseInjectDialogFragment;

import java.util.Locale;

/**
 * 覆盖绑定弹窗
 */
@VisitPage(pid = "HalfThirdChangeBindFragment")
public class HalfThirdChangeBindFragment extends BaseInjectDialogFragment {

    private TextView tvHint;
    private TextView tvLeftName;
    private TextView tvRightName;
    private TextView tvCancel;
    private NearButton btnNext;
    CircleNetworkImageView ivHeadLeft;
    CircleNetworkImageView ivHeadRight;
    private ThirdAccountViewModel viewModel;
    private ThirdLoginViewModel mThirdLoginViewModel;
    /**
     * Host activity, kept so loginSuccess can be handed a ThirdActivity rather than a plain
     * Context.
     */
    private ThirdActivity mBaseActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a ThirdActivity; any other Context makes this cast throw
        // ClassCastException.
        mBaseActivity = (ThirdActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoTrace.Companion.get().upload(ChangeBindTrace.page(ThirdLoginStatistic.eventIdLoginRegister()));
        // Both ViewModels are scoped to the host activity, so state stored there by other screens,
        // such as the authorized bean and the bind-login error, is visible here.
        viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);

        // THIRD_LOGIN_TAG decides whether half-screen or full-screen trace events are sent; the
        // same test is repeated for every upload below.
        AutoTrace.Companion.get().upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.changeBind() : LoginFullTrace.changeBind());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View statusView = LayoutInflater.from(requireActivity())
                .inflate(R.layout.fragment_half_change_bind, null);
        NearBottomSheetDialog dialog = new NearBottomSheetDialog(
                requireActivity(), R.style.NXDefaultBottomSheetDialog);
        dialog.setContentView(statusView);
        // The drag handle is hidden and dragging, outside touches and cancel are all disabled, so
        // the sheet can only be left through its buttons or the back key.
        dialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);
        dialog.getBehavior().setDraggable(false);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // Back finishes the whole activity instead of just dismissing the sheet; returning
            // true consumes the key so the dialog's own cancel handling never runs.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                requireActivity().finish();
                return true;
            }
            return false;
        });

        // Order matters: initListener and initData use the views that initView looks up, so
        // calling them first would hit null fields.
        initView(statusView);
        initListener();
        initData();
        return dialog;
    }

    /**
     * tvCancel keeps the current state and btnNext rebinds; NoDoubleClickListener keeps a rapid
     * double tap from starting the same request twice.
     */
    private void initListener() {
        Views.setViewClickListener(
                new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        AutoTrace.Companion.get().upload(ChangeBindTrace.keepBind(ThirdLoginStatistic.eventIdLoginRegister()));
                        // Under workflow 401 cancel just closes the activity; in every other
                        // workflow it logs in with the existing account through checkLogin.
                        if (ThirdConstant.getCurWorkflow() == 401) {
                            getActivity().finish();
                            AutoTrace.Companion.get().upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.changeBindCancelBtn("loading") : LoginFullTrace.changeBindCancelBtn("loading"));
                        } else {
                            checkLogin();
                        }
                    }
                }, tvCancel);
        Views.setViewClickListener(
                new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        AutoTrace.Companion.get().upload(ChangeBindTrace.rebind(ThirdLoginStatistic.eventIdLoginRegister()));
                        if (ThirdConstant.getCurWorkflow() == 401) {
                            // The account-core provider is looked up through ARouter at click
                            // time; its secondary token stands for the signed-in account that the
                            // third-party account is bound to.
                            IAccountCoreProvider accountCoreProvider =
                                    (IAccountCoreProvider)
                                            ARouter.getInstance().build("/account_core/account_base_main").navigation();
                            String secondaryToken = accountCoreProvider.getSecondaryToken(requireActivity());
                            bind(secondaryToken);
                        } else {
                            bindLogin();
                        }
                    }
                }, btnNext);
    }

    /**
     * 将当前第三方账号绑定到已登录账号
     */
    private void bind(String secondaryToken) {
        if (viewModel.getAuthorizedBean() != null) {
            AuthorizedBean authorizedBean = viewModel.getAuthorizedBean();
            mThirdLoginViewModel.bind(secondaryToken, authorizedBean.getAccessToken(), AuthorizeConstants.AUTHORIZE_CURRENT,
                    authorizedBean.getId(), "true").observe(getViewLifecycleOwner(), mBindObserver);
        } else {
            CustomToast.showToast(BaseApp.mContext,
                    getString(R.string.error_tips_usual));
            AutoTrace.Companion.get().upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.continueBindBtn(getString(R.string.error_tips_usual)) : LoginFullTrace.continueBindBtn(getString(R.string.error_tips_usual)));
        }
    }

    /**
     * Chooses the process token for the bind-login call. Workflow 302 reads toBindProcessToken
     * from the stored ErrorData; every other workflow uses the "processToken" preference, which is
     * read each time even when it is not used.
     */
    private void bindLogin() {
        String processToken;
        String sp_processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
        if (ThirdConstant.getCurWorkflow() == 302) {
            ErrorData errorData = viewModel.getBindLoginError().getValue();
            processToken = errorData.toBindProcessToken;
        } else {
            processToken = sp_processToken;
        }
        BindLoginParam bindLoginParam = new BindLoginParam(processToken
                , true);
        bindLogin(bindLoginParam);
    }

    /**
     * Only a success carrying non-null data logs in, through viewModel.loginSuccess; errors toast
     * the server message. Any other status, such as loading, is ignored. The result is observed
     * with the fragment itself as lifecycle owner.
     */
    private void bindLogin(BindLoginParam bindLoginParam) {
        mThirdLoginViewModel.bindLogin(bindLoginParam).observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                viewModel.loginSuccess(mBaseActivity, (LoginResult) resource.data);
                AutoTrace.Companion.get().upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.continueBindBtn("success") : LoginFullTrace.continueBindBtn("success"));
                return;
            }
            if (Resource.isError(resource.status)) {
                toast(resource.message);
                // onCodeAndMsg merges the error code and message into one trace value.
                AutoTrace.Companion.get().upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.continueBindBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)) : LoginFullTrace.continueBindBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)));
            }
        });
    }

    /**
     * Same token choice as bindLogin, except that workflow 302 takes toLoginProcessToken, the
     * token for logging in without rebinding.
     */
    private void checkLogin() {
        String processToken;
        String sp_processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
        if (ThirdConstant.getCurWorkflow() == 302) {
            ErrorData errorData = viewModel.getBindLoginError().getValue();
            processToken = errorData.toLoginProcessToken;
        } else {
            processToken = sp_processToken;
        }
        mThirdLoginViewModel.checkAndLogin(processToken).observe(this, mCheckAndLoginObserver);
    }

    /**
     * Result of checkLogin: success passes the data to loginSuccess as a LoginResult, error toasts
     * the message. Both outcomes are traced as the cancel button.
     */
    private final Observer<Resource<CheckAndLoginBean.Response>> mCheckAndLoginObserver = resource -> {
        if (Resource.isSuccessed(resource.status)) {
            viewModel.loginSuccess(mBaseActivity, (LoginResult) resource.data);
            AutoTrace.Companion.get().upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.changeBindCancelBtn("success") : LoginFullTrace.changeBindCancelBtn("success"));
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
            AutoTrace.Companion.get().upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.changeBindCancelBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)) : LoginFullTrace.changeBindCancelBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)));
        }
    };

    /**
     * Result of bind under workflow 401: success shows a toast and finishes the activity, error
     * toasts the server message. Both outcomes are traced as the continue button.
     */
    private final Observer<Resource<BindBean.Response>> mBindObserver = resource -> {
        if (Resource.isSuccessed(resource.status)) {
            CustomToast.showToast(BaseApp.mContext, getString(R.string.third_bind_success));
            requireActivity().finish();
            AutoTrace.Companion.get().upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.continueBindBtn("success") : LoginFullTrace.continueBindBtn("success"));
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
            AutoTrace.Companion.get().upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.continueBindBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)) : LoginFullTrace.continueBindBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)));
        }
    };


    private void initView(View view) {
        tvHint = Views.findViewById(view, R.id.tv_change_bind_hint);
        tvLeftName = Views.findViewById(view, R.id.tv_change_bind_head_left);
        tvRightName = Views.findViewById(view, R.id.tv_change_bind_head_right);
        tvCancel = Views.findViewById(view, R.id.tv_change_bind_cancel);
        btnNext = Views.findViewById(view, R.id.btn_change_bind_next);
        ivHeadLeft = Views.findViewById(view, R.id.riv_change_bind_head_left);
        ivHeadRight = Views.findViewById(view, R.id.riv_change_bind_head_right);
    }


    /**
     * With no stored ErrorData, setPageData returns at once and the layout keeps its default text
     * and images.
     */
    private void initData() {
        setPageData(viewModel.getBindLoginError().getValue());
    }

    private void setPageData(ErrorData errorData) {
        if (errorData == null) {
            return;
        }

        // Avatars get 50dp turned into pixels for the current density as their radius argument.
        int radius = DisplayUtils.dip2px(getContext(), 50);
        String number = errorData.countryCallingCode;
        String originAccount = errorData.getAccount();
        //是否为从右到左的布局方向
        int directionality = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        boolean isLatinlanguage = directionality == 1;
        //true为邮箱   false为手机号
        boolean isEmail = false;

        String account;

        // An account containing "@" counts as an email; anything else is treated as a phone number
        // with a separate calling code.
        if (originAccount.contains("@")) {
            isEmail = true;
            // In a right-to-left locale the email is wrapped with Unicode direction marks so its
            // left-to-right characters keep their order inside the sentence.
            account = isLatinlanguage ? BidiFormatter.getInstance().unicodeWrap(originAccount) : originAccount;
        } else {
            // In a right-to-left locale, with both calling code and number present, the two are
            // wrapped and swapped. With code "86" and account "5550100", account becomes
            // wrap("86") and number becomes wrap("5550100"), so they fill each other's slots in
            // the format string.
            if (isLatinlanguage && !TextUtils.isEmpty(number) && !TextUtils.isEmpty(originAccount)) {
                String wrappedAccount = BidiFormatter.getInstance().unicodeWrap(originAccount);
                account = BidiFormatter.getInstance().unicodeWrap(number);
                number = wrappedAccount;

            } else {
                account = originAccount;
            }
        }

        setPageDataSecond(isEmail,account,number,errorData,radius);
    }

    /**
     * Builds the hint and fills the two sides. Under workflow 401 the left side is the third-party
     * account and the right side the user; in other workflows the sides are reversed. The format
     * argument order also changes with workflow and with email versus phone, so the string
     * resources must use the same order.
     */
    private void setPageDataSecond(boolean isEmail, String account, String number, ErrorData errorData, int radius) {
        String hintAfter;
        if (ThirdConstant.getCurWorkflow() == 401) {
            String before = isEmail ? getString(R.string.third_login_replace_bind_third_email) : getString(R.string.third_login_replace_bind_third_phone);
            hintAfter = isEmail ? String.format(before, ThirdConstant.getThirdPartyName(), account) : String.format(before, ThirdConstant.getThirdPartyName(), number, account);
            tvLeftName.setText(errorData.thirdPartyName);
            ivHeadLeft.setImageUrl(errorData.thirdPartyPicUrl, radius);
            tvRightName.setText(errorData.userName);
            ivHeadRight.setImageUrl(errorData.avatarUrl, radius);
        } else {
            String before = isEmail ? getString(R.string.third_login_replace_binding_email_title) : getString(R.string.third_login_replace_binding_phone_title);
            hintAfter = isEmail ? String.format(before, account, ThirdConstant.getThirdPartyName()) : String.format(before, number, account, ThirdConstant.getThirdPartyName());
            tvLeftName.setText(errorData.userName);
            ivHeadLeft.setImageUrl(errorData.avatarUrl, radius);
            tvRightName.setText(errorData.thirdPartyName);
            ivHeadRight.setImageUrl(errorData.thirdPartyPicUrl, radius);
        }
        if (isEmail) {
            int locationEmail = hintAfter.lastIndexOf(account);
            int locationLengthEmail = account.length();
            SpannableString spannable = new SpannableString(hintAfter);

            ForegroundColorSpan span3 = new ForegroundColorSpan(getResources().getColor(R.color.color_D9000000));
            spannable.setSpan(span3, locationEmail, locationLengthEmail + locationEmail, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvHint.setText(spannable);

        } else {
            // lastIndexOf finds the last place each value appears, so a match in an earlier part
            // of the sentence is skipped. The phone hint must contain both values for the two
            // spans to be placed.
            int locationNumber = hintAfter.lastIndexOf(number);
            int locationLengthNumber = number.length();

            int locationAccount = hintAfter.lastIndexOf(account);
            int locationLengthAccount = account.length();

            SpannableString spannable = new SpannableString(hintAfter);
            // Two separate span objects are needed: calling setSpan again with one span object
            // only moves it, so a single object would leave just the second range colored.
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_D9000000));
            ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.color_D9000000));

            spannable.setSpan(span, locationNumber, locationLengthNumber + locationNumber, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(span2, locationAccount, locationLengthAccount + locationAccount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvHint.setText(spannable);
        }
    }

}
