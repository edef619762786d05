/*
 * Shows a grid of recommended products, three columns by one or two rows, filled by bindData.
 * bindData trims the list to 3 or 6 entries and hides the whole view when fewer than three arrive.
 * createItemView builds each cell with cover, name, price and struck-through original price. It
 * also records a product view in statistics for each cell it builds. Tapping a cell starts the
 * product page through the start helper, which needs the view's context to be an Activity.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.RecommendEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 商品推荐view
 */
public class ProductRecommendView extends FrameLayout {

    /**
     * Emptied and refilled on each bindData call that shows items.
     */
    private GridLayout contentGrid;

    /**
     * The entries currently shown; addAll copies references, so later changes to the caller's list
     * are not reflected here.
     */
    private List<RecommendEntity> recommendList = new ArrayList<>();

    /**
     * Width of each cell in pixels, set once in initView.
     */
    private int itemWidth;

    public ProductRecommendView(Context context) {
        super(context);
        initLayoutParams();
        initView();
    }

    public ProductRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutParams();
        initView();
    }

    public ProductRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutParams();
        initView();
    }

    private void initView() {
        // Screen width minus the 12dp side padding on both sides, split three ways. For example, a
        // 1080px screen with dp_12 at 36px gives (1080 - 72) / 3 = 336.
        itemWidth = (int) ((ScreenUtils.getScreenWidth() -
                (getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_12) * 2)) / 3d);
        // Inflated with no parent, so the root's own layout attributes are dropped and FrameLayout
        // defaults apply.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_recommend, null, false);
        TextView titleText = contentView.findViewById(R.id.tv_recommend_title);
        titleText.getPaint().setFakeBoldText(true);
        contentGrid = contentView.findViewById(R.id.gl_content);
        addView(contentView);
    }

    private void initLayoutParams() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    private View createItemView(RecommendEntity recommend) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_recommend, null, false);
        ImageView coverImg = itemView.findViewById(R.id.iv_cover_recommend);
        ImageLoader2.getInstance().loadUrl(getContext(), recommend.imageUrl, coverImg);
        TextView nameText = itemView.findViewById(R.id.tv_title_recommend);
        nameText.getPaint().setFakeBoldText(true);
        nameText.setText(recommend.spuName);
        TextView priceText = itemView.findViewById(R.id.tv_price_recommend);
        priceText.getPaint().setFakeBoldText(true);
        // A new reservation whose price is still pending shows the booking text instead of a
        // price. Indonesia uses the compact price format.
        if (recommend.isNewReserve && recommend.isPricePendingDisplay) {
            priceText.setText(recommend.newBookingShowContent);
        } else {
            priceText.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(recommend.getPrice()) : FormatUtil.formatPrice(recommend.getPrice())));
        }
        TextView delPriceText = itemView.findViewById(R.id.tv_price_del_recommend);
        // setFlags replaces all paint flags, leaving only anti-aliasing and strike-through.
        delPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        delPriceText.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(recommend.getOriginPrice()) : FormatUtil.formatPrice(recommend.getOriginPrice())));
        // The original price is hidden when it is 0 or equals the sale price.
        delPriceText.setVisibility(recommend.getOriginPrice() == 0 || recommend.getOriginPrice() == recommend.getPrice() ? GONE : VISIBLE);
        itemView.setOnClickListener(view -> {
            onItemClick(recommend, view);
        });
        // Runs each time a cell is built, so every bind counts the views again.
        RmStoreStatisticsHelper.getInstance().onStatisticsProductViews(recommend.spuId);
        return itemView;
    }

    public void bindData(List<RecommendEntity> list) {
        // 数据个数不少于3时才展示，最多6个，且数量为3的整数倍
        int maxCount = 0;
        if (list == null) {
            maxCount = 0;
        } else if (list.size() < 3) {
            maxCount = 0;
        } else if (list.size() < 6) {
            maxCount = 3;
        } else {
            maxCount = 6;
        }
        if (maxCount == 0) {
            setVisibility(GONE);
            return;
        }
        contentGrid.removeAllViews();
        setVisibility(VISIBLE);
        recommendList.clear();
        recommendList.addAll(list.subList(0, maxCount));
        contentGrid.setColumnCount(3);
        contentGrid.setRowCount(maxCount == 3 ? 1 : 2);
        for (int index = 0; index < recommendList.size(); index++) {
            RecommendEntity recommend = recommendList.get(index);
            // Each cell is added at the fixed itemWidth with wrap-content height.
            contentGrid.addView(createItemView(recommend), itemWidth, LayoutParams.WRAP_CONTENT);
        }
    }

    private void onItemClick(RecommendEntity recommend, View view) {
        // The cast requires the view to be hosted directly by an Activity context.
        RmStoreActivityStartHelper.get().start((Activity) getContext(),
                "3",
                recommend.spuId,
                "recommended");
    }
}
