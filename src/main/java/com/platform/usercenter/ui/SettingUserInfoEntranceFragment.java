/*
 * Shows the first level of user settings as a list under a toolbar and decides how leaving the
 * page works. onAttach gets the activity-scoped SettingGuildViewModel and registers a back handler
 * tied to this fragment. onViewCreated wires the toolbar, the list adapter, the error view and a
 * scroll listener that restyles the app bar. Both the toolbar arrow and the back key go through
 * close(), whose choice depends on mIsOutEnter in the shared ViewModel.
 */
package com.platform.usercenter.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.ac.support.eventbus.AcNetStatusErrorView;
import com.platform.usercenter.ac.utils.UcNavigationUtils;
import com.platform.usercenter.adapter.SettingUserInfoAdapter;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.SizeUtils;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import javax.inject.Inject;

/**
 * @des 第一层的基础信息
 */
public class SettingUserInfoEntranceFragment extends BaseUserInfoInjectFragment {

  private static final String TAG = "SettingUserInfoEntranceFragment";

  @Inject
  ViewModelProvider.Factory mFactory;

  private SettingGuildViewModel mViewModel;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // The ViewModel is scoped to the activity, so every fragment of this activity that asks for
    // SettingGuildViewModel sees the same instance, including mIsOutEnter. mFactory must already
    // be injected by this point.
    mViewModel =
        ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);
    // The callback is enabled from the start and registered with this fragment as lifecycle owner.
    // It intercepts back only while the fragment is at least started and is removed when the
    // fragment is destroyed.
    requireActivity()
        .getOnBackPressedDispatcher()
        .addCallback(
            this,
            new OnBackPressedCallback(true) {
              @Override
              public void handleOnBackPressed() {
                close();
              }
            });
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_setting_userinfo_entrance, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);
    NearToolbar mToolbar = view.findViewById(R.id.toolbar);
    mToolbar.setTitle(getString(R.string.ac_userinfo_user_settings_info_lable));
    int ac_icon_toolbar_arrow = R.drawable.ac_icon_toolbar_arrow;
    mToolbar.setNavigationIcon(ac_icon_toolbar_arrow);
    mToolbar.setNavigationOnClickListener(v -> close());
    AcNetStatusErrorView errorView =
        view.findViewById(R.id.error_loading_view);
    NearRecyclerView userInfoRecycler = view.findViewById(R.id.recycle_userinfo);
    // This tells RecyclerView that adapter changes do not alter the list's own size, so it can
    // skip re-measuring itself.
    userInfoRecycler.setHasFixedSize(true);
    userInfoRecycler.setLayoutManager(new LinearLayoutManager(requireActivity()));
    userInfoRecycler.setAdapter(new SettingUserInfoAdapter(getChildFragmentManager()));
    userInfoRecycler.setVisibility(View.VISIBLE);
    // The list is shown at once with no request made here, so the error view's loading state is
    // simply ended.
    errorView.endLoading();
    // An alpha of 0x20, which is 32 of 255, on white gives a faint, mostly transparent white
    // divider.
    mToolbar.setDividerColor(Color.argb(0x20, 0xFF, 0xFF, 0xFF));
    NearAppBarLayout nearAppBarLayout = view.findViewById(R.id.appbar);
    View vLine = view.findViewById(R.id.v_toolbar_divider);
    View container = view.findViewById(R.id.parent_container);
    UcNavigationUtils.activityContainMultiFragmentPage(mToolbar, nearAppBarLayout, container);
    userInfoRecycler.addOnScrollListener(
        new RecyclerView.OnScrollListener() {

          // The running sum of dy since this listener was attached, in pixels.
          private int mRvScrollY = 0;

          @Override
          public void onScrolled(
              @NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mRvScrollY += dy;
            // The threshold is 40dp converted to pixels. For example, three scrolls of 20px give
            // 60px, which passes it on a screen where 40dp is 60px or less. Below the threshold
            // only vLine is hidden, and the app bar keeps whatever background it last received.
            if (mRvScrollY > SizeUtils.dp2px(40.0F)) {
              nearAppBarLayout.setBackgroundColor(
                  ContextCompat.getColor(view.getContext(), R.color.ac_color_global_bg));
              vLine.setVisibility(View.VISIBLE);
            } else {
              vLine.setVisibility(View.GONE);
            }
          }
        });
    // The navigation icon is set again after the layout helper call above. The toolbar divider is
    // then set to 1dp high with no margin but left hidden, while the scroll listener toggles the
    // separate vLine view.
    mToolbar.setNavigationIcon(ac_icon_toolbar_arrow);
    mToolbar.setBottomDividerHeight(DisplayUtil.dp2px(requireContext(), 1));
    mToolbar.setDividerMargin(0);
    mToolbar.hideDivider();
  }

  private void close() {
    // When true, leaving closes the whole activity. Otherwise the navigation graph goes up one
    // level to the previous destination.
    if (mViewModel.mIsOutEnter) {
      requireActivity().finish();
    } else {
      findNavController().navigateUp();
    }
  }
}
