/*
 * A full-width image carousel with a row of dots centered near its bottom. bindData parses the
 * item's JSON content into a list, hides both children when it is empty, and otherwise hands the
 * list to the CycleView and sizes the dots to match. Page changes select the matching dot and, for
 * the item at home position 0, post the slide's brightBackground on the RxBus key
 * "store_home_status_bar_model_change". A click logs a statistics event with a 1-based position
 * and opens the slide's redirect target.
 */
package com.rm.store.home.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.cycleview.CycleView;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.entity.RmStoreCommonJumpEntity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.home.model.entity.HomeItemContentEntity;
import com.rm.store.home.model.entity.HomeItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc   : 首页轮播图
 */
public class HomeCycleView extends FrameLayout {
    private CycleView cycleView;
    private HomeCycleDotView dotView;

    /**
     * Last bound item, kept even when null; its position decides whether page changes post status
     * bar updates.
     */
    private HomeItemEntity entity;
    /**
     * Parsed slides, indexed like the CycleView pages and the dots; replaced on each successful
     * parse.
     */
    private List<HomeItemContentEntity> contentList = new ArrayList<>();

    public HomeCycleView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HomeCycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeCycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Stops auto-cycling as well as hiding the carousel and the dots.
     */
    private void hideCycle() {
        cycleView.stopCycle();
        cycleView.setVisibility(GONE);
        dotView.setVisibility(GONE);
    }

    private void initView() {
        setupLayoutParams();
        setupCycleView();
    }

    /**
     * Builds both children in order, so the dot row, added last, draws above the pages.
     */
    private void setupCycleView() {
        cycleView = new CycleView(getContext());
        // The false argument keeps the ViewPager's normal child drawing order.
        cycleView.getViewPager().setPageTransformer(false, new HomeCycleTransformer());
        FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The item size set next is the screen width by about 220/360 of it, e.g. about 660 px
        // high on a 1080 px wide screen, truncated by the int cast.
        cycleView.setLayoutParams(layoutParams);
        // 宽高比 360:220
        cycleView.setItemSize(ScreenUtils.getScreenWidth(), (int) (ScreenUtils.getScreenWidth() * 0.6111111f));
        cycleView.setDefaultImg(R.drawable.store_common_default_img_360x220);
        cycleView.setItemBackgroundColor(getResources().getColor(R.color.store_color_f9f9f9));
        // Auto-cycling is turned on with a 3500 ms delay setting.
        cycleView.setDelayMillis(3500);
        cycleView.setIsNeedCycle(true);
        cycleView.setOnCyclePageChangeListener(this::onPageChanged);
        cycleView.setOnPageClickListener(this::onPageClick);
        // The CycleView observes the lifecycle only when the context is a FragmentActivity; other
        // hosts register nothing.
        if (getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).getLifecycle().addObserver(cycleView);
        }
        addView(cycleView);
        dotView = new HomeCycleDotView(getContext());
        FrameLayout.LayoutParams dotViewParams =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Dots sit dp_10 above the bottom edge, centered horizontally.
        dotViewParams.bottomMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_10);
        dotViewParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        dotView.setLayoutParams(dotViewParams);
        addView(dotView);
    }

    /**
     * Reuses existing layout params if present, otherwise creates new ones; either way width
     * matches the parent and height wraps.
     */
    private void setupLayoutParams() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (null == layoutParams) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * The dot is selected for every page; the status bar value is posted only for valid indexes,
     * e.g. with 3 slides a position of 3 posts nothing.
     */
    private void onPageChanged(int position) {
        dotView.selectDot(position);
        if (entity != null && entity.position == 0) {
            int contentSize = contentList == null ? 0 : contentList.size();
            if (position >= 0 && position < contentSize) {
                RxBus.getInstance().postKeyValue("store_home_status_bar_model_change",
                    contentList.get(position).brightBackground);
            }
        }
    }

    /**
     * Logs the click with position + 1 (page 0 logs "1"), then starts the item's redirect; the
     * context is cast to Activity, so the view must sit in an Activity.
     */
    private void onPageClick(int position) {
        RmStoreCommonJumpEntity itemEntity = contentList.get(position);
        if (itemEntity == null) {
            return;
        }
        // The log tag is derived from the slide's redirect type and resource, along with the login
        // state.
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent(RmStoreActivityStartHelper.get().getLogTag(itemEntity.redirectType, itemEntity.resource), StoreUserSession.getInstance().isLoggedIn())
                .put("position", String.valueOf(position + 1)).build();
        RmStoreStatisticsHelper.getInstance().onEvent("homeTopBannerV2", "main", params);
        RmStoreActivityStartHelper.get()
                .start((Activity) getContext(), itemEntity.redirectType, itemEntity.resource,
                        itemEntity.getExtra(), "homeTopBanner");
    }

    /**
     * Entry point for new data; stores the entity first so page callbacks see it even if the
     * carousel is then hidden.
     */
    public void bindData(HomeItemEntity entity) {
        this.entity = entity;
        // A null item or empty content hides the carousel without parsing.
        if (entity == null || TextUtils.isEmpty(entity.content)) {
            hideCycle();
            return;
        }
        // A null or empty parse result hides the carousel the same way.
        contentList = JsonUtil2.fromJsonArray(entity.content, HomeItemContentEntity.class);
        if (contentList == null || contentList.size() == 0) {
            hideCycle();
            return;
        }
        // Posts the first slide's value right away instead of waiting for a page change.
        if (entity.position == 0) {
            RxBus.getInstance().postKeyValue("store_home_status_bar_model_change",
                contentList.get(0).brightBackground);
        }
        cycleView.setVisibility(VISIBLE);
        // The CycleView receives a new list, separate from contentList.
        cycleView.setData(new ArrayList<>(contentList));
        // Dot count equals the slide count; an unchanged count keeps the current dots.
        dotView.setDotCount(contentList != null ? contentList.size() : 0);
    }
}
