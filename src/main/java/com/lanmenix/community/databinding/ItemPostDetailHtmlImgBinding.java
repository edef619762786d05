/*
 * Binds item_post_detail_html_img: a LinearLayout root with an ImageFilterView and a plain view
 * named for a blockquote. inflate builds the tree and hands it to bind. bind finds both children
 * in order and either returns the binding or throws an exception naming the missing one.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class ItemPostDetailHtmlImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageFilterView ivContent;

  /**
   * Declared as plain View, so the lookup accepts a view of any class carrying this ID.
   */
  @NonNull
  public final View viewBlockquote;

  private ItemPostDetailHtmlImgBinding(@NonNull LinearLayout rootView,
      @NonNull ImageFilterView ivContent, @NonNull View viewBlockquote) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.viewBlockquote = viewBlockquote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostDetailHtmlImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostDetailHtmlImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns this layout's root for bind to use.
    View root = inflater.inflate(R.layout.item_post_detail_html_img, parent, false);
    // Requires a non-null parent when attaching, since addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostDetailHtmlImgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If iv_content is found but view_blockquote is not, id still holds view_blockquote's ID when
    // the block exits, and the exception reports it.
    missingId: {
      id = R.id.iv_content;
      ImageFilterView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.view_blockquote;
      View viewBlockquote = ViewBindings.findChildViewById(rootView, id);
      if (viewBlockquote == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type throws ClassCastException only
      // after both lookups have succeeded.
      return new ItemPostDetailHtmlImgBinding((LinearLayout) rootView, ivContent, viewBlockquote);
    }
    // Reached only through break, so id is one of the two child IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
