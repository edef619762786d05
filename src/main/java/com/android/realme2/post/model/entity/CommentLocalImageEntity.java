/*
 * Pairs a MemeChildEntity with an image URL. Both setters return this, so a new instance can be
 * filled in one chained expression.
 */
package com.android.realme2.post.model.entity;

public class CommentLocalImageEntity {
    public MemeChildEntity memeChildEntity;
    public String url = "";

    public CommentLocalImageEntity setMemeChildEntity(MemeChildEntity memeChildEntity) {
        this.memeChildEntity = memeChildEntity;
        return this;
    }

    public CommentLocalImageEntity setUrl(String url) {
        this.url = url;
        return this;
    }
}
