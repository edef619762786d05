/*
 * Gives typed, non-null access to each named view of the item_short_video layout and to its
 * ConstraintLayout root. Callers get an instance through one of the inflate overloads or by
 * calling bind directly on a view they already have. bind finds each child by id in a fixed order,
 * and the first one that is missing stops it. In that case no instance is built, and a
 * NullPointerException names the id. The private constructor only stores references, so every
 * instance it returns holds a non-null reference in every field.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.android.realme2.widget.DoubleClickAndAnimationView;
import com.lanmenix.community.R;

public final class ItemShortVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout clyProduct;

  /**
   * bind does not look this up by id; it is the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clyRoot;

  @NonNull
  public final Layer groupLike;

  @NonNull
  public final ImageFilterView ivAvatar;

  @NonNull
  public final LottieAnimationView ivFollower;

  @NonNull
  public final DoubleClickAndAnimationView ivLike;

  @NonNull
  public final LottieAnimationView ivLikeNum;

  @NonNull
  public final AppCompatImageView ivProduct;

  @NonNull
  public final AppCompatImageView ivRelatedProduct;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final AppCompatImageView ivShoppingCart;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final ImageView ivVideoStart;

  @NonNull
  public final LottieAnimationView lavVideoLoading;

  @NonNull
  public final Layer layerRelatedProduct;

  @NonNull
  public final AppCompatTextView tvComment;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvDiscountPrice;

  @NonNull
  public final AppCompatTextView tvLikeNum;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvOriginalPrice;

  @NonNull
  public final AppCompatTextView tvProductDesc;

  @NonNull
  public final AppCompatTextView tvProductName;

  @NonNull
  public final AppCompatTextView tvProductNum;

  @NonNull
  public final AppCompatTextView tvRotate;

  @NonNull
  public final FrameLayout videoPlayerView;

  /**
   * Only stores what bind has already found; no check happens here, so bind is the single place
   * that decides whether a layout is complete.
   */
  private ItemShortVideoBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout clyProduct, @NonNull ConstraintLayout clyRoot,
      @NonNull Layer groupLike, @NonNull ImageFilterView ivAvatar,
      @NonNull LottieAnimationView ivFollower, @NonNull DoubleClickAndAnimationView ivLike,
      @NonNull LottieAnimationView ivLikeNum, @NonNull AppCompatImageView ivProduct,
      @NonNull AppCompatImageView ivRelatedProduct, @NonNull AppCompatImageView ivShare,
      @NonNull AppCompatImageView ivShoppingCart, @NonNull ImageView ivVideoCover,
      @NonNull ImageView ivVideoStart, @NonNull LottieAnimationView lavVideoLoading,
      @NonNull Layer layerRelatedProduct, @NonNull AppCompatTextView tvComment,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvDiscountPrice,
      @NonNull AppCompatTextView tvLikeNum, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvOriginalPrice, @NonNull AppCompatTextView tvProductDesc,
      @NonNull AppCompatTextView tvProductName, @NonNull AppCompatTextView tvProductNum,
      @NonNull AppCompatTextView tvRotate, @NonNull FrameLayout videoPlayerView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.clyProduct = clyProduct;
    this.clyRoot = clyRoot;
    this.groupLike = groupLike;
    this.ivAvatar = ivAvatar;
    this.ivFollower = ivFollower;
    this.ivLike = ivLike;
    this.ivLikeNum = ivLikeNum;
    this.ivProduct = ivProduct;
    this.ivRelatedProduct = ivRelatedProduct;
    this.ivShare = ivShare;
    this.ivShoppingCart = ivShoppingCart;
    this.ivVideoCover = ivVideoCover;
    this.ivVideoStart = ivVideoStart;
    this.lavVideoLoading = lavVideoLoading;
    this.layerRelatedProduct = layerRelatedProduct;
    this.tvComment = tvComment;
    this.tvDesc = tvDesc;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvLikeNum = tvLikeNum;
    this.tvName = tvName;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvProductDesc = tvProductDesc;
    this.tvProductName = tvProductName;
    this.tvProductNum = tvProductNum;
    this.tvRotate = tvRotate;
    this.videoPlayerView = videoPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the layout's own root, which bind
    // needs. If the parent were attached here, the parent would be returned instead and the
    // lookups would run against the wrong view.
    View root = inflater.inflate(R.layout.item_short_video, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortVideoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Before each search, the id is stored in id. The first lookup that returns null breaks out of
    // the block, skipping the constructor, so the code after the block reports exactly that id.
    // Lookups run in field order. If both iv_like and tv_name are missing, only iv_like is
    // reported.
    missingId: {
      id = R.id.barrier;
      // Each lookup is generic, and its type comes from the variable it is assigned to. A view
      // that has the right id but a different class fails with a ClassCastException at the
      // assignment, not on the missing-view path.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cly_product;
      ConstraintLayout clyProduct = ViewBindings.findChildViewById(rootView, id);
      if (clyProduct == null) {
        break missingId;
      }

      // This cast runs only after barrier and cly_product have been found. A root that is not a
      // ConstraintLayout therefore fails with a ClassCastException here, before group_like is
      // checked.
      ConstraintLayout clyRoot = (ConstraintLayout) rootView;

      id = R.id.group_like;
      Layer groupLike = ViewBindings.findChildViewById(rootView, id);
      if (groupLike == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageFilterView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_follower;
      LottieAnimationView ivFollower = ViewBindings.findChildViewById(rootView, id);
      if (ivFollower == null) {
        break missingId;
      }

      id = R.id.iv_like;
      DoubleClickAndAnimationView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_like_num;
      LottieAnimationView ivLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeNum == null) {
        break missingId;
      }

      id = R.id.iv_product;
      AppCompatImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.iv_related_product;
      AppCompatImageView ivRelatedProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivRelatedProduct == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_shopping_cart;
      AppCompatImageView ivShoppingCart = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingCart == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.iv_video_start;
      ImageView ivVideoStart = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoStart == null) {
        break missingId;
      }

      id = R.id.lav_video_loading;
      LottieAnimationView lavVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (lavVideoLoading == null) {
        break missingId;
      }

      id = R.id.layer_related_product;
      Layer layerRelatedProduct = ViewBindings.findChildViewById(rootView, id);
      if (layerRelatedProduct == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      AppCompatTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_discount_price;
      AppCompatTextView tvDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_like_num;
      AppCompatTextView tvLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      AppCompatTextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_desc;
      AppCompatTextView tvProductDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDesc == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      AppCompatTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_num;
      AppCompatTextView tvProductNum = ViewBindings.findChildViewById(rootView, id);
      if (tvProductNum == null) {
        break missingId;
      }

      id = R.id.tv_rotate;
      AppCompatTextView tvRotate = ViewBindings.findChildViewById(rootView, id);
      if (tvRotate == null) {
        break missingId;
      }

      id = R.id.video_player_view;
      FrameLayout videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      // The same root object is passed both as rootView and as clyRoot. Each view passed here has
      // already passed its null check above.
      return new ItemShortVideoBinding((ConstraintLayout) rootView, barrier, clyProduct, clyRoot,
          groupLike, ivAvatar, ivFollower, ivLike, ivLikeNum, ivProduct, ivRelatedProduct, ivShare,
          ivShoppingCart, ivVideoCover, ivVideoStart, lavVideoLoading, layerRelatedProduct,
          tvComment, tvDesc, tvDiscountPrice, tvLikeNum, tvName, tvOriginalPrice, tvProductDesc,
          tvProductName, tvProductNum, tvRotate, videoPlayerView);
    }
    // getResourceName returns the full name in the form package:id/entry. For example, a missing
    // tv_rotate gives a message that ends with id/tv_rotate, preceded by the package.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partial binding. Callers either get every view or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
