/*
 * Binds the window_post_detail_sort layout, a CardView root with three TextViews held as
 * defaultSort, latestSort and writerSort, into typed fields. inflate creates the root and passes
 * it to bind. bind finds the three views by ID and throws naming the first that is missing;
 * otherwise it wraps them in a new binding.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class WindowPostDetailSortBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView defaultSort;

  @NonNull
  public final TextView latestSort;

  @NonNull
  public final TextView writerSort;

  private WindowPostDetailSortBinding(@NonNull CardView rootView, @NonNull TextView defaultSort,
      @NonNull TextView latestSort, @NonNull TextView writerSort) {
    this.rootView = rootView;
    this.defaultSort = defaultSort;
    this.latestSort = latestSort;
    this.writerSort = writerSort;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowPostDetailSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowPostDetailSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.window_post_detail_sort, parent, false);
    // Attachment is done with addView after inflation; requesting it with a null parent throws a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowPostDetailSortBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.tv_default;
      TextView defaultSort = ViewBindings.findChildViewById(rootView, id);
      if (defaultSort == null) {
        break missingId;
      }

      id = R.id.tv_latest;
      TextView latestSort = ViewBindings.findChildViewById(rootView, id);
      if (latestSort == null) {
        break missingId;
      }

      id = R.id.tv_writer;
      TextView writerSort = ViewBindings.findChildViewById(rootView, id);
      if (writerSort == null) {
        break missingId;
      }

      // The root must be a CardView; the cast fails with ClassCastException for any other root
      // type.
      return new WindowPostDetailSortBinding((CardView) rootView, defaultSort, latestSort,
          writerSort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
