/*
 * Renders one protection group as a titled column of rows, one per SkuProtectionEntity, with at
 * most one row selected. setGroup rebuilds the rows and clears the selection. updateGroup
 * refreshes prices and availability in place when the item count is unchanged. Tapping a row whose
 * showStatus is 1 toggles its selection. entities, itemHolders and checkedPosition are paired by
 * index, and checkedPosition -1 means nothing is chosen. Each selection change fires the change
 * listener, after which callers read getCheck, getCheckPrice or getItemData.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rm.store.R;
import com.rm.store.buy.model.entity.SkuProtectionEntity;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;
import com.rm.store.common.other.CurrencyHelper;
import com.rm.store.common.other.PriceFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.heytap.fennevex.preload.api.ResultCallback;

public class ProtectionServiceChooseItemView extends FrameLayout {

    /**
     * Kept parallel to entities, so holder i draws entity i. Only setGroup rebuilds it, and
     * refreshItemStates relies on the pairing.
     */
    private final List<ItemHolder> itemHolders = new ArrayList<>();
    private final List<SkuProtectionEntity> entities = new ArrayList<>();
    private TextView titleView;
    private LinearLayout contentLayout;
    private ResultCallback<Void> changeListener;
    /**
     * -1 means no selection; otherwise it is an index into entities and itemHolders.
     */
    private int checkedPosition = -1;

    public ProtectionServiceChooseItemView(Context context) {
        this(context, null);
    }

    public ProtectionServiceChooseItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProtectionServiceChooseItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * At construction the view has no layout params yet, so the first branch normally builds width
     * MATCH_PARENT and height WRAP_CONTENT.
     */
    private void initViews() {
        // 宽度撑满，高度自适应
        LayoutParams frameParams = (LayoutParams) this.getLayoutParams();
        if (frameParams == null) {
            frameParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            frameParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            frameParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        this.setLayoutParams(frameParams);

        // Inflated with attachToRoot false and then added explicitly, so the container becomes
        // this frame's only child.
        View containerView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_purchase_protection_choose, this, false);
        titleView = containerView.findViewById(R.id.tv_protection_group_title);
        LinearLayout scrollView = containerView.findViewById(R.id.ll_protection_content);
        contentLayout = scrollView;
        addView(containerView);
    }

    public void setGroup(SkuProtectionGroupEntity entity) {
        // Selection and both lists are reset before the input is checked, so a null or empty group
        // leaves no stale rows or index. No change is notified even when a selection is dropped.
        checkedPosition = -1;
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }
        itemHolders.clear();
        entities.clear();
        // 无数据时隐藏整体控件
        if (entity == null || entity.protectionDetailSkuInfoList == null || entity.protectionDetailSkuInfoList.size() == 0) {
            setVisibility(GONE);
            return;
        }

        // Copied into this view's own list so indexes stay fixed even if the entity's list changes
        // later.
        entities.addAll(entity.protectionDetailSkuInfoList);

        setVisibility(VISIBLE);

        titleView.setVisibility(TextUtils.isEmpty(entity.groupName) ? View.GONE : View.VISIBLE);
        titleView.setText(entity.groupName);

        // Each row's click lambda captures its index i. That is why updateGroup refuses data with
        // a different count.
        for (int i = 0; i < entities.size(); i++) {
            ItemHolder optionHolder = createItemHolder(entities.get(i), i);
            contentLayout.addView(optionHolder.itemView);
            itemHolders.add(optionHolder);
        }
    }

    /**
     * Accepts the new data only when the item count matches the built rows, because
     * refreshItemStates pairs entities and holders by index. The selection is kept unless the
     * checked item has become unavailable, in which case it is cleared.
     */
    public void updateGroup(SkuProtectionGroupEntity entity) {
        if (entity == null
                || entity.protectionDetailSkuInfoList == null
                || entity.protectionDetailSkuInfoList.size() != entities.size()) {
            return;
        }
        entities.clear();
        entities.addAll(entity.protectionDetailSkuInfoList);
        // Example: row 2 is checked and the new data marks item 2 with showStatus 0, so the
        // selection is cleared and the listener fires. If item 2 is still available, the selection
        // stays.
        boolean selectionCleared = checkedPosition >= 0 && checkedPosition < entities.size()
                && entities.get(checkedPosition).showStatus != 1;
        if (selectionCleared) {
            checkedPosition = -1;
        }
        refreshItemStates();
        // Also notifies when a selection survives, so listeners re-read its possibly changed
        // price. Nothing fires when nothing was selected.
        if (selectionCleared || checkedPosition >= 0) {
            notifyChanged();
        }
    }

    /**
     * Rows start with the unselected style because setGroup has just reset the selection. An
     * unavailable row (showStatus other than 1) gets the f5f5f5 fill, and its title and prices are
     * dimmed to 0.4, but its description is not.
     */
    private ItemHolder createItemHolder(SkuProtectionEntity data, int position) {
        ItemHolder holder = new ItemHolder();
        holder.position = position;
        holder.itemView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_purchase_protection_choose, contentLayout, false);
        holder.itemView.setBackgroundResource(data.showStatus == 1 ? R.drawable.store_common_radius8_stroke_e2e2e2 : R.drawable.store_common_radius8_f5f5f5_stroke_e2e2e2);
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));

        TextView titleText = holder.itemView.findViewById(R.id.tv_title);
        titleText.setText(data.protectionSkuName);

        TextView descText = holder.itemView.findViewById(R.id.tv_description);
        descText.setText(data.shortDesc);

        titleText.setAlpha(data.showStatus == 1 ? 1.0f : 0.4f);

        TextView priceOriginText = holder.itemView.findViewById(R.id.tv_protection_origin_price);
        // setFlags replaces the paint's whole flag set with strike-through plus anti-alias.
        priceOriginText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        priceOriginText.setText(String.format(getResources().getString(R.string.store_sku_price), CurrencyHelper.getInstance().getSymbol(), PriceFormatter.format(data.originPrice)));
        priceOriginText.setAlpha(data.showStatus == 1 ? 1.0f : 0.4f);
        // The struck original price shows only when it exceeds the current price. For example, 199
        // against 149 shows it, while equal prices hide it.
        priceOriginText.setVisibility(data.originPrice > data.nowPrice ? View.VISIBLE : View.GONE);

        TextView priceNowText = holder.itemView.findViewById(R.id.tv_protection_now_price);
        priceNowText.setText(String.format(getResources().getString(R.string.store_sku_price), CurrencyHelper.getInstance().getSymbol(), PriceFormatter.format(data.nowPrice)));
        priceNowText.setAlpha(data.showStatus == 1 ? 1.0f : 0.4f);

        holder.titleView = titleText;
        holder.originPriceView = priceOriginText;
        holder.nowPriceView = priceNowText;
        return holder;
    }

    /**
     * 选择变化
     */
    private void onItemClick(int position, View view) {
        toggleCheck(position);
    }

    /**
     * Out-of-range or unavailable taps are ignored without notifying. Example: with row 0 checked,
     * tapping row 2 highlights row 2, restores row 0 and sets checkedPosition to 2. Tapping row 2
     * again restores it and sets -1. Every accepted tap notifies.
     */
    private void toggleCheck(int position) {
        int count = entities.size();
        if (count == 0) {
            return;
        }
        if (position < 0 || position >= count) {
            return;
        }

        if (entities.get(position).showStatus != 1) {
            return;
        }

        if (checkedPosition == position) {
            itemHolders.get(checkedPosition).itemView.setBackgroundResource(R.drawable.store_common_radius8_stroke_e2e2e2);
            checkedPosition = -1;
        } else {
            itemHolders.get(position).itemView.setBackgroundResource(R.drawable.store_common_radius8_fff9e7_stroke_ffc915);
            if (checkedPosition >= 0 && checkedPosition < count) {
                itemHolders.get(checkedPosition).itemView.setBackgroundResource(R.drawable.store_common_radius8_stroke_e2e2e2);
            }
            checkedPosition = position;
        }
        notifyChanged();
    }

    /**
     * The callback is typed Void, so it always receives null and listeners must query the getters.
     */
    private void notifyChanged() {
        if (changeListener != null) {
            changeListener.onResult(null);
        }
    }

    public void setOnChangeListener(ResultCallback<Void> changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Returns null rather than an empty map when nothing is chosen. Otherwise the single entry
     * maps protectionSkuId to protectionNo.
     */
    public Map<String, String> getCheck() {
        int count = entities.size();
        if (count == 0) {
            return null;
        }
        if (checkedPosition < 0 || checkedPosition >= count) {
            return null;
        }
        Map<String, String> selectedItems = new HashMap<>();
        SkuProtectionEntity data = entities.get(checkedPosition);
        selectedItems.put(data.protectionSkuId, data.protectionNo);
        return selectedItems;
    }

    /**
     * Returns 0 when nothing is selected, so callers can show the total without a null check.
     */
    public float getCheckPrice() {
        int count = entities.size();
        if (count == 0) {
            return 0.0f;
        }
        if (checkedPosition < 0 || checkedPosition >= count) {
            return 0.0f;
        }
        SkuProtectionEntity data = entities.get(checkedPosition);
        return data.nowPrice;
    }

    public SkuProtectionEntity getItemData() {
        int count = entities.size();
        if (count == 0) {
            return null;
        }
        if (checkedPosition < 0 || checkedPosition >= count) {
            return null;
        }
        return entities.get(checkedPosition);
    }

    /**
     * Pairs entities and holders by index, so it requires at least as many holders as entities.
     * setGroup and the count check in updateGroup keep the two equal. Available rows get the
     * highlighted background only when holder.position matches checkedPosition.
     */
    public void refreshItemStates() {
        for (int i = 0; i < entities.size(); i++) {
            SkuProtectionEntity data = entities.get(i);
            ItemHolder holder = itemHolders.get(i);
            holder.originPriceView.setText(String.format(getResources().getString(R.string.store_sku_price), CurrencyHelper.getInstance().getSymbol(), PriceFormatter.format(data.originPrice)));
            holder.originPriceView.setVisibility(data.originPrice > data.nowPrice ? View.VISIBLE : View.GONE);
            holder.nowPriceView.setText(String.format(getResources().getString(R.string.store_sku_price), CurrencyHelper.getInstance().getSymbol(), PriceFormatter.format(data.nowPrice)));
            if (data.showStatus == 1) {
                holder.itemView.setBackgroundResource(checkedPosition == holder.position ? R.drawable.store_common_radius8_fff9e7_stroke_ffc915 : R.drawable.store_common_radius8_stroke_e2e2e2);
                holder.titleView.setAlpha(1.0f);
                holder.originPriceView.setAlpha(1.0f);
                holder.nowPriceView.setAlpha(1.0f);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.store_common_radius8_f5f5f5_stroke_e2e2e2);
                holder.titleView.setAlpha(0.4f);
                holder.originPriceView.setAlpha(0.4f);
                holder.nowPriceView.setAlpha(0.4f);
            }
        }
    }

    /**
     * position is the row's index, fixed when the row is created.
     */
    public static class ItemHolder {
        int position;
        View itemView;
        TextView titleView;
        TextView originPriceView;
        TextView nowPriceView;
    }

    public interface ChangeCallback {

        void onChanged();
    }
}
