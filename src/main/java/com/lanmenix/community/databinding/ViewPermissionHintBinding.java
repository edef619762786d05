/*
 * Binds the view_permission_hint layout, whose views are inflated straight into a caller-supplied
 * parent. That parent then serves as the binding's root. inflate requires a parent, adds the
 * layout's views to it, and passes the parent itself to bind. bind finds the description and title
 * text views by id and throws a NullPointerException naming the first one missing.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class ViewPermissionHintBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ViewPermissionHintBinding(@NonNull View rootView, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPermissionHintBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is marked NonNull, but this check still runs at run time. A null parent fails
    // with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. Its return value is ignored
    // because the views are now under parent, which is what bind searches.
    inflater.inflate(R.layout.view_permission_hint, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPermissionHintBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.tv_desc;
      // The search runs under the parent, so another view with id tv_desc that is already in that
      // parent could be found instead of the one just inflated.
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // No cast is applied, so any View can serve as the root. The only failure left is a missing
      // id or a view of the wrong class.
      return new ViewPermissionHintBinding(rootView, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
