/*
 * Wraps the item_reply layout, a ConstraintLayout root holding four image or list views and seven
 * text views, in typed fields. The inflate methods produce and optionally attach the view tree;
 * bind then resolves eleven ids in a fixed order and builds the holder only when every one
 * resolves, throwing on the first that does not.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class ItemReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself; bind casts rootView rather than looking up a child, so rootLayout
   * and getRoot return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivAuth;

  @NonNull
  public final ImageFilterView ivAvatar;

  @NonNull
  public final AppCompatImageView ivReplyTo;

  /**
   * Nothing in this class sets the adapter or layout manager of this RecyclerView; the caller has
   * to supply them.
   */
  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvTitle;

  private ItemReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView ivAuth,
      @NonNull ImageFilterView ivAvatar, @NonNull AppCompatImageView ivReplyTo,
      @NonNull RecyclerView rvImage, @NonNull TextView tvDate, @NonNull TextView tvIp,
      @NonNull TextView tvLevel, @NonNull TextView tvName, @NonNull TextView tvOther,
      @NonNull TextView tvReply, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivAuth = ivAuth;
    this.ivAvatar = ivAvatar;
    this.ivReplyTo = ivReplyTo;
    this.rvImage = rvImage;
    this.tvDate = tvDate;
    this.tvIp = tvIp;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvOther = tvOther;
    this.tvReply = tvReply;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params for that parent
    // without adding the view; the addView below does the attaching.
    View root = inflater.inflate(R.layout.item_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplyBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // before any missing id can be reported.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Each lookup stores its id before searching; if iv_avatar and tv_title are both missing,
      // the block breaks at iv_avatar and only that id appears in the message.
      id = R.id.iv_auth;
      ImageView ivAuth = ViewBindings.findChildViewById(rootView, id);
      if (ivAuth == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageFilterView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_reply_to;
      AppCompatImageView ivReplyTo = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyTo == null) {
        break missingId;
      }

      id = R.id.rv_image;
      // The found view must be a RecyclerView or the assignment throws ClassCastException; a null
      // result only means the id is absent.
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemReplyBinding((ConstraintLayout) rootView, rootLayout, ivAuth, ivAvatar,
          ivReplyTo, rvImage, tvDate, tvIp, tvLevel, tvName, tvOther, tvReply, tvTitle);
    }
    // Reached only by a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
