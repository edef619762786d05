/*
 * Lists a product's add-on accessories as a titled column of tappable rows, one inflated row per
 * accessory entity. setAccessories rebuilds the rows and clears every selection; updateAccessories
 * swaps in data of the same size, and refreshItems repaints the rows from it. Tapping an available
 * row toggles its entity's check flag and notifies the change listener. The entity list and the
 * holder list stay index-aligned, which refreshItems and onItemClick rely on, and getCheck turns
 * the checked entities into order SKU entries.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.TextSizeConfig;
import com.rm.store.R;
import com.rm.store.buy.model.entity.DetailsOrderPostSkuEntity;
import com.rm.store.buy.model.entity.SkuAccessoriesEntity;
import com.rm.store.buy.model.entity.SkuLimitOfferEntity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductChooseAccessoriesView extends LinearLayout {

    /**
     * Fired after a tap toggles a row's check state; the new selection can be read with getCheck.
     */
    public interface OnChangeListener {

        void onChanged();
    }

    private LinearLayout container;

    /**
     * Row holders, in the same order and of the same size as accessories.
     */
    private List<AccessoryHolder> items = new ArrayList<>();

    /**
     * Current accessory entities; their check flags hold the selection state.
     */
    private List<SkuAccessoriesEntity> accessories = new ArrayList<>();

    private OnChangeListener changeListener;

    public ProductChooseAccessoriesView(Context context) {
        this(context, null);
    }

    public ProductChooseAccessoriesView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductChooseAccessoriesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        initTitle();
        initContainer();
        // Stays hidden until setAccessories receives a non-empty list.
        setVisibility(GONE);
    }

    private void initLayout() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);
    }

    private void initTitle() {
        TextView title = new TextView(getContext());
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_40));
        titleLayoutParams.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
        title.setLayoutParams(titleLayoutParams);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
        title.setTextSize(TextSizeConfig.titleTextSize);
        title.getPaint().setFakeBoldText(true);
        title.setText(getResources().getString(R.string.store_accessories));
        addView(title);
    }

    private void initContainer() {
        container = new LinearLayout(getContext());
        LayoutParams containerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerLayoutParams);
        container.setPadding(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16), 0, getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16), 0);
        container.setOrientation(VERTICAL);
        addView(container);
    }

    /**
     * Builds one order SKU per checked accessory, each with count 1 and the entity's price and
     * real price; returns an empty list when nothing is checked.
     */
    public List<DetailsOrderPostSkuEntity> getCheck() {
        List<DetailsOrderPostSkuEntity> list = new ArrayList<>();
        for (int i = 0; i < accessories.size(); i++) {
            if (accessories.get(i).check) {
                DetailsOrderPostSkuEntity sku = new DetailsOrderPostSkuEntity();
                sku.skuId = accessories.get(i).skuId;
                sku.price = accessories.get(i).price;
                sku.realPrice = accessories.get(i).getRealPrice();
                sku.count = 1;
                SkuLimitOfferEntity limitOfferEntity = accessories.get(i).actLimitOfferConfig;
                if (limitOfferEntity != null) {
                    // Limit-offer state and code are copied only when actStatus is neither 2 nor
                    // 3; otherwise the SKU keeps its default values for both.
                    if (limitOfferEntity.actStatus != 2 && limitOfferEntity.actStatus != 3) {
                        sku.limitOfferState = limitOfferEntity.actStatus;
                        sku.limitOfferCode = limitOfferEntity.actCode;
                    }
                }
                list.add(sku);
            }
        }
        return list;
    }

    // 设置配件数据
    public void setAccessories(List<SkuAccessoriesEntity> accessories) {
        // Old rows, holders and data are cleared first, so a null or empty list both empties and
        // hides the view.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
            items.clear();
            this.accessories.clear();
        }
        if (accessories == null || accessories.size() == 0) {
            setVisibility(GONE);
            return;
        }
        // The caller's entity objects are kept and changed: each one's check flag is reset to
        // false below.
        this.accessories.addAll(accessories);
        setVisibility(VISIBLE);
        int count = this.accessories.size();
        for (int i = 0; i < count; i++) {
            SkuAccessoriesEntity entity = this.accessories.get(i);
            entity.check = false;
            AccessoryHolder holder = createItemView(entity, i);
            container.addView(holder.itemView);
            items.add(holder);
        }
    }

    // 使用新数据替换旧数据（数量一致时）
    public void updateAccessories(List<SkuAccessoriesEntity> newAccessories) {
        // Ignored unless the new list has exactly as many entries as the current one, because rows
        // are matched to data by index and no rows are added or removed here; check flags on the
        // new entities are used as they are, not reset.
        if (newAccessories == null || newAccessories.size() != accessories.size()) {
            return;
        }
        accessories.clear();
        accessories.addAll(newAccessories);
        // 修改配件数据 -- 刷新
        refreshItems();
    }

    // 刷新配件列表
    public void refreshItems() {
        // Repaints each row from the entity at the same index: entries whose showStatus is not 1
        // drop to 40% opacity, and the check icon, title and price follow the current data.
        int count = accessories.size();
        for (int i = 0; i < count; i++) {
            AccessoryHolder item = items.get(i);
            SkuAccessoriesEntity accessory = accessories.get(i);
            item.itemView.setAlpha(accessory.showStatus == 1 ? 1.0f : 0.4f);
            item.checkIcon.setImageResource(accessory.check ? R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);
            item.titleText.setText(accessory.skuName);
            item.priceText.setText(String.format(getResources().getString(R.string.store_sku_price), accessory.priceSymbol, FormatUtil.formatPrice(accessory.getRealPrice())));
        }
    }

    // 创建配件View
    private AccessoryHolder createItemView(SkuAccessoriesEntity accessory, int position) {
        AccessoryHolder holder = new AccessoryHolder();
        holder.position = position;
        // This view is passed as parent only to resolve the row's layout params; the caller adds
        // the row to container.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_choose_accessories, this, false);
        holder.itemView = itemView;
        holder.itemView.setAlpha(accessory.showStatus == 1 ? 1.0f : 0.4f);
        // The click handler reads the live entity by position, so it follows data swapped in by
        // updateAccessories.
        holder.itemView.setOnClickListener(v -> onItemClick(position, accessory, v));

        // 配件选中图标
        holder.checkIcon = itemView.findViewById(R.id.iv_accessories_check);

        // 配件封面
        ImageView cover = itemView.findViewById(R.id.iv_accessories_cover);
        // The cover click uses the entity captured here, so after updateAccessories it still opens
        // the productId from the list given to setAccessories.
        cover.setOnClickListener(v -> onCoverClick(accessory, v));
        holder.coverImage = cover;
        ImageLoader2.getInstance().loadUrl(getContext(), accessory.getFirstOverviewUrl(), cover);

        // 配件标题
        TextView title = itemView.findViewById(R.id.tv_accessories_title);
        title.setText(accessory.skuName);
        holder.titleText = title;

        // 配件价格
        TextView price = itemView.findViewById(R.id.tv_accessories_price);
        price.getPaint().setFakeBoldText(true);
        // The price text fills the store_sku_price format with the currency symbol and the real
        // price formatted by FormatUtil; refreshItems builds it the same way.
        String priceStr = String.format(getResources().getString(R.string.store_sku_price), accessory.priceSymbol, FormatUtil.formatPrice(accessory.getRealPrice()));
        price.setText(priceStr);
        holder.priceText = price;
        return holder;
    }

    private void onItemClick(int position, SkuAccessoriesEntity accessory, View view) {
        // Rows whose showStatus is not 1 ignore taps.
        if (accessories.get(position).showStatus != 1) {
            return;
        }
        accessories.get(position).check = !accessories.get(position).check;
        AccessoryHolder holder = items.get(position);
        holder.checkIcon.setImageResource(accessories.get(position).check ? R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }

    private void onCoverClick(SkuAccessoriesEntity accessory, View view) {
        // Requires the view's context to be an Activity; the cast throws otherwise.
        ProductDetailActivity.start((Activity) getContext(), accessory.productId, "productDetail");
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.changeListener = onChangeListener;
    }

    /**
     * Views of one row, kept so refreshItems and onItemClick can update them without new lookups.
     */
    private class AccessoryHolder {

        int position;

        View itemView;

        ImageView coverImage;

        TextView titleText;

        TextView priceText;

        ImageView checkIcon;
    }
}
