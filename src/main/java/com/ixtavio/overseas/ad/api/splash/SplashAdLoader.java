/*
 * Public entry point for splash ads. Its static methods pass SDK-wide setup straight to
 * SplashAdLoaderImpl: global init, per-module init with brand and region, debug logging, and
 * window features for an Activity. Instances are made through Builder, which requires a context, a
 * non-empty position id and SplashParams. Each loader wraps one SplashAdLoaderImpl and forwards
 * every ISplashAdLoader call to it: cached, online with a timeout, or realtime, optionally
 * filtered by an ISplashEntityFiler or delivered to an ISplashDataListener. Nothing in this class
 * checks that init was called before a loader is used.
 */
package com.ixtavio.overseas.ad.api.splash;

import android.app.Activity;
import android.content.Context;

import com.ixtavio.acs.common.utils.LogTool;
import com.ixtavio.acs.common.utils.StringTool;
import com.ixtavio.cmn.biz.ext.BrandTool;
import com.ixtavio.overseas.ad.api.splash.params.ISplashAd;
import com.ixtavio.overseas.ad.api.splash.params.ISplashDataListener;
import com.ixtavio.overseas.ad.api.splash.params.ISplashEntityFiler;
import com.ixtavio.overseas.ad.api.splash.params.ISplashExitListener;
import com.ixtavio.overseas.ad.api.splash.params.SplashAdEntity;
import com.ixtavio.overseas.ad.api.splash.params.SplashParams;

import engine.feature.base.ad.core.splash.ISplashAdLoader;
import engine.feature.base.ad.core.splash.SplashAdLoaderImpl;

/**
 * 开屏广告加载器，以及调用相关调度接口
 */
public class SplashAdLoader implements ISplashAdLoader {
    /**
     * The single delegate, assigned only in the constructor; every instance method forwards to it.
     */
    private ISplashAdLoader mISplashAdLoader;
    private static final String TAG = "SplashAdLoader";
    /**
     * Region and brand codes offered to callers; nothing in this class reads them, and the brand
     * values are BrandTool's own constants.
     */
    public static final String REGION_OF_IN = "IN";
    public static final String REGION_OF_ID = "ID";
    public static final String REGION_OF_VN = "VN";
    public static final String REGION_OF_CN = "CN";
    public static final String BRAND_OF_O = BrandTool.BRAND_O;
    public static final String BRAND_OF_P = BrandTool.BRAND_P;
    public static final String BRAND_OF_R = BrandTool.BRAND_R;

    /**
     * SDK全局初始化
     *
     * @param context  :建议传入application context
     */
    public static void init(Context context, String folderName) {
        // Global setup is passed on with no checks here, and folderName goes through unchanged.
        SplashAdLoaderImpl.init(context, folderName);
    }

    /**
     * SDK单个模块初始化
     *
     * @param context    :建议传入application context
     * @param brand : 品牌
     * @param region: 地区
     */
    public static void initSigleModule(Context context, String previewCode, String brand, String region) {
        // Logs the arguments before delegating; previewCode is printed under the label appId.
        LogTool.log(TAG, "initSingleModule context=" + (context != null ? context : "null") +
                ",appId=" + (previewCode != null ? previewCode : "null") + ",brand=" + (brand != null ? brand : "null") +
                ",region=" + region);
        SplashAdLoaderImpl.initSingleModule(context, previewCode, brand, region);
    }


    public static void openDebugLog(Context context) {
        SplashAdLoaderImpl.openDebugLog(context);
    }


    /**
     * This and the next two window-feature helpers only forward the Activity to
     * SplashAdLoaderImpl.
     */
    public static void setWindowFeatureAllScreen(Activity activity) {
        SplashAdLoaderImpl.setWindowFeatureAllScreen(activity);
    }


    public static void setWindowFeatureNoTitle(Activity activity) {
        SplashAdLoaderImpl.setWindowFeatureNoTitle(activity);
    }

    public static void setWindowFeatureFormat(Activity activity) {
        SplashAdLoaderImpl.setWindowFeatureFormat(activity);
    }

    /**
     * Creates the delegate from the builder's fields. Unlike Builder.build(), it does no
     * validation, so a builder passed here directly reaches SplashAdLoaderImpl as it stands.
     */
    public SplashAdLoader(Builder builder) {
        mISplashAdLoader = new SplashAdLoaderImpl(builder.mContext, builder.mPosId, builder.mSplashParams);
    }

    public static class Builder {
        private Context mContext;
        private String mPosId;
        private SplashParams mSplashParams;

        /**
         * BUILD 参数类
         *
         * @param context :全局上下文
         */
        public Builder(Context context, String posId) {
            // Keeps the application context, so the loader holds no reference to a passed
            // Activity. A null context fails here with NullPointerException, before build() can
            // check it.
            this.mContext = context.getApplicationContext();
            mPosId = posId;
        }

        /**
         * 通过当前build模式加载请求
         *
         * @return 返回SplashAdLoader
         */
        public SplashAdLoader build() {
            // All three are required. For example, a builder whose withSplashParams was never
            // called, or only got null, still has mSplashParams null and throws here. A posId that
            // StringTool.isEmpty reports as empty also throws.
            if (mContext == null || (StringTool.isEmpty(mPosId)) || (mSplashParams == null)) {
                throw new NullPointerException("mContext or mPosId or mSplashParams is null!");
            }
            // SplashParams.toString() includes every identifier and the listener, so all of them
            // reach this log.
            LogTool.log(TAG, "SplashAdLoader posId=" + mPosId + ",mSplashParams=" + mSplashParams.toString());
            return new SplashAdLoader(this);
        }

        /**
         * 加载配置参数 SplashParams 必须传值
         *
         * @param splashParams :SplashParams
         */
        public Builder withSplashParams(SplashParams splashParams) {
            // A null argument is ignored, so it never clears an earlier value; build() still fails
            // if no value was ever set.
            if (splashParams != null) {
                mSplashParams = splashParams;
            }
            return this;
        }
    }


    /**
     * This and every override below forward the call and its arguments unchanged to
     * mISplashAdLoader, so results, timeouts, filtering and listener callbacks all come from
     * SplashAdLoaderImpl.
     */
    @Override
    public void exitSplash(ISplashExitListener iSplashExitListener) {
        mISplashAdLoader.exitSplash(iSplashExitListener);
    }

    @Override
    public void initSplash() {
        mISplashAdLoader.initSplash();
    }

    @Override
    public SplashAdEntity obtainAdData() {
        return mISplashAdLoader.obtainAdData();
    }

    @Override
    public SplashAdEntity obtainAdData(ISplashEntityFiler iSplashEntityFiler) {
        return mISplashAdLoader.obtainAdData(iSplashEntityFiler);
    }

    @Override
    public SplashAdEntity obtainAdDataOnline(long timeout) {
        return mISplashAdLoader.obtainAdDataOnline(timeout);
    }

    @Override
    public SplashAdEntity obtainAdDataOnline(long timeout, ISplashEntityFiler iSplashEntityFiler) {
        return mISplashAdLoader.obtainAdDataOnline(timeout, iSplashEntityFiler);
    }


    @Override
    public SplashAdEntity obtainAdDataRealtime() {
        return mISplashAdLoader.obtainAdDataRealtime();
    }


    @Override
    public SplashAdEntity obtainAdDataRealtime(ISplashEntityFiler iSplashEntityFiler) {
        return mISplashAdLoader.obtainAdDataRealtime(iSplashEntityFiler);
    }

    @Override
    public void obtainAdDataOnline(long timeout, ISplashDataListener iSplashDataListener) {
        mISplashAdLoader.obtainAdDataOnline(timeout, iSplashDataListener);
    }

    @Override
    public void obtainAdDataOnline(long timeout, ISplashDataListener iSplashDataListener, ISplashEntityFiler iSplashEntityFiler) {
        mISplashAdLoader.obtainAdDataOnline(timeout, iSplashDataListener, iSplashEntityFiler);
    }


    @Override
    public void obtainAdDataRealtime(ISplashDataListener iSplashDataListener) {
        mISplashAdLoader.obtainAdDataRealtime(iSplashDataListener);
    }

    @Override
    public void obtainAdDataRealtime(ISplashDataListener iSplashDataListener, ISplashEntityFiler iSplashEntityFiler) {
        mISplashAdLoader.obtainAdDataRealtime(iSplashDataListener, iSplashEntityFiler);
    }


    @Override
    public SplashAdEntity obtainOperationData() {
        return mISplashAdLoader.obtainOperationData();
    }

    @Override
    public ISplashAd obtainSplashAd() {
        return mISplashAdLoader.obtainSplashAd();
    }


}
