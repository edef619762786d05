/*
 * Subclasses Glide's RequestOptions so that chained option calls keep returning this type: each
 * override calls the base method and casts its result back. Static factories such as overrideOf
 * start a fresh instance on every call. Six factories, for common transforms and for no animation,
 * instead build one shared instance lazily and mark it with autoClone, so any later change on it
 * yields a modified copy.
 */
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
   * Backs noTransformation and is filled on its first call.
   */
  private static StoreRequestOptions cachedCenterCropOptions;
  /**
   * Backs centerInsideTransform.
   */
  private static StoreRequestOptions cachedFitCenterOptions;
  /**
   * Backs fitCenterTransform.
   */
  private static StoreRequestOptions cachedCloneOptions;
  /**
   * Backs circleCropTransform.
   */
  private static StoreRequestOptions cachedCenterInsideOptions;
  /**
   * Backs centerCropTransform.
   */
  private static StoreRequestOptions cachedNoTransformOptions;
  /**
   * Backs noAnimation.
   */
  private static StoreRequestOptions cachedNoAnimationOptions;

  /**
   * @see RequestOptions#sizeMultiplier(float)
   */
  @CheckResult
  @NonNull
  public static StoreRequestOptions sizeMultiplierOf(@FloatRange(from = 0.0, to = 1.0) float value) {
    // Glide rejects values outside 0 to 1 with IllegalArgumentException; 0.5 loads a 400 by 300
    // target at 200 by 150. This and the other non-shared factories return a new instance, which
    // the caller may keep changing.
    return new StoreRequestOptions().sizeMultiplier(value);
  }

  /**
   * @see RequestOptions#diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy)
   */
  @CheckResult
  @NonNull
  public static StoreRequestOptions diskCacheStrategyOf(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy value) {
    // Sets which forms, source or transformed, are written to and read from the disk cache.
    return new StoreRequestOptions().diskCacheStrategy(value);
  }

  /**
   * @see RequestOptions#priority(Priority)
   */
  @CheckResult
  @NonNull
  public static StoreRequestOptions priorityOf(@NonNull Priority value) {
    // Orders this load against other loads that are waiting to run.
    return new StoreRequestOptions().priority(value);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions placeholderOf(@Nullable Drawable value) {
    // Shown while the load runs; setting a Drawable clears any resource id set before, and the int
    // overload clears a Drawable in the same way.
    return new StoreRequestOptions().placeholder(value);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions placeholderOf(@DrawableRes int value) {
    return new StoreRequestOptions().placeholder(value);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions errorOf(@Nullable Drawable value) {
    // Shown when the load fails; as with placeholders, the Drawable and resource-id forms replace
    // each other.
    return new StoreRequestOptions().error(value);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions errorOf(@DrawableRes int value) {
    return new StoreRequestOptions().error(value);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions skipMemoryCacheOf(boolean value) {
    // true skips the memory cache for this load; disk caching still follows the disk cache
    // strategy.
    return new StoreRequestOptions().skipMemoryCache(value);
  }

  /**
   * @see RequestOptions#override(int, int)
   */
  @CheckResult
  @NonNull
  public static StoreRequestOptions overrideOf(int width, int height) {
    // Fixes the target size in pixels instead of measuring the view.
    return new StoreRequestOptions().override(width, height);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions overrideOf(int value) {
    // Square override: overrideOf(200) equals overrideOf(200, 200).
    return new StoreRequestOptions().override(value);
  }

  /**
   * @see RequestOptions#signature(com.bumptech.glide.load.Key)
   */
  @CheckResult
  @NonNull
  public static StoreRequestOptions signatureOf(@NonNull com.bumptech.glide.load.Key value) {
    // The key becomes part of the cache key, so a new signature makes Glide load fresh data
    // instead of reusing cached results.
    return new StoreRequestOptions().signature(value);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions timeoutOf(@IntRange(from = 0) int value) {
    return new StoreRequestOptions().timeout(value);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions encodeQualityOf(@IntRange(from = 0, to = 100) int value) {
    // Quality from 0 to 100, used when Glide encodes bitmaps into the disk cache in a lossy
    // format.
    return new StoreRequestOptions().encodeQuality(value);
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
    // Selects the resource class that the load decodes to.
    return new StoreRequestOptions().decode(value);
  }

  /**
   * @see RequestOptions#set(Option, Object)
   */
  @CheckResult
  @NonNull
  public static <T> StoreRequestOptions setOf(@NonNull Option<T> key, @NonNull T value) {
    // Setting the same key again keeps only the last value.
    return new StoreRequestOptions().set(key, value);
  }

  /**
   * @see RequestOptions#downsample(DownsampleStrategy)
   */
  @CheckResult
  @NonNull
  public static StoreRequestOptions downsampleOf(@NonNull DownsampleStrategy value) {
    // Controls how far the source is scaled down while decoding, before any transformation runs.
    return new StoreRequestOptions().downsample(value);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions noTransformation() {
    // The shared instance is auto-cloned, which keeps callers from changing the shared copy.
    if (cachedCenterCropOptions == null) {
      cachedCenterCropOptions = new StoreRequestOptions().dontTransform().autoClone();
    }
    return cachedCenterCropOptions;
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions centerInsideTransform() {
    if (cachedFitCenterOptions == null) {
      // Same lazy, shared caching as noTransformation.
      cachedFitCenterOptions = new StoreRequestOptions().centerInside().autoClone();
    }
    return cachedFitCenterOptions;
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions circleCropTransform() {
    if (cachedCenterInsideOptions == null) {
      // Same lazy, shared caching as noTransformation.
      cachedCenterInsideOptions = new StoreRequestOptions().circleCrop().autoClone();
    }
    return cachedCenterInsideOptions;
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
    // Unlike the shared transform factories, this builds a new instance on every call, since the
    // transformation differs per caller.
    return new StoreRequestOptions().transform(transformation);
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions noAnimation() {
    if (cachedNoAnimationOptions == null) {
      // Same lazy, shared caching as noTransformation.
      cachedNoAnimationOptions = new StoreRequestOptions().dontAnimate().autoClone();
    }
    return cachedNoAnimationOptions;
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions centerCropTransform() {
    if (cachedNoTransformOptions == null) {
      // Same lazy, shared caching as noTransformation.
      cachedNoTransformOptions = new StoreRequestOptions().centerCrop().autoClone();
    }
    return cachedNoTransformOptions;
  }

  @CheckResult
  @NonNull
  public static StoreRequestOptions fitCenterTransform() {
    if (cachedCloneOptions == null) {
      // Same lazy, shared caching as noTransformation.
      cachedCloneOptions = new StoreRequestOptions().fitCenter().autoClone();
    }
    return cachedCloneOptions;
  }

  /**
   * @see RequestOptions#format(DecodeFormat)
   */
  @CheckResult
  @NonNull
  public static StoreRequestOptions decodeFormat(@NonNull DecodeFormat format) {
    // Picks the bitmap config, for example PREFER_RGB_565 can use 2 bytes per pixel where
    // PREFER_ARGB_8888 uses 4.
    return new StoreRequestOptions().format(format);
  }

  /**
   * @see RequestOptions#frame(long)
   */
  @CheckResult
  @NonNull
  public static StoreRequestOptions frameOption(@IntRange(from = 0) long value) {
    // The value is a time in microseconds that selects which video frame to decode.
    return new StoreRequestOptions().frame(value);
  }

  //<editor-fold desc="Delegated RequestOptions">

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions placeholder(@DrawableRes int resourceId) {
    // The casts in these overrides hold because the base returns either this object or a clone of
    // it, and a clone keeps this runtime type.
    return (StoreRequestOptions) super.placeholder(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions placeholder(@Nullable Drawable drawable) {
    return (StoreRequestOptions) super.placeholder(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions apply(
      @NonNull com.bumptech.glide.request.BaseRequestOptions<?> o) {
    // Copies only the options that o has set and leaves the rest here unchanged.
    return (StoreRequestOptions) super.apply(o);
  }

  @Override
  @NonNull
  public StoreRequestOptions autoClone() {
    // Changes this object in place rather than a copy, which is why it carries no CheckResult;
    // after it, any setter returns a modified clone.
    return (StoreRequestOptions) super.autoClone();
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
  public StoreRequestOptions centerCrop() {
    return (StoreRequestOptions) super.centerCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> StoreRequestOptions set(@NonNull Option<Y> option,
      @NonNull Y value) {
    // On an auto-cloned instance the value goes onto a copy, and this object keeps its old value.
    return (StoreRequestOptions) super.set(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions centerInside() {
    return (StoreRequestOptions) super.centerInside();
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
  public StoreRequestOptions circleCrop() {
    return (StoreRequestOptions) super.circleCrop();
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
    // The copy is unlocked and not auto-cloned, so it can be changed even when it was taken from a
    // shared instance.
    return (StoreRequestOptions) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions skipMemoryCache(boolean isCacheable) {
    // true skips the memory cache and false uses it.
    return (StoreRequestOptions) super.skipMemoryCache(isCacheable);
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
    // The theme is used to resolve drawable resource ids given to placeholder, error and fallback.
    return (StoreRequestOptions) super.theme(theme);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions disallowHardwareConfig() {
    // Stops Glide from decoding into hardware bitmaps, whose pixels cannot be read back or drawn
    // on a software Canvas.
    return (StoreRequestOptions) super.disallowHardwareConfig();
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions timeout(@IntRange(from = 0) int value) {
    return (StoreRequestOptions) super.timeout(value);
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
  public StoreRequestOptions transform(@NonNull
      Transformation<Bitmap> transformation) {
    // The transformation is required: loading a resource type it cannot handle makes the load
    // fail.
    return (StoreRequestOptions) super.transform(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions dontAnimate() {
    // Turns off playback of animated images such as GIFs.
    return (StoreRequestOptions) super.dontAnimate();
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> StoreRequestOptions transform(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
    return (StoreRequestOptions) super.transform(resourceClass, transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions dontTransform() {
    // Removes every transformation and also stops Glide from adding the default one that matches
    // an ImageView's scale type.
    return (StoreRequestOptions) super.dontTransform();
  }

  @SafeVarargs
  @Override
  @CheckResult
  @NonNull
  public final StoreRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
    // Several transformations run in the order given, each working on the previous one's output.
    return (StoreRequestOptions) super.transform(transformations);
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
  public final StoreRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
    // Behaves like transform with several arguments.
    return (StoreRequestOptions) super.transforms(transformations);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions useAnimationPool(boolean b) {
    return (StoreRequestOptions) super.useAnimationPool(b);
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
  public StoreRequestOptions useUnlimitedSourceGeneratorsPool(boolean b) {
    return (StoreRequestOptions) super.useUnlimitedSourceGeneratorsPool(b);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions encodeQuality(@IntRange(from = 0, to = 100) int value) {
    return (StoreRequestOptions) super.encodeQuality(value);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions error(@DrawableRes int resourceId) {
    return (StoreRequestOptions) super.error(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions error(@Nullable Drawable drawable) {
    return (StoreRequestOptions) super.error(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions fallback(@DrawableRes int resourceId) {
    // Shown when the model passed to load is null; without it, Glide uses the error drawable
    // instead.
    return (StoreRequestOptions) super.fallback(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions fallback(@Nullable Drawable drawable) {
    return (StoreRequestOptions) super.fallback(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions fitCenter() {
    return (StoreRequestOptions) super.fitCenter();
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
  public StoreRequestOptions lock() {
    // Freezes this object: later setters throw IllegalStateException, so changes must go through
    // clone.
    return (StoreRequestOptions) super.lock();
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions onlyRetrieveFromCache(boolean b) {
    // true makes the load fail instead of fetching when the resource is in neither cache.
    return (StoreRequestOptions) super.onlyRetrieveFromCache(b);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions optionalCenterCrop() {
    // Optional variants apply only to resource types that have a matching transformation and skip
    // the others instead of failing the load.
    return (StoreRequestOptions) super.optionalCenterCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions optionalCenterInside() {
    return (StoreRequestOptions) super.optionalCenterInside();
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions optionalCircleCrop() {
    return (StoreRequestOptions) super.optionalCircleCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions optionalFitCenter() {
    return (StoreRequestOptions) super.optionalFitCenter();
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions optionalTransform(
      @NonNull Transformation<Bitmap> transformation) {
    return (StoreRequestOptions) super.optionalTransform(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> StoreRequestOptions optionalTransform(
      @NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
    return (StoreRequestOptions) super.optionalTransform(resourceClass, transformation);
  }
  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions override(int size) {
    // Uses the same value for both width and height.
    return (StoreRequestOptions) super.override(size);
  }

  @Override
  @CheckResult
  @NonNull
  public StoreRequestOptions override(int width, int height) {
    return (StoreRequestOptions) super.override(width, height);
  }

  //</editor-fold>
}
