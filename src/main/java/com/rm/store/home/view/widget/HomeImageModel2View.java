/*
 * Builds a home section that shows its items two per row under a fixed title. bindData parses the
 * section's JSON content into contentList and hides the section when fewer than two items result.
 * It then applies padding, background and title from the section config and adds one row per
 * consecutive pair through createRow. Each row holds two images from createImage, each half of the
 * screen width less the side spaces, and an image tap logs a click with the item's 1-based
 * position and opens the item's target page.
 */
package com.rm.store.home.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.network.JsonUtil2;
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
 * Title: HomeImageModel2View
 * <p>
 * Description: 首页左右列表自定义View
 * </p>
 */
public class HomeImageModel2View extends LinearLayout {

    /**
     * Always child 0; bindData removes only the rows after it.
     */
    private TextView titleView;

    /**
     * Replaced by the parsed list on each bindData; click handlers index into it.
     */
    private List<HomeItemContentEntity> contentList = new ArrayList<>();

    /**
     * 首页的楼层位置
     */
    private int tabCodePosition;

    public HomeImageModel2View(Context context) {
        this(context, null);
    }

    public HomeImageModel2View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeImageModel2View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout is set up before the title is added, so the title becomes child 0.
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
        // position is the index captured in createImage, so it matches only while the list from
        // that same bindData is in place.
        HomeItemContentEntity homeItemContentEntity = contentList.get(position);
        if (homeItemContentEntity == null) {
            return;
        }
        String itemId = RmStoreActivityStartHelper.get().getLogTag(homeItemContentEntity.redirectType, homeItemContentEntity.resource);
        // The reported position is 1-based.
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent(itemId, StoreUserSession.getInstance().isLoggedIn())
                .put("tabCodePosition", String.valueOf(tabCodePosition))
                .put("position", String.valueOf(position + 1))
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent("homeProductModel2V2", "main", params);
        // Needs an Activity context for the cast; logging runs before the start.
        RmStoreActivityStartHelper.get().start((Activity) getContext(), homeItemContentEntity.redirectType, homeItemContentEntity.resource, homeItemContentEntity.getExtra(), "homeProductModel2");
    }

    /**
     * create product row with the items at position and position + 1
     */
    public View createRow(HomeItemUiConfigEntity homeItemUiConfigEntity, int position) {
        // position + 1 must be a valid index; bindData calls this only for complete pairs.
        LinearLayout linearLayout = new LinearLayout(getContext());
        // The row's side margins use the same space as the width sum in createImage, so the two
        // images fill the row up to truncation.
        int horizontalSpace = DensityUtil.dp2px(homeItemUiConfigEntity == null ? 8 : homeItemUiConfigEntity.horizontalSpace);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = horizontalSpace;
        layoutParams.rightMargin = horizontalSpace;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.addView(createImage(homeItemUiConfigEntity, contentList.get(position), position));
        linearLayout.addView(createImage(homeItemUiConfigEntity, contentList.get(position + 1), position + 1));
        return linearLayout;
    }

    /**
     * create product view
     */
    public View createImage(HomeItemUiConfigEntity homeItemUiConfigEntity, HomeItemContentEntity contentEntity, int position) {
        ImageView imageView = new ImageView(getContext());
        // Each image takes half of the screen width minus both side spaces: a 1080 px screen with
        // 24 px space gives (1080 − 48) / 2 = 516 px.
        int width = (int) ((ScreenUtils.getScreenWidth() - DensityUtil.dp2px(homeItemUiConfigEntity == null ? 8 : homeItemUiConfigEntity.horizontalSpace) - DensityUtil.dp2px(homeItemUiConfigEntity == null ? 8 : homeItemUiConfigEntity.horizontalSpace)) / 2f);
        // The fixed ratio applies unless both image dimensions are positive; then the height
        // follows the item's own ratio.
        int height = (int) (width * 0.5813953f);
        if (contentEntity.imageWidth > 0 && contentEntity.imageHeight > 0) {
            height = (int) (width * (contentEntity.imageHeight / contentEntity.imageWidth));
        }
        // LinearLayout params, because the parent is the row built in createRow.
        imageView.setLayoutParams(new LayoutParams(width, height));
        // CENTER_CROP is used in both height cases.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader2.getInstance().loadUrl(getContext(), contentEntity.image, imageView);
        imageView.setOnClickListener(v -> onItemClick(position, v));
        return imageView;
    }

    /**
     * bind data
     */
    public void bindData(HomeItemEntity homeItemEntity) {
        // Rows are cleared before the early returns, so empty or invalid content also removes the
        // previous rows.
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }
        if (homeItemEntity == null || TextUtils.isEmpty(homeItemEntity.content)) {
            setVisibility(GONE);
            return;
        }

        this.tabCodePosition = homeItemEntity.tabCodePosition;
        // The content JSON is parsed on every bind; a null result or a single item hides the
        // section.
        this.contentList = JsonUtil2.fromJsonArray(homeItemEntity.content, HomeItemContentEntity.class);
        if (contentList == null || contentList.size() < 2) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // Without section config, bottom padding and background fall back to 8 dp and the
        // store_color_f9f9f9 resource.
        setPadding(0, 0, 0, DensityUtil.dp2px(homeItemEntity.common == null ? 8 : homeItemEntity.common.verticalSpace));
        setBackgroundColor(homeItemEntity.common == null ?
                getResources().getColor(com.rm.store.R.color.store_color_f9f9f9) : Color.parseColor(homeItemEntity.common.getBackgroundWithF9()));
        // A missing title hides the title view and resets its color and text so no earlier title
        // remains.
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
        int size = contentList.size();
        // Rows take items in pairs from index 0, so with an odd count the last item is never
        // shown: 5 items give rows (0,1) and (2,3).
        for (int i = 0; i < size; i += 2) {
            if (i + 1 < size) {
                addView(createRow(homeItemEntity.common, i));
            }
        }
    }
}
