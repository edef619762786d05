/*
 * Holds whether all replies are shown and a reply count, both passed to the constructor.
 */
package com.android.realme2.post.model.entity;

public class ReplyMoreEntity {
    public boolean isShowAll;
    public int replyNum;

    public ReplyMoreEntity(boolean isShowAll, int replyNum) {
        this.isShowAll = isShowAll;
        this.replyNum = replyNum;
    }
}
