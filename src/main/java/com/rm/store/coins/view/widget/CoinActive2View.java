/*
 * Renders a second style of coin store advertising block: a full-width title image kept at child
 * index 0, then horizontal rows. Each row holds two half-screen-width images built from items
 * parsed from a JSON array. bindData clears and rebuilds the rows on every call and replaces
 * itemList. The click handlers read itemList at click time to log a statistics event and open the
 * item's redirect target. At least two items are needed, or the block is hidden.
 */
package com.rm.store.coins.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.ScreenUtils;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.coins.model.entity.CoinItemContentEntity;
import com.rm.store.coins.model.entity.RmCoinsEntity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description : 金币商城广告活动样式二
 */
public class CoinActive2View extends LinearLayout {

    private ImageView titleImageView;
    /**
     * Replaced on each bindData; click listeners capture only a position and index into whichever
     * list is current.
     */
    private List<CoinItemContentEntity> itemList = new ArrayList<>();

    public CoinActive2View(Context context) {
        this(context, null);
    }

    public CoinActive2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinActive2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        // The title image must be added first, because bindData keeps child 0 and removes every
        // later row.
        initTitleImage();
    }

    /**
     * 初始化标题
     */
    private void initTitleImage() {
        titleImageView = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        titleImageView.setLayoutParams(lp);
        addView(titleImageView);
    }

    private void initLayout() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
    }

    /**
     * 活动条目点击
     */
    private void onItemClick(int position, View view) {
        // Taps on a null element are ignored; the reported position is one-based, so the second
        // item sends "2".
        CoinItemContentEntity entity = itemList.get(position);
        if (entity == null) {
            return;
        }
        HashMap<String, String> map = StatisticsParamsBuilder.getInstance()
                .buildClickEvent(RmStoreActivityStartHelper.get().getLogTag(entity.redirectType, entity.resource),
                        StoreUserSession.getInstance().isLoggedIn())
                .put("position", String.valueOf(position + 1)).getParams();
        RmStoreStatisticsHelper.getInstance().onEvent("coinsActivityBannerV2",
                "coins", map);
        // The cast requires this view to be created with an Activity context.
        RmStoreActivityStartHelper.get().start((Activity) getContext(), entity.redirectType,
                entity.resource, entity.getExtra(), "coin");
    }

    /**
     * 绑定图片
     *
     * @param imageView 目标imageView
     * @param coverWidth 显示宽度
     * @param url 图片链接
     * @param imageWidth 图片宽度
     * @param imageHeight 图片高度
     */
    private void bindImage(ImageView imageView, int coverWidth, String url, float imageWidth, float imageHeight) {
        // Height starts as a fixed fraction of coverWidth and takes the image's aspect ratio when
        // both sizes are positive; e.g. coverWidth 540 and a 300×200 image give 540 × 0.6667,
        // which truncates to 360 px.
        int height = (int) (coverWidth * 0.5813953f);
        if (imageWidth > 0 && imageHeight > 0) {
            float ratio = imageHeight / imageWidth;
            height = (int) (coverWidth * ratio);
        }

        LayoutParams lp = new LayoutParams(coverWidth, height);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader2.getInstance().loadUrl(getContext(), url, imageView);
    }

    public View createRow(int position) {
        // A LinearLayout defaults to horizontal orientation, so the two items sit side by side;
        // position + 1 must be a valid index, which the loop in bindData ensures.
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View view1 = createItemView(itemList.get(position), position);
        rowLayout.addView(view1);
        View view2 = createItemView(itemList.get(position + 1), position + 1);
        rowLayout.addView(view2);
        return rowLayout;
    }

    /**
     * 创建item
     */
    public View createItemView(CoinItemContentEntity data, int position) {
        ImageView imageView = new ImageView(getContext());
        // Each item takes half the screen width, truncated by the cast: a 1081 px screen gives 540
        // px per image.
        int screenWidth = (int) (ScreenUtils.getScreenWidth() / 2f);
        bindImage(imageView, screenWidth, data.backGround, data.imageWidth, data.imageHeight);
        imageView.setOnClickListener(v -> onItemClick(position, v));
        return imageView;
    }

    /**
     * 组件数据更新
     *
     * @param data 组件数据实体类
     */
    public void bindData(RmCoinsEntity data) {
        int count = getChildCount();
        if (count > 1) {
            removeViews(1, count - 1);
        }
        if (data == null || TextUtils.isEmpty(data.content)) {
            setVisibility(View.GONE);
            return;
        }
        itemList = JsonUtil2.fromJsonArray(data.content, CoinItemContentEntity.class);
        // Fewer than two parsed items hides the block, since a row always needs a pair.
        if (itemList == null || itemList.size() < 2) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        if (data.common != null && !TextUtils.isEmpty(data.common.titleImg)) {
            titleImageView.setVisibility(VISIBLE);
            // The title uses the full screen width rather than half, with the same fallback ratio
            // as the items.
            int screenWidth = ScreenUtils.getScreenWidth();
            bindImage(titleImageView, screenWidth, data.common.titleImg,
                    data.common.imageWidth, data.common.imageHeight);
        } else {
            titleImageView.setVisibility(GONE);
        }
        //设置布局内容
        int size = itemList.size();
        // Rows start at even indices and are added only when a partner exists: five items give
        // rows 0–1 and 2–3, and item 4 gets no view.
        for (int i = 0; i < size; i += 2) {
            if ((i + 1) < size) {
                addView(createRow(i));
            }
        }
    }
}
