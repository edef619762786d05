/*
 * Holds one top-level comment on a thread together with the first page of its replies. Its
 * accessors tolerate a null author or reply page, so the list screen can call them without
 * checking first. A reply posted locally is pushed onto the front of that page, so it shows before
 * the replies loaded from the server.
 */
package com.rm.community.comment.model.entity;

import java.util.ArrayList;

public class CommentEntity {

    public String id = "";

    public String threadId = "";

    public String content = "";

    public String contentRaw = "";

    public String excerpt = "";

    public CommentAuthorEntity author;

    public boolean isLiked;

    public int postCommentNum;

    public long createdAt;

    public int likesCount;

    public boolean isAuthorReadOnly;

    public String[] imageUrls;

    /**
     * May be null when no replies are loaded; each accessor below then reports zero replies or
     * null.
     */
    public CommentRepliesAndPageEntity pageReplies;

    /**
     * Inserts at index 0 and adds one to totalElements, so getRepliesAllSize grows along with
     * getRepliesSize. A page created here starts with totalPages 1: a null page plus one reply
     * gives totalElements 1 and content size 1.
     */
    public void addReplyCommentToTop(CommentRepliesEntity repliesEntity) {
        if (repliesEntity == null) {
            return;
        }
        if (pageReplies == null) {
            pageReplies = new CommentRepliesAndPageEntity();
            pageReplies.totalPages = 1;
        }
        pageReplies.totalElements = pageReplies.totalElements + 1;
        if (pageReplies.content == null) {
            pageReplies.content = new ArrayList<>();
        }
        pageReplies.content.add(0, repliesEntity);
    }


    public String getAuthorNickname() {
        if (author == null) {
            return "";
        } else {
            return author.username;
        }
    }

    /**
     * Server-side total, which can exceed getRepliesSize when only the first page of replies is
     * held.
     */
    public int getRepliesAllSize() {
        if (pageReplies == null) {
            return 0;
        } else {
            return pageReplies.totalElements;
        }
    }

    public int getRepliesSize() {
        if (pageReplies == null || pageReplies.content == null) {
            return 0;
        } else {
            return pageReplies.content.size();
        }
    }

    public CommentRepliesEntity getReply1Entity() {
        if (pageReplies == null || pageReplies.content == null
            || pageReplies.content.size() == 0) {
            return null;
        } else {
            return pageReplies.content.get(0);
        }
    }

    /**
     * Needs at least two entries, so with exactly one reply this returns null while
     * getReply1Entity does not.
     */
    public CommentRepliesEntity getReply2Entity() {
        if (pageReplies == null || pageReplies.content == null
            || (pageReplies.content.size() <= 1)) {
            return null;
        } else {
            return pageReplies.content.get(1);
        }
    }

}
