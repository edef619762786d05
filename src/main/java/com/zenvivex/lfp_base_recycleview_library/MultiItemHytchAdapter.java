/*
 * Gives the multi-type adapter the same fixed answers: both comparisons return false and the
 * change payload is null, so every pair of old and new items counts as different. It adds no
 * delegates itself.
 */
package com.zenvivex.lfp_base_recycleview_library;

import android.content.Context;

import java.util.List;

public abstract class MultiItemHytchAdapter<T> extends MultiItemTypeAdapter<T> {
    public MultiItemHytchAdapter(Context context, List<T> datas) {
        super(context, datas);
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
