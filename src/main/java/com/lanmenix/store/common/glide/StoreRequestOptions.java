package com.lanmenix.store.common.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options whose builder methods return this type.
 */
public final class StoreRequestOptions extends RequestOptions implements Cloneable {

  /**
   * Lazily built shared instances; they are created without synchronisation, so two threads may
   * each build one.
   */
  private static StoreRequestOptions cachedCenterCropOptions;
  private static StoreRequestOptions cachedFitCenterOptions;
  private static StoreRequestOptions cachedCloneOptions;
  private static StoreRequestOptions cachedCenterInsideOptions;
  private static StoreRequestOptions cachedNoTransformOptions;
  private static StoreRequestOptions cachedNoAnimationOptions;

  /**
   * @see RequestOptions#sizeMultiplier(float)
   */
  @CheckResult
  @NonNull
  public static StoreRequestOptions sizeMultiplierOf(@FloatRange(from = 0.0, to = 1.0) float value) {
    // Each factory starts a fresh options object, so results never share state.
    return new StoreRequestOptions().sizeMultiplier(value);
  }

  /**
   * @see RequestOptions#diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy)
   */
  @CheckResult
  @NonNull
  public static StoreRequestOptions diskCacheStrategyOf(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy value) {
    return new StoreRequestOptions().diskCacheStrategy(value);
  }

  /**
   * @see RequestOptions#priority(Priority)
   */
  @CheckResult
  @NonNull
  public static StoreRequestOptions priorityOf(@NonNull Priority value) {
    return new StoreRequestOptions().priority(value);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions placeholderOf(@Nullable Drawable value) {
    return new StoreRequestOptions().D0(value);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions placeholderOf(@DrawableRes int value) {
    return new StoreRequestOptions().C0(value);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions fallbackOf(@Nullable Drawable value) {
    return new StoreRequestOptions().y(value);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions fallbackOf(@DrawableRes int value) {
    return new StoreRequestOptions().x(value);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions skipMemoryCacheOf(boolean value) {
    return new StoreRequestOptions().N0(value);
  }

  /**
   * @see RequestOptions#override(int, int)
   */
  @CheckResult
  @NonNull
  public static StoreRequestOptions overrideOf(int width, int height) {
    return new StoreRequestOptions().override(width, height);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions overrideOf(int value) {
    return new StoreRequestOptions().A0(value);
  }

  /**
   * @see RequestOptions#signature(com.bumptech.glide.load.Key)
   */
  @CheckResult
  @NonNull
  public static StoreRequestOptions signatureOf(@NonNull com.bumptech.glide.load.Key value) {
    return new StoreRequestOptions().signature(value);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions timeoutOf(@IntRange(from = 0) int value) {
    return new StoreRequestOptions().S0(value);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions encodeQualityOf(@IntRange(from = 0, to = 100) int value) {
    return new StoreRequestOptions().w(value);
  }

  /**
   * @see RequestOptions#encodeFormat(Bitmap.CompressFormat)
   */
  @CheckResult
  @NonNull
  public static StoreRequestOptions encodeFormatOf(@NonNull Bitmap.CompressFormat value) {
    return new StoreRequestOptions().encodeFormat(value);
  }

  /**
   * @see RequestOptions#decode(Class)
   */
  @CheckResult
  @NonNull
  public static StoreRequestOptions decodeTypeOf(@NonNull Class<?> value) {
    return new StoreRequestOptions().decode(value);
  }

  /**
   * @see RequestOptions#set(Option, Object)
   */
  @CheckResult
  @NonNull
  public static <T> StoreRequestOptions setOf(@NonNull Option<T> key, @NonNull T value) {
    return new StoreRequestOptions().set(key, value);
  }

  /**
   * @see RequestOptions#downsample(DownsampleStrategy)
   */
  @CheckResult
  @NonNull
  public static StoreRequestOptions downsampleOf(@NonNull DownsampleStrategy value) {
    return new StoreRequestOptions().downsample(value);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions centerCrop() {
    // The shared instance is locked with k(), which keeps callers from changing the shared copy.
    if (cachedCenterCropOptions == null) {
      // Built once, then reused by every caller.
      cachedCenterCropOptions = new StoreRequestOptions().t().k();
    }
    return cachedCenterCropOptions;
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions fitCenter() {
    if (cachedFitCenterOptions == null) {
      // Same lazy, locked caching as centerCrop.
      cachedFitCenterOptions = new StoreRequestOptions().m().k();
    }
    return cachedFitCenterOptions;
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions centerInside() {
    if (cachedCenterInsideOptions == null) {
      // Same lazy, locked caching as centerCrop.
      cachedCenterInsideOptions = new StoreRequestOptions().n().k();
    }
    return cachedCenterInsideOptions;
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
    // Not cached, since each transformation is supplied by the caller.
    return new StoreRequestOptions().T0(transformation);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions noAnimation() {
    if (cachedNoAnimationOptions == null) {
      // Same lazy, locked caching as centerCrop.
      cachedNoAnimationOptions = new StoreRequestOptions().s().k();
    }
    return cachedNoAnimationOptions;
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions noTransform() {
    if (cachedNoTransformOptions == null) {
      // Same lazy, locked caching as centerCrop.
      cachedNoTransformOptions = new StoreRequestOptions().l().k();
    }
    return cachedNoTransformOptions;
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions cloneOptions() {
    if (cachedCloneOptions == null) {
      // Same lazy, locked caching as centerCrop.
      cachedCloneOptions = new StoreRequestOptions().B().k();
    }
    return cachedCloneOptions;
  }

  /**
   * @see RequestOptions#format(DecodeFormat)
   */
  @CheckResult
  @NonNull
  public static StoreRequestOptions decodeFormat(@NonNull DecodeFormat format) {
    return new StoreRequestOptions().format(format);
  }

  /**
   * @see RequestOptions#frame(long)
   */
  @CheckResult
  @NonNull
  public static StoreRequestOptions frameOption(@IntRange(from = 0) long value) {
    return new StoreRequestOptions().frame(value);
  }

  //<editor-fold desc="Delegated RequestOptions">

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions C0(@DrawableRes int resourceId) {
    // Each override only narrows the return type so chained calls keep StoreRequestOptions; the
    // cast holds because the base returns this or a clone of it.
    return (StoreRequestOptions) super.C0(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions D0(@Nullable Drawable drawable) {
    return (StoreRequestOptions) super.D0(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions apply(
      @NonNull com.bumptech.glide.request.BaseRequestOptions<?> o) {
    // Merges the other options into this one; the downcast keeps the chain typed.
    return (StoreRequestOptions) super.apply(o);
  }

  @Override
  @NonNull
  public StoreRequestOptions k() {
    // Locks this instance, so later changes go to a copy or fail.
    return (StoreRequestOptions) super.k();
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions priority(@NonNull Priority priority) {
    return (StoreRequestOptions) super.priority(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions l() {
    return (StoreRequestOptions) super.l();
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> StoreRequestOptions set(@NonNull Option<Y> option,
      @NonNull Y value) {
    return (StoreRequestOptions) super.set(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions m() {
    return (StoreRequestOptions) super.m();
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions signature(@NonNull com.bumptech.glide.load.Key key) {
    return (StoreRequestOptions) super.signature(key);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions n() {
    return (StoreRequestOptions) super.n();
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return (StoreRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  @CheckResult
  public StoreRequestOptions clone() {
    // Returns a copy of the same subclass, so the cast is valid.
    return (StoreRequestOptions) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions N0(boolean isCacheable) {
    return (StoreRequestOptions) super.N0(isCacheable);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions decode(@NonNull Class<?> clazz) {
    return (StoreRequestOptions) super.decode(clazz);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions theme(@Nullable Resources.Theme theme) {
    return (StoreRequestOptions) super.theme(theme);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions q() {
    return (StoreRequestOptions) super.q();
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions S0(@IntRange(from = 0) int value) {
    return (StoreRequestOptions) super.S0(value);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
    return (StoreRequestOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions T0(@NonNull
      Transformation<Bitmap> transformation) {
    return (StoreRequestOptions) super.T0(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions s() {
    return (StoreRequestOptions) super.s();
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> StoreRequestOptions W0(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
    return (StoreRequestOptions) super.W0(resourceClass, transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions t() {
    return (StoreRequestOptions) super.t();
  }

  @SafeVarargs
  @Override
  @CheckResult
  @NonNull
  public final StoreRequestOptions Z0(@NonNull Transformation<Bitmap>... transformations) {
    // The varargs form is final to allow @SafeVarargs on it.
    return (StoreRequestOptions) super.Z0(transformations);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (StoreRequestOptions) super.downsample(strategy);
  }

  @Override
  @Deprecated
  @SafeVarargs
  @CheckResult
  @NonNull
  public final StoreRequestOptions a1(@NonNull Transformation<Bitmap>... transformations) {
    // Kept for callers still using the deprecated multi-transform form.
    return (StoreRequestOptions) super.a1(transformations);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions b1(boolean b) {
    return (StoreRequestOptions) super.b1(b);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (StoreRequestOptions) super.encodeFormat(format);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions c1(boolean b) {
    return (StoreRequestOptions) super.c1(b);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions w(@IntRange(from = 0, to = 100) int value) {
    return (StoreRequestOptions) super.w(value);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions x(@DrawableRes int resourceId) {
    return (StoreRequestOptions) super.x(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions y(@Nullable Drawable drawable) {
    return (StoreRequestOptions) super.y(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions z(@DrawableRes int resourceId) {
    return (StoreRequestOptions) super.z(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions A(@Nullable Drawable drawable) {
    return (StoreRequestOptions) super.A(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions B() {
    return (StoreRequestOptions) super.B();
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions format(@NonNull DecodeFormat format) {
    return (StoreRequestOptions) super.format(format);
  }
  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions frame(@IntRange(from = 0) long value) {
    return (StoreRequestOptions) super.frame(value);
  }
  @Override
  @NonNull
  public StoreRequestOptions p0() {
    return (StoreRequestOptions) super.p0();
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions q0(boolean b) {
    return (StoreRequestOptions) super.q0(b);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions r0() {
    return (StoreRequestOptions) super.r0();
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions s0() {
    return (StoreRequestOptions) super.s0();
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions t0() {
    return (StoreRequestOptions) super.t0();
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions u0() {
    return (StoreRequestOptions) super.u0();
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions w0(
      @NonNull Transformation<Bitmap> transformation) {
    return (StoreRequestOptions) super.w0(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> StoreRequestOptions y0(
      @NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
    return (StoreRequestOptions) super.y0(resourceClass, transformation);
  }
  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions A0(int size) {
    return (StoreRequestOptions) super.A0(size);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions override(int width, int height) {
    return (StoreRequestOptions) super.override(width, height);
  }

  //</editor-fold>
}
