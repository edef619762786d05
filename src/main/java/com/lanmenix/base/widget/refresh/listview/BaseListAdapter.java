/*
 * Base for ListView adapters that use one row layout for all items. getView gets a recycled or
 * newly inflated ListItemHolder for that layout, and the subclass binds the item in convert2.
 */
package com.lanmenix.base.widget.refresh.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView基BaseAdapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected LayoutInflater inflater;
    protected Context context;
    protected List<T> items;
    private int layoutId;

    public BaseListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
    }

    /**
     * 为BaseAdapter设置数据源，并调用notifyDataSetChanged()
     *
     * @param items 数据源
     */
    public void setItems(List<T> items) {
        // Keeps the caller's list reference, so later edits to that list appear only after another
        // notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        // A null list counts as empty, so the ListView never calls getItem and the unchecked get
        // below is not reached.
        return 0;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is used only when convertView is null; a reused row keeps the layout it was
        // inflated with.
        ListItemHolder holder = ListItemHolder.get(context, convertView, parent, layoutId, position);

        convert2(holder, getItem(position));

        return holder.getConvertView();
    }

    public abstract void convert2(ListItemHolder viewHolder, T item);

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemChildClickListener {
        void onItemChildClick(int position, int viewId);
    }
}
