/*
 * Binds the dialog_complaint_image_pick layout, whose FrameLayout root holds an album choice, a
 * camera choice, a cancel text and a divider. Both inflate overloads end in bind, which finds the
 * four views by id. It throws naming the first one it cannot find, and otherwise returns the
 * binding.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class DialogComplaintImagePickBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * albumText and cameraText are looked up as AppCompatTextView, while cancelText is a plain
   * TextView. A widget of another class under one of these ids fails with ClassCastException at
   * its assignment in bind.
   */
  @NonNull
  public final AppCompatTextView albumText;

  @NonNull
  public final AppCompatTextView cameraText;

  @NonNull
  public final TextView cancelText;

  /**
   * Filled from id view_divider and kept as a plain View.
   */
  @NonNull
  public final View dividerView;

  private DialogComplaintImagePickBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView albumText, @NonNull AppCompatTextView cameraText,
      @NonNull TextView cancelText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.albumText = albumText;
    this.cameraText = cameraText;
    this.cancelText = cancelText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComplaintImagePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. Otherwise the root stays detached, and
   * parent only supplies its layout params.
   */
  @NonNull
  public static DialogComplaintImagePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_complaint_image_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComplaintImagePickBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_album;
      AppCompatTextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      AppCompatTextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four lookups succeed.
      return new DialogComplaintImagePickBinding((FrameLayout) rootView, tvAlbum, tvCamera, tvCancel,
          viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
