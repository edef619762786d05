/*
 * Row holder for ListView adapters. It inflates a layout once, stores itself as the root view's
 * tag, and caches child views by id so repeated lookups skip findViewById. The static get method
 * either builds a holder for a null convertView or takes the existing holder from the recycled
 * view's tag and updates its position. Each setter looks up the child through getView, casts it to
 * the widget type it needs and returns this, so calls can be chained inside convert2.
 */
package com.lanmenix.base.widget.refresh.listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

public class ListItemHolder {
    private static final String TAG = "ViewHolder";
    /**
     * Cache of child views by id; a missing id stores null and is searched again on every call.
     */
    private SparseArray<View> views;
    private View convertView;
    private Context context;
    private int position;
    private int layoutId;

    public ListItemHolder(Context context, ViewGroup parent, int layoutId, int pos) {
        this.context = context;
        this.layoutId = layoutId;
        this.position = pos;
        this.views = new SparseArray<>();
        // Passing the parent with attachToRoot false gives the root proper layout params while
        // leaving it to the ListView to add the row.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get relies on this tag: any non-null convertView given to get must have been created
        // here, or the cast of its tag fails.
        convertView.setTag(this);
    }

    public static ListItemHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int pos) {
        if (convertView == null) {
            return new ListItemHolder(context, parent, layoutId, pos);
        }

        ListItemHolder holder = (ListItemHolder) convertView.getTag();
        // A holder built for row 0 that is scrolled away and reused for row 12 reports 12 from
        // getPosition after this.
        holder.position = pos;
        return holder;
    }

    public ListItemHolder setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId: viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            // OR keeps existing paint flags such as underline and only adds subpixel text
            // positioning.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

        return this;
    }

    public ListItemHolder setVisible(int viewId, boolean visible) {
        // False gives GONE rather than INVISIBLE, so the view also gives up its layout space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getPosition() {
        return position;
    }

    /**
     * 根据id获取控件，并缓存
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast to whatever type the caller assigns; a wrong type fails at the caller
        // with ClassCastException.
        return (T) view;
    }

    public ListItemHolder addLinks(int viewId) {
        TextView view = getView(viewId);
        // Linkify.ALL turns web, email, phone and map address patterns in the current text into
        // links; text set later is not linked again.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    //*************对外提供常用的方法**************//

    //设置透明度
    public ListItemHolder setAlpha2(int viewId, float value) {
        getView(viewId).setAlpha(value);

        return this;
    }

    //设置背景颜色
    public ListItemHolder setBackgroundColor2(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    //设置背景Drawable
    public ListItemHolder setBackgroundResource2(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ListItemHolder setChecked2(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    //设置显示图片
    public ListItemHolder setImageBitmap2(int viewId, Bitmap bitmap) {
        ((ImageView) getView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    //设置显示图片
    public ListItemHolder setImageDrawable2(int viewId, Drawable drawable) {
        ((ImageView) getView(viewId)).setImageDrawable(drawable);
        return this;
    }

    //设置显示图片 可以根据ImageView的资源id
    public ListItemHolder setImageResource2(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    //进度条的最大值 进度条最大值
    public ListItemHolder setMax2(int viewId, int max) {
        ((ProgressBar) getView(viewId)).setMax(max);
        return this;
    }

    //进度条的进度 当前进度值
    public ListItemHolder setProgress2(int viewId, int progress) {
        ((ProgressBar) getView(viewId)).setProgress(progress);
        return this;
    }

    //进度条的进度 当前进度值 进度条最大值
    public ListItemHolder setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        // Max is set before progress because ProgressBar clamps progress to the current max: with
        // old max 100, setting progress 150 first would clamp it to 100, and raising max to 200
        // afterwards would keep 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    //设置评分
    public ListItemHolder setRating2(int viewId, float rating) {
        ((RatingBar) getView(viewId)).setRating(rating);
        return this;
    }

    //设置评分 当前评分 最大值
    public ListItemHolder setRatingAndMax(int viewId, float rating, int max) {
        RatingBar view = getView(viewId);
        // Same order as setProgressAndMax, so the rating is checked against the new max rather
        // than the old one.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    //设置带key的Tag
    public ListItemHolder setTagWithKey(int viewId, int key, Object tag) {
        // View.setTag with a key requires the key to be an app resource id and throws
        // IllegalArgumentException otherwise.
        getView(viewId).setTag(key, tag);
        return this;
    }

    //设置Tag
    public ListItemHolder setTag2(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    //设置文本
    public ListItemHolder setText2(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    //设置文本颜色
    public ListItemHolder setTextColor2(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    //设置文本颜色
    public ListItemHolder setTextColorRes(int viewId, int colorRes) {
        ((TextView) getView(viewId)).setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    //*************对外提供常用的方法**************//
    public ListItemHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        // Each call replaces the view's listener, so binding on every getView keeps a recycled row
        // from keeping an earlier row's listener.
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    //设置触摸监听
    public ListItemHolder setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        getView(viewId).setOnTouchListener(listener);
        return this;
    }

    //设置长按监听
    public ListItemHolder setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }
}
