/*
 * Shows the protection-service choices for a SKU as one child item view per group, plus a price
 * row for each item the user has picked. bindProtectionGroups clears all state and rebuilds the
 * children. refreshProtectionGroups updates the existing children in place, matching them by
 * index. Every child change goes through onItemChanged, which notifies the outside listener,
 * re-collects the selected entities from the children and redraws the price rows. The whole view
 * is hidden outside the India region or when there are no groups, and getCheck and getCheckPrice
 * total up the state of all children.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rm.base.app.helper.RegionHelper;
import com.rm.store.R;
import com.rm.store.buy.model.entity.SkuProtectionEntity;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;
import com.rm.store.common.other.CurrencyHelper;
import com.rm.store.common.other.PriceFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择保障服务 view
 */
public class ProtectionServiceChooseView extends FrameLayout {

    /**
     * Groups last bound or refreshed; entry i matches child i of protectionsLayout, which
     * refreshProtectionGroups relies on.
     */
    private final List<SkuProtectionGroupEntity> protectionGroups = new ArrayList<>();

    /**
     * Cache of the selected entities, rebuilt from the children by getSelectedItemsData and read
     * by refreshPriceDetail.
     */
    private final List<SkuProtectionEntity> selectedItems = new ArrayList<>(); // 选择数据开放

    /**
     * 保障服务
     */
    private LinearLayout protectionsLayout;

    /**
     * 价格
     */
    private LinearLayout priceDetailLayout;

    /**
     * Visible only while at least one price row exists.
     */
    private View dividerLine;

    public ProtectionServiceChooseView(@NonNull Context context) {
        this(context, null);
    }

    public ProtectionServiceChooseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProtectionServiceChooseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 创建价格明细 view
     */
    private View createPriceDetailView(String name, float price) {
        // Inflated with protectionsLayout as the parent for layout params but not attached; the
        // caller adds it to priceDetailLayout. The price text fills the store_sku_price format
        // with the currency symbol and the formatted price.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_item_purchase_protection_price_detail,
                protectionsLayout, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(name);
        ((TextView) view.findViewById(R.id.tv_price))
                .setText(String.format(getResources().getString(R.string.store_sku_price),
                        CurrencyHelper.getInstance().getCurrencySymbol(), PriceFormatter.format(price)));
        return view;
    }

    private void initView() {
        // Forces match_parent width and wrap_content height, creating the params when none are set
        // yet.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        // Inflated without attaching and then added once, so the content view is this
        // FrameLayout's own child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_protection_service_choose, this, false);
        protectionsLayout = view.findViewById(R.id.ll_protections_content);
        priceDetailLayout = view.findViewById(R.id.ll_price_detail_content);
        dividerLine = view.findViewById(R.id.view_line);
        ((TextView) view.findViewById(R.id.tv_protections_title)).getPaint().setFakeBoldText(true);
        addView(view);
    }

    private callback.ResultCallback<Void> onChangeListener;

    /**
     * Resets children, selection and price rows before the region check, so hiding the view never
     * leaves stale rows or selections behind.
     */
    public void bindProtectionGroups(List<SkuProtectionGroupEntity> datum) {
        protectionGroups.clear();
        if (protectionsLayout.getChildCount() > 0) {
            protectionsLayout.removeAllViews();
        }
        selectedItems.clear();
        refreshPriceDetail();
        // 非印度隐藏该模块
        if (!RegionHelper.get().isIndia()) {
            setVisibility(GONE);
            return;
        }
        if (datum != null && datum.size() != 0) {
            setVisibility(VISIBLE);
            protectionGroups.addAll(datum);
            for (SkuProtectionGroupEntity item : datum) {
                // Each group gets its own item view whose changes go to onItemChanged; it is added
                // before setGroup, so the child index equals the index in datum.
                ProtectionServiceChooseItemView itemView = new ProtectionServiceChooseItemView(getContext());
                itemView.setOnChangeListener(new callback.ResultCallback<Void>() {
                    @Override
                    public void onResult(Void entity) {
                        onItemChanged(entity);
                    }
                });
                protectionsLayout.addView(itemView);
                itemView.setGroup(item);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Order matters: selectedItems must be rebuilt from the children before refreshPriceDetail, or
     * the rows would still show the previous selection.
     */
    private void onItemChanged(Void v) {
        if (onChangeListener != null) {
            onChangeListener.onResult(null);
        }
        getSelectedItemsData();
        refreshPriceDetail();
    }

    /**
     * Rebuilds the rows from scratch: two selected entities give two rows and a visible divider,
     * none gives no rows and a hidden divider.
     */
    private void refreshPriceDetail() {
        if (priceDetailLayout.getChildCount() > 0) {
            priceDetailLayout.removeAllViews();
        }

        for (SkuProtectionEntity entity : selectedItems) {
            priceDetailLayout.addView(createPriceDetailView(entity.protectionSkuName, entity.nowPrice));
        }

        dividerLine.setVisibility(selectedItems.size() == 0 ? GONE : VISIBLE);
    }

    /**
     * Updates in place and keeps the current children; a null or empty list is ignored, as is a
     * list whose size differs from the bound groups, because children are matched by index (3
     * bound groups and 2 new ones changes nothing).
     */
    public void refreshProtectionGroups(List<SkuProtectionGroupEntity> datum) {
        // 非印度隐藏该模块
        if (!RegionHelper.get().isIndia()) {
            setVisibility(GONE);
            return;
        }
        if (datum != null && datum.size() != 0) {
            if (datum.size() != protectionGroups.size()) {
                return;
            }
            protectionGroups.clear();
            protectionGroups.addAll(datum);
            for (int i = 0; i < protectionGroups.size(); i++) {
                View child = protectionsLayout.getChildAt(i);
                if (child instanceof ProtectionServiceChooseItemView) {
                    ((ProtectionServiceChooseItemView) child).updateGroup(protectionGroups.get(i));
                }
            }
        }
    }

    /**
     * 获取选择 map
     */
    public Map<String, String> getCheck() {
        // On duplicate keys a later child overrides an earlier one through putAll; when nothing is
        // checked the method returns null rather than an empty map.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < protectionsLayout.getChildCount(); i++) {
            View child = protectionsLayout.getChildAt(i);
            if (child instanceof ProtectionServiceChooseItemView) {
                Map<String, String> check = ((ProtectionServiceChooseItemView) child).getCheck();
                if (check != null) {
                    map.putAll(check);
                }
            }
        }
        return map.size() == 0 ? null : map;
    }

    /**
     * 获取选择的 check 价格
     */
    public float getCheckPrice(){
        // Sum of each child's checked price; 0 when there are no children.
        float price = 0;
        for (int i = 0; i < protectionsLayout.getChildCount(); i++) {
            View child = protectionsLayout.getChildAt(i);
            if (child instanceof ProtectionServiceChooseItemView) {
                price = price + ((ProtectionServiceChooseItemView) child).getCheckPrice();
            }
        }
        return price;
    }

    /**
     * 获取选择的保障数据
     */
    public List<SkuProtectionEntity> getSelectedItemsData(){
        // Each child adds at most the one entity from getItemData, and nulls are skipped; the
        // returned list is the internal cache, which the next call clears.
        selectedItems.clear();
        for (int i = 0; i < protectionsLayout.getChildCount(); i++) {
            View child = protectionsLayout.getChildAt(i);
            if (child instanceof ProtectionServiceChooseItemView) {
                SkuProtectionEntity itemData = ((ProtectionServiceChooseItemView) child).getItemData();
                if (itemData != null) {
                    selectedItems.add(itemData);
                }
            }
        }
        return selectedItems;
    }

    /**
     * The listener receives null on every item change, before the selection is re-collected.
     */
    public void setOnChangeListener(callback.ResultCallback<Void> onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public interface OnChangeListener{
        void onChange();
    }
}
