package com.android.realme2.start.model.entity;

/**
 * 发新帖需要的
 */
public class NewPostEntity {
    /**
     * 版块id
     */
    public String forumId;
    /**
     * 版块name
     */
    public String forumName;
    /**
     * 分类id
     */
    public String tcmId;
    /**
     * 分类name
     */
    public String tcmTitle;
}
