/*
 * Shows a bottom dialog that offers two SIM cards for one-key login and records the choice in view
 * models shared with the hosting activity. Picking a card copies that subscription's phone number
 * into SessionViewModel.mUserName and stores the index and its country calling code. It then posts
 * the index as a fragment result under select_result and dismisses the dialog. Choosing a card or
 * pressing back goes through endUp, which makes the dismissal report the outcome through
 * OneKeyViewModel.mClose. onResume and the cancel paths log visit statistics.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.view.Gravity;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

@VisitPage(pid = "HalfLoginSimsFragment")
public class HalfLoginSimsFragment extends BaseInjectDialogFragment {

    private static final String TAG = SelectSimInfoDialogFragment.class.getSimpleName();

    private static final String CHINA_COUNTRY_CALLING_CODE = "+86";
    private static final String SELECT_RESULT = "select_result";

    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    @Named("sim_info")
    List<SubscriptionInfo> mSubscriptionInfo;

    private OneKeyViewModel mOneKeyViewModel;
    private SessionViewModel mSessionViewModel;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to the activity, so other fragments of that activity can
        // read the user name, country code and SIM index set here. mFactory must already be
        // injected when this runs.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The list always has exactly two entries, whatever the size of the injected subscription
        // list, so the item index equals the card index.
        List<CharSequence> simNames = new ArrayList<>();
        simNames.add(getResources().getText(R.string.ac_half_login_sims_use_card_1));
        simNames.add(getResources().getText(R.string.ac_half_login_sims_use_card_2));
        return new NearAlertDialogBuilder(requireContext(), R.style.NearAlertDialog_Bottom)
                .setWindowGravity(Gravity.BOTTOM)
                .setItems(simNames.toArray(new CharSequence[0]), (dialog, which) -> {
                    if (which == 0) {
                        chooseCard(0);
                        endUp(true, requireDialog());
                    } else if (which == 1) {
                        chooseCard(1);
                        endUp(true, requireDialog());
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // Unlike the item and back-key paths, this dismisses without endUp, so it does
                    // not install the listener that sets mClose.
                    uploadStatistics(LoginHalfTrace.selectSimReturnBtn());
                    requireDialog().dismiss();
                })
                .show();
    }

    private void chooseCard(int carIdx) {
        try {
            // getNumber requires API 22. With only one subscription, choosing card 1 makes get(1)
            // throw; the exception is logged, mUserName stays unchanged, and the selection is
            // still handled below.
            if (mSubscriptionInfo.size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                mSessionViewModel.mUserName = mSubscriptionInfo.get(carIdx).getNumber();
            }
        } catch (Exception e) {
            UCLogUtil.w(TAG, e.getMessage());
        }
        handleSelectResult(carIdx);
    }

    /**
     * Runs when the dialog is dismissed after endUp. clickItem is true for a card choice and false
     * for the back key.
     */
    private void cancel(boolean clickItem) {
        mOneKeyViewModel.mClose.setValue(clickItem);
        uploadStatistics(LoginHalfTrace.selectSimReturnBtn());
    }

    @Override
    public void onResume() {
        super.onResume();
        uploadStatistics(LoginHalfTrace.selectSim("B"));
    }

    private void dismissAfter(boolean clickItem) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Replaces any earlier dismiss listener, so the next dismissal reports clickItem
            // through cancel.
            dialog.setOnDismissListener(dialogInterface -> cancel(clickItem));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            // Releasing the back key closes the dialog without a card choice
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        endUp(false,dialog);
                        return true;
                    }
                }
                return false;
            });
        }
    }

    /**
     * The listener has to be installed before dismiss is called, or this dismissal would not reach
     * cancel.
     */
    private void endUp(boolean clickItem, Dialog dialog) {
        dismissAfter(clickItem);
        dialog.dismiss();
    }

    private void handleSelectResult(int which) {

        mOneKeyViewModel.selectSimIndex = which;
        // With no supported list, the country code is left as it was. An index the list lacks,
        // such as which = 1 on a one-entry list, or any other failure falls back to +86.
        if (mOneKeyViewModel.mSupportedList != null) {
            try {
                mSessionViewModel.mCountryCode = mOneKeyViewModel.mSupportedList.get(which).mCountryCallingCode;
            } catch (Exception e) {
                UCLogUtil.e(TAG, e.getLocalizedMessage());
                mSessionViewModel.mCountryCode = CHINA_COUNTRY_CALLING_CODE;
            }
        }
        Bundle bundle = new Bundle();
        // Listeners registered on the parent fragment manager for the select_result key receive
        // the chosen index as an int under that same key.
        bundle.putInt(SELECT_RESULT, mOneKeyViewModel.selectSimIndex);
        getParentFragmentManager().setFragmentResult(SELECT_RESULT, bundle);
        UCLogUtil.i(TAG, "mCountryCallingCode=" + mSessionViewModel.mCountryCode);
        requireDialog().dismiss();
    }

}
