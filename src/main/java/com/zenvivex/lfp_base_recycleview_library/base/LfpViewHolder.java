/*
 * The constructor passes the context and item view straight to the base ViewHolder, so this type
 * exists only as the holder type that ItemViewDelegate and MultiItemTypeAdapter name.
 */
package com.zenvivex.lfp_base_recycleview_library.base;

import android.content.Context;
import android.view.View;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;

/**
 * The list item holder under this library's name: the base list library's {@link ViewHolder}, whose
 * child views are found once and kept by id.
 */
public class LfpViewHolder extends ViewHolder {

    public LfpViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
