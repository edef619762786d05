package com.rm.store.user.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.tracking.annotation.PageTrack;

import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.VpAdapter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.home.model.entity.MainSettingEntity;
import com.rm.store.message.MessageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价-内容分为已评论 未评论两部分
 * <p>
 */
@PageTrack(pid = "my_reviews")
public class MyReviewsActivity extends StoreBaseActivity {

    public static void start(Activity activity) {
        // Opens on tab 0, the not-commented list.
        start(activity, 0);
    }

    public static void start(Activity activity, int reviewType) {
        if (activity == null) {
            return;
        }
        // When logged out this opens login and does not return to this page afterwards.
        if (StoreUserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, MyReviewsActivity.class);
            intent.putExtra("review_type", reviewType);
            activity.startActivity(intent);
        } else {
            RmStoreActivityStartHelper.get().startLogin(activity);
        }
    }

    public static Intent getIntentWithContent() {
        Intent intent;
        if (StoreUserSession.getInstance().isLoggedIn()) {
            intent = new Intent(AppContextHolder.getContext(), MyReviewsActivity.class);
        } else {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private TabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * viewPager的适配器
     */
    private VpAdapter<StoreBaseFragment> pagerAdapter;

    /**
     * fragment集合
     */
    private List<StoreBaseFragment> fragments = new ArrayList<>();

    private int reviewType;

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_my_reviews);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"), getIntent().getStringExtra("push_source_type"));
        //通知个人中心更新用户数量
        RxBus.getInstance().postKeyValue("store_me_user_count_update", true);
        // Order must match tab indices: 0 is not commented and 1 is commented, as review_type,
        // makeTabItemView and the tab-title setters assume.
        fragments.add(new MyNotCommentedFragment());
        fragments.add(new MyCommentedFragment());
        pagerAdapter = new VpAdapter<>(getSupportFragmentManager(), fragments);
        // review_type becomes the start page index and the tab drawn as selected; values other
        // than 0 or 1 leave no tab styled as selected.
        reviewType = getIntent().getIntExtra("review_type", 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the window is transparent before the layout is inflated.
        StatusBarUtil.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        ImageView topBgIv = findViewById(R.id.iv_top_bg);
        MainSettingEntity mainSettingEntity = FormatUtil.mainSetting;
        int topTitleColor;
        boolean brightTopBannerBackground;
        // Without the main setting a light grey background is used, so the status bar gets dark
        // text and the back icon is black.
        if (mainSettingEntity == null) {
            brightTopBannerBackground = true;
            topTitleColor = getResources().getColor(com.lanmenix.base.R.color.black);
            topBgIv.setImageResource(R.color.store_color_f9f9f9);
        } else {
            brightTopBannerBackground = mainSettingEntity.brightTopBannerBackground;
            // Color.parseColor throws IllegalArgumentException on a malformed colour string.
            topTitleColor = Color.parseColor(mainSettingEntity.getTabTopTitleColor());
            String bgUrl = mainSettingEntity.getTabTopBackground("#f9f9f9");
            float bgWidth = ScreenUtils.getScreenWidth();
            // The banner height covers the 80dp bar plus the status bar, since the status bar is
            // transparent and the image shows behind it.
            float bgHeight = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_80) + StatusBarUtil.getStatusBarHeight(this);
            // An http value is loaded as an image; anything else is parsed as a colour, with
            // #f9f9f9 passed as the default.
            if (bgUrl.startsWith("http")) {
                new ImageInfo(bgUrl).dealWH(bgWidth, bgHeight)
                        .refreshViewWHByWidth(topBgIv, ScreenUtils.getScreenWidth());
                ImageLoader2.getInstance().loadUrl(MyReviewsActivity.this, bgUrl, topBgIv);
            } else {
                new ImageInfo("").dealWH(bgWidth, bgHeight)
                        .refreshViewWHByWidth(topBgIv, ScreenUtils.getScreenWidth());
                topBgIv.setImageDrawable(new ColorDrawable(Color.parseColor(bgUrl)));
            }
        }

        CommonBackBar commonBackBar = findViewById(R.id.view_bar);
        commonBackBar.adjustHeight();
        commonBackBar.setOnBackListener(v -> finish());
        //调整顶部栏字体颜色及icon颜色
        if (brightTopBannerBackground) {
            StatusBarUtil.setStatusBarDarkText(this);
            commonBackBar.setBackIvResource(R.drawable.rmbase_back_black);
        } else {
            StatusBarUtil.setStatusBarLightText(this);
            commonBackBar.setBackIvResource(R.drawable.store_back_white);
        }
        commonBackBar.setTitleTextColor(topTitleColor);

        viewPager = findViewById(R.id.vp_content);
        // A limit of 2 keeps both review pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(reviewType);
        initTabLayout(topTitleColor);

    }

    /**
     * TabLayout初始化数据
     */
    private void initTabLayout(int topTitleColor) {
        tabLayout = findViewById(R.id.tl_tab_parent);
        tabLayout.setSelectedTabIndicatorColor(topTitleColor);
        //关联ViewPager
        tabLayout.setupWithViewPager(viewPager);

        makeTabItemView(tabLayout.getTabAt(0), R.string.store_not_commented, 0, topTitleColor);
        makeTabItemView(tabLayout.getTabAt(1), R.string.store_commented, 1, topTitleColor);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null || tab.getCustomView() == null) {
                    return;
                }
                TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
                // 设置字体样式
                refreshSelectTv(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab == null || tab.getCustomView() == null) {
                    return;
                }
                TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
                // 设置字体样式
                refreshUnselectTv(textView);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 构建itemView
     */
    private void makeTabItemView(TabLayout.Tab tab, int resId, int type, int topTitleColor) {
        if (tab == null) {
            return;
        }
        tab.setCustomView(R.layout.store_view_common_tab_item);
        TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
        textView.setTextColor(topTitleColor);
        ViewGroup.LayoutParams textViewLp = textView.getLayoutParams();
        if (textViewLp != null) {
            // The cast assumes the tab item layout gives the title margin-capable layout
            // parameters.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) textViewLp;
            marginLayoutParams.leftMargin = 0;
            marginLayoutParams.rightMargin = 0;
            textView.setLayoutParams(textViewLp);
        }

        // 设置字体样式
        if (type == reviewType) {
            refreshSelectTv(textView);
        } else {
            refreshUnselectTv(textView);
        }
        textView.setText(resId);
    }

    /**
     * 选中
     *
     * @param textView tv
     */
    private void refreshSelectTv(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setAlpha(1);
    }

    /**
     * 未选中
     *
     * @param textView tv
     */
    private void refreshUnselectTv(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT);
        // Unselected tabs are drawn at 60% opacity in the plain typeface.
        textView.setAlpha(0.6f);
    }

    /**
     * A count of zero or less shows the plain title with no number.
     */
    public void setNotCommentedTabTitle(int realmeCodeCount) {
        // Calling this before initViews sets tabLayout throws NullPointerException.
        TabLayout.Tab tabAt = tabLayout.getTabAt(0);
        if (tabAt == null || tabAt.getCustomView() == null) {
            return;
        }
        TextView tvTitle = tabAt.getCustomView().findViewById(R.id.tv_title);
        if (realmeCodeCount > 0) {
            tvTitle.setText(String.format(getResources().getString(R.string.store_not_commented_format), String.valueOf(realmeCodeCount)));
        } else {
            tvTitle.setText(R.string.store_not_commented);
        }
    }

    /**
     * commentedCount is not used; the title is always the plain commented string.
     */
    public void setCommentedTabTitle(int commentedCount) {
        TabLayout.Tab tabAt = tabLayout.getTabAt(1);
        if (tabAt == null || tabAt.getCustomView() == null) {
            return;
        }
        TextView tvTitle = tabAt.getCustomView().findViewById(R.id.tv_title);
        tvTitle.setText(R.string.store_commented);
    }

    @Override
    public boolean isDealEdgeTop() {
        return false;
    }

    @Override
    public boolean isDealEdgeBottom() {
        return true;
    }
}
