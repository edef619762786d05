/*
 * Gives typed access to the views of the complaint-submitted screen's layout. A caller either
 * inflates the layout through inflate or wraps a root it already inflated through bind, and both
 * paths end in bind. bind looks up the confirm text and the back bar by id and builds the binding
 * only when both are found; otherwise it throws with the resource name of the first id it could
 * not find.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.realme2.common.widget.CommonBackBar;
import com.lanmenix.community.R;

/**
 * Binds the activity_complaint_submitted layout.
 */
public final class ActivityComplaintSubmittedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final CommonBackBar viewBar;

  private ActivityComplaintSubmittedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvConfirm, @NonNull CommonBackBar viewBar) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.viewBar = viewBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplaintSubmittedBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and never attaches, so the caller must add
    // getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintSubmittedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which bind needs in order to cast it to ConstraintLayout; the attach is then done by
    // hand.
    View root = inflater.inflate(R.layout.activity_complaint_submitted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintSubmittedBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one jump to the error path, and id always holds
    // the last id tried, so the message names the view that was missing.
    missingId: {
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.view_bar;
      CommonBackBar viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      return new ActivityComplaintSubmittedBinding((ConstraintLayout) rootView, tvConfirm, viewBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
