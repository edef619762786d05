package com.rm.base.image.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.a_2;
import com.bumptech.glide.load.model.h_2;

import annotation.Keep;

import java.io.InputStream;

/**
 * 用于okhttp3转接glide
 */
@Keep
public class RmGlideModule extends com.bumptech.glide.module.c_2 {

    /**
     * Registers an OkHttp-backed loader so Glide fetches InputStream data through OkHttp instead
     * of its default stack.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.c_2 glide,
                                   @NonNull Registry registry) {
        registry.y(h_2.class,
                InputStream.class,
                new a_2.a_3());
    }
}
