/*
 * Plain holder for a message id, which starts as an empty string instead of null.
 */
package com.rm.base.rule.im.entity;

public class IMMessage {
    public String messageId = "";
}
