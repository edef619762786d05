/*
 * Serves as the process-wide entry point of the ad SDK: a lazily created singleton that checks
 * caller input and hands loading, statistics and lifecycle work to a LoaderEngine built for the
 * application context. init stores the config and posts the real initialization 15 seconds later
 * on the main thread. resume may repeat it once that delay and a minimum interval have passed,
 * while pause marks the process as background so initialization is skipped. Callback variants run
 * on new threads and call their listener in a finally block, passing null when loading fails.
 */
package com.ixtavio.acs;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import com.ixtavio.acs.base.executor.INetExecutor;
import com.ixtavio.acs.base.executor.ThreadPoolParams;
import com.ixtavio.acs.ad.ISplashAd;
import com.ixtavio.acs.helper.AdUtil;
import com.ixtavio.acs.engine.LoaderEngine;
import com.ixtavio.acs.entity.AdEntity;
import com.ixtavio.acs.entity.AdStatEntity;
import com.ixtavio.acs.listener.IAdDataListener;
import com.ixtavio.acs.listener.IAdEntityFilter;
import com.ixtavio.acs.listener.IAdExitListener;
import com.ixtavio.acs.st.STManager;
import com.ixtavio.cmn.biz.ext.BrandTool;

import external.foundation.ads.common.log.LogTool;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * ACSManager 是整个ACS SDK 的核心类，持有整个SDK的实例。提供一系列常用接口操作：
 * <ul>
 *     <li>{@link #init(ACSConfig, String)}   // ACS SDK 初始化 </li>
 *     <li>{@link #setThreadPoolExecutor(ExecutorService)}  // 自定义拉取资源的线程池 </li>
 *     <li>{@link #setINetExecutor(INetExecutor)}   // 自定义的网络请求器 </li>
 *     <li>{@link #pause(Context)}  // 暂停ACS SDK </li>
 *     <li>{@link #resume(Context)} // 恢复ACS SDK </li>
 *     <li>{@link #obtainSplashAd(String, ACSConfig)} // 获取开屏广告 </li>
 *     <li>{@link #obtainOperationData(String)}  // 获取运营位数据 </li>
 *     <li>{@link #obtainAdData(String)}   // 获取静态数据 </li>
 *     <li>{@link #obtainAdDataRealtime(String, ACSConfig)}  // 获取实时数据 </li>
 *     <li>{@link #obtainAdDataOnline(String, ACSConfig, long)} // 对静态数据，使用在线拉取 </li>
 *     <li>{@link #onEvent(AdStatEntity)}   // 自行进行统计上报 </li>
 *     <li>{@link #enableDebugLog()}    // 打开 log 输出 </li>
 *     <li>{@link #triggerClickAction(String, String)}  // 手动触发点击行为 </li>
 *     <li>{@link #triggerMonitorLinkUrl(List)}        // 触发链接检测 </li>
 *     <li>{@link #obtainAdDataOnline(String, ACSConfig, long, IAdEntityFilter)}    // 在线模式拉取资源数据，单个 pid </li>
 *     <li>{@link #obtainAdDataOnline(String, ACSConfig, long,IAdDataListener)}  // 在线模式拉取资源，单个 pid </li>
 *     <li>{@link #obtainAdDataOnline(String, ACSConfig, long,IAdDataListener, IAdEntityFilter)}    // 在线模式拉取资源数据，单个 pid </li>
 *     <li>{@link #obtainAdDataRealtime(String, ACSConfig, IAdEntityFilter)} </li>
 *     <li>{@link #obtainAdDataRealtime(List, ACSConfig, IAdEntityFilter)} </li>
 *     <li>{@link #obtainAdDataRealtime(List, ACSConfig, IAdDataListener)}  // 获取实时资源，多个 pid </li>
 *     <li>{@link #obtainAdDataRealtime(List, ACSConfig, IAdDataListener, IAdEntityFilter)}  // 获取实时资源，多个 pid</li>
 *     <li>{@link #exit(IAdExitListener)}    // 退出ACS SDK </li>
 * </ul>
 */
public final class ACSManager {

    /**
     * O 品牌对应的值
     */
    public static final String BRAND_OF_O = BrandTool.brandO;

    /**
     * R 品牌对应的值
     */
    public static final String BRAND_OF_R = BrandTool.brandR;

    /**
     * P 品牌对应的值
     */
    public static final String BRAND_OF_P = BrandTool.brandP;

    private static final String TAG = "ACSManager";

    /**
     * The one shared instance, created on first getInstance call.
     */
    private static ACSManager instance = null;

    /**
     * Created once in the constructor; every data, statistics and lifecycle call goes through it.
     */
    private LoaderEngine loaderEngine = null;

    /**
     * Last config given to init. It stays null until init is called, and while it is null resume
     * never starts an initialization.
     */
    private ACSConfig acsConfig;

    /**
     * Zero-length arrays used only as monitors: instanceLock guards creation, exitLock links the
     * two exit threads.
     */
    private static final byte[] instanceLock = new byte[0];

    private static final byte[] exitLock = new byte[0];

    /**
     * Set by pause and cleared by resume; startInitIfNecessary2 does nothing while it is true.
     */
    private boolean isProcessBackground = false;

    /**
     * Bound to the main looper, so the delayed init runs on the UI thread whichever thread called
     * init.
     */
    private Handler mainHandler = null;

    /**
     * Time of the last real engine init. 0 means none yet, so the first resume that passes the 15
     * s gate always passes the interval check too.
     */
    private long lastInitTime = 0;

    /**
     * Time init was last called. resume waits until 15000 ms after it, the same delay as the
     * posted init.
     */
    private long initTime = 0;

    /**
     * Receives the application context from getInstance, not the caller's Activity.
     */
    private ACSManager(final Context context){
        loaderEngine = LoaderEngine.getInstance(context);
        isProcessBackground = false;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists, and
     * the inner test inside the lock stops two threads that both saw null from creating two
     * managers. The context passed on later calls is ignored.
     */
    public static ACSManager getInstance(final Context context){
        if(null == context){
            throw new NullPointerException("context is null.");
        }
        if(null == instance){
            synchronized (instanceLock){
                if(null == instance){
                    instance = new ACSManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 初始化ACS SDK，实际初始化延迟 15 秒执行
     * @param acsConfig acsConfig
     * @param acsAppVerName acsAppVerName
     */
    public void init(final ACSConfig acsConfig, final String acsAppVerName){
        if(null == acsConfig){
            throw new NullPointerException("acsConfig is null.");
        }
        this.acsConfig = acsConfig;
        // Every init call posts another delayed init, so calling it twice schedules two. The
        // runnable reads the field, not the parameter, so when it fires it uses whichever config
        // was stored last.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startInitIfNecessary2(ACSManager.this.acsConfig);
            }
        },15000);
        // resume compares against this stamp so it does not start an init before the posted one is
        // due.
        initTime = System.currentTimeMillis();
        LogTool.debug(TAG, "mInitTime=" + initTime);
    }

    /**
     * 判断是否是正式服
     * @return boolean
     */
    public boolean isReleaseServer() {
    	return loaderEngine.isReleaseServer();
    }

    /**
     * 对静态资源进行在线拉取
     * @param pId pId
     * @param acsConfig acsConfig
     * @param timeOut timeOut
     * @param iAdDataListener iAdDataListener
     */
    public void obtainAdDataOnline(final String pId,final ACSConfig acsConfig,final long timeOut,final IAdDataListener iAdDataListener) {
        // The checks sit inside the try so that the checked Exception for a bad timeout leaves
        // through sneakyThrow without a throws clause.
        try {
            //对参数进行检查
            if(AdUtil.isEmpty(pId) || null == acsConfig || null == iAdDataListener){
                throw new NullPointerException("pId or acsConfig or iAdDataListener is null.");
            }
            if(timeOut <= 0){
                throw new Exception("timeOut can't <= 0,must > 0.");
            }

            // Runs on a named new thread. Exceptions from the engine are logged and swallowed, and
            // the finally block calls the listener in every case, with null when loading failed.
            // An Error still reaches the listener first and then ends the thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AdEntity adEntity = null;
                    try{
                        try{
                            adEntity = loaderEngine.obtainAdDataOnline(pId,acsConfig,timeOut,null);
                        }catch (Exception e){
                            LogTool.debugWithThrowable(TAG,"",e);
                        }
                    }finally{
                        iAdDataListener.onLoadAdData(pId,adEntity);
                    }
                }
            },"acs_thread_obtainAdDataOnline").start();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     *  对静态资源进行在线拉取
     * @param pId pId
     * @param acsConfig acsConfig
     * @param timeOut timeOut
     * @return AdEntity
     */
    public AdEntity obtainAdDataOnline(final String pId, final ACSConfig acsConfig, final long timeOut) {
        // Blocks the caller for the whole engine call. The checks match the callback variant, but
        // engine exceptions here reach the caller.
        try {
            //对参数进行检查
            if(AdUtil.isEmpty(pId) || null == acsConfig){
                throw new NullPointerException("pId or acsConfig is null.");
            }
            if(timeOut <= 0){
                throw new Exception("timeOut can't <= 0,must > 0.");
            }
            return loaderEngine.obtainAdDataOnline(pId,acsConfig,timeOut,null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 获取开屏广告
     * @param pId pId
     * @param acsConfig acsConfig
     */
    public ISplashAd obtainSplashAd(final String pId,final ACSConfig acsConfig) {
        //对参数进行检查
        if(AdUtil.isEmpty(pId) || null == acsConfig){
            throw new NullPointerException("pId or acsConfig is null.");
        }
        return loaderEngine.obtainSplashAd(pId,acsConfig);
    }

    /**
     * 获取资源数据
     * @param pId pId
     */
    public AdEntity obtainAdData(final String pId){
        if(AdUtil.isEmpty(pId)){
            throw new NullPointerException("pId is null.");
        }
        // Static lookup: passes false and no config to the shared helper.
        return obtainAdDataInternal(pId,false, null, null);
    }

    public LinkedHashMap<String, AdEntity> obtainAdData(final List<String> pidList){
        if(null == pidList){
            throw new NullPointerException("pidList is null.");
        }
        // An empty list gives null from the helper, not an empty map.
        return obtainAdDataListInternal(pidList,false, null, null);
    }

    /**
     * 获取实时数据
     * @param pId pId
     * @param acsConfig acsConfig
     */
    public AdEntity obtainAdDataRealtime(final String pId, final ACSConfig acsConfig) {
        if(AdUtil.isEmpty(pId) || null == acsConfig){
            throw new NullPointerException("pId or acsConfig is null.");
        }
        // Realtime lookups pass true together with the caller's config.
        return obtainAdDataInternal(pId,true, acsConfig,null);
    }

    public LinkedHashMap<String, AdEntity> obtainAdDataRealtime(final List<String> pidList, final ACSConfig acsConfig) {
        if(null == pidList || null == acsConfig){
            throw new NullPointerException("pidList or acsConfig is null.");
        }
        return obtainAdDataListInternal(pidList,true, acsConfig, null);
    }

    /**
     * 获取资源数据
     * @param pId pId
     * @return AdEntity
     */
    public AdEntity obtainOperationData(final String pId) {
        if(AdUtil.isEmpty(pId)){
            throw new NullPointerException("pId is null.");
        }
        // Goes straight to the engine instead of through the isFilterImportant helpers.
        return loaderEngine.obtainOperationData(pId);
    }

    public LinkedHashMap<String, AdEntity> obtainOperationData(final List<String> pidList) {
        if(null == pidList){
            throw new NullPointerException("pidList is null.");
        }
        return loaderEngine.obtainOperationData(pidList);
    }

    /**
     * 触发对应pId的链接检测
     * @param pId pId 列表
     */
    public void triggerMonitorLinkUrl(final List<String> pId) {
        // Null or empty input is dropped silently instead of throwing, unlike the lookup methods.
        if (pId == null || pId.size() <= 0) {
            return;
        }
        loaderEngine.triggerMonitorLinkUrl(pId);
    }

    /**
     * 触发对应pId的点击事件
     * @param pId pId
     * @param sspToken sspToken
     */
    public void triggerClickAction(String pId, String sspToken) {
        // Both ids must be non-empty, or the call is silently dropped.
        if (AdUtil.isEmpty(pId) || AdUtil.isEmpty(sspToken)) {
            return;
        }
        loaderEngine.triggerClickAction(pId, sspToken);
    }

    /**
     * 设置一个INetExecutor对象
     * @param iNetExecutor iNetExecutor
     */
    public void setINetExecutor(INetExecutor iNetExecutor){
        if(null == iNetExecutor){
            throw new NullPointerException("iNetExecutor is null.");
        }
        loaderEngine.setINetExecutor(iNetExecutor);
    }

    /**
     *  设置一个ExecutorService
     * @param executorService  executor
     */
    public void setThreadPoolExecutor(ExecutorService executorService){
        if(null == executorService){
            throw new NullPointerException("executorService is null.");
        }
        loaderEngine.setThreadPoolExecutor(executorService);
    }

    /**
     * 上报统计用的
     * @param adStEntity adStEntity
     */
    public void onEvent(AdStatEntity adStEntity){
        if(null == adStEntity){
            throw new NullPointerException("adStEntity is null");
        }
        LogTool.debug(TAG,"onEvent="+adStEntity);
        loaderEngine.onEvent(adStEntity);
    }

    /**
     * 暂停统计，并标记进程处于后台
     * @param context context
     */
    public void pause(Context context){
        LogTool.debug(TAG,"pause()!!!");
        // Statistics are paused and the process is flagged as background, so any init that comes
        // due before resume is skipped.
        STManager.getInstance().pause(context);
        isProcessBackground = true;
    }

    /**
     * 恢复统计，满足时间间隔时重新初始化
     * @param context context
     */
    public void resume(Context context){
        LogTool.debug(TAG,"resume()!!!nowTime="+System.currentTimeMillis()+",mLastCallInitTime="+lastInitTime);
        STManager.getInstance().resume(context);
        isProcessBackground = false;
        // Two gates. First, a config must be stored and more than 15000 ms must have passed since
        // init was called. Second, more than AdUtil.getInitInterval() times 1000 ms must have
        // passed since lastInitTime. Example with an interval of 60: init at t, and the delayed
        // init runs at t+15 s. A resume at t+50 s is rejected because only 35 s have passed since
        // that init. A resume at t+80 s initializes again.
        if(null != acsConfig && ((System.currentTimeMillis() - initTime) > 15 * 1000)){
             if( (System.currentTimeMillis() - lastInitTime) > (AdUtil.getInitInterval() * 1000)){
                 startInitIfNecessary2(acsConfig);
             }else{
                 LogTool.warn(TAG,"not match initSplash interval=" + AdUtil.getInitInterval() + "\tmin.");
             }
        }else{
            LogTool.warn(TAG,"must after initSplash 15000ms.");
        }
    }

    /**
     * 退出，释放资源
     * @param iAdExitListener iAdExitListener
     */
    public void exit(final IAdExitListener iAdExitListener){
        if(null == iAdExitListener){
            throw new NullPointerException("iAdExitListener is null.");
        }

        // Shutdown thread. The finally block notifies even when engine exit throws, so the
        // reporter is not held for the full timeout in that case.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    loaderEngine.exit();
                }finally {
                    synchronized (exitLock) {
                        exitLock.notify();
                    }
                }
            }
        }).start();

        // Reporter thread. It waits on the same monitor for up to 1000 ms and then calls
        // onExit(true) in every case: after the notify, after the timeout, or after an interrupt.
        // If the shutdown thread notifies before this thread starts waiting, the wait simply runs
        // out after one second.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (exitLock) {
                    try {
                        exitLock.wait(1 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // onExit runs while exitLock is still held.
                        iAdExitListener.onExit(true);
                    }
                }
            }
        }).start();
    }

    /**
     *  一个便携方法，对ActionBar进行处理 此方法的调用必须是在调用Activity的逻辑之前
     * @param activity activity
     */
    public void setWindowFeatureNoTitle(Activity activity){
        if(null == activity){
            throw new NullPointerException("activity is null.");
        }
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 一个便携方法，进行全屏处理。此方法的调用必须是在调用Activity的逻辑之前
     * @param activity activity
     */
    public void setWindowFeatureAllScreen(Activity activity){
        if(null == activity){
            throw new NullPointerException("activity is null.");
        }
        // The flag is also used as the mask, so only the fullscreen bit changes and other window
        // flags are kept.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 一个便携方法，将窗口格式设为半透明，此方法的调用必须是在调用Activity的逻辑之前
     * @param activity activity
     */
    public void setWindowFeatureFormat(Activity activity){
        if(null == activity){
            throw new NullPointerException("activity is null.");
        }
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * 获取SDK版本号
     * @return sdkVersion
     */
    public String getSdkVersion() {
		return loaderEngine.getSdkVersion();
	}

    /**
     * 获取线程池参数
     * @return ThreadPoolParams
     */
	public ThreadPoolParams getThreadPoolParams(){
    	return loaderEngine.getThreadPoolParams();
    }

    /**
     * 设置 Debug log 为打开状态
     */
    public void enableDebugLog(){
    	loaderEngine.enableDebugLog();
    }

    /**
     * Synchronized, so the posted main-thread init and an init from resume on another thread
     * cannot enter engine init at the same time. Both callers check the config first, so the null
     * throw is a guard only.
     */
    private synchronized void startInitIfNecessary2(ACSConfig acsConfig){
        if(null == acsConfig){
            LogTool.debug(TAG,"startInitIfNecessary()!!!acsConfig is null.");
            throw new NullPointerException("acsConfig is null.");
        }
        LogTool.debug(TAG,"startInitIfNecessary()!!!,isProcessBackground="+isProcessBackground);
        // A background process skips the init and leaves lastInitTime unchanged, so the next
        // resume past the 15 s gate is free to try again.
        if(!isProcessBackground){
            if(null != loaderEngine){
                LogTool.debug(TAG,"startInitIfNecessary initing");
                loaderEngine.init(acsConfig);
                // Stamped only after engine init returns; if init throws, the previous time stays.
                lastInitTime = System.currentTimeMillis();
                LogTool.debug(TAG,"set mLastCallInitTime="+lastInitTime);
            }
        }
    }

    public AdEntity obtainAdData(final String pId, final IAdEntityFilter iAdEntityFilter){
        if(AdUtil.isEmpty(pId)){
            throw new NullPointerException("pId is null.");
        }
        return obtainAdDataInternal(pId,false, null,iAdEntityFilter);
    }

    /**
     * Unlike the online variant, lookup exceptions are not caught. The listener still gets null
     * through finally, and then the exception ends this unnamed thread.
     */
    public void obtainAdDataRealtime(final String pId, final ACSConfig acsConfig,final IAdDataListener iAdDataListener) {
        if(null == iAdDataListener || AdUtil.isEmpty(pId) || null == acsConfig){
            throw new NullPointerException("pId or iAdDataListener or acsConfig is null.");
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                AdEntity adEntity = null;
                try{
                    adEntity = obtainAdDataInternal(pId,true, acsConfig,null);
                }finally{
                    iAdDataListener.onLoadAdData(pId,adEntity);
                }
            }
        }).start();
    }

    public LinkedHashMap<String, AdEntity> obtainAdData(final List<String> pidList, final IAdEntityFilter iAdEntityFilter){
        if(null == pidList){
            throw new NullPointerException("pidList is null.");
        }
        return obtainAdDataListInternal(pidList,false, null, iAdEntityFilter);
    }

    public AdEntity obtainAdDataOnline(final String pId, final ACSConfig acsConfig, final long timeOut, final IAdEntityFilter iAdEntityFilter) {
        try {
            // This overload requires a filter; the overload without one passes null to the engine.
            if(AdUtil.isEmpty(pId) || null == acsConfig || null == iAdEntityFilter){
                throw new NullPointerException("pId or acsConfig or iAdEntityFilter is null.");
            }
            if(timeOut <= 0){
                throw new Exception("timeOut can't <= 0,must > 0.");
            }
            return loaderEngine.obtainAdDataOnline(pId,acsConfig,timeOut,iAdEntityFilter);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void obtainAdDataOnline(final String pId,final ACSConfig acsConfig,final long timeOut,final IAdDataListener iAdDataListener,final IAdEntityFilter iAdEntityFilter) {
        try {
            if(AdUtil.isEmpty(pId) || null == acsConfig || null == iAdEntityFilter || null == iAdDataListener){
                throw new NullPointerException("pId or acsConfig or iAdEntityFilter or iAdDataListener is null.");
            }
            if(timeOut <= 0){
                throw new Exception("timeOut can't <= 0,must > 0.");
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    AdEntity adEntity = null;
                    try{
                        try{
                            adEntity = loaderEngine.obtainAdDataOnline(pId,acsConfig,timeOut,iAdEntityFilter);
                        }catch (Exception e){
                            LogTool.debugWithThrowable(TAG,"",e);
                        }
                    }finally{
                        iAdDataListener.onLoadAdData(pId,adEntity);
                    }
                }
            },"acs_thread_obtainAdDataOnline").start();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Map-result callback. It receives null when the list is empty or when loading throws.
     */
    public void obtainAdDataRealtime(final List<String> pidList, final ACSConfig acsConfig, final IAdDataListener iAdDataListener) {
        if(null == iAdDataListener || null == pidList || null == acsConfig){
            throw new NullPointerException("pIdList or iAdDataListener or acsConfig is null.");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                LinkedHashMap<String, AdEntity> adEntityMap = null;
                try{
                    adEntityMap = obtainAdDataListInternal(pidList,true, acsConfig,null);
                }finally{
                    iAdDataListener.onLoadAdData(adEntityMap);
                }
            }
        }).start();
    }

    public AdEntity obtainAdDataRealtime(final String pId, final ACSConfig acsConfig, final IAdEntityFilter iAdEntityFilter) {
        if(AdUtil.isEmpty(pId) || null == acsConfig){
            throw new NullPointerException("pId or acsConfig is null.");
        }
        return obtainAdDataInternal(pId,true, acsConfig, iAdEntityFilter);
    }

    public LinkedHashMap<String, AdEntity> obtainAdDataRealtime(final List<String> pidList, final ACSConfig acsConfig,final IAdEntityFilter iAdEntityFilter) {
        if(null == pidList || null == acsConfig){
            throw new NullPointerException("pidList or acsConfig is null.");
        }
        return obtainAdDataListInternal(pidList,true, acsConfig, iAdEntityFilter);
    }

    /**
     * Single-pid realtime callback with a filter, which may be null here. Exceptions behave as in
     * the filterless callback.
     */
    public void obtainAdDataRealtime(final String pId, final ACSConfig acsConfig, final IAdDataListener iAdDataListener,final IAdEntityFilter iAdEntityFilter) {
        if(null == iAdDataListener || AdUtil.isEmpty(pId) || null == acsConfig){
            throw new NullPointerException("pId or iAdDataListener or acsConfig is null.");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdEntity adEntity = null;
                try{
                    adEntity = obtainAdDataInternal(pId,true, acsConfig,iAdEntityFilter);
                }finally{
                    iAdDataListener.onLoadAdData(pId,adEntity);
                }
            }
        }).start();
    }

    /**
     * Same as the list callback above, but with a filter that may be null.
     */
    public void obtainAdDataRealtime(final List<String> pidList, final ACSConfig acsConfig,final IAdDataListener iAdDataListener,final IAdEntityFilter iAdEntityFilter) {
        if(null == iAdDataListener || null == pidList || null == acsConfig){
            throw new NullPointerException("pIdList or iAdDataListener or acsConfig is null.");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                LinkedHashMap<String, AdEntity> adEntityMap = null;
                try{
                    adEntityMap = obtainAdDataListInternal(pidList,true,acsConfig,iAdEntityFilter);
                }finally{
                    iAdDataListener.onLoadAdData(adEntityMap);
                }
            }
        }).start();
    }

    private LinkedHashMap<String, AdEntity> obtainAdDataListInternal(final List<String> pidList, final boolean isFilterImportant, final ACSConfig acsConfig, final IAdEntityFilter iAdEntityFilter) {
        // An empty list returns null without calling the engine. Every public caller has already
        // rejected a null list.
        if(pidList.size() > 0){
            return loaderEngine.obtainAdData(pidList,isFilterImportant,acsConfig,iAdEntityFilter);
        }
        return null;
    }

    /**
     * Single-pid counterpart with no empty check of its own; each public caller checks pId first.
     */
    private  AdEntity obtainAdDataInternal(final String pId, final boolean isFilterImportant, final ACSConfig acsConfig,final IAdEntityFilter iAdEntityFilter){
        return loaderEngine.obtainAdData(pId,isFilterImportant,acsConfig,iAdEntityFilter);
    }

    // 重新抛出受检异常，而无需在方法签名中声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, and the cast is erased at runtime,
        // so any Throwable, checked or not, leaves unwrapped. The method never returns normally;
        // callers write throw before it only so the compiler sees that the path ends.
        throw (T) thrown;
    }
}
