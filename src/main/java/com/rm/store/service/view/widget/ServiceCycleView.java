/*
 * Shows a titled image carousel for a service module: a bold title row sits above a frame that
 * holds the auto-scrolling CycleView, with a dot indicator laid over its bottom centre. setData
 * copies the content items into contentList, sizes the pages from the first item's image and hands
 * a copy of the list to the carousel. When the carousel changes page, the dot selection moves with
 * it. When a page is clicked, its item is looked up in contentList to log a statistics event and
 * open the item's target, sending the user to login first if the item requires it.
 */
package com.rm.store.service.view.widget;

import android.app.Activity;
import android.content.Context;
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

import com.lanmenix.base.R;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.lanmenix.base.widget.cycleview.CycleView;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.home.view.widget.HomeCycleTransformer;
import com.rm.store.home.view.widget.HomeImageModel1ImageTextCycleView;
import com.rm.store.service.model.entity.ServiceItemContentEntity;
import com.rm.store.service.model.entity.ServiceItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务轮播View
 */
public class ServiceCycleView extends LinearLayout {
    private CycleView cycleView;
    private ServiceCycleDotView dotView;
    private FrameLayout cycleContainer;
    private TextView titleView;

    /**
     * Items behind the current carousel pages. Click handling indexes into this list by page
     * position, so it must stay in the same order as the list given to cycleView.
     */
    private List<ServiceItemContentEntity> contentList = new ArrayList<>();

    public ServiceCycleView(@NonNull Context context) {
        this(context, null);
    }

    public ServiceCycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceCycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The title is added before the carousel container, so it appears above the carousel in
        // this vertical layout.
        initLayout();
        initTitle();
        initCycleView();
    }

    /**
     * 隐藏轮播
     */
    private void hideCycle() {
        cycleView.stopCycle();
        cycleView.setVisibility(GONE);
        dotView.setVisibility(GONE);
    }

    private void initCycleView() {
        cycleContainer = new FrameLayout(getContext());
        LayoutParams containerParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerParam.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        containerParam.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        cycleContainer.setLayoutParams(containerParam);

        cycleView = new HomeImageModel1ImageTextCycleView(getContext());
        cycleView.getViewPager().setPageTransformer(false, new HomeCycleTransformer());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        cycleView.setLayoutParams(params);
        cycleView.setDefaultImg(com.rm.store.R.drawable.store_common_default_img_344x180);
        cycleView.setDelayMillis(3500);
        cycleView.setIsNeedCycle(true);
        // 设置滑动监听
        cycleView.setOnCyclePageChangeListener(position -> {
            onCyclePageChanged(position);
        });
        // 设置点击监听
        cycleView.setOnPageClickListener(position -> {
            onCyclePageClicked(position);
        });
        // The carousel is registered as a lifecycle observer only when the context is a
        // FragmentActivity; in any other context it is not tied to a lifecycle.
        if (getContext() instanceof FragmentActivity) {
            // 跟随 Activity 的生命周期
            ((FragmentActivity) getContext()).getLifecycle().addObserver(cycleView);
        }
        cycleContainer.addView(cycleView);

        // The dot indicator is added after the carousel in the same FrameLayout, so it draws on
        // top of the pages, 12dp above their bottom edge.
        dotView = new ServiceCycleDotView(getContext());
        FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lineParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        lineParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dotView.setLayoutParams(lineParams);
        cycleContainer.addView(dotView);

        addView(cycleContainer);
    }

    private void initTitle() {
        titleView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getResources()
                .getDimensionPixelOffset(R.dimen.dp_44));
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        titleView.setLayoutParams(params);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(TextSizeConfig.TITLE_TEXT_SIZE);
        titleView.setTextColor(getResources().getColor(R.color.color_000000));
        addView(titleView);
    }

    private void initLayout() {
        // 添加的容器属于垂直的LinearLayout
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
    }

    /**
     * 切换页面时才需要通知外层切换角标下标
     *
     * @param position 位置
     */
    private void onCyclePageChanged(int position) {
        dotView.setSelectedPosition(position);
    }

    private void onCyclePageClicked(int position) {
        // position is the carousel's page index and is used directly as an index into contentList.
        // The logged position is 1-based, so the first page reports 1.
        ServiceItemContentEntity contentEntity = contentList.get(position);
        if (contentEntity == null) {
            return;
        }
        String tabType = RmStoreActivityStartHelper.get().getLogTag(contentEntity.redirectType, contentEntity
                .resource);
        // 埋点
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent(tabType, StoreUserSession
                .getInstance().isLoggedIn()).put("position", String.valueOf(position + 1)).build();
        RmStoreStatisticsHelper.getInstance().onEvent("serviceImageCycleV2", "service", params);
        // Items flagged with loginStatus need a signed-in user: a guest is sent to login, and the
        // item's own target is not opened.
        if (contentEntity.loginStatus) {
            if (!StoreUserSession.getInstance().isLoggedIn()) {
                RmStoreActivityStartHelper.get().startLogin((Activity) getContext());
                return;
            }
        }
        RmStoreActivityStartHelper.get().start((Activity) getContext(), contentEntity.redirectType,
                contentEntity.resource, contentEntity.getExtra(), "");
    }

    /**
     * 设置数据
     *
     * @param entity 实体
     */
    public void setData(ServiceItemEntity entity) {
        // Missing or empty content stops and hides the carousel, then hides the whole view.
        if (entity == null || entity.contentList == null || entity.contentList.size() == 0) {
            hideCycle();
            setVisibility(View.GONE);
            return;
        }
        // A module switched off through moduleStatus is hidden even if it has content; a null
        // commonEntity counts as enabled.
        if(entity.commonEntity != null && !entity.commonEntity.moduleStatus){
            setVisibility(View.GONE);
            return;
        }
        setVisibility(VISIBLE);
        // contentList is refilled in place rather than replaced, so the click listener reads the
        // latest items.
        contentList.clear();
        contentList.addAll(entity.contentList);
        if (entity.commonEntity == null || TextUtils.isEmpty(entity.commonEntity.title)) {
            titleView.setVisibility(View.GONE);
            titleView.setText("");
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(entity.commonEntity.title);
        }
        // Every page uses one size taken from the first item's image. The width is the screen
        // width minus 32dp for the 16dp margin on each side. The height is that width times the
        // height-to-width ratio that ImageInfo reports. For example, a width of 1000 px and a
        // ratio of 0.39 give pages 390 px tall.
        CycleEntity cycleEntity = contentList.get(0);
        int cycleViewWidth = ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen
                .dp_32);
        ImageInfo imageInfo = new ImageInfo(cycleEntity.image);
        int cycleViewHeight = (int) ((imageInfo.getHeight(128F) / imageInfo.getWidth(328F)) *
                cycleViewWidth);
        cycleView.setVisibility(VISIBLE);
        cycleView.setItemSize(cycleViewWidth, cycleViewHeight);
        // The carousel gets its own copy of the list, so a later clear() of contentList in setData
        // does not change the list it holds.
        cycleView.setData(new ArrayList<>(contentList));
        // A single item needs no indicator, so the dots appear only from two items up. The count
        // is still set, so the row matches the pages.
        dotView.setVisibility((contentList == null ? 0 : contentList.size()) > 1 ? VISIBLE : GONE);
        dotView.setCount(contentList != null ? contentList.size() : 0);
    }


}
