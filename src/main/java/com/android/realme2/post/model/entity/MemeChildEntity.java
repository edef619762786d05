/*
 * One sticker in a group, whose picture starts as an empty string rather than null.
 */
package com.android.realme2.post.model.entity;

public class MemeChildEntity {
    public long id;
    public long updatedAt;//最后更新时间
    public String picture;
    public long size;//总大小
    public MemeEntity localMemeEntity;

    public MemeChildEntity() {
        picture = "";
    }
}
