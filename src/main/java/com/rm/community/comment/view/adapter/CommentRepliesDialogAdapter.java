/*
 * Binds a flat list of CommentRepliesEntity rows for the replies dialog. It uses the same author,
 * reply-to, HTML content, two-image and time rules as the reply previews in CommentDialogAdapter,
 * with createdAt multiplied by 1000 in long arithmetic before formatting. A row tap goes to
 * replyTo with the whole reply. An image tap goes to previewImage with the URL array and index 0
 * or 1. Both are abstract, so the subclass supplies the behavior, and listeners are reattached on
 * every bind so the captured reply matches the recycled row's current item.
 */
package com.rm.community.comment.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;
import com.rm.community.comment.model.entity.CommentAuthorEntity;
import com.rm.community.comment.model.entity.CommentRepliesEntity;
import com.rm.community.common.other.HtmlUtils;
import com.rm.community.common.other.ParentClickLinkMovementMethod;
import com.rm.community.common.other.RmCommunityManager;

import java.util.List;

public abstract class CommentRepliesDialogAdapter extends CommonAdapter<CommentRepliesEntity> {

    public CommentRepliesDialogAdapter(Context context, int layoutId, List<CommentRepliesEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final CommentRepliesEntity repliesEntity, int position) {
        // Set before the null check below, so this listener passes the item to replyTo as it is,
        // null included.
        holder.getConvertView().setOnClickListener(v ->
                onReplyClick(repliesEntity, v)
        );

        // All binding below needs a non-null reply; a null item leaves the row's views as an
        // earlier bind set them.
        if (repliesEntity != null) {
            // Avatar, nickname and province
            if (repliesEntity.author != null) {
                ImageLoader2.getInstance().loadUrl(mContext, repliesEntity.author.avatar, holder.getView(R.id.iv_avatar_reply));
                holder.setText(R.id.tv_nickname_reply, repliesEntity.author.username);
                holder.setText(R.id.tv_province_reply, repliesEntity.author.province);
                // Province shows only when isChina holds. With no author, the avatar and nickname
                // are cleared and the province hidden.
                holder.setVisible(R.id.tv_province_reply, RmCommunityManager.get().isChina());
            } else {
                holder.setImageDrawable(R.id.iv_avatar_reply, null);
                holder.setText(R.id.tv_nickname_reply, "");
                holder.setVisible(R.id.tv_province_reply, false);
            }

            // The arrow and target nickname share isShowReplyAuthor for visibility. The nickname
            // text is only replaced when replyAuthor is non-null.
            holder.setVisible(R.id.iv_reply_to_hint, repliesEntity.isShowReplyAuthor());
            holder.setVisible(R.id.tv_nickname_reply_to, repliesEntity.isShowReplyAuthor());
            CommentAuthorEntity replyAuthor = repliesEntity.replyAuthor;
            if (replyAuthor != null) {
                holder.setText(R.id.tv_nickname_reply_to, replyAuthor.username);
            }

            // Content
            TextView tvContent = holder.getView(R.id.tv_content_reply);
            tvContent.setMovementMethod(ParentClickLinkMovementMethod.getInstance());
            tvContent.setText(HtmlUtils.formatHtml(repliesEntity.contentRaw));

            // Images
            ImageView image1 = holder.getView(R.id.iv_image1_reply);
            ImageView image2 = holder.getView(R.id.iv_image2_reply);
            image1.setOnClickListener(v -> onReplyImage1Click(repliesEntity, v));
            image2.setOnClickListener(v -> onReplyImage2Click(repliesEntity, v));

            // A null imageUrls counts as zero images. With two or more URLs only the first two are
            // loaded; with one, the second view is hidden; with none, both are.
            int imageLength = 0;
            if (repliesEntity.imageUrls != null) {
                imageLength = repliesEntity.imageUrls.length;
            }

            if (imageLength >= 2) {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadUrl(mContext, repliesEntity.imageUrls[0], image1);
                ImageLoader2.getInstance().loadUrl(mContext, repliesEntity.imageUrls[1], image2);
            } else if (imageLength == 1) {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.GONE);
                ImageLoader2.getInstance().loadUrl(mContext, repliesEntity.imageUrls[0], image1);
            } else {
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
            }

            // Time
            holder.setText(R.id.tv_time_publish_reply,
                    RmCommunityManager.get().getFunctionListener().getDateFormat3(repliesEntity.createdAt * 1000L));
        }
    }

    // ==================================================================================
    // Click event
    // ==================================================================================

    private void onReplyClick(CommentRepliesEntity repliesEntity, View v) {
        // Unlike CommentDialogAdapter.replyTo, this hands over the whole reply rather than a
        // target id and nickname.
        replyTo(repliesEntity);
    }

    private void onReplyImage1Click(CommentRepliesEntity repliesEntity, View v) {
        previewImage(repliesEntity.imageUrls, 0);
    }

    private void onReplyImage2Click(CommentRepliesEntity repliesEntity, View v) {
        previewImage(repliesEntity.imageUrls, 1);
    }

    // ==================================================================================
    // Abstract methods
    // ==================================================================================

    public abstract void replyTo(CommentRepliesEntity repliesEntity);

    /**
     * position is the index within imageUrls of the tapped image, 0 or 1.
     */
    public abstract void previewImage(String[] imageUrls, int position);
}
