/*
 * Picture share data: an image URL set through a chainable setter that returns this.
 */
package com.lanmenix.rule.common.share;

public class SharePictureEntity {
    public String imageUrl;

    public SharePictureEntity setImageUrl (String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }
}
