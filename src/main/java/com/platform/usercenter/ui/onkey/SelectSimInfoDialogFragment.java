/*
 * Full-screen dialog that lets the user pick one of the phone's SIM cards for one-key login or
 * registration. onCreate reads the business type and gets OneKeyViewModel and SessionViewModel
 * scoped to the activity, so their state is shared with other screens of the flow. onViewCreated
 * fills two fixed rows, slot 0 and slot 1, from the injected SubscriptionInfo list. A row click
 * stores that SIM's number in the session. handleSelectResult then records the index and country
 * code, returns to the flow's main screen and posts an id on mDispatch. Close, back and dismiss
 * each exit in a way that depends on the business type.
 */
package com.platform.usercenter.ui.onkey;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.ui.nav.PlatformNavController;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

@VisitPage
public class SelectSimInfoDialogFragment extends BaseInjectDialogFragment {
    private static final String TAG = SelectSimInfoDialogFragment.class.getSimpleName();
    /**
     * Country code used when the supported-list lookup for the chosen index throws.
     */
    private static final String CHINA_COUNTRY_CALLING_CODE = "+86";

    private OneKeyViewModel mOneKeyViewModel;

    private SessionViewModel mSessionViewModel;

    /**
     * Compared case-insensitively with "LOGIN" and "REGISTER"; for any other value, back, close
     * and selection perform no navigation.
     */
    private String mTypeBusiness;

    /**
     * Becomes true once a SIM is chosen, so the dismissal that follows does not also run
     * closeAction.
     */
    private boolean mSimSelected;

    @Inject
    ViewModelProvider.Factory mFactory;

    /**
     * Walked in parallel with mOneKeyViewModel.mSupportedList by position while the rows are
     * filled.
     */
    @Inject
    @Named("sim_info")
    List<SubscriptionInfo> mSubscriptionInfo;

    @Inject
    @Named("is_exp")
    boolean mIsExp;

    public SelectSimInfoDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before onCreateDialog runs, for the dialog to be created
        // full screen without a title.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
        mTypeBusiness = SelectSimInfoDialogFragmentArgs.fromBundle(requireArguments()).getTypeBusiness();
        // Both ViewModels are scoped to the activity, so values written here reach the other
        // screens of the flow; mFactory must already be injected when this runs.
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel.class);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_phone_sim_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the dialog uploads the register trace event again.
        if ("REGISTER".equalsIgnoreCase(mTypeBusiness)) {
            AutoTrace.Companion.get().upload(LoginFullTrace.selfRegisterSelectPhone());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            // The listener is set in onStart so it replaces any listener the dialog had.
            // Dismissing runs closeAction, except after a SIM is selected and the dialog is taken
            // down.
            dialog.setOnDismissListener(dialog1 -> {
                if (!mSimSelected) {
                    closeAction();
                }
            });
        }
    }


    /**
     * SubscriptionInfo and its slot, carrier and number getters exist only from API 22, hence the
     * requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.tv_title);
        ImageView close = view.findViewById(R.id.ivClose);
        ImageView back = view.findViewById(R.id.iv_back);
        ConstraintLayout mConstraintContaint0 = view.findViewById(R.id.v_constraint_containt0);
        ConstraintLayout mConstraintContaint1 = view.findViewById(R.id.v_constraint_containt1);
        TextView mTvPhoneMsg = view.findViewById(R.id.tv_phone_msg);

        TextView mTvPhone0Title = view.findViewById(R.id.tv_phone_title0);
        TextView mTvPhone1Title = view.findViewById(R.id.tv_phone_title1);
        TextView mTvPhone0 = view.findViewById(R.id.tv_phone0);
        TextView mTvPhone1 = view.findViewById(R.id.tv_phone1);


        if ("REGISTER".equalsIgnoreCase(mTypeBusiness)) {
            back.setVisibility(View.GONE);
            title.setText(R.string.ac_ui_tel_one_click_registration);
        } else {
            back.setVisibility(View.VISIBLE);
            title.setText(R.string.ac_ui_onekey_login_location_telphone);
        }

        // mSubscriptionInfo must hold at least as many entries as mSupportedList, or get(index)
        // throws. The row is chosen by the SIM's slot, not its list position. For example, a
        // single SIM in slot 1 fills row 1 and leaves row 0 as laid out. Slot indexes other than 0
        // and 1 fill no row.
        int index = 0;
        for (SimCardInfoBean item : mOneKeyViewModel.mSupportedList) {
            final SubscriptionInfo subscriptionInfo = mSubscriptionInfo.get(index);
            switch (subscriptionInfo.getSimSlotIndex()) {
                case 0:
                    mTvPhone0Title.setText(subscriptionInfo.getCarrierName());
                    mTvPhone0.setText(subscriptionInfo.getNumber());
                    break;
                case 1:
                    mTvPhone1Title.setText(subscriptionInfo.getCarrierName());
                    mTvPhone1.setText(subscriptionInfo.getNumber());
                    break;
            }
            index = index + 1;
        }

        // The same listener is given both rows, and the row's view id decides the index.
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int selectSimIndex;
                // Any click that is not row 0 counts as index 1. The SIM for the number is found
                // in mSubscriptionInfo by slot index, as the rows are.
                if (v.getId() == R.id.v_constraint_containt0) {
                    selectSimIndex = 0;
                } else {
                    selectSimIndex = 1;
                }

                // If no SIM reports the clicked slot, the list position is used instead. For
                // example, with one SIM in slot 1, clicking row 0 finds no slot-0 SIM and takes
                // get(0), which is that slot-1 SIM.
                SubscriptionInfo subscriptionInfo = null;
                for (SubscriptionInfo info : mSubscriptionInfo) {
                    if (info.getSimSlotIndex() == selectSimIndex) {
                        subscriptionInfo = info;
                        break;
                    }
                }
                if (subscriptionInfo == null) {
                    subscriptionInfo = mSubscriptionInfo.get(selectSimIndex);
                }
                // The number is stored before handleSelectResult navigates, so the next screen can
                // read it from the shared session.
                mSessionViewModel.mUserName = subscriptionInfo.getNumber();
                handleSelectResult(selectSimIndex);
            }
        }, mConstraintContaint0, mConstraintContaint1);

        close.setOnClickListener(v -> {
            closeAction();
        });
        back.setOnClickListener(v -> {
            backAction();
        });
    }

    /**
     * For LOGIN, pops back to the login main screen and keeps it, navigating there if it is not on
     * the stack, then dispatches the choose-login action. For REGISTER, the pop is inclusive and
     * removes the register main screen itself; only when that screen is absent is it navigated to.
     */
    private void backAction() {
        if ("LOGIN".equalsIgnoreCase(mTypeBusiness)) {
            if (!findNavController().popBackStack(R.id.fragment_mul_login_main, false)) {
                findNavController().navigate(R.id.fragment_mul_login_main);
            }
            mOneKeyViewModel.mDispatch.setValue(R.id.action_fragment_choose_login);
        } else if ("REGISTER".equalsIgnoreCase(mTypeBusiness)) {
            if (!findNavController().popBackStack(R.id.fragment_onekey_register_main, true)) {
                findNavController().navigate(R.id.fragment_onekey_register_main);
            }
        }
    }

    /**
     * For LOGIN, closing is signalled through mClose to whatever observes it. For REGISTER, the
     * app returns to register_new_user, navigating there if it is not on the back stack.
     */
    private void closeAction() {
        if ("LOGIN".equalsIgnoreCase(mTypeBusiness)) { //登录
            mOneKeyViewModel.mClose.setValue(true);
        } else if ("REGISTER".equalsIgnoreCase(mTypeBusiness)) {//注册
            if (!findNavController().popBackStack(R.id.register_new_user, false)) {
                findNavController().navigate(R.id.register_new_user);
            }
        }
    }

    /**
     * mSimSelected is set first, because popping away from this dialog destination dismisses it,
     * and the dismiss listener must not then run closeAction.
     */
    private void handleSelectResult(int selectSimIndex) {
        mSimSelected = true;
        mOneKeyViewModel.selectSimIndex = selectSimIndex;

        if (null != mOneKeyViewModel.mSupportedList) {
            try {
                // Reads the country code at the same index as the chosen row. If that throws, for
                // instance index 1 on a one-entry list, +86 is used instead. If mSupportedList is
                // null, the session's existing country code is kept.
                mSessionViewModel.mCountryCode = mOneKeyViewModel.mSupportedList.get(selectSimIndex).mCountryCallingCode;
            } catch (Exception e) {
                UCLogUtil.e(TAG, e.getLocalizedMessage());
                mSessionViewModel.mCountryCode = CHINA_COUNTRY_CALLING_CODE;
            }
        }
        UCLogUtil.i(TAG, "mCountryCallingCode=" + mSessionViewModel.mCountryCode);
        if ("LOGIN".equalsIgnoreCase(mTypeBusiness)) {
            if (!findNavController().popBackStack(R.id.fragment_mul_login_main, false)) {
                findNavController().navigate(R.id.fragment_mul_login_main);
            }
            // After returning to the login main screen, the one-key login action id is posted on
            // mDispatch for its observer to carry out.
            mOneKeyViewModel.mDispatch.setValue(R.id.action_fragment_mul_login_main_to_fragment_onekey_login);
        } else if ("REGISTER".equalsIgnoreCase(mTypeBusiness)) {
            if (!findNavController().popBackStack(R.id.fragment_onekey_register_main, false)) {
                findNavController().navigate(R.id.fragment_onekey_register_main);
            }
            // The register flow posts the tip destination id rather than an action id.
            mOneKeyViewModel.mDispatch.setValue(R.id.fragment_mul_onekey_register_tip);
        }
    }
}
