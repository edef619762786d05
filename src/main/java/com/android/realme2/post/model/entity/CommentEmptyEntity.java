/*
 * Empty class with no fields or methods; its instances are recognised by type alone.
 */
package com.android.realme2.post.model.entity;

public class CommentEmptyEntity {
}
