/*
 * Builds one tab for each ranking type the presenter returns and opens on the type named in the
 * launching intent. getDataByFirst puts up the loading cover and requests the tab list.
 * refreshData then creates one RankingFragment per entry, binds them to the ViewPager and the
 * TabLayout, and selects the matching page, falling back to the first. The retry button of the
 * error state runs getDataByFirst again, and setExpand lets the contract open or collapse the app
 * bar.
 */
package com.rm.store.ranking.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.tracking.annotation.PageTrack;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.widget.CommonBackBar;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.VpAdapter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.ranking.contract.RankingContract;
import com.rm.store.ranking.model.entity.RankingTabEntity;
import com.rm.store.ranking.present.RankingPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜: one tab a ranking the server lists, the one of the given type shown first.
 */
@PageTrack(pid = "ranking")
public class RankingActivity extends StoreBaseActivity implements RankingContract.View {

    public static void start(Activity activity, String rankingType) {
        // product_id is written as an empty string rather than left out.
        start(activity, rankingType, "");
    }

    public static void start(Activity activity, String rankingType, String productId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, RankingActivity.class);
        intent.putExtra("ranking_type", rankingType);
        intent.putExtra("product_id", productId);
        activity.startActivity(intent);
    }

    public static Intent getIntentWithContent(String rankingType) {
        // No product_id extra is set here, unlike start; the flags let the intent be started from
        // a non-activity context.
        Intent intent = new Intent(AppContextHolder.getContext(), RankingActivity.class);
        intent.putExtra("ranking_type", rankingType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private RankingPresent mPresent;

    private String mRankingType;

    private LoadBaseView mBaseView;

    private AppBarLayout mAppBar;

    private TabLayout mTabLayout;

    private ViewPager mViewPager;

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_ranking);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new RankingPresent(this));
        // May be null when the screen is started without the extra; then no tab matches and the
        // first one is selected.
        mRankingType = getIntent().getStringExtra("ranking_type");
    }

    @Override
    public void initViews() {
        CommonBackBar backBar = findViewById(R.id.view_bar);
        backBar.setOnBackListener(v -> finish());
        mAppBar = findViewById(R.id.app_bar);
        mTabLayout = findViewById(R.id.tl_tab_parent);
        mViewPager = findViewById(R.id.vp_content);
        mBaseView = findViewById(R.id.view_base);
        // Retry runs the whole first load again, putting the loading cover back up.
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getTabInfo();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (RankingPresent) presenter;
    }

    @Override
    public void refreshData(List<RankingTabEntity> tabs) {
        List<RankingFragment> fragments = new ArrayList<>();
        // Defaults to the first tab. If several entries share the type, the last match wins: types
        // a, b, a with a requested select index 2.
        int current = 0;
        for (int i = 0; i < tabs.size(); i++) {
            fragments.add(RankingFragment.newInstance(tabs.get(i).rankingType));
            if (TextUtils.equals(tabs.get(i).rankingType, mRankingType)) {
                current = i;
            }
        }
        // Keeps every page alive so switching tabs does not rebuild fragments; for example, 4 tabs
        // give a limit of 4. The floor of one covers an empty list, since ViewPager uses no limit
        // below one.
        mViewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        mViewPager.setAdapter(new VpAdapter<>(getSupportFragmentManager(), fragments));
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set afterwards;
        // titles set earlier would be lost.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(tabs.get(i).getListTitle());
            }
        }
        // Selected last, once the tabs exist, so the tab strip follows the chosen page.
        mViewPager.setCurrentItem(current);
    }

    @Override
    public void setExpand(boolean isExpand) {
        mAppBar.setExpanded(isExpand);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        // The state is set before hiding, so the view is left in SUCCESS while gone.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }

    @Override
    public void showErrorView(String errorMessage) {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.ERROR);
    }
}
