/*
 * Binds each CommentEntity into a comment-dialog row. The row shows the author header, like count
 * and heart state, HTML content, up to two images and the publish time. It also shows previews of
 * up to two replies and a hint for the rest. The publish time is formatted from createdAt
 * multiplied by 1000; the L suffix keeps that product in long arithmetic, so 1,700,000,000 does
 * not overflow as it would in int. Every tap goes through a private handler to one of the abstract
 * methods, so the subclass decides what login, liking, previewing, replying and expanding replies
 * do. Listeners are reattached on every convert call, so each lambda's captured position and
 * entity belong to the item now bound to the recycled row.
 */
package com.rm.community.comment.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;
import com.rm.community.comment.model.entity.CommentAuthorEntity;
import com.rm.community.comment.model.entity.CommentEntity;
import com.rm.community.comment.model.entity.CommentRepliesEntity;
import com.rm.community.common.other.HtmlUtils;
import com.rm.community.common.other.ParentClickLinkMovementMethod;
import com.rm.community.common.other.RmCommunityManager;

import java.util.List;

public abstract class CommentDialogAdapter extends CommonAdapter<CommentEntity> {

    /**
     * Read once in the constructor rather than on every bind; convert fills it with the total
     * reply count for the more-replies hint.
     */
    private final String replyTotalNumFormat;

    public CommentDialogAdapter(Context context, int layoutId, List<CommentEntity> datas) {
        super(context, layoutId, datas);
        replyTotalNumFormat = context.getString(R.string.community_comment_reply_total_num_format);
    }

    @Override
    protected void convert(ViewHolder holder, final CommentEntity commentEntity, final int position) {
        // Tapping the row itself starts a reply aimed at the top-level comment.
        holder.getConvertView().setOnClickListener(v ->
                onCommentClick(position, commentEntity, v)
        );

        // With no author, the avatar, nickname and province views are cleared, so a recycled row
        // never shows the previous author.
        if (commentEntity.author != null) {
            ImageLoader2.getInstance().loadUrl(mContext, commentEntity.author.avatar, holder.getView(R.id.iv_avatar));
            holder.setText(R.id.tv_nickname, commentEntity.author.username);
            holder.setText(R.id.tv_province, commentEntity.author.province);
            // The province line is shown only when RmCommunityManager reports isChina, even if the
            // author has a province.
            holder.setVisible(R.id.tv_province, RmCommunityManager.get().isChina());
        } else {
            ImageView ivAvatar = holder.getView(R.id.iv_avatar);
            ivAvatar.setImageDrawable(null);
            holder.setText(R.id.tv_nickname, "");
            holder.setText(R.id.tv_province, "");
            holder.setVisible(R.id.tv_province, false);
        }

        // Like
        holder.setText(R.id.tv_num_like, String.valueOf(commentEntity.likesCount));
        // show like heart key motion animation
        LottieAnimationView heartKeyMotionAnimationView = holder.getView(R.id.iv_state_like_animation);

        // A row that is mid-animation keeps its heart animation visible. Otherwise it is hidden,
        // so a recycled row does not keep an animation view left from an earlier item.
        // HideOnAnimationEndListener hides it once a running animation ends.
        if (!heartKeyMotionAnimationView.isAnimating()) {
            heartKeyMotionAnimationView.setVisibility(View.GONE);
        }

        // The static icon follows isLiked as stored on the entity, which onLikeClick flips locally
        // after each tap.
        holder.setImageResource(R.id.iv_state_like, commentEntity.isLiked ? R.drawable.community_common_list_like_on : R.drawable.community_common_list_like_off);
        // The holder and animation view are passed along so the handler can swap this row's icon
        // and play the heart animation without a rebind.
        holder.getView(R.id.iv_state_like).setOnClickListener(v ->
                onLikeClick(position, commentEntity, heartKeyMotionAnimationView, holder, v)
        );

        // Content
        TextView tvContent = holder.getView(R.id.tv_content);
        tvContent.setMovementMethod(ParentClickLinkMovementMethod.getInstance());
        tvContent.setText(HtmlUtils.formatHtml(commentEntity.contentRaw));

        // Images
        ImageView image1 = holder.getView(R.id.iv_image1);
        ImageView image2 = holder.getView(R.id.iv_image2);
        // Image taps pass the whole URL array with the fixed index 0 or 1, so previewImage gets
        // the full set plus the tapped image.
        image1.setOnClickListener(v -> onCommentImage1Click(commentEntity, v));
        image2.setOnClickListener(v -> onCommentImage2Click(commentEntity, v));

        // A null imageUrls counts as zero images, which hides both views. With three URLs, only
        // the first two are loaded here, though the full array still reaches previewImage.
        int imageLength = 0;
        if (commentEntity.imageUrls != null) {
            imageLength = commentEntity.imageUrls.length;
        }

        if (imageLength >= 2) {
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadUrl(mContext, commentEntity.imageUrls[0], image1);
            ImageLoader2.getInstance().loadUrl(mContext, commentEntity.imageUrls[1], image2);
        } else if (imageLength == 1) {
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.GONE);
            ImageLoader2.getInstance().loadUrl(mContext, commentEntity.imageUrls[0], image1);
        } else {
            image1.setVisibility(View.GONE);
            image2.setVisibility(View.GONE);
        }

        // Time
        holder.setText(R.id.tv_time_publish,
                RmCommunityManager.get().getFunctionListener().getDateFormat3(commentEntity.createdAt * 1000L));

        // Reply1
        CommentRepliesEntity reply1Entity = commentEntity.getReply1Entity();
        // The click is wired even when reply1Entity is null; in that case the next line hides the
        // container.
        holder.setOnClickListener(R.id.cl_reply1, v -> onReply1Click(position, commentEntity, reply1Entity, v));
        holder.setVisible(R.id.cl_reply1, reply1Entity != null);
        if (reply1Entity != null) {
            if (reply1Entity.author != null) {
                ImageLoader2.getInstance().loadUrl(mContext, reply1Entity.author.avatar, holder.getView(R.id.iv_avatar_reply1));
                holder.setText(R.id.tv_nickname_reply1, reply1Entity.author.username);
                holder.setText(R.id.tv_province_reply1, reply1Entity.author.province);
                holder.setVisible(R.id.tv_province_reply1, RmCommunityManager.get().isChina());
            } else {
                holder.setImageDrawable(R.id.iv_avatar_reply1, null);
                holder.setText(R.id.tv_nickname_reply1, "");
                holder.setVisible(R.id.tv_province_reply1, false);
            }
            // The reply-to arrow and target nickname show and hide together on isShowReplyAuthor.
            // The nickname text is only updated when replyAuthor is non-null.
            holder.setVisible(R.id.iv_reply_to_hint1, reply1Entity.isShowReplyAuthor());
            holder.setVisible(R.id.tv_nickname_reply1_to, reply1Entity.isShowReplyAuthor());
            CommentAuthorEntity replyAuthor = reply1Entity.replyAuthor;
            if (replyAuthor != null) {
                holder.setText(R.id.tv_nickname_reply1_to, replyAuthor.username);
            }

            TextView tvContentReply1 = holder.getView(R.id.tv_content_reply1);
            tvContentReply1.setMovementMethod(ParentClickLinkMovementMethod.getInstance());
            tvContentReply1.setText(HtmlUtils.formatHtml(reply1Entity.contentRaw));

            // Images
            ImageView image1_reply1 = holder.getView(R.id.iv_image1_reply1);
            ImageView image2_reply1 = holder.getView(R.id.iv_image2_reply1);
            image1_reply1.setOnClickListener(v -> onReply1Image1Click(reply1Entity, v));
            image2_reply1.setOnClickListener(v -> onReply1Image2Click(reply1Entity, v));

            // Same zero, one, or two-or-more image rule as the comment's own images, keyed on this
            // reply's imageUrls.
            int imageLengthReply1 = 0;
            if (reply1Entity.imageUrls != null) {
                imageLengthReply1 = reply1Entity.imageUrls.length;
            }

            if (imageLengthReply1 >= 2) {
                image1_reply1.setVisibility(View.VISIBLE);
                image2_reply1.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadUrl(mContext, reply1Entity.imageUrls[0], image1_reply1);
                ImageLoader2.getInstance().loadUrl(mContext, reply1Entity.imageUrls[1], image2_reply1);
            } else if (imageLengthReply1 == 1) {
                image1_reply1.setVisibility(View.VISIBLE);
                image2_reply1.setVisibility(View.GONE);
                ImageLoader2.getInstance().loadUrl(mContext, reply1Entity.imageUrls[0], image1_reply1);
            } else {
                image1_reply1.setVisibility(View.GONE);
                image2_reply1.setVisibility(View.GONE);
            }

            // Time
            holder.setText(R.id.tv_time_publish_reply1,
                    RmCommunityManager.get().getFunctionListener().getDateFormat3(reply1Entity.createdAt * 1000L));
        }

        // Reply2
        CommentRepliesEntity reply2Entity = commentEntity.getReply2Entity();
        holder.setOnClickListener(R.id.cl_reply2, v -> onReply2Click(position, commentEntity, reply2Entity, v));
        holder.setVisible(R.id.cl_reply2, reply2Entity != null);
        // Binds the second preview exactly like the first, against the _reply2 view ids.
        if (reply2Entity != null) {
            if (reply2Entity.author != null) {
                ImageLoader2.getInstance().loadUrl(mContext, reply2Entity.author.avatar, holder.getView(R.id.iv_avatar_reply2));
                holder.setText(R.id.tv_nickname_reply2, reply2Entity.author.username);
                holder.setText(R.id.tv_province_reply2, reply2Entity.author.province);
                holder.setVisible(R.id.tv_province_reply2, RmCommunityManager.get().isChina());
            } else {
                holder.setImageDrawable(R.id.iv_avatar_reply2, null);
                holder.setText(R.id.tv_nickname_reply2, "");
                holder.setVisible(R.id.tv_province_reply2, false);
            }
            holder.setVisible(R.id.iv_reply_to_hint2, reply2Entity.isShowReplyAuthor());
            holder.setVisible(R.id.tv_nickname_reply2_to, reply2Entity.isShowReplyAuthor());
            CommentAuthorEntity replyAuthor = reply2Entity.replyAuthor;
            if (replyAuthor != null) {
                holder.setText(R.id.tv_nickname_reply2_to, replyAuthor.username);
            }


            TextView tvContentReply2 = holder.getView(R.id.tv_content_reply2);
            tvContentReply2.setMovementMethod(ParentClickLinkMovementMethod.getInstance());
            tvContentReply2.setText(HtmlUtils.formatHtml(reply2Entity.contentRaw));

            // Images
            ImageView image1_reply2 = holder.getView(R.id.iv_image1_reply2);
            ImageView image2_reply2 = holder.getView(R.id.iv_image2_reply2);
            image1_reply2.setOnClickListener(v -> onReply2Image1Click(reply2Entity, v));
            image2_reply2.setOnClickListener(v -> onReply2Image2Click(reply2Entity, v));
            int imageLengthReply2 = 0;
            if (reply2Entity.imageUrls != null) {
                imageLengthReply2 = reply2Entity.imageUrls.length;
            }

            if (imageLengthReply2 >= 2) {
                image1_reply2.setVisibility(View.VISIBLE);
                image2_reply2.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadUrl(mContext, reply2Entity.imageUrls[0], image1_reply2);
                ImageLoader2.getInstance().loadUrl(mContext, reply2Entity.imageUrls[1], image2_reply2);
            } else if (imageLengthReply2 == 1) {
                image1_reply2.setVisibility(View.VISIBLE);
                image2_reply2.setVisibility(View.GONE);
                ImageLoader2.getInstance().loadUrl(mContext, reply2Entity.imageUrls[0], image1_reply2);
            } else {
                image1_reply2.setVisibility(View.GONE);
                image2_reply2.setVisibility(View.GONE);
            }

            // Time
            holder.setText(R.id.tv_time_publish_reply2,
                    RmCommunityManager.get().getFunctionListener().getDateFormat3(reply2Entity.createdAt * 1000L));
        }

        // Other hint view
        int repliesAllSize = commentEntity.getRepliesAllSize();
        // The hint shows only when there are more replies than the two previews. With 5 replies it
        // shows, with 5 formatted into replyTotalNumFormat; with 2 it is hidden. The text is set
        // in either case.
        holder.setVisible(R.id.ll_other_hint, repliesAllSize > 2);
        holder.setText(R.id.tv_other_hint, String.format(replyTotalNumFormat, repliesAllSize));
        holder.setOnClickListener(R.id.ll_other_hint, v ->
                onMoreRepliesClick(position, commentEntity, v)
        );
    }

    // ==================================================================================
    // Click response
    // ==================================================================================

    private void onCommentClick(int position, CommentEntity commentEntity, View v) {
        // Replying to the comment itself uses the comment's own id and author nickname as the
        // target.
        replyTo(position, commentEntity, commentEntity.id, commentEntity.getAuthorNickname());
    }

    /**
     * A logged-out user only triggers onLoginRequired, and nothing changes. Otherwise
     * onLikeChanged is called first, so the subclass sees isLiked and likesCount as they were
     * before the tap. Only then are the count, flag and icon updated locally.
     */
    private void onLikeClick(int position, CommentEntity commentEntity, LottieAnimationView heartKeyMotionAnimationView, ViewHolder holder, View v) {
        if (!RmCommunityManager.get().getFunctionListener().isLogin()) {
            onLoginRequired();
            return;
        }
        onLikeChanged(position, commentEntity);

        // Unliking decrements the count. Liking increments it and plays the heart animation,
        // adding a hide-on-end listener first. The clamp below stops a negative count: a stored 0
        // with isLiked true becomes -1 and is reset to 0.
        if (commentEntity.isLiked) {
            commentEntity.likesCount--;
        } else {
            commentEntity.likesCount++;
            heartKeyMotionAnimationView.setVisibility(View.VISIBLE);
            heartKeyMotionAnimationView.addAnimatorListener(new HideOnAnimationEndListener(this, heartKeyMotionAnimationView));
            heartKeyMotionAnimationView.playAnimation();
        }
        if (commentEntity.likesCount < 0) {
            commentEntity.likesCount = 0;
        }
        // The icon is chosen from the old value, so a comment that was liked now shows the off
        // icon, matching the flipped flag.
        boolean isLiked = commentEntity.isLiked;
        commentEntity.isLiked = !isLiked;
        holder.setImageResource(R.id.iv_state_like, isLiked ? R.drawable.community_common_list_like_off : R.drawable.community_common_list_like_on);
    }

    private void onMoreRepliesClick(int position, CommentEntity commentEntity, View v) {
        showMoreReplies(position, commentEntity);
    }

    private void onCommentImage1Click(CommentEntity commentEntity, View v) {
        // Index 0 and 1 match the two image views; image2 is only visible, and so tappable, when
        // there are at least two URLs.
        previewImage(commentEntity.imageUrls, 0);
    }

    private void onCommentImage2Click(CommentEntity commentEntity, View v) {
        previewImage(commentEntity.imageUrls, 1);
    }

    private void onReply1Click(final int position, final CommentEntity commentEntity, final CommentRepliesEntity reply1Entity, View v) {
        // A reply preview tap targets the reply's id and author nickname, while the parent comment
        // and its position are still passed with it.
        replyTo(position, commentEntity, reply1Entity.id, reply1Entity.getAuthorNickname());
    }

    private void onReply1Image1Click(CommentRepliesEntity reply1Entity, View v) {
        previewImage(reply1Entity.imageUrls, 0);
    }

    private void onReply1Image2Click(CommentRepliesEntity reply1Entity, View v) {
        previewImage(reply1Entity.imageUrls, 1);
    }

    private void onReply2Click(final int position, final CommentEntity commentEntity, final CommentRepliesEntity reply2Entity, View v) {
        replyTo(position, commentEntity, reply2Entity.id, reply2Entity.getAuthorNickname());
    }

    private void onReply2Image1Click(CommentRepliesEntity reply2Entity, View v) {
        previewImage(reply2Entity.imageUrls, 0);
    }

    private void onReply2Image2Click(CommentRepliesEntity reply2Entity, View v) {
        previewImage(reply2Entity.imageUrls, 1);
    }

    // ==================================================================================
    // Abstract methods
    // ==================================================================================

    public abstract void onLoginRequired();

    /**
     * position is the tapped image's index within imageUrls, 0 or 1.
     */
    public abstract void previewImage(String[] imageUrls, int position);

    /**
     * Called before the entity's isLiked and likesCount are changed locally.
     */
    public abstract void onLikeChanged(int position, CommentEntity commentEntity);

    /**
     * Reached from the more-replies hint, which is only visible when the comment has more than two
     * replies.
     */
    public abstract void showMoreReplies(int position, CommentEntity commentEntity);

    /**
     * commentEntity is always the row's top-level comment. toCommentId and toAuthorNickname name
     * either that comment or the tapped reply preview.
     */
    public abstract void replyTo(int position, CommentEntity commentEntity,
                                 String toCommentId, String toAuthorNickname);
}
