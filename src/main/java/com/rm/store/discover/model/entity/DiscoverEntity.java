/*
 * Holds one article entry of the discover list: cover images with single-image size and gif flag,
 * video thumbnail, view count, link, title, excerpt and author fields; several strings start empty
 * rather than null.
 */
package com.rm.store.discover.model.entity;

import java.util.List;

/**
 * 图文信息实体
 */
public class DiscoverEntity {
    public boolean isSpecialEditor;
    public long id;
    /**
     * 列表页使用的覆盖图集
     */
    public List<String> covers;
    /**
     * 单张图时，是否为gif
     */
    public boolean isGifInSingleCover;
    /**
     * 单张图时 图片宽
     */
    public int singleCoverWidth;
    /**
     * 单张图时 图片高
     */
    public int singleCoverHeight;
    public String videoThumbnailUrl = "";
    /**
     * 浏览量
     */
    public int viewCount;
    /**
     * 文章跳转地址
     */
    public String url = "";
    public String title;
    public String excerpt;
    public String userId = "";
    public String username = "";
    /**
     * 头像
     */
    public String avatar = "";
    public String idString = "";
}
