/*
 * Pairs a URL string with integer width and height values.
 */
package com.android.realme2.mine.model.entity;

public class UrlEntity {

    public String url;
    public int width;
    public int height;

}
