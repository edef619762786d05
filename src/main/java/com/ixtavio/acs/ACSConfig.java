/*
 * Holds the SDK's settings as an immutable value made through the nested Builder. The Builder
 * checks the required strings, fills in defaults for some optional fields, and then copies every
 * field into the final instance. Instances can also cross process boundaries as Android Parcels.
 * writeToParcel writes a fixed sequence of strings and booleans coded as ints, and CREATOR reads
 * the same sequence back into a new Builder, so the two orders must stay in step. Because the
 * parcel path ends in build(), a rebuilt config is checked again and gets the same defaults as one
 * built by hand.
 */
package com.ixtavio.acs;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtavio.acs.base.util.StringTool;
import com.ixtavio.acs.listener.IAdActionListener;

/**
 * ACSConfig 是一个不可变的配置类，用户可以通过 {@link Builder} 来生成实例。
 * <p>
 * 下面的属性是必填的：
 *     <li>channel: 应用市场的入口 id</li>
 *     <li>systemId: 系统产品 id</li>
 *     <li>exposeAdType: 曝光统计数据类型</li>
 *     <li>clickDataType: 点击统计数据类型</li>
 *     <li>exposeEndAdType: 曝光结束统计数据类型</li>
 *
 * 描述了资源推荐策略层面的特性：
 *     <li>carouselAdSize: 轮播图展示普通尺寸或大尺寸</li>
 *     <li>secret: 密钥</li>
 *     <li>adActionListener: 行为监听器</li>
 *
 * 下面属性显示统计配置中的特性：
 *     <li>ssoId: 用户的 id </li>
 *     <li>category: 当前应用市场的分类标识 id</li>
 *     <li>enterId: 具体入口的 id </li>
 *     <li>origin: 手机制码</li>
 *
 * 描述了资源的展示的特性：
 *     <li>splashLogo: 开屏广告底部区域显示 logo</li>
 *     <li>showWebSelf: 是否使用 SDK 内部的网页对象/使用外部的浏览器 </li>
 *     <li>showAnimation: 是否使用动画 </li>
 *
 * 其它
 *     <li>useHttp: 是否使用 http/https </li>
 */
public final class ACSConfig implements Parcelable{

    /**
     * 轮播图<b>普通尺寸</b>：
     * <ul><li style="color:green">{@value}</li></ul>
     */
    public static final int CAROUSEL_AD_NORMAL_SIZE = 0;

    /**
     * 轮播图<b>大尺寸</b>：
     * <ul><li style="color:green">{@value}</li></ul>
     */
    public static final int CAROUSEL_AD_BIG_SIZE = 1;

    /**
     * Caller-chosen int; the builder leaves it at 0 unless setSplashLogo is called.
     */
    public final int splashLogo;
    /**
     * By convention one of the two CAROUSEL_AD_* constants, but the setter stores any int without
     * checking it.
     */
    public final int carouselAdSize;
    public final String channel;
    public final String systemId;
    /**
     * ssoId, category and enterId are never null after build(), because applyDefaults turns a
     * missing value into an empty string.
     */
    public final String ssoId;
    public final String category;
    public final String enterId;
    public final boolean showAnimation;
    public final boolean showWebSelf;
    /**
     * origin and secret get no default and may stay null.
     */
    public final String origin;
    /**
     * exposeDataType, clickDataType and exposeEndDataType are required, along with channel and
     * systemId; build() rejects the config when any of them fails StringTool.isNullOrEmpty.
     */
    public final String exposeDataType;
    public final String clickDataType;
    public final String exposeEndDataType;
    /**
     * Never null after build(), because applyDefaults falls back to
     * IAdActionListener.loggingListener.
     */
    public final IAdActionListener iAdActionListener;
    public final String secret;
    /**
     * Builder default is false.
     */
    public final boolean useHttp;

    @Override
    public String toString() {
        return "ACSConfig{" +
                "iAdActionListener=" + iAdActionListener +
                ", splashLogo=" + splashLogo +
                ", carouselAdSize=" + carouselAdSize +
                ", ssoId='" + ssoId + '\'' +
                ", channel='" + channel + '\'' +
                ", systemId='" + systemId + '\'' +
                ", category='" + category + '\'' +
                ", enterId='" + enterId + '\'' +
                ", exposeDataType='" + exposeDataType + '\'' +
                ", clickDataType='" + clickDataType + '\'' +
                ", exposeEndDataType='" + exposeEndDataType + '\'' +
                ", showWebSelf=" + showWebSelf +
                ", showAnimation=" + showAnimation +
                ", origin='" + origin + '\'' +
                ", secret='" + secret + '\'' +
                ", useHttp=" + useHttp +
                '}';
    }

    /**
     * Copies each field from a builder that has already passed checkRequiredFields and
     * applyDefaults. This constructor is private and is reached through Builder.build(), so
     * instances carry the checked and defaulted values.
     */
    private ACSConfig(Builder builder){
        iAdActionListener = builder.adActionListener;
        splashLogo = builder.splashLogo;
        carouselAdSize = builder.carouselAdSize;
        ssoId = builder.ssoId;
        channel = builder.channel;
        systemId = builder.systemId;
        category = builder.category;
        enterId = builder.enterId;
        showWebSelf = builder.showWebSelf;
        showAnimation = builder.showAnimation;
        origin = builder.origin;
        exposeDataType = builder.exposeDataType;
        clickDataType = builder.clickDataType;
        exposeEndDataType = builder.exposeEndDataType;
        secret = builder.secret;
        useHttp = builder.useHttp;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null parcel is skipped instead of failing.
        if(null == dest) {
            return;
        }
        // This write order is the contract with createFromParcel: ssoId, channel, systemId,
        // category, enterId, expose type, expose-end type, click type, showWebSelf, showAnimation,
        // origin, secret, useHttp. The expose-end type comes before the click type. splashLogo,
        // carouselAdSize and the listener are not written, so a copy read back gets the builder
        // values 0, CAROUSEL_AD_NORMAL_SIZE and loggingListener.
        dest.writeString(ssoId);
        dest.writeString(channel);
        dest.writeString(systemId);
        dest.writeString(category);
        dest.writeString(enterId);
        dest.writeString(exposeDataType);
        dest.writeString(exposeEndDataType);
        dest.writeString(clickDataType);
        // Booleans travel as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(showWebSelf ? 1 : 0);
        dest.writeInt(showAnimation ? 1 : 0);
        dest.writeString(origin);
        dest.writeString(secret);
        dest.writeInt(useHttp ? 1 : 0);
    }
    public static final Creator<ACSConfig> CREATOR = new Creator<ACSConfig>() {
        @Override
        public ACSConfig createFromParcel(Parcel source) {
            if(null == source) {
                // A null source gives a null config instead of throwing.
                return null;
            }
            // Each setter returns the same builder, so this chain reads the parcel left to right
            // in exactly the writer's order. Swapping two setter calls here silently swaps field
            // values.
            ACSConfig.Builder builder = new ACSConfig.Builder()
                    .setSsoId(source.readString())
                    .setChannel(source.readString())
                    .setSystemId(source.readString())
                    .setCategory(source.readString())
                    .setEnterId(source.readString())
                    .setExposeAdType(source.readString())
                    .setExposeEndAdType(source.readString())
                    .setClickDataType(source.readString())
                    .setShowWebSelf(source.readInt() == 1 ? true : false)
                    .setShowAnimation(source.readInt() == 1 ? true : false)
                    .setOrigin(source.readString())
                    .setSecret(source.readString())
                    .setUseHttp(source.readInt() == 1 ? true : false);
            // build() runs the required-field check again, so a parcel holding an empty channel,
            // for example, throws NullPointerException at this point.
            return builder.build();
        }

        @Override
        public ACSConfig[] newArray(int size) {
            return new ACSConfig[size];
        }
    };

    /**
     * Mutable and reusable. build() does not reset anything, and applyDefaults writes its defaults
     * back into the builder, so a second build() from the same builder sees the filled-in values.
     */
    public static final class Builder {
        private IAdActionListener adActionListener;
        private String channel;
        private String category;
        private String enterId;
        private String ssoId;
        private String origin;
        private String exposeDataType;
        private String clickDataType;
        private String exposeEndDataType;
        private String secret;
        private String systemId;
        private int splashLogo;
        /**
         * Defaults are the normal carousel size and false for all three booleans.
         */
        private int carouselAdSize = CAROUSEL_AD_NORMAL_SIZE;
        private boolean showWebSelf = false;
        private boolean showAnimation = false;
        private boolean useHttp = false;

        /**
         * 创建 {@link ACSConfig} 实例，必填属性为空时会抛异常。
         * @return {@link ACSConfig} 实例
         */
        public ACSConfig build() {
            // Checking comes before applyDefaults, so a failed build leaves the builder's optional
            // fields untouched. Defaults never touch the required fields, so they cannot satisfy
            // the check.
            checkRequiredFields();
            applyDefaults();
            return new ACSConfig(this);
        }

        /**
         * 设置ACS SDK的行为监听器，未设置时使用 {@link IAdActionListener#loggingListener}
         * @param adActionListener 监听器
         * @return 当前 Builder 实例
         */
        public Builder setAdActionListener(IAdActionListener adActionListener) {
            this.adActionListener = adActionListener;
            return this;
        }

        /**
         * 设置轮播图展示类型，默认不显示大图
         * @param carouselAdSize 取值 {@link ACSConfig#CAROUSEL_AD_NORMAL_SIZE} 或 {@link ACSConfig#CAROUSEL_AD_BIG_SIZE}
         * @return 当前 {@link Builder} 实例
         */
        public Builder setCarouselAdSize(int carouselAdSize) {
            this.carouselAdSize = carouselAdSize;
            return this;
        }

        /**
         * 设置分类 id
         * @param category 分类 id
         * @return 当前 {@link Builder} 实例
         */
        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        /**
         * 设置应用市场入口 id
         * @param channel 应用市场入口id
         * @return 当前 {@link Builder} 实例
         */
        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * 设置点击统计数据类型
         * @param clickDataType 点击统计数据类型
         * @return 当前 {@link Builder} 实例
         */
        public Builder setClickDataType(String clickDataType) {
            this.clickDataType = clickDataType;
            return this;
        }

        /**
         * 设置Enter页的id
         * @param enterId Enter页的id，如果没有可以不传
         * @return 当前 {@link Builder} 实例
         */
        public Builder setEnterId(String enterId) {
            this.enterId = enterId;
            return this;
        }

        /**
         * 设置曝光统计数据类型
         *
         * @param exposeDataType 曝光统计数据类型
         * @return 当前 {@link Builder} 实例
         */
        public Builder setExposeAdType(String exposeDataType) {
            this.exposeDataType = exposeDataType;
            return this;
        }

        /**
         * 设置曝光结束统计数据类型
         *
         * @param exposeEndDataType 曝光结束统计数据类型
         * @return 当前 {@link Builder} 实例
         */
        public Builder setExposeEndAdType(String exposeEndDataType) {
            this.exposeEndDataType = exposeEndDataType;
            return this;
        }

        /**
         * 设置手机制码
         *
         * @param origin 手机制码
         * @return 当前 {@link Builder} 实例
         */
        public Builder setOrigin(String origin) {
            this.origin = origin;
            return this;
        }

        /**
         * 设置密钥
         */
        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        /**
         * 设置是否显示动画
         */
        public Builder setShowAnimation(boolean showAnimation) {
            this.showAnimation = showAnimation;
            return this;
        }

        /**
         * 设置是否内部显示广告详情网页
         */
        public Builder setShowWebSelf(boolean showWebSelf) {
            this.showWebSelf = showWebSelf;
            return this;
        }

        /**
         * 设置开屏广告底部区域显示 logo
         */
        public Builder setSplashLogo(int splashLogo) {
            this.splashLogo = splashLogo;
            return this;
        }

        /**
         * 设置用户id
         */
        public Builder setSsoId(String ssoId) {
            this.ssoId = ssoId;
            return this;
        }

        /**
         * 设置产品Id
         */
        public Builder setSystemId(String systemId) {
            this.systemId = systemId;
            return this;
        }

        /**
         * 设置是否使用http，默认使用https
         */
        public Builder setUseHttp(boolean useHttp) {
            this.useHttp = useHttp;
            return this;
        }

        private void checkRequiredFields() {
            // The five required strings are tested together, and the first one that fails stops
            // the build.
            if (StringTool.isNullOrEmpty(channel)
                    || StringTool.isNullOrEmpty(systemId)
                    || StringTool.isNullOrEmpty(exposeDataType)
                    || StringTool.isNullOrEmpty(clickDataType)
                    || StringTool.isNullOrEmpty(exposeEndDataType)) {
                // One combined message lists all five names, so it does not say which field was
                // missing.
                throw new NullPointerException("channel or systemId or exposeDataType or clickDataType or exposeEndDataType is null.");
            }
        }

        private void applyDefaults() {
            // Only null is replaced. For example, setSsoId("") keeps the empty string, and
            // setSsoId(null) or no call at all both end as "".
            if (ssoId == null) {
                ssoId = "";
            }
            if (category == null) {
                category = "";
            }
            if (enterId == null) {
                enterId = "";
            }
            // The listener is defaulted here, so code reading iAdActionListener never needs a null
            // check.
            if (adActionListener == null) {
                adActionListener = IAdActionListener.loggingListener;
            }
        }
    }
}
