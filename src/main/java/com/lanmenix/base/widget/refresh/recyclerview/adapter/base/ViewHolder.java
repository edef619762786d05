/*
 * Wraps one item view and caches child lookups by id so repeated binds skip findViewById. Each
 * setter fetches the child through getView, casts it to the type it needs, applies one property
 * and returns this, so calls chain inside a delegate's convert. Several methods are alternate
 * names that forward unchanged.
 */
package com.lanmenix.base.widget.refresh.recyclerview.adapter.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.image.ImageLoader2;

/**
 * Holder of one list item's view, with its child views found once and kept by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Child views by id, filled lazily by getView; holds only views found under mConvertView.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        // The same view RecyclerView holds as itemView.
        mConvertView = itemView;
    }

    /**
     * Wraps an item view the caller has already built.
     */
    public static ViewHolder createViewHolder(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflated against the parent so its layout params suit the parent, but not attached;
        // RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A missing id is stored as null, which reads back as absent, so it is searched again on
        // each call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked: a wrong target type fails with ClassCastException where the caller assigns
        // the result.
        return (T) view;
    }

    public <T extends View> T findViewById(int viewId) {
        return getView(viewId);
    }

    public <T extends View> T findView(int viewId) {
        return getView(viewId);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // As in every setter here, an id not in this item gives a null view and a
        // NullPointerException on the call.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setText2(int viewId, CharSequence text) {
        return setText(viewId, text);
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageResource2(int viewId, int resId) {
        return setImageResource(viewId, resId);
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /** Loads the image at the url into the ImageView. */
    public ViewHolder setImage(int viewId, String url) {
        ImageView view = getView(viewId);
        // Passes the holder's context, the url and the view to ImageLoader2, which does the
        // loading.
        ImageLoader2.getInstance().loadUrl(mContext, url, view);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        // Resolves the color resource through the holder's context before applying it.
        view.setTextColor(mContext.getResources().getColor(textColorRes));
        return this;
    }

    public ViewHolder setAlpha(int viewId, float value) {
        // Alpha 0 is transparent and 1 opaque; the view keeps its space and still takes touches.
        getView(viewId).setAlpha(value);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // false means GONE, so the view gives up its space; this method has no INVISIBLE case.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        // ProgressBar clamps the value to its own range.
        view.setProgress(progress);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        // Replaces any listener on that child; holders are reused, so convert sets it again on
        // every bind.
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        return setOnClickListener(viewId, listener);
    }

    public ViewHolder setOnSingleClickListener(int viewId, View.OnClickListener listener) {
        // Sets the listener exactly as passed; throttling comes only from an OnSingleClickListener
        // given by the caller.
        return setOnClickListener(viewId, listener);
    }

    public ViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        // The listener's return value decides whether the long press also produces a click.
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }
}
