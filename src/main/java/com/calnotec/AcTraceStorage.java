/*
 * Persists trace chains and their upload-time settings in two key-value stores, each opened lazily
 * on the first call that needs it. Chains live in the "SP_CHAIN" store, keyed by trace id with the
 * chain's string form as the value, and getTraceChainAll parses the string values back into Chain
 * objects. Upload settings are long values in "SP_CHAIN_UPLOAD_CONFIG" under keys the caller
 * chooses. Every public operation first calls its check method. Without a Context, reads return an
 * empty list or the default, and writes are skipped.
 */
package com.calnotec;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.account.ams.interfaces.IAcTraceStorage;
import com.platform.usercenter.account.ams.trace.Chain;
import com.platform.usercenter.common.util.AcJsonUtils;
import com.platform.usercenter.common.util.AcLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 链路数据与链路上传配置的SP存储
 */
public final class AcTraceStorage implements IAcTraceStorage {


    /**
     * Held as the application context when one is given, so the caller's own Context object is not
     * kept.
     */
    public Context context;

    /**
     * Both stores stay null until their check method runs with a non-null context.
     */
    public SpStore timeSp;
    public SpStore chainSp;

    public AcTraceStorage(Context mContext) {
        this.context = mContext;
        if (this.context != null) {
            context = this.context.getApplicationContext();
        }
        AcLogUtil.d("AcIDTraceStorage", "init mContext not null=" + (context != null));
    }

    /**
     * 初始化SP
     */
    public synchronized void checkChainSp() {
        // Synchronized on this instance so that concurrent first calls create one store. The chain
        // store uses SpFactory's fallback variant, while the time store does not.
        if (null == chainSp && context != null) {
            chainSp = SpFactory.getSpWithFallback(context, "SP_CHAIN");
        }
        AcLogUtil.d("AcIDTraceStorage", "checkChainSp mChainSp not null=" + (chainSp != null) + " mContext not null=" + (context != null));
    }

    /**
     * 初始化SP
     */
    public synchronized void checkTimeSp() {
        if (null == timeSp && context != null) {
            timeSp = SpFactory.getSp(context, "SP_CHAIN_UPLOAD_CONFIG");
        }
        AcLogUtil.d("AcIDTraceStorage", "checkTimeSp mTimeSp not null=" + (timeSp != null) + " mContext not null=" + (context != null));
    }

    /**
     * 清除所有链路数据
     */
    @Override
    public void clearTraceChain() {
        checkChainSp();
        // Clearing needs the Context as well as the store, because SpStore.clear takes it as an
        // argument.
        if (null != chainSp && null != context) {
            chainSp.clear(context);
            AcLogUtil.d("AcIDTraceStorage", "clearTraceChain chain has clear");
        } else {
            AcLogUtil.d("AcIDTraceStorage", "clearTraceChain mChainSp or mContext is null");
        }
    }

    /**
     * 获取链路缓存列表
     */
    @Override
    public List<Chain> getTraceChainAll() {
        checkChainSp();
        List<Chain> chainList = new ArrayList<>();
        if (null != chainSp) {
            Map<String, ?> traceCache = chainSp.getAll();
            if (null != traceCache) {
                // Values that are not strings, or that stringToClass turns into null, are left
                // out, so the list can be shorter than the store.
                for (Object objCache : traceCache.values()) {
                    if (objCache instanceof String) {
                        Chain chain = AcJsonUtils.stringToClass((String) objCache, Chain.class);
                        if(null != chain){
                            chainList.add(chain);
                        }
                    }
                }
            } else {
                AcLogUtil.d("AcIDTraceStorage", "getTraceChainAll storage cache is null");
                return chainList;
            }
        } else {
            AcLogUtil.d("AcIDTraceStorage", "getTraceChainAll mChainSp is null");
            return chainList;
        }
        AcLogUtil.d("AcIDTraceStorage", "getTraceChainAll storage cache size = " + chainList.size());
        return chainList;
    }

    /**
     * 保存链路缓存
     */
    @Override
    public void saveTraceChain(Chain chain) {
        checkChainSp();
        if (null != chainSp && null != chain) {
            // The key is chain.getTraceId(), the same key that removeTraceChain deletes by.
            chainSp.putValue(chain.getTraceId(), chain.toString());
            AcLogUtil.d("AcIDTraceStorage", "saveTraceChain chain has save,traceId" + chain.getTraceId());
        } else {
            AcLogUtil.d("AcIDTraceStorage", "saveTraceChain mChainSp or chain is null");
        }
    }

    /**
     * 删除链路缓存
     */
    @Override
    public void removeTraceChain(String traceId) {
        checkChainSp();
        // TextUtils.isEmpty rejects both null and empty trace ids, so neither reaches the store.
        if (null != chainSp && !TextUtils.isEmpty(traceId)) {
            chainSp.remove(traceId);
            AcLogUtil.d("AcIDTraceStorage", "removeTraceChain chain has remove ,traceId" + traceId);
        } else {
            AcLogUtil.d("AcIDTraceStorage", "removeTraceChain mChainSp or traceId is null");
        }
    }

    /**
     * 保存链路上传配置
     */
    @Override
    public void saveTraceConfig(String key, long time) {
        checkTimeSp();
        // Stores time as a long under key; null or empty keys are ignored.
        if (null != timeSp && !TextUtils.isEmpty(key)) {
            timeSp.putValue(key, time);
            AcLogUtil.d("AcIDTraceStorage", "saveTraceConfig saved,key=" + key + " value=" + time);
        } else {
            AcLogUtil.d("AcIDTraceStorage", "saveTraceConfig mTimeSp or key is null");
        }
    }

    /**
     * 获取链路上传配置
     */
    @Override
    public long getTraceConfig(String key, long defaultValue) {
        checkTimeSp();
        // Starts from defaultValue, so a missing store or an empty key returns it unchanged; for
        // example, getTraceConfig("", 5) returns 5.
        long lastTime = defaultValue;
        if (null != timeSp && !TextUtils.isEmpty(key)) {
            lastTime = timeSp.getValue(key, defaultValue);
            AcLogUtil.d("AcIDTraceStorage", "getTraceConfig storage has cache,key=" + key + " value=" + lastTime);
        } else {
            AcLogUtil.d("AcIDTraceStorage", "getTraceConfig mTimeSp or key is null");
        }
        return lastTime;
    }

    /**
     * 清除链路上传配置
     */
    @Override
    public void removeTraceConfig(String key) {
        checkTimeSp();
        if (null != timeSp && !TextUtils.isEmpty(key)) {
            timeSp.remove(key);
            AcLogUtil.d("AcIDTraceStorage", "removeTraceConfig removed,key=" + key);
        } else {
            AcLogUtil.d("AcIDTraceStorage", "removeTraceConfig mTimeSp or key is null");
        }
    }
}
