package com.ixtavio.acs.engine;

import com.ixtavio.acs.ACSConfig;
import com.ixtavio.acs.entity.DLFileEntity;

import ad.sdk.core.net.online.OnlineResponse;

import java.util.List;

/**
 * Subtask engine. Each kind of work comes in a sync variant, which blocks the caller, and an async
 * variant.
 */
public interface IAdTaskEngine {
    /**
     * 同步请求广告列表
     * @param acsConfig
     */
    void doReqAdListSyncTask(ACSConfig acsConfig);

    /**
     * 异步请求广告列表
     * @param acsConfig
     */
    void doReqAdListAsyncTask(ACSConfig acsConfig);

    /**
     * 同步下载广告素材
     * @param lst
     */
    void doReqAdMatSyncTask(List<DLFileEntity> lst);

    /**
     * 异步下载广告素材
     * @param lst
     */
    void doReqAdMatAsyncTask(List<DLFileEntity> lst);

    /**
     * 在线请求广告
     * @param paramLong
     * @param paramString
     * @param paramIACSConfig
     * @return
     */
    OnlineResponse doReqAdOnlineSyncTask(long paramLong, String paramString, ACSConfig paramIACSConfig);

    /**
     * 同步下载动态模板
     * @param lst
     */
    void doReqAdTemplateSyncTask(List<DLFileEntity> lst);

    /**
     * 异步下载动态模板
     * @param lst
     */
    void doReqAdTemplateAsyncTask(List<DLFileEntity> lst);
}

/**
 * @description: ad任务引擎接口，提供子任务处理
 *
 */
