/*
 * Holds one ad or operation item as a read-only set of public final fields that AdEntity.Builder
 * fills in. Callers chain Builder setters and then call build, which passes the builder to the
 * constructor; the constructor copies each builder field across one by one. Fields never set keep
 * the Builder's starting values: "-1" for posId, true for isAd, and otherwise Java's defaults of
 * 0, null or false. The static constants give named values for typeCode, orderType, colorType and
 * showLogo. Nothing in this class checks that those fields hold one of those values.
 */
package com.ixtavio.acs.entity;

import android.graphics.Bitmap;

import java.util.List;

public final class AdEntity {
    /**
     * String values meant for typeCode. The field is a String, so any other text, including null,
     * can also be stored there.
     */
    public static final String TYPE_CODE_WEB = "21";
    public static final String TYPE_CODE_DOWNLOAD_APP = "22";
    public static final String TYPE_CODE_JUMP_PAGE_BETWEEN_APP = "23";
    public static final String TYPE_CODE_JUMP_PAGE_IN_SELF_APP = "24";
    /**
     * Named values for orderType. The Builder's default orderType is 0, which matches none of
     * them, so an entity built without setOrderType has no named order type.
     */
    public static final int ORDER_TYPE_SALES_ORDER = 1;
    public static final int ORDER_TYPE_SUPPLEMENT_ORDER = 2;
    public static final int ORDER_TYPE_TEST_ORDER = 3;

    /**
     * 运营数据
     */
    public static final int ORDER_TYPE_OPERATION_ORDER = 4;

    /**
     * Named values for colorType. The Builder default of 0 matches neither, so colorType only
     * equals one of these if it was set explicitly.
     */
    public static final int COLOR_TYPE_WHITE_COLOR = 1;
    public static final int COLOR_TYPE_BLACK_COLOR = 2;
    /**
     * showLogo defaults to 0 in the Builder, which equals TYPE_SHOW_LOGO. An entity therefore
     * shows the logo unless setShowLogo(1) was called.
     */
    public static final int TYPE_SHOW_LOGO = 0;
    public static final int TYPE_NOT_SHOW_LOGO = 1;
    /**
     * Every field is final and assigned only in the constructor, so an AdEntity's references
     * cannot change after build. Objects they point to, such as the lists and the Bitmap, can
     * still be changed by whoever holds them.
     */
    public final Bitmap picBitmap;
    public final String posId;
    public final long adId;
    public final long planId;
    public final String typeCode;
    public final String creativeCode;
    public final String title;
    public final String desc;
    public final String targetUrl;
    public final String picUrl;
    public final String storeUri;
    public final List<String> exposeBeginUrls;
    public final List<String> exposeEndUrls;
    public final List<String> clickUrls;
    public final String transparent;
    public final int showTime;
    public final long adExpirationTime;
    public final long planExpirationTime;
    public final int showLogo;
    public final String templateUrl;
    public final String templateStoreUri;
    public final String templateMd5;
    public final String templateData;
    public final int orderType;
    public final int colorType;
    public final String ext;
    public final String targetPkgName;
    public final int targetMinAppVer;
    public final int targetMaxAppVer;
    public final String picMd5;
    /**
     * Typed as Object and copied as is, so this class puts no limit on what it holds; toString
     * prints it using its own toString.
     */
    public final Object extra;
    public final boolean isAd;
    public final String skipText;

    /**
     * 在 Builder 中构建对象
     *
     * @param builder
     */
    public AdEntity(AdEntity.Builder builder) {
        // Copies every builder field, all 33, in one pass. A field added to Builder must also be
        // added here and to toString, or it will silently be dropped from the built entity.
        this.posId = builder.posId;
        this.adId = builder.adId;
        this.planId = builder.planId;
        this.typeCode = builder.typeCode;
        this.creativeCode = builder.creativeCode;
        this.title = builder.title;
        this.desc = builder.desc;
        this.targetUrl = builder.targetUrl;
        this.picUrl = builder.picUrl;
        this.storeUri = builder.storeUri;
        // Only the list references are copied, not the lists themselves. A list passed to the
        // builder and later changed elsewhere shows the change through this entity, and through
        // every other entity built from the same builder.
        this.exposeBeginUrls = builder.exposeBeginUrls;
        this.exposeEndUrls = builder.exposeEndUrls;
        this.clickUrls = builder.clickUrls;
        this.transparent = builder.transparent;
        this.showTime = builder.showTime;
        this.adExpirationTime = builder.adExpirationTime;
        this.planExpirationTime = builder.planExpirationTime;
        this.showLogo = builder.showLogo;
        this.templateUrl = builder.templateUrl;
        this.templateStoreUri = builder.templateStoreUri;
        this.templateMd5 = builder.templateMd5;
        this.templateData = builder.templateData;
        this.orderType = builder.orderType;
        this.colorType = builder.colorType;
        this.ext = builder.ext;
        this.targetPkgName = builder.targetPkgName;
        this.targetMinAppVer = builder.targetMinAppVer;
        this.targetMaxAppVer = builder.targetMaxAppVer;
        this.picMd5 = builder.picMd5;
        this.extra = builder.extra;
        this.isAd = builder.isAd;
        // Only the Bitmap reference is stored; this class does not load or decode anything from
        // picUrl.
        this.picBitmap = builder.picBitmap;
        this.skipText = builder.skipText;
    }

    /**
     * AdEntity's builder class
     */
    public static class Builder {
        /**
         * Starts as "-1" rather than null, so an entity built without setPosId has posId "-1".
         */
        private String posId = "-1";
        private long adId;
        private long planId;
        private String typeCode;
        private String creativeCode;
        private String title;
        private String desc;
        private String targetUrl;
        private String picUrl;
        /**
         * Public, unlike most builder fields, so callers can assign it directly as well as through
         * setStoreUri.
         */
        public String storeUri;
        private List<String> exposeBeginUrls;
        private List<String> exposeEndUrls;
        private List<String> clickUrls;
        private String transparent;
        private int showTime;
        private long adExpirationTime;
        private long planExpirationTime;
        private int showLogo;
        private String templateUrl;
        private String templateStoreUri;
        private String templateMd5;
        private String templateData;
        private int orderType;
        /**
         * Also public, so colorType can be assigned directly or through setColorType.
         */
        public int colorType;
        private String ext;
        private String targetPkgName;
        private int targetMinAppVer;
        private int targetMaxAppVer;
        private String picMd5;
        private Object extra;
        /**
         * Starts as true, so an entity counts as an ad unless setIsAd(false) is called.
         */
        private boolean isAd = true;
        private Bitmap picBitmap;
        private String skipText;

        /**
         * Does not reset the builder, so build can be called again. Each call makes a new AdEntity
         * from the current values, and those entities share any list, Bitmap or extra object the
         * builder holds.
         */
        public AdEntity build() {
            return new AdEntity(this);
        }

        /**
         * Each setter only stores its argument, with no checks, and returns the same builder so
         * calls can be chained before build.
         */
        public Builder setAdExpirationTime(long adExpirationTime) {
            this.adExpirationTime = adExpirationTime;
            return this;
        }

        public Builder setAdId(long adId) {
            this.adId = adId;
            return this;
        }

        public Builder setClickUrls(List<String> clickUrls) {
            this.clickUrls = clickUrls;
            return this;
        }

        public Builder setColorType(int colorType) {
            this.colorType = colorType;
            return this;
        }

        public Builder setCreativeCode(String creativeCode) {
            this.creativeCode = creativeCode;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setExposeBeginUrls(List<String> exposeBeginUrls) {
            this.exposeBeginUrls = exposeBeginUrls;
            return this;
        }

        public Builder setExposeEndUrls(List<String> exposeEndUrls) {
            this.exposeEndUrls = exposeEndUrls;
            return this;
        }

        public Builder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        public Builder setExtra(Object extra) {
            this.extra = extra;
            return this;
        }

        public Builder setIsAd(boolean isAd) {
            this.isAd = isAd;
            return this;
        }

        public Builder setOrderType(int orderType) {
            this.orderType = orderType;
            return this;
        }

        public Builder setPicBitmap(Bitmap picBitmap) {
            this.picBitmap = picBitmap;
            return this;
        }

        public Builder setPicMd5(String picMd5) {
            this.picMd5 = picMd5;
            return this;
        }

        public Builder setPicUrl(String picUrl) {
            this.picUrl = picUrl;
            return this;
        }

        public Builder setPlanExpirationTime(long planExpirationTime) {
            this.planExpirationTime = planExpirationTime;
            return this;
        }

        public Builder setPlanId(long planId) {
            this.planId = planId;
            return this;
        }

        /**
         * Passing null here replaces the "-1" default with null.
         */
        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder setShowLogo(int showLogo) {
            this.showLogo = showLogo;
            return this;
        }

        public Builder setShowTime(int showTime) {
            this.showTime = showTime;
            return this;
        }

        public Builder setSkipText(String skipText) {
            this.skipText = skipText;
            return this;
        }

        public Builder setStoreUri(String storeUri) {
            this.storeUri = storeUri;
            return this;
        }

        public Builder setTargetMaxAppVer(int targetMaxAppVer) {
            this.targetMaxAppVer = targetMaxAppVer;
            return this;
        }

        public Builder setTargetMinAppVer(int targetMinAppVer) {
            this.targetMinAppVer = targetMinAppVer;
            return this;
        }

        public Builder setTargetPkgName(String targetPkgName) {
            this.targetPkgName = targetPkgName;
            return this;
        }

        public Builder setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public Builder setTemplateData(String templateData) {
            this.templateData = templateData;
            return this;
        }

        public Builder setTemplateMd5(String templateMd5) {
            this.templateMd5 = templateMd5;
            return this;
        }

        public Builder setTemplateStoreUri(String templateStoreUri) {
            this.templateStoreUri = templateStoreUri;
            return this;
        }

        public Builder setTemplateUrl(String templateUrl) {
            this.templateUrl = templateUrl;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTransparent(String transparent) {
            this.transparent = transparent;
            return this;
        }

        public Builder setTypeCode(String typeCode) {
            this.typeCode = typeCode;
            return this;
        }
    }


    /**
     * Prints every field, with String fields in single quotes; a null String therefore prints as
     * 'null'. The Bitmap and extra are printed through their own toString.
     */
    @Override
    public String toString() {
        return "AdEntity{" +
                "posId='" + posId + '\'' +
                ", adId=" + adId +
                ", planId=" + planId +
                ", typeCode='" + typeCode + '\'' +
                ", creativeCode='" + creativeCode + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", storeUri='" + storeUri + '\'' +
                ", exposeBeginUrls=" + exposeBeginUrls +
                ", exposeEndUrls=" + exposeEndUrls +
                ", clickUrls=" + clickUrls +
                ", transparent='" + transparent + '\'' +
                ", showTime=" + showTime +
                ", adExpirationTime=" + adExpirationTime +
                ", planExpirationTime=" + planExpirationTime +
                ", showLogo=" + showLogo +
                ", templateUrl='" + templateUrl + '\'' +
                ", templateStoreUri='" + templateStoreUri + '\'' +
                ", templateMd5='" + templateMd5 + '\'' +
                ", templateData='" + templateData + '\'' +
                ", orderType=" + orderType +
                ", colorType=" + colorType +
                ", ext='" + ext + '\'' +
                ", targetPkgName='" + targetPkgName + '\'' +
                ", targetMinAppVer=" + targetMinAppVer +
                ", targetMaxAppVer=" + targetMaxAppVer +
                ", picMd5='" + picMd5 + '\'' +
                ", isAd=" + isAd +
                ", picBitmap=" + picBitmap +
                ", extra=" + extra +
                ", skipText='" + skipText + '\'' +
                '}';
    }
}

/**
 * @description: 创意的实体类
 *
 */
