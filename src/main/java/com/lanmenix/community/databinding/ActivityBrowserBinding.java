/*
 * Holds typed references to the views of the activity_browser layout, found once when bind runs.
 * Both inflate overloads inflate that layout and pass its root to bind, which looks up each
 * required child by id and fails with a NullPointerException naming the first one missing, so a
 * binding never holds a null field. The included progress area gets its own nested binding.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.realme2.common.widget.CommonBackBar;
import com.android.realme2.common.widget.CommonWebView;
import com.android.realme2.home.view.widget.PermissionHintView;
import com.lanmenix.base.widget.refresh.XRefreshView;
import com.lanmenix.community.R;

/**
 * Binds the activity_browser layout.
 */
public final class ActivityBrowserBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so a root of another type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final FrameLayout flVideo;

  /**
   * Nested binding built from the included progress bar view.
   */
  @NonNull
  public final IncludeHorizontalProgressBarBinding includeProgress;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final PermissionHintView permissionHint;

  @NonNull
  public final CommonBackBar viewBar;

  @NonNull
  public final CommonWebView wvContent;

  @NonNull
  public final XRefreshView xrvContent;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private ActivityBrowserBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flLoading, @NonNull FrameLayout flVideo, @NonNull IncludeHorizontalProgressBarBinding includeProgress, @NonNull ImageView ivMore, @NonNull PermissionHintView permissionHint, @NonNull CommonBackBar viewBar, @NonNull CommonWebView wvContent, @NonNull XRefreshView xrvContent) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.flVideo = flVideo;
    this.includeProgress = includeProgress;
    this.ivMore = ivMore;
    this.permissionHint = permissionHint;
    this.viewBar = viewBar;
    this.wvContent = wvContent;
    this.xrvContent = xrvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets its layout params only when the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against the parent for layout params but not attached by the inflater;
    // attachToParent adds it afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowserBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id before searching, so a break leaves id naming the
    // missing view for the message below.
    missingId: {
      id = R.id.fl_loading;
      // findChildViewById searches below the root; lookups run in a fixed order and the first
      // missing view stops the rest.
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.fl_video;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.include_progress;
      View includeProgressView = ViewBindings.findChildViewById(rootView, id);
      if (includeProgressView == null) {
        break missingId;
      }
      // Built only once the included view is found; its own bind checks the views inside it.
      IncludeHorizontalProgressBarBinding includeProgress = IncludeHorizontalProgressBarBinding.bind(includeProgressView);

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.permission_hint;
      PermissionHintView permissionHint = ViewBindings.findChildViewById(rootView, id);
      if (permissionHint == null) {
        break missingId;
      }

      id = R.id.view_bar;
      CommonBackBar viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      id = R.id.wv_content;
      CommonWebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      id = R.id.xrv_content;
      XRefreshView xrvContent = ViewBindings.findChildViewById(rootView, id);
      if (xrvContent == null) {
        break missingId;
      }

      // Reached only when all eight views were found.
      return new ActivityBrowserBinding((ConstraintLayout) rootView, flLoading, flVideo, includeProgress, ivMore, permissionHint, viewBar, wvContent, xrvContent);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
