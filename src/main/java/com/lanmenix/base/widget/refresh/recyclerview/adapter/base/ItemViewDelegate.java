/*
 * Implementations are registered with ItemViewDelegateManager: isForViewType decides which items
 * an implementation takes, and convert fills the holder inflated from getItemViewLayoutId.
 */
package com.lanmenix.base.widget.refresh.recyclerview.adapter.base;

/**
 * One item type of a {@link com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter}:
 * its layout, which items it takes, and how it fills them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
