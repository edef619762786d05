/*
 * Carries the header of a question's detail page: who asked it, the question text and time, the
 * product's name and image, the answer counts, and flags for whether the current user asked it or
 * may answer it.
 */
package com.rm.store.qa.model.entity;

import android.text.TextUtils;

/**
 * 问答-问题详情-顶部
 */
public class QADetailTopEntity {
    /**
     * 问题用户类型，0=官方
     */
    public int questionUserType;
    /**
     * 提问用户名称
     */
    public String questionUserName = "";
    /**
     * 提问用户头像url
     */
    public String questionUserImageUrl = "";
    /**
     * 问题内容
     */
    public String questionContent = "";
    /**
     * 提问时间
     */
    public long questionTime;
    /**
     * 商品productName
     */
    public String productName = "";
    /**
     * 商品图片url,取第一张overviewurl
     */
    public String firstOverviewUrl = "";
    /**
     * 回答数量
     */
    public int showAnswerNum;
    /**
     * 问题回答总数
     */
    public int questionTotalNum;
    /**
     * 是否我的提问
     */
    public boolean isMyQuestion;
    /**
     * 是否能提交回答
     */
    public boolean isCanAnswer;
    /**
     * 提问者等级标识logo-url
     */
    public String nicknameLogoUrl = "";

    /**
     * questionUserType is a primitive int, so a value that is never set stays 0 and reads as
     * official.
     */
    public boolean isOfficial() {
        return questionUserType == 0;
    }

    /**
     * TextUtils.isEmpty treats null the same as an empty string, so either one hides the level
     * badge.
     */
    public boolean isShowLevel() {
        return !TextUtils.isEmpty(nicknameLogoUrl);
    }
}
