/*
 * Fetches ad lists from a server, stores them in a local database and downloads the pictures and
 * template archives they reference. The prefetch path builds a protobuf request from device data
 * and show counts, signs it with an MD5 over body plus timestamp, gzips large bodies and posts it.
 * It then parses the reply into AdInfoEntity rows and collects the files still missing on disk
 * into lists handed to the listener. The material and template entry points take such lists,
 * submit one executor task per file and wait on a monitor until a shared counter reaches zero. A
 * separate online path requests a single position and returns the raw response.
 */
package com.ixtavio.acs.engine;

import android.content.Context;

import com.ixtavio.acs.ACSConfig;
import com.ixtavio.acs.thread.pool.TaskExecutor;
import com.ixtavio.acs.db.AdDbHelper;
import com.ixtavio.acs.util.AdLog;
import com.ixtavio.acs.util.AdUtil;
import com.ixtavio.acs.util.CommonConstants;
import com.ixtavio.acs.util.FileUtil;
import com.ixtavio.acs.util.CryptoUtil;
import com.ixtavio.acs.util.PrefUtil;
import com.ixtavio.acs.util.ZipUtil;
import com.ixtavio.acs.entity.AdInfoEntity;
import com.ixtavio.acs.entity.DLFileEntity;
import com.ixtavio.acs.entity.FileDLRequest;
import com.ixtavio.acs.entity.FileDLResult;
import com.ixtavio.acs.entity.MatInfoEntity;
import com.ixtavio.acs.entity.ShowSummaryEntity;
import com.ixtavio.acs.entity.TimeSlotEntity;
import com.ixtavio.acs.listener.IAdTaskListener;
import com.ixtavio.cmn.biz.ext.BrandUtils;
import com.ixtavio.cmn.biz.ext.RegionUtils;
import com.ixtavio.cmn.biz.ext.RouteDataUtils;
import com.ixtavio.cmn.biz.ext.SSLSocketFactoryUtils;
import com.ixtavio.cmn.biz.requeststatistic.RequestStatisticEntity;
import com.ixtavio.cmn.biz.requeststatistic.RequestStatisticManager;
import com.ixtavio.cmn.biz.ststrategy.StStrategyManager;
import com.ixtavio.cmn.third.id.IdUtils;
import com.ixtavio.overseas.ad.biz.own.splash.proto.AdInfo;
import com.ixtavio.overseas.ad.biz.own.splash.proto.AdListRequest;
import com.ixtavio.overseas.ad.biz.own.splash.proto.AdListResponse;
import com.ixtavio.overseas.ad.biz.own.splash.proto.AdPos;
import com.ixtavio.overseas.ad.biz.own.splash.proto.InstantInfo;
import com.ixtavio.overseas.ad.biz.own.splash.proto.SystemInfo;
import com.ixtavio.overseas.ad.biz.own.splash.proto.TimeSec;

import sdk.network.base.core.http.HttpClient;
import sdk.network.base.core.http.HttpRequest;
import sdk.network.base.core.http.HttpResponseEntity;
import sdk.network.base.core.log.NetLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class AdTaskEngine implements IAdTaskEngine {
    /**
     * Used for database, preference, network and file-engine calls; resetState reads it, which is
     * why both constructors assign it before calling resetState.
     */
    private Context context = null;
    /**
     * Null when the one-argument constructor is used; every callback site checks for null, so such
     * an engine still works but reports nothing.
     */
    private IAdTaskListener adTaskListener = null;
    /**
     * Set by both list entry points before the request runs and cleared by resetState; the request
     * methods themselves work from their config parameter.
     */
    private ACSConfig acsConfig = null;
    /**
     * Counts retries of a failed list request across the recursive calls in requestAdList. Only
     * resetState clears it, and only the constructors call resetState, so the limit of three
     * applies to the whole life of an instance rather than to each request.
     */
    private int reqAdListRetryCount = 0;
    /**
     * Pictures that still have to be downloaded. Created lazily in handleDownloadSets, and entries
     * are added only when contains finds no equal one, so the list builds up across passes without
     * repeats. It is passed by reference to the listener and is null until a pass finds a missing
     * picture.
     */
    private List<DLFileEntity> picDLFileEntities = null;

    // 设置预下载图片的数量默认值
    private int preFetchPicCnt = -1;
    /**
     * Number of material download tasks submitted but not yet finished; the task that brings it
     * back to zero wakes the thread waiting on splashLock.
     */
    private AtomicInteger matDownloadCount = new AtomicInteger(0);

    /**
     * Performs the actual file transfers for both materials and templates; obtained in resetState.
     */
    private IFileDLEngine dlFileEngine = null;

    /**
     * Template counterpart of matDownloadCount; reaching zero wakes the thread waiting on
     * templateWaitLock.
     */
    private AtomicInteger templateDownloadCount = new AtomicInteger(0);
    /**
     * Templates whose stored copy failed validation, filled in handleDownloadSets without repeats
     * and handed to the listener with code 0.
     */
    private List<DLFileEntity> templateDLFileEntities = null;

    /**
     * All five locks are static, so they serialize work across every AdTaskEngine instance, not
     * just this one. matLock guards list requests, matTaskLock and templateLock let one material
     * or template batch run at a time, and splashLock and templateWaitLock are the monitors a
     * batch waits on until its counter reaches zero.
     */
    private static final byte[] splashLock = new byte[0];
    private static final byte[] matLock = new byte[0];
    private static final byte[] matTaskLock = new byte[0];
    private static final byte[] templateLock = new byte[0];
    private static final byte[] templateWaitLock = new byte[0];

    /**
     * Keeps the listener so the async entry points can report completion with codes 0, 1 and 2.
     */
    public AdTaskEngine(Context context, IAdTaskListener adTaskListener) {
        this.context = context;
        this.adTaskListener = adTaskListener;
        resetState();
    }

    /**
     * Builds an engine without a listener; async work still runs but no one is told when it ends.
     */
    public AdTaskEngine(Context context) {
        this.context = context;
        resetState();
    }

    /**
     * Runs a prefetch on the shared executor with downloads enabled, so handleDownloadSets fills
     * the pending lists. The finally block reports code 0 with those lists and preFetchPicCnt even
     * when the request throws or there is no network, so the listener may receive null lists or
     * values left from an earlier pass.
     */
    @Override
    public void doReqAdListAsyncTask(final ACSConfig config) {
        AdLog.debug("AdTaskEngine", "doReqAdListAsyncTask start.");
        acsConfig = config;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // matLock stops two list requests, from either entry point, from clearing and
                    // rewriting the ad tables at the same time.
                    synchronized (matLock) {
                        requestAdList(config, true);
                    }
                } catch (Exception e) {
                    AdLog.error("AdTaskEngine", "", e);
                } finally {
                    if (null != adTaskListener) {
                        adTaskListener.onFinish(0, picDLFileEntities, preFetchPicCnt, templateDLFileEntities);
                    }
                }
            }
        });
    }

    /**
     * Runs the same request on the caller's thread with downloads disabled, so ads are stored but
     * no file lists are built and no listener is called; exceptions are logged, not thrown.
     */
    @Override
    public void doReqAdListSyncTask(final ACSConfig config) {
        AdLog.debug("AdTaskEngine", "doReqAdListSyncTask start.");
        acsConfig = config;
        try {
            synchronized (matLock) {
                requestAdList(config, false);
            }
        } catch (Exception e) {
            AdLog.error("AdTaskEngine", "", e);
        }
    }

    /**
     * Downloads the given templates on the executor and reports code 2 to the listener once every
     * task has ended or the 30 s wait has run out.
     */
    @Override
    public void doReqAdTemplateAsyncTask(final List<DLFileEntity> entities) {
        AdLog.debug("AdTaskEngine", "doReqAdTemplateAsyncTask start.");
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 提交模板下载任务后，等待全部任务结束，最多等待30秒
                    synchronized (templateLock) {
                        downloadTemplates(entities);
                        // Waits only while some task is still counted; wait releases the monitor,
                        // and either the last task's notify or the 30 000 ms timeout ends it.
                        if (templateDownloadCount.get() > 0) {
                            synchronized (templateWaitLock) {
                                try {
                                    templateWaitLock.wait(1000 * 30);
                                    AdLog.debug("AdTaskEngine", "wait finish!");
                                } catch (InterruptedException e) {
                                    AdLog.error("AdTaskEngine", "", e);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    AdLog.error("AdTaskEngine", "", e);
                } finally {
                    if (null != adTaskListener) {
                        // Code 2 is sent after success, failure and timeout alike, so the listener
                        // cannot tell them apart from this call.
                        adTaskListener.onFinish(2);
                    }
                }
            }
        });
    }

    @Override
    public void doReqAdTemplateSyncTask(final List<DLFileEntity> entities) {
        AdLog.debug("AdTaskEngine", "doReqAdTemplateSyncTask start.");
    }

    /**
     * Downloads the given materials on the executor, waits up to 60 s for them, then deletes
     * materials unused for three days before reporting code 1.
     */
    @Override
    public void doReqAdMatAsyncTask(final List<DLFileEntity> entities) {
        AdLog.debug("AdTaskEngine", "doReqAdMatAsyncTask start.");
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 提交物料下载任务后，等待全部任务结束，最多等待60秒
                    synchronized (matTaskLock) {
                        // Submits one task per entity and returns at once; matDownloadCount then
                        // tells whether anything is still pending.
                        downloadMats(entities);
                        if (matDownloadCount.get() > 0) {
                            synchronized (splashLock) {
                                try {
                                    // 60 000 ms cap; the last finishing task in downloadMats calls
                                    // notify on this same monitor.
                                    splashLock.wait(1000 * 60);
                                    AdLog.debug("AdTaskEngine", "wait finish!");
                                } catch (InterruptedException e) {
                                    AdLog.error("AdTaskEngine", "", e);
                                }
                            }
                        }

                        // 过期长时间未使用的物料需删除
                        clearExpiredMatInfo();
                    }
                } catch (Exception e) {
                    AdLog.error("AdTaskEngine", "", e);
                } finally {
                    if (null != adTaskListener) {
                        // Code 1 reports the same list the caller passed, not the subset that
                        // actually arrived.
                        adTaskListener.onFinish(1, entities);
                    }
                }
            }
        });
    }

    @Override
    public void doReqAdMatSyncTask(List<DLFileEntity> entities) {
        AdLog.debug("AdTaskEngine", "doReqAdMatSyncTask start.");
    }

    /**
     * Returns what requestAdOnline returns: the 200 response, a non-200 response, or null when
     * there is no network, config or pid, no request data, or when an exception escapes.
     */
    @Override
    public HttpResponseEntity doReqAdOnlineSyncTask(long timeout, String pid, ACSConfig config) {
        HttpResponseEntity httpResponseEntity = null;
        try {
            httpResponseEntity = requestAdOnline(timeout, pid, config);
        } catch (Exception e) {
            AdLog.error("AdTaskEngine", "", e);
        }
        return httpResponseEntity;
    }

    /**
     * Clears the per-run lists and config and fetches the file engine; reqAdListRetryCount is
     * zeroed, while the download counters and preFetchPicCnt are left as they are.
     */
    private void resetState() {
        reqAdListRetryCount = 0;

        if (picDLFileEntities != null) {
            picDLFileEntities.clear();
        }

        if (templateDLFileEntities != null) {
            templateDLFileEntities.clear();
        }

        if (acsConfig != null) {
            acsConfig = null;
        }

        // Reads context, so callers must assign it before resetState runs.
        dlFileEngine = FileDLEngine.getInstance(context);

    }

    /**
     * 清除无效的展示统计
     */
    private void clearInvalidShowSummary() {
        // Three passes keep the show-summary table small: first drop rows whose expire time has
        // passed, then, if more than 1000 remain, drop rows not updated for 60 days, and if still
        // more than 1000 remain, drop the surplus from the front of the list the helper returns.
        AdLog.debug("AdTaskEngine", "clearInvalidShowSummary");
        List<ShowSummaryEntity> showSummaryEntities = AdDbHelper.getAllShowSummary(context);
        if (showSummaryEntities != null && showSummaryEntities.size() > 0) {
            for (int i = 0; i < showSummaryEntities.size(); i++) {
                ShowSummaryEntity entity = showSummaryEntities.get(i);
                // The test is <=, so a row expiring exactly now counts as expired.
                if (entity.getExpireTime() <= AdUtil.getCurrentTime()) {
                    boolean b = AdDbHelper.deleteShowSummaryByMarkIdAndType(context, entity.getMarkId(), entity.getType());
                    if (b) {
                        AdLog.debug("AdTaskEngine", "deleteShowSummaryByMarkIdAndType success=" + entity);
                    } else {
                        AdLog.debug("AdTaskEngine", "deleteShowSummaryByMarkIdAndType fail=" + entity);
                    }
                }
            }
        }
        if (showSummaryEntities != null && showSummaryEntities.size() > 0) {
            showSummaryEntities.clear();
        }
        int totalCount = AdDbHelper.getShowSummaryCount(context);
        AdLog.debug("AdTaskEngine", "delete all invalid show summary after count=" + totalCount);
        // Example: 1500 rows left after the first pass start the 60-day pass; if 1200 remain after
        // it, the third pass deletes 200.
        if (totalCount > 1000) {
            List<ShowSummaryEntity> showSummaryEntitiesByLimitTime = AdDbHelper.getAllShowSummary(context);
            if (showSummaryEntitiesByLimitTime != null && showSummaryEntitiesByLimitTime.size() > 0) {
                for (ShowSummaryEntity entity : showSummaryEntitiesByLimitTime) {
                    // 1000 * 24 * 3600 * 60 = 5 184 000 000 ms, which is 60 days; the long
                    // literals keep the product from overflowing int.
                    if (entity.getUpdateTime() <= AdUtil.getCurrentTime() - 1000L * 24L * 3600L * 60L) {
                        boolean b = AdDbHelper.deleteShowSummaryByMarkIdAndType(context, entity.getMarkId(), entity.getType());
                        if (b) {
                            AdLog.debug("AdTaskEngine", "deleteShowSummaryByMarkIdAndType success=" + entity);
                        } else {
                            AdLog.debug("AdTaskEngine", "deleteShowSummaryByMarkIdAndType fail=" + entity);
                        }
                    }
                }
            }
            if (showSummaryEntitiesByLimitTime != null && showSummaryEntitiesByLimitTime.size() > 0) {
                showSummaryEntitiesByLimitTime.clear();
            }
            int totalCountNew = AdDbHelper.getShowSummaryCount(context);
            AdLog.debug("AdTaskEngine", "delete all over 2 months show summary after count=" + totalCountNew);
            if (totalCountNew > 1000) {
                List<ShowSummaryEntity> entities = AdDbHelper.getAllShowSummary(context);
                // The size comes from a fresh query; which rows go depends only on the order
                // getAllShowSummary returns them in.
                int deleteSize = entities.size() - 1000;
                if (deleteSize > 0) {
                    for (int i = 0; i < deleteSize; i++) {
                        ShowSummaryEntity entity = entities.get(i);
                        boolean b = AdDbHelper.deleteShowSummaryByMarkIdAndType(context, entity.getMarkId(), entity.getType());
                        if (b) {
                            AdLog.debug("AdTaskEngine", "deleteShowSummaryByMarkIdAndType success=" + entity);
                        } else {
                            AdLog.debug("AdTaskEngine", "deleteShowSummaryByMarkIdAndType fail=" + entity);
                        }
                    }
                }
            }
        }
    }

    /**
     * 构建展示统计字符串
     */
    private String buildShowSummaryString() {
        // Produces the type-1 pairs, a semicolon, then the type-0 pairs, each pair written as
        // markId|showCount and pairs joined by '|'. Example: type-1 rows (A,2) and (B,5) and
        // type-0 row (C,1) give "A|2|B|5;C|1"; with no rows at all the result is just ";".
        StringBuilder builder = new StringBuilder();
        List<ShowSummaryEntity> showSummaryEntities = AdDbHelper.getShowSummaryByType(context, 1);
        if (showSummaryEntities != null && showSummaryEntities.size() > 0) {
            AdLog.debug("AdTaskEngine", "plan showSummaryEntities=" + showSummaryEntities);
            for (int i = 0; i < showSummaryEntities.size(); i++) {
                ShowSummaryEntity showSummaryEntity = showSummaryEntities.get(i);
                if (showSummaryEntity != null) {
                    builder.append(showSummaryEntity.getMarkId());
                    builder.append("|");
                    builder.append(showSummaryEntity.getShowCount());
                    if (i != showSummaryEntities.size() - 1) {
                        builder.append("|");
                    }
                }
            }
        }
        if (showSummaryEntities != null) {
            showSummaryEntities.clear();
        }
        // The semicolon is written unconditionally, so an empty first group still yields a leading
        // ';' before the type-0 pairs.
        builder.append(";");
        List<ShowSummaryEntity> showSummaryEntities_0 = AdDbHelper.getShowSummaryByType(context, 0);
        if (showSummaryEntities_0 != null && showSummaryEntities_0.size() > 0) {
            AdLog.debug("AdTaskEngine", "ad showSummaryEntities=" + showSummaryEntities_0);
            for (int i = 0; i < showSummaryEntities_0.size(); i++) {
                ShowSummaryEntity showSummaryEntity = showSummaryEntities_0.get(i);
                if (showSummaryEntity != null) {
                    builder.append(showSummaryEntity.getMarkId());
                    builder.append("|");
                    builder.append(showSummaryEntity.getShowCount());
                    if (i != showSummaryEntities_0.size() - 1) {
                        builder.append("|");
                    }
                }
            }
        }
        return builder.toString();
    }


    /**
     * 下载物料，视频文件只在wifi下下载
     */
    private void downloadMatFile(DLFileEntity entity) {
        // Video URLs, as judged by AdUtil.isVideoFile, are fetched only on Wi-Fi and are otherwise
        // skipped with no retry; every other file goes straight to the retry loop.
        if (entity != null) {
            if (AdUtil.isVideoFile(entity.getUrl())) {
                if (AdUtil.isWifiNet(context)) {
                    AdLog.debug("AdTaskEngine", "video file,wifi net,download!!!");
                    downloadMatFileWithRetry(entity);
                } else {
                    AdLog.debug("AdTaskEngine", "video file,mobile net,don't download!!!");
                }
            } else {
                downloadMatFileWithRetry(entity);
            }
        }
    }

    //实际的原图片下载 3次重试
    private void downloadMatFileWithRetry(DLFileEntity entity) {
        // Up to three attempts; the loop stops at the first success, and the logged times value is
        // the zero-based attempt index, 0 to 2.
        if (entity != null) {
            int MAX_TIMES = 3;
            for (int i = 0; i < MAX_TIMES; i++) {
                boolean b = downloadMatFileOnce(entity);
                if (b) {
                    AdLog.debug("AdTaskEngine", "download mat file success." + "times="
                            + i + ",url=" + entity.getUrl());
                    break;
                } else {
                    AdLog.debug("AdTaskEngine", "download mat file fail." + "times="
                            + i + ",url=" + entity.getUrl());
                }
            }
        }
    }

    // 每次1图片下载 成功才写入表
    private boolean downloadMatFileOnce(DLFileEntity entity) {
        boolean success = false;
        if (entity != null) {
            // Success needs both the download and the database insert, so a file that arrives but
            // whose row fails to insert counts as a failure and is fetched again by the retry
            // loop.
            FileDLRequest request = new FileDLRequest();
            request.setUrl(entity.getUrl());
            request.setMd5(entity.getMd5());
            request.setMethod("GET");
            request.setData((byte[]) null);
            // The store path is derived from the URL, so every attempt for one URL targets the
            // same path, and that path is what the row records.
            String storeUri = AdUtil.getMatStorePath(entity.getUrl());
            request.setStorePath(storeUri);
            FileDLResult result = dlFileEngine.download(request);
            if ((result != null) && result.isSuccess()) {// 下载成功
                // 插入数据库
                MatInfoEntity matInfoEntity = buildMatInfo(request, result.getFileSize());
                success = AdDbHelper.insertMatInfo(context, matInfoEntity);
                if (success) {
                    AdLog.debug("AdTaskEngine", "insertMatInfo success.");
                } else {
                    AdLog.debug("AdTaskEngine", "insertMatInfo fail.");
                }
            } else {
                AdLog.debug("AdTaskEngine", "mIFileDLEngine.download fail=" + entity.toString());
            }
        }
        return success;
    }


    private boolean isMatFileValid(DLFileEntity entity) {
        // A file is valid when its store path is non-empty and exists, and either the entity has
        // no MD5 or the file's MD5 string equals it. String.equals is case-sensitive, so both MD5
        // values must use the same letter case to match.
        boolean isFileValid = false;
        if (entity != null) {
            String storeUri = AdUtil.getMatStorePath(entity.getUrl());
            boolean isStoreUrlEmpty = AdUtil.isEmpty(storeUri);
            if (!isStoreUrlEmpty && FileUtil.isFileExists(storeUri)) {
                String md5 = entity.getMd5();
                boolean isEmpty_md5 = AdUtil.isEmpty(md5);
                if (isEmpty_md5) {
                    AdLog.debug("AdTaskEngine", "isMatFileExists storeUri=" + storeUri + ",md5 is null.valid file.");
                    isFileValid = true;
                } else {
                    String file_md5 = AdUtil.getFileMd5(storeUri);
                    if (md5.equals(file_md5)) {
                        AdLog.debug("AdTaskEngine", "isMatFileExists storeUri=" + storeUri + ",md5 =file.getMd5,valid file.");
                        isFileValid = true;
                    } else {
                        AdLog.debug("AdTaskEngine", "isMatFileExists storeUri=" + storeUri + ",md5 !=file.getMd5,"
                                + "md5=" + (md5 == null ? "null" : md5) + ",file.getMd5=" + file_md5 + "," + "invalid file!!!");
                    }
                }
            }
        }
        return isFileValid;
    }

    /**
     * 在线请求指定广告位的广告
     */
    private HttpResponseEntity requestAdOnline(long timeout, String pid, ACSConfig config) {
        // Builds a request for one position, signs and possibly gzips it, posts it, and reports
        // failures to RequestStatisticManager under "201". On 200 it returns at once; a non-200
        // response is reported and still returned, and null comes back when a precondition fails.
        HttpResponseEntity httpResponseEntity = null;
        AdLog.debug("AdTaskEngine", "pid=" + (pid != null ? pid : "null") + ",acsConfig=" + (config != null ? config.toString() : null));
        long prepareHumanTime = System.currentTimeMillis();
        AdLog.debug("reqTimer", "reqAdOnlineTask prepareTime=" + prepareHumanTime);
        if (AdUtil.isNetAvailable(context)) {
            if ((config != null) && !AdUtil.isEmpty(pid)) {
                long startTime = System.currentTimeMillis();
                byte[] data = buildOnlineRequestData(config, pid);
                long Time = System.currentTimeMillis();
                NetLog.debug("AdTaskEngine", "prepareReqAdOnlineData cost time " + (Time - startTime));
                if (data != null) {
                    AdLog.debug("AdTaskEngine", "data.length=" + data.length);
                    final long timestamp = AdUtil.getCurrentTime();
                    AdLog.debug("AdTaskEngine", "timestamp=" + timestamp);
                    // The signature covers the uncompressed body plus the timestamp, because it is
                    // computed before gzip replaces data.
                    String sign = computeMd5Sign(data, timestamp);
                    AdLog.debug("AdTaskEngine", "md5 sign=" + (sign != null ? sign : "null"));
                    AdLog.debug("AdTaskEngine", "md5 data.size=" + data.length);
                    // Bodies of 1024 bytes or more are gzipped and get Content-Encoding: gzip; a
                    // 1023-byte body is sent as is.
                    boolean neeCompress = (data.length >= 1024); // gzip
                    AdLog.debug("AdTaskEngine", "neeCompress=" + neeCompress);
                    if (neeCompress) {
                        data = AdUtil.gzip(data); // gzip
                    }
                    final String host = AdUtil.getReqAdOnlineHost(context);
                    AdLog.debug("AdTaskEngine", "Utils.getReqAdOnlineHost()=" + host);
                    Map<String, String> headerMap = AdUtil.buildHeaderMap();
                    headerMap.put("Content-Type", "application/pb");
                    headerMap.put("Accept-Encoding", "gzip");
                    headerMap.put("signature", sign);
                    headerMap.put("timestamp", String.valueOf(timestamp));
                    if (neeCompress) {
                        headerMap.put("Content-Encoding", "gzip");
                    }

                    long t1 = System.currentTimeMillis();
                    // Route-Data is added after the signature, timestamp and encoding headers, and
                    // its lookup is timed separately in the network log.
                    headerMap.put("Route-Data", RouteDataUtils.getRouteDataValue(context));
                    long t2 = System.currentTimeMillis();
                    NetLog.debug("AdTaskEngine", "getRouteDataValue other cost time " + (t2 - t1));

                    long prepareHumanTimeEnd = System.currentTimeMillis();
                    // Preparation time runs from entry to here, so it includes building, signing,
                    // compressing and the header lookups.
                    long prepareTotalTime = (prepareHumanTimeEnd - prepareHumanTime);
                    AdLog.debug("reqTimer", "reqAdOnlineTask prepareTotalTime=" + prepareTotalTime);
                    AdLog.debug("AdTaskEngine", "reqAdOnlineTask prepareTotalTime=" + prepareTotalTime);
                    try {
                        HttpRequest.Builder netRequestBuilder = new HttpRequest.Builder()
                                .setUrl(host)
                                .setHeaderMap(headerMap)
                                .setMethod("POST")
                                .setHostnameVerifier(new HostnameVerifier() {
                                    @Override
                                    public boolean verify(String hostname, SSLSession session) {
                                        NetLog.debug("AdTaskEngine", "HostnameVerifier...hostname=" + hostname + ",session=" + session);
                                        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                                        return hv.verify(hostname, session);
                                    }
                                })
                                .setData(data);


                        // The custom socket factory is only applied to https hosts; if creating it
                        // throws, the request goes on with whatever factory HttpRequest uses when
                        // none is set.
                        if (AdUtil.isHttps(host)) {
                            SSLSocketFactory sslSocketFactory = null;
                            try {
                                sslSocketFactory = SSLSocketFactoryUtils.getSSLSocketFactory(context);
                            } catch (Exception e) {
                                NetLog.error("AdTaskEngine", e.getMessage());
                            }
                            if (sslSocketFactory != null) {
                                netRequestBuilder.setSSLSocketFactory(sslSocketFactory);
                            }
                        }

                        HttpRequest httpRequest = netRequestBuilder.build();
                        //统一处理网络请求
                        httpResponseEntity = HttpClient.execute(context, timeout, httpRequest);
                        //处理网络请求响应
                        int code = httpResponseEntity != null ? httpResponseEntity.responseCode : -2;
                        // code is -2 when execute returned null; anything other than 200 falls
                        // through to the statistic report below.
                        if (code == 200) {
                            return httpResponseEntity;
                        } else {//非200
                            long endTime = System.currentTimeMillis();
                            long cost = endTime - prepareHumanTimeEnd;
                            // reStr turns the result into text for Long.valueOf: a 404 response
                            // gives 404L and a null response gives -2L.
                            String reStr = httpResponseEntity == null ? "-2" : httpResponseEntity.responseCode + "";
                            RequestStatisticEntity requestStatisticEntity = new RequestStatisticEntity.Builder("201",
                                    AdUtil.getReqAdOnlineHost(context), Long.valueOf(reStr), cost, cost, "1").build();
                            RequestStatisticManager.getInstance().report(requestStatisticEntity);
                        }

                        // Reached only for non-200 responses, because a 200 returns above.
                        long endTime = System.currentTimeMillis();
                        long deltaTime = (endTime - prepareHumanTimeEnd);
                        AdLog.debug("reqTimer", "reqAdOnlineTask endTime=" + deltaTime);
                    } catch (Exception e) {
                        // An exception is reported with code -1; httpResponseEntity keeps whatever
                        // was assigned before the throw and is what the method returns.
                        AdLog.error("AdTaskEngine", "", e);
                        long endTime = System.currentTimeMillis();
                        long cost = endTime - prepareHumanTimeEnd;
                        RequestStatisticEntity requestStatisticEntity = new RequestStatisticEntity.Builder("201",
                                AdUtil.getReqAdOnlineHost(context), -1L, cost, cost, "1").build();
                        RequestStatisticManager.getInstance().report(requestStatisticEntity);

                        long endTime1 = System.currentTimeMillis();
                        long deltaTime = (endTime1 - prepareHumanTimeEnd);
                        AdLog.debug("reqTimer", "reqAdOnlineTask endTime=" + deltaTime);
                    }
                } else {
                    AdLog.debug("AdTaskEngine", "req data is null.");
                }
            } else {
                AdLog.debug("AdTaskEngine", "acsConfig or pid is null.");
            }
        } else {
            AdLog.debug("AdTaskEngine", "no net ,do nothing.");
        }
        return httpResponseEntity;
    }

    /**
     * Posts the prefetch request for the given config and, on 200, parses and stores the reply.
     * Non-200 codes other than 503, 504 and 509 trigger a recursive retry guarded by
     * reqAdListRetryCount; null responses, exceptions and non-200 codes are all reported under
     * "202".
     */
    private void requestAdList(final ACSConfig config, final boolean needDownloadMat) {
        if (AdUtil.isNetAvailable(context)) {
            if (config != null) {
                byte[] data = buildAdListRequestData(config);
                if (data != null) {
                    AdLog.debug("AdTaskEngine", "data.length=" + data.length);
                    final long timestamp = AdUtil.getCurrentTime();
                    AdLog.debug("AdTaskEngine", "timestamp=" + timestamp);
                    String sign = computeMd5Sign(data, timestamp);
                    AdLog.debug("AdTaskEngine", "md5 sign=" + (sign != null ? sign : "null"));
                    AdLog.debug("AdTaskEngine", "md5 data.size=" + data.length);
                    boolean neeCompress = (data.length >= 1024);
                    AdLog.debug("AdTaskEngine", "neeCompress=" + neeCompress);
                    if (neeCompress) {
                        data = AdUtil.gzip(data);
                    }
                    AdLog.debug("AdTaskEngine", "Utils.getReqAdListHost()=" + AdUtil.getReqAdListHost(context));
                    // The request id ties execute to the release call in finally, which runs on
                    // every path through the try.
                    long requestId = HttpClient.createRequestId();
                    Map<String, String> headerMap = AdUtil.buildHeaderMap();
                    headerMap.put("Content-Type", "application/pb");
                    headerMap.put("Accept-Encoding", "gzip");
                    headerMap.put("signature", sign);
                    headerMap.put("timestamp", String.valueOf(timestamp));
                    if (neeCompress) {
                        headerMap.put("Content-Encoding", "gzip");
                    }
                    headerMap.put("Route-Data", RouteDataUtils.getRouteDataValue(context));
                    long startTime = System.currentTimeMillis();
                    try {
                        final String host = AdUtil.getReqAdListHost(context);
                        HttpRequest.Builder netRequestBuilder = new HttpRequest.Builder()
                                .setUrl(host)
                                .setHeaderMap(headerMap)
                                .setMethod("POST")
                                .setHostnameVerifier(new HostnameVerifier() {
                                    @Override
                                    public boolean verify(String hostname, SSLSession session) {
                                        NetLog.debug("AdTaskEngine", "HostnameVerifier...hostname=" + hostname + ",session=" + session);
                                        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                                        return hv.verify(hostname, session);
                                    }
                                })
                                .setData(data);

                        if (AdUtil.isHttps(host)) {
                            SSLSocketFactory sslSocketFactory = null;
                            try {
                                sslSocketFactory = SSLSocketFactoryUtils.getSSLSocketFactory(context);
                            } catch (Exception e) {
                                NetLog.error(AdTaskEngine.class.getSimpleName(), e.getMessage());
                            }
                            if (sslSocketFactory != null) {
                                netRequestBuilder.setSSLSocketFactory(sslSocketFactory);
                            }
                        }

                        HttpRequest httpRequest = netRequestBuilder.build();
                        // Unlike the online path, this call passes the request id created above.
                        HttpResponseEntity httpResponseEntity = HttpClient.execute(context, requestId, httpRequest);
                        if (httpResponseEntity != null) {// 网络请求成功
                            if (200 == httpResponseEntity.responseCode) {
                                boolean needUnCompress = false;
                                Map<String, String> headers = httpResponseEntity.headerMap;
                                // Headers are read only when the map is non-empty; otherwise the
                                // body is treated as uncompressed and no cookie is saved.
                                if ((headers != null) && (headers.size() > 0)) {


                                    String value = headers.get("Content-Encoding");
                                    // equalsIgnoreCase means "GZIP" also triggers unpacking, and a
                                    // missing header gives false.
                                    needUnCompress = "gzip".equalsIgnoreCase(value);
                                    AdLog.debug("AdTaskEngine", "needUnCompress=" + needUnCompress);

                                    String setCookie = headers.get("Set-Cookie");
                                    AdLog.debug("AdTaskEngine", "setCookie=" + (setCookie != null ? setCookie : "null"));
                                    // The cookie is saved even when Set-Cookie is absent, in which
                                    // case null is passed to PrefUtil.
                                    PrefUtil.saveCookie(context, setCookie);
                                }

                                parseAdListResponse(httpResponseEntity, needUnCompress, needDownloadMat);
                            } else {
                                //统计请求失败
                                long endTime = System.currentTimeMillis();
                                long deltaTime = endTime - startTime;
                                RequestStatisticEntity requestStatisticEntity = new RequestStatisticEntity.Builder("202",
                                        AdUtil.getReqAdListHost(context), httpResponseEntity.responseCode, deltaTime, deltaTime, "1").build();
                                RequestStatisticManager.getInstance().report(requestStatisticEntity);

                                int responseCode = httpResponseEntity.responseCode;
                                AdLog.debug("AdTaskEngine", "httpResponseEntity.getResponseCode()=" + responseCode);
                                // 503, 504 and 509 stop here; any other non-200 code, such as 400
                                // or 500, is retried.
                                if ((503 != responseCode) &&
                                        (504 != responseCode) &&
                                        (509 != responseCode)) {

                                    AdLog.warn("AdTaskEngine", "need retry!");
                                    AdLog.debug("AdTaskEngine", "reqAdListRetryCount=" + reqAdListRetryCount);
                                    // Post-increment: with the counter at 0, 1 and 2 the test
                                    // passes, so at most three retries follow the first attempt,
                                    // after which the counter only grows. Each retry rebuilds the
                                    // body, signs it with a new timestamp and runs
                                    // clearInvalidShowSummary itself.
                                    if (reqAdListRetryCount++ < 3) {
                                        requestAdList(config, needDownloadMat);
                                    }
                                } else {
                                    AdLog.warn("AdTaskEngine", "503,504,509,don't need retry!");
                                }
                            }
                        } else {
                            AdLog.debug("AdTaskEngine", "httpResponseEntity is null.");

                            //统计请求失败 responseEntity为null
                            long endTime = System.currentTimeMillis();
                            long deltaTime = endTime - startTime;
                            RequestStatisticEntity requestStatisticEntity = new RequestStatisticEntity.Builder("202",
                                    AdUtil.getReqAdListHost(context), -2L, deltaTime, deltaTime, "1").build();
                            RequestStatisticManager.getInstance().report(requestStatisticEntity);
                        }
                    } catch (Exception e) {
                        AdLog.error("AdTaskEngine", "", e);
                        //统计请求失败 网络请求异常
                        long endTime = System.currentTimeMillis();
                        long deltaTime = endTime - startTime;
                        RequestStatisticEntity requestStatisticEntity = new RequestStatisticEntity.Builder("202",
                                AdUtil.getReqAdListHost(context), -1L, deltaTime, deltaTime, "1").build();
                        RequestStatisticManager.getInstance().report(requestStatisticEntity);
                    } finally {
                        HttpClient.release(requestId);
                    }
                } else {
                    AdLog.debug("AdTaskEngine", "req ad list data is null!!!");
                }
            } else {
                AdLog.debug("AdTaskEngine", "acsConfig is null,do nothing.");
            }

            // Runs whenever the network is available, whether the request succeeded, failed or was
            // skipped for a missing config.
            clearInvalidShowSummary();

        } else {
            AdLog.debug("AdTaskEngine", "has no net,do nothing.");
        }

    }

    /**
     * 在线请求数据
     */
    private byte[] buildOnlineRequestData(ACSConfig acsConfig, String pid) {
        // Online requests carry the position id and leave out the prefetch-only fields.
        byte[] data = null;
        data = buildAdListRequestBytes(acsConfig, true, pid);
        return data;
    }

    /**
     * 预拉取请求数据
     */
    private byte[] buildAdListRequestData(ACSConfig acsConfig) {
        // Prefetch requests carry installed package names, show counts and the last prefetch time
        // instead of a position id.
        byte[] data = null;
        data = buildAdListRequestBytes(acsConfig, false, null);
        return data;
    }


    // 构建请求参数
    private byte[] buildAdListRequestBytes(final ACSConfig acsConfig, boolean isOnline, String posId) {
        // Collects device, app and id values, each timed for the debug log, into an AdListRequest
        // and encodes it with the protobuf adapter. Returns null only when the config is null;
        // every other path yields encoded bytes.
        if (acsConfig != null) {
            AdLog.debug("AdTaskEngine", "prepareReqAdData acsConfig=" + acsConfig + ",online=" + isOnline + ",posId=" + ((null != posId) ? posId : "null"));
            AdListRequest adListRequest = null;

            long startImei = System.currentTimeMillis();
            String imei = StStrategyManager.getInstance(context).getImei();
            long endImei = System.currentTimeMillis();
            NetLog.debug("AdTaskEngine", "imei cost time>>" + (endImei - startImei));

            String model = AdUtil.getModel();
            long endModel = System.currentTimeMillis();
            NetLog.debug("AdTaskEngine", "getModel cost time>>" + (endModel - endImei));

            String osVersion = AdUtil.getOsVersion();
            long endOSVersion = System.currentTimeMillis();
            NetLog.debug("AdTaskEngine", "getOSVersion cost time>>" + (endOSVersion - endModel));

            String romVersion = AdUtil.getRomVersion();
            long endROMOSVersion = System.currentTimeMillis();
            NetLog.debug("AdTaskEngine", "getROMOSVersion cost time>>" + (endROMOSVersion - endOSVersion));

            String androidVersion = AdUtil.getAndroidVersion();
            long endAndroidOSVersion = System.currentTimeMillis();
            NetLog.debug("AdTaskEngine", "getAndroidOSVersion cost time>>" + (endAndroidOSVersion - endROMOSVersion));

            // The version code is read for this app's own package.
            String appVersion = String.valueOf(AdUtil.getAppVersionCode(context, context.getPackageName()));
            long endAppVersionCode = System.currentTimeMillis();
            NetLog.debug("AdTaskEngine", "getAppVersionCode cost time>>" + (endAppVersionCode - endAndroidOSVersion));

            //网络类型
            String net = AdUtil.getNetType(context);
            long endNetwork = System.currentTimeMillis();
            NetLog.debug("AdTaskEngine", "getNetType cost time>>" + (endNetwork - endAppVersionCode));

            // The instant info always goes out with empty sdkVersion and version strings.
            InstantInfo.Builder instantInfoBuilder =
                    new InstantInfo.Builder().sdkVersion("").version("");
            SystemInfo systemInfo = new SystemInfo.Builder()
                    .country(AdUtil.getCountry())//国家
                    .language(AdUtil.getLanguage())// 语言
                    .region(RegionUtils.getRegion(context))//地区
                    .brand(BrandUtils.getBrand(context))//手机品牌
                    .build();
            long endSystemInfo = System.currentTimeMillis();
            NetLog.debug("AdTaskEngine", "instantInfoBuilder and systemInfo cost time>>" + (endSystemInfo - endNetwork));
            // gaid
            String gaid = IdUtils.getGaId(context);
            long endGaid = System.currentTimeMillis();
            AdLog.debug("AdTaskEngine", "gaId=" + gaid + " cost " + (endGaid - endSystemInfo));
            // 获取 openId：ouId、duId、guId
            String ouId = IdUtils.getOuId(context);
            String duId = IdUtils.getDuId(context);
            String guId = IdUtils.getGuId(context);
            long endOpenId = System.currentTimeMillis();
            AdLog.debug("AdTaskEngine", "openId:ouId=" + ouId + ",duId= " + duId + ",guId=" + guId + " cost time=" + (endOpenId - endGaid));
            // A null ssoId and a null network type become empty strings; the other config fields
            // and ids are passed as they are.
            AdListRequest.Builder adListRequestBuilder = new AdListRequest.Builder()
                    .imei(imei)
                    .ssoId((acsConfig.ssoId != null) ? acsConfig.ssoId : "")
                    .model(model)
                    .osVersion(osVersion)
                    .romVersion(romVersion)
                    .androidVersion(androidVersion)
                    .sdkVersion("183")
                    .channel(acsConfig.channel)
                    .systemId(acsConfig.systemId)
                    .category(acsConfig.category)
                    .appVersion(appVersion)
                    .networkId(net != null ? net : "")
                    .enterId(acsConfig.enterId)
                    .w(AdUtil.getScreenWidth(context))
                    .h(AdUtil.getScreenHeight(context))
                    .instant(instantInfoBuilder.build())
                    .ouId(ouId)
                    .duId(duId)
                    .systemInfo(systemInfo)
                    .gaId(gaid)
                    .guId(guId);


            long endListReq = System.currentTimeMillis();
            NetLog.debug("AdTaskEngine", "adListRequestBuilder cost time>>" + (endListReq - endOpenId));

            if (isOnline) {// 构建在线请求参数 (true)
                AdLog.debug("AdTaskEngine", "online=true,add posId.");
                adListRequestBuilder.posId(posId);
            } else {// 构建预下载请求参数 (false)
                AdLog.debug("AdTaskEngine", "online=false,add all.");
                List<String> pkgNames = AdUtil.getThirdAppPkgNames(context);
                // buildShowSummaryString queries the show-summary table on every prefetch request.
                String showSummary = buildShowSummaryString();
                long lastTime = PrefUtil.getLastPreFetchTime(context);
                // pkgNames is set only when the list is non-null; showStat falls back to an empty
                // string.
                if (pkgNames != null) {
                    AdLog.debug("AdTaskEngine", "third app name:" + pkgNames.toString());
                    adListRequestBuilder.pkgNames(pkgNames);
                }

                adListRequestBuilder.showStat(showSummary != null ? showSummary : "");
                adListRequestBuilder.lastPreFetchTime(lastTime);
                AdLog.debug("AdTaskEngine", "third app name:" + (pkgNames != null ? pkgNames.toString() : "null"));
                AdLog.debug("AdTaskEngine", "showSummary=" + showSummary);
                AdLog.debug("AdTaskEngine", "lastTime=" + lastTime);
            }

            adListRequest = adListRequestBuilder.build();
            AdLog.debug("AdTaskEngine", "prepareReqAdListData=" + adListRequest.toString());
            return AdListRequest.ADAPTER.encode(adListRequest);
        }
        return null;
    }


    /**
     * 解析服务器返回的广告数据
     */
    private void parseAdListResponse(HttpResponseEntity httpResponseEntity,
                                     boolean needUnCompress, boolean needDownloadMat) {
        // Reads the whole body, unpacks it if the response said gzip, and decodes an
        // AdListResponse. Only code 0 replaces the stored splash ads and updates the prefetch time
        // and picture count; the interval is saved for any reply that decodes.
        InputStream inputStream = httpResponseEntity.inputStream;
        if (inputStream != null) {
            // 从接口中提取到的广告
            byte[] responseData = AdUtil.readBytes(inputStream);
            if (needUnCompress) {
                responseData = AdUtil.unGzip(responseData);
            }
            try {
                // Empty bodies, and decode errors caught below, leave the database and
                // preFetchPicCnt untouched.
                if ((responseData != null) && (responseData.length != 0)) {
                    AdListResponse adListResponse = AdListResponse.ADAPTER.decode(responseData);
                    if (adListResponse != null) {
                        // 服务器返回广告成功或失败的标识
                        int ret = (null != adListResponse.code) ? adListResponse.code : AdListResponse.DEFAULT_CODE;
                        // 当 ret == 0 代表服务器返回的广告是成功的，执行以下操作
                        if (ret == 0) {
                            // 清除原来的开屏数据
                            clearSplashAdInfo();
                            // 广告列表
                            List<AdInfo> adInfos = adListResponse.adList;
                            // clearSplashAdInfo has already run by now, so a successful reply with
                            // an empty list leaves no splash ads stored.
                            if ((adInfos != null) && (adInfos.size() > 0)) {
                                // 保存广告数据
                                saveAdInfos(adInfos, needDownloadMat);
                            } else {
                                AdLog.debug("AdTaskEngine", "ad list is null.");
                            }

                            // 最后推荐预取的时间
                            long lastPreFetchTime = (adListResponse.lastPreFetchTime != null) ? adListResponse.lastPreFetchTime : 0L;
                            AdLog.debug("AdTaskEngine", "lastPreFetchTime=" + lastPreFetchTime);
                            // A missing lastPreFetchTime is stored as 0, and the next prefetch
                            // request sends it back.
                            PrefUtil.saveLastPreFetchTime(context, lastPreFetchTime);

                            // 预获取图片数
                            preFetchPicCnt = (adListResponse.preFetchPicCnt != null) ?
                                    adListResponse.preFetchPicCnt : -1;
                            // preFetchPicCnt is -1 when the server omits it; the listener receives
                            // this value with code 0.
                            AdLog.debug("AdTaskEngine", "preFetchPicCnt=" + preFetchPicCnt);
                        } else {// ret != 0 代表服务器返回的广告是失败的
                            AdLog.warn("AdTaskEngine", "ret=" + ret + ",msg=" + (adListResponse.msg != null ? adListResponse.msg : ""));
                        }
                        // 无论成功与否，保存服务器返回的请求间隔
                        if (adListResponse.interval != null) {
                            // Saved for failing codes too, as long as the field is present.
                            AdUtil.saveReqInterval(adListResponse.interval);
                        }
                    }
                } else {
                    AdLog.debug("AdTaskEngine", "responseData is null.");
                }
            } catch (Exception e) {
                AdLog.error("AdTaskEngine", "", e);
            }
        } else {
            AdLog.debug("AdTaskEngine", "inputStream is null.");
        }
    }

    // 保存广告，判断是否下载物料
    private void saveAdInfos(List<AdInfo> adInfos, boolean needDownloadMat) {
        // 所有图片的链接和md5组包结构的集合，用于判断图片是否需要下载
        LinkedHashSet<DLFileEntity> set_pic = new LinkedHashSet<>();
        // 所有模板压缩包的链接和md5组包结构的集合，用于判断模板是否需要下载
        LinkedHashSet<DLFileEntity> set_template = new LinkedHashSet<>();

        // Each AdInfo is flattened once, with null fields replaced by defaults, and then written
        // as one AdInfoEntity per AdPos. An ad with no positions writes no rows, but its pictures
        // and template are still collected for download.
        for (AdInfo adInfo : adInfos) {
            // 广告计划ID
            long planId;
            // 广告ID
            long adId;
            // typeCode
            String typeCode;
            // creativeCode
            String creativeCode;
            // 广告标题
            String title;
            // 广告描述
            String desc;
            // 点击 url
            String targetUrl;
            // 图片链接
            List<String> picUrls;
            // 图片的md5
            List<String> picMd5s;
            // 展示开始的上报链接
            List<String> exposeBeginUrls;
            // 展示结束的上报链接
            List<String> exposeEndUrls;
            // 点击的上报链接
            List<String> clickUrls;
            // 透传字段
            String transparent;
            // 展示时间
            int showTime;
            // 时间段
            List<TimeSlotEntity> timeSlots = null;
            // 广告过期时间
            long adExpirationTime;
            // 计划过期时间
            long planExpirationTime;
            // 是否显示“广告”标签
            int showLogo;
            // 扩展字段
            String ext;
            // 最小支持的sdk版本
            String minSdkVersion;
            // 模板链接
            String templateUrl;
            // 模板md5
            String templateMd5;
            // 模板数据
            String templateData;

            int orderType;
            int colorType;
            String pkgName;
            int minAppver;
            int maxAppver;
            String deepLink;
            String skipText;

            // Null protobuf fields fall back to 0, an empty string or the AdInfo DEFAULT_
            // constants, while the picture and report URL lists are passed on unchanged and may be
            // null.
            planId = (adInfo.planId != null) ? adInfo.planId : 0L;
            adId = (adInfo.adId != null) ? adInfo.adId : 0L;
            typeCode = (adInfo.typeCode != null) ? adInfo.typeCode : "";
            creativeCode = (adInfo.creativeCode != null) ? adInfo.creativeCode : "";
            title = (adInfo.title != null) ? adInfo.title : "";
            desc = (adInfo.desc != null) ? adInfo.desc : "";
            targetUrl = (adInfo.targetUrl != null) ? adInfo.targetUrl : "";
            picUrls = adInfo.picUrls;
            picMd5s = adInfo.picMd5s;
            exposeBeginUrls = adInfo.exposeBeginUrls;
            exposeEndUrls = adInfo.exposeEndUrls;
            clickUrls = adInfo.clickUrls;
            transparent = (adInfo.transparent != null) ? adInfo.transparent : "";
            showTime = (adInfo.showTime != null) ? adInfo.showTime : 0;
            List<TimeSec> timeSecs = adInfo.timeSec;// 时间段
            // timeSlots stays null when the ad has no time sections, and the one list built here
            // is shared by every position entity of the ad.
            if ((timeSecs != null) && (timeSecs.size() > 0)) {
                timeSlots = new ArrayList<>(timeSecs.size());
                for (TimeSec timeSec : timeSecs) {
                    TimeSlotEntity timeSlot = new TimeSlotEntity();
                    timeSlot.setBeginTime((timeSec.beginTime != null) ? timeSec.beginTime : 0L);
                    timeSlot.setEndTime((timeSec.endTime != null) ? timeSec.endTime : 0L);
                    timeSlot.setTimeset((timeSec.timeset != null) ? timeSec.timeset : "");
                    timeSlots.add(timeSlot);
                }
            }
            adExpirationTime = (adInfo.adExpirationTime != null) ?
                    adInfo.adExpirationTime : 0L;
            planExpirationTime = (adInfo.planExpirationTime != null) ?
                    adInfo.planExpirationTime : 0L;
            showLogo = (adInfo.showLogo != null) ? adInfo.showLogo : AdInfo.DEFAULT_SHOWLOGO;
            ext = (adInfo.ext != null) ? adInfo.ext : "";
            minSdkVersion = (adInfo.minSdkVersion != null) ? adInfo.minSdkVersion : "";
            templateUrl = (adInfo.templateUrl != null) ? adInfo.templateUrl : "";
            templateMd5 = (adInfo.templateMd5 != null) ? adInfo.templateMd5 : "";
            templateData = (adInfo.templateData != null) ? adInfo.templateData : "";
            // 模板链接不为空时，记录模板下载信息
            if (!AdUtil.isEmpty(templateUrl)) {
                DLFileEntity dlFileEntity = new DLFileEntity();
                dlFileEntity.setUrl(templateUrl);
                dlFileEntity.setMd5(templateMd5);
                set_template.add(dlFileEntity);// 记录模版下载请求，需要和已下载好的模板资源进行比对
            }

            orderType = (adInfo.orderType != null) ? adInfo.orderType : AdInfo.DEFAULT_ORDERTYPE;
            colorType = (adInfo.colorType != null) ? adInfo.colorType : AdInfo.DEFAULT_COLORTYPE;
            pkgName = adInfo.pkgName != null ? adInfo.pkgName : "";
            minAppver = (adInfo.minAppVer != null) ? adInfo.minAppVer : AdInfo.DEFAULT_MINAPPVER;
            maxAppver = (adInfo.maxAppVer != null) ? adInfo.maxAppVer : AdInfo.DEFAULT_MAXAPPVER;
            deepLink = adInfo.deeplink;
            skipText = (adInfo.skipText != null) ? adInfo.skipText : "";

            List<AdPos> adPoses = adInfo.adPos;
            if ((adPoses != null) && (adPoses.size() > 0)) {
                for (AdPos adPos : adPoses) {
                    AdInfoEntity entity = new AdInfoEntity();
                    entity.setPosId((adPos.id != null) ? adPos.id : "");// 广告位ID
                    entity.setPosPkgName((adPos.pkgName != null) ? adPos.pkgName : "");
                    // 广告位类型
                    entity.setPosType((adPos.type != null) ? adPos.type : -1);
                    entity.setAdId(adId);
                    entity.setPlanId(planId);
                    entity.setTypeCode(typeCode);
                    entity.setCreativeCode(creativeCode);
                    entity.setTitle(title);
                    entity.setDesc(desc);
                    entity.setTargetUrl(targetUrl);
                    entity.setPicUrls(picUrls);
                    entity.setExposeBeginUrls(exposeBeginUrls);
                    entity.setExposeEndUrls(exposeEndUrls);
                    entity.setClickUrls(clickUrls);
                    entity.setTransparent(transparent);
                    entity.setShowTime(showTime);
                    entity.setTimeSlots(timeSlots);
                    entity.setAdExpirationTime(adExpirationTime);
                    entity.setPlanExpirationTime(planExpirationTime);
                    entity.setShowLogo(showLogo);
                    entity.setExt(ext);
                    entity.setMinSdkVersion(minSdkVersion);
                    entity.setTemplateUrl(templateUrl);
                    entity.setTemplateMd5(templateMd5);
                    entity.setTemplateData(templateData);
                    entity.setOrderType(orderType);
                    entity.setColorType(colorType);
                    entity.setPkgName(pkgName);
                    entity.setMinAppVer(minAppver);
                    entity.setMaxAppVer(maxAppver);
                    entity.setSkipText(skipText);
                    // 将广告实体数据插入到数据库中
                    boolean b = AdDbHelper.insertAdInfo(context, entity);
                    if (b) {
                        AdLog.debug("AdTaskEngine", "insertAdInfo success=" + entity.toString());
                    } else {
                        AdLog.debug("AdTaskEngine", "insertAdInfo fail=" + entity.toString());
                    }
                }
            }

            // 收集图片地址
            if ((picUrls != null) && (picUrls.size() > 0) && (picMd5s != null) && (picMd5s.size() > 0)) {
                // URLs and MD5s are paired by index only when both lists are non-empty and of
                // equal length; 3 URLs with 2 MD5s add nothing.
                if (picUrls.size() == picMd5s.size()) {
                    for (int i = 0; i < picUrls.size(); i++) {
                        // picUrls.get(i)为url；picMd5s.get(i)为md5；
                        DLFileEntity dlFileEntity = new DLFileEntity();
                        dlFileEntity.setUrl(picUrls.get(i));
                        dlFileEntity.setMd5(picMd5s.get(i));
                        // The LinkedHashSet keeps first-seen order, and whether two entries merge
                        // depends on how DLFileEntity defines equality.
                        set_pic.add(dlFileEntity);//记录图片下载请求
                    }
                }
            }
        }
        // Sync requests stop here, leaving the pending download lists as they were.
        if (needDownloadMat) {
            AdLog.debug("AdTaskEngine", "needDownloadMatFile=true");
            handleDownloadSets(set_pic, set_template);
        } else {
            AdLog.debug("AdTaskEngine", "needDownloadMatFile=false");
        }
    }

    /**
     * Turns the collected files into work. Templates whose stored copy fails
     * AdUtil.isTemplateValid go to templateDLFileEntities; pictures missing locally go to
     * picDLFileEntities with a placeholder row; database rows flagged for reload either get their
     * row rebuilt from a valid local file or are queued again.
     */
    private void handleDownloadSets(LinkedHashSet<DLFileEntity> set_pic, LinkedHashSet<DLFileEntity> set_template) {

        //****************************** 模板  未下载就收集 ******************************
        AdLog.debug("AdTaskEngine", "templateDLFileEntitySet.size=" + (set_template != null ? set_template.size() : "null"));
        if ((set_template != null) && (set_template.size() > 0)) {
            // 遍历模板集合，判断是否需要下载
            Iterator<DLFileEntity> iterator = set_template.iterator();
            while (iterator.hasNext()) {
                DLFileEntity dlFileEntity = iterator.next();
                String storeUri = AdUtil.getTemplateStorePath(dlFileEntity.getUrl());
                boolean isEmpty = AdUtil.isEmpty(storeUri);
                // Templates with no store path are skipped and never queued.
                if (!isEmpty) {
                    AdLog.debug("AdTaskEngine", "template storeUri=" + storeUri);
                    boolean isValid = AdUtil.isTemplateValid(storeUri, dlFileEntity.getMd5());// 和已存储的模板资源md5比对
                    if (!isValid) {
                        // 无效
                        AdLog.debug("AdTaskEngine", "template file not exists=" + dlFileEntity.getUrl());
                        if (templateDLFileEntities == null) {
                            templateDLFileEntities = new ArrayList<>();
                        }
                        if (!templateDLFileEntities.contains(dlFileEntity)) {
                            templateDLFileEntities.add(dlFileEntity);// 待下载的模板资源
                        }
                    } else {
                        // 有效 已存在
                        AdLog.debug("AdTaskEngine", "template file  exists and valid=" + dlFileEntity.getUrl());
                    }
                }
            }
        }

        // 数据库的图片物料表(需要重新下载的图片)
        List<DLFileEntity> needReloadDLFileEntity = AdDbHelper.getNeedReloadDLFileEntities(context);
        AdLog.debug("AdTaskEngine", "needReloadDLFileEntity.size in db =" +
                (needReloadDLFileEntity != null ? needReloadDLFileEntity.size() : "null"));
        List<DLFileEntity> reDownloadUrls = null;
        // This list is read before the picture loop below inserts placeholders, so it reflects
        // only rows written earlier.
        if ((needReloadDLFileEntity != null) && (needReloadDLFileEntity.size() > 0)) {
            for (DLFileEntity entity : needReloadDLFileEntity) {
                // 文件存在且有效，只补充数据库记录
                if (isMatFileValid(entity)) {
                    AdLog.debug("AdTaskEngine", "db mat info don't exists,but pic file exists,so update db.");
                    FileDLRequest request = new FileDLRequest();
                    request.setUrl(entity.getUrl());
                    request.setMd5(entity.getMd5());
                    request.setStorePath(AdUtil.getMatStorePath(entity.getUrl()));
                    request.setMethod("GET");
                    request.setData((byte[]) null);
                    // 获取远端图片大小
                    long fetchRemoteSizeL = fetchRemoteSize(request);
                    MatInfoEntity matInfoEntity = buildMatInfo(request, fetchRemoteSizeL);
                    boolean success = AdDbHelper.insertMatInfo(context, matInfoEntity);
                    if (success) {
                        AdLog.debug("AdTaskEngine", "insertMatInfo success");
                    } else {
                        AdLog.debug("AdTaskEngine", "insertMatInfo fail");
                    }
                } else {
                    // 文件无效，需要重新下载
                    if (reDownloadUrls == null) {
                        reDownloadUrls = new ArrayList<>();
                    }
                    if (!reDownloadUrls.contains(entity)) {
                        reDownloadUrls.add(entity);
                    }
                }
            }
        }


        //****************************** 图片  未下载就收集 ******************************
        AdLog.debug("AdTaskEngine", "picDLFileEntitySet.size=" + (set_pic != null ? set_pic.size() : "null"));
        if ((set_pic != null) && (set_pic.size() > 0)) {
            Iterator<DLFileEntity> iterator = set_pic.iterator();
            while (iterator.hasNext()) {
                DLFileEntity entity = iterator.next();
                // The URL is queued at most once, but a placeholder insert is attempted for each
                // missing picture on every pass.
                if (!isPicFileReady(entity)) {// 图片文件不存在或无效，需要从远端拉取图片资源
                    AdLog.debug("AdTaskEngine", "pic file not exists=" + entity.getUrl());
                    if (picDLFileEntities == null) {
                        picDLFileEntities = new ArrayList<>();
                    }
                    if (!picDLFileEntities.contains(entity)) {
                        picDLFileEntities.add(entity);// 需要从远端拉取图片资源的 url集合
                    }

                    // 先记录物料信息，存储路径暂为 "null"
                    FileDLRequest request = new FileDLRequest();
                    request.setUrl(entity.getUrl());
                    request.setMd5(entity.getMd5());
                    // The literal "null" path marks a row whose file is not on disk yet;
                    // downloadMatFileOnce later calls insertMatInfo again with the real path and
                    // size.
                    request.setStorePath("null");
                    request.setMethod("GET");
                    request.setData((byte[]) null);
                    MatInfoEntity matInfoEntity = buildMatInfo(request, 0);
                    boolean success = AdDbHelper.insertMatInfo(context, matInfoEntity);
                    if (success) {
                        AdLog.debug("AdTaskEngine", "insertMatInfo success");
                    } else {
                        AdLog.debug("AdTaskEngine", "insertMatInfo fail");
                    }
                } else {// 图片存在，只更新数据库中的更新时间
                    AdLog.debug("AdTaskEngine", "pic file exists,just update info=" + entity.getUrl());
                    // Refreshes the row's update time, which clearExpiredMatInfo compares against
                    // its three-day cutoff.
                    boolean success = AdDbHelper.updateMatInfoUpdateTime(context, entity.getUrl());
                    if (success) {
                        AdLog.debug("AdTaskEngine", "updateMatInfoUpdateTime success");
                    } else {
                        AdLog.debug("AdTaskEngine", "updateMatInfoUpdateTime fail");
                    }
                }
            }
        }

        AdLog.debug("AdTaskEngine", "reDownloadUrls.size=" + (reDownloadUrls != null ? reDownloadUrls.size() : 0));
        // Reload entries are appended after the new pictures and skipped if already queued, so the
        // final order is new pictures first.
        if ((reDownloadUrls != null) && (reDownloadUrls.size() > 0)) {
            if (picDLFileEntities == null) {
                picDLFileEntities = new ArrayList<>();
            }
            for (int i = 0; i < reDownloadUrls.size(); i++) {
                DLFileEntity entity = reDownloadUrls.get(i);
                if (!picDLFileEntities.contains(entity)) {
                    picDLFileEntities.add(entity);
                }
            }
        }
        AdLog.debug("AdTaskEngine", "all matDlFileEntities size=" +
                (picDLFileEntities != null ? picDLFileEntities.size() : "0"));//只含有图片
        AdLog.debug("AdTaskEngine", "all templateDlFileEntities size=" +
                (templateDLFileEntities != null ? templateDLFileEntities.size() : "0"));// 只含有模板
    }

    /**
     * 根据下载请求构建物料数据
     */
    private MatInfoEntity buildMatInfo(FileDLRequest request, long size) {
        // Returns null for a null request; otherwise copies URL, MD5 and store path and takes the
        // size from the caller.
        MatInfoEntity entity = null;
        if (request != null) {
            entity = new MatInfoEntity();
            entity.setUrl(request.getUrl());
            entity.setMd5(request.getMd5());
            entity.setPath(request.getStorePath());
            entity.setFileSize(size);
        }
        return entity;
    }

    /**
     * 获取远端图片大小
     */
    private long fetchRemoteSize(FileDLRequest request) {
        // Sends the request as given and returns the response's contentLength; 0 is returned for a
        // null request, a null response or any exception, and the request id is released in every
        // case.
        long remoteFileSize = 0;
        if (request != null) {
            try {
                long requestId = HttpClient.createRequestId();
                Map<String, String> headerMap = AdUtil.buildHeaderMap();
                try {
                    HttpRequest.Builder netRequestBuilder = new HttpRequest.Builder()
                            .setUrl(request.getUrl())
                            .setHeaderMap(headerMap)
                            .setMethod(request.getMethod())
                            .setData(request.getData());

                    if (AdUtil.isHttps(request.getUrl())) {
                        SSLSocketFactory sslSocketFactory = null;
                        try {
                            sslSocketFactory = SSLSocketFactoryUtils.getSSLSocketFactory(context);
                        } catch (Exception e) {
                            NetLog.error(AdTaskEngine.class.getSimpleName(), e.getMessage());
                        }
                        if (sslSocketFactory != null) {
                            netRequestBuilder.setSSLSocketFactory(sslSocketFactory);
                        }
                    }

                    HttpRequest httpRequest = netRequestBuilder.build();
                    HttpResponseEntity netResponse = HttpClient.execute(context, requestId, httpRequest);
                    if (netResponse != null) {
                        remoteFileSize = netResponse.contentLength;
                    } else {
                        AdLog.debug("AdTaskEngine", "netResponse=null.");
                    }
                } catch (Exception e) {
                    AdLog.error("AdTaskEngine", "", e);
                } finally {
                    HttpClient.release(requestId);
                }
            } catch (Exception e) {
                AdLog.error("AdTaskEngine", "", e);
            }
        }
        return remoteFileSize;
    }

    // 判断图片是否已存在且有效，避免重复下载
    private boolean isPicFileReady(DLFileEntity entity) {
        // A store path that is empty or the literal "null" counts as not ready without touching
        // the disk; otherwise the MD5 check in isMatFileValid decides.
        boolean fileReady = false;
        if (entity != null) {
            String storeUri = AdUtil.getMatStorePath(entity.getUrl());
            boolean isStoreUrlEmpty = AdUtil.isEmpty(storeUri);
            if (!isStoreUrlEmpty) {
                if (!"null".equals(storeUri)) {
                    fileReady = isMatFileValid(entity);
                }
            }
        }
        return fileReady;
    }

    /**
     * Submits one executor task per entity. The counter rises on the submitting thread before each
     * task is queued and falls in finally, so tasks skipped for no network and tasks that throw
     * still count down, and the one reaching zero notifies splashLock.
     */
    private void downloadMats(List<DLFileEntity> entities) {
        if ((entities != null) && (entities.size() > 0)) {
            for (final DLFileEntity entity : entities) {
                AdLog.debug("AdTaskEngine", "download count begin=" + matDownloadCount.incrementAndGet());
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Network availability is checked per task, so a batch started online
                            // can skip later files if the connection drops.
                            if (AdUtil.isNetAvailable(context)) {
                                downloadMatFile(entity);
                            } else {
                                AdLog.debug("AdTaskEngine", "has not net .don't download mat.");
                            }
                        } catch (Exception e) {
                            AdLog.error("AdTaskEngine", "", e);
                        } finally {
                            int count = matDownloadCount.decrementAndGet();
                            AdLog.debug("AdTaskEngine", "download count end=" + count);
                            if (count == 0) {
                                synchronized (splashLock) {
                                    AdLog.debug("AdTaskEngine", "all task finish,notify.");
                                    splashLock.notify();
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    // 清除长时间（3天）未使用的物料
    private void clearExpiredMatInfo() {
        // Deletes file and row for every material whose update time is at least 3 * 24 * 3600 *
        // 1000 = 259 200 000 ms before now; the test is <=, so exactly three days old counts.
        List<MatInfoEntity> entities = AdDbHelper.getAllMatInfo(context);
        if ((entities != null) && (entities.size() > 0)) {
            for (final MatInfoEntity entity : entities) {
                if (entity.getUpdateTime() <= AdUtil.getCurrentTime() - 3L * 24L * 3600L * 1000L) {// 3days
                    // The file is removed by its stored path and the row by its URL; the row is
                    // deleted even if file deletion fails.
                    deleteMatFile(entity.getPath());
                    boolean b = AdDbHelper.deleteMatInfoByPicUrl(context, entity.getUrl());
                    if (b) {
                        AdLog.debug("AdTaskEngine", "deleteMatInfoByPicUrl success.");
                    } else {
                        AdLog.debug("AdTaskEngine", "deleteMatInfoByPicUrl fail.");
                    }
                }
            }
        }
    }

    /**
     * 清除全部开屏广告信息及当前应用包名下的广告信息
     */
    private void clearSplashAdInfo() {
        // Removes every splash row first, then the rows stored under this app's package name; a
        // failure in either is only logged.
        boolean b = AdDbHelper.deleteAllSplashAdInfo(context);
        if (b) {
            AdLog.debug("AdTaskEngine", "deleteAllSplashAdInfo success");
        } else {
            AdLog.debug("AdTaskEngine", "deleteAllSplashAdInfo fail");
        }

        String packageName = AdUtil.getPackageName(context);
        b = AdDbHelper.deleteAdInfoByPkgName(context, packageName);
        if (b) {
            AdLog.debug("AdTaskEngine", "deleteAdInfoByPkgName success");
        } else {
            AdLog.debug("AdTaskEngine", "deleteAdInfoByPkgName fail");
        }
    }

    // 异步下载模板
    private void downloadTemplates(List<DLFileEntity> entities) {
        // Mirrors downloadMats with templateDownloadCount and templateWaitLock, so
        // doReqAdTemplateAsyncTask can wait on the same counter rule.
        if ((entities != null) && (entities.size() > 0)) {
            for (final DLFileEntity entity : entities) {
                AdLog.debug("AdTaskEngine", "download template count begin=" +
                        templateDownloadCount.incrementAndGet());
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (AdUtil.isNetAvailable(context)) {
                                downloadTemplateWithRetry(entity);
                            } else {
                                AdLog.debug("AdTaskEngine", "has not net .don't download template.");
                            }
                        } catch (Exception e) {
                            AdLog.error("AdTaskEngine", "", e);
                        } finally {
                            // 模板下载计数为0时，唤醒等待的任务
                            int count = templateDownloadCount.decrementAndGet();
                            AdLog.debug("AdTaskEngine", "download count end=" + count);
                            if (count == 0) {
                                synchronized (templateWaitLock) {
                                    AdLog.debug("AdTaskEngine", "download template all task finish,notify.");
                                    templateWaitLock.notify();
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    // 真实的模板下载方法，3次重试
    private void downloadTemplateWithRetry(DLFileEntity entity) {
        if (entity != null) {
            // Three attempts, stopping at the first that both downloads and unpacks the archive.
            final int MAX = 3;
            final String url = entity.getUrl();
            for (int i = 0; i < MAX; i++) {
                boolean b = downloadTemplateFile(entity);
                if (b) {// 下载成功直接返回
                    AdLog.debug("AdTaskEngine", "download template file success." + "times="
                            + i + ",url=" + url);
                    break;
                } else { // 下载失败，记录日志
                    AdLog.debug("AdTaskEngine", "download template file fail." + "times="
                            + i + ",url=" + url);
                }
            }
        }
    }

    // 下载模板压缩包并解压
    private boolean downloadTemplateFile(DLFileEntity entity) {
        // The archive is stored at a path derived from its URL and unpacked into a folder also
        // derived from it. Success needs the download, a non-empty folder and a successful unzip,
        // so a failed unzip makes the retry loop download again.
        boolean b = false;
        if (entity != null) {
            FileDLRequest request = new FileDLRequest();
            request.setUrl(entity.getUrl());
            request.setMd5(entity.getMd5());
            request.setMethod("GET");
            request.setData((byte[]) null);
            String storeUri = AdUtil.getTemplateStorePath(entity.getUrl());
            // 模板压缩包的存储路径
            request.setStorePath(storeUri);
            FileDLResult result = dlFileEngine.download(request);
            if ((result != null) && result.isSuccess()) {
                AdLog.debug("AdTaskEngine", "mIFileDLEngine download template success=" + entity.getUrl());
                String unZipFolder = AdUtil.getTemplateUnzipFolder(entity.getUrl());
                AdLog.debug("AdTaskEngine", "unZipFolder=" + unZipFolder);
                boolean isTempUrlEmpty = AdUtil.isEmpty(unZipFolder);
                if (!isTempUrlEmpty) {
                    b = unzipTemplate(storeUri, unZipFolder);
                }
            } else {
                AdLog.debug("AdTaskEngine", "mIFileDLEngine download template fail=" + entity.getUrl());
            }
        }
        return b;
    }

    private void deleteMatFile(String path) {
        // Empty paths are skipped; a failed delete is only logged.
        boolean isPathEmpty = AdUtil.isEmpty(path);
        if (!isPathEmpty) {
            boolean del = FileUtil.deleteFile(path);
            if (del) {
                AdLog.debug("AdTaskEngine", "delete mat file  success." + "file path=" + path);
            } else {
                AdLog.debug("AdTaskEngine", "delete mat file  fail." + "file path=" + path);
            }
        }
    }

    /**
     * 计算md5签名
     *
     * @param data      请求参数
     * @param timestamp 时间戳
     */
    private String computeMd5Sign(byte[] data, long timestamp) {
        // Appends the decimal timestamp text to the body and signs the joined bytes with
        // CryptoUtil and CommonConstants.DEFAULT_KEY. Example: a 3-byte body and timestamp 12345
        // give 8 bytes, the body followed by '1','2','3','4','5'. A null or empty body yields an
        // empty signature.
        if ((data != null) && (data.length > 0)) {
            // getBytes uses the platform default charset; on Android that is UTF-8, where each
            // decimal digit takes one byte.
            byte[] timeData = String.valueOf(timestamp).getBytes();
            byte[] allData = new byte[data.length + timeData.length];
            System.arraycopy(data, 0, allData, 0, data.length);
            System.arraycopy(timeData, 0, allData, data.length, timeData.length);
            return CryptoUtil.getMd5Sign(allData, CommonConstants.DEFAULT_KEY);
        }
        return "";
    }

    // 解压模板资源
    private boolean unzipTemplate(String zipPath, String unZipFolder) {
        // Returns true only when both paths are set and ZipUtil.unzip reports success; exceptions
        // are logged and yield false.
        boolean result = false;
        boolean isZipPathEmpty = AdUtil.isEmpty(zipPath);
        boolean isUnZipFolderEmpty = AdUtil.isEmpty(unZipFolder);
        if ((!isZipPathEmpty) && (!isUnZipFolderEmpty)) {
            try {
                boolean success = ZipUtil.unzip(zipPath, unZipFolder);
                if (success) {
                    AdLog.debug("AdTaskEngine", "unzip success=" + zipPath);
                    result = true;
                } else {
                    AdLog.debug("AdTaskEngine", "unzip fail=" + zipPath);
                }
            } catch (Exception e) {
                AdLog.error("AdTaskEngine", "", e);
            }
        }
        return result;
    }

}
