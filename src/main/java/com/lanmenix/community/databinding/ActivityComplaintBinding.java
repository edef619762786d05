/*
 * Holds typed references to the views of the activity_complaint layout, found once when bind runs.
 * Both inflate overloads inflate that layout and pass its root to bind, which looks up the six
 * required children by id and throws a NullPointerException naming the first one missing, so every
 * public field is set once construction succeeds.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.realme2.common.widget.CommonBackBar;
import com.android.realme2.home.view.widget.PermissionHintView;
import com.lanmenix.community.R;

/**
 * Binds the activity_complaint layout.
 */
public final class ActivityComplaintBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so a root of another type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final PermissionHintView permissionHint;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final CommonBackBar viewBar;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private ActivityComplaintBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etContent, @NonNull PermissionHintView permissionHint, @NonNull RecyclerView rvImage, @NonNull RecyclerView rvType, @NonNull TextView tvSubmit, @NonNull CommonBackBar viewBar) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.permissionHint = permissionHint;
    this.rvImage = rvImage;
    this.rvType = rvType;
    this.tvSubmit = tvSubmit;
    this.viewBar = viewBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets its layout params only when the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against the parent for layout params but not attached by the inflater;
    // attachToParent adds it afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is set before each search, so after a break it names the view that was not
    // found.
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.permission_hint;
      PermissionHintView permissionHint = ViewBindings.findChildViewById(rootView, id);
      if (permissionHint == null) {
        break missingId;
      }

      id = R.id.rv_image;
      // rvImage and rvType are both plain RecyclerViews; only their ids tell them apart.
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.rv_type;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.view_bar;
      CommonBackBar viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new ActivityComplaintBinding((ConstraintLayout) rootView, etContent, permissionHint, rvImage, rvType, tvSubmit, viewBar);
    }
    // Turns the numeric id into its package:type/entry resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
