/*
 * Holds the two image views of the item_emoji_tab layout, whose root is a FrameLayout. inflate
 * builds the tree and delegates to bind. bind looks up iv_choice and then iv_icon, and either
 * returns the filled binding or throws an exception naming the first ID it could not find.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class ItemEmojiTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageFilterView ivChoice;

  @NonNull
  public final ImageFilterView ivIcon;

  private ItemEmojiTabBinding(@NonNull FrameLayout rootView, @NonNull ImageFilterView ivChoice,
      @NonNull ImageFilterView ivIcon) {
    this.rootView = rootView;
    this.ivChoice = ivChoice;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent. The parent
    // is attached afterwards only on request, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.item_emoji_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the view that
    // was missing. For example, if iv_choice exists but iv_icon does not, the exception names
    // iv_icon.
    missingId: {
      id = R.id.iv_choice;
      ImageFilterView ivChoice = ViewBindings.findChildViewById(rootView, id);
      if (ivChoice == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageFilterView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      return new ItemEmojiTabBinding((FrameLayout) rootView, ivChoice, ivIcon);
    }
    // Reached only through a break. getResourceName turns the integer ID into its resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
