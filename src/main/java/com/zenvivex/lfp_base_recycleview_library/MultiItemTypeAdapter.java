/*
 * Extends the base multi-type adapter so that every holder is an LfpViewHolder with click and
 * long-click forwarding, and so that new data goes through DiffUtil. onCreateViewHolder takes the
 * layout from the delegate registered for the view type, inflates it and wires listeners on the
 * row view. addAll snapshots the old and new lists, diffs them with the subclass's
 * areItemsTheSame, areContentsTheSame and getChangePayload, then swaps the backing list before
 * dispatching updates. The listener field is read at click time, so it can be set after holders
 * exist.
 */
package com.zenvivex.lfp_base_recycleview_library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.zenvivex.lfp_base_recycleview_library.base.ItemViewDelegate;
import com.zenvivex.lfp_base_recycleview_library.base.LfpViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The base list library's multi-type adapter (one {@link ItemViewDelegate} per item layout) with
 * {@link LfpViewHolder}s, an item click listener, and new lists applied through DiffUtil by the
 * subclass's item and content comparisons.
 */
public abstract class MultiItemTypeAdapter<T> extends com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter<T> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        /**
         * The default returns false, so long clicks are not consumed unless an implementation opts
         * in.
         */
        default boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }

    private OnItemClickListener onItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        // A null list is replaced with an empty one, so mDatas is never null for addAll and
        // getDataList.
        super(context, datas == null ? new ArrayList<>() : datas);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = mItemViewDelegateManager.getItemViewDelegate(viewType).getItemViewLayoutId();
        LfpViewHolder holder = new LfpViewHolder(mContext,
                LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        // The position is read at click time, so moves after binding are reflected; it can be
        // RecyclerView.NO_POSITION (-1) while an update is pending.
        holder.getConvertView().setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
        // Returns true only when a listener exists and its onItemLongClick consumes the event.
        holder.getConvertView().setOnLongClickListener(v -> onItemClickListener != null
                && onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition()));
        return holder;
    }

    public List<T> getDataList() {
        // Returns the live backing list, so direct changes to it bypass adapter notifications.
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Shows the new list, updating only the rows that differ. */
    public void addAll(List<T> newData) {
        // The old list is snapshotted because mDatas is cleared before dispatch, while the diff
        // callbacks keep reading old positions.
        final List<T> oldData = new ArrayList<>(mDatas);
        // A null new list diffs as an empty one, which removes every row.
        final List<T> newList = newData == null ? new ArrayList<>() : new ArrayList<>(newData);
        // calculateDiff runs synchronously on the calling thread.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldData.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return MultiItemTypeAdapter.this.areItemsTheSame(oldData.get(oldPosition), newList.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return MultiItemTypeAdapter.this.areContentsTheSame(oldData.get(oldPosition), newList.get(newPosition));
            }

            @Override
            public Object getChangePayload(int oldPosition, int newPosition) {
                // The payload reaches onBindViewHolder for changed rows; the abstract method types
                // it as T.
                return MultiItemTypeAdapter.this.getChangePayload(oldData, oldPosition, newList, newPosition);
            }
        });
        // mDatas must hold the new data before dispatchUpdatesTo, because the resulting notify
        // calls make RecyclerView rebind from it. For example, old [A,B] and new [B,C], matched by
        // item identity, dispatch a removal of A and an insertion of C.
        mDatas.clear();
        mDatas.addAll(newList);
        result.dispatchUpdatesTo(this);
    }

    public abstract boolean areItemsTheSame(T oldItem, T newItem);

    public abstract boolean areContentsTheSame(T oldItem, T newItem);

    public abstract T getChangePayload(List<T> oldList, int oldItemPosition, List<T> newList, int newItemPosition);
}
