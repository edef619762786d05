/*
 * Wraps the item_post_detail_html_video layout, a FrameLayout root with an ImageFilterView named
 * ivContent, in typed fields. The inflate methods inflate and optionally attach the layout, then
 * bind checks that the image view exists before building the holder.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class ItemPostDetailHtmlVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as an ImageFilterView, the one child that bind requires.
   */
  @NonNull
  public final ImageFilterView ivContent;

  private ItemPostDetailHtmlVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageFilterView ivContent) {
    this.rootView = rootView;
    this.ivContent = ivContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostDetailHtmlVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostDetailHtmlVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_detail_html_video, parent, false);
    // The view is added only when attachToParent is true, so with the one-argument overload the
    // caller must place getRoot into a container itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostDetailHtmlVideoBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_content;
      ImageFilterView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      return new ItemPostDetailHtmlVideoBinding((FrameLayout) rootView, ivContent);
    }
    // With iv_content the only lookup, id here always names iv_content; getResourceName turns it
    // into a package:type/name string for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
