package com.ixtavio.acs.entity;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Immutable creative. All fields are final and are copied once from a Builder.
 */
public final class AdEntity {
    /**
     * Type codes are compared as strings, not numbers.
     */
    public static final String TYPE_CODE_WEB = "21";
    public static final String TYPE_CODE_DOWNLOAD_APP = "22";
    public static final String TYPE_CODE_JUMP_PAGE_BETWEEN_APP = "23";
    public static final String TYPE_CODE_JUMP_PAGE_IN_SELF_APP = "24";
    /**
     * Values accepted for orderType. Builder leaves orderType at 0 unless it is set.
     */
    public static final int ORDER_TYPE_SALES_ORDER = 1;
    public static final int ORDER_TYPE_SUPPLEMENT_ORDER = 2;
    public static final int ORDER_TYPE_TEST_ORDER = 3;

    /**
     * 运营数据
     */
    public static final int ORDER_TYPE_OPERATION_ORDER = 4;

    public static final int COLOR_TYPE_WHITE_COLOR = 1;
    public static final int COLOR_TYPE_BLACK_COLOR = 2;
    /**
     * showLogo uses 0 to show the logo, which is also the int default, so an unset builder shows
     * the logo.
     */
    public static final int TYPE_SHOW_LOGO = 0;
    public static final int TYPE_NOT_SHOW_LOGO = 1;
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
    public final Object extra;
    public final boolean isAd;
    public final String skipText;

    /**
     * 在 Builder 中构建对象
     *
     * @param paramBuilder
     */
    public AdEntity(AdEntity.Builder paramBuilder) {
        this.posId = paramBuilder.posId;
        this.adId = paramBuilder.adId;
        this.planId = paramBuilder.planId;
        this.typeCode = paramBuilder.typeCode;
        this.creativeCode = paramBuilder.creativeCode;
        this.title = paramBuilder.title;
        this.desc = paramBuilder.desc;
        this.targetUrl = paramBuilder.targetUrl;
        this.picUrl = paramBuilder.picUrl;
        this.storeUri = paramBuilder.storeUri;
        // The lists are stored by reference, so later changes to the builder's lists are visible
        // through this entity.
        this.exposeBeginUrls = paramBuilder.exposeBeginUrls;
        this.exposeEndUrls = paramBuilder.exposeEndUrls;
        this.clickUrls = paramBuilder.clickUrls;
        this.transparent = paramBuilder.transparent;
        this.showTime = paramBuilder.showTime;
        this.adExpirationTime = paramBuilder.adExpirationTime;
        this.planExpirationTime = paramBuilder.planExpirationTime;
        this.showLogo = paramBuilder.showLogo;
        this.templateUrl = paramBuilder.templateUrl;
        this.templateStoreUri = paramBuilder.templateStoreUri;
        this.templateMd5 = paramBuilder.templateMd5;
        this.templateData = paramBuilder.templateData;
        this.orderType = paramBuilder.orderType;
        this.colorType = paramBuilder.colorType;
        this.ext = paramBuilder.ext;
        this.targetPkgName = paramBuilder.targetPkgName;
        this.targetMinAppVer = paramBuilder.targetMinAppVer;
        this.targetMaxAppVer = paramBuilder.targetMaxAppVer;
        this.picMd5 = paramBuilder.picMd5;
        this.extra = paramBuilder.extra;
        this.isAd = paramBuilder.isAd;
        this.picBitmap = paramBuilder.picBitmap;
        this.skipText = paramBuilder.skipText;
    }

    /**
     * AdEntity's builder class
     */
    public static class Builder {
        /**
         * "-1" marks an unset position id.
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
        public int colorType;
        private String ext;
        private String targetPkgName;
        private int targetMinAppVer;
        private int targetMaxAppVer;
        private String picMd5;
        private Object extra;
        /**
         * Entities count as ads unless setIsAd(false) is called. Operation data would normally
         * pass false.
         */
        private boolean isAd = true;
        private Bitmap picBitmap;
        private String skipText;

        /**
         * Can be called repeatedly. Each call snapshots the current builder values into a new
         * entity, but the lists stay shared.
         */
        public AdEntity build() {
            return new AdEntity(this);
        }

        public Builder setAdExpirationTime(long paramLong) {
            this.adExpirationTime = paramLong;
            return this;
        }

        public Builder setAdId(long paramLong) {
            this.adId = paramLong;
            return this;
        }

        public Builder setClickUrls(List<String> paramList) {
            this.clickUrls = paramList;
            return this;
        }

        public Builder setColorType(int paramInt) {
            this.colorType = paramInt;
            return this;
        }

        public Builder setCreativeCode(String paramString) {
            this.creativeCode = paramString;
            return this;
        }

        public Builder setDesc(String paramString) {
            this.desc = paramString;
            return this;
        }

        public Builder setExposeBeginUrls(List<String> paramList) {
            this.exposeBeginUrls = paramList;
            return this;
        }

        public Builder setExposeEndUrls(List<String> paramList) {
            this.exposeEndUrls = paramList;
            return this;
        }

        public Builder setExt(String paramString) {
            this.ext = paramString;
            return this;
        }

        public Builder setExtra(Object paramObject) {
            this.extra = paramObject;
            return this;
        }

        public Builder setIsAd(boolean paramBoolean) {
            this.isAd = paramBoolean;
            return this;
        }

        public Builder setOrderType(int paramInt) {
            this.orderType = paramInt;
            return this;
        }

        public Builder setPicBitmap(Bitmap paramBitmap) {
            this.picBitmap = paramBitmap;
            return this;
        }

        public Builder setPicMd5(String paramString) {
            this.picMd5 = paramString;
            return this;
        }

        public Builder setPicUrl(String paramString) {
            this.picUrl = paramString;
            return this;
        }

        public Builder setPlanExpirationTime(long paramLong) {
            this.planExpirationTime = paramLong;
            return this;
        }

        public Builder setPlanId(long paramLong) {
            this.planId = paramLong;
            return this;
        }

        public Builder setPosId(String paramString) {
            this.posId = paramString;
            return this;
        }

        public Builder setShowLogo(int paramInt) {
            this.showLogo = paramInt;
            return this;
        }

        public Builder setShowTime(int paramInt) {
            this.showTime = paramInt;
            return this;
        }

        public Builder setSkipText(String paramString) {
            this.skipText = paramString;
            return this;
        }

        public Builder setStoreUri(String paramString) {
            this.storeUri = paramString;
            return this;
        }

        public Builder setTargetMaxAppVer(int paramInt) {
            this.targetMaxAppVer = paramInt;
            return this;
        }

        public Builder setTargetMinAppVer(int paramInt) {
            this.targetMinAppVer = paramInt;
            return this;
        }

        public Builder setTargetPkgName(String paramString) {
            this.targetPkgName = paramString;
            return this;
        }

        public Builder setTargetUrl(String paramString) {
            this.targetUrl = paramString;
            return this;
        }

        public Builder setTemplateData(String paramString) {
            this.templateData = paramString;
            return this;
        }

        public Builder setTemplateMd5(String paramString) {
            this.templateMd5 = paramString;
            return this;
        }

        public Builder setTemplateStoreUri(String paramString) {
            this.templateStoreUri = paramString;
            return this;
        }

        public Builder setTemplateUrl(String paramString) {
            this.templateUrl = paramString;
            return this;
        }

        public Builder setTitle(String paramString) {
            this.title = paramString;
            return this;
        }

        public Builder setTransparent(String paramString) {
            this.transparent = paramString;
            return this;
        }

        public Builder setTypeCode(String paramString) {
            this.typeCode = paramString;
            return this;
        }
    }


    /**
     * Includes every field, including full URL lists and the Bitmap's default toString, so the
     * output can be long.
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
