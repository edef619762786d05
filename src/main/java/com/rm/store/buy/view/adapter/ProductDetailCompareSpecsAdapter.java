/*
 * Binds each comparison list entry to the detail view in its recycler row: the base adapter
 * inflates the row from the layout given to the constructor, then calls convert for each position.
 */
package com.rm.store.buy.view.adapter;

import android.content.Context;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.compare.model.entity.CompareListEntity;
import com.rm.store.compare.model.entity.CompareModelEntity;
import com.rm.store.compare.view.widget.CompareDetailView;

import java.util.List;

public class ProductDetailCompareSpecsAdapter extends CommonAdapter<CompareListEntity> {

    /**
     * The layout passed here must contain a CompareDetailView with id view_detail, or convert
     * cannot find it.
     */
    public ProductDetailCompareSpecsAdapter(Context context, int layoutId, List<CompareListEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CompareListEntity compareListEntity, int position) {
        // Any list item that is not a CompareModelEntity makes this cast throw ClassCastException.
        CompareModelEntity data = (CompareModelEntity) compareListEntity;
        CompareDetailView compareListItemView = holder.getView(R.id.view_detail);
        compareListItemView.bindModel(data, false);
    }

}
