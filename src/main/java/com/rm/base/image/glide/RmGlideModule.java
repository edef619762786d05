/*
 * A Glide library module that routes Glide's URL loading through OkHttp: registerComponents swaps
 * the loader Glide uses to fetch GlideUrl models as an InputStream.
 */
package com.rm.base.image.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

/**
 * 用于okhttp3转接glide
 */
@Keep
public class RmGlideModule extends LibraryGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        // replace removes any loaders already registered for GlideUrl to InputStream, so only
        // OkHttpUrlLoader serves those requests.
        registry.replace(GlideUrl.class,
                InputStream.class,
                new OkHttpUrlLoader.Factory());
    }
}
