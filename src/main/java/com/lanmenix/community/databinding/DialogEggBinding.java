/*
 * Gives typed access to the views of the dialog_egg layout, whose root is a FrameLayout. Either
 * inflate overload loads the layout and passes its root to bind, which finds the four required
 * children by id and builds an immutable holder. Callers then read the public fields or call
 * getRoot. A missing child or a root of another type makes bind throw, so bind returns a binding
 * only when every field is set.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class DialogEggBinding implements ViewBinding {
  /**
   * The layout root itself, private and reached through getRoot; every lookup in bind searches
   * beneath this view.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageFilterView ivMedal;

  @NonNull
  public final TextView tvGetMedal;

  @NonNull
  public final TextView tvName;

  private DialogEggBinding(@NonNull FrameLayout root, @NonNull ImageView ivClose,
      @NonNull ImageFilterView ivMedal, @NonNull TextView tvGetMedal, @NonNull TextView tvName) {
    this.root = root;
    this.ivClose = ivClose;
    this.ivMedal = ivMedal;
    this.tvGetMedal = tvGetMedal;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogEggBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEggBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the returned view is the layout
    // root rather than the parent, while a non-null parent still supplies layout params;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_egg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEggBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_medal;
      ImageFilterView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.tv_get_medal;
      TextView tvGetMedal = ViewBindings.findChildViewById(rootView, id);
      if (tvGetMedal == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, and only after all
      // four lookups have passed.
      return new DialogEggBinding((FrameLayout) rootView, ivClose, ivMedal, tvGetMedal, tvName);
    }
    // After a break, id still holds the lookup that failed: with iv_close found and iv_medal
    // absent, the message names iv_medal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
