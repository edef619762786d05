/*
 * Shows the protection-service groups as stacked group widgets, plus a price breakdown of the
 * chosen services, and only when RegionHelper reports India. bindGroups rebuilds one child widget
 * per group and wires its change listener to onItemChanged, while updateGroups pushes fresh data
 * into the same widgets by index. On any change in a child, the outer listener is told first; then
 * selectedItems is collected again from the children and the price rows are redrawn. getCheck,
 * getCheckPrice and getSelectedItemsData each combine results across the child widgets.
 */
package com.rm.store.protection.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.SkuProtectionEntity;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务选择view
 */
public class ProtectionServiceChooseView extends FrameLayout {

    public interface ChangeCallback {
        void onChange();
    }

    private LinearLayout groupContainer;

    private LinearLayout priceDetailContainer;

    private View dividerLine;

    /**
     * The last bound or updated group data; its size decides whether updateGroups accepts new
     * data.
     */
    private final List<SkuProtectionGroupEntity> groups = new ArrayList<>();

    /**
     * The chosen entities across all groups, in group order; getSelectedItemsData returns this
     * same list, which its next call clears and fills again.
     */
    private final List<SkuProtectionEntity> selectedItems = new ArrayList<>();

    private CommonSingleListener<Void> changeListener;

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

    private void initView() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_protection_service_choose, this, false);
        groupContainer = rootView.findViewById(R.id.ll_protections_content);
        priceDetailContainer = rootView.findViewById(R.id.ll_price_detail_content);
        dividerLine = rootView.findViewById(R.id.view_line);
        TextView titleView = rootView.findViewById(R.id.tv_protections_title);
        titleView.getPaint().setFakeBoldText(true);
        addView(rootView);
    }

    /**
     * The outer listener runs before the price rows are rebuilt; any getters it calls still see
     * the new choice because they query the child widgets directly.
     */
    private void onItemChanged(Void v) {
        if (changeListener != null) {
            changeListener.change(null);
        }
        // 刷新价格明细
        getSelectedItemsData();
        refreshPriceDetail();
    }

    /**
     * Adds one row per chosen service, in group order; the divider is shown only when at least one
     * row exists.
     */
    private void refreshPriceDetail() {
        if (priceDetailContainer.getChildCount() > 0) {
            priceDetailContainer.removeAllViews();
        }
        SkuProtectionEntity protectionEntity;
        for (int i = 0; i < selectedItems.size(); i++) {
            protectionEntity = selectedItems.get(i);
            priceDetailContainer.addView(createPriceDetailView(protectionEntity.protectionSkuName, protectionEntity.nowPrice));
        }
        dividerLine.setVisibility(selectedItems.size() == 0 ? GONE : VISIBLE);
    }

    private View createPriceDetailView(String title, float price) {
        // Inflated against groupContainer only to get layout params (attachToRoot false); the
        // caller adds the row to priceDetailContainer.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_purchase_protection_price_detail, groupContainer, false);
        TextView titleView = rootView.findViewById(R.id.tv_title);
        titleView.setText(title);
        TextView priceView = rootView.findViewById(R.id.tv_price);
        priceView.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(price)));
        return rootView;
    }

    /**
     * 绑定数据
     */
    public void bindGroups(List<SkuProtectionGroupEntity> groupsData) {
        // Groups, child widgets, the selection and the price rows are cleared before the region
        // check, so a region other than India also drops any earlier content.
        groups.clear();
        if (groupContainer.getChildCount() > 0) {
            groupContainer.removeAllViews();
        }
        selectedItems.clear();
        refreshPriceDetail();
        // 只有印度地区有
        if (!RegionHelper.get().isIndia()) {
            setVisibility(View.GONE);
            return;
        }
        if (groupsData != null && groupsData.size() != 0) {
            setVisibility(View.VISIBLE);
            groups.addAll(groupsData);
            for (SkuProtectionGroupEntity group : groupsData) {
                // Each group gets a fresh child widget, and its listener is set before bindGroup,
                // which itself never notifies.
                ProtectionServiceChooseItemView protectionChooseItemView = new ProtectionServiceChooseItemView(getContext());
                protectionChooseItemView.setOnChangeListener(this::onItemChanged);
                groupContainer.addView(protectionChooseItemView);
                // A group with no SKUs hides its own widget, but that widget still keeps its index
                // in groupContainer, which updateGroups depends on.
                protectionChooseItemView.bindGroup(group);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 更新商品信息，包含价格及状态信息
     */
    public void updateGroups(List<SkuProtectionGroupEntity> groupsData) {
        // 只有印度地区有
        if (!RegionHelper.get().isIndia()) {
            setVisibility(View.GONE);
            return;
        }
        // Data is used only when the group count matches the bound count, because groups are
        // mapped to child widgets by index; each widget also rejects a group whose SKU count
        // changed. A child that applies an update notifies onItemChanged, which refreshes the
        // price rows.
        if (groupsData != null && groupsData.size() != 0 && groupsData.size() == groups.size()) {
            groups.clear();
            groups.addAll(groupsData);
            SkuProtectionGroupEntity protectionGroupEntity;
            for (int i = 0; i < groups.size(); i++) {
                View view = groupContainer.getChildAt(i);
                if (view instanceof ProtectionServiceChooseItemView) {
                    protectionGroupEntity = groups.get(i);
                    ((ProtectionServiceChooseItemView) view).updateGroup(protectionGroupEntity);
                }
            }
        }
    }

    /**
     * 获取商品选中的值
     *
     * @return Map<String, String>
     */
    public Map<String, String> getCheck() {
        Map<String, String> dataMap = new HashMap<>();
        for (int i = 0; i < groupContainer.getChildCount(); i++) {
            View view = groupContainer.getChildAt(i);
            if (view instanceof ProtectionServiceChooseItemView) {
                Map<String, String> protectionSelectedMap = ((ProtectionServiceChooseItemView) view).getCheck();
                if (protectionSelectedMap != null) {
                    dataMap.putAll(protectionSelectedMap);
                }
            }
        }
        // Returns null rather than an empty map when no group has a selection. All groups share
        // one map, so if two groups use the same SKU id, the later group's value is kept.
        return dataMap.size() == 0 ? null : dataMap;
    }

    /**
     * 获取当前选中的项的价格总和
     *
     * @return float
     */
    public float getCheckPrice() {
        // Sum of each group's chosen price; a group without a choice adds 0.
        float totalPrice = 0;
        for (int i = 0; i < groupContainer.getChildCount(); i++) {
            View view = groupContainer.getChildAt(i);
            if (view instanceof ProtectionServiceChooseItemView) {
                totalPrice += ((ProtectionServiceChooseItemView) view).getCheckPrice();
            }
        }
        return totalPrice;
    }

    /**
     * 获取选定的项数据信息
     */
    public List<SkuProtectionEntity> getSelectedItemsData() {
        selectedItems.clear();
        for (int i = 0; i < groupContainer.getChildCount(); i++) {
            View view = groupContainer.getChildAt(i);
            if (view instanceof ProtectionServiceChooseItemView) {
                SkuProtectionEntity selectedItem = ((ProtectionServiceChooseItemView) view).getItemData();
                if (selectedItem != null) {
                    selectedItems.add(selectedItem);
                }
            }
        }
        return selectedItems;
    }

    /**
     * 设置回调
     */
    public void setOnChangeListener(CommonSingleListener<Void> callback) {
        changeListener = callback;
    }

}
