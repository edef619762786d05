/*
 * Coupon-center screen that asks CouponsCenterPresent for the tab list and builds one
 * CouponsCenterFragment per tab in a ViewPager tied to a TabLayout. The tab type to open comes
 * from the coupons_type extra and is matched against the returned tabs once they arrive in
 * refreshData. The retry button and the first load both call the presenter's getData, and the four
 * show methods switch the shared LoadBaseView.
 */
package com.rm.store.coupons.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.VpAdapter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.coupons.contract.CouponsCenterContract;
import com.rm.store.coupons.model.entity.CouponsCenterTabEntity;
import com.rm.store.coupons.present.CouponsCenterPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * 领券中心：每个标签一个 CouponsCenterFragment（参数 coupons_type 为标签类型）
 */
public class CouponsCenterActivity extends StoreBaseActivity implements CouponsCenterContract.View {

    private CouponsCenterPresent mPresent;
    private LoadBaseView mBaseView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * 打开后要选中的标签类型，0表示第一个
     */
    private int mSelectType;

    public static void start(Activity activity) {
        startWithIndex(activity, 0);
    }

    public static void startWithIndex(Activity activity, int tabType) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CouponsCenterActivity.class);
        intent.putExtra("coupons_type", tabType);
        activity.startActivity(intent);
    }

    public static Intent getIntentWithContent() {
        Intent intent = new Intent(AppContextHolder.getContext(), CouponsCenterActivity.class);
        // Built on the application context with no coupons_type extra, so the pager opens on index
        // 0 unless some tab has type 0; NEW_TASK is required when starting an activity from a
        // non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is registered as a lifecycle observer; mPresent itself is only assigned in
        // setPresenter.
        getLifecycle().addObserver(new CouponsCenterPresent(this));
        mSelectType = getIntent().getIntExtra("coupons_type", 0);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_coupons_center);
    }

    @Override
    public void initViews() {
        CommonBackBar backBar = findViewById(R.id.view_bar);
        backBar.setOnBackListener(v -> finish());
        mTabLayout = findViewById(R.id.tl_tab);
        mViewPager = findViewById(R.id.vp_content);
        mBaseView = findViewById(R.id.view_base);
        mBaseView.getErrorTryView().setOnClickListener(v -> mPresent.getData());
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        mPresent.getData();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (CouponsCenterPresent) presenter;
    }

    @Override
    public void refreshData(List<CouponsCenterTabEntity> tabs) {
        List<CouponsCenterFragment> fragments = new ArrayList<>();
        int selectIndex = 0;
        for (int i = 0; i < tabs.size(); i++) {
            CouponsCenterFragment fragment = new CouponsCenterFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("coupons_type", tabs.get(i).tabType);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            // The last tab whose type equals mSelectType wins, and with no match the pager opens
            // on index 0. Example: types [1, 2, 3] with mSelectType 3 give selectIndex 2.
            if (tabs.get(i).tabType == mSelectType) {
                selectIndex = i;
            }
        }
        // The offscreen limit equals the page count, so every tab's fragment stays alive once
        // created.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new VpAdapter<>(getSupportFragmentManager(), fragments));
        mTabLayout.setupWithViewPager(mViewPager);
        // Titles are set after setupWithViewPager because that call rebuilds the tabs from the
        // adapter and would replace any earlier text.
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(tabs.get(i).tabDesc);
            }
        }
        mViewPager.setCurrentItem(selectIndex);
        // A single tab hides the tab bar; an empty list leaves an adapter with no pages and the
        // bar hidden.
        mTabLayout.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorView(String errorMessage) {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(3);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showSuccessView() {
        // Success sets the state before hiding the load view, while the other three show the view
        // first and then set the state.
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(2);
    }
}
