/*
 * Fragment without a view that, on its first resume, reads a deep-link path from the hosting
 * activity's intent and navigates to family sharing when that path asks for it. The result is
 * stored as mIsOutEnter in the activity-scoped SettingGuildViewModel. mFactory must be injected
 * before onCreate, which uses it to build the view model.
 */
package com.platform.usercenter.ui.empty;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.ui.BaseUserInfoInjectFragment;
import com.platform.usercenter.tools.Preconditions;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import javax.inject.Inject;

/**
 * 仅用跳转到业务
 */
public class DispatchActionFragment extends BaseUserInfoInjectFragment {

    public static final String TAG = DispatchActionFragment.class.getSimpleName();
    private static final String DEEP_LINK = "dl_name";

    @Inject
    ViewModelProvider.Factory mFactory;
    private SettingGuildViewModel mViewModel;
    private boolean mHasDispatched;

    /**
     * Skips adding when a fragment with this tag already exists, so repeated calls do not stack
     * copies; commitAllowingStateLoss lets the add go through even after state is saved.
     */
    public static void addPage(final FragmentManager fm) {
        UCLogUtil.i(TAG, "addPage");
        DispatchActionFragment fragment = (DispatchActionFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            DispatchActionFragment newFragment = DispatchActionFragment.newInstance();
            fm.beginTransaction().add(newFragment, TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Returns true only for "/account/family_share", after navigating there. Any other value, or a
     * missing extra, falls back to "/user_info/setting_guild" and returns false without
     * navigating.
     */
    private boolean intentPage() {
        UCLogUtil.i(TAG, "intentPage");
        boolean isOut = false;
        String openPath = "/user_info/setting_guild";
        if (requireActivity().getIntent().getExtras() != null) {
            Bundle bundle = requireActivity().getIntent().getExtras();
            openPath = Preconditions.checkNotNull(bundle).getString(DEEP_LINK, "/user_info/setting_guild");
        }
        if ("/account/family_share".equals(openPath)) {
            UCLogUtil.i(TAG, "FAMILY_SHARE");
            isOut = true;
            findNavController().navigate(R.id.action_fragment_setting_guild_to_nav_setting_family_share);
        }
        return isOut;
    }

    public static DispatchActionFragment newInstance() {
        return new DispatchActionFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, so other fragments there that use
        // SettingGuildViewModel see the same mIsOutEnter value.
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first resume only, so the family share navigation fires once.
        if (!mHasDispatched) {
            mHasDispatched = true;
            mViewModel.mIsOutEnter = intentPage();
        }
    }
}
