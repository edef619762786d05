/*
 * Renders a home-page module as a bold title followed by rows of two equal-width images built from
 * the bound entity's JSON content. bindData clears every child after the title and hides the
 * module unless at least two items parse. It then adds one horizontal row per complete pair, so an
 * odd final item is not shown. Each image takes half the inner width and gets its height from its
 * own declared dimensions or a fixed ratio. On click it logs its 1-based position and starts the
 * item's redirect through the items list.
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

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.R;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.home.model.entity.HomeItemContentEntity;
import com.rm.store.home.model.entity.HomeItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 默认首页模块类型2
 *
 */
public class HomeProductModel2View extends LinearLayout {
    private TextView titleView;

    /**
     * Replaced on each bind that passes the content check; rows and click listeners index into it.
     */
    private List<HomeItemContentEntity> items = new ArrayList<>();

    public HomeProductModel2View(Context context) {
        this(context, null);
    }

    public HomeProductModel2View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeProductModel2View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The title must stay child 0, since bindData keeps only the first child.
        initLayout();
        initTitleView();
    }

    /**
     * 初始化当前的布局
     */
    private void initLayout() {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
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
     * 绑定数据
     */
    public void bindData(HomeItemEntity itemEntity) {
        // Runs before the early returns, so a hidden module keeps no rows from the previous bind.
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }
        if (itemEntity == null || TextUtils.isEmpty(itemEntity.content)) {
            setVisibility(View.GONE);
            return;
        }
        items = JsonUtil2.fromJsonArray(itemEntity.content, HomeItemContentEntity.class);
        // Fewer than two items cannot fill a single row, so the module is hidden.
        if (items == null || items.size() < 2) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Without common settings the background is the f4f4f4 color resource; Color.parseColor
        // throws on a malformed configured value.
        setBackgroundColor(itemEntity.common == null ? getResources().getColor(R.color.color_f4f4f4) : Color.parseColor(itemEntity.common.getBackgroundWithF4()));
        // The title is cleared and reset to black when absent, so a rebound view keeps no earlier
        // title.
        if (itemEntity.common == null || TextUtils.isEmpty(itemEntity.common.title)) {
            titleView.setVisibility(View.GONE);
            titleView.setTextColor(getResources().getColor(R.color.color_000000));
            titleView.setText("");
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setTextColor(Color.parseColor(itemEntity.common.getTitleColor()));
            titleView.setText(itemEntity.common.title);
        }
        int itemSize = items.size();
        // Steps in pairs and adds a row only when the second item exists: with 5 items, rows start
        // at 0 and 2, and item 4 is dropped because 5 < 5 fails.
        for (int i = 0; i < itemSize; i = i + 2) {
            if (i + 1 < itemSize) {
                addView(createRowView(i));
            }
        }

    }

    /**
     * 创建一行图片View
     */
    public View createRowView(int position) {
        // A new LinearLayout is horizontal by default, so the two images sit side by side inside
        // the row's 8dp side and bottom margins.
        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        // 底部边距
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        layout.setLayoutParams(layoutParams);

        layout.addView(createItemView(items.get(position), position));
        layout.addView(createItemView(items.get(position + 1), position + 1));
        return layout;

    }

    /**
     * 创建子View
     */
    public View createItemView(HomeItemContentEntity itemContentEntity, int position) {
        ImageView imageView = new ImageView(getContext());

        // 图片宽度
        int imageWidth = (ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_8) * 2) / 2;
        // 图片高度
        int imageHeight;
        // Uses the item's own declared size when both dimensions are positive, else the fixed
        // ratio, e.g. 524 * 0.5813953 gives 304.
        if (itemContentEntity.imageWidth > 0 && itemContentEntity.imageHeight > 0) {
            imageHeight = (int) (imageWidth * (itemContentEntity.imageHeight / itemContentEntity.imageWidth));
        } else {
            imageHeight = (int) (imageWidth * 0.5813953F);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ImageLoader2.getInstance().loadUrlSized(getContext(), itemContentEntity.image, imageView, R.drawable.store_common_default_img_344x180, R.drawable.store_common_default_img_344x180);

        // 设置点击事件
        imageView.setOnClickListener(v -> {
            // Looked up at click time by the captured position, and a null element is ignored; the
            // cast below requires an Activity context.
            HomeItemContentEntity itemEntity = items.get(position);
            if (itemEntity == null) {
                return;
            }
            // 埋点统计
            HashMap<String, String> params = new HashMap<>();
            // Logged 1-based, so the right image of the first row reports "2".
            params.put("position", String.valueOf(position + 1));
            RmStoreStatisticsHelper.getInstance().onEvent("homeProductModel2V2", "home", params);
            RmStoreActivityStartHelper.get().start((Activity) getContext(), itemEntity.redirectType, itemEntity.resource, itemEntity.defaultSkuId, "homeProductModel2");
        });

        return imageView;
    }
}
