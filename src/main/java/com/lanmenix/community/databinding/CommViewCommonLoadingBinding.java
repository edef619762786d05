/*
 * Binds the common loading view, a FrameLayout root holding a Lottie animation. inflate builds
 * R.layout.comm_view_common_loading and hands the root to bind. bind casts the root to serve as
 * the container and then looks up iv_loading, throwing a NullPointerException if it is absent.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmenix.community.R;

public final class CommViewCommonLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  private CommViewCommonLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container,
      @NonNull LottieAnimationView loadingAnimation) {
    this.rootView = rootView;
    this.container = container;
    this.loadingAnimation = loadingAnimation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommViewCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommViewCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; the explicit addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.comm_view_common_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommViewCommonLoadingBinding bind(@NonNull View rootView) {
    // The root layout itself serves as the container.
    FrameLayout container = (FrameLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException even when iv_loading exists.
    int id;
    missingId: {
      id = R.id.iv_loading;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      // container and the root field hold the same object, so container and getRoot() return one
      // and the same FrameLayout.
      return new CommViewCommonLoadingBinding((FrameLayout) rootView, container, loadingAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
