/*
 * Wraps an inflated item_add_vote_option layout: a ConstraintLayout row holding an option
 * EditText, a CardView with an image, add and remove image icons, and a Barrier. Callers inflate
 * or bind once and then reach the six children through the final fields. bind throws a
 * NullPointerException naming the first missing id rather than return a partial binding.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class ItemAddVoteOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * bind requires barrier_image like any other child, so removing it from the layout makes bind
   * throw even though ConstraintLayout only uses it for positioning.
   */
  @NonNull
  public final Barrier imageBarrier;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final EditText optionEdit;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView removeImage;

  private ItemAddVoteOptionBinding(@NonNull ConstraintLayout root, @NonNull Barrier imageBarrier,
      @NonNull CardView imageCard, @NonNull EditText optionEdit, @NonNull ImageView image,
      @NonNull ImageView addImage, @NonNull ImageView removeImage) {
    this.root = root;
    this.imageBarrier = imageBarrier;
    this.imageCard = imageCard;
    this.optionEdit = optionEdit;
    this.image = image;
    this.addImage = addImage;
    this.removeImage = removeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAddVoteOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the row no layout params from a container; the three-argument form with a parent
    // supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddVoteOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflate, so root is the row itself; attaching is done next and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_add_vote_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddVoteOptionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Six lookups run in a fixed order. For example, with iv_image_add missing, barrier_image
    // through iv_image succeed, id ends as R.id.iv_image_add, and iv_remove is never searched.
    missingId: {
      id = R.id.barrier_image;
      Barrier imageBarrier = ViewBindings.findChildViewById(rootView, id);
      if (imageBarrier == null) {
        break missingId;
      }

      id = R.id.cv_image;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.et_option;
      EditText optionEdit = ViewBindings.findChildViewById(rootView, id);
      if (optionEdit == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_image_add;
      ImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView removeImage = ViewBindings.findChildViewById(rootView, id);
      if (removeImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ItemAddVoteOptionBinding((ConstraintLayout) rootView, imageBarrier, imageCard,
          optionEdit, image, addImage, removeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
