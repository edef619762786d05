/*
 * Binds the dialog_common_multifunction layout, a FrameLayout root holding five TextView actions,
 * to typed fields. The inflate overloads produce the root and hand it to bind. bind finds each
 * action by id and throws, naming the first id it cannot find. Otherwise it returns one binding
 * that holds all five views.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class DialogCommonMultifunctionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView browserText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView reportText;

  /**
   * All five action parameters are TextView, so their positions must follow the field order
   * browser, cancel, copy, delete, report. bind passes them in that same order, and a swap would
   * still compile.
   */
  private DialogCommonMultifunctionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView browserText, @NonNull TextView cancelText, @NonNull TextView copyText,
      @NonNull TextView deleteText, @NonNull TextView reportText) {
    this.rootView = rootView;
    this.browserText = browserText;
    this.cancelText = cancelText;
    this.copyText = copyText;
    this.deleteText = deleteText;
    this.reportText = reportText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonMultifunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent only supplies layout params and the root comes back
   * detached. With attachToParent true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static DialogCommonMultifunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common_multifunction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonMultifunctionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // Example: if tv_copy alone were absent, tv_browser and tv_cancel would be found first, id
    // would hold tv_copy when the break fires, and the exception would name tv_copy.
    missingId: {
      id = R.id.tv_browser;
      TextView tvBrowser = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowser == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only after every lookup succeeds, so a root of another
      // class fails here with ClassCastException.
      return new DialogCommonMultifunctionBinding((FrameLayout) rootView, tvBrowser, tvCancel, tvCopy,
          tvDelete, tvReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
