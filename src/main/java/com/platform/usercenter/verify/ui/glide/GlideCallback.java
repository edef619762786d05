/*
 * Receives either the decoded bitmap on success or the Glide exception on failure.
 */
package com.platform.usercenter.verify.ui.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Glide加载图片的回调
 */
public interface GlideCallback {
    boolean onResourceReady(Bitmap bitmap);
    boolean onLoadFailed(GlideException e);
}
