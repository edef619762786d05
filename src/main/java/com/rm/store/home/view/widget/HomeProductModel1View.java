/*
 * Renders a home-page module as a vertical list: a bold title view created once in the
 * constructor, followed by one full-width image per item parsed from the bound entity's JSON
 * content. Each bindData call first removes every child after the title, then either hides the
 * module or rebuilds one ImageView per item. Each image is sized from its own item's declared
 * dimensions and loaded through ImageLoader2 with a placeholder. On click it logs its 1-based
 * position and starts the item's redirect using the items list.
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
 * 默认首页模块类型1
 *
 */
public class HomeProductModel1View extends LinearLayout {
    private TextView titleView;

    /**
     * Replaced on each bind that gets past the content check; click listeners index into it with
     * the position captured when their view was built.
     */
    private List<HomeItemContentEntity> items = new ArrayList<>();

    public HomeProductModel1View(Context context) {
        this(context, null);
    }

    public HomeProductModel1View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeProductModel1View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The title must be child 0, because bindData keeps exactly the first child and removes
        // all others.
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
        // Runs before any early return, so a module that becomes hidden also drops the previous
        // bind's images; e.g. with a title and 3 images, children 1 to 3 are removed.
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }
        if (itemEntity == null || TextUtils.isEmpty(itemEntity.content)) {
            setVisibility(View.GONE);
            return;
        }
        items = JsonUtil2.fromJsonArray(itemEntity.content, HomeItemContentEntity.class);
        // A null or empty parse result hides the module rather than showing a bare title.
        if (items == null || items.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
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
        // One image per item in list order, appended below the title.
        for (int i = 0; i < items.size(); i++) {
            addView(createItemView(items.get(i), i));
        }
    }

    /**
     * 创建图片View
     */
    public View createItemView(HomeItemContentEntity itemContentEntity, int position) {
        ImageView imageView = new ImageView(getContext());

        // 图片宽度
        int imageWidth = ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_8) * 2;
        // 图片高度
        int imageHeight;
        // Each item uses its own declared dimensions when both are positive; otherwise the fixed
        // ratio applies, e.g. 1048 * 0.40697673 gives 426.
        if (itemContentEntity.imageWidth > 0 && itemContentEntity.imageHeight > 0) {
            imageHeight = (int) (imageWidth * (itemContentEntity.imageHeight / itemContentEntity.imageWidth));
        } else {
            imageHeight = (int) (imageWidth * 0.40697673F);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        // 底部边距
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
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
            // The position is logged 1-based, so the first image reports "1".
            params.put("position", String.valueOf(position + 1));
            RmStoreStatisticsHelper.getInstance().onEvent("homeProductModel1V2", "home", params);
            RmStoreActivityStartHelper.get().start((Activity) getContext(), itemEntity.redirectType, itemEntity.resource, itemEntity.defaultSkuId, "homeProductModel1");

        });

        return imageView;
    }
}
