/*
 * Holds the three views of the item_complaint_image layout, an add icon, a RoundedImageView and a
 * remove icon, under a ConstraintLayout root. inflate always ends in bind, which looks up the
 * children in the order iv_add, iv_image, iv_remove. It throws on the first that is missing, so an
 * instance exists only when all three were found.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.realme.view.widget.RoundedImageView;
import com.lanmenix.community.R;

public final class ItemComplaintImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final ImageView removeIcon;

  private ItemComplaintImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addIcon,
      @NonNull RoundedImageView image, @NonNull ImageView removeIcon) {
    this.root = rootView;
    this.addIcon = addIcon;
    this.image = image;
    this.removeIcon = removeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemComplaintImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComplaintImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams here; attaching is done by addView below, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_complaint_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComplaintImageBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID of the latest lookup, so the exception after the block names exactly the
    // view that was missing, for example iv_remove when only that one is absent.
    missingId: {
      id = R.id.iv_add;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.iv_image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of another type throws ClassCastException
      // instead of the missing-view exception.
      return new ItemComplaintImageBinding((ConstraintLayout) rootView, addIcon, image, removeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
