/*
 * Shows a bottom-sheet dialog listing the device's phone numbers, one card per SIM for up to two,
 * so the user can log in with one of them. onCreate obtains the view models and the captcha
 * observer, and onCreateDialog inflates the layout and loads the SIM list. A card click records
 * simIndex and calls checkRegister, and mCheckRegisterObserver handles each result: it toggles the
 * click views during loading, stores the chosen number in the activity-scoped session model, and
 * navigates to verify-code login. When an error carries captcha data, it starts a puzzle captcha
 * and reruns checkRegister with the returned ticket. The "other login" link instead opens the main
 * verify login screen with the keyboard shown.
 */
package com.platform.usercenter.boot.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearScaleCardView;
import com.platform.usercenter.ac.utils.MaskUtil;
import com.platform.usercenter.account.GooglePowerOnLoginTrace;
import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.dialog.BottomDialogType;
import com.platform.usercenter.dialog.IDialog;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.PhoneNumberUtil;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import androidx.annotation.Nullable;
public class BootSelectSimDialogFragment extends BaseBootDialogFragment implements View.OnClickListener {
    private static final String TAG = BootSelectSimDialogFragment.class.getSimpleName();
    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    @Named("is_exp")
    boolean mIsExp;
    private NearScaleCardView mFirstSimPhoneCard;
    private TextView mFirstSimPhone;
    private NearScaleCardView mSecondSimPhoneCard;
    private TextView mSecondSimPhone;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    private BootAccountSessionViewModel mSessionViewModel;
    private BootVerifyLoginViewModel mVerifyLoginViewModel;
    private View[] mClickViews;
    /**
     * Index into mCardBeans of the selected SIM; it stays 0 until a card is clicked, and region()
     * and userName() both read it.
     */
    private int simIndex;
    /**
     * SIM list loaded in initView; its size chooses between the single-SIM and dual-SIM statistics
     * events in every branch below.
     */
    private List<LocalSimCardBean> mCardBeans;
    /**
     * Reused for both the first registration check and any retry after a captcha, so one handler
     * covers every outcome.
     */
    private final Observer<Resource<CheckRegisterBean.RegisterStatus>> mCheckRegisterObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            // The click views stay disabled while the request is in flight and are re-enabled on
            // any final status, success or error.
            setViewsAttribute(false);
            if (mCardBeans.size() == 1) {
                uploadStatistics(GooglePowerOnLoginTrace.googleSingleBtn("loading"));
            } else {
                uploadStatistics(GooglePowerOnLoginTrace.googleDoubleBtn("loading"));
            }
        } else {
            setViewsAttribute(true);
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                if (mCardBeans.size() == 1) {
                    uploadStatistics(GooglePowerOnLoginTrace.googleSingleBtn("success"));
                } else {
                    uploadStatistics(GooglePowerOnLoginTrace.googleDoubleBtn("success"));
                }
                // Written into the activity-scoped session model before navigating, so the next
                // screen can read the chosen number and the "+"-prefixed code.
                mSessionViewModel.mUserName = userName();
                mSessionViewModel.mCountryCode = region();
                String nextProcessToken = resource.data.getNextProcessToken();
                // The fragment name passed along depends on the registration result:
                // "verify_code_auto_register" for an unregistered number and
                // "verify_code_auto_login" for a registered one, each with the server's next
                // process token.
                if (!resource.data.isRegistered()) {
                    findNavController().navigate(NavBootDirections.actionGlobalToFragmentBootVerifyCodeLogin(nextProcessToken, "verify_code_auto_register"));
                } else {
                    findNavController().navigate(NavBootDirections.actionGlobalToFragmentBootVerifyCodeLogin(nextProcessToken, "verify_code_auto_login"));
                }
            } else if (Resource.isError(resource.status)) {
                // An error with no data is a plain failure, so the code and message are logged and
                // the message is toasted; an error that carries data is taken as a captcha
                // request.
                if (resource.data == null) {
                    if (mCardBeans.size() == 1) {
                        uploadStatistics(GooglePowerOnLoginTrace.googleSingleBtn(resource.code + resource.message));
                    } else {
                        uploadStatistics(GooglePowerOnLoginTrace.googleDoubleBtn(resource.code + resource.message));
                    }
                    toast(resource.message);
                } else {
                    mVerifyCaptchaObserver.startCaptcha(resource.data.getCaptcha().getCaptchaHTML());
                    uploadStatistics(PowerOnLoginTrace.verificationPuzzlePage("self_login"));
                    // Once the puzzle captcha finishes, retry the registration check with its ticket
                    getParentFragmentManager().setFragmentResultListener("captcha_result", this, (requestKey, result) -> {
                        String ticket = result.getString("captcha_result");
                        // The "captcha_fail" result only records statistics; any other value is
                        // passed on as the ticket for another checkRegister call.
                        if ("captcha_fail".equals(ticket)) {
                            if (mCardBeans.size() == 1) {
                                uploadStatistics(GooglePowerOnLoginTrace.googleSingleBtn("captcha_fail"));
                            } else {
                                uploadStatistics(GooglePowerOnLoginTrace.googleDoubleBtn("captcha_fail"));
                            }
                            uploadStatistics(PowerOnLoginTrace.verificationPuzzleCancelBtn("self_login"));
                        } else {
                            uploadStatistics(PowerOnLoginTrace.verificationPuzzleVerifyBtn("success", "self_login"));
                            checkRegister(ticket);
                        }
                    });
                }
            }
        }
    };

    private void checkRegister(String ticket) {
        // Observes with this fragment as lifecycle owner, so results stop arriving once the
        // fragment is destroyed; an empty ticket is used for the first attempt.
        mVerifyLoginViewModel.checkRegister(userName(), region(), ticket).observe(this, mCheckRegisterObserver);
    }

    private void initView(View view) {
        mFirstSimPhone = view.findViewById(R.id.first_sim_phone_tv);
        mSecondSimPhone = view.findViewById(R.id.second_sim_phone_tv);
        mFirstSimPhoneCard = view.findViewById(R.id.first_sim_phone_card);
        mSecondSimPhoneCard = view.findViewById(R.id.second_sim_phone_card);
        TextView mOtherLoginView = view.findViewById(R.id.other_login_tv);
        // Holds the two phone text views and the other-login view, which are the views
        // setViewsAttribute enables and disables; the cards themselves are not in this array.
        mClickViews = new View[]{mFirstSimPhone, mSecondSimPhone, mOtherLoginView};
        mCardBeans = PhoneNumberUtil.getSimInfo(requireContext());
        int simCount = mCardBeans.size();
        UCLogUtil.w(TAG, "sim info is =" + simCount);
        // Index 0 is read without a size check, so getSimInfo must return at least one entry here;
        // when there are more than two, only the first two are shown.
        mFirstSimPhone.setText(showName(mCardBeans.get(0).mPhone, mCardBeans.get(0).mCountryCode));
        // One SIM hides the second card; any other count fills it from index 1 and sends the
        // dual-page statistics event.
        if (simCount == 1) {
            uploadStatistics(GooglePowerOnLoginTrace.googleSinglePage());
            mSecondSimPhoneCard.setVisibility(View.GONE);
        } else {
            mSecondSimPhone.setText(showName(mCardBeans.get(1).mPhone, mCardBeans.get(1).mCountryCode));
            mSecondSimPhoneCard.setVisibility(View.VISIBLE);
            uploadStatistics(GooglePowerOnLoginTrace.googleDoublePage());
        }
        mFirstSimPhoneCard.setOnClickListener(this);
        mSecondSimPhoneCard.setOnClickListener(this);
        mOtherLoginView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both card branches return early without a connection, so simIndex and the selection
        // highlight change only when a request is actually sent.
        if (v.getId() == R.id.first_sim_phone_card) {
            if (!NetInfoHelper.isConnectNet(getContext())) {
                showNoNetworkToast(mFirstSimPhone);
                return;
            }
            selectFirstCard();
            checkRegister("");
        } else if (v.getId() == R.id.second_sim_phone_card) {
            if (!NetInfoHelper.isConnectNet(getContext())) {
                showNoNetworkToast(mSecondSimPhone);
                return;
            }
            selectSecondCard();
            checkRegister("");
        } else if (v.getId() == R.id.other_login_tv) {
            if (mCardBeans.size() == 1) {
                uploadStatistics(GooglePowerOnLoginTrace.googleSingleOtherBtn());
            } else {
                uploadStatistics(GooglePowerOnLoginTrace.googleDoubleOtherBtn());
            }
            // Passes no countryCode or userName, so the destination receives "" for both from
            // getArguments, along with is_show_keyboard true.
            findNavController().navigate(BootSelectSimDialogFragmentDirections.actionToFragmentBootVerifyMainLogin().setIsShowKeyboard(true));
        }
    }

    private void selectFirstCard() {
        // Setting simIndex here is what decides which entry region() and userName() read for the
        // request that follows.
        simIndex = 0;
        mFirstSimPhone.setSelected(true);
        mSecondSimPhone.setSelected(false);
        mFirstSimPhoneCard.setSelected(true);
        mFirstSimPhoneCard.setBackgroundResource(R.drawable.ac_boot_item_primary);
        mSecondSimPhoneCard.setBackgroundResource(R.drawable.ac_boot_item_white);
    }

    private void selectSecondCard() {
        simIndex = 1;
        mFirstSimPhone.setSelected(false);
        mSecondSimPhone.setSelected(true);
        mSecondSimPhoneCard.setSelected(true);
        mFirstSimPhoneCard.setBackgroundResource(R.drawable.ac_boot_item_white);
        mSecondSimPhoneCard.setBackgroundResource(R.drawable.ac_boot_item_primary);
    }

    private String region() {
        // Prefixes the SIM's country code with "+", so a stored mCountryCode of "86" becomes
        // "+86".
        return (mCardBeans != null ? "+" + mCardBeans.get(simIndex).mCountryCode : "");
    }

    private String userName() {
        return mCardBeans != null ? mCardBeans.get(simIndex).mPhone : "";
    }

    private String showName(String phone, String countryCode) {
        // Joins "+", the country code, two spaces and the masked number, then passes the result
        // through AccountUtil.rtlString before display.
        return AccountUtil.rtlString("+" + countryCode + "  " + MaskUtil.maskMobile(phone));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session model is scoped to the activity, so later fragments in the same activity get
        // this same instance, while the verify-login model belongs only to this dialog.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(BootAccountSessionViewModel.class);
        mVerifyLoginViewModel = ViewModelProviders.of(this, mFactory).get(BootVerifyLoginViewModel.class);
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 1);
        // Registering the captcha observer with the lifecycle lets it react to this fragment's
        // lifecycle events before startCaptcha is called.
        getLifecycle().addObserver(mVerifyCaptchaObserver);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        IDialog iDialog = new BottomDialogType();
        Dialog dialog = iDialog.getDialog(requireContext(), R.layout.dialog_boot_select_sim);
        iDialog.setWindow(R.dimen.uc_320_dp, 0);
        // initView runs while the dialog is built, so mCardBeans and the card views are ready
        // before any click can reach onClick.
        initView(iDialog.getView());
        return dialog;
    }

    private void setViewsAttribute(boolean enable) {
        // Acts only on the views collected in mClickViews, which initView must have filled before
        // the first check result arrives.
        for (View view : mClickViews) {
            view.setEnabled(enable);
        }
    }
}
