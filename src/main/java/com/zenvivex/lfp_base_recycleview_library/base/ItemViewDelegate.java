/*
 * Narrows the base delegate's convert to LfpViewHolder: implementations write the typed convert,
 * and the inherited one casts the holder and forwards to it.
 */
package com.zenvivex.lfp_base_recycleview_library.base;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;

/**
 * One item type of a MultiItemTypeAdapter: its layout, which items it takes, and how it fills them,
 * with the item's holder as an {@link LfpViewHolder}.
 */
public interface ItemViewDelegate<T> extends com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate<T> {

    void convert(LfpViewHolder holder, T t, int position);

    /** The adapter's holders are LfpViewHolders (MultiItemTypeAdapter makes them). */
    @Override
    default void convert(ViewHolder holder, T t, int position) {
        // The cast holds because this library's MultiItemTypeAdapter always builds LfpViewHolders;
        // a holder of any other type fails with ClassCastException.
        convert((LfpViewHolder) holder, t, position);
    }
}
