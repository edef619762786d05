package com.ixtavio.overseas.ad.api.splash.params;

import java.util.LinkedHashMap;

/**
 * Receives ad data asynchronously, either one ad at a time or all ads at once.
 */
public interface ISplashDataListener {
    /**
     * 单个广告数据回调
     *
     * @param splashUniId 开屏广告标识
     * @param splashAdEntity 广告数据
     */
    void onLoadAdData(String splashUniId, SplashAdEntity splashAdEntity);

    /**
     * 全部广告数据回调
     *
     * @param linkedHashMap 广告集合，key(splashUniId,开屏广告标识 ),value(SplashAdEntity,广告数据)
     */
    void onLoadAdData(LinkedHashMap<String, SplashAdEntity> linkedHashMap);
}
