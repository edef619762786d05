/*
 * Wraps an inflated item_comment layout, a ConstraintLayout showing one comment. It holds an
 * avatar, name, level, badges, text, date, floor, IP text, a like control with a Lottie animation,
 * and two RecyclerViews for images and replies. Both inflate methods finish in bind, which looks
 * up fifteen children by id in a fixed order and throws on the first one missing. contentLayout is
 * not a looked-up child but the root itself, so it and getRoot return the same view.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmenix.community.R;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Holds the same ConstraintLayout as root; bind sets it from rootView instead of finding it by
   * id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView authIcon;

  @NonNull
  public final ImageFilterView avatarImage;

  @NonNull
  public final ImageView hotIcon;

  @NonNull
  public final LottieAnimationView likeAnimation;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final RecyclerView replyList;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView floorText;

  @NonNull
  public final TextView ipText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView replyText;

  private ItemCommentBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView authIcon,
      @NonNull ImageFilterView avatarImage, @NonNull ImageView hotIcon,
      @NonNull LottieAnimationView likeAnimation, @NonNull LinearLayout likeLayout,
      @NonNull RecyclerView imageList, @NonNull RecyclerView replyList,
      @NonNull TextView commentText, @NonNull TextView dateText, @NonNull TextView floorText,
      @NonNull TextView ipText, @NonNull TextView levelText, @NonNull TextView likeText,
      @NonNull TextView nameText, @NonNull TextView replyText) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.authIcon = authIcon;
    this.avatarImage = avatarImage;
    this.hotIcon = hotIcon;
    this.likeAnimation = likeAnimation;
    this.likeLayout = likeLayout;
    this.imageList = imageList;
    this.replyList = replyList;
    this.commentText = commentText;
    this.dateText = dateText;
    this.floorText = floorText;
    this.ipText = ipText;
    this.levelText = levelText;
    this.likeText = likeText;
    this.nameText = nameText;
    this.replyText = replyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item's own ConstraintLayout, which bind casts; when
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // If tv_floor is absent, the nine lookups before it succeed, id is left at R.id.tv_floor, and
    // the message ends with that resource's full name. Later ids such as tv_ip are never checked,
    // so a second missing view shows up only once the first is present.
    missingId: {
      // Taken from rootView itself rather than looked up, so it can never be the missing view; the
      // cast throws ClassCastException first if the root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.iv_auth;
      ImageView authIcon = ViewBindings.findChildViewById(rootView, id);
      if (authIcon == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageFilterView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_hot;
      ImageView hotIcon = ViewBindings.findChildViewById(rootView, id);
      if (hotIcon == null) {
        break missingId;
      }

      // The result is assigned to a LottieAnimationView, so the view with this id must be of that
      // type or the assignment from the generic lookup throws ClassCastException.
      id = R.id.iv_like;
      LottieAnimationView likeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (likeAnimation == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.rv_reply;
      RecyclerView replyList = ViewBindings.findChildViewById(rootView, id);
      if (replyList == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_floor;
      TextView floorText = ViewBindings.findChildViewById(rootView, id);
      if (floorText == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView ipText = ViewBindings.findChildViewById(rootView, id);
      if (ipText == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      // R.id.tv_name is also used by the product recommend binding; each bind searches only its
      // own rootView, so the shared id does not mix the layouts.
      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      // rootView is passed twice, as root and through contentLayout, so both fields point at the
      // same object.
      return new ItemCommentBinding((ConstraintLayout) rootView, contentLayout, authIcon,
          avatarImage, hotIcon, likeAnimation, likeLayout, imageList, replyList, commentText,
          dateText, floorText, ipText, levelText, likeText, nameText, replyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
