/*
 * Preference row that can show a text label and a red dot in its widget area. Calling
 * setLabelContent or showOrHideRedDot installs the widget_subscript layout and requests a rebind.
 * onBindViewHolder then fills that layout from the stored label and dot flag, and does nothing
 * extra when another widget layout is set.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.platform.usercenter.account.userinfo.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
public class SubscriptPreference extends ColorNearPreference {

    /**
     * Label text shown at the right of the row; null until setLabelContent is called.
     */
    private String labelContent;
    private boolean mShowRedDot = false;

    public SubscriptPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SubscriptPreference(@NonNull Context context) {
        super(context);
    }

    public SubscriptPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isShowRedDot() {
        return mShowRedDot;
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Rows that never called the label or dot setters keep whatever widget layout they had,
        // bound by the superclass alone.
        if (getWidgetLayoutResource() != R.layout.widget_subscript) {
            return;
        }

        holder.itemView.setBackgroundResource(R.drawable.nx_group_list_selector_item);
        final TextView textView = (TextView) holder.findViewById(R.id.tv_widget_subscript);
        final ImageView imageView = (ImageView) holder.findViewById(R.id.iv_widget_subscript);
        if (!TextUtils.isEmpty(this.labelContent)) {
            // A label that is a network URL hides both views, so only a plain text label is ever
            // shown; the image view is hidden in every branch.
            if (URLUtil.isNetworkUrl(this.labelContent)) {
                textView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                textView.setText(this.labelContent);
            }
        } else {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
        final ImageView dotImageView = (ImageView) holder.findViewById(R.id.iv_red_dot);
        if (mShowRedDot) {
            dotImageView.setVisibility(View.VISIBLE);
        } else {
            dotImageView.setVisibility(View.GONE);
        }
    }

    public void setLabelContent(String labelContent) {
        // Installing the layout and calling notifyChanged makes the list rebind the row, so the
        // new label shows up through onBindViewHolder.
        this.labelContent = labelContent;
        this.setWidgetLayoutResource(R.layout.widget_subscript);
        this.notifyChanged();
    }

    public void showOrHideRedDot(boolean show) {
        // The same layout switch and rebind as setLabelContent; the stored label is kept and shown
        // again on the rebind.
        this.mShowRedDot = show;
        this.setWidgetLayoutResource(R.layout.widget_subscript);
        this.notifyChanged();
    }
}
