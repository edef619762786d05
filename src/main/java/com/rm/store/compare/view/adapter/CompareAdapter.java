/*
 * Renders a product comparison list in which each CompareListEntity picks its row layout through
 * adapterType. The constructor registers six delegates with MultiItemTypeAdapter, which asks each
 * isForViewType which one owns an item. Five delegates each match one type constant, and the
 * default delegate takes every other value. Each typed delegate passes the item's left and right
 * fields to a matching widget. The showDifferences flag is shared state read by the detail
 * delegate at bind time, and reputation checks flow back out through onReputationChecked.
 */
package com.rm.store.compare.view.adapter;

import android.content.Context;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.compare.model.entity.CompareListEntity;
import com.rm.store.compare.model.entity.CompareModelEntity;
import com.rm.store.compare.view.widget.CompareActOfferView;
import com.rm.store.compare.view.widget.CompareDetailView;
import com.rm.store.compare.view.widget.CompareHeadInfoView;
import com.rm.store.compare.view.widget.CompareReputationView;
import com.rm.store.compare.view.widget.CompareVitalView;

import java.util.List;

public class CompareAdapter extends MultiItemTypeAdapter<CompareListEntity> {
    /**
     * Values carried in CompareListEntity.adapterType; any value outside 1 to 5 falls to the
     * default delegate, which binds nothing.
     */
    public static final int TYPE_VITAL     = 1;
    public static final int TYPE_DETAIL    = 2;
    public static final int TYPE_HEAD_INFO = 3;
    public static final int TYPE_REPUTATION = 4;
    public static final int TYPE_ACT_OFFER = 5;

    /**
     * Read only when a detail row is bound, so a change affects rows bound afterwards; rows
     * already on screen keep their old filtering until they are rebound.
     */
    private boolean showDifferences;

    public CompareAdapter(Context context, List<CompareListEntity> datas) {
        super(context, datas);
        // The default delegate's test excludes exactly the five typed constants, so each item
        // matches one delegate; adding a type means adding it to that exclusion too.
        addItemViewDelegate(new DefaultItemDelegate());
        addItemViewDelegate(new VitalItemDelegate());
        addItemViewDelegate(new DetailItemDelegate());
        addItemViewDelegate(new HeadInfoItemDelegate());
        addItemViewDelegate(new ReputationItemDelegate());
        addItemViewDelegate(new ActOfferItemDelegate());
    }

    /**
     * 设置是否显示对比差异
     */
    public void setShowDifferences(boolean isCheck) {
        // Only stores the flag; nothing here triggers a rebind.
        this.showDifferences = isCheck;
    }

    /**
     * Receives the isLeft value reported by a reputation row's listener; the body here is empty,
     * so any reaction comes from a subclass override.
     */
    public void onReputationChecked(boolean isLeft) {
    }

    private class DefaultItemDelegate implements ItemViewDelegate<CompareListEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }

        @Override
        public boolean isForViewType(CompareListEntity item, int position) {
            // True for any adapterType outside the five constants, for example 0 or 6; such rows
            // show store_item_common_default with no data bound.
            return item.adapterType != TYPE_VITAL
                    && item.adapterType != TYPE_DETAIL
                    && item.adapterType != TYPE_HEAD_INFO
                    && item.adapterType != TYPE_REPUTATION
                    && item.adapterType != TYPE_ACT_OFFER;
        }

        @Override
        public void convert(ViewHolder holder, CompareListEntity compareListEntity, int position) {
        }
    }
    
    private class VitalItemDelegate implements ItemViewDelegate<CompareListEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_compare_vital;
        }

        @Override
        public boolean isForViewType(CompareListEntity item, int position) {
            return item.adapterType == TYPE_VITAL;
        }

        @Override
        public void convert(ViewHolder holder, CompareListEntity compareListEntity, int position) {
            CompareVitalView vitalView = holder.getView(R.id.view_vital);
            // Both parameter lists go to the widget unchecked; this delegate adds no null handling
            // of its own.
            vitalView.bindData(compareListEntity.vitalParamListLeft, compareListEntity.vitalParamListRight);
        }
    }

    private class DetailItemDelegate implements ItemViewDelegate<CompareListEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_compare_detail;
        }

        @Override
        public boolean isForViewType(CompareListEntity item, int position) {
            return item.adapterType == TYPE_DETAIL;
        }

        @Override
        public void convert(ViewHolder holder, CompareListEntity compareListEntity, int position) {
            CompareDetailView detailView = holder.getView(R.id.view_detail);
            // The cast requires every TYPE_DETAIL item to be a CompareModelEntity instance; any
            // other subclass throws ClassCastException here. The current showDifferences value is
            // applied on each bind.
            detailView.bindModel((CompareModelEntity) compareListEntity, showDifferences);
        }
    }

    private class HeadInfoItemDelegate implements ItemViewDelegate<CompareListEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_compare_head_info;
        }

        @Override
        public boolean isForViewType(CompareListEntity item, int position) {
            return item.adapterType == TYPE_HEAD_INFO;
        }

        @Override
        public void convert(ViewHolder holder, CompareListEntity compareListEntity, int position) {
            CompareHeadInfoView headInfoView = holder.getView(R.id.view_head_info);
            // Left and right heat info go to the widget, which hides itself when either one is
            // null.
            headInfoView.bindHeatInfo(compareListEntity.heatInfoLeft, compareListEntity.heatInfoRight);
        }
    }

    private class ReputationItemDelegate implements ItemViewDelegate<CompareListEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_compare_reputaion;
        }

        @Override
        public boolean isForViewType(CompareListEntity item, int position) {
            return item.adapterType == TYPE_REPUTATION;
        }

        @Override
        public void convert(ViewHolder holder, CompareListEntity compareListEntity, int position) {
            CompareReputationView reputationView = holder.getView(R.id.view_reputation);
            reputationView.bindData(compareListEntity.reputationLeft, compareListEntity.reputationRight);
            // Set again on every bind because holders are recycled across items; each check goes
            // through onCheckChanged to the adapter's onReputationChecked.
            reputationView.setListener(isLeft -> onCheckChanged(isLeft));
        }

        private void onCheckChanged(Boolean isLeft) {
            // The boxed Boolean is unboxed here, so a null value would throw NullPointerException.
            onReputationChecked(isLeft);
        }
    }

    private class ActOfferItemDelegate implements ItemViewDelegate<CompareListEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_compare_act_offer;
        }

        @Override
        public boolean isForViewType(CompareListEntity item, int position) {
            return item.adapterType == TYPE_ACT_OFFER;
        }

        @Override
        public void convert(ViewHolder holder, CompareListEntity compareListEntity, int position) {
            CompareActOfferView actOfferView = holder.getView(R.id.view_act_offer);
            // The widget hides the whole row unless both offer entities are non-null.
            actOfferView.setOffers(compareListEntity.spuActOfferLeft, compareListEntity.spuActOfferRight);
        }
    }
}
