/*
 * Maps view type numbers to delegates in a SparseArrayCompat, which keeps keys sorted, so lookup
 * by type is direct while choosing a type scans delegates from the lowest key up. The adapter
 * calls getItemViewType, then getItemViewDelegate when creating a holder, then convert when
 * binding.
 */
package com.lanmenix.base.widget.refresh.recyclerview.adapter.base;

import androidx.collection.SparseArrayCompat;

/**
 * The item types of an adapter, each under its view type number; the first delegate that takes
 * an item decides its type.
 */
public class ItemViewDelegateManager<T> {

    private final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public void addDelegate(ItemViewDelegate<T> delegate) {
        if (delegate != null) {
            // The key is the current count, so three plain adds give types 0, 1 and 2; a null
            // delegate is skipped.
            delegates.put(delegates.size(), delegate);
        }
    }

    public void addDelegate(int viewType, ItemViewDelegate<T> delegate) {
        // This overload checks for a key already in use before storing.
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException("An ItemViewDelegate is already registered for the viewType = "
                    + viewType + ". Already registered ItemViewDelegate is " + delegates.get(viewType));
        }
        delegates.put(viewType, delegate);
    }

    public int getItemViewType(T item, int position) {
        // Scans in ascending key order, so when several delegates accept an item the lowest type
        // wins.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        // Reached when no delegate accepts the item; position is the index that was asked about.
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position
                + " in data source");
    }

    /** Fills the holder through the delegate of the holder's view type. */
    public void convert(ViewHolder holder, T item, int position) {
        // Chosen by the type the holder was created with, without asking isForViewType again.
        ItemViewDelegate<T> delegate = delegates.get(holder.getItemViewType());
        if (delegate == null) {
            throw new IllegalArgumentException("No ItemViewDelegate for viewType="
                    + holder.getItemViewType() + " at position=" + position);
        }
        delegate.convert(holder, item, position);
    }

    public ItemViewDelegate<T> getItemViewDelegate(int viewType) {
        // Null for an unknown type.
        return delegates.get(viewType);
    }
}
