/*
 * Gives typed access to the views of the dialog_video_comment layout, whose root is a FrameLayout.
 * inflate loads the layout and passes its root to bind. bind looks up twenty-two required children
 * by id in a fixed order, casts the root for the two FrameLayout fields, and builds the holder.
 * Callers read the views through the public fields. Any missing child makes bind throw before a
 * holder exists.
 */
package com.lanmenix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.realme2.post.view.widget.EmojiPickerView;
import com.android.realme2.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.community.R;

public final class DialogVideoCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ConstraintLayout clInput;

  @NonNull
  public final ConstraintLayout clyContent;

  @NonNull
  public final EmojiPickerView emojiPicker;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final FrameLayout flInput;

  @NonNull
  public final FrameLayout flyFooter;

  /**
   * The same FrameLayout object as root; it is the one public field not obtained by an id lookup.
   */
  @NonNull
  public final FrameLayout rootFrame;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, but here it is
   * simply a required child found by id like the others.
   */
  @NonNull
  public final Group groupEmoji;

  @NonNull
  public final Group groupPicture;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final TextView tvAddComment;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LoadBaseView viewBase;

  /**
   * Plain View type, so the lookup only requires that a view with this id exists, whatever its
   * class.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDividerTop;

  @NonNull
  public final View viewEdit;

  @NonNull
  public final View viewLine;

  @NonNull
  public final XRecyclerView xrvContent;

  /**
   * Stores every view in field order and does no checking of its own; being private, it is called
   * only from bind after each lookup returned non-null.
   */
  private DialogVideoCommentBinding(@NonNull FrameLayout root, @NonNull ConstraintLayout clInput,
      @NonNull ConstraintLayout clyContent, @NonNull EmojiPickerView emojiPicker,
      @NonNull EditText etInput, @NonNull FrameLayout flInput, @NonNull FrameLayout flyFooter,
      @NonNull FrameLayout rootFrame, @NonNull Group groupEmoji, @NonNull Group groupPicture,
      @NonNull ImageView ivEmoji, @NonNull ImageView ivPicture, @NonNull RecyclerView rvImage,
      @NonNull TextView tvAddComment, @NonNull TextView tvHint, @NonNull TextView tvNum,
      @NonNull TextView tvSend, @NonNull TextView tvTitle, @NonNull LoadBaseView viewBase,
      @NonNull View viewDivider, @NonNull View viewDividerTop, @NonNull View viewEdit,
      @NonNull View viewLine, @NonNull XRecyclerView xrvContent) {
    this.root = root;
    this.clInput = clInput;
    this.clyContent = clyContent;
    this.emojiPicker = emojiPicker;
    this.etInput = etInput;
    this.flInput = flInput;
    this.flyFooter = flyFooter;
    this.rootFrame = rootFrame;
    this.groupEmoji = groupEmoji;
    this.groupPicture = groupPicture;
    this.ivEmoji = ivEmoji;
    this.ivPicture = ivPicture;
    this.rvImage = rvImage;
    this.tvAddComment = tvAddComment;
    this.tvHint = tvHint;
    this.tvNum = tvNum;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
    this.viewBase = viewBase;
    this.viewDivider = viewDivider;
    this.viewDividerTop = viewDividerTop;
    this.viewEdit = viewEdit;
    this.viewLine = viewLine;
    this.xrvContent = xrvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogVideoCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a container at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view manually, so the method still returns the
    // layout root rather than the parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_video_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCommentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // Lookup order decides which view the error names: if both tv_send and view_line are absent,
    // tv_send is checked first and is the one reported.
    missingId: {
      id = R.id.cl_input;
      ConstraintLayout clInput = ViewBindings.findChildViewById(rootView, id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.cly_content;
      ConstraintLayout clyContent = ViewBindings.findChildViewById(rootView, id);
      if (clyContent == null) {
        break missingId;
      }

      id = R.id.emoji_picker;
      // findChildViewById is generic and the cast happens at this assignment, so a view with this
      // id but of another class throws ClassCastException instead of taking the missing-view path.
      EmojiPickerView emojiPicker = ViewBindings.findChildViewById(rootView, id);
      if (emojiPicker == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_input;
      FrameLayout flInput = ViewBindings.findChildViewById(rootView, id);
      if (flInput == null) {
        break missingId;
      }

      id = R.id.fly_footer;
      FrameLayout flyFooter = ViewBindings.findChildViewById(rootView, id);
      if (flyFooter == null) {
        break missingId;
      }

      // Cast rather than looked up, since findChildViewById only searches the root's children; a
      // root that is not a FrameLayout throws ClassCastException here, after the six earlier
      // lookups have passed.
      FrameLayout rootFrame = (FrameLayout) rootView;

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

      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.tv_add_comment;
      TextView tvAddComment = ViewBindings.findChildViewById(rootView, id);
      if (tvAddComment == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all twenty-two children were found.
      id = R.id.xrv_content;
      XRecyclerView xrvContent = ViewBindings.findChildViewById(rootView, id);
      if (xrvContent == null) {
        break missingId;
      }

      // rootView is passed twice, as root and as rootFrame, so both fields refer to one object.
      return new DialogVideoCommentBinding((FrameLayout) rootView, clInput, clyContent, emojiPicker,
          etInput, flInput, flyFooter, rootFrame, groupEmoji, groupPicture, ivEmoji, ivPicture,
          rvImage, tvAddComment, tvHint, tvNum, tvSend, tvTitle, viewBase, viewDivider,
          viewDividerTop, viewEdit, viewLine, xrvContent);
    }
    // id still holds the value of the failed lookup, so getResourceName reports that view; for
    // example, a missing view_edit yields a name ending in id/view_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
