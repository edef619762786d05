/*
 * Shows the product detail album header: a carousel of video, image and scene pages, a page
 * counter, a row of tabs that jump to the first page of each kind, and a button that opens a 3D
 * model page. bindAlbums fills the carousel and rebuilds the tabs. After that, page changes drive
 * the counter, the tab selection and the tracking events, while tab taps drive the pager. Tapping
 * a page either opens the picture viewer or toggles full screen: the inner container moves into
 * the activity window, animates to fill it, and moves back on exit. The fullScreen and
 * toggleEnabled flags are shared by these steps, and toggleEnabled blocks a new toggle until the
 * running transition has ended.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.ChangeBounds;
import androidx.transition.ChangeImageTransform;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.R;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.lanmenix.player.WindowPlayerView;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SpuEntity;
import com.rm.store.buy.view.PictureViewerActivity;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.web.H5Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情-相册头图
 */
public class ProductAlbumVp extends FrameLayout {
    /**
     * Holds the carousel, back button, page counter and navigation row; it is the one child moved
     * between this view and the activity window when the mode changes.
     */
    private FrameLayout albumContainer;

    /**
     * Full width with wrapping height; the layout used while the album sits inside the page.
     */
    private FrameLayout.LayoutParams normalLayoutParams;

    /**
     * Fills the parent both ways; applied after the transition starts so ChangeBounds animates the
     * growth from the normal size.
     */
    private FrameLayout.LayoutParams fullScreenLayoutParams;

    private ProductDetailCycleView cycleView;

    /**
     * Visible only in full screen: shown after the enter transition ends and hidden as soon as
     * exit begins.
     */
    private ImageView backImageView;

    private TextView pageIndicator;

    /**
     * One shared params object that updateIndicatorLayout rewrites for both modes and then
     * reapplies.
     */
    private FrameLayout.LayoutParams indicatorLayoutParams;

    /**
     * Current page then total, so page index 2 of 5 pages reads 3/5.
     */
    private String pageIndicatorFormat = "%1$d/%2$d";

    private TabLayout tabLayout;

    private View navigationView;

    /**
     * Set by bindAlbums when the album has that kind of page; onCyclePageChanged compares their
     * positions with the selected tab to keep the row in step.
     */
    private TabLayout.Tab videoTab;

    private TabLayout.Tab pictureTab;

    private TabLayout.Tab reviewsTab;

    private View view360Button;

    /**
     * 是否进入全屏
     */
    private boolean fullScreen = false;

    /**
     * 是否可以点击切换全屏、非全屏
     */
    private boolean toggleEnabled = true;

    /**
     * Notified from onCyclePageChanged with the entity and index of each newly shown page.
     */
    public OnCyclePageChangeListener cyclePageChangeListener;

    /**
     * The pages given to the carousel, including any appended review page, so indices here match
     * pager items.
     */
    private List<CycleEntity> cycleEntities = new ArrayList<>();

    /**
     * 页面数量
     */
    private int pageCount;

    /**
     * Built in initCycleView; toggleFullScreen flips the mode only when this exists, then posts it
     * so switchScreenMode runs 50 ms later.
     */
    private Runnable delayedToggleTask;

    /**
     * SKU from the last bindAlbums call; used for the 3D link, the picture viewer photos and the
     * spu tracking field.
     */
    private SkuEntity sku;

    public ProductAlbumVp(Context context) {
        this(context, null);
    }

    public ProductAlbumVp(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductAlbumVp(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: the placeholder goes into this view before the container, and the
        // container must exist before the carousel, counter and navigation are added into it. Any
        // exception stops the remaining steps and is swallowed, leaving later fields null.
        try {
            initPlaceholder();
            initAlbumContainer();
            initCycleView();
            initPageIndicator();
            initNavigationTabs();
        } catch (Exception e) {
            // ignore
        }
    }


    /**
     * Builds the counter from a zero-based page index; in full screen only the current number is
     * made bold and large. For index 9 of 12 pages the text is 10/12 and the spans cover its first
     * 2 characters.
     */
    private void updatePageIndicator(int position) {
        if (pageIndicator == null) {
            return;
        }
        String title = String.format(pageIndicatorFormat, position + 1, pageCount);
        int positionLength = String.valueOf(position + 1).length();
        SpannableString builder = new SpannableString(title);
        if (fullScreen) {
            // Style 1 is Typeface.BOLD.
            builder.setSpan(new StyleSpan(1), 0, positionLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(TextSizeConfig.TEXT_SIZE_LARGE)), 0, positionLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        pageIndicator.setText(builder);
    }

    /**
     * 更新指示器位置布局
     *
     * @param fullScreen true:全屏，false：非全屏
     */
    private void updateIndicatorLayout(boolean fullScreen) {
        // Full screen puts the counter at the top centre just below the status bar, 48dp tall.
        // Otherwise it sits in the bottom end corner, 14dp tall, with a bottom margin of 34dp when
        // the navigation row is visible and 12dp when it is not, so navigation visibility must be
        // set before this is called.
        if (fullScreen) {
            indicatorLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            indicatorLayoutParams.rightMargin = 0;
            indicatorLayoutParams.bottomMargin = 0;
            indicatorLayoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getContext());
            indicatorLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_48);
        } else {
            indicatorLayoutParams.gravity = Gravity.BOTTOM | Gravity.END;
            indicatorLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
            boolean navigationVisible = navigationView != null && navigationView.getVisibility() == View.VISIBLE;
            indicatorLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(navigationVisible ? R.dimen.dp_34 : R.dimen.dp_12);
            indicatorLayoutParams.topMargin = 0;
            indicatorLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_14);
        }
        pageIndicator.setLayoutParams(indicatorLayoutParams);
    }

    /**
     * 创建动画
     *
     * @return Transition
     */
    private TransitionSet createTransitionSet() {
        // 创建一个TransitionSet，包含View位置变化和布局变化的Transition
        TransitionSet transitionSet = new TransitionSet();
        // Bounds and image matrix changes animate together for 300 ms with deceleration; the end
        // listener finishes the switch in restoreAlbumView, which is also what re-enables
        // toggling.
        ChangeBounds changeBounds = new ChangeBounds();
        transitionSet.addTransition(changeBounds);
        ChangeImageTransform changeImageTransform = new ChangeImageTransform();
        transitionSet.addTransition(changeImageTransform);
        transitionSet.setDuration(300);
        transitionSet.setInterpolator(new DecelerateInterpolator());
        transitionSet.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                restoreAlbumView();
            }
        });
        return transitionSet;
    }

    /**
     * 点击切换全屏
     */
    private void toggleFullScreen() {
        // Ignored while a transition runs, because restoreAlbumView has not yet set the flag back.
        if (!toggleEnabled) {
            return;
        }
        if (delayedToggleTask != null) {
            // 切换屏幕状态
            fullScreen = !fullScreen;
            // Cleared here and set again only by restoreAlbumView when the transition ends.
            toggleEnabled = false;
            // 使用延时任务来改变布局属性
            HandlerUtil.postDelayed(delayedToggleTask, 50);
        }
        // 获取视频播放器
        WindowPlayerView playerView = cycleView.getVideoPlayerView();
        // 更新播放器进度条和控制器的显示
        if (playerView != null) {
            // The player controls follow the new mode at once, while the layout waits for the
            // posted task; with no task the mode is unchanged and the player just receives the
            // current one again.
            playerView.setShowProgressBar(fullScreen);
            playerView.changeControllerVisibleState(fullScreen);
        }
    }

    /**
     * Runs from the posted task after fullScreen has already been flipped. On entry the container
     * leaves this view and is added to the activity window with its current normal params, so the
     * jump to full size is animated. On exit the container stays in the window while it shrinks,
     * and restoreAlbumView moves it home afterwards. The context must be an Activity for the
     * casts.
     */
    private void switchScreenMode(TransitionSet transitionSet) {
        if (fullScreen) {
            removeView(albumContainer);
            // 切换为全屏
            ((Activity) getContext()).getWindow().addContentView(albumContainer, albumContainer.getLayoutParams());
            // The navigation row is hidden for the whole time in full screen.
            navigationView.setVisibility(View.GONE);
            updateIndicatorLayout(true);
            pageIndicator.setTextColor(getResources().getColor(R.color.color_ffffff));
            pageIndicator.setTextSize(TextSizeConfig.TEXT_SIZE_MEDIUM);
            pageIndicator.setBackgroundColor(getResources().getColor(R.color.transparent));
            // Started before the new params are set so the transition records the start bounds
            // first.
            TransitionManager.beginDelayedTransition((ViewGroup) albumContainer.getParent(), transitionSet);
            albumContainer.setLayoutParams(fullScreenLayoutParams);
            albumContainer.setBackgroundColor(Color.BLACK);
        } else {
            backImageView.setVisibility(View.GONE);
            // The status bar comes back at once on exit, whereas on entry it is hidden only after
            // the transition ends.
            StatusBarUtil.exitFullScreen((Activity) getContext());
            // Restored only when it holds two or more items, the same rule bindAlbums uses; it
            // must be set before updateIndicatorLayout reads its visibility.
            navigationView.setVisibility(getNavigationChildCount() > 1 ? View.VISIBLE : View.GONE);
            updateIndicatorLayout(false);
            pageIndicator.setTextColor(getResources().getColor(com.rm.store.R.color.store_color_000000_40));
            pageIndicator.setTextSize(TextSizeConfig.TEXT_SIZE_SMALL);
            pageIndicator.setBackgroundResource(com.rm.store.R.drawable.store_common_radius20_f5f5f5_60_stroke_000000_5);
            TransitionManager.beginDelayedTransition((ViewGroup) albumContainer.getParent(), transitionSet);
            albumContainer.setLayoutParams(normalLayoutParams);
        }
        // 控制声音状态图标的显示
        if (cycleView.getAlbumSoundStateIv() != null) {
            // 全屏或视频播放器不可见时隐藏声音图标
            boolean hasVideo = cycleView.getVideoPlayerView() == null || cycleView.getVideoPlayerView().getVisibility() != View.VISIBLE;
            // The sound icon becomes invisible in full screen or when there is no visible video
            // player, and visible otherwise.
            boolean show = fullScreen || hasVideo;
            cycleView.getAlbumSoundStateIv().setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        }
        // 更新分页指示器
        int index = cycleView.getViewPager().getCurrentItem();
        // Redrawn so the bold, enlarged number appears only in the mode that just took effect.
        updatePageIndicator(index);
    }

    /**
     * position is the carousel page the tab jumps to, kept on the tab view for onTabClicked;
     * scenePosition is kept on the custom view for scrollToSceneTab. The margin test uses the page
     * index, so only a tab pointing at page 0 gets no left margin and every other tab gets 2dp.
     */
    private TabLayout.Tab createAlbumTab(String tabTitle, int position, int scenePosition) {
        // 加载布局文件并设置为 Tab 的自定义视图
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(com.rm.store.R.layout.store_item_product_ablum_navigation);
        tab.view.setTag(com.rm.store.R.id.store_common_position, position);
        // Tapping a tab moves the pager to its stored page.
        tab.view.setOnClickListener(v -> onTabClicked(v));

        if (tab.getCustomView() != null) {
            tab.getCustomView().setTag(scenePosition);
            ((TextView) tab.getCustomView().findViewById(com.rm.store.R.id.tv_title_tab_album)).setText(tabTitle);
        }
        tabLayout.addTab(tab);
        // Read after addTab has placed the view in the tab strip; the null check skips the margin
        // when none are set.
        ViewGroup.LayoutParams layoutParams = tab.view.getLayoutParams();
        if (layoutParams != null) {
            // 设置左边距
            int leftMargin = position == 0 ? 0 : getResources().getDimensionPixelOffset(R.dimen.dp_2);
            ((MarginLayoutParams) layoutParams).leftMargin = leftMargin;
            tab.view.setLayoutParams(layoutParams);
        }
        return tab;
    }

    /**
     * 播放动画结束后，恢复View
     * 全屏：
     * 显示返回按钮
     * 退出全屏：
     * 将容器移回本控件，背景恢复透明
     */
    private void restoreAlbumView() {
        if (fullScreen) {
            backImageView.setVisibility(View.VISIBLE);
            StatusBarUtil.enterFullScreen((Activity) getContext());
        } else {
            ((ViewGroup) albumContainer.getParent()).removeView(albumContainer);
            addView(albumContainer);
            albumContainer.setBackgroundColor(Color.TRANSPARENT);
        }
        // Re-enabled in both branches, ending the guard that toggleFullScreen set.
        toggleEnabled = true;
    }

    /**
     * 初始化相册视频容器
     */
    private void initAlbumContainer() {
        albumContainer = new FrameLayout(getContext());
        normalLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        fullScreenLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        albumContainer.setLayoutParams(normalLayoutParams);
        // onAlbumClick has an empty body, so this listener only makes the container clickable and
        // takes its taps.
        albumContainer.setOnClickListener(v -> onAlbumClick(v));
        addView(albumContainer);

        backImageView = new ImageView(getContext());
        backImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // 布局参数和内边距设置
        LayoutParams layoutParams = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_48), getResources().getDimensionPixelSize(R.dimen.dp_48));
        // Kept below the status bar because in full screen the container covers the whole window.
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getContext());
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_4);
        backImageView.setLayoutParams(layoutParams);

        int paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.dp_8);
        int paddingVertical = getResources().getDimensionPixelSize(R.dimen.dp_8);
        backImageView.setPadding(paddingHorizontal, paddingVertical,
                paddingHorizontal, paddingVertical);

        backImageView.setImageResource(com.rm.store.R.drawable.store_back_white);
        // Stays hidden until the enter transition ends.
        backImageView.setVisibility(GONE);
        backImageView.setOnClickListener(v -> onBackClick(v));
        albumContainer.addView(backImageView);
    }

    /**
     * 初始化位置指示器
     */
    private void initPageIndicator() {
        pageIndicator = new TextView(getContext());
        // 宽度自适应文字，高度固定
        indicatorLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.dp_18));
        updateIndicatorLayout(false);
        pageIndicator.setLayoutParams(indicatorLayoutParams);
        // 设置粗体字体
        pageIndicator.getPaint().setFakeBoldText(true);
        // 设置背景
        pageIndicator.setBackgroundResource(com.rm.store.R.drawable.store_common_radius20_f5f5f5_60_stroke_000000_5);
        // 设置字体大小
        pageIndicator.setTextSize(TextSizeConfig.TEXT_SIZE_SMALL);
        // 设置字体颜色
        pageIndicator.setTextColor(getResources().getColor(com.rm.store.R.color.store_color_000000_40));
        // 设置文本对齐方式
        pageIndicator.setGravity(Gravity.CENTER);
        // 设置字体特性
        pageIndicator.setFontFeatureSettings("tnum");
        // 设置内边距
        int paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.dp_6);
        pageIndicator.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        // 将 pageIndicator 添加到 albumContainer 中
        albumContainer.addView(pageIndicator);
    }

    /**
     * 初始化导航 Tab 和 360 按钮
     */
    private void initNavigationTabs() {
        // Inflated without attaching, then added to the album container at the end of this method
        // so it moves with it in full screen.
        navigationView = LayoutInflater.from(getContext()).inflate(com.rm.store.R.layout.store_view_product_ablum_navigation, this, false);
        tabLayout = navigationView.findViewById(com.rm.store.R.id.tl_album);
        // The selected tab title turns black and unselected titles turn white.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    ((TextView) tab.getCustomView().findViewById(com.rm.store.R.id.tv_title_tab_album)).setTextColor(getResources().getColor(R.color.color_000000));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    ((TextView) tab.getCustomView().findViewById(com.rm.store.R.id.tv_title_tab_album)).setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Shown by bindAlbums only when the SKU has a 3D model URL.
        view360Button = navigationView.findViewById(com.rm.store.R.id.ll_360_view);
        // 监听点击事件
        view360Button.setOnClickListener(v -> onView360Click(v));
        albumContainer.addView(navigationView);
    }

    /**
     * 初始化占位符 View
     */
    private void initPlaceholder() {
        View placeholderView;
        // If no params are set yet, new ones are made; either way this view is full width and
        // wraps its content.
        LayoutParams selfParams = (LayoutParams) getLayoutParams();
        if (selfParams == null) {
            selfParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            selfParams.width = LayoutParams.MATCH_PARENT;
            selfParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(selfParams);

        // A screen-width square that never leaves this view, so the view keeps its height in the
        // page while the container is moved out to the window in full screen.
        placeholderView = new View(getContext());
        LayoutParams placeholderParams = new LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
        placeholderView.setLayoutParams(placeholderParams);
        addView(placeholderView);
    }

    /**
     * 初始化 CycleView
     */
    private void initCycleView() {
        cycleView = new ProductDetailCycleView(getContext());
        // The carousel is a centred screen-width square, matching the placeholder size.
        LayoutParams layoutParams = new LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
        layoutParams.gravity = Gravity.CENTER;
        cycleView.setLayoutParams(layoutParams);
        albumContainer.addView(cycleView);
        cycleView.setItemSize(getResources().getDimensionPixelOffset(R.dimen.dp_300), getResources().getDimensionPixelOffset(R.dimen.dp_300));
        cycleView.setDefaultImg(com.rm.store.R.drawable.store_common_default_img_360x360);
        cycleView.setOnCyclePageChangeListener(position -> onCyclePageChanged(position));

        // 创建一个TransitionSet，包含View位置变化和布局变化的Transition
        TransitionSet transitionSet = createTransitionSet();

        // Captures the one TransitionSet made above, so every toggle reuses the same transition
        // and its end listener.
        delayedToggleTask = new Runnable() {
            @Override
            public void run() {
                switchScreenMode(transitionSet);
            }
        };

        cycleView.setOnPageClickListener(position -> onCyclePageClicked(position));
        // 设置生命周期回调
        if (getContext() instanceof AppCompatActivity) {
            ((AppCompatActivity) getContext()).getLifecycle().addObserver(cycleView);
        }
    }

    private void onTabClicked(View v) {
        // 获取当前 Tab 的位置
        Object position = v.getTag(com.rm.store.R.id.store_common_position);
        // A tag that is missing or not an Integer is ignored.
        if (position == null || !(position instanceof Integer)) {
            return;
        }
        cycleView.getViewPager().setCurrentItem((Integer) position);
    }

    private static void onAlbumClick(View v) {

    }

    private void onBackClick(View v) {
        toggleFullScreen();
    }

    private void onView360Click(View v) {
        // Needs the SKU for the model URL; without one the tap does nothing and sends no event.
        if (sku == null) {
            return;
        }
        trackTabEvent("360view");
        H5Activity.startH5Page((Activity) getContext(), sku.model3DUrl, false, true, false);
    }

    private void onCyclePageChanged(int position) {
        // Out-of-range indices are dropped before cycleEntities is read.
        if (position < 0 || position >= cycleEntities.size()) {
            return;
        }
        updatePageIndicator(position);
        CycleEntity cycle = cycleEntities.get(position);
        // 监听回调
        if (cyclePageChangeListener != null) {
            cyclePageChangeListener.onCyclePageSelected(cycle, position);
        }
        // Keeps the tab row in step with the page type: a video page selects the video tab, an
        // image or scene page the picture tab, and a review page the reviews tab. An event is
        // tracked only when the selected tab changes, so paging within one kind sends nothing.
        if (cycle.isVideoType() && videoTab != null && tabLayout.getSelectedTabPosition() != videoTab.getPosition()) {
            tabLayout.selectTab(videoTab);
            trackTabEvent("video");
        } else if ((cycle.isImageType() || cycle.isSpuSceneType()) && pictureTab != null && tabLayout.getSelectedTabPosition() != pictureTab.getPosition()) {
            tabLayout.selectTab(pictureTab);
            trackTabEvent("picture");
        } else if (cycle.isReviewsType() && reviewsTab != null && tabLayout.getSelectedTabPosition() != reviewsTab.getPosition()) {
            tabLayout.selectTab(reviewsTab);
            trackTabEvent("review");
        }
    }

    /**
     * The viewer index comes from the pager's current item rather than the clicked position. It is
     * reduced by one when page 0 is a video, so pages video, image, image with item 2 open the
     * viewer at 1. A tap on a video page in full screen is ignored, and every other case toggles
     * full screen.
     */
    private void onCyclePageClicked(int position) {
        // 当前非全屏状态，并且是图片，则打开图片预览
        if (!fullScreen && (cycleEntities.get(position).isImageType() || cycleEntities.get(position).isSpuSceneType()) && sku != null) {
            int currentItem = cycleView.getViewPager().getCurrentItem();
            if (cycleEntities.get(0).isVideoType()) {
                currentItem -= 1;
            }
            PictureViewerActivity.start((Activity) getContext(), sku.getSceneAndWindowPhoto(), currentItem);
        } else {
            if (fullScreen && cycleEntities.get(position).isVideoType()) {
                return;
            }
            toggleFullScreen();
        }
    }

    /**
     * Blank types are skipped; otherwise one click event is logged with the tab type and the
     * product id, or an empty id when there is no SKU.
     */
    private void trackTabEvent(String type) {
        if (TextUtils.isEmpty(type)) return;
        HashMap<String, String> map = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                .put("type", type)
                .put("spu", sku == null ? "" : sku.productId)
                .getParams();

        RmStoreStatisticsHelper.getInstance().onEvent("PDAlbumTabV2", "product_detail", map);
    }

    /**
     * An empty or null list only hides the carousel on a grey background and returns, leaving
     * pages and tabs from any earlier call in place.
     */
    public void bindAlbums(List<CycleEntity> cycleEntities, SpuEntity spuEntity, SkuEntity sku, boolean isVideo) {
        this.sku = sku;
        int len = cycleEntities == null ? 0 : cycleEntities.size();
        if (len == 0) {
            // 无图片时隐藏轮播并显示灰色背景
            cycleView.setVisibility(INVISIBLE);
            setBackgroundColor(getResources().getColor(com.rm.store.R.color.store_color_eeeeee));
            return;
        }
        setBackgroundColor(getResources().getColor(R.color.white));
        // Copied so appending the review page does not change the caller's list.
        List<CycleEntity> cycleEntityList = new ArrayList<>(cycleEntities);
        // 满足评论条件时(评论总数 > 评论数阈值 且 评论均分 > 评论均分阈值)，需添加评论
        int reviewPosition = -1;
        // A review page is appended at index len only when the SPU has album reviews, the SKU
        // allows them, and both the review count and the average score exceed the SKU limits; it
        // is an otherwise empty entity of type 99.
        if (spuEntity != null && sku != null && spuEntity.hasAlbumReviews() && sku.isShowReviews && spuEntity.reviewsScoreEntity.totalNum > sku.limitReviewsNum && spuEntity.reviewsScoreEntity.scoreAvg > sku.limitReviewsScore) {
            reviewPosition = len;
            CycleEntity reviewEntity = new CycleEntity();
            reviewEntity.type = 99;
            cycleEntityList.add(reviewEntity);
        }
        this.cycleEntities.clear();
        this.cycleEntities.addAll(cycleEntityList);
        int videoPosition = -1;
        int scenePosition = -1;
        int imagePosition = -1;
        // Scans only the caller's pages, not the appended review page, for the first video, the
        // first image or scene, and the first image page. For pages scene, video, image this gives
        // video 1, scene 0 and image 2.
        for (int i = 0; i < len; i++) {
            CycleEntity cycleEntity = this.cycleEntities.get(i);
            if (cycleEntity == null) {
                continue;
            }
            if (cycleEntity.isVideoType() && videoPosition < 0) {
                videoPosition = i;
            } else if (cycleEntity.isImageType() || cycleEntity.isSpuSceneType()) {
                if (scenePosition < 0) {
                    scenePosition = i;
                }
                if (cycleEntity.isImageType() && imagePosition < 0) {
                    imagePosition = i;
                }
            }
        }

        // Counts the review page too, so the counter can read 4/4 for three pages plus reviews.
        pageCount = cycleEntityList.size();
        tabLayout.removeAllTabs();
        if (videoPosition >= 0) {
            // The video tab stores -1 on its custom view, while the picture tab below jumps to the
            // first image or scene page and stores the first image page for scrollToSceneTab.
            videoTab = createAlbumTab(getResources().getString(com.rm.store.R.string.store_video), videoPosition, -1);
        }
        if (scenePosition >= 0) {
            pictureTab = createAlbumTab(getResources().getString(com.rm.store.R.string.store_picture), scenePosition, imagePosition);
        }
        if (reviewPosition >= 0) {
            reviewsTab = createAlbumTab(getResources().getString(com.rm.store.R.string.store_reviews), reviewPosition, -1);
        }

        boolean is360ViewButtonVisible = sku != null && !TextUtils.isEmpty(sku.model3DUrl);
        view360Button.setVisibility(is360ViewButtonVisible ? View.VISIBLE : View.GONE);

        // The navigation row appears only with two or more items, counting tabs plus the 3D
        // button; the counter layout is recomputed afterwards because its margin depends on this.
        navigationView.setVisibility(getNavigationChildCount() > 1 ? View.VISIBLE : View.GONE);
        updateIndicatorLayout(false);
        // 重置画面
        pauseVideo();
        cycleView.setVisibility(VISIBLE);

        // With isVideo true the carousel starts on page 0, whatever that page holds.
        int currentPosition = 0;
        if (!isVideo) {
            // When not starting on video the carousel opens on the first image page; if there is
            // none it opens on the first scene page, or else on page 0.
            currentPosition = imagePosition >= 0 ? imagePosition : Math.max(scenePosition, 0);
        }
        // 更新指示器
        pageIndicator.setText(String.format(pageIndicatorFormat, currentPosition + 1, pageCount));
        // 设置数据
        cycleView.setData(cycleEntityList, spuEntity, sku, navigationView.getVisibility() == View.VISIBLE, currentPosition);
        // The first branch whose page matches the start page selects that tab and sends one
        // tracking event for it.
        if (currentPosition == videoPosition && videoTab != null) {
            tabLayout.selectTab(videoTab);
            trackTabEvent("video");
        } else if (currentPosition == imagePosition && pictureTab != null) {
            tabLayout.selectTab(pictureTab);
            trackTabEvent("picture");
        } else if (currentPosition == reviewPosition && reviewsTab != null) {
            tabLayout.selectTab(reviewsTab);
            trackTabEvent("review");
        }
        cycleView.setItemBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Releases the player through the carousel's releaseVideo; stopVideo below only pauses it.
     */
    public void pauseVideo() {
        if (cycleView != null) {
            cycleView.releaseVideo();
        }
    }

    /**
     * A video start jumps to page 0; otherwise the pager goes to the first image page kept on the
     * picture tab's custom view.
     */
    public void scrollToSceneTab(boolean isVideo) {
        int len = cycleEntities == null ? 0 : cycleEntities.size();
        if (len == 0) {
            return;
        }
        if (isVideo) {
            cycleView.getViewPager().setCurrentItem(0);
        } else if (pictureTab != null && pictureTab.getCustomView() != null) {
            Object object = pictureTab.getCustomView().getTag();
            if (object == null || !(object instanceof Integer)) {
                return;
            }
            int pos = (int) object;
            // The stored value is -1 when there is no image page; that value and 0 both leave the
            // pager where it is.
            if (pos > 0 && pos < cycleEntities.size()) {
                cycleView.getViewPager().setCurrentItem(pos);
            }
        }
    }

    /**
     * Gives the number of items in the navigation row, counting each tab plus one for the 3D
     * button when the SKU has a model URL.
     */
    public int getNavigationChildCount() {
        // Tab 数量加上 360 按钮
        int count = tabLayout == null ? 0 : tabLayout.getTabCount();
        count += (sku != null && !TextUtils.isEmpty(sku.model3DUrl)) ? 1 : 0;
        return count;
    }

    /**
     * The index counts pages after a leading video, so with pages video, image, image an index of
     * 1 becomes item 2. Negative indices and ones past the end after the shift are ignored, and
     * the jump is not animated.
     */
    public void setCurrentPage(int index) {
        int len = cycleEntities == null ? 0 : cycleEntities.size();
        if (len == 0) {
            return;
        }
        if (index < 0) {
            return;
        }
        if (cycleEntities.get(0).isVideoType()) {
            index += 1;
        }
        if (index >= len) {
            return;
        }
        cycleView.getViewPager().setCurrentItem(index, false);
    }

    /**
     * Only leaves full screen; it goes through toggleFullScreen, so it has no effect while a
     * transition is running.
     */
    public void collapseFullScreen() {
        if (fullScreen) {
            toggleFullScreen();
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setOnCyclePageChangeListener(OnCyclePageChangeListener listener) {
        this.cyclePageChangeListener = listener;
    }

    /**
     * Pauses playback through the carousel without releasing the player.
     */
    public void stopVideo() {
        if (cycleView != null) {
            cycleView.pauseVideo();
        }
    }

    /**
     * Receives each newly shown page, including the appended review page, with its zero-based
     * index.
     */
    public interface OnCyclePageChangeListener {

        /**
         * 页面切换监听
         *
         * @param cycleBean cycleBean信息数据
         * @param pos       当前显示的位置
         */
        void onCyclePageSelected(CycleEntity cycleBean, int pos);
    }
}
