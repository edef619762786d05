/*
 * Applies padding to a preference row's item view in start/end terms rather than left/right.
 */
package com.heytap.nearx.uikit.internal.widget.preference;

import androidx.preference.PreferenceViewHolder;

/** Lays out a spannable preference's row: its padding. */
public class NearSpannablePreferenceDelegate {

    public void setPadding(PreferenceViewHolder holder, int start, int top, int end, int bottom) {
        // Relative padding, so start and end swap sides in right-to-left layouts.
        holder.itemView.setPaddingRelative(start, top, end, bottom);
    }
}
