/*
 * Plain holder for a comment author's id, name, avatar and province; string fields start empty.
 */
package com.rm.community.comment.model.entity;

public class CommentAuthorEntity {

    public String userId = "";

    public String username = "";

    public String avatar = "";

    public String province = "";
}
