/*
 * Specializes the multi-type adapter for lists whose items all share one layout. The constructor
 * stores the layout id, builds an inflater from the context and registers a single delegate that
 * accepts every item. That delegate forwards binding to the abstract convert, which subclasses
 * implement.
 */
package com.zenvivex.lfp_base_recycleview_library;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenvivex.lfp_base_recycleview_library.base.LfpViewHolder;

import com.zenvivex.lfp_base_recycleview_library.base.ItemViewDelegate;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T>
{
    protected int layoutId;
    protected LayoutInflater inflater;

    public CommonAdapter(Context context, final int layoutId, List<T> datas)
    {
        super(context, datas);
        inflater = LayoutInflater.from(context);

        this.layoutId = layoutId;

        // Single delegate that handles every item with the same layout
        addItemViewDelegate(new ItemViewDelegate<T>()
        {
            @Override
            public int getItemViewLayoutId()
            {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position)
            {
                // Because this match is unconditional, the delegate claims every position, so the
                // adapter has exactly one view type.
                return true;
            }

            @Override
            public void convert(LfpViewHolder holder, T t, int position)
            {
                CommonAdapter.this.convert(holder, t, position);
            }


        });
    }


    protected abstract void convert(LfpViewHolder holder, T t, int position);

}
