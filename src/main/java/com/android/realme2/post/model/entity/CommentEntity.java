/*
 * Holds one comment as decoded by the comment requests in PostDetailDataSource, including its
 * thread, images, nested reply page, like state and authors. Likes are adjusted in place through
 * addLikeCount. Equality is defined by id, thread id, floor and like state.
 */
package com.android.realme2.post.model.entity;

import android.text.TextUtils;

import com.android.realme2.common.entity.AuthorEntity;

import java.util.List;

public class CommentEntity {
    public Long id;
    public String content;
    public String contentRaw;
    public String excerpt;
    public String floor;
    public Long threadId;
    public String title;
    public List<String> imageUrls;
    public List<Boolean> isEmojiImages;
    public List<String> commentImageUrls;
    public List<String> threadCoverImageUrls;
    public String videoThumbnailUrl;
    public PageReplyEntity pageReplies;
    public Boolean hasEmojiImages;
    public boolean isShowAll = false;
    public boolean isLiked = false;
    public int likesCount = 0;
    public boolean isHot = false;
    public long createdAt;
    public AuthorEntity author;
    public AuthorEntity replyAuthor;

    /**
     * Adds a signed delta and clamps the result at zero, so 0 plus -1 stays 0 while 3 plus 1 gives
     * 4.
     */
    public void addLikeCount(int likeCount) {
        likesCount += likeCount;
        if (likesCount < 0) {
            likesCount = 0;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CommentEntity)) {
            return false;
        }
        CommentEntity commentEntity = (CommentEntity) obj;
        if (!commentEntity.id.equals(id)) {
            return false;
        }
        if (!commentEntity.threadId.equals(threadId)) {
            return false;
        }
        if (!TextUtils.equals(commentEntity.floor, floor)) {
            return false;
        }
        return commentEntity.isLiked == isLiked;
    }

    /**
     * Mixes id, thread id and floor with a factor of 32. For example, id 1 and thread 2 with a
     * null floor give 1*32+2 = 34. isLiked is left out, which stays consistent with equals because
     * equal objects still share these three fields.
     */
    @Override
    public int hashCode() {
        int result = id.hashCode() * 32 + threadId.hashCode();
        return floor != null ? result * 32 + floor.hashCode() : result;
    }
}
