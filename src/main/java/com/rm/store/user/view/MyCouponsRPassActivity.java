/*
 * Hosts two pager tabs, coupons and R-passes, with a rules link whose visibility and target depend
 * on the tab shown. start opens the screen only for a logged-in user and sends anyone else to
 * login. init clamps the type to 0 or 1 and builds both fragments, and initViews wires the pager,
 * the tabs and the link. getDataByFirst asks the presenter for the rule data and to clear the
 * coupons' new/expired state. Because the link depends on both mRuleEntity and the current page,
 * refreshRuleView runs at setup, on every page change and when the rule data arrives.
 */
package com.rm.store.user.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.tracking.annotation.PageTrack;

import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.widget.CommonBackBar;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.base.widget.VpAdapter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.user.contract.MyCouponsRPassContract;
import com.rm.store.user.model.entity.MyCouponsRPassEntity;
import com.rm.store.user.present.MyCouponsRPassPresenter;
import com.rm.store.web.H5Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券 / R-Pass: tab 0 the coupons (MyCouponsParentFragment), tab 1 the R-passes
 * (MyRPassFragment); "type" picks the tab shown first. The rules link of the shown tab opens the
 * rules page the server names.
 */
@PageTrack(pid = "my_coupons_rpass")
public class MyCouponsRPassActivity extends StoreBaseActivity implements MyCouponsRPassContract.View {

    /**
     * A null activity does nothing, and a logged-out user gets the login screen with the requested
     * type dropped.
     */
    public static void start(Activity activity, int type) {
        if (activity == null) {
            return;
        }
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            RmStoreActivityStartHelper.get().startLogin(activity);
            return;
        }
        Intent intent = new Intent(activity, MyCouponsRPassActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * The list index is the tab position and matches mType: 0 is the coupons, 1 the R-passes.
     */
    private final List<StoreBaseFragment> fragments = new ArrayList<>();

    private MyCouponsRPassPresenter mPresent;

    /**
     * Null until showRuleCouponCenter; while it is null the rules link stays hidden and clicks on
     * it do nothing.
     */
    private MyCouponsRPassEntity mRuleEntity;

    private ViewPager mViewPager;

    private TextView mRuleTv;

    private int mType;

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_my_coupons_rpass);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new MyCouponsRPassPresenter(this));
        // Only 1 selects the R-pass tab; a missing extra (default 0) or any other value, such as 2
        // or -1, falls back to tab 0.
        mType = getIntent().getIntExtra("type", 0) == 1 ? 1 : 0;
        MyCouponsParentFragment couponsFragment = new MyCouponsParentFragment();
        // The coupon tab marks the push that opened this screen as read.
        couponsFragment.setArguments(getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras()));
        // Both fragments are added in tab order here, because initViews builds the pager adapter
        // from this list.
        fragments.add(couponsFragment);
        fragments.add(new MyRPassFragment());
    }

    @Override
    public void initViews() {
        CommonBackBar backBar = findViewById(R.id.view_bar);
        backBar.setOnBackListener(v -> finish());
        mRuleTv = findViewById(R.id.tv_rule);
        mRuleTv.setOnClickListener(v -> openRules());
        mViewPager = findViewById(R.id.vp_content);
        mViewPager.setAdapter(new VpAdapter<>(getSupportFragmentManager(), fragments));
        // The start page is set before the page-change listener is added, so this selection
        // doesn't reach refreshRuleView; the explicit call at the end of initViews covers it.
        mViewPager.setCurrentItem(mType);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshRuleView();
            }
        });
        TabLayout tabLayout = findViewById(R.id.tl_tab_parent);
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set only after
        // it.
        tabLayout.setupWithViewPager(mViewPager);
        TabLayout.Tab couponTab = tabLayout.getTabAt(0);
        if (couponTab != null) {
            couponTab.setText(R.string.store_coupon);
        }
        TabLayout.Tab rpassTab = tabLayout.getTabAt(1);
        if (rpassTab != null) {
            rpassTab.setText(R.string.store_rpass);
        }
        // Sets the link for the start tab; if the rule data hasn't arrived yet, this hides it.
        refreshRuleView();
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // Two independent presenter requests; the rule data comes back through
        // showRuleCouponCenter.
        mPresent.getRuleCouponCenter();
        mPresent.clearCouponsNewOrExpiredState();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (MyCouponsRPassPresenter) presenter;
    }

    @Override
    public void showRuleCouponCenter(MyCouponsRPassEntity data) {
        mRuleEntity = data;
        refreshRuleView();
    }

    private void refreshRuleView() {
        // The link follows only the shown tab's flag: on tab 1 with isShowRPassRule false it
        // hides, even if the coupon rule would show.
        boolean show = mRuleEntity != null && (mViewPager.getCurrentItem() == 0
                ? mRuleEntity.isShowCouponRule() : mRuleEntity.isShowRPassRule());
        mRuleTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void openRules() {
        if (mRuleEntity == null) {
            return;
        }
        // Tab 0 opens couponExplain, and every other position opens realmeCodeExplain.
        H5Activity.start(this, mViewPager.getCurrentItem() == 0 ? mRuleEntity.couponExplain : mRuleEntity.realmeCodeExplain);
    }

    /**
     * The screen shows no loading or success state of its own.
     */
    @Override
    public void showLoadingView() {
    }

    @Override
    public void showSuccessView() {
    }
}
