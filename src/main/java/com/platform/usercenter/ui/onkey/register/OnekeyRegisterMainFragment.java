/*
 * Entry step of one-key registration. onCreate obtains the activity-scoped OneKeyViewModel and
 * SessionViewModel and marks the session as coming from registration. onActivityCreated then reads
 * the list of supported SIM cards and navigates on at once. One supported SIM goes straight to the
 * registration tip dialog with that card's calling code, and any other count opens SIM selection
 * with the session's origin. The order matters because onActivityCreated relies on the view models
 * set in onCreate.
 */
package com.platform.usercenter.ui.onkey.register;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.List;

import javax.inject.Inject;

/**
 * Onkey register main Fragment
 *
 */
public class OnekeyRegisterMainFragment extends BaseInjectFragment {
    private static final String TAG = OnekeyRegisterMainFragment.class.getSimpleName();
    /**
     * Must be injected before onCreate runs, because it is passed to ViewModelProviders there.
     */
    @Inject
    ViewModelProvider.Factory mFactory;
    private OneKeyViewModel mOneKeyViewModel;
    private SessionViewModel mSessionViewModel;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The size decides the route: exactly one entry is used directly, while zero, two or more
        // entries send the user to pick a SIM through the else branch.
        List<SimCardInfoBean> matchedList = mOneKeyViewModel.mSupportedList;
        int sim_size = matchedList.size();
        UCLogUtil.w(TAG, "sim size = " + sim_size);
        if (sim_size == 1) {
            // Stored in the activity-scoped view model, so other fragments of the same activity
            // can read which card was chosen.
            mOneKeyViewModel.selectSimIndex = 0;
            OnekeyRegisterMainFragmentDirections.ActionFragmentMulOnekeyRegisterTip moduleBuilder =
                    OnekeyRegisterMainFragmentDirections.
                            actionFragmentMulOnekeyRegisterTip(matchedList.get(0).mCountryCallingCode);
            findNavController().navigate(moduleBuilder);

        } else {
            OnekeyRegisterMainFragmentDirections.ActionFragmentFragmentMulOnekeySelectSimInfo action =
                    OnekeyRegisterMainFragmentDirections.
                            actionFragmentFragmentMulOnekeySelectSimInfo(mSessionViewModel.mFrom);
            findNavController().navigate(action);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel.class);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory)
                .get(SessionViewModel.class);
        // Set before any navigation can happen, so the else branch in onActivityCreated passes
        // "REGISTER" as the type_business argument.
        mSessionViewModel.mFrom = "REGISTER";
        // Observe dispatch events without handling them
        mOneKeyViewModel.mDispatch.observe(this, (dispatchChannel) -> {
        });

    }
}
