/*
 * Wraps the include_horizontal_progress_bar layout, whose root is itself the ProgressBar. There
 * are no children to look up, so bind only checks the given view and casts it.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanmenix.community.R;

public final class IncludeHorizontalProgressBarBinding implements ViewBinding {
  @NonNull
  private final ProgressBar root;

  @NonNull
  public final ProgressBar progressBar;

  private IncludeHorizontalProgressBarBinding(@NonNull ProgressBar root,
      @NonNull ProgressBar progressBar) {
    this.root = root;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return root;
  }

  @NonNull
  public static IncludeHorizontalProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHorizontalProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_horizontal_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHorizontalProgressBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // Without this check a null would pass the cast and be stored in both fields, failing only
      // later.
      throw new NullPointerException("rootView");
    }

    // progressBar and root are the same object; a view that is not a ProgressBar throws
    // ClassCastException here.
    ProgressBar progressBar = (ProgressBar) rootView;

    return new IncludeHorizontalProgressBarBinding((ProgressBar) rootView, progressBar);
  }
}
