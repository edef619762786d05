/*
 * Holds the detail content of an interaction message, parsed from JSON. Its helpers map the
 * numeric push type to a label drawable and to single-person display, and map the answerer type to
 * an official flag.
 */
package com.rm.store.message.model.entity;

import com.rm.store.R;

/**
 * @Description 互动消息中，具体呈现数据的内容
 */
public class MessageInteractionExtraEntity {

    // 互动消息类型
    public byte actPushType;

    // 发送人显示名称
    public String operateUserName = "";

    // 单人图标
    public String operateUserImageUrl = "";

    public String operateContent = "";

    public String skuImageUrl = "";

    // 0：官方
    public Byte answerUserType;

    // 当前类型消息总数
    public int operateNum;

    /**
     * 根据不同的互动类型，获得消息标签图标
     */
    public int getLabelResId() {
        // Types 11–13 and 18–20 give the like icon, 16 gives the question icon, and 15, 17, 22 and
        // 23 give the reply icon. Types 14 and 21 give the comment icon. Any other value returns
        // 0, which is not a valid resource id.
        switch (actPushType) {
            case 11:
            case 12:
            case 13:
            case 18:
            case 19:
            case 20:
                return R.drawable.store_message_interaction_like;
            case 16:
                return R.drawable.store_message_interaction_question;
            case 15:
            case 17:
            case 22:
            case 23:
                return R.drawable.store_message_interaction_commengt_reply;
            case 14:
            case 21:
                return R.drawable.store_message_interaction_comment;
            default:
                return 0;
        }
    }

    public boolean isOfficial() {
        // answerUserType is a boxed Byte that may be absent. Null counts as not official, and only
        // 0 counts as official.
        return answerUserType != null && answerUserType == 0;
    }

    public boolean isSinglePerson() {
        // Only types 11 through 17 count as single-person. For example, type 18 gets the like
        // label but is not single-person.
        return actPushType == 11
                || actPushType == 12
                || actPushType == 13
                || actPushType == 14
                || actPushType == 15
                || actPushType == 16
                || actPushType == 17;
    }
}
