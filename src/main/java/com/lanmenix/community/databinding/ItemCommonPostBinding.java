/*
 * Holds direct references to the views of the item_common_post layout so callers reach them
 * without repeated lookups. A caller gets an instance either from one of the two inflate methods
 * or by passing an already inflated root to bind; both inflate paths end in bind. bind looks up
 * each required child by resource ID in a fixed sequence and throws on the first one that is
 * absent, naming that ID. As a result an instance exists only when every looked-up view was found.
 * All fields are final and set once by the private constructor, so a binding stays tied to the
 * view tree it was bound to.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.android.realme.view.widget.RoundedImageView;
import com.lanmenix.community.R;

public final class ItemCommonPostBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind stores this same object in container as
   * well.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Looked up first in bind, so a layout lacking R.id.barrier_content fails before any other child
   * is checked.
   */
  @NonNull
  public final Barrier contentBarrier;

  /**
   * Same object as root, exposed publicly; bind casts rootView to fill it instead of searching by
   * ID, so it cannot be missing, but a root of another type fails the cast with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * A ConstraintLayout below the root found by R.id.cl_root_post, distinct from root and
   * container.
   */
  @NonNull
  public final ConstraintLayout rootPost;

  @NonNull
  public final ImageView authIcon;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final TextView comment;

  @NonNull
  public final LottieAnimationView favoriteAnimation;

  @NonNull
  public final RoundedImageView fifthImage;

  /**
   * firstImage through sixthImage are six RoundedImageView slots, each bound to its own iv_ ID;
   * singleImage is a separate slot with its own lookup.
   */
  @NonNull
  public final RoundedImageView firstImage;

  @NonNull
  public final RoundedImageView forthImage;

  @NonNull
  public final ImageView medalIcon;

  /**
   * playerCover and playerStart are looked up from the layout root like every other view, not from
   * inside videoPlayerLayout.
   */
  @NonNull
  public final ImageView playerCover;

  @NonNull
  public final ImageView playerStart;

  @NonNull
  public final RoundedImageView secondImage;

  @NonNull
  public final RoundedImageView singleImage;

  @NonNull
  public final ImageView singleVideoIcon;

  @NonNull
  public final RoundedImageView sixthImage;

  @NonNull
  public final RoundedImageView thirdImage;

  @NonNull
  public final ImageView voteHintIcon;

  /**
   * A ConstraintLayout Layer helper bound to R.id.layer_favorite; it is a distinct view from
   * favoriteAnimation and favourite.
   */
  @NonNull
  public final Layer favoriteLayer;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView board;

  @NonNull
  public final TextView favourite;

  @NonNull
  public final TextView fifth;

  /**
   * The TextViews first, second, third, forth, fifth, sixty and single are bound to tv_ IDs and
   * are separate objects from the RoundedImageView fields with similar names.
   */
  @NonNull
  public final TextView first;

  @NonNull
  public final TextView follow;

  @NonNull
  public final TextView forth;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView moreThird;

  @NonNull
  public final TextView phoneModel;

  @NonNull
  public final TextView resend;

  @NonNull
  public final TextView second;

  @NonNull
  public final TextView single;

  @NonNull
  public final TextView sixty;

  @NonNull
  public final TextView theme;

  @NonNull
  public final TextView third;

  @NonNull
  public final TextView voteStatus;

  @NonNull
  public final TextView voteTitle;

  @NonNull
  public final CardView videoPlayerLayout;

  @NonNull
  public final TextView viewInfo;

  @NonNull
  public final TextView viewTitle;

  @NonNull
  public final LinearLayout voteView;

  /**
   * The last view bind looks up, so its absence is reported only after all 42 earlier lookups
   * succeed.
   */
  @NonNull
  public final ViewPager2 followPager;

  /**
   * Private, so bind is the only way an instance is built; it stores each argument as given and
   * checks nothing itself, relying on bind having rejected every null.
   */
  private ItemCommonPostBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier contentBarrier,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout rootPost,
      @NonNull ImageView authIcon, @NonNull ImageFilterView avatar, @NonNull TextView comment,
      @NonNull LottieAnimationView favoriteAnimation, @NonNull RoundedImageView fifthImage,
      @NonNull RoundedImageView firstImage, @NonNull RoundedImageView forthImage,
      @NonNull ImageView medalIcon, @NonNull ImageView playerCover, @NonNull ImageView playerStart,
      @NonNull RoundedImageView secondImage, @NonNull RoundedImageView singleImage,
      @NonNull ImageView singleVideoIcon, @NonNull RoundedImageView sixthImage,
      @NonNull RoundedImageView thirdImage, @NonNull ImageView voteHintIcon,
      @NonNull Layer favoriteLayer, @NonNull TextView author, @NonNull TextView board,
      @NonNull TextView favourite, @NonNull TextView fifth, @NonNull TextView first,
      @NonNull TextView follow, @NonNull TextView forth, @NonNull TextView level,
      @NonNull TextView more, @NonNull TextView moreThird, @NonNull TextView phoneModel,
      @NonNull TextView resend, @NonNull TextView second, @NonNull TextView single,
      @NonNull TextView sixty, @NonNull TextView theme, @NonNull TextView third,
      @NonNull TextView voteStatus, @NonNull TextView voteTitle,
      @NonNull CardView videoPlayerLayout, @NonNull TextView viewInfo, @NonNull TextView viewTitle,
      @NonNull LinearLayout voteView, @NonNull ViewPager2 followPager) {
    this.root = rootView;
    this.contentBarrier = contentBarrier;
    this.container = container;
    this.rootPost = rootPost;
    this.authIcon = authIcon;
    this.avatar = avatar;
    this.comment = comment;
    this.favoriteAnimation = favoriteAnimation;
    this.fifthImage = fifthImage;
    this.firstImage = firstImage;
    this.forthImage = forthImage;
    this.medalIcon = medalIcon;
    this.playerCover = playerCover;
    this.playerStart = playerStart;
    this.secondImage = secondImage;
    this.singleImage = singleImage;
    this.singleVideoIcon = singleVideoIcon;
    this.sixthImage = sixthImage;
    this.thirdImage = thirdImage;
    this.voteHintIcon = voteHintIcon;
    this.favoriteLayer = favoriteLayer;
    this.author = author;
    this.board = board;
    this.favourite = favourite;
    this.fifth = fifth;
    this.first = first;
    this.follow = follow;
    this.forth = forth;
    this.level = level;
    this.more = more;
    this.moreThird = moreThird;
    this.phoneModel = phoneModel;
    this.resend = resend;
    this.second = second;
    this.single = single;
    this.sixty = sixty;
    this.theme = theme;
    this.third = third;
    this.voteStatus = voteStatus;
    this.voteTitle = voteTitle;
    this.videoPlayerLayout = videoPlayerLayout;
    this.viewInfo = viewInfo;
    this.viewTitle = viewTitle;
    this.voteView = voteView;
    this.followPager = followPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCommonPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but false so LayoutParams can be built for the parent's type while attaching
    // is left to the next step; attaching here would make inflate return parent instead of the
    // layout root, and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.item_common_post, parent, false);
    // attachToParent requires a non-null parent, because addView is called on parent directly and
    // a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemCommonPostBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so after a break it still holds the ID of the view
    // that was not found.
    int id;
    // Labelled block: a failed lookup breaks out to the throw after the block, and the return at
    // its end is the only normal exit.
    missingId: {
      id = R.id.barrier_content;
      // findChildViewById searches rootView's descendants for the ID and returns null when none
      // matches.
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      // Done with no ID lookup and no null check, because the root itself is the container; a root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.cl_root_post;
      ConstraintLayout rootPost = ViewBindings.findChildViewById(rootView, id);
      if (rootPost == null) {
        break missingId;
      }

      // Each lookup below repeats the same set-id, find, null-check pattern; the order decides
      // which ID is reported when several are missing, for example with both iv_auth and tv_level
      // absent the message names iv_auth because it is checked first.
      id = R.id.iv_auth;
      ImageView authIcon = ViewBindings.findChildViewById(rootView, id);
      if (authIcon == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageFilterView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      LottieAnimationView favoriteAnimation = ViewBindings.findChildViewById(rootView, id);
      if (favoriteAnimation == null) {
        break missingId;
      }

      id = R.id.iv_fifth;
      RoundedImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = R.id.iv_first;
      RoundedImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.iv_forth;
      RoundedImageView forthImage = ViewBindings.findChildViewById(rootView, id);
      if (forthImage == null) {
        break missingId;
      }

      id = R.id.iv_medal;
      ImageView medalIcon = ViewBindings.findChildViewById(rootView, id);
      if (medalIcon == null) {
        break missingId;
      }

      id = R.id.iv_player_cover;
      ImageView playerCover = ViewBindings.findChildViewById(rootView, id);
      if (playerCover == null) {
        break missingId;
      }

      id = R.id.iv_player_start;
      ImageView playerStart = ViewBindings.findChildViewById(rootView, id);
      if (playerStart == null) {
        break missingId;
      }

      id = R.id.iv_second;
      RoundedImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.iv_single;
      RoundedImageView singleImage = ViewBindings.findChildViewById(rootView, id);
      if (singleImage == null) {
        break missingId;
      }

      id = R.id.iv_single_video;
      ImageView singleVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleVideoIcon == null) {
        break missingId;
      }

      id = R.id.iv_sixth;
      RoundedImageView sixthImage = ViewBindings.findChildViewById(rootView, id);
      if (sixthImage == null) {
        break missingId;
      }

      id = R.id.iv_third;
      RoundedImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.iv_vote_hint;
      ImageView voteHintIcon = ViewBindings.findChildViewById(rootView, id);
      if (voteHintIcon == null) {
        break missingId;
      }

      id = R.id.layer_favorite;
      Layer favoriteLayer = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLayer == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.tv_board;
      TextView board = ViewBindings.findChildViewById(rootView, id);
      if (board == null) {
        break missingId;
      }

      id = R.id.tv_favourite;
      TextView favourite = ViewBindings.findChildViewById(rootView, id);
      if (favourite == null) {
        break missingId;
      }

      id = R.id.tv_fifth;
      TextView fifth = ViewBindings.findChildViewById(rootView, id);
      if (fifth == null) {
        break missingId;
      }

      id = R.id.tv_first;
      TextView first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.tv_forth;
      TextView forth = ViewBindings.findChildViewById(rootView, id);
      if (forth == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.tv_more_third;
      TextView moreThird = ViewBindings.findChildViewById(rootView, id);
      if (moreThird == null) {
        break missingId;
      }

      id = R.id.tv_phone_model;
      TextView phoneModel = ViewBindings.findChildViewById(rootView, id);
      if (phoneModel == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.tv_single;
      TextView single = ViewBindings.findChildViewById(rootView, id);
      if (single == null) {
        break missingId;
      }

      id = R.id.tv_sixty;
      TextView sixty = ViewBindings.findChildViewById(rootView, id);
      if (sixty == null) {
        break missingId;
      }

      id = R.id.tv_theme;
      TextView theme = ViewBindings.findChildViewById(rootView, id);
      if (theme == null) {
        break missingId;
      }

      id = R.id.tv_third;
      TextView third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      id = R.id.tv_vote_status;
      TextView voteStatus = ViewBindings.findChildViewById(rootView, id);
      if (voteStatus == null) {
        break missingId;
      }

      id = R.id.tv_vote_title;
      TextView voteTitle = ViewBindings.findChildViewById(rootView, id);
      if (voteTitle == null) {
        break missingId;
      }

      id = R.id.video_player_layout;
      CardView videoPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerLayout == null) {
        break missingId;
      }

      id = R.id.view_info;
      TextView viewInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewInfo == null) {
        break missingId;
      }

      id = R.id.view_title;
      TextView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      id = R.id.vote_view;
      LinearLayout voteView = ViewBindings.findChildViewById(rootView, id);
      if (voteView == null) {
        break missingId;
      }

      id = R.id.vp_follow;
      ViewPager2 followPager = ViewBindings.findChildViewById(rootView, id);
      if (followPager == null) {
        break missingId;
      }

      // Reached only after all 43 lookups succeeded; the cast of rootView repeats the one made for
      // container and yields the same object.
      return new ItemCommonPostBinding((ConstraintLayout) rootView, contentBarrier, container,
          rootPost, authIcon, avatar, comment, favoriteAnimation, fifthImage, firstImage,
          forthImage, medalIcon, playerCover, playerStart, secondImage, singleImage, singleVideoIcon,
          sixthImage, thirdImage, voteHintIcon, favoriteLayer, author, board, favourite, fifth,
          first, follow, forth, level, more, moreThird, phoneModel, resend, second, single, sixty,
          theme, third, voteStatus, voteTitle, videoPlayerLayout, viewInfo, viewTitle, voteView,
          followPager);
    }
    // getResourceName turns the numeric ID into its qualified package:type/entry name; it throws
    // Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, so a missing tv_more gives a message
    // ending in :id/tv_more.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
