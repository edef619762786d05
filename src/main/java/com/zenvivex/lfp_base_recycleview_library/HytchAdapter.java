/*
 * Single-layout adapter whose item and content comparisons always answer false and whose change
 * payload is always null, so no old item is ever reported as matching a new one. Subclasses still
 * supply only convert.
 */
package com.zenvivex.lfp_base_recycleview_library;

import android.content.Context;

import java.util.List;

public abstract class HytchAdapter<T> extends CommonAdapter<T> {

    public HytchAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public boolean areItemsTheSame(T oldItem, T newItem) {
        return false;
    }

    @Override
    public boolean areContentsTheSame(T oldItem, T newItem) {
        return false;
    }

    @Override
    public T getChangePayload(List<T> oldList, int oldItemPosition, List<T> newList, int newItemPosition) {
        return null;
    }
}
