/*
 * Wraps the item_report_image layout, a CardView root with an ImageView and a TextView named
 * tvGif, in typed fields. inflate hands the new root to bind, which casts it, finds the two
 * children by id and builds the holder.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class ItemReportImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same CardView as rootView, exposed publicly under another name.
   */
  @NonNull
  public final CardView rootLayout;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvGif;

  private ItemReportImageBinding(@NonNull CardView rootView, @NonNull CardView rootLayout,
      @NonNull ImageView ivImage, @NonNull TextView tvGif) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivImage = ivImage;
    this.tvGif = tvGif;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; whether the view is attached depends on
    // attachToParent in the next step.
    View root = inflater.inflate(R.layout.item_report_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportImageBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // This cast runs before the lookups, so a root that is not a CardView throws
      // ClassCastException rather than a missing-id error.
      CardView rootLayout = (CardView) rootView;

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // Reached only after iv_image was found; if tv_gif is absent, id now holds tv_gif and the
      // message names it.
      id = R.id.tv_gif;
      TextView tvGif = ViewBindings.findChildViewById(rootView, id);
      if (tvGif == null) {
        break missingId;
      }

      return new ItemReportImageBinding((CardView) rootView, rootLayout, ivImage, tvGif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
