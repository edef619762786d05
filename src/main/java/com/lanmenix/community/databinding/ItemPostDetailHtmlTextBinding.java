/*
 * Wraps the item_post_detail_html_text layout, a LinearLayout root with a content TextView and a
 * blockquote View, in typed fields. Both inflate methods end in bind, which finds each child by id
 * and either builds the holder or throws.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class ItemPostDetailHtmlTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final View viewBlockquote;

  private ItemPostDetailHtmlTextBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
      @NonNull View viewBlockquote) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.viewBlockquote = viewBlockquote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostDetailHtmlTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostDetailHtmlTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the view is added by hand below, and a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_post_detail_html_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostDetailHtmlTextBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // Each lookup sets id first, so a break leaves id on the first missing view: if tv_content is
    // found but view_blockquote is not, the message names view_blockquote.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.view_blockquote;
      View viewBlockquote = ViewBindings.findChildViewById(rootView, id);
      if (viewBlockquote == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemPostDetailHtmlTextBinding((LinearLayout) rootView, tvContent, viewBlockquote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
