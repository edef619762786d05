/*
 * Shows one protection group as a vertical list of items and keeps at most one item selected
 * within it. setData rebuilds the rows, holders and entities together, so an entity's index
 * matches its holder's index and the holder's position; refreshItemStates and clearSelection rely
 * on that. A tap goes through selectItem, which updates the selection state and notifies the
 * listener. getCheck, getCheckPrice and getItemData then read the chosen entity through
 * checkedPosition, where -1 means nothing is chosen.
 */
package com.rm.store.protection.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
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
 * 某一个组的商品选择列表
 */
public class CnProtectionServiceChooseItemView extends FrameLayout {
    private LinearLayout contentLayout;
    private TextView groupTitle;
    private TextView groupTip;

    /**
     * One holder per entity, in the same order; filled only by setData.
     */
    private final List<ItemViewHolder> holders = new ArrayList<>();

    /**
     * Index of the chosen entity, or -1 when none; reset by setData and clearSelection.
     */
    private int checkedPosition = -1;

    /**
     * Items shown; updateEntities may replace their contents but never their count.
     */
    private final List<SkuProtectionEntity> entities = new ArrayList<>();

    /**
     * Views of one item row; position is its index in entities and is fixed when the row is built.
     */
    public static class ItemViewHolder {
        View root;
        ImageView check;
        ImageView cover;
        TextView title;
        TextView price;
        int position;
    }

    public CnProtectionServiceChooseItemView(Context context) {
        this(context, null);
    }

    public CnProtectionServiceChooseItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CnProtectionServiceChooseItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * Forces full width and wrapping height whether or not layout params already exist. It then
     * inflates the group layout without attaching it and adds it as the single child. The tip
     * starts hidden, and setData decides its visibility.
     */
    private void initLayout() {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        this.setLayoutParams(layoutParams);

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_purchase_protection_choose_cn, this, false);

        groupTitle = rootView.findViewById(R.id.tv_protection_group_title);
        groupTip = rootView.findViewById(R.id.tv_protection_group_tip);
        contentLayout = rootView.findViewById(R.id.ll_protection_content);

        groupTitle.getPaint().setFakeBoldText(true);
        groupTip.setVisibility(View.GONE);
        addView(rootView);
    }

    /**
     * Rebuilds the whole group and drops any selection without notifying the listener. A null
     * group or an empty item list hides the view and leaves it empty. The title needs both a
     * non-empty name and showStatus; the tip shows only for combination groups.
     */
    public void setData(SkuProtectionGroupEntity data) {
        this.checkedPosition = -1;
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }
        holders.clear();
        entities.clear();

        if (data == null || data.protectionDetailSkuInfoList == null || data.protectionDetailSkuInfoList.size() == 0) {
            setVisibility(GONE);
            return;
        }
        entities.addAll(data.protectionDetailSkuInfoList);
        setVisibility(VISIBLE);

        groupTitle.setVisibility(!TextUtils.isEmpty(data.groupName) && data.showStatus ? VISIBLE : GONE);
        groupTitle.setText(data.groupName);
        groupTip.setVisibility(data.isCombination ? VISIBLE : GONE);

        for (int i = 0; i < entities.size(); i++) {
            ItemViewHolder holder = createItemView(entities.get(i), i);
            contentLayout.addView(holder.root);
            holders.add(holder);
        }
    }

    /**
     * Swaps in fresh item data only when the count matches, keeping the current rows and
     * selection; a different count is ignored and needs setData. Only alpha and selection are
     * redrawn, not titles, images or prices.
     */
    public void updateEntities(SkuProtectionGroupEntity data) {
        if (data == null || data.protectionDetailSkuInfoList == null || data.protectionDetailSkuInfoList.size() != entities.size()) {
            return;
        }

        entities.clear();
        entities.addAll(data.protectionDetailSkuInfoList);
        refreshItemStates();
    }

    /**
     * Returns a single entry from protectionSkuId to protectionNo for the chosen item, or null
     * when no valid item is chosen.
     */
    public Map<String, String> getCheck() {
        if (entities.size() == 0 || (checkedPosition < 0 || checkedPosition >= entities.size())) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        SkuProtectionEntity entity = entities.get(checkedPosition);
        map.put(entity.protectionSkuId, entity.protectionNo);
        return map;
    }

    /**
     * Price of the chosen item, or 0 when nothing is chosen, so callers can add up groups
     * directly.
     */
    public float getCheckPrice() {
        if (entities.size() == 0 || (checkedPosition < 0 || checkedPosition >= entities.size())) {
            return 0;
        }
        return entities.get(checkedPosition).nowPrice;
    }

    public SkuProtectionEntity getItemData() {
        if (entities.size() == 0 || (checkedPosition < 0 || checkedPosition >= entities.size())) {
            return null;
        }
        return entities.get(checkedPosition);
    }


    /**
     * Reapplies alpha and selection to every row: items with showStatus 1 are opaque, others are
     * drawn at 0.4. It reads holders by the same index as entities, which setData and the size
     * check in updateEntities keep aligned.
     */
    public void refreshItemStates() {
        for (int i = 0; i < entities.size(); i++) {
            ItemViewHolder holder = holders.get(i);
            SkuProtectionEntity entity = entities.get(i);
            holder.root.setAlpha(entity.showStatus == 1 ? 1.0f : 0.4f);
            holder.check.setSelected(checkedPosition == holder.position);
            holder.root.setSelected(checkedPosition == holder.position);
        }
    }

    /**
     * Unlike a tap, this does not call the change listener, so the parent view can clear groups
     * from inside its own callback without looping.
     */
    public void clearSelection() {
        // clear selected state
        this.checkedPosition = -1;
        for (int i = 0; i < entities.size(); i++) {
            ItemViewHolder holder = holders.get(i);
            SkuProtectionEntity entity = entities.get(i);
            holder.root.setAlpha(entity.showStatus == 1 ? 1.0f : 0.4f);
            holders.get(i).check.setSelected(false);
            holders.get(i).root.setSelected(false);
        }
    }

    private ItemViewHolder createItemView(SkuProtectionEntity entity, int position) {
        ItemViewHolder holder = new ItemViewHolder();
        holder.position = position;
        // Inflated with attachToRoot false; setData adds the root to the list.
        holder.root = LayoutInflater.from(getContext()).inflate(R.layout.store_item_purchase_protection_choose_cn, contentLayout, false);
        holder.root.setAlpha(entity.showStatus == 1 ? 1.0f : 0.4f);
        // The captured index, not a lookup, identifies the row on click.
        holder.root.setOnClickListener(v -> onItemClick(position, v));
        holder.check = holder.root.findViewById(R.id.iv_protections_check);
        holder.cover = holder.root.findViewById(R.id.iv_protection_cover);
        ImageLoader2.getInstance().loadUrl(getContext(), entity.imageUrl, holder.cover);

        holder.title = holder.root.findViewById(R.id.tv_protection_title);
        holder.title.setText(entity.protectionSkuName);

        holder.price = holder.root.findViewById(R.id.tv_protection_now_price);
        holder.price.getPaint().setFakeBoldText(true);
        // The price text fills the store_sku_price format with the region's currency symbol and
        // the formatted current price.
        holder.price.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity.nowPrice)));

        TextView originPrice = holder.root.findViewById(R.id.tv_protection_origin_price);
        originPrice.setVisibility(entity.hasOriginPrice() ? VISIBLE : GONE);
        // setFlags replaces all paint flags, so anti-aliasing is set again together with the
        // strike-through.
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        originPrice.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity.getOriginPrice())));
        return holder;
    }

    private void onItemClick(int i, View view) {
        selectItem(i);
    }

    /**
     * Ignores taps out of range or on items whose showStatus is not 1. Tapping the chosen item
     * unselects it; tapping another item selects it and unselects the old one. Example: with item
     * 2 chosen, a tap on 0 sets checkedPosition to 0, and a second tap on 0 sets it to -1. Every
     * accepted tap then notifies the listener with null.
     */
    private void selectItem(int itemPosition) {
        int size = entities.size();
        if (size == 0) {
            return;
        }
        if (itemPosition < 0 || itemPosition >= size) {
            return;
        }

        if (entities.get(itemPosition).showStatus != 1) {
            return;
        }
        if (checkedPosition == itemPosition) {
            holders.get(checkedPosition).check.setSelected(false);
            holders.get(checkedPosition).root.setSelected(false);
            checkedPosition = -1;
        } else {
            holders.get(itemPosition).check.setSelected(true);
            holders.get(itemPosition).root.setSelected(true);
            // This guard covers the -1 case, when nothing was chosen before.
            if (checkedPosition >= 0 && checkedPosition < size) {
                holders.get(checkedPosition).check.setSelected(false);
                holders.get(checkedPosition).root.setSelected(false);
            }
            checkedPosition = itemPosition;
        }
        if (changeListener != null) {
            changeListener.change(null);
        }
    }

    /**
     * Called with null after each accepted tap; the parent list sets it.
     */
    private CommonSingleListener<Void> changeListener;

    public void setOnChangeListener(CommonSingleListener<Void> itemCallback) {
        this.changeListener = itemCallback;
    }

    public interface ItemCallback {
        void onChange();
    }

}
