/*
 * Binds the item_comment_cover layout to typed fields. inflate loads the layout, adds it to a
 * parent only when asked, and passes the root to bind. bind looks up the image and text children
 * by ID and throws if either is absent. The root FrameLayout is exposed twice, through getRoot and
 * through container, and both refer to the same object.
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

import com.android.realme.view.widget.RoundedImageView;
import com.lanmenix.community.R;

public final class ItemCommentCoverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final TextView tvGif;

  private ItemCommentCoverBinding(@NonNull FrameLayout root, @NonNull FrameLayout container,
      @NonNull RoundedImageView ivImage, @NonNull TextView tvGif) {
    this.root = root;
    this.container = container;
    this.ivImage = ivImage;
    this.tvGif = tvGif;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCommentCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is done
    // by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_comment_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentCoverBinding bind(@NonNull View rootView) {
    FrameLayout container = (FrameLayout) rootView;

    int id;
    // Each failed lookup breaks out of the block with id still holding the ID that was not found.
    // If iv_image exists but tv_gif does not, the exception message names tv_gif.
    missingId: {
      id = R.id.iv_image;
      RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_gif;
      TextView tvGif = ViewBindings.findChildViewById(rootView, id);
      if (tvGif == null) {
        break missingId;
      }

      return new ItemCommentCoverBinding((FrameLayout) rootView, container, ivImage, tvGif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
