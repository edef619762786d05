/*
 * A clickable text span drawn in a fixed link color that hands its address to startToH5Activity of
 * the community function listener.
 */
package com.rm.community.common.other;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.community.R;

public class H5LinkSpan extends ClickableSpan {

    private final String url;
    private final int linkColor;
    private static final String HREF_PREFIX = "<a href='";
    private static final String HREF_SUFFIX = "'>";

    public H5LinkSpan(String url) {
        // An anchor-tag prefix is stripped up to the last quote-bracket, so <a href='x'>y becomes
        // x. With the prefix but no suffix, lastIndexOf gives -1 and substring throws.
        if (url.startsWith(HREF_PREFIX)) {
            this.url = url.substring(HREF_PREFIX.length(), url.lastIndexOf(HREF_SUFFIX));
        } else {
            this.url = url;
        }
        // The color is resolved once, at construction, from the application context.
        linkColor = AppContextHolder.getContext().getResources().getColor(R.color.community_color_347cff);
    }

    @Override
    public void onClick(@NonNull View view) {
        // Clicks are dropped when no current activity is held.
        if (AppContextHolder.activityRef != null && AppContextHolder.activityRef.get() != null) {
            RmCommunityManager.get().getFunctionListener().startToH5Activity(
                    AppContextHolder.activityRef.get(), url);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // ClickableSpan's own drawing paints text in ds.linkColor, so the color must be set before
        // calling super.
        ds.linkColor = linkColor;
        super.updateDrawState(ds);
    }
}
