/*
 * Describes one row in the user's own Q&A lists. It combines the question and its asker, the
 * product it belongs to, and an answer id and text where there is one, with flags for whether it
 * is answered and on shelf.
 */
package com.rm.store.qa.model.entity;

import android.text.TextUtils;

/**
 * 问答-我的
 */
public class QAMyEntity {

    public String questionId = "";
    /**
     * 提问者type，0 为官方
     */
    public int questionUserType;
    /**
     * 问题内容
     */
    public String questionContent = "";
    /**
     * 提问时间
     */
    public long questionTime;
    /**
     * 提问用户名称
     */
    public String questionUserName = "";
    /**
     * 提问用户头像url
     */
    public String questionUserImageUrl = "";
    /**
     * 商品productId
     */
    public String productId = "";
    /**
     * 商品productName
     */
    public String productName = "";
    /**
     * 商品图片url,取第一张overviewurl
     */
    public String firstOverviewUrl = "";
    /**
     * 是否已经回答
     */
    public boolean isAnswer;
    /**
     * 回答数量
     */
    public int showAnswerNum;
    /**
     * 是否已上架
     */
    public boolean isShelfUp;
    /**
     * 提问回答ID
     */
    public String id = "";
    /**
     * 回答ID
     */
    public String answerId = "";
    /**
     * 回答内容
     */
    public String answerContent = "";
    /**
     * 提问者等级标识logo-url
     */
    public String nicknameLogoUrl = "";

    /**
     * As questionUserType is a primitive int, an unset value stays 0, so the row is treated as
     * official.
     */
    public boolean isOfficial() {
        return questionUserType == 0;
    }

    /**
     * A null logoUrl and an empty one both return false here, so neither shows a level badge.
     */
    public boolean isShowLevel() {
        return !TextUtils.isEmpty(nicknameLogoUrl);
    }
}
