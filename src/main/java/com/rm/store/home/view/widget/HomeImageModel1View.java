/*
 * Builds a vertical home section: a fixed title TextView as the first child, followed by one image
 * card per content item. bindData clears old cards, hides the section when there is no content,
 * applies padding, background and title from the section config, then calls addItemView for each
 * item. Each card is a FrameLayout that stacks the image, a text overlay child view and a
 * HomeImageModel1ReserveView, all sized from the screen width. An image tap looks up its item in
 * contentList by index, logs a click event tagged by sourceType and opens the item's target page.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.R;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.home.model.entity.HomeItemContentEntity;
import com.rm.store.home.model.entity.HomeItemEntity;
import com.rm.store.home.model.entity.HomeItemUiConfigEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Title: HomeImageModel1View
 * <p>
 * Description: 首页上下列表自定义View
 * </p>
 */
public class HomeImageModel1View extends LinearLayout {
    //来源于首页
    public static final int SOURCE_HOME = 1;
    //来源于我的
    public static final int SOURCE_MINE = 2;


    /**
     * Always child 0; bindData removes only the views after it.
     */
    private TextView titleView;

    /**
     * Replaced on each bindData; onItemClick reads it by the index captured when the card was
     * built.
     */
    private List<HomeItemContentEntity> contentList = new ArrayList<>();

    /**
     * 首页的楼层位置
     */
    private int tabCodePosition;
    /**
     * 来源类型：SOURCE_HOME 或 SOURCE_MINE
     */
    private int sourceType;

    /**
     * Affects only the click event tag: any value other than SOURCE_MINE, including the unset 0,
     * logs with the home tag.
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public HomeImageModel1View(Context context) {
        this(context, null);
    }

    public HomeImageModel1View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeImageModel1View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout setup runs before the title is added so the title becomes child 0, which bindData
        // relies on.
        initLayout();
        initTitle();
    }

    private void initTitle() {
        titleView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_48));
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        titleView.setLayoutParams(layoutParams);
        titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(TextSizeConfig.titleTextSize);
        titleView.setTextColor(getResources().getColor(R.color.black));
        addView(titleView);
    }

    private void initLayout() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
    }

    private void onItemClick(int position, View view) {
        // position is the index captured in addItemView, so it matches contentList only while the
        // list from that same bindData is in place.
        HomeItemContentEntity homeItemContentEntity = contentList.get(position);
        if (homeItemContentEntity == null) {
            return;
        }
        String itemId = RmStoreActivityStartHelper.get().getLogTag(homeItemContentEntity.redirectType, homeItemContentEntity.resource);
        String pageTag = sourceType == SOURCE_MINE ? "mineActivityBannerV2" : "homeProductModel1V2";
        // The reported position is 1-based, so the first card logs 1.
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent(itemId, StoreUserSession.getInstance().isLoggedIn())
                .put("tabCodePosition", String.valueOf(tabCodePosition))
                .put("position", String.valueOf(position + 1))
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent(pageTag, "main", params);
        // Logging happens before the page start, and the context must be an Activity for the cast.
        RmStoreActivityStartHelper.get().start((Activity) getContext(), homeItemContentEntity.redirectType, homeItemContentEntity.resource, homeItemContentEntity.getExtra(), "homeProductModel1");
    }

    /**
     * create image item with text and reserve views
     */
    public void addItemView(HomeItemUiConfigEntity homeItemUiConfigEntity, HomeItemContentEntity contentEntity, int position, boolean isFromMine) {

        // Cards from the mine page use a fixed 16 dp side space; otherwise the section config's
        // horizontalSpace applies, with 8 dp when the config is missing.
        int horizontalSpace = DensityUtil.dp2px(isFromMine ? 16 : (homeItemUiConfigEntity == null ? 8 : homeItemUiConfigEntity.horizontalSpace));
        // Card width is the screen width less the space on both sides: a 1080 px screen with 24 px
        // space gives 1080 − 24 − 24 = 1032 px.
        int maxImageWidth = ScreenUtils.getScreenWidth() - horizontalSpace - horizontalSpace;
        // Unless both image dimensions are positive, a fixed height-to-width ratio is used; with
        // them, the height follows the image's own ratio.
        int maxImageWidthHeight = (int) (maxImageWidth * 0.40697673f);
        if (contentEntity.imageWidth > 0 && contentEntity.imageHeight > 0) {
            maxImageWidthHeight = (int) (maxImageWidth * (contentEntity.imageHeight / contentEntity.imageWidth));
        }

        FrameLayout frameLayout = new FrameLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(maxImageWidth, maxImageWidthHeight);
        layoutParams.leftMargin = horizontalSpace;
        layoutParams.rightMargin = horizontalSpace;
        frameLayout.setLayoutParams(layoutParams);
        addView(frameLayout);

        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // FIT_XY is used only when the card already follows the image's ratio; with the fixed
        // ratio, CENTER_CROP fills the card without distortion.
        if (contentEntity.imageWidth > 0 && contentEntity.imageHeight > 0) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoader2.getInstance().loadUrl(getContext(), contentEntity.image, imageView);
        // Only the image carries the item click; the overlays are added on top of it afterwards.
        imageView.setOnClickListener(v -> onItemClick(position, v));
        frameLayout.addView(imageView);

        HomeImageModel1ImageTextChildView childView = new HomeImageModel1ImageTextChildView(getContext());
        FrameLayout.LayoutParams childLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        childLayoutParams.leftMargin = padding;
        childLayoutParams.rightMargin = padding;
        childView.setLayoutParams(childLayoutParams);
        frameLayout.addView(childView);
        // The overlay receives the card width along with the entity.
        childView.bindData(contentEntity, maxImageWidth);

        HomeImageModel1ReserveView reserveView = new HomeImageModel1ReserveView(getContext());
        FrameLayout.LayoutParams reserveLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        reserveLayoutParams.leftMargin = padding;
        reserveLayoutParams.rightMargin = padding;
        // Layout params are set before bind because the reserve view repositions itself only when
        // params exist; the card width becomes its 360-based design width.
        reserveView.setLayoutParams(reserveLayoutParams);
        frameLayout.addView(reserveView);
        reserveView.bind(contentEntity, maxImageWidth);

    }

    /**
     * bind data
     */
    public void bindData(HomeItemEntity homeItemEntity, boolean isFromMine) {
        // Removing every child after the title stops rebinds from stacking cards, and it runs
        // before the early returns, so empty data also clears old cards.
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }
        // An empty content string, or an empty item list below, hides the whole section.
        if (homeItemEntity == null || TextUtils.isEmpty(homeItemEntity.content)) {
            setVisibility(GONE);
            return;
        }
        this.tabCodePosition = homeItemEntity.tabCodePosition;
        this.contentList = homeItemEntity.getHomeItemContentEntityList();
        if (contentList == null || contentList.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Bottom padding and background come from the section config, falling back to 8 dp and the
        // store_color_f9f9f9 resource; mine sections get no padding and a transparent background.
        setPadding(0, 0, 0, isFromMine ? 0 : DensityUtil.dp2px(homeItemEntity.common == null ? 8 : homeItemEntity.common.verticalSpace));
        setBackgroundColor(isFromMine ? getResources().getColor(R.color.transparent) : (homeItemEntity.common == null ?
                getResources().getColor(com.rm.store.R.color.store_color_f9f9f9) : Color.parseColor(homeItemEntity.common.getBackgroundWithF9())));
        // Without a title the title view is hidden and reset to black, empty text, so a reused
        // view does not keep the previous section's title.
        if (homeItemEntity.common == null || TextUtils.isEmpty(homeItemEntity.common.title)) {
            titleView.setVisibility(GONE);
            titleView.setTextColor(getResources().getColor(R.color.black));
            titleView.setText("");
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setGravity(homeItemEntity.common.isCenter() ? Gravity.CENTER | Gravity.CENTER_VERTICAL : Gravity.START | Gravity.CENTER_VERTICAL);
            titleView.setTextColor(Color.parseColor(homeItemEntity.common.getTitleColor()));
            titleView.setText(homeItemEntity.common.title);
        }

        // Only the section at position 0 posts the first item's brightBackground on the status bar
        // key.
        if (homeItemEntity.position == 0) {
            RxBus.getInstance().postKeyValue("store_home_status_bar_model_change", contentList.get(0).brightBackground);
        }

        // Each card gets its list index, which becomes its click position.
        for (int i = 0; i < contentList.size(); i++) {
            addItemView(homeItemEntity.common, contentList.get(i), i, isFromMine);
        }
    }

}
