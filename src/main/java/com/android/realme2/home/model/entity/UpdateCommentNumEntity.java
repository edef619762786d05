/*
 * Immutable pairing of a post id with its comment count, set once by the constructor and read
 * through getters.
 */
package com.android.realme2.home.model.entity;

public class UpdateCommentNumEntity {
    private long postId;
    private int commentNum;

    public UpdateCommentNumEntity(long postId, int commentNum) {
        this.postId = postId;
        this.commentNum = commentNum;
    }

    public long getPostId() {
        return postId;
    }

    public int getCommentNum() {
        return commentNum;
    }
}
