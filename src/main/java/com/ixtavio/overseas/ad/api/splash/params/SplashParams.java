/*
 * Holds the caller's settings for one splash position, namely the listener, a logo value,
 * identifiers and three report data types, and converts them into the ACSConfig the ad core uses.
 * Builder.build() first rejects empty channel, systemId and the three data types with
 * NullPointerException. It then replaces null ssoId, category and enterId with empty strings and a
 * null listener with ISplashListener.NONE, so a built instance holds no null in those fields.
 * toACSConfig wraps the listener in a SplashAdActionListener and returns null if building the
 * config throws.
 */
package com.ixtavio.overseas.ad.api.splash.params;

import android.util.Log;

import com.ixtavio.acs.ACSConfig;
import com.ixtavio.acs.common.utils.StringTool;

import engine.feature.base.ad.core.splash.listener.SplashAdActionListener;

public class SplashParams {
    private static final String TAG = "SplashParams";
    /**
     * Never null when built through Builder.build(), which falls back to ISplashListener.NONE.
     */
    public final ISplashListener iSplashListener;
    public final int splashLogo;
    public final String ssoId;
    public final String channel;
    public final String systemId;
    public final String category;
    public final String enterId;
    public final String exposeDataType;
    public final String clickDataType;
    public final String exposeEndDataType;
    public final boolean showWebSelf;
    public final boolean showAnimation;

    /**
     * Copies the builder without running its checks or defaults; only Builder.build() applies
     * them.
     */
    public SplashParams(Builder builder) {
        iSplashListener = builder.iSplashListener;
        splashLogo = builder.splashLogo;
        ssoId = builder.ssoId;
        channel = builder.channel;
        systemId = builder.systemId;
        category = builder.category;
        enterId = builder.enterId;
        exposeDataType = builder.exposeDataType;
        clickDataType = builder.clickDataType;
        exposeEndDataType = builder.exposeEndDataType;
        showWebSelf = builder.showWebSelf;
        showAnimation = builder.showAnimation;
    }

    /**
     * @return  ACSConfig, null if building it fails
     */
    public ACSConfig toACSConfig() {
        // Callers get null rather than an exception when any setter or ACSConfig build throws; the
        // cause goes to the warning log.
        ACSConfig config = null;
        try {
            // Names differ across the mapping: exposeDataType goes to setExposeAdType and
            // exposeEndDataType goes to setExposeEndAdType.
            config = new ACSConfig.Builder()
                .setAdActionListener(new SplashAdActionListener(iSplashListener))
                .setSplashLogo(this.splashLogo)             // 角标
                .setSsoId(this.ssoId)
                .setChannel(this.channel)
                .setSystemId(this.systemId)
                .setCategory(this.category)
                .setEnterId(this.enterId)
                .setExposeAdType(this.exposeDataType)       // 上报曝光构建类型
                .setClickDataType(this.clickDataType)       // 上报点击构建类型
                .setExposeEndAdType(this.exposeEndDataType)   // 上报可视曝光构建类型
                .setShowWebSelf(showWebSelf)
                .setShowAnimation(showAnimation)
                .build();
        }catch (Exception e){
            Log.w(TAG,"",e);
        }
        return config;
    }
    /**
     * SplashLoader's Builder logs this string. Strings are quoted, so a null ssoId replaced by
     * build() prints as ssoId=''.
     */
    @Override
    public String toString() {
        return "SplashParams{" +
                "iSplashListener=" + iSplashListener +
                ", splashLogo=" + splashLogo +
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
                '}';
    }
    public static class Builder {
        private ISplashListener iSplashListener;
        /**
         * Stays 0 unless setSplashLogo is called; no value is checked here.
         */
        private int splashLogo;
        private String ssoId;
        private String channel;
        private String systemId;
        private String category;
        private String enterId;
        private String exposeDataType;
        private String clickDataType;
        private String exposeEndDataType;
        /**
         * Both flags stay false unless set.
         */
        private boolean showWebSelf = false;
        private boolean showAnimation = false;

        public Builder setISplashListener(ISplashListener iSplashListener) {
            this.iSplashListener = iSplashListener;
            return this;
        }

        public Builder setSplashLogo(int splashLogo) {
            this.splashLogo = splashLogo;
            return this;
        }

        public Builder setSsoId(String ssoId) {
            this.ssoId = ssoId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setSystemId(String systemId) {
            this.systemId = systemId;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setEnterId(String enterId) {
            this.enterId = enterId;
            return this;
        }

        public Builder setExposeAdType(String exposeDataType) {
            this.exposeDataType = exposeDataType;
            return this;
        }

        public Builder setClickDataType(String clickDataType) {
            this.clickDataType = clickDataType;
            return this;
        }

        public Builder setExposeEndAdType(String exposeEndDataType) {
            this.exposeEndDataType = exposeEndDataType;
            return this;
        }

        public Builder setShowWebSelf(boolean showWebSelf) {
            this.showWebSelf = showWebSelf;
            return this;
        }

        public Builder setShowAnimation(boolean showAnimation) {
            this.showAnimation = showAnimation;
            return this;
        }

        /**
         * ssoId, category and enterId are optional. For example, channel set but systemId ""
         * throws, and empty strings get the same NullPointerException as nulls.
         */
        private void checkRequiredFields(){
            if (StringTool.isEmpty(channel) || StringTool.isEmpty(systemId) || StringTool.isEmpty(exposeDataType) || StringTool.isEmpty(clickDataType) || StringTool.isEmpty(exposeEndDataType)) {
                throw new NullPointerException("channel or systemId or exposeDataType or clickDataType or exposeEndDataType is null.");
            }
        }
        /**
         * Writes the defaults into the builder itself, so reusing the builder after build() keeps
         * the empty strings and NONE.
         */
        private void initEmptyWithDefault(){
            if (ssoId == null) {
                ssoId = "";
            }
            if (category == null) {
                category = "";
            }
            if (enterId == null) {
                enterId = "";
            }
            if(iSplashListener == null){
                iSplashListener = ISplashListener.NONE;
            }
        }

        /**
         * Required fields are checked before defaults are filled. A failing check leaves the
         * builder unchanged, so it can be corrected and built again.
         */
        public SplashParams build() {
            checkRequiredFields();
            initEmptyWithDefault();
            return new SplashParams(this);
        }
    }
}
