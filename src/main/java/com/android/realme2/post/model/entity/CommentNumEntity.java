/*
 * Plain holder with four public fields and no behaviour of its own.
 */
package com.android.realme2.post.model.entity;

public class CommentNumEntity {
    public String title;
    public int commentNum;
    public boolean sortBtnVisible;
    public String sortType;
}
