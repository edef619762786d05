package com.ixtavio.overseas.ad.api.splash.params;

import java.util.Map;

/**
 * Lets the caller reject ads based on the keywordMap of extra conditions.
 */
public interface ISplashEntityFiler {
    /***
     * 根据额外自定义的keywordMap自定义过虑广告数据
     * @param keywordMap keywordMap 用于扩展过虑广告数据条件
     */
    boolean filter(Map<String,String> keywordMap);
}
