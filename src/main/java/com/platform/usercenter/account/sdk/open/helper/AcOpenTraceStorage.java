/*
 * Stores trace chains and numeric trace settings for the open SDK by handing each call to the
 * shared AcOpenStorageHelper instance for the held context. A Chain is saved as its toString text
 * under its trace id. It is read back by parsing that text with AcJsonUtils.stringToClass, so the
 * two formats must stay compatible. Settings are long values keyed by string. Each method first
 * checks the context and any key or chain argument. On a failed check it logs and either does
 * nothing or returns the caller's default or an empty list, so no method throws for a null context
 * or an empty key.
 */
package com.platform.usercenter.account.sdk.open.helper;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.account.ams.interfaces.IAcTraceStorage;
import com.platform.usercenter.account.ams.trace.Chain;
import com.platform.usercenter.account.sdk.open.storage.AcOpenStorageHelper;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenTraceChain;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenTraceConfig;
import com.platform.usercenter.common.util.AcJsonUtils;
import com.platform.usercenter.common.util.AcLogUtil;

import java.util.ArrayList;
import java.util.List;

public class AcOpenTraceStorage implements IAcTraceStorage {

    private static final String TAG = "AcOpenTraceStorage";

    /**
     * Stays null when the constructor receives a null context; every method tests it before
     * touching storage.
     */
    private Context mContext;

    public AcOpenTraceStorage(Context context){

        if(context!=null){
            // The application context is kept so the storage helper is never tied to a
            // shorter-lived context passed in by the caller.
            mContext = context.getApplicationContext();
        }
        AcLogUtil.d(TAG,"init mContext not null="+(mContext!=null));
    }

    @Override
    public void clearTraceChain() {
        if (mContext == null) {
            AcLogUtil.d(TAG, "clearTraceChain mContext is null");
            return;
        }

        AcOpenStorageHelper.getInstance(mContext).clearTraceChain();
        AcLogUtil.d(TAG, "clearTraceChain chain has clear");
    }

    @Override
    public List<Chain> getTraceChainAll() {
        // A fresh list is returned on every path, so callers get an empty list rather than null
        // when the context or storage is missing.
        List<Chain> chainList = new ArrayList<>();
        if (mContext==null) {
            AcLogUtil.d(TAG,"getTraceChainAll mContext is null");
            return chainList;
        }

        List<AcOpenTraceChain> traceChainList = AcOpenStorageHelper.getInstance(mContext).getTraceChainAll();
        if(traceChainList==null){
            AcLogUtil.d(TAG,"getTraceChainAll storage cache is null");
            return chainList;
        }

        for(AcOpenTraceChain trace: traceChainList){
            // Stored text that does not turn back into a Chain gives null and is dropped, so the
            // returned size can be smaller than the stored row count.
            Chain chain = AcJsonUtils.stringToClass(trace.getChainContent(),Chain.class);
            if(chain!=null){
                chainList.add(chain);
            }
        }
        AcLogUtil.d(TAG,"getTraceChainAll storage cache size = "+chainList.size());
        return chainList;
    }

    @Override
    public long getTraceConfig(String configKey, long defaultValue) {
        // An empty or null key returns the caller's default without reading storage, for example
        // getTraceConfig("", 5) gives 5.
        if (mContext==null||TextUtils.isEmpty(configKey)) {
            AcLogUtil.d(TAG,"getTraceConfig mContext or key is null");
            return defaultValue;
        }
        AcOpenTraceConfig config = AcOpenStorageHelper.getInstance(mContext).getTraceConfig(configKey);
        if(config!=null){
            AcLogUtil.d(TAG,"getTraceConfig storage has cache,config="+config.toString());
            return config.getConfigValue();
        }else{
            AcLogUtil.d(TAG,"getTraceConfig storage cache is null,key="+configKey+" defaultValue="+defaultValue);
            return  defaultValue;
        }
    }

    @Override
    public void removeTraceChain(String traceId) {
        if (mContext==null||TextUtils.isEmpty(traceId)) {
            AcLogUtil.d(TAG,"removeTraceChain mContext or traceId is null");
            return;
        }

        AcOpenStorageHelper.getInstance(mContext).removeTraceChain(traceId);
        AcLogUtil.d(TAG,"removeTraceChain chain has remove ,traceId"+traceId);
    }

    @Override
    public void removeTraceConfig(String configKey) {
        if (mContext==null||TextUtils.isEmpty(configKey)) {
            AcLogUtil.d(TAG,"removeTraceConfig mContext or key is null");
            return;
        }

        AcOpenStorageHelper.getInstance(mContext).removeTraceConfig(configKey);
        AcLogUtil.d(TAG,"removeTraceConfig removed,key="+configKey);
    }

    @Override
    public void saveTraceChain(Chain traceChain) {
        if (mContext==null||traceChain==null) {
            AcLogUtil.d(TAG,"saveTraceChain mContext or chain is null");
            return;
        }
        AcOpenTraceChain openTraceChain = new AcOpenTraceChain();
        openTraceChain.setTraceId(traceChain.getTraceId());
        // The chain is stored as its toString output, which getTraceChainAll later parses back
        // into a Chain.
        openTraceChain.setChainContent(traceChain.toString());

        AcOpenStorageHelper.getInstance(mContext).saveTraceChain(openTraceChain);
        AcLogUtil.d(TAG,"saveTraceChain chain has save,traceId"+traceChain.getTraceId());
    }

    @Override
    public void saveTraceConfig(String configKey, long configValue) {
        // An empty key makes the save a silent no-op apart from the log line.
        if (mContext==null||TextUtils.isEmpty(configKey)) {
            AcLogUtil.d(TAG,"saveTraceConfig mContext or key is null");
            return;
        }
        AcOpenTraceConfig config = new AcOpenTraceConfig();
        config.setConfigKey(configKey);
        config.setConfigValue(configValue);
        AcOpenStorageHelper.getInstance(mContext).saveTraceConfig(config);
        AcLogUtil.d(TAG,"saveTraceConfig saved,config="+config.toString());
    }
}
