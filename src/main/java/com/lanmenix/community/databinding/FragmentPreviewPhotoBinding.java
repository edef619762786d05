/*
 * Wraps an inflated fragment_preview_photo layout, whose root is a ConstraintLayout, and exposes a
 * loading image, a PhotoView and a text view as final fields. Both inflate methods end in bind,
 * which finds all three children or throws before the private constructor runs.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.photoview.PhotoView;
import com.lanmenix.community.R;

public final class FragmentPreviewPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final PhotoView contentPhoto;

  @NonNull
  public final TextView fileNotExistText;

  private FragmentPreviewPhotoBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView loadingImage, @NonNull PhotoView contentPhoto,
      @NonNull TextView fileNotExistText) {
    this.root = root;
    this.loadingImage = loadingImage;
    this.contentPhoto = contentPhoto;
    this.fileNotExistText = fileNotExistText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the layout's own root is returned for bind; attaching
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_preview_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewPhotoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Lookups run in the order iv_loading, pv_content, tv_file_not_exist. If pv_content is absent,
    // the block is left with id set to it, the exception names that resource, and
    // tv_file_not_exist is never searched.
    missingId: {
      id = R.id.iv_loading;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.pv_content;
      PhotoView contentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (contentPhoto == null) {
        break missingId;
      }

      id = R.id.tv_file_not_exist;
      TextView fileNotExistText = ViewBindings.findChildViewById(rootView, id);
      if (fileNotExistText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws.
      return new FragmentPreviewPhotoBinding((ConstraintLayout) rootView, loadingImage,
          contentPhoto, fileNotExistText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
