/*
 * Wraps an inflated fragment_picture_list layout, whose root is a FrameLayout, and exposes eight
 * of its child views as final fields so callers do not have to look them up again. Both inflate
 * methods create the view and then hand it to bind. bind is the only caller of the private
 * constructor, and it throws rather than return a binding with any child missing, so no field of a
 * built instance is null.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class FragmentPictureListBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns the FrameLayout type rather than plain View
   * so callers need no cast.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView downloadingCancelIcon;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final LinearLayout downloadingLayout;

  @NonNull
  public final ProgressBar downloadingProgress;

  @NonNull
  public final RecyclerView pictureList;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final TextView downloadSize;

  @NonNull
  public final TextView downloadingProgressText;

  private FragmentPictureListBinding(@NonNull FrameLayout root,
      @NonNull ImageView downloadingCancelIcon, @NonNull LinearLayout downloadLayout,
      @NonNull LinearLayout downloadingLayout, @NonNull ProgressBar downloadingProgress,
      @NonNull RecyclerView pictureList, @NonNull TextView downloadText,
      @NonNull TextView downloadSize, @NonNull TextView downloadingProgressText) {
    this.root = root;
    this.downloadingCancelIcon = downloadingCancelIcon;
    this.downloadLayout = downloadLayout;
    this.downloadingLayout = downloadingLayout;
    this.downloadingProgress = downloadingProgress;
    this.pictureList = pictureList;
    this.downloadText = downloadText;
    this.downloadSize = downloadSize;
    this.downloadingProgressText = downloadingProgressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPictureListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPictureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own top view instead of the parent,
    // which is what bind casts to FrameLayout. When a parent is given it only supplies layout
    // params here, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_picture_list, parent, false);
    if (attachToParent) {
      // parent is marked Nullable but must be non-null whenever attachToParent is true, or this
      // call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPictureListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Any failed lookup leaves this block with id set to that view's id. For example, if
    // rv_picture is absent, the first four lookups succeed, id is R.id.rv_picture, and the
    // exception names that resource. Lookups run in the order shown, so only the first missing
    // view is reported.
    missingId: {
      id = R.id.iv_meme_downloading_cancel;
      ImageView downloadingCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadingCancelIcon == null) {
        break missingId;
      }

      id = R.id.ll_meme_download;
      LinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.ll_meme_downloading;
      LinearLayout downloadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadingLayout == null) {
        break missingId;
      }

      id = R.id.pb_meme_downloading;
      ProgressBar downloadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadingProgress == null) {
        break missingId;
      }

      id = R.id.rv_picture;
      RecyclerView pictureList = ViewBindings.findChildViewById(rootView, id);
      if (pictureList == null) {
        break missingId;
      }

      id = R.id.tv_meme_download;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.tv_meme_download_size;
      TextView downloadSize = ViewBindings.findChildViewById(rootView, id);
      if (downloadSize == null) {
        break missingId;
      }

      id = R.id.tv_meme_downloading_progress;
      TextView downloadingProgressText = ViewBindings.findChildViewById(rootView, id);
      if (downloadingProgressText == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentPictureListBinding((FrameLayout) rootView, downloadingCancelIcon,
          downloadLayout, downloadingLayout, downloadingProgress, pictureList, downloadText,
          downloadSize, downloadingProgressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
