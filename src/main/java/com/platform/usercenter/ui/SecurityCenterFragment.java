/*
 * Lists security entrances. It asks the shared view model for the server's entrances and, when
 * that request ends without any, asks for the local ones, adding whatever arrives to one adapter.
 * A tap reports the entrance's service name to AutoTrace and then opens the link built from the
 * entrance. Observers are tied to the view's lifecycle, so they stop when the view is destroyed.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.NearLinearLayoutManager;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.R;
import com.platform.usercenter.account.userinfo.LoginSecurityPageTrace;
import com.platform.usercenter.adapter.SecurityEntranceAdapter;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.EntrancesResult;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The security center page of the user settings ("/user_info/login_security"): the account's
 * security entrances as the server lists them, or the local list when the server gives none;
 * a tap opens the entrance's link.
 */
public class SecurityCenterFragment extends BaseUserInfoInjectFragment {

    /**
     * Injected in onAttach by the base class, so it is ready when onCreate builds the view model.
     */
    @Inject
    ViewModelProvider.Factory mFactory;

    @Inject
    @Named("need_screen_pass")
    boolean mHasNeedScreenPass;

    @Inject
    @Named("package_name_md5")
    String packageName;

    @Inject
    IAccountProvider mAccountProvider;

    @Inject
    @Named("is_open")
    boolean mIsOpen;

    @Inject
    @Named("is_exp")
    boolean mIsExp;

    private SettingGuildViewModel mViewModel;
    private SecurityEntranceAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to requireActivity(), not to this fragment, so the view model outlives the
        // fragment and is shared with the activity's other fragments.
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_security_center, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NearRecyclerView list = view.findViewById(R.id.ac_near_recyclerview);
        list.setLayoutManager(new NearLinearLayoutManager(requireContext()));
        // Starts with an empty list; entries arrive only through addAll in the observers below.
        mAdapter = new SecurityEntranceAdapter(requireContext(), R.layout.layout_item_security_entrance, new ArrayList<>());
        mAdapter.setOnItemClickListener((entrance, position) -> {
            AutoTrace.Companion.get().upload(LoginSecurityPageTrace.securityVerifyTab(entrance.serviceName));
            // The helper may give null for a link it can't turn into a LinkInfo; the tap then only
            // records the event.
            LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(requireActivity(), entrance.linkInfo);
            if (linkInfo != null) {
                linkInfo.open(requireActivity());
            }
        });
        list.setAdapter(mAdapter);
        // Loading emissions match neither branch and leave the list unchanged.
        mViewModel.getSecuritySubEntrances(mIsExp, mIsOpen).observe(getViewLifecycleOwner(), resource -> {
            // Only a successful, non-empty server list is used directly; a success with null or
            // empty data falls to the next branch, as an error does.
            if (Resource.isSuccessed(resource.status) && resource.data != null && !resource.data.isEmpty()) {
                mAdapter.addAll(resource.data);
            } else if (Resource.isSuccessed(resource.status) || Resource.isError(resource.status)) {
                // No entrances from the server: the local list stands in.
                mViewModel.getLocalSecuritySubEntrances(mIsExp, mIsOpen).observe(getViewLifecycleOwner(), local -> {
                    List<EntrancesResult> entrances = local.data;
                    // A failed local result or one with null data adds nothing, and the list stays
                    // empty.
                    if (Resource.isSuccessed(local.status) && entrances != null) {
                        mAdapter.addAll(entrances);
                    }
                });
            }
        });
    }
}
