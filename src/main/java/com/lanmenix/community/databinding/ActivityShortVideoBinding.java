/*
 * Binds the short-video screen layout to typed view references. The inflate overloads build the
 * tree from R.layout.activity_short_video and pass its root to bind. bind finds six child views by
 * id and stores them, with the ConstraintLayout root, in final fields. Callers can either inflate
 * a new tree or call bind on a tree that is already inflated. In both cases a missing child stops
 * construction with a NullPointerException that names its id.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.android.realme2.common.widget.CommonBackBar;
import com.android.realme2.home.view.widget.PermissionHintView;
import com.android.realme2.widget.LoadBaseView;
import com.lanmenix.community.R;

public final class ActivityShortVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flyGuide;

  @NonNull
  public final LottieAnimationView guideAnimation;

  @NonNull
  public final PermissionHintView permissionHint;

  @NonNull
  public final CommonBackBar viewBar;

  @NonNull
  public final LoadBaseView viewBase;

  @NonNull
  public final ViewPager2 vpContent;

  /**
   * The constructor is private, so instances come only from bind, which has already found every
   * view it passes in.
   */
  private ActivityShortVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flyGuide, @NonNull LottieAnimationView guideAnimation,
      @NonNull PermissionHintView permissionHint, @NonNull CommonBackBar viewBar,
      @NonNull LoadBaseView viewBase, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.flyGuide = flyGuide;
    this.guideAnimation = guideAnimation;
    this.permissionHint = permissionHint;
    this.viewBar = viewBar;
    this.viewBase = viewBase;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, is passed only so the inflater can build layout params for the root
    // that suit it. Attaching is done by hand below. When attachToParent is true the parent must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id holds the first missing view, and
    // later ids are never checked. For example, if fly_guide is found but iv_guide is not, the
    // message names iv_guide.
    missingId: {
      id = R.id.fly_guide;
      FrameLayout flyGuide = ViewBindings.findChildViewById(rootView, id);
      if (flyGuide == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      LottieAnimationView guideAnimation = ViewBindings.findChildViewById(rootView, id);
      if (guideAnimation == null) {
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

      id = R.id.view_base;
      LoadBaseView viewBase = ViewBindings.findChildViewById(rootView, id);
      if (viewBase == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityShortVideoBinding((ConstraintLayout) rootView, flyGuide, guideAnimation,
          permissionHint, viewBar, viewBase, vpContent);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
