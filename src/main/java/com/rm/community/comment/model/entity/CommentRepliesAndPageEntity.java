/*
 * One page of replies: the loaded entries plus the server's totals for elements and pages.
 */
package com.rm.community.comment.model.entity;

import java.util.ArrayList;

public class CommentRepliesAndPageEntity {

    public int totalElements;

    public int totalPages;

    public ArrayList<CommentRepliesEntity> content;

}
