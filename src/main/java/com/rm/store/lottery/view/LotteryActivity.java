/*
 * Shows a two-page lottery screen: a collapsing header image sits above a tab strip and a pager
 * that holds two LotteryFragment pages. init builds the fragment list and the VpAdapter, and
 * initTabLayout hands that adapter to the pager, so init must run before initViews. As the app bar
 * collapses, its offset listener fades in a white background behind the back bar and the
 * status-bar strip and switches the status-bar icon style. Callers enter through start, or through
 * getIntentWithContent, which sends logged-out users to the main screen intent instead.
 */
package com.rm.store.lottery.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.tracking.annotation.PageTrack;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.VpAdapter;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.message.MessageManager;
import com.rm.store.web.H5Activity;

import java.util.ArrayList;
import java.util.List;

@PageTrack(pid = "lottery")
public class LotteryActivity extends StoreBaseActivity {
    /**
     * Pages in tab order. initFragment fills it and VpAdapter receives it, so index 0 is the first
     * tab.
     */
    private List<StoreBaseFragment> fragments = new ArrayList<>();

    // 顶部导航
    private CommonBackBar backBar;

    /**
     * Strip sized to the status-bar height in initCommonBar. It is tinted with the same color as
     * backBar so the bar looks continuous under a transparent status bar.
     */
    private View statusBarLineView;

    private ViewPager viewPager;

    private VpAdapter pagerAdapter;

    /**
     * Maps the collapse distance to a fraction from 0 to 1. For example, a header 600 px tall with
     * minScrollRange 200 gives scrollRange 400. A verticalOffset of -100 then gives 0.25, and -500
     * is clamped to 400, which gives 1.
     */
    private void onAppBarOffsetChanged(int minScrollRange, AppBarLayout appBarLayout, int verticalOffset) {
        ImageView headBackgroundImgView = findViewById(R.id.iv_head_background_img);
        final int scrollRange = headBackgroundImgView.getHeight() - minScrollRange;
        final int offset = Math.min(Math.abs(verticalOffset), scrollRange);
        final float percent = offset * 1.0f / scrollRange;
        // Both branches set the same back icon and title color. Only the status-bar icon style
        // changes, to dark once the header is more than half collapsed.
        if (percent > 0.5) {
            backBar.setBackIvResource(R.drawable.store_back_black);
            backBar.setTitleTextColor(Color.BLACK);
            StatusBarUtil.setDarkStatusBar(LotteryActivity.this);
        } else {
            backBar.setBackIvResource(R.drawable.store_back_black);
            backBar.setTitleTextColor(Color.BLACK);
            StatusBarUtil.setLightStatusBar(LotteryActivity.this);
        }
        backBar.setTitleTextAlpha(percent);
        // Keeps RGB white and puts the fraction in the alpha byte. A fraction of 0.5 gives (int)
        // 127.5 = 127, so the color is 0x7FFFFFFF, half-transparent white.
        int color = 0xffffff | ((int) (255.0f * percent) << 24);
        backBar.setBackgroundColor(color);
        statusBarLineView.setBackgroundColor(color);
    }

    /**
     * 设置tab样式
     */
    private void setupTab(TabLayout.Tab tab, int resId, int position) {
        // getTabAt returns null for an index that has no tab.
        if (tab == null) {
            return;
        }
        tab.setCustomView(R.layout.store_view_common_tab_item);
        TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
        // Tab 0 starts in the selected style because the pager is set to item 0 without animation.
        if (position == 0) {
            refreshSelectTv(textView);
        } else {
            refreshUnselectTv(textView);
        }
        textView.setText(resId);
    }

    /**
     * 获取正确的Intent
     */
    public static Intent getIntentWithContent() {
        // Uses the application context with FLAG_ACTIVITY_NEW_TASK, so the intent can be started
        // from outside an Activity. CLEAR_TOP brings back an existing instance and clears the
        // activities above it.
        Intent intent;
        if (StoreUserSession.getInstance().isLoggedIn()) {
            intent = new Intent(AppContextHolder.getContext(), LotteryActivity.class);
        } else {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void initCommonBar() {
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setLightStatusBar(LotteryActivity.this);
        backBar = findViewById(R.id.view_bar);
        backBar.setOnBackListener(v -> finish());
        backBar.setTitleText(R.string.store_lottery_free_title);
        backBar.setBackIvResource(R.drawable.store_back_black);
        backBar.setTitleTextColor(Color.BLACK);
        ImageView ivHeadBackgroundImg = findViewById(R.id.iv_head_background_img);
        if (RegionHelper.get().isIndonesian()) {
            ivHeadBackgroundImg.setImageResource(R.drawable.store_lottery_bg_id);
        } else {
            ivHeadBackgroundImg.setImageResource(R.drawable.store_lottery_bg);
        }
        statusBarLineView = findViewById(R.id.view_status_bar_line);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarLineView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        } else {
            layoutParams.height = statusBarHeight;
        }
        statusBarLineView.setLayoutParams(layoutParams);
        // Collapsed height is the 48dp bar plus the status bar. It is the toolbar's minimum height
        // and is also subtracted from the header height in onAppBarOffsetChanged.
        final int minScrollRange = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48) + StatusBarUtil
                .getStatusBarHeight(this);
        CollapsingToolbarLayout toolbarLayout = findViewById(R.id.collapsing_toolbar_layout_product_details);
        toolbarLayout.setMinimumHeight(minScrollRange);
        // 监听收缩栏位置变化
        AppBarLayout appBarLayout = findViewById(R.id.abl_content);
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> onAppBarOffsetChanged(minScrollRange,
                appBarLayout1, verticalOffset));
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Builds two pages with pageType 0 and 1. The default case cannot be reached with this
        // loop bound, and isDefault is true only for the first page.
        for (int i = 0; i < 2; i++) {
            Fragment storeBaseFragment;
            Bundle bundle = new Bundle();

            switch (i) {
                case 0:
                    storeBaseFragment = new LotteryFragment();
                    bundle.putInt("pageType", 0);
                    break;
                case 1:
                    storeBaseFragment = new LotteryFragment();
                    bundle.putInt("pageType", 1);
                    break;
                default:
                    storeBaseFragment = new LotteryFragment();
                    bundle.putInt("pageType", 0);
                    break;
            }
            bundle.putBoolean("isDefault", i == 0);
            storeBaseFragment.setArguments(bundle);
            // The cast requires LotteryFragment to be a StoreBaseFragment.
            fragments.add((StoreBaseFragment) storeBaseFragment);
        }
    }

    private void initTabLayout() {
        // viewpager
        viewPager = findViewById(R.id.vp_content);
        // A limit of 2 keeps both pages alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0, false);
        TabLayout tabLayout = findViewById(R.id.tl_tab_parent);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views must be
        // applied after this call.
        tabLayout.setupWithViewPager(viewPager);
        setupTab(tabLayout.getTabAt(0), R.string.store_lottery_free_tab1_title, 0);
        setupTab(tabLayout.getTabAt(1), R.string.store_lottery_free_tab2_title, 1);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view is checked for null before tv_title is looked up in it.
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
                    refreshSelectTv(textView);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
                    refreshUnselectTv(textView);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void refreshSelectTv(TextView textView) {
        textView.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void refreshUnselectTv(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.store_color_666666));
        textView.setTypeface(Typeface.DEFAULT);
    }

    /**
     * 启动
     *
     * @param context 当前Activity
     */
    public static void start(Activity context) {
        // A null context is ignored. If the user-agreement dialog is shown instead, nothing
        // starts. Unlike getIntentWithContent, this method does not check the login state.
        if (context == null) {
            return;
        }
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(context)) {
            return;
        }
        context.startActivity(new Intent(context, LotteryActivity.class));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initFragment();
        pagerAdapter = new VpAdapter(getSupportFragmentManager(), fragments);
        // Reports the push message as read, using the push extras of the launching intent.
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"),
                getIntent().getStringExtra("push_source_type"));
    }

    @Override
    public void initViews() {
        initCommonBar();
        initTabLayout();
        // The terms link opens the free-lottery rules URL in H5Activity.
        findViewById(R.id.tv_head_t_c).setOnClickListener(v -> H5Activity.start(this, StoreUrlConfig.getInstance().getFreeLotteryRulesUrl()));
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_lottery);
    }

    @Override
    public boolean isDealEdgeBottom() {
        return true;
    }

    @Override
    public boolean isDealEdgeTop() {
        return false;
    }
}
