/*
 * Binds item_image_vote_option, whose CardView root also serves as cvRoot. The root holds a nested
 * cv_image card, two image views and two text views. inflate produces the tree and passes it to
 * bind. bind finds the five children in order, casting the root between the first and second
 * lookups, and throws an exception naming the first child it cannot find.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class ItemImageVoteOptionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is a separate child card found by ID. By contrast, cvRoot and getRoot both return the
   * root object.
   */
  @NonNull
  public final CardView cvImage;

  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final ImageView ivImageOption;

  @NonNull
  public final ImageView ivImageOptionCheckbox;

  @NonNull
  public final TextView tvImageOption;

  @NonNull
  public final TextView tvImageOptionResult;

  private ItemImageVoteOptionBinding(@NonNull CardView rootView, @NonNull CardView cvImage,
      @NonNull CardView cvRoot, @NonNull ImageView ivImageOption,
      @NonNull ImageView ivImageOptionCheckbox, @NonNull TextView tvImageOption,
      @NonNull TextView tvImageOptionResult) {
    this.rootView = rootView;
    this.cvImage = cvImage;
    this.cvRoot = cvRoot;
    this.ivImageOption = ivImageOption;
    this.ivImageOptionCheckbox = ivImageOptionCheckbox;
    this.tvImageOption = tvImageOption;
    this.tvImageOptionResult = tvImageOptionResult;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageVoteOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageVoteOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because false is passed; attaching is left to the next step.
    View root = inflater.inflate(R.layout.item_image_vote_option, parent, false);
    // When this is true, parent must be non-null, since addView is invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageVoteOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is rewritten before each lookup, so after a break it names the view that was not found.
    // For example, with cv_image present but iv_image_option_checkbox absent, the exception
    // reports iv_image_option_checkbox.
    missingId: {
      id = R.id.cv_image;
      CardView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, after cv_image has already
      // been found.
      CardView cvRoot = (CardView) rootView;

      id = R.id.iv_image_option;
      ImageView ivImageOption = ViewBindings.findChildViewById(rootView, id);
      if (ivImageOption == null) {
        break missingId;
      }

      id = R.id.iv_image_option_checkbox;
      ImageView ivImageOptionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivImageOptionCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_image_option;
      TextView tvImageOption = ViewBindings.findChildViewById(rootView, id);
      if (tvImageOption == null) {
        break missingId;
      }

      id = R.id.tv_image_option_result;
      TextView tvImageOptionResult = ViewBindings.findChildViewById(rootView, id);
      if (tvImageOptionResult == null) {
        break missingId;
      }

      // cvImage and cvRoot share a type, as do the image views and the text views. Keeping the
      // argument order matched to the constructor is the only thing that keeps each field on the
      // right view.
      return new ItemImageVoteOptionBinding((CardView) rootView, cvImage, cvRoot, ivImageOption,
          ivImageOptionCheckbox, tvImageOption, tvImageOptionResult);
    }
    // Runs only after a break; a successful bind returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
