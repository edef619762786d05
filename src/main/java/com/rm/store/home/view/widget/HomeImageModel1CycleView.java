/*
 * Builds a vertical block with a title row above a framed carousel, with a dot indicator drawn
 * over the carousel's bottom edge, and fills it from a home item entity. The constructor creates
 * every child view once. bindData then reads the entity's content list and UI config to set
 * margins, colours, the title and the page size, and hands a copy of the list to the carousel.
 * Page changes move the selected dot and, for the item at position 0, post that page's
 * brightBackground flag on the RxBus status bar key. Page clicks log a statistics event and then
 * start the page's redirect. setSourceType acts after construction, because the constructor
 * installs the page transformer while sourceType still has its default.
 */
package com.rm.store.home.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.entity.RmStoreCommonJumpEntity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.home.model.entity.HomeItemContentEntity;
import com.rm.store.home.model.entity.HomeItemEntity;
import com.rm.store.home.model.entity.HomeItemUiConfigEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc   : 首页模块子布局->模块1轮播View
 */
public class HomeImageModel1CycleView extends LinearLayout {
    /**
     * Values for setSourceType. SOURCE_MINE_ACTIVITY changes the click event name, and any value
     * other than SOURCE_HOME removes the page scaling transformer.
     */
    public static final int SOURCE_HOME = 1;
    public static final int SOURCE_MINE_ACTIVITY = 2;

    /**
     * Last entity passed to bindData, possibly null; onCyclePageChanged reads its position to
     * decide whether to post status bar changes.
     */
    private HomeItemEntity homeItemEntity;
    private FrameLayout cycleContainer;
    private HomeImageModel1ImageTextCycleView cycleView;
    private HomeCycleDotView dotView;
    /**
     * Copied from the entity in bindData and sent with click statistics under the key
     * tabCodePosition.
     */
    private int tabCodePosition;
    /**
     * Pages currently bound, indexed by carousel position in both the page change and click
     * handlers. The carousel gets its own copy of this list in bindData.
     */
    private List<HomeItemContentEntity> contentList = new ArrayList<>();
    private int sourceType = SOURCE_HOME;
    private TextView titleView;

    public HomeImageModel1CycleView(@NonNull Context context) {
        this(context, null);
    }

    public HomeImageModel1CycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are added title first, then the carousel container, which fixes their vertical
     * order in this LinearLayout.
     */
    public HomeImageModel1CycleView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRootLayout();
        initTitleView();
        initCycleView();
    }

    /**
     * 初始化根部局
     */
    private void initRootLayout() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Vertical so the title row sits above the carousel container.
        setOrientation(VERTICAL);
    }

    private void initTitleView() {
        titleView = new TextView(getContext());
        // Fixed 48dp title row with 16dp side margins; bindData hides it when the config has no
        // title.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48));
        params.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
        params.rightMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
        titleView.setLayoutParams(params);
        titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(TextSizeConfig.TITLE_TEXT_SIZE);
        titleView.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
        addView(titleView);
    }

    /**
     * 初始化包含轮播的view
     */
    private void initCycleView() {
        cycleContainer = new FrameLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cycleContainer.setLayoutParams(lp);
        cycleView = new HomeImageModel1ImageTextCycleView(getContext());
        // 首页模块1也有缩放动画
        if (sourceType == SOURCE_HOME) {
            cycleView.getViewPager().setPageTransformer(false, new HomeCycleTransformer());
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cycleView.setLayoutParams(params);
        cycleView.setDefaultImg(R.drawable.store_common_default_img_344x180);
        // Auto-advance every 3500 ms, with looping enabled.
        cycleView.setDelayMillis(3500);
        cycleView.setIsNeedCycle(true);
        cycleView.setOnCyclePageChangeListener(this::onCyclePageChanged);
        cycleView.setOnPageClickListener(this::onBannerClicked);
        // The carousel observes the host's lifecycle only when the Context is a FragmentActivity;
        // with any other Context no observer is added.
        if (getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).getLifecycle().addObserver(cycleView);
        }
        cycleContainer.addView(cycleView);
        // The dots are added after the carousel so they draw on top of it, centred at the bottom
        // 11dp above the edge.
        dotView = new HomeCycleDotView(getContext());
        FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        dotLp.bottomMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_11);
        dotLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dotView.setLayoutParams(dotLp);
        cycleContainer.addView(dotView);
        addView(cycleContainer);
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
        // Only clears the transformer; passing SOURCE_HOME again does not reinstall it.
        if (sourceType != SOURCE_HOME) {
            cycleView.getViewPager().setPageTransformer(false, null);
        }
    }

    /**
     * 轮播页面选择改变
     *
     * @param position position
     */
    private void onCyclePageChanged(int position) {
        // The dot moves on every page change; the status bar post below is limited to the first
        // home module.
        dotView.selectDot(position);
        // 首页第一个模块需要通知状态栏style变化
        if (homeItemEntity != null && homeItemEntity.position == 0) {
            int contentListSize = contentList == null ? 0 : contentList.size();
            // Positions outside the current list post nothing, e.g. position 3 with three pages.
            if (position >= 0 && position < contentListSize) {
                RxBus.getInstance().postKeyValue("store_home_status_bar_model_change",
                        contentList.get(position).brightBackground);
            }
        }
    }

    private void onBannerClicked(int position) {
        // Looks up the tapped page by its carousel position. A null entry ends the click without
        // logging or navigation.
        RmStoreCommonJumpEntity item = contentList.get(position);
        if (item == null) {
            return;
        }
        String tag = RmStoreActivityStartHelper.get().getLogTag(item.redirectType, item.resource);
        // Pages inside the mine activity log under their own event name; every other source uses
        // the home module name.
        String eventName = sourceType == SOURCE_MINE_ACTIVITY ? "mineActivityBannerV2" : "homeProductModel1V2";
        HashMap<String, String> map = StatisticsParamsBuilder.getInstance().buildClickEvent(tag, StoreUserSession.getInstance().isLoggedIn())
                .put("tabCodePosition", String.valueOf(tabCodePosition))
                .put("position", String.valueOf(position + 1))
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent(
                eventName,
                "main", map);
        // Navigation runs after the event is logged and uses the page's redirect type, resource
        // and extra.
        RmStoreActivityStartHelper.get().start((Activity) getContext(), item.redirectType,
                item.resource, item.getExtra(), "homeProductModel1");
    }

    /**
     * 绑定数据
     *
     * @param itemEntity itemEntity
     * @param isMe       是否是我的页面使用
     */
    public void bindData(HomeItemEntity itemEntity, boolean isMe) {
        // Stored before the checks so that later page changes see the latest entity, even a null
        // one.
        this.homeItemEntity = itemEntity;
        // A null entity or empty content stops cycling and hides this view entirely.
        if (itemEntity == null || TextUtils.isEmpty(itemEntity.content)) {
            hideContent();
            setVisibility(GONE);
            return;
        }
        tabCodePosition = itemEntity.tabCodePosition;
        contentList = itemEntity.getHomeItemContentEntityList();
        // A list that is null or has no elements is treated the same as empty content.
        if (contentList == null || contentList.size() == 0) {
            hideContent();
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // 水平margin
        float margins;
        // Horizontal margin in dp: 16 on the mine page, otherwise the config's horizontalSpace, or
        // 8 when there is no config.
        if (isMe) {
            margins = 16f;
        } else {
            margins = itemEntity.common == null ? 8f : itemEntity.common.horizontalSpace;
        }
        int leftOrRightMargin = DensityUtil.dp2px(margins);
        // 垂直margin
        int bottomMargin = isMe ? 0 : DensityUtil.dp2px(itemEntity.common == null ? 8f
                : itemEntity.common.verticalSpace);
        setPadding(0, 0, 0, bottomMargin);
        // root背景颜色
        int rootBackgroundColor = isMe ? getResources().getColor(com.lanmenix.base.R.color.transparent) :
                itemEntity.common == null ? getResources().getColor(R.color.store_color_f9f9f9) :
                        Color.parseColor(itemEntity.common.getBackgroundWithF9());
        setBackgroundColor(rootBackgroundColor);
        // 轮播控件左右邻边距
        ViewGroup.LayoutParams cycleParams = cycleContainer.getLayoutParams();
        if (cycleParams != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) cycleParams;
            marginLayoutParams.leftMargin = leftOrRightMargin;
            marginLayoutParams.rightMargin = leftOrRightMargin;
        }
        HomeItemUiConfigEntity common = itemEntity.common;
        int backgroundColor = common == null ? getResources().getColor(R.color.store_color_f9f9f9) :
                Color.parseColor(common.getBackgroundWithF9());
        cycleContainer.setBackgroundColor(backgroundColor);
        // The carousel item background is set only outside the mine page; there the container
        // colour alone changes.
        if (!isMe) {
            cycleView.setItemBackgroundColor(backgroundColor);
        }

        // A title shows only when the config exists and has text; otherwise the row is hidden and
        // reset to black and empty.
        if (itemEntity.common != null && !TextUtils.isEmpty(itemEntity.common.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setTextColor(Color.parseColor(itemEntity.common.getTitleColor()));
            titleView.setGravity((itemEntity.common.isCenter() ? Gravity.CENTER : Gravity.START) | Gravity.CENTER_VERTICAL);
            titleView.setText(itemEntity.common.title);
        } else {
            titleView.setVisibility(View.GONE);
            titleView.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
            titleView.setText("");
        }
        // Page width is the screen width minus both side margins, e.g. a 1080 px screen with 24 px
        // margins gives 1032.
        int width = ScreenUtils.getScreenWidth() - 2 * leftOrRightMargin;
        int height;
        HomeItemContentEntity first = contentList.get(0);
        // Height keeps the first image's aspect ratio, e.g. 750x300 at width 1032 gives 412, and
        // every page uses this one size. Without a valid size a fixed ratio applies, e.g. width
        // 1000 gives 406.
        if (first.imageWidth > 0 && first.imageHeight > 0) {
            float imageWidth = first.imageWidth;
            height = (int) ((first.imageHeight / imageWidth) * width);
        } else {
            height = (int) (0.40697674418604651162790697674419f * width);
        }
        // Posts the first page's flag right away, so the status bar matches before any page change
        // arrives.
        if (itemEntity.position == 0) {
            RxBus.getInstance().postKeyValue("store_home_status_bar_model_change",
                    contentList.get(0).brightBackground);
        }
        cycleView.setVisibility(VISIBLE);
        cycleView.setItemSize(width, height);
        cycleView.setData(new ArrayList<>(contentList));
        // Dots show only when there is more than one page.
        dotView.setVisibility((contentList == null ? 0 : contentList.size()) > 1 ? VISIBLE : GONE);
        dotView.setDotCount(contentList == null ? 0 : contentList.size());
    }

    private void hideContent() {
        // Stops auto-advance as well as hiding, so a hidden module does not keep cycling.
        cycleView.stopCycle();
        cycleView.setVisibility(GONE);
        dotView.setVisibility(GONE);
    }
}
