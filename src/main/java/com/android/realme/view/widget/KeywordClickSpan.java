/*
 * Underlined, colored span for a keyword. A click opens a product detail screen when a product id
 * is present, and otherwise hands the URL to in-app redirect handling or a browser screen.
 */
package com.android.realme.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.realme.utils.LinkUtils;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.view.BrowserActivity;

public class KeywordClickSpan extends ClickableSpan {
    private final Context mContext;
    private final String mUrl;
    private String mSearchProductId;
    private final int mColor;

    public KeywordClickSpan(Context context, String url, String searchProductId, int color) {
        mContext = context;
        mUrl = url;
        mSearchProductId = searchProductId;
        mColor = color;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // A non-empty product id takes precedence over the URL. The cast requires mContext to be
        // an Activity, or the click throws ClassCastException.
        if (!TextUtils.isEmpty(mSearchProductId)) {
            CommunityCoreManager.get().getActivityStartListener()
                    .startProductDetailActivity((Activity) mContext, mSearchProductId);
        } else {
            // If LinkUtils treats the URL as an in-app redirect, the browser screen is skipped.
            if (LinkUtils.isLocalRedirect(mContext, mUrl)) {
                return;
            }
            BrowserActivity.start(mContext, mUrl);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // linkColor is set before super because ClickableSpan.updateDrawState copies linkColor
        // into the text color.
        ds.linkColor = mColor;
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }
}
