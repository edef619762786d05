/*
 * Gives typed access to the views of the dialog_video_product layout, whose root is a
 * ConstraintLayout rather than a FrameLayout. inflate loads the layout and forwards its root to
 * bind. bind looks up six required children by id in a fixed order and builds the holder, or
 * throws with the resource name of the first one missing.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.realme2.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.community.R;

public final class DialogVideoProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Unlike root, this is found by findChildViewById, which searches only below the root, so
   * clyRoot is a descendant distinct from the view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clyRoot;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final LoadBaseView viewBase;

  @NonNull
  public final View viewBlock;

  @NonNull
  public final XRecyclerView xrvContent;

  private DialogVideoProductBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clyRoot, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewBackground, @NonNull LoadBaseView viewBase, @NonNull View viewBlock,
      @NonNull XRecyclerView xrvContent) {
    this.root = root;
    this.clyRoot = clyRoot;
    this.tvTitle = tvTitle;
    this.viewBackground = viewBackground;
    this.viewBase = viewBase;
    this.viewBlock = viewBlock;
    this.xrvContent = xrvContent;
  }

  /**
   * Returns the narrower ConstraintLayout type, which the ViewBinding interface allows because an
   * override may have a covariant return type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogVideoProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards, so the layout root is returned instead of
    // the parent; attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_video_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoProductBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.cly_root;
      ConstraintLayout clyRoot = ViewBindings.findChildViewById(rootView, id);
      if (clyRoot == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The view with id tv_title must be an AppCompatTextView; one of another class fails the
      // implicit cast at this assignment rather than producing the missing-view message.
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_base;
      LoadBaseView viewBase = ViewBindings.findChildViewById(rootView, id);
      if (viewBase == null) {
        break missingId;
      }

      id = R.id.view_block;
      View viewBlock = ViewBindings.findChildViewById(rootView, id);
      if (viewBlock == null) {
        break missingId;
      }

      id = R.id.xrv_content;
      XRecyclerView xrvContent = ViewBindings.findChildViewById(rootView, id);
      if (xrvContent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a root that is not a
      // ConstraintLayout, and only after all six lookups pass.
      return new DialogVideoProductBinding((ConstraintLayout) rootView, clyRoot, tvTitle,
          viewBackground, viewBase, viewBlock, xrvContent);
    }
    // The failed lookup is still in id; for example, if view_block is absent but earlier ids are
    // present, the message names view_block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
