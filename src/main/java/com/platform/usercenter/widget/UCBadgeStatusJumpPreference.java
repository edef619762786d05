/*
 * A preference row that can show a red-dot badge. hasBadge stores the flag and asks for a rebind.
 * onBindViewHolder then shows or hides the dot and always resets the row background.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.platform.usercenter.account.userinfo.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
public class UCBadgeStatusJumpPreference extends ColorNearPreference {

    private boolean mHasBadge;


    public UCBadgeStatusJumpPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UCBadgeStatusJumpPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UCBadgeStatusJumpPreference(@NonNull Context context) {
        super(context);
    }

    /**
     * notifyChanged makes the preference rebind, so the new flag reaches the screen only through
     * onBindViewHolder.
     */
    public void hasBadge(boolean value) {
        this.mHasBadge = value;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        NearHintRedDot badgeView = (NearHintRedDot) holder.findViewById(R.id.preference_red_dot);
        // If the bound layout has no dot view, the badge step is skipped but the background is
        // still set.
        if (badgeView != null) {
            badgeView.setPointMode(1);
            badgeView.setVisibility(mHasBadge ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setBackgroundResource(R.drawable.nx_group_list_selector_item);
    }
}
