/*
 * Wraps the fragment_emoji_list layout, whose whole content is a single RecyclerView root with no
 * children to look up. inflate loads the layout and forwards it to bind, which only checks for
 * null and casts.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanmenix.community.R;

public final class FragmentEmojiListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView root;

  /**
   * Holds the same RecyclerView as root, so emojiList and getRoot return one object.
   */
  @NonNull
  public final RecyclerView emojiList;

  private FragmentEmojiListBinding(@NonNull RecyclerView root, @NonNull RecyclerView emojiList) {
    this.root = root;
    this.emojiList = emojiList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentEmojiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmojiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_emoji_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmojiListBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what keeps a null root out of the binding; the
    // message is only the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView emojiList = (RecyclerView) rootView;

    return new FragmentEmojiListBinding((RecyclerView) rootView, emojiList);
  }
}
