/*
 * Binds the more_menu_pop_layout layout: a FrameLayout root holding a LinearLayout with two text
 * views. The inflate overloads build the layout, attach it to a parent only when asked, and pass
 * the root to bind. bind looks up the LinearLayout and the two texts in that order. The first one
 * that is missing makes it throw a NullPointerException with the resource name instead of
 * returning a binding.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class MoreMenuPopLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike the root, this is found by its own id, lly_root, so it is a separate view inside the
   * FrameLayout.
   */
  @NonNull
  public final LinearLayout llyRoot;

  @NonNull
  public final AppCompatTextView tvCollect;

  @NonNull
  public final AppCompatTextView tvReport;

  private MoreMenuPopLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llyRoot, @NonNull AppCompatTextView tvCollect,
      @NonNull AppCompatTextView tvReport) {
    this.rootView = rootView;
    this.llyRoot = llyRoot;
    this.tvCollect = tvCollect;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreMenuPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreMenuPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the returned view is its own root, and bind searches
    // under it. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.more_menu_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreMenuPopLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // Lookups run in field order, so if both lly_root and tv_report are missing, the exception
      // names lly_root.
      id = R.id.lly_root;
      LinearLayout llyRoot = ViewBindings.findChildViewById(rootView, id);
      if (llyRoot == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      AppCompatTextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_report;
      AppCompatTextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException even though all
      // three children were found.
      return new MoreMenuPopLayoutBinding((FrameLayout) rootView, llyRoot, tvCollect, tvReport);
    }
    // The message carries the full resource name, for example one ending in id/tv_collect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
