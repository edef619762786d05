package com.platform.usercenter.support.glide;

import android.annotation.SuppressLint;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import androidx.annotation.NonNull;

import modules.AppModule;

@AppModule
public class GlobalGlideConfig extends com.bumptech.glide.module.c_2 {
    @NonNull
    @SuppressLint("CheckResult")
    public static RequestOptions getDefaultRequestOptions() {
        // RGB_565 halves memory per pixel but drops alpha; Integer.MIN_VALUE for both sizes is
        // Glide's marker for loading at original size.
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.d)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .r();
        return requestOptions;
    }
}
