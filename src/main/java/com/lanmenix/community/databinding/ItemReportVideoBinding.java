/*
 * Wraps the item_report_video layout, whose root is itself an AdapterPlayerView, so the holder
 * exposes that one view both as the root and as playerView; bind needs no id lookup.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.realme2.widget.AdapterPlayerView;
import com.lanmenix.community.R;

public final class ItemReportVideoBinding implements ViewBinding {
  @NonNull
  private final AdapterPlayerView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final AdapterPlayerView playerView;

  private ItemReportVideoBinding(@NonNull AdapterPlayerView rootView,
      @NonNull AdapterPlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public AdapterPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at the addView below.
    View root = inflater.inflate(R.layout.item_report_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportVideoBinding bind(@NonNull View rootView) {
    // Checked by hand because @NonNull is not enforced at run time; the exception message is just
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    AdapterPlayerView playerView = (AdapterPlayerView) rootView;

    return new ItemReportVideoBinding((AdapterPlayerView) rootView, playerView);
  }
}
