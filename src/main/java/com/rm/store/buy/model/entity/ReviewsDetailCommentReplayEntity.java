/*
 * Holds one reply beneath a review comment: its author, its target user and reply, and its like
 * state. It also turns the semicolon-separated replyImageUrls into CycleEntity objects. That list
 * is built on the first call and cached, so later edits to replyImageUrls are not reflected. A
 * show-more flag, starting true, is kept with the data.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import com.lanmenix.base.widget.cycleview.CycleEntity;

import java.util.ArrayList;

public class ReviewsDetailCommentReplayEntity {
    //评论id
    public String replyId;
    public String userId;
    public String replyContent;
    public String replyImageUrls;
    public String replyType;
    public String userName;
    public String avatar;
    public int likeNum;
    public boolean isLike;
    public long replyTime;
    public boolean isUserOwnerReply;//用户是否是自己的评论
    public String toUserId;
    public String toUserName;
    public String toReplyId;
    /**
     * Built lazily by getCycleEntities, then reused.
     */
    private ArrayList<CycleEntity> mCycleEntities;
    private boolean mShowMore = true;

    /**
     * replyContent is left null; every other string field starts empty.
     */
    public ReviewsDetailCommentReplayEntity() {
        this.replyId = "";
        this.userId = "";
        this.replyImageUrls = "";
        this.replyType = "";
        this.userName = "";
        this.avatar = "";
        this.toUserId = "";
        this.toUserName = "";
        this.toReplyId = "";
    }

    /**
     * Returns null for an empty replyImageUrls; otherwise each non-empty semicolon-separated part
     * becomes one CycleEntity, e.g. "a.png;b.png;" gives two.
     */
    public ArrayList<CycleEntity> getCycleEntities() {
        if (TextUtils.isEmpty(this.replyImageUrls)) {
            return null;
        }
        if (this.mCycleEntities == null) {
            this.mCycleEntities = new ArrayList<>();
            // A string with no semicolon is used whole as a single image.
            if (this.replyImageUrls.contains(";")) {
                String[] split = this.replyImageUrls.split(";");
                // An input of only separators, e.g. ";", splits into no parts; null is returned
                // now, while the empty list stays cached and is returned by later calls.
                if (split == null || split.length == 0) {
                    return null;
                } else {
                    for (String imageUrl : split) {
                        if (!TextUtils.isEmpty(imageUrl)) {
                            CycleEntity cycleEntity = new CycleEntity();
                            cycleEntity.image = imageUrl;
                            this.mCycleEntities.add(cycleEntity);
                        }
                    }
                }
            } else {
                CycleEntity cycleEntity = new CycleEntity();
                cycleEntity.image = this.replyImageUrls;
                this.mCycleEntities.add(cycleEntity);
            }
        }
        return this.mCycleEntities;
    }

    /**
     * Defaults to true until setShowMore is called.
     */
    public boolean isShowMore() {
        return this.mShowMore;
    }

    public void setShowMore(boolean showMore) {
        this.mShowMore = showMore;
    }
}
