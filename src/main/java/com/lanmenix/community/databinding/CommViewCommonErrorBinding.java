/*
 * Binds the common error-state view, a LinearLayout root with an ImageView and a TextView. inflate
 * builds R.layout.comm_view_common_error and passes the root to bind. bind finds iv_error and
 * tv_error in that order and throws a NullPointerException naming the first one not found.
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

public final class CommViewCommonErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorText;

  private CommViewCommonErrorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView errorImage, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.errorImage = errorImage;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommViewCommonErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommViewCommonErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; when attachToParent is true it must be
    // non-null, as addView is then called on it.
    View root = inflater.inflate(R.layout.comm_view_common_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommViewCommonErrorBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break reports exactly that view. With both views
    // absent, only iv_error is named.
    missingId: {
      id = R.id.iv_error;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new CommViewCommonErrorBinding((LinearLayout) rootView, errorImage, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
