/*
 * Pairs a keyword with a url and a search product id, and toString prints all three on one line.
 */
package com.android.realme2.post.model.entity;

public class KeywordEntity {
    public String keyword;
    public String url;
    public String searchProductId;

    @Override
    public String toString() {
        return "KeywordEntity{" +
                "keyword='" + keyword + '\'' +
                ", url='" + url + '\'' +
                ", searchProductId='" + searchProductId + '\'' +
                '}';
    }
}
