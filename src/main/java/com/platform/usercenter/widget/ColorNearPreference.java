/*
 * NearPreference that keeps the default behaviour but, on every bind, replaces the row background
 * with the group-list selector drawable.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.userinfo.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
public class ColorNearPreference extends NearPreference {
    public ColorNearPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Set after the superclass bind so this background overrides whatever that bind applied to
        // the row.
        holder.itemView.setBackgroundResource(R.drawable.nx_group_list_selector_item);
    }

    public ColorNearPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorNearPreference(@NonNull Context context) {
        super(context);
    }
}
