/*
 * Holds one answer in a question's answer list, with its author, content, time and like data, plus
 * two checks the view can ask about the author.
 */
package com.rm.store.qa.model.entity;

import android.text.TextUtils;

/**
 * 问答-详情-回答列表
 */
public class QADetailAnswerEntity {
    public String id = "";
    /**
     * 归属用户名称
     */
    public String answerUserName = "";
    /**
     * 头像url
     */
    public String answerUserImageUrl = "";
    /**
     * 回答内容
     */
    public String answerContent = "";
    /**
     * 回答时间
     */
    public long answerTime;
    /**
     * 是否点赞
     */
    public boolean isMyLike;
    /**
     * 是否我的回答
     */
    public boolean isMyAnswer;
    /**
     * 点赞数量
     */
    public int likeNum;
    /**
     * answerUserType
     * 回答用户分类，0 为官方
     */
    public Byte answerUserType;
    /**
     * 回答等级标识logo-url
     */
    public String nicknameLogoUrl = "";

    /**
     * answerUserType is a boxed Byte, so the null check must come first, because unboxing a
     * missing value would throw. Only a value of exactly 0 counts as official.
     */
    public boolean isOfficial() {
        return answerUserType != null && answerUserType == 0;
    }

    public boolean isShowLevel() {
        return !TextUtils.isEmpty(nicknameLogoUrl);
    }
}
