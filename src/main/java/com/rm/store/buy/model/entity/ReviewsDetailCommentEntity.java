/*
 * Holds one comment on a review detail page: its author, like count and state, and child replies.
 * It also turns the semicolon-separated replyImageUrls into a list of CycleEntity objects. That
 * list is built on the first call and cached, so later changes to replyImageUrls are not
 * reflected. The show-more flag is UI state stored alongside the data.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import com.lanmenix.base.widget.cycleview.CycleEntity;

import java.util.ArrayList;
import java.util.List;

public class ReviewsDetailCommentEntity {
    //评论id
    public String replyId;
    public String userId;
    public String replyContent;
    public String replyImageUrls;
    public String replyType;
    public String userName;
    public String avatar;
    public String nicknameLogoUrl;
    public String reviewsCommonId;
    public int likeNum;
    public boolean isLike;
    public long replyTime;
    public int likeState;
    public List<ReviewsDetailCommentReplayEntity> children;
    public boolean isUserOwnerReply;
    /**
     * Lazily built from replyImageUrls by getCycleEntities and then reused.
     */
    private ArrayList<CycleEntity> mCycleEntities;
    /**
     * Starts true and changes only through setShowMore.
     */
    private boolean mShowMore=true;

    /**
     * replyContent gets no default here and stays null until it is set.
     */
    public ReviewsDetailCommentEntity() {
        this.replyId="";
        this.userId="";
        this.replyImageUrls="";
        this.replyType="";
        this.userName="";
        this.avatar="";
        this.reviewsCommonId = "";
        this.nicknameLogoUrl = "";
    }

    /**
     * Returns null when replyImageUrls is empty; otherwise each non-empty piece becomes one
     * CycleEntity, e.g. "a.jpg;;b.jpg" gives two entries.
     */
    public ArrayList<CycleEntity> getCycleEntities() {
        if (TextUtils.isEmpty(this.replyImageUrls)) {
            return null;
        }
        if (this.mCycleEntities == null) {
            this.mCycleEntities = new ArrayList<>();
            // Without a semicolon, the whole string becomes a single entry.
            if (this.replyImageUrls.contains(";")) {
                String[] split = this.replyImageUrls.split(";");
                // An input of only separators such as ";;" splits into nothing; this call returns
                // null, but the empty list is already cached, so later calls return that empty
                // list.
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
     * True only when nicknameLogoUrl is non-empty.
     */
    public boolean isShowLevel() {
        return !TextUtils.isEmpty(nicknameLogoUrl);
    }

    public boolean isShowMore() {
        return this.mShowMore;
    }

    public void setShowMore(boolean showMore) {
        this.mShowMore = showMore;
    }
}
