/*
 * Gives typed, pre-resolved access to the views of the activity_homepage layout. The inflate
 * overloads build the view tree from that layout resource and pass its root to bind. bind looks up
 * 45 required views by id in a fixed order, and if any lookup returns null it throws a
 * NullPointerException naming the first missing id. bind calls the private constructor only when
 * every lookup succeeds, so a returned binding never holds a null view reference. The root of the
 * bound tree must be a FrameLayout, which getRoot returns as the ViewBinding root.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.realme2.common.widget.CommonBackBar;
import com.android.realme2.home.view.widget.MedalView;
import com.android.realme2.widget.LoadBaseView;
import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.community.R;

public final class ActivityHomepageBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and reached through getRoot; its FrameLayout type is
   * why bind casts the view it is given, and that cast throws ClassCastException for any other
   * root type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public view field is final, set once by the constructor, and non-null whenever the
   * binding came from bind, because bind refuses to build one if any lookup is missing; callers
   * can use these fields without null checks.
   */
  @NonNull
  public final AppBarLayout ablHeader;

  @NonNull
  public final RealtimeBlurView bottomBlurBg;

  @NonNull
  public final ConstraintLayout clMedals;

  @NonNull
  public final ConstraintLayout clyHeader;

  /**
   * This is found by id beneath rootView like the other views, so this CoordinatorLayout is a
   * descendant of the FrameLayout root, not the root itself.
   */
  @NonNull
  public final CoordinatorLayout clyRoot;

  @NonNull
  public final CardView cvMedals;

  @NonNull
  public final FlexboxLayout flyInfo;

  @NonNull
  public final ImageView ivAuth;

  @NonNull
  public final ImageFilterView ivAvatar;

  @NonNull
  public final AppCompatImageView ivMedal;

  @NonNull
  public final ImageView ivMedalsArrow;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageFilterView ivRanking;

  @NonNull
  public final LinearLayout llFollower;

  @NonNull
  public final LinearLayout llFollowing;

  @NonNull
  public final LinearLayout llLevelRanking;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llPoint;

  @NonNull
  public final LinearLayout llRanking;

  @NonNull
  public final Toolbar tbTitle;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvFollowerNum;

  @NonNull
  public final TextView tvFollowerTitle;

  @NonNull
  public final TextView tvFollowingNum;

  @NonNull
  public final TextView tvFollowingTitle;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final TextView tvLikeTitle;

  @NonNull
  public final TextView tvMedals;

  @NonNull
  public final TextView tvMedalsNum;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOfficial;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPointNum;

  @NonNull
  public final TextView tvPointTitle;

  @NonNull
  public final TextView tvPostNum;

  @NonNull
  public final TextView tvRanking;

  @NonNull
  public final CommonBackBar viewBar;

  @NonNull
  public final LoadBaseView viewBase;

  @NonNull
  public final MedalView viewMedal;

  /**
   * Typed as plain View, so bind only checks that some view carries this id; any view class placed
   * in the layout under that id satisfies the lookup.
   */
  @NonNull
  public final View viewMedalsBackground;

  @NonNull
  public final XRecyclerView xrvContent;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null. The parameter order must match the argument list in bind, because many adjacent
   * parameters share a type, and a swap would still compile but wire the wrong view to a field.
   */
  private ActivityHomepageBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout ablHeader,
      @NonNull RealtimeBlurView bottomBlurBg, @NonNull ConstraintLayout clMedals,
      @NonNull ConstraintLayout clyHeader, @NonNull CoordinatorLayout clyRoot,
      @NonNull CardView cvMedals, @NonNull FlexboxLayout flyInfo, @NonNull ImageView ivAuth,
      @NonNull ImageFilterView ivAvatar, @NonNull AppCompatImageView ivMedal,
      @NonNull ImageView ivMedalsArrow, @NonNull ImageView ivMore,
      @NonNull ImageFilterView ivRanking, @NonNull LinearLayout llFollower,
      @NonNull LinearLayout llFollowing, @NonNull LinearLayout llLevelRanking,
      @NonNull LinearLayout llLike, @NonNull LinearLayout llPoint, @NonNull LinearLayout llRanking,
      @NonNull Toolbar tbTitle, @NonNull TextView tvFollow, @NonNull TextView tvFollowerNum,
      @NonNull TextView tvFollowerTitle, @NonNull TextView tvFollowingNum,
      @NonNull TextView tvFollowingTitle, @NonNull TextView tvIntroduction, @NonNull TextView tvIp,
      @NonNull TextView tvLevel, @NonNull TextView tvLikeNum, @NonNull TextView tvLikeTitle,
      @NonNull TextView tvMedals, @NonNull TextView tvMedalsNum, @NonNull TextView tvMessage,
      @NonNull TextView tvName, @NonNull TextView tvOfficial, @NonNull TextView tvPhone,
      @NonNull TextView tvPointNum, @NonNull TextView tvPointTitle, @NonNull TextView tvPostNum,
      @NonNull TextView tvRanking, @NonNull CommonBackBar viewBar, @NonNull LoadBaseView viewBase,
      @NonNull MedalView viewMedal, @NonNull View viewMedalsBackground,
      @NonNull XRecyclerView xrvContent) {
    this.rootView = rootView;
    this.ablHeader = ablHeader;
    this.bottomBlurBg = bottomBlurBg;
    this.clMedals = clMedals;
    this.clyHeader = clyHeader;
    this.clyRoot = clyRoot;
    this.cvMedals = cvMedals;
    this.flyInfo = flyInfo;
    this.ivAuth = ivAuth;
    this.ivAvatar = ivAvatar;
    this.ivMedal = ivMedal;
    this.ivMedalsArrow = ivMedalsArrow;
    this.ivMore = ivMore;
    this.ivRanking = ivRanking;
    this.llFollower = llFollower;
    this.llFollowing = llFollowing;
    this.llLevelRanking = llLevelRanking;
    this.llLike = llLike;
    this.llPoint = llPoint;
    this.llRanking = llRanking;
    this.tbTitle = tbTitle;
    this.tvFollow = tvFollow;
    this.tvFollowerNum = tvFollowerNum;
    this.tvFollowerTitle = tvFollowerTitle;
    this.tvFollowingNum = tvFollowingNum;
    this.tvFollowingTitle = tvFollowingTitle;
    this.tvIntroduction = tvIntroduction;
    this.tvIp = tvIp;
    this.tvLevel = tvLevel;
    this.tvLikeNum = tvLikeNum;
    this.tvLikeTitle = tvLikeTitle;
    this.tvMedals = tvMedals;
    this.tvMedalsNum = tvMedalsNum;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvOfficial = tvOfficial;
    this.tvPhone = tvPhone;
    this.tvPointNum = tvPointNum;
    this.tvPointTitle = tvPointTitle;
    this.tvPostNum = tvPostNum;
    this.tvRanking = tvRanking;
    this.viewBar = viewBar;
    this.viewBase = viewBase;
    this.viewMedal = viewMedal;
    this.viewMedalsBackground = viewMedalsBackground;
    this.xrvContent = xrvContent;
  }

  /**
   * Satisfies ViewBinding with a covariant FrameLayout return type, so callers get the concrete
   * root type without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; with a null parent the inflater has
   * no parent to build LayoutParams from, so the root's layout attributes are not applied until
   * the caller adds the root to a container.
   */
  @NonNull
  public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws a NullPointerException.
   */
  @NonNull
  public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the layout's
    // root from parent without attaching it, so inflate returns the layout's own top view rather
    // than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_homepage, parent, false);
    // Attaching after inflation keeps root pointing at the layout's top view while still honouring
    // a request to add it to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a layout edit removes one of the required ids, the error surfaces here at runtime, not at
    // compile time.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, provided it carries every required id. id always
   * holds the id of the lookup in progress, so after a break it names exactly the view that
   * failed.
   */
  @NonNull
  public static ActivityHomepageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      // The id is stored in id before each lookup rather than passed inline, because the error
      // path after the block reads id to build its message.
      id = R.id.abl_header;
      AppBarLayout ablHeader = ViewBindings.findChildViewById(rootView, id);
      if (ablHeader == null) {
        break missingId;
      }

      id = R.id.bottom_blur_bg;
      RealtimeBlurView bottomBlurBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBlurBg == null) {
        break missingId;
      }

      id = R.id.cl_medals;
      ConstraintLayout clMedals = ViewBindings.findChildViewById(rootView, id);
      if (clMedals == null) {
        break missingId;
      }

      id = R.id.cly_header;
      ConstraintLayout clyHeader = ViewBindings.findChildViewById(rootView, id);
      if (clyHeader == null) {
        break missingId;
      }

      id = R.id.cly_root;
      CoordinatorLayout clyRoot = ViewBindings.findChildViewById(rootView, id);
      if (clyRoot == null) {
        break missingId;
      }

      id = R.id.cv_medals;
      CardView cvMedals = ViewBindings.findChildViewById(rootView, id);
      if (cvMedals == null) {
        break missingId;
      }

      id = R.id.fly_info;
      FlexboxLayout flyInfo = ViewBindings.findChildViewById(rootView, id);
      if (flyInfo == null) {
        break missingId;
      }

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

      id = R.id.iv_medal;
      AppCompatImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.iv_medals_arrow;
      ImageView ivMedalsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMedalsArrow == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_ranking;
      ImageFilterView ivRanking = ViewBindings.findChildViewById(rootView, id);
      if (ivRanking == null) {
        break missingId;
      }

      id = R.id.ll_follower;
      LinearLayout llFollower = ViewBindings.findChildViewById(rootView, id);
      if (llFollower == null) {
        break missingId;
      }

      id = R.id.ll_following;
      LinearLayout llFollowing = ViewBindings.findChildViewById(rootView, id);
      if (llFollowing == null) {
        break missingId;
      }

      id = R.id.ll_level_ranking;
      LinearLayout llLevelRanking = ViewBindings.findChildViewById(rootView, id);
      if (llLevelRanking == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.ll_point;
      LinearLayout llPoint = ViewBindings.findChildViewById(rootView, id);
      if (llPoint == null) {
        break missingId;
      }

      id = R.id.ll_ranking;
      LinearLayout llRanking = ViewBindings.findChildViewById(rootView, id);
      if (llRanking == null) {
        break missingId;
      }

      id = R.id.tb_title;
      Toolbar tbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbTitle == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_follower_num;
      TextView tvFollowerNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowerNum == null) {
        break missingId;
      }

      id = R.id.tv_follower_title;
      TextView tvFollowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowerTitle == null) {
        break missingId;
      }

      id = R.id.tv_following_num;
      TextView tvFollowingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowingNum == null) {
        break missingId;
      }

      id = R.id.tv_following_title;
      TextView tvFollowingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowingTitle == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      // Checks run one after another, so the error reports only the first absence: if both tv_ip
      // and tv_name were missing, the break happens here with id set to R.id.tv_ip, and tv_name is
      // never looked up.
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

      id = R.id.tv_like_num;
      TextView tvLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.tv_like_title;
      TextView tvLikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeTitle == null) {
        break missingId;
      }

      id = R.id.tv_medals;
      TextView tvMedals = ViewBindings.findChildViewById(rootView, id);
      if (tvMedals == null) {
        break missingId;
      }

      id = R.id.tv_medals_num;
      TextView tvMedalsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalsNum == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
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

      id = R.id.tv_point_num;
      TextView tvPointNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPointNum == null) {
        break missingId;
      }

      id = R.id.tv_point_title;
      TextView tvPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPointTitle == null) {
        break missingId;
      }

      id = R.id.tv_post_num;
      TextView tvPostNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPostNum == null) {
        break missingId;
      }

      id = R.id.tv_ranking;
      TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRanking == null) {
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

      id = R.id.view_medal;
      MedalView viewMedal = ViewBindings.findChildViewById(rootView, id);
      if (viewMedal == null) {
        break missingId;
      }

      id = R.id.view_medals_background;
      View viewMedalsBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewMedalsBackground == null) {
        break missingId;
      }

      // Last required lookup; getting past it without a break means all 45 views were found.
      id = R.id.xrv_content;
      XRecyclerView xrvContent = ViewBindings.findChildViewById(rootView, id);
      if (xrvContent == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The FrameLayout cast is the one check not covered
      // by a lookup, and a root of another type throws ClassCastException instead of the
      // missing-view error.
      return new ActivityHomepageBinding((FrameLayout) rootView, ablHeader, bottomBlurBg, clMedals,
          clyHeader, clyRoot, cvMedals, flyInfo, ivAuth, ivAvatar, ivMedal, ivMedalsArrow, ivMore,
          ivRanking, llFollower, llFollowing, llLevelRanking, llLike, llPoint, llRanking, tbTitle,
          tvFollow, tvFollowerNum, tvFollowerTitle, tvFollowingNum, tvFollowingTitle, tvIntroduction,
          tvIp, tvLevel, tvLikeNum, tvLikeTitle, tvMedals, tvMedalsNum, tvMessage, tvName,
          tvOfficial, tvPhone, tvPointNum, tvPointTitle, tvPostNum, tvRanking, viewBar, viewBase,
          viewMedal, viewMedalsBackground, xrvContent);
    }
    // Runs only after a break, since the block's sole normal exit is the return. getResourceName
    // turns the numeric id into its package:type/entry form; for example, a missing xrv_content
    // yields a name ending in id/xrv_content.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract, and no partially filled
    // binding object is ever created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
