/*
 * Binds the item_font_vote_option layout. Its LinearLayout root doubles as fontOptionLayout and
 * holds one image view and two text views. inflate creates the tree and delegates to bind. bind
 * checks the three children in order and throws an exception naming the first missing ID.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class ItemFontVoteOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFontOption;

  @NonNull
  public final LinearLayout fontOptionLayout;

  @NonNull
  public final TextView tvFontOption;

  @NonNull
  public final TextView tvFontOptionResult;

  private ItemFontVoteOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFontOption, @NonNull LinearLayout fontOptionLayout,
      @NonNull TextView tvFontOption, @NonNull TextView tvFontOptionResult) {
    this.rootView = rootView;
    this.ivFontOption = ivFontOption;
    this.fontOptionLayout = fontOptionLayout;
    this.tvFontOption = tvFontOption;
    this.tvFontOptionResult = tvFontOptionResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontVoteOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontVoteOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the LinearLayout root that bind expects. It returns the
    // parent only when attaching, which this code does separately.
    View root = inflater.inflate(R.layout.item_font_vote_option, parent, false);
    // A true attachToParent with a null parent fails here, because nothing checks parent first.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontVoteOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If only tv_font_option_result is absent, the first two lookups succeed and id holds its ID
    // at the break, so the message names that view.
    missingId: {
      id = R.id.iv_font_option;
      ImageView ivFontOption = ViewBindings.findChildViewById(rootView, id);
      if (ivFontOption == null) {
        break missingId;
      }

      // Not looked up by ID: the root itself is this layout, cast once and stored in both rootView
      // and fontOptionLayout. A root that is not a LinearLayout throws ClassCastException.
      LinearLayout fontOptionLayout = (LinearLayout) rootView;

      id = R.id.tv_font_option;
      TextView tvFontOption = ViewBindings.findChildViewById(rootView, id);
      if (tvFontOption == null) {
        break missingId;
      }

      id = R.id.tv_font_option_result;
      TextView tvFontOptionResult = ViewBindings.findChildViewById(rootView, id);
      if (tvFontOptionResult == null) {
        break missingId;
      }

      return new ItemFontVoteOptionBinding((LinearLayout) rootView, ivFontOption, fontOptionLayout,
          tvFontOption, tvFontOptionResult);
    }
    // getResourceName turns the stored integer into the resource's name, so the failure message
    // identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
