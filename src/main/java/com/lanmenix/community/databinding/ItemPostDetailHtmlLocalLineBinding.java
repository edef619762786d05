/*
 * Binds item_post_detail_html_local_line, whose root FrameLayout is the only view exposed,
 * reachable both through getRoot and as lineLayout. inflate builds the tree and passes it to bind,
 * which does no child lookups and only checks for null and casts.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanmenix.community.R;

public final class ItemPostDetailHtmlLocalLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout lineLayout;

  private ItemPostDetailHtmlLocalLineBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout lineLayout) {
    this.rootView = rootView;
    this.lineLayout = lineLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostDetailHtmlLocalLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostDetailHtmlLocalLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the FrameLayout root itself, which bind then casts; attaching happens
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_post_detail_html_local_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostDetailHtmlLocalLineBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check keeps a null root from producing a
    // binding with null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here. The same object then fills
    // both fields.
    FrameLayout lineLayout = (FrameLayout) rootView;

    return new ItemPostDetailHtmlLocalLineBinding((FrameLayout) rootView, lineLayout);
  }
}
