/*
 * Sets the navigation-bar colour for plain pages; for multi-fragment pages it keeps a container's
 * content above the bar by adding the bar's inset to its bottom padding each time insets are
 * dispatched.
 */
package com.platform.usercenter.ac.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** How an account page sits above the system navigation bar. */
public final class UcNavigationUtils {
    private UcNavigationUtils() {
    }

    /** A page that does not scroll: the navigation bar takes the page's colour. */
    public static void unScrollPage(Activity activity, int navigationBarColor) {
        activity.getWindow().setNavigationBarColor(navigationBarColor);
    }

    /** A scrolling page whose content may pass under a transparent navigation bar. */
    public static void scrollPageNoNeedPadding(Activity activity) {
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    /** A page of several fragments: the container keeps clear of the navigation bar. */
    public static void activityContainMultiFragmentPage(View appBarLayout, View container) {
        activityContainMultiFragmentPage(null, appBarLayout, container);
    }

    public static void activityContainMultiFragmentPage(View toolbar, View appBarLayout, View container) {
        if (container == null) {
            return;
        }
        // The original bottom padding is captured once, so repeated inset passes add the bar
        // height to it instead of stacking: 16 px of padding plus a 48 px bar stays 64 px on every
        // pass.
        final int bottom = container.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(container, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom + bars.bottom);
            return insets;
        });
        // Asks for a fresh inset dispatch, so the listener runs even when the view got its insets
        // before the listener was set.
        ViewCompat.requestApplyInsets(container);
    }
}
