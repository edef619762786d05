/*
 * Maps one image URL string to another, returned by dealUrl.
 */
package com.lanmenix.base.image;

public interface UrlDealer {
    public String dealUrl(String url);
}
