/*
 * Holds one reply under a top-level comment, with its author and, optionally, the author it
 * answers.
 */
package com.rm.community.comment.model.entity;

import android.text.TextUtils;

public class CommentRepliesEntity {

    public String id = "";

    public String content = "";

    public String contentRaw = "";

    public String excerpt = "";

    public CommentAuthorEntity author;

    public CommentAuthorEntity replyAuthor;

    public boolean isLiked;

    public int likesCount;

    public String replyId = "";

    public long createdAt;

    public String rootCommentId = "";

    public boolean isAuthorReadOnly;

    public String[] imageUrls;

    public String getAuthorNickname() {
        if (author == null) {
            return "";
        } else {
            return author.username;
        }
    }

    /**
     * False without replyAuthor. Otherwise it is true only when replyId is non-empty and differs
     * from rootCommentId, so replyId equal to rootCommentId gives false.
     */
    public boolean isShowReplyAuthor() {
        return replyAuthor == null ? false :
            (!TextUtils.isEmpty(replyId) && !replyId.equals(rootCommentId));
    }
}
