/*
 * Bitmap load callback whose two return values GlideUtil hands straight back to Glide;
 * onLoadFailed returns false unless overridden.
 */
package com.platform.usercenter.support.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;

public interface GlideCallback {
    boolean onResourceReady(Bitmap resource);

    default boolean onLoadFailed(GlideException e) {
        return false;
    }
}
