/*
 * Gives typed access to the one TextView inside the item_same_issue layout and to the layout's
 * FrameLayout root. Both inflate overloads build the layout, attach it to a parent only when
 * asked, and then pass the root to bind. bind finds the child by id and stores it with the root in
 * a new instance. If the child is absent, it throws a NullPointerException that names the missing
 * resource.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class ItemSameIssueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvSameIssue;

  private ItemSameIssueBinding(@NonNull FrameLayout rootView, @NonNull TextView tvSameIssue) {
    this.rootView = rootView;
    this.tvSameIssue = tvSameIssue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSameIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSameIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than the
    // parent. Attaching is done by hand below, and bind always receives that root.
    View root = inflater.inflate(R.layout.item_same_issue, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSameIssueBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.tv_same_issue;
      TextView tvSameIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvSameIssue == null) {
        break missingId;
      }

      // The cast needs the bound view to be a FrameLayout, or it throws a ClassCastException.
      return new ItemSameIssueBinding((FrameLayout) rootView, tvSameIssue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
