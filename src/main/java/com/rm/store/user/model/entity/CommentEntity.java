package com.rm.store.user.model.entity;

/**
 * 评论实体
 */
public class CommentEntity {
}
