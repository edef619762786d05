/*
 * Routes app code to Glide through static calls, so that only this class touches the library
 * directly. The init, setGlide and tearDown methods set up or drop Glide's singleton, mainly for
 * tests. clearMemory and trimMemory act on the instance bound to the app context held by
 * AppContextHolder. The with overloads return request managers whose requests follow the lifetime
 * of the given Activity, Fragment, View or Context, cast to the app's GlideRequests type.
 */
package com.lanmenix.store.common.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.lanmenix.base.util.AppContextHolder;

import java.io.File;

/**
 * 集中管理Glide的方法，尽量不暴露
 */
public final class GlideManager {

  private GlideManager() {
  }

  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    Glide.tearDown();
  }

  @NonNull
  public static Glide getGlide(@NonNull Context context) {
    return Glide.get(context);
  }

  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
    Glide.init(context, builder);
  }

  /**
   * 测试时使用
   */
  @Deprecated
  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void setGlide(Glide glide) {
    Glide.init(glide);
  }

  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void clearMemory() {
    // Glide clears memory per instance: the app's one.
    Glide.get(AppContextHolder.getContext()).clearMemory();
  }

  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void trimMemory() {
    // Like clearMemory, Glide expects this call on the main thread; the level is fixed at
    // TRIM_MEMORY_MODERATE whatever the system's actual memory state.
    Glide.get(AppContextHolder.getContext()).trimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE);
  }

  // region Deprecated path methods

  @Deprecated
  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    // Every with overload depends on Glide handing back GlideRequests managers; if it does not,
    // the cast throws ClassCastException.
    return (GlideRequests) Glide.with(activity);
  }

  @Deprecated
  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }
  // endregion

  // region Preferred path methods

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // The manager's lifetime follows the context: an Activity context ties requests to that
    // screen, while the application context keeps them for the whole app.
    return (GlideRequests) Glide.with(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull View view) {
    // Glide finds the Fragment or Activity that holds the view and scopes the requests to it.
    return (GlideRequests) Glide.with(view);
  }

  @NonNull
  public static GlideRequests with(@NonNull androidx.fragment.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  // endregion
}
