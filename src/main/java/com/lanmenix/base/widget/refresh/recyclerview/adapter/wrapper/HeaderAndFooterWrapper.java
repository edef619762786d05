/*
 * Puts fixed header and footer views around an inner adapter by splitting positions into three
 * ranges: headers first, then the inner items shifted by the header count, then footers. Each
 * fixed view gets its own view type in a high range, so onCreateViewHolder can tell a fixed view
 * from an inner type and wrap it in a plain holder. Grid and staggered layouts are told to stretch
 * fixed views over the whole row.
 */
package com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Wraps a list adapter with header views before its items and footer views after them; headers
 * and footers take a whole row in grids.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types are 100000 plus the header index and footer types 200000 plus the footer index;
     * an inner type inside these ranges would be taken for a fixed view.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    /**
     * Keyed by view type, and keys rise in add order, so keyAt(i) is the type of the i-th view.
     */
    private final SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private final SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();

    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header types are looked up first, then footer types; any other type belongs to the inner
        // adapter.
        View fixed = mHeaderViews.get(viewType);
        if (fixed == null) {
            fixed = mFootViews.get(viewType);
        }
        if (fixed != null) {
            // The stored view itself becomes the row; nothing is inflated.
            return new RecyclerView.ViewHolder(fixed) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // With 2 headers, 5 items and 1 footer: positions 0 and 1 give 100000 and 100001,
            // positions 2 to 6 map to inner 0 to 4, and position 7 gives 200000 since 7 - 2 - 5 =
            // 0.
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Fixed views are shown as they are and need no binding.
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            return;
        }
        // The inner adapter sees its own positions, shifted back by the header count.
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        // Counts are read on each call, so items added to the inner list change the total at the
        // next layout.
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Forwarded first so the inner adapter still gets its own attach call.
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The lookup already set is kept and consulted for inner rows, with their inner
            // position.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderViewPos(position) || isFooterViewPos(position)) {
                        // A full row for fixed views: with a span count of 3 a header takes all 3
                        // cells.
                        return gridLayoutManager.getSpanCount();
                    }
                    // Without an earlier lookup each inner item takes one cell.
                    return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(position - getHeadersCount());
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The layout position is checked against the ranges as they stand at attach time.
        int position = holder.getLayoutPosition();
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else {
            // Fixed rows are not forwarded, since the inner adapter does not know them.
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    private boolean isHeaderViewPos(int position) {
        // Depends on the counts at call time, so adding headers after the list is shown moves
        // every range.
        return position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }

    public void addHeaderView(View view) {
        // Keys grow by one per view: the third header added gets 100002.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void addFootView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }
}
