/*
 * Binds the views of the dialog_add_vote layout to typed, final fields so callers can reach each
 * control without doing their own lookups. A caller either inflates the layout through one of the
 * two inflate overloads, which both end in bind, or passes an already inflated root straight to
 * bind. bind looks up twenty-one views under the root by id. It stops and throws at the first one
 * it cannot find, and otherwise builds one instance that holds the ConstraintLayout root and every
 * view found. An instance only holds these references and keeps no other state.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.realme2.home.view.widget.PermissionHintView;
import com.lanmenix.community.R;

public final class DialogAddVoteBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to ConstraintLayout, so a root of any
   * other class fails there with a ClassCastException rather than the missing-view message.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from id view_background and typed as a plain View, so widget-specific calls need a cast
   * by the caller.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView completeText;

  /**
   * Filled from id sv_content.
   */
  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final TextView dateText;

  /**
   * Filled from id view_divider_title.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView deadlineText;

  /**
   * Filled from id fl_add_option.
   */
  @NonNull
  public final FrameLayout addOptionLayout;

  @NonNull
  public final TextView levelRestrictionTitle;

  @NonNull
  public final TextView levelRestrictionValue;

  @NonNull
  public final PermissionHintView permissionHint;

  @NonNull
  public final TextView optionHintText;

  @NonNull
  public final TextView optionTypeText;

  /**
   * Filled from id rv_option. This binding only exposes the list, and any adapter or layout
   * manager has to be set by whoever uses it.
   */
  @NonNull
  public final RecyclerView optionList;

  /**
   * Filled from id switch_btn, while switchVoteDaily comes from switch_vote_daily, so the two
   * switches must not be confused when their states are read.
   */
  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final SwitchCompat switchVoteDaily;

  /**
   * Filled from id et_title, and it is the only editable widget in this binding.
   */
  @NonNull
  public final EditText titleInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView typeTitleText;

  @NonNull
  public final TextView typeValueText;

  @NonNull
  public final TextView voteDailyText;

  /**
   * Only bind calls this private constructor, so every field is non-null once an instance exists.
   * Twelve of the parameters are TextView, so two of them passed in swapped order still compile
   * but wire the wrong views.
   */
  private DialogAddVoteBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundView,
      @NonNull TextView cancelText, @NonNull TextView completeText,
      @NonNull NestedScrollView contentScroll, @NonNull TextView dateText,
      @NonNull View dividerView, @NonNull TextView deadlineText,
      @NonNull FrameLayout addOptionLayout, @NonNull TextView levelRestrictionTitle,
      @NonNull TextView levelRestrictionValue, @NonNull PermissionHintView permissionHint,
      @NonNull TextView optionHintText, @NonNull TextView optionTypeText,
      @NonNull RecyclerView optionList, @NonNull SwitchCompat switchButton,
      @NonNull SwitchCompat switchVoteDaily, @NonNull EditText titleInput,
      @NonNull TextView titleText, @NonNull TextView typeTitleText,
      @NonNull TextView typeValueText, @NonNull TextView voteDailyText) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.cancelText = cancelText;
    this.completeText = completeText;
    this.contentScroll = contentScroll;
    this.dateText = dateText;
    this.dividerView = dividerView;
    this.deadlineText = deadlineText;
    this.addOptionLayout = addOptionLayout;
    this.levelRestrictionTitle = levelRestrictionTitle;
    this.levelRestrictionValue = levelRestrictionValue;
    this.permissionHint = permissionHint;
    this.optionHintText = optionHintText;
    this.optionTypeText = optionTypeText;
    this.optionList = optionList;
    this.switchButton = switchButton;
    this.switchVoteDaily = switchVoteDaily;
    this.titleInput = titleInput;
    this.titleText = titleText;
    this.typeTitleText = typeTitleText;
    this.typeValueText = typeValueText;
    this.voteDailyText = voteDailyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is never attached;
    // the caller has to add it to a window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the layout's own root comes back rather than
    // the parent. When a parent is given, it only supplies layout params for that root. Attaching
    // is done by hand below, so bind still receives the layout root.
    View root = inflater.inflate(R.layout.dialog_add_vote, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, because it is
      // dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddVoteBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call to the throw
    // below. The block is only left through break, because the success path returns inside it.
    // Lookups run in alphabetical order of id name, so if tv_date and tv_title were both absent,
    // the message would name tv_date.
    missingId: {
      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.fl_add_option;
      FrameLayout flAddOption = ViewBindings.findChildViewById(rootView, id);
      if (flAddOption == null) {
        break missingId;
      }

      id = R.id.permission_hint;
      PermissionHintView permissionHint = ViewBindings.findChildViewById(rootView, id);
      if (permissionHint == null) {
        break missingId;
      }

      id = R.id.rv_option;
      RecyclerView rvOption = ViewBindings.findChildViewById(rootView, id);
      if (rvOption == null) {
        break missingId;
      }

      id = R.id.sv_content;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      SwitchCompat switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.switch_vote_daily;
      SwitchCompat switchVoteDaily = ViewBindings.findChildViewById(rootView, id);
      if (switchVoteDaily == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_deadline;
      TextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tv_level_restriction_title;
      TextView tvLevelRestrictionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelRestrictionTitle == null) {
        break missingId;
      }

      id = R.id.tv_level_restriction_value;
      TextView tvLevelRestrictionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelRestrictionValue == null) {
        break missingId;
      }

      id = R.id.tv_option_hint;
      TextView tvOptionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionHint == null) {
        break missingId;
      }

      id = R.id.tv_option_type;
      TextView tvOptionType = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type_title;
      TextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_type_value;
      TextView tvTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeValue == null) {
        break missingId;
      }

      id = R.id.tv_vote_daily;
      TextView tvVoteDaily = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteDaily == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_divider_title;
      View viewDividerTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerTitle == null) {
        break missingId;
      }

      // The constructor's parameter order differs from the lookup order above, so each argument
      // has to be matched by name. The cast of rootView runs only after all twenty-one views were
      // found.
      return new DialogAddVoteBinding((ConstraintLayout) rootView, viewBackground, tvCancel,
          tvComplete, svContent, tvDate, viewDividerTitle, tvDeadline, flAddOption,
          tvLevelRestrictionTitle, tvLevelRestrictionValue, permissionHint, tvOptionHint,
          tvOptionType, rvOption, switchBtn, switchVoteDaily, etTitle, tvTitle, tvTypeTitle,
          tvTypeValue, tvVoteDaily);
    }
    // getResourceName returns the full package:type/entry form, so a missing tv_cancel yields a
    // message ending in id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
