/*
 * Binds the view_empty_homepage layout, with its LinearLayout root, an image and two text views,
 * to typed fields. inflate builds the layout, attaches it to the parent only when told to, and
 * passes the root to bind. bind finds the children by id in the order iv_empty, tv_btn, tv_empty.
 * If any is missing, it throws a NullPointerException naming the first id not found, so every
 * returned binding holds all three views.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class ViewEmptyHomepageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvEmpty;

  private ViewEmptyHomepageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull TextView tvBtn, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.tvBtn = tvBtn;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the layout's root as the return value, which bind must receive.
    // Passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_empty_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyHomepageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.iv_empty;
      // ImageView is enforced by the assignment. A view with this id but another class throws a
      // ClassCastException here rather than being reported as missing.
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a non-LinearLayout root with all its
      // children present fails here with a ClassCastException.
      return new ViewEmptyHomepageBinding((LinearLayout) rootView, ivEmpty, tvBtn, tvEmpty);
    }
    // For example, a layout without tv_btn gives a message ending in id/tv_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
