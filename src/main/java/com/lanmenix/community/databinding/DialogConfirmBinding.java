/*
 * Binds the dialog_confirm layout: a FrameLayout root with a ConstraintLayout content area, title
 * and hint texts, accept and cancel texts, and a divider. Either inflate overload passes the
 * inflated root to bind. bind resolves six views by id and casts the root itself. It throws naming
 * the first missing id, and otherwise constructs the binding. The root is exposed twice, through
 * getRoot and through rootFrame.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView acceptText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView cancelText;

  /**
   * Holds the same FrameLayout as rootView, because bind passes the one cast root for both
   * parameters. It is not looked up by id.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerView;

  /**
   * acceptText and cancelText are both TextView, as are hintText and titleText, so swapped
   * arguments would compile without error.
   */
  private DialogConfirmBinding(@NonNull FrameLayout rootView, @NonNull TextView acceptText,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView cancelText,
      @NonNull FrameLayout rootFrame, @NonNull TextView hintText, @NonNull TextView titleText,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.acceptText = acceptText;
    this.contentLayout = contentLayout;
    this.cancelText = cancelText;
    this.rootFrame = rootFrame;
    this.hintText = hintText;
    this.titleText = titleText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null if attachToParent is true. Otherwise it only supplies layout params
   * for the detached root.
   */
  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // Lookups run cl_content, tv_accept, tv_cancel, tv_hint, tv_title, view_divider. If tv_hint
    // and view_divider were both absent, tv_hint would be named.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // The cast runs after the first lookup, so a missing cl_content is still reported first. A
      // root that is not a FrameLayout throws ClassCastException here, before the remaining ids
      // are checked.
      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      id = R.id.tv_accept;
      TextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // rootFrameLayout fills both the first and the fifth positions, so rootView and rootFrame
      // end up as the same object.
      return new DialogConfirmBinding(rootFrameLayout, tvAccept, clContent, tvCancel,
          rootFrameLayout, tvHint, tvTitle, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
