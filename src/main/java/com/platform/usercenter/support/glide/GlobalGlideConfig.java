/*
 * Marks the app's Glide module and supplies the default request options that GlideUtil builds on.
 */
package com.platform.usercenter.support.glide;

import android.annotation.SuppressLint;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import androidx.annotation.NonNull;

import com.bumptech.glide.annotation.GlideModule;

@GlideModule
public class GlobalGlideConfig extends com.bumptech.glide.module.AppGlideModule {
    @NonNull
    @SuppressLint("CheckResult")
    public static RequestOptions getDefaultRequestOptions() {
        // Each call returns a new object that callers may change in place. Integer.MIN_VALUE
        // equals Glide's Target.SIZE_ORIGINAL, so images load at source size. RGB_565 halves bytes
        // per pixel, only decoded and transformed results are written to disk, and hardware
        // bitmaps are not used.
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .disallowHardwareConfig();
        return requestOptions;
    }
}
