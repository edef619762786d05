/*
 * Share parameters: a type code, description and content text, image and link URLs, and a tag.
 */
package com.android.realme2.common.entity;

/**
 * description: 分享参数
 */
public class ShareEntity {
    public int shareType;
    public String description;
    public String content;
    public String imageUrl;
    public String url;
    public String tag;

    @Override
    public String toString() {
        // Prints shareType, description, content, url and tag.
        return "ShareEntity{" +
                "shareType=" + shareType +
                ", description='" + description + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }
}
