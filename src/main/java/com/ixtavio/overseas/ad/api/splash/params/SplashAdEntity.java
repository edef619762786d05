/*
 * Immutable view of one splash ad handed to SDK users. Builder.setAdEntity copies every field from
 * an internal AdEntity and keeps the AdEntity itself, and build() fixes them in public final
 * fields. The lists, the Bitmap and extra are the same references the AdEntity holds, not copies,
 * so changing their contents shows through both objects. The constants name the expected values of
 * showLogo, colorType, orderType and typeCode, but no code here checks them.
 */
package com.ixtavio.overseas.ad.api.splash.params;

import android.graphics.Bitmap;

import com.ixtavio.acs.entity.AdEntity;

import java.util.List;

/**
 * 模板广告数据结构类，该类为开屏SDK对外模板广告实体类，内部新增部分字段
 */
public class SplashAdEntity {
    /**
     * Values for showLogo; a builder without an AdEntity leaves showLogo at 0, which equals
     * TYPE_SHOW_LOGO.
     */
    public static final int TYPE_SHOW_LOGO = 0;                      //显示广告logo
    public static final int TYPE_NOT_SHOW_LOGO = 1;                  //不显示广告logo
    /**
     * Values for colorType; the default 0 matches neither constant.
     */
    public static final int COLOR_TYPE_WHITE_COLOR = 1;              //白色的反白色标志
    public static final int COLOR_TYPE_BLACK_COLOR = 2;              //黑色的反白色标志
    /**
     * Values for orderType, copied from the AdEntity without any range check; the default 0
     * matches none of them.
     */
    public static final int ORDER_TYPE_SALES_ORDER = 1;             //表示"SALES_ORDER"类型订单
    public static final int ORDER_TYPE_SUPPLEMENT_ORDER = 2;        //表示"SUPPLEMENT_ORDER"类型订单
    public static final int ORDER_TYPE_TEST_ORDER = 3;              //表示"TEST_ORDER"类型订单
    public static final int ORDER_TYPE_OPERATION_ORDER = 4;         //表示"OPERATION_ORDER"类型订单
    /**
     * Values for typeCode, which is a String, so comparisons need equals rather than ==.
     */
    public static final String TYPE_CODE_WEB = "21";                 //打开网页
    public static final String TYPE_CODE_DOWNLOAD_APP = "22";        //应用下载
    public static final String TYPE_CODE_JUMP_PAGE_BETWEEN_APP = "23"; //应用间跳转
    public static final String TYPE_CODE_JUMP_PAGE_IN_SELF_APP = "24"; //应用内页面
    /**
     * Holds the builder default "-1" when no AdEntity was supplied.
     */
    public final String posId;
    public final AdEntity adEntity;
    /**
     * Defaults to true unless an AdEntity supplies another value.
     */
    public final boolean isAd;
    public final Bitmap picBitmap;
    public final long adId;               //广告id
    public final long planId;             //计划id
    public final String typeCode;         //交互类型代码
    public final String creativeCode;     //创意代码
    public final String title;            //广告标题
    public final String desc;             //广告描述
    public final String targetUrl;        //落地页或目标链接
    public final String picUrl;           //图片地址
    public final String storeUri;         //商店Uri
    public final List<String> exposeBeginUrls;     //曝光监测上报地址
    public final List<String> exposeEndUrls;       //曝光结束监测上报地址
    public final List<String> clickUrls;           //点击监测上报地址
    public final String transparent;      //透传参数
    public final int showTime;            //广告展示时间
    public final long adExpirationTime;   //单个广告的过期时间戳
    public final long planExpirationTime; //计划过期时间
    public final int showLogo;            //是否显示广告标志
    public final String templateUrl;      //模板Web地址
    public final String templateStoreUri; //模板商店Uri
    public final String templateMd5;      //模板MD5
    public final String templateData;     //模板动态数据
    public final int orderType;           //订单类型
    public final int colorType;           //黑白标志
    public final String ext;              //Ext字段
    public final String targetPkgName;    //目标应用包名
    public final int targetMinAppVer;            //目标应用的最小版本
    public final int targetMaxAppVer;            //目标应用的最大版本
    public final String picMd5;           //图片MD5值
    public final Object extra;            //预留(扩展其他)

    /**
     * Copies the builder field by field with no checks; the builder can be reused afterwards
     * without changing this instance, although lists and the Bitmap stay shared.
     */
    public SplashAdEntity(final Builder builder) {
        adEntity = builder.adEntity;
        posId = builder.posId;
        adId = builder.adId;
        planId = builder.planId;
        typeCode = builder.typeCode;
        creativeCode = builder.creativeCode;
        title = builder.title;
        desc = builder.desc;
        targetUrl = builder.targetUrl;
        picUrl = builder.picUrl;
        storeUri = builder.storeUri;
        exposeBeginUrls = builder.exposeBeginUrls;
        exposeEndUrls = builder.exposeEndUrls;
        clickUrls = builder.clickUrls;
        transparent = builder.transparent;
        showTime = builder.showTime;
        adExpirationTime = builder.adExpirationTime;
        planExpirationTime = builder.planExpirationTime;
        showLogo = builder.showLogo;
        templateUrl = builder.templateUrl;
        templateStoreUri = builder.templateStoreUri;
        templateMd5 = builder.templateMd5;
        templateData = builder.templateData;
        orderType = builder.orderType;
        colorType = builder.colorType;
        ext = builder.ext;
        targetPkgName = builder.targetPkgName;
        targetMinAppVer = builder.targetMinAppVer;
        targetMaxAppVer = builder.targetMaxAppVer;
        picMd5 = builder.picMd5;
        extra = builder.extra;
        isAd = builder.isAd;
        picBitmap= builder.picBitmap;
    }

    public static class Builder {
        /**
         * Default kept when setAdEntity is never called or only gets null, so such an entity
         * reports posId "-1".
         */
        private String posId = "-1";
        private AdEntity adEntity;
        private long adId;
        private long planId;
        private String typeCode;
        private String creativeCode;
        private String title;
        private String desc;
        private String targetUrl;
        private String picUrl;
        private String storeUri;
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
         * The only public builder field, so colorType can be changed directly after setAdEntity;
         * every other field is set only from an AdEntity.
         */
        public int colorType;
        private String ext;
        private String targetPkgName;
        private int targetMinAppVer;
        private int targetMaxAppVer;
        private String picMd5;
        private Object extra;
        /**
         * True by default, so an entity built without any AdEntity still reports isAd true.
         */
        private boolean isAd = true;
        private Bitmap picBitmap;

        /**
         * A null AdEntity is ignored and the previous values stay. A second non-null call
         * overwrites every field, including posId and isAd, with that entity's values.
         */
        public Builder setAdEntity(AdEntity adEntity) {
            if (adEntity != null) {
                this.adEntity = adEntity;
                this.posId = adEntity.posId;
                this.adId = adEntity.adId;
                this.planId = adEntity.planId;
                this.typeCode = adEntity.typeCode;
                this.creativeCode = adEntity.creativeCode;
                this.title = adEntity.title;
                this.desc = adEntity.desc;
                this.targetUrl = adEntity.targetUrl;
                this.picUrl = adEntity.picUrl;
                this.storeUri = adEntity.storeUri;
                this.exposeBeginUrls = adEntity.exposeBeginUrls;
                this.exposeEndUrls = adEntity.exposeEndUrls;
                this.clickUrls = adEntity.clickUrls;
                this.transparent = adEntity.transparent;
                this.showTime = adEntity.showTime;
                this.adExpirationTime = adEntity.adExpirationTime;
                this.planExpirationTime = adEntity.planExpirationTime;
                this.showLogo = adEntity.showLogo;
                this.templateUrl = adEntity.templateUrl;
                this.templateStoreUri = adEntity.templateStoreUri;
                this.templateMd5 = adEntity.templateMd5;
                this.templateData = adEntity.templateData;
                this.orderType = adEntity.orderType;
                this.colorType = adEntity.colorType;
                this.ext = adEntity.ext;
                this.targetPkgName = adEntity.targetPkgName;
                this.targetMinAppVer = adEntity.targetMinAppVer;
                this.targetMaxAppVer = adEntity.targetMaxAppVer;
                this.picMd5 = adEntity.picMd5;
                this.extra = adEntity.extra;
                this.isAd = adEntity.isAd;
                this.picBitmap = adEntity.picBitmap;
            }
            return this;
        }



        /**
         * With no AdEntity set, this returns posId "-1", isAd true, zeros for numbers, and null
         * for adEntity, strings, lists, the Bitmap and extra.
         */
        public SplashAdEntity build() {
            return new SplashAdEntity(this);
        }
    }
}
