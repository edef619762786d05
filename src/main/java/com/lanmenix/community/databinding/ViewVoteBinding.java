/*
 * Binds the view_vote layout into typed fields for two ConstraintLayout Group views, an icon, an
 * option RecyclerView and several TextViews, whose field names differ from their layout IDs.
 * Unlike the other bindings here, inflate attaches the layout directly into the given parent and
 * then binds that parent, so the parent becomes the binding's root. bind resolves each view by ID
 * in the order written and throws naming the first missing one.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmenix.community.R;

public final class ViewVoteBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container bind receives, which is the parent
   * when the binding is created through inflate.
   */
  @NonNull
  private final View rootView;

  /**
   * A Group changes visibility for every view it references at once, so toggling detailGroup or
   * foldGroup shows or hides a set of views together.
   */
  @NonNull
  public final Group detailGroup;

  @NonNull
  public final Group foldGroup;

  @NonNull
  public final ImageView foldIcon;

  @NonNull
  public final RecyclerView optionList;

  @NonNull
  public final TextView toVoteFold;

  @NonNull
  public final TextView voteInfo;

  @NonNull
  public final TextView voteInfoFold;

  @NonNull
  public final TextView voteNow;

  @NonNull
  public final TextView voteTitle;

  @NonNull
  public final TextView voteTitleFold;

  private ViewVoteBinding(@NonNull View rootView, @NonNull Group detailGroup,
      @NonNull Group foldGroup, @NonNull ImageView foldIcon, @NonNull RecyclerView optionList,
      @NonNull TextView toVoteFold, @NonNull TextView voteInfo, @NonNull TextView voteInfoFold,
      @NonNull TextView voteNow, @NonNull TextView voteTitle, @NonNull TextView voteTitleFold) {
    this.rootView = rootView;
    this.detailGroup = detailGroup;
    this.foldGroup = foldGroup;
    this.foldIcon = foldIcon;
    this.optionList = optionList;
    this.toVoteFold = toVoteFold;
    this.voteInfo = voteInfo;
    this.voteInfoFold = voteInfoFold;
    this.voteNow = voteNow;
    this.voteTitle = voteTitle;
    this.voteTitleFold = voteTitleFold;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Accepts any view whose descendants carry all ten IDs; unlike the other bindings it casts
   * nothing, so the root type is not constrained.
   */
  @NonNull
  public static ViewVoteBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.group_detail;
      Group detailGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailGroup == null) {
        break missingId;
      }

      id = R.id.group_fold;
      Group foldGroup = ViewBindings.findChildViewById(rootView, id);
      if (foldGroup == null) {
        break missingId;
      }

      id = R.id.iv_vote_icon_fold;
      ImageView foldIcon = ViewBindings.findChildViewById(rootView, id);
      if (foldIcon == null) {
        break missingId;
      }

      id = R.id.rv_option;
      RecyclerView optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }

      id = R.id.tv_to_vote_fold;
      TextView toVoteFold = ViewBindings.findChildViewById(rootView, id);
      if (toVoteFold == null) {
        break missingId;
      }

      id = R.id.tv_vote_info;
      TextView voteInfo = ViewBindings.findChildViewById(rootView, id);
      if (voteInfo == null) {
        break missingId;
      }

      id = R.id.tv_vote_info_fold;
      TextView voteInfoFold = ViewBindings.findChildViewById(rootView, id);
      if (voteInfoFold == null) {
        break missingId;
      }

      id = R.id.tv_vote_now;
      TextView voteNow = ViewBindings.findChildViewById(rootView, id);
      if (voteNow == null) {
        break missingId;
      }

      id = R.id.tv_vote_title;
      TextView voteTitle = ViewBindings.findChildViewById(rootView, id);
      if (voteTitle == null) {
        break missingId;
      }

      id = R.id.tv_vote_title_fold;
      TextView voteTitleFold = ViewBindings.findChildViewById(rootView, id);
      if (voteTitleFold == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; rootView is stored uncast as the root.
      return new ViewVoteBinding(rootView, detailGroup, foldGroup, foldIcon, optionList,
          toVoteFold, voteInfo, voteInfoFold, voteNow, voteTitle, voteTitleFold);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewVoteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected explicitly
    // before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, after which that same parent
    // is searched for the child IDs.
    inflater.inflate(R.layout.view_vote, parent);
    return bind(parent);
  }
}
