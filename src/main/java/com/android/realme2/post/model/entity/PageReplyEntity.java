/*
 * One page of comments with its paging state, where page starts at 1 until deserialization or a
 * caller sets it.
 */
package com.android.realme2.post.model.entity;

import java.util.List;

public class PageReplyEntity {
    public List<CommentEntity> content;//评论数据
    public int page = 1;//第几页
    public int size;//一页数据量
    public boolean first;//是否是第一页
    public boolean last;//是否是最后一页
    public int totalPages;//总页数
    public int totalElements;
}
