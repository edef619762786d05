/*
 * Request body for a new comment or reply; the presenters set replyId only when replying.
 */
package com.rm.community.comment.model.entity;

public class CommentPostEntity {

    public String threadId;

    public String content;

    public String replyId;

    public String[] imageUrls;

    public boolean isAuthorReadOnly;

}
