/*
 * Renders a home-page module as a vertical stack: an optional bold title above a frame in which an
 * auto-advancing CycleView carousel is overlaid by a dot indicator. The constructor builds both
 * children once. bindData parses the item's JSON content into the shared items list, sizes every
 * page from the first item, gives the carousel a copy of the list and sets the dot count. Page
 * changes move the selected dot, and page clicks look the item up in items, log a 1-based position
 * and start the item's redirect.
 */
package com.rm.store.home.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.widget.cycleview.CycleView;
import com.rm.store.R;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.home.model.entity.HomeItemContentEntity;
import com.rm.store.home.model.entity.HomeItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 轮播图模块型
 */
public class HomeProductModel1CycleView extends LinearLayout {
    private CycleView cycleView;
    private HomeCycleDotView dotIndicator;
    private TextView titleView;

    /**
     * Starts empty and is replaced by each bind that gets past the content check; the page-click
     * listener reads it at click time, so positions index the list most recently bound.
     */
    private List<HomeItemContentEntity> items = new ArrayList<>();

    public HomeProductModel1CycleView(@NonNull Context context) {
        this(context, null);
    }

    public HomeProductModel1CycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The title is added before the carousel frame, so it sits on top in this vertical layout.
     */
    public HomeProductModel1CycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        initTitleView();
        initCycleView();
    }

    /**
     * 初始化当前的布局
     */
    private void initLayout() {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_8));
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 初始化标题view
     */
    private void initTitleView() {
        titleView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelOffset(R.dimen.dp_48));
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        titleView.setLayoutParams(layoutParams);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(TextSizeConfig.TITLE);
        titleView.setTextColor(getResources().getColor(R.color.color_000000));
        addView(titleView);
    }

    /**
     * 初始化轮播view
     */
    private void initCycleView() {
        FrameLayout rootLayout = new FrameLayout(getContext());
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        cycleView = new CycleView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        cycleView.setLayoutParams(layoutParams);
        cycleView.setDefaultImg(R.drawable.store_common_default_img_344x180);
        cycleView.setDelayMillis(3500);
        cycleView.setIsNeedCycle(true);
        // The lambda reads dotIndicator only when a page changes, and the field is assigned
        // further down before that can happen.
        cycleView.setOnCyclePageChangeListener(position -> dotIndicator.selectDot(position));
        cycleView.setOnPageClickListener(position -> {
            // The position indexes items, which must still match the pages passed to setData; a
            // null element is ignored.
            HomeItemContentEntity itemEntity = items.get(position);
            if (itemEntity == null) {
                return;
            }
            // 埋点统计
            HashMap<String, String> params = new HashMap<>();
            // Positions are logged 1-based, so page 0 reports "1".
            params.put("position", String.valueOf(position + 1));
            RmStoreStatisticsHelper.getInstance().onEvent("homeProductModel1V2", "home", params);
            // The cast requires the view's context to be an Activity.
            RmStoreActivityStartHelper.get().start((Activity) getContext(), itemEntity.redirectType, itemEntity.resource, itemEntity.defaultSkuId, "homeProductModel1");

        });

        // Only a FragmentActivity host registers the carousel as a lifecycle observer; with any
        // other context it is not tied to the activity lifecycle.
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            activity.getLifecycle().addObserver(cycleView);
        }

        rootLayout.addView(cycleView);

        // 创建dotIndicator
        dotIndicator = new HomeCycleDotView(getContext());
        FrameLayout.LayoutParams dotIndicatorParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        dotIndicatorParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_11);
        // Overlaid on the carousel inside the FrameLayout, centered horizontally and 11dp above
        // its bottom edge.
        dotIndicatorParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        dotIndicator.setLayoutParams(dotIndicatorParams);
        rootLayout.addView(dotIndicator);

        addView(rootLayout);
    }

    /**
     * 绑定数据
     */
    public void bindData(HomeItemEntity itemEntity) {
        // Missing or empty content stops the carousel and collapses the whole module.
        if (itemEntity == null || TextUtils.isEmpty(itemEntity.content)) {
            hideCycleView();
            setVisibility(View.GONE);
            return;
        }
        items = JsonUtil2.fromJsonArray(itemEntity.content, HomeItemContentEntity.class);
        // A parse that yields null or an empty list is handled the same as missing content.
        if (items == null || items.size() == 0) {
            hideCycleView();
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Without common settings the background is the f4f4f4 color resource; otherwise the
        // getBackgroundWithF4 string is parsed, and Color.parseColor throws on a malformed value.
        setBackgroundColor(itemEntity.common == null ? getResources().getColor(R.color.color_f4f4f4) : Color.parseColor(itemEntity.common.getBackgroundWithF4()));
        // The title is cleared and reset to black when absent, so a rebound view keeps no earlier
        // title or color.
        if (itemEntity.common == null || TextUtils.isEmpty(itemEntity.common.title)) {
            titleView.setVisibility(View.GONE);
            titleView.setTextColor(getResources().getColor(R.color.color_000000));
            titleView.setText("");
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setTextColor(Color.parseColor(itemEntity.common.getTitleColor()));
            titleView.setText(itemEntity.common.title);
        }
        // 图片宽度
        int imageWidth = ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_8) * 2;
        // 图片高度
        int imageHeight;

        // Only the first item's declared size sets the height for every page; unless both
        // dimensions are positive the fixed ratio is used, e.g. 1048 * 0.40697673 gives 426.
        HomeItemContentEntity itemContentEntity = items.get(0);
        if (itemContentEntity.imageWidth > 0 && itemContentEntity.imageHeight > 0) {
            imageHeight = (int) (imageWidth * (itemContentEntity.imageHeight / itemContentEntity.imageWidth));
        } else {
            imageHeight = (int) (imageWidth * 0.40697673F);
        }
        // Shown again here because an earlier empty bind may have hidden it through hideCycleView.
        cycleView.setVisibility(View.VISIBLE);
        cycleView.setItemSize(imageWidth, imageHeight);
        // The carousel gets its own copy of the list, while items stays referenced for click
        // lookups.
        cycleView.setData(new ArrayList<>(items));
        dotIndicator.setDotCount(items != null ? items.size() : 0);
    }

    /**
     * 隐藏轮播图
     */
    private void hideCycleView() {
        cycleView.stopCycle();
        cycleView.setVisibility(View.GONE);
        dotIndicator.setVisibility(View.GONE);
    }
}
