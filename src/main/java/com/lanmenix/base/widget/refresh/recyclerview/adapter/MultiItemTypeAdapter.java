/*
 * Adapts a caller-owned list to RecyclerView by routing each step through ItemViewDelegateManager:
 * getItemViewType asks which delegate takes an item, onCreateViewHolder inflates that delegate's
 * layout, and onBindViewHolder lets the delegate for the holder's view type fill it. Every step
 * relies on at least one delegate being registered.
 */
package com.lanmenix.base.widget.refresh.recyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegateManager;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;

import java.util.List;

/**
 * A list adapter whose items may take different layouts, one {@link ItemViewDelegate} each. The
 * list is the caller's: the adapter shows what it holds at each notify.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    /**
     * Held by reference as given, so the caller changes it and then calls a notify method.
     */
    protected List<T> mDatas;
    protected ItemViewDelegateManager<T> mItemViewDelegateManager;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
        mItemViewDelegateManager = new ItemViewDelegateManager<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Without delegates the base adapter's type 0 is returned instead of asking the manager,
        // whose search would throw.
        if (mItemViewDelegateManager.getItemViewDelegateCount() == 0) {
            return super.getItemViewType(position);
        }
        return mItemViewDelegateManager.getItemViewType(mDatas.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType came from getItemViewType, so it is a key the manager holds.
        ItemViewDelegate<T> delegate = mItemViewDelegateManager.getItemViewDelegate(viewType);
        return ViewHolder.createViewHolder(mContext, parent, delegate.getItemViewLayoutId());
    }

    /** Rows are filled with their adapter position: a wrapper's header rows are counted. */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item is read at the bound position while the delegate receives the holder's adapter
        // position; in a list without a wrapper both are equal.
        mItemViewDelegateManager.convert(holder, mDatas.get(position), holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * The same list the adapter reads, not a copy.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mItemViewDelegateManager.addDelegate(delegate);
        return this;
    }

    /**
     * Takes an explicit view type and throws if that type is already registered.
     */
    public MultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
        mItemViewDelegateManager.addDelegate(viewType, delegate);
        return this;
    }
}
