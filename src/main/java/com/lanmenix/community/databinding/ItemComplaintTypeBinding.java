/*
 * Holds the single TextView of the item_complaint_type layout under a FrameLayout root. Instances
 * come from inflate or bind, and bind throws naming tv_type if that view is absent.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class ItemComplaintTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView type;

  private ItemComplaintTypeBinding(@NonNull FrameLayout rootView, @NonNull TextView type) {
    this.root = rootView;
    this.type = type;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemComplaintTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComplaintTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams; a null parent with attachToParent true makes the addView
    // call below throw NullPointerException.
    View root = inflater.inflate(R.layout.item_complaint_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComplaintTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_type is searched among the root's descendants, not the root itself, so the FrameLayout
      // cannot match it.
      id = R.id.tv_type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new ItemComplaintTypeBinding((FrameLayout) rootView, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
