package com.ixtavio.acs.engine;

import com.ixtavio.acs.ACSConfig;
import com.ixtavio.acs.base.executor.INetExecutor;
import com.ixtavio.acs.base.executor.ThreadPoolParams;
import com.ixtavio.acs.ad.ISplashAd;
import com.ixtavio.acs.entity.AdEntity;
import com.ixtavio.acs.entity.AdStatEntity;
import com.ixtavio.acs.listener.IAdEntityFilter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Public engine API that LoaderEngine forwards every call to; LoaderEngine backs it with AdEngine.
 */
public interface IAdEngine {
    /**
     * 初始化
     * @param paramACSConfig
     */
    void init(ACSConfig paramACSConfig);

    /**
     * 设置网络库执行者
     * @param paramINetExecutor
     */
    void setINetExecutor(INetExecutor paramINetExecutor);

    /**
     * 设置线程池执行者
     * @param paramExecutorService
     */
    void setThreadPoolExecutor(ExecutorService paramExecutorService);

    /**
     * 打开调试日志
     */
    void enableDebugLog();

    /**
     * 获取线程池参数
     * @return
     */
    ThreadPoolParams getThreadPoolParams();

    /**
     * 获取离线非缓存广告数据
     * @param paramString
     * @return
     */
    AdEntity obtainAdData(String paramString, boolean paramBoolean, ACSConfig paramACSConfig, IAdEntityFilter IAdEntityFilter);

    /**
     * 获取离线非缓存广告数据
     * @param lstPosId
     * @param paramBoolean
     * @param acsConfig
     * @param iAdEntityFilter
     * @return
     */
    LinkedHashMap<String, AdEntity> obtainAdData(List<String> lstPosId, boolean paramBoolean, ACSConfig acsConfig, IAdEntityFilter iAdEntityFilter);

    /**
     * 获取在线非缓存广告数据
     * @param posId
     * @param acsConfig
     * @param timeOut
     * @param iAdEntityFilter
     * @return
     */
    AdEntity obtainAdDataOnline(String posId, ACSConfig acsConfig, long timeOut, IAdEntityFilter iAdEntityFilter);

    /**
     * 获取运营数据
     * @param paramString
     * @return
     */
    AdEntity obtainOperationData(String paramString);

    /**
     * 获取运营数据
     * @param lstPosId
     * @return
     */
    LinkedHashMap<String, AdEntity> obtainOperationData(List<String> lstPosId);

    /**
     * 获取开屏广告对象
     * @param paramString
     * @return
     */
    ISplashAd obtainSplashAdWithConfig(String paramString, ACSConfig paramACSConfig);

    /**
     * 上报事件
     * @param paramAdStatEntity
     */
    void onEvent(AdStatEntity paramAdStatEntity);

    /**
     * true - 正式服；false - 测试服
     * @return
     */
    boolean isReleaseServer();

    /**
     * 离开库
     */
    void exit();

    /**
     * 触发点击 action
     * @param paramString1
     * @param paramString2
     */
    void triggerClickAction(String paramString1, String paramString2);

    /**
     * 触发监测上报
     * @param lstMonitorLinkUrl
     */
    void triggerMonitorLinkUrl(List<String> lstMonitorLinkUrl);

    /**
     * 获取sdk版本
     */
    String getSdkVersion();
}

/**
 * @description: ad引擎接口，对外提供API
 *
 */
