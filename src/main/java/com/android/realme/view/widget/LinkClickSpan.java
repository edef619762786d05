/*
 * Clickable, underlined link span that accepts either a bare URL or a string opening with an
 * anchor tag. A click goes to in-app redirect handling first and falls back to the browser screen.
 */
package com.android.realme.view.widget;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.realme.utils.LinkUtils;
import com.android.realme2.common.view.BrowserActivity;
import com.lanmenix.base.util.AppContextHolder;

public class LinkClickSpan extends ClickableSpan {

    private static final String HREF_START = "<a href='";
    private static final String HREF_END = "'>";

    private final String link;
    private final int mColor;

    public LinkClickSpan(String link, int color) {
        // Takes the text between the prefix and the last "'>", so "<a href='abc'>text" becomes
        // "abc". A prefixed string without "'>" makes lastIndexOf return -1, and substring then
        // throws.
        if (link.startsWith(HREF_START)) {
            this.link = link.substring(HREF_START.length(), link.lastIndexOf(HREF_END));
        } else {
            this.link = link;
        }
        this.mColor = color;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The activity is looked up at click time instead of being held by the span.
        Activity activity = AppContextHolder.getActivity();
        if (LinkUtils.isLocalRedirect(activity, link)) {
            return;
        }
        BrowserActivity.start(activity, link);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.linkColor = mColor;
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }
}
