package com.android.realme2.post.model.entity;

public class PostMainBoardEntity {
    public String threadIdString;
    public String forumIdString;
    public Long threadId;
    public Long forumId;
    public String forumName;//版块名称
    public boolean isBugReport;//是否是bug反馈
}
