/*
 * A top card for one compared product that shows the selected color variant's cover and prices
 * above a horizontal strip of color variants, or a tappable retry placeholder when there is no
 * data. updateData is the entry point: it switches between the content and placeholder views,
 * clamps and stores the selected index, binds the entity at that index and refreshes the strip
 * from the list handed to the adapter. Tapping a color moves the highlight, rebinds the card and
 * reports the entity through ColorSelectListener; tapping the placeholder calls onRetry. The buy
 * button logs a statistics event and opens product detail for the bound entity.
 */
package com.rm.store.compare.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.compare.model.entity.CompareSpuInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompareProductView extends FrameLayout {

    private View contentView;

    private View noDataView;

    private ImageFilterView coverView;

    private TextView priceView;

    private TextView couponPriceView;

    private TextView originPriceView;

    private TextView buyButton;

    private RecyclerView colorRecycler;

    /**
     * Stays -1 until updateData runs, so no strip position matches it and no item is highlighted.
     */
    private int colorPos = -1;

    private CompareSpuInfoEntity entity;

    private ColorAdapter colorAdapter;

    private int purchaseType = 1;

    /**
     * Read once from resources; bindEntity fills it with the currency symbol followed by the
     * formatted price.
     */
    private final String priceFormat;

    /**
     * ColorAdapter is built with this same list instance, and updateData refills it in place with
     * clear and addAll before notifying the adapter.
     */
    private List<CompareSpuInfoEntity> entities = new ArrayList<>();

    private ColorSelectListener listener;

    public CompareProductView(@NonNull Context context) {
        this(context, null);
    }

    public CompareProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompareProductView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        priceFormat = context.getResources().getString(R.string.store_sku_price);
        setFullWidthLayout();
        initContentView();
        // The content view is added first and shown, and the placeholder is added second as GONE.
        // Both sit in the same FrameLayout, and updateData keeps exactly one of them visible.
        initNoDataView();
    }

    private void initContentView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_compare_product_content,
                null, false);
        coverView = contentView.findViewById(R.id.iv_cover);
        priceView = contentView.findViewById(R.id.tv_price);
        priceView.getPaint().setFakeBoldText(true);
        originPriceView = contentView.findViewById(R.id.tv_origin_price);
        // setFlags replaces all the paint flags, leaving strike-through plus anti-aliasing so the
        // original price reads as crossed out.
        originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        couponPriceView = contentView.findViewById(R.id.tv_coupon_price);
        couponPriceView.getPaint().setFakeBoldText(true);
        buyButton = contentView.findViewById(R.id.tv_buy);
        buyButton.setOnClickListener(v -> onBuyClick(v));
        colorRecycler = contentView.findViewById(R.id.rv_color);
        colorRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Turning off change animations lets the two notifyItemChanged calls in selectColor redraw
        // the highlight at once instead of cross-fading.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) colorRecycler.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }
        colorAdapter = new ColorAdapter(getContext(), R.layout.store_item_compare_product_color, entities);
        colorRecycler.setAdapter(colorAdapter);
        contentView.setVisibility(VISIBLE);
        addView(contentView);
    }

    private void initNoDataView() {
        noDataView = LayoutInflater.from(getContext()).inflate(
                R.layout.store_view_compare_product_no_data, this, false);
        noDataView.setOnClickListener(v -> onNoDataClick(v));
        noDataView.setVisibility(GONE);
        addView(noDataView);
    }

    private void setFullWidthLayout() {
        FrameLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(params);
    }

    /**
     * Same flow as the bottom card's buy button, but logged with type "buyNowTop".
     */
    private void onBuyClick(View view) {
        if (entity == null) {
            return;
        }
        trackEvent(entity.productId, "buyNowTop", "product_detail");
        if (purchaseType == 18) {
            ProductDetailActivity.start((Activity) getContext(), entity.productId, purchaseType);
        } else {
            ProductDetailActivity.start((Activity) getContext(), entity.productId, entity.skuId, "");
        }
    }

    private void onNoDataClick(View view) {
        if (listener != null) {
            listener.onRetry();
        }
    }

    private void trackEvent(String productId, String type, String pageName) {
        HashMap<String, String> statisticsParams = StatisticsParamsBuilder.getInstance().buildClickEvent(pageName, StoreUserSession.getInstance().isLoggedIn())
                .put("spu", productId)
                .put("type", type)
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent("compareCommonFunctionV2",
                "compare", statisticsParams);
    }

    /**
     * Null input leaves the old entity and views as they were. Example: price 199 with origin 249
     * shows a struck-through 249, while equal prices hide the origin price with GONE. The coupon
     * price uses INVISIBLE so its slot stays.
     */
    private void bindEntity(CompareSpuInfoEntity spuInfoEntity) {
        if (spuInfoEntity == null) {
            return;
        }
        entity = spuInfoEntity;

        ImageLoader2.getInstance().loadUrl(getContext(), entity.overviewUrl, coverView);
        priceView.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(),
                FormatUtil.formatPrice(entity.getPrice())));
        originPriceView.setVisibility(entity.getOriginPrice() > entity.getPrice() ? VISIBLE : GONE);
        originPriceView.setText(String.format(getResources().getString(R.string.store_sku_price),
                RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity.getOriginPrice())));
        couponPriceView.getPaint().setFakeBoldText(true);
        couponPriceView.setVisibility(entity.hasCouponPrice() ? VISIBLE : INVISIBLE);
    }

    public int getColorPos() {
        return colorPos;
    }

    public CompareSpuInfoEntity getEntity() {
        return entity;
    }

    /**
     * Example: colorPos -1 with 3 entities is clamped to 0 and binds the first one. colorPos 5
     * with 3 entities passes the clamp but fails the bounds check, so nothing new is bound while
     * the strip still refreshes. A null or empty list shows the placeholder and returns before
     * purchaseType or colorPos change.
     */
    public void updateData(int colorPos, List<CompareSpuInfoEntity> entities, int purchaseType) {
        if (entities == null || entities.size() == 0) {
            contentView.setVisibility(GONE);
            noDataView.setVisibility(VISIBLE);
            return;
        }
        contentView.setVisibility(VISIBLE);
        noDataView.setVisibility(GONE);
        this.purchaseType = purchaseType;
        this.colorPos = Math.max(colorPos, 0);
        if (this.colorPos < entities.size()) {
            bindEntity(entities.get(this.colorPos));
        }
        // The refill comes after colorPos is set, so convert sees the new index when
        // notifyDataSetChanged rebinds the rows.
        this.entities.clear();
        this.entities.addAll(entities);
        colorAdapter.notifyDataSetChanged();
    }

    public void setListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A non-static inner class, so it reads and writes the outer colorPos, listener and bindEntity
     * directly.
     */
    private class ColorAdapter extends CommonAdapter<CompareSpuInfoEntity> {

        public ColorAdapter(Context context, int layoutId, List<CompareSpuInfoEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CompareSpuInfoEntity entity, int position) {
            ImageLoader2.getInstance().loadUrl(CompareProductView.this.getContext(), entity.overviewUrl,
                    holder.getView(R.id.iv_color_cover));

            RelativeLayout rlCover = holder.getView(R.id.rl_cover);
            // Only the item at colorPos gets the rounded black stroke. Every other item has its
            // background set to null, so a recycled holder does not keep a stale highlight.
            if (position == colorPos) {
                rlCover.setBackground(CompareProductView.this.getContext().getResources().getDrawable(
                        R.drawable.store_common_radius8_stroke_black));
            } else {
                rlCover.setBackground(null);
            }

            holder.itemView.setOnClickListener(v -> onColorItemClick(position, entity, v));
        }

        private void onColorItemClick(int position, CompareSpuInfoEntity entity, View view) {
            selectColor(position);
            bindEntity(entity);
            if (listener != null) {
                listener.onEntitySelected(entity);
            }
        }

        /**
         * Notifies the old position and then the new one so both rows rebind. Tapping the already
         * selected item notifies the same row twice.
         */
        private void selectColor(int position) {
            int old = colorPos;
            colorPos = position;
            notifyItemChanged(old);
            notifyItemChanged(colorPos);
        }
    }

    /**
     * Implemented by the host. onEntitySelected runs after a color tap has rebound the card;
     * onRetry runs when the no-data placeholder is tapped.
     */
    public interface ColorSelectListener {
        void onEntitySelected(CompareSpuInfoEntity entity);

        void onRetry();
    }
}
