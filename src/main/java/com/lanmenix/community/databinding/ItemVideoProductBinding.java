/*
 * Binds the item_video_product layout, whose ConstraintLayout root also serves as the product
 * container, to typed fields for its image and text views. The inflate overloads build the layout,
 * optionally attach it, and pass the root to bind. bind casts the root, finds each child by id in
 * order, and stops at the first one that is missing. In that case it throws a NullPointerException
 * naming the id instead of returning an instance. The constructor only stores references, so all
 * checks live in bind.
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

import com.android.realme.view.widget.RoundedImageView;
import com.lanmenix.community.R;

public final class ItemVideoProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind assigns the root itself, so this and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout productRoot;

  @NonNull
  public final RoundedImageView ivProduct;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvDiscountPrice;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvNewProduct;

  @NonNull
  public final AppCompatTextView tvOriginalPrice;

  @NonNull
  public final AppCompatTextView tvPurchase;

  private ItemVideoProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout productRoot, @NonNull RoundedImageView ivProduct,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvDiscountPrice,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvNewProduct,
      @NonNull AppCompatTextView tvOriginalPrice, @NonNull AppCompatTextView tvPurchase) {
    this.rootView = rootView;
    this.productRoot = productRoot;
    this.ivProduct = ivProduct;
    this.tvDesc = tvDesc;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvName = tvName;
    this.tvNewProduct = tvNewProduct;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPurchase = tvPurchase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the layout root rather than the parent. If
    // attachToParent is true, the parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.item_video_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoProductBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // This cast happens before any lookup. A root of another class therefore fails with a
      // ClassCastException before any id is checked. No id is set yet, but every break below
      // follows an assignment to id.
      ConstraintLayout productRoot = (ConstraintLayout) rootView;

      id = R.id.iv_product;
      // RoundedImageView comes from the assignment's type. A view with this id but a different
      // class throws a ClassCastException here, not the missing-view exception.
      RoundedImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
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

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_new_product;
      AppCompatTextView tvNewProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvNewProduct == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      AppCompatTextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      AppCompatTextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as productRoot.
      return new ItemVideoProductBinding((ConstraintLayout) rootView, productRoot, ivProduct,
          tvDesc, tvDiscountPrice, tvName, tvNewProduct, tvOriginalPrice, tvPurchase);
    }
    // For example, if tv_purchase is the first id missing, the message ends with the full resource
    // name in the form package:id/tv_purchase.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
