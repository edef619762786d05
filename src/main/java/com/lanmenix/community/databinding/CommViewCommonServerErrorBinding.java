/*
 * Binds the common server-error view, whose layout exposes no child views by id. The binding holds
 * only its LinearLayout root. inflate builds R.layout.comm_view_common_server_error and bind wraps
 * the root without any lookups.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanmenix.community.R;

public final class CommViewCommonServerErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CommViewCommonServerErrorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommViewCommonServerErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommViewCommonServerErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent only supplies layout params, and a manual addView needs
    // it non-null.
    View root = inflater.inflate(R.layout.comm_view_common_server_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommViewCommonServerErrorBinding bind(@NonNull View rootView) {
    // With no child lookups, the root is the only thing checked. A null root fails here with the
    // message rootView, not at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new CommViewCommonServerErrorBinding((LinearLayout) rootView);
  }
}
