/*
 * Loads a URL into any ImageView as a circle whose size is given in density-independent pixels.
 */
package com.platform.usercenter.ac.support.widget;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Image helpers for the account's list rows. */
public final class ViewExt {
    private ViewExt() {
    }

    /** Loads url into image as a circle of sizeDp across. */
    public static void setCircularImage(ImageView image, String url, int sizeDp) {
        // Converts dp to pixels, rounding to nearest: 15 dp at density 1.5 is 22.5, plus 0.5 gives
        // 23 px.
        int size = (int) (sizeDp * image.getResources().getDisplayMetrics().density + 0.5f);
        // override decodes at that square size instead of the view's measured size.
        Glide.with(image.getContext()).load(url)
                .apply(RequestOptions.circleCropTransform().override(size, size))
                .into(image);
    }
}
