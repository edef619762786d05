package com.rm.store.live.model.entity;

/**
 * A past chat message. Its fields default to "" and false.
 */
public class LiveHistoryBarrageEntity {

    /**
     * 消息用户的用户 ID
     */
    public String userId = "";

    /**
     * 消息用户昵称
     */
    public String nickName = "";

    /**
     * 消息内容
     */
    public String msgContent = "";

    /**
     * 消息点赞状态 false 表示未点赞 true 表示点赞
     */
    public boolean isCollect;

    /**
     * 消息序列号
     */
    public String msgSeq = "";

}
