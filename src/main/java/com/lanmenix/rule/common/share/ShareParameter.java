/*
 * Share request data, plus a Builder that collects optional values and copies them into a new
 * ShareParameter. The string fields start non-null, so a consumer reading an unset text field gets
 * a string, not null. shareType and bitmap start null, and isShareImgOnly starts false.
 */
package com.lanmenix.rule.common.share;

import android.graphics.Bitmap;

public class ShareParameter {
    public String description = "";

    public String tag = "";

    public String title = "";

    public String url = "";

    public String imagePath = "";

    public ShareType shareType;

    public Bitmap bitmap;

    public boolean isShareImgOnly = false;

    /**
     * Builder fields start null, and isShareImgOnly starts false. Each setter returns this so
     * calls can be chained, and a later call to the same setter overwrites the earlier value.
     */
    public static class Builder {
        private String description;

        private boolean isShareImgOnly = false;

        private String tag;

        private String title;

        private String url;

        private String imagePath;

        private ShareType shareType;

        private Bitmap bitmap;

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }
        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setShareType(ShareType shareType) {
            this.shareType = shareType;
            return this;
        }
        public Builder setShareImgOnly(boolean isShareImgOnly) {
            this.isShareImgOnly = isShareImgOnly;
            return this;
        }


        /**
         * Each call builds a new ShareParameter from the Builder's current values.
         */
        public ShareParameter create() {
            ShareParameter parameters = new ShareParameter();
            // Copied without a check, since a boolean cannot be null.
            parameters.isShareImgOnly = this.isShareImgOnly;
            // The null checks keep the string defaults: for example, calling setTitle(null) or
            // never calling setTitle leaves title at its initial non-null value.
            if (description != null) {
                parameters.description = description;
            }
            if (tag != null) {
                parameters.tag = tag;
            }
            if (title != null) {
                parameters.title = title;
            }
            if (url != null) {
                parameters.url = url;
            }
            if (imagePath != null) {
                parameters.imagePath = imagePath;
            }
            if (bitmap != null) {
                parameters.bitmap = bitmap;
            }
            if (shareType != null) {
                parameters.shareType = shareType;
            }
            
            return parameters;
        }
    }
}
