/*
 * Binds the post-detail screen layout to typed references so callers can reach its views without
 * looking up IDs. The inflate methods build the view tree from the layout resource, then hand its
 * root to bind. bind finds each required view by ID under that root, stops at the first one that
 * is absent, and builds an instance holding every reference. The instance is immutable: all fields
 * are final and assigned once in the private constructor, which only bind calls. Callers use
 * getRoot as the content view and the public fields to fill in and react to the screen.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.android.realme.view.widget.RoundedImageView;
import com.android.realme2.common.widget.CommonBackBar;
import com.android.realme2.home.view.widget.PermissionHintView;
import com.android.realme2.home.view.widget.VoteView;
import com.android.realme2.post.view.widget.EmojiPickerView;
import com.android.realme2.post.view.widget.PostRecommendDotView;
import com.android.realme2.widget.LoadBaseView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lanmenix.base.widget.refresh.XRefreshView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.community.R;

/**
 * Immutable holder of view references for one inflated copy of the layout. A new instance is
 * needed for each inflation, because the fields point at the views of the tree passed to bind and
 * never change afterwards.
 */
public final class ActivityPostDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the same object that clRoot holds, since
   * bind passes the one cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers are ConstraintLayout helpers whose position follows the edge of the views they
   * reference. They are bound like any other view but carry no content of their own.
   */
  @NonNull
  public final Barrier barrierAuthor;

  @NonNull
  public final Barrier barrierDetail;

  @NonNull
  public final Barrier barrierFooter;

  /**
   * Plain CheckBox. Its checked state lives in the view, so any listener on it must be attached by
   * the caller after binding.
   */
  @NonNull
  public final CheckBox cbOnlyAuthRead;

  @NonNull
  public final ConstraintLayout clBoard;

  @NonNull
  public final CoordinatorLayout clContent;

  @NonNull
  public final ConstraintLayout clDetail;

  @NonNull
  public final ConstraintLayout clFooter;

  @NonNull
  public final ConstraintLayout clFooterDefault;

  /**
   * Same object as rootView, exposed publicly under its own name. Changes made through either
   * reference apply to the one root view.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clTaskBrowse;

  /**
   * Collapsing toolbar inside the app bar below. Its collapse behaviour comes from its parent
   * AppBarLayout, so the two are used together.
   */
  @NonNull
  public final CollapsingToolbarLayout ctlTitle;

  @NonNull
  public final EmojiPickerView emojiPicker;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final FrameLayout flCommentBtn;

  @NonNull
  public final FlexboxLayout flDate;

  @NonNull
  public final FrameLayout flInput;

  @NonNull
  public final FrameLayout flVideo;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to every view it references.
   * Hiding groupEmoji hides all of those views at once, even though they are not children of the
   * Group.
   */
  @NonNull
  public final Group groupEmoji;

  @NonNull
  public final Group groupPicture;

  @NonNull
  public final Group groupProduct;

  @NonNull
  public final ImageView ivAiHint;

  @NonNull
  public final ImageView ivAuth;

  @NonNull
  public final ImageFilterView ivAvatar;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final RoundedImageView ivForum;

  /**
   * Lottie animation view, not a plain ImageView despite the iv prefix. Callers must use the
   * Lottie API to play or set its animation.
   */
  @NonNull
  public final LottieAnimationView ivLike;

  @NonNull
  public final ImageView ivLikeEgg;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivReviewStatus;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTaskIcon;

  @NonNull
  public final LinearLayout llAiHint;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final LinearLayout llLikeBtn;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llReportDetail;

  @NonNull
  public final LinearLayout llReviewStatus;

  @NonNull
  public final PermissionHintView permissionHint;

  /**
   * RecyclerViews bound here have no adapter or layout manager yet. Both must be set by the caller
   * before they show any items.
   */
  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final RecyclerView rvMedal;

  @NonNull
  public final SeekBar sbTaskProgress;

  @NonNull
  public final NestedScrollView svDetail;

  @NonNull
  public final TextView tvAddComment;

  @NonNull
  public final TextView tvAiHint;

  @NonNull
  public final TextView tvCommentBtn;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvFollowForum;

  @NonNull
  public final TextView tvForumDesc;

  @NonNull
  public final TextView tvForumName;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvIpDivider;

  @NonNull
  public final TextView tvLikeBtn;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOfficial;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvReviewStatus;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvSourceDivider;

  @NonNull
  public final TextView tvTaskDes;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvView;

  /**
   * App bar that hosts ctlTitle; it sits in the CoordinatorLayout clContent, which drives its
   * scrolling behaviour.
   */
  @NonNull
  public final AppBarLayout viewAppbar;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final CommonBackBar viewBar;

  @NonNull
  public final LoadBaseView viewBase;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDividerTop;

  @NonNull
  public final View viewEdit;

  @NonNull
  public final PostRecommendDotView viewProductDot;

  @NonNull
  public final VoteView voteView;

  @NonNull
  public final ViewPager2 vpProduct;

  /**
   * Kept under the type and name it has in the layout; bind only checks that a view with this ID
   * exists under the root.
   */
  @NonNull
  public final XRefreshView xrvBase;

  @NonNull
  public final XRecyclerView xrvContent;

  private ActivityPostDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierAuthor, @NonNull Barrier barrierDetail, @NonNull Barrier barrierFooter,
      @NonNull CheckBox cbOnlyAuthRead, @NonNull ConstraintLayout clBoard,
      @NonNull CoordinatorLayout clContent, @NonNull ConstraintLayout clDetail,
      @NonNull ConstraintLayout clFooter, @NonNull ConstraintLayout clFooterDefault,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clTaskBrowse,
      @NonNull CollapsingToolbarLayout ctlTitle, @NonNull EmojiPickerView emojiPicker,
      @NonNull EditText etInput, @NonNull FrameLayout flCommentBtn, @NonNull FlexboxLayout flDate,
      @NonNull FrameLayout flInput, @NonNull FrameLayout flVideo, @NonNull Group groupEmoji,
      @NonNull Group groupPicture, @NonNull Group groupProduct, @NonNull ImageView ivAiHint,
      @NonNull ImageView ivAuth, @NonNull ImageFilterView ivAvatar, @NonNull ImageView ivEdit,
      @NonNull ImageView ivEmoji, @NonNull RoundedImageView ivForum,
      @NonNull LottieAnimationView ivLike, @NonNull ImageView ivLikeEgg,
      @NonNull ImageView ivLoading, @NonNull ImageView ivMore, @NonNull ImageView ivPicture,
      @NonNull ImageView ivReviewStatus, @NonNull ImageView ivShare, @NonNull ImageView ivTaskIcon,
      @NonNull LinearLayout llAiHint, @NonNull LinearLayout llDetail,
      @NonNull LinearLayout llLikeBtn, @NonNull LinearLayout llLoading,
      @NonNull LinearLayout llReportDetail, @NonNull LinearLayout llReviewStatus,
      @NonNull PermissionHintView permissionHint, @NonNull RecyclerView rvImage,
      @NonNull RecyclerView rvMedal, @NonNull SeekBar sbTaskProgress,
      @NonNull NestedScrollView svDetail, @NonNull TextView tvAddComment,
      @NonNull TextView tvAiHint, @NonNull TextView tvCommentBtn, @NonNull TextView tvDate,
      @NonNull TextView tvFollow, @NonNull TextView tvFollowForum, @NonNull TextView tvForumDesc,
      @NonNull TextView tvForumName, @NonNull TextView tvHint, @NonNull TextView tvIp,
      @NonNull TextView tvIpDivider, @NonNull TextView tvLikeBtn, @NonNull TextView tvName,
      @NonNull TextView tvOfficial, @NonNull TextView tvPhone, @NonNull TextView tvReviewStatus,
      @NonNull TextView tvSend, @NonNull TextView tvSource, @NonNull TextView tvSourceDivider,
      @NonNull TextView tvTaskDes, @NonNull TextView tvTheme, @NonNull TextView tvTitle,
      @NonNull TextView tvView, @NonNull AppBarLayout viewAppbar, @NonNull View viewBackground,
      @NonNull CommonBackBar viewBar, @NonNull LoadBaseView viewBase,
      @NonNull View viewDivider, @NonNull View viewDividerTop, @NonNull View viewEdit,
      @NonNull PostRecommendDotView viewProductDot, @NonNull VoteView voteView,
      @NonNull ViewPager2 vpProduct, @NonNull XRefreshView xrvBase,
      @NonNull XRecyclerView xrvContent) {
    // Straight field assignments with no logic. The order does not matter, but each parameter must
    // land in the field of the same name, because many parameters share a type.
    this.rootView = rootView;
    this.barrierAuthor = barrierAuthor;
    this.barrierDetail = barrierDetail;
    this.barrierFooter = barrierFooter;
    this.cbOnlyAuthRead = cbOnlyAuthRead;
    this.clBoard = clBoard;
    this.clContent = clContent;
    this.clDetail = clDetail;
    this.clFooter = clFooter;
    this.clFooterDefault = clFooterDefault;
    this.clRoot = clRoot;
    this.clTaskBrowse = clTaskBrowse;
    this.ctlTitle = ctlTitle;
    this.emojiPicker = emojiPicker;
    this.etInput = etInput;
    this.flCommentBtn = flCommentBtn;
    this.flDate = flDate;
    this.flInput = flInput;
    this.flVideo = flVideo;
    this.groupEmoji = groupEmoji;
    this.groupPicture = groupPicture;
    this.groupProduct = groupProduct;
    this.ivAiHint = ivAiHint;
    this.ivAuth = ivAuth;
    this.ivAvatar = ivAvatar;
    this.ivEdit = ivEdit;
    this.ivEmoji = ivEmoji;
    this.ivForum = ivForum;
    this.ivLike = ivLike;
    this.ivLikeEgg = ivLikeEgg;
    this.ivLoading = ivLoading;
    this.ivMore = ivMore;
    this.ivPicture = ivPicture;
    this.ivReviewStatus = ivReviewStatus;
    this.ivShare = ivShare;
    this.ivTaskIcon = ivTaskIcon;
    this.llAiHint = llAiHint;
    this.llDetail = llDetail;
    this.llLikeBtn = llLikeBtn;
    this.llLoading = llLoading;
    this.llReportDetail = llReportDetail;
    this.llReviewStatus = llReviewStatus;
    this.permissionHint = permissionHint;
    this.rvImage = rvImage;
    this.rvMedal = rvMedal;
    this.sbTaskProgress = sbTaskProgress;
    this.svDetail = svDetail;
    this.tvAddComment = tvAddComment;
    this.tvAiHint = tvAiHint;
    this.tvCommentBtn = tvCommentBtn;
    this.tvDate = tvDate;
    this.tvFollow = tvFollow;
    this.tvFollowForum = tvFollowForum;
    this.tvForumDesc = tvForumDesc;
    this.tvForumName = tvForumName;
    this.tvHint = tvHint;
    this.tvIp = tvIp;
    this.tvIpDivider = tvIpDivider;
    this.tvLikeBtn = tvLikeBtn;
    this.tvName = tvName;
    this.tvOfficial = tvOfficial;
    this.tvPhone = tvPhone;
    this.tvReviewStatus = tvReviewStatus;
    this.tvSend = tvSend;
    this.tvSource = tvSource;
    this.tvSourceDivider = tvSourceDivider;
    this.tvTaskDes = tvTaskDes;
    this.tvTheme = tvTheme;
    this.tvTitle = tvTitle;
    this.tvView = tvView;
    this.viewAppbar = viewAppbar;
    this.viewBackground = viewBackground;
    this.viewBar = viewBar;
    this.viewBase = viewBase;
    this.viewDivider = viewDivider;
    this.viewDividerTop = viewDividerTop;
    this.viewEdit = viewEdit;
    this.viewProductDot = viewProductDot;
    this.voteView = voteView;
    this.vpProduct = vpProduct;
    this.xrvBase = xrvBase;
    this.xrvContent = xrvContent;
  }

  /**
   * Returns the root that was passed to bind. After inflate with attachToParent true, this view is
   * already a child of the parent given there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. The root therefore gets no LayoutParams from its XML
   * layout attributes until it is added to a parent, as setContentView does.
   */
  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies the LayoutParams type used for the root's layout attributes.
   * attachToParent only decides whether the root is then appended to it.
   */
  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so that it returns the layout's own root rather
    // than the parent. Attaching is then done by hand below, so that bind always receives the root
    // of this layout.
    View root = inflater.inflate(R.layout.activity_post_detail, parent, false);
    // addView appends the root as the parent's last child. The caller must pass a parent whenever
    // this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every binding goes through bind, so inflated and pre-existing trees are checked the same
    // way.
    return bind(root);
  }

  /**
   * Binds an already-inflated tree, such as one an Activity got from elsewhere. rootView must be a
   * ConstraintLayout containing a view for every required ID. Otherwise bind throws
   * NullPointerException for the first ID it cannot find, in the order of the lookups below, or
   * ClassCastException for a type mismatch.
   */
  @NonNull
  public static ActivityPostDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends at the throw below.
    int id;
    // Labeled block: the only ways out are the return at its end or a break. After a break,
    // control falls to the throw with id still holding the ID that failed.
    missingId: {
      // id is set before each lookup, not after it. That way a failed lookup breaks out with the
      // right ID in place for the error message.
      id = R.id.barrier_author;
      // findChildViewById is generic, so the declared local type fixes a cast at this call. A view
      // with this ID but an unrelated class raises ClassCastException here instead of the
      // missing-view message.
      Barrier barrierAuthor = ViewBindings.findChildViewById(rootView, id);
      if (barrierAuthor == null) {
        // Breaking out skips every later lookup. When several IDs are absent, only the first one
        // in this order is reported.
        break missingId;
      }

      id = R.id.barrier_detail;
      Barrier barrierDetail = ViewBindings.findChildViewById(rootView, id);
      if (barrierDetail == null) {
        break missingId;
      }

      id = R.id.barrier_footer;
      Barrier barrierFooter = ViewBindings.findChildViewById(rootView, id);
      if (barrierFooter == null) {
        break missingId;
      }

      id = R.id.cb_only_auth_read;
      CheckBox cbOnlyAuthRead = ViewBindings.findChildViewById(rootView, id);
      if (cbOnlyAuthRead == null) {
        break missingId;
      }

      // Nested layouts such as this one are found by ID like any leaf view. The search covers
      // descendants at any depth below rootView, not only direct children.
      id = R.id.cl_board;
      ConstraintLayout clBoard = ViewBindings.findChildViewById(rootView, id);
      if (clBoard == null) {
        break missingId;
      }

      id = R.id.cl_content;
      CoordinatorLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_detail;
      ConstraintLayout clDetail = ViewBindings.findChildViewById(rootView, id);
      if (clDetail == null) {
        break missingId;
      }

      id = R.id.cl_footer;
      ConstraintLayout clFooter = ViewBindings.findChildViewById(rootView, id);
      if (clFooter == null) {
        break missingId;
      }

      id = R.id.cl_footer_default;
      ConstraintLayout clFooterDefault = ViewBindings.findChildViewById(rootView, id);
      if (clFooterDefault == null) {
        break missingId;
      }

      // The root is taken directly instead of being searched for, because the lookups only search
      // below rootView. If the root is not a ConstraintLayout, this cast throws ClassCastException
      // after the nine lookups above have already run.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // The lookups resume after the root cast. id still holds the previous ID here, but it is
      // reset before the next search, so messages stay correct.
      id = R.id.cl_task_browse;
      ConstraintLayout clTaskBrowse = ViewBindings.findChildViewById(rootView, id);
      if (clTaskBrowse == null) {
        break missingId;
      }

      id = R.id.ctl_title;
      CollapsingToolbarLayout ctlTitle = ViewBindings.findChildViewById(rootView, id);
      if (ctlTitle == null) {
        break missingId;
      }

      id = R.id.emoji_picker;
      EmojiPickerView emojiPicker = ViewBindings.findChildViewById(rootView, id);
      if (emojiPicker == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_comment_btn;
      FrameLayout flCommentBtn = ViewBindings.findChildViewById(rootView, id);
      if (flCommentBtn == null) {
        break missingId;
      }

      id = R.id.fl_date;
      FlexboxLayout flDate = ViewBindings.findChildViewById(rootView, id);
      if (flDate == null) {
        break missingId;
      }

      id = R.id.fl_input;
      FrameLayout flInput = ViewBindings.findChildViewById(rootView, id);
      if (flInput == null) {
        break missingId;
      }

      id = R.id.fl_video;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      // Groups are found by ID even though they draw nothing. Their referenced IDs are resolved by
      // ConstraintLayout, not here.
      id = R.id.group_emoji;
      Group groupEmoji = ViewBindings.findChildViewById(rootView, id);
      if (groupEmoji == null) {
        break missingId;
      }

      id = R.id.group_picture;
      Group groupPicture = ViewBindings.findChildViewById(rootView, id);
      if (groupPicture == null) {
        break missingId;
      }

      id = R.id.group_product;
      Group groupProduct = ViewBindings.findChildViewById(rootView, id);
      if (groupProduct == null) {
        break missingId;
      }

      id = R.id.iv_ai_hint;
      ImageView ivAiHint = ViewBindings.findChildViewById(rootView, id);
      if (ivAiHint == null) {
        break missingId;
      }

      id = R.id.iv_auth;
      ImageView ivAuth = ViewBindings.findChildViewById(rootView, id);
      if (ivAuth == null) {
        break missingId;
      }

      // Declared as ImageFilterView, so the view with this ID in the layout must be that class or
      // a subclass. An ImageView alone would fail the cast.
      id = R.id.iv_avatar;
      ImageFilterView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.iv_forum;
      RoundedImageView ivForum = ViewBindings.findChildViewById(rootView, id);
      if (ivForum == null) {
        break missingId;
      }

      // Found under the same rules as the other views. Its Lottie type is enforced by the cast
      // described above.
      id = R.id.iv_like;
      LottieAnimationView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_like_egg;
      ImageView ivLikeEgg = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeEgg == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.iv_review_status;
      ImageView ivReviewStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewStatus == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_task_icon;
      ImageView ivTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskIcon == null) {
        break missingId;
      }

      id = R.id.ll_ai_hint;
      LinearLayout llAiHint = ViewBindings.findChildViewById(rootView, id);
      if (llAiHint == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.ll_like_btn;
      LinearLayout llLikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (llLikeBtn == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_report_detail;
      LinearLayout llReportDetail = ViewBindings.findChildViewById(rootView, id);
      if (llReportDetail == null) {
        break missingId;
      }

      id = R.id.ll_review_status;
      LinearLayout llReviewStatus = ViewBindings.findChildViewById(rootView, id);
      if (llReviewStatus == null) {
        break missingId;
      }

      // Custom widget types from other packages are bound the same way. Their classes must be on
      // the classpath, or inflation fails before bind is reached.
      id = R.id.permission_hint;
      PermissionHintView permissionHint = ViewBindings.findChildViewById(rootView, id);
      if (permissionHint == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.rv_medal;
      RecyclerView rvMedal = ViewBindings.findChildViewById(rootView, id);
      if (rvMedal == null) {
        break missingId;
      }

      id = R.id.sb_task_progress;
      SeekBar sbTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbTaskProgress == null) {
        break missingId;
      }

      // Each lookup starts a fresh search from rootView. This cost is paid once per bind, which is
      // why the fields are kept afterwards instead of being looked up again.
      id = R.id.sv_detail;
      NestedScrollView svDetail = ViewBindings.findChildViewById(rootView, id);
      if (svDetail == null) {
        break missingId;
      }

      id = R.id.tv_add_comment;
      TextView tvAddComment = ViewBindings.findChildViewById(rootView, id);
      if (tvAddComment == null) {
        break missingId;
      }

      id = R.id.tv_ai_hint;
      TextView tvAiHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAiHint == null) {
        break missingId;
      }

      id = R.id.tv_comment_btn;
      TextView tvCommentBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentBtn == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_follow_forum;
      TextView tvFollowForum = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowForum == null) {
        break missingId;
      }

      id = R.id.tv_forum_desc;
      TextView tvForumDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvForumDesc == null) {
        break missingId;
      }

      id = R.id.tv_forum_name;
      TextView tvForumName = ViewBindings.findChildViewById(rootView, id);
      if (tvForumName == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_ip_divider;
      TextView tvIpDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvIpDivider == null) {
        break missingId;
      }

      id = R.id.tv_like_btn;
      TextView tvLikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeBtn == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_official;
      TextView tvOfficial = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficial == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_review_status;
      TextView tvReviewStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewStatus == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_source_divider;
      TextView tvSourceDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceDivider == null) {
        break missingId;
      }

      id = R.id.tv_task_des;
      TextView tvTaskDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDes == null) {
        break missingId;
      }

      id = R.id.tv_theme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_view;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // Appbar, toolbar and content views are all required. A layout variant that omits any of
      // them cannot be bound by this class.
      id = R.id.view_appbar;
      AppBarLayout viewAppbar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppbar == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_bar;
      CommonBackBar viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      id = R.id.view_base;
      LoadBaseView viewBase = ViewBindings.findChildViewById(rootView, id);
      if (viewBase == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_divider_top;
      View viewDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerTop == null) {
        break missingId;
      }

      id = R.id.view_edit;
      View viewEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewEdit == null) {
        break missingId;
      }

      id = R.id.view_product_dot;
      PostRecommendDotView viewProductDot = ViewBindings.findChildViewById(rootView, id);
      if (viewProductDot == null) {
        break missingId;
      }

      id = R.id.vote_view;
      VoteView voteView = ViewBindings.findChildViewById(rootView, id);
      if (voteView == null) {
        break missingId;
      }

      id = R.id.vp_product;
      ViewPager2 vpProduct = ViewBindings.findChildViewById(rootView, id);
      if (vpProduct == null) {
        break missingId;
      }

      // The final two lookups guard the refresh and list views. Reaching the return below means
      // every required ID was found with a compatible type.
      id = R.id.xrv_base;
      XRefreshView xrvBase = ViewBindings.findChildViewById(rootView, id);
      if (xrvBase == null) {
        break missingId;
      }

      // Last required lookup; a null here still reports R.id.xrv_content through the same break
      // path.
      id = R.id.xrv_content;
      XRecyclerView xrvContent = ViewBindings.findChildViewById(rootView, id);
      if (xrvContent == null) {
        break missingId;
      }

      // The constructor receives rootView and clRoot as the same cast root. The arguments are
      // positional, so their order must match the constructor's parameters exactly; swapping two
      // TextViews would compile and silently bind the wrong views.
      return new ActivityPostDetailBinding((ConstraintLayout) rootView, barrierAuthor,
          barrierDetail, barrierFooter, cbOnlyAuthRead, clBoard, clContent, clDetail, clFooter,
          clFooterDefault, clRoot, clTaskBrowse, ctlTitle, emojiPicker, etInput, flCommentBtn,
          flDate, flInput, flVideo, groupEmoji, groupPicture, groupProduct, ivAiHint, ivAuth,
          ivAvatar, ivEdit, ivEmoji, ivForum, ivLike, ivLikeEgg, ivLoading, ivMore, ivPicture,
          ivReviewStatus, ivShare, ivTaskIcon, llAiHint, llDetail, llLikeBtn, llLoading,
          llReportDetail, llReviewStatus, permissionHint, rvImage, rvMedal, sbTaskProgress, svDetail,
          tvAddComment, tvAiHint, tvCommentBtn, tvDate, tvFollow, tvFollowForum, tvForumDesc,
          tvForumName, tvHint, tvIp, tvIpDivider, tvLikeBtn, tvName, tvOfficial, tvPhone,
          tvReviewStatus, tvSend, tvSource, tvSourceDivider, tvTaskDes, tvTheme, tvTitle, tvView,
          viewAppbar, viewBackground, viewBar, viewBase, viewDivider, viewDividerTop, viewEdit,
          viewProductDot, voteView, vpProduct, xrvBase, xrvContent);
    }
    // Reached only through a break. getResourceName turns the failing integer ID into a readable
    // name in the package:type/entry form, for example ending in :id/tv_send. If the ID is unknown
    // to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException whose message names the missing view. No
    // partial binding is returned, so callers never see an instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
