/*
 * Hosts the basic user-info page and the feedback page as child fragments, and adds them only once
 * a user profile is available. onCreate gets a SettingGuildViewModel scoped to this fragment
 * through the injected factory, so mFactory must be set before onCreate. onViewCreated watches the
 * locally stored profile. The first value either adds the children at once or, when it is null,
 * queries the server and adds them after a successful non-null result.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.ac.utils.UcNavigationUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import javax.inject.Inject;

public class SettingUserInfoContainerFragment extends BaseUserInfoInjectFragment {

    private static final String TAG = SettingUserInfoContainerFragment.class.getSimpleName();
    private static final String CHINA = "CN";
    private boolean isChina;
    @Inject
    ViewModelProvider.Factory mFactory;
    private SettingGuildViewModel mViewModel;

    /**
     * Each container gets its own transaction. Because replace removes whatever that container
     * held, a second call swaps in fresh children instead of stacking them.
     */
    private void initFragment() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container_basic_user_info, new SettingUserInfoFragment()).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.user_feedback, new FeedBackFragment()).commit();
    }

    private void queryUserInfo() {
        // The observer is tied to this fragment's lifecycle, so a result that arrives after
        // destruction is dropped. Loading and failed states fall through and leave both containers
        // empty.
        mViewModel.queryUserInfo(true).observe(this, resource -> {
            if (Resource.isSuccessed(resource.status)) {
                if (resource.data == null) {
                    return;
                }
                UCLogUtil.i(TAG, "getUserProfileInfo");
                // The profile is stored on the ViewModel before initFragment, so the value is
                // already set when the child pages are added.
                mViewModel.mUserInfoSingle.setValue(resource.data);
                initFragment();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to this fragment, not the activity, so it is shared only with
        // the child fragments that ask this fragment for it.
        mViewModel =
                ViewModelProviders.of(this, mFactory).get(SettingGuildViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_userinfo_container_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View container = view.findViewById(R.id.parent_container);
        UcNavigationUtils.activityContainMultiFragmentPage(null, container);
        // distinctUntilChanged drops repeated equal values before they reach the observer. A new
        // observer, with its own isLoaded flag, is created each time the view is created.
        Transformations.distinctUntilChanged(mViewModel.queryLocal()).observe(this, new Observer<UserProfileInfo>() {
            // only the first local result decides between loading from the server and showing the pages
            private boolean isLoaded = false;

            @Override
            public void onChanged(UserProfileInfo userProfileInfo) {
                // Later values return early, so each observer calls initFragment or queryUserInfo
                // at most once.
                if (!isLoaded) {
                    isLoaded = true;
                } else {
                    return;
                }
                if (userProfileInfo == null) {
                    UCLogUtil.w(TAG, "userProfileInfo is null");
                    queryUserInfo();
                } else {
                    initFragment();
                }
            }
        });
    }
}
