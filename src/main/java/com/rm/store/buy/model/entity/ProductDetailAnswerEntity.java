/*
 * One answer in a product Q&A thread, with its author, content, like state and like count; helpers
 * tell whether it is official and whether a level badge is shown.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

public class ProductDetailAnswerEntity {


    public String id = "";
    public String answerUserName = "";
    /**
     * 是否是我的回答
     */
    public boolean isMyAnswer;
    /**
     * 是否我点赞了
     */
    public boolean isMyLike;

    public String answerContent = "";
    public Byte answerUserType;
    /**
     * 用户头像
     */
    public String answerUserImageUrl = "";
    /**
     * 用户等级
     */
    public String nicknameLogoUrl = "";
    /**
     * 回答点赞数
     */
    public int likeNum;

    /**
     * 是否官方
     */
    public boolean isOfficial() {
        // The boxed Byte may be null, which counts as not official; only type 0 is official.
        return answerUserType != null && answerUserType == 0;
    }

    /**
     * 是否展示等级
     */
    public boolean isShowLevel() {
        return !TextUtils.isEmpty(nicknameLogoUrl);
    }
}
