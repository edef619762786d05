/*
 * Gives typed access to the views of the dialog_pick_image layout. inflate loads the layout and
 * forwards its root to bind. bind casts the root to FrameLayout, looks up the three text children
 * tv_album, tv_camera and tv_cancel, and throws with the name of the first one not found.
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

public final class DialogPickImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Holds the same FrameLayout object as root; it is public, while root is private behind getRoot.
   */
  @NonNull
  public final FrameLayout rootAlias;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvCancel;

  private DialogPickImageBinding(@NonNull FrameLayout root, @NonNull FrameLayout rootAlias,
      @NonNull TextView tvAlbum, @NonNull TextView tvCamera, @NonNull TextView tvCancel) {
    this.root = root;
    this.rootAlias = rootAlias;
    this.tvAlbum = tvAlbum;
    this.tvCamera = tvCamera;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogPickImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPickImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards, so the return value is the layout root;
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pick_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickImageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      // The root is taken by cast rather than by lookup, because findChildViewById searches only
      // the root's descendants and would never return the root itself.
      FrameLayout rootAlias = (FrameLayout) rootView;

      id = R.id.tv_album;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogPickImageBinding((FrameLayout) rootView, rootAlias, tvAlbum, tvCamera,
          tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id keeps the failed lookup, so with tv_album found but tv_camera absent, the message names
    // tv_camera.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
