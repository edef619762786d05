/*
 * Shows the user's internal-purchase coupons on three swipeable tabs, one MyCouponsFragment per
 * coupon_type 0, 1 and 2, each with coupon_category set. init builds the fragments and the pager
 * adapter, and initViews later attaches that adapter and styles the tabs, so the adapter must
 * exist before initViews runs. Tab titles use custom views styled bold or plain on selection. The
 * first tab's title shows a count reported back by its fragment.
 */
package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.viewpager.widget.ViewPager;

import app.tracking.annotation.PageTrack;

import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.VpAdapter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.user.view.MyCouponsFragment;

import java.util.ArrayList;
import java.util.List;

@PageTrack(pid = "internal_purchase_coupon")
public class InternalPurchaseCouponActivity extends StoreBaseActivity {

    private CommonBackBar backBar;

    private VpAdapter adapter;

    private ViewPager viewPager;

    private TabLayout tabLayout;

    /**
     * Filled once in initFragment. Position in the list equals coupon_type and the tab index.
     */
    private List<StoreBaseFragment> fragments;

    public InternalPurchaseCouponActivity() {
        this.fragments = new ArrayList<>();
    }

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, InternalPurchaseCouponActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initFragment();
        adapter = new VpAdapter<>(getSupportFragmentManager(), fragments);
    }

    private void initFragment() {
        // The loop index is the coupon_type, and the count callback uses that type as a tab index,
        // so fragment order must match tab order.
        for (int i = 0; i < 3; i++) {
            MyCouponsFragment couponsFragment = new MyCouponsFragment();
            Bundle bundle = new Bundle();
            switch (i) {
                case 1:
                    bundle.putInt("coupon_type", 1);
                    break;
                case 2:
                    bundle.putInt("coupon_type", 2);
                    break;
                case 0:
                default:
                    bundle.putInt("coupon_type", 0);
                    break;
            }
            bundle.putBoolean("coupon_category", true);
            couponsFragment.setArguments(bundle);
            // The callback reads tabLayout, which is set in initViews. Only type 0 changes its
            // title: a count of 3 formats store_valid_title with "3", while zero or less falls
            // back to the plain store_valid text.
            couponsFragment.setCouponNumCallBack(new MyCouponsFragment.CouponNumCallback() {
                @Override
                public void onCouponNumChanged(int couponType, int couponNum) {
                    TabLayout.Tab tab = tabLayout.getTabAt(couponType);
                    if (tab == null || tab.getCustomView() == null) {
                        return;
                    }
                    TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
                    if (couponType == 0) {
                        if (couponNum > 0) {
                            tvTitle.setText(String.format(getResources().getString(R.string.store_valid_title), String.valueOf(couponNum)));
                        } else {
                            tvTitle.setText(R.string.store_valid);
                        }
                    }
                }
            });
            fragments.add(couponsFragment);
        }

    }

    @Override
    public void initViews() {
        backBar = findViewById(R.id.view_bar);
        backBar.setOnBackListener(v -> finish());
        viewPager = findViewById(R.id.vp_content);
        // With three pages, a limit of 3 keeps every page alive once created, so all fragments
        // stay able to report counts.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        tabLayout = findViewById(R.id.tl_tab);
        // This builds the tabs from the adapter, so the custom views below must be applied after
        // it.
        tabLayout.setupWithViewPager(viewPager);
        // The first tab is styled as selected by hand. The listener is added afterwards and does
        // not fire for the initial selection of item 0.
        makeTabItemView(tabLayout.getTabAt(0), R.string.store_valid, true);
        makeTabItemView(tabLayout.getTabAt(1), R.string.store_used, false);
        makeTabItemView(tabLayout.getTabAt(2), R.string.store_expired, false);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null || tab.getCustomView() == null) {
                    return;
                }
                TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
                refreshSelectTv(tvTitle);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab == null || tab.getCustomView() == null) {
                    return;
                }
                TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
                refreshUnselectTv(tvTitle);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * A null tab is skipped. Otherwise the shared tab layout is inflated, styled by defaultSelect,
     * and given its title.
     */
    private void makeTabItemView(@Nullable TabLayout.Tab tab, @StringRes int titleRes, boolean defaultSelect) {
        if (tab == null) {
            return;
        }
        tab.setCustomView(R.layout.store_view_common_tab_item);
        TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
        if (defaultSelect) {
            refreshSelectTv(tvTitle);
        } else {
            refreshUnselectTv(tvTitle);
        }
        tvTitle.setText(titleRes);
    }

    /**
     * Selected style: black bold text. refreshUnselectTv undoes both.
     */
    private void refreshSelectTv(TextView tvTitle) {
        tvTitle.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void refreshUnselectTv(TextView tvTitle) {
        tvTitle.setTextColor(getResources().getColor(R.color.store_color_666666));
        tvTitle.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_internal_purchase_coupon);
    }
}
