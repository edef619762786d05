/*
 * Lists protection groups in the China region, one item view per group, and decides how choices in
 * different groups combine. Each item view is tagged with its group index and reports taps to
 * onItemChanged. That method clears conflicting groups, refreshes the agreement icon and notifies
 * the outer listener. Callers then read the merged choices through getCheck, getCheckPrice and
 * getSelectedItemsData, which walk the item views in order. The groups list must stay aligned with
 * those child views for the reset methods to act.
 */
package com.rm.store.protection.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.SkuProtectionEntity;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.web.H5Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CnProtectionServiceChooseView extends FrameLayout {
    private ImageView agreementIcon;
    private TextView agreementText;
    private LinearLayout contentLayout;

    /**
     * Notified with null after each item change that onItemChanged handles.
     */
    private CommonSingleListener<Void> changeListener;

    /**
     * Groups in the same order as the item views in contentLayout; index i matches child i and
     * that view's tag.
     */
    List<SkuProtectionGroupEntity> groups = new ArrayList<>();

    public CnProtectionServiceChooseView(@NonNull Context context) {
        this(context, null);
    }

    public CnProtectionServiceChooseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CnProtectionServiceChooseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        this.setLayoutParams(layoutParams);

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_protection_service_choose_cn, this, false);

        agreementIcon = rootView.findViewById(R.id.iv_protections_agreement);
        agreementText = rootView.findViewById(R.id.tv_protections_agreement);
        // setFlags replaces all paint flags with underline alone, so anti-aliasing is turned back
        // on next.
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementText.getPaint().setAntiAlias(true);        //抗锯齿

        agreementText.setOnClickListener(this::onAgreementClick);

        contentLayout = rootView.findViewById(R.id.ll_protections_content);

        addView(rootView);
    }

    /**
     * Casts the context to Activity, so this view must be inflated with an activity context.
     */
    private void onAgreementClick(View view) {
        H5Activity.start(((Activity) getContext()), StoreUrlConfig.getInstance().getDeviceProtectionTermsUrl());
    }

    /**
     * Resolves conflicts between groups. A choice in a combination group clears every
     * non-combination group and every other combination group, leaving only its own selection. A
     * choice in a non-combination group clears all combination groups but keeps the other
     * non-combination groups. Example: with A and B plain and C a combination group, choosing in C
     * clears A and B, and then choosing in A clears C and keeps B. clearSelection does not notify,
     * so this never re-enters.
     */
    private void onItemChanged(CnProtectionServiceChooseItemView itemView, SkuProtectionGroupEntity groupEntity, Void x) {
        if (itemView.getTag() != null && itemView.getTag() instanceof Integer) {
            int index = (int) itemView.getTag();
            if (groupEntity.isCombination) {
                clearOtherItems();
                resetOtherItems(index); //重置不处理index符上的item
            } else {
                resetOtherItems(-1);    //重置所有的组合
            }
        }

        // The agreement icon is selected whenever any group has a choice.
        agreementIcon.setSelected(getCheck() != null);
        if (changeListener != null) {
            changeListener.change(null);
        }
    }

    /**
     * Clears combination groups except the one at checkedIndex, and -1 skips none. Does nothing
     * when the groups and the child views are out of step.
     */
    private void resetOtherItems(int checkedIndex) {
        if (groups.size() != contentLayout.getChildCount()) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            if (i == checkedIndex) {    //跳过自己
                continue;
            }
            View currentView = contentLayout.getChildAt(i);
            SkuProtectionGroupEntity groupEntity = groups.get(i);
            if (currentView instanceof CnProtectionServiceChooseItemView) {
                CnProtectionServiceChooseItemView currentItemView = ((CnProtectionServiceChooseItemView) currentView);
                if (groupEntity.isCombination) {
                    currentItemView.clearSelection();
                }
            }
        }
    }

    /**
     * Clears every non-combination group; the group just tapped is a combination group here, so it
     * is never touched.
     */
    private void clearOtherItems() {
        if (groups.size() != contentLayout.getChildCount()) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            View currentView = contentLayout.getChildAt(i);
            SkuProtectionGroupEntity groupEntity = groups.get(i);
            if (currentView instanceof CnProtectionServiceChooseItemView) {
                CnProtectionServiceChooseItemView currentItemView = ((CnProtectionServiceChooseItemView) currentView);
                if (!groupEntity.isCombination) {
                    currentItemView.clearSelection();
                }
            }
        }
    }

    /**
     * Children and groups are cleared before the region and empty checks, so a hidden view holds
     * nothing and every getter reports no choice.
     */
    public void setData(List<SkuProtectionGroupEntity> data) {
        groups.clear();
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }

        if (!RegionHelper.get().isChina()) {  //国内显示
            setVisibility(GONE);
            return;
        }

        if (data == null || data.size() == 0) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // A fresh list starts with no choice, so the agreement icon is reset.
        agreementIcon.setSelected(false);
        groups.addAll(data);

        for (int i = 0; i < groups.size(); i++) {
            SkuProtectionGroupEntity entity = groups.get(i);
            CnProtectionServiceChooseItemView itemView = new CnProtectionServiceChooseItemView(getContext());
            // The tag is the group index that onItemChanged uses to skip this group when
            // resetting.
            itemView.setTag(i);
            itemView.setOnChangeListener((x) -> onItemChanged(itemView, entity, x));
            contentLayout.addView(itemView);
            // Data is set after the view is added; setData does not call the listener, so building
            // the list triggers no change.
            itemView.setData(entity);
        }

    }

    /**
     * Merges the one-entry maps of every group; a sku id repeated across groups keeps the later
     * group's value. Returns null rather than an empty map when nothing is chosen.
     */
    public Map<String, String> getCheck() {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View view = contentLayout.getChildAt(i);
            if (!(view instanceof CnProtectionServiceChooseItemView)) {
                continue;
            }
            Map<String, String> check = ((CnProtectionServiceChooseItemView) view).getCheck();  //可能为null
            if (check != null) {
                map.putAll(check);
            }
        }
        return map.size() == 0 ? null : map;
    }

    /**
     * Sums the chosen price of each group, with 0 for a group that has no choice. Example: choices
     * of 99 and 49 in two of three groups give 148.
     */
    public float getCheckPrice() {
        float prices = 0f;
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View view = contentLayout.getChildAt(i);
            if (!(view instanceof CnProtectionServiceChooseItemView)) {
                continue;
            }
            prices += ((CnProtectionServiceChooseItemView) view).getCheckPrice();
        }
        return prices;
    }

    /**
     * Holds at most one entity per group, in display order; it is an empty list, never null, when
     * nothing is chosen.
     */
    public List<SkuProtectionEntity> getSelectedItemsData() {
        List<SkuProtectionEntity> selectedItems = new ArrayList<>();
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View view = contentLayout.getChildAt(i);
            if (!(view instanceof CnProtectionServiceChooseItemView)) {
                continue;
            }
            SkuProtectionEntity selectedEntity = ((CnProtectionServiceChooseItemView) view).getItemData();
            if (selectedEntity != null) {
                selectedItems.add(selectedEntity);
            }
        }
        return selectedItems;
    }

    public void setOnChangeListener(CommonSingleListener<Void> changeListener) {
        this.changeListener = changeListener;
    }

    public interface Callback {
        void onChange();
    }

}
