package com.ixtavio.acs.engine;

import com.ixtavio.acs.entity.AdEntity;
import com.ixtavio.acs.listener.IAdEntityFilter;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Narrower interface for playback. It exposes only operation data and cached ad content.
 */
public interface IAdPlayEngine {
    /**
     * 获取运营数据
     * @param paramString
     * @return
     */
    AdEntity obtainOperationData(String paramString);

    /**
     * 获取运营数据
     * @param paramString
     * @return
     */
    LinkedHashMap<String,AdEntity> obtainOperationData(List<String> paramString);

    /**
     * 获取缓存的广告内容
     * @param posId
     * @param needRealtime
     * @param adEntityFilter
     * @return
     */
    AdEntity obtainPlayAdData(String posId, boolean needRealtime, IAdEntityFilter adEntityFilter);

    /**
     * 获取缓存的广告内容
     * @param posId
     * @param needRealtime
     * @param adEntityFilter
     * @return
     */
    LinkedHashMap<String,AdEntity> obtainPlayAdData(List<String> posId, boolean needRealtime, IAdEntityFilter adEntityFilter);
}

/**
 * @description: 播放引擎接口，用于专业播放
 *
 */
