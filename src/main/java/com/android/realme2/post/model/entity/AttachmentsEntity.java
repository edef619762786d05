/*
 * Decoding target for the upload replies of uploadCommentImages and uploadCommentEmoji: media
 * size, URL, poster size and a URL list.
 */
package com.android.realme2.post.model.entity;

import com.android.realme2.mine.model.entity.UrlEntity;

import java.util.List;

public class AttachmentsEntity {
    public int width;
    public int height;
    public String url;
    public String poster;
    public int posterWidth;
    public int posterHeight;
    public List<UrlEntity> urls;
}
