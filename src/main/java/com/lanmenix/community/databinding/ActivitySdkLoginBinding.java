/*
 * Inflates the activity_sdk_login layout and returns a binding only when the view_base lookup
 * succeeds; otherwise bind throws a NullPointerException built from that id's resource name. The
 * root is cast to FrameLayout, so a different root type fails with ClassCastException instead.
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

import com.android.realme2.widget.LoadBaseView;
import com.lanmenix.community.R;

/**
 * Binds the activity_sdk_login layout, which has a single required child, viewBase (the
 * community's com.android.realme2.widget.LoadBaseView).
 */
public final class ActivitySdkLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadBaseView viewBase;

  private ActivitySdkLoginBinding(@NonNull FrameLayout rootView, @NonNull LoadBaseView viewBase) {
    this.rootView = rootView;
    this.viewBase = viewBase;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySdkLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySdkLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind expects;
    // attachment, when requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sdk_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySdkLoginBinding bind(@NonNull View rootView) {
    // Leaves the block when the view is missing, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.view_base;
      LoadBaseView viewBase = ViewBindings.findChildViewById(rootView, id);
      if (viewBase == null) {
        break missingId;
      }

      // Reached only when view_base was found, so viewBase is never null in a built binding.
      return new ActivitySdkLoginBinding((FrameLayout) rootView, viewBase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
