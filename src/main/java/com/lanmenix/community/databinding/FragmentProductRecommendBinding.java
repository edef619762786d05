/*
 * Wraps an inflated fragment_product_recommend layout, whose FrameLayout root holds a product
 * ConstraintLayout along with a cover image, name, price, original price and arrow. Instances are
 * built only by bind, which both inflate methods call after creating the view. bind throws instead
 * of returning a binding with a child missing. The fields are final, so they point at the same
 * views for the life of the binding.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.realme.view.widget.RoundedImageView;
import com.lanmenix.community.R;

public final class FragmentProductRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ConstraintLayout productLayout;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView originPriceText;

  @NonNull
  public final TextView priceText;

  private FragmentProductRecommendBinding(@NonNull FrameLayout root,
      @NonNull ConstraintLayout productLayout, @NonNull ImageView arrowIcon,
      @NonNull RoundedImageView coverImage, @NonNull TextView nameText,
      @NonNull TextView originPriceText, @NonNull TextView priceText) {
    this.root = root;
    this.productLayout = productLayout;
    this.arrowIcon = arrowIcon;
    this.coverImage = coverImage;
    this.nameText = nameText;
    this.originPriceText = originPriceText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentProductRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root gets no layout params from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_product_recommend, parent, false);
    // Attaching only after inflating keeps the returned view as the layout root; a null parent
    // with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductRecommendBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // id tracks the lookup in progress. For example, if tv_name is missing, cl_product, iv_arrow
    // and iv_cover are found first, the break leaves id equal to R.id.tv_name, and getResourceName
    // below turns that into the full resource name for the message.
    missingId: {
      id = R.id.cl_product;
      ConstraintLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_origin_price;
      TextView originPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originPriceText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // productLayout is a child found by id, not the root, so root and productLayout are
      // different objects; the cast requires a FrameLayout root.
      return new FragmentProductRecommendBinding((FrameLayout) rootView, productLayout, arrowIcon,
          coverImage, nameText, originPriceText, priceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
