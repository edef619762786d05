/*
 * Shows one group of protection-service SKUs as a column of selectable cards, with at most one
 * card checked at a time. bindGroup resets the selection and inflates one card per SKU into
 * contentLayout. updateGroup swaps in fresh entity data of the same length and restyles the
 * existing cards without rebuilding them. skuList, itemViews and checkedPosition are shared state
 * kept index-aligned, so card i always shows skuList entry i. Clicks go through selectItem, which
 * toggles the card and notifies the listener set by setOnChangeListener, and the getters read the
 * checked entity back.
 */
package com.rm.store.protection.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.store.buy.model.entity.SkuProtectionEntity;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保护服务商品类
 */
public class ProtectionServiceChooseItemView extends FrameLayout {

    public interface ItemChangeCallback {
        void onChange();
    }

    /**
     * Views of one card, kept so restyling can reach the title, description and current price
     * directly; position is the card's index into skuList, fixed when the card is created.
     */
    public static class ItemHolder {
        int position;
        View itemView;
        TextView titleView;
        TextView descriptionView;
        TextView priceView;
    }

    /**
     * Entry i is the card for skuList entry i; refreshItemStyles and selectItem index both lists
     * with the same number and rely on this alignment.
     */
    private final List<ItemHolder> itemViews = new ArrayList<>();

    private final List<SkuProtectionEntity> skuList = new ArrayList<>();

    private TextView groupTitle;

    private LinearLayout contentLayout;

    /**
     * Index into skuList of the chosen card, or -1 when nothing is chosen; bindGroup resets it,
     * and updateGroup resets it when the chosen SKU becomes unavailable.
     */
    private int checkedPosition = -1;

    /**
     * Called with null after each accepted click, and after updateGroup whenever a selection
     * exists or was just dropped.
     */
    private CommonSingleListener<Void> changeListener;

    public ProtectionServiceChooseItemView(Context context) {
        this(context, null);
    }

    public ProtectionServiceChooseItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProtectionServiceChooseItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // When no params are set yet, fresh full-width, wrap-height params are created; otherwise
        // the existing params are forced to the same size.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        // Inflated with attachToRoot false and then added explicitly, so the layout's root becomes
        // this frame's single child.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_purchase_protection_choose, this, false);
        groupTitle = rootView.findViewById(R.id.tv_protection_group_title);
        contentLayout = rootView.findViewById(R.id.ll_protection_content);
        addView(rootView);
    }

    /**
     * Rebuilds the group from scratch: it clears the old cards and the selection, then either
     * shows the view and adds one card per SKU, or hides the whole view when the group is null or
     * its list is null or empty. It does not notify the listener.
     */
    public void bindGroup(SkuProtectionGroupEntity groupEntity) {
        checkedPosition = -1;
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }
        itemViews.clear();
        skuList.clear();
        if (groupEntity != null
                && groupEntity.protectionDetailSkuInfoList != null
                && groupEntity.protectionDetailSkuInfoList.size() != 0) {
            skuList.addAll(groupEntity.protectionDetailSkuInfoList);
            setVisibility(VISIBLE);
            // The title row is hidden when groupName is null or empty, but the cards are still
            // shown.
            groupTitle.setVisibility(!TextUtils.isEmpty(groupEntity.groupName) ? VISIBLE : GONE);
            groupTitle.setText(groupEntity.groupName);
            for (int i = 0; i < skuList.size(); i++) {
                ItemHolder viewHolder = createItemView(skuList.get(i), i);
                contentLayout.addView(viewHolder.itemView);
                itemViews.add(viewHolder);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * New data is accepted only when it has as many SKUs as are bound, because the existing cards
     * are reused by index; null data or a different size is ignored. Example: 3 SKUs are bound and
     * card 1 is checked; the new data gives SKU 1 a showStatus other than 1, so checkedPosition
     * becomes -1, card 1 is greyed out, and the listener fires once.
     */
    public void updateGroup(SkuProtectionGroupEntity groupEntity) {
        if (groupEntity != null
                && groupEntity.protectionDetailSkuInfoList != null
                && groupEntity.protectionDetailSkuInfoList.size() == skuList.size()) {
            skuList.clear();
            skuList.addAll(groupEntity.protectionDetailSkuInfoList);
            // A selected item that has become unavailable is deselected. Backgrounds, alpha and
            // the prices are refreshed; titles keep the text set at bind time.
            boolean selectionCleared = checkedPosition >= 0 && checkedPosition < skuList.size()
                    && skuList.get(checkedPosition).showStatus != 1;
            if (selectionCleared) {
                checkedPosition = -1;
            }
            refreshItemStyles();
            // The listener also fires when the selection is kept, since the kept SKU may now have
            // a new price; if nothing was selected before or after, nothing fires.
            if ((selectionCleared || checkedPosition >= 0) && changeListener != null) {
                changeListener.change(null);
            }
        }
    }

    /**
     * 获取当前选中的值
     *
     * @return Map<String, String>
     */
    public Map<String, String> getCheck() {
        // Returns a one-entry map from the chosen SKU's protectionSkuId to its protectionNo, or
        // null when nothing is chosen; the range check also guards against a stale index.
        int size = skuList.size();
        if (size != 0 && checkedPosition >= 0 && checkedPosition < size) {
            Map<String, String> productSkuMap = new HashMap<>();
            SkuProtectionEntity skuProtectionEntity = skuList.get(checkedPosition);
            productSkuMap.put(skuProtectionEntity.protectionSkuId, skuProtectionEntity.protectionNo);
            return productSkuMap;
        }
        return null;
    }

    /**
     * 获取当前选中的值的价格
     *
     * @return float
     */
    public float getCheckPrice() {
        int size = skuList.size();
        if (size != 0 && checkedPosition >= 0 && checkedPosition < size) {
            // Returns 0 when nothing is chosen, so a caller can add the prices of several groups
            // without checking each one.
            return skuList.get(checkedPosition).nowPrice;
        }
        return 0;
    }

    /**
     * 获取当前选中的值的数据
     *
     * @return SkuProtectionEntity
     */
    public SkuProtectionEntity getItemData() {
        int size = skuList.size();
        if (size != 0 && checkedPosition >= 0 && checkedPosition < size) {
            return skuList.get(checkedPosition);
        }
        return null;
    }

    /**
     * For every card this rewrites both prices and the origin-price visibility from skuList, then
     * sets its style. Available cards (showStatus 1) get the highlighted border when checked and
     * the plain border otherwise, at full alpha; all other cards get the grey background at 0.4
     * alpha. It needs itemViews to hold at least skuList.size() entries, which bindGroup and
     * same-size updates ensure.
     */
    public void refreshItemStyles() {
        for (int i = 0; i < skuList.size(); i++) {
            ItemHolder holder = itemViews.get(i);
            holder.priceView.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(skuList.get(i).nowPrice)));
            // The origin-price view is not stored in ItemHolder, so it is looked up again on every
            // refresh.
            TextView originPriceView = holder.itemView.findViewById(R.id.tv_protection_origin_price);
            originPriceView.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(skuList.get(i).getOriginPrice())));
            originPriceView.setVisibility(skuList.get(i).hasOriginPrice() ? View.VISIBLE : View.GONE);
            if (skuList.get(i).showStatus == 1) {
                holder.itemView.setBackgroundResource(checkedPosition == holder.position ? R.drawable.store_common_radius8_fff9e7_stroke_ffc915 : R.drawable.store_common_radius8_stroke_e2e2e2);
                holder.titleView.setAlpha(1f);
                holder.descriptionView.setAlpha(1f);
                holder.priceView.setAlpha(1f);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.store_common_radius8_f5f5f5_stroke_e2e2e2);
                holder.titleView.setAlpha(0.4f);
                holder.descriptionView.setAlpha(0.4f);
                holder.priceView.setAlpha(0.4f);
            }
        }
    }

    /**
     * 创建服务项
     */
    private ItemHolder createItemView(SkuProtectionEntity skuProtectionEntity, int position) {
        // Cards start with unchecked styling because bindGroup always begins with no selection.
        ItemHolder itemHolder = new ItemHolder();
        itemHolder.position = position;
        itemHolder.itemView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_purchase_protection_choose, contentLayout, false);
        itemHolder.itemView.setBackgroundResource(skuProtectionEntity.showStatus == 1 ? R.drawable.store_common_radius8_stroke_e2e2e2 : R.drawable.store_common_radius8_f5f5f5_stroke_e2e2e2);
        // The lambda captures the creation index, which stays valid because cards are only
        // replaced as a whole by bindGroup and are never reordered.
        itemHolder.itemView.setOnClickListener(v -> onItemClick(position, v));
        // 名称
        TextView titleView = itemHolder.itemView.findViewById(R.id.tv_title);
        titleView.setText(skuProtectionEntity.protectionSkuName);
        // 小标题
        TextView descriptionView = itemHolder.itemView.findViewById(R.id.tv_description);
        descriptionView.setText(skuProtectionEntity.shortDesc);
        titleView.setAlpha(skuProtectionEntity.showStatus == 1 ? 1f : 0.4f);
        // 原价
        TextView priceView1 = itemHolder.itemView.findViewById(R.id.tv_protection_origin_price);
        // setFlags replaces all paint flags, so anti-aliasing is set again together with the
        // strike-through for the origin price.
        priceView1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        priceView1.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(skuProtectionEntity.getOriginPrice())));
        priceView1.setAlpha(skuProtectionEntity.showStatus == 1 ? 1f : 0.4f);
        priceView1.setVisibility(skuProtectionEntity.hasOriginPrice() ? View.VISIBLE : View.GONE);
        // 当前价格
        TextView priceView2 = itemHolder.itemView.findViewById(R.id.tv_protection_now_price);
        priceView2.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(skuProtectionEntity.nowPrice)));
        priceView2.setAlpha(skuProtectionEntity.showStatus == 1 ? 1f : 0.4f);
        // 设置内容
        itemHolder.titleView = titleView;
        itemHolder.descriptionView = descriptionView;
        itemHolder.priceView = priceView2;
        return itemHolder;
    }

    private void onItemClick(int position, View v) {
        selectItem(position);
    }

    /**
     * Ignores an empty list, out-of-range positions and unavailable SKUs. Clicking the checked
     * card unchecks it, and clicking another card checks it and resets the old card's border, so
     * at most one card is chosen and choosing none is allowed. Example: card 0 is checked and card
     * 2 is clicked, so card 2 becomes highlighted, card 0 goes plain, and checkedPosition becomes
     * 2. Only backgrounds change here, and the listener fires after every accepted click.
     */
    private void selectItem(int selectPosition) {
        int size = skuList.size();
        if (size == 0) {
            return;
        }
        if (selectPosition < 0 || selectPosition >= size) {
            return;
        }
        if (skuList.get(selectPosition).showStatus != 1) {
            return;
        }
        if (checkedPosition == selectPosition) {
            itemViews.get(checkedPosition).itemView.setBackgroundResource(R.drawable.store_common_radius8_stroke_e2e2e2);
            checkedPosition = -1;
        } else {
            itemViews.get(selectPosition).itemView.setBackgroundResource(R.drawable.store_common_radius8_fff9e7_stroke_ffc915);
            if (checkedPosition >= 0 && checkedPosition < size) {
                itemViews.get(checkedPosition).itemView.setBackgroundResource(R.drawable.store_common_radius8_stroke_e2e2e2);
            }
            checkedPosition = selectPosition;
        }
        if (changeListener != null) {
            changeListener.change(null);
        }
    }

    public void setOnChangeListener(CommonSingleListener<Void> callback) {
        changeListener = callback;
    }

}
