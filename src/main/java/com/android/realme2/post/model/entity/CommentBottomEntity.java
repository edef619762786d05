/*
 * Declares nothing, so an instance can be told apart from other objects only by its type.
 */
package com.android.realme2.post.model.entity;

public class CommentBottomEntity {
}
