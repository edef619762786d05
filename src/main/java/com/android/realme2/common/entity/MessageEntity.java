/*
 * Generic message made of a key, an integer type and an untyped value.
 */
package com.android.realme2.common.entity;

public class MessageEntity {
    public String key;
    public int type;
    public Object value;
}
