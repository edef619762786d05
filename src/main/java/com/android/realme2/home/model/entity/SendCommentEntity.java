/*
 * Request body for posting a comment, turned into JSON under the annotated keys; isAuthorReadOnly
 * starts false and withRank true unless changed.
 */
package com.android.realme2.home.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendCommentEntity {

    @SerializedName("threadId")
    public Long threadId;

    public String content;

    @SerializedName("isAuthorReadOnly")
    public boolean isAuthorReadOnly = false;

    @SerializedName("imageUrls")
    public List<String> imageUrls;

    @SerializedName("replyId")
    public Long replyId;

    @SerializedName("withRank")
    public boolean withRank = true;
}
