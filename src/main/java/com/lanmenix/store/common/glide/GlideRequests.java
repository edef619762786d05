package com.lanmenix.store.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Request manager whose factory methods hand out GlideRequest instead of RequestBuilder, so
 * callers keep the typed chain.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    // Wrap plain options so the store's own options type is always used.
    @Override
    protected void R(@NonNull RequestOptions requestOptions) {
        if (requestOptions instanceof StoreRequestOptions) {
            super.R(requestOptions);
        } else {
            // A new instance is created here, so the caller's plain options object is left
            // unmodified.
            super.R(new StoreRequestOptions().apply(requestOptions));
        }
    }

    @NonNull
    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> listener) {
        return (GlideRequests) super.addDefaultRequestListener(listener);
    }

    /**
     * Synchronized like the superclass version, because default options can be changed from
     * several threads.
     */
    @NonNull
    @Override
    public synchronized GlideRequests k(@NonNull RequestOptions requestOptions) {
        return (GlideRequests) super.k(requestOptions);
    }

    /**
     * This is the one place where new GlideRequest instances are created. The m, n, o and p casts
     * below hold only because the superclass routes them through as().
     */
    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> m() {
        return (GlideRequest<Bitmap>) super.m();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> n() {
        return (GlideRequest<Drawable>) super.n();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> o() {
        return (GlideRequest<File>) super.o();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<GifDrawable> p() {
        return (GlideRequest<GifDrawable>) super.p();
    }

    /**
     * Returns the manager for chaining. It is synchronized because it changes shared manager
     * state.
     */
    @NonNull
    @Override
    public synchronized GlideRequests s() {
        return (GlideRequests) super.s();
    }

    /**
     * Produces a File-typed request for the given model. The cast depends on as() returning
     * GlideRequest.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> u(@Nullable Object model) {
        return (GlideRequest<File>) super.u(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> v() {
        return (GlideRequest<File>) super.v();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@DrawableRes @Nullable @RawRes Integer id) {
        return (GlideRequest<Drawable>) super.load(id);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> g(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.g(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * Replaces the default options rather than merging with them. The new options still pass
     * through R, so they are wrapped into StoreRequestOptions.
     */
    @NonNull
    @Override
    public synchronized GlideRequests P(@NonNull RequestOptions toSet) {
        return (GlideRequests) super.P(toSet);
    }
}
