/*
 * Binds the dialog_common_single_choice layout: a FrameLayout root, a ConstraintLayout content
 * area, a RecyclerView list, and three TextViews for the title and the two buttons. The inflate
 * overloads produce the root and pass it to bind. bind resolves the five views by id and either
 * builds the binding or throws, naming the first id it did not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class DialogCommonSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelText;

  /**
   * Filled from id cl_content, the content container found under the FrameLayout root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Filled from id rv_content. This binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final TextView okText;

  @NonNull
  public final TextView titleText;

  private DialogCommonSingleChoiceBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cancelText, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView contentList, @NonNull TextView okText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.contentLayout = contentLayout;
    this.contentList = contentList;
    this.okText = okText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches by hand only when asked, so parent must be non-null if
   * attachToParent is true.
   */
  @NonNull
  public static DialogCommonSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonSingleChoiceBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // Lookups run cl_content, rv_content, tv_cancel, tv_ok, tv_title. If both rv_content and tv_ok
    // were missing, the exception would name rv_content.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor order (cancel, content layout, list, ok, title), not
      // the lookup order, and three of them share the TextView type.
      return new DialogCommonSingleChoiceBinding((FrameLayout) rootView, tvCancel, clContent,
          rvContent, tvOk, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
