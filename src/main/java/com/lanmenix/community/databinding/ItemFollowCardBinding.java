/*
 * Binds the item_follow_card layout, which repeats one set of views twice: each field ending in
 * Two pairs with a field that has no suffix, and clFollowFirst pairs with clFollowTwo. inflate
 * creates the tree and passes it to bind. bind resolves sixteen child IDs in a fixed order and
 * stops at the first that is absent. The root is exposed twice, through getRoot and as
 * clFollowRoot, and every field is final, so a binding maps one inflated tree for its whole life.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.realme.view.widget.RoundedImageView;
import com.lanmenix.community.R;

public final class ItemFollowCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFollowFirst;

  @NonNull
  public final ConstraintLayout clFollowTwo;

  /**
   * This is the same object as rootView. bind takes it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout clFollowRoot;

  @NonNull
  public final ImageView ivAuth;

  @NonNull
  public final ImageView ivAuthTwo;

  @NonNull
  public final RoundedImageView ivClose;

  @NonNull
  public final RoundedImageView ivCloseTwo;

  @NonNull
  public final ImageFilterView ivCover;

  @NonNull
  public final ImageFilterView ivCoverTwo;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvAuthorFans;

  @NonNull
  public final TextView tvAuthorFansTwo;

  @NonNull
  public final TextView tvAuthorRole;

  @NonNull
  public final TextView tvAuthorRoleTwo;

  @NonNull
  public final TextView tvAuthorTwo;

  @NonNull
  public final TextView tvFollowBtn;

  @NonNull
  public final TextView tvFollowBtnTwo;

  /**
   * Parameters follow the field order. Many neighbours share a type, such as the eight TextViews,
   * so a swapped argument would still compile but would wire the wrong view.
   */
  private ItemFollowCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFollowFirst, @NonNull ConstraintLayout clFollowTwo,
      @NonNull ConstraintLayout clFollowRoot, @NonNull ImageView ivAuth,
      @NonNull ImageView ivAuthTwo, @NonNull RoundedImageView ivClose,
      @NonNull RoundedImageView ivCloseTwo, @NonNull ImageFilterView ivCover,
      @NonNull ImageFilterView ivCoverTwo, @NonNull TextView tvAuthor,
      @NonNull TextView tvAuthorFans, @NonNull TextView tvAuthorFansTwo,
      @NonNull TextView tvAuthorRole, @NonNull TextView tvAuthorRoleTwo,
      @NonNull TextView tvAuthorTwo, @NonNull TextView tvFollowBtn,
      @NonNull TextView tvFollowBtnTwo) {
    this.rootView = rootView;
    this.clFollowFirst = clFollowFirst;
    this.clFollowTwo = clFollowTwo;
    this.clFollowRoot = clFollowRoot;
    this.ivAuth = ivAuth;
    this.ivAuthTwo = ivAuthTwo;
    this.ivClose = ivClose;
    this.ivCloseTwo = ivCloseTwo;
    this.ivCover = ivCover;
    this.ivCoverTwo = ivCoverTwo;
    this.tvAuthor = tvAuthor;
    this.tvAuthorFans = tvAuthorFans;
    this.tvAuthorFansTwo = tvAuthorFansTwo;
    this.tvAuthorRole = tvAuthorRole;
    this.tvAuthorRoleTwo = tvAuthorRoleTwo;
    this.tvAuthorTwo = tvAuthorTwo;
    this.tvFollowBtn = tvFollowBtn;
    this.tvFollowBtnTwo = tvFollowBtnTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the card's own root for bind; the parent only
    // contributes layout parameters here.
    View root = inflater.inflate(R.layout.item_follow_card, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any lookup that returns null leaves the block with id set to that view's ID. For example, if
    // only tv_author_role is missing, the ten earlier lookups succeed and the exception names
    // tv_author_role. No later IDs are checked.
    missingId: {
      id = R.id.cl_follow_first;
      ConstraintLayout clFollowFirst = ViewBindings.findChildViewById(rootView, id);
      if (clFollowFirst == null) {
        break missingId;
      }

      id = R.id.cl_follow_two;
      ConstraintLayout clFollowTwo = ViewBindings.findChildViewById(rootView, id);
      if (clFollowTwo == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches beneath the root rather than the root itself, so
      // the root is taken by cast. A root that is not a ConstraintLayout throws ClassCastException
      // at this point, before the remaining lookups run.
      ConstraintLayout clFollowRoot = (ConstraintLayout) rootView;

      id = R.id.iv_auth;
      // The generic lookup result is cast to the variable's type on assignment. A view with this
      // ID but a different class therefore throws ClassCastException instead of breaking to the
      // missing-ID message.
      ImageView ivAuth = ViewBindings.findChildViewById(rootView, id);
      if (ivAuth == null) {
        break missingId;
      }

      id = R.id.iv_auth_two;
      ImageView ivAuthTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthTwo == null) {
        break missingId;
      }

      id = R.id.iv_close;
      RoundedImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close_two;
      RoundedImageView ivCloseTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTwo == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageFilterView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover_two;
      ImageFilterView ivCoverTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverTwo == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_author_fans;
      TextView tvAuthorFans = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorFans == null) {
        break missingId;
      }

      id = R.id.tv_author_fans_two;
      TextView tvAuthorFansTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorFansTwo == null) {
        break missingId;
      }

      id = R.id.tv_author_role;
      TextView tvAuthorRole = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorRole == null) {
        break missingId;
      }

      id = R.id.tv_author_role_two;
      TextView tvAuthorRoleTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorRoleTwo == null) {
        break missingId;
      }

      id = R.id.tv_author_two;
      TextView tvAuthorTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorTwo == null) {
        break missingId;
      }

      id = R.id.tv_follow_btn;
      TextView tvFollowBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowBtn == null) {
        break missingId;
      }

      id = R.id.tv_follow_btn_two;
      TextView tvFollowBtnTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowBtnTwo == null) {
        break missingId;
      }

      // This argument list must stay aligned with the constructor's parameter order; the compiler
      // cannot catch a swap between two TextViews or two ConstraintLayouts.
      return new ItemFollowCardBinding((ConstraintLayout) rootView, clFollowFirst, clFollowTwo,
          clFollowRoot, ivAuth, ivAuthTwo, ivClose, ivCloseTwo, ivCover, ivCoverTwo, tvAuthor,
          tvAuthorFans, tvAuthorFansTwo, tvAuthorRole, tvAuthorRoleTwo, tvAuthorTwo, tvFollowBtn,
          tvFollowBtnTwo);
    }
    // Only reachable by break, so id always holds a real lookup ID here, never the root's own ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
