package com.zenvivex.lfp_base_recycleview_library.base;

/**
 * One item type of a MultiItemTypeAdapter: its layout, which items it takes, and how it fills them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(LfpViewHolder holder, T t, int position);
}
