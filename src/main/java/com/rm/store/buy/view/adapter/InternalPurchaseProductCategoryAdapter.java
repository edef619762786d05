/*
 * Shows category chips that toggle on tap and sends the whole current selection to a listener as
 * one search label. Selection is kept in two places that every click updates together: each
 * entity's isSelect flag and the selectedValues list of category values.
 */
package com.rm.store.buy.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.buy.model.entity.InternalPurchaseProductCategoryEntity;
import com.rm.store.search.model.entity.SearchCategoryLabelEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InternalPurchaseProductCategoryAdapter extends CommonAdapter<InternalPurchaseProductCategoryEntity> {
    /**
     * Category values currently selected. This same list object becomes the label's categoryValue,
     * so the listener sees later toggles through the list it was given.
     */
    private List<String> selectedValues = new ArrayList<>();
    /**
     * A single label entity, reused and mutated for every callback.
     */
    private SearchCategoryLabelEntity labelEntity = new SearchCategoryLabelEntity();
    private List<InternalPurchaseProductCategoryEntity> items;
    private SelectionListener listener;
    private final String labelTitle;

    public InternalPurchaseProductCategoryAdapter(Context context, int layoutId, List<InternalPurchaseProductCategoryEntity> data) {
        super(context, layoutId, data);
        this.labelTitle = context.getString(R.string.store_internal_purchase_label);
        items = data;
    }

    @Override
    protected void convert(ViewHolder holder, final InternalPurchaseProductCategoryEntity datasBean, int position) {
        TextView tvSortName = holder.getView(R.id.tv_sort_name);
        tvSortName.setText(datasBean.categoryValue);
        // Selected state is restored from the entity on each bind, so recycled chips show the
        // right state.
        tvSortName.setSelected(datasBean.isSelect);
        tvSortName.setOnClickListener(v -> {
            onCategoryClick(datasBean, tvSortName, v);
        });
    }

    private void onCategoryClick(InternalPurchaseProductCategoryEntity datasBean, TextView tvSortName, View v) {
        datasBean.isSelect = !datasBean.isSelect;
        tvSortName.setSelected(datasBean.isSelect);

        // Toggles by value, not by entity. If two entities share a categoryValue, tapping one adds
        // the value and tapping the other then removes it, even though both flags end up true.
        if (selectedValues.contains(datasBean.categoryValue)) {
            selectedValues.remove(datasBean.categoryValue);
        } else {
            selectedValues.add(datasBean.categoryValue);
        }

        if (this.listener != null) {
            this.listener.onSelectionChanged(buildSearchLabels());
        }
    }

    /**
     * items is the same list that was passed to the constructor, so appending grows the adapter's
     * data in place before the full refresh.
     */
    public void appendItems(List<InternalPurchaseProductCategoryEntity> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Always returns a one-element list: categoryType 2, a null item type, the resource title, and
     * the live selectedValues list. When nothing is selected, that list is empty.
     */
    private List<SearchCategoryLabelEntity> buildSearchLabels() {
        labelEntity.title = labelTitle;
        labelEntity.categoryType = 2;
        labelEntity.categoryValue = selectedValues;
        labelEntity.categoryItemType = null;
        return Arrays.asList(labelEntity);
    }

    public interface SelectionListener {
        void onSelectionChanged(List<SearchCategoryLabelEntity> selectedLabels);
    }
}
