/*
 * Runs a boot login-choice screen where the user picks one of three cards (guge, SIM or password).
 * Continue first goes through the account agreement check, and that check's callback calls next()
 * to start the picked flow. The guge flow starts a third-party login through a component provider.
 * Its outcome comes back on the "thirdEventLoginResult" event bus: success is posted to the
 * activity-scoped session view model, and error code 1111011 can lead to the set-password screen.
 * onCreate must build the view models and the agreement observer before initView uses them in
 * onViewCreated.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavDirections;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearScaleCardView;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.ui.api.IThirdProvider;
import com.platform.usercenter.account.GooglePowerOnLoginTrace;
import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.boot.beans.BootLoginRegisterProcessBean;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.ThirdLoginData;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.widget.AccountLoginHeadView;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 外区融合首页
 *
 */
public class BootOverseaMainFragment extends BaseBootFragment implements View.OnClickListener {
    public static final String TAG = "BootOverseaMainFragment";
    /**
     * Result code that, when a failed third-party login also carries error data, sends the user to
     * the set-password screen instead of only showing the message.
     */
    public static final int THIRD_ERROR_CODE_1111011 = 1111011;

    /**
     * Runs the agreement check before any login starts. It is built in onCreate with
     * mAgreementCallback, so it already exists when initView calls init().
     */
    private AccountAgreementObserver mAccountAgreementObserver;

    private AccountLoginHeadView mAccountLoginHeadView;

    /**
     * Continue button. Its text switches to the loading string while the guge login runs, and back
     * to the continue string on a result, on a ComponentException, or when the SIM or password
     * card is picked.
     */
    private NearButton mContinue;
    private TextView mGugeName;
    private TextView mSimName;
    private TextView mPasswordName;
    /**
     * Three option cards. Only one is selected at a time (guge at start, then whatever switchView
     * sets), and next() reads those selections to choose the flow.
     */
    private NearScaleCardView mSelectGugeLogin;
    private NearScaleCardView mSelectSimLogin;
    private NearScaleCardView mSelectPasswordLogin;

    private BootVerifyLoginViewModel mVerifyLoginViewModel;
    /**
     * Scoped to the activity, so isCheck, hasShowTip and the login-process LiveData are shared
     * across the activity and outlive this fragment's view.
     */
    private BootAccountSessionViewModel mSessionViewModel;

    @Inject
    ViewModelProvider.Factory mFactory;

    @Inject
    ARouter mRouter;

    @Inject
    @Named("is_exp")
    boolean mIsExp;

    /**
     * Binds the views, starts with the guge card selected and highlighted, and sends every
     * clickable to onClick. This includes the head view's right text view, which onClick treats as
     * the skip action.
     */
    private void initView(View view) {
        mAccountLoginHeadView = view.findViewById(R.id.account_login_head_view);
        mAccountLoginHeadView.getRightTextView().setOnClickListener(this);
        NearButton mBack = view.findViewById(R.id.back_btn);
        mContinue = view.findViewById(R.id.continue_btn);
        mGugeName = view.findViewById(R.id.guge_name);
        mSimName = view.findViewById(R.id.sim_name);
        mPasswordName = view.findViewById(R.id.password_name);
        mSelectGugeLogin = view.findViewById(R.id.select_guge_login);
        mSelectSimLogin = view.findViewById(R.id.select_sim_login);
        mSelectPasswordLogin = view.findViewById(R.id.select_password_login);
        mSelectGugeLogin.setBackgroundResource(R.drawable.ac_boot_item_primary);
        mBack.setOnClickListener(this);
        mSelectGugeLogin.setSelected(true);
        mContinue.setOnClickListener(this);
        mSelectSimLogin.setOnClickListener(this);
        mSelectGugeLogin.setOnClickListener(this);
        mSelectPasswordLogin.setOnClickListener(this);
        mGugeName.setSelected(true);

        // Asks ARouter for the third-party login fragment by path and places it in the
        // account_login_third_party container. If no fragment comes back, the container stays
        // empty and the rest of the screen still works.
        Fragment fragment = (Fragment) mRouter.build("/third_login/boot_third_fragment").navigation();
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.account_login_third_party, fragment).commit();
        }

        // Needs the observer built in onCreate. Afterwards it restores the checkbox from the
        // session view model, so a recreated view keeps the user's earlier choice.
        mAccountAgreementObserver.init();

        mAccountAgreementObserver.setCheckStatus(mSessionViewModel.isCheck);
    }

    /**
     * Receives the agreement observer's events: each checkbox tap, and the final result after
     * Continue.
     */
    private final Callback<AgreementResult> mAgreementCallback = new Callback<AgreementResult>() {

        @Override
        public void clickCallBack(boolean isCheck) {
            // Stores the tap in the shared session. The trace sends "1" or "0" for whether the
            // prompt was already shown and for the new checked state; for example, prompt shown
            // and now checked gives ("1", "1", "google").
            mSessionViewModel.isCheck = isCheck;
            uploadStatistics(PowerOnLoginTrace.useProtocolAirBtn(mSessionViewModel.hasShowTip ? "1" : "0",
                    !mSessionViewModel.isCheck ? "0" : "1", "google"));
        }

        @Override
        public void callback(AgreementResult agreementResult) {
            // Not agreed: record the prompt page and set hasShowTip, which turns the first
            // argument of later checkbox traces to "1". Agreed: go on to the chosen login flow.
            if (!agreementResult.getChecked()) {
                uploadStatistics(PowerOnLoginTrace.airPage("google"));
                // 弹窗了过，不再弹窗
                mSessionViewModel.hasShowTip = true;
            } else {
                next();
            }
        }
    };

    /**
     * Starts the flow for the selected card. The three checks are separate ifs, but initView and
     * switchView keep only one card selected, so only one branch runs.
     */
    private void next() {
        if (mSelectGugeLogin.isSelected()) {
            // Without a network the guge login is not started and the button keeps its current
            // text.
            if (!NetInfoHelper.isConnectNet(getContext())) {
                showNoNetworkToast(mContinue);
                return;
            }
            try {
                // Looks up the IThirdProvider component and starts its login with the string
                // returned by UCCommonXor8Provider. The result arrives later through the
                // thirdEventLoginResult observer registered in onCreate.
                HtClient.get().getComponentService().getProvider(IThirdProvider.class).startLogin(UCCommonXor8Provider.getNormalStrByDecryptXOR8("oggodm"));
                uploadStatistics(GooglePowerOnLoginTrace.googleLoginStatus("loading"));
                uploadStatistics(GooglePowerOnLoginTrace.googleAuthorizationLoginBtn("google"));
                mContinue.setText(getString(R.string.ac_account_boot_loading));
            } catch (ComponentException e) {
                mContinue.setText(getString(R.string.ac_account_boot_continue_with));
                uploadStatistics(GooglePowerOnLoginTrace.googleLoginStatus("ComponentException"));
            }
        }
        if (mSelectSimLogin.isSelected()) {
            uploadStatistics(GooglePowerOnLoginTrace.googleAuthorizationLoginBtn("otp"));
            // With at least one SIM reported, open the SIM selection dialog. With none, go
            // straight to the code login screen with the keyboard shown.
            if (PhoneNumberUtil.getSimInfo(requireContext()).size() > 0) {
                findNavController().navigate(R.id.action_to_fragment_boot_select_sim_dialog);
            } else {
                NavDirections directions = BootOverseaMainFragmentDirections.actionToFragmentBootVerifyMainLogin().setIsShowKeyboard(true);
                findNavController().navigate(directions);
            }

        }
        if (mSelectPasswordLogin.isSelected()) {
            uploadStatistics(GooglePowerOnLoginTrace.googleAuthorizationLoginBtn("account_password"));
            findNavController().navigate(R.id.action_to_fragment_boot_password_login);
        }

    }

    /**
     * Applies one selection to the cards, their labels and their backgrounds together. Every
     * caller passes exactly one true, so only one option is highlighted.
     */
    private void switchView(boolean isGuge, boolean isSim, boolean isPassword) {
        mSelectGugeLogin.setSelected(isGuge);
        mSelectSimLogin.setSelected(isSim);
        mSelectPasswordLogin.setSelected(isPassword);

        mGugeName.setSelected(isGuge);
        mSimName.setSelected(isSim);
        mPasswordName.setSelected(isPassword);

        mSelectGugeLogin.setBackgroundResource(isGuge ? R.drawable.ac_boot_item_primary : R.drawable.ac_boot_item_white);
        mSelectSimLogin.setBackgroundResource(isSim ? R.drawable.ac_boot_item_primary : R.drawable.ac_boot_item_white);
        mSelectPasswordLogin.setBackgroundResource(isPassword ? R.drawable.ac_boot_item_primary : R.drawable.ac_boot_item_white);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            uploadStatistics(GooglePowerOnLoginTrace.googleAuthorizationReturnBtn());
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.continue_btn) {
            // Continue does not log in directly. The agreement observer runs its check and reports
            // to mAgreementCallback, which calls next() only when the user has agreed.
            mAccountAgreementObserver.launch(this, "BOOT", null);
        } else if (v.getId() == R.id.select_guge_login) {
            switchView(true, false, false);
        } else if (v.getId() == R.id.select_sim_login) {
            // Switching away from guge resets the button text, which the guge flow may have set to
            // the loading string.
            switchView(false, true, false);
            mContinue.setText(getString(R.string.ac_account_boot_continue_with));
        } else if (v.getId() == R.id.select_password_login) {
            switchView(false, false, true);
            mContinue.setText(getString(R.string.ac_account_boot_continue_with));
        } else if (v.getId() == R.id.tv_right) {
            uploadStatistics(GooglePowerOnLoginTrace.googleAuthorizationSkipBtn());
            mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.skip());
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session view model is shared at activity scope, while the verify-login one belongs
        // to this fragment. Both come from the injected factory, so injection must have happened
        // before this call.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(BootAccountSessionViewModel.class);
        mVerifyLoginViewModel = ViewModelProviders.of(this, mFactory).get(BootVerifyLoginViewModel.class);
        // Receives the third-party login outcome as a Resource. The payload is cast according to
        // the status: LoginResult on success, ThirdLoginData on error.
        LiveEventBus.get("thirdEventLoginResult").observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Resource thirdLoginDataResource = (Resource) o;
                if (Resource.isSuccessed(thirdLoginDataResource.status)) {
                    // A success without data is logged and otherwise ignored.
                    if (thirdLoginDataResource.data == null) {
                        UCLogUtil.e(TAG, "result data success is null");
                        return;
                    }
                    mContinue.setText(getString(R.string.ac_account_boot_continue_with));
                    uploadStatistics(GooglePowerOnLoginTrace.googleLoginStatus("success"));
                    toast(getString(R.string.ac_account_boot_account_already_login));

                    // Hands the parsed login result to the shared session LiveData as a success
                    // step.
                    mSessionViewModel.mLoginRegisterProcessLiveData.setValue(
                            BootLoginRegisterProcessBean.success(
                                    mSessionViewModel.parseData((LoginResult) thirdLoginDataResource.data)));
                } else if (Resource.isError(thirdLoginDataResource.status)) {
                    if (thirdLoginDataResource.data == null) {
                        UCLogUtil.e(TAG, "result data error is null");
                        return;
                    }
                    ThirdLoginData data = (ThirdLoginData) thirdLoginDataResource.data;
                    // Code 1111011 with error data opens the set-password screen with its
                    // processToken, the page flag "THIRD_REGISTER_SET_PD" and the third-register
                    // flag. The same code without error data, or any other code, only shows the
                    // message.
                    if (thirdLoginDataResource.code == THIRD_ERROR_CODE_1111011) {
                        if (data.errorData != null) {
                            NavDirections action = NavBootDirections.actionGlobalToFragmentBootSetPd(data.errorData.processToken, "THIRD_REGISTER_SET_PD", true);
                            findNavController().navigate(action);
                        } else {
                            toast(thirdLoginDataResource.message);
                        }
                    } else {
                        toast(thirdLoginDataResource.message);
                    }
                    mContinue.setText(getString(R.string.ac_account_boot_continue_with));
                    // The trace joins code and message; for example, code 1111011 with message "x"
                    // gives "1111011x".
                    uploadStatistics(GooglePowerOnLoginTrace.googleLoginStatus(thirdLoginDataResource.code + thirdLoginDataResource.message));
                }
            }
        });
        // Created here, not in initView, so it exists before the view does and is kept when the
        // view is recreated. It uses mAgreementCallback, which is set when the instance is built.
        mAccountAgreementObserver = new AccountAgreementObserver(this, mAgreementCallback);

        uploadStatistics(GooglePowerOnLoginTrace.googleAuthorizationPage());

        // 监听验证码登录页的切换事件
        getParentFragmentManager().setFragmentResultListener(BootVerifyCodeLoginFragment.CLICK_CHANGE, this, (requestKey, result) -> {
            // Runs when the code login screen posts CLICK_CHANGE to the parent fragment manager,
            // and reopens the SIM selection dialog.
            findNavController().navigate(R.id.action_to_fragment_boot_select_sim_dialog);
        });
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching; the fragment manager attaches the returned root.
        return inflater.inflate(R.layout.fragment_boot_oversea_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the screen only once the view exists, by which time onCreate has already set up
        // the view models and the observer.
        initView(view);
    }
}
