/*
 * Shows a titled block of product images four to a row, built from a JSON array string. setData
 * removes earlier rows, parses the content into itemList and hides the block below four items. It
 * then styles spacing, background and title from the common config and adds one row per full group
 * of four. createRow places four images from createImage, each sized to a quarter of the usable
 * width. Each image's click handler reads itemList by index, so the handlers depend on the list
 * that built the rows.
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
import com.rm.store.common.entity.RmStoreCommonJumpEntity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.home.model.entity.HomeItemContentEntity;
import com.rm.store.home.model.entity.HomeItemEntity;
import com.rm.store.home.model.entity.HomeItemUiConfigEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeImageModel4View extends LinearLayout {

    /**
     * Replaced on each setData that has content. Click handlers index into it, so it must stay in
     * step with the rows on screen.
     */
    private List<HomeItemContentEntity> itemList = new ArrayList<>();

    private TextView titleView;

    /**
     * Sent with every click event; it keeps its last value when a later setData hides the block
     * for empty content.
     */
    private int tabCodePosition;

    public HomeImageModel4View(Context context) {
        this(context, null);
    }

    public HomeImageModel4View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeImageModel4View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout();
        // The title is created here as child 0 and survives every rebuild, because setData only
        // removes children from index 1 onward.
        initTitleView();
    }

    private void initTitleView() {
        titleView = new TextView(getContext());
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_48));
        titleLayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        titleLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        titleView.setLayoutParams(titleLayoutParams);
        titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(TextSizeConfig.TITLE_SIZE);
        titleView.setTextColor(getResources().getColor(R.color.black));
        addView(titleView);
    }

    private void initLayout() {
        setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
    }

    private void onItemClick(int position, View v) {
        // A null element in the parsed list makes the click a no-op.
        RmStoreCommonJumpEntity entity = itemList.get(position);
        if (entity == null) {
            return;
        }

        String logTag = RmStoreActivityStartHelper.get().getLogTag(entity.redirectType, entity.resource);
        // Positions are logged 1-based, so the last image of the first row reports "4".
        HashMap<String, String> statisticsParams = StatisticsParamsBuilder.getInstance().buildClickEvent(logTag, StoreUserSession.getInstance().isLoggedIn())
                .put("tabCodePosition", String.valueOf(tabCodePosition))
                .put("position", String.valueOf(position + 1))
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent("homeProductModel4V2", "main", statisticsParams);
        // Requires an Activity context; otherwise the cast throws ClassCastException.
        RmStoreActivityStartHelper.get().start((Activity) getContext(), entity.redirectType, entity.resource, entity.getExtra(), "homeProductModel3");
    }

    /**
     * Requires startIndex + 3 to be a valid index, which setData checks first. The row margins
     * equal the spacing that createImage subtracts, so four images fill the row.
     */
    public View createRow(HomeItemUiConfigEntity itemUiConfig, int startIndex) {
        LinearLayout rowLayout = new LinearLayout(getContext());
        int horizontalMargin = DensityUtil.dpToPx(itemUiConfig == null ? 8f : itemUiConfig.horizontalSpace);
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowLayoutParams.leftMargin = horizontalMargin;
        rowLayoutParams.rightMargin = horizontalMargin;
        rowLayout.setLayoutParams(rowLayoutParams);
        rowLayout.addView(createImage(itemUiConfig, itemList.get(startIndex), startIndex));
        rowLayout.addView(createImage(itemUiConfig, itemList.get(startIndex + 1), startIndex + 1));
        rowLayout.addView(createImage(itemUiConfig, itemList.get(startIndex + 2), startIndex + 2));
        rowLayout.addView(createImage(itemUiConfig, itemList.get(startIndex + 3), startIndex + 3));

        return rowLayout;
    }

    public View createImage(HomeItemUiConfigEntity itemUiConfig, HomeItemContentEntity itemContent, int position) {
        ImageView ivCover = new ImageView(getContext());
        int horizontalMargin = DensityUtil.dpToPx(itemUiConfig == null ? 8f : itemUiConfig.horizontalSpace);
        int horizontalPadding = DensityUtil.dpToPx(itemUiConfig == null ? 8f : itemUiConfig.horizontalSpace);
        // For example, if each spacing is 24 px on a 1080 px screen, the width is (1080 - 48) / 4
        // = 258 px.
        int imageWidth = (int) ((ScreenUtils.getScreenWidth() - horizontalMargin - horizontalPadding) / 4f);

        LayoutParams ivCoverLayoutParams = new LayoutParams(imageWidth, imageWidth);
        // Known image sizes set the height by their ratio. Without them, the fallback makes a
        // square, 258 × 258 px in the example above.
        if (itemContent.imageWidth > 0 && itemContent.imageHeight > 0) {
            ivCoverLayoutParams.height = (int) (imageWidth * (itemContent.imageHeight / itemContent.imageWidth));
        } else {
            ivCoverLayoutParams.height = imageWidth;
        }
        ivCover.setLayoutParams(ivCoverLayoutParams);
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader2.getInstance().loadUrl(getContext(), itemContent.image, ivCover);
        // The index is captured per image, so each listener opens the item it shows.
        ivCover.setOnClickListener(v -> onItemClick(position, v));
        return ivCover;
    }

    public void setData(HomeItemEntity data) {
        if (getChildCount() > 1) {
            // Stale rows go before the early returns, so a hidden block holds no images from
            // earlier data.
            removeViews(1, getChildCount() - 1);
        }

        if (data == null || TextUtils.isEmpty(data.content)) {
            setVisibility(GONE);
            return;
        }

        tabCodePosition = data.tabCodePosition;
        itemList = JsonUtil2.fromJsonArray(data.content, HomeItemContentEntity.class);

        // Fewer than four items cannot fill one row, so the block is hidden.
        if (itemList == null || itemList.size() < 4) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setPadding(0, 0, 0, DensityUtil.dpToPx(data.common == null ? 8f : data.common.verticalSpace));
        // With no common config, the f9f9f9 store colour and 8 dp of spacing apply.
        // Color.parseColor throws if the config returns an unparseable string.
        setBackgroundColor(data.common == null ? getResources().getColor(com.rm.store.R.color.store_color_f9f9f9) : Color.parseColor(data.common.getBackgroundWithF9()));

        // Colour and text are reset when there is no title, so a reused view never keeps the
        // previous title.
        if (data.common == null || TextUtils.isEmpty(data.common.title)) {
            titleView.setVisibility(View.GONE);
            titleView.setTextColor(getResources().getColor(R.color.black));
            titleView.setText("");
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setTextColor(Color.parseColor(data.common.getTitleColor()));
            titleView.setGravity(data.common.isCenter() ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
            titleView.setText(data.common.title);
        }

        // one row per four items; a trailing incomplete row is skipped
        int rowCount = itemList.size();
        // With 10 items, i = 0 (3 < 10) and i = 4 (7 < 10) build rows. At i = 8, 11 < 10 fails, so
        // items 8 and 9 are not shown.
        for (int i = 0; i < itemList.size(); i += 4) {
            if (i + 3 < rowCount) {
                View rowLayout = createRow(data.common, i);
                addView(rowLayout);
            }
        }
    }
}
