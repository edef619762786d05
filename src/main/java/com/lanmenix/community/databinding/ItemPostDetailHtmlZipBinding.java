/*
 * Wraps the item_post_detail_html_zip layout, a LinearLayout root with a rounded cover image, a
 * size text, a views text and a blockquote View, in typed fields. Inflation and binding follow one
 * path: inflate creates the view tree and optionally attaches it, and bind looks up the four
 * children in a fixed order, building the holder only when all are present.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.realme.view.widget.RoundedImageView;
import com.lanmenix.community.R;

public final class ItemPostDetailHtmlZipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * If the view under iv_cover is not a RoundedImageView, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivCover;

  @NonNull
  public final AppCompatTextView tvSize;

  @NonNull
  public final TextView tvViews;

  @NonNull
  public final View viewBlockquote;

  private ItemPostDetailHtmlZipBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivCover, @NonNull AppCompatTextView tvSize,
      @NonNull TextView tvViews, @NonNull View viewBlockquote) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvSize = tvSize;
    this.tvViews = tvViews;
    this.viewBlockquote = viewBlockquote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostDetailHtmlZipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostDetailHtmlZipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and is skipped when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.item_post_detail_html_zip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostDetailHtmlZipBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // Lookups run cover, size, views, blockquote; the first one missing stops the rest, so with
    // tv_size and tv_views both absent only tv_size is named in the exception.
    missingId: {
      id = R.id.iv_cover;
      RoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_size;
      AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_views;
      TextView tvViews = ViewBindings.findChildViewById(rootView, id);
      if (tvViews == null) {
        break missingId;
      }

      id = R.id.view_blockquote;
      View viewBlockquote = ViewBindings.findChildViewById(rootView, id);
      if (viewBlockquote == null) {
        break missingId;
      }

      // All four checks passed, so none of the fields handed to the constructor is null.
      return new ItemPostDetailHtmlZipBinding((LinearLayout) rootView, ivCover, tvSize, tvViews,
          viewBlockquote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
