/*
 * Binds the item_comment_num layout to public fields: a ConstraintLayout root with one ImageView,
 * one LinearLayout and three TextView children. inflate loads the layout, adds it to a parent only
 * when attachToParent is true, and passes the root to bind. bind looks up all five children before
 * building the object. A caller therefore either gets every field non-null or gets an exception.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class ItemCommentNumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvTitle;

  private ItemCommentNumBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivArrow,
      @NonNull LinearLayout llSort, @NonNull TextView tvNum, @NonNull TextView tvSort,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.ivArrow = ivArrow;
    this.llSort = llSort;
    this.tvNum = tvNum;
    this.tvSort = tvSort;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCommentNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comment_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentNumBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in a fixed order: iv_arrow, ll_sort, tv_num, tv_sort, tv_title. The
    // first missing one ends the block. If only tv_sort is absent, id is R.id.tv_sort when the
    // message is built, and the same holds even if tv_title is also absent.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_sort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after every child is found. A missing child is
      // therefore reported before a wrong root type could raise ClassCastException.
      return new ItemCommentNumBinding((ConstraintLayout) rootView, ivArrow, llSort, tvNum, tvSort,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
